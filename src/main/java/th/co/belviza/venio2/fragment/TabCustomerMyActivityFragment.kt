/*
 * Shows the logged-in user's customer visits in a RecyclerView, fetched with Retrofit, and offers
 * a button for creating a lead, prospect or customer. Views are bound in onCreateView, and
 * onActivityCreated then runs initial. initial builds the empty-state wrapper adapter, wires the
 * button and pull-to-refresh, starts the first load and registers with EventBus. Each load
 * replaces listOfCustomerVisited, and setRecyclerView turns that list into items, picks the empty
 * or filled state and attaches the wrapper. initStateView must run before any load finishes,
 * because setRecyclerView attaches whatever wrapper exists at that moment.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerVisitedItem
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.DialogListType
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.model.vwUserCustomerVisitModel
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.hideShowScrollUpDownEvent
import th.co.belviza.venio2.util.invokeToCreateEditCustomer

open class TabCustomerMyActivityFragment : Fragment() {

    // Views
    private var rcvContainer: RecyclerView? = null
    /**
     * Protected so subclasses can stop the refresh indicator from their own request callbacks.
     */
    protected var srlContainer: SwipeRefreshLayout? = null
    protected var fabCreateCustomer: FloatingActionButton? = null

    // RecyclerView
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null
    /**
     * Created once with the fragment and reused on every reload; setRecyclerView only swaps its
     * item list.
     */
    private val rcvAdapter: MyActivityRecyclerAdapter = MyActivityRecyclerAdapter()
    /**
     * Holds the latest request so getMyCustomers can cancel it before starting another, and an
     * older response cannot then overwrite a newer list.
     */
    var call: Call<ArrayList<vwUserCustomerVisitModel>>? = null
    /**
     * Replaced whole by each successful response, never merged; listDataBuilder reads it when the
     * rows are rebuilt.
     */
    protected var listOfCustomerVisited: ArrayList<vwUserCustomerVisitModel> = arrayListOf()

    /**
     * Runs from onCreateView, before initial; a missing id leaves its field null, and the later
     * safe calls then skip that view.
     */
    private fun bindView(rootView: View?) {
        srlContainer = rootView?.findViewById(R.id.srl_container_tabcustomer_myactivity)
        fabCreateCustomer = rootView?.findViewById(R.id.fab_create_customer_tabcustomer_myactivity)
        rcvContainer = rootView?.findViewById(R.id.rcv_container_tabcustomer_myactivity)
    }

    private fun callCreateCustomerActivity() {

        // Each choice maps its orderId, as a string, to its display value; the keys must differ,
        // since a repeated key in hashMapOf keeps only the later pair.
        val addLeadKey = DialogListType.ADD_LEAD.orderId.toString()
        val addLeadValue: String = DialogListType.ADD_LEAD.value.orEmpty()

        val addProspectKey = DialogListType.ADD_PROSPECT.orderId.toString()
        val addProspectValue: String = DialogListType.ADD_PROSPECT.value.orEmpty()

        val addCustomer = DialogListType.ADD_CUSTOMER.orderId.toString()
        val addCustomerValue: String = DialogListType.ADD_CUSTOMER.value.orEmpty()

        val dialogListBuilder: HashMap<String, String> = hashMapOf(
            Pair(addLeadKey, addLeadValue),
            Pair(addProspectKey, addProspectValue),
            Pair(addCustomer, addCustomerValue)
        )

        val dialogSelectAction = DialogListBottomSheetDialogFragment.newInstance(dialogListBuilder)

        // The callback matches on the chosen value by looking each type up again in
        // dialogListBuilder. Branches are tried in the order lead, customer, prospect, so if two
        // types shared a value the earlier branch wins; an unmatched value does nothing.
        dialogSelectAction.onDialogSelectedListener = (object : OnPassingDataBack<Any> {
            override fun onCallback(key: String, value: String) {

                when (value) {
                    dialogListBuilder[DialogListType.ADD_LEAD.orderId.toString()] -> {
                        // Each choice passes its own request code and creation state, with no
                        // existing customer.
                        this@TabCustomerMyActivityFragment.invokeToCreateEditCustomer(
                            1511,
                            null,
                            AppEnumerator.CreateEditCustomerContactActivityState.CREATE_LEAD
                        )
                    }
                    dialogListBuilder[DialogListType.ADD_CUSTOMER.orderId.toString()] -> {
                        this@TabCustomerMyActivityFragment.invokeToCreateEditCustomer(
                            1510,
                            null,
                            AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER
                        )
                    }
                    dialogListBuilder[DialogListType.ADD_PROSPECT.orderId.toString()] -> {
                        this@TabCustomerMyActivityFragment.invokeToCreateEditCustomer(
                            1516,
                            null,
                            AppEnumerator.CreateEditCustomerContactActivityState.CREATE_PROSPECT
                        )
                    }
                    else -> return
                }
            }
        })

        // The sheet is shown only while the fragment has a fragment manager; otherwise the tap
        // does nothing.
        if (this@TabCustomerMyActivityFragment.fragmentManager != null) {
            dialogSelectAction.show(
                this@TabCustomerMyActivityFragment.fragmentManager!!,
                DialogListBottomSheetDialogFragment.javaClass.name
            )
        }
    }

    private fun checkUserPermission() {
        // The button shows only when both the view and the add customer permissions are held; for
        // example, view without add hides it.
        fabCreateCustomer?.visibility =
            if (UserPermissionUtil.instance
                    .hasPermissionViewCustomer() && UserPermissionUtil.instance
                    .hasPermissionAddCustomer()
            ) View.VISIBLE else View.GONE // Customer Permission
        fabCreateCustomer?.let { it.hideShowScrollUpDownEvent(context, rcvContainer) }
    }

    /**
     * Converts each visit model into a CustomerVisitedItem in the same order; an empty list yields
     * an empty result, which recyclerViewStateHandle turns into the empty state.
     */
    private fun listDataBuilder(): ArrayList<BaseItem> {
        val list: ArrayList<BaseItem> = arrayListOf()

        fun setCustomerVisited() {
            val builder: MutableList<CustomerVisitedItem> = mutableListOf()
            for (customer: vwUserCustomerVisitModel in listOfCustomerVisited) {
                val item: CustomerVisitedItem =
                    ItemConverter.createCustomerVisited(
                        customer.customerId,
                        customer.customerName,
                        customer.lastVisited,
                        customer.visitedInfo,
                        customer.planCount,
                        customer.activityCount,
                        customer.contactCount
                    )
                builder.add(item)
            }
            list.addAll(builder)
        }

        setCustomerVisited()
        return list
    }

    private fun recyclerViewStateHandle(customerVisitedList: ArrayList<BaseItem>) {
        // 101 is passed for an empty list and 100 otherwise; if the wrapper does not exist yet,
        // the call is skipped.
        if (customerVisitedList.isEmpty()) stateRecyclerWrapperAdapter?.setCurrentView(101)
        else stateRecyclerWrapperAdapter?.setCurrentView(100)
    }

    /**
     * Open so the team variant can load a different user's visits.
     */
    open fun getMyCustomers() {
        // Cancelling first means only the newest request can reach onResponse.
        call?.cancel()
        val client: APIInterface =
            APIClient.getClient(true).create(APIInterface::class.java)
        // A user with no id is sent as an empty string.
        val userId: String = AppStorage.getUserInfo().userId.orEmpty()

        call = client.getCustomerVisited(userId)
        call?.enqueue(object : Callback<ArrayList<vwUserCustomerVisitModel>> {
            // On failure the list and the adapter keep their old contents; only the refresh
            // indicator is stopped.
            override fun onFailure(call: Call<ArrayList<vwUserCustomerVisitModel>>?, t: Throwable?) {
                call?.cancel()
                srlContainer?.isRefreshing = false
            }

            override fun onResponse(
                call: Call<ArrayList<vwUserCustomerVisitModel>>?,
                response: Response<ArrayList<vwUserCustomerVisitModel>>?
            ) {
                // Only a successful response with a body replaces the list; any other response
                // keeps the old list, but the indicator is still stopped below.
                if (response?.isSuccessful!! && response.body() != null) {
                    listOfCustomerVisited = response.body()!!
                    setRecyclerView()
                }
                srlContainer?.isRefreshing = false
            }
        })
    }

    protected fun initStateView() {
        rcvContainer?.layoutManager = LinearLayoutManager(this@TabCustomerMyActivityFragment.context)
        // Inflated with rcvContainer as the parent for its layout params but not attached; the
        // wrapper adapter shows it in place of rcvAdapter's rows.
        val view: View = layoutInflater.inflate(
            R.layout.item_empty_state,
            rcvContainer,
            false
        )

        val imv: ImageView = view.findViewById(R.id.imv_icon)
        val txvTop: TextView = view.findViewById(R.id.textView_top)
        val txvBottom: TextView = view.findViewById(R.id.textView_bottom)

        imv.setBackgroundResource(R.drawable.ic_customer_200)
        txvTop.setText(R.string.state_empty_tab_activity_customer_top)
        txvBottom.setText(R.string.state_empty_tab_activity_customer_bottom)

        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(
            rcvAdapter,
            view,
            null,
            null
        )
    }

    open fun initial() {
        initStateView()

        fabCreateCustomer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                callCreateCustomerActivity()
            }
        })
        // The non-null assertion requires the create button to be bound by this point.
        ClickGuardHelper.guard(fabCreateCustomer!!)

        getMyCustomers()

        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        // The swipe gesture is turned off here, although the refresh listener below is still
        // attached.
        srlContainer?.isEnabled = false
        srlContainer?.setOnRefreshListener {
            getMyCustomers()
        }
        checkUserPermission()

        // The check avoids a second register call on the same instance, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initial()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View =
            inflater.inflate(R.layout.fragment_tab_customer_my_activity, container, false)
        bindView(rootView)

        return rootView
    }

    override fun onDestroyView() {
        // Unregistering before the view is torn down stops a posted refresh from reaching views
        // that are going away.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    /**
     * Runs on the main thread for every posted refresh event and reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model: OnRefreshMyActivityEventBusModel) {
        getMyCustomers()
    }

    /**
     * Runs after each successful load. It sets a fresh layout manager and click callback each
     * time, then attaches the wrapper rather than rcvAdapter, so the empty view can take the place
     * of the rows.
     */
    protected fun setRecyclerView() {

        val listData: ArrayList<BaseItem> = listDataBuilder()
        rcvAdapter.setItemList(listData)
        rcvContainer?.layoutManager = LinearLayoutManager(this@TabCustomerMyActivityFragment.context)

        /* ------ Setting up RecyclerView Click Callback ------ */
        rcvAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Only visit rows open the detail screen, passing the customer id under
                // "customerId"; other click results are ignored.
                if (result is CustomerVisitedItem) {
                    val intent =
                        Intent(this@TabCustomerMyActivityFragment.context, CustomerDetailActivity::class.java)
                    intent.putExtra("customerId", result.customerId)
                    startActivity(intent)
                }
            }
        })

        /* Handle RecyclerView state. (Empty or not) */
        recyclerViewStateHandle(listData)

        rcvContainer?.adapter = stateRecyclerWrapperAdapter
    }
}
