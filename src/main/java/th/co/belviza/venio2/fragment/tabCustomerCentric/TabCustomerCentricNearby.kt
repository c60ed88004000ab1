/*
 * Shows a paged list of customers grouped under headers, fetched from an API with a filter model,
 * plus a row of filter chips; in the nearby tab a device location is needed first. onCreateView
 * binds the views, and onActivityCreated calls initial, which sets up the empty-state wrapper and
 * the debounced search box. It then either starts the location flow or fetches at once; the first
 * accepted location from currentLocation is fixed and triggers the first fetch.
 * getCustomerFilterCentricService sends filterModel with skip set to the number of customers
 * already loaded. First-page results replace the list and build the chips once groups arrive,
 * later pages are merged in, and chip choices go through handleTagText, which changes filterModel,
 * clears the list and fetches again.
 */
package th.co.belviza.venio2.fragment.tabCustomerCentric

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import th.co.belviza.venio2.CustomXRecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.RxVariable
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.RequirePermissionActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerCentricItem
import th.co.belviza.venio2.adapter.model.DeleteButtonItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.RecyclerViewBottomSheetDialogFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.CustomerCentricAllGroupModel
import th.co.belviza.venio2.model.CustomerCentricFilterModel
import th.co.belviza.venio2.model.CustomerCentricGroupModel
import th.co.belviza.venio2.model.CustomerFilterModel
import th.co.belviza.venio2.model.CustomerGroupModel
import th.co.belviza.venio2.util.FilterTypeUtil
import th.co.belviza.venio2.util.SinglePermissionRequestUtil
import th.co.belviza.venio2.util.isLocationNotNullOrDefault

/**
 * Open so subclasses can override bindView, initial and the filter setup, and change
 * customerCentricTab before initial runs; several members are protected for that use.
 */
