/*
 * Loads the signed-in user's expenses from the API and shows them as a list grouped by status,
 * with a header row before each group's cards. onCreateView registers a local broadcast receiver
 * and binds the views, then onActivityCreated calls initial, which builds the empty-state wrapper,
 * wires the create button and pull-to-refresh, registers with EventBus and starts the first load.
 * Each load goes through getMyExpenses, whose success callback replaces listOfExpense and calls
 * setRecyclerView to flatten the groups into rows and choose between the empty state and the list.
 * Broadcasts, EventBus events and some activity results all reload through that same path.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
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
import th.co.belviza.venio2.activity.CreateExpenseAdHocActivity
import th.co.belviza.venio2.activity.ExpenseDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardExpenseTabItem
import th.co.belviza.venio2.adapter.model.ExpenseItem
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.MyExpenseModel
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.receiver.ExpenseBroadcastReceiver
import th.co.belviza.venio2.util.hideShowScrollUpDownEvent
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivity
import th.co.belviza.venio2.util.UserPermissionUtil

open class TabExpenseMyActivityFragment : Fragment() {

    companion object {
        /**
         * Every read of instance returns the one fragment that Holder creates on first use, so
         * this fragment is shared by all callers of the companion.
         */
        val instance: TabExpenseMyActivityFragment by lazy { Holder.instance }
    }

    private object Holder {
        @SuppressLint("StaticFieldLeak")
        val instance = TabExpenseMyActivityFragment()
    }

    /**
     * Holds the request in flight so that a new load can cancel the previous one before it starts.
     */
    var call: Call<ArrayList<MyExpenseModel>>? = null

    /*
        View
    * */
    private var rcvData: RecyclerView? = null
    /**
     * Subclasses can read these views but only bindView assigns them; onDestroyView sets them back
     * to null.
     */
    protected var fabCreateExpense: FloatingActionButton? = null
        private set
    protected var srlContainer: SwipeRefreshLayout? = null
        private set

    /*
        Variable
    * */
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null
    /**
     * Created once per fragment, so it outlives view destruction; onDestroyView only detaches it
     * from the RecyclerView.
     */
    private val rcvAdapter = MyActivityRecyclerAdapter()
    /**
     * Replaced as a whole by each successful response; each element is one status group with a
     * statusId and its expenses.
     */
    protected var listOfExpense: ArrayList<MyExpenseModel> = ArrayList()
    /*
        Fragment & Activity
    * */
    var parent: Fragment? = null

    /*
        Instance
    * */
    private var mContext: Context? = ApplicationContext.instance.mContext

    /*
        Receiver
    * */
    private val expenseReceiver = object : ExpenseBroadcastReceiver() {
        // Any local broadcast matching the filter registered in onCreateView reloads the list once
        // the base receiver has handled it.
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)

            getMyExpenses()
        }
    }


    /*
        - bind view
    * */
    private fun bindView(view: View?) {
        rcvData = view?.findViewById(R.id.rcv_tabexpense_myactivity)
        fabCreateExpense = view?.findViewById(R.id.fab_tabexpense_myactivity)
        srlContainer = view?.findViewById(R.id.srl_container_tabexpense_myactivity)

    }

    /*
        - check user permission
    * */
    private fun checkUserPermission() {
        // Without EXPENSE_ADD the button is INVISIBLE, so it still takes layout space; with the
        // permission it is tied to the RecyclerView's scroll.
        if (!UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.EXPENSE_ADD.rawValue)) {
            fabCreateExpense?.visibility = View.INVISIBLE
        } else {
            fabCreateExpense?.let {
                it.hideShowScrollUpDownEvent(context, rcvData)
            }
        }
    }

    /*
        - get status icon
    * */
    private fun getHeaderIcon(statusId: Int): Int {

        // Only three statuses are mapped, and APPROVED and REJECT share one icon; any other id
        // throws, and the exception rises through listDataBuilder and setRecyclerView into the
        // response callback.
        return when (statusId) {

            AppEnumerator.Statuses.WAITING_APPROVE.statusId -> R.drawable.ic_expense_primarydark_24dp
            AppEnumerator.Statuses.APPROVED.statusId -> R.drawable.ic_checkable_primarydark_24dp
            AppEnumerator.Statuses.REJECT.statusId -> R.drawable.ic_checkable_primarydark_24dp
            else -> {
                throw NullPointerException("this status id $statusId doesn't match any exist status id.")
            }
        }

    }

    /*
        - create header name
    * */
    private fun headerBuilder(statusId: Int): String {
        // Accepts the same three status ids as getHeaderIcon and throws for any other id.
        return when (statusId) {

            AppEnumerator.Statuses.WAITING_APPROVE.statusId -> AppEnumerator.Statuses.WAITING_APPROVE.statusName

            AppEnumerator.Statuses.APPROVED.statusId -> AppEnumerator.Statuses.APPROVED.statusName

            AppEnumerator.Statuses.REJECT.statusId -> AppEnumerator.Statuses.REJECT.statusName

            else -> {
                throw NullPointerException("this status id $statusId doesn't match any exist status id.")
            }
        }
    }

    /*
        - invoke to create expense ad hoc activity
    * */
    private fun invokeCreateExpenseAdHoc() {

        // Request code 5 is matched in onActivityResult, which reloads the list when this activity
        // returns.
        startActivityForResult(
            Intent(
                context,
                CreateExpenseAdHocActivity::class.java
            ), 5
        )
    }

    /*
        - build view model
    * */
    private fun listDataBuilder(): ArrayList<BaseItem> {

        // Example: a WAITING_APPROVE group with 2 expenses and an APPROVED group with none give
        // header, card, card, header, so 4 rows; a group with no expenses still gets its header.
        val tmpList = ArrayList<BaseItem>()

        listOfExpense.forEach {

            tmpList.add(
                ItemConverter.createMyActivityHeader(
                    headerBuilder(it.statusId),
                    null,
                    R.color.colorDefaultBackground,
                    getHeaderIcon(it.statusId)
                )
            )

            it.expenses
                .map { item -> ItemConverter.createCardExpenseTab(item) }
                .forEach { item ->
                    tmpList
                        .add(item)
                }
        }

        return tmpList
    }

    /**
     * Only reloads; the old rows remain until the new response replaces them.
     */
    private fun onClearAndRefreshView() {
        getMyExpenses()
    }

    /*
        - handle view
    * */
    private fun recyclerViewStateHandle(list: ArrayList<BaseItem>) {

        // The wrapper shows view 101 for an empty list and view 100 otherwise; the list is empty
        // only when listOfExpense has no groups.
        if (list.isEmpty()) {
            stateRecyclerWrapperAdapter?.setCurrentView(101)
        } else {
            stateRecyclerWrapperAdapter?.setCurrentView(100)
            rcvData?.let {
                // setRecyclerView runs on every reload, so the decoration is added only when none
                // is present; otherwise each reload would stack another HeaderItemDecoration.
                if ((0 until it.itemDecorationCount).none { i -> it.getItemDecorationAt(i) is HeaderItemDecoration }) {
                    it.addItemDecoration(HeaderItemDecoration(rcvAdapter, it))
                }
            }
        }
    }

    /*
        - get my expense
    * */
    open fun getMyExpenses() {

        // Cancelling the earlier call lets only the latest response update the list; Retrofit
        // reports a cancelled call through onFailure, which only stops the refresh spinner.
        call?.cancel()
        call = APIClient.getClient(true)
            .create(APIInterface::class.java)
            .getMyExpenses(AppStorage.userInfo.userId ?: "")

        call?.enqueue(object : Callback<ArrayList<MyExpenseModel>> {

            override fun onResponse(
                call: Call<ArrayList<MyExpenseModel>>?,
                response: Response<ArrayList<MyExpenseModel>>?
            ) {

                // A non-2xx response or a null body leaves the previous list on screen; the
                // spinner is stopped in both cases.
                if (response?.isSuccessful!! && response.body() != null) {
                    listOfExpense = response.body()!!

                    setRecyclerView()
                }

                // After onDestroyView the view fields are null, so these updates do nothing while
                // the adapter's data still changes.
                srlContainer?.isRefreshing = false
            }

            override fun onFailure(call: Call<ArrayList<MyExpenseModel>>?, t: Throwable?) {
                call?.cancel()

                srlContainer?.isRefreshing = false
            }
        })
    }

    /*
        - init state view
    * */
    protected fun initStateView() {
        // The empty-state view is inflated against rcvData without being attached; the wrapper
        // made here must exist before setRecyclerView, or the RecyclerView gets a null adapter.
        rcvData?.layoutManager = LinearLayoutManager(context)

        val view = layoutInflater.inflate(R.layout.item_empty_state, rcvData, false)
        val img = view.findViewById<ImageView>(R.id.imv_icon)
        val text = view.findViewById<TextView>(R.id.textView_top)

        img.setBackgroundResource(R.drawable.ic_expense_200)
        text.setText(R.string.state_empty_tab_activity_expense)

        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(
            rcvAdapter,
            view,
            null,
            null
        )
    }

    /*
        - init views and load expenses
    * */
    open fun initial() {

        initStateView()

        fabCreateExpense?.setOnClickListener {
            invokeCreateExpenseAdHoc()
        }

        // The non-null assertion throws if the layout has no create button.
        ClickGuardHelper.guard(fabCreateExpense!!)

        getMyExpenses()

        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        // While disabled, pulling does not start a refresh; the listener reloads only once the
        // layout is enabled.
        srlContainer?.isEnabled = false
        srlContainer?.setOnRefreshListener {
            getMyExpenses()
        }

        checkUserPermission()

        // initial runs each time the view is recreated, and EventBus throws when the same
        // subscriber registers twice, so this check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /*
        Life cycle
    * */

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initial()
    }

    /**
     * Codes 5 and 10 reload the list; for 1502 the parent is asked to update only when the result
     * carries forceUpdate true and the parent is a TabSelfMyActivityFragment. With no result data
     * forceUpdate is null and nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val forceUpdate = data?.getBooleanExtra("forceUpdate", false)
        var parentFragment: TabSelfMyActivityFragment?

        when (requestCode) {
            5,
            10 -> getMyExpenses()

            1502 -> {
                if (forceUpdate == true) {
                    parentFragment = parent as? TabSelfMyActivityFragment
                    parentFragment?.updateActivityExpenseFeedback()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Registered for the action "com.expense.receiver" before the view is inflated; onDestroy
        // removes it.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            expenseReceiver,
            IntentFilter("com.expense.receiver")
        )

        val view = inflater.inflate(R.layout.fragment_tab_expense_my_activity, container, false)
        bindView(view)
        return view
    }

    override fun onDestroyView() {
        // Detaching the adapter and nulling the views drops references to the old view hierarchy,
        // while rcvAdapter and listOfExpense stay for the next view.
        rcvData?.adapter = null
        rcvData = null
        fabCreateExpense = null
        srlContainer = null
        stateRecyclerWrapperAdapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        try {
            // requireContext throws IllegalStateException when the fragment is no longer attached;
            // that case is logged and the EventBus unregistration below still runs.
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(expenseReceiver)
        } catch (e: IllegalStateException) {
            Log.e("controller", this@TabExpenseMyActivityFragment::class.java.name)
            Log.e("exception", e.message.toString())
        }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /*
        Subscribe
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshView(model: RefreshViewModelEventBus) {
        // Only event code 100404 triggers a reload; any other code is ignored.
        when (model.event) {
            100404 -> {

                onClearAndRefreshView()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model: OnRefreshMyActivityEventBusModel) {
        // Every event of this type reloads, whatever it carries.
        onClearAndRefreshView()
    }

    /*
        Binding Recycler view
    * */
    protected fun setRecyclerView() {

        // Each call builds a new layout manager and a new click callback, replacing the previous
        // ones.
        val list = listDataBuilder()

        rcvAdapter.setItemList(list)
        rcvData?.layoutManager = LinearLayoutManager(context)

        rcvAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Both row types open the detail sheet as EXPENSE; a null id in either branch
                // throws through the non-null assertion.
                if (result is ExpenseItem) {
                    Intent(context, ExpenseDetailActivity::class.java).apply {
                        putExtra("state", AppEnumerator.TabExpenseDetailState.ENQUIRY)
                        putExtra("expenseId", result.id)
                    }

                    this@TabExpenseMyActivityFragment.invokeToActivityDetailSheetActivity(
                        result.id!!,
                        AppEnumerator.ActivityDetailType.EXPENSE
                    )
                }
                if (result is CardExpenseTabItem) {
                    this@TabExpenseMyActivityFragment.invokeToActivityDetailSheetActivity(
                        result.todoModel?.id!!,
                        AppEnumerator.ActivityDetailType.EXPENSE
                    )
                }
            }
        })

        // This runs before the wrapper is attached, so the right state view is already chosen when
        // the RecyclerView first binds it.
        recyclerViewStateHandle(list)

        // The wrapper, not rcvAdapter directly, is the adapter, so it can show the empty-state
        // view in place of the rows.
        rcvData?.adapter = stateRecyclerWrapperAdapter
    }
}
