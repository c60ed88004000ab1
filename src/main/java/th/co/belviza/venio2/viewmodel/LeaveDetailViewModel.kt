/*
 * Loads a single leave request for a detail screen and approves or rejects it. The screen must set
 * leaveRequestId first, because each fetch reads it with !! and throws if no value is present.
 * getLeaveDetail fetches the request and then calls getDetailTimeline, while getPermission loads
 * the available actions. Results reach observers through postValue, which can be called from the
 * network callbacks. approveOrder and rejectOrder send the chosen action and, on success, reload
 * the detail and the timeline.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.util.ArrayList
import th.co.belviza.venio2.helper.ConnectionCallBack
import th.co.belviza.venio2.helper.ConnectionCallBackList
import th.co.belviza.venio2.helper.callService
import th.co.belviza.venio2.helper.callServiceList
import th.co.belviza.venio2.helper.getClientEmpeo
import th.co.belviza.venio2.model.empeo.CheckboxDataItemEmpeoModel
import th.co.belviza.venio2.model.empeo.LeaveActionSelectedModel
import th.co.belviza.venio2.model.empeo.LeaveDetailsModel
import th.co.belviza.venio2.model.empeo.TimeLineDetailEmpeoModel

class LeaveDetailViewModel(context: Application) : AndroidViewModel(context) {
    /**
     * Holds the request id that getLeaveDetail, getDetailTimeline and getPermission read; it must
     * hold a value before any of them runs.
     */
    var leaveRequestId = SingleLiveEvent<Int>()
    var leaveDetailsModel = SingleLiveEvent<LeaveDetailsModel>()
    var timelineDetailsModel = MutableLiveData<ArrayList<TimeLineDetailEmpeoModel>>()
    var processActionsModel = MutableLiveData<ArrayList<CheckboxDataItemEmpeoModel>>()
    /**
     * Receives true when the approve or reject call succeeds and false when it fails.
     */
    var onApproveRejectFinish = SingleLiveEvent<Boolean>()
    var showDialogLoading = SingleLiveEvent<Boolean>()

    /**
     * Uses the same rxApproveLeaveDetail endpoint as rejectOrder, so the action performed comes
     * from the contents of approveCancelList.
     */
    fun approveOrder(approveCancelList: LeaveActionSelectedModel) {
        showDialogLoading.postValue(true)
        getClientEmpeo(true).rxApproveLeaveDetail(approveCancelList).callService(
            object : ConnectionCallBack<LeaveActionSelectedModel> {
                override fun onError() {
                    onApproveRejectFinish.postValue(false)
                }

                override fun onSuccess(model: LeaveActionSelectedModel) {
                    onApproveRejectFinish.postValue(true)
                    // getLeaveDetail hides the loading dialog when it returns and calls
                    // getDetailTimeline again on success, so the timeline can be requested twice.
                    getLeaveDetail()
                    getDetailTimeline()
                }
            })
    }

    fun getDetailTimeline() {
        // On error timelineDetailsModel is left unchanged, so observers keep the previous
        // timeline.
        getClientEmpeo(true).getListTimeLineDetail(leaveRequestId.value!!).callServiceList(
            object : ConnectionCallBackList<TimeLineDetailEmpeoModel>() {
                override fun onError() {
                }

                override fun onSuccess(model: ArrayList<TimeLineDetailEmpeoModel>) {
                    model.forEach {

                    }
                    timelineDetailsModel.postValue(model)
                }
            })
    }

    fun getLeaveDetail() {
        // The dialog is hidden on both the error path and the success path below.
        showDialogLoading.postValue(true)
        getClientEmpeo(true).getLeaveDetail(leaveRequestId.value!!).callService(
            object : ConnectionCallBack<LeaveDetailsModel> {
                override fun onError() {
                    println()
                    showDialogLoading.postValue(false)
                }

                override fun onSuccess(model: LeaveDetailsModel) {
                    showDialogLoading.postValue(false)
                    // The timeline is fetched only after the detail loads, so a failed detail
                    // request leaves the timeline as it was.
                    leaveDetailsModel.postValue(model)
                    getDetailTimeline()
                }
            })
    }

    fun getPermission() {
        // Loads the actions the current user may take on this request into processActionsModel; on
        // error the previous list stays.
        getClientEmpeo(true).getPermissionApprove(leaveRequestId.value!!).callServiceList(
            object : ConnectionCallBackList<CheckboxDataItemEmpeoModel>() {
                override fun onError() {
                }

                override fun onSuccess(model: ArrayList<CheckboxDataItemEmpeoModel>) {
                    model.forEach { p ->

                    }
                    processActionsModel.postValue(model)
                }
            })
    }

    /**
     * Performs the same call and the same success and failure handling as approveOrder.
     */
    fun rejectOrder(approveCancelList: LeaveActionSelectedModel) {
        showDialogLoading.postValue(true)
        getClientEmpeo(true).rxApproveLeaveDetail(approveCancelList).callService(
            object : ConnectionCallBack<LeaveActionSelectedModel> {
                override fun onError() {
                    onApproveRejectFinish.postValue(false)
                }

                override fun onSuccess(model: LeaveActionSelectedModel) {
                    onApproveRejectFinish.postValue(true)
                    getLeaveDetail()
                    getDetailTimeline()
                }
            })
    }

}
