/*
 * Shows customers as picture markers on a map, with filter chips and a customer search that narrow
 * what is plotted. onCreateView inflates the data-bound layout, and onActivityCreated obtains the
 * view model and runs initial. initial wires the MapView, click handlers, the filter list and the
 * LiveData observers. Once onMapReady fires, the fragment resolves a starting position, centres
 * the camera and asks the view model for data, which comes back through onAddMarker. Each address
 * becomes a marker whose icon is rendered off-screen after Glide loads the picture, and whose
 * snippet holds the customer id that a tap uses to open a detail sheet.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener
import com.google.android.gms.maps.GoogleMap.OnCameraMoveCanceledListener
import com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import io.nlopez.smartlocation.SmartLocation

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerCentricSearchRedesignActivity
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.adapter.holder.tabcustomer.CallPhoneCustomerBottomSheetDialogFragment
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentCustomerCentricMapBinding
import th.co.belviza.venio2.fragment.bottomsheetdialog.CustomerCentricMapBottomSheet
import th.co.belviza.venio2.fragment.bottomsheetdialog.CustomerCentricMapDetailBottomSheet
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.NewCustomerCentricFilterModel
import th.co.belviza.venio2.preferance.RoboConfig
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.TransformUtil
import th.co.belviza.venio2.util.intentToNavigate
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.viewmodel.CustomerCentricMapViewModel

/**
 * Acts as its own map-ready callback and camera listener. googleMap stays null until onMapReady,
 * so anything that can run earlier uses safe calls on it.
 */
class CustomerCentricMapFragment : Fragment(), OnMapReadyCallback, OnCameraChangeListener, OnCameraMoveCanceledListener, OnCameraIdleListener, OnCameraMoveStartedListener {


    /**
     * CUSTOMER_REQUEST's id (1) is the request code for the customer search screen, and
     * onActivityResult matches on it.
     */
    enum class ResultRequest(var id: Int) {
        CUSTOMER_REQUEST(1)
    }

    /**
     * Assigned in onCreateView and required by everything in initial. The view model is attached
     * to it in onActivityCreated.
     */
    lateinit var bindingView: FragmentCustomerCentricMapBinding
    private var dialogProgress: Dialog? = null
    var googleMap: GoogleMap? = null
    private var mapView: MapView? = null
    /**
     * Set in onActivityCreated before initial runs. Handlers and observers touch it, so any call
     * before that point throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CustomerCentricMapViewModel
    /**
     * Stays (0,0) until initLatLng or a location fix replaces it. The current-location button
     * re-centres on this stored value and does not request a fresh fix.
     */
    private var currentLatLng: LatLng = LatLng(0.0, 0.0)
    /**
     * Replaced by the "customerSelected" parcelable returned from the search screen. It supplies
     * the id and name shown after a search.
     */
    var customerSelected: CustomerModel? = CustomerModel()

    /**
     * Indexes the adapter items filtered to NewCustomerCentricFilterModel, so positionRoot counts
     * only filter models and not every adapter row. It resets every child of that root to
     * unselected.
     */
    private fun clearIsSelectChild(positionChild: Int, positionRoot: Int, item1: NewCustomerCentricFilterModel) {
        val list = viewModel.filterAdapter.itemList.filterIsInstance<NewCustomerCentricFilterModel>()
        val tempItem = list[positionRoot]
        val item = tempItem.FilterKeyValue
        item?.forEach {
            it.isSelected = false
        }
    }

