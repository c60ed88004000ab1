/*
 * Lets the user edit the subject, note, start date and due date of a service agreement tied to a
 * contract, and delete it when the loaded activity is cancelled. onActivityCreated sets things up
 * in a fixed order: it gets the view model, copies the two parcelable arguments into it, registers
 * LiveData observers, hooks up the submit button, then asks the view model to load the activity
 * service. When the load completes, setView pushes the loaded fields into LiveData, and the
 * observers copy them onto the screen. Date picks arrive through onDateSet, which edits the view
 * model's Calendar objects in place and then calls setDateAgreement. After a save or a delete, a
 * ContractEventBusModel for the contract is posted on the default EventBus and the hosting
 * activity is finished.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityForReplaceFragmentActivity
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentEditServiceAgreementDetailBinding
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ActivityServiceModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.eventbus.ContractEventBusModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.EditServiceAgreementDetailViewModel

@Suppress("UNCHECKED_CAST")
class EditServiceAgreementDetailFragment :
    Fragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Each constant's value serves as a FragmentManager tag when a picker is shown, and onDateSet
     * reads that tag back to tell the pickers apart; the id field is not read in this file.
     */
    enum class TypeAgreementDateTime(var id: Int, var value: String) {
        AGREEMENT_DATE(1, "CONTRACT_DATE"),
        AGREEMENT_TIME(2, "CONTRACT_TIME"),
        AGREEMENT_DUE_DATE(3, "CONTRACT_DUE_DATE"),
        AGREEMENT_DUE_TIME(4, "CONTRACT_DUE_TIME")
    }

    companion object {
        /**
         * Stores both models under the keys that initArguments reads back, so those key strings
         * must stay in step.
         */
        @JvmStatic
        fun newInstance(agreementModel: ActivityServiceModel, contractModel: ContractModel) =
            EditServiceAgreementDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("agreementModel", agreementModel)
                    putParcelable("contractModel", contractModel)
                }
            }
    }

    lateinit var bindingView: FragmentEditServiceAgreementDetailBinding
    lateinit var viewModel: EditServiceAgreementDetailViewModel

    private var dateDialogPicker: DatePickerDialog? = null
    private var timeDialogPicker: TimePickerDialog? = null
    private var dueDateDialogPicker: DatePickerDialog? = null
    private var timeDueDateDialogPicker: TimePickerDialog? = null

    /**
     * Holds the helper object itself; its instance builds the warning dialog shown for validation
     * errors.
     */
    private var dialogValidate = ResponseWarningDialogHelper

    /**
     * Renders a calendar's moment with the app's FORMAT_17 pattern; both the start and due date
     * labels use it, so they always share one format.
     */
    private fun formatDate(calendar: Calendar) = calendar.time.toStringDateTime(
        AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue
    )

    /**
     * Needs viewModel to be set first. If either parcelable is absent, the thrown
     * NullPointerException is caught and the hosting activity is finished; if arguments is null,
     * nothing is read and the view model keeps whatever it held.
     */
    private fun initArguments() {
        arguments?.apply {
            try {
                viewModel.activityServiceModel =
                    getParcelable<ActivityServiceModel>("agreementModel")
                        ?: throw NullPointerException()
                viewModel.contractModel =
                    getParcelable<ContractModel>("contractModel")
                        ?: throw NullPointerException()
            } catch (e: Exception) {
                requireActivity().finish()
            }
        }
    }

    private fun initToolbar() {
        // The left-hand toolbar button closes the hosting activity without saving.
        bindingView.ctvToolbar
            ?.initialize()
            ?.setTextTitle(getString(R.string.common_contract_agreement_edit))
        bindingView.ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                requireActivity().finish()
            }
        })
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed;
     * savedInstanceState is passed in but not read here.
     */
    private fun initViewModelObserve(savedInstanceState: Bundle?) {

        viewModel.onDateClicked.observe(viewLifecycleOwner, Observer {
            openDateDialogPicker()
        })

        viewModel.onDueDateClicked.observe(viewLifecycleOwner, Observer {
            openDueDateDialogPicker()
        })

        viewModel.agreementDate.observe(viewLifecycleOwner, Observer {
            bindingView.tvDateStart.text = viewModel.agreementDate.value?.let { formatDate(it) }
        })

        viewModel.agreementDueDate.observe(viewLifecycleOwner, Observer {
            bindingView.tvDateExpire.text = viewModel.agreementDueDate.value?.let { formatDate(it) }
        })

        viewModel.onFinishPut.observe(viewLifecycleOwner, Observer {

            // Posts the contract's id with event code 100600 for other subscribers; if the
            // contract or its id is null, contractId stays null.
            val event = ContractEventBusModel()
            event.event = 100600
            event.contractId = viewModel.contractModel?.contractId?.toLong()
            EventBus.getDefault().post(event)

            // Opens the next screen with the saved service model emitted by onFinishPut and the
            // current contract, or an empty ContractModel when none is held, and only then
            // finishes this activity.
            ActivityForReplaceFragmentActivity.start(
                requireActivity(),
                100040,
                it as ActivityServiceModel,
                viewModel.contractModel ?: ContractModel()
            )
            requireActivity().finish()

        })

        viewModel.agreementNote.observe(viewLifecycleOwner, Observer {
            bindingView.cedtNextActionNote.setText(it)
        })

        viewModel.agreementSubject.observe(viewLifecycleOwner, Observer {
            bindingView.cedtSubject.setText(it)
        })

        // Runs once the load started in onActivityCreated completes; the delete button is added
        // only when the loaded activity's isCancel is true, and stays hidden when activityModel is
        // null.
        viewModel.onFinishGetActivityService.observe(viewLifecycleOwner, Observer {
            setView()
            if (viewModel.activityModel?.isCancel == true) {
                setToolbarDeleteServiceActivity()
            }
        })

        viewModel.onValidateError.observe(viewLifecycleOwner, Observer {
            dialogValidate.instance.initDialogValidate(requireContext(), it).show()
        })

        // A delete sends the same contract event as a save, but closes without opening another
        // screen.
        viewModel.onDeleteActivityService.observe(viewLifecycleOwner, Observer {
            val event = ContractEventBusModel()
            event.event = 100600
            event.contractId = viewModel.contractModel?.contractId?.toLong()
            EventBus.getDefault().post(event)
            requireActivity().finish()
        })

    }

    private fun initial(savedInstanceState: Bundle?) {
        initToolbar()
        initViewModelObserve(savedInstanceState)
    }

    /**
     * The picker opens on the day held in agreementDate; the casts require that calendar to be
     * present, which setView ensures once the service has loaded.
     */
    private fun openDateDialogPicker() {
        var year = viewModel.agreementDate.value?.get(Calendar.YEAR)
        var month = viewModel.agreementDate.value?.get(Calendar.MONTH)
        var day = viewModel.agreementDate.value?.get(Calendar.DAY_OF_MONTH)

        dateDialogPicker = DatePickerDialog.newInstance(
            this@EditServiceAgreementDetailFragment,
            year as Int,
            month as Int,
            day as Int
        )

        dateDialogPicker?.show(
            requireActivity().supportFragmentManager,
            TypeAgreementDateTime.AGREEMENT_DATE.value
        )

    }

    private fun openDueDateDialogPicker() {
        val year = viewModel.agreementDueDate.value?.get(Calendar.YEAR)
        val month = viewModel.agreementDueDate.value?.get(Calendar.MONTH)
        val day = viewModel.agreementDueDate.value?.get(Calendar.DAY_OF_MONTH)

        dueDateDialogPicker = DatePickerDialog.newInstance(
            this@EditServiceAgreementDetailFragment,
            year as Int,
            month as Int,
            day as Int
        )

        // Blocks due dates before the current start date; with a start of 10 March, days up to 9
        // March cannot be selected.
        dueDateDialogPicker?.minDate = viewModel.agreementDate.value
        dueDateDialogPicker?.show(
            requireActivity().supportFragmentManager,
            TypeAgreementDateTime.AGREEMENT_DUE_DATE.value
        )
    }

    /**
     * The right-hand image deletes by activityServiceId; nothing happens when the service model or
     * its id is null.
     */
    private fun setToolbarDeleteServiceActivity() {
        bindingView.ctvToolbar?.setRightButton(R.drawable.ic_icon_bin_white)
        bindingView.ctvToolbar.setImageOnToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                viewModel.activityServiceModel?.apply {
                    this.activityServiceId?.let {
                        viewModel.deleteActivityService(it.toLong())
                    }
                }
            }
        })
    }


    fun bindingView() {
        bindingView.customTopicLabelContractInformation.setText(getString(R.string.common_contract_agreement_information))

        bindingView.customTopicLabelContractInformationDate.setText(
            getString(
                R.string.common_contract_agreement_information
            )
        )

        // Copies the current text of both fields into the view model before editActivityService,
        // so the edit uses what is on screen rather than the last LiveData value.
        bindingView.btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                viewModel.agreementSubjectField = bindingView.cedtSubject.getText()
                viewModel.agreementNoteField = bindingView.cedtNextActionNote.getText()
                viewModel.editActivityService()
            }
        })
    }

    /**
     * Order matters: the view model must exist before arguments are copied into it, and observers
     * must be registered before getActivityService so its result reaches setView. The load is
     * skipped when no service id is known.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(EditServiceAgreementDetailViewModel::class.java)
        bindingView.viewModel = viewModel
        initArguments()
        initial(savedInstanceState)
        bindingView()
        viewModel.activityServiceModel?.activityServiceId?.let { viewModel.getActivityService(it.toLong()) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_edit_service_agreement_detail,
            container,
            false
        )
        // Lets data-bound LiveData in the layout update with this fragment's lifecycle.
        bindingView.lifecycleOwner = this@EditServiceAgreementDetailFragment
        return bindingView.root
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        // The dialog's tag is the one given to show, compared here with CreateContractFragment's
        // constants; a tag that matches neither branch changes no date but still reaches
        // setDateAgreement.
        when (view?.tag) {
            CreateContractFragment.TypeContractDateTime.CONTRACT_DATE.value -> {
                // Changes the Calendar held by agreementDate in place without setting a new value,
                // so the agreementDate observers do not fire; that is why the label is set here
                // directly.
                viewModel.agreementDate.value?.apply {
                    this.set(Calendar.YEAR, year)
                    this.set(Calendar.MONTH, monthOfYear)
                    this.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    bindingView.tvDateStart.text = formatDate(this)
                }

                // The due date takes the picked year, month and day, then moves one month past
                // them. For example, a picked month index 2 becomes 3, while year and day come
                // from the pick.
                val dueDate = viewModel.agreementDueDate.value?.apply {
                    this.set(Calendar.YEAR, year)
                    this.set(Calendar.MONTH, monthOfYear)
                    this.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    this.add(Calendar.MONTH, 1)
                }
                bindingView.tvDateExpire.text = dueDate?.let { formatDate(it) }
            }

            CreateContractFragment.TypeContractDateTime.CONTRACT_DUE_DATE.value -> {
                viewModel.agreementDueDate.value?.apply {
                    this.set(Calendar.YEAR, year)
                    this.set(Calendar.MONTH, monthOfYear)
                    this.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    bindingView.tvDateExpire.text = formatDate(this)
                }
            }
        }
        // Runs after every pick, whichever branch was taken.
        viewModel.setDateAgreement()
    }

    fun setView() {
        viewModel.agreementSubject.value = viewModel.activityServiceModel?.title ?: ""

        // The note falls back from the activity's notes to the service model's note, then to an
        // empty string.
        viewModel.agreementNote.value = viewModel.activityModel?.notes ?: viewModel.activityServiceModel?.note ?: ""

        // Setting these values fires the observers that fill in the two date labels.
        viewModel.agreementDate.value =
            viewModel.toCalendar(viewModel.activityServiceModel?.dateStart)

        viewModel.agreementDueDate.value =
            viewModel.toCalendar(viewModel.activityServiceModel?.dateEnd)
    }


}
