/*
 * Loads one quotation, sends approve, reject, delete and send-PDF requests for it, and fills two
 * RecyclerView adapters with its order lines and timeline. callService reads the order id from
 * orderModel, so orderModel must hold the quotation before it runs. A successful load writes the
 * returned quotation back into orderModel and posts it on onCallServiceFinish. Approve and reject
 * share onApproveRejectReply, which reloads the quotation on success. setDataTimeline and
 * setDataWaitingApprove both clear and refill timelineAdapter, so whichever runs last decides what
 * it shows.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Activity
import android.app.Application

import androidx.annotation.NonNull
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.ActivityDetailTimelineAdapter
import th.co.belviza.venio2.adapter.reyclerview.QuotationDetailAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ConnectionCallBack
import th.co.belviza.venio2.helper.callServiceVenio
import th.co.belviza.venio2.helper.getClientVenio
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.SaleOrderDetailModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.venionew.OrderModel
import th.co.belviza.venio2.model.venionew.QuotationDealModel

class QuotationDetailViewModel(context: Application) : AndroidViewModel(context) {

    var orderDetailAdapter = QuotationDetailAdapter()
    var timelineAdapter = ActivityDetailTimelineAdapter()

    /**
     * Set to true before a request starts and to false when the request settles in the paths that
     * handle it.
     */
    var onShowDialog = SingleLiveEvent<Boolean>()
    var onApproveRejectFinish = SingleLiveEvent<Boolean>()
    /**
     * Carries the quotation from each successful load so the screen can redraw it.
     */
    var onCallServiceFinish = SingleLiveEvent<OrderModel>()

    /**
     * Fired with no value, only after a successful delete reply.
     */
    var onCallDeleteFinish: SingleLiveEvent<Void> = SingleLiveEvent()


    var onSentFinish = SingleLiveEvent<Void>()

    var orderDetailModel: MutableLiveData<Activity> = MutableLiveData()

    /**
     * Supplies the id that callService sends; if it holds no value, id 0 is sent.
     */
    var orderModel: MutableLiveData<OrderModel> = MutableLiveData()

    /**
     * Receives the timeline list from getTimelineWithDeal, with every entry already tagged with
     * the quotation reference type.
     */
    var activityLogModel = SingleLiveEvent<ArrayList<ActivityLogModel>>()

    fun callService() {

        onShowDialog.postValue(true)

        val apii = getClientVenio(true)

        // Sends 0 when orderModel is empty; the second argument is always 1 here.
        val callService = apii.getQuotationDetail(orderModel.value?.orderId ?: 0, 1)

        callService.callServiceVenio<QuotationDealModel>(object : ConnectionCallBack<QuotationDealModel> {
            override fun onSuccess(quotationDeal: QuotationDealModel) {
                onShowDialog.postValue(false)
                onCallServiceFinish.postValue(quotationDeal.quotation)

                // Written back so that later calls, including the reloads after approve, reject or
                // send, use the id from the latest reply.
                orderModel.value = quotationDeal.quotation
            }

            // Hides the dialog but posts nothing on onCallServiceFinish, so observers get no data
            // when the load fails.
            override fun onError() {
                println()
                onShowDialog.postValue(false)
            }

            // This overload only hides the dialog and posts no quotation.
            override fun onSuccess() {
                onShowDialog.postValue(false)
            }

        })
    }

    /**
     * Shows the dialog, then sends approveQuotation; onApproveRejectReply handles every HTTP
     * reply.
     */
    fun callServiceApprove(model: ApproveCancelModel) {

        onShowDialog.postValue(true)

        val apii = getClientVenio(true)

        val callService = apii.approveQuotation(model)
        callService.enqueue(object : Callback<Void> {
            override fun onResponse(@NonNull call: Call<Void>, @NonNull response: Response<Void>) {
                onApproveRejectReply(response)
            }

            // Reached only when no HTTP reply arrives; this posts false but does not change
            // onShowDialog.
            override fun onFailure(@NonNull call: Call<Void>, @NonNull t: Throwable) {
                onApproveRejectFinish.postValue(false)
            }
        })
    }

    // Retrofit calls onResponse for every HTTP reply, including error codes, so only a successful
    // reply to an approve or reject counts as finished. The reload hides the dialog shown before
    // the request once its own request succeeds; an error reply hides it here.
    private fun onApproveRejectReply(response: Response<Void>) {
        if (response.isSuccessful) {
            onApproveRejectFinish.postValue(true)
            // The success event is posted first, then the reload shows the dialog again and hides
            // it once the reload succeeds.
            callService()
        } else {
            onShowDialog.postValue(false)
            onApproveRejectFinish.postValue(false)
        }
    }

    /**
     * On success it fires onCallDeleteFinish and does not reload. An error reply posts false on
     * onApproveRejectFinish, so observers of approve and reject results also see a failed delete.
     */
    fun callServiceDelete(model: ApproveCancelModel) {

        onShowDialog.postValue(true)

        val apii = getClientVenio(true)

        val callService = apii.deleteQuotation(model)
        callService.enqueue(object : Callback<Void> {
            override fun onResponse(@NonNull call: Call<Void>, @NonNull response: Response<Void>) {
                if (response.isSuccessful) {
                    onCallDeleteFinish.call()
                } else {
                    onShowDialog.postValue(false)
                    onApproveRejectFinish.postValue(false)
                }
            }

            override fun onFailure(@NonNull call: Call<Void>, @NonNull t: Throwable) {
                onApproveRejectFinish.postValue(false)
            }
        })
    }

    /**
     * Works like callServiceApprove, but calls rejectQuotation; both use the same reply handling.
     */
    fun callServiceReject(model: ApproveCancelModel) {

        onShowDialog.postValue(true)
        val apii = getClientVenio(true)
        val callService = apii.rejectQuotation(model)
        callService.enqueue(object : Callback<Void> {
            override fun onResponse(@NonNull call: Call<Void>, @NonNull response: Response<Void>) {
                onApproveRejectReply(response)
            }

            override fun onFailure(@NonNull call: Call<Void>, @NonNull t: Throwable) {
                onApproveRejectFinish.postValue(false)
            }
        })
    }

    /**
     * Shows no dialog of its own. On success it fires onSentFinish and then reloads through
     * callService, which shows the dialog for the reload. Error replies and failures post nothing.
     */
    fun callServiceSendPDF(orderId:Int) {

        val apii = getClientVenio(true)
        val callService = apii.getSendFilePDF(orderId)
        callService.enqueue(object : Callback<Void> {
            override fun onResponse(@NonNull call: Call<Void>, @NonNull response: Response<Void>) {
                println()
                if (response.isSuccessful) {
                    onSentFinish.call()
                    callService()
                }
            }

            override fun onFailure(@NonNull call: Call<Void>, @NonNull t: Throwable) {
                println()
            }
        })
    }

    fun getTimelineWithDeal(id: Int?) {
        // Builds its client with APIClient.getClientVenioNewApi, not getClientVenio, and asks for
        // the quotation-type timeline for the given id, which may be null.
        val apiInterface = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
        apiInterface.getTimeLineIntegration(AppEnumerator.TypeTimeline.QUOTATION.type, id).enqueue(object : Callback<MapArrayListVenioModel<ActivityLogModel>> {
            override fun onResponse(@NonNull call: Call<MapArrayListVenioModel<ActivityLogModel>>, @NonNull response: Response<MapArrayListVenioModel<ActivityLogModel>>) {
                if (response.isSuccessful) {
                    val list = response.body()
                    val listModel = list?.data
                    listModel?.forEach { activityLogModel ->
                        activityLogModel.referenceString = AppEnumerator.TypeTimeline.QUOTATION.type
                    }
                    // Posts null when the body or its data is null; a failed call at onFailure
                    // posts nothing.
                    activityLogModel.postValue(listModel)
                }
            }

            override fun onFailure(@NonNull call: Call<MapArrayListVenioModel<ActivityLogModel>>, @NonNull t: Throwable) {

                print("")
            }
        })
    }

    /**
     * Replaces the order-line list. Each SaleOrderDetailModel is added as is, with its view type
     * set. For example, 3 models give 3 rows of TYPE_QUOTATION_DETAIL_ORDER_DETAIL. An empty list
     * leaves the adapter empty, and both branches notify.
     */
    fun setDataOrderDetail(models: ArrayList<SaleOrderDetailModel>) {
        var baseItem: BaseItem?

        orderDetailAdapter.itemList.clear()
        return if (models.isNotEmpty()) {
            for (i in models.indices) {
                baseItem = models[i]
                // Item view type of an order line
                baseItem.itemType = ItemType.TYPE_QUOTATION_DETAIL_ORDER_DETAIL
                orderDetailAdapter.itemList.add(baseItem)
            }
            orderDetailAdapter.notifyDataSetChanged()
        } else {
            orderDetailAdapter.notifyDataSetChanged()
        }
    }

    // Maps each quotation log status to its timeline item view type; other statuses are skipped
    private fun setDataByStatus(activityLogModel: ActivityLogModel) {

        // Matches ids from two enums, StatusForQuotation and LogStatusTimelineActivityWithDeal; if
        // two ids were equal, the first branch listed would win. Each branch gives a fixed
        // view-type number.
        when (activityLogModel.status) {
            AppEnumerator.StatusForQuotation.CREATE_QUOTATION_COMMENT.id -> {
                setDataRecyclerView(3230,activityLogModel)

            }
            AppEnumerator.StatusForQuotation.APPROVED_QUOTATION_COMMENT.id -> {
                setDataRecyclerView(3231,activityLogModel)
            }
            AppEnumerator.StatusForQuotation.REJECTED_QUOTATION_COMMENT.id -> {
                setDataRecyclerView(3235,activityLogModel)
            }
            AppEnumerator.StatusForQuotation.EDITED_QUOTATION_COMMENT.id -> {
                setDataRecyclerView(3234,activityLogModel)
            }
            AppEnumerator.LogStatusTimelineActivityWithDeal.REVISED_QUOTATION_COMMENT.id -> {
                setDataRecyclerView(3052,activityLogModel)
            }
            AppEnumerator.StatusForQuotation.SENT_QUOTATION_COMMENT.id -> {
                setDataRecyclerView(3233,activityLogModel)
            }
            AppEnumerator.LogStatusTimelineActivityWithDeal.REVISED_FROM_QUOTATION_COMMENT.id -> {
                setDataRecyclerView(3053,activityLogModel)
            }
            else -> {
                // The unmatched log is not added, but the adapter is still notified before the
                // early return.
                timelineAdapter.notifyDataSetChanged()
                return
            }
        }
        timelineAdapter.notifyDataSetChanged()
    }

    /**
     * Appends straight to the adapter's list with what as the item type; callers do the notifying.
     */
    private fun setDataRecyclerView(what:Int, model: ActivityLogModel) {
        val list = timelineAdapter.itemList
        model.itemType = what
        list.add(model)
    }

    /**
     * Rebuilds the timeline from logs. For example, 5 logs where 2 have unmatched statuses give 3
     * rows. The adapter is notified once per log in setDataByStatus and once more at the end.
     */
    fun setDataTimeline(models: ArrayList<ActivityLogModel>) {
        timelineAdapter.itemList.clear()
        for (activityLogModel in models) {
            setDataByStatus(activityLogModel)
        }
            timelineAdapter.notifyDataSetChanged()
    }

    /**
     * Replaces the timeline rows with one pending-approver row per user, built by
     * ItemConverter.createWaitingApprove. This erases whatever setDataTimeline put there.
     */
    fun setDataWaitingApprove(model: ArrayList<UserInfoModel>) {
        var baseItem: BaseItem?

        timelineAdapter.itemList.clear()
        for (i in model.indices) {
            baseItem = ItemConverter.createWaitingApprove(model[i])
            // Item view type of a pending approver
            baseItem.itemType = ItemType.TYPE_QUOTATION_WAITING_APPROVE
            timelineAdapter.itemList.add(baseItem)
        }
        timelineAdapter.notifyDataSetChanged()


    }


}
