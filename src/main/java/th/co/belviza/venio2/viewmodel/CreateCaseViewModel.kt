package th.co.belviza.venio2.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.CaseRelationAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.CreateCaseFragment
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.FeedbackCategoryModel
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.model.FeedbackTypeModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.FileUtil
import th.co.belviza.venio2.util.default_
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.viewmodel.repositories.RepositoryCase

class CreateCaseViewModel(var context: Application) : AndroidViewModel(context) {

    // TextFiled
    var caseSubjectField = ObservableField("")
    var caseCustomerField = ObservableField("")
    /**
     * Setting this field does not write caseNote; the request reads caseNote, which only
     * onNoteChanged updates.
     */
    var caseNoteField = ObservableField("")

    // Repository Case
    private var repository: RepositoryCase? = null

    // Validation
    private var caseSubject = MutableLiveData<String>()

    /**
     * Starts as an empty string, so an untouched note is blank and is left out of the request;
     * caseSubject has no default, so an untouched subject is null and fails validation.
     */
    private var caseNote: MutableLiveData<String> = MutableLiveData<String>().default_("")

    // DataModel
    var customerModel = MutableLiveData<CustomerModel>()
    /**
     * Its first entry is skipped when attachments are built, and every later entry has to be a
     * TagImageItem, since caseModelCreateCase casts each one.
     */
    var listOfTagImage = MutableLiveData<ArrayList<BaseItem>>()
    /**
     * Zero means a new case: getCaseService then skips the fetch and only ends the loading state.
     * Any other value is fetched and is also the id passed to editCase.
     */
    var caseId: MutableLiveData<Long> = MutableLiveData<Long>().default_(0L)
    var feedbackModel = MutableLiveData<FeedbackModel>()

    /**
     * Posted with the loaded case's attachments, which may be null.
     */
    var attachmentModel = MutableLiveData<ArrayList<AttachmentModel>>()
    /**
     * Holds a one-element list with the case's assignTo user, or null when the loaded case has
     * none.
     */
    var assignmentModel = MutableLiveData<ArrayList<UserInfoModel>>()
    /**
     * Only its first id is used, and only while isAssignCaseToOther is true; otherwise the case is
     * assigned to the current user.
     */
    var listOfAssignedUserId = MutableLiveData<ArrayList<String>>()

    // RecyclerAdapter
    val rcvCaseTypeAdapter = ListDialogRecyclerAdapter()
    /**
     * The category and type adapters act as single-choice lists and the relate-information adapter
     * as a toggle list; adapterCallBackHandler sets these rules.
     */
    val rcvCaseCategoryAdapter = ListDialogRecyclerAdapter()
    val rcvRelateInformationAdapter = ListDialogRecyclerAdapter()
    /**
     * Entries here must be vwActivityModel, and in rcvLinkDealAdapter DealModel, because the add
     * methods and caseModelCreateCase cast them unchecked. A tap on an entry removes it.
     */
    val rcvLinkActivityAdapter = CaseRelationAdapter()
    val rcvLinkDealAdapter = CaseRelationAdapter()

    // clicked event
    var onDateClicked = SingleLiveEvent<Void>()
    /**
     * One-shot signals without payload, each fired by the matching click handler below.
     */
    var onDueDateClicked = SingleLiveEvent<Void>()
    var onCustomerClicked = SingleLiveEvent<Void>()
    var onAddActivityClicked = SingleLiveEvent<Void>()
    var onAddDealClicked = SingleLiveEvent<Void>()

    // message event
    var onValidateError = SingleLiveEvent<ArrayList<String>>()

    /**
     * Tracks the initial load: set true when the category request starts, and set false once the
     * case fetch ends, or right after the type request when caseId is zero.
     */
    var onLoadingData = SingleLiveEvent<Boolean>()
    /**
     * Set true before a create or edit request; it is set back to false only on a successful
     * response.
     */
    var onLoadingCreateData = SingleLiveEvent<Boolean>()

    /**
     * Posted with the response code by the case fetch on failure, and by the create and edit
     * callbacks on every response.
     */
    var onError = SingleLiveEvent<Int>()
    var onFinish = SingleLiveEvent<Void>()
    /**
     * Posted true after a fetched case has been copied into the fields and adapters.
     */
    var onGetCaseFinish = SingleLiveEvent<Boolean>()

