/*
 * Loads the signed-in user's activities over Retrofit and shows them in a RecyclerView as date
 * headers, each followed by activity cards, with an empty-state view when nothing is returned.
 * onCreateView binds the views, then onActivityCreated runs initial, which builds the state
 * wrapper adapter before the first fetch, and registers a broadcast receiver and an EventBus
 * subscriber. A successful response replaces listOfActivity and calls setRecyclerView, which
 * flattens the data, wires tap handling, switches between empty and content state and attaches the
 * wrapper adapter. A broadcast, an EventBus refresh event or a swipe triggers a fresh fetch, which
 * cancels any request still in flight.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardSelfActivityTabItem
import th.co.belviza.venio2.adapter.model.SelfActivityItem
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.MyActivityModel
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.receiver.UpdatePlanReceiver
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivity
import th.co.belviza.venio2.util.isToday
import th.co.belviza.venio2.util.isTomorrow
import th.co.belviza.venio2.util.isYesterDay
import th.co.belviza.venio2.util.toStringDateTime

open class TabActivityMyActivityFragment : Fragment() {
    private var rcvData: RecyclerView? = null
    protected var srlContainer: SwipeRefreshLayout? = null
        private set
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null
    /**
     * Created once and reused across refreshes; the state wrapper and HeaderItemDecoration both
     * hold this same instance.
     */
    private var rcvAdapter = MyActivityRecyclerAdapter()

    /**
     * Replaced wholesale by each successful response body, never merged.
     */
    protected var listOfActivity: ArrayList<MyActivityModel> = ArrayList()
    /**
     * Kept so that a new fetch can cancel the previous request before starting its own.
     */
    var call: Call<ArrayList<MyActivityModel>>? = null
    /**
     * Request code compared in onActivityResult to pick the badge-refresh branch.
     */
    private val PLAN_DETAIL_REQUEST = 1
    /**
     * Assigned from outside; only used when it is a TabSelfMyActivityFragment.
     */
    var parent: Fragment? = null

    /**
     * With a null view both fields stay null, and every later use goes through safe calls.
     */
    private fun bindView(view: View?) {
        rcvData = view?.findViewById(R.id.rcv_tabactivity_myactivity)
        srlContainer = view?.findViewById(R.id.srl_container_tabactivity_myactivity)
    }

    /**
     * Flattens day groups into adapter rows: one header per day, then one card per activity, so
     * days with 3 and 0 activities give 1+3+1 = 5 rows. Without a context it returns an empty
     * list, which later selects the empty state.
     */
    private fun listDataBuilder(): ArrayList<BaseItem> {
        val resultList = ArrayList<BaseItem>()
        if (context == null) {
            return ArrayList()
        }
        this@TabActivityMyActivityFragment.listOfActivity.forEach { vw ->
            val headerText = when {
                // Checks run in the order today, tomorrow, yesterday; any other date gets an empty
                // label, so its header is the formatted date alone.
                vw.date.isToday() -> {
                    this@TabActivityMyActivityFragment.context?.getString(R.string.Today)
                }
                vw.date.isTomorrow() -> {
                    this@TabActivityMyActivityFragment.context?.getString(R.string.Tomorrow)
                }
                vw.date.isYesterDay() -> {
                    this@TabActivityMyActivityFragment.context?.getString(R.string.Yesterday)
                }
                else -> {
                    ""
                }
            }

            // Relative day label (if any) followed by the formatted date
            val headerTitle =
                if (headerText != null && headerText.isNotBlank()) "$headerText ${vw.date.toStringDateTime(
                    AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue
                )}"
                else vw.date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue)
            // A header is added even for a day with no activities.
            resultList.add(
                ItemConverter.createMyActivityHeader(
                    headerTitle,
                    null,
                    R.color.colorDefaultBackground
                )
            )
            vw.activities.forEach {
                resultList.add(ItemConverter.createCardSelfActivity(it, null))
            }
        }
        return resultList
    }

    /**
     * Called on every refresh; decorations are removed first so that only one HeaderItemDecoration
     * is present after the content branch adds it.
     */
    private fun recyclerViewStateHandle(list: ArrayList<BaseItem>) {
        rcvData?.apply {

            (0 until itemDecorationCount).forEach {
                removeItemDecorationAt(it)
            }

        }
        when {
            // No header decoration is added in the empty state, so no sticky header is drawn over
            // the empty view.
            list.isEmpty() -> {
                // empty state view
                stateRecyclerWrapperAdapter?.currentView = 101

            }
            else -> {
                // regular content view
                stateRecyclerWrapperAdapter?.currentView = 100
                // The decoration reads header rows from the inner adapter, not from the wrapper
                // set on the RecyclerView.
                rcvData?.apply {
                    addItemDecoration(
                        HeaderItemDecoration(
                            this@TabActivityMyActivityFragment.rcvAdapter,
                            this
                        )
                    )
                }

            }
        }
    }

    /**
     * Open so subclasses can load a different list; a null user id is sent as an empty string.
     */
    open fun getMyActivities() {
        call?.cancel()
        val apii = APIClient.getClient(requireToken = true).create(APIInterface::class.java)
        val userID = AppStorage.userInfo.userId
        call = apii.getMyActivities(userID.orEmpty())

        call?.enqueue(object : Callback<ArrayList<MyActivityModel>> {
            override fun onResponse(
                call: Call<ArrayList<MyActivityModel>>?,
                response: Response<ArrayList<MyActivityModel>>?
            ) {
                // Unsuccessful responses and null bodies leave the list and the shown rows
                // unchanged; only the refresh spinner is stopped.
                if (response!!.isSuccessful) {
                    response.body()?.let {
                        listOfActivity = it
                        setRecyclerView()
                    }
                }
                srlContainer?.isRefreshing = false
            }

            // Retrofit also reports a request cancelled by a newer fetch here, so a superseded
            // request just stops the spinner.
            override fun onFailure(call: Call<ArrayList<MyActivityModel>>?, t: Throwable?) {
                call?.cancel()
                srlContainer?.isRefreshing = false
            }
        })
    }

    /**
     * Must run before setRecyclerView, which assigns stateRecyclerWrapperAdapter to the
     * RecyclerView and would otherwise set a null adapter. The empty-state view is inflated once
     * and handed to the wrapper together with rcvAdapter.
     */
    protected fun initStateView() {
        rcvData?.layoutManager = LinearLayoutManager(context)
        val emptyState = layoutInflater.inflate(R.layout.item_empty_state, rcvData, false).apply {
            val imvIcon = findViewById<ImageView>(R.id.imv_icon)
            val tvTop = findViewById<TextView>(R.id.textView_top)
            val tvBottom = findViewById<TextView>(R.id.textView_bottom)

            imvIcon.setBackgroundResource(R.drawable.ic_checkin_200)
            tvTop.setText(R.string.state_empty_tab_activity_activity_top)
            tvBottom.setText(R.string.state_empty_tab_activity_activity_bottom)
        }
        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(
            rcvAdapter,
            emptyState,
            null,
            null
        )
    }

    /**
     * The state view is prepared before the fetch so that the response finds the wrapper ready.
     * The refresh listener is installed but swiping is disabled here; subclasses can re-enable it
     * through the protected srlContainer.
     */
    open fun initial() {
        initStateView()
        if (AppStorage.userInfo.userId != null) this.getMyActivities()
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener { this.getMyActivities() }
        srlContainer?.isEnabled = false
    }

    /**
     * EventBus throws if the same subscriber registers twice, hence the isRegistered check before
     * registering.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial()
        requireContext().registerReceiver(
            updatePlanReceiver,
            IntentFilter("venio.update_plan")
        )

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Acts only on RESULT_OK. When data is null, forceUpdate is null, so the 1502 branch is never
     * taken; request code 1 asks MainActivity to reload its badge.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val forceUpdate = data?.getBooleanExtra("forceUpdate", false)

        if (resultCode == RESULT_OK) {
            if (requestCode == PLAN_DETAIL_REQUEST) {
                val mainActivity = (activity as? MainActivity)
                mainActivity?.getBadgeService(true)
            } else if (requestCode == 1502 && forceUpdate == true) {
                val parentFragment = (parent as? TabSelfMyActivityFragment)
                parentFragment?.updateActivityExpenseFeedback()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceSltate: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tab_activity_my_activity, container, false)
            .apply {
                bindView(this)
            }
    }

    /**
     * Pairs with the registrations in onActivityCreated; requireContext throws if the fragment is
     * already detached at this point.
     */
    override fun onDestroy() {
        requireContext().unregisterReceiver(updatePlanReceiver)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Any broadcast matching the "venio.update_plan" filter triggers a full reload; the intent
     * contents are ignored.
     */
    private val updatePlanReceiver = object : UpdatePlanReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            getMyActivities()
        }
    }

    /**
     * Delivered on the main thread; the event carries no data that is used, it only triggers a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model: OnRefreshMyActivityEventBusModel) {
        getMyActivities()
    }

    /**
     * Rebuilds the rows, resets the layout manager and tap callback on every call, then updates
     * state and decoration before attaching the wrapper adapter.
     */
    protected fun setRecyclerView() {
        val data = listDataBuilder()
        rcvAdapter.setItemList(data)
        rcvData?.layoutManager = LinearLayoutManager(context)
        rcvAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // The category comes from the status name; ACTIVITY opens the detail sheet with
                // the activity, expense and feedback sections allowed, PLAN opens it with
                // defaults, and any other category does nothing.
                if (result is SelfActivityItem) {
                    val type =
                        AppBuilder.getItemCategoryWithStatusName(result.statusName)
                    when (type) {
                        AppEnumerator.ItemCategory.ACTIVITY -> {
                            this@TabActivityMyActivityFragment.invokeToActivityDetailSheetActivity(
                                result.id!!,
                                AppEnumerator.ActivityDetailType.ACTIVITY,
                                isAllowShowActivity = true,
                                isAllowShowExpense = true,
                                isAllowShowFeedback = true
                            )
                        }
                        AppEnumerator.ItemCategory.PLAN -> {
                            this@TabActivityMyActivityFragment.invokeToActivityDetailSheetActivity(
                                result.id!!,
                                AppEnumerator.ActivityDetailType.ACTIVITY
                            )
                        }
                        else -> {

                        }
                    }
                }
                // Checked independently of the block above; this card type is categorised by
                // status id instead of status name.
                if (result is CardSelfActivityTabItem) {
                    when (AppBuilder.getItemCategoryWithStatusId(result.vwActivity?.statusId)) {
                        AppEnumerator.ItemCategory.ACTIVITY -> {
                            this@TabActivityMyActivityFragment.invokeToActivityDetailSheetActivity(
                                result.vwActivity?.activityId!!,
                                AppEnumerator.ActivityDetailType.ACTIVITY,
                                isAllowShowActivity = true,
                                isAllowShowExpense = true,
                                isAllowShowFeedback = true

                            )
                        }
                        AppEnumerator.ItemCategory.PLAN -> {
                            val type =
                                if (result.vwActivity?.statusId == AppEnumerator.Statuses.WAITING_INVITATION.statusId) {
                                    AppEnumerator.ActivityDetailType.WAITING_ACCEPT
                                } else {
                                    AppEnumerator.ActivityDetailType.ACTIVITY
                                }
                            this@TabActivityMyActivityFragment.invokeToActivityDetailSheetActivity(
                                result.vwActivity?.activityId!!,
                                type
                            )
                        }

                        else -> {

                        }
                    }
                }
            }
        })
        // Runs after the item list is set so that the empty check and the header decoration use
        // the same rows the adapter now holds.
        recyclerViewStateHandle(data)
        rcvData?.adapter = stateRecyclerWrapperAdapter
    }
}
