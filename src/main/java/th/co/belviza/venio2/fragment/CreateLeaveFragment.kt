/*
 * Lets a user build a leave request in either full-day or hours mode, with a remark, a leave type
 * list and attachments, and hands each choice to CreateLeaveFragmentViewModel. The date and time
 * picker callbacks update four Calendar fields and the on-screen labels, push formatted strings
 * into the view model, and then ask it for a day or an hours status check. The view model answers
 * through LiveData, and the day and hours handlers set isCreate and the state of the create
 * button. After that, the remark watcher enables creation only while isCreate is true and the
 * remark is not blank. onActivityCreated wires all of this in a fixed order once onCreateView has
 * inflated the binding.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.annotation.TargetApi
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
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.torvotra.pingplacepicker.ui.onclick
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat.FORMAT_17
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat.FORMAT_19
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat.FORMAT_4
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat.FORMAT_9
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringPattern.PATTERN_1
import th.co.belviza.venio2.databinding.FragmentCreateLeaveBinding
import th.co.belviza.venio2.fragment.tabFragment.CustomAttachmentFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.empeo.CreateLeaveDayModel
import th.co.belviza.venio2.model.empeo.CreateLeaveHoursModel
import th.co.belviza.venio2.model.empeo.SearchLeaveGroupModel
import th.co.belviza.venio2.model.empeo.TimeAttendanceDateModel
import th.co.belviza.venio2.util.afterDate
import th.co.belviza.venio2.util.beforeDate
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.toDateTimeString
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toTimeString
import th.co.belviza.venio2.util.toast
import th.co.belviza.venio2.viewmodel.CreateLeaveFragmentViewModel

/**
 * Acts as the listener for every date and time picker it opens. The callbacks tell the pickers
 * apart only by the tag passed to show().
 */
class CreateLeaveFragment : Fragment(), DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener {


    /**
     * Result of the most recent status check, stored by the day and hours handlers. The remark
     * watcher reads it, so typing can enable creation only after a check has passed.
     */
    var isCreate = false
    /**
     * The tag strings below are matched in onDateSet and onTimeSet. A picker shown with any other
     * tag falls through both dispatches and changes nothing.
     */
    val DATE_START_DIALOG_PICKER = "DateStartDialogPicker"
    val DATE_EXPIRE_DIALOG_PICKER = "DateExpireDialogPicker"
    val DATE_START_DIALOG_PICKER_CREATE_TIME = "DATE_START_DIALOG_PICKER_CREATE_TIME"
    lateinit var viewModel: CreateLeaveFragmentViewModel
    lateinit var bindingView: FragmentCreateLeaveBinding
    var dialogProgress: MaterialDialog? = null
    private var startDateDialogPicker: DatePickerDialog? = null
    private var finishDateDialogPicker: DatePickerDialog? = null
    private var startTimeDialogPicker: TimePickerDialog? = null
    private var finishTimeDialogPicker: TimePickerDialog? = null
    private var customAttachmentFragment : CustomAttachmentFragment? = null
    /**
     * dateStart and dateEnd hold the full-day range. dateStartTime and dateEndTime hold the hours
     * range. All four start at the current moment and are shifted forward in bindingView().
     */
    var dateStart = Calendar.getInstance()
    var dateEnd = Calendar.getInstance()
    var dateStartTime = Calendar.getInstance()
    var dateEndTime = Calendar.getInstance()

    /**
     * These three hold the latest values emitted by the view model, and the observers overwrite
     * them on every emission.
     */
    var timeAttendanceDateModel = TimeAttendanceDateModel()
    var createLeaveDayModel = CreateLeaveDayModel()
    var createLeaveHoursModel = CreateLeaveHoursModel()


