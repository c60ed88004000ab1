/*
 * Shows a team's plan agenda as a list grouped by day and keeps it in step with a calendar owned
 * by a parent PlanFragment. A date selection from the parent, a swipe refresh, a returned detail
 * screen or a "venio.update_plan" broadcast leads to callListAgendaPlanEmpeo or
 * callListAgendaPlanVenio, chosen by the AppConstant flavor checks. The response is flattened into
 * BaseItem rows and handed to BaseItemEventsController with the shared PlanRecyclerAdapter, and
 * the list is then scrolled to the requested day. While the user scrolls, the date of the first
 * fully visible row is reported through onDateChangedListener. previousDate remembers the month
 * last requested, so a selection in the same month only scrolls; views must be bound in
 * onCreateView before any load, since the load callbacks dereference rcvPlanList with !!.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.LeaveDetailActivity
import th.co.belviza.venio2.activity.PlanDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.AgendaViewInfoItem
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.SelfActivityItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.adapter.reyclerview.PlanRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ConnectionCallBackList
import th.co.belviza.venio2.helper.callServiceListVenio
import th.co.belviza.venio2.helper.getClientVenio
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnCalendarDateSelectListener
import th.co.belviza.venio2.listener.OnFinishFragmentListener
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.BaseItemEventsController
import th.co.belviza.venio2.model.AgendaActivityGroupModel
import th.co.belviza.venio2.model.DateRangeFilterModel
import th.co.belviza.venio2.model.venionew.AgendaItemModel
import th.co.belviza.venio2.model.venionew.AgendaVenioModel
import th.co.belviza.venio2.model.venionew.AgendaViewNewModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.receiver.UpdatePlanReceiver
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toDateString
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Implements the calendar listener so the parent can push date selections, and the click callback
 * so taps on rows open detail screens.
 */
class TabTeamPlanFragment : Fragment(), OnCalendarDateSelectListener, OnRecyclerClickCallback<Any> {
    var rcvPlanList: RecyclerView? = null
    /**
     * Created with the fragment and shared by every load path, the state wrapper, the header
     * decoration and setScrollingEvent, which reads its itemList to find positions.
     */
    var planRecyclerAdapter: PlanRecyclerAdapter? = PlanRecyclerAdapter()
    /**
     * Set by whoever creates this fragment; only a PlanFragment parent is wired up in initial()
     * and onActivityResult, and swipe refresh needs one.
     */
    var parent: Fragment? = null
    /**
     * Optional; shown at the start of each load and dismissed by the success paths.
     */
    var dialogProgress: MaterialDialog? = null
    var onTabTeamPlanCreated: OnTabTeamPlanCreated? = null
    var onActivityCreatedListner: OnFinishFragmentListener<in Boolean?>? = null
    /**
     * Date of the month last requested by a non-forced selection, null until the first one; the
     * receiver and request code 1502 reload for it.
     */
    private var previousDate: Date? = null
    private var srlContainer: SwipeRefreshLayout? = null
    private var listOfAgendaActivityGroup: ArrayList<AgendaActivityGroupModel>? = null
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null
    /**
     * Receives the date of the first fully visible row while the list scrolls.
     */
    var onDateChangedListener: OnDateChanged<in Date?>? = null

