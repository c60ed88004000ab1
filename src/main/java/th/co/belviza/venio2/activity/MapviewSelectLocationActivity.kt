/*
 * Lets the user see and choose up to three route points on a map (A start, B visit, C return) and
 * hands them back to the calling screen. The points come from saved instance state first, then
 * from intent extras, and a MapViewLocationFragment is placed in cl_container with the same points
 * and mode. When the map is ready in three-point mode with A and B set, a driving route is
 * requested and drawPolyline draws it; setPlaceMarker re-adds the markers, and the camera is then
 * fitted to those points. In one-point mode, setMarker only places markers. Point buttons open a
 * place picker under a request code for each point, gated so that C needs A and B. Back and the
 * toolbar's left action both return the points and the mode with RESULT_OK and finish.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.akexorcist.googledirection.DirectionCallback
import com.akexorcist.googledirection.GoogleDirection
import com.akexorcist.googledirection.model.Direction
import com.akexorcist.googledirection.request.DirectionRequest
import com.akexorcist.googledirection.util.DirectionConverter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.torvotra.pingplacepicker.PingPlacePicker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.MapViewLocationFragment
import th.co.belviza.venio2.fragment.RecyclerViewBottomSheetDialogFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.vwUserInfoModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.toast

class MapviewSelectLocationActivity : BaseActivity(), OnMapReadyCallback, View.OnClickListener,
    ToolbarClickListener {
    /**
     * Created in initial with the points and mode as arguments, then put into cl_container in
     * place of whatever fragment is there.
     */
    var fragment: MapViewLocationFragment? = null
    /**
     * Set to null, together with pointC, when the user deletes the return point from the edit
     * dialog.
     */
    var returnPlace: Place? = null
    var visitPlace: Place? = null
    var startPlace: Place? = null
    /**
     * googleMap stays null until onMapReady stores it, so each map call before then goes through
     * ?. and does nothing.
     */
    var mapView: MapView? = null
    var googleMap: GoogleMap? = null

    /**
     * Mode codes compared against inputRequire; THREE_INPUT_REQUIRE is the default when the intent
     * carries no mode, and the chosen code is passed back under "inputRequire".
     */
    val ONE_INPUT_REQUIRE = 8
    val THREE_INPUT_REQUIRE = 9

    /**
     * Start (A), visit (B) and return (C) points. They are restored from savedInstanceState in
     * onCreate, filled from intent extras only while still null, saved in onSaveInstanceState and
     * returned in passingDataBackToFormer.
     */
    var pointA: PlaceModel? = null
    var pointB: PlaceModel? = null
    var pointC: PlaceModel? = null

    /**
     * Request codes handed to startActivityForResult by showPlacePicker; each point has its own
     * code, so a picker result can be matched to its point.
     */
    val PLACE_PICKER_START_POINT = 231
    val PLACE_PICKER_VISIT_POINT = 232
    val PLACE_PICKER_RETURN_POINT = 233
    val RESULT_SET_MARKER = 234
    /**
     * Read from the intent in initial, with THREE_INPUT_REQUIRE as the fallback, so it holds a
     * mode from onCreate onward.
     */
    var inputRequire: Int? = null

    private var customer: CustomerModel? = null
    /**
     * Holds the edit-or-delete dialog shown when point C is already set.
     */
    private var dialogEditLocation: MaterialDialog? = null

    var clContainer: ConstraintLayout? = null
    var ctvToolbar: CustomToolbar? = null
    var tvStartPoint: TextView? = null
    var tvVisitPoint: TextView? = null
    var tvEndPoint: TextView? = null
    var edtStartPoint: EditText? = null
    var edtVisitPoint: EditText? = null
    var edtReturnPoint: EditText? = null
    var btnStartPoint: Button? = null
    var btnVisitPoint: Button? = null
    var btnReturnPoint: Button? = null
    var imvIconShowDialog: ImageView? = null

    var customToolbar: CustomToolbar? = null

    /**
     * Shown by the camera-idle check in onMapReady and by the show-dialog icon click, only when it
     * is not already showing.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Set false by every camera move and true by every camera idle; the delayed check reads it 800
     * ms after idle to decide whether the bottom sheet opens.
     */
    var trigger: Boolean? = false
    var handler: Handler? = null
    var runnable: Runnable? = null

    private fun bindViewForBottomSheet(view: View) {
        tvStartPoint = view.findViewById(R.id.tv_start_point)
        tvVisitPoint = view.findViewById(R.id.tv_visit_point)
        tvEndPoint = view.findViewById(R.id.tv_end_point)
        edtStartPoint = view.findViewById(R.id.edt_start_point)
        edtVisitPoint = view.findViewById(R.id.edt_visit_point)
        edtReturnPoint = view.findViewById(R.id.edt_end_point)
        btnStartPoint = view.findViewById(R.id.btn_start_point)
        btnVisitPoint = view.findViewById(R.id.btn_visit_point)
        btnReturnPoint = view.findViewById(R.id.btn_return_point)

        tvStartPoint?.setText(R.string.planeventsfragment_starta_text)
        tvVisitPoint?.setText(R.string.planeventsfragment_visitb_text)
        tvEndPoint?.setText(R.string.planeventsfragment_returnc_text)

        edtStartPoint?.setHint(R.string.tap_to_specify_location_A_hint_text)
        edtVisitPoint?.setHint(R.string.tap_to_specify_location_B_hint_text)
        edtReturnPoint?.setHint(R.string.tap_to_specify_location_C_hint_text)

        ctvToolbar?.initialize()?.setTextTitle(R.string.mapview_toolbar_title_text)
    }

    private fun blindViewAccordingToInputRequire() {
        if (inputRequire != null && inputRequire == ONE_INPUT_REQUIRE) {
            tvStartPoint?.visibility = View.GONE
            tvEndPoint?.visibility = View.INVISIBLE
            btnStartPoint?.visibility = View.GONE
            btnReturnPoint?.visibility = View.GONE
            edtStartPoint?.visibility = View.GONE
            edtReturnPoint?.visibility = View.GONE
        }
    }

    private fun getUserInfo() {

        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        val call = apiService.getUserInfo()
        call.enqueue(object : Callback<UserInfoModel> {
            override fun onFailure(call: Call<UserInfoModel>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(
                call: Call<UserInfoModel>?,
                response: Response<UserInfoModel>?
            ) {

                if (response!!.isSuccessful() && response!!.body() != null) {
                    AppStorage.setUserInfo(response.body()!!)

                    val text = String.format(
                        "%s %s",
                        getString(R.string.snackbar_update_location_successfully),
                        getString(R.string.snackbar_this_location_was_updated_to_your_default_location)
                    )

                    Snackbar.make(
                        clContainer!!,
                        text,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        })
    }

    private fun initialBottomSheet(savedInstanceState: Bundle?) {
    }

    private fun setDialogInitialize() {
    }

    /**
     * Decides whether a point's picker may open. Any point is allowed in one-point mode. In
     * three-point mode the start is always allowed, the visit needs A, and the return needs both A
     * and B. Example: A set, B null, returnPoint gives false.
     */
    private fun isValidClickedToSelectLocation(point: pointSelected): Boolean {
        if (inputRequire != null && inputRequire == ONE_INPUT_REQUIRE)
            return true

        // Comparing rawValue gives the same result as comparing the enum constants, since each
        // constant has its own code.
        if (point.rawValue == MapviewSelectLocationActivity.pointSelected.startPoint.rawValue)
            return true
        else if (point.rawValue == MapviewSelectLocationActivity.pointSelected.visitPoint.rawValue) {
            if (pointA == null)
                return false
        } else if (point.rawValue == MapviewSelectLocationActivity.pointSelected.returnPoint.rawValue) {
            if (pointA == null || pointB == null)
                return false
        }
        return true
    }

    /**
     * Returns the current points, each possibly null, and the mode. RESULT_OK is set even when
     * nothing was picked.
     */
    internal fun passingDataBackToFormer() {
        val returnIntent: Intent = Intent()

        returnIntent.putExtra("pointA", pointA)
        returnIntent.putExtra("pointB", pointB)
        returnIntent.putExtra("pointC", pointC)
        returnIntent.putExtra("inputRequire", inputRequire)
        // finish must come after setResult, or the caller would not receive these extras.
        setResult(Activity.RESULT_OK, returnIntent)

        finish()
    }

    /**
     * Redraws plain markers for whichever points are set and writes their names into the
     * bottom-sheet fields.
     */
    private fun setMarker() {
        // Clearing first removes old markers and any route polyline, so only the current points
        // remain on the map.
        this.googleMap?.clear()

        // Each set point animates the camera to itself at zoom 9. A later animateCamera interrupts
        // an earlier one, so the camera settles on C if it is set, else B, else A.
        if (pointA != null) {

            var markerOptions: MarkerOptions? = MarkerOptions()
            markerOptions?.let { view ->
                view.position(pointA!!.latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_start_place))
                googleMap?.addMarker(view)
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(pointA?.latLng, 9.0f))
            }


            // An empty name is replaced by the LatLng's string form. This changes the shared
            // PlaceModel, so the filled name is also what goes back to the caller.
            pointA?.let { placeModel ->
                if (placeModel.name.isNullOrEmpty())
                    placeModel.name = placeModel.latLng.toString()
            }


            edtStartPoint?.setText(pointA?.name)

        }

        if (pointB != null) {

            var markerOptions: MarkerOptions? = MarkerOptions()
            markerOptions?.let { view ->
                view.position(pointB!!.latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_visit_place))
                googleMap?.addMarker(view)
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(pointB?.latLng, 9.0f))
            }


            pointB?.let { placeModel ->
                if (placeModel.name.isNullOrEmpty())
                    placeModel.name = placeModel.latLng.toString()
            }

            edtVisitPoint?.setText(pointB?.name)


        }

        if (pointC != null) {

            var markerOptions: MarkerOptions? = MarkerOptions()
            markerOptions?.let { view ->
                view.position(pointC!!.latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_return_place))
                googleMap?.addMarker(view)
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(pointC?.latLng, 9.0f))
            }

            pointC?.let { placeModel ->
                if (placeModel.name.isNullOrEmpty())
                    placeModel.name = placeModel.latLng.toString()
            }


            edtReturnPoint?.setText(pointC?.name)


        }
    }

    /**
     * Adds a marker for each set point without clearing the map, because drawPolyline clears it
     * first and then keeps the polyline. It also gathers the same points into bounds for camera
     * fitting.
     */
    private fun setPlaceMarker(isSetBounds: Boolean): LatLngBounds? {

        // LatLngBounds.Builder.build throws if no point was included, so the build below is
        // reached only when A is set, which guarantees at least one point.
        val builder: LatLngBounds.Builder = LatLngBounds.Builder()

        if (pointA != null) {

            var markerOptions: MarkerOptions? = MarkerOptions()
            markerOptions?.let { view ->
                view.position(pointA?.latLng!!)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_start_place))
                googleMap?.addMarker(view)

            }
            builder.include(pointA?.latLng)
        }

        if (pointB != null) {

            var markerOptions: MarkerOptions? = MarkerOptions()
            markerOptions?.let { view ->
                view.position(pointB?.latLng!!)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_visit_place))
                googleMap?.addMarker(view)

            }
            builder.include(pointB?.latLng)
        }

        if (pointC != null) {

            var markerOptions: MarkerOptions? = MarkerOptions()
            markerOptions?.let { view ->
                view.position(pointC?.latLng!!)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_return_place))
                googleMap?.addMarker(view)

            }
            builder.include(pointC?.latLng)
        }

        // Returns null when A is missing or isSetBounds is false. Example: A and C set with
        // isSetBounds true gives bounds spanning A and C.
        if (pointA != null) {
            return if (isSetBounds) {
                builder.build()
            } else
                null
        }
        return null
    }

    /**
     * Opens the PingPlacePicker screen for a result under rqc. rqc is one of the PLACE_PICKER
     * codes, so the result can be tied to its point.
     */
    private fun showPlacePicker(rqc: Int) {

        val builder: PingPlacePicker.IntentBuilder = PingPlacePicker.IntentBuilder()
        builder.setAndroidApiKey(AppConstant.GOOGLE_API_KEY)
            .setMapsApiKey("YOUR_MAPS_API_KEY")

        // Failures while building or starting the picker end in a toast instead of an uncaught
        // exception.
        try {
            startActivityForResult(builder.build(this), rqc)
        } catch (ex: Exception) {
            this.toast("service is not Available")
        }
    }

    private fun updateDefaultLocationService(model: vwUserInfoModel) {
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        val call = apiService.updateDefaultLocation(model)
        call.enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(
                call: Call<Void>?,
                response: Response<Void>?
            ) {

                if (response!!.isSuccessful()) {
                    getUserInfo()

                }
            }
        })
    }

    /**
     * Requests a driving route through the Google Direction library. With model1 and model2 it
     * routes model to model2 via model1; with model1 alone it routes model to model1. On success
     * with an OK status, the route is stored and drawn. Failures are ignored, so the existing
     * markers stay as they are.
     */
    protected fun getDirectionInfo(
        model: PlaceModel?,
        model1: PlaceModel? = null,
        model2: PlaceModel? = null
    ) {
        var request: DirectionRequest
        var callback: DirectionCallback

        // Example: onMapReady passes (A, B, C) with C null, which takes the two-point branch
        // below. Deleting C passes (A, B) with model2 defaulting to null, which also routes A to
        // B.
        if (model1 != null) {
            if (model2 != null) {
                request = GoogleDirection.withServerKey("YOUR_DIRECTIONS_API_KEY")
                    .from(model?.latLng ?: null)
                    .and(model1.latLng)
                    .to(model2.latLng)
                    .transportMode("driving")
                callback = object : DirectionCallback {
                    override fun onDirectionSuccess(direction: Direction, rawBody: String) {
                        if (direction.isOK) {
                            this@MapviewSelectLocationActivity.direction = direction
                            drawPolyline(direction)
                        }

                    }

                    override fun onDirectionFailure(t: Throwable) {

                    }

                }
            } else {
                request = GoogleDirection.withServerKey("YOUR_DIRECTIONS_API_KEY")
                    .from(model?.latLng ?: null)
                    .to(model1.latLng)
                    .transportMode("driving")
                callback = object : DirectionCallback {
                    override fun onDirectionSuccess(direction: Direction, rawBody: String) {
                        if (direction.isOK) {
                            this@MapviewSelectLocationActivity.direction = direction
                            drawPolyline(direction)
                        }
                    }

                    override fun onDirectionFailure(t: Throwable) {

                    }

                }
            }

            // The request runs asynchronously, and drawing happens later in the callback rather
            // than here.
            request.execute(callback)
        } else {
            // Without a second point no route is requested, and the map shows just the start.
            googleMap?.animateCamera(CameraUpdateFactory.newLatLng(pointA?.latLng))

            var markerOptions: MarkerOptions? = MarkerOptions()
            markerOptions?.let { view ->
                view.position(startPlace?.latLng!!)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_start_place))
                googleMap?.clear()
                googleMap?.addMarker(view)
            }
        }
    }

    /**
     * Last route that returned an OK status; replaced on each successful request.
     */
    var direction: Direction? = null

    /**
     * Replaces the map contents with the route's legs and the point markers, then fits the camera
     * to the points.
     */
    fun drawPolyline(direction: Direction) {

        // Measured height of cl_container in pixels, or 0 before layout. It only sets the bottom
        // padding below.
        val headerHeight = clContainer?.measuredHeight?.toDouble() ?: 0.0

        // left, top, right, bottom
        val paddingLeftRight = 25f
        // Padding is 25 dp on the sides, 30 dp on top and (40 + container height) / 4 px at the
        // bottom. Example: a 1600 px container gives (40 + 1600) / 4 = 410 px. Bounds fitting
        // later stays inside this padded area.
        googleMap?.setPadding(
            ConvertUnitUtil.convertDpToPixel(paddingLeftRight, this).toInt(),
            ConvertUnitUtil.convertDpToPixel(30f, this).toInt(),
            ConvertUnitUtil.convertDpToPixel(paddingLeftRight, this).toInt(),
            (40 + headerHeight).div(4).toInt()
        )

        // Only the first route returned is drawn.
        val route = direction!!.routeList[0]
        val bound = route.bound
        val b = LatLngBounds(
            LatLng(
                bound.southwestCoordination.latitude, bound.southwestCoordination.longitude
            ), LatLng(bound.northeastCoordination.latitude, bound.northeastCoordination.longitude)
        )

        // Clears the earlier markers and polyline before redrawing, so repeated route results do
        // not stack.
        googleMap?.clear()

        // One point list per leg: A→B gives one leg, and A→B→C gives two.
        val pathLegList = route.legList
        val directionPositionList = ArrayList<ArrayList<LatLng>>()
        for (leg in pathLegList) {
            directionPositionList.add(leg.directionPoint)
        }

        // Each leg becomes its own polyline, 5 px wide, in colorPrimary.
        val polylineOptionList = ArrayList<PolylineOptions>()

        for (direction in directionPositionList) {
            polylineOptionList.add(
                DirectionConverter.createPolyline(
                    this,
                    direction,
                    5,
                    ContextCompat.getColor(this, R.color.colorPrimary)
                )
            )
        }

        for (polylineOption in polylineOptionList) {
            googleMap?.addPolyline(polylineOption)
        }

        for (leg in route.legList) {
            leg.distance.value.toDouble()
        }

        // Puts the markers back after the clear and takes bounds over every point that is set.
        // With padding 0 the map padding set above is the only margin.
        val bounds = setPlaceMarker(true)
        // newLatLngBounds throws before the map view has a size.
        try {
            googleMap?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    0
                )
            )
        } catch (e: Exception) {

            // Fallback: wait for the next layout pass, then for the map to finish loading, and fit
            // the camera to the same bounds.
            mapView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                    // Removing the listener at once makes the fallback run only once, not on every
                    // later layout pass.
                    mapView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    googleMap?.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
                        override fun onMapLoaded() {
                            googleMap?.animateCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    bounds,
                                    0
                                )
                            )
                        }
                    })
                }
            })


        }
    }

    /**
     * Looks up the activity-level views. It must run before mapView is used in onCreate.
     */
    fun bindView() {
        clContainer = findViewById(R.id.cl_container)
        ctvToolbar = findViewById(R.id.ctv_toolbar)
        // ctvToolbar and customToolbar are found by the same id, ctv_toolbar.
        mapView = findViewById<View>(R.id.map_view) as MapView?
        imvIconShowDialog = findViewById(R.id.imv_icon_show_dialog)
        customToolbar = findViewById(R.id.ctv_toolbar)
        imvIconShowDialog?.setVisibility(View.GONE)
    }

    /**
     * Loads the points, customer and mode, then installs the fragment with them.
     */
    fun initial(savedInstanceState: Bundle?) {

        // Each value is taken from the intent only when still null, so points restored from
        // savedInstanceState win over the intent.
        if (pointA == null) {
            pointA = intent.getParcelableExtra("pointA")
        }
        if (pointB == null) {
            pointB = intent.getParcelableExtra("pointB")
        }
        if (pointC == null) {
            pointC = intent.getParcelableExtra("pointC")
        }
        if (customer == null) {
            customer = intent.getParcelableExtra("customerModel")
        }

        // The mode is always reread from the intent, since onSaveInstanceState does not store it.
        inputRequire = intent.getIntExtra("inputRequire", THREE_INPUT_REQUIRE)

        // The this@ qualifiers take the activity's values rather than any same-named members of
        // the fragment.
        this.fragment = MapViewLocationFragment().apply {
            // these are qualified so they take the activity's points and mode
            val bundle = Bundle().apply {
                putParcelable("pointA", this@MapviewSelectLocationActivity.pointA)
                putParcelable("pointB", this@MapviewSelectLocationActivity.pointB)
                putParcelable("pointC", this@MapviewSelectLocationActivity.pointC)
                putInt(
                    "inputRequire",
                    this@MapviewSelectLocationActivity.inputRequire
                        ?: this@MapviewSelectLocationActivity.THREE_INPUT_REQUIRE
                )
            }
            // The points and mode reach the fragment both as arguments and through setPoint below.
            arguments = bundle

            customer = this@MapviewSelectLocationActivity.customer
            setPoint(
                pA = this@MapviewSelectLocationActivity.pointA,
                pB = this@MapviewSelectLocationActivity.pointB,
                pC = this@MapviewSelectLocationActivity.pointC
            )
        }

        // Tagged with this activity's qualified class name; replace removes any fragment already
        // in cl_container.
        fragment?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.cl_container,
                    fragment,
                    MapviewSelectLocationActivity::class.qualifiedName
                )
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * super is not called; passingDataBackToFormer finishes instead, so back always returns
     * RESULT_OK with the current points.
     */
    override fun onBackPressed() {

        passingDataBackToFormer()
    }

    /**
     * Routes clicks by view id to the bottom sheet, the picker or the return-point dialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            // Does nothing while bottomSheetDialog is null.
            R.id.imv_icon_show_dialog -> {
                bottomSheetDialog?.show()
            }

            // The picker opens only when isValidClickedToSelectLocation allows it; otherwise an
            // incomplete-data notice is shown.
            R.id.btn_start_point -> {
                if (isValidClickedToSelectLocation(pointSelected.startPoint)) {
                    showPlacePicker(PLACE_PICKER_START_POINT)
                } else {
                    var materialDialog =
                        MaterialDialogHelper.getInstance().dialogNotifyBuilder(
                            this,
                            R.string.dialog_incompleteddata_incompleteddata_text,
                            R.string.dialog_incompleteddata_incompleteddata_content
                        )
                    materialDialog?.let { dialog ->
                        dialog.buildFontSize(this, materialDialog)?.show()
                    }
                }
            }
            R.id.btn_visit_point -> {

                val fragmentB = RecyclerViewBottomSheetDialogFragment()

                fragmentB.arguments = Bundle().apply {

                }

            }
            // C can be chosen only after A and B. An empty C goes straight to the picker, and a
            // set C opens an edit-or-delete choice.
            R.id.btn_return_point -> {
                if (isValidClickedToSelectLocation(pointSelected.returnPoint)) {

                    if (pointC == null) {
                        showPlacePicker(PLACE_PICKER_RETURN_POINT)
                        return
                    }

                    // Positive (edit) dismisses and reopens the picker for C; negative (delete)
                    // clears C and redraws the route.
                    dialogEditLocation =
                        MaterialDialogHelper.getInstance().dialogDecisionBuilder(
                            this,
                            R.string.dialog_editlocation_text,
                            R.string.dialog_editlocation_content,
                            R.string.dialog_edit_button,
                            R.string.dialog_delete_button
                        )
                            .onPositive(object : MaterialDialog.SingleButtonCallback {
                                override fun onClick(
                                    dialog: MaterialDialog,
                                    which: DialogAction
                                ) {
                                    dialog.dismiss()
                                    showPlacePicker(PLACE_PICKER_RETURN_POINT)
                                }
                            })
                            .onNegative(object : MaterialDialog.SingleButtonCallback {
                                override fun onClick(
                                    dialog: MaterialDialog,
                                    which: DialogAction
                                ) {
                                    dialog.dismiss()
                                    // Clearing both the Place and the PlaceModel, and the text
                                    // field, keeps C from returning to the caller or the map.
                                    returnPlace = null
                                    pointC = null
                                    edtReturnPoint?.setText("")
                                    // Requests a new two-point route A→B now that C is gone.
                                    getDirectionInfo(pointA, pointB)
                                }
                            }
                            )
                            .let {
                                it.buildFontSize()
                            }
                    dialogEditLocation?.show()
                } else {
                    var materialDialog =
                        MaterialDialogHelper.getInstance().dialogNotifyBuilder(
                            this,
                            R.string.dialog_incompleteddata_incompleteddata_text,
                            R.string.dialog_incompleteddata_incompleteddata_content
                        )
                    materialDialog?.let { d ->
                        d.buildFontSize()?.show()
                    }
                }
            }
            // Tapping a text field opens its picker directly, with no
            // isValidClickedToSelectLocation check.
            R.id.edt_start_point -> {
                showPlacePicker(PLACE_PICKER_START_POINT)
            }
            R.id.edt_visit_point -> {
                showPlacePicker(PLACE_PICKER_VISIT_POINT)
            }
            R.id.edt_end_point -> {
                showPlacePicker(PLACE_PICKER_RETURN_POINT)
            }
        }
    }

    /**
     * Order matters: points are restored first, bindView finds mapView, MapView.onCreate runs
     * before getMapAsync, and initial runs last so it sees the restored points.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the points saved in onSaveInstanceState, so a recreated screen keeps the user's
        // picks.
        if (savedInstanceState != null) {
            pointA = savedInstanceState.getParcelable("pointA") as PlaceModel?
            pointB = savedInstanceState.getParcelable("pointB") as PlaceModel?
            pointC = savedInstanceState.getParcelable("pointC") as PlaceModel?
        }

        setContentView(R.layout.activity_mapview_select_location)

        bindView()
        // MapView needs its lifecycle calls forwarded, starting with onCreate before getMapAsync.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
        // Runs after getMapAsync. The ready callback comes later, so inputRequire is already set
        // by the time onMapReady reads it.
        initial(savedInstanceState)

        initialBottomSheet(savedInstanceState)

    }

    /**
     * Forwards destruction to the MapView, as its lifecycle requires.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
        mapView?.destroyDrawingCache()
    }

    /**
     * The toolbar's left action behaves like back and returns the points.
     */
    override fun onLHSClickListener(view: View) {

        passingDataBackToFormer()
    }

    /**
     * Lets the MapView free map memory.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * Stores the map, sets up the camera listeners, then draws according to the mode and the
     * points that are set.
     */
    override fun onMapReady(googleMap: GoogleMap?) {

        mapView?.onResume()

        // Initializing Maps before map use makes BitmapDescriptorFactory usable for the marker
        // icons.
        MapsInitializer.initialize(this)
        this.googleMap = googleMap
        // Hides the my-location button and the map toolbar.
        googleMap?.uiSettings?.setMyLocationButtonEnabled(false)
        googleMap?.uiSettings?.setMapToolbarEnabled(false)

        // Fixed starting view at zoom 9, shown without animation until points move the camera.
        val bangkok = LatLng(13.7274951, 100.5704401)
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                bangkok,
                9.0f
            )
        )

        // A GoogleMap keeps one listener of each kind, so the next call replaces this one.
        this.googleMap?.setOnCameraMoveListener { }


        // A camera move cancels a pending bottom-sheet opening by clearing trigger.
        this.googleMap?.setOnCameraMoveListener {
            trigger = false
            handler?.let {
                if (runnable != null)
                    it.removeCallbacks(runnable!!)
            }
        }
        // Once the camera stops, the bottom sheet opens 800 ms later unless another move clears
        // trigger first.
        this.googleMap?.setOnCameraIdleListener {

            // camera moving stops
            try {

                trigger = true
                var h = Handler()
                h.postDelayed(object : Runnable {
                    override fun run() {
                        // If the camera moved and settled again within 800 ms, trigger is true
                        // once more. The isShowing check then keeps a second runnable from showing
                        // the dialog twice.
                        if (trigger!!) {
                            bottomSheetDialog?.let { dialog ->
                                if (!dialog.isShowing) {
                                    try {
                                        dialog.show()
                                    } catch (ex: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }, 800)
            } catch (ex: Exception) {

            }
        }

        // Same fallback as initial: intent values are used only for points still null.
        if (pointA == null) {
            pointA = intent.getParcelableExtra("pointA")
        }
        if (pointB == null) {
            pointB = intent.getParcelableExtra("pointB")
        }

        if (pointC == null) {
            pointC = intent.getParcelableExtra("pointC")
        }

        // Three-point mode: with A set, markers are drawn, and with B also set a route through C,
        // when present, is requested.
        if (inputRequire != null && inputRequire == THREE_INPUT_REQUIRE) {


            if (pointA != null) {
                setMarker()
                if (pointB != null) {
                    getDirectionInfo(pointA, pointB, pointC)
                }
            }
            // With A set everything is done above. With C set and A missing, nothing is drawn, and
            // only B alone gets a marker.
            if (pointA != null) {
                return
            } else if (pointC != null) {
                return
            } else if (pointB != null) {
                setMarker()
            }
        } else if (inputRequire != null && inputRequire == ONE_INPUT_REQUIRE) {
            // One-point mode shows markers for whichever points are set, without a route.
            setMarker()
        }
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    /**
     * These saved points are read back in onCreate ahead of the intent extras.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable("pointA", pointA)
        outState.putParcelable("pointB", pointB)
        outState.putParcelable("pointC", pointC)
    }

    /**
     * Point kinds for isValidClickedToSelectLocation, compared through their distinct rawValue
     * codes.
     */
    enum class pointSelected(val rawValue: Int) {
        startPoint(111), visitPoint(222), returnPoint(333)
    }
}
