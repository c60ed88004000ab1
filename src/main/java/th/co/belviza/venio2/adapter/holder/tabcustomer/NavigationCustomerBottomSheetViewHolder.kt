/*
 * Holds a navigation row's location text and background layout, and passes clicks on the row
 * itself to an optional item listener.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class NavigationCustomerBottomSheetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var tvLocation: TextView? = null
    var linBg: LinearLayout? = null
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    init {

        tvLocation = itemView.findViewById(R.id.tv_locations)
        linBg = itemView.findViewById(R.id.lin_bg)

    }

    /**
     * Only a click whose view id equals the item root's id is passed on, together with the
     * holder's current adapter position; nothing happens while no listener is set.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == itemView.id) {
            onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)

        }
    }
}