open class TabCustomerCentricNearby : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * rcvFilterAdapter feeds the horizontal chip row, while rcvListAdapter holds header and
     * customer rows and is shown through stateRecyclerWrapperAdapter.
     */
    protected val rcvFilterAdapter = CustomerCentricRecyclerAdapter()
    protected val rcvListAdapter = CustomerCentricRecyclerAdapter()

    /**
     * Coordinates sent with every request. This is null until the first accepted location arrives
     * or onRefresh copies one in, and while it is null in the nearby tab isAbleToFetchData refuses
     * a refresh.
     */
    private var fixCurrentLocation: Location? = null

    /**
     * Set only once, from the first response that carries groups. It supplies the group options
     * for the chips and maps group names back to ids.
     */
    protected var listOfCustomerGroup: ArrayList<CustomerGroupModel>? = null
        private set
    private var customerFilter: CustomerFilterModel? = null
    /**
     * Grouped results loaded so far. This is null until the first response; clearing it makes the
     * next request start again at skip 0.
     */
    protected var listOfCustomerCentricGroup: ArrayList<CustomerCentricGroupModel>? = null
        private set
    private val compositeDisposable = CompositeDisposable()
    /**
     * Every API and location subscription is added here and disposed in onDestroy.
     */
    private val listOfDisposable = ArrayList<Disposable>()

    private var permissionHelper: PermissionHelper? = null
    private var parentViewHolder: View? = null
    protected var srlContainer: SwipeRefreshLayout? = null
        private set
    private var rcvFilter: RecyclerView? = null
    protected var rcvList: CustomXRecyclerView? = null
        private set
    private var edtSearch: EditText? = null
    private var fabCustomerCentric: FloatingActionMenu? = null
    protected var dialogProgress: MaterialDialog? = null
        private set

    private var progressBar: ProgressBar? = null
    private var emptyView: View? = null
    private var emptyContent: TextView? = null
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null

    /**
     * Request body for every fetch. Its starting values match setFilterModelDefault, except that
     * customerGroup keeps the model's own default until a reset.
     */
    protected val filterModel =
            CustomerCentricFilterModel().apply {
                filterCustomer = AppEnumerator.Filter.NO_FILTER.id
                customerType = AppEnumerator.Filter.ALL.id
                customerStatus = AppEnumerator.Filter.ACTIVE.id
            }

    /**
     * Decides whether a location is needed before fetching and is also sent as the request type.
     */
    protected var customerCentricTab: String = AppEnumerator.FilterCentricTab.NEARBY.type

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null

    /**
     * Latest device location. It is seeded with a -1/-1 location so it has a value before any fix;
     * location callbacks push new values into it through onLocationChanged.
     */
    private val currentLocation =
            RxVariable<Location>(Location("").apply {
                latitude = -1.0
                longitude = -1.0
            })

    /**
     * Runs from onCreateView, so these references exist by the time initial runs in
     * onActivityCreated; emptyView and emptyContent are set later in initStateView.
     */
    open fun bindView(view: View) {
        parentViewHolder = view.findViewById(R.id.cl_parent)
        srlContainer = view.findViewById(R.id.srl_container)
        rcvFilter = view.findViewById(R.id.rcv_filter)
        rcvList = view.findViewById(R.id.rcv_list)
        edtSearch = view.findViewById(R.id.edt_search)
        fabCustomerCentric = view.findViewById(R.id.fab_customer_centric)
        progressBar = view.findViewById(R.id.progress_bar)
    }

    /**
     * Puts the four chip-controlled fields back to the values isDeleteButtonShow treats as
     * unfiltered. The keyword, paging and location fields are left as they are.
     */
    open fun setFilterModelDefault() {
        filterModel.filterCustomer = AppEnumerator.Filter.NO_FILTER.id
        filterModel.customerType = AppEnumerator.Filter.ALL.id
        filterModel.customerStatus= AppEnumerator.Filter.ACTIVE.id
        filterModel.customerGroup = AppEnumerator.Filter.ALL_GROUP.id
    }

    /**
     * Rebuilds the chip row from scratch: four category chips in a fixed order, then a delete
     * button that starts hidden. A tap on a category chip opens a bottom sheet of options for that
     * category. A tap on the delete button resets all filters and reloads the first page. Each
     * call also registers the click listener again.
     */
    open fun setFilterRecyclerView() {
        customerFilter = null
        val listOfBaseItem: ArrayList<BaseItem> = ArrayList()
        // Each chip's referenceString names the category it controls and is never changed later,
        // while its text changes to the chosen option, so later taps still find the right option
        // list.
        val itemTagTextAll = ItemConverter.createTagText("1",
                1L,
                AppEnumerator.Filter.ALL.defaultValue,
                null,
                R.color.intensive_space_gray,
                R.drawable.bg_tagview_customer_centric,
                R.drawable.ic_keyboard_arrow_down_gray).apply {
            this.referenceString = AppEnumerator.Filter.ALL.defaultValue
        }

        listOfBaseItem.add(itemTagTextAll)

        val itemTagTextAllGroup = ItemConverter.createTagText("1",
                1L,
                AppEnumerator.Filter.ALL_GROUP.value,
                null,
                R.color.intensive_space_gray,
                R.drawable.bg_tagview_customer_centric,
                R.drawable.ic_keyboard_arrow_down_gray).apply {
            this.referenceString = AppEnumerator.Filter.ALL_GROUP.defaultValue
        }
        listOfBaseItem.add(itemTagTextAllGroup)
        val itemTagTextNoFilter = ItemConverter.createTagText("1",
                1L,
                AppEnumerator.Filter.NO_FILTER.defaultValue,
                null,
                R.color.intensive_space_gray,
                R.drawable.bg_tagview_customer_centric,
                R.drawable.ic_keyboard_arrow_down_gray).apply {
            this.referenceString = AppEnumerator.Filter.NO_FILTER.defaultValue
        }
        listOfBaseItem.add(itemTagTextNoFilter)
        val itemTagTextActive = ItemConverter.createTagText("1",
                1L,
                AppEnumerator.Filter.ACTIVE.defaultValue,
                null,
                R.color.intensive_space_gray,
                R.drawable.bg_tagview_customer_centric,
                R.drawable.ic_keyboard_arrow_down_gray).apply {
            this.referenceString = AppEnumerator.Filter.ACTIVE.defaultValue
        }
        listOfBaseItem.add(itemTagTextActive)

        // Hidden until setDeleteButtonVisibility finds a filter that is not at its default.
        listOfBaseItem.add(ItemConverter.createDeleteButton(R.drawable.ic_close_white_18dp,
                R.drawable.bg_border_circle_primary).apply {
            this.isAvailable = false
        })

        customerFilter = CustomerFilterModel()

        rcvFilterAdapter.setItemList(listOfBaseItem)

        rcvFilter?.adapter = rcvFilterAdapter
        // context!! requires the fragment to be attached when the chips are built.
        rcvFilter?.layoutManager = LinearLayoutManager(context!!,
                LinearLayoutManager.HORIZONTAL,
                false)

        rcvFilterAdapter.setOnItemRecyclerClick(object : OnItemRecyclerClick {
            override fun onItemRecyclerClick(v: View?, pos: Int?) {

                // Each cast yields null for an item of another type, which skips the branch for
                // that type below.
                val itemWithClick = rcvFilterAdapter.getItemList()[pos!!]

                val tagTextItem = itemWithClick as? TagTextItem

                val deleteButton = rcvFilterAdapter.getItemList()[pos] as? DeleteButtonItem

                if (tagTextItem != null) {
                    // Only chips whose reference equals one of the four base filter values open
                    // the sheet.
                    if (tagTextItem.referenceString == AppEnumerator.Filter.ALL.value ||
                            tagTextItem.referenceString == AppEnumerator.Filter.NO_FILTER.value ||
                            tagTextItem.referenceString == AppEnumerator.Filter.ACTIVE.value ||
                            tagTextItem.referenceString == AppEnumerator.Filter.ALL_GROUP.value) {

                        // The options are looked up by the chip's reference; listOfTypeName!!
                        // below throws if the map has no entry for it.
                        val mapOfFilter = FilterTypeUtil.getFilterList(listOfCustomerGroup)
                        val listOfTypeName = mapOfFilter[tagTextItem.referenceString ?: ""]
                        val listOfTypeNameDefault: ArrayList<String> = ArrayList()
                        // The sheet receives the current choice for each category, converted from
                        // the ids in filterModel back to display names, in the order group, type,
                        // filter, status. An unknown status gives "", an unknown type or filter
                        // gives "-", and a group id with no match gives "".
                        val selectCustomerStatus = when (filterModel.customerStatus) {
                            AppEnumerator.Filter.ACTIVE.id -> AppEnumerator.Filter.ACTIVE.value
                            AppEnumerator.Filter.IN_ACTIVE.id -> AppEnumerator.Filter.IN_ACTIVE.value
                            else -> ""
                        }
                        val selectFilter = if (filterModel.filterCustomer == AppEnumerator.Filter.NO_FILTER.id) {
                            AppEnumerator.Filter.NO_FILTER.value
                        } else {
                            AppEnumerator.FilterById(filterModel.filterCustomer)?.value ?: "-"
                        }

                        val selectCustomerType = if (filterModel.customerType == AppEnumerator.Filter.ALL.id) {
                            AppEnumerator.Filter.ALL.value
                        } else {
                            AppEnumerator.FilterById(filterModel.customerType)?.value ?: "-"
                        }

                        val selectCustomerGroup = if (filterModel.customerGroup == AppEnumerator.Filter.ALL_GROUP.id) {
                            AppEnumerator.Filter.ALL_GROUP.value
                        } else {
                            listOfCustomerGroup?.firstOrNull { it.customerGroupId == filterModel.customerGroup }
                                    ?.customerGroupName ?: ""
                        }

                        listOfTypeNameDefault.add(selectCustomerGroup)
                        listOfTypeNameDefault.add(selectCustomerType)
                        listOfTypeNameDefault.add(selectFilter)
                        listOfTypeNameDefault.add(selectCustomerStatus)

                        val title = getString(R.string.filter_by)

                        val bottomSheetDialog =
                                RecyclerViewBottomSheetDialogFragment.newInstance(listOfTypeName!!,
                                        listOfTypeNameDefault,
                                        title)

                        // A string result is applied through handleTagText; the sheet is dismissed
                        // whatever the result.
                        bottomSheetDialog.onPassingDataListener = (object : OnPassingDataBack<Any> {
                            override fun onFinished(result: Any?) {
                                val message: String? = result as? String
                                if (message != null) {
                                    handleTagText(tagTextItem, message)

                                }
                                bottomSheetDialog.dismiss()
                            }
                        })

                        // When the fragment has no fragmentManager the sheet is not shown at all.
                        fragmentManager?.let {
                            bottomSheetDialog.show(it,
                                    bottomSheetDialog.javaClass.name)
                        }
                    }
                }

                // Reset: rebuild the chips, restore the default filters, and clear the loaded
                // groups so the fetch starts again at skip 0 with the progress dialog.
                if (deleteButton != null) {
                    setFilterRecyclerView()
                    setFilterModelDefault()

                    listOfCustomerCentricGroup?.clear()
                    getCustomerFilterCentricService(true)

                }
            }
        })

    }

    /**
     * Maps the chosen label to a Filter entry and updates the matching filterModel field and the
     * chip label. Base entries show defaultValue and leave the chip unselected; other entries show
     * value and select it. A label with no entry is taken as a customer group name. For example,
     * picking a group named "North" stores that group's id, or null if no group has that name, and
     * selects the chip. The list is then cleared and fetched again.
     */
    fun handleTagText(tagTextItem: TagTextItem, message: String) {
        val data = AppEnumerator.FilterApikeyOrValue(message)

        var tagName = message
        when (data) {

            AppEnumerator.Filter.ALL, AppEnumerator.Filter.LEAD, AppEnumerator.Filter.PROSPECT, AppEnumerator.Filter.CUSTOMER -> {
                // customerFilter is kept in step here, but requests are built from filterModel.
                customerFilter?.customerType = data.apiKey
                filterModel.customerType = data.id
                if (data.isBaseFilter) {
                    tagName = data.defaultValue
                } else {
                    tagName = data.value
                }
            }

            AppEnumerator.Filter.ACTIVE, AppEnumerator.Filter.IN_ACTIVE -> {
                customerFilter?.customerStatus = data.apiKey
                filterModel.customerStatus = data.id
                if (data.isBaseFilter) {
                    tagName = data.defaultValue
                } else {
                    tagName = data.value
                }
            }
            AppEnumerator.Filter.NO_FILTER, AppEnumerator.Filter.RECENTLY_CREATED, AppEnumerator.Filter.RECENTLY_PLANNED,
            AppEnumerator.Filter.RECENTLY_VISITED, AppEnumerator.Filter.RECENTLY_MODIFIED, AppEnumerator.Filter.NEVER_VISITED -> {
                customerFilter?.filter = data.apiKey
                filterModel.filterCustomer = data.id
                if (data.isBaseFilter) {
                    tagName = data.defaultValue
                } else {
                    tagName = data.value
                }
            }
            else -> {
                println("")

                if (data == null) {
                    tagTextItem.isSelected = true

                    val selectCustomerGroup = listOfCustomerGroup?.firstOrNull {
                        it.customerGroupName == tagName
                    }
                    filterModel.customerGroup = selectCustomerGroup?.customerGroupId
                } else {
                    // Any other non-null entry is stored as the group id and labelled by its
                    // value; its selection state is set just below.
                    filterModel.customerGroup = data.id
                    tagName = data.value
                }

            }
        }

        // Selection mirrors whether the chosen entry is a base (default) filter.
        if (data != null) {
            tagTextItem.isSelected = !data.isBaseFilter
        }

        tagTextItem.text = tagName
        // Clearing makes skip 0, so the fetch returns the first page for the new filter.
        listOfCustomerCentricGroup?.clear()
        getCustomerFilterCentricService(true)
        rcvFilterAdapter.notifyDataSetChanged()

        setDeleteButtonVisibility()

    }

    /**
     * Shows the progress dialog, then either sends the user once to RequirePermissionActivity or
     * requests fine location directly. The shared-preferences flag records that the activity was
     * shown, and onActivityResult clears it again unless the result was "allow".
     */
    private fun initLocationServiceAPI() {
        dialogProgress?.show()
        if (!requireActivity().getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE).getBoolean("CHECK_LOCATION_FIRST", false)) {
            val i = Intent(requireActivity(), RequirePermissionActivity::class.java)
            i.putExtra("permission", AppEnumerator.RequireCodePermission.LOCATION.value)
            requireActivity().startActivityForResult(i, AppEnumerator.RequireCodePermission.LOCATION.value)
            // The flag is set right away, so the next call goes to the direct request branch even
            // before a result comes back.
            requireActivity().getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE).edit().putBoolean("CHECK_LOCATION_FIRST", true).apply()
        } else {
            // Needs an attached activity and a bound parentViewHolder, since both are
            // force-unwrapped.
            permissionHelper = PermissionHelper(activity!!)

            val instance = SinglePermissionRequestUtil.instance
                    .init(context!!,
                            permissionHelper!!,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            parentViewHolder!!,
                            object : SinglePermissionRequestUtil.OnPermissionRequestCallback {

                                @SuppressLint("RestrictedApi", "MissingPermission")
                                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                                    // High-accuracy updates about every 5000 ms and no more often
                                    // than every 1000 ms.
                                    locationRequest = LocationRequest()
                                    locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                                    locationRequest?.interval = 5000
                                    locationRequest?.fastestInterval = 1000

                                    // show the empty state if no location arrives in time
                                    val r = Runnable {
                                        setEmptyViewToRecyclerView()
                                    }
                                    // A Handler made without a Looper uses the current thread's
                                    // looper. If no location arrives within 6000 ms, r shows the
                                    // location-unavailable empty state; the first location result
                                    // cancels it.
                                    val handler = Handler()

                                    handler.postDelayed(r, 6000)

                                    val builder = LocationSettingsRequest.Builder()
                                    if (locationRequest != null) {
                                        builder.addLocationRequest(locationRequest!!)
                                        val locationSettingsRequest = builder.build()

                                        val settingsClient = LocationServices.getSettingsClient(activity!!)
                                        // This starts the settings check, but the updates below
                                        // are requested without waiting for its outcome.
                                        settingsClient.checkLocationSettings(locationSettingsRequest)
                                    }

                                    fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)
                                    // Each result passes its last location into currentLocation;
                                    // only the subscriber in initial decides whether it triggers a
                                    // fetch.
                                    locationCallback = object : LocationCallback() {
                                        override fun onLocationResult(locationResult: LocationResult?) {
                                            if (locationResult == null) {
                                                return
                                            } else {
                                                val lastLocationChanged = locationResult.lastLocation

                                                onLocationChanged(lastLocationChanged)

                                                handler.removeCallbacks(r)
                                            }

                                        }
                                    }

                                    // Callbacks arrive on the calling thread's looper and keep
                                    // coming until onDestroy removes locationCallback.
                                    fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                                }

                                // Both a denial and a rationale prompt fall back to the empty
                                // state with the location-unavailable message.
                                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                                    setEmptyViewToRecyclerView()
                                }

                                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?,
                                                                                token: PermissionToken?) {
                                    setEmptyViewToRecyclerView()
                                }
                            })
            instance.request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)


        }

    }

    /**
     * Flattens the groups into one row list, with each group's header followed by its customers.
     * For example, groups of 3 and 2 customers give 7 rows: H c c c H c c. A group with a null id
     * is looked up as -1.
     */
    private fun listBaseItemBuilder(): ArrayList<BaseItem> {
        val listOfBaseItem: ArrayList<BaseItem> = ArrayList()

        listOfCustomerCentricGroup?.forEach { customerCentricGroup ->
            val id = customerCentricGroup.group ?: -1
            val groupName = AppEnumerator.FilterHeaderGroupById(id)?.value


            listOfBaseItem.add(ItemConverter.createMyActivityHeader("${groupName}",
                    null,
                    R.color.colorDefaultBackground)) //add header

            customerCentricGroup.customerCentricModelsList?.forEach { customerCentric ->
                listOfBaseItem.add(ItemConverter.createCustomerCentric(customerCentric,
                        customerCentricTab))
            }
        }
        return listOfBaseItem
    }

    /**
     * Shows the empty state with the given message, or the location-unavailable text by default,
     * and stops the swipe spinner. Pull-to-refresh is switched off, and the wrapper adapter is
     * attached if the list has none yet. If rcvListAdapter already holds items,
     * recyclerViewStateHandler keeps showing them.
     */
    private fun setEmptyViewToRecyclerView(message: Int? = null) {
        rcvList?.apply {
            setPullRefreshEnabled(false)
            if (adapter == null) {
                adapter = stateRecyclerWrapperAdapter
            }
        }
        recyclerViewStateHandler(rcvListAdapter.getItemList(),
                message ?: R.string.Location_service_unavailable)
        srlContainer?.isRefreshing = false
    }

    /**
     * First-page setup, reached once from setDataBuilder when listOfCustomerCentricGroup is still
     * null. It installs the rows, attaches the wrapper, opens customer details on tap, and wires
     * scroll-based paging through customLoadingListener. Listeners are added on each call.
     */
    protected fun setupListView() {
        srlContainer?.isRefreshing = false

        val listOfBaseItem = listBaseItemBuilder()
        rcvListAdapter.setItemList(listOfBaseItem)

        rcvList?.adapter = stateRecyclerWrapperAdapter

        rcvListAdapter.setOnItemRecyclerClick(object : OnItemRecyclerClick {
            override fun onItemRecyclerClick(v: View?, pos: Int?) {
                if (pos == null) {
                    return
                }
                // The click position counts one row before the adapter's items, so position 3 maps
                // to list index 2.
                val posWithoutHeader = pos - 1 // to remove index of header count
                val itemWithClick = rcvListAdapter.getItemList()[posWithoutHeader]

                val customerCentricItem = itemWithClick as? CustomerCentricItem
                if (customerCentricItem != null) {
                    val nextActivityIntent = Intent(context, CustomerDetailActivity::class.java)
                    // CustomerDetailActivity receives the id under the "customerId" extra, which
                    // may be null if the item has no customer.
                    nextActivityIntent.putExtra("customerId", customerCentricItem.customerCentric?.customer?.customerId)
                    startActivity(nextActivityIntent)
                }
            }
        })

        // Paging trigger: once the last visible position is past lastIndex - 4, the next page is
        // requested. With 20 items (lastIndex 19), that happens at position 16. Loading is
        // switched off before the call so further scroll events do nothing until
        // getCustomerFilterCentricService turns it back on after success or error.
        rcvList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = rcvList?.layoutManager as? LinearLayoutManager
                val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition()
                println("item position  : ${lastVisibleItemPosition} , size : ${rcvListAdapter.getItemList().lastIndex}")

                lastVisibleItemPosition?.let {
                    if (it > rcvListAdapter.getItemList().lastIndex - 4) {
                        if (rcvList?.isEnableLoading == true) {
                            rcvList?.setEnableLoading(false)
                            rcvList?.customLoadingListener?.onLoadMore()
                        }
                    }
                }
            }
        })
        // Load-more fetches the next page without the dialog, so the response is merged rather
        // than replacing the list.
        rcvList?.customLoadingListener = object : CustomXRecyclerView.LoadingListener {
            override fun onRefresh() {
            }

            override fun onLoadMore() {
                getCustomerFilterCentricService(false)
            }
        }

        rcvList?.defaultRefreshHeaderView?.setRefreshTimeVisible(true)

        rcvList?.setLoadingMoreProgressStyle(2)
        rcvList?.setFootViewText(getString(R.string.xrecyclerview_load_more), getString(R.string.no_more_data))
        // Pull-to-refresh stays off on the list; SwipeRefreshLayout handles refresh through
        // onRefresh.
        rcvList?.setPullRefreshEnabled(false)

        // This listener only ends a pull refresh after 1000 ms; paging goes through
        // customLoadingListener instead.
        rcvList?.setLoadingListener(object : CustomXRecyclerView.LoadingListener {
            override fun onRefresh() {
                Handler().postDelayed({
                    rcvList?.refreshComplete()
                }, 1000)
            }

            override fun onLoadMore() {
                println("")
            }

        })

        recyclerViewStateHandler(listOfBaseItem)
    }

    /**
     * Setting the RxVariable value emits it to the subscriber registered in initial.
     */
    private fun onLocationChanged(location: Location) {
        currentLocation.value = location
    }

    /**
     * Removes the list's decorations by index, then picks the wrapper's view. An empty list shows
     * the empty view, with its text replaced when a message is given. A non-empty list shows the
     * content and adds a HeaderItemDecoration bound to rcvListAdapter.
     */
    private fun recyclerViewStateHandler(listOfBaseItem: ArrayList<BaseItem>, message: Int? = null) {

        rcvList?.let { recyclerView ->
            val sizeOfItemDecorator = recyclerView.itemDecorationCount

            for (i in 0 until sizeOfItemDecorator) {
                rcvList?.removeItemDecorationAt(i)
            }
        }
        if (listOfBaseItem.isEmpty()) {
            message?.let {
                emptyContent?.setText(it)
            }
            stateRecyclerWrapperAdapter?.setCurrentView(101)
        } else {
            stateRecyclerWrapperAdapter?.setCurrentView(100)
            rcvList?.let {
                it.addItemDecoration(HeaderItemDecoration(rcvListAdapter, it))
            }
        }

    }

    /**
     * Must run before anything uses stateRecyclerWrapperAdapter or emptyContent, which is why
     * initial calls it first. The empty view starts with the no-customer-found text, and
     * setEmptyViewToRecyclerView can overwrite it.
     */
    private fun initStateView() {
        rcvList?.layoutManager = LinearLayoutManager(context)

        emptyView = layoutInflater.inflate(R.layout.item_empty_state, rcvList, false)
        emptyContent = emptyView?.findViewById(R.id.tv_content)
        emptyContent?.setText(R.string.state_empty_nocustomerfound_content)

        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(rcvListAdapter, emptyView, null, null)

    }

    /**
     * Sets up the refresh colour and listener and the debounced search, then starts loading. The
     * nearby tab waits for a location, and other tabs fetch at once. Finally it subscribes to
     * location changes so that the first accepted fix triggers the initial nearby fetch.
     */
    open fun initial(savedInstanceState: Bundle?) {

        initStateView()

        srlContainer?.setColorSchemeResources(R.color.colorPrimary)

        srlContainer?.setOnRefreshListener(this)

        // Debounce: onTextChanged cancels the pending search, and afterTextChanged schedules a new
        // one 2000 ms later. Typing "ab" quickly therefore runs one search, 2 s after the "b".
        edtSearch?.addTextChangedListener(object : TextWatcher {

            val handler = Handler()
            var runnable: Runnable? = null

            override fun afterTextChanged(s: Editable?) {
                runnable = Runnable {
                    val keyword = s.toString()
                    filterModel.keyword = keyword
                    listOfCustomerCentricGroup?.clear()
                    // getCustomerFilterCentricService reads the keyword again from edtSearch and
                    // turns empty text into null.
                    getCustomerFilterCentricService(true)
                }

                handler.postDelayed(runnable!!, 2000)

            }

            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int,
                                           count: Int,
                                           after: Int) {
                /* no-op */
            }

            override fun onTextChanged(s: CharSequence?,
                                       start: Int,
                                       before: Int,
                                       count: Int) {
                runnable?.let { handler.removeCallbacks(it) }
            }
        })

        // Captured by the subscriber, so only the first accepted location starts a fetch. Later
        // fixes only update currentLocation, which onRefresh copies into fixCurrentLocation.
        var isFirstLocation = true

        if (customerCentricTab == AppEnumerator.FilterCentricTab.NEARBY.type) {
            initLocationServiceAPI()
        } else {
            srlContainer?.isRefreshing = true
            getCustomerFilterCentricService(true)
        }

        // Values that isLocationNotNullOrDefault rejects are ignored and leave isFirstLocation
        // true, so the fetch waits for a real fix.
        val disposable = currentLocation.observable
                .subscribe {
                    println("Location Changed : $it")
                    if (isFirstLocation) {
                        if (isLocationNotNullOrDefault(it)) {
                            fixCurrentLocation = it

                            filterModel.latitude = fixCurrentLocation?.latitude
                            filterModel.longitude = fixCurrentLocation?.longitude

                            srlContainer?.isRefreshing = true
                            getCustomerFilterCentricService(true)
                            isFirstLocation = false
                        }
                    }
                }

        listOfDisposable.add(disposable)
    }

    /**
     * Merges a later page into the loaded groups. Customers for a group id already present are
     * appended to it, and unseen groups are appended at the end. For example, {1:[a,b]} plus
     * {1:[c],2:[d]} gives {1:[a,b,c],2:[d]}. Nothing is merged when no groups are loaded yet, and
     * the rows are rebuilt after each incoming group.
     */
    private fun setDataToListBaseItem(assignList: ArrayList<CustomerCentricGroupModel>) {
        if (listOfCustomerCentricGroup?.any() == true) {
            assignList.forEach { customerCentricGroupAssign ->
                val findGroup = listOfCustomerCentricGroup?.firstOrNull { customerCentricGroup ->
                    customerCentricGroup.group == customerCentricGroupAssign.group
                }
                if (findGroup == null) {
                    listOfCustomerCentricGroup?.add(customerCentricGroupAssign)
                } else {
                    if (customerCentricGroupAssign.customerCentricModelsList?.any() == true) {
                        val assignCustomerCentric = customerCentricGroupAssign.customerCentricModelsList!!
                        findGroup.customerCentricModelsList?.addAll(assignCustomerCentric)
                    }

                }

                println("")

                rcvListAdapter.setItemList(listBaseItemBuilder())
                rcvListAdapter.notifyDataSetChanged()

            }
        }
    }

    /**
     * First-page handling. The first time, it adopts the response list and runs setupListView;
     * after that it clears and refills the same list instance, then rebuilds the rows and the
     * empty or content view.
     */
    private fun setDataBuilder(assignList: ArrayList<CustomerCentricGroupModel>) {
        if (listOfCustomerCentricGroup == null) {
            listOfCustomerCentricGroup = assignList
            setupListView()
        } else {
            listOfCustomerCentricGroup?.apply {
                clear()
                addAll(assignList)
            }

            rcvListAdapter.setItemList(listBaseItemBuilder())

            recyclerViewStateHandler(rcvListAdapter.getItemList())
            rcvListAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Chips are built only from the first response that carries groups; later group lists are
     * ignored.
     */
    private fun setFilterDataBuilder(customerGroup: ArrayList<CustomerGroupModel>?) {
        if (customerGroup != null && listOfCustomerGroup == null) {
            listOfCustomerGroup = customerGroup
            setFilterRecyclerView()
        }
    }

    /**
     * True when any of the four chip-controlled fields differs from its default; the search
     * keyword does not count.
     */
    private fun isDeleteButtonShow(): Boolean {
        println("")
        return filterModel.customerGroup != AppEnumerator.Filter.ALL_GROUP.id ||
                filterModel.customerType != AppEnumerator.Filter.ALL.id ||
                filterModel.filterCustomer != AppEnumerator.Filter.NO_FILTER.id ||
                filterModel.customerStatus != AppEnumerator.Filter.ACTIVE.id
    }

    private fun setDeleteButtonVisibility() {
        val deleteButton = rcvFilterAdapter.getItemList().firstOrNull { baseItem ->
            baseItem is DeleteButtonItem
        }

        deleteButton?.isAvailable = isDeleteButtonShow()
        rcvFilterAdapter.notifyDataSetChanged()
    }

    /**
     * The nearby tab can fetch only with a fixed, accepted location; other tabs always can.
     */
    private fun isAbleToFetchData(): Boolean {
        return if (customerCentricTab == AppEnumerator.FilterCentricTab.NEARBY.type) {
            fixCurrentLocation != null && isLocationNotNullOrDefault(fixCurrentLocation)
        } else {
            true
        }
    }

    /**
     * Builds and sends one page request of 15 customers. skip is the number of customers already
     * loaded across all groups, so groups of 15 and 3 give skip 18. When isProgressBarShow is true
     * the dialog is shown and the response replaces the list. Callers pass true after clearing the
     * list, or before it exists, so skip is 0. When false the response is merged as the next page.
     */
    fun getCustomerFilterCentricService(isProgressBarShow: Boolean) {
        val api = APIClient.rxGetClient(true).create(APIInterface::class.java)

        val getListPageNumber = listOfCustomerCentricGroup?.sumBy { it.customerCentricModelsList?.size ?: 0 } ?: 0
        // Empty search text is stored as a null keyword.
        var keyword: String? = edtSearch?.text.toString()
        if (keyword?.isEmpty() == true) {
            keyword = null
        }

        filterModel.apply {
            this.type = customerCentricTab
            this.pageLength = 15
            this.skip = getListPageNumber
            this.keyword = keyword
            // Null location fields are sent until a location has been fixed.
            this.latitude = fixCurrentLocation?.latitude
            this.longitude = fixCurrentLocation?.longitude
        }

        if (customerCentricTab == AppEnumerator.FilterCentricTab.NEARBY.type ||
                customerCentricTab == AppEnumerator.FilterCentricTab.OWNER.type ||
                customerCentricTab == AppEnumerator.FilterCentricTab.ALL.type) {
            println("")
        }

        val observable: Observable<CustomerCentricAllGroupModel> = api.rxGetCustomerFilterCentricFeature(filterModel)
        if (isProgressBarShow) {
            dialogProgress?.show()
        }

        // The request runs on the IO scheduler and results are handled on the main thread.
        val disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ allCustomerCentricGroup ->
                    if (customerCentricTab == AppEnumerator.FilterCentricTab.NEARBY.type) {
                        println("")
                    }
                    if (customerCentricTab == AppEnumerator.FilterCentricTab.OWNER.type) {
                        println("")
                    }
                    if (customerCentricTab == AppEnumerator.FilterCentricTab.ALL.type) {
                        println("")
                    }

                    // Paging is re-enabled and refresh states end whether or not the page has
                    // data.
                    rcvList?.setEnableLoading(true)
                    rcvList?.refreshComplete()
                    rcvList?.refresh()
                    srlContainer?.isRefreshing = false

                    // A response without a group list leaves the loaded data unchanged.
                    allCustomerCentricGroup.customerCentricGroupModelsList?.let { customerCentricGroupList ->
                        if (isProgressBarShow) {
                            setFilterDataBuilder(allCustomerCentricGroup.customerGroupsList)
                            setDataBuilder(allCustomerCentricGroup.customerCentricGroupModelsList!!)
                        } else {
                            setDataToListBaseItem(customerCentricGroupList)
                        }

                        // An empty page while data is already loaded marks the list as having no
                        // more items.
                        if (allCustomerCentricGroup.customerCentricGroupModelsList.isNullOrEmpty()) {
                            if (listOfCustomerCentricGroup?.any() == true) {
                                rcvList?.setNoMore(true)
                            }
                        }

                    }

                    dialogProgress?.dismiss()

                }, {
                    println("")
                    rcvList?.setEnableLoading(true)
                    rcvList?.refreshComplete()
                    rcvList?.refresh()
                    srlContainer?.isRefreshing = false

                    dialogProgress?.dismiss()
                })

        listOfDisposable.add(disposable)


    }

    /**
     * Views were bound in onCreateView, so initial can use them here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        initial(savedInstanceState)
    }

    /**
     * Handles the result of RequirePermissionActivity. With RESULT_OK and the location request
     * code, "allow" runs the same permission request and location setup as initLocationServiceAPI.
     * Any other result clears the flag, so the next initLocationServiceAPI shows the activity
     * again. Other result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == AppEnumerator.RequireCodePermission.LOCATION.value) {
                    val result = (data?.getStringExtra("result"))
                    when (result) {
                        "allow" -> {
                            permissionHelper = PermissionHelper(activity!!)

                            val instance = SinglePermissionRequestUtil.instance
                                    .init(context!!,
                                            permissionHelper!!,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            parentViewHolder!!,
                                            object : SinglePermissionRequestUtil.OnPermissionRequestCallback {

                                                @SuppressLint("RestrictedApi", "MissingPermission")
                                                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                                                    locationRequest = LocationRequest()
                                                    locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                                                    locationRequest?.interval = 5000
                                                    locationRequest?.fastestInterval = 1000

                                                    // show the empty state if no location arrives in time
                                                    val r = Runnable {
                                                        setEmptyViewToRecyclerView()
                                                    }
                                                    val handler = Handler()

                                                    handler.postDelayed(r, 6000)

                                                    val builder = LocationSettingsRequest.Builder()
                                                    if (locationRequest != null) {
                                                        builder.addLocationRequest(locationRequest!!)
                                                        val locationSettingsRequest = builder.build()

                                                        val settingsClient = LocationServices.getSettingsClient(activity!!)
                                                        settingsClient.checkLocationSettings(locationSettingsRequest)
                                                    }

                                                    fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)
                                                    locationCallback = object : LocationCallback() {
                                                        override fun onLocationResult(locationResult: LocationResult?) {
                                                            if (locationResult == null) {
                                                                return
                                                            } else {
                                                                val lastLocationChanged = locationResult.lastLocation

                                                                onLocationChanged(lastLocationChanged)

                                                                handler.removeCallbacks(r)
                                                            }

                                                        }
                                                    }

                                                    fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                                                }

                                                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                                                    setEmptyViewToRecyclerView()
                                                }

                                                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?,
                                                                                                token: PermissionToken?) {
                                                    setEmptyViewToRecyclerView()
                                                }
                                            })
                            instance.request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)

                        }
                        else -> {
                            requireContext().getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE).edit().putBoolean("CHECK_LOCATION_FIRST", false).apply()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tab_customer_centric_nearby,
                container,
                false)
        bindView(view)

        return view
    }


    /**
     * Disposes every stored subscription and stops location updates if a callback was registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        listOfDisposable.forEach {
            it.dispose()
        }
        compositeDisposable.dispose()
        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
    }

    /**
     * Swipe refresh. When fetching is allowed, it copies the newest location into
     * fixCurrentLocation, clears the loaded groups and reloads from skip 0. Otherwise it shows the
     * location-unavailable empty state.
     */
    override fun onRefresh() {
        if (isAbleToFetchData()) {
            srlContainer?.isRefreshing = true
            fixCurrentLocation = currentLocation.value
            listOfCustomerCentricGroup?.clear()

            getCustomerFilterCentricService(true)
        } else {
            setEmptyViewToRecyclerView()
        }
    }
}
