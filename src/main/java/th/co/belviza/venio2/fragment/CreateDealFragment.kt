/*
 * Hosts the form for creating a deal or, when a deal id is passed, editing one, with all form
 * state held in CreateDealViewModel and this fragment acting as its view. A factory method packs
 * arguments into a Bundle. onActivityCreated builds the dialogs, then initial reads those
 * arguments, wires every RecyclerView to a view-model adapter, registers LiveData observers and
 * starts the loads. Observers turn view-model events into UI changes, pickers and activity
 * launches. Picker callbacks, onActivityResult and the EventBus unit subscriber write results back
 * into the view model. Assignees, participants and attachments live in child fragments placed in
 * the host activity's fragment manager, and onClick copies their selections into the view model
 * just before submitting.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerCentricSearchRedesignActivity
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentShowDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomBottomDialogUnit
import th.co.belviza.venio2.databinding.FragmentCreateDealBinding
import th.co.belviza.venio2.fragment.tabFragment.CustomAttachmentFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.UnitModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.setMarginView
import th.co.belviza.venio2.util.setTextColorProbabilityDeal
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.invokeToShareFragment
import th.co.belviza.venio2.viewmodel.fragment.CreateDealViewModel

/**
 * Open, so subclasses reach the child fragments and dialogs through the protected getters. The
 * fragment implements the date and time listeners itself, so the next-action pickers call back
 * into onDateSet and onTimeSet.
 */
open class CreateDealFragment : Fragment(), View.OnClickListener, ToolbarClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    companion object {
        /**
         * With no arguments, dealId stays -1 (create mode) and nothing is prefilled. The board id
         * handed to getBoard is null.
         */
        fun newInstance(): CreateDealFragment {
            return CreateDealFragment()
        }

        /**
         * Any dealId other than -1 switches the form to edit mode. isDelete is read only when the
         * view model fires onRightButtonToolbar.
         */
        fun newInstance(dealId: Int, isDelete: Boolean): CreateDealFragment {
            val createDealFragment = CreateDealFragment()

            val bundle = Bundle()
            with(bundle) {
                putInt("dealId", dealId)
                putBoolean("isDelete", isDelete)
            }
            createDealFragment.arguments = bundle
            return createDealFragment
        }

        /**
         * With fromTodoAfterCheckOut true, the activity is linked up front and the
         * related-information and link-activity sections are hidden.
         */
        fun newInstance(activityModel: ActivityModel, fromTodoAfterCheckOut: Boolean): CreateDealFragment {
            val createDealFragment = CreateDealFragment()

            val bundle = Bundle()
            with(bundle) {
                putParcelable("activityModel", activityModel)
                putBoolean("fromTodoAfterCheckOut", fromTodoAfterCheckOut)
            }
            createDealFragment.arguments = bundle
            return createDealFragment
        }

        /**
         * Prefills the customer; the board id reads back as -1 because the key is absent.
         */
        fun newInstance(customer: CustomerModel): CreateDealFragment {
            val createDealFragment = CreateDealFragment()
            val bundle = Bundle()

            with(bundle) {
                putParcelable("customerModel", customer)
            }

            createDealFragment.arguments = bundle

            return createDealFragment
        }

        /**
         * Prefills the customer and, in create mode, passes boardId to getBoard as the default
         * board.
         */
        fun newInstance(customer: CustomerModel, boardId: Long): CreateDealFragment {
            val createDealFragment = CreateDealFragment()
            val bundle = Bundle()

            with(bundle) {
                putParcelable("customerModel", customer)
                putLong("boardId", boardId)
            }

            createDealFragment.arguments = bundle

            return createDealFragment
        }

        /**
         * Combines the customer prefill with the check-out linking of the activity-only factory.
         */
        fun newInstance(customer: CustomerModel, activityModel: ActivityModel, fromTodoAfterCheckOut: Boolean): CreateDealFragment {
            val createDealFragment = CreateDealFragment()
            val bundle = Bundle()

            with(bundle) {
                putParcelable("customerModel", customer)
                putParcelable("activityModel", activityModel)
                putBoolean("fromTodoAfterCheckOut", fromTodoAfterCheckOut)
            }

            createDealFragment.arguments = bundle

            return createDealFragment
        }

