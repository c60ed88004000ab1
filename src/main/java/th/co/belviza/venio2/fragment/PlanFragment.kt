/*
 * Hosts a plan screen with a month or week calendar above one of two tab fragments, one for the
 * user's own plans and one for the team's. The state field picks the tab; it decides which tab
 * fragment is put in the container, which server date list is fetched, and which dates get a dot
 * on the calendar. selectedDate is the shared day: calendar taps, tab callbacks, create-plan
 * results and EventBus refresh events all write or read it, and pass it on through
 * onCalendarDateSelectedListener. Day lists from the server are kept in two LiveData caches and in
 * two Date lists, and each new response redraws the dots. onCreateView must run before
 * onActivityCreated, which restores the saved state and then calls initial to wire the views.
 */
package th.co.belviza.venio2.fragment

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chibatching.kotpref.Kotpref
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener
import com.prolificinteractive.materialcalendarview.spans.DotSpan
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.RemoveDecorator
import th.co.belviza.venio2.activity.PlanEventsActivity
import th.co.belviza.venio2.adapter.reyclerview.PlanRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnCalendarDateSelectListener
import th.co.belviza.venio2.listener.OnFinishFragmentListener
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshPlanCalendarModel
import th.co.belviza.venio2.model.venionew.MappingListVenioMopdel
import th.co.belviza.venio2.model.venionew.StaffDatesModel
import th.co.belviza.venio2.preferance.RoboConfig
import th.co.belviza.venio2.util.CalendarEventUtil
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import java.util.Calendar
import java.util.Date

/**
 * Acts as its own day decorator, month listener and callback target for both tab fragments, so the
 * tab fragments and the calendar all call back into this one object.
 */
