/*
 * Compound view that inflates a header and a pay slip list into itself and shows the pay slips in
 * a horizontal row. Its adapter is built together with the view and gets its click callback in
 * init, so callers only need to pass data through setItems. The PaySlip of a tapped row goes to
 * invokeToPaySlipDetail, which starts the detail activity with the company id, calculation period
 * number and year as extras.
 */
package th.co.belviza.venio2.feature.payslip.customeview

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.domain.entity.payslip.PaySlip
import th.co.belviza.venio2.feature.payslip.activity.PaySlipDetailActivity
import th.co.belviza.venio2.feature.payslip.adapter.PaySlipListAdapter
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

class CustomHeaderWithListPaySlip(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    var textHeader: TextView? = null
    var recyclerViewListPaySlip: RecyclerView? = null
    var listPaySlipAdapter = PaySlipListAdapter()

    init {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this with attachToRoot true adds the inflated layout as children of this view,
        // so the returned view is this view itself and the lookups below search it.
        val view: View = inflater.inflate(
            R.layout.custom_header_with_list_payslip,
            this,
            true
        )
        textHeader = view.findViewById(R.id.textViewHeaderTitleListPaySlip)
        recyclerViewListPaySlip = view.findViewById(R.id.recyclerViewListPaySlip)

        // Wired once here, so the callback is in place before setItems hands the adapter any data.
        setCallBackClickedListPaySlipCallBack()
    }

    private fun invokeToPaySlipDetail(dataEmployeeFinancialAccumulates: PaySlip) {
        val intent = Intent(context, PaySlipDetailActivity::class.java)
        intent.putExtra("companyId", dataEmployeeFinancialAccumulates.companyId)
        intent.putExtra("periodCalculateNo", dataEmployeeFinancialAccumulates.periodCalculateNo)
        intent.putExtra("year", dataEmployeeFinancialAccumulates.year)

        context.startActivity(intent)
    }

    private fun setCallBackClickedListPaySlipCallBack() = apply {
        listPaySlipAdapter.onClickedListPaySlip = object : OnRecyclerClickCallback<PaySlip> {
            override fun onRecyclerClickCallback(result: PaySlip) {
                invokeToPaySlipDetail(result)
            }
        }
    }

    fun setItems(paySlips: List<PaySlip>) {
        listPaySlipAdapter.setDataToListPaySlipAdapter(paySlips)
        // The layout manager and adapter are assigned again on every setItems call, after the data
        // is handed to the adapter.
        recyclerViewListPaySlip?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerViewListPaySlip?.adapter = listPaySlipAdapter
    }


}
