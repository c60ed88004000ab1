/*
 * Holds a single pay slip row view and caches its custom list view at creation, so binding code
 * can reach it without repeated lookups.
 */
package th.co.belviza.venio2.feature.payslip.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.feature.payslip.customeview.CustomListPaySlip
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class ListPaySlipViewHolder (itemView: View)  : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {

    var customListPaySlip: CustomListPaySlip? = null
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    init {
        // findViewById returns null if the layout lacks this id, so the field can stay null.
        customListPaySlip = itemView.findViewById(R.id.customListPaySlip)

    }


    override fun onClick(v: View?) {
    }
}
