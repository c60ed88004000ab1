/*
 * Collects an overtime request: a start and end date and time, picked from Material date and time
 * dialogs, plus a remark, and hands them to CreateOverTimeViewModel. The two Calendar fields
 * dateStart and dateEnd hold the working values; the picker callbacks onDateSet and onTimeSet
 * change them, refresh the labels and copy formatted strings into the view model. Each time pick
 * asks the view model to check the overtime status, and the reply reaches checkTextHouseInput
 * through an observer. That reply sets isCreate, which the remark watcher needs, together with
 * non-blank text, before the create button is enabled.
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
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import java.util.Calendar

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.LeaveTypeDetailEmpeoModel
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat.FORMAT_17
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat.FORMAT_4
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat.FORMAT_9
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringPattern.PATTERN_1
import th.co.belviza.venio2.databinding.FragmentCreateOverTimeBinding
import th.co.belviza.venio2.fragment.tabFragment.CustomAttachmentFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.empeo.CreateOvertimeModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toDateTimeString
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toTimeString
import th.co.belviza.venio2.util.toast
import th.co.belviza.venio2.viewmodel.CreateOverTimeViewModel

/**
 * Handles callbacks from both picker types itself and tells them apart by the tag each dialog was
 * shown with.
 */
class CreateOverTimeFragment : Fragment(), DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener {
    //region: init
    lateinit var viewModel: CreateOverTimeViewModel
    lateinit var bindingView: FragmentCreateOverTimeBinding
    var dialogProgress: MaterialDialog? = null
    /**
     * Kept from the view model's leave type LiveData; nothing else in this class reads it.
     */
    var leaveTypeDetailModel: ArrayList<LeaveTypeDetailEmpeoModel>? = null
    var createOvertimeModel = CreateOvertimeModel()
    /**
     * Declared but never assigned here.
     */
    private var customAttachmentFragment: CustomAttachmentFragment? = null
    private var finishTimeDialogPicker: TimePickerDialog? = null
    private var finishDateDialogPicker: DatePickerDialog? = null
    private var startTimeDialogPicker: TimePickerDialog? = null
    private var startDateDialogPicker: DatePickerDialog? = null
    /**
     * Holds the last status returned by the overtime check; the remark watcher reads it before
     * enabling the create button.
     */
    var isCreate = false
    //endregion init

    //region: init data
    val DATE_START_DIALOG_PICKER = "DateStartDialogPicker"
    /**
     * Tag for the end date picker; onDateSet matches on it, so it must stay equal to the tag used
     * in show().
     */
    val DATE_EXPIRE_DIALOG_PICKER = "DateExpireDialogPicker"
    /**
     * Both start as the current moment; several paths below replace dateEnd with a clone, so the
     * two never share one Calendar object.
     */
    var dateStart = Calendar.getInstance()
    var dateEnd = Calendar.getInstance()
    //endregion init data

