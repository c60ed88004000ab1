/*
 * Shows the cases returned by getMyCase as one grouped list. Each group in the response becomes a
 * topic header row followed by its case rows in a single adapter. After that, the empty state and
 * the load-more footer are set from the row count. onCreateView calls initial, bindView,
 * setRecyclerView, the first fetch and then setEvent, in that order, because the fetch and the
 * recycler setup use the views found by bindView. The list reloads on a swipe, on EventBus events,
 * and when an activity started with request code 11 returns RESULT_OK.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton

import me.solidev.loadmore.AutoLoadMoreAdapter
import me.solidev.loadmore.AutoLoadMoreConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CaseDetailActivity
import th.co.belviza.venio2.activity.CreateCaseActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.CaseDetailAdapter
import th.co.belviza.venio2.adapter.reyclerview.WrapContentLinearLayoutManager
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.CaseGroupModel
import th.co.belviza.venio2.model.VwCaseModel
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

open class TabCaseMyActivityFragment : Fragment(), OnRecyclerClickCallback<Any> {
    var parent: Fragment? = null
    /**
     * Holds header rows and case rows together in one list; addData builds it and the fetch
     * callback clears it.
     */
    var rcvAdapter = CaseDetailAdapter()
    var rcvData: RecyclerView? = null
    protected var srlContainer: SwipeRefreshLayout? = null
        private set
    /**
     * Wraps rcvAdapter to add a footer row; it stays null until setRecyclerView creates it, so
     * earlier calls on it do nothing.
     */
    private var mAutoLoadMoreAdapter: AutoLoadMoreAdapter? = null
    private var fabCreateFeedback: FloatingActionButton? = null
    /**
     * Offset sent to getMyCase; both refresh paths reset it to 0.
     */
    var mSkip:Int =0
    var linEmptyState: LinearLayout? = null
    /**
     * Groups from the last successful response; addData and initLoadMore read it.
     */
    var caseGroupModel:ArrayList<CaseGroupModel>? = null
    /**
     * Kept so the next fetch can cancel a request that is still pending.
     */
    var call: Call<MapArrayListVenioModel<CaseGroupModel>>? = null
    var userId: String? ="";

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_tab_case_my_activity, container, false)
        initial();
        bindView(view);
        setRecyclerView();
        getMyCaseGroupByStatus(true);
        setEvent();
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    open fun initial() {
        // The guard matters because EventBus throws if a subscriber registers twice, which would
        // happen if onCreateView ran again on the same instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    private fun setEvent(){
        fabCreateFeedback?.setOnClickListener {
            val intent = Intent(requireContext(), CreateCaseActivity::class.java);
            intent.putExtra("state", AppEnumerator.CreateFeedbackActivityState.CREATE_ADHOC);
            // onActivityResult matches this same request code 11 and refetches on RESULT_OK.
            startActivityForResult(intent, 11)
        }
    }
    open fun bindView(view:View?){
        rcvData = view?.findViewById<RecyclerView>(R.id.rcv_tabfeedback_myactivity)
        fabCreateFeedback = view?.findViewById<FloatingActionButton>(R.id.fab_tabfeedback_myactivity)
        srlContainer = view?.findViewById<SwipeRefreshLayout>(R.id.srl_container_tabfeedback_myactivity)
        linEmptyState = view?.findViewById(R.id.lin_empty_state_container)
    }
    /**
     * isRefresh clears the list only after a successful response, so the old rows stay on screen
     * if the request fails.
     */
    open fun  getMyCaseGroupByStatus(isRefresh :Boolean = false){
        // Cancelling first stops a slower earlier response from adding rows after a refresh.
        call?.cancel();
        call = APIClient.getClient(true).create(APIInterface::class.java).getMyCase(mSkip,100)
        call?.enqueue(object : Callback<MapArrayListVenioModel<CaseGroupModel>>
        {
            override fun onFailure(call: Call<MapArrayListVenioModel<CaseGroupModel>>?, t: Throwable?) {
                // A cancelled call's failure leaves the spinner alone, because the request that
                // replaced it will stop the spinner.
                if (call?.isCanceled != true) srlContainer?.isRefreshing = false
                call?.cancel()
            }
            override fun onResponse(call: Call<MapArrayListVenioModel<CaseGroupModel>>?,response: Response<MapArrayListVenioModel<CaseGroupModel>>?) {
                // A response that is not successful leaves the list and the spinner as they were.
                if(response!!.isSuccessful) {
                    if(isRefresh) rcvAdapter.itemList.clear()

                    response.body()?.let {
                        caseGroupModel = it.data
                        initModelMyCase()
                        srlContainer?.isRefreshing = false
                    }

                    // This runs after initModelMyCase has already called initLoadMore, so this
                    // footer decision overrides that one: any non-empty data shows the footer.
                    var isNoData = response.body()?.data.isNullOrEmpty()

                    if(isNoData){
                        mAutoLoadMoreAdapter?.disable()
                    }
                    else{
                        mAutoLoadMoreAdapter?.showLoadMore()
                    }
                }
            }
        })
    }
    /**
     * Rows must be added before initLoadMore, because initLoadMore decides by itemList size.
     */
    open fun initModelMyCase(){
        addData()
        initLoadMore()
    }
    /**
     * Example: an empty list with groups A (2 cases) and B (1 case) gives header A, case, case,
     * header B, case, which is 5 rows. If the last row already belongs to A, A's cases continue
     * under the existing header.
     */
    private fun addData() {
        val len = caseGroupModel?.size ?: 0
        for (i in 0 until len) {
            // A groupId that matches none of the five known ids gives a header with empty text.
            val caseGroupName = when(caseGroupModel?.get(i)?.groupId){
                AppEnumerator.GroupCaseId.LAST_RESPONSE.id  ->{
                    AppEnumerator.GroupCaseId.LAST_RESPONSE.value
                }
                AppEnumerator.GroupCaseId.ASSIGN_TO_YOU.id ->{
                    AppEnumerator.GroupCaseId.ASSIGN_TO_YOU.value
                }
                AppEnumerator.GroupCaseId.YOUR_CASE.id ->{
                    AppEnumerator.GroupCaseId.YOUR_CASE.value
                }
                AppEnumerator.GroupCaseId.RELATE_WITH_YOU.id ->{
                    AppEnumerator.GroupCaseId.RELATE_WITH_YOU.value
                }
                AppEnumerator.GroupCaseId.CLOSED_CASE.id  ->{
                    AppEnumerator.GroupCaseId.CLOSED_CASE.value
                }
                else ->{
                    ""
                }
            }
            if(rcvAdapter.itemList.isNotEmpty()){
                // Case rows also carry the group id (set below), so this comparison works whether
                // the last row is a header or a case.
                if(rcvAdapter.itemList[rcvAdapter.itemList.lastIndex].typeIds != caseGroupModel?.get(i)?.groupId){
                    rcvAdapter.itemList.add(BaseItem().apply {
                        referenceString = caseGroupName
                        itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
                        typeIds = caseGroupModel?.get(i)?.groupId
                    })
                }
            }
            else{
                rcvAdapter.itemList.add(BaseItem().apply {
                    referenceString = caseGroupName
                    itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
                    typeIds = caseGroupModel?.get(i)?.groupId
                })
            }

            caseGroupModel?.get(i)?.case?.forEach {
                // Each case model is changed in place and added directly as a row.
                rcvAdapter.itemList.add(it.also { it ->
                    it.itemType = ItemType.TYPE_MY_CASE
                    it.typeIds = caseGroupModel?.get(i)?.groupId
                })
            }
        }
    }

    /**
     * Any result that is not a VwCaseModel makes the cast throw.
     */
    override fun onRecyclerClickCallback(result:Any) {
        val intent = Intent(requireContext(), CaseDetailActivity::class.java);
        intent.putExtra("state", AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL);
        intent.putExtra("feedbackId", (result as VwCaseModel).feedbackId.toLong());
        startActivityForResult(intent, 11);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshView(model: RefreshViewModelEventBus){
        val event = model.event;
        // Events with any other code are ignored.
        if(event == 100403){
            onClearAndRefreshView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model:OnRefreshMyActivityEventBusModel) {
        onClearAndRefreshView();
    }

    /**
     * initLoadMore runs at once on the list that has not been cleared yet, and runs again when the
     * response arrives.
     */
    private fun onClearAndRefreshView() {
        mSkip = 0
        srlContainer?.isRefreshing = true
        getMyCaseGroupByStatus(true)
        initLoadMore();
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && requestCode == 11){
            getMyCaseGroupByStatus(true);
        }

    }
    /**
     * Fewer than 10 rows: show the empty state at 0 rows, otherwise show the list, and disable the
     * footer in both cases. At 10 or more rows, visibility is left unchanged.
     */
    private fun initLoadMore(){
        mAutoLoadMoreAdapter?.notifyDataSetChanged()
        if(rcvAdapter.itemList.size < 10){
            if(rcvAdapter.itemList.isEmpty()){
                linEmptyState?.visibility  = View.VISIBLE
                rcvData?.visibility = View.GONE
            }
            else{
                linEmptyState?.visibility  = View.GONE
                rcvData?.visibility = View.VISIBLE
            }

            mAutoLoadMoreAdapter?.disable()
            return
        }
        // With 10 or more rows, the footer depends only on whether the last response had groups.
        if(caseGroupModel.isNullOrEmpty()) {
            mAutoLoadMoreAdapter?.disable()
        }
        else{
            mAutoLoadMoreAdapter?.showLoadMore()
        }
    }
    @SuppressLint("WrongConstant")
    open fun setRecyclerView(){
        // On the first call the wrapper is still null, so this does nothing.
        mAutoLoadMoreAdapter?.disable()
        rcvAdapter.onRecyclerClickCallbacks = this
        val recyclerView = rcvData;
        val layoutManager: WrapContentLinearLayoutManager
        val loadingView = R.layout.item_auto_loadmore
        AutoLoadMoreConfig.setGlobalLoadingView(loadingView);

        if (recyclerView != null) {
            layoutManager = WrapContentLinearLayoutManager(requireContext())
            recyclerView.layoutManager = layoutManager
        }

        // The RecyclerView gets the wrapper, not rcvAdapter, so the footer row is added after the
        // data rows.
        mAutoLoadMoreAdapter = AutoLoadMoreAdapter(requireContext(),rcvAdapter)
        mAutoLoadMoreAdapter?.setOnLoadListener(object : AutoLoadMoreAdapter.OnLoadListener {
            override fun onLoadMore() {
                // Reaching the footer only hides it; no request is sent and mSkip does not change.
                mAutoLoadMoreAdapter?.disable()
             }

            override fun onRetry() {
                System.out.print("")
            }
        })

        recyclerView?.adapter = mAutoLoadMoreAdapter
        mAutoLoadMoreAdapter?.finishLoading()
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        // The pull gesture is off here, so the listener below fires only if the layout is enabled
        // again.
        srlContainer?.setEnabled(false)
        srlContainer?.setOnRefreshListener {
            mSkip = 0
            srlContainer?.isRefreshing=true;
            getMyCaseGroupByStatus(true);
        }
    }
}
