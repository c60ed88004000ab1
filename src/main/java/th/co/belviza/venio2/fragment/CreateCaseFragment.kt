/*
 * Hosts the case form as a thin view over CreateCaseViewModel. LiveData events from the view model
 * open date and time pickers, search screens and child fragments, and the results of those screens
 * are written back into the view model. onActivityCreated runs a fixed order: it obtains the view
 * model, applies arguments, sets up the toolbar, registers observers, then calls initViewModel. On
 * submit, the selections held by the attachment and assignee child fragments are copied into the
 * view model before create or edit is called. Subclasses plug in the edit flow through the open
 * init methods.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.ArrayList
import java.util.Calendar
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.SearchListActivity
import th.co.belviza.venio2.activity.SearchListItemActivity
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentShowDetailActivity
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator.Filter
import th.co.belviza.venio2.config.AppEnumerator.PatternSelect
import th.co.belviza.venio2.config.AppEnumerator.SearchActivityState
import th.co.belviza.venio2.config.AppEnumerator.TabItem
import th.co.belviza.venio2.databinding.CreateCaseFragmentBinding
import th.co.belviza.venio2.fragment.tabFragment.CustomAttachmentFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.CreateCaseViewModel

/**
 * Creates a case: subject, customer, category/type, dates, links, attachments and assignee. The
 * fields and their events live in CreateCaseViewModel; this screen opens the pickers and child
 * fragments the events ask for.
 */
