/*
 * Shows one customer's plans as a swipe-to-refresh list grouped by date. onCreateView binds the
 * views, then onActivityCreated calls initial, which builds the empty-state wrapper and fetches
 * plans through Retrofit when a customerId argument is present. A successful response is stored in
 * listOfCustomerPlan, and setRecyclerView flattens it into header and card items, chooses the
 * empty or content view and attaches the wrapper adapter. Pulling to refresh, or coming back from
 * PlanDetailActivity with request code 2, fetches again. Subclasses can override initial,
 * initStateView and recyclerCallbackHandle.
 */
package th.co.belviza.venio2.fragment

import android.content.Intent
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
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PlanDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardSelfActivityTabItem
import th.co.belviza.venio2.adapter.model.PlanActivityCustomerDetailItem
import th.co.belviza.venio2.adapter.reyclerview.CustomerDetailRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.MyActivityModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivity
import th.co.belviza.venio2.util.toStringDateTime

open class TabPlanCustomerDetailFragment: Fragment() {

    /**
     * Created once with the fragment; each refresh only replaces its itemList.
     */
    protected val rcvAdapter = CustomerDetailRecyclerAdapter()
    protected var rcvContainer: RecyclerView? = null
        private set
    protected var srlContainer: SwipeRefreshLayout? = null
        private set
    protected var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null
    protected var listOfCustomerPlan: ArrayList<MyActivityModel>? = null
    /**
     * Stays -1 when no argument bundle is given, and initial then skips the fetch.
     */
    protected var customerId = -1L

    private fun bindView(view: View?) {
        rcvContainer = view?.findViewById(R.id.rcv_container_tab_plan_customer_detail)
        srlContainer = view?.findViewById(R.id.srl_container_tab_plan_customer_detail)
    }

    /**
     * Asynchronous; both callbacks stop the refresh spinner, so a failed request still ends the
     * pull-to-refresh animation.
     */
    private fun getCustomerPlan() {
        APIClient.getClient(true).create(APIInterface::class.java).getCustomerPlans(customerId).enqueue(object : Callback<ArrayList<MyActivityModel>> {
            override fun onFailure(call: Call<ArrayList<MyActivityModel>>?, t: Throwable?) {
                call?.cancel()
                srlContainer?.setRefreshing(false)
            }

            override fun onResponse(call: Call<ArrayList<MyActivityModel>>?, response: Response<ArrayList<MyActivityModel>>?) {
                // Only a successful response with a body replaces the list; otherwise the
                // previously shown items stay as they are.
                if (response?.isSuccessful!! && response.body() != null) {
                    listOfCustomerPlan = response.body()
                    setRecyclerView()
                    listOfCustomerPlan?.forEach { activityData ->
                        val plans = activityData.activities.size
                    }
                }
                srlContainer?.setRefreshing(false)
            }
        })
    }

    /**
     * Each plan model yields one date header followed by one card per activity, e.g. two dates
     * with 3 and 0 activities give header, 3 cards, header: 5 items.
     */
    private fun listDataBuilder(): ArrayList<BaseItem> {
        val listData = arrayListOf<BaseItem>()
        listOfCustomerPlan?.forEach { model ->
            listData.add(ItemConverter.createCustomerDetailHeader(
                model.date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_10.rawValue),
                null,
                R.color.colorDefaultBackground))
            model.activities.map { ItemConverter.createCardSelfActivity(it, null)}.forEach {
                listData.add(it)
            }
        }
        return listData
    }

    /**
     * The header decoration is attached only in the content state, so an empty list shows the
     * empty view without sticky headers.
     */
    private fun recyclerViewStateHandle(listData: ArrayList<BaseItem>) {
        for (i in 0 until (rcvContainer?.itemDecorationCount ?: 0)) {
            rcvContainer?.removeItemDecorationAt(i)
        }

        // 101: empty state view, 100: content view
        if (listData.isEmpty()) {
            stateRecyclerWrapperAdapter?.setCurrentView(101)
        } else {
            stateRecyclerWrapperAdapter?.setCurrentView(100)
            // The decoration is given rcvAdapter, the inner adapter that holds the header items,
            // rather than the wrapper.
            rcvContainer?.addItemDecoration(HeaderItemDecoration(rcvAdapter, rcvContainer!!))
        }
    }

    /**
     * Must run before setRecyclerView, because it creates the wrapper that setRecyclerView
     * switches and assigns as the adapter. The empty view is inflated against rcvContainer without
     * attaching, so it gets RecyclerView layout params.
     */
    open fun initStateView() {
        rcvContainer?.layoutManager = LinearLayoutManager(context)
        val emptyStateView = layoutInflater.inflate(R.layout.item_empty_state, rcvContainer, false)
        val imv: ImageView = emptyStateView.findViewById(R.id.imv_icon)
        val textTop: TextView = emptyStateView.findViewById(R.id.textView_top)
        val textBottom: TextView = emptyStateView.findViewById(R.id.textView_bottom)
        imv.setBackgroundResource(R.drawable.ic_plan_200)
        textTop.setText(R.string.state_empty_customer_plan_top)
        textBottom.setText(R.string.state_empty_customer_plan_bottom)
        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(rcvAdapter, emptyStateView, null, null)
    }

    /**
     * Called from onActivityCreated, after onCreateView has bound rcvContainer and srlContainer.
     */
    open fun initial() {
        initStateView()

        if (arguments != null) {
            // Bundle.getLong returns 0 when the key is missing, so a bundle without customerId
            // gives 0 rather than -1 and the fetch still runs.
            customerId = arguments?.getLong("customerId")!!
            if (customerId != -1L) {
                getCustomerPlan()
            }
        }

        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener {
            getCustomerPlan()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial()
    }

    /**
     * Request code 2 matches the one used when opening PlanDetailActivity, so the list is reloaded
     * after returning from it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 2: returned from PlanDetailActivity
        when(requestCode) {
            2 -> {
                getCustomerPlan()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tab_plan_customer_detail, container, false)
        bindView(view)
        return view
    }

    /**
     * Plan items open PlanDetailActivity for a result; self-activity cards open the activity
     * detail sheet for their activity id.
     */
    open fun recyclerCallbackHandle(result: Any) {
        when(result) {
            is PlanActivityCustomerDetailItem -> {
                val intent = Intent(context, PlanDetailActivity::class.java)
                intent.putExtra("activityId", result.activityId)
                startActivityForResult(intent, 2)
            }
            is CardSelfActivityTabItem -> {
                invokeToActivityDetailSheetActivity(result.vwActivity?.activityId!!, AppEnumerator.ActivityDetailType.ACTIVITY)
            }
        }
    }

    /**
     * Called after every successful fetch, so the layout manager and click callback are set again
     * each time.
     */
    protected fun setRecyclerView() {
        val listData = listDataBuilder()
        rcvAdapter.itemList = listData

        rcvContainer?.layoutManager = LinearLayoutManager(context)
        rcvAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                recyclerCallbackHandle(result)
            }
        })

        recyclerViewStateHandle(listData)

        // The wrapper, not rcvAdapter, is attached so it can swap between the empty-state view and
        // the list content.
        rcvContainer?.adapter = stateRecyclerWrapperAdapter
    }

}