    /**
     * Registered in onCreateView and unregistered in onDestroy; each broadcast reloads the agenda
     * for previousDate, or for the current time when no date has been selected yet.
     */
    private val updatePlanReceiver: UpdatePlanReceiver = object : UpdatePlanReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            // The two flavor checks are independent, so zero, one or both loads run depending on
            // the AppConstant values.
            if (AppConstant.PRODICT_FLAVOR_EMPEO == "empeo") {
                val previousDate = previousDate ?: Calendar.getInstance().time
                callListAgendaPlanEmpeo(previousDate)
            }
            if (AppConstant.PRODUCT_FLAVOR_VENIO == "empeo") {
                val previousDate = previousDate ?: Calendar.getInstance().time
                callListAgendaPlanVenio(previousDate)
            }
        }
    }

    private val baseItemEventsController = BaseItemEventsController()
    /**
     * Holds the latest list returned by either agenda request.
     */
    private var listofAgendaPlan = MutableLiveData<ArrayList<AgendaViewNewModel>>()



    /**
     * Must run before initStateView and initial(), which read the views found here.
     */
    private fun bindView(view: View) {
        rcvPlanList = view.findViewById(R.id.rcvPlanList)
        srlContainer = view.findViewById(R.id.srl_container_tabteam_plan)
    }


    /**
     * Fetches the agenda for date, formatted with FORMAT_4, through getNewAgendaViewPlanEmpeo,
     * then rebuilds the rows and scrolls to date. Both indicators are shown first; success hides
     * both, while onError stops only the swipe spinner.
     */
    private fun callListAgendaPlanEmpeo(date: Date) {
        dialogProgress?.show()
        srlContainer?.setRefreshing(true)

        val requestDate = date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)

        (getClientVenio(true).getNewAgendaViewPlanEmpeo (requestDate, false)).callServiceListVenio(
            object : ConnectionCallBackList<AgendaViewNewModel>() {
                override fun onSuccess(model: ArrayList<AgendaViewNewModel>) {
                    listofAgendaPlan.value = model
                    listofAgendaPlan.postValue(model)
                    // Rows are rebuilt before scrolling because setScrollingEvent searches the
                    // adapter's item list for the date.
                    initRecyclerViewList(model)
                    setScrollingEvent(date.toCalendar(), rcvPlanList!!)
                    dialogProgress?.dismiss()
                    srlContainer?.setRefreshing(false)
                }

                override fun onError() {
                    srlContainer?.setRefreshing(false)
                }
            }
        )
    }

    /**
     * Same flow as callListAgendaPlanEmpeo, using getNewAgendaViewPlanVenio for the request.
     */
    private fun callListAgendaPlanVenio(date: Date) {
        dialogProgress?.show()
        srlContainer?.setRefreshing(true)

        val requestDate = date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)

        (getClientVenio(true).getNewAgendaViewPlanVenio (requestDate, false)).callServiceListVenio(
            object : ConnectionCallBackList<AgendaViewNewModel>() {
                override fun onSuccess(model: ArrayList<AgendaViewNewModel>) {
                    listofAgendaPlan.value = model
                    listofAgendaPlan.postValue(model)
                    initRecyclerViewList(model)
                    setScrollingEvent(date.toCalendar(), rcvPlanList!!)
                    dialogProgress?.dismiss()
                    srlContainer?.setRefreshing(false)
                }

                override fun onError() {
                    srlContainer?.setRefreshing(false)
                }
            }
        )
    }

    /**
     * Sends the date as the "Date" field of a map body through Retrofit and, on a successful
     * response with a body, renders it through setDataToRecycler; the spinner stops in every
     * outcome.
     */
    private fun getTeamPlan(date: Calendar) {
        val service = APIClient.getClient(true).create(APIInterface::class.java)
        val requestBody: MutableMap<String, String> = HashMap()
        requestBody["Date"] = date.toDateString(
            AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue,
            AppEnumerator.DateTimeStringPattern.PATTERN_8.rawValue,
            true)
        service.getTeamPlan(requestBody).enqueue(object : Callback<ArrayList<vwActivityModel>?> {
            override fun onResponse(call: Call<ArrayList<vwActivityModel>?>?, response: Response<ArrayList<vwActivityModel>?>?) {
                // isSuccessful is read through !!, so a null response throws here.
                val isSuccess: Boolean = response?.isSuccessful!!
                if (isSuccess && response?.body() != null) {
                    setDataToRecycler(response.body()!!)
                }
                srlContainer?.setRefreshing(false)
            }

            override fun onFailure(call: Call<ArrayList<vwActivityModel>?>?, t: Throwable?) {
                call?.cancel()
                srlContainer?.setRefreshing(false)
            }
        })
    }

    /**
     * Flattens the agenda into rows: for each day a header carrying the day's date, then either a
     * No events row or, per user, a status row followed by one detail row per activity.
     */
    private fun initRecyclerViewList(
        model: ArrayList<AgendaViewNewModel>
    ){

        val listOfItems: ArrayList<BaseItem> = ArrayList<BaseItem>()
        // Returns before touching views once the fragment has no activity, so a response arriving
        // after detachment renders nothing.
        if (activity == null) return

        model.forEach {
            val currentDate = it.date
            val weeklyDate = String.format("%s", it.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue))
            val weeklyHeader: BaseItem = ItemConverter.createPlanHeader(weeklyDate, null, R.color.colorDefaultBackground)
            weeklyHeader.baseItemDate = currentDate
            listOfItems.add(weeklyHeader)


            // A day gets the No events row when it has no user list or when at least one user has
            // a null fullName. Example: users [A, nameless] gives header plus No events; users [A,
            // B] gives header, A's status and details, then B's; an empty user list gives only the
            // header.
            if(it.agendaViewUser == null || it.agendaViewUser?.filter{ it.fullName == null}?.count()!=0){
                val content = ItemConverter.createContent(getString(R.string.No_events))
                listOfItems.add(content)
            }
            // Users are listed only when none has a null fullName, so this branch and the one
            // above never both add rows for the same day.
            if(it.agendaViewUser?.filter{ it.fullName == null}?.count() == 0)
                // Each status and detail row receives the day's date, or the current time when the
                // day has none.
                it.agendaViewUser?.forEachIndexed { index, model ->
                    val item = ItemConverter.createPlanStatus(
                        model,
                        currentDate ?: Calendar.getInstance().time,
                        AppEnumerator.PlanFragmentTab.TEAM_ACTIVITY.raw
                    )
                    listOfItems.add(item)

                    if(model.listOfActivity!=null && model.listOfActivity!!.isNotEmpty()){
                        model.listOfActivity?.forEachIndexed { index, item1 ->
                            val planDetail = ItemConverter.createPlanDetail(
                                item1,
                                currentDate ?: Calendar.getInstance().time,
                                AgendaViewInfoItem.State.TEAM
                            )
                            listOfItems.add(planDetail)
                        }
                    }
                }
        }

            // Switches between the empty state and the list and reattaches the header decoration
            // before the new rows are handed over.
            recyclerViewStateHandler(listOfItems)

            // execute runs only when init returns a non-null controller; otherwise this load
            // renders nothing.
            val controller = baseItemEventsController.init(
                activity!!,
                listOfItems,
                rcvPlanList!!,
                planRecyclerAdapter!!,
                this)
            controller?.execute()

            // report the date of the first fully visible item while scrolling
            baseItemEventsController.onRecyclerScrolling = (object : OnPassingDataBack<Int> {
                override fun onCallback(data: Int) {
                    // The position comes from the layout manager, not from the data argument; the
                    // listener is replaced on every load.
                    val layoutManager = rcvPlanList?.layoutManager as? LinearLayoutManager
                    if (layoutManager != null) {
                        val firstVisiblePosition: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
                        if (firstVisiblePosition != RecyclerView.NO_POSITION) {
                            // Rows without a baseItemDate are skipped, so no date is reported
                            // while one of them is at the top.
                            val itemDate: Date? =
                                planRecyclerAdapter?.itemList?.get(firstVisiblePosition)?.baseItemDate
                            if (itemDate != null)
                                onDateChangedListener?.onDateChanged(itemDate)
                        }
                    }
                }
            })
    }

    /**
     * Builds the StateRecyclerWrapperAdapter around planRecyclerAdapter with an empty-state view;
     * recyclerViewStateHandler and setDataToRecycler use it later.
     */
    private fun initStateView() {
        // agenda views are not recycled
        if (rcvPlanList != null) rcvPlanList?.recycledViewPool?.setMaxRecycledViews(
            ItemType.TYPE_AGENDA_VIEW, 0
        )

        //set layout manager
        if (rcvPlanList != null) rcvPlanList?.layoutManager =
            LinearLayoutManager(context)

        // init state view
        val viewState = layoutInflater.inflate(
            R.layout.item_empty_state,
            rcvPlanList,
            false
        )
        // The state view is inflated with rcvPlanList as parent but not attached, so its layout
        // params come from the list.
        val tv_content = viewState.findViewById<TextView>(R.id.tv_content)
        tv_content.setText(R.string.state_empty_noplanactivityfound_content)

        // init custom adapter
        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(
            planRecyclerAdapter!!,
            viewState,
            null,
            null
        )
    }

    /**
     * Wires this fragment into the parent PlanFragment so its calendar selections call
     * onCalendarDateSelectListener, and makes a swipe force a reload of the parent's selected
     * date.
     */
    private fun initial() {
        (if(parent is PlanFragment) (parent as PlanFragment) else null)?.onCalendarDateSelectedListener = this
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Requires parent to be a PlanFragment with a selectedDate; otherwise the !!
                // throws.
                onCalendarDateSelectListener((if(parent is PlanFragment) (parent as PlanFragment).selectedDate else null)!!, true)
            }
        })
    }

    /**
     * Opens the activity detail with request code 2, which onActivityResult answers by re-running
     * the selection for the parent's date.
     */
    private fun invokeDetailActivity(item: TeamActivityItem) {
        val intent: Intent = Intent(context, PlanDetailActivity::class.java)
        intent.putExtra("activityId", item.id)
        startActivityForResult(intent, 2)
    }

    /**
     * Removes item decorations by index, then picks the wrapper view: 101 for no rows, 100
     * otherwise, adding one HeaderItemDecoration over planRecyclerAdapter only when rows exist.
     */
    private fun recyclerViewStateHandler(listOfItems: ArrayList<BaseItem>) {
        if (rcvPlanList != null) {
            for (index in 0 until rcvPlanList!!.itemDecorationCount) {
                rcvPlanList?.removeItemDecorationAt(index)
            }
        }
        // Every day adds a header row, so the list is empty only when the response held no days.
        if (listOfItems.isEmpty()) {
            // show the empty state
            stateRecyclerWrapperAdapter?.setCurrentView(101)
        } else {
            //if has data show the recycler view
            stateRecyclerWrapperAdapter?.setCurrentView(100)
            if (rcvPlanList != null) rcvPlanList?.addItemDecoration(
                planRecyclerAdapter?.let {
                    HeaderItemDecoration(
                        it,
                        rcvPlanList!!
                    )
                }!!
            )
        }
    }

    /**
     * Maps each vwActivityModel to a TeamActivityItem with fixed clock, location and status icons,
     * in response order; unlike the agenda paths it adds no headers, decoration change or scroll
     * listener.
     */
    private fun setDataToRecycler(listOfPlan: ArrayList<vwActivityModel>) {
        val listOfItems: ArrayList<BaseItem> = ArrayList<BaseItem>()
        if (activity == null) return
        val items =
            ArrayList<TeamActivityItem>(listOfPlan.size)
        for (plan in listOfPlan) {
            val item: TeamActivityItem = ItemConverter.createTeamActivity(
                plan.activityId,
                plan.pictureUrl,
                plan.staffName,
                plan.keyActivity,
                plan.detailActivities,
                plan.dateAppointmentStart,
                plan.dateAppointmentEnd,
                plan.locationName,
                plan.location,
                plan.statusName,
                R.drawable.ic_clock_blue,
                R.drawable.ic_location_name,
                R.drawable.ic_status_name)
            items.add(item)
        }
        for (item in items) {
            listOfItems.add(item)
        }

        // This init overload also takes the state wrapper, so initStateView must have run first.
        val controller = baseItemEventsController.init(
            activity!!,
            listOfItems,
            rcvPlanList!!,
            stateRecyclerWrapperAdapter!!,
            planRecyclerAdapter!!,
            this)
        controller?.execute()
    }

    /**
     * Loads grouped activities for date through the Rx client on an io thread, with results
     * delivered on the main thread; CheckResult is suppressed because the returned Disposable is
     * not stored.
     */
    @SuppressLint("CheckResult")
    fun getTeamAgendaPlan(date: Date) {
        dialogProgress?.show()
        srlContainer?.setRefreshing(true)
        val service = APIClient.rxGetClient(true).create(APIInterface::class.java)

        val modelFilter = DateRangeFilterModel()
        modelFilter.date = date

        service.rxGetMonthlyActivity(modelFilter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object:  Consumer<java.util.ArrayList<AgendaActivityGroupModel>?>{
                override fun accept(value: java.util.ArrayList<AgendaActivityGroupModel>?) {

                    // A null body skips rendering but still hides both indicators.
                    if (value != null) {
                        val model: ArrayList<AgendaActivityGroupModel> =
                            value
                        setDataToRecyclerView(model)

                        // auto scroll to the requested date
                        setScrollingEvent(date.toCalendar(), rcvPlanList!!)
                    }
                    srlContainer?.setRefreshing(false)
                    dialogProgress?.dismiss()
                }

            },
                object: Consumer<Throwable> {
                    // An error only hides the indicators; the list keeps its previous rows.
                    override fun accept(value: Throwable?) {
                        srlContainer?.setRefreshing(false)
                        dialogProgress?.dismiss()
                    }
                })
    }


    /**
     * Notifies the optional creator callbacks once the activity is created.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onTabTeamPlanCreated?.onTabTeamPlanCreated()
        onActivityCreatedListner?.onFinish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled; any other result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Return from PlanDetailActivity: re-runs the date selection for the parent's
                // selectedDate, which must be set when parent is a PlanFragment.
                2 -> {
                    if (parent is PlanFragment) {
                        val selectedDate: Calendar? = (parent as PlanFragment?)?.selectedDate
                        onCalendarDateSelectListener(selectedDate!!)
                        if (AppConstant.PRODICT_FLAVOR_EMPEO == "empeo") {
                        }

                        if (AppConstant.PRODUCT_FLAVOR_VENIO == "empeo") {
                        }
                    }
                }
                // Request code 1502 reloads only when the returned intent has forceUpdate true and
                // a month has already been selected; a missing intent makes isManageRequest null,
                // which fails the == true checks.
                1502 -> {
                    val isManageRequest = data?.getBooleanExtra("forceUpdate", false) ?: null
                    if (previousDate != null && isManageRequest == true && AppConstant.PRODICT_FLAVOR_EMPEO == "empeo") {
                        val previousDate = previousDate ?: Calendar.getInstance().time
                        callListAgendaPlanEmpeo(previousDate)
                    }

                    if (previousDate != null && isManageRequest == true && AppConstant.PRODUCT_FLAVOR_VENIO == "empeo") {
                        val previousDate = previousDate ?: Calendar.getInstance().time
                        callListAgendaPlanVenio(previousDate)
                    }
                }
            }
        }

    }

    /**
     * Builds grouped-activity rows: per day a header, a No events row when the day's list is
     * present but empty, and one info row per activity, each stamped with the day's date for
     * scroll tracking and setScrollingEvent. A null activity list yields only the header.
     */
    private fun setDataToRecyclerView(
        listOfAgendaActivityGroup: ArrayList<AgendaActivityGroupModel>
    ) {
        val listOfItems: ArrayList<BaseItem> = ArrayList<BaseItem>()
        if (activity == null) return
        for(agendaActivityGroup in listOfAgendaActivityGroup){
            val currentDate = agendaActivityGroup.date
            val weeklyDate = String.format("%s", agendaActivityGroup.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue))
            val weeklyHeader: BaseItem = ItemConverter.createMyActivityHeader(weeklyDate, null, R.color.colorDefaultBackground)
            weeklyHeader.baseItemDate = currentDate
            listOfItems.add(weeklyHeader)

            if(agendaActivityGroup.agendaActivityList != null && agendaActivityGroup.agendaActivityList!!.isEmpty()){
                val content = ItemConverter.createContent(getString(R.string.No_events))
                content.baseItemDate = currentDate
                listOfItems.add(content)
            }

            agendaActivityGroup.agendaActivityList?.forEachIndexed { index, model ->
                val item = ItemConverter.createAgendaViewInfo(model, AgendaViewInfoItem.State.TEAM)
                item.baseItemDate = currentDate
                listOfItems.add(item)
            }
        }

        recyclerViewStateHandler(listOfItems)
        val controller = baseItemEventsController.init(
            activity!!,
            listOfItems,
            rcvPlanList!!,
            planRecyclerAdapter!!,
            this)
        controller?.execute()

        // report the date of the first fully visible item while scrolling
        baseItemEventsController.onRecyclerScrolling = (object : OnPassingDataBack<Int> {
            override fun onCallback(data: Int) {
                val layoutManager = rcvPlanList?.layoutManager as? LinearLayoutManager
                if (layoutManager != null) {
                    val firstVisiblePosition: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (firstVisiblePosition != RecyclerView.NO_POSITION) {
                        val itemDate: Date? =
                            planRecyclerAdapter?.itemList?.get(firstVisiblePosition)?.baseItemDate
                        if (itemDate != null)
                            onDateChangedListener?.onDateChanged(itemDate)
                    }
                }
            }
        })
    }

    /**
     * Like setDataToRecyclerView, but the AgendaVenioModel and AgendaItemModel objects become rows
     * themselves after their itemType, baseItemDate and state are set, so the models are changed
     * in place.
     */
    private fun setDataToRecyclerViewList(
        listofAgendaPlan: ArrayList<AgendaVenioModel>){
        val listOfItems: ArrayList<BaseItem> = ArrayList<BaseItem>()
        if (activity == null) return
        for(agendaActivityGroup in listofAgendaPlan){
            val currentDate = agendaActivityGroup.date
            val weeklyDate = String.format("%s", agendaActivityGroup.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue))
            val weeklyHeader: BaseItem = ItemConverter.createMyActivityHeader(weeklyDate, null, R.color.colorDefaultBackground)
            weeklyHeader.baseItemDate = currentDate
            listOfItems.add(weeklyHeader)


            // The time-attendance row is the day model itself, added right after the header only
            // when both attendance fields are present.
            if(agendaActivityGroup.timeAttendance != null && agendaActivityGroup.timeAttendanceDescription != null) {
                agendaActivityGroup.itemType = ItemType.TYPE_AGENDA_TIMEATTENDANCE
                agendaActivityGroup.baseItemDate = currentDate
                listOfItems.add(agendaActivityGroup)
            }

            // Example: listAgendaItemModel = [] gives header and No events; [a, b] gives header,
            // a, b; null gives just the header, plus the attendance row if any.
            if(agendaActivityGroup.listAgendaItemModel != null && agendaActivityGroup.listAgendaItemModel!!.isEmpty()){
                val content = ItemConverter.createContent(getString(R.string.No_events))
                content.baseItemDate = currentDate
                listOfItems.add(content)
            }else
            {
                agendaActivityGroup.listAgendaItemModel?.forEachIndexed { index, model ->
                    model.itemType = ItemType.TYPE_AGENDA_VIEW
                    model.baseItemDate = currentDate
                    model.state = AgendaViewInfoItem.State.TEAM
                    listOfItems.add(model)
                }
            }
        }

        recyclerViewStateHandler(listOfItems)
        val controller = baseItemEventsController.init(
            activity!!,
            listOfItems,
            rcvPlanList!!,
            planRecyclerAdapter!!,
            this)
        controller?.execute()

        // report the date of the first fully visible item while scrolling
        baseItemEventsController.onRecyclerScrolling = (object : OnPassingDataBack<Int> {
            override fun onCallback(data: Int) {
                val layoutManager = rcvPlanList?.layoutManager as? LinearLayoutManager
                if (layoutManager != null) {
                    val firstVisiblePosition: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (firstVisiblePosition != RecyclerView.NO_POSITION) {
                        val itemDate: Date? =
                            planRecyclerAdapter?.itemList?.get(firstVisiblePosition)?.baseItemDate
                        if (itemDate != null)
                            onDateChangedListener?.onDateChanged(itemDate)
                    }
                }
            }
        })
    }

    /**
     * Scrolls the first row whose baseItemDate falls on the same day as date to the top. Example:
     * rows [header Mon, info Mon, header Tue] with date Tue gives position 2; a date with no
     * matching row leaves the list where it is.
     */
    internal fun setScrollingEvent(date: Calendar, recyclerView: RecyclerView) {
        // Rows without a baseItemDate, or on another day, map to -1 and are passed over by
        // firstOrNull.
        val targetPosition = planRecyclerAdapter?.itemList?.asSequence()?.mapIndexed { index, item ->
            var position = -1
            item.baseItemDate?.toCalendar()?.let {
                if (it.isSameDay(date)) {
                    position = index
                }
            }
            position
        }?.firstOrNull { it != -1 }

        // blindScrollingEvent stays raised for one second, so the scroll posted after half a
        // second below happens while it is still set.
        planRecyclerAdapter?.blindScrollingEvent = true
        Handler().postDelayed({ planRecyclerAdapter?.blindScrollingEvent = false }, 1000)

        targetPosition?.let {
            Handler().postDelayed({
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                layoutManager?.scrollToPositionWithOffset(it, 0)
            }, 500)
        }
    }

    /**
     * A forced call always reloads for the given date; otherwise a reload runs only for the first
     * selection or a change of month or year.
     */
    override fun onCalendarDateSelectListener(calendar: Calendar, forceUpdate: Boolean) {
        if (forceUpdate) {
            planRecyclerAdapter?.blindScrollingEvent = true


            if (AppConstant.PRODICT_FLAVOR_EMPEO == "empeo") {
                val previousDate = calendar.time ?: Calendar.getInstance().time
                callListAgendaPlanEmpeo(previousDate)
            }
            if (AppConstant.PRODUCT_FLAVOR_VENIO == "empeo") {
                val previousDate = calendar.time ?: Calendar.getInstance().time
                callListAgendaPlanVenio(previousDate)
            }

            // scroll once the list has been measured
            val recyclerView = rcvPlanList
            if (recyclerView != null) {
                // Waits for a layout pass with a non-zero size, then removes itself so it fires
                // once. It may scroll before the reload returns; the reload's own
                // setScrollingEvent call repeats the scroll once the rows arrive.
                recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
                            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            setScrollingEvent(calendar, recyclerView)
                        }
                    }
                })
            }
        } else {
            // On the first selection, previousDate only records the date and the load below runs.
            // Later selections reload only when the month or year changes.
            if (previousDate == null) {
                previousDate = calendar.time
            } else {
                // Compares the Date.month and Date.year values. When both match, the loaded data is
                // kept and the list only scrolls. No request is made, and previousDate keeps the
                // earlier value.
                if(previousDate!!.month == calendar.time.month && previousDate!!.year == calendar.time.year){
                    setScrollingEvent(calendar, rcvPlanList!!)
                    return
                }
                previousDate = calendar.time
                planRecyclerAdapter?.blindScrollingEvent = true
            }


            if (AppConstant.PRODICT_FLAVOR_EMPEO == "empeo") {
                val previousDate = calendar.time ?: Calendar.getInstance().time
                callListAgendaPlanEmpeo(previousDate)
            }
            if (AppConstant.PRODUCT_FLAVOR_VENIO == "empeo") {
                val previousDate = calendar.time ?: Calendar.getInstance().time
                callListAgendaPlanVenio(previousDate)
            }

            // scroll once the list has been measured
            val recyclerView = rcvPlanList
            if (recyclerView != null) {
                recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (recyclerView.measuredWidth > 0 && recyclerView.measuredHeight > 0) {
                            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            setScrollingEvent(calendar, recyclerView)
                        }
                    }
                })
            }
        }
    }

    /**
     * bindView must precede initStateView, which reads rcvPlanList, and initial(), which reads
     * srlContainer.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_tab_team_plan, container, false)
        bindView(v)
        initStateView()
        // Paired with the unregister in onDestroy.
        requireContext().registerReceiver(updatePlanReceiver, IntentFilter("venio.update_plan"))
        initial()

        return v
    }

    override fun onDestroy() {
        requireContext().unregisterReceiver(updatePlanReceiver);
        super.onDestroy()
    }

    /**
     * Opens LeaveDetailActivity for SelfActivityItem and AgendaViewInfoItem taps; the extras come
     * from casting result to AgendaItemModel, so they are null when the tapped row is not also an
     * AgendaItemModel. Any other row type returns without navigating.
     */
    override fun onRecyclerClickCallback(result: Any) {
        val model = result as? AgendaItemModel
        val intent: Intent
        var leaveCategoryId: Int? = null
        if (result is SelfActivityItem) {
            intent = Intent(context, LeaveDetailActivity::class.java)
            intent.putExtra("leaveRequestId", model?.leaveRequestId)
            leaveCategoryId = model?.leaveCategoryId
        } else if (result is AgendaViewInfoItem) {
            intent = Intent(context, LeaveDetailActivity::class.java)
            intent.putExtra("leaveRequestId", model?.leaveRequestId)
            leaveCategoryId = model?.leaveCategoryId
        } else {
            return
        }
        intent.putExtra("leaveCategoryId", leaveCategoryId)
        startActivity(intent)
    }

    /**
     * Implemented by the creator to learn when this fragment's activity has been created.
     */
    interface OnTabTeamPlanCreated {
        fun onTabTeamPlanCreated()
    }

    /**
     * Implemented by the creator to follow the date of the row at the top of the list.
     */
    interface  OnDateChanged<T>{
        fun onDateChanged(data:T)
    }

}
