/*
 * Drives a form that creates or edits a conversation record for a customer, exposing LiveData,
 * ObservableField and one-shot events that the bound UI observes. Picking a conversation type
 * decides which sub-lists (channel, outcome, quantified) are loaded and shown. Outcome and
 * quantified picks then decide which next-step options appear, and each click re-flags items in
 * place and reposts the same list. On submit, getModelConversation gathers the selections and
 * passes them to repository validation, and stateAddConversation picks an add or edit call whose
 * result comes back through events and an EventBus refresh. The date and time pickers need
 * setFragmentManager to have been called first.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.view.View

import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.akexorcist.snaptimepicker.SnapTimePickerDialog
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.DealTableModel
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.ListConversationLinkDealAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.ConversationNextStep
import th.co.belviza.venio2.config.AppEnumerator.Mastertype
import th.co.belviza.venio2.fragment.AddConversationFragment
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.ConversationModel
import th.co.belviza.venio2.model.ObserveModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.vwConversationModel
import th.co.belviza.venio2.util.default_
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.viewmodel.repositories.RepositoryConversation
import th.co.belviza.venio2.viewmodel.repositories.RepositoryUtil

/**
 * Holds the Application as context so that resource ids can be turned into display strings with
 * getString.
 */
class AddConversationViewModel(val context: Application) : AndroidViewModel(context) {
    /**
     * The date and time pickers are shown through this manager. Opening either picker before
     * setFragmentManager throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentManager: FragmentManager
    /**
     * Refers to the same RepositoryConversation object that some methods call by name directly.
     */
    private val repository = RepositoryConversation
    /**
     * Holds TagTextItem entries whose isSelected flag is the selection state. Handlers change
     * those flags and repost the same list instance to notify observers.
     */
    var listOfConversationType = MutableLiveData<ArrayList<BaseItem>>()
    var listOfConversationChannel = MutableLiveData<ArrayList<BaseItem>>()

    var listOfConversationOutcome = MutableLiveData<ArrayList<BaseItem>>()
    var listOfConversationQuantified = MutableLiveData<ArrayList<BaseItem>>()
    var listOfDeal = MutableLiveData<ArrayList<BaseItem>>()
    /**
     * Items come from createListDataBuilder. The click callback is wired in init.
     */
    var rcvNextStepAdapter = ListDialogRecyclerAdapter()
    var rcvListDeal = ListConversationLinkDealAdapter()
    /**
     * Conversation date and time, written by the date-then-time picker flow. When it is still
     * unset at submit, the current time is used.
     */
    val dateTimeSelected = MutableLiveData<Calendar>()
    /**
     * Only the hour and minute are meaningful. They express the call duration picked with
     * isCurrentTime false.
     */
    val durationSelected = MutableLiveData<Calendar>()
    var conversationCustomerField = ObservableField<String>("")
    val descriptionField = ObservableField<String>("")
    val nextStepSection = ObservableField<Boolean>(false)
    /**
     * null means no next step is chosen. Every type, outcome, channel and quantified click resets
     * it to null.
     */
    val stateNextStep = MutableLiveData<AppEnumerator.ConversationNextStep>()

    val isVisibleFollowUpDate = ObservableField<Boolean>(false)
    val description = MutableLiveData<String>()
    /**
     * Defaults to seven days from now at 09:00. Seconds and milliseconds keep the current values,
     * so opening at 14:37:12 gives 09:00:12 a week later.
     */
    val followUpDate = MutableLiveData<Date>().default_(Calendar.getInstance().also {
        it.add(Calendar.DATE, 7)

        it.set(Calendar.HOUR_OF_DAY, 9)
        it.set(Calendar.MINUTE, 0)
    }.time)
    val listDeal = MutableLiveData<String>()
    /**
     * Seeded once from followUpDate's initial value. It is a separate holder, so changes to
     * followUpDate do not reach it by themselves.
     */
    val followUpDateField = ObservableField<Date>(followUpDate.value ?: Calendar.getInstance().time)

    var onCustomerClicked = SingleLiveEvent<Void>()
    var onFollowUpDateClick = SingleLiveEvent<Date>()
    var onDurationTimeClick = SingleLiveEvent<Date>()
    var onGetMasterTypeFinish = SingleLiveEvent<Void>()
    val onEventCallSMSWordingChange = SingleLiveEvent<String>()
    val conversationDateField = MutableLiveData<String>()
    val isVisibleConversationChannel = ObservableField<Boolean>(false)
    val isVisibleOutcome = ObservableField<Boolean>(false)
    val isVisibleQuantified = ObservableField<Boolean>(false)

    val customerId = MutableLiveData<Long>()
    val dealId = MutableLiveData<Int>()
    val resultQuantifiedField = ObservableField<String>()
    val resultNextStepField = ObservableField<String>()
    val isShowDialogFailed = SingleLiveEvent<ObserveModel>()
    val isShowDialogProgress = SingleLiveEvent<Boolean>()
    val isShowDialogNotify = SingleLiveEvent<Boolean>()
    val eventFinishedAddConversation = SingleLiveEvent<ConversationModel>()
    val eventFinishedAddListDeal = SingleLiveEvent<ArrayList<DealTableModel>>()


    /**
     * True after a CALL or SMS type is picked. In the fallback branch of onClickedOutcome it
     * forces the quantified section hidden.
     */
    var isCall: Boolean = false
    var isSectChannel = false
    var isSelectOutcome = false
    var isSelectQuantified = false
    var isSelectDeal = false
    /**
     * Set by setCallMinutes. It is copied into the model only while the duration picker is shown.
     */
    var callMinutes: Int? = null

