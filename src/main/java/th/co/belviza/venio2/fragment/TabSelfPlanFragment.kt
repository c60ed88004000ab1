/*
 * Shows a day-grouped agenda in a RecyclerView. It loads agenda data for a date from the server
 * and turns each day into a header row, optional status or "No events" rows, and detail rows. It
 * then gives the rows to BaseItemEventsController together with the shared PlanRecyclerAdapter,
 * which is wrapped by a StateRecyclerWrapperAdapter that can switch to an empty view. The parent
 * PlanFragment pushes calendar selections in through onCalendarDateSelectListener. previousDate
 * decides whether a selection needs a new request or only a scroll to the matching row. In the
 * other direction, the scroll callback reports the date of the top fully visible row through
 * onDateChangedListener. Reloads also come from pull to refresh, the "venio.update_plan"
 * broadcast, an EventBus event and results returned from detail screens. onCreateView must bind
 * the views and build the state adapter before initial() wires the callbacks, and onDestroy
 * releases what onCreateView and onStart registered.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PlanDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.AgendaViewInfoItem
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.SelfActivityItem
import th.co.belviza.venio2.adapter.reyclerview.PlanRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ConnectionCallBackList
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.callServiceListVenio
import th.co.belviza.venio2.helper.getClientVenio
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnCalendarDateSelectListener
import th.co.belviza.venio2.listener.OnFinishFragmentListener
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.BaseItemEventsController
import th.co.belviza.venio2.model.AgendaActivityGroupModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.DateRangeFilterModel
import th.co.belviza.venio2.model.eventbus.RefreshPlanCalendarModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.model.venionew.AgendaItemModel
import th.co.belviza.venio2.model.venionew.AgendaVenioModel
import th.co.belviza.venio2.model.venionew.AgendaViewNewModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.receiver.UpdatePlanReceiver
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.getAddress
import th.co.belviza.venio2.util.getAddressName
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivity
import th.co.belviza.venio2.util.isToday
import th.co.belviza.venio2.util.isTomorrow
import th.co.belviza.venio2.util.isYesterDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime

import java.util.Calendar
import java.util.Date

/**
 * Implements OnCalendarDateSelectListener so PlanFragment can drive date changes. It implements
 * OnRecyclerClickCallback<Any> because `this` is handed to BaseItemEventsController on every load,
 * so row taps come back to onRecyclerClickCallback.
 */
class TabSelfPlanFragment : Fragment(), OnCalendarDateSelectListener, OnRecyclerClickCallback<Any> {

    /**
     * Must run first in onCreateView, because initStateView and initial read rcvPlanList and
     * srlContainer.
     */
    private fun bindView(view: View) {
        rcvPlanList = view.findViewById(R.id.rcvPlanList)
        srlContainer = view.findViewById(R.id.srl_container_tabself_plan)
    }

    /**
     * Turns the pull-to-refresh spinner on and requests the agenda for the date in FORMAT_4. On
     * success it stores the list, rebuilds the rows and scrolls to the date. The spinner is turned
     * off on both success and error.
     */
    private fun callListAgendaPlanEmpeo(date: Date) {
        srlContainer?.isRefreshing = true
        val call = getClientVenio(true).getNewAgendaViewPlanEmpeo(date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue), true)

