/*
 * Shows a member's work-in activities as a list grouped by month, and drives a floating button
 * that opens a work-in or work-out bottom sheet for today's record. Two Retrofit requests run side
 * by side. One fetches the grouped history, which listDataBuilder flattens into header and item
 * rows for the adapter. The other fetches today's record and rebinds the button's click listener
 * to it. Both requests run again when a "venio.workin" broadcast arrives or an
 * OnRefreshMyActivityEventBusModel event is posted. Views are bound in onCreateView before
 * onActivityCreated registers the receiver and calls initial, which reads arguments, sets up the
 * adapter and starts both requests.
 */
package th.co.belviza.venio2.fragment

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.WorkInItem
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.WorkInGroupModel
import th.co.belviza.venio2.model.eventbus.MyTabWorkinEventBusModel
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.receiver.WorkInBroadCastReceiver
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.hideShowScrollUpDownEvent
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Open so that subclasses can override listDataBuilder and initial, and reach the button and
 * sendUpdateBroadcast through their protected access.
 */
open class TabActivityMyWorkInFragment : Fragment() {

    /**
     * The history request in flight, kept so that the next getWorkInActivity can cancel it and
     * only the latest response fills the list.
     */
    private var call: Call<ArrayList<WorkInGroupModel>>? = null

    /**
     * Today's-record request in flight. It is cancelled the same way, and its onFailure ignores
     * cancellations.
     */
    private var callGetWorkInToday: Call<ActivityModel>? = null

    private var rcvData: RecyclerView? = null
    private var srlContainer: SwipeRefreshLayout? = null
    private var fabWorkIn: FloatingActionButton? = null

    /**
     * Read from the "memberId" argument in initial and sent as-is to getMyActivityWorkIn. It stays
     * null when no arguments are set.
     */
    private var memberId: String? = null

    /**
     * Holds the flattened rows. The RecyclerView gets it only through stateRecyclerWrapperAdapter,
     * so item changes must still be notified on this inner adapter.
     */
    private var rcvAdapter = MyActivityRecyclerAdapter()

    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null

