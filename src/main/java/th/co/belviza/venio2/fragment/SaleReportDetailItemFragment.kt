/*
 * Sale report variant of the parent sale order item screen. newInstance stores an item list, a
 * second order list and a site id in the arguments. getArgument restores the site id and the list
 * after the parent's own argument read, and getService then loads the items for that site along
 * with the product groups.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.config.AppEnumerator

class SaleReportDetailItemFragment : SaleOrderDetailItemFragment() {

    companion object {
        fun newInstance(ordDetailItemList: ArrayList<OrderDetailItem>
                        , siteId: Int, listOrder: ArrayList<OrderDetailItem>): SaleReportDetailItemFragment {
            val fragment = SaleReportDetailItemFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("orderDetailItemList", ordDetailItemList)
            bundle.putParcelableArrayList("listOrder", listOrder)
            bundle.putInt("siteId", siteId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var siteId: Int? = null
    var newListOrder: ArrayList<OrderDetailItem> = arrayListOf()

    override fun getArgument() {
        super.getArgument()
        arguments?.let {
            val data = it.get("siteId")
            // The cast throws if siteId is missing, because get then returns null; newInstance
            // always stores it.
            siteId = data as Int
            newListOrder = it.getParcelableArrayList("listOrder")!!

        }
    }

    override fun getService() {
        viewModel.getServiceSite(orderDetailItemList, siteId ?: -1, newListOrder)

        viewModel.getProductGroups()
    }

    override fun initTypeOfSaleOrder() {
        viewModel.typeOfSaleOrder.value = AppEnumerator.SaleOrerType.SALE_REPORT.id
        viewModel.rcvOrderDetailAdapter.type = AppEnumerator.SaleOrerType.SALE_REPORT.id
    }


}
