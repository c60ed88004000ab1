/*
 * Backs a screen that builds, edits or deletes a sale target: a chosen measure group, a measure,
 * assigned users and a list of dated amount rows, sent to the server through Retrofit calls. Setup
 * fills the period list from the stored interval preference and wires single-choice clicks.
 * Loading measure groups then triggers loading measures for the group held in currentMeasure. Rows
 * are appended by addItem, or filled from an existing target by getSaleTargetService, which must
 * finish before an edit can be sent. createSaleTargetClick dispatches on state to the create or
 * edit request, and results reach the view through LiveData and single events.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.adapter.reyclerview.CreateSaleTargetAdapter
import th.co.belviza.venio2.adapter.reyclerview.EmployeeListRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.CreateSaleTargetFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.EditDeleteSaleTargetModel
import th.co.belviza.venio2.model.MeasureProductModel
import th.co.belviza.venio2.model.SaleTargetsModel
import th.co.belviza.venio2.model.TargetItemModel
import th.co.belviza.venio2.model.TargetModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.util.default
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.toCalendar

class CreateSaleTargetFragmentViewModel(context: Application) : AndroidViewModel(context) {
    /**
     * Holds the pending request for the target being edited. getSaleTargetService cancels the
     * previous one before replacing it, and onCleared cancels it when the view model goes away.
     */
    var callGetEditTarget: Call<TargetModel>? = null
    /**
     * Id of the selected measure group. It starts at 0, so the first measure request uses group 0
     * until a group tag is clicked. setDataTargetMeasure also reads it to preselect the matching
     * tag.
     */
    var currentMeasure = 0

    /**
     * Period choices; setDataToRecyclerView puts at most one preselected tag here.
     */
    val rcvPeriodAdapter = ListDialogRecyclerAdapter()
    /**
     * Measure group tags. Single choice: a click clears every other selection, and the selected
     * tag's id becomes productTypeId in create and edit requests.
     */
    val rcvTargetMeasureAdapter = ListDialogRecyclerAdapter()

    /**
     * Measure tags loaded for the current group, also single choice; the selected id becomes
     * measure in a create request.
     */
    val rcvMeasureWithAdapter = ListDialogRecyclerAdapter()

    /**
     * Rows of dated target amounts. Every row is cast to InputStyleHintOverItem when read, so only
     * that item type may be added.
     */
    var createSaleTargetAdapter = CreateSaleTargetAdapter()
    var createTargetOwnerAdapter = EmployeeListRecyclerAdapter()
    var listOfTargetItem = ArrayList<TargetItemModel>()
    /**
     * Filled by getAssignTarget with just each row's start date before the assign-user event
     * fires.
     */
    var saleTargetModel = MutableLiveData<SaleTargetsModel>().default(SaleTargetsModel())
    val targetModel = MutableLiveData<TargetModel>()

    /**
     * Chooses what createSaleTargetClick sends; starts as CREATE.
     */
    var state = MutableLiveData<CreateSaleTargetFragment.Action>().default(
        CreateSaleTargetFragment.Action.CREATE
    )
    /**
     * Id of the existing target, read as Int for the load and delete requests.
     */
    val targetId = MutableLiveData<Long>()

    var currentUserInfo = MutableLiveData<UserInfoModel>()

    /**
     * Start of the first row when the row list is empty; defaults to the time the view model was
     * created.
     */
    val dateTimeStart = MutableLiveData<Date>().default(Calendar.getInstance().time)
    /**
     * Target id put into a create request; 0 by default.
     */
    var stateToCreate = MutableLiveData<Long>().default(0L)

    /**
     * Users the create request assigns the target to; their non-null userIds become
     * assignToUserId.
     */
    var listOfUserProfileImageWithNameSelected = ArrayList<UserProfileImageWithNameItem>()

    /**
     * Target loaded for edit. actionEdit matches row ids against its items and refuses to run
     * while this list or listOfEditSaleTarget is empty.
     */
    var listOfTargetitemModelOriginal = ArrayList<TargetModel>()
    /**
     * Target that actionEdit changes and then copies into objTargetModel; getSaleTargetService
     * adds the body of the same response here as in the original list.
     */
    var listOfEditSaleTarget = ArrayList<TargetModel>()
    /**
     * Request body for edits, kept as a field and overwritten on each actionEdit.
     */
    var objTargetModel = TargetModel()


    /**
     * One-shot events the view observes for dialogs, finishing and assign-user navigation.
     * onPromptDialogError carries a context label and a code: 999 for local or edit failures, 408
     * for a failed create call, otherwise the HTTP status.
     */
    val onAssignUserClick = SingleLiveEvent<Void>()
    val invalidateDialog = SingleLiveEvent<Void>()
    val onPromptDialogProgress = SingleLiveEvent<Boolean>()
    val onPromptDialogError = SingleLiveEvent<Pair<String, Int>>()
    val onFinishActivity = SingleLiveEvent<Void>()
    val onPeriadEdtEnable = SingleLiveEvent<Void>()
    val onCheckStatusSaleTarget = SingleLiveEvent<Boolean>()
    val onPromptLoadingDialog = SingleLiveEvent<Boolean>()
    val listOfUserProfileImageWithName = SingleLiveEvent<ArrayList<UserProfileImageWithNameItem>>()
    /**
     * When its value is true, actionEdit replaces all items of the edited target instead of
     * matching rows by id.
     */
    val stateClearInterval = SingleLiveEvent<Boolean>()
    val dialogError = SingleLiveEvent<Void>()

    /**
     * Scratch flag for the row loop in actionEdit: reset to false per row and set true once the
     * row has been matched or appended.
     */
    var edtValue: Boolean? = false

    /**
     * Period tags depend only on the stored preference and click callbacks only on the adapters,
     * so both can be set up before any data loads.
     */
    init {
        setDataToRecyclerView()
        initCallBackAdapter()
    }

    /**
     * Stops the edit-target load so its callback does not touch this view model after it is
     * cleared.
     */
    override fun onCleared() {
        callGetEditTarget?.cancel()
        super.onCleared()
    }


    /**
     * Gives the two tag lists single-choice behavior. A group click also refetches measures for
     * the new group and resets the assigned users to the current user. Tags with isClickAble
     * false, such as those shown for a loaded target, ignore clicks.
     */
    private fun initCallBackAdapter() {
        rcvTargetMeasureAdapter.onRecyclerClickCallbacks = (object :
            OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                val item = result as BaseItem
                if (item.isClickAble) {
                    // Clear every flag before marking the clicked tag, so at most one group stays
                    // selected.
                    for (i in 0 until rcvTargetMeasureAdapter.itemList.size) {
                        rcvTargetMeasureAdapter.itemList[i].isSelected = false
                    }
                    // The tag's itemId carries the group's id; a null id falls back to 0.
                    currentMeasure = item.itemId?.toInt() ?: 0
                    item.isSelected = true
                    rcvTargetMeasureAdapter.notifyDataSetChanged()
                    // Must follow the currentMeasure update, since the request reads that field.
                    getMeasureByProductId()
                    setCurrentAssignUser()
                }
            }
        })

        // Single choice like the group list, but a measure click sends no request.
        rcvMeasureWithAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                val item = result as BaseItem
                if (item.isClickAble) {
                    for (i in 0 until rcvMeasureWithAdapter.itemList.size) {
                        rcvMeasureWithAdapter.itemList[i].isSelected = false
                    }
                    item.isSelected = true
                    rcvMeasureWithAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Resets assignment to the current user only. The adapter shows one selected item, and a
     * second item with the same fields goes into the selection list that actionCreate sends. Both
     * hold null fields when currentUserInfo has no value.
     */
    fun setCurrentAssignUser() {
        createTargetOwnerAdapter.itemList.clear()
        listOfUserProfileImageWithNameSelected.clear()

        createTargetOwnerAdapter.itemList.add(UserProfileImageWithNameItem().apply {
            firstName = currentUserInfo.value?.firstname
            lastName = currentUserInfo.value?.lastname
            pictureUrl = currentUserInfo.value?.pictureUrl
            userId = currentUserInfo.value?.userId
            isSelected = true

        })
        listOfUserProfileImageWithNameSelected.add(UserProfileImageWithNameItem().apply {
            firstName = currentUserInfo.value?.firstname
            lastName = currentUserInfo.value?.lastname
            pictureUrl = currentUserInfo.value?.pictureUrl
            userId = currentUserInfo.value?.userId
            isSelected = true

        })
        createTargetOwnerAdapter.notifyDataSetChanged()
    }


    /**
     * Replaces the measure list with one clickable, unselected tag per model, using the measure id
     * text as key and the measure name as label. An empty model list leaves the list empty.
     */
    private fun setDataMeasureWith(model: ArrayList<MeasureProductModel>) {
//        determine item list
        val itemList = ArrayList<BaseItem>()

//        assign data
        model.forEach {
            itemList.add(
                ItemConverter.createTagText(
                    "${it.measureId}",
                    it.measureId,
                    it.measureName,
                    null,
                    null,
                    R.drawable.bg_tagview_select,
                    null
                ).apply {
                    itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                    allowShowLeftResource = false
                    allowShowRightResource = false
                    isSelected = false
                    isClickAble = true
                })
        }
//        notify adapter
        rcvMeasureWithAdapter.itemList = itemList
        rcvMeasureWithAdapter.notifyDataSetChanged()
    }

    /**
     * Replaces the group list with one clickable tag per model and preselects the tag whose
     * measureId equals currentMeasure. Example: with currentMeasure 3 and ids 1, 3, 7, only the
     * second tag starts selected. With currentMeasure 0, no tag is selected unless one has id 0.
     */
    private fun setDataTargetMeasure(mList: ArrayList<MeasureProductModel>) {
//        determine item list
        val itemList = ArrayList<BaseItem>()

//        assign data
        for (i in 0 until mList.size) {
            itemList.add(
                ItemConverter.createTagText(
                    "${mList[i].measureId}",
                    mList[i].measureId,
                    mList[i].measureName,
                    null,
                    null,
                    R.drawable.bg_tagview_select,
                    null
                ).apply {
                    itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                    allowShowLeftResource = false
                    allowShowRightResource = false
                    isClickAble = true
                    if (mList[i].measureId?.toInt() == currentMeasure) {
                        isSelected = true
                    }
                })
        }
        // Loads measures for currentMeasure. The reply arrives later through a callback, so the
        // group list below is set before setDataMeasureWith runs.
        getMeasureByProductId()
//        notify adapter
        rcvTargetMeasureAdapter.itemList = itemList
        rcvTargetMeasureAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the period list from the interval preference, stored as text and parsed to Int. When
     * findTargetInterval returns null, for example when the preference is missing, the list stays
     * empty.
     */
    private fun setDataToRecyclerView() {
//        determine item list
        val itemList = ArrayList<BaseItem>()

//        assign data
        val interval = AppEnumerator.findTargetInterval(
            AppStorage.userInfo.preferences?.get(
                AppEnumerator.Preference.INTERVAL_TARGET.textId
            )?.toInt()
        )
        if (interval != null) {
            itemList.add(
                ItemConverter.createTagText(
                    "${interval.id}",
                    interval.id.toLong(),
                    interval.rawValue,
                    null,
                    null,
                    R.drawable.bg_tagview_select,
                    null
                ).apply {
                    itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                    allowShowLeftResource = false
                    allowShowRightResource = false
                    // Shown already selected and given no click handler, so the period is fixed by
                    // the preference.
                    isSelected = true
                })
        }
//        notify adapter
        rcvPeriodAdapter.itemList = itemList
        rcvPeriodAdapter.notifyDataSetChanged()

    }

    /**
     * Posts true while there are zero or one rows and false from two rows up; for example, the
     * second addItem call flips it from true to false.
     */
    fun checkSizeTargetValue() {
        onCheckStatusSaleTarget.postValue(createSaleTargetAdapter.itemList.size <= 1)

    }

    /**
     * Sends the edited target. getSaleTargetService must have filled both target lists first;
     * otherwise error 999 is posted and nothing is sent. Only the first target in each list is
     * used.
     */
    private fun actionEdit() {
        if (listOfEditSaleTarget.isEmpty() || listOfTargetitemModelOriginal.isEmpty()) {
            onPromptDialogError.postValue(Pair("actionEdit", 999))
            return
        }
        onPromptDialogProgress.postValue(true)
        // This is the adapter's own list, not a copy, so the rows read here are the ones on
        // screen.
        val logListOfCreateSaleTargetClick = createSaleTargetAdapter.itemList
        // start condition check edited
        // check if edt disable
        if (stateClearInterval.value == true) {

            // Rebuilds the item list from the rows. Each item gets its amount parsed from
            // referenceString, a start and end date equal to the row's start date, isActive false
            // and empty saleTargets. Text that is not a number gives a null amount.
            listOfEditSaleTarget[0].targetItems?.clear()
            for (i in 0 until logListOfCreateSaleTargetClick.size) {
                listOfEditSaleTarget[0].targetItems?.add((TargetItemModel().apply {
                    amount =
                        (logListOfCreateSaleTargetClick[i] as InputStyleHintOverItem).referenceString?.toDoubleOrNull()
                    dateStart = (logListOfCreateSaleTargetClick[i] as InputStyleHintOverItem).dateStart
                    dateEnd = dateStart
                    isActive = false
                    saleTargets = arrayListOf()

                }))
            }
        }
        // check if edt enable
        else {

            // first loop
            for (i in 0 until logListOfCreateSaleTargetClick.size) {
                edtValue = false
                // Each adapter row is compared against every original item by id text. A match
                // updates the amount at that same index and stops the scan. A row that matches
                // nothing, also when there are no original items, is appended once after the
                // scan. Rows added through addItem carry targetId "", so they always take the
                // append path.
                for (j in 0 until (listOfTargetitemModelOriginal[0].targetItems?.size ?: 0)) {
                    // targetId does not match
                    if (!(logListOfCreateSaleTargetClick[i] as InputStyleHintOverItem).targetId.equals(
                            listOfTargetitemModelOriginal[0].targetItems?.get(j)?.targetItemId.toString()
                        )
                    ) {
                        continue
                    } else {
                        // Writes into the item at index j of the edited target, the index where
                        // the original target matched. Only the first sale target's amount
                        // changes, and a null anywhere in the chain skips the write.
                        listOfEditSaleTarget[0].targetItems?.get(j)?.saleTargets?.get(0)?.amount =
                            (logListOfCreateSaleTargetClick[i] as InputStyleHintOverItem).referenceString?.toDoubleOrNull()
                        edtValue = true
                        break
                    }
                }
                if (edtValue == false) {
                    // Creates the item list when the loaded target had none, so the append below
                    // is not skipped.
                    if (listOfEditSaleTarget[0].targetItems == null) {
                        listOfEditSaleTarget[0].targetItems = arrayListOf()
                    }
                    listOfEditSaleTarget[0].targetItems?.add(TargetItemModel().apply {
                        amount =
                            (logListOfCreateSaleTargetClick[i] as InputStyleHintOverItem).referenceString?.toDoubleOrNull()
                        dateStart =
                            (logListOfCreateSaleTargetClick[i] as InputStyleHintOverItem).dateStart
                        dateEnd = dateStart
                        isActive = false
                        saleTargets = arrayListOf()
                    })
                    edtValue = true
                }

            }
        }

        // Copies the edited target field by field into the request body; the item list is assigned
        // by reference, not copied.
        objTargetModel.companyId = listOfEditSaleTarget[0].companyId
        objTargetModel.createdByUserId = listOfEditSaleTarget[0].createdByUserId
        objTargetModel.dateCreated = listOfEditSaleTarget[0].dateCreated
        objTargetModel.interval = listOfEditSaleTarget[0].interval
        objTargetModel.isActive = listOfEditSaleTarget[0].isActive
        objTargetModel.measure = listOfEditSaleTarget[0].measure
        objTargetModel.name = listOfEditSaleTarget[0].name
        objTargetModel.targetFor = listOfEditSaleTarget[0].targetFor
        objTargetModel.targetId = listOfEditSaleTarget[0].targetId
        objTargetModel.targetItems = listOfEditSaleTarget[0].targetItems
        objTargetModel.targetPeriod = listOfEditSaleTarget[0].targetPeriod
        objTargetModel.userInfo = listOfEditSaleTarget[0].userInfo
        // Assigns the target to its owner from the loaded user info, or to an empty id when that
        // is missing.
        objTargetModel.assignToUserId = arrayListOf(listOfEditSaleTarget[0].userInfo?.userId ?: "")
        // set target measument id เพื่อซาว
        objTargetModel.productTypeId =
            rcvTargetMeasureAdapter.itemList.map { it as TagTextItem }.filter { it.isSelected }
                .run { if (isNotEmpty()) this[0].id?.toInt() else null }
        // productTypeId above is the first selected group tag's id, or null when none is selected.
        // A transport failure posts code 999 because there is no HTTP status; a reply outside 2xx
        // posts its status code, and success finishes the screen.
        APIClient.getClient(true).create(APIInterface::class.java).editSaleTarget(this.objTargetModel)
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    onPromptDialogError.postValue(Pair("actionEdit onFailure", 999))
                    this@CreateSaleTargetFragmentViewModel.onPromptDialogProgress.postValue(false)
                }

                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>
                ) {
                    this@CreateSaleTargetFragmentViewModel.onPromptDialogProgress.postValue(false)
                    if (response.isSuccessful) {
                        onFinishActivity.call()
                    } else {
                        onPromptDialogError.postValue(Pair("actionEdit", response.code()))
                    }
                }
            })
    }


    /**
     * Builds a new target from the current screen state and posts it. interval comes from the
     * stored preference, falling back to the month interval id; targetId comes from stateToCreate.
     */
    fun actionCreate(targetIds: Int? = 0) {
        onPromptDialogProgress.postValue(true)
        val model = TargetModel().apply {
            interval =
                AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.INTERVAL_TARGET.textId)
                    ?.toInt()
                    ?: AppEnumerator.Interval.MONTH.id
            // First selected group tag's id, or null when no tag is selected.
            productTypeId =
                rcvTargetMeasureAdapter.itemList.map { it as TagTextItem }.filter { it.isSelected }
                    .run { if (isNotEmpty()) this[0].id?.toInt() else null }
            // measure follows the same rule, except that a selected tag with a null id gives 0
            // instead of null.
            measure = rcvMeasureWithAdapter.itemList.map { it as TagTextItem }
                .filter { it.isSelected }.run { if (isNotEmpty()) this[0].id?.toInt() ?: 0 else null }
            // Users without an id are dropped by mapNotNull.
            assignToUserId = ArrayList(listOfUserProfileImageWithNameSelected.mapNotNull { it.userId })
            this.targetId = stateToCreate.value?.toInt()
            // Each row becomes an item with its start date and parsed amount; end date and sale
            // targets are not set here.
            targetItems = ArrayList(
                createSaleTargetAdapter.itemList.map { it as InputStyleHintOverItem }.map {
                    TargetItemModel().apply {
                        dateStart = it.dateStart
                        amount = it.referenceString?.toDoubleOrNull()
                    }
                })
        }
        APIClient.getClient(true).create(APIInterface::class.java)
            .addTarget(model).enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    // A transport failure has no HTTP status, so 408 is posted as the code.
                    onPromptDialogError.postValue(Pair("actionCreate onFailure", 408))
                    this@CreateSaleTargetFragmentViewModel.onPromptDialogProgress.postValue(false)
                }

                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>
                ) {
                    this@CreateSaleTargetFragmentViewModel.onPromptDialogProgress.postValue(false)
                    if (response.isSuccessful) {
                        onFinishActivity.call()
                    } else {
                        onPromptDialogError.postValue(Pair("actionCreate", response.code()))
                    }
                }
            })
    }

    /**
     * Click handler for adding a target row; it appends one row with default arguments.
     */
    val onAddTargetInputClick = object : View.OnClickListener {
        override fun onClick(v: View?) {
            createSaleTargetAdapter.itemList.size
            addItem()

        }
    }

    /**
     * Appends one row whose start date is one interval past the last row's, using the interval
     * preference. With a monthly interval, the 15th of month 1 becomes the 15th of month 2; with a
     * quarterly interval it becomes the 15th of month 4. Calendar.add clamps the day, so the 31st
     * plus one month lands on that month's last day.
     */
    fun addItem(date: Date? = null, amount: Double? = null) {
        // A preference matching none of the three ids adds nothing, but the size check and notify
        // calls below still run.
        when (AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.INTERVAL_TARGET.textId)?.toInt()) {
            AppEnumerator.Interval.MONTH.id -> {
                createSaleTargetAdapter.itemList.add(
                    ItemConverter.createInputStyleHintOver(
                        InputStyleHintOverItem.Type.DATE_TIME,
                        "0"
                    ).apply {
                        // The first row starts at dateTimeStart. If the last row has no start
                        // date, the new row gets none either.
                        dateStart = if (createSaleTargetAdapter.itemList.any()) {
                            (createSaleTargetAdapter.itemList.last() as InputStyleHintOverItem).dateStart?.run {
                                toCalendar()?.apply { add(Calendar.MONTH, 1) }?.time
                            }
                        } else dateTimeStart.value!!
                        // An empty targetId marks the row as new, so actionEdit appends it rather
                        // than matching it.
                        targetId = ""
                        inputText = "0"
                    })
            }
            AppEnumerator.Interval.QUARTER.id -> {
                // Same as the month branch, stepping three months.
                createSaleTargetAdapter.itemList.add(createSaleTargetAdapter.itemList.run {
                    ItemConverter.createInputStyleHintOver(
                        InputStyleHintOverItem.Type.DATE_TIME,
                        "0"
                    ).apply {
                        dateStart = if (createSaleTargetAdapter.itemList.any()) {
                            (createSaleTargetAdapter.itemList.last() as InputStyleHintOverItem).dateStart?.run {
                                toCalendar()?.apply { add(Calendar.MONTH, 3) }?.time
                            }
                        } else dateTimeStart.value!!
                        inputText = "0"
                        targetId = ""
                    }
                })
            }
            AppEnumerator.Interval.YEAR.id -> {
                // Yearly step: same day and month, one year later.
                createSaleTargetAdapter.itemList.add(createSaleTargetAdapter.itemList.run {
                    ItemConverter.createInputStyleHintOver(
                        InputStyleHintOverItem.Type.DATE_TIME,
                        "0"
                    ).apply {
                        dateStart = if (createSaleTargetAdapter.itemList.any()) {
                            (createSaleTargetAdapter.itemList.last() as InputStyleHintOverItem).dateStart?.run {
                                toCalendar()?.apply { add(Calendar.YEAR, 1) }?.time
                            }
                        } else dateTimeStart.value!!
                        targetId = ""
                        inputText = "0"
                    }
                })
            }
        }
        // Runs after the add so the size check sees the new row.
        checkSizeTargetValue()
        createSaleTargetAdapter.notifyItemInserted(createSaleTargetAdapter.itemList.lastIndex)
        createSaleTargetAdapter.notifyDataSetChanged()
    }

    /**
     * Sends according to state; a null state does nothing. REMOVE also builds a create request,
     * with targetId from stateToCreate.
     */
    fun createSaleTargetClick() {
        when (state.value ?: return) {
            CreateSaleTargetFragment.Action.CREATE -> actionCreate(stateToCreate.value?.toInt())
            CreateSaleTargetFragment.Action.EDIT -> actionEdit()
            CreateSaleTargetFragment.Action.REMOVE -> actionCreate()
        }
    }

    /**
     * Before opening the assign-user flow, records each row's start date in saleTargetModel so the
     * next step sees the periods; amounts are not copied.
     */
    val getAssignTarget = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // collect the start date of each adapter item into the sale target model
            saleTargetModel.value = SaleTargetsModel().apply {
                targetItems = arrayListOf()
                createSaleTargetAdapter.itemList.forEach {
                    targetItems?.add(TargetItemModel().apply {
                        dateStart = (it as InputStyleHintOverItem).dateStart
                    })
                }
            }
            onAssignUserClick.call()
        }
    }


    /**
     * Deletes the target named by targetId for the current user. A transport failure only hides
     * the progress, a reply outside 2xx posts its status code, and success finishes the screen.
     */
    fun deleteAllSaleTarget() {
        onPromptDialogProgress.postValue(true)

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val model = EditDeleteSaleTargetModel().apply {
            targetId = this@CreateSaleTargetFragmentViewModel.targetId.value?.toInt()
            userId = currentUserInfo.value?.userId
        }
        apii.deleteAllSaleTarget(model).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                onPromptDialogProgress.postValue(false)
            }

            override fun onResponse(
                call: Call<Void>,
                response: Response<Void>
            ) {
                onPromptDialogProgress.postValue(false)
                if (response.isSuccessful) {
                    onFinishActivity.call()
                } else {
                    onPromptDialogError.postValue(Pair("deleteAllSaleTarget", response.code()))
                }
            }
        })
    }


    /**
     * Loads the measure groups for the current user and hands them to setDataTargetMeasure, which
     * also triggers the measure request. A transport failure shows nothing.
     */
    fun getMeasureByEmployee() {
        callLog("userId : " + currentUserInfo.value?.userId)
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getMeasureByEmployee(currentUserInfo.value?.userId).enqueue(object :
            Callback<ArrayList<MeasureProductModel>> {
            override fun onFailure(
                call: Call<ArrayList<MeasureProductModel>>?,
                t: Throwable?
            ) {
                call?.cancel()
            }

            override fun onResponse(
                call: Call<ArrayList<MeasureProductModel>>?,
                response: Response<ArrayList<MeasureProductModel>>?
            ) {
                // A successful reply with no body changes nothing.
                if (response?.isSuccessful!!) {
                    if (response.body() != null) {
                        setDataTargetMeasure(response.body() ?: arrayListOf())
                    }
                } else {
                    onPromptDialogError.postValue(Pair("getMeasureByEmployee", response.code()))
                }
            }
        })
    }

    /**
     * Loads measures for the group in currentMeasure and replaces the measure list, showing
     * progress while the request runs. It is called from group clicks and from
     * setDataTargetMeasure, and each reply replaces the list.
     */
    fun getMeasureByProductId() {
        onPromptDialogProgress.postValue(true)
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getMeasureByGroupId(currentMeasure).enqueue(object :
            Callback<ArrayList<MeasureProductModel>> {
            override fun onFailure(
                call: Call<ArrayList<MeasureProductModel>>?,
                t: Throwable?
            ) {
                onPromptDialogProgress.postValue(false)
                call?.cancel()
            }

            override fun onResponse(
                call: Call<ArrayList<MeasureProductModel>>?,
                response: Response<ArrayList<MeasureProductModel>>?
            ) {
                onPromptDialogProgress.postValue(false)
                if (response?.isSuccessful!!) {
                    if (response.body() != null) {
                        setDataMeasureWith(response.body() ?: arrayListOf())
                    }
                } else {
                    onPromptDialogError.postValue(Pair("getMeasureByProductId", response.code()))
                }
            }
        })
    }

    /**
     * Loads an existing target for editing. The reply fills the row list, stores the target in
     * both edit lists, adds the owner to the selected users and adds one fixed, selected,
     * non-clickable tag each to the group and measure lists.
     */
    fun getSaleTargetService() {
        onPromptLoadingDialog.postValue(true)
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val model = EditDeleteSaleTargetModel().apply {
            targetId = this@CreateSaleTargetFragmentViewModel.targetId.value?.toInt()
            userId = currentUserInfo.value?.userId
        }
        // Cancels any earlier load so only the newest reply is handled, and keeps the new call for
        // onCleared.
        callGetEditTarget?.cancel()
        callGetEditTarget = apii.getEditSaleTargets(model)
        callGetEditTarget?.enqueue(object : Callback<TargetModel> {
            override fun onFailure(call: Call<TargetModel>, t: Throwable) {
                onPromptLoadingDialog.postValue(false)
                onPromptDialogProgress.postValue(false)
                call.cancel()
            }

            override fun onResponse(
                call: Call<TargetModel>,
                response: Response<TargetModel>
            ) {
                onPromptLoadingDialog.postValue(false)
                if (response.isSuccessful) {
                    // Set directly rather than posted, because Retrofit delivers callbacks on the
                    // Android main thread.
                    targetModel.value = response.body()
                    listOfTargetitemModelOriginal.add(response.body()!!)
                    listOfEditSaleTarget.add(response.body()!!)
                    // Each item becomes a row keyed by its item id as text: id 42 gives targetId
                    // "42", and amount 1500.0 gives the text "1500.0". actionEdit later matches
                    // rows by this text. The first item's start date becomes dateTimeStart, the
                    // start addItem uses when the row list is empty.
                    targetModel.value?.targetItems?.forEachIndexed { i, it ->
                        if (i == 0) dateTimeStart.postValue(it.dateStart)
                        createSaleTargetAdapter.itemList.add(createSaleTargetAdapter.itemList.run {
                            ItemConverter.createInputStyleHintOver(
                                InputStyleHintOverItem.Type.DATE_TIME,
                                it.amount.toString()
                            ).apply {
                                dateStart = it.dateStart
                                referenceString = it.amount.toString()
                                targetId = it.targetItemId.toString()
                            }
                        })

                        createSaleTargetAdapter.notifyItemChanged(createSaleTargetAdapter.itemList.lastIndex)
                        checkSizeTargetValue()
                        createSaleTargetAdapter.notifyDataSetChanged()
                    }
                    // Only the owner's names and picture are copied; userId is left unset.
                    listOfUserProfileImageWithNameSelected.add(UserProfileImageWithNameItem().apply {
                        firstName = targetModel.value?.userInfo?.firstname
                        lastName = targetModel.value?.userInfo?.lastname
                        pictureUrl = targetModel.value?.userInfo?.pictureUrl
                    })

                    listOfUserProfileImageWithName.postValue(listOfUserProfileImageWithNameSelected)
                    // Added to whatever the lists already hold rather than replacing it.
                    // isClickAble false makes the click callbacks ignore these tags.
                    rcvTargetMeasureAdapter.itemList.add(
                        ItemConverter.createTagText(
                            "${targetModel.value?.productTypeId}",
                            targetModel.value?.productTypeId?.toLong(),
                            targetModel.value?.productTypeName,
                            null,
                            null,
                            R.drawable.bg_tagview_select,
                            null
                        ).apply {
                            itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                            allowShowLeftResource = false
                            allowShowRightResource = false
                            isSelected = true
                            isClickAble = false
                        })
                    rcvTargetMeasureAdapter.notifyDataSetChanged()
                    rcvMeasureWithAdapter.itemList.add(
                        ItemConverter.createTagText(
                            "${targetModel.value?.measure}",
                            targetModel.value?.measure?.toLong(),
                            targetModel.value?.measureName,
                            null,
                            null,
                            R.drawable.bg_tagview_select,
                            null
                        ).apply {
                            itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                            allowShowLeftResource = false
                            allowShowRightResource = false
                            isSelected = true
                            isClickAble = false
                        })
                    rcvMeasureWithAdapter.notifyDataSetChanged()
                }
                // Runs for success and for an unsuccessful reply alike; an unsuccessful reply
                // posts no error.
                onPromptDialogProgress.postValue(false)
            }
        })
    }

}
