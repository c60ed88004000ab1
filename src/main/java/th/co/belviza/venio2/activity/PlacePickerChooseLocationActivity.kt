/*
 * Lets the user pick a location by moving a map, shows the address under the map centre whenever
 * the camera settles, and returns the choice to the caller as a PlaceModel extra. initInstance
 * builds the fused-location and settings objects, then initView binds views, loads the map
 * asynchronously and asks for location permission. Once the map is ready, camera callbacks keep
 * latLongLocation equal to the map centre, and onCameraIdle fills placeModel by geocoding unless a
 * search result has just set it. Results from the search screen arrive through onActivityResult.
 * On confirm, a missing place id is first looked up by name over Retrofit, and a result is
 * returned only while the camera is idle.
 */
package th.co.belviza.venio2.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.chibatching.kotpref.Kotpref
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.core.platform.BaseActivity
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.helper.getClientVenio
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.SearchMapLocationModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.venionew.GeoCodingModel
import th.co.belviza.venio2.preferance.RoboConfig
import th.co.belviza.venio2.util.GeocoderUtil
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.SinglePermissionRequestUtil
import th.co.belviza.venio2.viewmodel.SingleLiveEvent

/**
 * Implementing the map-ready and camera listener interfaces lets the map report readiness and
 * every camera movement straight to this activity; the move-cancelled callback does nothing.
 */
