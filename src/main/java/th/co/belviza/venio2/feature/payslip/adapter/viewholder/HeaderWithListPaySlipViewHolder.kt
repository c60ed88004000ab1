/*
 * Holds the row view for a header-with-list pay slip entry and looks up its custom compound view
 * once, when the holder is created.
 */
package th.co.belviza.venio2.feature.payslip.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.feature.payslip.customeview.CustomHeaderWithListPaySlip

class HeaderWithListPaySlipViewHolder (itemView: View)  : RecyclerView.ViewHolder(itemView) {

    var customHeaderWithListPaySlip: CustomHeaderWithListPaySlip? = null

    init {
        customHeaderWithListPaySlip = itemView.findViewById(R.id.customHeaderWithListPaySlip)

    }


}
