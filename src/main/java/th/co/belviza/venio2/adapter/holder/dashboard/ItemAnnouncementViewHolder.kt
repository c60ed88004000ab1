/*
 * Holds the views of one announcement item in a list, all filled through @BindView: poster name,
 * subject, post time, markdown body, pin and profile images, a picture strip, a markdown
 * container, a button and an acknowledgement row.
 */
package th.co.belviza.venio2.adapter.holder.dashboard

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import es.dmoral.markdownview.MarkdownView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.customview.dashboard.CustomNewsFeedPicture

class ItemAnnouncementViewHolder(itemView: View) : BaseViewHolder(itemView){
    /**
     * This id is taken from the th.co.velreria.empeo R class, not this package's R.
     */
    @BindView(th.co.velreria.empeo.R.id.tv_name)
    lateinit var tvName : TextView
    /**
     * Bound to the view with id tv_date. Each lateinit field here throws
     * UninitializedPropertyAccessException if read before binding has filled it.
     */
    @BindView(R.id.tv_date)
    lateinit var tvSubject : TextView
    @BindView(R.id.tv_time_post)
    lateinit var tvTimePost : TextView
    /**
     * Typed as a MarkdownView, so text given to it is rendered as markdown rather than shown as
     * raw text.
     */
    @BindView(R.id.tv_desc)
    lateinit var tvDesc : MarkdownView
    @BindView(R.id.img_pin)
    lateinit var imgPin : ImageView
    @BindView(R.id.img_profile)
    lateinit var imgProfile : ImageView
    @BindView(R.id.ctl_item_picture_news_feed)
    lateinit var ctlItemPicture: CustomNewsFeedPicture
    @BindView(R.id.rel_mark_down)
    lateinit var relMarkDown: RelativeLayout
    @BindView(R.id.lin_mark_down)
    lateinit var linMarkDown: Button
    @BindView(R.id.lin_acknownlage)
    lateinit var linAcknownlage : LinearLayout
}
