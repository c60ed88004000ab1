/*
 * Shows one customer's quotations by reusing the quotation tab and replacing only how the data is
 * fetched: callService asks for the quotations of customerId, which initialView reads from the
 * "customerId" argument.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.model.venionew.OrderGroupByDateVenioModel

class TabCustomerQuotationFragment : TabQuotationMyActivityFragment() {

    /**
     * Null until initialView reads the arguments; in that case callService sends 0.
     */
    var customerId: Long? = null

    override fun callService() {
        val apiHelper = ApiHelper.getInstance()
        val call = apiHelper
            .getNewClientVenio(true, requireContext())
            .getCustomerQuotation(customerId ?: 0L)

        apiHelper
            .venioCallServiceList(call, object : ApiHelper.CallBackList<OrderGroupByDateVenioModel> {
                // Both outcomes stop the refresh indicator and cancel the finished call; only
                // success passes the grouped results on.
                override fun onError() {
                    getSrlContainer()?.isRefreshing = false
                    call.cancel()
                }

                override fun onSuccess(model: ArrayList<OrderGroupByDateVenioModel>) {
                    initModelRecyclerView(model)
                    getSrlContainer()?.isRefreshing = false
                    call.cancel()
                }

            })

    }

    override fun initialView() {
        super.initialView()

        arguments?.let {
            // Bundle.getLong returns 0 when the key is missing.
            customerId = it.getLong("customerId")
        }
    }

}