    companion object {

        // Stores the model in the arguments bundle under the key "timeAttendanceModel", so it
        // survives fragment re-creation.
        fun newInstance(timeAttendanceDate: TimeAttendanceDateModel): CreateLeaveFragment {
            val fragmentFirst = CreateLeaveFragment()
            val args = Bundle()
            args.putParcelable("timeAttendanceModel", timeAttendanceDate)
            fragmentFirst.arguments = args
            return fragmentFirst
        }

    }

    /**
     * Passes null through as an empty list. The new fragment is kept in customAttachmentFragment
     * because the create button later reads its listOfAttachment.
     */
    private fun callReplaceAttachmentFragment(list: ArrayList<BaseItem>? = null){
        // The hint text is joined with a " <br> " marker between its two halves, and the two
        // trailing flags are both false.
        customAttachmentFragment = CustomAttachmentFragment.newInstance(
            list ?: ArrayList(),
            getString(getString(R.string.planeventsfragment_tv_left_hint)) + " " + getBoldString(R.string.purchaserequest_tv_right_attachment_hint) + " " + getString(R.string.expense_Found) + " <br> " + getString(R.string.expense_please_tap_to_choose_receipt),
            false,
            false
        )
        customAttachmentFragment?.let {
            // The replace goes through the activity's fragment manager into
            // fl_attachment_container, so calling this again swaps out the previous attachment
            // fragment in that container.
            this.requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fl_attachment_container, it).commit()
        }
    }

    /**
     * Handles a day-mode check result. A null status matches none of the three branches, so the
     * only effect is that isCreate becomes false.
     */
    private fun checkTextDayInput(model: CreateLeaveDayModel) {

        var edtRemark = bindingView.edtRemark.text.toString()
        var switchLeave = bindingView.switchLeave.isChecked
        val days = localizeText(model.days.toString(), model.daysEN.toString())

        // This is set even when the switch is in hours mode, so a day result arriving then also
        // changes what the remark watcher allows.
        isCreate = model.status ?: false

        // A remark made only of spaces passes this test and also the isBlank test below, so the
        // button is enabled here and then disabled again right away.
        if (model.status == true && edtRemark != "" ) {
            if (!switchLeave)
                bindingView.textViewTitleLeaveDuration.setText(getString(R.string.txt_leave_duration_requst) + " (${days})")
            // The button is enabled here whatever the switch state is, because only the title
            // update is limited to day mode.
            setEnableCreate(true)
        }

        if (model.status == true && edtRemark.isBlank()) {
            if (!switchLeave)
                bindingView.textViewTitleLeaveDuration.setText(getString(R.string.txt_leave_duration_requst) + " (${days})")
            setEnableCreate(false)
        }

        // A failed check in day mode shows the localized days text as a toast, so in this case
        // that text carries the message.
        if (model.status == false && !switchLeave) {
            bindingView.textViewTitleLeaveDuration.setText(getString(R.string.txt_leave_duration_requst))
            requireActivity().toast(localizeText(model.days.toString(), model.daysEN.toString()))
            setEnableCreate(false)

        }

    }

    /**
     * The hours counterpart of checkTextDayInput. When status is true, the duration title is
     * rewritten in both modes, but only hours mode touches the button.
     */
    private fun checkTextHouseInput(model: CreateLeaveHoursModel) {

        var edtRemark = bindingView.edtRemark.text.toString()
        var switchLeave = bindingView.switchLeave.isChecked
        val timess = localizeText(model.times.toString(), model.times_EN.toString())

        // Only in hours mode does the hours check decide whether create may be enabled.
        if (switchLeave) isCreate = (model.status ?: false)

        if (model.status == true && !edtRemark.isBlank()) {
            if (switchLeave)
                setEnableCreate(true)
            bindingView.textViewTitleLeaveDuration.setText(getString(R.string.txt_leave_duration_requst) + " (${timess})")

        }

        if (model.status == true && edtRemark.isBlank()) {
            if (switchLeave)
                setEnableCreate(false)
            bindingView.textViewTitleLeaveDuration.setText(getString(R.string.txt_leave_duration_requst) + " (${timess})")
        }

        // A failed hours check shows the localized times text as a toast and disables creation,
        // but only while the switch is in hours mode.
        if (model.status == false && switchLeave) {
            bindingView.textViewTitleLeaveDuration.setText(getString(R.string.txt_leave_duration_requst))
            requireActivity().toast(localizeText(model.times.toString(), model.times_EN.toString()))
            setEnableCreate(false)

        }
    }

    /**
     * Reformats a full timestamp into hour and minute, e.g. "...T09:30:00" becomes "09:30". parse
     * throws ParseException when the input does not match the pattern.
     */
    private fun convertTime(time: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val outputFormat = SimpleDateFormat("HH:mm", Locale.US)

        val date = inputFormat.parse(time)
        val outputText = outputFormat.format(date)

        return outputText
    }

    @SuppressLint("ResourceAsColor")
    private fun initViewModelObserver() {
        viewModel.searchLeaveGroupModel.observe(viewLifecycleOwner,
            Observer<SearchLeaveGroupModel> { model ->
                if (model.isLimit == true && model.benefitTotalDays == 0.0) {

                }
            })

        // Each result is stored before its check runs, so the field already holds the value the
        // check acts on.
        viewModel.createLeaveDayModel.observe(viewLifecycleOwner, Observer<CreateLeaveDayModel> {
            createLeaveDayModel = it
            checkTextDayInput(it)
        })
        viewModel.createLeaveHoursModel.observe(viewLifecycleOwner,
            Observer<CreateLeaveHoursModel> {
                createLeaveHoursModel = it
                checkTextHouseInput(it)
            })

        viewModel.timeAttendanceDateModel.observe(
            viewLifecycleOwner,
            object : Observer<TimeAttendanceDateModel> {
                @SuppressLint("ResourceAsColor")
                override fun onChanged(model: TimeAttendanceDateModel) {
                    timeAttendanceDateModel = model
                }
            })


        // dialogProgress is built in initial(), which runs before this method, so the dialog
        // normally exists by the time this observer fires.
        viewModel.showDialogLoading.observe(
            viewLifecycleOwner,
            Observer<Boolean> { isShow ->
                when (isShow) {
                    true -> dialogProgress?.show()
                    false -> dialogProgress?.dismiss()
                }
            })

        // When the view model signals it is done, the whole host activity closes, not just this
        // fragment.
        viewModel.isFinish.observe(viewLifecycleOwner, Observer<Void> {
            requireActivity().finish()
        })
        // When the view model asks for a check, this picks the day or hours check to match the
        // switch position at that moment.
        viewModel.onCallService.observe(viewLifecycleOwner, Observer<Boolean> {
            if (bindingView.switchLeave.isChecked) viewModel.callServiceCheckStatusHours()
            else viewModel.callServiceCheckStatusDate()
        })


    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(23)
    private fun initial() {

        // The attachment fragment is placed first, with an empty list.
        callReplaceAttachmentFragment()

        requireActivity().window.statusBarColor = resources.getColor(R.color.colorPrimary)
        // Setting the flags to zero clears any system UI visibility flags that an earlier screen
        // left on the decor view.
        requireActivity().window.decorView.systemUiVisibility = 0

        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext())
            .buildFontSize()

    }

    /**
     * Clears only the gate that the remark watcher uses. It does not touch the button itself.
     */
    private fun resetData() {
        isCreate = false
    }

    /**
     * The enabled state and the background always change together, so the button's look matches
     * whether it can be tapped.
     */
    private fun setEnableCreate(isEnable: Boolean) {
        if (isEnable) {
            bindingView.btnCreate.isEnabled = true
            bindingView.btnCreate.setBackgroundResource(R.drawable.bg_checkin_active)
        } else {
            bindingView.btnCreate.isEnabled = false
            bindingView.btnCreate.setBackgroundResource(R.drawable.bg_checkin_inactive)
        }
    }

    /**
     * The ids double as the type keys for setEventDate and as the mode string sent with the create
     * request.
     */
    enum class dateTime(var id: String) {
        DAY("day"),
        TIME("time")
    }

    /**
     * Binds the start and end rows to the pickers for one mode. dateStartAfter is captured by the
     * end-row handler below and becomes its max date.
     */
    private fun setEventDate(type: String) {
        var dateStartAfter = dateEndTime

        if (type == dateTime.TIME.id) {

            // Tapping the start row shows a 24-hour time picker and then a date picker, both
            // seeded from dateStartTime. Their callbacks arrive separately through onTimeSet and
            // onDateSet.
            bindingView.linStartDate.onclick {
                startTimeDialogPicker = TimePickerDialog.newInstance(
                    this@CreateLeaveFragment,
                    dateStartTime.get(Calendar.HOUR_OF_DAY),
                    dateStartTime.get(Calendar.MINUTE),
                    true
                )
                startTimeDialogPicker!!.show(
                    requireActivity().supportFragmentManager,
                    "TimeStartDialogPicker"
                )

                startDateDialogPicker = DatePickerDialog
                    .newInstance(
                        this@CreateLeaveFragment,
                        dateStartTime.get(Calendar.YEAR),
                        dateStartTime.get(Calendar.MONTH),
                        dateStartTime.get(Calendar.DATE)
                    )


                // Each tap on the start row resets the end to exactly 24 hours after the start and
                // moves the max-date bound with it. For example, a start at 09:00 on day D puts
                // the end at 09:00 on day D+1.
                dateEndTime = dateStartTime.clone() as Calendar
                dateEndTime.add(Calendar.HOUR_OF_DAY, 24)
                dateStartAfter = dateEndTime

                startDateDialogPicker!!.show(
                    requireActivity().supportFragmentManager,
                    DATE_START_DIALOG_PICKER_CREATE_TIME
                )

            }

            // The end time picker and the end date picker share the "TimeFinishDialogPicker" tag.
            // That works because time and date results arrive through different callbacks.
            bindingView.linEndDate.onclick {
                finishTimeDialogPicker = TimePickerDialog.newInstance(
                    this@CreateLeaveFragment,
                    dateEndTime.get(Calendar.HOUR_OF_DAY),
                    dateEndTime.get(Calendar.MINUTE),
                    true
                )
                finishTimeDialogPicker!!.show(
                    requireActivity().supportFragmentManager,
                    "TimeFinishDialogPicker"
                )


                finishDateDialogPicker = DatePickerDialog
                    .newInstance(
                        this@CreateLeaveFragment,
                        dateEndTime.get(Calendar.YEAR),
                        dateEndTime.get(Calendar.MONTH),
                        dateEndTime.get(Calendar.DATE)
                    )

                // The end date is limited to the range from the start to dateStartAfter. Until the
                // start row is tapped, that upper bound is the end calendar object that was held
                // when this method ran.
                finishDateDialogPicker!!.setMinDate(dateStartTime)
                finishDateDialogPicker!!.setMaxDate(dateStartAfter)
                finishDateDialogPicker!!.show(
                    requireActivity().supportFragmentManager,
                    "TimeFinishDialogPicker"
                )

            }
        } else if (type == dateTime.DAY.id) {

            // In day mode, neither picker gets a min or max date. onDateSet keeps start and end in
            // order instead.
            bindingView.linStartDate.onclick {
                startDateDialogPicker = DatePickerDialog
                    .newInstance(
                        this@CreateLeaveFragment,
                        dateStart.get(Calendar.YEAR),
                        dateStart.get(Calendar.MONTH),
                        dateStart.get(Calendar.DATE)
                    )
                startDateDialogPicker!!.show(
                    requireActivity().supportFragmentManager,
                    DATE_START_DIALOG_PICKER
                )

            }
            bindingView.linEndDate.onclick {
                finishDateDialogPicker = DatePickerDialog
                    .newInstance(
                        this@CreateLeaveFragment,
                        dateEnd.get(Calendar.YEAR),
                        dateEnd.get(Calendar.MONTH),
                        dateEnd.get(Calendar.DATE)
                    )
                finishDateDialogPicker!!.show(
                    requireActivity().supportFragmentManager,
                    DATE_EXPIRE_DIALOG_PICKER
                )
            }
        }
    }

    private fun setEventOnClick() {
        // The label starts as full day, matching the day pickers bound in onActivityCreated.
        bindingView.switchLeave.setText(getString(R.string.txt_full_day))
        // Each toggle runs the check for the new mode only. The start and end rows are then
        // bound to the pickers for the new mode.
        bindingView.switchLeave.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) viewModel.callServiceCheckStatusHours()
            else viewModel.callServiceCheckStatusDate()
            // The start and end time labels are shown only in hours mode, and they are hidden
            // again when switching back to full day.
            if (isChecked) {
                bindingView.switchLeave.setText(getString(R.string.hour))
                bindingView.tvStartTime.visibility = View.VISIBLE
                bindingView.tvEndTime.visibility = View.VISIBLE
                setEventDate(dateTime.TIME.id)
            } else {
                bindingView.switchLeave.setText(getString(R.string.txt_full_day))
                bindingView.tvStartTime.visibility = View.GONE
                bindingView.tvEndTime.visibility = View.GONE
                setEventDate(dateTime.DAY.id)
            }

        }
    }


    private fun setTextDate(view: TextView, date: Calendar) {
        // Dates are shown in FORMAT_17, and the view model receives them in FORMAT_4 or FORMAT_19
        // elsewhere.
        view.text = date.time.toStringDateTime(FORMAT_17.rawValue)
    }

    fun bindingView() {
        bindingView.ctlToolbar.apply {
            setTextTitle(context.getString(R.string.txt_create_leave))
            setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    // The toolbar's left-hand action closes the host activity.
                    requireActivity().finish()
                }
            })
        }
        bindingView.txtLeaveType.text = getString(R.string.txt_leave_type)
        // apply changes the fields themselves, so both day-mode calendars now hold the same time
        // tomorrow, not just the labels.
        setTextDate(bindingView.tvDateStart, dateStart.apply {
            add(Calendar.DATE, 1)
        })
        setTextDate(bindingView.tvDateEnd, dateEnd.apply {
            add(Calendar.DATE, 1)
        })
        // The start time becomes the same clock time tomorrow, since adding zero hours changes
        // nothing. The end is one hour later. For example, opening the screen at 14:20 gives 14:20
        // and 15:20 tomorrow.
        bindingView.tvStartTime.text =
            dateStartTime.apply {
                add(Calendar.DATE, 1)
                add(Calendar.HOUR_OF_DAY, 0)
            }.time.toStringDateTime(
                FORMAT_9.rawValue
            )
        bindingView.tvEndTime.text = dateEndTime.apply {
            add(Calendar.DATE, 1)
            add(Calendar.HOUR_OF_DAY, 1)
        }
            .time.toStringDateTime(FORMAT_9.rawValue)

        bindingView.edtRemark.apply {
            // Creation starts disabled, and no check has run yet.
            setEnableCreate(false)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {

                }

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
                    // The remark reaches viewModel.txtDescription only while creation is allowed.
                    // Text typed before a check passes is not pushed until the next change after
                    // the check.
                    if (!s.toString().isBlank() && isCreate) {
                        viewModel.txtDescription.value = s.toString()
                        setEnableCreate(true)
                    } else {
                        setEnableCreate(false)
                    }
                }
            })

        }

        bindingView.btnCreate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Attachments are copied into the view model just before the request. The value is
                // null if the attachment fragment was never created.
                viewModel.listOfTagImage.value = customAttachmentFragment?.listOfAttachment

                // "time" and "day" match the dateTime ids, so the request mode follows the switch
                // position at the moment of the tap.
                viewModel.callServiceAddLeaveRequest(if (bindingView.switchLeave.isChecked) "time" else "day")



            }

        })
        bindingView.rcvLeaveType.apply {
            // Leave type chips flow in rows and wrap. The adapter comes from the view model, so
            // the view model manages the list contents.
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            adapter = viewModel.rcvCreditTermAdapter
        }

    }
    


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        bindingView =
            DataBindingUtil.inflate(inflater, R.layout.fragment_create_leave, container, false)
        // Setting the fragment as lifecycle owner lets the layout's LiveData bindings update while
        // the fragment is active.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model must exist before bindingView() runs, because that method reads
        // rcvCreditTermAdapter and writes txtDescription.
        viewModel = obtainViewModel(CreateLeaveFragmentViewModel::class.java)
        bindingView.viewModel = viewModel
        bindingView()
        // initial() runs before the observers are attached, so dialogProgress is built before
        // showDialogLoading can emit.
        initial()
        initViewModelObserver()
        setEventOnClick()
        // Day mode is bound first, matching the full-day label that setEventOnClick sets.
        setEventDate(dateTime.DAY.id)
    }

    /**
     * Dispatches on the dialog's tag. A null view or an unknown tag matches no branch and changes
     * nothing.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        when {
            view?.tag == DATE_START_DIALOG_PICKER_CREATE_TIME -> {
                dateStartTime[Calendar.DATE] = dayOfMonth
                // set(year, month, day) changes only the date fields, so both hours calendars keep
                // their clock times. The end also moves onto the chosen start day, replacing the
                // +24 hour value set when the start row was tapped.
                dateStartTime.set(year, monthOfYear, dayOfMonth)
                dateEndTime.set(year, monthOfYear, dayOfMonth)

                setTextDate(bindingView.tvDateStart, dateStartTime)
                setTextDate(bindingView.tvDateEnd, dateEndTime)

                // Only the start date is pushed here. The hours check runs after the time is
                // chosen, at the end of onTimeSet.
                viewModel.dateStart.value =
                    dateStartTime.time.toStringDateTime(FORMAT_4.rawValue)
            }
            view?.tag == "TimeFinishDialogPicker" -> {
                // Sets only the end date, within the min and max bounds given to this picker. The
                // date is sent in FORMAT_4, and then the hours check runs.
                dateEndTime.set(year, monthOfYear, dayOfMonth)
                setTextDate(bindingView.tvDateEnd, dateEndTime)
                viewModel.dateEnd.value =
                    dateEndTime.time.toStringDateTime(FORMAT_4.rawValue)
                viewModel.callServiceCheckStatusHours()
            }
            view?.tag == DATE_START_DIALOG_PICKER -> {
                dateStart.set(year, monthOfYear, dayOfMonth)

                // When afterDate is true for the new start against the end, the end moves to the
                // same day and both labels show the start. Otherwise only the start changes.
                if (dateStart.time.afterDate(dateEnd.time)) {
                    dateStart.set(year, monthOfYear, dayOfMonth)
                    dateEnd.set(year, monthOfYear, dayOfMonth)
                    setTextDate(bindingView.tvDateStart, dateStart)
                    setTextDate(bindingView.tvDateEnd, dateStart)
                } else {
                    dateStart.set(year, monthOfYear, dayOfMonth)
                    setTextDate(bindingView.tvDateStart, dateStart)
                }
                // Both dates are sent in FORMAT_19 on every pick, even when only one changed, so
                // the day check always sees a consistent pair.
                viewModel.dateEnd.value =
                    dateEnd.time.toStringDateTime(FORMAT_19.rawValue)

                viewModel.dateStart.value =
                    dateStart.time.toStringDateTime(FORMAT_19.rawValue)
                viewModel.callServiceCheckStatusDate()
            }
            view?.tag == DATE_EXPIRE_DIALOG_PICKER -> {

                dateEnd.set(year, monthOfYear, dayOfMonth)

                // This mirrors the start case: an end for which beforeDate is true against the
                // start pulls the start onto the end's day.
                if (dateEnd.time.beforeDate(dateStart.time)) {
                    dateEnd.set(year, monthOfYear, dayOfMonth)
                    dateStart.set(year, monthOfYear, dayOfMonth)
                    setTextDate(bindingView.tvDateEnd, dateEnd)
                    setTextDate(bindingView.tvDateStart, dateEnd)
                } else {
                    dateEnd.set(year, monthOfYear, dayOfMonth)
                    setTextDate(bindingView.tvDateEnd, dateEnd)
                }
                viewModel.dateEnd.value =
                    dateEnd.time.toStringDateTime(FORMAT_19.rawValue)
                viewModel.dateStart.value =
                    dateStart.time.toStringDateTime(FORMAT_19.rawValue)
                viewModel.callServiceCheckStatusDate()
            }
        }
    }

    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {

        // Formats the raw picked values with PATTERN_1, and this string is the first value put in
        // the end label.
        val time = String.format(PATTERN_1.rawValue, hourOfDay, minute)

        when (view?.tag) {
            "TimeFinishDialogPicker" -> {
                bindingView.tvEndTime.text = time.toDateTimeString(FORMAT_9.rawValue)
                dateEndTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
                dateEndTime.set(Calendar.MINUTE, minute)
                // The end label is rewritten from the updated calendar, so it replaces the text
                // set a few lines above.
                bindingView.tvEndTime.text = dateEndTime.toTimeString(FORMAT_9.rawValue, PATTERN_1.rawValue)


                // Both times are sent on every pick, so the view model always gets the current
                // pair in FORMAT_9.
                viewModel.timeStart.value =
                    dateStartTime.time.toStringDateTime(FORMAT_9.rawValue)
                viewModel.timeEnd.value =
                    dateEndTime.time.toStringDateTime(FORMAT_9.rawValue)
            }
            "TimeStartDialogPicker" -> {
                dateStartTime[Calendar.HOUR_OF_DAY] = hourOfDay
                dateStartTime[Calendar.MINUTE] = minute

                val startTimeVal = dateStartTime.toTimeString(FORMAT_9.rawValue, PATTERN_1.rawValue)
                // Same day and the end is not after the start: move the end two hours past the start
                if (
                    dateStartTime[Calendar.YEAR] == dateEndTime[Calendar.YEAR] &&
                    dateStartTime[Calendar.MONTH] == dateEndTime[Calendar.MONTH] &&
                    dateStartTime[Calendar.DATE] == dateEndTime[Calendar.DATE] &&
                    (dateStartTime[Calendar.HOUR_OF_DAY] > dateEndTime[Calendar.HOUR_OF_DAY] ||
                        (dateStartTime[Calendar.HOUR_OF_DAY] == dateEndTime[Calendar.HOUR_OF_DAY] &&
                            dateStartTime[Calendar.MINUTE] >= dateEndTime[Calendar.MINUTE]))
                ) {
                    // A start at 16:00 against a 15:30 end on the same day moves the end to 18:00.
                    // Because this uses a clone plus add, a 23:00 start rolls the end over to
                    // 01:00 the next day.
                    dateEndTime = dateStartTime.clone() as Calendar
                    dateEndTime.add(Calendar.HOUR_OF_DAY, 2)
                    bindingView.tvEndTime.text = dateEndTime.toTimeString(FORMAT_9.rawValue, PATTERN_1.rawValue)
                }
                bindingView.tvStartTime?.text = startTimeVal

                viewModel.timeStart.value =
                    dateStartTime.time.toStringDateTime(FORMAT_9.rawValue)
                viewModel.timeEnd.value =
                    dateEndTime.time.toStringDateTime(FORMAT_9.rawValue)


            }
            else -> return
        }
        // Reached only for the two known tags, because any other tag returns before this point. It
        // runs the hours check after either time changes.
        viewModel.callServiceCheckStatusHours()

    }


}
