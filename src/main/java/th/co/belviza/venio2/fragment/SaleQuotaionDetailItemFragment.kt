/*
 * Quotation variant of the parent sale order item screen, overriding its hooks for reading
 * arguments, loading data and setting the order type. newInstance packs two item lists into the
 * arguments. getArgument reads the extra list after the parent reads its own, and getService sends
 * both lists to the quotation item request with paging values from the view model.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.config.AppEnumerator

class SaleQuotaionDetailItemFragment : SaleOrderDetailItemFragment() {
    companion object {
        fun newInstance(ordDetailItemList: ArrayList<OrderDetailItem>
                        , listOrder: ArrayList<OrderDetailItem>): SaleQuotaionDetailItemFragment {
            val fragment = SaleQuotaionDetailItemFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("orderDetailItemList", ordDetailItemList)
            bundle.putParcelableArrayList("listOrder", listOrder)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Nothing in this class assigns it, so the request always receives -1.
     */
    private var siteId: Int? = null
    var newListOrder: ArrayList<OrderDetailItem> = arrayListOf()


    override fun getArgument() {
        super.getArgument()
        arguments?.let {
            // The !! throws if the arguments have no listOrder entry, which newInstance always
            // supplies.
            newListOrder = it.getParcelableArrayList("listOrder")!!
        }
    }

    override fun getService() {
        viewModel.getServiceItemQuotation(orderDetailItemList, siteId ?: -1, newListOrder, viewModel.skip, viewModel.take)
        viewModel.getProductGroups()
    }

    override fun initTypeOfSaleOrder() {
        viewModel.typeOfSaleOrder.value = AppEnumerator.SaleOrerType.SALE_ORDER.id
        viewModel.rcvOrderDetailAdapter.type = AppEnumerator.SaleOrerType.SALE_ORDER.id

    }


}