    // Public Variable
    var caseTypeDescription = SingleLiveEvent<String>()
    /**
     * Read by initViewModel to link a default activity and prefill the customer, so it has to be
     * set before that call.
     */
    var todoModel = MutableLiveData<TodoModel>()
    /**
     * These start false and follow the selection state of the activity and deal items in the
     * relate-information list.
     */
    var isVisibleLinkActivity: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>().default_(false)
    var isVisibleLinkDeal: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>().default_(false)
    /**
     * Toggled by onGenderChanged; when true and a user id is chosen, that user becomes the
     * assignee.
     */
    var isAssignCaseToOther: MutableLiveData<Boolean> = SingleLiveEvent<Boolean>().default_(false)

    /**
     * Rewritten by validateData on each run, one flag per checked field, so callers can read which
     * fields passed.
     */
    var isCheckValidationSubjectName = false
    var isCheckValidationCaseCategory = false
    var isCheckValidationCaseType = false

    /**
     * A loaded case posts the same Calendar to both the date and the time LiveData; only caseDate
     * and caseDueDate are read when the request is built.
     */
    var caseDate: MutableLiveData<Calendar> = MutableLiveData<Calendar>().default_(Calendar.getInstance())
    var caseTimeDate: MutableLiveData<Calendar> = MutableLiveData<Calendar>().default_(Calendar.getInstance())

    var caseDueDate: MutableLiveData<Calendar> = MutableLiveData<Calendar>().default_(Calendar.getInstance())
    var caseTimeDueDate: MutableLiveData<Calendar> = MutableLiveData<Calendar>().default_(Calendar.getInstance())
    /**
     * When false, onCustomerLinkClicked ignores taps.
     */
    var canChooseCustomer = true
    /**
     * Starts at the create state; this class only sets the default.
     */
    var stateCreate: MutableLiveData<Int> = SingleLiveEvent<Int>().default_(CreateCaseFragment.StateCreateCase.STATE_CREATE.id)
    /**
     * Fired after the user picks a category or a type in the matching adapter.
     */
    var isSelectedCaseCategory  = SingleLiveEvent<Void>()
    var isSelectedCaseType  = SingleLiveEvent<Void>()
    var fromTodoAfterCheckOut  = MutableLiveData<Boolean>()

    // Init && Event
    fun initViewModel() {
        // The repository has to be assigned first: every request below goes through repository?.
        // and is skipped while it is null.
        repository = RepositoryCase.instance
        // Starts the async chain category, then type, then the case itself, so a fetched case is
        // only copied into the adapters after both lists have been handled.
        getCaseCategory()
        // Relate information is built locally and synchronously, which lets initDefaultActivity
        // below find the activity item right away.
        setDataRelateInformation()
        adapterCallBackHandler()
        initDefaultActivity()
    }

    fun inClickedAddActivity(v: View?) {
        onAddActivityClicked.call()
    }

    fun onClickedAddDeal(v: View?) {
        onAddDealClicked.call()
    }

    fun onClickedCaseDatePicker(v: View?) {
        onDateClicked.call()
    }

    fun onClickedCaseDueDatePicker(v: View?) {
        onDueDateClicked.call()
    }

    fun onCustomerLinkClicked(v: View?) {
        if (canChooseCustomer) onCustomerClicked.call()
    }

    /**
     * postValue hands the value to the main thread later, so caseSubject can briefly lag the typed
     * text.
     */
    fun onSubjectChanged(e: CharSequence?) {
        caseSubject.postValue(e.toString())
    }

    fun onNoteChanged(e: CharSequence?) {
        caseNote.postValue(e.toString())
    }

    /**
     * Only the checked state is used; it decides whether the chosen user or the current user
     * becomes the assignee.
     */
    fun onGenderChanged(buttonView: CompoundButton, isChecked: Boolean) {
        isAssignCaseToOther.postValue(isChecked)
    }

