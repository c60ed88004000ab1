/*
 * Shows the current user's purchase requisitions as a list grouped by status and lets the user
 * open one or start a new one. onCreateView binds the views and then calls initial, which builds
 * the state adapter, wires the refresh listener and the create button, and starts the first fetch.
 * Each successful Retrofit response is flattened by listDataBuilder into header and card items,
 * which setRecyclerView gives to the adapter along with a card click handler. The list is fetched
 * again on an EventBus refresh event while the fragment is started, or when a launched screen
 * returns RESULT_OK with isUpdate set. The call field holds the one request in flight, and each
 * new fetch cancels it first.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateEditPurchaseRequestActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.PurchaseRequestItem
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.adapter.reyclerview.TabPurchaseRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.MyPurchaseModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel

open class TabPurchaseRequestMyActivityFragment : Fragment() {
    /**
     * Holds the body of the last successful response and stays null until one arrives; failed or
     * unsuccessful responses leave it unchanged.
     */
    protected var listOfMyPurchaseModel: ArrayList<MyPurchaseModel>? = null
    protected var fabCreatePurchaseRequest: FloatingActionButton? = null
        private set
    /**
     * The request currently in flight; getDataService cancels it before replacing it, so only the
     * newest request updates the list.
     */
    var call: Call<ArrayList<MyPurchaseModel>>? = null
    /**
     * Rebuilt on every successful response and passed to the adapter as the same list object, not
     * a copy.
     */
    private var itemList: ArrayList<BaseItem> = arrayListOf()
    /**
     * Both user values are read from AppStorage once, when the fragment is created, so later
     * changes to the stored user are not seen here.
     */
    protected var currentUserInfo: UserInfoModel = AppStorage.userInfo
    protected var currentUserId: String? = AppStorage.userInfo.userId
    private var recyclerView: RecyclerView? = null
    private var srlContainer: SwipeRefreshLayout? = null
    private val rcvAdapter = TabPurchaseRecyclerAdapter()
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null
    /**
     * Request codes that let onActivityResult tell the detail screen apart from the create screen;
     * either one can trigger a reload.
     */
    private val previewPurchaseRequest = 1020
    private val createPurchaseRequest = 2020

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =
            inflater.inflate(R.layout.fragment_tab_purchase_request_my_activity, container, false)
        // bindView must run before initial, because initial and the fetch it starts use the bound
        // views.
        bindView(root)
        initial(savedInstanceState)
        return root
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only while the fragment is started, so refresh events posted while it
        // is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    open fun initial(savedInstanceState: Bundle?) {
        initStateView()

        srlContainer?.apply {
            setOnRefreshListener { getDataService() }
            // Swipe-to-refresh starts disabled, so the listener above does nothing until isEnabled
            // is set back to true.
            isEnabled = false
            setColorSchemeResources(R.color.colorPrimary)
        }

        fabCreatePurchaseRequest?.setOnClickListener { invokeToCreatePurchaseRequest() }

        getDataService()
    }

    private fun getDataService() {
        // Cancelling first stops an older, slower response from overwriting a newer one.
        call?.cancel()
        call = APIClient.getClient(true).create(APIInterface::class.java)
            .getMyPurchaseRequisition(currentUserId ?: "")
        call?.also {
            it.enqueue(object : Callback<ArrayList<MyPurchaseModel>> {
                override fun onResponse(
                    call: Call<ArrayList<MyPurchaseModel>>,
                    response: Response<ArrayList<MyPurchaseModel>>
                ) {
                    // The spinner is stopped on every outcome, whether the request succeeds, fails
                    // or is cancelled.
                    srlContainer?.isRefreshing = false
                    // A non-2xx status or a null body keeps whatever list is already shown.
                    if (response.isSuccessful) {
                        listOfMyPurchaseModel = response.body()
                        listOfMyPurchaseModel?.apply {
                            itemList = listDataBuilder(this)
                            setRecyclerView()
                        }
                    }
                }

                // Retrofit also reports a cancelled call here, so a fetch replaced by
                // getDataService ends in this branch and shows nothing to the user.
                override fun onFailure(call: Call<ArrayList<MyPurchaseModel>>, t: Throwable) {
                    srlContainer?.isRefreshing = false
                    call.cancel()
                }
            })
        }
    }

    private fun bindView(view: View) {
        recyclerView = view.findViewById(R.id.rcv_card_container)
        srlContainer = view.findViewById(R.id.srl_container_tabpurchasemyactivity)
        fabCreatePurchaseRequest = view.findViewById(R.id.fab_create_purchase_tapurchase_myactivity)
    }

    private fun initStateView() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        val loadingStateView = layoutInflater.inflate(R.layout.item_empty_state, recyclerView, false)
        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(rcvAdapter, loadingStateView, null, null)
    }

    private fun invokeToCreatePurchaseRequest() {
        // context!! throws if the fragment is detached, but the button that calls this only exists
        // while the view is alive.
        val intent = Intent(context!!, CreateEditPurchaseRequestActivity::class.java)
        intent.putExtra(
            CreateEditPurchaseRequestActivity.IntentVariable.STATE.value,
            CreateEditPurchaseRequestActivity.State.CREATE
        )
        startActivityForResult(intent, createPurchaseRequest)
    }

    /**
     * Flattens the groups into one list: a header for each status group, followed by one card for
     * each of its requisitions. For example, groups holding 3 and 0 requisitions give 5 items: a
     * header, 3 cards, and a header.
     */
    private fun listDataBuilder(myPurchaseRequestModel: ArrayList<MyPurchaseModel>): ArrayList<BaseItem> {
        val list: ArrayList<BaseItem> = arrayListOf()

        myPurchaseRequestModel.forEach {
            list.add(
                ItemConverter.createMyActivityHeader(
                    it.statusName,
                    null,
                    R.color.colorDefaultBackground,
                    R.drawable.ic_purchase_request_blue
                )
            )
            it.vwPurchaseRequisitions.forEach { it2 ->
                val id = it2.purcahseRequisitionId
                val pictureUrl = it2.pictureUrl
                val title = it2.subject
                // A null or empty vendor name is shown as "-" instead of a blank.
                val supplier = it2.vendorName.let { vendor ->
                    if (vendor.isNullOrEmpty()) {
                        "-"
                    } else vendor
                }
                val department = if (!it2.vendorAddress.isNullOrEmpty()) {
                    it2.vendorAddress
                } else {
                    "-"
                }
                val remark = if (!it2.remark.isNullOrEmpty()) {
                    it2.remark
                } else {
                    "-"
                }
                val media = it2.printPOUrl
                val poNo = it2.poNo
                val prNo = it2.prNo
                val date: Calendar = Calendar.getInstance()
                val userId = String.format("%s %s", it2.firstname, it2.lastname)
                val status = it2.statusName
                // Copies the creation date into the Calendar that the card item expects.
                date.time = it2.dateCreated

                // Every card gets the PENDING_PURCHASE type, whatever its status.
                list.add(
                    ItemConverter.createPurchaseRequest(
                        id,
                        pictureUrl,
                        it2.firstname,
                        it2.lastname,
                        date,
                        title,
                        supplier,
                        prNo,
                        status,
                        AppEnumerator.TodoType.PENDING_PURCHASE.rawValue
                    )
                )
            }
        }

        return list
    }

    private fun recyclerViewStateHandle(list: ArrayList<BaseItem>) {
        // Shows the empty state only when there are no items at all; any returned group adds a
        // header, so the list is then non-empty even if every group has no cards.
        if (list.isEmpty()) {
            stateRecyclerWrapperAdapter?.setCurrentView(101)
        } else {
            recyclerView?.also {
                // Checks the existing decorations so that repeated refreshes add at most one
                // HeaderItemDecoration.
                if ((0 until it.itemDecorationCount).none { i -> it.getItemDecorationAt(i) is HeaderItemDecoration }) {
                    it.addItemDecoration(HeaderItemDecoration(rcvAdapter, it))
                }
            }
        }
    }

    private fun setRecyclerView() {
        rcvAdapter.apply {
            // The adapter receives the fragment's current list object, so it must be set again
            // after itemList is replaced.
            itemList = this@TabPurchaseRequestMyActivityFragment.itemList
            onPurchaseRequestCardClicked = (object :
                OnPassingDataBack<PurchaseRequestItem> {
                override fun onCallback(position: Int, item: PurchaseRequestItem) {
                    Intent(context, CreateEditPurchaseRequestActivity::class.java).apply {
                        putExtra(
                            CreateEditPurchaseRequestActivity.IntentVariable.STATE.value,
                            CreateEditPurchaseRequestActivity.State.INFER.value
                        )
                        putExtra(
                            CreateEditPurchaseRequestActivity.IntentVariable.PURCHASE_REQUISITION_ID.value,
                            item.id ?: -1L
                        )
                        // Starting the activity through the fragment sends the result back to this
                        // fragment's onActivityResult.
                        startActivityForResult(this, previewPurchaseRequest)
                    }
                }
            })
        }

        recyclerView?.apply {
            // The empty state and decoration are updated before the wrapper adapter is attached.
            recyclerViewStateHandle(itemList)
            adapter = stateRecyclerWrapperAdapter
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            val isUpdate = data?.getBooleanExtra("isUpdate", false) ?: false
            // The list is reloaded only when RESULT_OK, isUpdate and one of this fragment's two
            // request codes all hold; a cancelled or unchanged screen leaves the list as it is.
            if (isUpdate && (requestCode == previewPurchaseRequest || requestCode == createPurchaseRequest)) {
                getDataService()
            }
        }
    }

    /**
     * Events are delivered on the main thread, so the fetch and the view updates that follow it
     * run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model: OnRefreshMyActivityEventBusModel) {
        getDataService()
    }
}
