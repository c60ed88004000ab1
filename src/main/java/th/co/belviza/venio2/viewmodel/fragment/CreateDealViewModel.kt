/*
 * Backs a create-or-edit deal form. It loads reference data (boards, per-board labels and stages,
 * interest topics, units, customer), turns it into chip items for ListDialogRecyclerAdapter
 * instances, and keeps the selection state on those items. For an existing deal,
 * getDealInterestsService fetches the interests first and then the deal, and setDealDetailField
 * copies that deal into the fields and marks the matching chips. Submitting runs
 * createDealService, which validates the form, encodes attached images and PDFs on an IO thread,
 * snapshots the form in dealValidateModel and sends the result to the create or edit endpoint
 * depending on dealId. Results reach the view through LiveData, ObservableField and
 * SingleLiveEvent fields.
 */
package th.co.belviza.venio2.viewmodel.fragment

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.DealsLabelsModel
import th.co.belviza.venio2.adapter.model.LabelsModel
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.CaseRelationAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.DealBoardModel
import th.co.belviza.venio2.model.DealInterestModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.DealStageVenioModel
import th.co.belviza.venio2.model.MeasureUnitModel
import th.co.belviza.venio2.model.MyActivityModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.TopicInterestModel
import th.co.belviza.venio2.model.UnitModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.model.vwUserInfoModel
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.FileUtil
import th.co.belviza.venio2.util.default
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toDateString
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.SingleLiveEvent
import th.co.belviza.venio2.viewmodel.repositories.RepositoryDeal

class CreateDealViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * Posted by getBoard: true means the board chooser should be locked. Without an explicit flag
     * from the caller, it becomes true when one board or none came back.
     */
    var isDisableBoard : SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Board id copied from a loaded deal in setDealDetailField. listDataBoardBuilder uses it to
     * preselect that board when getBoard is called without a boardId.
     */
    var boardIdSelected:Long? = null
    /**
     * Collects the RxJava subscriptions created in createDealService so onCleared can dispose
     * them.
     */
    var listOfDisposable = MutableLiveData<ArrayList<Disposable>>().apply { value = arrayListOf() }

    // enumerable
    enum class stateNextStep(open var id: Long) {
        /**
         * The ids equal the indexes of the two chips built in listDataBuilderNextStep (0
         * follow-up, 1 update stage). The next-step click handler relies on this to map a chip to
         * a mode.
         */
        FOLLOW_UP(0), UPDATE_STATE(1)
    }

    //context
    var mContext: Context = context

    //list item
    var listOfDealInterestItems = MutableLiveData<ArrayList<BaseItem>>()
    /**
     * Board chips posted by getBoard and reposted by the board click handler after each selection
     * change.
     */
    var listOfBoard = MutableLiveData<ArrayList<BaseItem>>()
    /**
     * Label chips of the selected board. dealValidateModel sends the selected entries of this
     * list, not of the tags adapter.
     */
    var listOfTag = MutableLiveData<ArrayList<BaseItem>>()
    var listOfDealNextStep = MutableLiveData<ArrayList<BaseItem>>()
    /**
     * Raw interest topics as returned by the server; their chip form lives in
     * listOfDealInterestItems.
     */
    var listOfDealInterests = MutableLiveData<ArrayList<TopicInterestModel>>()
    /**
     * Assigned user ids. Validation needs at least one, and the first one must not also appear
     * among the participants.
     */
    var listOfAssignedUserId = MutableLiveData<ArrayList<String>>()
    var listOfParticipantUserId = MutableLiveData<ArrayList<String>>()
    /**
     * Stages of the currently selected board. Each getDealStage answer replaces this list and
     * rebuilds it into rcvUpdateStateAdapter chips.
     */
    var listOfUpdateStage = MutableLiveData<ArrayList<DealStageVenioModel>>()
    /**
     * Attachments of a loaded deal, forwarded to the view through onFinishedLoadTagImage.
     */
    var listOfAttachment = MutableLiveData<ArrayList<AttachmentModel>>()
    /**
     * Attachment chips held for the view. createDealService skips the first entry when it encodes
     * them.
     */
    var listOfTagImage = MutableLiveData<ArrayList<BaseItem>>()
    var listOfUnit = MutableLiveData<ArrayList<UnitModel>>()

    //recycler adapter
    lateinit var rcvDealInterestAdapter: ListDialogRecyclerAdapter
    /**
     * Each chooser adapter gets its click handler in init. The callbacks flip isSelected on the
     * adapter's own item objects, so the adapter list is where the current selection is read from.
     */
    lateinit var rcvBoardAdapter: ListDialogRecyclerAdapter
    lateinit var rcvTagsAdapter: ListDialogRecyclerAdapter
    lateinit var rcvNextStepAdapter: ListDialogRecyclerAdapter
    lateinit var rcvUpdateStateAdapter: ListDialogRecyclerAdapter

    /**
     * Customer chosen for the deal. Validation requires it, and dealValidateModel sends its
     * customerId.
     */
    var customer = MutableLiveData<CustomerModel>()
    /**
     * Set by setDealDetailField when the loaded deal has activity ids; initLinkActivity does
     * nothing while it is false.
     */
    private var hasVwActivity = false
    /**
     * Whether an update-stage next step is active; dealValidateModel sends a dealStageId when this
     * is true.
     */
    private var isUpdateState = false
    /**
     * Whether a follow-up next step is active; dealValidateModel then sends dateFollowUp and
     * followUpNotes.
     */
    private var isFollowUp = false

    /**
     * Text fields the layout binds to. setDealDetailField fills them from a loaded deal, while
     * typed values arrive through the on...Changed callbacks into the MutableLiveData copies
     * further down.
     */
    lateinit var dealNameField: ObservableField<String>
    lateinit var dealValueField: ObservableField<String>
    lateinit var dealQtyField: ObservableField<String>
    lateinit var noteField: ObservableField<String>
    /**
     * Posts a loaded deal's follow-up notes to the view; typed notes come back through
     * onNoteNextActionValueChanged.
     */
    lateinit var noteFieldNextAction: SingleLiveEvent<String>
    lateinit var nextActionDate: ObservableField<String>
    lateinit var txtDateNextAction: ObservableField<String>
    /**
     * Visibility flags for the follow-up and update-stage sections, driven by the next-step chips
     * and by setDealDetailField.
     */
    lateinit var isVisibleFollowUp: ObservableField<Boolean>
    lateinit var isVisibleUpdateState: ObservableField<Boolean>
    lateinit var isVisibleViewNextStep: ObservableField<Boolean>
    lateinit var isVisibleViewUpdateStage: ObservableField<Boolean>
    lateinit var isVisibleViewFollowup: ObservableField<Boolean>
    lateinit var isVisibleViewParticipant: SingleLiveEvent<Boolean>

    lateinit var hasCustomerSelected: ObservableField<Boolean>

    /**
     * The form dates default to the moment the ViewModel is created; dateNextAction is a Calendar
     * so the follow-up date can be sent as its time.
     */
    lateinit var dealDate: MutableLiveData<Date>
    lateinit var expectedCloseDate: MutableLiveData<Date>
    lateinit var dateNextAction: MutableLiveData<Calendar>

    /**
     * Click events that ask the view to open pickers or dialogs; SingleLiveEvent delivers each one
     * once.
     */
    val onDealDateClick = SingleLiveEvent<Date>()
    lateinit var onExpectedCloseClick: SingleLiveEvent<Date>
    lateinit var onCustomerLinkClick: SingleLiveEvent<Void>
    lateinit var onNextActionDateClick: SingleLiveEvent<Void>
    lateinit var onPromptDialogProgress: SingleLiveEvent<Boolean>
    lateinit var onPromptDialogInvalid: SingleLiveEvent<Void>
    lateinit var onPromptDialogParticipantInvalid: SingleLiveEvent<Void>
    lateinit var onErrorEvent: SingleLiveEvent<Void>
    val onFinished = SingleLiveEvent<Void>()
    val onFinishedLoadTagImage = SingleLiveEvent<ArrayList<AttachmentModel>>()
    val onFinishedLoadAssignedUser = SingleLiveEvent<ArrayList<UserInfoModel>>()
    val onFinishedLoadPaticipantUser = SingleLiveEvent<ArrayList<UserInfoModel>>()
    val onRemoveSuccess  = SingleLiveEvent<Void>()
    lateinit var onAddActivityClicked:SingleLiveEvent<Void>

    /**
     * Linked activities, stored as vwActivityModel items. dealValidateModel casts every item to
     * that type to collect activityIds.
     */
    val rcvLinkActivityAdapter = CaseRelationAdapter()
    /**
     * Relate-information chips, one per AppEnumerator.CaseRelateInformation value.
     */
    val rcvRelateInformationAdapter = ListDialogRecyclerAdapter()
    lateinit var isVisibleLinkActivity: MutableLiveData<Boolean>
    lateinit var customerModel: MutableLiveData<CustomerModel>
    lateinit var dealName: MutableLiveData<String>
    lateinit var dealValue: MutableLiveData<String>
    lateinit var dealQty: MutableLiveData<String>
    lateinit var note: MutableLiveData<String>
    lateinit var noteNextAction: MutableLiveData<String>
    lateinit var dealModel: MutableLiveData<DealModel>
    /**
     * Deal id of the form. Null, 0 and -1 all mean a new deal, and any other value means edit.
     */
    lateinit var dealId: MutableLiveData<Int>
    /**
     * Probability sent with the deal; setDealDetailField posts 50 when the loaded deal has none.
     */
    lateinit var probability: MutableLiveData<Int>
    lateinit var todoModel: MutableLiveData<TodoModel>
    /**
     * Raised by initLinkActivity once the deal's linked activities have been put in the adapter.
     */
    lateinit var setLinkActivity: SingleLiveEvent<Void>

    /**
     * Unit name and id shown and sent with the deal; getUnit or setDealDetailField sets them.
     */
    lateinit var onSetUnit: MutableLiveData<String>
    lateinit var unitId: MutableLiveData<Int>
    /**
     * Last boards returned by getBoard, kept in model form.
     */
    lateinit var listBoard: ArrayList<DealBoardModel>
    lateinit var listOfLabel: ArrayList<LabelsModel>
    /**
     * Board id sent when no board chip is selected. It stays -1 unless it is changed from outside
     * this class.
     */
    var defaultBoardEditDeal :Long? = -1L
    lateinit var onRightButtonToolbar:SingleLiveEvent<Void>
    lateinit var listOfActivity: ArrayList<vwActivityModel>
    /**
     * Label selections of a loaded deal. While non-empty, getTags marks the matching label chips
     * right after loading them.
     */
    lateinit var listLabelSelected: ArrayList<DealsLabelsModel>



    /**
     * The order inside init matters. Adapters are created before their click handlers are
     * attached, and adapterCallBackHandlerNextStep builds the two next-step chips that the
     * next-step handler and setDealDetailField index as 0 and 1.
     */
    init {
        mContext = context
        listOfDealInterestItems = MutableLiveData()
        listOfBoard = MutableLiveData()
        listOfTag = MutableLiveData()
        listOfDealNextStep = MutableLiveData()
        listOfDealInterests = MutableLiveData()
        listOfAssignedUserId = MutableLiveData()
        listOfParticipantUserId = MutableLiveData()
        listOfUpdateStage = MutableLiveData()
        listOfAttachment = MutableLiveData()
        listOfTagImage = MutableLiveData()
        listOfUnit = MutableLiveData()
        rcvDealInterestAdapter = ListDialogRecyclerAdapter()
        rcvBoardAdapter = ListDialogRecyclerAdapter()
        rcvTagsAdapter = ListDialogRecyclerAdapter()
        rcvNextStepAdapter = ListDialogRecyclerAdapter()
        rcvUpdateStateAdapter = ListDialogRecyclerAdapter()
        dealNameField = ObservableField("")
        dealValueField = ObservableField("")
        dealQtyField = ObservableField("")
        noteField = ObservableField("")
        noteFieldNextAction = SingleLiveEvent()
        nextActionDate = ObservableField(Calendar.getInstance().toDateString(AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue, AppEnumerator.DateTimeStringPattern.PATTERN_4.rawValue))
        txtDateNextAction = ObservableField(Calendar.getInstance().time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue))
        isVisibleFollowUp = ObservableField(false)
        isVisibleUpdateState = ObservableField(false)
        isVisibleViewNextStep = ObservableField(true)
        isVisibleViewUpdateStage = ObservableField(false)
        isVisibleViewFollowup = ObservableField(false)
        isVisibleViewParticipant = SingleLiveEvent()
        hasCustomerSelected = ObservableField(false)
        dealDate = MutableLiveData<Date>().apply { value = Calendar.getInstance().time }
        expectedCloseDate = MutableLiveData<Date>().apply { value = Calendar.getInstance().time }
        dateNextAction = MutableLiveData<Calendar>().default(Calendar.getInstance())
        onExpectedCloseClick = SingleLiveEvent()
        onCustomerLinkClick = SingleLiveEvent()
        onNextActionDateClick = SingleLiveEvent()
        onPromptDialogProgress = SingleLiveEvent()
        onPromptDialogInvalid = SingleLiveEvent()
        onPromptDialogParticipantInvalid = SingleLiveEvent()
        onErrorEvent = SingleLiveEvent()
        onAddActivityClicked = SingleLiveEvent()
        isVisibleLinkActivity = SingleLiveEvent<Boolean>().default(false )
        customerModel = MutableLiveData()
        dealName = MutableLiveData()
        dealValue = MutableLiveData()
        dealQty = MutableLiveData()
        note = MutableLiveData()
        noteNextAction = MutableLiveData()
        dealModel = MutableLiveData()
        dealId = MutableLiveData()
        probability = MutableLiveData()
        todoModel = MutableLiveData()
        setLinkActivity = SingleLiveEvent()
        onSetUnit = MutableLiveData()
        unitId = MutableLiveData()
        listBoard = ArrayList()
        listOfLabel = ArrayList()
        defaultBoardEditDeal = -1
        onRightButtonToolbar = SingleLiveEvent()
        adapterCallBackHandler()
        adapterCallBackHandlerNextStep()
        setDataRelateInformation()
        Calendar.getInstance().time.toCalendar().add(Calendar.DATE,10)


        initDefaultActivity()

        listOfActivity = arrayListOf()
        listLabelSelected = arrayListOf()
    }

    /**
     * Each handler reacts only to TagTextItem results, and other item types from the adapter are
     * ignored, except for the link-activity adapter, which takes vwActivityModel.
     */
    private fun adapterCallBackHandler() {
        rcvDealInterestAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    result.isSelected = !result.isSelected
                    // postValue hands the same list back so observers rebind the changed
                    // selection.
                    listOfDealInterestItems.postValue(rcvDealInterestAdapter.itemList)
                }
            }
        })
        // Board choice is single. Every chip is cleared first, so the toggle below always leaves
        // the tapped board selected, even if it already was.
        rcvBoardAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    for (i in 0 until rcvBoardAdapter.itemList.size)
                        (rcvBoardAdapter.itemList[i] as BaseItem).isSelected = false
                    result.isSelected = !result.isSelected
                    listOfBoard.postValue(rcvBoardAdapter.itemList)
                    // A board with an id triggers a reload of its labels and stages; those answers
                    // replace listOfTag and the stage chips.
                    result.itemId?.let {
                        getTags(it)
                        getDealStage(it)
                    }

                }
            }
        })
        rcvTagsAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    result.isSelected = !result.isSelected
                    listOfTag.postValue(rcvTagsAdapter.itemList)

                }
            }
        })

        // Tapping a linked activity removes it from the list; removeIf matches it by equality with
        // the tapped item.
        rcvLinkActivityAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            // removeIf is a Java 8 collection method, available on Android from API 24, and the
            // suppression covers that lint check.
            @SuppressLint("NewApi")
            override fun onRecyclerClickCallback(result: Any) {
                when{
                    result is vwActivityModel ->{
                        rcvLinkActivityAdapter.apply {
                            itemList.removeIf{ result == it }
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    /**
     * The next-step chips are built here, before the handler is attached, so the handler always
     * has the two items to count.
     */
    private fun adapterCallBackHandlerNextStep() {
        listDataBuilderNextStep()
        adapterCallBackHandlerUpdateStage()
        rcvNextStepAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    result.isSelected = !result.isSelected
                    listOfDealNextStep.postValue(rcvNextStepAdapter.itemList)
                    // The mode follows how many chips are selected after the toggle, not which
                    // chip was tapped last.
                    val selectedItems = rcvNextStepAdapter.itemList.filter { (it as BaseItem).isSelected }
                    // Example: with only the follow-up chip selected, the size is 1 and its idLong
                    // 0 matches FOLLOW_UP, which shows the follow-up views and sets isFollowUp.
                    // Selecting the stage chip as well gives size 2, which shows both sections and
                    // sets both flags.
                    when (selectedItems.size) {
                        0 -> {
                            isVisibleFollowUp.set(false)
                            isVisibleUpdateState.set(false)
                            isVisibleViewUpdateStage.set(false)
                            isVisibleViewFollowup.set(false)
                            isFollowUp = false
                            isUpdateState = false
                        }
                        1 -> {
                            // The idLong is compared with the enum ids; an id that matches neither
                            // leaves the visibility and flags as they were.
                            when ((selectedItems[0] as TagTextItem).idLong) {
                                stateNextStep.FOLLOW_UP.id -> {
                                    isVisibleFollowUp.set(true)
                                    isVisibleUpdateState.set(false)
                                    isVisibleViewUpdateStage.set(false)
                                    isVisibleViewFollowup.set(true)
                                    isFollowUp = true
                                    isUpdateState = false
                                }
                                stateNextStep.UPDATE_STATE.id -> {
                                    isVisibleFollowUp.set(false)
                                    isVisibleUpdateState.set(true)
                                    isVisibleViewUpdateStage.set(true)
                                    isVisibleViewFollowup.set(false)
                                    isFollowUp = false
                                    isUpdateState = true
                                }
                            }
                        }
                        2 -> {
                            isVisibleFollowUp.set(true)
                            isVisibleUpdateState.set(true)
                            isVisibleViewUpdateStage.set(true)
                            isVisibleViewFollowup.set(true)
                            isUpdateState = true
                            isFollowUp = true
                        }
                    }
                }
            }
        })
    }

    /**
     * The stage list is single choice. All stages are cleared and the tapped one then ends
     * selected, so a tap can never leave zero stages selected.
     */
    private fun adapterCallBackHandlerUpdateStage() {
        rcvUpdateStateAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    // single selection: clear every stage first
                    rcvUpdateStateAdapter.itemList.forEach { it.isSelected = false }
                    result.isSelected = !result.isSelected
                    rcvUpdateStateAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    private fun callService(text: String) {
        var listOfMyActivity = ArrayList<MyActivityModel>()
        val api = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
        api.getListMyActivity(text, dealModel.value?.customerId, 0, 100)
            .enqueue(object : Callback<MapArrayListVenioModel<MyActivityModel>> {
                override fun onFailure(call: Call<MapArrayListVenioModel<MyActivityModel>>, t: Throwable) {
                }

                override fun onResponse(call: Call<MapArrayListVenioModel<MyActivityModel>>, response: Response<MapArrayListVenioModel<MyActivityModel>>) {
                    if (response.isSuccessful) {
                        listOfMyActivity = response.body()?.data ?: arrayListOf()
                        initLinkActivity(listOfMyActivity)
                    }
                }
            })
    }

    /**
     * The customer can be picked only for a new deal (dealId null, 0 or -1); for an existing deal
     * the click is ignored.
     */
    fun onCustomerLinkClicked(v: View?) {
        if (dealId.value == 0 || dealId.value == null || dealId.value == -1) onCustomerLinkClick.call()
    }

    /**
     * Posts the current deal date so the view can open its picker on it.
     */
    fun onDealDateClicked(v: View?) {
        onDealDateClick.postValue(dealDate.value)
    }


    /**
     * Callback on deal name changed.
     *
     * @param e Value.
     */
    fun onDealNameChanged(e: CharSequence?) {
        // A null e becomes the text "null" through Kotlin's toString on a nullable value.
        dealName.postValue(e.toString())
    }

    /**
     * Callback on deal qty changed.
     *
     * @param e Value.
     */

    fun onDealQtyChanged(e: CharSequence?) {
        dealQty.postValue(e.toString())
    }
    /**
     * Callback on deal value changed.
     *
     * @param e Value.
     */
    fun onDealValueChanged(e: CharSequence?) {
        dealValue.postValue(e.toString())
    }

    /**
     * Callback on expected close date clicked.
     *
     * @param v View.
     */
    fun onExpectedCloseClicked(v: View?) {
        // Posts the current expected close date so the picker starts on it.
        onExpectedCloseClick.postValue(expectedCloseDate.value)
    }

    /**
     * Callback on next action Date clicked.
     *
     * @param view View.
     */
    fun onNextActionClicked(view: View?) {
        onNextActionDateClick.call()
    }

    /**
     * Callback on note changed.
     *
     * @param e CharSequence
     */
    fun onNoteValueChanged(e: CharSequence?) {
        // Feeds note, which dealValidateModel sends as the deal note.
        note.postValue(e.toString())
    }

    /**
     * Callback on noteNextAction changed.
     *
     * @param e CharSequence
     */
    fun onNoteNextActionValueChanged(e: CharSequence) {
        // Feeds noteNextAction, which is sent as followUpNotes only while a follow-up is active.
        noteNextAction.postValue(e.toString())
    }


    /**
     * Callback on submit clicked.
     *
     * @param v View.
     */
    fun onSubmitClicked(v: View?) {
        // All validation and network work happens in createDealService.
        createDealService()

    }

    /**
     * Shows progress, then stops at the first failing check: missing required data first, then an
     * assigned user who is also a participant. Only when both pass does it encode attachments off
     * the main thread and send the deal. Every exit path posts false to onPromptDialogProgress,
     * either here or in the API callbacks.
     */
    private fun createDealService() {
        onPromptDialogProgress.postValue(true)

        // Built before validation, so its content reflects the form at the moment of the tap.
        val dealModel = dealValidateModel()
        // Required entries are the customer, whether any assigned user exists, the deal name and
        // the deal value. The stage entry is added only when update stage is chosen and the stage
        // chooser has items.
        val list = ArrayList<Any?>().apply {
            add(customer.value)
            add(listOfAssignedUserId.value?.any())
            add(dealName.value)
            add(dealValue.value)

            if (isUpdateState) {
                if (!rcvUpdateStateAdapter.itemList.isNullOrEmpty()) {
                    add(listOfUpdateStage.value?.any())
                }

            }
        }
        val validate = ValidationHelper(list).validate()

        // firstOrNull { !it } returns false as soon as any entry failed and null when all passed,
        // so comparing with false means at least one check failed.
        if (dealModel == null || validate.firstOrNull { !it } == false) {
            onPromptDialogInvalid.call()
            onPromptDialogProgress.postValue(false)
        } else if (initCheckDataParticipant()) {
            onPromptDialogParticipantInvalid.call()
            onPromptDialogProgress.postValue(false)
        } else {
            // The first entry is removed from a copy of the live list, not from the list itself,
            // before the remaining entries are encoded.
            val tagImages = ArrayList<BaseItem>(listOfTagImage.value ?: arrayListOf())
            if (tagImages.isNotEmpty()) tagImages.removeAt(0)

            // The encoding runs on an IO thread and its result is delivered on the main thread,
            // where the model is completed and sent.
            val disposable = Observable
                .fromCallable<ArrayList<AttachmentModel>> {
                    val list = ArrayList<AttachmentModel>()

                    tagImages.forEach {

                        it as TagImageItem
                        val att = AttachmentModel()

                        // Attachments already on the server keep their id and URL and are not
                        // encoded again.
                        if (it.isUrl == true) {
                            att.attachmentId = it.itemId
                            att.url = it.imageFilePathOrUrl.toString()
                        } else {
                            when (it.fileType) {
                                TagImageItem.FileType.PICTURE -> {
                                    // Pictures are resized and encoded as Base64 with the
                                    // image/png type. A picture that cannot be resized is skipped
                                    // entirely, because return@forEach bypasses list.add.
                                    val bitmapTemp =
                                        BitmapUtil.resizeImage(File(it.imageFilePathOrUrl))

                                    if (bitmapTemp != null) {
                                        att.data = BitmapUtil.bitmapToStringBase64(bitmapTemp)
                                        if (it.fileType == TagImageItem.FileType.PICTURE)
                                            att.extension = "image/png"
                                        else
                                            att.extension = "application/pdf"

                                    } else {
                                        return@forEach
                                    }
                                }
                                // A PDF is encoded from its path and keeps its file name; one with
                                // a null path is still added, with no data.
                                TagImageItem.FileType.PDF -> {
                                    if (it.imageFilePathOrUrl != null) {
                                        att.data = FileUtil.fileToStringBase64ForDocumentFile(
                                            mContext,
                                            it.imageFilePathOrUrl!!
                                        )
                                        att.extension = "application/pdf"
                                        att.filename = it.fileName
                                    }
                                }
                                else -> {}
                            }
                        }

                        // Every item that reaches this point is added, including local files whose
                        // type matched no branch, which carry no fields.
                        list.add(att)
                    }
                    return@fromCallable list
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { list ->
                    dealModel.attachments = list
                    // Attachments and probability are set only here, after encoding, so the model
                    // reaches the API complete.
                    dealModel.probability = probability.value

                    // Same new-deal rule as onCustomerLinkClicked: null, 0 or -1 creates a deal,
                    // and any other id edits one.
                    if (dealId.value == 0 || dealId.value == -1 || dealId.value == null) {
                        createDealAPI(dealModel)
                    } else {
                        editDealAPI(dealModel)
                    }

                }, Consumer<Throwable> {
                    // An encoding failure hides the progress and raises the generic error event
                    // without calling the API.
                    onPromptDialogProgress.postValue(false)
                    onErrorEvent.call()
                }
                )
            // Stored so onCleared can dispose it if the ViewModel goes away while encoding runs.
            listOfDisposable.value?.add(disposable)


        }

    }

    /**
     * Progress is hidden on every outcome. Only a successful response finishes the screen and
     * posts a RefreshViewModelEventBus on the default EventBus for its subscribers.
     */
    private fun createDealAPI(dealModel: DealModel) {
        APIClient.getClient(true).create(APIInterface::class.java).createDeal(dealModel)
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    onPromptDialogProgress.postValue(false)
                    onErrorEvent.call()
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    onPromptDialogProgress.postValue(false)
                    if (!response.isSuccessful) {
                        onErrorEvent.call()
                    } else {
                        onFinished.call()
                        EventBus.getDefault().post(RefreshViewModelEventBus().also { event ->
                            event.event = 100406
                        })
                    }
                }
            })
    }



    /**
     * Snapshots the current form into a fresh DealModel, reading every value from the LiveData
     * fields and adapter selections at call time.
     */
    private fun dealValidateModel(): DealModel? = DealModel().apply {
        val listActivityIdTmp = ArrayList<Long>()
        // Every linked item is cast to vwActivityModel, so the link adapter must hold only that
        // type.
        rcvLinkActivityAdapter.itemList.map {  it as vwActivityModel }.forEach { listActivityIdTmp.add(it.activityId) }
        this.apply {
            userIds = ArrayList<String>().apply { addAll(listOfAssignedUserId.value ?: arrayListOf()) }
            // Participants are set only when the list is non-empty, leaving the field null
            // otherwise. editDealAPI turns that null into an empty list, while createDealAPI sends
            // it as it is.
            if (listOfParticipantUserId.value != null && listOfParticipantUserId.value?.isNotEmpty() == true) participantUserIds =
                ArrayList<String>().apply { listOfParticipantUserId.value?.forEach { add(it) } }

            if (listActivityIdTmp.isNotEmpty()) this.activityIds = listActivityIdTmp
            customerId = this@CreateDealViewModel.customer.value?.customerId
            dealDate = this@CreateDealViewModel.dealDate.value
            expectedCloseDate = this@CreateDealViewModel.expectedCloseDate.value
            dealName = this@CreateDealViewModel.dealName.value
            dealValue =
                if (this@CreateDealViewModel.dealValue.value?.isNotEmpty() == true)
                    this@CreateDealViewModel.dealValue.value?.toDouble()
                else null
            note = this@CreateDealViewModel.note.value
            // Only selected interest chips become DealInterestModel entries, each carrying the
            // topic id as an Int.
            dealInterests = arrayListOf()
            listOfDealInterestItems.value?.map { it as TagTextItem }?.forEach {
                if (it.isSelected) dealInterests?.also { dealInteres ->
                    dealInteres.add(DealInterestModel().apply {
                        this.topicId = it.idLong?.toInt()
                    })
                }
            }
            // Example: with board chip 7 selected, boardId is 7. With none selected, boardId falls
            // back to defaultBoardEditDeal, which is -1 unless it was set from outside.
            val tmpListBoard = (rcvBoardAdapter.itemList.filter { (it as BaseItem).isSelected }.toList())
            boardId = if (tmpListBoard.isNotEmpty()) tmpListBoard.first().itemId else defaultBoardEditDeal
            // The unit is sent three ways, as a MeasureUnitModel and as the plain measure and
            // unitId fields, all from the same unitId value.
            measureUnit = MeasureUnitModel().apply{
                this.unitId = this@CreateDealViewModel.unitId.value
                this.name = this@CreateDealViewModel.onSetUnit.value
                this.isActive = true
            }
            this.measure= this@CreateDealViewModel.unitId.value
            // Quantity is left unset when the text is empty or missing.
            if (this@CreateDealViewModel.dealQty.value?.isNotEmpty() == true)
                dealQuantity = this@CreateDealViewModel.dealQty.value?.toDouble()
            unitId = this@CreateDealViewModel.unitId.value
            // Labels come from listOfTag, not from the tags adapter, so only selections that were
            // posted back to listOfTag are sent.
            dealsLabels = ArrayList<DealsLabelsModel>().apply {
                listOfTag.value?.forEach {
                    if (it.isSelected) add(DealsLabelsModel().apply {
                        dealLabelId = it.itemId?.toInt()
                        isActive = true
                    })
                }
            }
            // Follow-up date and notes are sent only while the follow-up step is active.
            if (this@CreateDealViewModel.isFollowUp){
                dateFollowUp = dateNextAction.value?.time
                followUpNotes = this@CreateDealViewModel.noteNextAction.value
            }

            // The first selected stage chip becomes dealStageId, and with none selected
            // dealStageId stays unset. The isParticipant check reads the new model's own field.
            if (this@CreateDealViewModel.isUpdateState||this.isParticipant==false) {
                rcvUpdateStateAdapter.itemList.map {  it as TagTextItem }
                    .filter { tagTextItem -> tagTextItem.isSelected }.apply {
                        if (this.isNotEmpty())
                            dealStageId = first().idLong?.toInt()
                    }
            }

        }
    }

    /**
     * Returns true when submission must stop for a participant clash: the participant list is
     * unset, or it contains the first assigned user. With a null or empty assigned list it returns
     * false, and the assigned-user entry in validation covers that case.
     */
    private fun initCheckDataParticipant() : Boolean{
        val listParticipant = listOfParticipantUserId.value
        // check if assign user == participant user
        listOfAssignedUserId.value?.let{ assignUser ->
            if (assignUser.any()){
                val tmp = listParticipant?.filter { userParticipant -> userParticipant == assignUser[0] }
                return tmp == null || tmp.isNotEmpty()
            }
        }
        return false
    }

    /* Api call */


    fun getCustomer(id: Long) {
        val call = APIClient.getClient(true).create(APIInterface::class.java).getCustomer(id)
        call?.enqueue(object : Callback<CustomerModel> {
            override fun onFailure(call: Call<CustomerModel>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(call: Call<CustomerModel>?, response: Response<CustomerModel>?) {
                if (response!!.isSuccessful && response.body() != null)
                    response.body().let { customer.postValue(it) }
            }
        })
    }

    /**
     * Copies the id from dealId into the model before sending. A participant list is always sent,
     * empty when none was chosen.
     */
    private fun editDealAPI(dealModel: DealModel) {
        if (dealModel.participantUserIds==null)
            dealModel.participantUserIds = arrayListOf()
        APIClient.getClient(true).create(APIInterface::class.java).apply {
            dealModel.dealId = dealId.value
            editDeal(dealModel).enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    onPromptDialogProgress.postValue(false)
                    onErrorEvent.call()
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    onPromptDialogProgress.postValue(false)
                    if (!response.isSuccessful) {
                        onErrorEvent.call()
                    } else {
                        onFinished.call()
                        EventBus.getDefault().post(RefreshViewModelEventBus().also { event ->
                            event.event = 100406
                        })

                    }
                }
            })
        }
    }

    /**
     * The Gson round trip builds a separate DealModel from the answer. Its value is set directly
     * rather than posted so that setDealDetailField can read it at once. An error only hides the
     * progress dialog.
     */
    private fun getDealDetail(dealId: Int) {
        ApiHelper.instance.apply {
            getOldClientVenio(true, mContext).getNewDealDetail(dealId).apply {
                venioCallService(this, object : ApiHelper.CallBack<DealModel> {
                    override fun onSuccess(model: DealModel) {
                        if (model != null) {
                            val dealModel = Gson().fromJson(Gson().toJson(model), DealModel::class.java)
                            dealModel?.let {
                                this@CreateDealViewModel.dealModel.value = it
                                setDealDetailField()
                            }
                        }
                    }

                    override fun onError() {
                        onPromptDialogProgress.postValue(false)
                    }
                })
            }
        }

   }

    /**
     * Runs only while no interest chips exist. Once they are loaded, a later call does nothing,
     * and it does not load the deal detail either.
     */
    fun getDealInterestsService(dealId: Int? = null) {
        if (listOfDealInterestItems.value?.any() != true) {
            // The deal detail is requested only once the interest list has been answered, so
            // setDealDetailField has chips to mark when there are any. A dealId of -1 loads no
            // detail.
            fun loadDealDetail() = dealId?.let {
                this@CreateDealViewModel.dealId.value = it
                if (it != -1) getDealDetail(it)
            }
            val call = RepositoryDeal.loadDealInterests()
            call.enqueue(object : Callback<java.util.ArrayList<TopicInterestModel>> {
                override fun onFailure(call: Call<java.util.ArrayList<TopicInterestModel>>, t: Throwable) {
                    loadDealDetail()
                }

                override fun onResponse(call: Call<java.util.ArrayList<TopicInterestModel>>, response: Response<java.util.ArrayList<TopicInterestModel>>) {
                    if (response.isSuccessful) {
                        val list = response.body()

                        // An empty or null body leaves the interest lists as they were, but the
                        // deal detail is still requested.
                        if (list != null && list.any()) {
                            val item = listDataBuilder(list)
                            listOfDealInterests.postValue(list)
                            listOfDealInterestItems.postValue(item)
                        }
                    }
                    loadDealDetail()
                }
            })
        }
    }

    /**
     * Fetches boards, keeps them in listBoard and posts chips built by listDataBoardBuilder, which
     * can also start label and stage loads.
     */
    fun getBoard(boardId: Long? = null,isDisable:Boolean? = null) {
        val call = APIClient.getClient(true).create(APIInterface::class.java).getDealBoard()
        call.enqueue(object : Callback<MapArrayListVenioModel<DealBoardModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<DealBoardModel>>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(call: Call<MapArrayListVenioModel<DealBoardModel>>?, response: Response<MapArrayListVenioModel<DealBoardModel>>?) {
                if (response!!.isSuccessful && response.body() != null) {
                    listBoard = response.body()?.data ?: arrayListOf()
                    val list = response.body()?.data?.let {
                        listDataBoardBuilder(it,boardId)
                    }
                    // An explicit isDisable is inverted before posting; without one, the chooser
                    // is locked when at most one board came back. Example: isDisable null with two
                    // boards posts false, isDisable true posts false, and isDisable false posts
                    // true.
                    isDisableBoard.postValue(if (isDisable != null) !isDisable else (list?.size ?: 0) <= 1)
                    listOfBoard.postValue(list)
                }
            }
        })

    }

    /**
     * Loads the labels of a board and replaces listOfTag with their chips.
     */
    fun getTags(boardId: Long) {
        val call = APIClient.getClient(true).create(APIInterface::class.java).getDealLabelsFromBoardId(boardId)
        call.enqueue(object : Callback<MapArrayListVenioModel<LabelsModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<LabelsModel>>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(call: Call<MapArrayListVenioModel<LabelsModel>>, response: Response<MapArrayListVenioModel<LabelsModel>>) {
                if (response.isSuccessful && response.body() != null) {
                    val sr = response.body()?.data?.let { listDataTagsBuilder(it) }
                    // Without saved selections the list is posted. With selections it is set
                    // directly, because setLabelSelected reads listOfTag.value right away and a
                    // posted value would not be there yet.
                    if (listLabelSelected.isEmpty()) {
                        listOfTag.postValue(sr)
                    }else{
                        listOfTag.value = sr
                        setLabelSelected(listLabelSelected)
                    }
                }
            }
        })
    }

    /**
     * The list is set directly so the builder can read it at once. Each answer rebuilds the stage
     * chips, so a stage selected before is lost and the first stage becomes selected. Errors leave
     * the chips unchanged.
     */
    private fun getDealStage(boardId: Long) {
        ApiHelper.instance.apply {
            venioCallServiceList(getOldClientVenio(true, mContext).getDealStage(boardId), object : ApiHelper.CallBackList<DealStageVenioModel> {
                override fun onSuccess(model: ArrayList<DealStageVenioModel>) {
                    listOfUpdateStage.value = model
                    listDataBuilderUpdateStage()
                }

                override fun onError() {
                    print("")
                }
            })
        }
    }
    private fun getDealStage() {
        ApiHelper.instance.apply {
            venioCallServiceList(getOldClientVenio(true, mContext).getDealStage(), object : ApiHelper.CallBackList<DealStageVenioModel> {
                override fun onSuccess(model: ArrayList<DealStageVenioModel>) {
                    listOfUpdateStage.value = model
                    listDataBuilderUpdateStage()
                }

                override fun onError() {
                    print("")
                }
            })
        }
    }

    /**
     * Deletes a deal. Success raises onRemoveSuccess, and an HTTP error or a failure raises
     * onErrorEvent.
     */
    fun onRemoveDeal(dealId: Int) {
        val call = APIClient.getClient(true).create(APIInterface::class.java).deleteDeal(dealId)
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {

                if (response.isSuccessful) {
                    onRemoveSuccess.call()
                } else {
                    onErrorEvent.call()
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                onErrorEvent.call()
            }

        })
    }

    /**
     * Disposes each stored subscription so an encoding result is not delivered after the ViewModel
     * is cleared.
     */
    override fun onCleared() {
        listOfDisposable.value?.forEach {
            it.dispose()
        }
        super.onCleared()
    }

    /* Other  */


    fun listDataBoardBuilder(list: java.util.ArrayList<DealBoardModel>,boardId: Long? = null): ArrayList<BaseItem> {
        // Builds single-select board chips. A board equal to boardId is selected, and its labels
        // and stages are loaded. When boardId is null or -1, the default board is selected and
        // loaded while boardIdSelected is null; once boardIdSelected is set, only that board is
        // selected, and only its labels load. Example: boards 1 (default) and 2, boardId null,
        // boardIdSelected 2 skips board 1, then selects board 2 and runs getTags(2). A boardId
        // matching no board selects nothing.
        val tempData = ArrayList<BaseItem>()
        list.forEachIndexed { i, it ->
            val data = ItemConverter.createTagText(it.boardId.toString(),it.boardId, it.boardName.toString(), null, null, null, null)
            data.itemId= it.boardId
            data.idLong = it.boardId
            data.position = i
            data.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            data.allowShowLeftResource = false
            data.allowShowRightResource = false
            data.allowMultiSelect = false

            if (it.boardId == boardId){
                data.isSelected = true
                setUnitNameAndTags(it)
            } else {
                if (boardId == null ||  boardId == -1L){
                    //select board default
                    when{
                        it.isDefault.not() || boardIdSelected !=null -> {
                            if (it.boardId == boardIdSelected ){
                                data.isSelected = true
                                it.boardId?.let { boardId -> getTags(boardId) }
                            }
                        }
                        else -> {
                            data.isSelected = true
                            setUnitNameAndTags(it)
                        }
                    }
                }

            }
            tempData.add(data)
        }

        return tempData
    }


    fun listDataBuilder(list: java.util.ArrayList<TopicInterestModel>): ArrayList<BaseItem> {
        // Turns interest topics into multi-select chips keyed by topic id, none of them selected
        // at first.
        val tempData = ArrayList<BaseItem>()

        list.forEachIndexed { i, it ->
            val data = ItemConverter.createTagText(it.topicId.toString(), it.topicId?.toLong(), it.topicName.toString(), null, null, null, null)
            data.itemId= it.topicId?.toLong()
            data.idLong = it.topicId?.toLong()
            data.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            data.allowShowLeftResource = true
            data.allowShowRightResource = false
            data.allowMultiSelect = true

            tempData.add(data)

        }

        return tempData
    }

    /**
     * Builds the two next-step chips in a fixed order, so their idLong values 0 and 1 match
     * stateNextStep and the indexes used by setDealDetailField.
     */
    private fun listDataBuilderNextStep() {
        with(ArrayList<BaseItem>()) {
            arrayListOf(mContext.getString(R.string.txt_follow_up), mContext.getString(R.string.txt_update_stage)).forEachIndexed { index, it ->
                val data = ItemConverter.createTagText(index.toString(), index.toLong(), it, null, null, null, null)
                data.itemId = index.toLong()
                data.idLong = index.toLong()
                data.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                data.allowShowLeftResource = true
                data.allowShowRightResource = false
                data.allowMultiSelect = true

                add(data)
            }
            rcvNextStepAdapter.apply {
                itemList = this@with
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Rebuilds the stage chips from listOfUpdateStage in server order and preselects the first
     * one, so a stage is chosen by default whenever stages exist. An empty or null list leaves the
     * adapter with no items.
     */
    private fun listDataBuilderUpdateStage() {
        with(ArrayList<BaseItem>()) {
            for (j in 0 until (listOfUpdateStage.value?.size ?: 0)) {
                if (listOfUpdateStage.value?.any() == true) {
                    val data = ItemConverter.createTagText(
                        listOfUpdateStage.value?.get(j)?.dealStageId.toString(),
                        listOfUpdateStage.value?.get(j)?.dealStageId?.toLong(),
                        listOfUpdateStage.value?.get(j)?.stageName,
                        null, null, null, null
                    )
                    data.itemId = listOfUpdateStage.value?.get(j)?.dealStageId?.toLong()
                    data.idLong = listOfUpdateStage.value?.get(j)?.dealStageId?.toLong()
                    data.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                    data.allowShowLeftResource = false
                    data.allowShowRightResource = false
                    data.allowMultiSelect = false

                    //default item update stage
                    if(j == 0) data.isSelected = true

                    add(data)
                }
            }
            rcvUpdateStateAdapter.apply {
                itemList = this@with
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds multi-select label chips. A non-blank labelColorCode must be a string that
     * Color.parseColor accepts, such as "#FF0000"; it sets the text color and a circle icon. Blank
     * codes keep the default look.
     */
    fun listDataTagsBuilder(data: java.util.ArrayList<LabelsModel>): ArrayList<BaseItem> {
        val tempData = ArrayList<BaseItem>()
        data.forEach {
            val dataTags = ItemConverter.createTagText(it.labelId.toString(), it.labelId?.toLong(), it.labelName.toString(), null, null, null, null)
            dataTags.itemId = it.labelId?.toLong()
            dataTags.idLong = it.labelId?.toLong()
            if (!it.labelColorCode.isNullOrBlank()) {
                dataTags.textColorResId = Color.parseColor(it.labelColorCode)
                dataTags.colorResourceDeal = it.labelColorCode
                dataTags.resourceIconId = R.drawable.ic_circle_w
            }
            dataTags.itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
            dataTags.allowShowLeftResource = true
            dataTags.allowShowRightResource = false
            dataTags.allowMultiSelect = true
            tempData.add(dataTags)
        }
        return tempData
    }


    /**
     * Starts the label and stage loads for a board with an id; a board without an id loads
     * nothing.
     */
    fun setUnitNameAndTags(data: DealBoardModel){
        data.apply {

            boardId?.let {
                //tags
                getTags(it)
                //next step
                getDealStage(it)
            }
        }
    }

    /**
     * Shows the follow-up date in the text field, in the same format as its initial value.
     */
    private fun setDateFollowUp(date: Date) {
        txtDateNextAction.set(date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue))
    }

    /**
     * Copies the deal held in dealModel into the form and the chips. It expects the next-step
     * chips from init; interest and stage chips are marked only if they were already loaded, and
     * chips that do not exist yet are simply not marked.
     */
    fun setDealDetailField() {
        // Fires when isDelete is null or true.
        if (dealModel.value?.isDelete !=false)
            onRightButtonToolbar.call()
        dealModel.value?.apply {
            activityIds?.let {activityIds ->
                if (activityIds.isNotEmpty()) hasVwActivity = true
            }
            this@CreateDealViewModel.probability.postValue( this.probability ?: 50)
            dealNameField.set(this.dealName ?: "")
            this.dealQuantity?.let {
                dealQtyField.set(it.toString())
            }
            // The saved labels are kept so that getTags can mark them once the board's labels
            // arrive.
            dealsLabels?.let {
                listLabelSelected = it
            } ?: kotlin.run {
                listLabelSelected = arrayListOf()
            }
            // The value is formatted with two decimals in the US locale. For example, 1500.0
            // becomes "1500.00".
            dealValueField.set(this.dealValue?.let { String.format(Locale.US, "%.2f", it) } ?: "")
            // Interest chips are matched by topicInterest.topicId; matches become selected, and
            // the others keep their state.
            listOfDealInterestItems.value?.map { it as TagTextItem }?.forEach { tagTextItem ->
                dealInterests?.map { it.topicInterest?.topicId }?.contains(tagTextItem.idLong?.toInt())?.also {
                    if (it) tagTextItem.isSelected = true
                }
            }
            customerId?.let { getCustomer(it) }
            // Stored for listDataBoardBuilder, so a later getBoard without a boardId selects this
            // deal's board.
            boardIdSelected = boardId
            onSetUnit.postValue(measureUnit?.name)
            this@CreateDealViewModel.unitId.value = measureUnit?.unitId
            // Set directly so the next line posts the new attachments.
            listOfAttachment.value = attachments
            onFinishedLoadTagImage.postValue(listOfAttachment.value)

            // Owners and participants are converted to UserInfoModel. A conversion that returns
            // null adds an empty UserInfoModel, so the list size still matches the source.
            arrayListOf<UserInfoModel>().apply {
                userOwners?.forEach {
                    this.add(vwUserInfoModel.convertToUserInfoModel(it.user) ?: UserInfoModel())
                }
            }.also { userInfoList ->
                onFinishedLoadAssignedUser.postValue(userInfoList)
            }

            arrayListOf<UserInfoModel>().apply {
                userParticipants?.forEach {
                    this.add(vwUserInfoModel.convertToUserInfoModel(it.user) ?: UserInfoModel())
                }
            }.also { userInfoList ->
                onFinishedLoadPaticipantUser.postValue(userInfoList)
            }


            // The dates are posted, so observers see them only after this method returns.
            this@CreateDealViewModel.dealDate.postValue(dealDate)
            this@CreateDealViewModel.expectedCloseDate.postValue(expectedCloseDate)
            // The flags start from the deal: update stage when dealStates is non-null, follow-up
            // when a follow-up date exists. The stage block below can still turn isUpdateState
            // off.
            this@CreateDealViewModel.isUpdateState = dealStates != null
            this@CreateDealViewModel.isFollowUp = this.dateFollowUp != null

            if (dateFollowUp != null) {
                // next step add follow up
                isVisibleFollowUp.set(true)
                isVisibleViewFollowup.set(true)
                (rcvNextStepAdapter.itemList[0] as BaseItem).isSelected = true
                // The follow-up chip is index 0; its date becomes both dateNextAction and the
                // displayed text.
                dateNextAction.value = dateFollowUp!!.toCalendar()
                setDateFollowUp(dateFollowUp ?: Calendar.getInstance().time)
            } else {
                this@CreateDealViewModel.isVisibleViewFollowup.set(false)
                isVisibleFollowUp.set(false)
            }


            //next step edit update-status list
            if (dealStates?.isNotEmpty() == true) {
                // A deal in the DEAL_NEW status hides the stage section even when it has states.
                if (statusId == AppEnumerator.Statuses.DEAL_NEW.statusId) {
                    isVisibleUpdateState.set(false)
                    isVisibleViewUpdateStage.set(false)
                } else {
                    isVisibleUpdateState.set(true)
                    isVisibleViewUpdateStage.set(true)
                    rcvUpdateStateAdapter.itemList.forEach { it.isSelected = false }
                    // Only the stage matching dealStageId is selected. If none matches, for
                    // example when stages have not loaded yet, the update-stage chip at index 1 is
                    // cleared and isUpdateState turns off, so no stage is sent.
                    rcvUpdateStateAdapter.itemList.map{it as TagTextItem}.filter { (it.idLong == dealStageId?.toLong()) }.also {
                        if (it.isNotEmpty()) {
                            it[0].isSelected = true
                            (rcvNextStepAdapter.itemList[1] as BaseItem).isSelected = true
                            this@CreateDealViewModel.isUpdateState = true
                        } else {
                            (rcvNextStepAdapter.itemList[1] as BaseItem).isSelected = false
                            this@CreateDealViewModel.isUpdateState = false
                        }
                        rcvUpdateStateAdapter.notifyDataSetChanged()
                    }
                }

            } else {
                isVisibleUpdateState.set(false)
                isVisibleViewUpdateStage.set(false)
            }

            // next step for participant
            isParticipant?.let {
                // A participant loses the update-stage chip: index 1 is removed, and the stage
                // section and flag are turned off.
                if (it) {
                    rcvNextStepAdapter.itemList.removeAt(1)
                    isVisibleUpdateState.set(false)
                    isVisibleViewUpdateStage.set(false)
                    this@CreateDealViewModel.isUpdateState = false
                }
            }
            // Posted as false when isParticipant is null.
            isVisibleViewParticipant.postValue(isParticipant ?: false)
            noteFieldNextAction.postValue(followUpNotes)
        }

        // One refresh covers all the next-step chip changes made above.
        rcvNextStepAdapter.notifyDataSetChanged()
        // The interest chips are redrawn only when the interest list has loaded.
        listOfDealInterestItems.value?.let { listOfDealInterestItems.postValue(it) }

    }

    /**
     * Only adds selections: chips whose id is among the saved labels are marked, and no chip is
     * cleared. The same list is posted back so observers redraw.
     */
    fun setLabelSelected(listLabelSelected: java.util.ArrayList<DealsLabelsModel>) {
        listOfTag.value?.apply{
            this.map { it as TagTextItem }.forEach {
                if (listLabelSelected.map { model -> model.dealLabelId }.contains(it.idLong?.toInt())) it.isSelected = true
            }
        }
        listOfTag.postValue(listOfTag.value)
    }

    fun inClickedAddActivity(view: View?) {
        onAddActivityClicked.call()
    }
    /**
     * Adds an activity unless one with the same activityId is already linked, giving it the
     * link-activity item type before it is shown.
     */
    fun addDataLinkActivity(result: vwActivityModel?) {
        val listRelateInformation = rcvLinkActivityAdapter.itemList.map { it as vwActivityModel}
        if (listRelateInformation.filter{it.activityId == result?.activityId}.isEmpty()) {
            rcvLinkActivityAdapter.apply {
                this.itemList.add(result!!.apply {
                    itemType = ItemType.TYPE_CASE_LINK_ACTIVITY
                })
               notifyDataSetChanged()
            }
        }


    }

    /**
     * Only the link-with-activity chip affects visibility, and its selection state is posted to
     * isVisibleLinkActivity.
     */
    private fun initViewRelateInformation(result: TagTextItem) {
        if (result.id?.toInt() == AppEnumerator.CaseRelateInformation.LINK_WITH_ACTIVITY.id)
            isVisibleLinkActivity.postValue(result.isSelected)
    }

    /**
     * Fills the relate-information adapter with one chip per CaseRelateInformation value, in enum
     * order.
     */
    private fun setDataRelateInformation() {
        arrayListOf<BaseItem>().apply {
            AppEnumerator.CaseRelateInformation.values().forEachIndexed { _, caseRelateInformation ->
                add(ItemConverter.createCaseRelateInformation(caseRelateInformation))
            }
        }.also { result ->
            rcvRelateInformationAdapter.apply {
                itemList = result
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs only for a loaded deal with linked activities and a non-empty answer. It flattens all
     * activities into listOfActivity, links those whose ids the deal lists, in the deal's order,
     * and then raises setLinkActivity. Each call appends to listOfActivity.
     */
    fun initLinkActivity(listOfMyActivity: ArrayList<MyActivityModel>) {
        if (hasVwActivity){
            val activityIds = dealModel.value?.activityIds

            if (listOfMyActivity.isNotEmpty()){

                listOfMyActivity.forEach { myActivityModel ->
                    myActivityModel.activities.forEach {
                        listOfActivity.add(it)
                    }
                }
                if (activityIds != null)
                    for (i in activityIds.indices) {
                        // Ids that do not appear among the loaded activities are skipped.
                        listOfActivity.firstOrNull { it.activityId == activityIds[i] }?.let { addDataLinkActivity(it) }
                    }

                setLinkActivity.call()
            }

        }
    }

    private fun initDefaultActivity() {
        if(todoModel.value?.activityId!= null) {
            val relateTagItem = rcvRelateInformationAdapter.itemList.map { it as TagTextItem }.filter { tagTextItem -> tagTextItem.id == AppEnumerator.CaseRelateInformation.LINK_WITH_ACTIVITY.id.toString() }
            if (relateTagItem.isNotEmpty()) {
                relateTagItem[0].isSelected = true
                rcvRelateInformationAdapter.notifyDataSetChanged()
            }

            val item = TagTextItem()
            item.id = AppEnumerator.CaseRelateInformation.LINK_WITH_ACTIVITY.id.toString()
            item.isSelected = true
            initViewRelateInformation(item)
            val vwActivityModel = vwActivityModel()
            vwActivityModel.activityId = todoModel.value?.activityId ?: 0
            vwActivityModel.dateAppointmentStart = todoModel.value?.dateCreated ?: Calendar.getInstance().time
            vwActivityModel.setCustomerName(todoModel.value?.customerName ?: todoModel.value?.customerModel?.customerName ?:  "-")
            vwActivityModel.subject = todoModel.value?.subject ?: "-"

            vwActivityModel.isHide = true
            addDataLinkActivity(vwActivityModel)



            if (todoModel.value?.customerModel != null || todoModel.value?.customerName != null)
                customerModel.value = CustomerModel().apply {
                    this.customerId = todoModel.value?.customerModel?.customerId ?: todoModel.value?.customerId?.toLong()
                    this.customerName = todoModel.value?.customerModel?.customerName ?: todoModel.value?.customerName ?: ""
                }
        }
    }

    /**
     * Loads units, and an empty or failed answer changes nothing. Without a unit argument the
     * first unit is chosen; with one, that unit's name and id are used, whether or not it is in
     * the list.
     */
    fun getUnit(unit: MeasureUnitModel? = null) {
        val call = APIClient.getClient(true).create(APIInterface::class.java).getUnit()
        call.enqueue(object : Callback<MapArrayListVenioModel<UnitModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<UnitModel>>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(call: Call<MapArrayListVenioModel<UnitModel>>, response: Response<MapArrayListVenioModel<UnitModel>>) {
                if (response.isSuccessful) {
                    if (response.body()?.data?.isNotEmpty() == true) {
                        listOfUnit.value = response.body()?.data
                        if (unit == null) {
                            onSetUnit.postValue(listOfUnit.value?.first()?.name)
                            unitId.value = listOfUnit.value?.first()?.unitId
                        }else{
                            onSetUnit.postValue(unit.name)
                            unitId.value = unit.unitId
                        }
                    }
                }
            }
        })
    }

}
