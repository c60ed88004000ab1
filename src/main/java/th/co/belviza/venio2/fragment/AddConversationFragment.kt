/*
 * Hosts the form for logging a customer conversation: type, channel, outcome, quantified, next
 * step, date, duration, note and an optional linked deal. The host sets the customer context
 * either through newInstance or through direct field writes. onActivityCreated then builds the
 * view model, restores saved fields, wires the chip lists and registers observers, in that order.
 * From then on, almost all form state lives in AddConversationViewModel, and this fragment mostly
 * turns its LiveData events into view visibility, dialogs and activity launches. Picking a
 * customer comes back through onActivityResult, which fetches the full customer on an IO thread. A
 * finished save ends with a result on the host activity and finish().
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.cunoraz.tagview.Tag
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerCentricSearchRedesignActivity
import th.co.belviza.venio2.activity.SearchListActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.reyclerview.EmployeeListRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListConversationLinkDealAdapter
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomTagSelectView
import th.co.belviza.venio2.databinding.FragmentAddConversationBinding
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.TagViewHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnDealSelectListener
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.TagViewClickListener
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.ConversationModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.receiver.ConversationBroadCastReceiver
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.AddConversationViewModel
import th.co.belviza.venio2.viewmodel.activity.ShareFragmentConversationViewModel
import th.co.belviza.venio2.viewmodel.repositories.RepositoryUtil

/**
 * Also serves as the deal-select listener for the linked-deal adapter, which routes a chosen deal
 * id into viewModel.dealId. It is open so subclasses can override getConversationType,
 * initViewModelObserve and setStatusAddConversation.
 */
open class AddConversationFragment : Fragment(), View.OnClickListener, OnDealSelectListener {
    /**
     * The ids are written to viewModel.stateAddConversation. The customer picker in
     * initViewModelObserve only opens when that value is 1 (ADD).
     */
    enum class StateConversation(var id: Int) {
        ADD(1),
        EDIT(2)
    }

    /**
     * -1 means no customer is fixed yet. In that state setVisibleChooseCustomer shows the chooser,
     * and onActivityResult copies the picked customer's id into the view model. Null skips the
     * customer-detail branch of checkCustomerSelected.
     */
    var customerId: Int? = -1
    var customerName: String? = ""

    /**
     * Compared against FLAG_CHECK_PAGE_CUSTOMER_DETAIL to tell whether the form was opened from a
     * customer detail page. Restored with -1 as the default.
     */
    var flagCheckPageCustomerDetail: Int = -1
    /**
     * When true, the customer is treated as already set. On finish, the saved model is returned
     * under "model" instead of sending the update broadcast.
     */
    var hideCustomerField: Boolean = false
    var dealId: Int? = null
    var callHistoryModel: CallHistoryModel? = null
    /**
     * A positive value is used as the customer type directly in setViewCustomer. Zero or null
     * makes it fetch the customer to learn the type.
     */
    var customerState: Int? = null

    /**
     * Built in onActivityCreated before any observer can call show or dismiss on it. The safe
     * calls cover use before that point.
     */
    var dialogProgress: MaterialDialog? = null
    var dialogNotifyInvalidate: MaterialDialog? = null
    private lateinit var dialogFailed: MaterialDialog
    private lateinit var dialogNotFoundCustomerName: MaterialDialog

    private var selectedCustomer: SearchListItem? = null
    protected var customerSelected: CustomerModel? = null

    /**
     * Request codes for startActivityForResult that tell the returning results apart in
     * onActivityResult. Only customerRequest (4) is handled there.
     */
    protected val customerRequest = 4
    private val contactRequest = 5

    private var customTagViewContactsName: CustomTagSelectView? = null

    protected fun getContactRequest() = contactRequest
    protected fun getSelectedCustomer(): SearchListItem? = selectedCustomer

    lateinit var viewModel : AddConversationViewModel
    lateinit var  shareFragmentActivityEventViewModel: ShareFragmentConversationViewModel
    lateinit var bindingView: FragmentAddConversationBinding

    /**
     * One adapter per chip group. Each forwards clicks to the matching view-model listener, and
     * each is filled from the view model's list LiveData.
     */
    var rcvConversationTypeAdapter= ListDialogRecyclerAdapter()
    var rcvConversationChannelAdapter = ListDialogRecyclerAdapter()
    var rcvConversationOutcome = ListDialogRecyclerAdapter()
    var rcvConversationQuantified = ListDialogRecyclerAdapter()
    var rcvLinkDealAdapter = ListConversationLinkDealAdapter()