    /**
     * Any "venio.workin" broadcast, including the one from sendUpdateBroadcast, reloads both
     * today's record and the history. Registered in onActivityCreated and unregistered in
     * onDestroy.
     */
    private val workInReceiver: WorkInBroadCastReceiver = object : WorkInBroadCastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
            getWorkInToday()
            getWorkInActivity()
        }
    }

    private fun bindView(view: View) {
        srlContainer = view.findViewById(R.id.srl_container_tabactivity_myworkin)
        rcvData = view.findViewById(R.id.rcv_tabactivity_myworkin)
        fabWorkIn = view.findViewById(R.id.fab_work_in)
    }

    private fun getWorkInActivity() {
        // Cancelling the older request keeps a slow earlier response from overwriting newer data.
        // Its onFailure only stops the refresh spinner.
        call?.cancel()
        val api = APIClient.getClient(true).create(APIInterface::class.java)
        call = api.getMyActivityWorkIn(memberId)
        call?.enqueue(object : Callback<ArrayList<WorkInGroupModel>> {

            override fun onFailure(call: Call<ArrayList<WorkInGroupModel>>, t: Throwable) {
                srlContainer?.isRefreshing = false
            }

            override fun onResponse(call: Call<ArrayList<WorkInGroupModel>>, response: Response<ArrayList<WorkInGroupModel>>) {
                if (response.isSuccessful) {

                    // body() can be null. listDataBuilder then returns an empty list, so the empty
                    // state is shown instead of stale rows.
                    val data = listDataBuilder(response.body())
                    rcvAdapter.itemList = data
                    recyclerViewStateHandler(rcvAdapter.itemList)

                }
                // Runs for both successful and unsuccessful responses, so the spinner never stays
                // on after a reply.
                srlContainer?.isRefreshing = false
            }
        })
    }

    private fun getWorkInToday() {
        callGetWorkInToday?.cancel()
        val api = APIClient.getClient(true).create(APIInterface::class.java)
        callGetWorkInToday = api.getActivityWorkInToday()
        callGetWorkInToday?.enqueue(object : Callback<ActivityModel> {

            override fun onFailure(call: Call<ActivityModel>, t: Throwable) {
                // A cancellation comes from a newer getWorkInToday call, which will bind its own
                // listener. Returning here keeps this failure from replacing that listener.
                if (call.isCanceled) return
                // Tapping the FAB reports the error and requests today's record again.
                fabWorkIn?.setOnClickListener {
                    context?.let { ctx ->
                        Toast.makeText(ctx, t.localizedMessage ?: t.toString(), Toast.LENGTH_SHORT).show()
                    }
                    getWorkInToday()
                }
            }

            override fun onResponse(
                call: Call<ActivityModel>,
                response: Response<ActivityModel>
            ) {

                if (response.isSuccessful) {
                    val data = response.body()

                    // The listener is replaced on every successful response, so a click acts on
                    // the latest record. Unsuccessful responses leave the previous listener in
                    // place.
                    fabWorkIn?.setOnClickListener {
                        // A record that is not yet done opens the work-out sheet for it. A done
                        // record, or no record at all, opens the work-in sheet.
                        if (data != null && data.statusId != AppEnumerator.Statuses.DONE_ACTIVITY.statusId) {
                            val bottomSheetFragment: DialogFragment =
                                WorkOutBottomSheetDialogFragment.newInstance(data)
                            // fragmentManager is null when the fragment is detached; the click
                            // then does nothing.
                            if (fragmentManager != null) {
                                bottomSheetFragment.show(
                                    fragmentManager!!,
                                    bottomSheetFragment.javaClass.name
                                )
                            }
                        } else {
                            // data is the object captured by this listener, so the cleared notes
                            // persist for later clicks until the next response replaces the
                            // listener.
                            data?.notes = ""

                            val bottomSheetFragment: DialogFragment =
                                WorkInBottomSheetDialogFragment.newInstance(data)
                            if (fragmentManager != null) {
                                bottomSheetFragment.show(
                                    fragmentManager!!,
                                    bottomSheetFragment.javaClass.name
                                )
                            }
                        }
                    }
                }
            }
        })

    }

    /**
     * Must run before any history response arrives, because recyclerViewStateHandler switches
     * views on stateRecyclerWrapperAdapter. initial calls it before starting the requests.
     */
    private fun initStateView() {

        rcvData?.layoutManager = LinearLayoutManager(requireContext())

        // Builds the empty-state view from the work-in icon and strings. The wrapper shows it in
        // place of the rows when the list is empty.
        val customStateView = layoutInflater.inflate(R.layout.item_empty_state, rcvData, false)
        val icon = customStateView.findViewById<ImageView>(R.id.imv_icon)
        val textTop = customStateView.findViewById<TextView>(R.id.textView_top)
        val textBottom = customStateView.findViewById<TextView>(R.id.textView_bottom)
        icon.setBackgroundResource(R.drawable.ic_workin_200)
        textTop.setText(R.string.state_empty_tab_activity_workin_top)
        textBottom.setText(R.string.state_empty_tab_activity_workin_bottom)

        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(
            rcvAdapter,
            customStateView,
            null,
            null
        )

        rcvData?.adapter = stateRecyclerWrapperAdapter


        rcvAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Header rows are not WorkInItem, so clicks on them fall through the safe cast and
                // are ignored. Any activity row opens the work-out sheet for its activity.
                val workInItem = result as? WorkInItem
                if (workInItem != null) {

                    val bottomSheetFragment: DialogFragment =
                        WorkOutBottomSheetDialogFragment.newInstance(workInItem.activity)
                    if (fragmentManager != null) {
                        bottomSheetFragment.show(
                            fragmentManager!!,
                            WorkInBottomSheetDialogFragment::class.java.name
                        )
                    }
                }
            }
        })
    }

    /**
     * Applies a freshly loaded list: it clears the decorations, picks the wrapper's view and
     * redraws.
     */
    private fun recyclerViewStateHandler(data: java.util.ArrayList<BaseItem>) {

        // Clearing old decorations before re-adding HeaderItemDecoration keeps repeated reloads
        // from stacking headers.
        rcvData?.let {
            for (index in 0 until it.itemDecorationCount) {
                it.removeItemDecorationAt(index)
            }
        }

        // An empty list sets currentView to 101 and adds no decoration. A non-empty list sets 100
        // and gets a new header decoration bound to the current adapter.
        if (data.isNullOrEmpty()) {
            stateRecyclerWrapperAdapter?.currentView = 101
        } else {
            stateRecyclerWrapperAdapter?.currentView = 100
            rcvData?.let { rcvData -> rcvData.addItemDecoration(HeaderItemDecoration(rcvAdapter, rcvData)) }

        }
        rcvAdapter.notifyDataSetChanged()
    }

    protected fun getFabWorkIn(): FloatingActionButton? {
        return fabWorkIn
    }

    /**
     * The IS_UPDATE extra is set to true. Because workInReceiver listens for the same action, this
     * fragment reloads too, along with any other registered receiver.
     */
    protected fun sendUpdateBroadcast() {
        val intent = Intent("venio.workin")
        intent.putExtra(WorkInBroadCastReceiver.KEY.IS_UPDATE.value, true)
        requireActivity().sendBroadcast(intent)
    }

    /**
     * Each group yields one header row, with its month formatted as FORMAT_12 or "-" when the
     * month is null, followed by one available work-in row per activity. For example, groups with
     * 3 and 0 activities give 5 rows: header, 3 items, header. A null input gives an empty list.
     */
    open fun listDataBuilder(data: java.util.ArrayList<WorkInGroupModel>?): ArrayList<BaseItem> {
        val itemList = ArrayList<BaseItem>()

        data?.let {
            for (model in it) {
                val headerTitle = model.month?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_12.rawValue) ?: "-"
                itemList.add(
                    ItemConverter.createMyActivityHeader(
                        headerTitle, null,
                        R.color.colorDefaultBackground, null
                    )
                )

                model.activities?.let { models ->
                    for (activity in models) {
                        val item = ItemConverter.createWorkIn(activity, true)
                        item.isAvailable = true
                        itemList.add(item)
                    }
                }
            }
        }

        return itemList
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // From Android 13 registerReceiver takes an export flag. RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireActivity().registerReceiver(workInReceiver, IntentFilter("venio.workin"), Context.RECEIVER_NOT_EXPORTED)
        else requireActivity().registerReceiver(workInReceiver, IntentFilter("venio.workin"))
        // Runs after onCreateView has bound the views, so initial can configure the button, list
        // and refresh layout.
        initial(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tab_activity_my_work_in, container, false)
        bindView(view)
        return view
    }

    override fun onDestroy() {
        // Pairs with the registration in onActivityCreated. The receiver stays active while the
        // fragment is stopped.
        requireActivity().unregisterReceiver(workInReceiver)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenDialogWorkin(model: MyTabWorkinEventBusModel) {
        // Opens the work-in sheet for the event's activity on the main thread. Nothing happens
        // when the fragment is detached.
        val bottomSheetFragment: DialogFragment = WorkInBottomSheetDialogFragment.newInstance(model.model?.activity, 1)
        if (fragmentManager != null) {
            bottomSheetFragment.show(
                fragmentManager!!,
                bottomSheetFragment.javaClass.name
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model: OnRefreshMyActivityEventBusModel) {
        // Same reload as the broadcast receiver, triggered through EventBus instead.
        getWorkInActivity()
        getWorkInToday()
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so events posted while the fragment is
        // stopped are not delivered to either handler.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this);
    }

    open fun initial(saveInstanceState: Bundle?) {

        this.arguments?.let {
            // Without arguments memberId keeps its previous value, null on first use.
            memberId = it.getString("memberId")
        }

        val isAllowWorkIn = convertToBoolean(AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_WORK_IN.textId))
        val isAllowBackdated =
            UserPermissionUtil.instance.hasPermissionAddWorkIn()

        var isBackDate: Boolean? = null
        // Every entry with functionCode "ESS003" and allowAdd true sets isBackDate. return@running
        // only skips to the next entry and does not end the scan.
        AppStorage.userInfo.empeoPermissions?.forEachIndexed running@{ index, empeoPermissionResponseModel ->
            if (empeoPermissionResponseModel.functionCode == "ESS003") {
                if (empeoPermissionResponseModel.allowAdd == true) {
                    isBackDate = true
                }
                return@running
            }
        }
        // The button shows when both the work-in preference and the add permission are true, or
        // when isBackDate was set. Otherwise it is removed from the layout.
        if ((isAllowWorkIn && isAllowBackdated) || isBackDate == true) fabWorkIn?.visibility =
            View.VISIBLE else fabWorkIn?.visibility = View.GONE
        fabWorkIn?.let {
            it.hideShowScrollUpDownEvent(
                requireContext(), rcvData
            )
        }

        // Sets up the adapter before the two requests start, so their responses always find the
        // wrapper in place.
        initStateView()
        getWorkInActivity()
        getWorkInToday()

        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        // Swiping is disabled here, so the refresh listener fires only if something later
        // re-enables the layout.
        srlContainer?.setEnabled(false)
        srlContainer?.setOnRefreshListener { sendUpdateBroadcast() }


    }

    /**
     * These accessors expose the request and view fields. Replacing call changes which request the
     * next getWorkInActivity cancels.
     */
    fun getCall(): Call<ArrayList<WorkInGroupModel>>? {
        return call
    }

    fun setCall(call: Call<ArrayList<WorkInGroupModel>>?) {
        this.call = call
    }

    fun getCallGetWorkInToday(): Call<ActivityModel>? {
        return callGetWorkInToday
    }

    fun setCallGetWorkInToday(callGetWorkInToday: Call<ActivityModel>?) {
        this.callGetWorkInToday = callGetWorkInToday
    }

    fun getRcvData(): RecyclerView? {
        return rcvData
    }

    fun setRcvData(rcvData: RecyclerView?) {
        this.rcvData = rcvData
    }

    fun getSrlContainer(): SwipeRefreshLayout? {
        return srlContainer
    }

    fun setSrlContainer(srlContainer: SwipeRefreshLayout?) {
        this.srlContainer = srlContainer
    }


}