    /**
     * Renders a marker icon off-screen and hands it to callback asynchronously. If the fragment
     * has no context, nothing is built and the callback is never called. Markers therefore appear
     * in the order their pictures load, not in list order.
     */
    @SuppressLint("InflateParams")
    private fun customMarkerBuilder(model: CustomerModel, callback: OnCreateCustomMarkerCompleted) {

        if (context != null) {
            val inflate = LayoutInflater.from(context).inflate(R.layout.custom_marker_nail_layout, null, false)
            val imv = inflate.findViewById<ImageView>(R.id.imvProfileImage)

            if (model.hasPicture != null && model.hasPicture == true) {
                imv.visibility = View.VISIBLE
            } else {
                imv.visibility = View.GONE
            }

            // A null pictureUrl falls back to the bare base endpoint, so a request is still made
            // for every customer.
            var endpoint: String
            endpoint = if (model.pictureUrl != null) {
                AppConstant.MAIN_VENIO_ENDPOINT + model.pictureUrl
            } else {
                AppConstant.MAIN_VENIO_ENDPOINT
            }

            val pxProfileImage = ConvertUnitUtil.convertDpToPixel(100f, context!!).toInt()

            // Glide decodes the picture into a 100 dp square with a circular crop. onResourceReady
            // only runs when a bitmap is delivered, so a load that yields no resource produces no
            // marker.
            Glide.with(this).asBitmap().load(endpoint).apply(RequestOptions().placeholder(R.drawable.ic_thumbnail_placeholder).circleCrop()).into(object : SimpleTarget<Bitmap>(pxProfileImage, pxProfileImage) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                    imv.setImageBitmap(TransformUtil.circleBitmapTransform(resource))

                    inflate.measure(View.MeasureSpec.makeMeasureSpec(imv.width, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(imv.height, View.MeasureSpec.UNSPECIFIED))

                    // The marker's size is fixed at 100 × 50 dp using the system display density.
                    // For example, density 2.0 gives a 200 × 100 px bitmap, whatever size the
                    // inflated layout measured.
                    val measuredWidth: Int = (100 * Resources.getSystem().displayMetrics.density).toInt()
                    val measuredHeight: Int = (50 * Resources.getSystem().displayMetrics.density).toInt()

                    // Layout must happen before draw, or the inflated view would render at zero
                    // size.
                    inflate.layout(0, 0, measuredWidth, measuredHeight)
                    inflate.buildDrawingCache()

                    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
                    inflate.background?.draw(canvas)
                    inflate.draw(canvas)
                    callback.onCreateCustomMarkerCompleted(bitmap)
                }
            })
        }
    }

    /**
     * Shows the progress bar, then asks SmartLocation for a single fix.
     */
    private fun getCurrentLocation() {

        viewModel.onShowProgressBar.postValue(true)

        SmartLocation.with(requireContext()).location()
                .oneFix()
                .start {
                    // On a fix, the coordinates are written to RoboConfig as strings, so a later
                    // initLatLng sees a non-zero saved position and skips this lookup. The camera
                    // is then centred at zoom 13 and the data load starts. googleMap!! requires
                    // the map to be ready, which holds because this is only reached from
                    // onMapReady.
                    if (it != null) {
                        RoboConfig.lat = "${it.latitude}"
                        RoboConfig.long = "${it.longitude}"
                        currentLatLng = LatLng(RoboConfig.lat.toDouble(), RoboConfig.long.toDouble())
                        viewModel.latLongLocation.value = currentLatLng
                        moveCamera(googleMap!!, currentLatLng, 13.0f)
                        viewModel.initCallApi()
                    } else {
                        // With no location, only a short toast is shown.
                        Toast.makeText(requireContext(), "ไม่พบสถานที่ปัจจุบัน", Toast.LENGTH_SHORT).show()
                    }
                }
    }

    private fun initArguments() {
        arguments
    }

    private fun initDialog() {
        dialogProgress = ResponseWarningDialogHelper.instance.initDialogProgress(requireContext())
    }

    /**
     * Order matters here. The root is marked and takes the chosen child's value as its label, all
     * of its children are then cleared, and only the chosen child is set again, so one child per
     * root stays selected. After that the list is redrawn and a filtered reload is requested.
     */
    private fun initFilter(positionChild: Int, positionRoot: Int, item1: NewCustomerCentricFilterModel) {
        setRootIsSelect(positionChild, positionRoot, item1)
        clearIsSelectChild(positionChild, positionRoot, item1)
        setChildIsSelect(positionChild, positionRoot, item1)
        viewModel.filterAdapter.notifyDataSetChanged()
        viewModel.getCustomerMapFilter()
    }

    /**
     * Registers this fragment for camera change, move-cancel and move-start events, and enables
     * the my-location button and scroll gestures while hiding the map toolbar.
     */
    private fun initGoogleMap() {
        googleMap?.setOnCameraChangeListener(this)
        googleMap?.setOnCameraMoveCanceledListener(this)
        googleMap?.setOnCameraMoveStartedListener(this)

        googleMap?.apply {
            uiSettings?.isMyLocationButtonEnabled = true
            uiSettings?.isMapToolbarEnabled = false
            uiSettings?.isScrollGesturesEnabled = true
        }

    }

    /**
     * A saved RoboConfig position of exactly (0,0) means there is none, so a one-time location fix
     * is requested instead. Otherwise the stored strings are parsed. For example, "13.75" and
     * "100.5" give currentLatLng (13.75, 100.5) and publish it to viewModel.latLongLocation.
     */
    private fun initLatLng() {
        if (RoboConfig.lat.toDouble() == 0.0 && RoboConfig.long.toDouble() == 0.0) {
            getCurrentLocation()
        } else {

            if (RoboConfig.lat.isBlank()) {
                RoboConfig.lat = "0.0f"
            }

            if (RoboConfig.lat.isBlank()) {
                RoboConfig.long = "0.0f"
            }

            currentLatLng = LatLng(RoboConfig.lat.toDouble(), RoboConfig.long.toDouble())
            viewModel.latLongLocation.value = currentLatLng
        }
    }

    /**
     * A MapView only works if lifecycle calls are forwarded to it, so it is created and resumed
     * here by hand. mapView keeps the reference for the forwarding in onPause, onResume and
     * onDestroy. getMapAsync later calls onMapReady.
     */
    private fun initMapView() {

        mapView = bindingView.mapView
        bindingView.mapView.onCreate(null)
        bindingView.mapView.onResume()
        bindingView.mapView.getMapAsync(this)

    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop delivering once the view is
     * destroyed.
     */
    private fun initViewModelObserve(savedInstanceState: Bundle?) {
        viewModel.onShowDialogFilter.observe(viewLifecycleOwner, Observer<NewCustomerCentricFilterModel> {
            // The sheet opens on the root's position, or 0 if that is null. Its callback returns
            // the child and root positions that initFilter applies.
            val dialog = CustomerCentricMapBottomSheet.newInstance(it, it.position ?: 0)
            dialog.onDialogSelectedListener = object : OnPassingDataBack<Any> {
                override fun onCallback(positionChild: Int, positionRoot: Int, item: Any) {
                    val item1 = item as NewCustomerCentricFilterModel
                    initFilter(positionChild, positionRoot, item1)
                }

            }
            if (fragmentManager != null) {
                fragmentManager?.let {
                    dialog.show(it, DialogListBottomSheetDialogFragment::class.java.name)
                }
            }
        })

        // Each emission adds markers on top of those already shown. Only onClearGoogleMap removes
        // them, by clearing every marker from the map.
        viewModel.onAddMarker.observe(viewLifecycleOwner, Observer<ArrayList<AddressModel>> {
            addMarker(it)
        })

        viewModel.onClearGoogleMap.observe(viewLifecycleOwner, Observer {
            googleMap?.clear()
        })

        viewModel.onShowProgressBar.observe(viewLifecycleOwner, Observer {
            bindingView.pgb.visibility = if (it) View.VISIBLE else View.GONE
        })
    }

    /**
     * A null latLng animates to (0,0) rather than failing.
     */
    private fun moveCamera(map: GoogleMap, latLng: LatLng?, zoom: Float) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latLng?.latitude ?: 0.0, latLng?.longitude
                ?: 0.0), zoom))
    }

    /**
     * Does nothing if the root has no FilterKeyValue list. A positionChild outside that list
     * throws.
     */
    private fun setChildIsSelect(positionChild: Int, positionRoot: Int, item1: NewCustomerCentricFilterModel) {
        val list = viewModel.filterAdapter.itemList.filterIsInstance<NewCustomerCentricFilterModel>()
        val tempItem = list[positionRoot]
        val item = tempItem.FilterKeyValue?.get(positionChild)
        item?.isSelected = true
    }

    /**
     * Does nothing before the map is ready. An unrecognised state id leaves the current map type
     * unchanged.
     */
    private fun setMapType(typeId: Int) {
        if (googleMap == null) return

        when (typeId) {
            AppEnumerator.TypeMapType.DEFAULT.state -> {
                googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
            AppEnumerator.TypeMapType.SATELITE.state -> {
                googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
            }
            AppEnumerator.TypeMapType.TERRAIN.state -> {
                googleMap?.mapType = GoogleMap.MAP_TYPE_TERRAIN
            }
        }
    }

    private fun setRootIsSelect(positionChild: Int, positionRoot: Int, item1: NewCustomerCentricFilterModel) {
        val list = viewModel.filterAdapter.itemList.filterIsInstance<NewCustomerCentricFilterModel>()

        val tempItem = list[positionRoot]
        tempItem.isSelected = true
        // The label comes from item1, the model handed back by the sheet, not from the list entry.
        // A missing value leaves an empty label.
        tempItem.filterName = item1.FilterKeyValue?.get(positionChild)?.value ?: ""
    }

    private fun setTextView(view: TextView, string: String?) {
        view.text = string
    }


    /**
     * Builds the customer model from the view model by id and shows it in a detail sheet. Buttons
     * in that sheet are routed to invokeToEvent. Nothing is shown while fragmentManager is null.
     */
    fun showCustomerDetail(customerId: Long) {

        val model = viewModel.initModelCustomerModel(customerId)
        val dialog = CustomerCentricMapDetailBottomSheet.newInstance(model)
        dialog.onDialogSelectedListener = object : OnPassingDataBack<Any> {
            override fun onCallBackEventClicked(event: Int, model: Any) {
                val customerModel = model as CustomerModel
                invokeToEvent(event, customerModel)
            }
        }
        fragmentManager?.let {
            dialog.show(it, DialogListBottomSheetDialogFragment::class.java.name)
        }


    }

    fun addMarker(listOfAddress: ArrayList<AddressModel>) {
        // Only the first address can move the camera, and only when a specific customer id
        // (non-null, non-zero) is set, as after a search. The remove button sets the id back to 0,
        // so later loads leave the camera where it is.
        listOfAddress.forEachIndexed { index, addressModel ->
            if (index == 0) {
                if (viewModel.customerId.value != null && viewModel.customerId.value != 0L) {
                    moveCamera(googleMap!!, LatLng(addressModel.latitude
                            ?: 0.0, addressModel.longitude ?: 0.0), 13.0f)
                }
            }

            // Each address gets its own MarkerOptions because the callback fills it in later,
            // after the picture has loaded.
            val builder = MarkerOptions()
            val customerModel = addressModel.customer ?: CustomerModel()

            customMarkerBuilder(customerModel, object : OnCreateCustomMarkerCompleted {
                override fun onCreateCustomMarkerCompleted(bitmap: Bitmap?) {
                    if (bitmap != null) {
                        builder.position(LatLng(addressModel.latitude
                                ?: 0.0, addressModel.longitude ?: 0.0))
                        builder.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        // The snippet carries the customer id read back on marker click.
                        builder.snippet("${addressModel.customerId}")
                        // The click listener is set again for every marker, and each new one
                        // replaces the last. All of them behave the same, since the id is read
                        // from whichever marker was tapped.
                        googleMap?.addMarker(builder)
                        googleMap?.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
                            override fun onMarkerClick(marker: Marker): Boolean {
                                // For example, a snippet of "42" opens the detail sheet for
                                // customer 42. Returning true consumes the tap, so the map's
                                // default click handling does not run.
                                val customerId = marker.snippet!!.toLong()
                                showCustomerDetail(customerId)
                                return true
                            }
                        })
                    }
                }
            })
        }
    }

    @SuppressLint("WrongConstant")
    fun bindingView() {
        // Opens the search screen in customer-picking mode. Its answer arrives in onActivityResult
        // under CUSTOMER_REQUEST.
        bindingView.tvSearch.setOnClickListener {
            val intent = Intent(activity, CustomerCentricSearchRedesignActivity::class.java)
            intent.putExtra("StateId", AppEnumerator.NewCustomerPicker.ChooseCustomer.id)
            startActivityForResult(intent, ResultRequest.CUSTOMER_REQUEST.id)
        }

        bindingView.rcvFilter.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = viewModel.filterAdapter
            isNestedScrollingEnabled = false
        }

        // Resets the search to no customer and restores the placeholder text, then reloads with
        // false passed to getCustomerMapFilter.
        bindingView.rlRemove.setOnClickListener {
            viewModel.customerId.value = 0
            bindingView.tvSearch.setText(getString(R.string.text_search_customer))
            viewModel.getCustomerMapFilter(false)
        }

        // Reloads for the area currently in view, since camera changes keep
        // viewModel.latLongLocation at the map centre.
        bindingView.linSearchThisArea.setOnClickListener {
            viewModel.getCustomerMapFilter()
        }

        bindingView.imgBack.setOnClickListener {
            requireActivity().finish()
        }

        bindingView.relCurrentLocation.setOnClickListener {
            googleMap?.let { moveCamera(it, currentLatLng, 13.0f) }

        }

        // Opens the map-type picker. The chosen state id goes to setMapType.
        bindingView.relMode.setOnClickListener {
            val sheetDialogFragment = MapTypeLocationSheetDialogFragment.newInstance()

            sheetDialogFragment.onDialogChooseMap = object : OnPassingDataBack<Void> {
                override fun onCallbackClick(state: Int) {
                    setMapType(state)
                }
            }
            fragmentManager?.let {
                sheetDialogFragment.show(it, DialogListBottomSheetDialogFragment::class.java.name)
            }

        }
    }

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the activity window extend past the screen edges, so the map can
     * draw under the system bars.
     */
    fun initToolbar() {



        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)


    }

    /**
     * initMapView runs first so the map request is queued early. bindingView and
     * initViewModelObserve both need viewModel, which onActivityCreated assigns before calling
     * this.
     */
    fun initial(savedInstanceState: Bundle?) {
        initArguments()
        initMapView()
        initToolbar()
        bindingView()
        initViewModelObserve(savedInstanceState)
        initDialog()
    }

    /**
     * Dispatches a detail-sheet button by event id. DETAIL opens the customer screen with request
     * code 1514. CALL opens a phone sheet with the mobile and phone numbers, using empty strings
     * when either is null. NAVI passes the customer's coordinates and location text to
     * intentToNavigate. Any other id does nothing.
     */
    fun invokeToEvent(event: Int, customerModel: CustomerModel) {

        if (event == AppEnumerator.NavigationCustomerCentricMap.DETAIL.id) {

            val intent = Intent(requireContext(), CustomerDetailActivity::class.java)
            intent.putExtra("customerId", customerModel.customerId)
            startActivityForResult(intent, 1514)

        } else if (event == AppEnumerator.NavigationCustomerCentricMap.CALL.id) {

            val customerModel = customerModel as CustomerModel
            val dialog = CallPhoneCustomerBottomSheetDialogFragment.newInstance("เบอร์โทรศัพท์ลูกค้า", customerModel.mobile
                    ?: "", customerModel.phone ?: "")

            if (fragmentManager != null) {
                fragmentManager?.let {
                    dialog.show(it, DialogListBottomSheetDialogFragment::class.java.name)
                }
            }
        } else if (event == AppEnumerator.NavigationCustomerCentricMap.NAVI.id) {
            requireContext().intentToNavigate(customerModel.latitude, customerModel.longitude, customerModel.location, customerModel.locationName)
        }
    }

    /**
     * Receives the marker bitmap once it has been drawn. addMarker ignores a null bitmap.
     */
    interface OnCreateCustomMarkerCompleted {
        fun onCreateCustomMarkerCompleted(bitmap: Bitmap?)
    }

    /**
     * The view model is created here, after onCreateView has built the binding. Attaching it to
     * the binding gives the layout expressions access to it before initial runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(CustomerCentricMapViewModel::class.java)
        bindingView.viewModel = viewModel
        initial(savedInstanceState)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Requires the returned intent to carry a "result" extra, or the !! throws. A successful
        // pick stores the customer, sets its id on the view model, requests a reload and shows the
        // customer's name in the search field.
        if (resultCode == Activity.RESULT_OK && requestCode == ResultRequest.CUSTOMER_REQUEST.id) {
            val result = data?.getParcelableExtra<SearchListItem>("result")!!
            customerSelected = data.getParcelableExtra("customerSelected")
            viewModel.customerId.value = customerSelected?.customerId
            viewModel.getCustomerMapFilter()
            setTextView(bindingView.tvSearch, customerSelected?.customerName)
        }
    }

    /**
     * Keeps viewModel.latLongLocation at the camera target as the map moves. A null position is
     * recorded as (0,0).
     */
    override fun onCameraChange(position: CameraPosition?) {
        val currentPosition = position?.target ?: LatLng(0.0, 0.0)
        viewModel.latLongLocation.value = LatLng(currentPosition.latitude, currentPosition.longitude)
    }

    override fun onCameraIdle() {
    }

    override fun onCameraMoveCanceled() {
    }

    override fun onCameraMoveStarted(reason: Int) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_customer_centric_map, container, false)
        // Makes LiveData bound in the layout update with this fragment's lifecycle.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }


    /**
     * When initLatLng starts a location fix, currentLatLng still holds its earlier value at the
     * centring below. The fix callback then re-centres and calls initCallApi again.
     */
    override fun onMapReady(map: GoogleMap?) {
        googleMap = map
        mapView?.onResume()

        // Initialises the Maps SDK so BitmapDescriptorFactory can be used when markers are built.
        MapsInitializer.initialize(requireContext())

        initGoogleMap()

        initLatLng()

        moveCamera(googleMap!!, currentLatLng, 13.0f)
        viewModel.initCallApi()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    companion object {
        private const val AUTOCOMPLETE_REQUEST_CODE = 1001

        /**
         * Creates the fragment with an empty arguments bundle. initArguments reads nothing from
         * it.
         */
        fun newInstance(): CustomerCentricMapFragment {
            val fragment = CustomerCentricMapFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
