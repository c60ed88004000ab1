/*
 * Loads one customer's sale orders from the API and flattens them into rows for a RecyclerView
 * adapter. getSaleOrder enqueues the request, and on a response stores the body in saleOrderGroup
 * and calls initRecyclerView. initRecyclerView rebuilds the adapter's list from saleOrderGroup,
 * adding a topic header for each recognised group type followed by one row per order.
 * finishResponse fires after every response or failure, and emptyList reports whether any rows
 * were built.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.CustomerTopicItem
import th.co.belviza.venio2.adapter.model.SaleOrderItem
import th.co.belviza.venio2.adapter.reyclerview.TabCustomerSaleOrderAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.SaleOrderGroupModel
import th.co.belviza.venio2.util.default_

class TabCustomerSaleOrderFragmentViewModel(context: Application) : AndroidViewModel(context) {

    var rcvSaleOrderAdapter: TabCustomerSaleOrderAdapter = TabCustomerSaleOrderAdapter()
    /**
     * Read when the request is sent and again when rows are built, so each SaleOrderItem carries
     * the id current when the response arrives.
     */
    var customerId: MutableLiveData<Long> = SingleLiveEvent<Long>().default_(0L)

    var saleOrderGroup: ArrayList<SaleOrderGroupModel>? = arrayListOf()

    var finishResponse = SingleLiveEvent<Void>()

    var emptyList = SingleLiveEvent<Boolean>()

    fun getSaleOrder() {
        val api = APIClient.getClient(true).create(APIInterface::class.java)

        // customerId must hold a value before this call, because a null value throws on the !!
        // before any request is made.
        api.getSaleOrder(customerId.value!!).enqueue(object : Callback<ArrayList<SaleOrderGroupModel>> {
            // On failure only finishResponse fires, so the spinner stops and the list is kept.
            override fun onFailure(call: Call<ArrayList<SaleOrderGroupModel>>, t: Throwable) {
                finishResponse.call()
            }

            override fun onResponse(call: Call<ArrayList<SaleOrderGroupModel>>, response: Response<ArrayList<SaleOrderGroupModel>>) {
                // A null body leaves saleOrderGroup null, so the rebuild's safe call skips the
                // loop, the adapter ends up empty and emptyList reports false.
                saleOrderGroup = response.body()
                initRecyclerView(saleOrderGroup ?: ArrayList())
                finishResponse.call()
            }
        })
    }

    fun initRecyclerView(model: ArrayList<SaleOrderGroupModel>) {
        val cid = customerId.value

        // Clearing first makes each load replace the rows instead of appending to the previous
        // customer's or previous call's rows.
        rcvSaleOrderAdapter.itemList.clear()
        saleOrderGroup?.forEach {

            // A group whose type matches none of the five ids gets no header, but its orders are
            // still added below.
            when (it.saleOrderType) {
                AppEnumerator.SaleOrderType.YESTERDAY.id -> rcvSaleOrderAdapter.itemList.add(CustomerTopicItem().also {
                    it.itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
                    it.topic = AppEnumerator.SaleOrderType.YESTERDAY.rawValue
                })
                AppEnumerator.SaleOrderType.TODAY.id -> rcvSaleOrderAdapter.itemList.add(CustomerTopicItem().also {
                    it.itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
                    it.topic = AppEnumerator.SaleOrderType.TODAY.rawValue
                })
                AppEnumerator.SaleOrderType.LASTWEEK.id -> rcvSaleOrderAdapter.itemList.add(CustomerTopicItem().also {
                    it.itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
                    it.topic = AppEnumerator.SaleOrderType.LASTWEEK.rawValue
                })
                AppEnumerator.SaleOrderType.LASTMONTH.id -> rcvSaleOrderAdapter.itemList.add(CustomerTopicItem().also {
                    it.itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
                    it.topic = AppEnumerator.SaleOrderType.LASTMONTH.rawValue
                })
                AppEnumerator.SaleOrderType.LASTYEAR.id -> rcvSaleOrderAdapter.itemList.add(CustomerTopicItem().also {
                    it.itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
                    it.topic = AppEnumerator.SaleOrderType.LASTYEAR.rawValue
                })
            }

            it.saleOrderDetails?.forEach { detail ->
                val item = SaleOrderItem().also {
                    it.customerId = cid
                    // The topic shows the numeric order id as text, so id 1024 becomes "1024".
                    it.topic = detail.saleOrderId.toString()
                    it.amount = detail.Total
                    it.saleOrderId = detail.saleOrderId
                    it.saleOrderNo = detail.saleOrderNo
                    it.status = detail.status
                    it.saleOrderDetailList = detail.SaleOrderDetails
                }
                rcvSaleOrderAdapter.itemList.add(item)
            }
        }

        // Posts false when no rows were built and true otherwise, and postValue hands the value to
        // observers on the main thread.
        if (rcvSaleOrderAdapter.itemList.size == 0) {
            emptyList.postValue(false)
        } else {
            emptyList.postValue(true)
        }
        // A full refresh is used because the whole list was replaced rather than edited in place.
        rcvSaleOrderAdapter.notifyDataSetChanged()
    }

}
