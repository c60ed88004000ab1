/*
 * Holds the state and server calls for creating an endorse-time leave request. Construction loads
 * the leave types of the endorse category and keeps the last item's id in idLeave. Each load then
 * looks up the endorse status for dateStart, and that reply fills createEndorseTimeModel with the
 * date range. addLeaveEndorseTimeRequest builds the request from that range, txtDescription and
 * listOfTagImage, posts it, and fires isFinish when it succeeds. showDialogLoading is shared by
 * all three calls, which is why each one turns it on or off.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.LeaveTypeDetailEmpeoModel
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.ConnectionCallBackList
import th.co.belviza.venio2.helper.callServiceList
import th.co.belviza.venio2.helper.getClientEmpeo
import th.co.belviza.venio2.model.empeo.CreateEndorseTimeModel
import th.co.belviza.venio2.model.empeo.LeaveAttachmentModel
import th.co.belviza.venio2.model.empeo.LeaveRequestErrorModel
import th.co.belviza.venio2.model.empeo.LeaveRequestModel
import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.FileUtil
import th.co.belviza.venio2.util.ToastUtil
import th.co.belviza.venio2.util.default_
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Keeps the Application so attachment encoding and toasts can use a context that outlives any
 * screen.
 */
class CreateEndoseTimeViewModel(context: Application) : AndroidViewModel(context) {

    var context: Application = context

