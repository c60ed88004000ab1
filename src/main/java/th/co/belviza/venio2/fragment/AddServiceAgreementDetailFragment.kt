/*
 * Fragment screen for adding a service agreement to a contract, driven by
 * AddServiceAgreementDetailViewModel through data binding and LiveData. newInstance packs an
 * AgreementModel and a ContractModel into arguments, and onActivityCreated copies them into the
 * view model before wiring the toolbar, observers and submit button. Start and due dates are
 * chosen in DatePickerDialogs whose callback edits the view model's Calendar values in place and
 * refreshes the labels. Submitting copies the subject and note fields into the view model; when
 * the view model signals onFinishPost, a ContractEventBusModel is posted on the default EventBus
 * and the activity closes.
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
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentAddServiceAgreementDetailBinding
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AgreementModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.eventbus.ContractEventBusModel
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.viewmodel.AddServiceAgreementDetailViewModel

class AddServiceAgreementDetailFragment : Fragment(), DatePickerDialog.OnDateSetListener {

    lateinit var viewModel: AddServiceAgreementDetailViewModel

    lateinit var bindingView: FragmentAddServiceAgreementDetailBinding

    private var dateDialogPicker: DatePickerDialog? = null
    private var dueDateDialogPicker: DatePickerDialog? = null
    private var timeDialogPicker: TimePickerDialog? = null
    private var timeDueDateDialogPicker: TimePickerDialog? = null
    private var dialogValidate = ResponseWarningDialogHelper

    /**
     * The value strings are used as fragment tags when showing the date pickers, so onDateSet can
     * tell which picker returned.
     */
    enum class TypeAgreementDateTime(var id :Int, var value: String){
        AGREEMENT_DATE(1, "CONTRACT_DATE"),
        AGREEMENT_TIME(2, "CONTRACT_TIME"),
        AGREEMENT_DUE_DATE(3, "CONTRACT_DUE_DATE"),
        AGREEMENT_DUE_TIME(4, "CONTRACT_DUE_TIME")
    }

    companion object {

        /**
         * Argument keys here must match the ones read back in initArguments.
         */
        @JvmStatic fun newInstance(serviceAgreement : AgreementModel, contractModel : ContractModel) =
            AddServiceAgreementDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("serviceAgreement",serviceAgreement)
                    putParcelable("contractModel",contractModel)
                }
            }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindingView = DataBindingUtil.inflate(inflater,R.layout.fragment_add_service_agreement_detail, container, false)
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    /**
     * The view model is obtained before initArguments, because the arguments are stored on it and
     * the observers are registered on it right after.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = this.obtainViewModel(AddServiceAgreementDetailViewModel::class.java)

        bindingView.viewModel = viewModel

        initArguments()
        initial(savedInstanceState)
        bindingView()

    }

    private fun initArguments(){
        try{
            arguments?.let {
                // A missing parcelable comes back as null, and the cast to a non-null type throws;
                // the catch then closes the activity instead of showing a screen with no
                // agreement.
                viewModel.agreementModel = it.getParcelable("serviceAgreement") as AgreementModel
                viewModel.contractModel = it.getParcelable("contractModel") as ContractModel
            }
        }catch (ex: Exception){
            requireActivity().finish()
        }
    }

    private fun initial(savedInstanceState: Bundle?){

        initToolbar()
        initViewModelObserve(savedInstanceState)

    }

    private fun initToolbar() {

        bindingView.ctvToolbar?.initialize()?.apply {
            setTextTitle(getString(R.string.common_contract_agreement_add))
        }

        bindingView.ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                requireActivity().finish()
            }
        })

    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The branch is picked by the tag given to show() when the picker was opened.
        if (view?.tag == CreateContractFragment.TypeContractDateTime.CONTRACT_DATE.value) {
            // The Calendar inside the LiveData is changed in place, which does not notify its
            // observers, so the label text is set directly here.
            viewModel.agreementDate.value?.apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, monthOfYear)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
                bindingView.tvDateStart.text = formatDate(this)
            }
            // A new start date also moves the due date
            val dueDate = viewModel.agreementDueDate.value?.apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, monthOfYear)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // The due date is reset to the new start date plus one month; Calendar clamps the
                // day, so January 31 becomes the last day of February.
                add(Calendar.MONTH, 1)
            }
            bindingView.tvDateExpire.text = dueDate?.let { formatDate(it) }
        } else if (view?.tag == CreateContractFragment.TypeContractDateTime.CONTRACT_DUE_DATE.value) {
            viewModel.agreementDueDate.value?.apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, monthOfYear)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
                bindingView.tvDateExpire.text = formatDate(this)
            }
        }

        // Runs for either picker once the Calendars hold the new values.
        viewModel.setDateAgreement()
    }

    private fun initViewModelObserve(savedInstanceState: Bundle?) {

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are not
        // doubled if the view is created again.
        viewModel.onDateClicked.observe(viewLifecycleOwner, Observer {
            openDateDialogPicker()
        })

        viewModel.onDueDateClicked.observe(viewLifecycleOwner, Observer {
            openDueDateDialogPicker()
        })

        viewModel.agreementDate.observe(viewLifecycleOwner, Observer {
            bindingView.tvDateStart.text = viewModel.agreementDate.value?.let { it -> formatDate(it) }
        })

        viewModel.agreementDueDate.observe(viewLifecycleOwner, Observer {
            bindingView.tvDateExpire.text = viewModel.agreementDueDate.value?.let { it -> formatDate(it) }
        })

        // The bus event carries the contract id as a Long (null if the contract or its id is
        // null), and the activity then finishes.
        viewModel.onFinishPost.observe(viewLifecycleOwner, Observer {

            val bus = EventBus.getDefault()
            val data = ContractEventBusModel().apply {
                event = 100600
                contractId = viewModel.contractModel?.contractId?.toLong()
            }

            bus.post(data)

            requireActivity().finish()
        })


        viewModel.agreementNote.observe(viewLifecycleOwner, Observer {
            bindingView.cedtNextActionNote.setText(it)
        })

        viewModel.agreementSubject.observe(viewLifecycleOwner, Observer {
            bindingView.cedtSubject.setText(it)
        })

        // Each validation error from the view model opens a warning dialog built from the emitted
        // value.
        viewModel.onValidateError.observe(viewLifecycleOwner, Observer { it ->
            dialogValidate.instance.initDialogValidate(requireContext(),
                it).show()
        })

    }

    /**
     * Converts the Calendar to a Date and formats it with the app's FORMAT_17 pattern.
     */
    private fun formatDate(calendar: Calendar): String {

        val calendar = calendar.time

        return calendar.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)

    }

    private fun openDateDialogPicker() {
        // Requires agreementDate to already hold a Calendar; a null value throws here.
        viewModel.agreementDate.value!!.apply {
            val year = get(Calendar.YEAR)
            val month = get(Calendar.MONTH)
            val day = get(Calendar.DAY_OF_MONTH)
            dateDialogPicker = DatePickerDialog.newInstance(
                this@AddServiceAgreementDetailFragment,
                year, month, day)

            dateDialogPicker?.show(requireActivity().supportFragmentManager,
                    AddServiceAgreementDetailFragment.TypeAgreementDateTime.AGREEMENT_DATE.value)
        }
    }

    private fun openDueDateDialogPicker() {
        viewModel.agreementDueDate.value!!.apply {
            val year = get(Calendar.YEAR)
            val month = get(Calendar.MONTH)
            val day = get(Calendar.DAY_OF_MONTH)
            dueDateDialogPicker = DatePickerDialog.newInstance(
                this@AddServiceAgreementDetailFragment,
                year, month, day)


            // Keeps the due date picker from offering days before the current start date.
            dueDateDialogPicker?.minDate = viewModel.agreementDate.value

            dueDateDialogPicker?.show(requireActivity().supportFragmentManager,
                    AddServiceAgreementDetailFragment.TypeAgreementDateTime.AGREEMENT_DUE_DATE.value)
        }
    }


    fun bindingView() {
        bindingView.customTopicLabelContractInformation.setText(getString(R.string.common_contract_agreement_information))
        bindingView.customTopicLabelContractInformationDate.setText(getString(R.string.common_contract_agreement_information))

        // The text fields are copied into the view model before editActivityService runs, so the
        // request uses what is on screen now, not the last values pushed by the observers.
        bindingView.btnSubmit.setOnClickListener {
            viewModel.agreementSubjectField = bindingView.cedtSubject.getText()
            viewModel.agreementNoteField = bindingView.cedtNextActionNote.getText()

            viewModel.editActivityService()
        }

    }


}
