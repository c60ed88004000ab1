/*
 * Holds the label and check-mark views of one filter list row and reports a tap on the row to an
 * optional listener, along with the row's current adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var onItemRecyclerClick: OnItemRecyclerClick? = null

    var tvFilter: TextView? = null
    var imvCheck: ImageView? = null
    /**
     * Keeps a reference to the row view so onClick can tell whether the tap came from it.
     */
    private var view: View? = null

    init {
        tvFilter = itemView.findViewById(R.id.tv_filter)
        imvCheck = itemView.findViewById(R.id.imv_check)
        view = itemView
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The row is the only view registered with this listener, so this check passes for its
        // taps.
        if (v?.id == view?.id) {
            onItemRecyclerClick?.onItemRecyclerClick(v, pos = adapterPosition)
        }
    }


}