    val onListDealClick = SingleLiveEvent<DealTableModel>()

    /**
     * Gates whether an INTEREST or NOT_ABLE_TO_REACH quantified pick opens the next-step section.
     * Several handlers set it back to true.
     */
    var isNextStep = true
    /**
     * Remembered visibility of the outcome and quantified sections, restored by the fallback
     * branch of onClickedOutcome.
     */
    var isShowOutcome = true
    var isShowQuantified = true

    /**
     * Compared with CustomerState.LEAD.id in setVisibleQuantified. Leads get the quantified list,
     * while other customers go straight to the next-step options.
     */
    var customerState = 0
    var vwConversationModel = MutableLiveData<vwConversationModel>()
    /**
     * Counts EDIT submits. At 0 the first EDIT submit posts true to every validation event, then
     * the counter increments.
     */
    var isFirstTimeOnEdit = 0

    val isCheckDataConversation = SingleLiveEvent<HashMap<String, Boolean>>()
    val isSelectedCustomerName = SingleLiveEvent<Void>()
    val isSelectedConversationType = SingleLiveEvent<Void>()

    val isSelectedOutcome = SingleLiveEvent<Void>()
    val isSelectedQuantified = SingleLiveEvent<Void>()
    val isSelectedChannel = SingleLiveEvent<Void>()
    val isSelectedNextStep = SingleLiveEvent<Void>()

    val isSetShowValidationCustomerName = SingleLiveEvent<Boolean>()
    val isSetShowValidationConversationType = SingleLiveEvent<Boolean>()
    val isSetShowValidationOutcome = SingleLiveEvent<Boolean>()
    val isSetShowValidationQuantified = SingleLiveEvent<Boolean>()
    val isSetShowValidationChannel = SingleLiveEvent<Boolean>()
    val isSetShowValidationNextStep = SingleLiveEvent<Boolean>()

    /**
     * These isCheckSelect flags are the values that submitButtonClicked posts to the validation
     * events. They are set by the selection listeners and setVisibleQuantified, and reset by
     * clearErrorText.
     */
    var isCheckSelectCustomerName = false
    var isCheckSelectConversationType = false
    var isCheckSelectOutcome = false
    var isCheckSelectQuantified = false
    var isCheckSelectChannel: Boolean = false
    var isCheckSelectNextStep = false
    /**
     * Becomes false after the first submit. From then on, clearErrorText resets the flags instead
     * of posting true.
     */
    var isFirstTimeOnScreen = true

    /**
     * Holds an AddConversationFragment.StateConversation id. ADD and EDIT choose both the
     * validation pattern and the repository call.
     */
    var stateAddConversation = SingleLiveEvent<Int>()
    var callHistoryModel: CallHistoryModel? = null

    /**
     * The last non-null model built at submit. A submit that fails validation leaves the previous
     * value in place.
     */
    var dataOfConversation = ConversationModel()

    var onClickSubmit = View.OnClickListener {
        submitButtonClicked(it)
    }

    var onAddConversationClickListener:
                RepositoryUtil.OnCallbackListener<in ConversationModel>? = null

    var isShowDurationTime = SingleLiveEvent<Boolean>()

