/*
 * Shows a customer's contacts in a list that can be pulled to refresh, and opens a contact's
 * detail screen when one is tapped. onCreateView binds the views, then initial() builds the
 * empty-state wrapper, reads the customer id from the arguments and starts a fetch. Each
 * successful reply replaces listOfCustomerContact and rebuilds the list through setRecyclerView().
 * The refresh gesture and the return from the contact detail screen run the same fetch, and every
 * reply, success or failure, stops the refresh spinner.
 */
package th.co.belviza.venio2.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ContactDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.ContactDetailItem
import th.co.belviza.venio2.adapter.reyclerview.CustomerDetailRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ContactModel

class TabContactCustomerDetailFragment : Fragment() {
    private var rcvContainer: RecyclerView? = null
    private var srlContainer: SwipeRefreshLayout? = null

    /**
     * Holds the last list the server returned and stays null until the first successful reply;
     * listDataBuilder turns null into an empty list, so the empty state shows.
     */
    private var listOfCustomerContact: ArrayList<ContactModel>? = null
    /**
     * Created once with the fragment and reused on every refresh; each rebuild replaces only its
     * item list and click callback.
     */
    private val rcvAdapter = CustomerDetailRecyclerAdapter()
    /**
     * -1 means no customer, and initial() then skips the first load.
     */
    private var customerId: Long = -1
    /**
     * Switches between rcvAdapter and the empty view; initStateView creates it, so it must run
     * before setRecyclerView attaches it.
     */
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null

    // View binding
    private fun bindView(view: View?) {
        rcvContainer = view?.findViewById(R.id.rcv_container_tab_contact_customer_detail)
        srlContainer = view?.findViewById(R.id.srl_container_tab_contact_customer_detail)
    }

    // Init state view
    private fun initStateView() {
        rcvContainer?.layoutManager = LinearLayoutManager(context)
        //Init views
        val emptyStateView = layoutInflater.inflate(R.layout.item_empty_state, rcvContainer, false)
        emptyStateView.findViewById<TextView>(R.id.tv_content).setText(R.string.state_empty_nocontactfound_content)

        //Instance state recycler wrapper adapter
        stateRecyclerWrapperAdapter =
            StateRecyclerWrapperAdapter(rcvAdapter, emptyStateView, null, null)
    }

    private fun initial() {
        //Init state view
        initStateView()
        val bundle = arguments
        bundle?.let {
            // Only an argument of exactly -1 skips the first load; the refresh listener below
            // still fetches with whatever id was read here.
            customerId = it.getLong("customerId")

            //Get customer contacts
            if (customerId != -1L) {
                getCustomerContacts()
            }
        }

        //Refresh listening
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        // A pull reloads the same customer, and both fetch callbacks turn the spinner off again.
        srlContainer?.setOnRefreshListener {
            getCustomerContacts()
        }
    }

    private fun listDataBuilder(): ArrayList<BaseItem> {
        //Create data source for recycler view
        val listOfItemCustomerContact = ArrayList<ContactDetailItem>()
        // With a null list the loop is skipped and an empty list is returned.
        listOfCustomerContact?.apply {
            for (data in this) {
                listOfItemCustomerContact.add(
                    ItemConverter.createContactDetail(
                        data.contactId,
                        data.contactName,
                        data.position,
                        data.mobile,
                        data.email,
                        data.pictureUrl
                    )
                )
            }
        }

        //Init final data source item
        val listData = ArrayList<BaseItem>()
        // The items are copied into a BaseItem list because the adapter takes that type, and
        // Kotlin's ArrayList generics are invariant.
        for (item in listOfItemCustomerContact)
            listData.add(item)

        return listData
    }

    //OnItemRecyclerClick
    private fun recyclerCallbackHandle(t: Any?) {
        // Only ContactDetailItem clicks are handled; any other item type does nothing.
        when (t) {
            // Contact item detail
            is ContactDetailItem -> {
                // Redirect to contact detail
                val intent = Intent(context, ContactDetailActivity::class.java)
                intent.putExtra("contactId", t.contactId)
                // Request code 14 matches the check in onActivityResult, so returning from the
                // detail screen reloads the contacts.
                startActivityForResult(intent, 14) //Redirect to contact detail activity
            }
        }
    }

    // Remove previous item decorator and update state of recycler view
    private fun recyclerViewStateHandle(listData: ArrayList<BaseItem>) {
        rcvContainer?.apply {
            //Remove item decoration befor re-populate data source to RCV
            for (i in 0 until itemDecorationCount)
                removeItemDecorationAt(i)
        }

        // 101 shows the empty state, 100 shows the list
        stateRecyclerWrapperAdapter?.apply {
            currentView =
                if (listData.isEmpty()) 101 else 100
        }
    }

    // Set recycler view
    private fun setRecyclerView() {
        val listData = listDataBuilder()

        //Save current scroll position
        var lastScrollPosition = -1
        // The position is read before the layout manager is replaced, because a new manager starts
        // at the top. It is -1 when no item is fully visible.
        rcvContainer?.apply {
            lastScrollPosition =
                (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
        }

        //Add data source item to recycler view
        rcvAdapter.itemList = listData
        // Each rebuild installs a fresh layout manager.
        rcvContainer?.layoutManager = LinearLayoutManager(context)

        //Init listening callback from adapter
        rcvAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                recyclerCallbackHandle(result)
            }
        })

        // The empty or list state is picked before the wrapper is attached.
        recyclerViewStateHandle(listData)

        rcvContainer?.adapter = stateRecyclerWrapperAdapter

        //Restore scroll position
        if (lastScrollPosition != -1 && listData.size > 0 && lastScrollPosition < listData.size)
            rcvContainer?.layoutManager?.scrollToPosition(lastScrollPosition)
    }

    //Get customer all contacts
    fun getCustomerContacts() {
        val call = APIClient.getClient(true).create(APIInterface::class.java)
            .getCustomerContacts(customerId)
        call.enqueue(object : Callback<ArrayList<ContactModel>> {
            // On failure the list keeps its previous content; only the spinner is stopped.
            override fun onFailure(call: Call<ArrayList<ContactModel>>?, t: Throwable?) {
                call?.cancel()

                //Finish refresh
                srlContainer?.isRefreshing = false
            }

            override fun onResponse(
                call: Call<ArrayList<ContactModel>>?,
                response: Response<ArrayList<ContactModel>>?
            ) {
                // An unsuccessful reply or a null body leaves the list shown as it was.
                if (response!!.isSuccessful && response.body() != null) {
                    listOfCustomerContact = response.body()
                    setRecyclerView()
                }

                //Finish refresh
                srlContainer?.isRefreshing = false
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_tab_contact_customer_detail, container, false)
        bindView(view)
        return view
    }

    /**
     * By this point onCreateView has bound the views, so initial() can configure them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //Initialize fragment data, event, etc.
        initial()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code triggers the reload, including a cancelled detail screen.
        if (requestCode == 14)
            getCustomerContacts() //Get all latest customer contacts
    }
}
