/*
 * Runs a screen where the user picks a date, sees the attendance record loaded for that date,
 * types a remark, adds attachments and submits an endorse-time request. onCreateView inflates the
 * binding, then onActivityCreated gets the view model, wires the toolbar, remark field and button,
 * sets up the attachment child fragment and progress dialog, registers observers and hooks up the
 * date row. Picking a date sends it to the view model, and the returned model updates the time
 * labels, the status tag and the isCreate flag. The create button is enabled only while isCreate
 * is true and the remark is not blank.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog
import com.torvotra.pingplacepicker.ui.onclick
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.ArrayList
import java.util.Calendar

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.LeaveTypeDetailEmpeoModel
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentCreateEndoseTimeBinding
import th.co.belviza.venio2.fragment.tabFragment.CustomAttachmentFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.empeo.CreateEndorseTimeModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.viewmodel.CreateEndoseTimeViewModel

class CreateEndoseTimeFragment : Fragment(), DatePickerDialog.OnDateSetListener {
    lateinit var viewModel: CreateEndoseTimeViewModel
    lateinit var bindingView: FragmentCreateEndoseTimeBinding
    var leaveTypeDetailModel: ArrayList<LeaveTypeDetailEmpeoModel>? = null
    var createEndoseTimeModel: CreateEndorseTimeModel = CreateEndorseTimeModel()
    private var customAttachmentFragment: CustomAttachmentFragment? = null
    var dialogProgress: MaterialDialog? = null
    /**
     * Copies the status of the latest loaded model, with null read as false, and the remark
     * watcher checks it before it enables the create button.
     */
    var isCreate = false
    private var startDateDialogPicker: DatePickerDialog? = null
    /**
     * The picker is shown under this tag, and onDateSet ignores any dialog whose tag differs.
     */
    val DATE_START_DIALOG_PICKER = "DateStartDialogPicker"
    /**
     * Sets the picker's starting date and the shown date label, and starts as the current day
     * until onDateSet changes it.
     */
    var dateStart: Calendar = Calendar.getInstance()
    var dateEnd: Calendar = Calendar.getInstance()

    /**
     * Builds an HTML-style hint from plain and bold strings joined by a <br> break, and puts a new
     * CustomAttachmentFragment into fl_attachment_container through the activity's fragment
     * manager.
     */
    private fun callReplaceAttachmentFragment(listOfImage: ArrayList<BaseItem>?) {
        val defaultTitle = "${getString(getString(R.string.planeventsfragment_tv_left_hint))} ${getBoldString(R.string.purchaserequest_tv_right_attachment_hint)} ${getString(
            R.string.expense_Found
        )} <br> ${getString(R.string.expense_please_tap_to_choose_receipt)}"
        // A null list becomes an empty one, so the child fragment starts with no attachments.
        val item: ArrayList<BaseItem> = listOfImage ?: ArrayList()
        //check status edit or view
        customAttachmentFragment =
            CustomAttachmentFragment.newInstance(item, defaultTitle, false, false)

        customAttachmentFragment?.let {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fl_attachment_container, it)
                .commit()
        }
    }

    /**
     * Sets the button from the model status and the current remark. For example, status true with
     * remark "  " passes the first check because it is not "" and enables the button, then the
     * blank check disables it again. A null status matches none of the three checks, so the button
     * keeps its state.
     */
    private fun checkTextHouseInput(model: CreateEndorseTimeModel) {
        val textHouse = bindingView.edtRemark.text.toString()
        isCreate = model.status ?: false
        if (model.status == true && textHouse != "") {
            setEnableCreate(true)
        }
        if (model.status == true && textHouse.isBlank()) {
            setEnableCreate(false)
        }
        if (model.status == false) {
            setEnableCreate(false)
        }
    }

    private fun initViewModelObserver() {
        viewModel.leaveTypeDetailModel.observe(viewLifecycleOwner, Observer {
            leaveTypeDetailModel = it
        })

        // Each new record stores the model, updates the button and redraws the time and status
        // views, in that order.
        viewModel.createEndorseTimeModel.observe(viewLifecycleOwner, Observer {
            createEndoseTimeModel = it
            checkTextHouseInput(it)
            showdetailTime(it)

        })


        val showDialogLoading = viewModel.showDialogLoading

        // The dialog is built in initial, which runs before this observer is registered, so it
        // exists by the time loading changes.
        showDialogLoading.observe(viewLifecycleOwner, Observer {
            if (it) {
                dialogProgress?.show()
            } else {
                dialogProgress?.dismiss()
            }
        })

        // Any value emitted here closes the activity, whatever it is.
        viewModel.isFinish.observe(viewLifecycleOwner, Observer {
            requireActivity().finish()
        })

    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.M)
    private fun initial() {
        callReplaceAttachmentFragment(null)
        requireActivity().window.statusBarColor =
            resources.getColor(R.color.colorPrimary)

        // Clears all system UI visibility flags on the decor view.
        requireActivity().window.decorView.systemUiVisibility = 0; // or use View.SYSTEM_UI_FLAG_VISIBLE;

        dialogProgress =
            MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext())
                .buildFontSize()
    }

    /**
     * The enabled state and the active or inactive background always change together.
     */
    private fun setEnableCreate(isEnable: Boolean) {

        if (isEnable) {
            bindingView.btnCreateOverTime.isEnabled = true
            bindingView.btnCreateOverTime.setBackgroundResource(R.drawable.bg_checkin_active)
        } else {
            bindingView.btnCreateOverTime.isEnabled = false
            bindingView.btnCreateOverTime.setBackgroundResource(R.drawable.bg_checkin_inactive)
        }
    }

    /**
     * The picker opens on the current dateStart, and because this fragment is the listener, the
     * chosen date comes back through onDateSet.
     */
    private fun setEventDate() {
        bindingView.linDate.onclick {
            startDateDialogPicker = DatePickerDialog.newInstance(
                this,
                dateStart.get(Calendar.YEAR),
                dateStart.get(Calendar.MONTH),
                dateStart.get(Calendar.DAY_OF_MONTH)
            )
            startDateDialogPicker?.show(requireActivity().supportFragmentManager, DATE_START_DIALOG_PICKER)
        }
    }

    private fun setTextDate(view: TextView, date: Calendar) {
        view.text = date.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
    }

    /**
     * Fills the start, end and status texts and colours the status tag by attendance status id.
     * LATE, EARLY, NO_STAMP_IN and NO_STAMP_OUT share the orange background, and an unknown id
     * gets the same background as HOLIDAY.
     */
    private fun showdetailTime(model: CreateEndorseTimeModel) {
        bindingView.txtTimeStart.text = model.timeFrom
        bindingView.txtTimeEnd.text = model.timeTo
        bindingView.tvStatus.text = model.statusDetail

        when (model.timeAttendanceStatusId) {
            AppEnumerator.StatusTimeAttendance.NORMAL.id -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_won)
            AppEnumerator.StatusTimeAttendance.ABSENT.id -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_tagview_cancel_plan)
            AppEnumerator.StatusTimeAttendance.LATE.id -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_empeo_orange)
            AppEnumerator.StatusTimeAttendance.EARLY.id -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_empeo_orange)
            AppEnumerator.StatusTimeAttendance.NO_STAMP_IN.id -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_empeo_orange)
            AppEnumerator.StatusTimeAttendance.NO_STAMP_OUT.id -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_empeo_orange)
            AppEnumerator.StatusTimeAttendance.HOLIDAY.id -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_potential)
            AppEnumerator.StatusTimeAttendance.HOLIDAY_WORK.id -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_won)
            else -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_potential)
        }
    }
    /**
     * Sets up the toolbar, where the left button closes the activity, along with the first date
     * label, the remark watcher and the submit button.
     */
    fun bindingView() {
        bindingView.ctlToolbar.apply {
            val meetTitle = context.getString(R.string.txt_create_endorse_time)
            setTextTitle(meetTitle)
            setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    requireActivity().finish()
                }
            })
        }

        setTextDate(bindingView.txtDate, dateStart)

        bindingView.edtRemark.apply {
            // The button starts disabled until a loaded model allows creation and a remark is
            // typed.
            setEnableCreate(false)
            addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Only non-blank text typed while creation is allowed reaches txtDescription,
                    // so clearing the field disables the button but leaves the view model's last
                    // accepted text unchanged.
                    if (s.toString().isNotBlank() && isCreate) {
                        viewModel.txtDescription.value = s.toString()
                        setEnableCreate(true)
                    } else {
                        setEnableCreate(false)
                    }
                }

                override fun afterTextChanged(s: Editable) {

                }

            })
        }

        bindingView.btnCreateOverTime.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Attachments are copied into the view model at tap time, and the value is null if
                // the child fragment is missing.
                viewModel.listOfTagImage.value = customAttachmentFragment?.listOfAttachment
                viewModel.addLeaveEndorseTimeRequest()
            }
        })
    }
    /**
     * bindingView is already inflated here, and initial must run before initViewModelObserver so
     * that the progress dialog exists when loading values arrive.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = this.obtainViewModel(CreateEndoseTimeViewModel::class.java)
        bindingView.also {
            it.viewModel = viewModel
        }
        bindingView()
        initial()
        initViewModelObserver()
        setEventDate()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = DataBindingUtil.inflate<FragmentCreateEndoseTimeBinding>(inflater,
            R.layout.fragment_create_endose_time, container, false)
            .apply {
                // Gives the layout's data bindings a lifecycle owner so the LiveData values bound
                // in it update the views.
                lifecycleOwner = this@CreateEndoseTimeFragment
            }
        return bindingView.root
    }
    /**
     * Keeps the picked day in dateStart and dateEnd, updates the label, then sends the date to the
     * view model and asks it for that day's endorse-time status, which comes back through the
     * createEndorseTimeModel observer.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        if (view?.tag == DATE_START_DIALOG_PICKER) {
            dateStart.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            // Sets the year, month and day together. The month is zero-based as Calendar uses it,
            // so picking 5 March gives monthOfYear 2.
            dateStart.set(year, monthOfYear, dayOfMonth)
            dateEnd.set(year, monthOfYear, dayOfMonth)
            setTextDate(bindingView.txtDate, dateStart)

            // FORMAT_4 is the form sent to the view model, while the label uses FORMAT_17.
            viewModel.dateStart.value =
                dateStart.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)
            viewModel.callServiceCheckStatusEndorseTime()
        }
    }

}