open class CreateCaseFragment : Fragment(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    enum class StateCreateCase(val id: Int) { STATE_CREATE(1), STATE_EDIT(2) }

    /**
     * Each value doubles as the tag of the picker dialog it opens. onDateSet and onTimeSet read
     * that tag back to decide which field a pick belongs to.
     */
    enum class TypeCaseDateTime(val value: String) {
        CASE_DATE("case_date"), CASE_TIME("case_time"), CASE_DUE_DATE("case_due_date"), CASE_DUE_TIME("case_due_time")
    }

    lateinit var viewModel: CreateCaseViewModel
    lateinit var bindingView: CreateCaseFragmentBinding
    /**
     * Never set to true in this class. When true, submit calls editCaseService and
     * initViewEditState runs instead of empty child fragments being created.
     */
    var edit = false
    /**
     * Both fields are replaced each time the matching callReplace method runs, so submit reads the
     * newest fragments. If a field is null, the matching view model list is set to null.
     */
    var customAttachmentFragment: CustomAttachmentFragment? = null
    var tabAssignFragment: TabCustomTagViewFragment? = null

    /**
     * Request codes that onActivityResult uses to route each search screen's result back to the
     * right field.
     */
    private val intentCustomer = 1001
    private val intentActivity = 1010
    private val intentDeal = 1020

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindingView = CreateCaseFragmentBinding.inflate(inflater, container, false)
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model must exist before initArguments writes into it and before
        // initDataViewModel attaches observers to it.
        viewModel = this.obtainViewModel(CreateCaseViewModel::class.java)
        bindingView.viewModel = viewModel
        initArguments()
        initToolbar()
        initDataViewModel()
        bindingView.linClickCustomer.setOnClickListener { viewModel.onCustomerLinkClicked(it) }
        bindingView.btnSubmit.setOnClickListener {
            // The child fragments own the current attachment and assignee selections. They are
            // copied into the view model only at this moment, just before the service call.
            viewModel.listOfTagImage.value = customAttachmentFragment?.listOfAttachment
            viewModel.listOfAssignedUserId.value = tabAssignFragment?.listOfSelectedTeamMemberId
            if (edit) viewModel.editCaseService() else viewModel.createCaseService()
        }
        viewModel.initViewModel()
        if (edit) {
            initViewEditState()
        } else {
            // In create mode the attachment and assignee areas start empty. In edit mode they are
            // built only when the view model publishes attachmentModel and assignmentModel.
            callReplaceAttachmentFragment(null)
            callReplaceFragmentAssign(null)
        }
    }

    open fun initToolbar() {
        bindingView.ctvToolbar.apply {
            setTextTitle(getString(R.string.after_checkout_button_create_case))
            setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    // Finishes without setting a result, so the caller receives RESULT_CANCELED.
                    requireActivity().finish()
                }
            })
        }
    }

    /**
     * A customer passed in is fixed and cannot be changed.
     */
    open fun initArguments() {
        arguments?.let {
            it.getParcelable<CustomerModel>("customerModel")?.let { customer ->
                viewModel.customerModel.value = customer
                viewModel.caseCustomerField.set(customer.customerName ?: "")
                viewModel.canChooseCustomer = false
            }
            // getBoolean gives false for an absent key and getParcelable gives null. A screen
            // opened without these extras therefore behaves as a plain new case.
            viewModel.fromTodoAfterCheckOut.value = it.getBoolean("fromTodoAfterCheckOut")
            viewModel.todoModel.value = it.getParcelable("todoModel")
        }
    }

    open fun initDataViewModel() {
        // Both date fields share one picker method. The enum passed in becomes the dialog tag that
        // routes the chosen date.
        viewModel.onDateClicked.observe(viewLifecycleOwner, Observer { openDatePicker(TypeCaseDateTime.CASE_DATE) })
        viewModel.onDueDateClicked.observe(viewLifecycleOwner, Observer { openDatePicker(TypeCaseDateTime.CASE_DUE_DATE) })
        viewModel.onCustomerClicked.observe(viewLifecycleOwner, Observer {
            // The customer search screen returns its choice under request code intentCustomer,
            // handled in onActivityResult.
            startActivityForResult(Intent(activity, SearchListActivity::class.java).putExtra("state", SearchActivityState.GET_CUSTOMER), intentCustomer)
        })
        viewModel.onAddActivityClicked.observe(viewLifecycleOwner, Observer {
            startActivityForResult(
                Intent(activity, ShareFragmentShowDetailActivity::class.java)
                    .putExtra("fragmentReplaceId", ShareFragmentShowDetailActivity.FragmentReplace.ACTIVITY_FOR_CASE.id),
                intentActivity
            )
        })
        viewModel.onAddDealClicked.observe(viewLifecycleOwner, Observer {
            startActivityForResult(Intent(activity, SearchListItemActivity::class.java).putExtra("type", SearchListItemActivity.Type.CASE), intentDeal)
        })
        // Each date and time field has its own observer. A null Calendar clears the matching
        // TextView.
        viewModel.caseDate.observe(viewLifecycleOwner, Observer { bindingView.tvDateStart.text = formatDate(it) })
        viewModel.caseTimeDate.observe(viewLifecycleOwner, Observer { bindingView.tvTimeStart.text = formatTime(it) })
        viewModel.caseDueDate.observe(viewLifecycleOwner, Observer { bindingView.tvDateExpire.text = formatDate(it) })
        viewModel.caseTimeDueDate.observe(viewLifecycleOwner, Observer { bindingView.tvTimeExpire.text = formatTime(it) })
        viewModel.caseTypeDescription.observe(viewLifecycleOwner, Observer { bindingView.tvTypeDesc.text = it })
        viewModel.isVisibleLinkActivity.observe(viewLifecycleOwner, Observer {
            bindingView.linLinkActivity.visibility = if (it) View.VISIBLE else View.GONE
        })
        viewModel.isVisibleLinkDeal.observe(viewLifecycleOwner, Observer {
            bindingView.linLinkDeal.visibility = if (it) View.VISIBLE else View.GONE
        })
        viewModel.onLoadingCreateData.observe(viewLifecycleOwner, Observer {
            bindingView.btnSubmit.visibility = if (it) View.GONE else View.VISIBLE
            bindingView.rlLoadingButton.visibility = if (it) View.VISIBLE else View.GONE
        })
        // Each validation marker is shown when its check flag is false. The dialog lists the
        // received messages one per line.
        viewModel.onValidateError.observe(viewLifecycleOwner, Observer {
            bindingView.linValidationInputSubject.visibility = if (viewModel.isCheckValidationSubjectName) View.GONE else View.VISIBLE
            bindingView.linValidationChooseCategory.visibility = if (viewModel.isCheckValidationCaseCategory) View.GONE else View.VISIBLE
            bindingView.linValidationChooseType.visibility = if (viewModel.isCheckValidationCaseType) View.GONE else View.VISIBLE
            MaterialDialogHelper.instance.dialogNotifyBuilder(
                requireContext(), getString(R.string.dialog_incompleteddata_incompleteddata_text), it.joinToString("\n")
            ).show()
        })
        viewModel.onError.observe(viewLifecycleOwner, Observer {
            // onError carries a status code, and codes 200 to 299 are ignored. Any other code ends
            // the loading state, which brings the submit button back, and shows a generic server
            // error.
            if (it !in 200..299) {
                viewModel.onLoadingCreateData.value = false
                MaterialDialogHelper.instance.dialogErrorBuilder(
                    requireContext(), R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content
                ).show()
            }
        })
        // RESULT_OK tells the caller that a case was saved before the activity closes.
        viewModel.onFinish.observe(viewLifecycleOwner, Observer {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        })
        // When the view model publishes loaded attachments or assignees, the matching child
        // fragment is rebuilt through the open replace methods.
        viewModel.attachmentModel.observe(viewLifecycleOwner, Observer { callReplaceAttachmentFragment(it) })
        viewModel.assignmentModel.observe(viewLifecycleOwner, Observer { callReplaceFragmentAssign(it) })
        viewModel.onGetCaseFinish.observe(viewLifecycleOwner, Observer { initVisibleViewStateEdit() })
    }

    open fun initViewEditState() {}

    open fun initVisibleViewStateEdit() {}

    /**
     * Builds an HTML label (plain strings around one bold word, with a <br> line break). It then
     * puts a fresh attachment fragment into its container, replacing any earlier one. The field is
     * updated before the transaction, so submit reads this new instance.
     */
    open fun callReplaceAttachmentFragment(listAttachment: ArrayList<AttachmentModel>?) {
        val label = getString(R.string.planeventsfragment_tv_left_hint) + " " +
                getBoldString(R.string.purchaserequest_tv_right_attachment_hint) + " " + getString(R.string.expense_Found) +
                " <br> " + getString(R.string.expense_please_tap_to_choose_receipt)
        customAttachmentFragment = CustomAttachmentFragment.newInstance(ArrayList<BaseItem>(), label, false, false)
        customAttachmentFragment?.let {
            // The transaction runs on the activity's fragment manager, not childFragmentManager,
            // and commits asynchronously.
            requireActivity().supportFragmentManager.beginTransaction().replace(R.id.fl_attachment_container, it).commit()
        }
    }

    open fun callReplaceFragmentAssign(listOfUserSelected: ArrayList<UserInfoModel>?) {
        // A null selection starts the assignee list empty. Members are picked one at a time.
        tabAssignFragment = TabCustomTagViewFragment.newInstance(
            listOfUserSelected ?: ArrayList(),
            TabItem.DEAL_ASSIGN,
            Filter.CUSTOMER,
            R.string.deal_team_member_has_not_been_assigned,
            selectPattern = PatternSelect.SELECT_ONE_BY_ONE.id
        )
        tabAssignFragment?.let {
            requireActivity().supportFragmentManager.beginTransaction().replace(R.id.fl_container_assign, it).commit()
        }
    }

    private fun openDatePicker(type: TypeCaseDateTime) {
        // The picker opens on the field's current date, or on today when the field has no value.
        val now = (if (type == TypeCaseDateTime.CASE_DATE) viewModel.caseDate else viewModel.caseDueDate).value ?: Calendar.getInstance()
        DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
            .show(requireActivity().supportFragmentManager, type.value)
    }

    /** After a date, the matching time is asked for. */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Any tag other than CASE_DATE, including a null view, is treated as the due date.
        val isStart = view?.tag == TypeCaseDateTime.CASE_DATE.value
        val date = if (isStart) viewModel.caseDate else viewModel.caseDueDate
        // Only year, month and day are changed, so any time already stored on this Calendar is
        // kept. monthOfYear is zero-based like Calendar.MONTH and is passed straight through.
        date.value = (date.value ?: Calendar.getInstance()).apply { set(year, monthOfYear, dayOfMonth) }
        // The time picker follows straight after the date picker. It starts at the field's stored
        // time, or the current time when none is stored.
        val time = (if (isStart) viewModel.caseTimeDate else viewModel.caseTimeDueDate).value ?: Calendar.getInstance()
        // The final true argument selects a 24-hour clock.
        TimePickerDialog.newInstance(this, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true)
            .show(requireActivity().supportFragmentManager, (if (isStart) TypeCaseDateTime.CASE_TIME else TypeCaseDateTime.CASE_DUE_TIME).value)
    }

    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        // Any tag other than CASE_TIME, including a null view, updates the due time.
        val time = if (view?.tag == TypeCaseDateTime.CASE_TIME.value) viewModel.caseTimeDate else viewModel.caseTimeDueDate
        // Only hour and minute are set. The picker's seconds are ignored, and the date lives in
        // the separate date Calendar.
        time.value = (time.value ?: Calendar.getInstance()).apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }
    }

    /**
     * Gives a two-digit day and month and a four-digit year joined by slashes, e.g. the 7th day of
     * the third month gives "07/03/" followed by the year. A null Calendar gives null.
     */
    private fun formatDate(calendar: Calendar?) = calendar?.let { String.format("%1\$td/%1\$tm/%1\$tY", it) }

    /**
     * Gives a 24-hour hour and minute, both two digits, e.g. 9:05 in the evening gives "21:05".
     */
    private fun formatTime(calendar: Calendar?) = calendar?.let { String.format("%1\$tH:%1\$tM", it) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled screens and results without data are dropped before the request code is
        // checked.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // Mirrors the customer setup in initArguments but leaves canChooseCustomer unchanged.
            intentCustomer -> data.getParcelableExtra<CustomerModel>("customerSelected")?.let {
                viewModel.customerModel.value = it
                viewModel.caseCustomerField.set(it.customerName ?: "")
            }
            // The extra may be null. It is passed on as is, and the view model's add method
            // decides what happens to it.
            intentActivity -> viewModel.addDataLinkActivity(data.getParcelableExtra<vwActivityModel>("vwActivityModel"))
            intentDeal -> viewModel.addDataLinkDeal(data.getParcelableExtra<DealModel>("deal"))
        }
    }
}
