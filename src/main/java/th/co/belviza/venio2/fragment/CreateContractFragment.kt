/*
 * Runs the form for creating or editing a contract. After onCreateView inflates the binding,
 * onActivityCreated gets CreateContractViewModel, reads the arguments, attaches observers, puts
 * child fragments for attachments and contract owners into their containers, creates the progress
 * dialog, asks the view model for the contract, wires the widgets and then calls initMethod. View
 * model LiveData drives the labels, dialogs and visibility. Date pickers, the frequency controls
 * and the submit button write back into the view model. The start and due dates are Calendar
 * objects held by the view model and changed in place.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Calendar
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerCentricSearchRedesignActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentCreateContractBinding
import th.co.belviza.venio2.fragment.tabFragment.CustomAttachmentFragment
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.CreateContractViewModel

open class CreateContractFragment : Fragment(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Use to Distinguish State of Create or Edit
     */
    enum class StateCreateContract(var id : Int) { STATE_CREATE(99), STATE_EDIT(999) }

    /**
     * Use to Get time Date/Time
     */
    enum class TypeContractDateTime(var id: Int, var value: String) {
        CONTRACT_DATE(1, "CONTRACT_DATE"),
        CONTRACT_TIME(2, "CONTRACT_TIME"),
        CONTRACT_DUE_DATE(3, "CONTRACT_DUE_DATE"),
        CONTRACT_DUE_TIME(4, "CONTRACT_DUE_TIME")
    }

    companion object {
        fun newInstance(): CreateContractFragment = CreateContractFragment()
        /**
         * Puts the id under the "StateId" argument key. initArguments here reads only
         * "customerModel".
         */
        fun newInstance(stateId : Int) : CreateContractFragment {
            val fragment = CreateContractFragment()
            /*Package Arguments*/
            val bundle = Bundle()
            bundle.putInt("StateId", stateId)
            fragment.arguments = bundle
            return fragment
        }
        fun newInstance(customerModel: CustomerModel) : CreateContractFragment {
            val fragment = CreateContractFragment()
            /*Package Arguments*/
            val bundle = Bundle()
            bundle.putParcelable("customerModel", customerModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var bindingView : FragmentCreateContractBinding
    lateinit var viewModel : CreateContractViewModel
    var tabContractOwnerFragment : TabCustomTagViewFragment? = null
    var customAttachmentFragment : CustomAttachmentFragment? = null

    //DatePicker
    private var dateDialogPicker: DatePickerDialog? = null
    private var timeDialogPicker: TimePickerDialog? = null
    private var dueDateDialogPicker: DatePickerDialog? = null
    private var timeDueDateDialogPicker: TimePickerDialog? = null

    /**
     * Request code for the customer search activity. onActivityResult only handles a result that
     * carries this code.
     */
    private val INTENT_CUSTOMER = 1001

    /*Dialog Progress*/
    private var dialogProgress: Dialog? = null
    /**
     * Holds the companion object, so instance is reached through it when the validation dialog is
     * shown.
     */
    private var dialogValidate: ResponseWarningDialogHelper.Companion = ResponseWarningDialogHelper

    /**
     * Call Fragment Edit Attachment
     * @param listAttachment : file attached images
     */
    private fun callEditAttachmentFragment(listAttachment : ArrayList<AttachmentModel>) {
        val textHint = "${getString(getString(R.string.planeventsfragment_tv_left_hint))} ${getBoldString(R.string.purchaserequest_tv_right_attachment_hint)} ${getString(R.string.expense_Found)} <br> ${getString(R.string.expense_please_tap_to_choose_receipt)}"
        val listAdapter = arrayListOf<BaseItem>()
        // A null url becomes "". Any extension other than "application/pdf" gives a PICTURE tag,
        // so a null extension is treated as a picture too.
        listAttachment.forEach { imgFile ->

            val imgItem = ItemConverter.createTagAttachment(
                imgFile.url ?: "",
                isUrl = ( true ),
                isDeletable = ( true ),
                fileType = if ( imgFile.extension != "application/pdf" ) TagImageItem.FileType.PICTURE else TagImageItem.FileType.PDF
            ).also {
                // Each tag carries the attachment's id as its item id.
                it.itemId = imgFile.attachmentId
            }
            listAdapter.add( imgItem )
        }

        // The reference is kept because the submit handler reads listOfAttachment from it.
        customAttachmentFragment = CustomAttachmentFragment.newInstance(listAdapter, textHint, isAccessImageOnly = false, checkAttachmentRule = false)
        val fragment = customAttachmentFragment
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.fl_attachment_container, fragment!!).commit()
    }

    /**
     * Formats a Calendar with the app's FORMAT_17 pattern for the start and expiry labels.
     */
    private fun formatDate(calendar : Calendar) : String {
        return calendar.time.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue
        )
    }

    private fun initDialog() {
        /*Init Dialog*/
        dialogProgress =
            ResponseWarningDialogHelper.instance.initDialogProgress(requireContext())
    }

    /**
     * Attaches every UI observer to viewLifecycleOwner, so each one lives only as long as the
     * fragment's view. This needs onCreateView to have run first.
     */
    private fun initViewModelObserve(savedInstanceState: Bundle?) {
        viewModel.run {
            // Opens customer search in ChooseCustomer mode. The chosen customer comes back through
            // onActivityResult under INTENT_CUSTOMER.
            getOnCustomerLinkClick().observe(viewLifecycleOwner, Observer {
                val intent = Intent(activity, CustomerCentricSearchRedesignActivity::class.java)
                intent.putExtra(
                    "StateId",
                    AppEnumerator.NewCustomerPicker.ChooseCustomer.id
                )
                startActivityForResult(intent, INTENT_CUSTOMER)
            })
            // Setting the customer LiveData, from the arguments or from a search result, runs
            // CustomerSelectedObserver.
            getCustomer().observe(viewLifecycleOwner, CustomerSelectedObserver(viewModel, this@CreateContractFragment))
            getOnDateClicked().observe(viewLifecycleOwner, Observer {
                openDateDialogPicker()
            })
            getOnDueDateClicked().observe(viewLifecycleOwner, Observer {
                openDueDateDialogPicker()
            })
            // Resets the due-date Calendar in place to one month after the contract date without
            // setting the LiveData, so the due-date observer does not fire and its label is set
            // here. Example: start 15 Mar gives due 15 Apr. The !! throws if a due date exists
            // while contractDate is null.
            getContractDate().observe(viewLifecycleOwner, Observer {
                val contractDate = viewModel.getContractDate().value
                val contractDueDate = viewModel.getContractDueDate().value
                contractDueDate?.timeInMillis = contractDate?.timeInMillis!!
                contractDueDate?.add(Calendar.MONTH, 1)

                bindingView.run {
                    tvDateStart.text = this@CreateContractFragment.viewModel.getContractDate().value?.let { calendar -> formatDate(calendar) }
                    tvDateExpire.text = contractDueDate?.let { calendar -> formatDate(calendar) }
                }

            })
            // Runs only when the due-date LiveData itself is set. Changing its Calendar in place,
            // as onDateSet and the contract-date observer do, does not trigger it.
            getContractDueDate().observe(viewLifecycleOwner, Observer {
                bindingView.run {
                    tvDateExpire.text = this@CreateContractFragment.viewModel.getContractDueDate().value?.let { calendar -> formatDate(calendar) }
                }
            })
            /*Attachment*/
            getAttachmentModel().observe(viewLifecycleOwner, Observer {
                // Each new list first replaces the container with an empty attachment fragment and
                // then with a filled one. The two commits apply in order, so the filled fragment
                // is shown and is the one left in customAttachmentFragment.
                callReplaceAttachmentFragment(it)
                callEditAttachmentFragment(it)
            })
            getOnLoadingData().observe(viewLifecycleOwner, Observer {
                // The safe calls do nothing while dialogProgress is still null, since initDialog
                // creates it only after these observers are attached.
                if (it) dialogProgress?.show() else dialogProgress?.dismiss()
            })
            getOnFinished().observe(viewLifecycleOwner, Observer {
                /*Finish Page*/
                requireActivity().finish()
            })
            getOnValidateError().observe(viewLifecycleOwner, Observer {
                /*Show Error Required Field*/
                dialogValidate.instance.initDialogValidate(requireContext(), it).show()
            })
            getMaxSeekbarFreq().observe(viewLifecycleOwner, Observer {
                val seekBar = bindingView.sbFreq
                seekBar.max = it
                // Resetting the text to "1" fires FreqTextWatcher, which moves the seek bar and
                // updates the view model's frequency under the new maximum.
                bindingView.edtNumberFreq.setText("1")
            })
            getUnitFreq().observe(viewLifecycleOwner, Observer {
                bindingView.tvTimeUnit.text = it
            })
            // Hides the subject, frequency and note sections. getOnShowFreq below shows all three
            // again.
            getOnSelectNone().observe(viewLifecycleOwner, Observer {
                bindingView.run {
                    linSubjectAgreement.visibility = View.GONE
                    linFrequency.visibility = View.GONE
                    linNoteAgreement.visibility = View.GONE

                }
            })
            getOnShowFreq().observe(viewLifecycleOwner, Observer {
                bindingView.run {
                    linSubjectAgreement.visibility = View.VISIBLE
                    linFrequency.visibility = View.VISIBLE
                    linNoteAgreement.visibility = View.VISIBLE
                }
            })
            /*Count Activity No*/
            getCountActivityService().observe(viewLifecycleOwner, Observer {
                bindingView.tvResultActivity.text = "${getString(R.string.txt_you_have)} $it ${getString(R.string.txt_activities_in_this_contract)}"
            })
            /*Assign*/
            getAssignmentModel().observe(viewLifecycleOwner, Observer {
                // Rebuilds the owner picker with the users from the view model preselected.
                callReplaceFragmentAssign(it)
            })
            getOnSetFrequency().observe(viewLifecycleOwner, Observer {
                // Setting the text also fires FreqTextWatcher, which syncs the seek bar and
                // recomputes the agreement.
                bindingView.edtNumberFreq.setText(it.toString())
            })
        }
    }

    /**
     * The contract date must already be set in the view model, or the !! throws. Calendar.MONTH is
     * zero-based, as the picker expects.
     */
    private fun openDateDialogPicker() {
        val cal = viewModel.getContractDate().value
        dateDialogPicker = DatePickerDialog.newInstance(this, cal!!.get(
            Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        dateDialogPicker?.show(requireActivity().supportFragmentManager, TypeContractDateTime.CONTRACT_DATE.value)
    }


    private fun openDueDateDialogPicker() {
        val cal = viewModel.getContractDueDate().value
        dueDateDialogPicker = DatePickerDialog.newInstance(this, cal!!.get(
            Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        // The minimum is the same Calendar object as the contract date, so no due date earlier
        // than the start date can be picked.
        dueDateDialogPicker?.minDate = viewModel.getContractDate().value
        dueDateDialogPicker?.show(requireActivity().supportFragmentManager, TypeContractDateTime.CONTRACT_DUE_DATE.value)
    }


    /**
     * Sets up the widgets once the view model is bound. It lays out the two chip lists in flexbox
     * rows, limits the value field to decimal numbers of at most 16 characters, and sets the
     * submit label for edit mode.
     */
    fun bindingView() {
        bindingView.run {
            progressBar6.visibility = View.INVISIBLE
            textView105.visibility = View.INVISIBLE
            cadCustomer.setVisibilityIcon(false)

            rcvContractType.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            rcvContractType.adapter = this@CreateContractFragment.viewModel.getRcvContractTypeAdapter()
            rcvContractType.isNestedScrollingEnabled = false
            rcvAgreementFreq.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            rcvAgreementFreq.adapter = this@CreateContractFragment.viewModel.getRcvAgreementFreqAdapter()
            rcvAgreementFreq.isNestedScrollingEnabled = false
            cedtValue.edtInput?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            cedtValue.setLimitEditText(16)

            val btnAction = btnSubmit
            this@CreateContractFragment.viewModel.getStateCreate().value?.let { stateID ->
                if (stateID == StateCreateContract.STATE_EDIT.id) {
                    btnAction.text = getString(R.string.common_contract_edit)
                    //edit
                }
            }
            // Before calling the service, copies the current attachment list and selected owner
            // ids from the child fragments into the view model. A child fragment that is null
            // writes null. If the state id matches neither 99 nor 999, nothing is sent.
            btnAction.setOnClickListener {
                this@CreateContractFragment.viewModel.getListOfTagImage().value = customAttachmentFragment?.listOfAttachment
                this@CreateContractFragment.viewModel.getListOfOwnerUserId().value = tabContractOwnerFragment?.listOfSelectedTeamMemberId
                this@CreateContractFragment.viewModel.getStateCreate().value?.let { stateID ->
                    if (stateID == StateCreateContract.STATE_CREATE.id) {
                        //create
                        this@CreateContractFragment.viewModel.createContractService()
                    }else if (stateID == StateCreateContract.STATE_EDIT.id) {
                        //edit
                        this@CreateContractFragment.viewModel.editContractService()
                    }
                }
            }
            //Seek Bar
            sbFreq.setOnSeekBarChangeListener(FreqSeekBarListener(this, this@CreateContractFragment))
            edtNumberFreq.addTextChangedListener(FreqTextWatcher(this, this@CreateContractFragment))

        }
    }

    /**
     * Shows a CustomAttachmentFragment with an empty list in the attachment container and keeps it
     * for the submit handler.
     */
    open fun callReplaceAttachmentFragment(listAttachment : ArrayList<AttachmentModel>? = null) {
        val textHint = "${getString(getString(R.string.planeventsfragment_tv_left_hint))} ${getBoldString(R.string.purchaserequest_tv_right_attachment_hint)} ${getString(R.string.expense_Found)} <br> ${getString(R.string.expense_please_tap_to_choose_receipt)}"
        val listAdapter = arrayListOf<BaseItem>()
        customAttachmentFragment = CustomAttachmentFragment.newInstance(listAdapter, textHint, isAccessImageOnly = false, checkAttachmentRule = false)
        val fragment = customAttachmentFragment
        if (fragment != null) {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fl_attachment_container, fragment).commit()
        }
    }

    /**
     * Called from initial, so both child containers hold an empty fragment before any contract
     * data arrives.
     */
    open fun callReplaceFragment() {
        callReplaceAttachmentFragment()
        callReplaceFragmentAssign()
    }

    /**
     * A null list gives an owner picker with no users selected. Otherwise the given users are
     * preselected. The fragment is kept so submit can read listOfSelectedTeamMemberId from it.
     */
    open fun callReplaceFragmentAssign(listOfUserSelected : ArrayList<UserInfoModel>? = null) {
        val fragment = if (listOfUserSelected != null) {
            TabCustomTagViewFragment.newInstance(listOfUserSelected, AppEnumerator.TabItem.DEAL_ASSIGN, AppEnumerator.Filter.CUSTOMER, R.string.deal_team_member_has_not_been_assigned,
                true,
                true,
                AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE.id,
                false,
                AppEnumerator.Preference.IS_ALLOW_USING_DEAL.id
            )
        }else {
            TabCustomTagViewFragment.newInstance(arrayListOf(), AppEnumerator.TabItem.DEAL_ASSIGN, AppEnumerator.Filter.CUSTOMER, R.string.deal_team_member_has_not_been_assigned,
                true,
                true,
                AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE.id,
                false,
                AppEnumerator.Preference.IS_ALLOW_USING_DEAL.id
            )
        }
        tabContractOwnerFragment = fragment
        if (fragment != null) {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container_contract_owner, fragment).commit()
        }
    }

    /**
     * Only the "customerModel" argument is read. Setting it fires CustomerSelectedObserver once
     * observers are attached. Any exception while reading the arguments is swallowed and leaves
     * the customer unset.
     */
    open fun initArguments() {
        try {
            arguments?.let {
                val customer = it.getParcelable<CustomerModel>("customerModel")
                if (customer != null) {
                    viewModel.getCustomer().value = customer
                }
            }
        }catch (ex : Exception) {
            //Do nothing
        }
    }


    /**
     * The customer is set before the observers attach. A LiveData hands its latest value to a new
     * observer, so the customer from the arguments still reaches CustomerSelectedObserver.
     */
    fun initial(savedInstanceState : Bundle?) {
        /*Init Arguments*/
        initArguments()
        /*Init ViewModel*/
        initViewModelObserve(savedInstanceState)
        /*Replace Fragment*/
        callReplaceFragment()
        /*Init Dialog*/
        initDialog()
        /*Init get Contract*/
        viewModel.getContract()
    }

    /**
     * Runs after onCreateView, so bindingView already exists when the view model is assigned to
     * the binding.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(CreateContractViewModel::class.java)
        bindingView.viewModel = viewModel
        initial(savedInstanceState)
        /*Init Widgets*/
        bindingView()
        /*Init Method*/
        viewModel.initMethod()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for INTENT_CUSTOMER is handled. The customer is read from the
        // "customerSelected" extra and posted to the view model.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                INTENT_CUSTOMER -> {
                    data?.getParcelableExtra<SearchListItem>("result")
                    data?.getParcelableExtra<SearchListItem>("contactItem")
                    val customerModel = data?.getParcelableExtra<CustomerModel>("customerSelected")
                    if (customerModel != null) {
                        viewModel.getCustomer().postValue(customerModel)
                    }
                    println("")
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val binding = DataBindingUtil.inflate<FragmentCreateContractBinding>(
            inflater,
            R.layout.fragment_create_contract,
            container,
            false
        )
        bindingView = binding
        // Lets the layout's data-binding expressions observe LiveData with this fragment's
        // lifecycle.
        binding.lifecycleOwner = this
        return bindingView.root
    }

    override fun onDateSet(
        view: DatePickerDialog?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        // The tag given to show() in openDateDialogPicker or openDueDateDialogPicker decides which
        // branch runs.
        when (view?.tag) {
            TypeContractDateTime.CONTRACT_DATE.value -> {
                // Changes the contract Calendar in place and writes the label directly, because
                // the contract-date observer does not fire without a new LiveData value. If the
                // value is null, nothing changes here.
                viewModel.getContractDate().value?.run {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, monthOfYear)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    bindingView.tvDateStart.text =
                        formatDate(
                            this
                        )
                }
                // The due date takes the picked date, then moves one month on.
                // Example: start picked 20 Jan 2025 gives due 20 Feb 2025. contractDate was also
                // changed in place, so its observer does not run again.
                val contractDueDate = viewModel.getContractDueDate().value
                // Setting year, month and day keeps the due date's time-of-day fields.
                contractDueDate?.set(year, monthOfYear, dayOfMonth)
                contractDueDate?.add(Calendar.MONTH, 1)
                bindingView.tvDateExpire.text = contractDueDate?.let {
                    formatDate(
                        it
                    )
                }
            }
            // Picking a due date changes only the due date. The start date stays as it was.
            TypeContractDateTime.CONTRACT_DUE_DATE.value -> {
                viewModel.getContractDueDate().value?.run {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, monthOfYear)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    bindingView.tvDateExpire.text =
                        formatDate(
                            this
                        )
                }
            }
        }
        // Recomputes the service agreement after every pick, whichever branch ran.
        viewModel.setServiceAgreement()
    }

    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {

    }

}