    private fun adapterCallBackHandler() {
        // Single choice: clearing every item before marking the tapped one keeps at most one
        // category selected, which caseModelCreateCase relies on when it takes the first selected
        // item.
        rcvCaseCategoryAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    rcvCaseCategoryAdapter.itemList.forEach { it.isSelected = false }
                    result.isSelected = true
                    rcvCaseCategoryAdapter.notifyDataSetChanged()
                    isSelectedCaseCategory.call()
                }
            }
        })

        // Same single-choice rule as categories; the tapped type also picks the description text
        // posted for it.
        rcvCaseTypeAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    rcvCaseTypeAdapter.itemList.forEach { it.isSelected = false }
                    result.isSelected = true
                    rcvCaseTypeAdapter.notifyDataSetChanged()

                    isSelectedCaseType.call()
                    initDescriptionCaseType(result)
                }
            }
        })

        // Multi choice: each tap flips only the tapped item, and its new state shows or hides the
        // activity or deal link section.
        rcvRelateInformationAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    result.isSelected = !result.isSelected
                    rcvRelateInformationAdapter.notifyDataSetChanged()
                    initViewRelateInformation(result)
                }
            }
        })

        // Tapping a linked activity unlinks it; removal matches by reference, so only that exact
        // object is removed, not others with the same activityId.
        rcvLinkActivityAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            @SuppressLint("NewApi")
            override fun onRecyclerClickCallback(result: Any) {
                if (result is vwActivityModel) {
                    rcvLinkActivityAdapter.itemList.removeIf { it === result }
                    rcvLinkActivityAdapter.notifyDataSetChanged()
                }
            }
        })

        // Same reference-based removal as for activities, applied to linked deals.
        rcvLinkDealAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            @SuppressLint("NewApi")
            override fun onRecyclerClickCallback(result: Any) {
                if (result is DealModel) {
                    rcvLinkDealAdapter.itemList.removeIf { it === result }
                    rcvLinkDealAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    // Private Function #
    private fun caseModelCreateCase(): FeedbackModel {

        // Case Type
        val listOfCaseTypeId = rcvCaseTypeAdapter.itemList.map { it as TagTextItem }
        // Only the first selected item is used below; validateData runs before every call here, so
        // one is selected.
        val listOfCaseTypeIdSelected = listOfCaseTypeId.filter { it.isSelected }

        // Case Category
        val listOfCaseCategoryId = rcvCaseCategoryAdapter.itemList.map { it as TagTextItem }
        val listOfCaseCategoryIdSelected = listOfCaseCategoryId.filter { it.isSelected }

        val listOfActivityIds = arrayListOf<Int>()
        // Each linked activity must carry an activityId, since it is unwrapped with !! and
        // narrowed to Int.
        rcvLinkActivityAdapter.itemList.map { it as vwActivityModel }.onEach { itemActivity ->
            listOfActivityIds.add(itemActivity.activityId!!.toInt())
        }
        val listOfDealsIds = arrayListOf<Int>()
        // A deal without an id is sent as 0.
        rcvLinkDealAdapter.itemList.map { it as DealModel }.onEach { itemDeals ->
            listOfDealsIds.add(itemDeals.dealId ?: 0)
        }
        val listOfImage = ArrayList(listOfTagImage.value ?: arrayListOf<BaseItem>())
        listOfImage.let {
            if (it.isNotEmpty()) {
                // The first entry is dropped before attachments are built. The removal is made on
                // a copy, so the list held by listOfTagImage keeps every entry.
                it.removeAt(0)
            }
        }
        val listOfAttachment = arrayListOf<AttachmentModel>()
        // Each item becomes one attachment: URL items keep their id and URL, local pictures are
        // resized and sent as Base64 data typed image/png, and local PDFs are read as Base64 with
        // their file name. Other file types still add an empty AttachmentModel.
        listOfImage.forEach {
            val item = it as TagImageItem
            val attachment = AttachmentModel()
            if (item.isUrl == true) {
                attachment.attachmentId = item.itemId
                attachment.url = item.imageFilePathOrUrl.toString()
            } else {
                when (item.fileType) {
                    TagImageItem.FileType.PICTURE -> {
                        val file = File(item.imageFilePathOrUrl)
                        val bitmap = BitmapUtil.resizeImage(file)
                        // Images that cannot be decoded are left out of the attachments
                        bitmap ?: return@forEach
                        attachment.data = BitmapUtil.bitmapToStringBase64(bitmap)
                        if (item.fileType == TagImageItem.FileType.PICTURE) {
                            attachment.extension = "image/png"
                        } else {
                            attachment.extension = "application/pdf"
                        }
                    }
                    TagImageItem.FileType.PDF -> {
                        if (item.imageFilePathOrUrl != null) {
                            attachment.data = FileUtil.fileToStringBase64ForDocumentFile(context, item.imageFilePathOrUrl!!)
                            attachment.extension = "application/pdf"
                            attachment.filename = item.fileName
                        }
                    }
                    else -> {
                    }
                }
            }
            listOfAttachment.add(attachment)
        }

        // Missing selections become -1 for typeIds, feedbackTypeId and categoryId. Dates come only
        // from caseDate and caseDueDate, as java.util.Date values.
        return FeedbackModel().apply {
            this.subject = caseSubject.value
            customerId = customerModel.value?.customerId?.toInt()
            customerName = customerModel.value?.customerName
            typeIds = if (listOfCaseTypeIdSelected.isNotEmpty()) listOfCaseTypeIdSelected[0].typeIds
            else -1
            feedbackTypeId = if (listOfCaseTypeIdSelected.isNotEmpty()) listOfCaseTypeIdSelected[0].id?.toInt()
            else -1
            categoryId = if (listOfCaseCategoryIdSelected.isNotEmpty()) listOfCaseCategoryIdSelected[0].id?.toInt()
            else -1
            this.dateCase = caseDate.value?.time
            this.dateDue = caseDueDate.value?.time

            // Empty link lists leave activityIds and dealIds at the model's own values instead of
            // setting empty lists.
            if (listOfActivityIds.isNotEmpty()) {
                this.activityIds = listOfActivityIds
            }
            if (listOfDealsIds.isNotEmpty()) {
                this.dealIds = listOfDealsIds
            }
            if (!caseNote.value.isNullOrBlank()) this.note = caseNote.value
            this.attachments = listOfAttachment
            if (!caseNote.value.isNullOrBlank()) this.note = caseNote.value
            // For example, with the switch on and ids [u1, u2], u1 is assigned; with the switch
            // off or no ids chosen, the current user's id from AppStorage is used.
            this.assignedToUserId = when {
                !listOfAssignedUserId.value.isNullOrEmpty() && isAssignCaseToOther.value == true -> {
                    listOfAssignedUserId.value?.get(0) ?: ""
                }
                else -> {
                    AppStorage.userInfo.userId
                }
            }
        }
    }

    private fun getCaseCategory() {
        // Loading starts here and ends in getCaseService.
        onLoadingData.postValue(true)
        repository?.apply {
            // getCaseType runs whether or not categories loaded, so a failed category request
            // leaves the category list unchanged but still lets the chain reach the case fetch.
            getCaseCategory { responseEntity, success ->
                if (success) {
                    setDataCaseCategory(responseEntity ?: arrayListOf())
                }
                getCaseType()
            }
        }
    }

    private fun getCaseService() {
        // A null caseId makes this test false and goes to the fetch, which then asks for id 0.
        if (caseId.value?.toInt() == 0) {
            onLoadingData.postValue(false)
        } else {
            repository?.apply {
                getCase(caseId.value ?: 0) { success, code, it ->
                    if (success) {
                        onLoadingData.postValue(false)
                        // The raw model is kept before its fields are spread into the form.
                        feedbackModel.value = it
                        initDataCase(it)
                        onGetCaseFinish.postValue(true)
                    } else {
                        onLoadingData.postValue(false)
                        onError.postValue(code)
                    }
                }
            }
        }
    }

    private fun getCaseType() {
        repository?.apply {
            // As with categories, the case fetch follows whatever the type result was.
            getCaseType { responseEntity, success ->
                if (success) {
                    setDataCaseType(responseEntity ?: arrayListOf())
                }
                getCaseService()
            }
        }
    }

    /**
     * Copies a fetched case into the form. It has to run after the category and type adapters are
     * filled, because selections are made by matching item ids against them.
     */
    private fun initDataCase(it: FeedbackModel?) {
        if (it?.subject != null) caseSubjectField.set(it.subject)

        if (it?.customerName != null) {
            customerModel.value = CustomerModel().apply {
                customerId = it.customerId?.toLong()
                customerName = it.customerName ?: ""
            }
            caseCustomerField.set(it.customerName)
        }
        if (it?.note != null) caseNoteField.set(it.note ?: "")
        // Each date is posted to both the date and the time LiveData.
        if (it?.dateCase != null) caseDate.postValue(it.dateCase?.toCalendar())
        if (it?.dateCase != null) caseTimeDate.postValue(it.dateCase?.toCalendar())
        if (it?.dateDue != null) caseDueDate.postValue(it.dateDue?.toCalendar())
        if (it?.dateDue != null) caseTimeDueDate.postValue(it.dateDue?.toCalendar())

        // Set Case Category //
        val typeId = when (it?.feedbackCategoryDetails.isNullOrEmpty()) {
            // No category details gives 0, which selects an item only if one has id "0"; otherwise
            // the first detail's category id is matched as a string.
            true -> 0
            false -> it?.feedbackCategoryDetails?.get(0)?.feedbackCategoryId
        }
        val listOfCaseCategoryId = rcvCaseCategoryAdapter.itemList.map { it as TagTextItem }
        val listOfCaseCategorySelected = listOfCaseCategoryId.filter { it.id == typeId.toString() }
        if (listOfCaseCategorySelected.isNotEmpty()) {
            listOfCaseCategorySelected[0].isSelected = true
            rcvCaseCategoryAdapter.notifyDataSetChanged()
        }

        // Set Case Type //
        val caseTypeId = it?.feedbackTypeId
        val listOfCaseTypeId = rcvCaseTypeAdapter.itemList.map { it as TagTextItem }
        // A null feedbackTypeId becomes the string "null", which matches no item, so no type is
        // selected.
        val listOfCaseTypeIdSelected = listOfCaseTypeId.filter { it.id == caseTypeId.toString() }
        if (listOfCaseTypeIdSelected.isNotEmpty()) {
            listOfCaseTypeIdSelected[0].isSelected = true
            rcvCaseTypeAdapter.notifyDataSetChanged()
        }

        // Set Activity //
        it?.relatedActivities?.let { activity ->
            if (activity.isNotEmpty()) {
                // Linked activities first switch on the activity link option so its section
                // becomes visible, then each entry is converted to a vwActivityModel.
                val listOfRelateInformation = rcvRelateInformationAdapter.itemList.map { item -> item as TagTextItem }
                val listOfRelateInformationSelected = listOfRelateInformation.filter { itemFilter -> itemFilter.id == AppEnumerator.CaseRelateInformation.LINK_WITH_ACTIVITY.id.toString() }

                if (listOfRelateInformationSelected.isNotEmpty()) {
                    listOfRelateInformationSelected[0].isSelected = true
                    initViewRelateInformation(listOfRelateInformationSelected[0])
                    rcvRelateInformationAdapter.notifyDataSetChanged()

                    activity.onEach { activityType ->
                        val todoItem = activityType as TodoModel
                        val activityData = vwActivityModel().apply {
                            this.activityId = todoItem.activityId
                            this.subject = todoItem.subject
                            this.notes = todoItem.note
                            this.dateCreated = todoItem.dateStart
                            this.dateAppointmentEnd = todoItem.dateEnd
                            this.dateAppointmentStart = todoItem.dateStart
                            // customerName is only set when either source exists; it falls back to
                            // "-" when both name fields are null.
                            if (todoItem.customerName != null || todoItem.customerModel != null) {
                                this.customerName = todoItem.customerName
                                        ?: todoItem.customerModel?.customerName ?: "-"
                            }
                        }
                        if (todoModel.value?.activityId == todoItem.activityId) {
                            activityData.isHide = true
                        }
                        addDataLinkActivity(activityData)
                    }
                }
            }
        }

        // Set Deal //
        it?.relatedDeals?.let { activity ->
            if (activity.isNotEmpty()) {
                // Deals follow the same steps as activities: select the deal option, show its
                // section, then add each deal, with repeated dealIds skipped.
                val listOfRelateInformation = rcvRelateInformationAdapter.itemList.map { it as TagTextItem }
                val listOfRelateInformationSelected = listOfRelateInformation.filter { it.id == AppEnumerator.CaseRelateInformation.LINK_WITH_DEAL.id.toString() }

                if (listOfRelateInformationSelected.isNotEmpty()) {
                    listOfRelateInformationSelected[0].isSelected = true
                    initViewRelateInformation(listOfRelateInformationSelected[0])
                    rcvRelateInformationAdapter.notifyDataSetChanged()

                    val userLength = it.relatedDeals?.size ?: 0
                    for (dealType in 0 until userLength) {
                        addDataLinkDeal(it.relatedDeals?.get(dealType))
                    }
                }
            }
        }

        attachmentModel.postValue(it?.attachments)

        if (it?.assignTo != null) {
            arrayListOf<UserInfoModel>().apply {
                add(it.assignTo!!)
                assignmentModel.postValue(this)
            }
        } else {
            assignmentModel.postValue(null)
        }
    }

    private fun initDefaultActivity() {
        if (todoModel.value?.activityId != null) {
            val listOfRelateInformation = rcvRelateInformationAdapter.itemList.map { it as TagTextItem }
            val listOfRelateInformationSelected = listOfRelateInformation.filter { it.id == AppEnumerator.CaseRelateInformation.LINK_WITH_ACTIVITY.id.toString() }
            if (listOfRelateInformationSelected.isNotEmpty()) {
                listOfRelateInformationSelected[0].isSelected = true
                rcvRelateInformationAdapter.notifyDataSetChanged()
            }

            // A fresh tag marked selected drives the section visibility, so the section shows even
            // when no list item matched.
            val tag = TagTextItem().apply {
                this.id = AppEnumerator.CaseRelateInformation.LINK_WITH_ACTIVITY.id.toString()
                this.isSelected = true
            }
            initViewRelateInformation(tag)

            val activityData = vwActivityModel().apply {
                this.activityId = todoModel.value?.activityId ?: 0
                this.dateAppointmentStart = todoModel.value?.dateCreated ?: Calendar.getInstance().time
                this.customerName = todoModel.value?.customerName
                        ?: todoModel.value?.customerModel?.customerName ?: "-"
                this.subject = todoModel.value?.subject ?: "-"
                this.isHide = true
            }
            addDataLinkActivity(activityData)

            if (todoModel.value?.customerModel != null || todoModel.value?.customerName != null) {
                customerModel.value = CustomerModel().apply {
                    customerId = todoModel.value?.customerModel?.customerId
                            ?: todoModel.value?.customerId?.toLong()
                    customerName = todoModel.value?.customerModel?.customerName
                            ?: todoModel.value?.customerName ?: ""
                }
            }

            // The shown name uses only the flat customerName, so it can be empty while
            // customerModel holds the nested name.
            caseCustomerField.set(todoModel.value?.customerName ?: "")
        }
    }

    private fun initDescriptionCaseType(result: TagTextItem) {
        // A non-numeric id throws NumberFormatException here; an id matching neither case type
        // leaves the previous description in place.
        val typeId = result.id?.toInt()
        when (typeId) {
            RepositoryCase.CaseTypeId.REQUEST_FOR_ACTION.id -> {
                caseTypeDescription.postValue("ต้องมีการดำเนินการ - การเปิดเคสใหม่ที่ต้องการความช่วยเหลือ หรือต้องการการตอบกลับจากทีมงาน เพื่อช่วยดูแลจนสามารถปิดเคสได้")
            }
            RepositoryCase.CaseTypeId.FOR_YOUR_INFORMATION.id -> {
                caseTypeDescription.postValue("แจ้งเพื่อทราบ - เปิดเคสใหม่เพื่อเป็นการแจ้งเพื่อทราบ แต่ไม่จำเป็นต้องดำเนินการใดๆ หลังจากนี้ (แจ้งเพื่อทราบเท่านั้น)")
            }
        }
    }

    private fun initViewRelateInformation(result: TagTextItem) {
        // Only the activity and deal ids have a section; any other relate-information id changes
        // nothing.
        when (result.id?.toInt()) {
            AppEnumerator.CaseRelateInformation.LINK_WITH_ACTIVITY.id -> {
                isVisibleLinkActivity.postValue(result.isSelected)
            }
            AppEnumerator.CaseRelateInformation.LINK_WITH_DEAL.id -> {
                isVisibleLinkDeal.postValue(result.isSelected)
            }
        }
    }

    /**
     * Replaces the whole category list, so any earlier selection is dropped.
     */
    private fun setDataCaseCategory(listOfModel: ArrayList<FeedbackCategoryModel>) {
        val listOfTypeItem = arrayListOf<BaseItem>()
        listOfModel.onEach { itCompany ->
            val invoiceItem = ItemConverter.createCaseCategory(itCompany)
            listOfTypeItem.add(invoiceItem)
        }
        rcvCaseCategoryAdapter.apply {
            itemList = listOfTypeItem
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces the whole type list, so any earlier selection is dropped.
     */
    private fun setDataCaseType(listOfType: ArrayList<FeedbackTypeModel>) {
        val listOfTypeItem = arrayListOf<BaseItem>()
        listOfType.onEach { itCompany ->
            val invoiceItem = ItemConverter.createCaseCaseCategory(itCompany)
            listOfTypeItem.add(invoiceItem)
        }
        rcvCaseTypeAdapter.apply {
            itemList = listOfTypeItem
            notifyDataSetChanged()
        }
    }

    /**
     * One item is created per CaseRelateInformation value, in enum order.
     */
    private fun setDataRelateInformation() {
        val listOfRelateInformation = arrayListOf<BaseItem>()
        AppEnumerator.CaseRelateInformation.values().onEach { itCompany ->
            ItemConverter.createCaseRelateInformation(itCompany).apply { listOfRelateInformation.add(this) }
        }
        rcvRelateInformationAdapter.apply {
            itemList = listOfRelateInformation
            notifyDataSetChanged()
        }
    }

    /**
     * Returns every message plus a flag that is true only when the list is empty. For example, a
     * blank subject with a category but no type gives two messages and false.
     */
    private fun validateData(): Pair<ArrayList<String>, Boolean> {
        val listOfMessage = arrayListOf<String>()

        // Subject Case
        if (caseSubject.value.isNullOrBlank()) {
            listOfMessage.add("กรุณากรอกชื่อเคส")
            isCheckValidationSubjectName = false
        } else {
            isCheckValidationSubjectName = true
        }

        // Case Category
        val caseCategoryId = rcvCaseCategoryAdapter.itemList.map { it as TagTextItem }
        if (caseCategoryId.none { it.isSelected }) {
            listOfMessage.add("กรุณาเลืิอก Category")
            isCheckValidationCaseCategory = false
        } else {
            isCheckValidationCaseCategory = true
        }

        // Case Type
        val caseTypeId = rcvCaseTypeAdapter.itemList.map { it as TagTextItem }
        if (caseTypeId.none { it.isSelected }) {
            listOfMessage.add("กรุณาเลืิอก Type")
            isCheckValidationCaseType = false
        } else {
            isCheckValidationCaseType = true
        }

        return Pair(listOfMessage, listOfMessage.isEmpty())
    }

    // Public Function #
    fun addDataLinkActivity(model: vwActivityModel?) {
        // Links an activity unless one with the same activityId is already listed; a new one is
        // tagged TYPE_CASE_LINK_ACTIVITY before it is added.
        val listOfActivity = rcvLinkActivityAdapter.itemList.map { it as vwActivityModel }
        val listOfActivityFilter = listOfActivity.filter { it.activityId == model?.activityId }
        if (listOfActivityFilter.isEmpty()) {
            rcvLinkActivityAdapter.apply {
                itemList.add(model!!.apply { itemType = ItemType.TYPE_CASE_LINK_ACTIVITY })
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Links a deal unless one with the same dealId is already listed; a new one is tagged
     * TPE_CASE_LINK_DEAL before it is added.
     */
    fun addDataLinkDeal(deal: DealModel?) {
        val listOfDeal = rcvLinkDealAdapter.itemList.map { it as DealModel }
        val listOfDealFilter = listOfDeal.filter { it.dealId == deal?.dealId }
        if (listOfDealFilter.isEmpty()) {
            rcvLinkDealAdapter.apply {
                itemList.add(deal!!.apply { itemType = ItemType.TPE_CASE_LINK_DEAL })
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Only the displayed name changes; customerModel stays as it was, so the customer id sent with
     * the case is not updated here.
     */
    fun setDataCustomerFromCallHangUp(customerModel: CustomerModel) {
        caseCustomerField.set(customerModel.customerName ?: "")
    }

    /**
     * Same as setDataCustomerFromCallHangUp: only the shown text changes.
     */
    fun setDataCustomerFromTodoAfterCheckout(customerModel: CustomerModel) {
        caseCustomerField.set(customerModel.customerName ?: "")
    }

    // Create Service
    fun createCaseService() {
        // Validation runs first; on failure the messages go to onValidateError and no request is
        // made.
        val (listOfMessage, isValidated) = validateData()
        if (isValidated) {
            onLoadingCreateData.postValue(true)
            // The body is built after the loading flag is set, from the adapters' current
            // selection.
            val caseModel = caseModelCreateCase()
            repository?.createCase(caseModel) { success, code, response ->
                if (success) {
                    // The returned case replaces feedbackModel before the screen is told to
                    // finish.
                    feedbackModel.value = response
                    onLoadingCreateData.postValue(false)
                    onFinish.call()

                    val refreshEvent = RefreshViewModelEventBus()
                    // Posts a RefreshViewModelEventBus with event code 100403 to the default
                    // EventBus; the edit path posts the same code.
                    refreshEvent.event = 100403
                    EventBus.getDefault().post(refreshEvent)
                }
                onError.postValue(code)
            }
        } else {
            onValidateError.postValue(listOfMessage)
        }
    }

    fun editCaseService() {
        val (listOfMessage, isValidated) = validateData()
        if (isValidated) {
            onLoadingCreateData.postValue(true)
            val caseModel = caseModelCreateCase()
            // Sends the same body as create, addressed by caseId; a null caseId sends 0.
            repository?.editCase(caseId.value ?: 0, caseModel) { success, code, response ->
                if (success) {
                    onLoadingCreateData.postValue(false)
                    onFinish.call()

                    val refreshEvent = RefreshViewModelEventBus()
                    refreshEvent.event = 100403
                    EventBus.getDefault().post(refreshEvent)
                }
                onError.postValue(code)
            }
        } else {
            onValidateError.postValue(listOfMessage)
        }
    }

    // Relate information
    fun setSelectedLinkActivityFromTodoAfterCheckout() {
        // Selects the activity link option in the list, then shows its section through a separate
        // tag, so the section shows even when no list item matches.
        val listOfRelateInformation = rcvRelateInformationAdapter.itemList.map { it as TagTextItem }
        val listOfRelateInformationSelected = listOfRelateInformation.filter { it.id == AppEnumerator.CaseRelateInformation.LINK_WITH_ACTIVITY.id.toString() }
        if (listOfRelateInformationSelected.isNotEmpty()) {
            listOfRelateInformationSelected[0].isSelected = true
            rcvRelateInformationAdapter.notifyDataSetChanged()
        }

        val tag = TagTextItem().apply {
            this.id = AppEnumerator.CaseRelateInformation.LINK_WITH_ACTIVITY.id.toString()
            this.isSelected = true
        }
        initViewRelateInformation(tag)
    }

    fun setSelectedLinkDealFromTodoAfterCheckout() {
        // Deal counterpart of the method above: selects the deal option and shows the deal
        // section.
        val listOfRelateInformation = rcvRelateInformationAdapter.itemList.map { it as TagTextItem }
        val listOfRelateInformationSelected = listOfRelateInformation.filter { it.id == AppEnumerator.CaseRelateInformation.LINK_WITH_DEAL.id.toString() }
        if (listOfRelateInformationSelected.isNotEmpty()) {
            listOfRelateInformationSelected[0].isSelected = true
            rcvRelateInformationAdapter.notifyDataSetChanged()
        }

        val tag = TagTextItem().apply {
            this.id = AppEnumerator.CaseRelateInformation.LINK_WITH_DEAL.id.toString()
            this.isSelected = true
        }
        initViewRelateInformation(tag)
    }

}