        call.callServiceListVenio(object : ConnectionCallBackList<AgendaViewNewModel>() {
            override fun onSuccess(model: ArrayList<AgendaViewNewModel>) {
                listofAgendaPlan.value = model
                listofAgendaPlan.postValue(model)
                initRecyclerViewList(model)

                // The scroll has to follow initRecyclerViewList, because setScrollingEvent
                // searches the adapter's current rows for the date.
                setScrollingEvent(date.toCalendar(), rcvPlanList!!)

                srlContainer?.isRefreshing = false
            }

            override fun onError() {
                srlContainer?.isRefreshing = false
            }
        })
    }

    /**
     * Requests staff plans through a plain Retrofit enqueue, with the date under the "Date" key.
     * Only a successful response with a body reaches setDataToRecycler. The spinner is cleared on
     * every outcome but is never turned on here.
     */
    private fun getSelfPlan(date: Date) {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val params: MutableMap<String, String> = HashMap()
        params["Date"] = date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)

        apii.getStaffPlans(params).enqueue(object : Callback<ArrayList<vwActivityModel>> {
            override fun onResponse(call: Call<ArrayList<vwActivityModel>>?, response: Response<ArrayList<vwActivityModel>>?) {
                if (response!!.isSuccessful && response.body() != null) {
                    setDataToRecycler(response.body()!!)
                }
                srlContainer?.isRefreshing = false
            }

            override fun onFailure(call: Call<ArrayList<vwActivityModel>>?, t: Throwable?) {
                call?.cancel()
                srlContainer?.isRefreshing = false
            }
        })
    }

    /**
     * Holds the Rx subscriptions from getMyAgendaPlan so onDestroy can dispose them and stop
     * results from arriving after the fragment is gone.
     */
    val listOfDisposable = arrayListOf<Disposable>()

    /**
     * For each day, rows are added in a fixed order: a header, an optional "No events" row, one
     * status row per user, and then that day's detail rows sorted by date. The detail rows come
     * from server activities and from listCalendarProvider entries. The method returns with no
     * rows when the fragment has no activity, because the controller call below needs activity!!.
     */
    private fun initRecyclerViewList(model: ArrayList<AgendaViewNewModel>) {
        val listOfBaseItem = arrayListOf<BaseItem>()

        if (activity == null) {
            return
        }

        model.forEach { itemOfGroup ->

            val date = itemOfGroup.date

            val headerItem = ItemConverter.createPlanHeader(
                    "%s".format(itemOfGroup.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue)),
                    null,
                    R.color.colorDefaultBackground)

            // Giving the header its day's date lets setScrollingEvent jump to the header and lets
            // the scroll callback report that day.
            headerItem.baseItemDate = itemOfGroup.date
            listOfBaseItem.add(headerItem)

            // The "No events" row is added only when all three parts hold: the user list is null
            // or contains a user with a null fullName; no calendar-provider entry shares this
            // group's day of month (Date.date); and the user list is null or contains a user whose
            // activity list is empty. Example: users = [{fullName = null, activities = []}] with
            // no calendar entries gives true, true, true, so the row is added.
            if ((itemOfGroup.agendaViewUser == null || itemOfGroup.agendaViewUser!!.filter { it.fullName == null }.size != 0)
                    && (listCalendarProvider.isNullOrEmpty()
                    || listCalendarProvider!!.filter { (it[1] as Date).date == itemOfGroup.date?.date }.size == 0)
                    && (itemOfGroup.agendaViewUser == null || itemOfGroup.agendaViewUser!!.filter { it.listOfActivity?.size == 0 }.size != 0)) {
                listOfBaseItem.add(ItemConverter.createContent(getString(R.string.No_events)))
            }

            // Detail rows are collected apart from the others so that only they are sorted, while
            // the header and the user status rows keep their order.
            val listOfBaseItem2 = arrayListOf<BaseItem>()

            // Skip the users of this day when some have no name and some have no activity
            if (itemOfGroup.agendaViewUser.isNullOrEmpty().not() && itemOfGroup.agendaViewUser!!.filter {
                        it.fullName == null
                    }.size != 0 && itemOfGroup.agendaViewUser.isNullOrEmpty().not() && itemOfGroup.agendaViewUser!!.filter {
                        it.listOfActivity?.size == 0
                    }.size != 0) {
                // Nothing to list for this day
            } else {

                // Handle view activities in day
                itemOfGroup.agendaViewUser?.forEach {
                    // Status rows go straight into listOfBaseItem, so every user row of a day
                    // comes before that day's sorted detail rows. A null group date falls back to
                    // the current time.
                    val userInfoItem = ItemConverter.createPlanStatus(it, date
                            ?: Calendar.getInstance().time, AppEnumerator.PlanFragmentTab.SELF_ACTIVITY.raw)

                    listOfBaseItem.add(userInfoItem)

                    if (it.listOfActivity.isNullOrEmpty().not()) {
                        it.listOfActivity?.forEach {
                            // Company-holiday activities are changed to
                            // TYPE_NEW_AGENDA_CALENDAR_VIEW so the adapter draws them with that
                            // view type. All other activities keep the type that createPlanDetail
                            // gives them.
                            val agendaViewInfoItem = if (it.thisFunctionId != null && it.thisFunctionId == AppEnumerator.AgendaPlan.CompanyHoliday.id) {
                                ItemConverter.createPlanDetail(agenda = it, date = date
                                        ?: Calendar.getInstance().time, state = AgendaViewInfoItem.State.SELF).apply {
                                    itemType = ItemType.TYPE_NEW_AGENDA_CALENDAR_VIEW
                                }
                            } else {
                                ItemConverter.createPlanDetail(agenda = it, date = date
                                        ?: Calendar.getInstance().time, state = AgendaViewInfoItem.State.SELF)
                            }
                            listOfBaseItem2.add(agendaViewInfoItem)
                        }
                    }
                }
            }

            // Handle activity from calendar provider
            listCalendarProvider?.let {
                // Each calendar-provider entry is a list whose index 1 must hold a Date, because
                // the cast throws for any other value. Entries are matched on day of month alone.
                // The whole list goes to createPlanDetailFromCalendar alongside an empty
                // AgendaItemModel.
                it.filter {
                    (it[1] as Date).date == itemOfGroup.date?.date
                }.forEach {
                    val item = ItemConverter.createPlanDetailFromCalendar(AgendaItemModel(),
                            date = date ?: Calendar.getInstance().time,
                            state = AgendaViewInfoItem.State.SELF,
                            listEvenData = it)
                    listOfBaseItem2.add(item)
                }
            }


            // Sort the plan details and then bind them to listOfBaseItem
            listOfBaseItem2.sortedWith(compareBy { it.baseItemDate }).forEach {
                // sortedWith returns a new stable-sorted list, so rows with equal dates keep their
                // insertion order. compareBy puts rows with a null baseItemDate first.
                listOfBaseItem.add(it)
            }
        }

        // Sets the empty or content state and the header decoration before the controller receives
        // the rows.
        recyclerViewStateHandler(listOfBaseItem)

        // Passes the rows, the recycler, the shared adapter and this fragment (as the click
        // callback) to the controller on each rebuild.
        baseItemEventsController?.init(activity!!, listOfBaseItem, rcvPlanList!!, planRecyclerAdapter!!, this)?.execute()

        // Setting the callback replaces the one from the previous load. The position argument is
        // not used. Instead the callback reads the first completely visible row, which is -1 when
        // no row is fully visible. That row's baseItemDate is sent to onDateChangedListener so the
        // parent calendar follows the user's scrolling.
        baseItemEventsController?.onRecyclerScrolling = (object : OnPassingDataBack<Int> {
            override fun onCallback(position: Int) {
                val layoutManager = rcvPlanList?.layoutManager as? LinearLayoutManager

                if (layoutManager != null) {
                    var calendarDate: Date?

                    val index = (layoutManager
                            .findFirstCompletelyVisibleItemPosition())

                    if (index != -1) {
                        calendarDate = planRecyclerAdapter?.itemList?.get(index)?.baseItemDate

                        if (calendarDate != null) {
                            onDateChangedListener?.onDateChanged(calendarDate)
                        }
                    }
                }
            }
        })
    }

    /**
     * Sets the recycled-view limit for TYPE_AGENDA_VIEW to 0, so those holders are never reused
     * from the pool. It also installs a vertical LinearLayoutManager and wraps planRecyclerAdapter
     * with an empty-state view that carries the "no plan activity found" text.
     * planRecyclerAdapter!! holds because the field is created with the fragment.
     */
    private fun initStateView() {
        rcvPlanList?.recycledViewPool?.setMaxRecycledViews(ItemType.TYPE_AGENDA_VIEW, 0)

        rcvPlanList?.layoutManager = LinearLayoutManager(context)

        val emptyView = layoutInflater.inflate(R.layout.item_empty_state, rcvPlanList, false)

        emptyView.findViewById<TextView>(R.id.textView_top).setText(R.string.state_empty_noplanactivityfound_content)

        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(planRecyclerAdapter!!, emptyView, null, null)
    }

    /**
     * Registers this fragment with the parent so date selections arrive here.
     */
    private fun initial() {
        (parent as? PlanFragment)?.onCalendarDateSelectedListener = this

        // Pull to refresh
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        // Pull to refresh forces a reload. This requires parent to be a PlanFragment with a
        // non-null selectedDate, because the !! throws otherwise.
        srlContainer?.setOnRefreshListener { onCalendarDateSelectListener((parent as? PlanFragment)?.selectedDate!!, true) }
    }

    /**
     * Opens the plan detail screen for the row's id. Request code 2 is the value onActivityResult
     * checks for location handling.
     */
    private fun invokeDetailActivity(item: SelfActivityItem) {
        val intent = Intent(context, PlanDetailActivity::class.java)
        intent.putExtra("activityId", item.id)

        startActivityForResult(intent, 2)
    }

    private fun recyclerViewStateHandler(data: ArrayList<BaseItem>) {
        if (rcvPlanList != null) {
            for (i in 0 until rcvPlanList!!.itemDecorationCount) {
                rcvPlanList?.removeItemDecorationAt(i)
            }
        }

        // An empty list selects view 101 with no header decoration. A non-empty list selects view
        // 100 and adds a HeaderItemDecoration built on the shared adapter.
        if (data.isEmpty()) {
            stateRecyclerWrapperAdapter?.setCurrentView(101)
        } else {
            stateRecyclerWrapperAdapter?.setCurrentView(100)

            // Header decoration
            rcvPlanList?.addItemDecoration(HeaderItemDecoration(planRecyclerAdapter!!, rcvPlanList!!))
        }
    }

    /**
     * Builds a flat list with one row per staff plan, using fixed location and status icons and
     * the source model attached. There are no headers, no state switch and no scroll callback. The
     * rows go to the same controller, so their taps reach onRecyclerClickCallback.
     */
    private fun setDataToRecycler(listOfPlan: ArrayList<vwActivityModel>) {
        val listOfBaseItem = arrayListOf<BaseItem>()

        if (activity == null) {
            return
        }

        val listOfActivity = listOfPlan.map {
            ItemConverter.createSelfActivity(it.activityId,
                    it.dateAppointmentStart,
                    it.dateAppointmentEnd,
                    it.keyActivity,
                    it.detailActivities,
                    it.locationName,
                    it.location,
                    it.statusName,
                    R.drawable.ic_location_name,
                    R.drawable.ic_status_name,
                    false,
                    model = it)
        }

        listOfActivity.forEach {
            listOfBaseItem.add(it)
        }

        baseItemEventsController?.init(activity!!, listOfBaseItem, rcvPlanList!!, planRecyclerAdapter!!, this)?.execute()
    }

    /**
     * Groups activities by day. The header is prefixed with Today, Tomorrow or Yesterday when it
     * applies. For example, a group dated today gets the header "Today <date in FORMAT_10>", and a
     * date five days away gets only the formatted date. Every row carries its group date, so the
     * scroll callback can report a day from any visible row.
     */
    private fun setDataToRecyclerView(listOfAgendaActivityGroup: ArrayList<AgendaActivityGroupModel>) {
        val listOfBaseItem = arrayListOf<BaseItem>()

        if (activity == null) {
            return
        }

        listOfAgendaActivityGroup.forEach { itemOfGroup ->
            var dateSpecial = ""

            val date = itemOfGroup.date

            if (date != null) {
                if (date.isToday())
                    dateSpecial = getString(R.string.Today)
                else if (date.isTomorrow())
                    dateSpecial = getString(R.string.Tomorrow)
                else if (date.isYesterDay())
                    dateSpecial = getString(R.string.Yesterday)
            }

            val headerText = if (dateSpecial.isBlank())
                "%s".format(itemOfGroup.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue))
            else
                "%s %s".format(dateSpecial,
                        itemOfGroup.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue))

            val headerItem = ItemConverter.createMyActivityHeader(headerText, null, R.color.colorDefaultBackground)

            headerItem.baseItemDate = date
            listOfBaseItem.add(headerItem)

            // A non-null but empty activity list gets a "No events" row. A null list adds neither
            // that row nor any detail rows.
            if (itemOfGroup.agendaActivityList != null && itemOfGroup.agendaActivityList!!.any() == false) {
                val noEventItem = ItemConverter.createContent(getString(R.string.No_events))
                noEventItem.baseItemDate = date

                listOfBaseItem.add(noEventItem)
            }

            itemOfGroup.agendaActivityList?.forEach {
                val agendaViewInfoItem = ItemConverter.createAgendaViewInfo(it, state = AgendaViewInfoItem.State.SELF)
                agendaViewInfoItem.baseItemDate = date

                listOfBaseItem.add(agendaViewInfoItem)
            }

        }

        recyclerViewStateHandler(listOfBaseItem)

        baseItemEventsController?.init(activity!!, listOfBaseItem, rcvPlanList!!, planRecyclerAdapter!!, this)?.execute()

        // Replaces the previous scroll callback and, like the one in initRecyclerViewList, reports
        // the date of the first completely visible row.
        baseItemEventsController?.onRecyclerScrolling = (object : OnPassingDataBack<Int> {
            override fun onCallback(position: Int) {
                println("")
                var calendarDate: Date?

                if ((rcvPlanList?.layoutManager as? LinearLayoutManager) != null) {
                    val index = (rcvPlanList?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()

                    if (index != -1) {
                        calendarDate = planRecyclerAdapter?.itemList?.get(index!!)?.baseItemDate

                        if (calendarDate != null) {
                            onDateChangedListener?.onDateChanged(calendarDate!!)
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds day groups from AgendaVenioModel and changes the incoming models in place: the group
     * itself can become a time-attendance row, and each agenda item becomes a TYPE_AGENDA_VIEW row
     * with this day's date and the SELF state. Each day's order is header, attendance row, then
     * either "No events" or the items.
     */
    private fun setDataToRecyclerViewList(listOfAgendaModel: ArrayList<AgendaVenioModel>) {
        val listOfBaseItem = arrayListOf<BaseItem>()

        if (activity == null) {
            return
        }

        listOfAgendaModel.forEach { itemOfGroup ->
            var dateSpecial = ""

            val date = itemOfGroup.date

            if (date != null) {
                if (date.isToday())
                    dateSpecial = getString(R.string.Today)
                else if (date.isTomorrow())
                    dateSpecial = getString(R.string.Tomorrow)
                else if (date.isYesterDay())
                    dateSpecial = getString(R.string.Yesterday)
            }

            val headerText = if (dateSpecial.isBlank())
                "%s".format(itemOfGroup.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue))
            else
                "%s %s".format(dateSpecial,
                        itemOfGroup.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue))

            val headerItem = ItemConverter.createMyActivityHeader(headerText, null, R.color.colorDefaultBackground)

            headerItem.baseItemDate = date
            listOfBaseItem.add(headerItem)

            // Time attendance row of the day
            if (itemOfGroup.timeAttendance != null || itemOfGroup.timeAttendanceDescription != null) {
                // The group model itself is added as a row, so it carries its own item type and
                // date. The attendance row appears if either field is set.
                itemOfGroup.itemType = ItemType.TYPE_AGENDA_TIMEATTENDANCE
                itemOfGroup.baseItemDate = date

                listOfBaseItem.add(itemOfGroup)
            }

            if (itemOfGroup.listAgendaItemModel != null && itemOfGroup.listAgendaItemModel!!.any() == false) {
                val noEventItem = ItemConverter.createContent(getString(R.string.No_events))
                noEventItem.baseItemDate = date

                listOfBaseItem.add(noEventItem)
                // Leaves only this day's iteration, so later days are still built.
                return@forEach
            }

            itemOfGroup.listAgendaItemModel?.forEachIndexed { _, agendaItem ->
                agendaItem.itemType = ItemType.TYPE_AGENDA_VIEW
                agendaItem.baseItemDate = date
                agendaItem.state = AgendaViewInfoItem.State.SELF

                listOfBaseItem.add(agendaItem)
            }
        }

        recyclerViewStateHandler(listOfBaseItem)

        // requireActivity cannot throw here, because the method already returned when activity was
        // null.
        baseItemEventsController?.init(requireActivity(), listOfBaseItem, rcvPlanList!!, planRecyclerAdapter!!, this)?.execute()

        baseItemEventsController?.onRecyclerScrolling = (object : OnPassingDataBack<Int> {
            override fun onCallback(position: Int) {
                println("")
                val layoutManager = rcvPlanList?.layoutManager as? LinearLayoutManager

                if (layoutManager != null) {
                    val index = layoutManager.findFirstCompletelyVisibleItemPosition()

                    if (index != -1) {
                        val calendarDate = planRecyclerAdapter?.itemList?.get(index)?.baseItemDate

                        if (calendarDate != null) {
                            onDateChangedListener?.onDateChanged(calendarDate)
                        }
                    }
                }
            }
        })
    }

    /**
     * Receives the date of the top fully visible row while the user scrolls.
     */
    var onDateChangedListener: TabTeamPlanFragment.OnDateChanged<Date>? = null
    /**
     * Stays null until bindView runs in onCreateView.
     */
    var rcvPlanList: RecyclerView? = null
    private var srlContainer: SwipeRefreshLayout? = null
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null
    /**
     * Set by the owner. Only a PlanFragment parent registers for selections and supplies
     * selectedDate to refresh paths.
     */
    var parent: Fragment? = null
    private var dialogProgress: MaterialDialog? = null
    /**
     * The date of the most recent load request. It decides whether a selection reloads or only
     * scrolls, and it is the date used by forced and broadcast reloads.
     */
    private var previousDate: Date? = null
    var onTabSelfPlanCreated: OnTabSelfPlanCreated? = null
    /**
     * Notified together with onTabSelfPlanCreated once the host activity is created.
     */
    var onActivityCreatedListner: OnFinishFragmentListener<Boolean>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onTabSelfPlanCreated?.onTabSelfPlanCreated()
        onActivityCreatedListner?.onFinish()
    }

    /**
     * A forced reload runs for every result, before resultCode is checked. Only RESULT_OK goes
     * further: request code 2 handles customer location after a detail screen, and 1502 posts
     * RefreshPlanCalendarModel on EventBus.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        onCalendarDateSelectListener((parent as? PlanFragment)?.selectedDate!!, true)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 -> {
                    if (parent is PlanFragment) {
                        // previousDate is already set here, so when selectedDate falls in the same
                        // month and year this only scrolls.
                        onCalendarDateSelectListener((parent as? PlanFragment)?.selectedDate!!)
                        var isUpdateCustomerLocation = false

                        val currentLocation = data?.getParcelableExtra<Location>("currentLocation")
                        val visittingLocation = data?.getParcelableExtra<Location>("visitLocation")
                        val customerToUpdate = data?.getParcelableExtra<CustomerModel>("customer")
                        var locationName = ""
                        val activityState = data?.getSerializableExtra("activityState") as? AppEnumerator.CheckInOutActivityState
                        val placeId = data?.getStringExtra("placeId")

                        // Update customer location automation
                        if ((activityState == AppEnumerator.CheckInOutActivityState.CHECK_IN
                                        || activityState == AppEnumerator.CheckInOutActivityState.CREATE_ADHOC)
                                && customerToUpdate?.latitude == null && customerToUpdate?.longitude == null
                                && currentLocation != null && customerToUpdate != null) {
                            // A customer saved without coordinates, after a check-in or ad-hoc
                            // creation with a known device location, is given that location
                            // without being asked. The address name comes from reverse geocoding
                            // the position, and the placeId comes from the result intent. For
                            // example, a CHECK_IN with customer latitude and longitude null and a
                            // current location present takes this path.
                            locationName = getAddressName(getAddress(currentLocation.latitude, currentLocation.longitude))

                            customerToUpdate.locationName = locationName
                            customerToUpdate.location = locationName
                            customerToUpdate.latitude = currentLocation.latitude
                            customerToUpdate.longitude = currentLocation.longitude
                            customerToUpdate.placeId = placeId

                            if (customerToUpdate != null) {
                                srlContainer?.isRefreshing = true
                                updateCustomerLocationService(customerToUpdate)
                                isUpdateCustomerLocation = true
                            }
                        }

                        // The distance prompt is only considered when the automatic save above did
                        // not run.
                        if (isUpdateCustomerLocation.not()) {
                            when (activityState) {
                                AppEnumerator.CheckInOutActivityState.CHECK_IN,
                                AppEnumerator.CheckInOutActivityState.CREATE_ADHOC -> {
                                    if (currentLocation != null && (currentLocation.latitude != null
                                                    && currentLocation.longitude != null)
                                            && (customerToUpdate?.latitude != null
                                                    && customerToUpdate.longitude != null)) {
                                        locationName = getAddressName(getAddress(currentLocation.latitude, currentLocation.longitude))

                                        // The radius preference is parsed with toInt, so a
                                        // non-numeric value throws. A missing value becomes
                                        // Int.MAX_VALUE, so no distance can exceed it and no
                                        // prompt appears. Example: radius 200 with a distance of
                                        // 350 shows the dialog, while a distance of 150 does
                                        // nothing.
                                        val minDistanceUpdate = AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.UPDATE_LOCATION_AUTOMATICALLY_RADIOUS.textId)?.toInt()
                                        // The customer's saved coordinates are copied into a
                                        // Location, with a missing latitude or longitude
                                        // defaulting to 0.0, so distanceTo can be measured from
                                        // the device position.
                                        val customerLocation = Location(customerToUpdate.locationName)
                                        customerLocation.latitude = customerToUpdate.latitude ?: 0.0
                                        customerLocation.longitude = customerToUpdate.longitude ?: 0.0

                                        // Enable Update customer location by distance
                                        val distance = currentLocation.distanceTo(customerLocation).toInt()
                                        if (distance > (minDistanceUpdate ?: Int.MAX_VALUE)) {
                                            val msgContent = "${context?.getString(R.string.dialog_update_customer_location)} $locationName"

                                            // Confirming overwrites the customer's location fields
                                            // with the device position and saves them, but only if
                                            // the customer has an id. Declining just closes the
                                            // dialog.
                                            MaterialDialogHelper.getInstance().dialogDecisionBuilder(context!!, "", msgContent, R.string.dialog_update_location_text, R.string.dialog_keep_location_text)
                                                    .onPositive { dialog, _ ->
                                                        if (customerToUpdate != null && customerToUpdate.customerId != null) {
                                                            srlContainer?.isRefreshing = true

                                                            customerToUpdate.location = locationName
                                                            customerToUpdate.locationName = locationName
                                                            customerToUpdate.latitude = currentLocation?.latitude
                                                            customerToUpdate.longitude = currentLocation?.longitude
                                                            customerToUpdate.placeId = placeId

                                                            updateCustomerLocationService(customerToUpdate)
                                                        }

                                                        dialog.dismiss()
                                                    }
                                                    .onNegative { dialog, _ -> dialog.dismiss() }
                                                    .buildFontSize()
                                                    ?.show()
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }

                1502 -> {
                    EventBus.getDefault().post(RefreshPlanCalendarModel())
                }
            }
        }
    }

    /**
     * Saves the customer through editCustomer, using 0 when the id is null; the !! requires a
     * non-null customer. On a successful response it shows a snackbar with the customer name, if
     * the view still exists. The spinner is cleared on success, on an error response and on
     * failure.
     */
    private fun updateCustomerLocationService(customerToUpdate: CustomerModel?) {
        APIClient.getClient(true).create(APIInterface::class.java)
                .editCustomer(customerToUpdate?.customerId
                        ?: 0, customerToUpdate!!)
                .enqueue(object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        if (response.isSuccessful) {
                            view?.let { Snackbar.make(it, "${customerToUpdate?.customerName} ${context?.getString(R.string.snackbar_location_updated_text)}", Snackbar.LENGTH_LONG).show() }
                        }

                        srlContainer?.isRefreshing = false
                    }

                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        call.cancel()
                        srlContainer?.isRefreshing = false
                    }
                })
    }

    /**
     * A forced call reloads previousDate (or now when unset) and scrolls to calendar once the list
     * has been laid out. A normal call loads on the first selection, only scrolls when the month
     * and year match previousDate, and otherwise stores the new date and reloads. Example: with
     * previousDate on 10 March, choosing 25 March only scrolls, while choosing 2 April sends a
     * request.
     */
    override fun onCalendarDateSelectListener(calendar: Calendar, forceUpdate: Boolean) {
        if (forceUpdate) {
            // Forced reload from pull to refresh and onActivityResult
            planRecyclerAdapter?.blindScrollingEvent = true

            // Each load runs only when its flavor constant equals the literal "empeo".
            if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) callListAgendaPlanEmpeo(previousDate
                    ?: Calendar.getInstance().time)
            if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) callListAgendaPlanVenio(previousDate
                    ?: Calendar.getInstance().time)

            // Scroll to the selected date once the list has been laid out
            rcvPlanList?.let { recyclerView ->
                recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
                            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            setScrollingEvent(calendar, recyclerView)
                        }
                    }
                })
            }
            return
        }

        if (previousDate == null) {
            previousDate = calendar.time
        } else {
            // Date.month and Date.year are the deprecated fields, with year counted from 1900.
            // Matching both still tells whether the month is the same.
            if (previousDate!!.month == calendar.time.month && previousDate!!.year == calendar.time.year) {
                setScrollingEvent(calendar, rcvPlanList!!)
                return
            }
            previousDate = calendar.time
            planRecyclerAdapter?.blindScrollingEvent = true
        }

        if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) callListAgendaPlanEmpeo(previousDate
                ?: Calendar.getInstance().time)
        if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) callListAgendaPlanVenio(previousDate
                ?: Calendar.getInstance().time)

        // Scroll to the selected date once the list has been laid out
        rcvPlanList?.let { recyclerView ->
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
                        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        setScrollingEvent(calendar, recyclerView)
                    }
                }
            })
        }
    }

    /**
     * The order matters: views are bound, then the state adapter is built, then the update
     * receiver is registered, then the callbacks are set. onDestroy unregisters the receiver.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tab_self_plan, container, false)

        bindView(view)
        initStateView()
        requireContext().registerReceiver(updatePlanReceiver, IntentFilter("venio.update_plan"))

        initial()

        return view
    }

    /**
     * Disposes pending Rx work and unregisters the receiver and EventBus, so callbacks stop
     * reaching the fragment once it is destroyed.
     */
    override fun onDestroy() {
        listOfDisposable.forEach { it.dispose() }
        requireContext().unregisterReceiver(updatePlanReceiver)

        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    /**
     * Staff-plan rows open PlanDetailActivity. Agenda rows open the activity detail sheet, and the
     * !! throws if the activity id is missing. Any other result type is ignored.
     */
    override fun onRecyclerClickCallback(result: Any) {
        if (result is SelfActivityItem) {
            invokeDetailActivity(result)
        } else if (result is AgendaViewInfoItem) {
            val item = result

            invokeToActivityDetailSheetActivity(item.agendaActivity?.activityId!!, AppEnumerator.ActivityDetailType.ACTIVITY)
        }
    }

    /**
     * Delivered on the main thread while the fragment is registered, which happens from onStart.
     * Only event 100402 triggers a reload, and it loads the current date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshPlan(model: RefreshViewModelEventBus) {
        when (model.event) {
            100402 -> {
                callListAgendaPlanVenio(date = Calendar.getInstance().time)
            }

        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Set from outside. Each inner list must carry a Date at index 1, and initRecyclerViewList
     * merges these entries into the day with the same day of month.
     */
    var listCalendarProvider: ArrayList<ArrayList<Any>>? = null
    private var agendaActivityGroupModel: ArrayList<AgendaActivityGroupModel>? = null
    /**
     * Never null, so the safe calls on it always go through.
     */
    private val baseItemEventsController = BaseItemEventsController()

    /**
     * This single adapter is shared by the state wrapper, the header decoration, the controller
     * and the row lookups in setScrollingEvent and the scroll callbacks.
     */
    var planRecyclerAdapter: PlanRecyclerAdapter? = PlanRecyclerAdapter()
    /**
     * Holds the most recent agenda list returned by either agenda load.
     */
    private var listofAgendaPlan = MutableLiveData<ArrayList<AgendaViewNewModel>>()

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment starts again, and EventBus throws when an object is
        // registered twice, so registration is checked first.
        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Reloads the last requested date (or now) whenever the update broadcast arrives.
     */
    private val updatePlanReceiver = object : UpdatePlanReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) callListAgendaPlanEmpeo(previousDate
                    ?: Calendar.getInstance().time)
            if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) callListAgendaPlanVenio(previousDate
                    ?: Calendar.getInstance().time)
        }
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread. A non-null
     * result rebuilds the grouped list and scrolls to the date. An error dismisses any progress
     * dialog, and the spinner stops on both paths. The subscription is kept so onDestroy can
     * dispose it.
     */
    @SuppressLint("CheckResult")
    fun getMyAgendaPlan(date: Date) {
        srlContainer?.isRefreshing = true
        val apii = APIClient.rxGetClient(true).create(APIInterface::class.java)

        val params = DateRangeFilterModel()
        params.date = date

        val callRx = apii.rxGetMonthlyMyActivity(params)

        val disposable = callRx
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it != null) {
                        setDataToRecyclerView(it)

                        setScrollingEvent(date.toCalendar(), rcvPlanList!!)
                    }

                    srlContainer?.isRefreshing = false
                }, Consumer { err ->
                    dialogProgress?.dismiss()

                    srlContainer?.isRefreshing = false
                })

        listOfDisposable.add(disposable)
    }

    /**
     * Unlike the Empeo load, an empty result skips the rebuild, so the previous rows stay on
     * screen. Exceptions thrown while building rows are caught and printed.
     */
    fun callListAgendaPlanVenio(date: Date) {
        srlContainer?.isRefreshing = true
        val call = getClientVenio(true).getNewAgendaViewPlanVenio(date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue), true)

        call.callServiceListVenio(object : ConnectionCallBackList<AgendaViewNewModel>() {
            override fun onSuccess(model: ArrayList<AgendaViewNewModel>) {
                try {
                    if (model.isNullOrEmpty() != true && rcvPlanList != null && listofAgendaPlan != null) {
                        listofAgendaPlan.value = model
                        listofAgendaPlan.postValue(model)
                        initRecyclerViewList(model)

                        setScrollingEvent(date.toCalendar(), rcvPlanList!!)
                    }
                    srlContainer?.isRefreshing = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError() {
                srlContainer?.isRefreshing = false
            }
        })
    }

    /**
     * Finds the first adapter row whose baseItemDate has the same YEAR and DAY_OF_YEAR as the
     * selection, or null when there is none. Example: with rows [header 3 Mar, item 3 Mar, header
     * 4 Mar], selecting 4 March gives position 2.
     */
    fun setScrollingEvent(calendarSelect: Calendar, rcvInfo: RecyclerView) {
        val findingPosition = planRecyclerAdapter?.itemList?.asSequence()?.mapIndexed { position, item ->
            when (item) {
                is BaseItem -> {
                    val itemDate = item.baseItemDate
                    if (itemDate != null
                            && itemDate.toCalendar().get(Calendar.YEAR) == calendarSelect.get(Calendar.YEAR)
                            && itemDate.toCalendar().get(Calendar.DAY_OF_YEAR) == calendarSelect.get(Calendar.DAY_OF_YEAR)) {
                        position
                    } else {
                        -1
                    }
                }
                else -> {
                    -1
                }
            }
        }?.find { it != -1 }

        // blindScrollingEvent stays true for 1000 ms, which covers the scroll posted at 500 ms. It
        // is reset later even when no position was found.
        this@TabSelfPlanFragment.planRecyclerAdapter?.blindScrollingEvent = true

        Handler().postDelayed(object : Runnable {
            override fun run() {
                this@TabSelfPlanFragment.planRecyclerAdapter?.blindScrollingEvent = false
            }
        }, 1000)

        findingPosition?.let { position ->
            Handler().postDelayed({ rcvInfo.scrollToPosition(position) }, 500)
        }
    }

    /**
     * Invoked from onActivityCreated to tell the owner that this tab is ready.
     */
    interface OnTabSelfPlanCreated {
        fun onTabSelfPlanCreated()
    }
}
