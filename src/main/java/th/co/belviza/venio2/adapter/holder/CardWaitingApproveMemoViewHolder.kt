/*
 * Turns the shared appointment card into a memo approval card by hiding the inherited approval
 * container and showing a single-button container in its place. Taps on the card and on the single
 * button both reach onClick, and only the button tap is forwarded to the inherited onDetailClicked
 * listener. ClickGuardHelper.guard is applied to both views together.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.ClickGuardHelper

open class CardWaitingApproveMemoViewHolder(itemView: View) : TeamActivityAppointmentViewHolder(itemView), View.OnClickListener {
    private var linDetail: LinearLayout?
    private var linSingleButtonContainer: LinearLayout

    var linSingleButton: LinearLayout? = null

    init {
        linDetail = itemView.findViewById(R.id.lin_single_button)
        linApprovalContainer?.visibility = View.GONE

        linSingleButtonContainer = itemView.findViewById(R.id.lin_single_button_container)
        linSingleButtonContainer.visibility = View.VISIBLE
        linSingleButton = itemView.findViewById(R.id.lin_single_button)

        bindEvent()
    }

    private fun bindEvent() {
        itemView.setOnClickListener(this)
        linSingleButton?.setOnClickListener(this)
        // The !! throws NullPointerException if the layout has no lin_single_button view.
        ClickGuardHelper.guard(itemView, linSingleButton!!)
    }

    override fun onClick(v: View?) {
        val clickedView: Int? =  v?.id

        if (clickedView != itemView.id) {
            if (clickedView == linSingleButton?.id) {
                onDetailClicked?.onClick(v)
            }
        }
    }
}
