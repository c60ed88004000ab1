/*
 * Handles the customer-type choice returned by the bottom sheet: a String choice becomes the
 * fragment's only selection, a matching filter sets the customer type, labels and company-name
 * visibility, and the sheet is dismissed in every case.
 */
package th.co.belviza.venio2.fragment

import android.view.View
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnPassingDataBack

class CustomerTypeDialogListener(
    private val dialog: RecyclerViewBottomSheetDialogFragment,
    private val fragment: CreateCustomerFragment) : OnPassingDataBack<Any> {
    override fun onFinished(item: Any?) {
        val data = item as? String
        data?.let {
            fragment.listSelected.clear()
            fragment.listSelected.add(it)

        }
        // When no filter matches, the type and labels stay as they were; CUSTOMER and PROSPECT
        // hide the company name, and any other filter shows it.
        AppEnumerator.findFilterByValue(data)?.let {
            fragment.customerType = it
            when (it) {
                AppEnumerator.Filter.CUSTOMER -> {
                    fragment.applyCustomerLabels()
                    fragment.cedtCompanyName?.visibility = View.GONE
                }
                AppEnumerator.Filter.PROSPECT -> {
                    fragment.applyCustomerLabels()
                    fragment.cedtCompanyName?.visibility = View.GONE
                }
                else -> {
                    fragment.cedtCompanyName?.visibility = View.VISIBLE
                    fragment.applyLeadLabels()
                }
            }
        }
        dialog.dismiss()
    }
}
