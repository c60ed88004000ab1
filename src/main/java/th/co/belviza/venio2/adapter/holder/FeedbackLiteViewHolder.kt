/*
 * Caches the views of one lightweight feedback list row and passes a tap on the whole row to an
 * optional click listener, along with the row's current adapter position. The views are looked up
 * once when the holder is created, so binding code only fills in their content.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class FeedbackLiteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Stays null until the owner assigns it, and until then taps on the row are ignored.
     */
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    var tvKeyDetailActivity: TextView? = null
    var tvDescription: TextView? = null
    var fbCategoryContainer: FlexboxLayout? = null
    var linSpace:LinearLayout? = null

    init {
        tvKeyDetailActivity = itemView.findViewById(R.id.tv_keydetailactivity_feedbacklite_item)
        tvDescription = itemView.findViewById(R.id.tv_description_feedbacklite_item)
        fbCategoryContainer = itemView.findViewById(R.id.fb_category_feedbacklite_item)
        linSpace = itemView.findViewById(R.id.linSpace) as LinearLayout?
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The adapter position is read when the tap happens rather than when the row is bound, so
        // it stays correct after items move; it can be RecyclerView.NO_POSITION while a layout
        // update is pending.
        onItemRecyclerClick?.onItemRecyclerClick(v, pos = adapterPosition)
    }
}
