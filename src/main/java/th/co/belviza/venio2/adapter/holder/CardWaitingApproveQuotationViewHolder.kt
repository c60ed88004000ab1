/*
 * Turns the shared appointment card into a quotation approval card with a total field and a
 * visible single-button view, replacing the inherited approval container. onClick forwards a tap
 * on that button view to onDetailClicked. A tap on the whole card also reaches onClick, but it
 * matches no branch.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.ClickGuardHelper

class CardWaitingApproveQuotationViewHolder(itemView: View) : TeamActivityAppointmentViewHolder(itemView), View.OnClickListener {
    private var linDetail: LinearLayout?

    var tvTotal: TextView? = null
    var linSingleButtonView: LinearLayout? = null

    init {
        linDetail = itemView.findViewById(R.id.lin_single_button)
        linApprovalContainer?.visibility = View.GONE
        tvTotal = itemView.findViewById(R.id.tv_total)

        linSingleButtonView = itemView.findViewById(R.id.lin_single_button_container_view)

        bindEvent()
    }

    private fun bindEvent() {
        itemView.setOnClickListener(this)
        linApprovalContainer?.visibility = View.GONE
        linSingleButtonView?.visibility = View.VISIBLE
        linSingleButtonView?.setOnClickListener(this)
        // The !! throws NullPointerException if lin_single_button_container_view is missing from
        // the layout.
        ClickGuardHelper.guard(itemView, linSingleButtonView!!)
    }

    override fun onClick(v: View?) {
        val clickedView: Int? =  v?.id
        if (clickedView == linSingleButtonView?.id) {
            onDetailClicked?.onClick(v)
        }
    }
}
