/*
 * Loads one customer's target-group detail from the API and turns it into rows for a RecyclerView
 * adapter. getService formats the group date and enqueues the request. On a successful response it
 * hands the body to initData, which builds a topic header followed by deal rows, then another
 * header followed by sale-order rows. The adapter's item list is replaced as a whole, and
 * emptyView is posted so the screen can toggle an empty state. On failure, emptyView reflects
 * whatever the adapter already holds.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerTopicItem
import th.co.belviza.venio2.adapter.model.SaleOrderItem
import th.co.belviza.venio2.adapter.reyclerview.CustomerTargetDetailAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.CustomerTargetModel
import th.co.belviza.venio2.model.DealCustomerItem
import th.co.belviza.venio2.model.TargetGroupDetailModel
import th.co.belviza.venio2.util.default
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.toStringDateTime

class CustomerTargetDetailViewModel(context: Application) : AndroidViewModel(context) {
    val rcvDetailAdapter = CustomerTargetDetailAdapter()
    /**
     * Starts false, so the empty state stays hidden until a load finishes or fails; every update
     * goes through postValue.
     */
    var emptyView: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>().default(false)
    fun initial() {
    }

    fun getService(customerTargetModel: CustomerTargetModel,groupDate:String,customerId:Long,measureId:Int) {
        // groupDate is parsed with the deprecated Date(String) constructor, then reformatted with
        // FORMAT_4 to become the date parameter of the request.
        val dateDisplay=Date(groupDate).toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)
        APIClient.getClient(true)
            .create(APIInterface::class.java).targetGroupDetail(customerId.toInt(),dateDisplay,measureId)
            .enqueue(object : Callback<TargetGroupDetailModel> {
                override fun onFailure(call: Call<TargetGroupDetailModel>, t: Throwable) {
                    // Rows from an earlier load stay on screen, so the empty view appears only if
                    // the adapter holds no items.
                    emptyView.postValue(rcvDetailAdapter.itemList.isEmpty())
                }

                override fun onResponse(
                    call: Call<TargetGroupDetailModel>,
                    response: Response<TargetGroupDetailModel>
                ) {
                    // A non-successful response changes neither the list nor emptyView.
                    if (response.isSuccessful) {
                        initData(response.body()!!)
                    }
                }

            })
    }

    fun initData(targetGroupDetail: TargetGroupDetailModel) {
        val items= arrayListOf<BaseItem>()
        // The header is skipped only for an empty list; a null deal list still adds the header,
        // with no deal rows after it.
        if(targetGroupDetail.deal==null || targetGroupDetail.deal?.size!=0) {
            items.add(CustomerTopicItem(getString(R.string.customer_target_summary_deal)).apply { itemType=ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC })
            targetGroupDetail.deal?.forEachIndexed { _, dealModel ->
                items.add(
                    ItemConverter.createCustomerDealItem(DealCustomerItem().apply {
                        itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL
                        deal = dealModel
                        expectedCloseDateDisplay = dealModel.expectedCloseDate
                        listOfTopicInterestItem = dealModel.dealInterests
                        statusId = dealModel.statusId
                        filterString = dealModel.note
                        statusName = dealModel.statusName
                        // The deal value is shown through string interpolation, without number
                        // formatting.
                        totalDisplay = "${dealModel.dealValue}"
                    })
                )
            }
        }
        // Same rule as for deals: only an empty sale-order list drops its header, while a null one
        // keeps it.
        if(targetGroupDetail.saleOrders==null || targetGroupDetail.saleOrders?.size!=0) {
            items.add(CustomerTopicItem(getString(R.string.customer_target_sale_order_summary)).apply { itemType=ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC })
            targetGroupDetail.saleOrders?.forEach {
                items.add(
                    SaleOrderItem().apply {
                        saleOrderDetailList = it.saleOrderDetails
                        status = it.status
                        saleOrderId = it.saleOrderId
                        // A null customerId stays null rather than being converted.
                        customerId = it.customerId?.toLong()
                    }
                )
            }
        }
        // Shows the empty view only when both lists are present and empty. If either is null, it
        // is hidden, also when a failed earlier load showed it.
        emptyView.postValue(targetGroupDetail.deal?.size==0 && targetGroupDetail.saleOrders?.size==0)
        // The whole list is replaced and a full refresh is signalled, so no rows from an earlier
        // load are kept.
        rcvDetailAdapter.itemList=items
        rcvDetailAdapter.notifyDataSetChanged()
    }
}
