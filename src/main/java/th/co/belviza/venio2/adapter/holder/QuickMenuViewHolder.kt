/*
 * Holds the views of one quick menu entry in lateinit fields bound by id through butterknifelite's
 * @BindView; reading any of them before binding has run throws
 * UninitializedPropertyAccessException.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class QuickMenuViewHolder(itemView: View) : BaseViewHolder(itemView) {

    @BindView(R.id.img_background)
    lateinit var imgBackground: ImageView
    @BindView(R.id.img_menu)
    lateinit var imgMenu: ImageView
    @BindView(R.id.tv_menu)
    lateinit var tvMenu: TextView
    @BindView(R.id.lin_menu)
    lateinit var linMenu: LinearLayout
}
