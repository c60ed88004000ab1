/*
 * Shows a swipe-to-refresh list of to-dos waiting for check-in, loaded from the API, and opens a
 * check-in bottom sheet when a card is tapped. onCreateView binds the views, and onActivityCreated
 * builds the empty-state wrapper adapter. After that it either restores the saved list and
 * rebuilds the rows, or calls initial, which reads the arguments, shows a progress dialog and
 * fetches. The fetch callback replaces listOfWaitingCheckIn and rebuilds the rows; if the list
 * comes back empty, it launches ActivityEventsActivity once. An OK result from that activity
 * (request code 3) is copied onto the host activity, which is then finished.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.ArrayList
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityEventsActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardSelfActivityTabItem
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.adapter.reyclerview.TodoRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnRecyclerLongClickCallback
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.finishAndUpdateLocation
import th.co.belviza.venio2.util.hideShowScrollUpDownEvent

class PendingCheckInFragment : Fragment() {
    private var rcvPendingCheckIn: RecyclerView? = null
    private var fabCreateAdHoc: FloatingActionButton? = null
    private var srlContainer: SwipeRefreshLayout? = null
    private var clContainer: ConstraintLayout? = null
    /**
     * Makes sure the automatic launch of ActivityEventsActivity on an empty list happens at most
     * once; it is saved and restored with the instance state.
     */
    private var shouldShowActivityEvents: Boolean = true

    private val todoRecyclerAdapter: TodoRecyclerAdapter = TodoRecyclerAdapter()
    /**
     * Holds the last list received from the server or restored from saved state; setRecyclerView
     * builds its rows from this list, and onSaveInstanceState stores it.
     */
    private var listOfWaitingCheckIn: ArrayList<TodoModel>? = ArrayList()

    /**
     * Created in initStateView and attached as the RecyclerView adapter; it switches between the
     * to-do list and the empty-state view.
     */
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null

    private var dialogProgress: MaterialDialog? = null

    /**
     * Stays -1 until arguments or saved state supply an id; it is passed unchanged to
     * ActivityEventsActivity.
     */
    private var customerId: Long = -1
    private var customerName: String? = null
    private var customerModel: CustomerModel? = null

    private fun bindView(view: View) {
        rcvPendingCheckIn = view.findViewById(R.id.rcvPendingCheckin)
        fabCreateAdHoc = view.findViewById(R.id.fabCreateAdHoc)
        srlContainer = view.findViewById(R.id.srl_container_pending_checkin)
        clContainer = view.findViewById(R.id.cl_container)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_pending_check_in, container, false)

        bindView(view)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must run before setRecyclerView, because that method attaches
        // stateRecyclerWrapperAdapter, which only exists after this call.
        initStateView()

        if (savedInstanceState != null) {
            listOfWaitingCheckIn = savedInstanceState.getParcelableArrayList("listOfWaitingCheckIn")
            shouldShowActivityEvents = savedInstanceState.getBoolean("shouldShowActivityEvents")
            customerId = savedInstanceState.getLong("customerId", -1)
            customerName = savedInstanceState.getString("customerName")
            // customerModel is read from the arguments here because onSaveInstanceState never
            // stores it.
            customerModel = arguments?.getParcelable<CustomerModel?>("customerModel")
            setRecyclerView()
        }

        // On a fresh creation, arguments are read and the list is fetched; on re-creation, the
        // restored list is shown without a network call.
        if (savedInstanceState == null) initial()

        fabCreateAdHoc?.setOnClickListener { invokeActivityEventsActivity(null) }

        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener { refreshPendingCheckInList() }

        //Auto hidden fab when recyclerview is scrolling up and down.
        fabCreateAdHoc?.let { it.hideShowScrollUpDownEvent(context, rcvPendingCheckIn) }
    }


    /**
     * Empties the adapter and notifies it right away, so the old rows disappear while the refresh
     * request is still running.
     */
    private fun clearListData() {
        todoRecyclerAdapter.itemList.clear()
        todoRecyclerAdapter.notifyDataSetChanged()

        listOfWaitingCheckIn?.clear()
    }

    private fun initStateView() {
        rcvPendingCheckIn?.layoutManager = LinearLayoutManager(context)

        // The parent is given only for layout params (attach is false); the wrapper adapter
        // decides when this view is shown.
        val pendingCheckInEmptyView: View =
            layoutInflater.inflate(R.layout.item_empty_state, rcvPendingCheckIn, false)
        pendingCheckInEmptyView.findViewById<TextView>(R.id.tv_content)
            .setText(R.string.state_empty_pendingcheckin_content)

        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(
            todoRecyclerAdapter,
            pendingCheckInEmptyView,
            null,
            null
        )
    }

    private fun initial() {
        val bundle = arguments

        bundle?.run {
            customerId = getLong("customerId")
            customerName = getString("customerName")
            customerModel = getParcelable<CustomerModel?>("customerModel")
        }

        // On a fresh creation the list starts as an empty ArrayList, so this branch always shows
        // the dialog and fetches; getPendingCheckIn dismisses the dialog.
        if (listOfWaitingCheckIn!!.isEmpty()) {
            dialogProgress = (MaterialDialogHelper.getInstance().dialogProgressBuilder(
                    requireContext(), null,
                    R.string.dialog_progress_loading_content
                )).buildFontSize()
            dialogProgress?.show()

            getPendingCheckIn()
        }
    }

    private fun setRecyclerView() {
        // Rows are one header plus one card per to-do, and the header appears only when the list
        // is non-empty; for example, 3 to-dos give 4 rows, while 0 to-dos give no rows and view
        // 101.
        val allTodoList: ArrayList<BaseItem> = ArrayList()

        if (listOfWaitingCheckIn!!.isNotEmpty()) {
            val pendingCheckInHeader: BaseItem = ItemConverter.createTodoHeader(
                R.string.pendingcheckinfragment_pendingcheckin_text,
                AppEnumerator.TodoType.PENDING_CHECK_IN.rawValue,
                R.drawable.ic_pending_checkin_blue_24dp
            )
            allTodoList.add(pendingCheckInHeader)
        }

        listOfWaitingCheckIn
            ?.map {
                ItemConverter.createSelfActivity(
                    it.id ?: 0,
                    it.dateStart ?: Calendar.getInstance().time,
                    it.dateEnd,
                    it.keyActivity,
                    it.detailActivity,
                    it.locationName,
                    it.location,
                    it.statusName,
                    R.drawable.ic_location_name,
                    R.drawable.ic_status_name,
                    false,
                    it
                ).todo = it
                it.planStart = it.dateStart
                it.planEnd = it.dateEnd
                ItemConverter.createCardSelfActivity(null, it)
            }
            ?.forEach { allTodoList.add(it) }
        rcvPendingCheckIn?.layoutManager = LinearLayoutManager(context)
        todoRecyclerAdapter.itemList = allTodoList

        // 101: empty state view, 100: list content
        stateRecyclerWrapperAdapter?.setCurrentView(
            if (allTodoList.isEmpty()) 101
            else 100
        )

        todoRecyclerAdapter.onRecyclerClickCallback = object :
            OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                val selfActivityTabItem = result as? CardSelfActivityTabItem

                val bottomSheetDialogFragment = CheckinBottomSheetDialogFragment()

                val bundle = Bundle()
                bundle.putParcelable("todoModel", selfActivityTabItem?.todo)

                bottomSheetDialogFragment.arguments = bundle

                bottomSheetDialogFragment.setOnCheckInResultListener(object : OnPassingDataBack<Location> {
                    override fun onFailed(item: Location?) {

                    }

                    override fun onFinishAndUpdateLocation(
                        currentLocation: Location,
                        customer: CustomerModel,
                        locationName: String,
                        address: String,
                        addressModel: AddressModel?
                    ) {
                        requireContext().sendBroadcast(Intent("venio.todo"))
                        // dialogProgress is handed over so the extension function can use the same
                        // dialog instance.
                        this@PendingCheckInFragment.finishAndUpdateLocation(
                            currentLocation,
                            addressModel,
                            customer,
                            locationName,
                            address,
                            dialogProgress
                        )
                        getPendingCheckIn()
                    }

                    override fun onFinishWithUpdateChoice(
                        currentLocation: Location,
                        diffDistance: Double,
                        customer: CustomerModel,
                        locationName: String,
                        address: String,
                        addressModel: AddressModel?
                    ) {
                        requireContext().sendBroadcast(Intent("venio.todo"))
                        getPendingCheckIn()
                    }

                    override fun onFinished(item: Location?) {
                        requireContext().sendBroadcast(Intent("venio.todo"))
                        getPendingCheckIn()
                    }
                })

                // The sheet is shown only while the fragment still has a FragmentManager.
                if (fragmentManager != null) {
                    val ft = fragmentManager
                    bottomSheetDialogFragment.show(ft!!, "Checkin")
                }
            }
        }

        todoRecyclerAdapter.onRecyclerLongClickCallback = object :
            OnRecyclerLongClickCallback<Any> {
            override fun onRecyclerLongClickCallback(result: Any) {

            }
        }

        // The adapter is attached last, after itemList and both click callbacks are set.
        rcvPendingCheckIn?.adapter = stateRecyclerWrapperAdapter
    }

    private fun refreshPendingCheckInList() {
        clearListData()
        getPendingCheckIn()
    }

    /**
     * Runs the request asynchronously; every outcome stops the refresh spinner and dismisses the
     * progress dialog. A successful response with a null body leaves the current list and rows
     * unchanged.
     */
    private fun getPendingCheckIn()
    {
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        val call = apiInterface.getWaitingCheckin()
        call.enqueue(object : Callback<ArrayList<TodoModel>?> {
            override fun onFailure(call: Call<ArrayList<TodoModel>?>?, t: Throwable?) {
                call?.cancel()
                srlContainer?.isRefreshing = false
                dialogProgress?.dismiss()
            }

            override fun onResponse(
                call: Call<ArrayList<TodoModel>?>?,
                response: Response<ArrayList<TodoModel>?>?
            ) {
                if (response!!.isSuccessful) {
                    srlContainer?.isRefreshing = false
                    dialogProgress?.dismiss()
                    response.body()?.apply {
                        listOfWaitingCheckIn = this
                        setRecyclerView()

                        // The flag is cleared before launching, so later refreshes that also
                        // return empty do not reopen the activity; isAdded keeps it from starting
                        // when the fragment is detached.
                        if (listOfWaitingCheckIn!!.isEmpty() && shouldShowActivityEvents && isAdded) {
                            shouldShowActivityEvents = false
                            invokeActivityEventsActivity(true)
                        }
                    }

                } else {
                    srlContainer?.isRefreshing = false
                    dialogProgress?.dismiss()
                }
            }
        })
    }

    /**
     * Opens ActivityEventsActivity to create an ad-hoc activity.
     * */
    private fun invokeActivityEventsActivity(isShowDialogCheckInAcHoc: Boolean?) {
        // The flag is null when started from the FAB and true when started automatically on an
        // empty list; request code 3 is the one onActivityResult checks.
        val intent = Intent(requireActivity(), ActivityEventsActivity::class.java)
        intent.putExtra("state", AppEnumerator.CheckInOutActivityState.CREATE_ADHOC)
        intent.putExtra("isShowDialogCheckInAcHoc", isShowDialogCheckInAcHoc)
        intent.putExtra("customerId", customerId)
        intent.putExtra("customerName", customerName)
        intent.putExtra("customerModel", customerModel)
        startActivityForResult(intent, 3)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for request code 3 is handled; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            val customer: CustomerModel? = data?.getParcelableExtra("customer")
            val currentLocation: Location? = data?.getParcelableExtra("currentLocation")
            val visitLocation: Location? = data?.getParcelableExtra("visitLocation")
            val placeId = data?.getStringExtra("placeId")

            // If the extra is missing or is not a CheckInOutActivityState, activityState becomes
            // null and is passed on as null.
            val serializableExtra = data?.getSerializableExtra("activityState")
            val activityState: AppEnumerator.CheckInOutActivityState? =
                serializableExtra as? AppEnumerator.CheckInOutActivityState

            // Forwards the five result extras to the host activity's caller and then finishes the
            // host.
            val resultIntent = Intent().apply {
                putExtra("customer", customer)
                putExtra("currentLocation", currentLocation)
                putExtra("visitLocation", visitLocation)
                putExtra("activityState", activityState)
                putExtra("placeId", placeId)
            }

            activity?.setResult(Activity.RESULT_OK, resultIntent)
            activity?.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any open progress dialog so it does not outlive the fragment.
        dialogProgress?.dismiss()
    }

    /**
     * Saves the list, the flag, the id and the name; customerModel is left out and is taken from
     * the arguments again on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putParcelableArrayList("listOfWaitingCheckIn", listOfWaitingCheckIn)
            outState.putBoolean("shouldShowActivityEvents", shouldShowActivityEvents)
            outState.putLong("customerId", customerId)
            outState.putString("customerName", customerName)
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= 23) {
                throw TransactionTooLargeException(PendingCheckInFragment::class.java.name + " error save instance state")
            }
        }
    }
}