class PlanFragment : Fragment(), DayViewDecorator, OnMonthChangedListener,
    TabSelfPlanFragment.OnTabSelfPlanCreated,
    TabTeamPlanFragment.OnTabTeamPlanCreated, TabTeamPlanFragment.OnDateChanged<Date> {

    /**
     * The calendar widget; its selection is driven both by user taps and by onDateChanged from the
     * tab fragments.
     */
    var mtvCalendar: MaterialCalendarView? = null
    private var tvHideCalendarArrow: TextView? = null
    var fabCreatePlan: FloatingActionButton? = null
    private var clIndicator: ConstraintLayout? = null
    private var imvIndicator: ImageView? = null
    private var imvSelfPlan: ImageView? = null
    private var imvTeamPlan: ImageView? = null
    private var clCalendarContainer: ConstraintLayout? = null
    /**
     * Assigned in initCalendar from the activity, the current state and the two Date lists, so it
     * must not be read before initial has run.
     */
    private lateinit var decoratorReference: RemoveDecorator
    /**
     * Receives selectedDate whenever the calendar selection, a create-plan result or a refresh
     * event changes it.
     */
    var onCalendarDateSelectedListener: OnCalendarDateSelectListener? = null
    /**
     * Rows read from the device calendar by initDataFromCalendar; it stays null until the
     * CHECK_CALENDAR_AFTER flag is true.
     */
    var listCalendar: ArrayList<ArrayList<Any>>? = null

    /**
     * Both tab fragments are created once and kept, so switching tabs reuses the same instances
     * and the fields set on them.
     */
    private var selfPlanFragment: TabSelfPlanFragment = TabSelfPlanFragment()
    private var teamPlanFragment: TabTeamPlanFragment = TabTeamPlanFragment()

    /**
     * Defaults to the self tab; setPrefEvent and onActivityCreated may overwrite it before initial
     * reads it.
     */
    private var state: AppEnumerator.PlanFragmentState = AppEnumerator.PlanFragmentState.SELF_ACTIVITY
    /**
     * Restored from the bundle at midnight; the create-plan button compares it with the current
     * time.
     */
    var selectedDate = Calendar.getInstance()

    /**
     * Last server response for the self tab; initFragmentFollowingState fetches again only when it
     * is null or empty.
     */
    private var listOfStaffDates: MutableLiveData<ArrayList<StaffDatesModel>> = MutableLiveData()

    /**
     * Last server response for the team tab, with the same refetch rule as listOfStaffDates.
     */
    private var listOfTeamDates: MutableLiveData<ArrayList<StaffDatesModel>> = MutableLiveData()

    /**
     * Dates that get a dot on the self tab; each response appends to it and it is saved in the
     * bundle.
     */
    private var listStaffDate: ArrayList<Date> = ArrayList()

    /**
     * Dates that get a dot on the team tab, filled and saved like listStaffDate.
     */
    private var listTeamDate: ArrayList<Date> = ArrayList()

    /**
     * Mirrors the calendar display mode so it can be toggled and saved; the widget itself is not
     * queried.
     */
    private var calendarMode: CalendarMode = CalendarMode.MONTHS

    /**
     * Null until checkUserPermission runs; the tab toggles show the button only when this is true.
     */
    private var hasCreatePlanPermission: Boolean? = null

    /**
     * Last date reported through onDateChanged, used to skip repeats of the same day.
     */
    var currentDate: Date? = null

    private fun bindView(view: View) {
        mtvCalendar = view.findViewById(R.id.mcvCalendar)
        tvHideCalendarArrow = view.findViewById(R.id.tvHideCalendarArrow)
        fabCreatePlan = view.findViewById(R.id.fabCreatePlan)
        clIndicator = view.findViewById(R.id.clIndicator)
        imvIndicator = view.findViewById(R.id.imvIndicator)
        imvSelfPlan = view.findViewById(R.id.imvSelfTab)
        imvTeamPlan = view.findViewById(R.id.imvTeamTab)
        clCalendarContainer = view.findViewById(R.id.clCalendarContainer)
    }

    private fun checkCalendarPermission(): Boolean {
        // Reads the CHECK_CALENDAR_FIRST flag from its own private preferences file; a missing
        // flag reads as false.
        val sh = requireActivity().getSharedPreferences("CHECK_CALENDAR_FIRST", Context.MODE_PRIVATE)
        return sh.getBoolean("CHECK_CALENDAR_FIRST", false)
    }

    private fun checkCalendarPermissionAfter(): Boolean {
        // Gates every device-calendar read; a missing flag reads as false, so no calendar data is
        // loaded until it is set.
        val sh = requireActivity().getSharedPreferences("CHECK_CALENDAR_AFTER", Context.MODE_PRIVATE)
        return sh.getBoolean("CHECK_CALENDAR_AFTER", false)
    }

    private fun checkUserPermission() {
        // Only a known false hides the button; the result also decides later whether the tab
        // toggles may show it again.
        hasCreatePlanPermission = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.PLAN_ADD.rawValue)
        hasCreatePlanPermission?.let {
            if (!it) {
                fabCreatePlan?.visibility = View.INVISIBLE
            }
        }
    }

    private fun getDataFromCalendar(): ArrayList<ArrayList<Any>>? {
        // Returns null whenever the flag is false, even if listCalendar was filled earlier.
        return if (checkCalendarPermissionAfter()) {
            listCalendar
        } else {
            null
        }
    }

    private fun initCalendar() {
        // Needs a non-null activity; it is given the current list objects, so the lists restored
        // in onActivityCreated must be assigned before this runs.
        decoratorReference = RemoveDecorator(
            activity!!,
            state,
            listStaffDate,
            listTeamDate
        )
        // Registers this fragment as the decorator, so shouldDecorate and decorate below control
        // the dots.
        mtvCalendar?.addDecorator(this)
        mtvCalendar?.setDateSelected(selectedDate, true)

        // Initialize Calendar listener
        mtvCalendar?.setOnDateChangedListener(object : OnDateSelectedListener {
            // Keeps selectedDate in step with the tap before telling the listener, so the listener
            // and later fetches see the same day.
            override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
                selectedDate = date.calendar
                mtvCalendar?.setDateSelected(selectedDate, true)
                onCalendarDateSelectedListener?.let {
                    it.onCalendarDateSelectListener(selectedDate)
                }
            }
        })

        mtvCalendar?.setOnMonthChangedListener(this)
    }

    private fun initDataFromCalendar(startDateReadCalendar: Calendar) {
        if (checkCalendarPermissionAfter()) {
            // Loads device-calendar rows for the month of the given date; the result is cast to
            // the list type without a check.
            listCalendar = CalendarEventUtil.instance.init(requireActivity()).getDataFromCalendarTable(startDateReadCalendar) as ArrayList<ArrayList<Any>>
        }
    }

    private fun initFragmentFollowingState() {
        when (state) {
            AppEnumerator.PlanFragmentState.SELF_ACTIVITY -> {
                imvTeamPlan?.background?.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.colorWhiteInactive),
                    PorterDuff.Mode.SRC_IN
                )
                imvSelfPlan?.background?.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.angel_white),
                    PorterDuff.Mode.SRC_IN
                )
                // Fetches only when nothing is cached, so recreating the view after a successful
                // fetch reuses the earlier days.
                if (listOfStaffDates.value == null || listOfStaffDates.value!!.isEmpty()) {
                    // Each server call runs only when its constant equals the literal "empeo";
                    // both or neither may run, depending on the two constants.
                    if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) {
                        getPlanDateVenioNew(selectedDate, true)
                    }
                    if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) {
                        getPlanDateEmpeoNew(selectedDate, true)
                    }
                }
                selfPlanFragment.parent = this
                selfPlanFragment.onTabSelfPlanCreated = this
                // Only the self tab receives device-calendar rows; the team tab never gets them.
                selfPlanFragment.listCalendarProvider = getDataFromCalendar()
                // The parent and callback fields are set before the replace, so the tab can call
                // back when it is created.
                replaceSpecificFragment(selfPlanFragment)
            }
            AppEnumerator.PlanFragmentState.TEAM_ACTIVITY -> {
                imvSelfPlan?.background?.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.colorWhiteInactive),
                    PorterDuff.Mode.SRC_IN
                )
                imvTeamPlan?.background?.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.angel_white),
                    PorterDuff.Mode.SRC_IN
                )
                if (listOfTeamDates.value == null || listOfTeamDates.value!!.isEmpty()) {
                    if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) {
                        getPlanDateVenioNew(selectedDate, false)
                    }
                    if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) {
                        getPlanDateEmpeoNew(selectedDate, false)
                    }
                }
                teamPlanFragment.parent = this
                teamPlanFragment.onTabTeamPlanCreated = this
                replaceSpecificFragment(teamPlanFragment)

            }
        }
    }

    private fun initial() {
        // Raised above the calendar so the arrow and tab icons stay visible as the calendar height
        // changes.
        tvHideCalendarArrow?.bringToFront()
        imvSelfPlan?.bringToFront()
        imvTeamPlan?.bringToFront()
        mtvCalendar?.setDynamicHeightEnabled(true)
        // Animates the container as the calendar grows or shrinks between month and week mode.
        clCalendarContainer?.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        fabCreatePlan?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent: Intent = Intent(activity, PlanEventsActivity::class.java)
                intent.putExtra("state", AppEnumerator.PlanEventsActivityState.CREATE_PLAN)
                // Calendar.before compares exact instants, so a selectedDate restored at 00:00
                // today counts as past and is replaced by the current time.
                if (selectedDate.before(Calendar.getInstance())) {
                    selectedDate = Calendar.getInstance()
                    intent.putExtra("selectedDate", selectedDate)
                } else if (mtvCalendar?.selectedDate?.calendar?.before(Calendar.getInstance()) == true) {
                    selectedDate = Calendar.getInstance()
                    intent.putExtra("selectedDate", selectedDate)
                } else {
                    intent.putExtra("selectedDate", mtvCalendar?.selectedDate?.calendar ?: selectedDate)
                }
                // Request code 1 is the one onActivityResult handles.
                startActivityForResult(intent, 1)
            }
        })
        clIndicator?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Switches between month and week display and keeps calendarMode in step for
                // saving.
                if (calendarMode == CalendarMode.MONTHS) {
                    calendarMode = CalendarMode.WEEKS
                    mtvCalendar!!.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit()
                } else {
                    calendarMode = CalendarMode.MONTHS
                    mtvCalendar!!.state().edit().setCalendarDisplayMode(CalendarMode.MONTHS).commit()
                }
            }
        })
        // Reads device-calendar rows for the current month only while AppConstant.isInitPlan is
        // false.
        if (!AppConstant.isInitPlan) {
            val instance = Calendar.getInstance()
            initDataFromCalendar(instance)
        }
        // Runs before the tab is shown so the permission result is known when the toggles decide
        // on the button.
        checkUserPermission()
        initFragmentFollowingState()
        // Runs after the tab fragment is placed and before the toggles are wired; it also
        // registers the decorator again each time initial runs.
        initCalendar()
        toggleEvent()
    }

    private fun initializeView() {
        // Hides the create-plan button when the literal "empeo" equals the EMPEO raw value;
        // checkUserPermission and the tab toggles may change it later.
        if ("empeo" == AppEnumerator.ThisApp.EMPEO.rawValue) {
            fabCreatePlan?.hide()
        }
    }

    private fun replaceSpecificFragment(fragment: Fragment) {
        // Uses the activity's fragment manager, so the tab fragments are placed in the activity's
        // clContainer view rather than as child fragments; nothing happens with no activity.
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.clContainer, fragment)
            ?.commit()
    }

    private fun setCalendarSelected(calendarDay: CalendarDay) {
        val mAdapter: PlanRecyclerAdapter?
        val mList: RecyclerView?
        when (state) {
            AppEnumerator.PlanFragmentState.SELF_ACTIVITY -> {
                mAdapter = selfPlanFragment.planRecyclerAdapter
                mList = selfPlanFragment.rcvPlanList
            }
            AppEnumerator.PlanFragmentState.TEAM_ACTIVITY -> {
                mAdapter = teamPlanFragment.planRecyclerAdapter
                mList = teamPlanFragment.rcvPlanList
            }
        }

        // Position of the first item that falls on the chosen day
        val index = mAdapter?.itemList?.asSequence()
            ?.mapIndexed { index, agendaModel ->
                if (agendaModel.baseItemDate != null &&
                    agendaModel.baseItemDate!!.toCalendar().isSameDay(calendarDay.calendar)
                )
                    index
                else
                    -1
            }
            ?.filter {
                it != -1
            }?.firstOrNull()

        mAdapter?.blindScrollingEvent = true
        val handler = Handler()
        handler.postDelayed({
            mAdapter?.blindScrollingEvent = false
        },
            1500
        )

        index?.let {
            mList?.postDelayed({

            },
                2000
            )
            val secondHandler = Handler()

            val runnable: Runnable = Runnable {
                (mList?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(it, 0)
            }


            secondHandler.postDelayed(runnable, 500)

        }
    }


    private fun setPrefEvent() {
        // Persisted tab value from an earlier toggle; any value matching neither tab returns early
        // and keeps the current state.
        state = when (RoboConfig.state) {
            AppEnumerator.PlanFragmentTab.SELF_ACTIVITY.raw -> {
                AppEnumerator.PlanFragmentState.SELF_ACTIVITY
            }
            AppEnumerator.PlanFragmentTab.TEAM_ACTIVITY.raw -> {
                AppEnumerator.PlanFragmentState.TEAM_ACTIVITY
            }
            else -> {
                return
            }
        }
    }

    private fun toggleEvent() {
        // Runs only when switching from the team tab, so tapping the tab already shown does
        // nothing.
        imvSelfPlan?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (state == AppEnumerator.PlanFragmentState.TEAM_ACTIVITY) {
                    // Stored so setPrefEvent opens this tab next time the view is created.
                    RoboConfig.state = AppEnumerator.PlanFragmentTab.SELF_ACTIVITY.raw
                    if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) {
                        // Fetches the self dates for selectedDate each time the user switches,
                        // whatever is cached.
                        getPlanDateVenioNew(selectedDate, true)
                    }
                    if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) {
                        getPlanDateEmpeoNew(selectedDate, true)
                    }
                    imvTeamPlan?.background?.setColorFilter(
                        ContextCompat.getColor(context!!, R.color.colorWhiteInactive),
                        PorterDuff.Mode.SRC_IN
                    )
                    imvSelfPlan?.background?.setColorFilter(
                        ContextCompat.getColor(context!!, R.color.angel_white),
                        PorterDuff.Mode.SRC_IN
                    )
                    state = AppEnumerator.PlanFragmentState.SELF_ACTIVITY
                    selfPlanFragment.parent = this@PlanFragment
                    selfPlanFragment.onTabSelfPlanCreated = this@PlanFragment
                    replaceSpecificFragment(selfPlanFragment)
                    if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) {
                        // The button is shown only when the constant matches and the permission is
                        // known to be true; otherwise it is hidden.
                        if (hasCreatePlanPermission != null && hasCreatePlanPermission!!
                        ) {
                            fabCreatePlan?.show()
                        }
                    } else {
                        fabCreatePlan?.hide()
                    }
                    // When the new tab finishes creation it gets selectedDate, so the list opens
                    // on the day already selected.
                    selfPlanFragment.onActivityCreatedListner = object : OnFinishFragmentListener<Boolean> {
                        override fun onFinish() {
                            selfPlanFragment.onCalendarDateSelectListener(selectedDate, true)
                        }
                    }
                }
            }
        })
        imvTeamPlan?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Mirror of the self toggle for the team tab, with the same fetch, colour, button
                // and callback steps.
                if (state == AppEnumerator.PlanFragmentState.SELF_ACTIVITY) {
                    RoboConfig.state = AppEnumerator.PlanFragmentTab.TEAM_ACTIVITY.raw
                    if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) {
                        getPlanDateVenioNew(selectedDate, false)
                    }

                    if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) {
                        getPlanDateEmpeoNew(selectedDate, false)
                    }
                    imvSelfPlan?.background?.setColorFilter(
                        ContextCompat.getColor(context!!, R.color.colorWhiteInactive),
                        PorterDuff.Mode.SRC_IN
                    )
                    imvTeamPlan?.background?.setColorFilter(
                        ContextCompat.getColor(context!!, R.color.angel_white),
                        PorterDuff.Mode.SRC_IN
                    )
                    state = AppEnumerator.PlanFragmentState.TEAM_ACTIVITY
                    teamPlanFragment.parent = this@PlanFragment
                    teamPlanFragment.onTabTeamPlanCreated = this@PlanFragment
                    replaceSpecificFragment(teamPlanFragment)
                    if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) {
                        if (hasCreatePlanPermission != null && hasCreatePlanPermission!!
                        ) {
                            fabCreatePlan?.show()
                        }
                    } else {
                        fabCreatePlan?.hide()
                    }
                    // The team tab's listener is typed with Boolean? while the self tab's uses
                    // Boolean.
                    teamPlanFragment.onActivityCreatedListner = object : OnFinishFragmentListener<Boolean?> {
                        override fun onFinish() {
                            teamPlanFragment.onCalendarDateSelectListener(selectedDate, true)
                        }
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The created plan's date replaces selectedDate; when the extra is missing or not
                // a Calendar, the safe cast yields null.
                selectedDate = data?.getSerializableExtra("DateCreatePlan") as? Calendar
                // Clears the old selection first, so only the created plan's day stays selected.
                mtvCalendar?.clearSelection()
                mtvCalendar?.setDateSelected(selectedDate, true)
                onCalendarDateSelectedListener?.let {
                    it.onCalendarDateSelectListener(selectedDate)
                }
                // Refetches the dates for the tab shown so the new plan's day gets its dot.
                when (state) {
                    AppEnumerator.PlanFragmentState.SELF_ACTIVITY -> {
                        if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) {
                            getPlanDateVenioNew(selectedDate, true)
                        }
                        if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) {
                            getPlanDateEmpeoNew(selectedDate, true)
                        }
                    }
                    AppEnumerator.PlanFragmentState.TEAM_ACTIVITY -> {
                        if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) {
                            getPlanDateVenioNew(selectedDate, false)
                        }
                        if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) {
                            getPlanDateEmpeoNew(selectedDate, false)
                        }
                    }
                }
            }
            print("")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // All five keys are written in onSaveInstanceState; the casts fail if any key is
            // missing.
            state = savedInstanceState.getSerializable("state") as AppEnumerator.PlanFragmentState
            selectedDate = savedInstanceState.getSerializable("selectedDate") as Calendar
            listStaffDate = savedInstanceState.getSerializable("listStaffDate") as ArrayList<Date>
            listTeamDate = savedInstanceState.getSerializable("listTeamDate") as ArrayList<Date>
            calendarMode = savedInstanceState.getSerializable("calendarMode") as CalendarMode
            // Resets hour, minute and second to zero, leaving milliseconds as they were; for
            // example 14:35:20 on a day becomes 00:00:00 of that day.
            selectedDate.set(
                selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DATE),
                0,
                0,
                0
            )
        }
        // Runs after restoring, so initial sees the restored tab, date and Date lists.
        initial()
        // The team tab reports nullable dates, so a wrapper drops nulls before forwarding; the
        // self tab calls this fragment directly.
        teamPlanFragment.onDateChangedListener = object : TabTeamPlanFragment.OnDateChanged<Date?> {
            override fun onDateChanged(data: Date?) {
                data?.let { this@PlanFragment.onDateChanged(it) }
            }
        }
        selfPlanFragment.onDateChangedListener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_plan, container, false)
        // Kotpref is set up with the context before setPrefEvent reads RoboConfig.state.
        Kotpref.init(requireContext())
        // Sets the tab from preferences; a bundle restored in onActivityCreated later overrides
        // it.
        setPrefEvent()
        bindView(view)
        initializeView()
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // the fragment is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered only in onDestroy, so events still arrive while the view is torn down and
        // recreated.
        EventBus.getDefault().unregister(this);
    }

    override fun onMonthChanged(widget: MaterialCalendarView?, date: CalendarDay?) {
        // Loads device-calendar rows for the month now shown, passing the first day the widget
        // reports.
        date?.calendar?.let {
            initDataFromCalendar(it)
        }
        when (state) {
            AppEnumerator.PlanFragmentState.SELF_ACTIVITY -> {
                imvTeamPlan?.background?.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.colorWhiteInactive),
                    PorterDuff.Mode.SRC_IN
                )
                imvSelfPlan?.background?.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.angel_white),
                    PorterDuff.Mode.SRC_IN
                )
                if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) {
                    // Fetches days for the shown month without checking the cache; a null date
                    // here throws.
                    getPlanDateVenioNew(date?.calendar!!, true)
                }
                if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) {
                    getPlanDateEmpeoNew(date?.calendar!!, true)
                }
                selfPlanFragment.parent = this@PlanFragment
                selfPlanFragment.onTabSelfPlanCreated = this@PlanFragment
                selfPlanFragment.listCalendarProvider = getDataFromCalendar()
                // Replaces the tab fragment again, so the list follows the new month's
                // device-calendar rows.
                replaceSpecificFragment(selfPlanFragment)
            }
            AppEnumerator.PlanFragmentState.TEAM_ACTIVITY -> {
                imvSelfPlan?.background?.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.colorWhiteInactive),
                    PorterDuff.Mode.SRC_IN
                )
                imvTeamPlan?.background?.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.angel_white),
                    PorterDuff.Mode.SRC_IN
                )
                if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) {
                    getPlanDateVenioNew(date?.calendar!!, false)
                }
                if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) {
                    getPlanDateEmpeoNew(date?.calendar!!, false)
                }
                teamPlanFragment.parent = this@PlanFragment
                teamPlanFragment.onTabTeamPlanCreated = this@PlanFragment
                replaceSpecificFragment(teamPlanFragment)
            }
            else -> {
                return
            }
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the five values that onActivityCreated reads back.
        try {
            outState.putSerializable("state", state)
            outState.putSerializable("selectedDate", selectedDate)
            outState.putSerializable("listStaffDate", listStaffDate)
            outState.putSerializable("listTeamDate", listTeamDate)
            outState.putSerializable("calendarMode", calendarMode)
        } catch (E: TransactionTooLargeException) {
            // On API 23 and later the error is thrown again with the class name; on older versions
            // it is ignored and the bundle stays partly written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("${PlanFragment::class.java.name} error save instance state")
            }
        }
    }

    override fun shouldDecorate(day: CalendarDay?): Boolean {
        // Returning true makes the widget call decorate for that day; only the list for the tab
        // shown counts.
        return when (state) {
            AppEnumerator.PlanFragmentState.SELF_ACTIVITY -> {
                if (listStaffDate.isNotEmpty()) {
                    // contains relies on Date.equals, which compares milliseconds, so a server
                    // date marks a day only when it equals the day's Date exactly.
                    listStaffDate.contains(day?.date)
                } else {
                    false
                }
            }
            AppEnumerator.PlanFragmentState.TEAM_ACTIVITY -> {
                if (listTeamDate.isNotEmpty()) {
                    listTeamDate.contains(day?.date)
                } else {
                    false
                }
            }
        }
    }

    override fun decorate(view: DayViewFacade?) {
        // Dot diameter is 4 by default and 2 on screens larger than 6 inches; a 6.5-inch screen
        // gets 2 and a 6.0-inch screen keeps 4.
        var diameter: Float = 4f
        activity?.let {
            if (ConvertUnitUtil.screenInches(activity!!) > 6) {
                diameter = 2f

            }
            // Draws one dot in the angel_white colour; nothing is drawn while the fragment is
            // detached.
            view?.addSpan(DotSpan(diameter, ContextCompat.getColor(activity!!, R.color.angel_white)))
        }
    }

    fun getPlanDateEmpeoNew(date: Calendar, isSelf: Boolean) {
        // The request date is sent as text in FORMAT_4; the tab is chosen by the isSelf flag.
        val d = date.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)
        val apiInterface = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
        apiInterface.getDatesPlanEmpeo(d, isSelf)
            .enqueue(object : Callback<MappingListVenioMopdel<StaffDatesModel>> {
                // On failure the call is cancelled and the cached lists and dots stay as they
                // were.
                override fun onFailure(call: Call<MappingListVenioMopdel<StaffDatesModel>>, t: Throwable) {
                    call.cancel()
                }

                override fun onResponse(
                    call: Call<MappingListVenioMopdel<StaffDatesModel>>,
                    response: Response<MappingListVenioMopdel<StaffDatesModel>>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        val body = response.body()
                        // The LiveData cache is replaced with this response, so later non-empty
                        // values stop initFragmentFollowingState from fetching again.
                        if (isSelf) listOfStaffDates.value = body?.data else listOfTeamDates.value = body?.data
                        if (isSelf) {
                            body?.data?.forEach {
                                // Dates are appended to the existing list, so days from earlier
                                // months stay marked; an entry with a null date throws.
                                listStaffDate.add(it.date!!)
                            }
                        }
                        if (!isSelf) {
                            body?.data?.forEach {
                                listTeamDate.add(it.date!!)
                            }
                        }
                        // Makes the widget run shouldDecorate again so the new days get dots.
                        mtvCalendar?.invalidateDecorators()
                    }
                }
            })
    }

    /**
     * Same flow as getPlanDateEmpeoNew, but it calls the Venio dates endpoint; only the request
     * differs.
     */
    fun getPlanDateVenioNew(date: Calendar, isSelf: Boolean) {
        val d = date.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)
        val apiInterface = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
        apiInterface.getDatesPlanVenio(d, isSelf)
            .enqueue(object : Callback<MappingListVenioMopdel<StaffDatesModel>> {
                override fun onFailure(call: Call<MappingListVenioMopdel<StaffDatesModel>>, t: Throwable) {
                    call.cancel()
                }

                override fun onResponse(
                    call: Call<MappingListVenioMopdel<StaffDatesModel>>,
                    response: Response<MappingListVenioMopdel<StaffDatesModel>>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        val body = response.body()
                        if (isSelf) listOfStaffDates.value = body?.data else listOfTeamDates.value = body?.data
                        if (isSelf) {
                            body?.data?.forEach {
                                // Dates are appended and never cleared, so repeat fetches of the
                                // same month add the same Date again.
                                listStaffDate.add(it.date!!)
                            }
                        }
                        if (!isSelf) {
                            body?.data?.forEach {
                                listTeamDate.add(it.date!!)
                            }
                        }
                        mtvCalendar?.invalidateDecorators()
                    }
                }
            })
    }

    override fun onTabSelfPlanCreated() {
        // Once the self tab is created it is told the current day through the shared listener.
        onCalendarDateSelectedListener?.let {
            it.onCalendarDateSelectListener(selectedDate)
        }
    }

    /**
     * Same hand-off as onTabSelfPlanCreated, for the team tab.
     */
    override fun onTabTeamPlanCreated() {
        onCalendarDateSelectedListener?.let {
            it.onCalendarDateSelectListener(selectedDate)
        }
    }


    /**
     * Runs on the main thread because it rebuilds views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCalendarIntegrated(model: HomeEventBusModel) {
        // Only events carrying code 100040 rebuild the screen; all other HomeEventBusModel events
        // are ignored.
        if (model.event != null && model.event == 100040) {
            initial()
            // After the rebuild, the self tab is asked to load its agenda for the current moment,
            // whatever tab is shown.
            selfPlanFragment.callListAgendaPlanVenio(Calendar.getInstance().time)
        }
    }

    /**
     * Any RefreshPlanCalendarModel event clears the selection, notifies the listener and refetches
     * the current tab's days.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCalendarView(model: RefreshPlanCalendarModel) {
        // The selection is cleared and not set again here, so no day is marked until the next
        // selection.
        mtvCalendar?.clearSelection()
        onCalendarDateSelectedListener?.let {
            it.onCalendarDateSelectListener(selectedDate)
        }
        when (state) {
            AppEnumerator.PlanFragmentState.SELF_ACTIVITY -> {
                if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) {
                    getPlanDateVenioNew(selectedDate, true)
                }
                if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) {
                    getPlanDateEmpeoNew(selectedDate, true)
                }
            }
            AppEnumerator.PlanFragmentState.TEAM_ACTIVITY -> {
                if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) {
                    getPlanDateVenioNew(selectedDate, false)
                }

                if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) {
                    getPlanDateEmpeoNew(selectedDate, false)
                }
            }
        }
    }

    /**
     * Called when a tab fragment reports the day its list is showing; it moves the calendar
     * selection to match.
     */
    override fun onDateChanged(data: Date) {
        // A report on the same calendar day as currentDate returns early, so scrolling within one
        // day does not reselect it.
        if (currentDate != null && currentDate != null && currentDate?.toCalendar()?.isSameDay(data.toCalendar()) == true) return
        currentDate = data
        mtvCalendar?.setDateSelected(data.toCalendar(), true)
        // Deselect the 30 days on either side of the new date
        for (i in 1..30) {
            val tmp = data.toCalendar()
            mtvCalendar?.setDateSelected(tmp.apply { this.add(Calendar.DATE, i) }, false)
            val tmpMinus = data.toCalendar()
            mtvCalendar?.setDateSelected(tmpMinus.apply { this.add(Calendar.DATE, i * -1) }, false)
        }
        // Stored last, so selectedDate holds the reported day with the time it came with, not
        // midnight.
        selectedDate = data.toCalendar()
    }
}