    // TagView
    private var rcvContactAdapter: EmployeeListRecyclerAdapter = EmployeeListRecyclerAdapter()
    /**
     * Contacts picked for the selected customer. Saved and restored as a parcelable list, and
     * rebuilt as tags on restore.
     */
    private var listOfSelectedContact: ArrayList<SearchListItem>? = arrayListOf()


    /**
     * Runs after viewModel exists. With a known customer opened from the detail page or from a
     * call record, it pushes the customer into the view model and loads that customer's deals.
     * hideCustomerField also calls setViewCustomer, so when both conditions hold it runs twice.
     */
    private fun checkCustomerSelected() {
        if (customerId != null) {
            if (flagCheckPageCustomerDetail == AppEnumerator.FlagCheckPageCustomerDetail.FLAG_CHECK_PAGE_CUSTOMER_DETAIL.id
                || callHistoryModel != null) {
                setViewCustomer()
                viewModel.loadListDeal()
            }
        }

        if (hideCustomerField) {
            setViewCustomer()
        }
    }



    /**
     * Turns each selected contact into a profile item for the flexbox list. The customer line
     * falls back to "-" when textBottom is null. Clicking a profile reopens the contact search,
     * scoped to the current customer's id. Afterwards it switches the placeholder and tag areas to
     * match whether contacts exist, then empties the tag view.
     */
    private fun contactResultHandler() {
        val list = arrayListOf<String>()
        val tagClickListener =
            TagViewHelper(object : TagViewClickListener {
                override fun tagViewClickListener(tag: Tag, pos: Int) {
                    invokeSearchActivity(
                        contactRequest,
                        AppEnumerator.SearchActivityState.GET_CONTACT, getSelectedCustomer()?.id
                    )
                }
            })

        // map returns a List; the cast to ArrayList relies on the runtime list type that map
        // produces.
        val listItems: ArrayList<BaseItem> =
            listOfSelectedContact?.map {
                val textList = it.text?.split(" ")
                ItemConverter.createContactProfile(
                    customerName = it.textBottom ?: it.textBottom ?: "-",
                    pictureUrl = it.pictureUrl,
                    contactId = it.id?.toLongOrNull(),
                    customerId = null,
                    contactName = it.text,
                    contactNameEN = null,
                    phone = null,
                    mobile = null,
                    notes = null
                ).apply { itemType = ItemType.TYPE_USER_IMAGE_WITH_TEXT_BOTTOM }
            } as ArrayList<BaseItem>


        rcvContactAdapter.itemList = listItems
        with(customTagViewContactsName) {
            this?.recyclerView?.adapter = rcvContactAdapter
            this?.recyclerView?.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
        }
        rcvContactAdapter.onProfileClicked = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                invokeSearchActivity(
                    contactRequest,
                    AppEnumerator.SearchActivityState.GET_CONTACT, getSelectedCustomer()?.id
                )
            }
        }

        val tagView = customTagViewContactsName?.tagView

        listOfSelectedContact?.let {
            it.map { item ->
                list.add(item.text!!)
            }
        }

        setViewAccrodingToContactsName()
        tagView?.removeAll()
    }

    /**
     * Clears the note field and gives each chip group a wrapping row flexbox layout. Each group's
     * click is forwarded to the view model with the item cast to BaseItem, so adapters must only
     * emit BaseItem instances.
     */
    private fun initBindingView(savedInstanceState: Bundle?) {

        bindingView.cedtNote.edtInput?.setText("")

        bindingView.rcvConversationType.apply {
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            adapter = rcvConversationTypeAdapter
            rcvConversationTypeAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    viewModel.onMasterTypeSelectedListener.onRecyclerClickCallback(result as BaseItem)
                }

            }
        }
        bindingView.rcvConversationChannel.apply {
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            adapter = rcvConversationChannelAdapter
            rcvConversationChannelAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    viewModel.onChannelSelectedListener.onRecyclerClickCallback(result as BaseItem)
                }

            }

        }
        bindingView.rcvConversationOutcome.apply {
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            adapter = rcvConversationOutcome
            rcvConversationOutcome.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    viewModel.onOutcomeSelectedListener.onRecyclerClickCallback(result as BaseItem)
                }

            }

        }
        bindingView.rcvConversationQuantified.apply {
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            adapter = rcvConversationQuantified
            rcvConversationQuantified.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    viewModel.onQuantifiedSelectedListener.onRecyclerClickCallback(result as BaseItem)
                }

            }
        }

        bindingView.rcvResultNextStep.apply {
            this.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            // The next-step adapter is owned by the view model, so the followUpDate observer can
            // refresh it.
            this.adapter = viewModel.rcvNextStepAdapter
        }

        bindingView.customTagSelectContactname.visibility = View.GONE

        bindingView.ctvConversationType.setText(R.string.conver_Conversation_Type)
        bindingView.ctvConversationChannel.setText(R.string.common_conversation_date_other)
        bindingView.ctvConversationOutcome.setText(R.string.conver_Conversation_Outcome)
        bindingView.ctvConversationQuantified.setText(R.string.conver_Conversation_Quantified)
        bindingView.ctvDescription.setText(R.string.conver_Description)

        // The deal list is wired only when the user preference IS_ALLOW_USING_DEAL converts to
        // true and the user has the view-deal permission. Otherwise rcvListLinkDeal keeps no
        // adapter.
        val permission: Boolean =
             (AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_DEAL.textId).convertToBoolean() && UserPermissionUtil.instance.hasPermissionViewDeal()) && UserPermissionUtil.instance.hasPermissionViewDeal()
        if (permission) {
            bindingView.rcvListLinkDeal.apply {
                layoutManager= LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter  =rcvLinkDealAdapter
                rcvLinkDealAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {
                        viewModel.onDealSelectedListener.onRecyclerClickCallback(result as BaseItem)
                    }
                }
            }
        }
        // Starts with the normal submit button; showLoadingCreateButton swaps the two later.
        bindingView.rlLoadingButton.visibility = View.GONE

    }



    /**
     * Makes all five field hints visible at once after a validation check. The isSelected and
     * isSetShowValidation observers hide them again one by one.
     */
    private fun setHintValidation(errorResult: HashMap<String, Boolean>) {
        bindingView.linValidationConversationType.visibility = View.VISIBLE
        bindingView.linValidationConversationChannel.visibility = View.VISIBLE
        bindingView.linValidationCustomerOutcome.visibility = View.VISIBLE
        bindingView.linValidationConversationQuantified.visibility = View.VISIBLE
        bindingView.linValidationNextStep.visibility = View.VISIBLE
    }

    /**
     * The pattern shared by the setShowValidation helpers: true (field filled) hides the hint and
     * false shows it. Each is driven by the matching isSetShowValidation LiveData.
     */
    private fun setShowValidationChannel(isSelected: Boolean) {
        bindingView.linValidationConversationChannel.visibility = if (isSelected) View.GONE else View.VISIBLE

    }

    private fun setShowValidationConversationType(isSelected: Boolean) {
        bindingView.linValidationConversationType.visibility = if (isSelected) View.GONE else View.VISIBLE
    }

    private fun setShowValidationCustomerName(isSelected: Boolean) {
        bindingView.linValidationCustomerName.visibility = if (isSelected) View.GONE else View.VISIBLE
    }

    private fun setShowValidationNextStep(isSelected: Boolean) {
        bindingView.linValidationNextStep.visibility = if (isSelected) View.GONE else View.VISIBLE
    }

    private fun setShowValidationOutcome(isSelected: Boolean) {
        bindingView.linValidationCustomerOutcome.visibility = if (isSelected) View.GONE else View.VISIBLE
    }

    private fun setShowValidationQuantified(isSelected: Boolean) {
        bindingView.linValidationConversationQuantified.visibility = if (isSelected) View.GONE else View.VISIBLE
    }

    /**
     * Requires a non-null contact list. With one or more contacts, the tag area shows and the
     * empty-state text hides. With none, the reverse.
     */
    private fun setViewAccrodingToContactsName() {
        if(listOfSelectedContact!!.any()){
            customTagViewContactsName?.clTvContainer?.visibility = View.GONE
            customTagViewContactsName?.clTagView?.visibility = View.VISIBLE
        }else{
            customTagViewContactsName?.clTvContainer?.visibility = View.VISIBLE
            customTagViewContactsName?.clTagView?.visibility = View.GONE
        }
    }

    /**
     * Only the -1 sentinel shows the chooser; a null customerId hides it as well as a real id
     * does.
     */
    private fun setVisibleChooseCustomer() {
        bindingView.linChooseCustomer.visibility = if (customerId == -1) View.VISIBLE else View.GONE
    }

    /**
     * Wraps each string in a Tag with fixed styling: white fill, primary-colour 1px border and
     * text, and tiny text size converted from pixels to dp. A null isDeletable becomes false.
     */
    private fun tagListBuilder(list: ArrayList<String>, isDeletable: Boolean? = null): ArrayList<Tag> {
        val listTag = ArrayList<Tag>()

        list.map { Tag(it) }.forEach {
            it.tagTextSize = ConvertUnitUtil.convertPixelsToDp(
                resources.getDimension(R.dimen.text_tiny),
                requireContext()
            )
            it.isDeletable = isDeletable ?: false
            it.layoutColor = ContextCompat.getColor(requireActivity(), R.color.angel_white)
            it.layoutBorderColor = ContextCompat.getColor(requireActivity(), R.color.colorPrimary)
            it.layoutBorderSize = 1f
            it.tagTextColor = ContextCompat.getColor(requireActivity(), R.color.colorPrimary)
            listTag.add(it)
        }
        return listTag
    }

    /**
     * Does nothing until the tag view has been looked up in onActivityCreated. After that, the
     * contact area is shown only while a customer model is held.
     */
    protected fun updateCustomTagViewVisibility() {
        customTagViewContactsName ?: return
        with(customTagViewContactsName) {
            this?.visibility =
                if (customerSelected == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }

    /**
     * Open so subclasses can request the type list differently. The default passes false to the
     * view model.
     */
    open fun getConversationType() {
        viewModel.getConversationType(false)
    }

    /**
     * Observers here use the fragment itself as lifecycle owner, except the customer-click
     * observer, which uses viewLifecycleOwner. Submit clicks go straight to
     * viewModel.onClickSubmit, and ClickGuardHelper wraps the button after the listener is set.
     */
    @SuppressLint("FragmentLiveDataObserve")
    open fun initViewModelObserve(savedInstanceState: Bundle?) {
        bindingView.btnSubmit.setOnClickListener(viewModel.onClickSubmit)
        ClickGuardHelper.guard(bindingView.btnSubmit)
        viewModel.onEventCallSMSWordingChange.observe(this, Observer {
            bindingView.ctvConversationOutcome.setText(it ?: "-")
        })
        // The picker opens on today's date. The chosen day is written into that same Calendar, so
        // the current time of day is kept, and the date then goes to followUpDate.
        viewModel.onFollowUpDateClick.observe(this, Observer {
            val calendar = Calendar.getInstance()
            DatePickerDialog(
                requireContext(),
                { _, year, month, dayOfMonth ->
                    calendar.set(year, month, dayOfMonth)
                    viewModel.followUpDate.value = calendar.time
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        })
        viewModel.followUpDate.observe(this, Observer {
            viewModel.rcvNextStepAdapter.notifyDataSetChanged()
        })
        viewModel.conversationDateField.observe(this, Observer {
            if (it != null) {
                bindingView.cedtConversationDate.setHint(it)
            }
        })
        // The server text is appended to the generic error body. Clearing isShow on dismiss stops
        // a later redelivery of the same model from reopening the dialog.
        viewModel.isShowDialogFailed.observe(this, Observer { model ->
            if (model?.isShow == true) {
                val dialogFailed = MaterialDialogHelper.getInstance()
                    .dialogErrorBuilder(requireContext(), R.string.dialog_somethingwrong_text, getString(R.string.dialog_somethingwrong_content) + model.response)
                    .buildFontSize()
                dialogFailed.show()
                dialogFailed.setOnDismissListener { model.isShow = false }
            }
        })
        // A non-null model means the save succeeded. With hideCustomerField the model itself goes
        // back to the caller. Otherwise listeners get a broadcast, and when the next step is
        // CREATE_PLAN the result also carries createPlan=true and the customer. The activity
        // finishes in both cases.
        viewModel.eventFinishedAddConversation.observe(this, Observer {
            if (it != null) {
                if (hideCustomerField) {
                    val intent = Intent()
                    intent.putExtra("model", it)
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                } else {
                    setIntentBroadCast()
                    val intent = Intent()
                    if (viewModel.stateNextStep.value == AppEnumerator.ConversationNextStep.CREATE_PLAN) {
                        intent.putExtra("createPlan", true)
                        intent.putExtra("customerModel", customerSelected)
                    }
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                }
                requireActivity().finish()

            }

        })
        viewModel.isShowDialogProgress.observe(this, Observer { isShow ->
            if (isShow == true) {
                dialogProgress?.show()
            } else {
                dialogProgress?.dismiss()
            }
        })
        viewModel.isShowDialogNotify.observe(this, Observer { isShow ->
            if (isShow == true) {
                dialogNotifyInvalidate?.show()
            }
        })
        viewModel.dateTimeSelected.observe(this,Observer{
            if(it != null){
                bindingView.cedtConversationDate.setText(it.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue))
            }
        })
        viewModel.durationSelected.observe(this, Observer {
            if (it != null) {
                // The hour and minute parts are formatted separately. For example, hour "2" and
                // minutes "15" give "2h 15m". A zero duration (hour "0", minutes "0") is shown as
                // "1m", while the value passed to setCallMinutes is unchanged.
                var durationTimeString = it.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_27.rawValue) + "m"
                val hour =  it.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_26.rawValue).toString()
                if(hour == "0" && durationTimeString == "0m"){
                    durationTimeString = "1m"
                }else if (hour != "0"){
                    durationTimeString = "${hour}h $durationTimeString"
                }
                bindingView.cedtDurationTime.setText(durationTimeString)

                viewModel.setCallMinutes(it)
            }
        })
        viewModel.listOfConversationType.observe(this, Observer {
            if (it != null) {
                rcvConversationTypeAdapter.setItemToList(it)
            }
        })

        viewModel.listOfConversationOutcome.observe(this, Observer {
            if (it != null) {
                rcvConversationOutcome.setItemToList(it)
            }
        })

        viewModel.listOfConversationQuantified.observe(this, Observer {
            if (it != null) {
                rcvConversationQuantified.setItemToList(it)
            }
        })

        viewModel.listOfConversationChannel.observe(this, Observer {
            if (it != null) {
                rcvConversationChannelAdapter.setItemToList(it)
            }
        })

        // A null list hides the deal strip entirely. A non-null list shows it and replaces its
        // items.
        viewModel.eventFinishedAddListDeal.observe(this, Observer {
            if (it != null) {
                bindingView.rcvListLinkDeal.visibility = View.VISIBLE
                rcvLinkDealAdapter.setItemToList(it as ArrayList<BaseItem>)
            } else {
                bindingView.rcvListLinkDeal.visibility = View.GONE
            }
        })
        viewModel.isCheckDataConversation.observe(this, Observer {
            if (it != null) {
                setHintValidation(it)
            }
        })
        // Whatever value is emitted, a selection hides that field's hint and marks the field as
        // satisfied through the view model's isCheckSelect flag.
        viewModel.isSelectedConversationType.observe(this, Observer {
            bindingView.linValidationConversationType.visibility = View.GONE
            viewModel.isCheckSelectConversationType = true
        })
        viewModel.isSelectedOutcome.observe(this, Observer {
            bindingView.linValidationCustomerOutcome.visibility = View.GONE
            viewModel.isCheckSelectOutcome = true
        })
        viewModel.isSelectedQuantified.observe(this, Observer {
            bindingView.linValidationConversationQuantified.visibility = View.GONE
            viewModel.isCheckSelectQuantified = true
        })

        viewModel.isSelectedChannel.observe(this, Observer {
            bindingView.linValidationConversationChannel.visibility = View.GONE
            viewModel.isCheckSelectChannel = true
        })

        viewModel.isSelectedNextStep.observe(this, Observer {
            bindingView.linValidationNextStep.visibility = View.GONE
            viewModel.isCheckSelectNextStep = true
        })

        // The customer-name hint also drives setBackgroundCustomerName after each change.
        viewModel.isSetShowValidationCustomerName.observe(this, Observer {
            setShowValidationCustomerName(it)
            setBackgroundCustomerName()
        })

        viewModel.isSetShowValidationConversationType.observe(this, Observer {
            setShowValidationConversationType(it)

        })
        viewModel.isSetShowValidationOutcome.observe(this, Observer {
            setShowValidationOutcome(it)

        })

        viewModel.isSetShowValidationQuantified.observe(this, Observer {
            setShowValidationQuantified(it)
        })

        viewModel.isSetShowValidationChannel.observe(this, Observer {
            setShowValidationChannel(it)
        })

        viewModel.isSetShowValidationNextStep.observe(this, Observer {
            setShowValidationNextStep(it)

        })


        viewModel.isShowDurationTime.observe(this, Observer{
            setShowDurationTime(it)
        })

        // Opening the picker requires both ADD state (1) and the view-customer permission.
        // Otherwise a no-permission notice is shown, and in EDIT state nothing happens. The picked
        // customer returns under customerRequest.
        viewModel.onCustomerClicked.observe(viewLifecycleOwner, Observer {
            if (viewModel.stateAddConversation.value == 1) {
                if (UserPermissionUtil.instance.hasPermissionViewCustomer()) {
                    val intent = Intent(activity, CustomerCentricSearchRedesignActivity::class.java)
                    intent.putExtra("StateId", AppEnumerator.NewCustomerPicker.ChooseCustomer.id)
                    startActivityForResult(
                        intent,
                        customerRequest
                    )
                } else {
                    MaterialDialogHelper.getInstance()
                        .dialogNotifyBuilder(requireContext(), R.string.empty, R.string.dialog_notify_you_no_permission_view_customer)
                        .buildFontSize()
                        .show()
                }
            }
        })
        // Defaults are applied only on first creation, so a restored form keeps its values. The
        // date starts at now, and with a call record the duration is the span from call start to
        // call end, with a missing time counting as 0.
        if (savedInstanceState == null) {
            viewModel.dateTimeSelected.postValue(Calendar.getInstance())
            if (viewModel.callHistoryModel != null) {
                val durationTime = viewModel.getDurationTime(viewModel.callHistoryModel?.dateStartCall?.time ?: 0L, viewModel.callHistoryModel?.dateEndCall?.time ?: 0L )
                viewModel.setCallMinutes(durationTime)
                viewModel.durationSelected.postValue(durationTime)
            }
        }
        // A failed add shows the error text in a notice dialog without a title.
        viewModel.onAddConversationClickListener = object : RepositoryUtil.OnCallbackListener<ConversationModel?> {
            override fun onFinished(response: ConversationModel?) {

            }

            override fun onFailed(res: String) {
                MaterialDialogHelper.getInstance().dialogNotifyBuilder(requireContext(), "", res).buildFontSize().show()
            }

        }

        // Called last, after every list observer is registered, so the type list that arrives is
        // delivered to its adapter.
        getConversationType()

    }

    /**
     * On first creation only, takes a CustomerModel from arguments under "customerModel" when one
     * is present, and shows the contact area for it.
     */
    fun initial(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            arguments?.let { bundle ->
                customerSelected = bundle.getParcelable<CustomerModel>("customerModel")
                if (customerSelected != null) {
                    updateCustomTagViewVisibility()
                }
            }
        }
    }

    /**
     * Every launch carries the state and, when given, the customer id as a String. Only
     * GET_CUSTOMER adds the layout style, hint, title and header extras; other states rely on
     * SearchListActivity defaults.
     */
    protected fun invokeSearchActivity(
        requestCode: Int,
        state: AppEnumerator.SearchActivityState,
        customerId: String? = null
    ) {
        val intent = Intent(activity, SearchListActivity::class.java)
        when (state) {
            AppEnumerator.SearchActivityState.GET_CUSTOMER -> {
                intent.putExtra(
                    SearchListActivity.IntentVariable.SEARCH_STYLE.value,
                    SearchListActivity.LayoutStyle.VENIO3_STYLE
                )
                intent.putExtra(
                    SearchListActivity.IntentVariable.SEARCH_HINT.value,
                    resources.getString(R.string.filter_hint)
                )
                intent.putExtra(
                    SearchListActivity.IntentVariable.TITLE_HEADER.value,
                    resources.getString(R.string.choose_customer_hint)
                )
                intent.putExtra(
                    SearchListActivity.IntentVariable.HEADER.value,
                    resources.getString(R.string.customer_name_list_hint)
                )
            }
            else -> {
            }

        }

        intent.putExtra(
            "state",
            state
        )
        customerId?.let {
            intent.putExtra("customerId", it)
        }
        startActivityForResult(intent, requestCode)
    }


    /**
     * Order matters here. The view model must exist before checkCustomerSelected, initBindingView
     * and the observers use it. The dialogs must be built before observers can show them. The
     * shared eventFragmentReadyInitialize is sent only after this fragment's observers are in
     * place.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        customTagViewContactsName = view?.findViewById(R.id.custom_tag_select_contactname)
        this.activity?.let {
            shareFragmentActivityEventViewModel =
                ViewModelProviders.of(it).get(ShareFragmentConversationViewModel::class.java)
        }
        // The shared view model is scoped to the activity and is only assigned when an activity is
        // attached; it is used unguarded at the end of this method.
        viewModel = this.obtainViewModel(AddConversationViewModel::class.java)
        viewModel.setFragmentManager(requireActivity().supportFragmentManager)
        viewModel.callHistoryModel = callHistoryModel
        bindingView.viewModel = viewModel

        // Restores the fields written in onSaveInstanceState. The call record is pushed into the
        // view model again because the view-model assignment above ran with the pre-restore value.
        if (savedInstanceState != null) {
            selectedCustomer = savedInstanceState.getParcelable("selectedCustomer")
            listOfSelectedContact =
                savedInstanceState.getParcelableArrayList("listOfSelectedContact")
            hideCustomerField = savedInstanceState.getBoolean("hideCustomerField")
            callHistoryModel = savedInstanceState.getParcelable("callHistoryModel")
            viewModel.callHistoryModel = callHistoryModel
            customerId = savedInstanceState.getSerializable("customerId") as Int?
            flagCheckPageCustomerDetail = savedInstanceState.getInt("flagCheckPageCustomerDetail", -1)
            dealId = savedInstanceState.getSerializable("dealId") as Int?
            customerState = savedInstanceState.getSerializable("customerState") as Int?
            val list = arrayListOf<String>()
            // Each restored contact must have non-null text, or the !! throws while the tags are
            // rebuilt.
            listOfSelectedContact?.let {
                it.map { item ->
                    list.add(item.text!!)
                }
            }
            customTagViewContactsName?.tagView?.addTags(tagListBuilder(list))
            setViewAccrodingToContactsName()
        }
        dialogProgress =
            MaterialDialogHelper.getInstance()
                .dialogProgressBuilder(requireContext())
                .buildFontSize()
        dialogNotifyInvalidate = MaterialDialogHelper.getInstance()
            .dialogNotifyBuilder(
                requireContext(),
                R.string.dialog_incompleteddata_incompleteddata_text,
                R.string.dialog_incompleteddata_incompleteddata_content
            )
            .buildFontSize()
        dialogFailed =
            MaterialDialogHelper.getInstance()
                .dialogErrorBuilder(
                    requireContext(),
                    R.string.dialog_somethingwrong_text,
                    R.string.dialog_somethingwrong_content
                )
                .buildFontSize()

        checkCustomerSelected()
        initBindingView(savedInstanceState)

        initViewModelObserve(savedInstanceState)
        shareFragmentActivityEventViewModel.eventFragmentReadyInitialize.call()
        initial(savedInstanceState)
        setStatusAddConversation()
    }
    /**
     * Only an OK result for the customer request is handled. It requires a "result"
     * SearchListItem, and the !! throws when it is missing. The view model is updated at once from
     * the returned customer, then the full customer is fetched to replace customerSelected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == customerRequest) {
            val b: SearchListItem =
                data?.getParcelableExtra<SearchListItem>("result")!!
            customerSelected =
                data.getParcelableExtra<CustomerModel?>("customerSelected")
            if (customerId != null)
            {
                // Only a form opened without a fixed customer (-1) adopts the picked customer's
                // id. A preset id is kept as it is.
                if (customerId == -1) {
                    viewModel.customerId.value = customerSelected?.customerId
                }
            }

            // The blocking Retrofit call runs on the IO scheduler and its result is handled on the
            // main thread. The id falls back to the search item's itemId when the returned model
            // has no customerId.
            Observable.fromCallable<Response<CustomerModel>> {
                val apii = APIClient.getClient(true).create(APIInterface::class.java)
                apii.getCustomer(customerSelected?.customerId ?: b.itemId!!).execute()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it.isSuccessful) {
                        customerSelected = it.body()
                        onCustomerResult(b)
                    }
                    // The progress dialog is dismissed whether or not the response was successful,
                    // and also when the request fails.
                    dialogProgress?.dismiss()
                }, Consumer<Throwable> {
                    dialogProgress?.dismiss()
                })

            // These run right away with the model from the intent, before the fetch above
            // completes. The customer type defaults to 0 when absent.
            viewModel.loadListDeal()
            viewModel.customerState = customerSelected?.customerType ?: 0
            viewModel.setVisibleQuantified()
            bindingView.linValidationCustomerName.visibility = View.GONE
            viewModel.isCheckSelectCustomerName = true
            viewModel.setCustomerName(customerSelected?.customerName ?: "")
        }
    }

    /**
     * Always starts a fresh empty contact list and shows the empty-state text. When the picked
     * customer differs from the previous one, it is stored and the old contact tags are removed.
     */
    private fun onCustomerResult(customerItem: SearchListItem?) {
        listOfSelectedContact = arrayListOf()
        setViewAccrodingToContactsName()

        if (selectedCustomer?.id != customerItem?.id) {
            selectedCustomer = customerItem
            listOfSelectedContact?.clear()
            bindingView.tagvContact.removeAll()
        }

        Handler().postDelayed({ }, 250)
    }

    private fun setBackgroundCustomerName(){
        if(flagCheckPageCustomerDetail == AppEnumerator.FlagCheckPageCustomerDetail.FLAG_CHECK_PAGE_CUSTOMER_DETAIL.id){
        }
    }

    override fun onClick(view: View?) {

    }

    /**
     * Binding with this fragment as lifecycle owner lets layout expressions follow LiveData. The
     * deal listener is set here, but onDealSelect only runs on later clicks, after viewModel
     * exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        bindingView = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_add_conversation,
            container,
            false
        )
        bindingView.lifecycleOwner = this
        rcvLinkDealAdapter.setDealSelectListener(this)


        return bindingView.root

    }

    /**
     * Writes the chosen deal id, which may be null, into the view model.
     */
    override fun onDealSelect(id: Int?) {
        viewModel.dealId.value = id
    }

    /**
     * These keys are read back in onActivityCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // If a put throws TransactionTooLargeException, it is caught and the keys after it are not
        // written.
        super.onSaveInstanceState(outState)
        try {
            outState.putParcelable("selectedCustomer", selectedCustomer)
            outState.putParcelableArrayList("listOfSelectedContact", listOfSelectedContact)
            outState.putBoolean("hideCustomerField", hideCustomerField)
            outState.putParcelable("callHistoryModel", callHistoryModel)
            outState.putSerializable("customerId", customerId)
            outState.putInt("flagCheckPageCustomerDetail", flagCheckPageCustomerDetail)
            outState.putSerializable("dealId", dealId)
            outState.putSerializable("customerState", customerState)
        } catch (e: TransactionTooLargeException) {
        }
    }
    /**
     * Sends an app-wide broadcast on the "com.conversation.receiver" action with the receiver's
     * UPDATE key set to true, so lists can refresh after a save.
     */
    fun setIntentBroadCast(){
        val intent = Intent("com.conversation.receiver")
        intent.putExtra(ConversationBroadCastReceiver.KEY.UPDATE.value, true)
        requireContext().sendBroadcast(intent)
    }
    fun setShowDurationTime(isShow: Boolean){
        bindingView.cedtDurationTime.visibility = if (isShow) View.VISIBLE else View.GONE
    }
    /**
     * Open so a subclass can set another state. Customer picking is allowed only while the state
     * is ADD (1).
     */
    open fun setStatusAddConversation(){
        viewModel.stateAddConversation.value = StateConversation.ADD.id
    }
    /**
     * Pushes the fixed customer and deal into the view model and marks the customer name as valid.
     * A positive customerState supplies the customer type directly. Otherwise the customer is
     * fetched on an IO thread, using id 0 when customerId is null, and its type defaults to 0.
     */
    fun setViewCustomer(){
        viewModel.customerId.value = customerId?.toLong()
        viewModel.isCheckSelectCustomerName = true
        viewModel.dealId.value = dealId
        setShowValidationCustomerName(true)
        if ((customerState ?: 0) > 0) {
            viewModel.customerState = customerState ?: 0
        } else {
            Observable.fromCallable<Response<CustomerModel>> {
                val apii = APIClient.getClient(true).create(APIInterface::class.java)
                apii.getCustomer(customerId?.toLong() ?: 0).execute()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it.isSuccessful) {
                        customerSelected = it.body()
                        viewModel.customerState = customerSelected?.customerType ?: 0
                    }
                    dialogProgress?.dismiss()
                }, Consumer<Throwable> {
                    dialogProgress?.dismiss()
                })
        }
    }
    /**
     * Swaps the submit button for the loading view, or back when passed false.
     */
    fun showLoadingCreateButton(isShowLoading: Boolean = true) {
        if (isShowLoading) {
            bindingView.btnSubmit.visibility = View.GONE
            bindingView.rlLoadingButton.visibility = View.VISIBLE
        } else {
            bindingView.btnSubmit.visibility = View.VISIBLE
            bindingView.rlLoadingButton.visibility = View.GONE
        }
    }
    /**
     * The assignments inside the Bundle block resolve to the fragment's own properties, because
     * Bundle has no such members. The values therefore live in fields, not in the arguments
     * bundle, and survive recreation through onSaveInstanceState.
     */
    companion object {
        @JvmStatic
        fun newInstance(mCustomerId: Int, mCustomerName: String ,mflagCheckPageCustomerDetail: Int ,mhideCustomerField :Boolean ,mDealId:Int? ,mCallHistory :CallHistoryModel? ,mCustomerType :Int?) =
            AddConversationFragment().apply {
                arguments = Bundle().apply {
                    customerId = mCustomerId
                    customerName = mCustomerName
                    flagCheckPageCustomerDetail = mflagCheckPageCustomerDetail
                    hideCustomerField = mhideCustomerField
                    dealId = mDealId
                    callHistoryModel = mCallHistory
                    customerState = mCustomerType
                }
            }
    }


}
