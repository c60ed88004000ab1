/*
 * Shows the signed-in user's feedback grouped by status in a RecyclerView, with a state wrapper
 * adapter that can switch to an empty view. onCreateView binds the views, then onActivityCreated
 * registers an update receiver and calls initial, which builds the wrapper, wires the create
 * button and swipe refresh, and starts the first grouped fetch. Each fetch replaces listOfFeedback
 * and calls setRecyclerView, which flattens the groups into header and card items. Broadcasts and
 * returning activities trigger new fetches, and onDestroy unregisters the receiver and clears
 * pending subscriptions.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CaseDetailActivity
import th.co.belviza.venio2.activity.CreateFeedbackActivity
import th.co.belviza.venio2.activity.FeedbackDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardFeedbackTabItem
import th.co.belviza.venio2.adapter.model.FeedbackLiteItem
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.MyFeedbackModel
import th.co.belviza.venio2.receiver.UpdateFeedbackBroadCastReceiver
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.hideShowScrollUpDownEvent
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivity

open class TabFeedbackMyActivityFragment : Fragment(), OnRecyclerClickCallback<Any> {
    private var fabCreateFeedback: FloatingActionButton? = null
    var parent: Fragment? = null
    private var rcvData: RecyclerView? = null
    protected var srlContainer: SwipeRefreshLayout? = null
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null
    private val rcvAdapter = MyActivityRecyclerAdapter()

    /**
     * Shared state: each element is one status group holding its feedbacks. It is replaced whole
     * by each successful fetch and read both by listDataBuilder and by the feedbackNumber count.
     */
    private var listOfFeedback = ArrayList<MyFeedbackModel>()

    /**
     * Holds the grouped-fetch subscriptions so onDestroy can clear them before the views go away.
     */
    private val disposables = CompositeDisposable()

    /**
     * Reloads only when the inherited isUpdate flag is true, checked after the base onReceive has
     * run.
     */
    private val updateFeedbackReceiver: UpdateFeedbackBroadCastReceiver = object : UpdateFeedbackBroadCastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
            if (isUpdate) {
                getMyFeedbacksGroupByStatus()
            }
        }
    }

    private fun callCreateFeedbackActivity() {
        val intent = Intent(activity, CreateFeedbackActivity::class.java)
        // Counts the single feedbacks across all status groups in listOfFeedback, plus one.
        intent.putExtra("feedbackNumber", listOfFeedback.sumBy { it.feedbacks.size } + 1)
        intent.putExtra("state", AppEnumerator.CreateFeedbackActivityState.CREATE_ADHOC)
        // Request code 4 is matched in onActivityResult, which reloads only when the result is
        // RESULT_OK.
        startActivityForResult(intent, 4)
    }

    /**
     * Flattens the groups into one header followed by one card per feedback. For example, an OPEN
     * group with 2 feedbacks and a CLOSE group with 1 gives 5 items: header, card, card, header,
     * card.
     */
    private fun listDataBuilder(): ArrayList<BaseItem> {
        val listData = mutableListOf<BaseItem>()
        listOfFeedback.forEach { data ->

            val statusDescription = if (data.statusName != null) data.statusName else "-"
            // A statusId matching none of the three cases leaves the header title as an empty
            // string.
            var statusName : String = ""
            when (data.statusId) {
                AppEnumerator.Statuses.OPEN.statusId ->statusName = getString(R.string.FEEDBACK_OPEN_Waiting_for_response_Feedback)
                AppEnumerator.Statuses.CLOSE.statusId -> statusName = getString(R.string.FEEDBACK_CLOSE_Closed_Feedback)
                AppEnumerator.Statuses.FEEDBACK_IN_PROGRESS.statusId ->statusName = getString(R.string.FEEDBACK_IN_PROGRESS_Inprogress_Feedback)
            }
            listData.add(ItemConverter.createMyActivityHeader(statusName, null, R.color.colorDefaultBackground, R.drawable.ic_feedback_primarydark_24dp))


            data.feedbacks.forEach { feedback ->
                listData.add(ItemConverter.createCardFeedbacktab(feedback))
            }

        }
        return listData as ArrayList<BaseItem>
    }

    /**
     * Decorations are removed before the state is chosen, so a refresh does not add a second
     * header decoration on top of an earlier one.
     */
    private fun recyclerViewStateHandle(list: ArrayList<BaseItem>) {
        rcvData?.let {
            for (x in 0 until it.itemDecorationCount) {
                rcvData?.removeItemDecorationAt(x)
            }
        }
        // State 101 is set for an empty list and state 100 otherwise. Only the non-empty case gets
        // a HeaderItemDecoration.
        if (list.isEmpty()) {
            stateRecyclerWrapperAdapter?.currentView = 101
        } else {
            stateRecyclerWrapperAdapter?.currentView = 100
            // The safe call skips evaluating the argument when rcvData is null, so rcvData!! is
            // only reached when rcvData is non-null.
            rcvData?.addItemDecoration(HeaderItemDecoration(rcvAdapter, rcvData!!))
        }
    }

    protected fun getFabCreateFeedback(): FloatingActionButton? {
        return fabCreateFeedback
    }

    /**
     * Open so subclasses can bind their own views. It runs from onCreateView, before initial needs
     * these fields.
     */
    open fun bindView(view: View?) {
        rcvData = view?.findViewById(R.id.rcv_tabfeedback_myactivity)
        fabCreateFeedback = view?.findViewById(R.id.fab_tabfeedback_myactivity)
        srlContainer = view?.findViewById(R.id.srl_container_tabfeedback_myactivity)
    }

    /**
     * Without FEEDBACK_ADD the button stays invisible. Otherwise its visibility follows the
     * recycler's scrolling.
     */
    open fun checkUserPermission() {
        if (!UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.FEEDBACK_ADD.rawValue)) {
            fabCreateFeedback?.visibility = View.INVISIBLE
        } else {
            fabCreateFeedback?.hideShowScrollUpDownEvent(context, rcvData)
        }
    }

    /**
     * Callback-based fetch. A successful response with a non-null body replaces the list and
     * redraws it. A failure or an empty body only stops the refresh spinner.
     */
    open fun getMyFeedbacks() {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getMyFeedbacks(AppStorage.userInfo.userId ?: "")
                .enqueue(object : Callback<ArrayList<MyFeedbackModel>> {
                    override fun onFailure(call: Call<ArrayList<MyFeedbackModel>>?, t: Throwable?) {
                        call?.cancel()
                        srlContainer?.isRefreshing = false
                    }

                    override fun onResponse(call: Call<ArrayList<MyFeedbackModel>>?, response: Response<ArrayList<MyFeedbackModel>>?) {
                        if (response?.isSuccessful!! && response?.body() != null) {
                            listOfFeedback = response?.body()!!
                            setRecyclerView()
                        }
                        srlContainer?.isRefreshing = false
                    }
                })
    }

    /**
     * The request runs on the io scheduler and the result is handled on the main thread, so
     * setRecyclerView touches views from the UI thread.
     */
    @SuppressLint("CheckResult")
    open fun getMyFeedbacksGroupByStatus() {
        val apii = APIClient.rxGetClient(true).create(APIInterface::class.java)
        disposables.add(apii.rxGetMyFeedbackGroupByStatusName(AppStorage.userInfo.userId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ linkUserEntityModels ->
                    srlContainer?.isRefreshing = false
                    // A null result keeps the previous list and view as they were.
                    if (linkUserEntityModels != null) {
                        listOfFeedback = linkUserEntityModels
                        setRecyclerView()
                    }
                }, { error ->
                    srlContainer?.isRefreshing = false

                    // Only an HTTP 500 shows an error dialog. Any other error just stops the
                    // spinner.
                    if (error is HttpException) {
                        if (error.code() == AppEnumerator.StatusCode.INTERNAL_SERVER_ERROR.code) {
                            DialogGlobal.getInstance().dialogError(context!!, getString(R.string.HTTP500)).show()
                        }
                    }
                }))
    }

    /**
     * Lets subclasses supply data before they call setRecyclerView themselves.
     */
    protected fun setListOfFeedback(listOfFeedback: ArrayList<MyFeedbackModel>) {
        this.listOfFeedback = listOfFeedback
    }

    /**
     * Must run before setRecyclerView, because that method hands stateRecyclerWrapperAdapter to
     * the recycler and would otherwise pass null.
     */
    protected fun initStateView() {
        rcvData?.layoutManager = LinearLayoutManager(context)
        val emptyView = layoutInflater.inflate(R.layout.item_empty_state, rcvData, false)
        val tvContent = emptyView.findViewById<TextView>(R.id.tv_content)
        tvContent.setText(R.string.state_empty_nofeedbackfound_content)
        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(rcvAdapter, emptyView, null, null)
    }

    /**
     * The state view is built first, so the fetch result has a wrapper to show.
     * fabCreateFeedback!! throws if the layout has no button. The permission check comes last and
     * relies on rcvData already being bound.
     */
    open fun initial() {
        initStateView()
        fabCreateFeedback?.setOnClickListener { callCreateFeedbackActivity() }
        ClickGuardHelper.guard(fabCreateFeedback!!)
        getMyFeedbacksGroupByStatus()
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener {
            getMyFeedbacksGroupByStatus()
        }
        checkUserPermission()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registration here is paired with the unregisterReceiver call in onDestroy.
        requireContext().registerReceiver(updateFeedbackReceiver, IntentFilter("venio.update_customer"))
        initial()
    }

    /**
     * Request 11 reloads whatever the resultCode is, while request 4 reloads only on RESULT_OK. A
     * RESULT_OK for 11 does not reload twice because the when block has no 11 branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // b is null when no Intent comes back, so the 1502 branch then does nothing.
        val b : Boolean ? = data?.getBooleanExtra("forceUpdate",false)
        if(requestCode == 11){
            getMyFeedbacksGroupByStatus()
        }
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                4 -> getMyFeedbacksGroupByStatus()
                // Delegates only when forceUpdate is true and parent is a
                // TabSelfMyActivityFragment. Any other parent type makes the cast yield null.
                1502 -> if (b == true) {
                    val parentFragment = parent as? TabSelfMyActivityFragment
                    parentFragment?.updateActivityExpenseFeedback()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? { // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_tab_feedback_my_activity, container, false)
        bindView(view)
        return view
    }

    /**
     * Clearing the disposables drops any pending fetch, so its callbacks cannot update views after
     * the fragment is destroyed.
     */
    override fun onDestroy() {
        requireContext().unregisterReceiver(updateFeedbackReceiver)
        disposables.clear()
        super.onDestroy()
    }

    /**
     * A FeedbackLiteItem opens the activity detail sheet by its id, and result.id!! throws if that
     * id is null. A CardFeedbackTabItem opens CaseDetailActivity under request 11, so coming back
     * triggers a reload.
     */
    override fun onRecyclerClickCallback(result: Any) {
        if (result is FeedbackLiteItem) {
            val intent = Intent(context, FeedbackDetailActivity::class.java)
            intent.putExtra("state", AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL)
            intent.putExtra("feedbackId", result.id)

            val activityId = result.todoModel?.activityId
            invokeToActivityDetailSheetActivity(result.id!!, AppEnumerator.ActivityDetailType.FEEDBACK)

        } else if (result is CardFeedbackTabItem) {
            val intent = Intent(context, CaseDetailActivity::class.java)
            intent.putExtra("state", AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL)
            intent.putExtra("feedbackId", result.todo?.id)
            startActivityForResult(intent, 11)
        }
    }

    /**
     * Rebuilds the items from listOfFeedback on every call, installs a fresh layout manager,
     * registers this fragment for clicks, picks the state, and only then sets the wrapper as the
     * recycler's adapter.
     */
    open fun setRecyclerView() {
        val listData = this.listDataBuilder()
        rcvAdapter.itemList = listData
        rcvData?.layoutManager = LinearLayoutManager(context)
        rcvAdapter.setOnRecyclerClickCallbacks(this)
        recyclerViewStateHandle(listData)
        rcvData?.adapter = stateRecyclerWrapperAdapter
    }
}