    /**
     * showDialogLoading tells the screen when to show the loading dialog, onCallServiceFinish
     * tells it whether the leave-type load worked, and isFinish carries no value and only signals
     * a successful submit.
     */
    var showDialogLoading = SingleLiveEvent<Boolean>()
    var onCallServiceFinish = SingleLiveEvent<Boolean>()
    var isFinish = SingleLiveEvent<Void>()
    /**
     * Stays null until leave types arrive, then holds the last item's leaveTypeId, or -1 when that
     * id is null.
     */
    var idLeave: Int? = null
    /**
     * Starts as the current time in FORMAT_4 and is sent as the startDate of the status lookup.
     */
    var dateStart = MutableLiveData<String>().default_(
        Calendar.getInstance().time
            .toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)
    )

    var leaveTypeDetailModel = MutableLiveData<ArrayList<LeaveTypeDetailEmpeoModel>>()
    var createEndorseTimeModel = MutableLiveData<CreateEndorseTimeModel>()
    var listOfTagImage = MutableLiveData<ArrayList<BaseItem>>()
    var txtDescription = MutableLiveData<String>()

    /**
     * getTypeLeave runs here and again inside initTask, so construction sends two leave-type
     * requests, each followed by its own status lookup.
     */
    init {
        getTypeLeave()
        initTask()
    }

    /**
     * The loading dialog opened here is closed in both callbacks. A failed or empty reply keeps
     * the previous createEndorseTimeModel.
     */
    private fun getStatusCreateEndorseTime(startDate: String) {
        showDialogLoading.postValue(true)
        val service = getClientEmpeo(true).getStatusCreateEndorseTime(startDate)
        service.enqueue(object : Callback<MappingEmpeoModel<CreateEndorseTimeModel>> {
            override fun onResponse(
                call: Call<MappingEmpeoModel<CreateEndorseTimeModel>>,
                response: Response<MappingEmpeoModel<CreateEndorseTimeModel>>
            ) {
                showDialogLoading.postValue(false)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // Setting value makes the model readable at once by
                        // initCreateLeaveRequestOverTime, and postValue then notifies observers as
                        // well.
                        createEndorseTimeModel.value = body.data
                        createEndorseTimeModel.postValue(body.data)
                    }
                }
            }

            override fun onFailure(call: Call<MappingEmpeoModel<CreateEndorseTimeModel>>, t: Throwable) {
                showDialogLoading.postValue(false)
            }

        })
    }

    /**
     * The loading dialog opened here is closed by the status call that onSuccess starts. onError
     * starts no status call.
     */
    private fun getTypeLeave() {
        showDialogLoading.postValue(true)
        val service = getClientEmpeo(true).getLeaveGroupType(
            AppEnumerator.leaveCategoryId.ENDORSE.id
        )
        service.callServiceList<LeaveTypeDetailEmpeoModel>(
            object : ConnectionCallBackList<LeaveTypeDetailEmpeoModel>() {
                override fun onError() {
                    onCallServiceFinish.postValue(false)
                }

                override fun onSuccess(model: ArrayList<LeaveTypeDetailEmpeoModel>) {
                    // Each pass overwrites idLeave, so the last item wins. For leave type ids 5
                    // then null, idLeave ends as -1. An empty list leaves idLeave as it was.
                    for (model in model){
                        idLeave = model.leaveTypeId ?: -1
                    }
                    leaveTypeDetailModel.postValue(model)
                    onCallServiceFinish.postValue(true)
                    callServiceCheckStatusEndorseTime(idLeave)
                }
            })
    }

    /**
     * The argument is not read. The lookup always uses dateStart, which must be non-null because
     * of the !!, so the screen can call this again after changing the date.
     */
    fun callServiceCheckStatusEndorseTime(idLeaves: Int? = idLeave) {
        getStatusCreateEndorseTime(dateStart.value!!)
    }

    /**
     * Builds the request body from whatever the status lookup and the screen have stored. Until
     * the status reply arrives, asOfDate, dateFrom and dateTo stay null.
     */
    private fun initCreateLeaveRequestOverTime(): LeaveRequestModel {
        // Writes idLeave into every loaded leave type, which changes the list held by
        // leaveTypeDetailModel in place.
        leaveTypeDetailModel.value?.forEach {
            it.leaveTypeId = idLeave
        }

        val model = LeaveRequestModel()
        model.processActionId = 2002
        model.leaveTypeId = idLeave
        // asOfDate and dateFrom both take the status reply's dateFrom.
        model.asOfDate = createEndorseTimeModel.value?.dateFrom
        model.dateFrom = createEndorseTimeModel.value?.dateFrom
        model.dateTo = createEndorseTimeModel.value?.dateTo
        model.description = txtDescription.value
        model.leaveFiles = initImages()

        return model
    }

    private fun initImages(): ArrayList<LeaveAttachmentModel> {
        // Skips the first entry on a copy, so the list held by listOfTagImage is left as it is.
        val images = listOfTagImage.value?.drop(1)

        val listOfLeaveAttachmentModel = ArrayList<LeaveAttachmentModel>()
        images?.forEach {
            // A cast and not a check, so any item that is not a TagImageItem throws here.
            it as TagImageItem
            val leaveAttachmentModel = LeaveAttachmentModel()
            // Pictures, URL items and other file types keep this name. Only a PDF replaces it with
            // its own fileName.
            leaveAttachmentModel.attachmentFilename = "hello.png"
            if (it.isUrl == true) {
                // URL items are added without file content
            } else {
                when (it.fileType) {
                    TagImageItem.FileType.PICTURE -> {
                        // If the picture cannot be read or resized, the return@forEach below skips
                        // the whole item, and nothing is added for it.
                        val bitmap = BitmapUtil.resizeImage(File(it.imageFilePathOrUrl))
                        if (bitmap != null) {
                            leaveAttachmentModel.file =
                                BitmapUtil.bitmapToStringBase64(bitmap)
                            // This branch handles only pictures, so the type is always image/png.
                            leaveAttachmentModel.attachmentMimeType =
                                if ((it.fileType == TagImageItem.FileType.PICTURE)) "image/png" else "application/pdf"
                        } else {
                            return@forEach
                        }

                    }
                    TagImageItem.FileType.PDF -> {
                        // A PDF with a null path is still added, with neither content nor type.
                        if (it.imageFilePathOrUrl != null) {
                            leaveAttachmentModel.file = FileUtil.fileToStringBase64ForDocumentFile(
                                context,
                                it.imageFilePathOrUrl!!
                            )
                            leaveAttachmentModel.attachmentMimeType = "application/pdf"
                            leaveAttachmentModel.attachmentFilename = it.fileName
                        }
                    }
                    else -> {
                    }
                }
            }
            listOfLeaveAttachmentModel.add(leaveAttachmentModel)
        }
        return listOfLeaveAttachmentModel
    }

    /**
     * Runs from init after the direct getTypeLeave call.
     */
    private fun initTask() {
        getTypeLeave()
    }

    /**
     * Turns the loading dialog on before building the model, because initImages may spend time
     * resizing and Base64-encoding files.
     */
    fun addLeaveEndorseTimeRequest() {
        showDialogLoading.postValue(true)
        val model = initCreateLeaveRequestOverTime()

        val service = getClientEmpeo(true).addLeaveRequests(model)
        service.enqueue(object : Callback<LeaveRequestErrorModel> {
            override fun onResponse(call: Call<LeaveRequestErrorModel>, response: Response<LeaveRequestErrorModel>) {
                showDialogLoading.postValue(false)
                // 200 and 201 are handled the same way. Every other 2xx code reaches isFinish
                // below; error codes show the reply's message and keep the screen open.
                when (response.code()) {
                    // Both the success toast from ToastUtil and a plain long Toast are shown.
                    200 -> {
                        showDialogLoading.postValue(false)
                        ToastUtil.successToast(R.string.dialog_createeventsuccess_content_empeo)?.show()
                        Toast.makeText(
                            context.applicationContext,
                            R.string.dialog_createeventsuccess_content_empeo,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    201 -> {
                        showDialogLoading.postValue(false)
                        ToastUtil.successToast(R.string.dialog_createeventsuccess_content_empeo)?.show()
                        Toast.makeText(
                            context.applicationContext,
                            R.string.dialog_createeventsuccess_content_empeo,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // A conflict reply carries its details in the error body, so that body is
                    // parsed with Gson into LeaveRequestErrorModel.
                    AppEnumerator.StatusCode.CONFLICT.code -> {
                        val body = response.errorBody()?.string()
                        var resultResponseMapping = LeaveRequestErrorModel()
                        resultResponseMapping = Gson().fromJson(
                            body,
                            object : TypeToken<LeaveRequestErrorModel>() {}.type
                        )
                        // A null message is not equal to "", so this passes unless one of the two
                        // messages is exactly empty.
                        if (resultResponseMapping.data?.messageMobile != "" && resultResponseMapping.data?.messageMobile_EN != "") {
                            localizeText(resultResponseMapping.data?.messageMobile.toString(),
                                (resultResponseMapping.data?.messageMobile_EN).toString()
                            )
                        }
                        // The duplicate-request toast is shown whatever the parsed messages say,
                        // and return keeps isFinish from firing.
                        Toast.makeText(
                            context.applicationContext,
                            R.string.dialog_error_dupicate,
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    else -> if (!response.isSuccessful) {
                        // Falls back to the status code when the message is blank, so an unnamed
                        // 500 shows "500".
                        ToastUtil.errorToastString(response.message().ifEmpty { response.code().toString() })?.show()
                        return
                    }
                }
                // Reached only for 200, 201 or another successful code, and tells the screen to
                // close.
                isFinish.call()
            }

            override fun onFailure(call: Call<LeaveRequestErrorModel>, t: Throwable) {
                showDialogLoading.postValue(false)
                // A network failure shows its message and keeps the screen open, as error codes do.
                ToastUtil.errorToastString(t.localizedMessage ?: t.toString())?.show()
            }
        })
    }

}
