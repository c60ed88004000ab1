/*
 * Adapts the activity-events screen to a customer chosen beforehand. On a fresh start it reads
 * customerId and customerName from the arguments, puts the name in the customer field and
 * preselects a matching search item, then runs the parent setup. The id and name are saved to
 * instance state and restored from it across recreation.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import th.co.belviza.venio2.adapter.model.SearchListItem

class CheckInCustomerDetailFragment : ActivityEventsFragment() {

    /**
     * Stays at -1 until read. getLong returns 0 when the key is absent.
     */
    private var customerId: Long = -1
    private var customerName: String? = null


    override fun initial(savedInstanceState: Bundle?) {

        // After recreation the arguments are not applied again, and onActivityCreated restores the
        // two fields from the saved bundle instead.
        if (savedInstanceState == null) {
            arguments?.run {
                customerId = getLong("customerId")
                customerName = getString("customerName")

                getEdtCustomerName()?.setText(customerName)

                val item = SearchListItem().apply {
                    id = this@CheckInCustomerDetailFragment.customerId.toString()
                    text = this@CheckInCustomerDetailFragment.customerName
                }

                setSearchListItem(item)
            }
        }

        super.initial(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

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