        /**
         * Opens in create mode with boardId as the default board, since no dealId is stored.
         */
        fun newInstance(fromDealCentric: Boolean, boardId: Long): CreateDealFragment {
            val createDealFragment = CreateDealFragment()
            val bundle = Bundle()

            with(bundle) {
                putBoolean("fromDealCentric", fromDealCentric)
                putLong("boardId", boardId)
            }

            createDealFragment.arguments = bundle

            return createDealFragment
        }


    }

    // Activity Related
    enum class TypeIntentActivity(var id: Int) {
        /**
         * Each id doubles as a request code; LINK_ACTIVITY (10) is passed to invokeToShareFragment
         * and matched again in onActivityResult.
         */
        LINK_ACTIVITY(10),
        LINK_DEAL(20),
        CHOOSE_CUSTOMER(30)
    }

    /**
     * Set in onActivityCreated; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CreateDealViewModel
    /**
     * Inflated in onCreateView, so it already exists when onActivityCreated wires the view model
     * into it.
     */
    lateinit var bindingView: FragmentCreateDealBinding
    /**
     * Fragment tag for the next-action date picker dialog.
     */
    private val DATE_NEXT_ACTION = "date_next_action"
    /**
     * Replaced, not updated, each time callReplaceFragment runs; onClick reads the selected ids
     * from whichever instance is current.
     */
    private var tabAssignFragment: TabCustomTagViewFragment? = null
    private var tabParticipantFragment: TabCustomTagViewFragment? = null
    /**
     * Protected getters let subclasses reach the current child fragments and dialogs, whose
     * private fields are reassigned at runtime.
     */
    protected fun getTabParticipantFragment(): TabCustomTagViewFragment? = tabParticipantFragment
    private var customAttachmentFragment: CustomAttachmentFragment? = null

    /**
     * Dialogs are built once in onActivityCreated and shown again on each matching view-model
     * event.
     */
    private var dialogProgress: MaterialDialog? = null
    private var dialogError: MaterialDialog? = null
    private var dialogDataInvalid: MaterialDialog? = null
    private var nextActionDateDialogPicker: DatePickerDialog? = null
    private var nextActionTimeDialogPicker: TimePickerDialog? = null

    protected fun getDialogDataInvalid(): MaterialDialog? = dialogDataInvalid

    private var dialogParticipantInvalid: MaterialDialog? = null
    protected fun getDialogParticipantInvalid(): MaterialDialog? = dialogParticipantInvalid

    protected fun getTabAssignFragment(): TabCustomTagViewFragment? = tabAssignFragment

    // RequestCodes
    private val INTENT_CUSTOMER = 1001
    private val INTENT_ACTIVITY = 1010

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered here and unregistered in onDestroy, so updateUnit receives UnitModel events
        // while the fragment lives.
        EventBus.getDefault().register(this)
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_create_deal, container, false)
        // Lets data-binding expressions in the layout observe LiveData with this fragment's
        // lifecycle.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Obtained before initial, because the adapters and LiveData that the observers use come
        // from the view model.
        viewModel = this.obtainViewModel(CreateDealViewModel::class.java)

        bindingView.viewModel = viewModel

        // Only built here; the observers registered in initViewModelObserve decide when each
        // dialog appears.
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext()).buildFontSize()
        dialogDataInvalid = MaterialDialogHelper.getInstance().dialogNotifyBuilder(requireContext(), R.string.dialog_incompleteddata_incompleteddata_text, R.string.dialog_incompleteddata_incompleteddata_content).buildFontSize()
        dialogParticipantInvalid = MaterialDialogHelper.getInstance().dialogNotifyBuilder(requireContext(), "ไม่สามารถสร้างดีลได้", "เนื่องจากมีข้อมูลผู้ที่เกี่ยวข้องซ้ำกับผู้ที่มอบหมายให้ กรุณาแก้ไขรายชื่อผู้ที่เกี่ยวข้องใหม่").buildFontSize()
        dialogError = MaterialDialogHelper.getInstance().dialogErrorBuilder(requireContext(), R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content).buildFontSize()

        // Init View
        initial(savedInstanceState)

        // Runs after initial, so the probability observer is already registered. The value 50
        // shows the label "50 %" and sets seekbar progress to 5.
        viewModel.probability.value = 50

    }

    /**
     * The order matters here. initViewModelObserve sets dealId from the arguments, so the dealId
     * check below already sees the edit-mode id. In edit mode the empty attachment fragment is
     * skipped, and the attachment fragment comes from onFinishedLoadTagImage instead.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.O)
    private fun initial(savedInstanceState: Bundle?) {
        // set Title
        val title = getString(R.string.deal_Create_Deal)
        initialToolbar(title)

        // Value and quantity both get a decimal number keyboard and a 15-character limit.
        bindingView.cedtDealValue.edtInput?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        bindingView.cedtDealValue.setLimitEditText(15)

        bindingView.cedtDealQty.edtInput?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        bindingView.cedtDealQty.setLimitEditText(15)

        initViewModelObserve(savedInstanceState)

        //Initial  Fragment
        callReplaceFragment()

        //Initial Participant
        callReplaceParticipantFragment()

        //Initial Attachment
        if (dealId == -1) {
            // Create mode only: the attachment fragment starts with an empty list.
            callReplaceAttachmentFragment()
        }
    }

    /**
     * Returns whichever attachment fragment was created last, or null before the first one.
     */
    protected fun getCustomAttachmentFragment(): CustomAttachmentFragment? {
        return customAttachmentFragment
    }

    /**
     * Also re-run when the view model switches to edit mode. Each call reinstalls the toolbar and
     * seekbar listeners and resets the percentage label to 50 %.
     */
    private fun initialToolbar(title: String) {
        bindingView.ctvToolbar?.apply {
            this.setTextTitle(title)
            // The image button deletes the deal using the dealId that is current at click time.
            this.setImageOnToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    viewModel.onRemoveDeal(dealId)
                }
            })

            // The left-hand toolbar button closes the host activity without saving.
            setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    activity?.finish()

                }
            })
        }

        bindingView.tvPercentProb.text = "50 %"
        setTextColorProbabilityDeal(50, bindingView.tvPercentProb)

        bindingView.tvPersent.visibility = View.GONE

        // The seekbar steps in tens: progress 7 shows "70 %". Dragging updates only the label and
        // the value field. The view model gets the value once, on release, in onStopTrackingTouch.
        bindingView.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                value = progress.times(10)
                bindingView.tvPercentProb.text = "$value %"
                setTextColorProbabilityDeal(value, bindingView.tvPercentProb)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Pushing here triggers the probability observer, which sets progress back to
                // value / 10, the same step.
                viewModel.probability.value = value
            }

        })

        // Shows whatever dateNextAction holds now, or no text if it is unset.
        setDateNextStep()

    }

    /**
     * Formats dateNextAction with FORMAT_18. The pickers mutate that Calendar in place instead of
     * posting a new value, so no observer fires and this must be called after each change.
     */
    private fun setDateNextStep() {
        val date = bindingView.viewModel?.dateNextAction?.value?.time
        val datetime = date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue)
        bindingView.tvDateNextAction.text = datetime
    }

    /**
     * Swaps the submit button for the loading indicator, or back again; driven by
     * onPromptDialogProgress.
     */
    fun showLoadingCreateButton(isShowLoading: Boolean = true) {
        if (isShowLoading) {
            bindingView.btnSubmit?.visibility = View.GONE
            bindingView.rlLoadingButton?.visibility = View.VISIBLE
        } else {
            bindingView.btnSubmit?.visibility = View.VISIBLE
            bindingView.rlLoadingButton?.visibility = View.GONE
        }
    }

    /**
     * Read from the arguments. When true, onCustomerLinkClick opens the customer picker only while
     * no customer is selected.
     */
    private var fromTodoAfterCheckOut = false

    /**
     * Holds the last seekbar percentage, in steps of 10, from the drag until it is pushed to the
     * view model.
     */
    var value: Int = 0

    /**
     * Binds each list view to its view-model adapter, reads the arguments, starts the loads and
     * registers every observer. All observers use viewLifecycleOwner, so they detach together with
     * the view. Five lists use row-wrapping Flexbox layouts for chip items. The linked-activity
     * list is vertical, with nested scrolling off so it moves with the page.
     */
    @SuppressLint("WrongConstant", "SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.O)
    private fun initViewModelObserve(savedInstanceState: Bundle?) {
        // Deal Interest
        bindingView.rcvDealInterest.also { recyclerView ->
            recyclerView.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            recyclerView.adapter = viewModel.rcvDealInterestAdapter
        }

        // Board
        bindingView.rcvBoard.also { recyclerView ->
            recyclerView.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            recyclerView.adapter = viewModel.rcvBoardAdapter
        }

        // Tag
        bindingView.rcvTag.also { recyclerView ->
            recyclerView.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            recyclerView.adapter = viewModel.rcvTagsAdapter
        }

        // Deal Next Step
        bindingView.rcvDealNextStep.also { recyclerView ->
            recyclerView.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            recyclerView.adapter = viewModel.rcvNextStepAdapter
        }

        // Deal Update Stage
        bindingView.rcvDealUpdateStateTo.also { recyclerView ->
            recyclerView.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            recyclerView.adapter = viewModel.rcvUpdateStateAdapter
        }

        //2. Setup a RecyclerView with Adapter & LayoutManager
        bindingView.rcvLinkActivity.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = viewModel.rcvLinkActivityAdapter
            isNestedScrollingEnabled = false
        }

        // Deal Date
        bindingView.cdvDealDate.setView(Calendar.getInstance().time)

        // Expected Close Deal
        bindingView.cdvExpectedCloseDate.setView(Calendar.getInstance().time)

        // The fragment itself handles the click; see onClick.
        bindingView.btnSubmit.setOnClickListener(this)


        // The loading indicator starts hidden until onPromptDialogProgress reports true.
        bindingView.rlLoadingButton.visibility = View.GONE

        // Choose Unit
        bindingView.edtDealUnit.setOnClickListener {
            // Shows the unit sheet with the loaded units, or with an empty list if getUnit has not
            // delivered yet. The chosen unit comes back through the EventBus subscriber
            // updateUnit.
            val bottomSheetDialogBodyOption = CustomBottomDialogUnit.newInstance(viewModel.listOfUnit.value
                    ?: arrayListOf())
            (it.context as AppCompatActivity).supportFragmentManager.beginTransaction().let {
                bottomSheetDialogBodyOption.show(it, "ContentValues")
            }
        }

        // Stays null when the fragment has no arguments; otherwise it becomes -1 if the bundle has
        // no boardId.
        var boardId: Long? = null

        // Edit Deal
        arguments?.getInt("dealId", -1)?.let {
            // getInt returns -1 when the key is missing, so only the edit factory sets a real id;
            // null arguments leave the field at -1.
            dealId = it

            // Edit mode hides the customer icon and the link-with-deal chip, and relabels the
            // submit button.
            if (it != -1) {
                // Not Create Mode!
                bindingView.btnSubmit.setText(R.string.deal_Edit_Deal)

                bindingView.cadCustomer.setVisibilityIcon(false)

                bindingView.ctfLinkWithDeal.imvTagChipView?.visibility = View.GONE
            }
        }
        arguments?.apply {
            val customerModel = getParcelable<CustomerModel>("customerModel")
            val activityModel = getParcelable<ActivityModel>("activityModel")
            boardId = getLong("boardId", -1L)
            fromTodoAfterCheckOut = getBoolean("fromTodoAfterCheckOut", false)
            // A link entry is built only for a check-out that carries an activity. A null
            // customerName becomes "-", and a missing appointment start falls back to the
            // check-out date. Hiding the two sections leaves this link as the only one.
            if (fromTodoAfterCheckOut && activityModel != null) {
                vwActivityModel().apply {
                    this.activityId = activityModel.activityId
                    this.subject = activityModel.subject
                    this.customerName = activityModel.customerName ?: "-"
                    this.dateAppointmentStart = activityModel.dateAppointmentStart
                            ?: activityModel.dateCheckout
                }.let { viewModel.addDataLinkActivity(it) }

                bindingView.ctlRelatedInformation.visibility = View.GONE
                bindingView.linLinkActivity.visibility = View.GONE
            }
            // Posts the customer and also fills the detail view at once, because postValue reaches
            // the customer observer only on a later main-thread pass.
            if (customerModel != null) {
                viewModel.customer.postValue(customerModel)
                bindingView.cadCustomer.setActivityDetailText(customerModel)
                bindingView.cadCustomer.setVisibilityIcon(false)
            }
        }
        // Runs in both modes, with -1 in create mode.
        viewModel.getDealInterestsService(dealId)

        // Create mode only: the board id becomes the default board, and boards and units are
        // loaded.
        if (dealId == -1) {
            viewModel.defaultBoardEditDeal = boardId
            viewModel.getBoard(boardId)
            viewModel.getUnit()
        }

        // Update UI
        viewModel.onPromptDialogProgress.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                showLoadingCreateButton(true)
            } else {
                showLoadingCreateButton(false)
            }
        })

        // Each event shows the same dialog that was built in onActivityCreated.
        viewModel.onPromptDialogInvalid.observe(viewLifecycleOwner, Observer {
            getDialogDataInvalid()?.show()
        })

        viewModel.onPromptDialogParticipantInvalid.observe(viewLifecycleOwner, Observer {
            getDialogParticipantInvalid()?.show()
        })

        viewModel.onErrorEvent.observe(viewLifecycleOwner, Observer {
            dialogError?.show()
        })

        // After a successful save, it broadcasts an update intent, reports RESULT_OK to the caller
        // and goes back.
        viewModel.onFinished.observe(viewLifecycleOwner, Observer {
            requireContext().sendBroadcast(Intent("venio.update_customer"))

            requireActivity().apply {
                setResult(Activity.RESULT_OK)
                onBackPressed()
            }
        })

        // The loaded attachment list is first given to the current attachment fragment. A new
        // fragment built from the same list then replaces it in the container.
        viewModel.onFinishedLoadTagImage.observe(viewLifecycleOwner, Observer {
            it?.let {
                this@CreateDealFragment.getCustomAttachmentFragment()?.setAttachment(it)
                callEditAttachmentFragment(it)
            }
        })

        // The assign list is rebuilt with the loaded users and then locked. commit() only
        // schedules the replace, so the lock call is deferred 400 ms to reach the new fragment.
        // getTabAssignFragment already returns that fragment, because the field is set before
        // committing.
        viewModel.onFinishedLoadAssignedUser.observe(viewLifecycleOwner, Observer {
            it?.let {
                callReplaceFragment(it)
            }
            Handler().postDelayed({
                this@CreateDealFragment.getTabAssignFragment()?.setEditableAssignTo(false)
            }, 400)
        })

        // Same pattern as the assignees, except that participants stay editable.
        viewModel.onFinishedLoadPaticipantUser.observe(viewLifecycleOwner, Observer {
            it?.let {
                callReplaceParticipantFragment(it)
            }
            Handler().postDelayed({
                this@CreateDealFragment.getTabParticipantFragment()?.setEditableAssignTo(true)
            }, 400)
        })

        // Switches to the edit-mode title and the bin button. getBoolean returns false for a
        // missing key, so the button is hidden unless isDelete was passed as true. It also shows
        // when the fragment has no arguments, which leaves isDelete null.
        viewModel.onRightButtonToolbar.observe(viewLifecycleOwner, Observer {
            val title = getString(R.string.deal_Edit_Deal)
            initialToolbar(title)
            bindingView.ctvToolbar?.setRightButton(R.drawable.ic_icon_bin_white)
            val isDelete = arguments?.getBoolean("isDelete")
            if (isDelete != null && !isDelete) {
                bindingView.ctvToolbar?.apply {
                    this.setRightButtonHide(true)
                }
            } else {
                bindingView.ctvToolbar?.apply {
                    this.setRightButtonHide(false)
                }
            }
        })


        // After a delete, the activity closes with RESULT_OK.
        viewModel.onRemoveSuccess.observe(viewLifecycleOwner, Observer {
            requireActivity().apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        // Integer division maps the percentage to the seekbar: 70 gives progress 7, and 55 gives
        // 5. When the progress actually changes, onProgressChanged runs at once and rewrites value
        // and the label from progress × 10.
        viewModel.probability.observe(viewLifecycleOwner, Observer {
            bindingView.tvPercentProb.text = "$it %"
            bindingView.seekbar.progress = it.div(10)
            setTextColorProbabilityDeal(it, bindingView.tvPercentProb)
        })

        // Opens the date picker at the fields of the current dateNextAction, with today as the
        // earliest day. The chosen day arrives in onDateSet.
        viewModel.onNextActionDateClick.observe(viewLifecycleOwner, Observer {
            //Next Action
            viewModel.dateNextAction.value.apply {
                nextActionDateDialogPicker = DatePickerDialog.newInstance(this@CreateDealFragment,
                        this?.get(Calendar.YEAR)!!,
                        this.get(Calendar.MONTH),
                        this.get(Calendar.DAY_OF_MONTH))

                nextActionDateDialogPicker?.minDate = Calendar.getInstance()
                nextActionDateDialogPicker?.show(requireActivity().supportFragmentManager, DATE_NEXT_ACTION)
            }

        })

        // Only true is handled. It hides the customer, deal, date and assignee sections and zeroes
        // the margins of the remaining section; false leaves the layout as it is.
        viewModel.isVisibleViewParticipant.observe(viewLifecycleOwner, Observer {
            if (it) {
                bindingView.linCustomerInformation?.visibility = View.GONE
                bindingView.linDealInformation?.visibility = View.GONE
                bindingView.linDateInformation?.visibility = View.GONE
                bindingView.ctvDealAssign?.visibility = View.GONE
                bindingView.flContainerAssign?.visibility = View.GONE
                setMarginView(bindingView.linOthersInformation, 0, 0, 0, 0, true)
            }
        })

        // A null note is shown as empty text.
        viewModel.noteFieldNextAction.observe(viewLifecycleOwner, Observer {
            bindingView.cedtNextActionNote.setText(it ?: "")
        })

        // Any emission shows the linked-activity section, including after it was hidden for a
        // check-out.
        viewModel.setLinkActivity.observe(viewLifecycleOwner, Observer {
            bindingView.linLinkActivity.visibility = View.VISIBLE
        })

        // The body is empty; observing still keeps this LiveData active while the view lives.
        viewModel.listOfDealInterests.observe(viewLifecycleOwner, Observer { })
        // Each list observer replaces the adapter contents wholesale and then redraws the whole
        // list.
        viewModel.listOfDealInterestItems.observe(viewLifecycleOwner, Observer {
            viewModel.rcvDealInterestAdapter.itemList.apply {
                clear()
                addAll(it)
            }
            viewModel.rcvDealInterestAdapter.notifyDataSetChanged()
        })
        viewModel.listOfBoard.observe(viewLifecycleOwner, Observer {
            viewModel.rcvBoardAdapter.itemList.apply {
                clear()
                addAll(it)
            }
            viewModel.rcvBoardAdapter.notifyDataSetChanged()
        })
        viewModel.onSetUnit.observe(viewLifecycleOwner, Observer<String?> { value ->
            bindingView.edtDealUnit.text = value
        })

        viewModel.listOfTag.observe(viewLifecycleOwner, Observer {
            viewModel.rcvTagsAdapter.itemList.apply {
                clear()
                addAll(it)
            }
            viewModel.rcvTagsAdapter.notifyDataSetChanged()
        })
        viewModel.listOfDealNextStep.observe(viewLifecycleOwner, Observer {
            viewModel.rcvNextStepAdapter.itemList.apply {
                clear()
                addAll(it)
            }
            viewModel.rcvNextStepAdapter.notifyDataSetChanged()
        })
        // After a check-out, the customer picker opens only while no customer is selected; in
        // every other case it always opens. Linked activities are cleared before the picker
        // starts, so links made under the previous customer are dropped.
        viewModel.onCustomerLinkClick.observe(viewLifecycleOwner, Observer {
            if (fromTodoAfterCheckOut == false || viewModel.hasCustomerSelected.get() == false) {
                viewModel.rcvLinkActivityAdapter.itemList.clear()
                viewModel.rcvLinkActivityAdapter.notifyDataSetChanged()

                startActivityForResult(Intent(getActivity(), CustomerCentricSearchRedesignActivity::class.java).apply {
                    putExtra("StateId", AppEnumerator.NewCustomerPicker.ChooseCustomer.id)
                }, INTENT_CUSTOMER)
            }
        })
        // The dialog starts at the current deal date, or today if none is set.
        // Calendar.getInstance() keeps the current time of day, so only year, month and day come
        // from the picker. monthOfYear is zero-based, like Calendar.MONTH.
        viewModel.onDealDateClick.observe(viewLifecycleOwner, Observer {
            val calendar = Calendar.getInstance()
            viewModel.dealDate.value?.let { calendar.time = it }
            DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
                viewModel.dealDate.value = Calendar.getInstance().apply { set(year, monthOfYear, dayOfMonth) }.time
            }, calendar).show(requireActivity().supportFragmentManager, "DealDateDialogPicker")
        })
        // Same flow as the deal date, applied to the expected close date.
        viewModel.onExpectedCloseClick.observe(viewLifecycleOwner, Observer {
            val calendar = Calendar.getInstance()
            viewModel.expectedCloseDate.value?.let { calendar.time = it }
            DatePickerDialog.newInstance({ _, year, monthOfYear, dayOfMonth ->
                viewModel.expectedCloseDate.value = Calendar.getInstance().apply { set(year, monthOfYear, dayOfMonth) }.time
            }, calendar).show(requireActivity().supportFragmentManager, "ExpectedCloseDateDialogPicker")
        })
        // A null date shows today rather than an empty field, matching the initial setView calls.
        viewModel.dealDate.observe(viewLifecycleOwner, Observer<Date?> { value ->
            bindingView.cdvDealDate.setView(value ?: Calendar.getInstance().time)
        })
        viewModel.expectedCloseDate.observe(viewLifecycleOwner, Observer<Date?> { value ->
            bindingView.cdvExpectedCloseDate.setView(value ?: Calendar.getInstance().time)
        })
        // A null customer clears hasCustomerSelected but leaves the detail text as it was.
        viewModel.customer.observe(viewLifecycleOwner, Observer { customer ->
            customer?.let { bindingView.cadCustomer.setActivityDetailText(it) }
            viewModel.hasCustomerSelected.set(customer != null)
        })
        // Opens the activity list for deal linking with request id 10 and the selected customer's
        // id, or null if there is none. The result is handled in onActivityResult.
        viewModel.onAddActivityClicked.observe(viewLifecycleOwner, Observer {
            invokeToShareFragment(ShareFragmentShowDetailActivity.FragmentReplace.ACTIVITY_FOR_DEAL.id, TypeIntentActivity.LINK_ACTIVITY.id, viewModel.customer.value?.customerId)
        })

        viewModel.isDisableBoard.observe(viewLifecycleOwner, Observer {
            if (it) {
                bindingView.rcvBoard.visibility = View.GONE
                bindingView.ctvBoard.visibility = View.GONE
            } else {
                bindingView.rcvBoard.visibility = View.VISIBLE
                bindingView.ctvBoard.visibility = View.VISIBLE
            }
        })
    }

    /**
     * -1 means create mode. It is set from the arguments in initViewModelObserve and read by
     * initial, the toolbar delete action and the load calls.
     */
    var dealId = -1;

    /**
     * Builds attachment chips from the loaded attachments. An extension field equal to
     * application/pdf marks a PDF and anything else a picture, and each chip keeps its
     * attachmentId as itemId. The new fragment replaces whatever sits in the attachment container.
     */
    private fun callEditAttachmentFragment(listAttachment: ArrayList<AttachmentModel>) {
        val hint = getString(getString(R.string.planeventsfragment_tv_left_hint)) + " " +
                getBoldString(R.string.purchaserequest_tv_right_attachment_hint) + " " + getString(R.string.expense_Found) + " <br> " +
                getString(R.string.expense_please_tap_to_choose_receipt)


        val listOfBaseTag: ArrayList<BaseItem> = arrayListOf()

        listAttachment.forEach { attachment ->
            ItemConverter.createTagAttachment(
                    url = attachment.url,
                    isUrl = true,
                    isDeletable = true,
                    fileType = if (attachment.extension != "application/pdf") TagImageItem.FileType.PICTURE else TagImageItem.FileType.PDF
            ).also {
                it.itemId = attachment.attachmentId
                listOfBaseTag.add(it)
            }
        }

        customAttachmentFragment = CustomAttachmentFragment.newInstance(listOfBaseTag, hint, false, false)

        (customAttachmentFragment)?.let {
            requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_attachment_container, it)
                    .commit()
        }
    }

    /**
     * Create-mode variant with the same hint and flags, using the given tags or an empty list.
     */
    private fun callReplaceAttachmentFragment(listOfBaseTag: ArrayList<BaseItem>? = null) {
        val hint = getString(getString(R.string.planeventsfragment_tv_left_hint)) + " " +
                getBoldString(R.string.purchaserequest_tv_right_attachment_hint) + " " + getString(R.string.expense_Found) + " <br> " +
                getString(R.string.expense_please_tap_to_choose_receipt)

        customAttachmentFragment = CustomAttachmentFragment.newInstance(listOfBaseTag ?: arrayListOf(), hint, false, false)

        (customAttachmentFragment)?.let {
            requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_attachment_container, it)
                    .commit()
        }
    }

    /**
     * Without a list, the assign tab starts from the user info held in AppStorage; with one, it
     * shows the loaded assignees. Both use one-by-one selection and are placed in the activity's
     * fragment manager.
     */
    private fun callReplaceFragment(listOfUserSelected: ArrayList<UserInfoModel>? = null) {
        tabAssignFragment = if (listOfUserSelected == null) TabCustomTagViewFragment.newInstance(userInfoModel = AppStorage.userInfo,
                tabState = AppEnumerator.TabItem.DEAL_ASSIGN,
                customerType = AppEnumerator.Filter.CUSTOMER,
                resContentId = R.string.deal_team_member_has_not_been_assigned,
                isDeal = true,
                isHideStatus = true,
                selectPattern = AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE.id,
                isGetAll = false,
                moduleType = AppEnumerator.Preference.IS_ALLOW_USING_DEAL.id)
        else TabCustomTagViewFragment.newInstance(listOfUserSelected = listOfUserSelected,
                tabState = AppEnumerator.TabItem.DEAL_ASSIGN,
                customerType = AppEnumerator.Filter.CUSTOMER,
                resContentId = R.string.deal_team_member_has_not_been_assigned,
                isDeal = true,
                isHideStatus = true,
                selectPattern = AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE.id,
                moduleType = AppEnumerator.Preference.IS_ALLOW_USING_DEAL.id,
                isGetAll = false)

        tabAssignFragment?.let {
            requireActivity().supportFragmentManager.beginTransaction().replace(R.id.fl_container_assign, it).commit()
        }
    }

    /**
     * The participant tab shows the loaded users when given. Otherwise it starts with an empty
     * list and its tab state set to TEAM_ASSIGNMENT. isParticipant is set again on the result in
     * both branches.
     */
    private fun callReplaceParticipantFragment(listOfUserSelected: ArrayList<UserInfoModel>? = null) {

        tabParticipantFragment = if (listOfUserSelected != null) {
            TabCustomTagViewFragment.newInstance(listOfUserSelected = listOfUserSelected,
                    tabState = AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT,
                    customerType = AppEnumerator.Filter.CUSTOMER,
                    resContentId = R.string.deal_team_member_has_not_been_participant,
                    isDeal = true,
                    isHideStatus = true,
                    moduleType = AppEnumerator.Preference.IS_ALLOW_USING_DEAL.id,
                    isParticipant = true)
        } else {
            val listOfAssignedUserId = viewModel.listOfAssignedUserId.value
            TabCustomTagViewFragment.newInstance(listOfUserSelected = arrayListOf(),
                    tabState = AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT,
                    customerType = AppEnumerator.Filter.CUSTOMER,
                    resContentId = R.string.deal_team_member_has_not_been_participant,
                    isDeal = true,
                    isHideStatus = true,
                    moduleType = AppEnumerator.Preference.IS_ALLOW_USING_DEAL.id,
                    isParticipant = true
            ).apply {
                this.currentTabState = AppEnumerator.TabItem.TEAM_ASSIGNMENT.id

            }
        }.apply { isParticipant = true }
        tabParticipantFragment?.let {
            requireActivity().supportFragmentManager.beginTransaction().replace(R.id.fl_container_participant, it).commit()
        }
    }

    private fun initStateNextStep() {
        viewModel.isVisibleViewNextStep.set(true)
    }

    /**
     * Only the submit button is handled. The selections live in the child fragments, so they are
     * copied into the view model first; a missing fragment yields null.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            bindingView.btnSubmit.id -> {
                viewModel.listOfTagImage.value = customAttachmentFragment?.listOfAttachment
                viewModel.listOfAssignedUserId.value = tabAssignFragment?.listOfSelectedTeamMemberId
                viewModel.listOfParticipantUserId.value = tabParticipantFragment?.listOfSelectedTeamMemberId
                viewModel.onSubmitClicked(v)
            }
        }
    }

    /**
     * Ignores every result other than RESULT_OK. Request code 10 brings a linked activity. Code
     * 1001 brings the chosen customer, which then flows through the customer observer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                TypeIntentActivity.LINK_ACTIVITY.id -> {
                    data?.getParcelableExtra<vwActivityModel>("vwActivityModel")?.let {
                        viewModel.addDataLinkActivity(it)
                    }
                }

                INTENT_CUSTOMER -> {
                    data?.getParcelableExtra<SearchListItem>("result")
                    data?.getParcelableExtra<SearchListItem>("contactItem")
                    data?.getParcelableExtra<CustomerModel>("customerSelected")?.let {
                        viewModel.customer.postValue(it)
                    }
                    println("")
                }
            }
        }
    }

    /**
     * Mutates the existing Calendar in place, so nothing observing dateNextAction fires and the
     * label is refreshed by hand; if dateNextAction is null, the day is dropped. It then asks for
     * a time in 24-hour mode, starting from the current clock time rather than the stored one.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        viewModel.dateNextAction.value?.set(year, monthOfYear, dayOfMonth)
        setDateNextStep()

        nextActionTimeDialogPicker = TimePickerDialog.newInstance(this,
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE),
                true)
        nextActionTimeDialogPicker?.show(requireActivity().supportFragmentManager, "TimeStartDialogPicker")
    }

    /**
     * Keeps the picked day and overwrites the hour, minute and second; for example, picking 14:30
     * gives 14:30:00 on the chosen day.
     */
    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        viewModel.dateNextAction.value?.apply {
            set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), hourOfDay, minute, second)
        }
        setDateNextStep()
    }

    /**
     * Pairs with the EventBus registration in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers each posted UnitModel on the main thread, so the views can be touched
     * directly. The name fills the field and onSetUnit, and the id goes to unitId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUnit(model: UnitModel) {
        bindingView.edtDealUnit.text = model.name
        viewModel.onSetUnit.value = model.name
        viewModel.unitId.value = model.unitId
    }

}
