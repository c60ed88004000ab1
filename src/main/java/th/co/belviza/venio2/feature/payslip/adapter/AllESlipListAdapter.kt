/*
 * Wraps a whole list of pay slips in a single row whose header-with-list view draws all of them.
 */
package th.co.belviza.venio2.feature.payslip.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.domain.entity.payslip.PaySlip
import th.co.belviza.venio2.feature.payslip.adapter.viewholder.HeaderWithListPaySlipViewHolder

class AllESlipListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setItems only swaps this reference; the shown row picks up the new list when it is next
     * bound, for example after the owner notifies the adapter.
     */
    var paySlips: List<PaySlip> = arrayListOf()

    fun setItems(paySlips: List<PaySlip>) {
        this.paySlips = paySlips
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HeaderWithListPaySlipViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_header_with_list_payslip, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderWithListPaySlipViewHolder -> bindPaySlipData(holder)
        }
    }

    /**
     * Always one row, even for an empty list; that row receives the whole list through
     * bindPaySlipData.
     */
    override fun getItemCount() = 1

    private fun bindPaySlipData(holder: HeaderWithListPaySlipViewHolder) {
        holder.customHeaderWithListPaySlip?.setItems(paySlips)
    }
}
