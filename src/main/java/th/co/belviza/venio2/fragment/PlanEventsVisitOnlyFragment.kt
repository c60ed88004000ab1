package th.co.belviza.venio2.fragment

import android.view.View
import th.co.belviza.venio2.adapter.model.SearchListItem

/**
 * Plan form with the visit point only: no start point is set or sent.
 */
open class PlanEventsVisitOnlyFragment : PlanEventsFragment() {
    val tvLocationName get() = tvPlaceName
    val edtCustomerName get() = etCustomer
    var customerSearchItem: SearchListItem?
        get() = selectedCustomer
        set(value) {
            selectedCustomer = value
        }

    override fun initDefaultStartPlace() {
        tvDefaultPlaceName?.visibility = View.GONE
        setMarker()
    }

    fun setMarker() = updatePlanRoute(null, place, selectedDate)
}
