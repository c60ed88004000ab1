/*
 * Caches the views of one timeline row when the holder is created, so that each bind only sets
 * text, images and the dashed connector lines. The imported empeo R supplies the profile and
 * description ids, and the fully qualified venio2 R supplies the rest.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.velreria.empeo.R

class CardTimelineViewHolder(itemView: View)  : RecyclerView.ViewHolder(itemView)
{
    var imvProfile: ImageView? = null
    var tvTopic: TextView? = null
    var tvDescription: TextView? = null
    var viewTopDashed: View? = null
    var viewBottomDashed: View? = null
    var tvDateTime: TextView? = null

    init {
        imvProfile = itemView.findViewById<ImageView>(R.id.imv_profile)
        tvTopic = itemView.findViewById<TextView>(th.co.belviza.venio2.R.id.tv_topic)
        tvDescription = itemView.findViewById<TextView>(R.id.tv_description)
        viewTopDashed = itemView.findViewById<View>(th.co.belviza.venio2.R.id.dashed_top)
        viewBottomDashed = itemView.findViewById<View>(th.co.belviza.venio2.R.id.dashed_bottom)
        tvDateTime = itemView.findViewById<TextView>(th.co.belviza.venio2.R.id.tv_datetime)
    }

    /**
     * Returns the item_time_line layout id from the venio2 R, not from the imported empeo R.
     */
    fun getLayoutId(): Int {
        return th.co.belviza.venio2.R.layout.item_time_line
    }
}
