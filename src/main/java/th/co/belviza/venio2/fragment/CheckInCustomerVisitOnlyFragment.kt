package th.co.belviza.venio2.fragment

import android.os.Bundle
import th.co.belviza.venio2.adapter.model.SearchListItem

/**
 * Same flow as the detail variant, on top of the visit-only events screen: on a fresh start the
 * arguments supply customerId and customerName, which fill the name field and a preselected search
 * item before the parent setup runs. Both values go into saved state and are read back when the
 * fragment is recreated.
 */
class CheckInCustomerVisitOnlyFragment : ActivityEventsVisitOnlyFragment() {
    /**
     * Holds -1 until the arguments or the saved state provide a value, and 0 if the key is
     * missing.
     */
    private var customerId: Long = -1
    private var customerName: String? = null

    override fun initial(savedInstanceState: Bundle?) {

        // Only a fresh start applies the arguments, so the restored screen keeps its own field
        // contents.
        if (savedInstanceState == null) {
            arguments?.run {
                customerId = getLong("customerId")
                customerName = getString("customerName")

                getEdtCustomerName()?.setText(customerName)

                val item = SearchListItem().apply {
                    id = this@CheckInCustomerVisitOnlyFragment.customerId.toString()
                    text = this@CheckInCustomerVisitOnlyFragment.customerName
                }

                setSearchListItem(item)
            }
        }

        super.initial(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The saved bundle restores the fields here, and onSaveInstanceState writes them back
        // under the same keys.
        savedInstanceState?.run {
            customerId = getLong("customerId")
            customerName = getString("customerName")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("customerId", customerId)
        outState.putString("customerName", customerName)

    }
}
