/*
 * Holds the icon container, icon and detail text of a dashboard item of this kind; ButterKnifeLite
 * fills the annotated fields from the item view at construction.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R

class DashboardItemWorkinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.lin_icon)
    var linIcon: LinearLayout? = null
    @BindView(R.id.img_icon)
    var imgIcon: ImageView? = null
    @BindView(R.id.txt_detail)
    var tvDetail: TextView? = null

    /**
     * This must run after the property initializers, which set each field to null, so it comes
     * after them in declaration order.
     */
    init {
        ButterKnifeLite.bind(this, itemView)
    }
}
