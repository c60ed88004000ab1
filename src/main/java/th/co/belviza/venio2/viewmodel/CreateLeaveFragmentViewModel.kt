/*
 * Backs a leave-request form. On creation it loads the leave types, shows them as selectable tags
 * and pre-selects the first one. Loading the types leads to a group lookup for the selected type
 * and a time-attendance lookup. That lookup runs the day and hour status checks, whose results
 * fill createLeaveDayModel and createLeaveHoursModel. callServiceAddLeaveRequest later reads those
 * results, the description, idLeave and the attached files to build and send the request, while
 * the UI follows LiveData and SingleLiveEvent fields such as showDialogLoading and isFinish.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.view.View
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.LeaveTypeDetailEmpeoModel
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ConnectionCallBack
import th.co.belviza.venio2.helper.ConnectionCallBackList
import th.co.belviza.venio2.helper.callService
import th.co.belviza.venio2.helper.callServiceList
import th.co.belviza.venio2.helper.getClientEmpeo
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.empeo.CreateLeaveDayModel
import th.co.belviza.venio2.model.empeo.CreateLeaveHoursModel
import th.co.belviza.venio2.model.empeo.LeaveAttachmentModel
import th.co.belviza.venio2.model.empeo.LeaveRequestErrorModel
import th.co.belviza.venio2.model.empeo.LeaveRequestModel
import th.co.belviza.venio2.model.empeo.SearchLeaveGroupModel
import th.co.belviza.venio2.model.empeo.TimeAttendanceDateModel
import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.FileUtil
import th.co.belviza.venio2.util.ToastUtil
import th.co.belviza.venio2.util.default_
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.toStringDateTime

class CreateLeaveFragmentViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * Each request starter posts true and each completion posts false; with several calls in
     * flight, the last post decides whether the spinner shows.
     */
    var showDialogLoading: SingleLiveEvent<Boolean> = SingleLiveEvent()
    lateinit var context: Application
    /**
     * Fired after a submit that ends in 200, 201 or another 2xx, and after a network failure; a
     * 409 or any error code leaves it unfired so the form stays open.
     */
    var isFinish: SingleLiveEvent<Void> = SingleLiveEvent()
    var onCustomerLinkClick = SingleLiveEvent<Void>()
    var orderDetailItemList = arrayListOf<OrderDetailItem>()
    /**
     * Filled by getSearchGroup for whichever leave type was selected most recently.
     */
    var searchLeaveGroupModel = MutableLiveData<SearchLeaveGroupModel>()
    /**
     * Result of the day status check; the day payload copies its dates, totals and leave type, so
     * a submit before this arrives sends null fields.
     */
    var createLeaveDayModel = MutableLiveData<CreateLeaveDayModel>()
    var leaveRequestModel = MutableLiveData<LeaveRequestModel>()
    var timeAttendanceDateModel = MutableLiveData<TimeAttendanceDateModel>()
    /**
     * Result of the hour status check; the hours payload copies its dates and totals from here.
     */
    var createLeaveHoursModel = MutableLiveData<CreateLeaveHoursModel>()
    var customer = MutableLiveData<CustomerModel>()
    /**
     * Files attached to the request; initImages skips the first entry and casts every other entry
     * to TagImageItem.
     */
    var listOfTagImage: MutableLiveData<ArrayList<BaseItem>> = MutableLiveData()
    /**
     * Holds the leave-type tags; its click callback is set in adapterCallBackHandler and its list
     * is replaced in setTypeItemBuilder.
     */
    val rcvCreditTermAdapter: ListDialogRecyclerAdapter
    /**
     * Free text copied into both day and hours payloads.
     */
    var txtDescription: MutableLiveData<String?> = MutableLiveData()
    /**
     * Date and time inputs, all set in init before any read; the status checks apply !! to their
     * values, so setting one to null makes the next check throw.
     */
    lateinit var dateStart: MutableLiveData<String?>
    lateinit var dateEnd: MutableLiveData<String?>
    lateinit var timeStart: MutableLiveData<String?>
    lateinit var timeEnd: MutableLiveData<String?>
    /**
     * Selected leave type id: 0 until the type list arrives, -1 when the first type carries no id.
     */
    var idLeave: Int = 0


    var onCallServiceFinish: SingleLiveEvent<Void> = SingleLiveEvent()
    /**
     * Fired after the tag list is built and after each tag tap.
     */
    var onCallService: SingleLiveEvent<Boolean> = SingleLiveEvent()


    private var dialogResponseError: MaterialDialog? = null

    init {
        // The Application is kept in a field because initImages needs it to read PDF files.
        this.context = context
        this.rcvCreditTermAdapter = ListDialogRecyclerAdapter()
        // Both dates default to tomorrow, so the form opens on a one-day leave; Calendar.add rolls
        // over month and year, so the last day of a month becomes the first of the next.
        this.dateStart = MutableLiveData<String?>().default_(
            Calendar.getInstance().apply {
                add(
                    Calendar.DATE, 1
                )
            }.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue)
        )
        this.dateEnd = MutableLiveData<String?>().default_(
            Calendar.getInstance().apply {
                add(
                    Calendar.DATE, 1
                )
            }.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue)
        )

        // timeEnd starts one hour after timeStart's moment; adding to HOUR_OF_DAY carries into the
        // next day when the clock passes midnight.
        this.timeStart = MutableLiveData<String?>().default_(
            Calendar.getInstance().time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
        )
        this.timeEnd = MutableLiveData<String?>().default_(
            Calendar.getInstance().apply {
                add(
                    Calendar.HOUR_OF_DAY, 1
                )
            }.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
        )
        // The tap handler is wired before initTask starts the first fetch, so the tags placed in
        // the adapter respond as soon as they appear.
        this.adapterCallBackHandler()
        this.initTask()
    }

    private fun adapterCallBackHandler() {
        // Single selection: clears isSelected on every tag, marks the tapped tag, then loads the
        // group for its id. The spinner shown here is hidden when getSearchGroup answers.
        rcvCreditTermAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    showDialogLoading.postValue(true)
                    for (data in rcvCreditTermAdapter.itemList) {
                        data.isSelected = false
                    }
                    result.isSelected = true


                    // Tag ids are stored as text, so they are converted back to Int for the lookup
                    // and for idLeave.
                    getSearchGroup(
                        leaveType = result.id?.toInt() ?: 0
                    )
                    idLeave = result.id?.toInt()!!
                    var arrayData: ArrayList<BaseItem> = arrayListOf()
                    for (data in rcvCreditTermAdapter.itemList) {
                        if (data.isSelected) {
                            arrayData.add(data)
                        }
                    }
                    // Redraws every tag because the previous selection may sit anywhere in the
                    // list.
                    rcvCreditTermAdapter.notifyDataSetChanged()
                    onCallService.call()
                }
            }
        })
    }

    /**
     * A type of "day" builds the day payload; any other value builds the hours payload.
     */
    private fun addLeaveRequest(
        type: String
    ) {
        showDialogLoading.postValue(true)
        var data = if (type == "day") {
            initCreateLeaveRequestDay()
        } else {
            initCreateLeaveRequestHouse()
        }
        APIClient.getClientEmpeo(true).create(APIInterface::class.java).addLeaveRequests(
            medel = data
        ).enqueue(object : Callback<LeaveRequestErrorModel> {
            // A transport failure hides the spinner and still closes the screen, with no message.
            override fun onFailure(call: Call<LeaveRequestErrorModel>, t: Throwable) {
                showDialogLoading.postValue(false)
                isFinish.call()
            }

            override fun onResponse(
                call: Call<LeaveRequestErrorModel>,
                response: retrofit2.Response<LeaveRequestErrorModel>
            ) {
                showDialogLoading.postValue(false)
                // The refresh event is posted for every HTTP reply, errors included, before the
                // status code is checked.
                refreshCard()
                // Other 2xx statuses close the screen with no message. Error statuses show the
                // reply's message and keep the form open.
                when (response.code()) {
                    // After the toast, this branch falls through the when to isFinish.
                    200, 201 -> {
                        showDialogLoading.postValue(false)
                        ToastUtil.successToast(R.string.dialog_createeventsuccess_content_empeo)
                            ?.show()
                    }

                    // Conflict: show the server's message and keep the form open
                    409 -> {
                        // The conflict body is parsed as LeaveRequestErrorModel. The localized
                        // server message is used only when both language variants are non-empty;
                        // otherwise a fixed duplicate message is shown.
                        val data = response.errorBody()?.string()
                        var errorResponse = LeaveRequestErrorModel()
                        var gson = Gson()
                        var syncResponse = object : TypeToken<LeaveRequestErrorModel>() {}.type
                        errorResponse =
                            gson.fromJson<LeaveRequestErrorModel>(data, syncResponse)
                        val toast: Toast?
                        if (!errorResponse.messageMobile.isNullOrEmpty() && !errorResponse.messageMobile_EN.isNullOrEmpty()) {
                            var errorLabel =
                                localizeText(errorResponse.messageMobile.toString(), errorResponse.messageMobile_EN.toString())
                            toast =
                                ToastUtil.errorToastString(errorLabel)
                        } else {
                            toast =
                                ToastUtil.errorToast(R.string.dialog_error_dupicate)
                        }
                        toast?.show()
                        return
                    }
                    else -> if (!response.isSuccessful) {
                        // Shows the HTTP reason phrase, or the bare code when that phrase is
                        // empty; for example, a 500 reply with no reason phrase shows "500".
                        ToastUtil.errorToastString(response.message().ifEmpty { response.code().toString() })?.show()
                        return
                    }
                }
                isFinish.call()
            }
        })
    }

    /**
     * Checks the day range for idLeave unless another id is passed; dateStart and dateEnd must be
     * non-null.
     */
    fun callServiceCheckStatusDate(idLeaves: Int = idLeave) {
        getStatusCreateLeaveDay(
            idLeaves,
            dateStart.value!!,
            dateEnd.value!!
        )
    }

    /**
     * Checks the hour range for idLeave unless another id is passed; timeStart and timeEnd must be
     * non-null.
     */
    fun callServiceCheckStatusHours(idLeaves: Int = idLeave) {
        getStatusCreateLeaveHours(
            idLeaves,
            timeStart.value!!,
            timeEnd.value!!
        )
    }

    /**
     * Reformats a timestamp that uses a literal T into hours and minutes; a value whose time part
     * is 14:30:05 gives "14:30". A fixed Locale.US keeps parsing independent of the device locale.
     */
    private fun convertTime(time: String): String {
        val inFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val outFormat = SimpleDateFormat("HH:mm", Locale.US)
        val date = inFormat.parse(time)
        return outFormat.format(date)
    }

    private fun getSearchGroup(
        leaveType: Int
    ) {
        // The group is looked up as of the current moment, not the chosen leave dates.
        val startDate = Calendar.getInstance().time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue)
        getClientEmpeo(true).getResultLeaveGroupType(
            leaveTypeId = leaveType,
            date = startDate
        ).callService(object : ConnectionCallBack<SearchLeaveGroupModel> {
            override fun onSuccess(model: SearchLeaveGroupModel) {
                // The spinner is hidden on both outcomes; this closes the loading started by
                // initTask or by a tag tap.
                searchLeaveGroupModel.postValue(model)
                showDialogLoading.postValue(false)
            }

            override fun onError() {
                showDialogLoading.postValue(false)
            }
        })
    }

    private fun getStatusCreateLeaveDay(
        leaveType: Int,
        startDate: String,
        endDate: String
    ) {
        showDialogLoading.postValue(true)
        getClientEmpeo(true).getStatusCreateLeaveDay(
            leaveTypeId = leaveType,
            dateFrom = startDate,
            dateTo = endDate
        ).enqueue(object : Callback<MappingEmpeoModel<CreateLeaveDayModel>> {
            override fun onFailure(
                call: Call<MappingEmpeoModel<CreateLeaveDayModel>>,
                t: Throwable
            ) {
                showDialogLoading.postValue(false)
            }

            override fun onResponse(
                call: Call<MappingEmpeoModel<CreateLeaveDayModel>>,
                response: Response<MappingEmpeoModel<CreateLeaveDayModel>>
            ) {
                showDialogLoading.postValue(false)
                // Only a successful reply with a non-null data field updates createLeaveDayModel.
                // Failures and empty data leave the previous result in place.
                when (response?.isSuccessful) {
                    true -> {
                        val data = response.body()
                        when {
                            data?.data != null -> {
                                // Setting value makes the model readable at once; postValue then
                                // delivers the same model to observers again.
                                createLeaveDayModel.value = data?.data
                                createLeaveDayModel.postValue(data?.data)
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    private fun getStatusCreateLeaveHours(
        leaveType: Int,
        timeStart: String,
        timeEnd: String
    ) {
        showDialogLoading.postValue(true)
        // The hours check always uses dateStart as its day. The timeStart and timeEnd parameters
        // shadow the properties of the same names.
        getClientEmpeo(true).getStatusCreateLeaveHours(
            date = dateStart.value.toString(),
            leaveTypeId = leaveType,
            timeFrom = timeStart,
            timeTo = timeEnd
        ).enqueue(object : Callback<MappingEmpeoModel<CreateLeaveHoursModel>> {
            override fun onFailure(
                call: Call<MappingEmpeoModel<CreateLeaveHoursModel>>,
                t: Throwable
            ) {
                showDialogLoading.postValue(false)
            }

            override fun onResponse(
                call: Call<MappingEmpeoModel<CreateLeaveHoursModel>>,
                response: Response<MappingEmpeoModel<CreateLeaveHoursModel>>
            ) {
                showDialogLoading.postValue(false)
                when (response?.isSuccessful) {
                    true -> {
                        val data = response.body()
                        when {
                            // Unlike the day check, this stores data.data even when that is null,
                            // as long as the body itself is non-null.
                            data != null -> {
                                createLeaveHoursModel.value = data.data
                                createLeaveHoursModel.postValue(data.data)
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Forwards the view's click as a one-shot event; the view argument is ignored.
     */
    fun onCustomerLinkClicked(v: View?) {
        onCustomerLinkClick.call()
    }

    /**
     * Builds one rectangular tag per leave type, with a localized name and no side icons. A null
     * list gives an empty adapter and leaves idLeave unchanged.
     */
    private fun setTypeItemBuilder(
        data: ArrayList<LeaveTypeDetailEmpeoModel>?
    ): ArrayList<BaseItem> {

        var listOfTagTextItem = ArrayList<BaseItem>()

        data?.forEachIndexed { index, leave ->
            val label =
                localizeText(leave.name.toString(), leave.name_EN.toString())
            val item = ItemConverter.createTagText(
                id = leave.leaveTypeId.toString(),
                title = label,
                backGroundColor = R.drawable.bg_tagview_select,
            )
            item.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            item.allowShowLeftResource = false
            item.allowShowRightResource = false
            // The first type is preselected and its group is loaded. For example, with types whose
            // ids are 3 and 7, idLeave becomes 3 and only the tag for 3 is selected.
            if (index == 0) {
                item.isSelected = true
                getSearchGroup(
                    leaveType = leave.leaveTypeId ?: -1
                )
                idLeave =  leave.leaveTypeId ?: -1
            } else {
                item.isSelected = false
            }

            listOfTagTextItem.add(item)
        }

        // The adapter list is replaced whole and then redrawn. This method returns the same list.
        rcvCreditTermAdapter.itemList = listOfTagTextItem
        rcvCreditTermAdapter.notifyDataSetChanged()
        onCallService.call()
        return listOfTagTextItem
    }

    private fun refreshCard() {
        // Broadcasts a HomeEventBusModel with a fixed event code on the default EventBus to its
        // subscribers.
        EventBus.getDefault().post(
            HomeEventBusModel().apply {
                event = 100025
            }
        )
    }

    /**
     * Any type other than "day" is passed on as "time", which addLeaveRequest treats as an hours
     * request.
     */
    fun callServiceAddLeaveRequest(type: String) {
        if (type == "day") {
            addLeaveRequest("day")
        } else {
            addLeaveRequest("time")
        }
    }

    private fun getTypeLeave() {
        // Requests leave types with status value 1. On success the tags are built before the
        // attendance lookup starts; on error only the spinner is hidden.
        val leaveNameStatus = 1
        getClientEmpeo(true).getLeaveGroupType(
            leaveNameStatus
        ).callServiceList(object : ConnectionCallBackList<LeaveTypeDetailEmpeoModel>() {
            override fun onSuccess(model: ArrayList<LeaveTypeDetailEmpeoModel>) {

                setTypeItemBuilder(data = model)
                getTimeAttendanceDate()

            }

            override fun onError() {
                showDialogLoading.postValue(false)
            }
        })

    }

    private fun getTimeAttendanceDate() {
        val startDate = Calendar.getInstance().time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue)
        getClientEmpeo(true).getTimeAttendanceDate(
            date = startDate
        ).callService(object : ConnectionCallBack<TimeAttendanceDateModel> {
            override fun onSuccess(model: TimeAttendanceDateModel) {
                // Re-assigning timeStart and timeEnd to themselves makes LiveData notify active
                // observers again, since setValue dispatches without comparing values. Both status
                // checks then run with the current inputs.
                timeAttendanceDateModel.value = model
                timeStart.value = timeStart.value
                timeEnd.value = timeEnd.value
                callServiceCheckStatusDate()
                callServiceCheckStatusHours()
            }

            // An empty reply clears the attendance model and runs no status check.
            override fun onNullObject() {
                super.onNullObject()
                timeAttendanceDateModel.value = null
            }

            // Errors are ignored here; the spinner is not touched.
            override fun onError() {
            }
        })
    }

    /**
     * The day payload takes its dates, totals and leaveTypeId from the last day-check result, not
     * from idLeave; a leaveDurationType of 1 marks it as a day leave.
     */
    private fun initCreateLeaveRequestDay(): LeaveRequestModel {
        var data = LeaveRequestModel().apply {
            asOfDate = createLeaveDayModel.value?.asOfDate
            dateFrom = createLeaveDayModel.value?.dateFrom
            dateTo = createLeaveDayModel.value?.dateTo
            description = txtDescription.value
            leaveTypeId = createLeaveDayModel.value?.leaveTypeId
            documentStatusId = 2
            leaveDurationType = 1
            processActionId = 2002
            totalDays = createLeaveDayModel.value?.totalDays
            totalHours = createLeaveDayModel.value?.totalHours
            leaveFiles = initImages()
        }
        return data
    }

    /**
     * The hours payload takes leaveTypeId from idLeave and its dates and totals from the last
     * hour-check result; leaveDurationType 2 is its only constant that differs from the day
     * payload.
     */
    private fun initCreateLeaveRequestHouse(): LeaveRequestModel {
        var data = LeaveRequestModel().apply {
            asOfDate = createLeaveHoursModel.value?.asOfDate
            dateFrom = createLeaveHoursModel.value?.dateFrom
            dateTo = createLeaveHoursModel.value?.dateTo
            description = txtDescription.value
            leaveTypeId = idLeave
            documentStatusId = 2
            leaveDurationType = 2
            processActionId = 2002
            totalDays = createLeaveHoursModel.value?.totalDays
            totalHours = createLeaveHoursModel.value?.totalHours
            leaveFiles = initImages()
        }
        return data
    }

    /**
     * Turns the attached files into base64 attachment records, so a list of four entries yields at
     * most three records.
     */
    private fun initImages(): ArrayList<LeaveAttachmentModel> {
        // The first entry of the tag image list is dropped before building attachments
        var images: List<BaseItem>? = listOfTagImage.value
        if (!listOfTagImage.value.isNullOrEmpty()) {
            images = listOfTagImage.value?.drop(1)
        }

        val listOfFile: ArrayList<LeaveAttachmentModel> = arrayListOf()

        images?.forEach {
            val item = it as TagImageItem

            val imageOrder: LeaveAttachmentModel = LeaveAttachmentModel().apply {

                // Every record starts with this filename; only PDF entries replace it with their
                // own name.
                attachmentFilename = "hello.png"

                // Entries flagged as URLs are kept with only the default filename and no file
                // content.
                if (item.isUrl != true) {

                    when (item.fileType) {
                        TagImageItem.FileType.PDF -> {
                            item.let {
                                it.imageFilePathOrUrl?.let { it ->

                                    file = FileUtil.fileToStringBase64ForDocumentFile(
                                        context,
                                        it
                                    )

                                    attachmentMimeType = "application/pdf"
                                    attachmentFilename = item.fileName
                                }
                            }
                        }
                        TagImageItem.FileType.PICTURE -> {

                            // Pictures are resized before encoding and are always labelled
                            // image/png.
                            val bitmap = BitmapUtil.resizeImage(File(item.imageFilePathOrUrl))

                            // Pictures that cannot be decoded are skipped
                            bitmap?.let {
                                file = BitmapUtil.bitmapToStringBase64(it)
                                if (item.fileType == TagImageItem.FileType.PICTURE) {
                                    attachmentMimeType = "image/png"
                                } else {
                                    attachmentMimeType = "application/pdf"
                                }

                            } ?: return@forEach
                        }
                        else -> {

                        }
                    }
                }

            }
            // Entries of any other file type are still added, carrying just the default filename.
            listOfFile.add(imageOrder)
        }
        return listOfFile
    }

    private fun initTask() {
        // Shows the spinner for the whole start-up chain; getSearchGroup's reply or a failed type
        // lookup hides it.
        showDialogLoading.postValue(true)
        getTypeLeave()

    }
}