    /**
     * Routes next-step adapter clicks so the handler always receives a BaseItem. A result that is
     * not a BaseItem becomes an empty one, which fails the TagTextItem cast there and is looked up
     * as id -1.
     */
    init {
        rcvNextStepAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                onClickedNextStep(result as? BaseItem ?: BaseItem())
                isSelectedNextStep.call()
            }
        })
    }

    fun setFragmentManager(supportFragmentManager: FragmentManager) {
        fragmentManager = supportFragmentManager
    }

    /**
     * Ignores empty names so that a name already shown is not blanked.
     */
    fun setCustomerName(customerName: String) {

        if (customerName.isNotEmpty()) {
            conversationCustomerField.set(customerName)
        }
    }

    /**
     * Hands the current follow-up date to the observer, which is expected to open its own picker.
     */
    fun onClickFollowUpDateClick(v: View?) {
        onFollowUpDateClick.postValue(followUpDate.value)
    }

    /**
     * Order matters. The model is built first, the validation events are posted for the current
     * state, and only then does the repository call run, or the notify dialog appear if validation
     * returned null.
     */
    private fun submitButtonClicked(view: View) {
        val tempConversation = getModelConversation()
        if (tempConversation != null) {
            dataOfConversation = tempConversation
        }
        // After the first submit, clearErrorText switches from posting true to resetting the
        // isCheckSelect flags.
        isFirstTimeOnScreen = false
        val state = stateAddConversation.value
        when (state) {
            // For ADD, each validation event simply mirrors its isCheckSelect flag.
            AddConversationFragment.StateConversation.ADD.id -> {
                isSetShowValidationCustomerName.postValue(isCheckSelectCustomerName)
                isSetShowValidationConversationType.postValue(isCheckSelectConversationType)
                isSetShowValidationOutcome.postValue(isCheckSelectOutcome)
                isSetShowValidationQuantified.postValue(isCheckSelectQuantified)
                isSetShowValidationChannel.postValue(isCheckSelectChannel)
                isSetShowValidationNextStep.postValue(isCheckSelectNextStep)
            }
            AddConversationFragment.StateConversation.EDIT.id -> {
                // On the first EDIT submit every event gets true. Later EDIT submits keep customer
                // name and type at true and mirror the flags for the other four.
                if (isFirstTimeOnEdit == 0) {
                    isSetShowValidationCustomerName.postValue(true)
                    isSetShowValidationConversationType.postValue(true)
                    isSetShowValidationOutcome.postValue(true)
                    isSetShowValidationQuantified.postValue(true)
                    isSetShowValidationChannel.postValue(true)
                    isSetShowValidationNextStep.postValue(true)
                    isFirstTimeOnEdit++
                } else {
                    isSetShowValidationCustomerName.postValue(true)
                    isSetShowValidationConversationType.postValue(true)
                    isSetShowValidationOutcome.postValue(isCheckSelectOutcome)
                    isSetShowValidationQuantified.postValue(isCheckSelectQuantified)
                    isSetShowValidationChannel.postValue(isCheckSelectChannel)
                    isSetShowValidationNextStep.postValue(isCheckSelectNextStep)
                }
            }
        }

        // null means the repository rejected the selections. No network call is made in that case.
        if (tempConversation == null) {
            isShowDialogNotify.postValue(true)
        } else {


            // The progress dialog opened here is closed by the onFinished or onFailed callback.
            isShowDialogProgress.postValue(true)
            when (state) {
                AddConversationFragment.StateConversation.ADD.id -> {
                    addConversation(tempConversation)
                }
                AddConversationFragment.StateConversation.EDIT.id -> {
                    // The edit request needs the id of the record loaded by getConversation. It
                    // stays null if that load has not finished.
                    tempConversation.conversationId =
                        vwConversationModel.value?.conversationId
                    editConversation(tempConversation)
                }
            }
        }
    }


    /**
     * On success the progress dialog is hidden, the submitted model is emitted and a
     * RefreshViewModelEventBus with event 100402 is posted, as editConversation also does. On
     * failure the response text is dropped and only the generic notify dialog is shown.
     */
    private fun addConversation(conversationModel: ConversationModel) {
        repository.addConversation(conversationModel, object : RepositoryUtil.OnCallbackListener<Void> {
            override fun onFinished(response: Void?) {
                isShowDialogProgress.postValue(false)
                eventFinishedAddConversation.postValue(conversationModel)
                EventBus.getDefault().post(RefreshViewModelEventBus().apply { event = 100402 })
            }

            override fun onFailed(res: String) {
                isShowDialogProgress.postValue(false)
                isShowDialogNotify.postValue(true)

            }
        })
    }

    /**
     * Stores the loaded record, then loads the type list. Because forceFetch is false there, the
     * type list is fetched only if it is not already loaded. A null response changes nothing.
     */
    fun getConversation(conversationId: Long) {
        RepositoryConversation.getConversation(conversationId, object :
            RepositoryUtil.OnCallbackListener<vwConversationModel> {

            override fun onFinished(response: vwConversationModel?) {
                if (response != null) {
                    // Uses value rather than postValue, so this callback must arrive on the main
                    // thread, since LiveData.setValue throws on other threads.
                    vwConversationModel.value = response
                    getConversationType()
                }
            }

        })
    }

    private fun editConversation(conversationModel: ConversationModel) {
        repository.editConversation(conversationModel, object : RepositoryUtil.OnCallbackListener<Void> {
            override fun onFinished(response: Void?) {
                isShowDialogProgress.postValue(false)
                eventFinishedAddConversation.postValue(conversationModel)
                EventBus.getDefault().post(RefreshViewModelEventBus().apply { event = 100402 })
            }

            override fun onFailed(res: String) {
                isShowDialogProgress.postValue(false)
                isShowDialogNotify.postValue(true)

            }
        })
    }

    /**
     * Fetches deals for the current customerId, which may be null. The same response list goes to
     * eventFinishedAddListDeal and to listOfDeal.
     */
    fun loadListDeal() {
        repository.getListDeal(customerId.value, object :
            RepositoryUtil.OnCallbackListener<MapArrayListVenioModel<DealTableModel>> {
            override fun onFinished(response: MapArrayListVenioModel<DealTableModel>?) {
                if (response != null) {
                    eventFinishedAddListDeal.postValue(response.data)
                    // The cast is unchecked and passes at runtime because of erasure. onClickDeal
                    // casts the items back to DealTableModel.
                    listOfDeal.postValue(response.data as ArrayList<BaseItem>)
                }
            }

            override fun onFailed(res: String) {
                // Also closes any open progress dialog and forwards the failure text through
                // ObserveModel.
                isShowDialogProgress.postValue(false)
                isShowDialogFailed.postValue(ObserveModel(true, res))
            }

        })

    }

    /**
     * Returns null when repository validation rejects the current selections. Otherwise it fills
     * in the customer, history, duration and deal fields.
     */
    private fun getModelConversation(): ConversationModel? {
        val conversationTypeListItem = listOfConversationType.value
        val conversationChannelListItem = listOfConversationChannel.value
        val conversationOutcomeListItem = listOfConversationOutcome.value
        val conversationQuantifiedListItem = listOfConversationQuantified.value

        val description = this.description.value ?: ""


        val date = dateTimeSelected.value?.time ?: Calendar.getInstance().time
        // The three visibility flags start as false, so the non-null assertions hold unless
        // something sets them to null.
        val model =
            repository.validateAddConversation(
                conversationTypeListItem,
                conversationChannelListItem,
                conversationOutcomeListItem,
                conversationQuantifiedListItem,
                description,
                date,
                true,
                isVisibleConversationChannel.get()!!,
                isVisibleOutcome.get()!!,
                isVisibleQuantified.get()!!,
                this.followUpDate.value,
                stateNextStep.value
            )
        // Safe calls make these assignments no-ops when validation returned null.
        model?.customerId = this.customerId.value
        model?.historyId = this.callHistoryModel?.historyId


        // Only a CONNECTED outcome shows the duration picker, so only then is callMinutes sent.
        if (isShowDurationTime.value == true) {
            model?.callMinutes = this.callMinutes
        }
        // 0 means no deal, and a null dealId also compares unequal to 0 and assigns null. Either
        // way the model gets null.
        if (dealId.value != 0) {
            model?.dealId = dealId.value
        } else {
            model?.dealId = null
        }
        return model
    }

    /**
     * Runs after each type selection. Before the first submit it posts true for outcome, channel,
     * quantified and next step. Afterwards it clears those four flags and posts false for each.
     */
    fun clearErrorText() {

        var isCheckNextStep = false
        if (isFirstTimeOnScreen) {
            isSetShowValidationOutcome.postValue(true)
            isSetShowValidationChannel.postValue(true)
            isSetShowValidationQuantified.postValue(true)
            isCheckNextStep = true
        } else {
            isCheckSelectOutcome = false
            isCheckSelectChannel = false
            isCheckSelectQuantified = false
            isCheckSelectNextStep = false
            isSetShowValidationOutcome.postValue(false)
            isSetShowValidationChannel.postValue(false)
            isSetShowValidationQuantified.postValue(false)

        }
        isSetShowValidationNextStep.postValue(isCheckNextStep)
    }
    /**
     * Opens the date picker, which then chains into the time picker and writes the result into
     * dateTimeSelected.
     */
    fun chooseConversationDate(view: View) {
        chooseConversationDateClicked(view, dateTimeSelected)
    }

    /**
     * Passes isCurrentTime false, so the picker allows 00:01 to 23:59 with no preselection. The
     * picked hour and minute go into durationSelected.
     */
    fun chooseConversationDuration(view: View) {
        val today = Calendar.getInstance()
        chooseConversationTimeClicked(
            durationSelected.value ?: today,
            today,
            today.get(Calendar.MONTH),
            today.get(Calendar.DAY_OF_MONTH),
            today,
            durationSelected,
            false
        )
    }

    fun onCustomerLinkClicked(v: View?) {
        onCustomerClicked.call()
    }

    /**
     * Posts from the text-change callback so that the description is read at submit.
     */
    fun onDescriptionChanged(s: CharSequence?) {
        description.postValue(s.toString())
    }

    /**
     * Resets next-step state, single-selects the clicked type by id, and rebuilds the dependent
     * sections for that type. Some list loads finish asynchronously after this method returns.
     */
    fun onClickedMasterType(result: BaseItem) {
        stateNextStep.value = null
        resultQuantifiedField.set("")
        resultNextStepField.set("")
        val tagTextItem = result as? TagTextItem
        isVisibleFollowUpDate.set(false)

        listOfConversationType.value?.run {
            // Casting every item throws ClassCastException if the list holds anything but
            // TagTextItem.
            this.map { it as TagTextItem }.forEach { item -> item.isSelected = item.id == tagTextItem?.id }
        }
        // Reposting the same instance is what lets observers redraw the changed flags.
        listOfConversationType.postValue(listOfConversationType.value)
        // A missing id is looked up as -1.
        val masterTypeSelected = AppEnumerator.findMasterTypeByTypeId(tagTextItem?.id?.toInt() ?: -1)
        val hasChild = masterTypeSelected?.hasChild ?: false
        // Only SOCIAL, when flagged as having children, loads and shows a channel list. Every
        // other type empties the channel list in place and hides it.
        if (hasChild && masterTypeSelected == Mastertype.SOCIAL) {
            getConversationSubtype(
                masterTypeSelected.typeId,
                object : RepositoryUtil.OnCallbackListener<ArrayList<BaseItem>> {
                    override fun onFinished(response: ArrayList<BaseItem>?) {
                        listOfConversationChannel.postValue(response)
                        isVisibleConversationChannel.set(true)
                    }
                })
        } else {
            listOfConversationChannel.value?.clear()
            listOfConversationChannel.postValue(listOfConversationChannel.value)
            isVisibleConversationChannel.set(false)
        }
        // Chooses the date label per type. Unknown or null types use the "other" wording.
        val conversationDateString = when (masterTypeSelected) {
            Mastertype.SMS -> {
                R.string.common_conversation_date_sms
            }
            Mastertype.EMAIL -> {
                R.string.common_conversation_date_email
            }
            Mastertype.CALL -> {
                R.string.common_conversation_date_call
            }
            Mastertype.SOCIAL -> {
                R.string.common_conversation_date_social
            }
            else -> {
                R.string.common_conversation_date_other
            }
        }
        conversationDateField.postValue(context.getString(conversationDateString))

        if (masterTypeSelected != null) {
            when (masterTypeSelected) {
                Mastertype.CALL, Mastertype.SMS -> {
                    // SMS counts as a call here as well. Both get the outcome list, with wording
                    // that differs by type.
                    this.isCall = true
                    if (masterTypeSelected == Mastertype.SMS) {
                        onEventCallSMSWordingChange.postValue(context.getString(R.string.conver_Conversation_Outcome_SMS))
                    } else if (masterTypeSelected == Mastertype.CALL) {
                        onEventCallSMSWordingChange.postValue(context.getString(R.string.conver_Conversation_Outcome))
                    }
                    isVisibleQuantified.set(false)
                    this.isShowQuantified = false
                    isVisibleOutcome.set(true)
                    this.isShowOutcome = true
                    // Posting an empty list first clears stale outcomes while the new list loads.
                    listOfConversationOutcome.postValue(ArrayList())
                    getConversationSubtype(
                        masterTypeSelected.typeId,
                        object : RepositoryUtil.OnCallbackListener<ArrayList<BaseItem>> {
                            override fun onFinished(response: ArrayList<BaseItem>?) {
                                if (response != null) {
                                    val sss = setNameItemOutcomeType(response)
                                    listOfConversationOutcome.postValue(
                                        sss
                                    )
                                }
                            }
                        })
                }
                // setVisibleQuantified may already request the quantified list for a lead. If a
                // non-empty list is cached, getConversationSubtype answers that request
                // synchronously.
                Mastertype.EMAIL, Mastertype.SOCIAL, Mastertype.OTHER -> {
                    this.isCall = false
                    isVisibleOutcome.set(false)
                    isNextStep = true
                    setVisibleQuantified()
                    this.isShowOutcome = false
                    getConversationSubtype(
                        Mastertype.QUANTIFIED.typeId,
                        object :
                            RepositoryUtil.OnCallbackListener<ArrayList<BaseItem>> {
                            override fun onFinished(response: ArrayList<BaseItem>?) {
                                val sss = response?.let { setNameItemQuantifiedType(it) }
                                listOfConversationQuantified.postValue(
                                    sss
                                )
                            }
                        })
                }
                else -> {
                }
            }
        }
        // Clears both labels again after the branches above, which may have changed state.
        resultQuantifiedField.set("")
        resultNextStepField.set("")
    }

    /**
     * Single-selects the clicked outcome and shows the duration picker only for CONNECTED. It then
     * chooses next-step options or the quantified list depending on the outcome.
     */
    fun onClickedOutcome(result: BaseItem) {

        stateNextStep.value = null
        isVisibleFollowUpDate.set(false)
        listOfConversationOutcome.value?.run {
            forEach { item -> item.isSelected = false }
        }
        result.isSelected = true
        listOfConversationOutcome.postValue(listOfConversationOutcome.value)
        val outcomeSelected =
            AppEnumerator.findMasterTypeByTypeId((result as TagTextItem).id?.toInt() ?: -1)
        isShowDurationTime.postValue(outcomeSelected == Mastertype.CONNECTED)
        when (outcomeSelected) {
            // BUSY offers FOLLOW_UP and NONE and hides the quantified section. NOT_ABLE_TO_REACH
            // offers the same two options but leaves visibility unchanged.
            Mastertype.BUSY -> {
                nextStepSection.set(true)
                rcvNextStepAdapter.itemList =
                    createListDataBuilder(
                        arrayListOf(
                            AppEnumerator.ConversationNextStep.FOLLOW_UP.id,
                            AppEnumerator.ConversationNextStep.NONE.id
                        )
                    )
                rcvNextStepAdapter.notifyDataSetChanged()

                isVisibleQuantified.set(false)
                this.isShowQuantified = false
                isVisibleOutcome.set(true)
                this.isShowOutcome = true
                resultQuantifiedField.set("")
                resultNextStepField.set("")

            }
            Mastertype.NOT_ABLE_TO_REACH -> {
                nextStepSection.set(true)
                rcvNextStepAdapter.itemList = createListDataBuilder(
                    arrayListOf(
                        AppEnumerator.ConversationNextStep.FOLLOW_UP.id,
                        AppEnumerator.ConversationNextStep.NONE.id
                    )
                )
                rcvNextStepAdapter.notifyDataSetChanged()
            }
            // CONNECTED and RESPONSE defer to setVisibleQuantified, so leads get the quantified
            // list and other customers get the three next-step options.
            Mastertype.CONNECTED, Mastertype.RESPONSE -> {

                setVisibleQuantified()

                isVisibleOutcome.set(true)
                isShowOutcome = true
                isNextStep = true
                getConversationSubtype(Mastertype.QUANTIFIED.typeId, object :
                    RepositoryUtil.OnCallbackListener<ArrayList<BaseItem>> {
                    override fun onFinished(response: ArrayList<BaseItem>?) {
                        listOfConversationQuantified.postValue(response?.let { setNameItemQuantifiedType(it) })
                    }
                })
            }
            else -> {
                // The fallback restores the remembered section visibility and hides next steps. A
                // call type still keeps quantified hidden.
                isVisibleQuantified.set(this.isShowQuantified)
                isVisibleOutcome.set(this.isShowOutcome)
                if (this.isCall) {
                    isVisibleQuantified.set(false)
                }
                nextStepSection.set(false)
                resultQuantifiedField.set("")
                resultNextStepField.set("")
                rcvNextStepAdapter.itemList = ArrayList()
                rcvNextStepAdapter.notifyDataSetChanged()
                // An empty list, unlike a filled one, makes the next quantified request in
                // getConversationSubtype go back to the repository.
                listOfConversationQuantified.value = ArrayList()
                isNextStep = false
            }
        }
    }

    /**
     * Single-selects a channel by id and resets any chosen next step.
     */
    fun onClickedChannel(result: BaseItem) {
        val tagTextItem = result as? TagTextItem
        stateNextStep.value = null
        listOfConversationChannel.value?.run {
            this.map { it as TagTextItem }.forEach { item -> item.isSelected = item.id == tagTextItem?.id }
        }
        listOfConversationChannel.postValue(listOfConversationChannel.value)

    }

    /**
     * Single-selects a deal by dealsId and reposts the list.
     */
    fun onClickDeal(result: BaseItem) {
        val dealTableModel = result as? DealTableModel
        listOfDeal.value?.run {
            this.map { it as DealTableModel }.forEach { item ->
                item.isSelected =
                    item.dealsId == dealTableModel?.dealsId
            }
        }
        listOfDeal.postValue(listOfDeal.value)
    }

    /**
     * All items are cleared before the toggle, so a clicked item that is in the adapter list
     * always ends up selected.
     */
    fun onClickedNextStep(result: BaseItem) {
        val tagTextItem = result as? TagTextItem
        rcvNextStepAdapter.itemList.forEach { it.isSelected = false }
        tagTextItem?.let { it.isSelected = !it.isSelected }
        // An item whose id is missing or not a TagTextItem is looked up as -1.
        val idNextSep = AppEnumerator.findConversationNextStep(tagTextItem?.id?.toInt() ?: - 1)
        stateNextStep.value = idNextSep
        if (idNextSep != null) {
            resultNextStepField.set(
                context.getString(
                    idNextSep.resource
                )
            )
        }
        // The value set synchronously above may be null. This post later replaces null with NONE.
        stateNextStep.postValue(idNextSep ?: AppEnumerator.ConversationNextStep.NONE)

        rcvNextStepAdapter.notifyDataSetChanged()
        // The follow-up date row appears only for FOLLOW_UP.
        isVisibleFollowUpDate.set(idNextSep == AppEnumerator.ConversationNextStep.FOLLOW_UP)

    }

    /**
     * Single-selects a quantified item and shows its template label. If isNextStep is set,
     * INTEREST offers three next steps and NOT_ABLE_TO_REACH offers two. Any other pick hides the
     * next-step section.
     */
    fun onClickedQuantified(result: BaseItem) {
        stateNextStep.value = null
        isVisibleFollowUpDate.set(false)
        listOfConversationQuantified.value?.run {
            forEach { item -> item.isSelected = false }
        }
        result.isSelected = true
        listOfConversationQuantified.postValue(this.listOfConversationQuantified.value)
        val quantifiedSelected =
            AppEnumerator.findMasterTypeByTypeId((result as TagTextItem).id?.toInt() ?: -1)
        val templateQuantified =
            AppEnumerator.findConversationQuantified(quantifiedSelected?.typeId)
        if (templateQuantified != null) {
            resultQuantifiedField.set(
                context.getString(
                    templateQuantified.resource
                )
            )
        }
        if (this.isNextStep &&
            (quantifiedSelected == AppEnumerator.Mastertype.INTEREST || quantifiedSelected == Mastertype.NOT_ABLE_TO_REACH)
        ) {
            val idTemplateNextStep = if (quantifiedSelected == Mastertype.INTEREST) {
                arrayListOf(
                    AppEnumerator.ConversationNextStep.FOLLOW_UP.id,
                    AppEnumerator.ConversationNextStep.CREATE_PLAN.id,
                    AppEnumerator.ConversationNextStep.NONE.id
                )
            } else {
                arrayListOf(
                    AppEnumerator.ConversationNextStep.FOLLOW_UP.id,
                    AppEnumerator.ConversationNextStep.NONE.id
                )
            }
            rcvNextStepAdapter.itemList = createListDataBuilder(idTemplateNextStep)
            rcvNextStepAdapter.notifyDataSetChanged()
            nextStepSection.set(true)
            resultNextStepField.set("")
        } else {
            nextStepSection.set(false)
            resultNextStepField.set("")
        }
        // Re-armed so that the next quantified pick can open next steps again.
        this.isNextStep = true
    }

    /**
     * Keeps the order of the given ids and skips ids that findConversationNextStep does not
     * recognise. For example, FOLLOW_UP, CREATE_PLAN and NONE give up to three items.
     */
    private fun createListDataBuilder(ar: ArrayList<Int>): ArrayList<BaseItem> {
        val list = ArrayList<BaseItem>()
        for (i in ar) {
            val data = AppEnumerator.findConversationNextStep(i)
            if (data != null) {
                list.add(
                    ItemConverter.createTagTextRectangle(
                        data.id.toString(),
                        data.value,
                        false,
                        false
                    )
                )
            }
        }
        return list
    }

    /**
     * Seeds the picker from calendar's current value, or today, and limits it to today or earlier.
     * When a date is confirmed it opens the time picker with the same Calendar instance, which the
     * time listener mutates.
     */
    fun chooseConversationDateClicked(
        view: View,
        calendar: MutableLiveData<Calendar>
    ) {
        val today = Calendar.getInstance()
        val setCurrentDate = calendar.value ?: today

        val listener = DatePickerDialog.OnDateSetListener { datePickerDialog, year, monthOfYear, dayOfMonth ->
            val cal = Calendar.getInstance()
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val ref = datePickerDialog.tag
            // Only a dialog carrying the tag used in show below proceeds to the time picker.
            when (ref) {
                "dateSelected" -> {
                    chooseConversationTimeClicked(
                        setCurrentDate,
                        cal,
                        dayOfMonth,
                        monthOfYear, today,
                        calendar, true
                    )
                }

            }

        }
        val datePickerDialog = DatePickerDialog.newInstance(listener, setCurrentDate.get(Calendar.YEAR), setCurrentDate[Calendar.MONTH], setCurrentDate[Calendar.DAY_OF_MONTH])
        datePickerDialog.maxDate = today
        datePickerDialog.show(fragmentManager, "dateSelected")
    }

    /**
     * With isCurrentTime, the range is 00:00 up to the time in today and the picker starts there,
     * whichever day was picked. Opened at 14:25, that allows 00:00 to 14:25. Without it, the range
     * is 00:01 to 23:59.
     */
    fun chooseConversationTimeClicked(setCurrentDate: Calendar,
                                      currentDateTime: Calendar,
                                      dayOfMonth: Int,
                                      monthOfYear: Int,
                                      today: Calendar,
                                      calendar: MutableLiveData<Calendar>,
                                      isCurrentTime : Boolean) {
        val builder = SnapTimePickerDialog.Builder()
        val current = Calendar.getInstance()
        val selectableTimeRange : TimeRange
        if (currentDateTime.isSameDay(current) && isCurrentTime) {
            builder.setThemeColor(R.color.colorPrimary)
            builder.setPreselectedTime(TimeValue(today[Calendar.HOUR_OF_DAY], today[Calendar.MINUTE]))
            selectableTimeRange = TimeRange(TimeValue(0, 0), TimeValue(today[Calendar.HOUR_OF_DAY], today[Calendar.MINUTE]))
        } else {
            builder.setThemeColor(R.color.colorPrimary)
            if(isCurrentTime) {
                builder.setPreselectedTime(TimeValue(today[Calendar.HOUR_OF_DAY], today[Calendar.MINUTE]))
                selectableTimeRange = TimeRange(TimeValue(0, 0), TimeValue(today[Calendar.HOUR_OF_DAY], today[Calendar.MINUTE]))
            } else {
                selectableTimeRange = TimeRange(TimeValue(0, 1), TimeValue(23, 59))
            }
        }
        builder.setSelectableTimeRange(selectableTimeRange)
        val snapTimePickerDialog = builder.build()

        // Apply the picked time to the chosen date and publish it
        snapTimePickerDialog.setListener { hour, minute ->
            setCurrentDate.set(Calendar.YEAR, currentDateTime.get(Calendar.YEAR))
            setCurrentDate.set(Calendar.MONTH, monthOfYear)
            setCurrentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            setCurrentDate.set(Calendar.HOUR_OF_DAY, hour)
            setCurrentDate.set(Calendar.MINUTE, minute)
            // Posts the same Calendar instance that was mutated, not a copy.
            calendar.postValue(setCurrentDate)
        }
        snapTimePickerDialog.show(fragmentManager, "timeSelected")
    }


    override fun onCleared() {
        super.onCleared()
        println("")
    }

    /**
     * Fetches only on first use unless forceFetch is set. Names are applied before posting, and a
     * null response is ignored.
     */
    fun getConversationType(forceFetch: Boolean = false) {
        if (forceFetch || listOfConversationType.value == null) {
            RepositoryConversation.loadTagTextSubType(
                Mastertype.CONVERSATION_TYPE.typeId,
                object : RepositoryUtil.OnCallbackListener<ArrayList<BaseItem>> {
                    override fun onFinished(response: ArrayList<BaseItem>?) {
                        if (response != null) {
                            val sss = setNameItemConversationType(response)
                            listOfConversationType.postValue(sss)
                        }
                    }
                })
        }
    }

    /**
     * Acts as a cache for the quantified list. A non-empty cached list has its selections cleared
     * and is handed back synchronously as the same instance. Anything else goes to the repository.
     */
    fun getConversationSubtype(
        typeId: Int,
        onCallbackListener: RepositoryUtil.OnCallbackListener<in ArrayList<BaseItem>>
    ) {
        if (typeId == Mastertype.QUANTIFIED.typeId) {
            listOfConversationQuantified.value?.run {
                if (this.isNotEmpty()) {
                    forEach { it.isSelected = false }
                    onCallbackListener.onFinished(listOfConversationQuantified.value!!)
                    return
                }
            }
        }
        RepositoryConversation.loadTagTextSubType(typeId, onCallbackListener)
    }

    /**
     * Leads get the quantified section, marked as required, with its list requested. Other
     * customers lose the quantified list and get the standard next-step options instead.
     */
    fun setVisibleQuantified() {
        if (customerState == AppEnumerator.CustomerState.LEAD.id) {
            isVisibleQuantified.set(true)
            isCheckSelectQuantified = true
            getConversationSubtype(
                Mastertype.QUANTIFIED.typeId,
                object : RepositoryUtil.OnCallbackListener<ArrayList<BaseItem>> {
                    override fun onFinished(response: ArrayList<BaseItem>?) {
                        listOfConversationQuantified.postValue(response?.let { setNameItemQuantifiedType(it) })
                    }
                })
            isNextStep = true
        } else {
            isVisibleQuantified.set(false)
            isCheckSelectQuantified = false
            // Setting null makes the next quantified request reload from the repository.
            listOfConversationQuantified.value = null
            setNextStep()
        }
    }

    /**
     * Offers FOLLOW_UP, CREATE_PLAN and NONE and shows the next-step section.
     */
    fun setNextStep() {
        rcvNextStepAdapter.itemList = createListDataBuilder(
            arrayListOf(
                ConversationNextStep.FOLLOW_UP.id,
                ConversationNextStep.CREATE_PLAN.id,
                ConversationNextStep.NONE.id
            )
        )
        rcvNextStepAdapter.notifyDataSetChanged()
        isNextStep = true
        nextStepSection.set(true)

    }

    /**
     * Overwrites each item's text in place from its numeric id. Unknown or null ids get "-", and
     * an item that is not a TagTextItem throws ClassCastException.
     */
    fun setNameItemConversationType(itemList: ArrayList<BaseItem>): ArrayList<BaseItem> {
        itemList.forEach {
            it as TagTextItem
            it.text = when (it.id?.toInt()) {

                Mastertype.CALL.typeId -> {
                    context.getString(R.string.common_conversation_typename_call)
                }
                Mastertype.EMAIL.typeId -> {
                    context.getString(R.string.common_conversation_typename_email)
                }
                Mastertype.SOCIAL.typeId -> {
                    context.getString(R.string.common_conversation_typename_social)
                }
                Mastertype.SMS.typeId -> {
                    context.getString(R.string.common_conversation_typename_sms)
                }
                Mastertype.OTHER.typeId -> {
                    context.getString(R.string.common_conversation_typename_other)
                }

                else -> {
                    "-"
                }
            }
        }
        return itemList
    }

    /**
     * Same in-place relabelling for outcome ids, with "-" for ids not listed.
     */
    fun setNameItemOutcomeType(itemList: ArrayList<BaseItem>): ArrayList<BaseItem> {
        itemList.forEach {
            it as TagTextItem
            it.text = when (it.id?.toInt()) {
                Mastertype.CONNECTED.typeId -> {
                    context.getString(R.string.common_conversation_outcome_connected)
                }
                Mastertype.NO_ANSWER.typeId -> {
                    context.getString(R.string.common_conversation_outcome_noanswer)
                }

                Mastertype.BUSY.typeId -> {
                    context.getString(R.string.common_conversation_outcome_busy)
                }
                Mastertype.WRONG_NUMBER.typeId -> {
                    context.getString(R.string.common_conversation_outcome_wrongnumber)
                }
                Mastertype.LEFT_A_MESSAGE.typeId -> {
                    context.getString(R.string.common_conversation_outcome_leftmessage)
                }
                Mastertype.LEFT_A_VOICE_MAIL.typeId -> {
                    context.getString(R.string.common_conversation_outcome_leftvoicemail)
                }
                Mastertype.RESPONSE.typeId -> {
                    context.getString(R.string.common_conversation_outcome_respond)
                }
                Mastertype.NOT_RESPONSE.typeId -> {
                    context.getString(R.string.common_conversation_outcome_notrespond)
                }

                else -> {
                    "-"
                }
            }
        }
        return itemList
    }

    /**
     * Same in-place relabelling for quantified ids. It runs again on cached lists, which only
     * rewrites the same text.
     */
    fun setNameItemQuantifiedType(itemList: ArrayList<BaseItem>): ArrayList<BaseItem> {
        itemList.forEach {
            it as TagTextItem
            it.text = when (it.id?.toInt()) {
                Mastertype.NOT_INTEREST.typeId -> {
                    context.getString(R.string.common_conversation_not_interested)
                }

                Mastertype.NOT_ABLE_TO_REACH.typeId -> {
                    context.getString(R.string.common_conversation_not_sure)
                }

                Mastertype.INTEREST.typeId -> {
                    context.getString(R.string.common_conversation_interested)
                }

                else -> {
                    "-"
                }
            }
        }
        return itemList
    }


    /**
     * Order matters. The type event fires and the duration picker is hidden before the sections
     * are rebuilt, and clearErrorText runs last so its posts win.
     */
    var onMasterTypeSelectedListener: OnRecyclerClickCallback<in BaseItem> = object : OnRecyclerClickCallback<BaseItem> {
        override fun onRecyclerClickCallback(result: BaseItem) {
            isSelectedConversationType.call()
            isShowDurationTime.postValue(false)
            onClickedMasterType(result)
            clearErrorText()
        }
    }
    var onChannelSelectedListener: OnRecyclerClickCallback<in BaseItem> = object : OnRecyclerClickCallback<BaseItem> {
        override fun onRecyclerClickCallback(result: BaseItem) {
            onClickedChannel(result)
            isSelectedChannel.call()
        }
    }
    var onDealSelectedListener: OnRecyclerClickCallback<in BaseItem> = object : OnRecyclerClickCallback<BaseItem> {
        override fun onRecyclerClickCallback(result: BaseItem) {
            onClickDeal(result)
        }
    }
    var onQuantifiedSelectedListener: OnRecyclerClickCallback<in BaseItem> = object : OnRecyclerClickCallback<BaseItem> {
        override fun onRecyclerClickCallback(result: BaseItem) {
            onClickedQuantified(result)
            isSelectedQuantified.call()
        }
    }
    /**
     * A picked outcome is marked as satisfied, and the validation event for outcome gets true
     * right away.
     */
    var onOutcomeSelectedListener: OnRecyclerClickCallback<in BaseItem> = object : OnRecyclerClickCallback<BaseItem> {
        override fun onRecyclerClickCallback(result: BaseItem) {
            onClickedOutcome(result)
            isCheckSelectOutcome = true
            isSetShowValidationOutcome.postValue(true)
        }
    }

    /**
     * Truncates toward zero, so 5,400,000 ms gives 90 minutes.
     */
    fun getMillisecondsToMinute(timeMillisecondsDuration: Long): Long {
        return TimeUnit.MILLISECONDS.toMinutes(timeMillisecondsDuration)

    }

    fun getHourDuration(minuteDuration: Long): Long {
        return minuteDuration / 60
    }

    fun getMinuteDuration(minuteDuration: Long): Long {
        return minuteDuration % 60
    }

    /**
     * 90 minutes becomes today at 01:30. With the lenient default Calendar, 1,500 minutes gives
     * hour 25, which rolls to 01:00 the next day.
     */
    fun getMinuteDurationToCalendar(minuteDuration: Long): Calendar {
        val hour = getHourDuration(minuteDuration).toInt()
        val minute = getMinuteDuration(minuteDuration).toInt()
        val c = Calendar.getInstance()
        c.set(Calendar.HOUR_OF_DAY, hour)
        c.set(Calendar.MINUTE, minute)

        return c
    }
    /**
     * The end time must not be before the start time for a meaningful result.
     */
    fun getDurationTime(startTime: Long, endTime: Long): Calendar  {
        return getMinuteDurationToCalendar(getMillisecondsToMinute(endTime - startTime))
    }

    /**
     * Reads hour and minute in the default time zone, so 01:30 gives 90 minutes.
     */
    fun setCallMinutes(timeDuration: Calendar) {
        callMinutes = (timeDuration.time.hours * 60) + timeDuration.time.minutes
    }
}
