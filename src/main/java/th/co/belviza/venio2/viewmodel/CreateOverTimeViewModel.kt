/*
 * Drives an overtime-request screen. On creation it fetches the overtime leave types from the
 * Empeo client and takes one leave type id from that list. It then asks the service for the
 * computed overtime details for dateStart between timeStart and timeEnd. That result goes into
 * createLeaveOvertimeModel, which addLeaveOvertimeRequest later reads together with txtDescription
 * to build and submit a LeaveRequestModel, so until the status call has succeeded the submitted
 * fields are null. showDialogLoading is raised around each network call, onCallServiceFinish
 * reports whether the type list loaded, and isFinish tells the screen to close.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Calendar

import retrofit2.Call
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.LeaveTypeDetailEmpeoModel
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.ConnectionCallBackList
import th.co.belviza.venio2.helper.callServiceList
import th.co.belviza.venio2.helper.getClientEmpeo
import th.co.belviza.venio2.model.empeo.CreateOvertimeModel
import th.co.belviza.venio2.model.empeo.LeaveRequestErrorModel
import th.co.belviza.venio2.model.empeo.LeaveRequestModel
import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel
import th.co.belviza.venio2.util.default_
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.ToastUtil

class CreateOverTimeViewModel(context: Application) : AndroidViewModel(context) {
    /**
     * Starts at 0 and is overwritten when the leave type list arrives; status checks use it by
     * default.
     */
    var leaveTypeId = 0
    var showDialogLoading: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var onCallServiceFinish: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var isFinish: SingleLiveEvent<Void> = SingleLiveEvent()
    var timeStart: MutableLiveData<String> = MutableLiveData<String>().default_(Calendar.getInstance().time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue))
    /**
     * The default end is one hour after the default start, so a screen opened at 09:15 shows
     * 10:15, both rendered with FORMAT_9, while dateStart uses FORMAT_4.
     */
    var timeEnd: MutableLiveData<String> = MutableLiveData<String>().default_(Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue))
    var dateStart: MutableLiveData<String> = MutableLiveData<String>().default_(Calendar.getInstance().time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue))
    var leaveTypeDetailModel: MutableLiveData<ArrayList<LeaveTypeDetailEmpeoModel>> = MutableLiveData()
    var createLeaveOvertimeModel: MutableLiveData<CreateOvertimeModel> = MutableLiveData()
    var txtDescription: MutableLiveData<String> = MutableLiveData()

    init {
        getTypeLeave()
        initTask()
    }

    /**
     * Posts the date, type and time range to the service. Only a successful response with a body
     * updates createLeaveOvertimeModel, and a network failure shows the throwable's message as a
     * toast.
     */
    private fun getStatusCreateOverTime(leaveType: Int, timeStart: String, timeEnd: String) {
        showDialogLoading.postValue(true)
        val observable = getClientEmpeo(true).getStatusCreateLeaveOverTime(date = dateStart.value.toString(),
                leaveTypeId = leaveType, timeFrom = timeStart, timeTo = timeEnd)
        observable.enqueue(object : retrofit2.Callback<MappingEmpeoModel<CreateOvertimeModel>> {
            override fun onFailure(call: Call<MappingEmpeoModel<CreateOvertimeModel>>, t: Throwable) {
                showDialogLoading.postValue(false)
                ToastUtil.errorToastString(t.localizedMessage ?: t.toString())?.show()
            }

            override fun onResponse(call: Call<MappingEmpeoModel<CreateOvertimeModel>>, response: Response<MappingEmpeoModel<CreateOvertimeModel>>) {
                showDialogLoading.postValue(false)
                val model = response.body()
                if (response.isSuccessful) {
                    model?.let {
                        // Retrofit delivers callbacks on the Android main thread, so the
                        // synchronous assignment makes the data readable at once, and the post
                        // repeats it.
                        createLeaveOvertimeModel.value = it.data
                        createLeaveOvertimeModel.postValue(it.data)
                    }
                }

            }
        })
    }

    /**
     * On success it publishes the list, reports true and immediately triggers the status check, so
     * the overtime details follow from the type list. On error it only reports false.
     */
    private fun getTypeLeave() {
        showDialogLoading.postValue(true)
        getClientEmpeo(true)
                .getLeaveGroupType(leaveCategoryId = AppEnumerator.leaveCategoryId.OVERTIME.id).callServiceList(object : ConnectionCallBackList<LeaveTypeDetailEmpeoModel>() {
            override fun onError() {
                onCallServiceFinish.postValue(false)
            }

            override fun onSuccess(model: ArrayList<LeaveTypeDetailEmpeoModel>) {
                // Only the last element's id survives the loop. For ids [5, 7] it ends as 7, a
                // null id gives -1, and an empty list leaves the previous value.
                model.forEachIndexed { index, d ->
                    leaveTypeId = d.leaveTypeId ?: -1
                }
                leaveTypeDetailModel.postValue(model)
                onCallServiceFinish.postValue(true)
                callServiceCheckStatusOverTime(idLeaves = leaveTypeId)
            }

        })
    }

    /**
     * Copies the computed overtime fields and the typed description into a request with fixed
     * action and document-status values. A missing createLeaveOvertimeModel leaves every copied
     * field null.
     */
    private fun initCreateLeaveRequestOverTime(): LeaveRequestModel {
        return LeaveRequestModel().apply {
            asOfDate = createLeaveOvertimeModel.value?.dateOT
            dateFrom = createLeaveOvertimeModel.value?.dateFrom
            dateTo = createLeaveOvertimeModel.value?.dateTo
            description = txtDescription.value
            leaveTypeId = createLeaveOvertimeModel.value?.leaveTypeId
            totalHours = createLeaveOvertimeModel.value?.totalHours
            totalDays = createLeaveOvertimeModel.value?.totalDays
            processActionId = 2002
            documentStatusId = 2
            otValue = createLeaveOvertimeModel.value?.overtimeValue
            dateOT = createLeaveOvertimeModel.value?.dateOT
            otType = createLeaveOvertimeModel.value?.otType
        }
    }

    private fun initTask() {
        getTypeLeave()
    }

    fun addLeaveOvertimeRequest() {
        showDialogLoading.postValue(true)
        val model = initCreateLeaveRequestOverTime()
        // Each branch hides the loading dialog. A network failure also fires isFinish, whereas
        // conflict and other non-success responses return before it.
        getClientEmpeo(token = true).addLeaveRequests(model).enqueue(object : retrofit2.Callback<LeaveRequestErrorModel> {
            override fun onFailure(call: Call<LeaveRequestErrorModel>, t: Throwable) {
                showDialogLoading.postValue(false)
                isFinish.call()
                // API fail
            }

            override fun onResponse(call: Call<LeaveRequestErrorModel>, response: Response<LeaveRequestErrorModel>) {
                showDialogLoading.postValue(false)
                when (response.code()) {
                    200, 201 -> {
                        showDialogLoading.postValue(false)
                        ToastUtil.successToast(R.string.dialog_createeventsuccess_content_empeo)?.show()
                    }
                    AppEnumerator.StatusCode.CONFLICT.code -> {
                        // The error body is read as LeaveRequestErrorModel. The server message is
                        // localized from its two language variants only when both are non-empty;
                        // otherwise a generic duplicate message is shown.
                        val mEmployeeList = Gson().fromJson<LeaveRequestErrorModel>(response.errorBody()?.string(), object : TypeToken<LeaveRequestErrorModel>() {
                        }.type)
                        if (!mEmployeeList.data?.messageMobile.isNullOrEmpty() && !mEmployeeList.data?.messageMobile_EN.isNullOrEmpty()) {
                            ToastUtil.errorToastString(localizeText(mEmployeeList.data?.messageMobile.toString(), mEmployeeList.data?.messageMobile_EN.toString()))?.show()
                        } else {
                            ToastUtil.errorToast(R.string.dialog_error_dupicate)?.show()
                        }
                        return
                    }
                    else -> if (!response.isSuccessful) {
                        // Falls back to the numeric code when the status message is empty, for
                        // example showing "500".
                        ToastUtil.errorToastString(response.message().ifEmpty { response.code().toString() })?.show()
                        // API fail
                        return
                    }
                }
                // Reached for every 2xx code; network failure also finishes.
                isFinish.call()
            }

        })
    }

    /**
     * Public so the screen can re-run the check after the times change; it reads the current
     * timeStart and timeEnd values.
     */
    fun callServiceCheckStatusOverTime(idLeaves: Int = leaveTypeId) {
        getStatusCreateOverTime(leaveType = idLeaves, timeStart = timeStart.value!!, timeEnd = timeEnd.value!!)
    }
}
