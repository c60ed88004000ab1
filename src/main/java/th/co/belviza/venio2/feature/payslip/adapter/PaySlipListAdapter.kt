/*
 * Lists pay slips one row per entry, each showing its period with its year and its payment date,
 * and hands the tapped PaySlip to an optional click callback.
 */
package th.co.belviza.venio2.feature.payslip.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.domain.entity.payslip.PaySlip
import th.co.belviza.venio2.feature.payslip.adapter.viewholder.ListPaySlipViewHolder
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.util.toStringDateTime

class PaySlipListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemList: List<PaySlip> = arrayListOf()

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ListPaySlipViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.item_list_payslip, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val paySlip = itemList[position]

        when (holder) {
            is ListPaySlipViewHolder -> {
                setDataListPaySlip(holder, position, paySlip)
            }
        }

    }

    private fun setDataListPaySlip(
        holder: ListPaySlipViewHolder,
        position: Int,
        paySlip: PaySlip
    ) {
        // If the holder's custom view is null the row stays blank and gets no click listener; each
        // text view is filled only when present, e.g. periodCalculateNo 3 and year 2020 give
        // "3/2020".
        holder.customListPaySlip?.let { customListPaySlip ->
            customListPaySlip.textViewMonthWithYear?.let { textViewMonthWithYear ->
                textViewMonthWithYear.text = paySlip.periodCalculateNo.toString() + "/" + paySlip.year
            }

            // A null datePaymentPeriod sets the text to empty, so a recycled row does not keep the
            // previous slip's date.
            customListPaySlip.textViewDatePaySlip?.let { textViewDatePaySlip ->
                textViewDatePaySlip.text =
                    paySlip.datePaymentPeriod?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
                        ?: ""
            }


            // The callback property is read at click time, so a callback set after binding still
            // fires, and a null one makes the tap do nothing.
            customListPaySlip.setOnClickListener { onClickedListPaySlip?.onRecyclerClickCallback(paySlip) }
        }
    }

    /**
     * Stores the reference without notifying; the owner refreshes the list.
     */
    fun setDataToListPaySlipAdapter(listEmployeeFinancialAccumulates: List<PaySlip>) {
        itemList = listEmployeeFinancialAccumulates
    }

    var onClickedListPaySlip: OnRecyclerClickCallback<PaySlip>? = null

}