class PlacePickerChooseLocationActivity: BaseActivity(), OnMapReadyCallback, GoogleMap.OnCameraChangeListener,
    GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {

    /**
     * Assigned in initInstance and read by initView, so initView depends on initInstance having
     * reached that assignment.
     */
    lateinit var permissionHelper: PermissionHelper
    private var mapView: MapView? = null
    private var floatingActionButton: FloatingActionButton? = null
    private var customToolbar: CustomToolbar? = null
    private var linSearch: LinearLayout? = null
    private var relMapView: RelativeLayout? = null
    private var relChooseMap: RelativeLayout? = null
    private var tvLocation: TextView? = null

    /**
     * These location objects are created in initInstance and dereferenced with !! in
     * startLocationUpdates, stopLocationUpdates and buildLocationSettingsRequest.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mSettingsClient: SettingsClient? = null

    private var mLocationRequest: LocationRequest? = null
    private var mLocationSettingsRequest: LocationSettingsRequest? = null
    private var mLocationCallback: LocationCallback? = null
    /**
     * Set only by the fused-location callback; it stays null until the first update, and while it
     * is null the floating button shows a toast instead of recentring.
     */
    private var mCurrentLocation: Location? = null

    private val REQUEST_PERMISSIONS_REQUEST_CODE = 34
    private val REQUEST_CHECK_SETTINGS = 0x1

    private var googleMap: GoogleMap? = null
    private var dialogProgress: Dialog? = null
    /**
     * The point the user is choosing: overwritten on every onCameraChange, and seeded from the
     * start position or a search result before the camera moves there.
     */
    private var latLongLocation: LatLng? = null
    /**
     * The starting position, taken from the saved config or the last known fix;
     * moveToCurrentLocation falls back to 0,0 when it is null.
     */
    private var currentLocation: LatLng? = null

    /**
     * Set by a search result so that the next onCameraIdle shows the search text instead of
     * geocoding; findLocation clears it after that single use.
     */
    private var isFromSearching: Boolean = false
    /**
     * The value returned to the caller; a blank id makes the confirm button look one up before
     * returning.
     */
    private var placeModel: PlaceModel? = PlaceModel()

    /**
     * Swallows the first onCameraMoveStarted event, so only later moves switch the label to the
     * searching text.
     */
    private var isFirstTime: Boolean = true

    /**
     * False from the moment moveCamera starts a move until onCameraIdle fires, and callBackData
     * returns nothing while it is false, so a confirm during a move does nothing.
     */
    private var isMapViewIdle: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Gates both onResume and stopLocationUpdates; only a SETTINGS_CHANGE_UNAVAILABLE failure sets
     * it to false.
     */
    private var mRequestingLocationUpdates: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initInstance(savedInstanceState: Bundle?) {
        super.initInstance(savedInstanceState)
        // Order matters: buildLocationSettingsRequest reads mLocationRequest with !!, so
        // createLocationRequest must run first. Any exception is printed and setup stops at that
        // step.
        try {
            Kotpref.init(this)
            permissionHelper = PermissionHelper(this)
            initialPlaceApi()
            initLocationProvider()
            createLocationCallback()
            createLocationRequest()
            buildLocationSettingsRequest()


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // This dialog stays visible while findPlaceFromText looks up a place id, and every path of
        // that lookup dismisses it.
        dialogProgress = ResponseWarningDialogHelper.instance.initDialogProgress(this, "")

        bindView()
        initCustomToolbar()
        initMapView()
        setEventOnClicked()
        // relMapView is read with !!, so bindView must run before this call.
        requirePermissionLocation(permissionHelper, relMapView!!)

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindView(){
        linSearch = findViewById(R.id.lin_search)
        mapView = findViewById(R.id.map_view)
        relMapView = findViewById(R.id.rel_map_view)
        tvLocation = findViewById(th.co.velreria.empeo.R.id.tv_location)
        floatingActionButton = findViewById(R.id.floatingActionButton)
        customToolbar = findViewById(R.id.ctl_toolbar)
        relChooseMap = findViewById(R.id.rel_choose_map)
    }

    override fun layout(): Int {
        return R.layout.activity_place_picker_choose_location
    }

    /**
     * Only the move listeners are registered here; the idle listener is added in
     * getCurrentLocation once a start position exists, so geocoding on idle begins only after
     * that.
     */
    private fun initGoogleMap() {
        googleMap?.setOnCameraChangeListener(this)
        googleMap?.setOnCameraMoveCanceledListener(this)
        googleMap?.setOnCameraMoveStartedListener(this)
        googleMap?.uiSettings?.apply {
            isMyLocationButtonEnabled = true
            isMapToolbarEnabled = false
            isScrollGesturesEnabled = true
        }
    }

    private fun initMapView() {
        // Passing null gives the MapView no saved state, so each creation starts from the default
        // camera.
        mapView?.onCreate(null)
        mapView?.getMapAsync(this)
    }

    private fun initCustomToolbar() {
        // Init Custom Tool Bar
        customToolbar?.setTextTitle(getString(R.string.common_choose_location))
        customToolbar?.setToolbarClickListener(object : ToolbarClickListener {

            override fun onLHSClickListener(view: View) {
                this@PlacePickerChooseLocationActivity.finish()
            }

        })
    }

    @SuppressLint("MissingPermission")
    private fun getCurrentLocation() {
        if(RoboConfig.lat.toDouble() != 0.0 && RoboConfig.long.toDouble() != 0.0){
            googleMap?.setOnCameraIdleListener(this)
            latLongLocation = LatLng(RoboConfig.lat.toDouble(), RoboConfig.long.toDouble())
            currentLocation = latLongLocation
            moveCamera(googleMap!!)
        }else {
            val mCurrentLocation = mFusedLocationClient?.lastLocation
            mCurrentLocation?.addOnSuccessListener {
                if (it != null) {
                    googleMap?.setOnCameraIdleListener(this)
                    val latLng = googleMap
                    latLongLocation = LatLng(it.latitude, it.longitude)
                    currentLocation = latLongLocation
                    moveCamera(googleMap!!)
                }
            }
        }
    }

    /**
     * The default argument is read at call time, so it is the current latLongLocation. Marking the
     * map not idle before moving blocks confirmation until the move ends, and a null target
     * becomes 0,0 at zoom 18.
     */
    private fun moveCamera(googleMap: GoogleMap, latLng: LatLng? = latLongLocation) {
        isMapViewIdle.value = false
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(latLng?.latitude?:0.0, latLng?.longitude?:0.0),
                18.0f
            )
        )
    }

    private fun moveToCurrentLocation(){
        moveCamera(googleMap!!, currentLocation ?: LatLng(0.0, 0.0))
    }

    /**
     * Puts placeModel under the key "placeModel" and finishes with RESULT_OK, but only while the
     * camera is idle.
     */
    private fun callBackData(){
        if (isMapViewIdle.value == true) {
            val intent = Intent()
            intent.putExtra("placeModel", placeModel)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Fires on every camera change, keeping latLongLocation equal to the camera target; a null
     * position is stored as 0,0.
     */
    override fun onCameraChange(cameraPosition: CameraPosition?) {
        latLongLocation = LatLng(
                cameraPosition?.target?.latitude?:0.0,
                cameraPosition?.target?.longitude?:0.0
        )
    }

    override fun onCameraIdle() {
        isMapViewIdle.value = true
        findLocation()
    }

    /**
     * After a search, the label shows the stored topic name and address. Otherwise it geocodes the
     * centre twice, for an address and for a name, and shows the address only when the name is
     * non-empty. Both values are stored whether or not they are empty, and the id is left as it
     * was.
     */
    private fun findLocation() {
        if (isFromSearching) {
            tvLocation?.text = placeModel?.locationTopicName.toString() + "\n" + placeModel?.address
        }else {
            val mAddress = GeocoderUtil.instance
                    .getLocation(this, latLongLocation?.latitude ?: 0.0, latLongLocation?.longitude ?: 0.0)
            val mName = GeocoderUtil.instance
                    .getLocationName(this, latLongLocation?.latitude ?: 0.0, latLongLocation?.longitude ?: 0.0)

            tvLocation?.text = if (mName.isNotEmpty()) {
                mAddress
            } else {
                getString(R.string.location_not_found)
            }
            setDataPlaceModel(mName, mAddress)
        }
        // Clearing the flag here means the next drag geocodes again instead of reusing the search
        // text.
        isFromSearching = false
    }

    private fun onSearchCalled() {
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG,Place.Field.ID, Place.Field.ADDRESS)

        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(this)
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE)
    }

    /**
     * Every move after the first replaces the label with the searching text until onCameraIdle
     * writes the result.
     */
    override fun onCameraMoveStarted(reason: Int) {
        if (isFirstTime) {
            isFirstTime = false
        }else{
            tvLocation?.text = getString(R.string.location_searching)
        }
    }

    override fun onCameraMoveCanceled() {

    }

    override fun onStart() {
        super.onStart()
        // MapView needs its host to forward lifecycle calls; onStart, onResume, onPause, onStop,
        // onDestroy and onLowMemory each forward theirs.
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onMapReady(map: GoogleMap?) {
        googleMap = map
        initGoogleMap()
        Handler().postDelayed({
            getCurrentLocation()
        }, 400)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; a cancelled search or permission screen leaves everything
        // unchanged.
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                AUTOCOMPLETE_REQUEST_CODE ->{
                    if (data != null) {
                        // The search screen returns a SearchMapLocationModel, and missing
                        // coordinates become 0,0. isFromSearching is set before the camera moves
                        // so the idle that ends this move shows the search label.
                        val searchMapLocationModel: SearchMapLocationModel? = data.getParcelableExtra("searchMapLocationModel")
                        latLongLocation = LatLng(searchMapLocationModel?.geometry?.location?.lat ?: 0.0, searchMapLocationModel?.geometry?.location?.lng ?: 0.0)
                        isFromSearching = true
                        // The !! requires the searchMapLocationModel extra to be present whenever
                        // data is non-null.
                        setDataPlaceMapLocationModel(searchMapLocationModel!!)
                        moveCamera(googleMap!!, latLongLocation)
                    }
                }
                AppEnumerator.RequireCodePermission.LOCATION.value -> {
                    // An "allow" answer leads to a fine-location request. Any other answer writes
                    // false to CHECK_LOCATION_FIRST and closes the screen, so the next launch goes
                    // to RequirePermissionActivity again.
                    if (data?.getStringExtra("result") == "allow") {
                        val callback = object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
                            @SuppressLint("MissingPermission", "RestrictedApi")
                            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                                // On grant the views are rebound and the map is requested again,
                                // so onMapReady and its delayed location lookup run once more
                                // before updates start.
                                initialPlaceApi()
                                bindView()
                                initCustomToolbar()
                                initMapView()
                                setEventOnClicked()
                                startLocationUpdates()
                            }

                            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {

                            }

                            override fun onPermissionDenied(response: PermissionDeniedResponse?) {

                            }
                        }
                        SinglePermissionRequestUtil.instance
                            .init(this@PlacePickerChooseLocationActivity, PermissionHelper(this@PlacePickerChooseLocationActivity), Manifest.permission.ACCESS_FINE_LOCATION, relMapView!!, callback)
                            .request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
                    }
                    else {
                        val pref: SharedPreferences = getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE)
                        val editor = pref.edit()
                        editor.putBoolean("CHECK_LOCATION_FIRST", false).apply()
                        finish()
                    }
                }
            }
        }
    }

    //region LOCATION
    private fun requirePermissionLocation(permissionHelper: PermissionHelper, view: View){
        // The flag defaults to false when absent, so a first launch always opens
        // RequirePermissionActivity. Otherwise, phone-state and fine-location permissions are
        // requested together.
        val locationFirstCheck = this@PlacePickerChooseLocationActivity.getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE)
        val isFirst = locationFirstCheck.getBoolean("CHECK_LOCATION_FIRST", false)

        if (!isFirst) {
            val intent = Intent(this@PlacePickerChooseLocationActivity, RequirePermissionActivity::class.java)
            intent.putExtra("permission", AppEnumerator.RequireCodePermission.LOCATION.value)
            startActivityForResult(intent, AppEnumerator.RequireCodePermission.LOCATION.value)
        }
        else {
            val permissionList = listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)

            val callback = object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report != null) {
                        if (report.areAllPermissionsGranted()) {
                            println("")
                        }
                    }
                }
            }

            MultiPermissionsRequestUtil.instance
                .init(this@PlacePickerChooseLocationActivity, permissionHelper, permissionList, view, callback)
                .request(MultiPermissionsRequestUtil.PermissionRequireType.LOCATION)

        }
    }

    /**
     * Copies the coordinates, name, formatted address and place id from a search result; a result
     * carrying a place id lets the confirm button skip the lookup.
     */
    private fun setDataPlaceMapLocationModel(searchMapLocationModel: SearchMapLocationModel){
        placeModel?.apply {
            latLng = LatLng(searchMapLocationModel.geometry?.location?.lat ?: 0.0, searchMapLocationModel.geometry?.location?.lng ?: 0.0)
        }
        placeModel?.apply {
            locationTopicName = searchMapLocationModel.name
        }
        placeModel?.apply {
            address = searchMapLocationModel.formattedAddress
        }
        placeModel?.apply {
            id = searchMapLocationModel.placeId
        }
    }

    /**
     * When the place name is null or blank, the address becomes the topic name; for example, name
     * "" with address "X" gives the topic "X".
     */
    private fun setDataPlaceModel(place: Place){
        placeModel?.apply {
            latLng = place.latLng
        }
        placeModel?.apply {
            locationTopicName = if (place.name.isNullOrBlank()) place.address else place.name
        }
        placeModel?.apply {
            address = place.address
        }
        placeModel?.apply {
            id = place.id
        }
    }

    /**
     * Used by geocoding, it updates only the position, name and address; any id set by an earlier
     * search stays in place.
     */
    private fun setDataPlaceModel(mName: String?, mAddress: String?){
        placeModel?.apply {
            latLng = latLongLocation
        }
        placeModel?.apply {
            locationTopicName = mName
        }
        placeModel?.apply {
            address = mAddress
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setEventOnClicked(){
        // Uses the same request code as the autocomplete launch, so the search screen's result
        // goes through the AUTOCOMPLETE branch of onActivityResult.
        linSearch?.setOnClickListener {
            val pushSearchLocation: Intent = Intent(this@PlacePickerChooseLocationActivity, SearchMapLocationActivity::class.java)
            startActivityForResult(pushSearchLocation, AUTOCOMPLETE_REQUEST_CODE)
        }

        // Recentres on the latest fused update at zoom 18 by calling googleMap directly, which
        // does not set isMapViewIdle to false first.
        floatingActionButton?.setOnClickListener {
            if (mCurrentLocation != null) {
                val locationCurrent = LatLng(
                    mCurrentLocation!!.latitude,
                    mCurrentLocation!!.longitude
                )
                googleMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        locationCurrent,
                        18.0f
                    )
                )
            } else {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.location_not_found),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        relChooseMap?.setOnClickListener {

            // Without a place id, look one up by the topic name first
            if (placeModel?.id.isNullOrBlank()){
                dialogProgress?.show()
                findPlaceFromText()
            }else {
                callBackData()
            }
        }
    }

    /**
     * Sends the topic name, or an empty string, to getReverseGeoCoding. It parses the body with
     * Gson into GeoCodingModel and returns the result once a candidate is found; every other path
     * shows the unable-to-find toast.
     */
    private fun findPlaceFromText(){
        val apiInterface = getClientVenio(true)
        apiInterface.getReverseGeoCoding(placeModel?.locationTopicName?:"").enqueue(
            object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    dialogProgress?.dismiss()
                    toast(getString(R.string.unable_to_find_location))
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        dialogProgress?.dismiss()
                        if (response.body() != null) {
                            // string() reads the response body, which can only be read once.
                            val strResponse : String? = response.body()?.string()
                            var geoCodingModel = GeoCodingModel()
                            geoCodingModel = Gson().fromJson(strResponse, object: TypeToken<GeoCodingModel>(){}.type)

                            if (geoCodingModel.candidateModel.isNullOrEmpty()){
                                dialogProgress?.dismiss()
                            }else{
                                // Only the first candidate's id is used. If the camera is still
                                // moving, callBackData does nothing, but the id stays stored, so
                                // the next confirm skips the lookup.
                                placeModel?.id = geoCodingModel.candidateModel?.get(0)?.placeId
                                callBackData()
                                return
                            }
                        }else {
                            dialogProgress?.dismiss()
                        }
                        toast(getString(R.string.unable_to_find_location))
                    } else {
                        dialogProgress?.dismiss()
                        toast(getString(R.string.unable_to_find_location))
                    }
                }
            }
        )
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        mSettingsClient!!.checkLocationSettings(mLocationSettingsRequest)
            .addOnSuccessListener(this, OnSuccessListener { locationSettingsResponse ->
                mFusedLocationClient!!.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper())
            })
            .addOnFailureListener(this, OnFailureListener { e ->
                when ((e as ApiException).statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                        val rae = e as ResolvableApiException
                        rae.startResolutionForResult(this@PlacePickerChooseLocationActivity, REQUEST_CHECK_SETTINGS)
                    } catch (sie: IntentSender.SendIntentException) {

                    }
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        val errorMessage = "Location settings are inadequate, and cannot be " + "fixed here. Fix in Settings."
                        Toast.makeText(this@PlacePickerChooseLocationActivity, errorMessage, Toast.LENGTH_LONG).show()
                        mRequestingLocationUpdates = false
                    }
                }
            })
    }

    private fun stopLocationUpdates() {
        // Removal runs only while updates are flagged as requested; the flag stays set so
        // onResume requests them again.
        if (!mRequestingLocationUpdates) {
            return
        }
        mFusedLocationClient!!.removeLocationUpdates(mLocationCallback)
    }

    /**
     * Asks for high-accuracy fixes about every 10 seconds and never more often than every 5
     * seconds.
     */
    private fun createLocationRequest() {
        mLocationRequest = LocationRequest()
        mLocationRequest!!.interval = 10000
        mLocationRequest!!.fastestInterval = 5000
        mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    private fun createLocationCallback() {
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // Only the last location of each batch is kept.
                mCurrentLocation = locationResult.lastLocation
            }
        }
    }

    private fun checkPermissions(): Boolean {
        // Only fine location is checked; onResume uses this to decide whether to start updates.
        val permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        return permissionState == PackageManager.PERMISSION_GRANTED
    }

    private fun initialPlaceApi() {
        // Initialises the Places SDK with the app key; this runs again when permission is granted.
        Places.initialize(this, AppConstant.GOOGLE_API_KEY)
    }

    private fun buildLocationSettingsRequest() {
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(mLocationRequest!!)
        mLocationSettingsRequest = builder.build()
    }

    private fun initLocationProvider() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        mSettingsClient = LocationServices.getSettingsClient(this)
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        // Before permission is granted this check fails, so the first resume starts no updates;
        // the grant callback starts them instead.
        if (mRequestingLocationUpdates && checkPermissions()) {
            startLocationUpdates()
        }
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
        // Pausing removes updates so that no fixes arrive while the screen is in the background.
        stopLocationUpdates()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    fun toast(text:String) {
        return Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * The same code is used to launch the autocomplete screen and SearchMapLocationActivity,
         * and onActivityResult matches it.
         */
        private const val AUTOCOMPLETE_REQUEST_CODE = 1001
    }
    //endregion
}
