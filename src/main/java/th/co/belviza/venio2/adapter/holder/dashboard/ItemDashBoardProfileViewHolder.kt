/*
 * Holds the dashboard profile row: a profile image button, name and position text, and a topic
 * container, each bound with @BindView.
 */
package th.co.belviza.venio2.adapter.holder.dashboard

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class ItemDashBoardProfileViewHolder(itemView: View) : BaseViewHolder(itemView){
    /**
     * Uses the same id name as the announcement item's profile image, but is typed here as an
     * ImageButton.
     */
    @BindView(R.id.img_profile)
    lateinit var imgProfile : ImageButton
    /**
     * This id is taken from the th.co.velreria.empeo R class rather than this package's R.
     */
    @BindView(th.co.velreria.empeo.R.id.tv_name)
    lateinit var tvName : TextView
    @BindView(R.id.tv_position)
    lateinit var tvPosition : TextView
    @BindView(R.id.lin_topic)
    lateinit var linTopic : LinearLayout
}