    //region: life cycle
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = DataBindingUtil.inflate(
            inflater, R.layout.fragment_create_over_time, container, false
        )
        // Gives the layout's data binding a lifecycle owner, so LiveData-bound views in the layout
        // refresh on their own.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    /**
     * The order matters: the view model must exist before the binding and observers use it, and
     * setEventDate runs last so its first end date limit starts from the dateStart shown on
     * screen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(CreateOverTimeViewModel::class.java)
        bindingView.viewModel = viewModel
        bindingView()
        initial()
        initViewModelObserver()
        setEventDate()
    }
    //endregion life cycle

    //region: binding view
    fun bindingView() {
        bindingView.ctlToolbar.let {
            it.setTextTitle(it.context.getString(R.string.txt_create_over_time))
            it.setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    requireActivity().finish()
                }
            })
        }
        bindingView.tvDateStart.let {
            setTextDate(it, dateStart)
        }
        bindingView.tvDateEnd.let {
            setTextDate(it, dateEnd)
        }

        // The start time shows the opening moment and the end time one hour later, e.g. opened at
        // 14:05 the rows read 14:05 and 15:05 in FORMAT_9.
        bindingView.tvStartTime.let {
            dateStart.add(Calendar.HOUR_OF_DAY, 0)
            bindingView.tvStartTime.setText(dateStart.time.toStringDateTime(FORMAT_9.rawValue))
        }
        bindingView.tvEndTime.let {
            dateEnd.add(Calendar.HOUR_OF_DAY, 1)
            bindingView.tvEndTime.setText(dateEnd.time.toStringDateTime(FORMAT_9.rawValue))
        }
        // The button starts disabled and is re-evaluated on every keystroke.
        bindingView.edtRemark.let {
            setEnableCreate(false)
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Enabling needs both non-blank text and a true status from the last check;
                    // txtDescription is written only in this branch, so blank input leaves the
                    // earlier text in the view model.
                    if (!s.toString().isBlank() && isCreate) {
                        viewModel.txtDescription.value = s.toString()
                        setEnableCreate(true)
                    } else {
                        setEnableCreate(false)
                    }
                }
            })
        }
        // Sends the request using whatever the view model already holds; the button is only
        // clickable once the remark and status rules above pass.
        bindingView.btnCreateOverTime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.addLeaveOvertimeRequest()
            }
        })

    }
    //endregion binding view

    //region: init function
    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.M)
    private fun initial() {
        requireActivity().window.statusBarColor = resources.getColor(R.color.colorPrimary)
        //set light icon status bar
        requireActivity().window.decorView.systemUiVisibility = 0
        dialogProgress = MaterialDialogHelper.instance.dialogProgressBuilder(requireContext()).buildFontSize()
    }

    /**
     * The only place that toggles the button, so the enabled state and the active or inactive
     * background always change together.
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

    private fun setEventDate() {
        // upper bound for the end date picker, refreshed whenever the start date row is tapped
        var maxDateEnd = (dateStart.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 24) }
        // One tap opens a time picker and a date picker for the start, so the user sets both
        // values.
        bindingView.linStartDate.onclick {
            startTimeDialogPicker = TimePickerDialog.newInstance(
                this@CreateOverTimeFragment,
                dateStart.get(Calendar.HOUR_OF_DAY),
                dateStart.get(Calendar.MINUTE),
                true
            )
            startTimeDialogPicker?.show(requireActivity().supportFragmentManager, "TimeStartDialogPicker")
            startDateDialogPicker =
                DatePickerDialog.newInstance(
                    this@CreateOverTimeFragment,
                    dateStart.get(Calendar.YEAR),
                    dateStart.get(Calendar.MONTH),
                    dateStart.get(Calendar.DAY_OF_MONTH)
                )
            // Tapping the start row resets the end to exactly 24 hours after the current start and
            // makes that the new upper limit, e.g. start 10 Mar 09:00 gives end and limit 11 Mar
            // 09:00.
            dateEnd = dateStart.clone() as Calendar
            dateEnd.add(Calendar.HOUR_OF_DAY, 24)
            maxDateEnd = dateEnd.clone() as Calendar
            startDateDialogPicker?.show(requireActivity().supportFragmentManager, DATE_START_DIALOG_PICKER)
        }
        bindingView.linEndDate.onclick {
            finishTimeDialogPicker = TimePickerDialog.newInstance(
                this@CreateOverTimeFragment,
                dateEnd.get(Calendar.HOUR_OF_DAY),
                dateEnd.get(Calendar.MINUTE),
                true
            )
            finishTimeDialogPicker?.show(requireActivity().supportFragmentManager, "TimeFinishDialogPicker")
            finishDateDialogPicker =
                DatePickerDialog.newInstance(
                    this@CreateOverTimeFragment,
                    dateEnd.get(Calendar.YEAR),
                    dateEnd.get(Calendar.MONTH),
                    dateEnd.get(Calendar.DAY_OF_MONTH)
                )
            // The end date can only be chosen between the start day and the limit stored by the
            // last start row tap.
            finishDateDialogPicker?.minDate = dateStart.clone() as Calendar
            finishDateDialogPicker?.maxDate = maxDateEnd.clone() as Calendar
            finishDateDialogPicker?.show(requireActivity().supportFragmentManager, DATE_EXPIRE_DIALOG_PICKER)
        }
    }

    /**
     * Shared by both date rows so they always use FORMAT_17.
     */
    private fun setTextDate(view: TextView, date: Calendar) {
        view.text = date.time.toStringDateTime(FORMAT_17.rawValue)
    }
    //endregion init function

    //region: init viewModel data
    private fun initViewModelObserver() {
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and not only
        // when the fragment is.
        viewModel.leaveTypeDetailModel.observe(viewLifecycleOwner, Observer {
            leaveTypeDetailModel = it
        })

        // Each status reply replaces the stored model and updates isCreate, the duration label and
        // the button.
        viewModel.createLeaveOvertimeModel.observe(viewLifecycleOwner, Observer {
            createOvertimeModel = it
            checkTextHouseInput(it)
        })


        viewModel.showDialogLoading.observe(viewLifecycleOwner, Observer {
            if (it) {
                dialogProgress?.show()
            } else {
                dialogProgress?.dismiss()
            }
        })

        // Any emitted value closes the activity; the value itself is never checked.
        viewModel.isFinish.observe(viewLifecycleOwner, Observer {
            requireActivity().finish()
        })
    }
    //endregion: init viewModel data

    //region: check data

    private fun checkTextHouseInput(it: CreateOvertimeModel) {
        val remark = bindingView.edtRemark.text.toString()
        val durationTime = localizeText(it.times.toString(), it.times_EN.toString())
        // A null status counts as false for isCreate, and then none of the three branches below
        // runs, so the label and button stay as they were.
        isCreate = it.status?: false
        // With a true status the label gets the localized duration in brackets, e.g.
        // "<txt_leave_duration> (2 hours)", and the button follows whether a remark was typed.
        if( it.status == true && remark != "" ){
            bindingView.textViewTitleLeaveDuration.text = getString(R.string.txt_leave_duration) + " (${durationTime})"
            setEnableCreate(true)
        }
        if( it.status == true && remark.isBlank() ){
            bindingView.textViewTitleLeaveDuration.text = getString(R.string.txt_leave_duration) + " (${durationTime})"
            setEnableCreate(false)
        }
        // A false status drops the duration from the label and shows the server's localized
        // description as a toast.
        if( it.status == false ){
            bindingView.textViewTitleLeaveDuration.text = getString(R.string.txt_leave_duration)
            requireActivity().toast(localizeText(it.description.toString(), it.description_EN.toString()))
            setEnableCreate(false)
        }
    }
    //endregion: check data

    //region: support library listener
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Both date branches move start and end onto the same chosen day while keeping their hours
        // and minutes, and both date rows show that day.
        when (view?.tag) {
            DATE_START_DIALOG_PICKER -> {
                dateStart.set(Calendar.DATE, dayOfMonth)
                dateStart.set(year, monthOfYear, dayOfMonth)
                dateEnd.set(year, monthOfYear, dayOfMonth)
                setTextDate(bindingView.tvDateStart, dateStart)
                setTextDate(bindingView.tvDateEnd, dateStart)
            }
            DATE_EXPIRE_DIALOG_PICKER -> {
                dateEnd.set(Calendar.DATE, dayOfMonth)
                dateEnd.set(year, monthOfYear, dayOfMonth)
                dateStart.set(year, monthOfYear, dayOfMonth)
                setTextDate(bindingView.tvDateEnd, dateEnd)
                setTextDate(bindingView.tvDateStart, dateEnd)
                dateEnd.set(year, monthOfYear, dayOfMonth)
                setTextDate(bindingView.tvDateEnd, dateEnd)
            }
            else -> return
        }
        // Only the start date is sent to the view model, in FORMAT_4; unknown tags return early
        // before this line, and a date change alone does not start a status check.
        viewModel.dateStart.value = dateStart.time.toStringDateTime(FORMAT_4.rawValue)
    }

    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        // Built with PATTERN_1 from the picked hour and minute; only the end time branch uses it.
        var timePicker = String.format(
            PATTERN_1.rawValue,
            hourOfDay, minute
        )
        when (view?.tag) {
            "TimeStartDialogPicker" -> {
                dateStart.set(Calendar.HOUR_OF_DAY, hourOfDay)
                dateStart.set(Calendar.MINUTE, minute)
                val startTime = dateStart.toTimeString(FORMAT_9.rawValue, PATTERN_1.rawValue)
                // The start and end times are compared only when they fall on the same calendar
                // day.
                if (dateStart.get(Calendar.YEAR) == dateEnd.get(Calendar.YEAR) && dateStart.get(
                        Calendar.MONTH
                    ) == dateEnd.get(Calendar.MONTH) && dateStart.get(Calendar.DATE) == dateEnd.get(
                        Calendar.DATE
                    )
                ) {
                    // If the new start is not before the end in minutes since midnight, the end is
                    // moved to two hours after the start, e.g. start 23:30 against end 22:00 gives
                    // end 01:30 the next day.
                    if (dateStart.get(Calendar.HOUR_OF_DAY) * 60 + dateStart.get(Calendar.MINUTE) >=
                        dateEnd.get(Calendar.HOUR_OF_DAY) * 60 + dateEnd.get(Calendar.MINUTE)
                    ) {
                        dateEnd = dateStart.clone() as Calendar
                        dateEnd.add(Calendar.HOUR_OF_DAY, 2)
                        val endTime = dateEnd.toTimeString(FORMAT_9.rawValue, PATTERN_1.rawValue)
                        bindingView.tvEndTime.text = endTime
                    }
                }
                bindingView.tvStartTime?.text = startTime
                viewModel.timeStart.value = dateStart.time.toStringDateTime(FORMAT_9.rawValue)
                viewModel.timeEnd.value = dateEnd.time.toStringDateTime(FORMAT_9.rawValue)
            }
            "TimeFinishDialogPicker" -> {
                bindingView.tvEndTime.text = timePicker.toDateTimeString(FORMAT_9.rawValue)
                dateEnd.set(Calendar.HOUR_OF_DAY, hourOfDay)
                dateEnd.set(Calendar.MINUTE, minute)
                val endTime = dateEnd.toTimeString(FORMAT_9.rawValue, PATTERN_1.rawValue)
                bindingView.tvEndTime.text = endTime
                viewModel.timeStart.value = dateStart.time.toStringDateTime(FORMAT_9.rawValue)
                viewModel.timeEnd.value = dateEnd.time.toStringDateTime(FORMAT_9.rawValue)
            }
            else -> return
        }
        // Reached only for the two known time tags; the reply comes back through the
        // createLeaveOvertimeModel observer.
        viewModel.callServiceCheckStatusOverTime()
    }
//endregion: support library listener
}
