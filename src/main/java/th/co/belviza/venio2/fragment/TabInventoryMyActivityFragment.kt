/*
 * Shows the current user's inventory requests, grouped by status, as a list. onCreateView binds
 * the views, runs initial to wire the listeners and start the first load, and registers on
 * EventBus so an OnRefreshMyActivityEventBusModel event reloads. getDataService fetches over
 * Retrofit. listDataBuilder flattens each status block into a header followed by its request
 * items, and setRecyclerView hands that list to the adapter behind StateRecyclerWrapperAdapter.
 * Tapping a card or the create button opens CreateInventoryActivity for a result, and a result
 * flagged isUpdate reloads the list.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateInventoryActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InventoryRequestItem
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.adapter.reyclerview.TabInventoryRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.MyInventoryModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.util.toDateString
import java.util.Calendar

open class TabInventoryMyActivityFragment : Fragment() {

    /**
     * Holds the pending request so getDataService can cancel it before issuing another, which
     * keeps at most one load of this fragment in flight.
     */
    var call : Call<ArrayList<MyInventoryModel>>? = null

    // View Components

    protected var srlContainer: SwipeRefreshLayout? = null
    protected var fabCreateInventory : FloatingActionButton? = null
    private var recyclerView : RecyclerView? = null

    // General Components

    private var rcvAdapter = TabInventoryRecyclerAdapter()
    private var stateRecyclerWrapperAdapter : StateRecyclerWrapperAdapter? = null

    // Code Components

    protected var myInventoryModel : ArrayList<MyInventoryModel>? = null
    protected var itemList: ArrayList<BaseItem> = ArrayList()

    // Code Variable

    protected var currentUserId: String? = AppStorage.getUserInfo().userId
    protected var currentUserInfo : UserInfoModel = AppStorage.getUserInfo()

    // Const Components

    private val previewInventoryRequest = 1010
    private val createInventoryRequest = 2001

    private fun bindView(view: View) {
        fabCreateInventory = view.findViewById(R.id.fab_create_inventory_tabinventory_myactivity)
        recyclerView = view.findViewById(R.id.rcv_card_container)
        srlContainer = view.findViewById(R.id.srl_container_tabinventorymyactivity)
    }

    private fun getDataService() {
        val apii = APIClient.getClient(true).create(
            APIInterface::class.java
        )

        // Cancelling the earlier call keeps an older, slower reply from replacing itemList after a
        // newer load.
        call?.cancel()
        call = apii.getMyInventory(currentUserId ?: "")

        call?.enqueue(object : Callback<ArrayList<MyInventoryModel>> {
            override fun onFailure(call: Call<ArrayList<MyInventoryModel>>, t: Throwable) {
                srlContainer?.isRefreshing = false
            }

            override fun onResponse(
                call: Call<ArrayList<MyInventoryModel>>,
                response: Response<ArrayList<MyInventoryModel>>
            ) {
                // The spinner stops before the success check, so it also stops on error replies. A
                // null body leaves the shown list untouched.
                srlContainer?.isRefreshing = false

                if (response.isSuccessful) {
                    myInventoryModel = response.body()
                    if (myInventoryModel != null) {
                        // Replaces itemList wholesale, so a reload never duplicates earlier
                        // entries.
                        itemList = listDataBuilder(myInventoryModel!!)
                        setRecyclerView()
                    }
                }
            }
        })
    }

    private fun initStateView() {
        recyclerView?.layoutManager = LinearLayoutManager(context)

        // Inflated with attachToRoot false so the wrapper adapter can show it in place of rows.
        // The wrapper is built once, and each load re-attaches it.
        val emptyStateView =
            layoutInflater.inflate(R.layout.item_empty_state, recyclerView, false)
        stateRecyclerWrapperAdapter =
            StateRecyclerWrapperAdapter(rcvAdapter, emptyStateView, null, null)
    }

    private fun invokeToCreateInventory() {
        //Start Invoked Activity
        val openCreateInventory = Intent(context!!, CreateInventoryActivity::class.java)
        openCreateInventory.putExtra(
            CreateInventoryActivity.IntentVariable.STATE.value,
            CreateInventoryActivity.State.CREATE_INVENTORY.value
        )

        startActivityForResult(openCreateInventory, createInventoryRequest)
    }

    /**
     * Every block yields a header even when it has no requests. For example, blocks with 3 and 0
     * requests give header, 3 items, header: 5 entries. The result is empty only when the server
     * returns no blocks.
     */
    private fun listDataBuilder(myInventory: ArrayList<MyInventoryModel>): ArrayList<BaseItem> {
        val itemList: ArrayList<BaseItem> = ArrayList()

        for (inventoryBlock in myInventory) {
            //Header Block

            val statusName = inventoryBlock.statusName
            val header = ItemConverter.createMyActivityHeader(
                statusName,
                null,
                R.color.colorDefaultBackground,
                R.drawable.ic_create_inventory_blue
            )

            itemList.add(header)

            for (inventoryRequest in inventoryBlock.vwInventorys) {
                //Inventory Request Block

                val inventoryRequestId = inventoryRequest.inventoryId
                val subjectInventoryRequest = inventoryRequest.subject
                val statusNameInventoryRequest = inventoryRequest.statusName
                val statusIdInventoryRequest = inventoryRequest.statusId
                val inventoryNo = inventoryRequest.inventoryNo
                val requesterFirstnameInventoryRequest = inventoryRequest.firstname
                val requesterLastnameInventoryRequest = inventoryRequest.lastname
                // A missing picture URL becomes an empty string rather than null.
                val avatarUrlInventoryRequest = inventoryRequest.pictureUrl ?: ""

                val requestDate = Calendar.getInstance()

                // A missing creation date falls back to the current time from getInstance.
                requestDate.time = inventoryRequest.dateCreated ?: requestDate.time

                val requestDateStringFormat = requestDate.toDateString(
                    AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue,
                    AppEnumerator.DateTimeStringPattern.PATTERN_4.rawValue
                )

                val item = ItemConverter.createInventoryRequest(
                    inventoryRequestId,
                    avatarUrlInventoryRequest,
                    true,
                    requesterFirstnameInventoryRequest,
                    requesterLastnameInventoryRequest,
                    requestDateStringFormat,
                    subjectInventoryRequest,
                    inventoryNo,
                    statusIdInventoryRequest,
                    statusNameInventoryRequest,
                    AppEnumerator.TodoType.PENDING_INVENTORY.rawValue
                )
                itemList.add(item)
            }
        }

        return itemList
    }

    private fun recyclerViewStateHandle(itemList: ArrayList<BaseItem>) {
        if (itemList.isEmpty()) {
            // 101: empty state view
            stateRecyclerWrapperAdapter?.setCurrentView(101)
        } else {
            recyclerView?.apply {
                // The header decoration is added only if none is present. Without this check,
                // every reload would stack one more decoration.
                if ((0 until itemDecorationCount).none { i -> getItemDecorationAt(i) is HeaderItemDecoration }) {
                    addItemDecoration(HeaderItemDecoration(rcvAdapter, recyclerView!!))
                }
            }
        }
    }

    private fun setRecyclerView() {
        // The adapter receives the same list reference that this fragment holds.
        rcvAdapter.itemList = itemList
        rcvAdapter.onInventoryItemCardClicked = (object : OnPassingDataBack<InventoryRequestItem> {
            override fun onCallback(position: Int, item: InventoryRequestItem) {
                val inferInventory = Intent(
                    this@TabInventoryMyActivityFragment.context,
                    CreateInventoryActivity::class.java
                )
                inferInventory.putExtra(
                    CreateInventoryActivity.IntentVariable.INVENTORY_ID.value,
                    item.itemId!!
                )
                inferInventory.putExtra(
                    CreateInventoryActivity.IntentVariable.STATE.value,
                    CreateInventoryActivity.State.INFER_INVENTORY.value
                )

                startActivityForResult(inferInventory, previewInventoryRequest)
            }
        })

        // The whole block is skipped while the view is not bound.
        recyclerView?.apply {
            recyclerViewStateHandle(itemList)
            recyclerView?.adapter = stateRecyclerWrapperAdapter
        }
    }

    open fun initial(savedInstanceState: Bundle?) {
        initStateView()

        srlContainer?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                getDataService()
            }
        })

        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        // The swipe gesture is disabled here. While it stays off, reloads come only from initial,
        // activity results and EventBus events, not from the listener above.
        srlContainer?.isEnabled = false

        fabCreateInventory?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                invokeToCreateInventory()
            }
        })

        // First load, run every time the view is created.
        getDataService()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both flows reload only when the result is RESULT_OK and carries isUpdate=true. A
        // cancelled or unchanged result keeps the current list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == previewInventoryRequest &&
                data?.getBooleanExtra("isUpdate", false) == true
            ) {
                getDataService()
            }

            if (requestCode == createInventoryRequest &&
                data?.getBooleanExtra("isUpdate", false) == true
            ) {
                getDataService()
            }
        }

        println("")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tab_inventory_my_activity, container, false)
        bindView(view)
        initial(savedInstanceState)
        // EventBus throws when a subscriber registers twice, so the check guards view recreation
        // while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return view
    }

    override fun onDestroyView() {
        // Pairs with the registration in onCreateView, so events stop arriving once the view is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Any event of this type triggers a reload, whatever it contains. MAIN mode starts that reload
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(model: OnRefreshMyActivityEventBusModel) {
        getDataService()
    }

}
