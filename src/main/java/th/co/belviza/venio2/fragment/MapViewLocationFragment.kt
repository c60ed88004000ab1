/*
 * Lets a user choose up to three route points on a Google map: a start (pointA), a visit (pointB)
 * and a return (pointC). The map sits under a bottom sheet of buttons, and the code draws markers
 * and a driving route between the chosen points. onCreateView binds the map views.
 * onActivityCreated then runs initial, which reads the visit-only preference, seeds the points
 * from arguments and starts the MapView, and after that builds the bottom sheet. onMapReady
 * configures the map and draws whatever points are already set. Sheet taps open a place picker or
 * a customer place list, and each result goes through setMarkerAfterSetPoint to redraw. Cancelling
 * the sheet, or hiding it while forceHiddenState is false, sends the three points and inputRequire
 * back as the host activity's result and finishes that activity.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnButtonClickListener
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.akexorcist.googledirection.DirectionCallback
import com.akexorcist.googledirection.GoogleDirection
import com.akexorcist.googledirection.model.Bound
import com.akexorcist.googledirection.model.Direction
import com.akexorcist.googledirection.model.Leg
import com.akexorcist.googledirection.model.Route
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
import com.google.android.material.textfield.TextInputLayout
import com.pixplicity.easyprefs.library.Prefs
import com.torvotra.pingplacepicker.PingPlacePicker
import io.reactivex.disposables.Disposable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.MapviewSelectLocationActivity
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.global.DialogGlobal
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
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.toast

/**
 * The fragment itself is the toolbar listener, the map-ready callback and the click listener, so
 * one instance receives every toolbar event, the map callback and all sheet button taps.
 */
class MapViewLocationFragment: Fragment(), ToolbarClickListener, OnMapReadyCallback, View.OnClickListener {

    var clContainer: ConstraintLayout? = null
    var ctvToolbar: CustomToolbar? = null
    var mapView: MapView? = null
    var btnStartPoint: Button? = null
    var btnVisitPoint: Button? = null
    var btnReturnPoint: Button? = null
    var edtStartPoint: EditText? = null
    var edtVisitPoint: EditText? = null
    var edtReturnPoint: EditText? = null
    var tiStartPoint: TextInputLayout? = null
    var tiVisitPoint: TextInputLayout? = null
    var tiReturnPoint: TextInputLayout? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    var tvStartPoint: TextView? = null
    var tvVisitPoint: TextView? = null
    var tvEndPoint: TextView? = null
    /**
     * Null until onMapReady assigns it; every map call goes through ?., so drawing attempted
     * before then does nothing.
     */
    var googleMap: GoogleMap? = null
    private var dialogEditLocation: MaterialDialog? = null
    /**
     * Request codes passed to startActivityForResult by showPlacePicker; onActivityResult branches
     * on them to decide which point the picked place fills.
     */
    val PLACE_PICKER_START_POINT = 231
    val PLACE_PICKER_VISIT_POINT = 232
    val PLACE_PICKER_RETURN_POINT = 233
    val RESULT_SET_MARKER = 234

    var imvIconShowDialog: ImageView? = null
    internal var dialogProgress: MaterialDialog? = null

    /**
     * The selected start, visit and return points; these are what setMarker draws and what
     * passingDataBackToFormer returns as "pointA", "pointB" and "pointC".
     */
    var pointA: PlaceModel? = null
    var pointB: PlaceModel? = null
    var pointC: PlaceModel? = null
    /**
     * The raw Place objects behind the points; requestDirections prefers startPlace's position
     * over pointA's when drawing a lone start marker.
     */
    var startPlace: Place? = null
    var visitPlace: Place? = null
    var returnPlace: Place? = null

    var customToolbar: CustomToolbar? = null
    /**
     * While true, the sheet reaching STATE_HIDDEN does not finish the activity; the show listener
     * resets it to false each time the sheet appears.
     */
    private var forceHiddenState = false
    /**
     * Read from the user preferences in initial; when true, inputRequire becomes ONE_INPUT_REQUIRE
     * so only the visit point is asked for.
     */
    private var isVisitOnly = false

   /**
    * ONE_INPUT_REQUIRE (8) and THREE_INPUT_REQUIRE (9) are the two values of inputRequire;
    * INTENT_CHOOSE_LOCATION (10) is the request code for a visit point picked without a customer.
    */
   val ONE_INPUT_REQUIRE = 8
   val THREE_INPUT_REQUIRE = 9
   val INTENT_CHOOSE_LOCATION = 10
   /**
    * Every subscription in this list is disposed in onDestroy.
    */
   var listOfDispose = ArrayList<Disposable>()
   /**
    * trigger, runnable and handler debounce reopening the sheet after the camera stops; trigger is
    * false while the camera moves and true once it is idle.
    */
   var trigger: Boolean? = false
   var runnable: Runnable? = null
   var handler: Handler? = null
   /**
    * Null until initial sets it from isVisitOnly; setMarkerAfterSetPoint treats null as
    * THREE_INPUT_REQUIRE.
    */
   var inputRequire: Int? = null
    /**
     * Holds the last directions response whose isOK was true.
     */
    var direction: Direction? = null
    /**
     * When non-null, the visit button opens this customer's place list, and a picked visit
     * location triggers a save prompt first.
     */
    var customer: CustomerModel? = null
    enum class pointSelected(val rawValue: Int){
        startPoint(111),
        visitPoint(222),
        returnPoint(333)
    }
    /**
     * Assigns all three points at once, nulls included. initial only fills points that are still
     * null from arguments, so values set here before initial win over the arguments.
     */
    fun setPoint(pA: PlaceModel?, pB: PlaceModel?, pC:PlaceModel?){
        this.pointA = pA
        this.pointB = pB
        this.pointC = pC
    }

      /**
       * ctvToolbar and customToolbar are both looked up from R.id.ctv_toolbar, so they hold the
       * same view; the icon that reopens the sheet starts hidden.
       */
      private fun bindView(view: View) {
        clContainer = view.findViewById(R.id.cl_container)
        ctvToolbar = view.findViewById(R.id.ctv_toolbar)
        mapView = view.findViewById(R.id.map_view)
        imvIconShowDialog = view.findViewById(R.id.imv_icon_show_dialog)
        customToolbar = view.findViewById(R.id.ctv_toolbar)
        this.imvIconShowDialog?.visibility = View.GONE
    }

    /**
     * These views live in the inflated sheet layout, not in the fragment view. The toolbar title
     * is set on ctvToolbar from the fragment view, so bindView must already have run, which
     * onCreateView guarantees before onActivityCreated.
     */
    private fun bindViewForBottomSheet(view: View) {
        tvStartPoint = view.findViewById(R.id.tv_start_point)
        tvVisitPoint = view.findViewById(R.id.tv_visit_point)
        tvEndPoint = view.findViewById(R.id.tv_end_point)
        edtStartPoint = view.findViewById(R.id.edt_start_point)
        edtVisitPoint = view.findViewById(R.id.edt_visit_point)
        edtReturnPoint = view.findViewById(R.id.edt_end_point)
        tiStartPoint = view.findViewById(R.id.ti_start_point)
        tiVisitPoint = view.findViewById(R.id.ti_visit_point)
        tiReturnPoint = view.findViewById(R.id.ti_end_point)
        btnStartPoint = view.findViewById(R.id.btn_start_point)
        btnVisitPoint = view.findViewById(R.id.btn_visit_point)
        btnReturnPoint = view.findViewById(R.id.btn_return_point)

        this.tvStartPoint?.setText(R.string.planeventsfragment_starta_text)
        this.tvVisitPoint?.setText(R.string.planeventsfragment_visitb_text)
        this.tvEndPoint?.setText(R.string.planeventsfragment_returnc_text)

        this.ctvToolbar?.initialize()?.setTextTitle(R.string.mapview_toolbar_title_text)
    }
    /**
     * Only ONE_INPUT_REQUIRE changes the layout: it removes the start and return rows and keeps
     * just the visit input. tvEndPoint is made INVISIBLE rather than GONE, so its space stays.
     * Three-point mode keeps the layout as inflated.
     */
    private fun blindViewAccordingToInputRequire(){
        when(this.inputRequire){
            ONE_INPUT_REQUIRE ->{
                this.tvStartPoint?.visibility = View.GONE
                this.tvEndPoint?.visibility = View.INVISIBLE
                this.btnStartPoint?.visibility = View.GONE
                this.btnReturnPoint?.visibility = View.GONE
                this.edtStartPoint?.visibility = View.GONE
                this.edtReturnPoint?.visibility = View.GONE
                this.tiStartPoint?.visibility = View.GONE
                this.tiVisitPoint?.visibility = View.VISIBLE
                this.tiReturnPoint?.visibility = View.GONE

            }
        }
    }


    /**
     * Refreshes AppStorage.userInfo after the default location was updated. Storage is written
     * before the isAdded check, so it updates even if the fragment has left. The snackbar is only
     * shown while the fragment is attached. On failure the call is cancelled and nothing is shown.
     */
    private fun getUserInfo(){
        APIClient.getClient(true)
            .create(APIInterface::class.java)
            .getUserInfo().enqueue(object: Callback<UserInfoModel>{
                override fun onFailure(call: Call<UserInfoModel>?, t: Throwable) {
                    call?.cancel()
                }

                override fun onResponse(
                    call: Call<UserInfoModel>?,
                    response: Response<UserInfoModel>?
                ) {
                    if (response!!.isSuccessful && response.body() != null) {
                        AppStorage.userInfo = response.body()!!
                        if (!isAdded) return

                        val message = "${getString(R.string.snackbar_update_location_successfully)} ${getString(
                            R.string.snackbar_this_location_was_updated_to_your_default_location)}"
                        Snackbar.make(clContainer!!, message, Snackbar.LENGTH_LONG).show()
                    }
                }
            })
    }
    /**
     * Order matters here. Views are bound and adjusted for inputRequire, which initial must
     * already have set. Then the content is attached, and only after setContentView does sheetView
     * have a parent for BottomSheetBehavior.from. The peek height of 400 is in pixels.
     */
    private fun initialBottomSheet(savedInstanceState: Bundle?) {
        bottomSheetDialog = BottomSheetDialog(context!!, R.style.SheetDialog)
        val sheetView: View = this.layoutInflater.inflate(R.layout.dialog_select_location, null)
        bindViewForBottomSheet(sheetView)
        blindViewAccordingToInputRequire()
        bottomSheetDialog?.setContentView(sheetView)
        bottomSheetBehavior = BottomSheetBehavior.from(sheetView.parent as View)

        bottomSheetBehavior?.peekHeight = 400

        // Any exception from showing the sheet is swallowed, so the fragment carries on without a
        // visible sheet.
        try {
            if (!bottomSheetDialog!!.isShowing) {
                bottomSheetDialog?.show()
            }
        } catch (e: Exception) {
        }

        // Cancelling the sheet, by back or an outside tap, returns the current points to the
        // caller and finishes the activity.
        bottomSheetDialog?.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(di: DialogInterface?) {
                passingDataBackToFormer()
            }
        })

        // The buttons and fields all report to this fragment's onClick.
        btnStartPoint?.setOnClickListener(this)
        btnVisitPoint?.setOnClickListener(this)
        btnReturnPoint?.setOnClickListener(this)
        edtStartPoint?.setOnClickListener(this)
        edtVisitPoint?.setOnClickListener(this)
        edtReturnPoint?.setOnClickListener(this)

        edtStartPoint?.inActiveCursor()
        edtVisitPoint?.inActiveCursor()
        edtReturnPoint?.inActiveCursor()

        // Dragging the sheet fully down ends the screen the same way a cancel does, unless
        // forceHiddenState is set.
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN && !forceHiddenState) {
                    passingDataBackToFormer()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        bottomSheetDialog?.setOnShowListener {
            forceHiddenState = false
        }
    }

    /**
     * In one-point mode any tap is allowed. In three-point mode points must be filled in order:
     * start is always allowed, visit needs pointA, and return needs pointA and pointB. Example:
     * pointA set and pointB null, then return tapped, gives false, and onClick shows the
     * incomplete-data dialog.
     */
    private fun isValidClickedToSelectLocation(point: MapviewSelectLocationActivity.pointSelected): Boolean{
        if(inputRequire == ONE_INPUT_REQUIRE){
            return true
        }
      when(point){
          MapviewSelectLocationActivity.pointSelected.startPoint ->{
              return true
          }
          MapviewSelectLocationActivity.pointSelected.visitPoint -> {
              if(pointA == null){
                  return false
              }
          }
          MapviewSelectLocationActivity.pointSelected.returnPoint ->{
              if(pointA == null || pointB == null) {
                 return false
              }
          }
      }
        return true
    }
    /**
     * Returns RESULT_OK even when no point was chosen; unset points go in as null extras next to
     * the inputRequire mode value.
     */
    private fun passingDataBackToFormer(){
        val intent = Intent()
        intent.putExtra("pointA", pointA)
        intent.putExtra("pointB", pointB)
        intent.putExtra("pointC", pointC)
        intent.putExtra("inputRequire", inputRequire)
        this.activity?.setResult(Activity.RESULT_OK, intent)
        this.activity?.finish()
    }
    /**
     * Clearing first keeps repeated calls from stacking markers; it also removes any route
     * polyline. Each point animates the camera in turn, so the camera is aimed at the last point
     * that is set.
     */
    private fun setMarker(){

        googleMap?.clear()

        pointA?.let {
            val markerOption = MarkerOptions()
                .position(it.latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_start_place))
            googleMap?.addMarker(markerOption)

            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(it.latLng, 9f))
            // A nameless point gets its coordinates as text; this changes the PlaceModel itself,
            // so that name is also what is returned to the caller.
            if(it.name.isNullOrEmpty()){
                it.name = it.latLng.toString()
            }
            edtStartPoint?.setText(it.name)
        }
        pointB?.let {
            val markerOption = MarkerOptions()
                .position(it.latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_visit_place))
            googleMap?.addMarker(markerOption)
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(it.latLng, 9f))
            if(it.name.isNullOrEmpty()){
                it.name = it.latLng.toString()
            }
            edtVisitPoint?.setText(it.name)
        }
        pointC?.let {
            val markerOption = MarkerOptions()
                .position(it.latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_return_place))
            googleMap?.addMarker(markerOption)
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(it.latLng, 9f))
            if(it.name.isNullOrEmpty()){
                it.name = it.latLng.toString()
            }
            edtReturnPoint?.setText(it.name)
        }
    }
    /**
     * Redraws markers and, in three-point mode or when the mode is unset, requests a route. If
     * pointB is null, requestDirections only draws the start marker.
     */
    fun setMarkerAfterSetPoint(){
        setMarker()
        when(this.inputRequire ?: THREE_INPUT_REQUIRE){
            THREE_INPUT_REQUIRE -> {
                requestDirections(pointA, pointB, pointC)
            }
        }
    }
    /**
     * Adds markers without clearing the map, so it can run after drawPolyline has drawn the route,
     * and collects every set point into a bounds builder. Bounds are returned only when
     * isSetBounds is true and pointA is set. Example: with A and B set, the result is the box
     * spanning both; with A null, the result is null.
     */
    private fun setPlaceMarker(isSetBounds: Boolean): LatLngBounds?{
        val boundBuilder = LatLngBounds.builder()
       var bounds: LatLngBounds? = null
        pointA?.let {
            val markerOption = MarkerOptions()
                .position(it.latLng!!)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_start_place))
            googleMap?.addMarker(markerOption)
            boundBuilder.include(it.latLng)
        }
        pointB?.let {
            val markerOption = MarkerOptions()
                .position(it.latLng!!)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_visit_place))
            googleMap?.addMarker(markerOption)
            boundBuilder.include(it.latLng)
        }
        pointC?.let {
            val markerOption = MarkerOptions()
                .position(it.latLng!!)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_return_place))
            googleMap?.addMarker(markerOption)
            boundBuilder.include(it.latLng)
        }
        if (pointA != null && isSetBounds){
           bounds = boundBuilder.build()
        }
        return bounds
    }

     /**
      * The picker's result arrives in onActivityResult under rqc; if building or starting the
      * intent throws, a toast is shown instead.
      */
     fun showPlacePicker(rqc: Int) {
        val builder = PingPlacePicker.IntentBuilder()
        builder.setAndroidApiKey(AppConstant.GOOGLE_API_KEY)
            .setMapsApiKey("YOUR_MAPS_API_KEY")
        try {
            val intent = builder.build(this.requireActivity())
            startActivityForResult(intent, rqc)
        } catch (e: Exception) {
            requireActivity().toast("service is not Available")
        }
    }

    /**
     * A null data intent, as from a picker closed without data, skips everything; resultCode is
     * not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, b: Intent?) {
        super.onActivityResult(requestCode, resultCode, b)
        b?.let {
            // Visit point chosen through INTENT_CHOOSE_LOCATION, which onClick uses when there is
            // no customer list.
            if (requestCode ==INTENT_CHOOSE_LOCATION){
               val place = PingPlacePicker.getPlace(it)!!
                // With a customer, pointB is set only inside the dialog's left-button callback,
                // which redraws itself; the right button does nothing.
                if(customer != null){
                    // Ask whether the picked location should be saved
                    val inputDialog = SaveInputBottomSheetDialogFragment()
                                .initialize(
                                    R.string.SAVE_LOCATION_HEADER,
                                    R.string.SAVE_LOCATION_CONTENT,
                                    "",
                                    R.string.SAVE_LOCATION_HINT, R.string.Save,
                                    R.string.Later)

                                inputDialog.arguments = Bundle().apply {
                                    // The dialog receives the picked place as a PlaceModel under
                                    // "placeModel".
                                    putParcelable("placeModel", PlaceModel().copyValue(place))
                                }
                                inputDialog.onButtonClickListener = object : OnButtonClickListener<PlaceModel> {
                                    override fun onLeftButtonClicked(obj: PlaceModel?) {
                                    this@MapViewLocationFragment.visitPlace = place
                                    this@MapViewLocationFragment.pointB = PlaceModel().copyValue(place)
                                    setMarkerAfterSetPoint()
                                    inputDialog.dismiss()
                                    }

                                    override fun onRightButtonClicked(obj: PlaceModel?) {}
                                }
                    fragmentManager?.let { it1 -> inputDialog.show(it1, inputDialog::class.java.name) }
                }else{
                    // Without a customer the picked place becomes pointB straight away.
                    this.visitPlace = place
                    this.pointB = PlaceModel().copyValue(place)
                    setMarkerAfterSetPoint()
                }

            }
            // The Place is copied field by field into a new PlaceModel, which becomes pointA.
            if (requestCode == PLACE_PICKER_START_POINT) {
                val place = PingPlacePicker.getPlace(it)
                this.startPlace = place

                val placeModel = PlaceModel()
                placeModel.id = place?.id
                placeModel.name = place?.name.toString()
                placeModel.address = place?.address.toString()
                placeModel.latLng = place?.latLng

                this.pointA = placeModel

                // Offer to save the start point as the user's default location
                val isFree = Prefs.getBoolean("isset_firsttime_location_only", true)
                if(isFree && AppStorage.userInfo.placeId == null && pointA != null){
                    val dialog =   DialogGlobal.instance.dialogSetLocationFirstTime(context!!,
                            MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.dismiss() },
                            object:
                                MaterialDialog.SingleButtonCallback {
                                // Confirming builds a vwUserInfoModel from pointA and sends it as
                                // the new default location; the other button only dismisses.
                                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                    val item = vwUserInfoModel()
                                    item.userId = AppStorage.userInfo.userId
                                    item.locationName = pointA?.name.toString()
                                    item.location = pointA?.address?.toString()
                                    item.latitude = pointA?.latLng?.latitude
                                    item.longitude = pointA?.latLng?.longitude
                                    item.placeId = pointA?.id

                                    updateDefaultLocationService(item)
                                    dialog.dismiss()
                                }
                            }
                            )
                        dialog.show()
                        dialog.setOnDismissListener(DialogInterface.OnDismissListener { })

                }

            }else {
                // Visit and return picks fill pointB and pointC the same way the start pick fills
                // pointA.
                if (requestCode == PLACE_PICKER_VISIT_POINT) {
                    val place = PingPlacePicker.getPlace(it)
                    this.visitPlace = place

                    val placeModel = PlaceModel()
                    placeModel.id = place?.id
                    placeModel.name = place?.name.toString()
                    placeModel.address = place?.address.toString()
                    placeModel.latLng = place?.latLng

                    this.pointB = placeModel

                }
                if (requestCode == PLACE_PICKER_RETURN_POINT) {
                    val place = PingPlacePicker.getPlace(it)
                    this.returnPlace = place

                    val placeModel = PlaceModel()
                    placeModel.id = place?.id
                    placeModel.name = place?.name.toString()
                    placeModel.address = place?.address.toString()
                    placeModel.latLng = place?.latLng

                    this.pointC = placeModel

                }
            }
            // Runs for every non-null result, including the INTENT_CHOOSE_LOCATION branch, so the
            // map is redrawn even while the save dialog is still open.
            setMarkerAfterSetPoint()
        }
    }

    /**
     * On a successful update, getUserInfo reloads the stored user info and shows the confirmation;
     * failures are dropped silently.
     */
    private fun updateDefaultLocationService(model: vwUserInfoModel) {
        APIClient.getClient(true)
            .create(APIInterface::class.java)
            .updateDefaultLocation(model).enqueue(object: Callback<Void>{
                override fun onFailure(call: Call<Void>?, t: Throwable) {
                    call?.cancel()
                }

                override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                    if (response!!.isSuccessful){
                        getUserInfo()
                    }
                }
            })
    }


    /**
     * Three cases: with B and C, a driving route A to B to C with B as a waypoint; with B only, A
     * to B; with B null, no request, just a start marker. A route is drawn only when the response
     * isOK, and failures are ignored.
     */
    protected fun requestDirections(modelA: PlaceModel?, modelB: PlaceModel? = null, modelC: PlaceModel? = null) {
        if(modelB != null){
            if (modelC != null) {
                GoogleDirection.withServerKey("YOUR_DIRECTIONS_SERVER_KEY")
                    .from(modelA?.latLng ?: null)
                    .and(modelB.latLng)
                    .to(modelC.latLng)
                    .transportMode("driving")
                    .execute(object : DirectionCallback {
                        override fun onDirectionSuccess(direction: Direction , rawBody: String) {
                            if(direction.isOK) {
                                this@MapViewLocationFragment.direction = direction
                                drawPolyline(direction)
                            }
                        }

                        override fun onDirectionFailure(t: Throwable) {
                        }
                    })
            } else {
                GoogleDirection.withServerKey("YOUR_DIRECTIONS_SERVER_KEY")
                    .from(modelA?.latLng ?: null)
                    .to(modelB.latLng)
                    .transportMode("driving")
                    .execute(object : DirectionCallback {
                        override fun onDirectionSuccess(direction: Direction, rawBody: String) {
                            if(direction.isOK) {
                                this@MapViewLocationFragment.direction = direction
                                drawPolyline(direction)
                            }
                        }

                        override fun onDirectionFailure(t: Throwable) {
                        }
                    })
            }
        }else{
            // The map is cleared before the single start marker is added, which removes any
            // earlier route and markers.
            googleMap?.animateCamera(CameraUpdateFactory.newLatLng(pointA?.latLng));

            val markerOption = MarkerOptions()
                .position(startPlace?.latLng ?: pointA!!.latLng!!)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_start_place))
            googleMap?.clear()
            googleMap?.addMarker(markerOption)
        }
    }

    /**
     * Bottom padding is (container height + 40) / 4, in pixels. Example: a measured height of
     * 1600 px gives 410 px. An unmeasured container gives 10 px.
     */
    fun drawPolyline(direction: Direction){
        /*** camera layer ***/
        val cameraPaddingLeft: Int = ConvertUnitUtil.convertDpToPixel(25f, context!!).toInt()
        // Side and top padding are converted from dp, so they scale with screen density.
        val cameraPaddingTop: Int = ConvertUnitUtil.convertDpToPixel(30f, context!!).toInt()
        val cameraPaddingRight: Int = ConvertUnitUtil.convertDpToPixel(25f, context!!).toInt()
        var edtPathHeightSum: Double = 0.0
        // measuredHeight is 0 before the container has been laid out.
        val contHeight: Int? = this.clContainer?.measuredHeight

        edtPathHeightSum += (contHeight?.toDouble() ?: 0.0)

        val cameraPaddingBottom: Int =
            (((edtPathHeightSum + 40)) / 4).toInt()

        // The padding shrinks the area that the later newLatLngBounds call fits the markers into.
        googleMap?.setPadding(cameraPaddingLeft, cameraPaddingTop, cameraPaddingRight, cameraPaddingBottom)

        // Only the first route of the response is drawn.
        val route: Route = direction.routeList[0] as Route
        val bound: Bound = route.bound

        val sw: LatLng =
            LatLng(bound.southwestCoordination.latitude, bound.southwestCoordination.longitude)
        val ne: LatLng =
            LatLng(bound.northeastCoordination.latitude, bound.northeastCoordination.longitude)

        val bounds: LatLngBounds = LatLngBounds(sw, ne)
        var distance: Double = 0.0

        // Clearing here wipes old markers and routes; setPlaceMarker re-adds the markers on top of
        // the new polylines.
        googleMap?.clear()

        // One polyline per leg, 5 px wide in colorPrimary; for A to B to C that is two legs.
        for (leg: Leg in route.legList) {
            val directionPosition: ArrayList<LatLng> = leg.directionPoint
            val polylineOptions: PolylineOptions = DirectionConverter.createPolyline(
                context!!,
                directionPosition,
                5,
                ContextCompat.getColor(context!!, R.color.colorPrimary)
            )
            googleMap?.addPolyline(polylineOptions)
        }

            for (leg in route.legList) {
                val legDistance = leg.distance.value.toDouble()
                distance += legDistance
            }

        // Camera bounds come from the point markers, not from the route bound above.
        val funcBound: LatLngBounds? = setPlaceMarker(true)

        // newLatLngBounds with zero padding throws if the map has no size yet; the catch retries
        // once layout and map loading finish.
        try {
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(funcBound, 0))
        }catch (e: Exception) {
            // Map not laid out yet: animate once layout and map loading are done
            mapView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first makes the retry run only once.
                    mapView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    googleMap?.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
                        override fun onMapLoaded() {
                            googleMap?.animateCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    funcBound,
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
     * Must run before initialBottomSheet because it sets inputRequire, which the sheet layout
     * reads. MapView gets onCreate and onResume by hand, then getMapAsync leads to onMapReady,
     * which draws the points loaded here.
     */
    fun initial(savedInstanceState: Bundle?){

        // A missing or unparsable preference counts as false, giving three-point mode.
        this.isVisitOnly = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_SHOW_VISIT_LOCATION_ONLY.textId)?.convertToBoolean() ?: false

        this.dialogProgress = MaterialDialogHelper.instance.dialogProgressBuilder(context!!).buildFontSize()

        val singleLocation = if (this.isVisitOnly) ONE_INPUT_REQUIRE else THREE_INPUT_REQUIRE
        this.inputRequire = singleLocation
        // Arguments only fill points still null, so points set earlier through setPoint are kept.
        arguments?.let {
            if(pointA == null){
                this.pointA = it.getParcelable("pointA") as PlaceModel?
            }
            if(pointB == null){
                this.pointB = it.getParcelable("pointB") as PlaceModel?
            }
            if(pointC == null){
                this.pointC = it.getParcelable("pointC") as PlaceModel?
            }
        }
        mapView?.onCreate(null)
        mapView?.onResume()
        mapView?.getMapAsync(this)
        imvIconShowDialog?.setOnClickListener(this)
        customToolbar?.setToolbarClickListener(this)
    }

    /**
     * initial runs first so that inputRequire and the map are ready before the sheet is built and
     * shown.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial(savedInstanceState)
        initialBottomSheet(savedInstanceState)

    }

    /**
     * Dispatches by view id; the button branches compare against the bound buttons' ids, which are
     * only known at runtime.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.imv_icon_show_dialog -> {
                this.bottomSheetDialog?.show()
            }
            btnStartPoint?.id -> {
               if(isValidClickedToSelectLocation(MapviewSelectLocationActivity.pointSelected.startPoint)){
                    showPlacePicker(
                        PLACE_PICKER_START_POINT
                    )
               }else{
                    val builder = MaterialDialogHelper.instance.dialogNotifyBuilder(context!!, R.string.dialog_incompleteddata_incompleteddata_text, R.string.dialog_incompleteddata_incompleteddata_content)
                    builder.buildFontSize(context!!, builder).show()
                }
            }
            // With a customer and pointA set, the customer's place list opens, and a PlaceModel
            // chosen there becomes pointB. Otherwise the validity check is repeated, so a customer
            // case without pointA ends in the incomplete-data dialog rather than the picker.
            btnVisitPoint?.id -> {
                if(customer != null && isValidClickedToSelectLocation(MapviewSelectLocationActivity.pointSelected.visitPoint)){
                    val fragment = RecyclerViewBottomSheetDialogFragment.newInstance(customer!!)
                    fragment.onPassingDataListener = object : OnPassingDataBack<Any> {
                        override fun onFinished(data: Any?) {
                        (data as? PlaceModel)?.let {
                            pointB = it
                            setMarkerAfterSetPoint()
                        }
                        fragment.dismiss()
                        }
                    }
                    fragmentManager?.let { it2 -> fragment.show(it2, "RecyclerView") }
                }else{
                    if(isValidClickedToSelectLocation(MapviewSelectLocationActivity.pointSelected.visitPoint)){
                        showPlacePicker(
                            INTENT_CHOOSE_LOCATION
                        )
                    }else{
                        val builder = MaterialDialogHelper.instance.dialogNotifyBuilder(context!!, R.string.dialog_incompleteddata_incompleteddata_text, R.string.dialog_incompleteddata_incompleteddata_content)
                        builder.buildFontSize(context!!, builder).show()
                    }
                }

            }
            btnReturnPoint?.id -> {
                if(isValidClickedToSelectLocation(MapviewSelectLocationActivity.pointSelected.returnPoint)){
                    // An empty return point opens the picker directly; an existing one offers
                    // edit, which re-picks it, or delete.
                    if (pointC == null) {
                        showPlacePicker(
                            PLACE_PICKER_RETURN_POINT
                        )
                    } else {
                        dialogEditLocation = MaterialDialogHelper.instance.dialogDecisionBuilder(context!!, R.string.dialog_editlocation_text, R.string.dialog_editlocation_content, R.string.dialog_edit_button, R.string.dialog_delete_button)
                            .onPositive { dialog, _ ->
                                dialog.dismiss()
                                showPlacePicker(PLACE_PICKER_RETURN_POINT)
                            }
                            .onNegative { dialog, _ ->
                                dialog.dismiss()
                                // Deleting clears the return point and its field, then redraws the
                                // route A to B; with pointB null this only draws the start marker.
                                returnPlace = null
                                pointC = null
                                edtReturnPoint?.setText("")
                                requestDirections(modelA = pointA, modelB = pointB)
                            }
                            .buildFontSize()
                        dialogEditLocation?.show()
                    }
                }else{
                    MaterialDialogHelper.instance.dialogNotifyBuilder(context!!, R.string.dialog_incompleteddata_incompleteddata_text, R.string.dialog_incompleteddata_incompleteddata_content).buildFontSize().show()
                }
            }
        }
    }

    /**
     * Inflates the fragment layout and binds the map, toolbar and icon before onActivityCreated
     * uses them.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_map_view_location, container, false)
        bindView(view)
        return view
    }

    /**
     * Disposes subscriptions, dismisses the sheet so its window is not left attached, and forwards
     * destruction to the MapView.
     */
    override fun onDestroy() {
        super.onDestroy()
        for (duration in listOfDispose) duration.dispose()
        bottomSheetDialog?.dismiss()
        mapView?.onDestroy()
        mapView?.destroyDrawingCache()
    }

    /**
     * The MapView does not get lifecycle events on its own, so this and the pause and resume
     * overrides forward them.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        mapView?.onResume()
        // Initializes the Maps SDK so BitmapDescriptorFactory can build the marker icons used
        // later.
        MapsInitializer.initialize(context!!)

        this.googleMap = googleMap

        this.googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        this.googleMap?.uiSettings?.isMapToolbarEnabled = false

        // The camera starts at this fixed position at zoom 9 until a point is drawn.
        val bangkokLatLng = LatLng(13.7274951, 100.5704401)
        this.googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(bangkokLatLng, 9f))

        this.googleMap?.setOnCameraMoveListener(GoogleMap.OnCameraMoveListener { })

       // Any camera movement cancels a pending reopen of the sheet and clears trigger.
       this.googleMap?.setOnCameraMoveListener(object : GoogleMap.OnCameraMoveListener{
           override fun onCameraMove() {
               trigger = false
               if (handler != null && runnable != null) {
                   handler?.removeCallbacks(runnable!!)
               }
           }
       })
        // Show the bottom sheet again once the camera has stayed idle for a moment
        this.googleMap?.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener{
            override fun onCameraIdle() {
                try {
                    trigger = true
                    if (handler != null && runnable != null) {
                        handler?.removeCallbacks(runnable!!)
                    }
                    handler = handler ?: Handler()
                    runnable = object : Runnable {
                        override fun run() {
                            if (trigger!!) {
                                // Shows the sheet only when it exists and is not already showing;
                                // a failure to show is ignored.
                                if (bottomSheetDialog != null && !bottomSheetDialog?.isShowing!!) {
                                    try {
                                        bottomSheetDialog?.show()
                                    }catch (e: Exception){ }
                                }
                            }
                        }
                    }
                    handler?.postDelayed(runnable!!, 800)

                }catch(e: Exception){

                }
            }

        })

        // Draws the state the screen opened with. In three-point mode, a set pointA gives markers
        // plus a route when pointB exists; with no pointA, markers appear only when pointB is set
        // and pointC is not. One-point mode just draws markers.
        if(inputRequire == THREE_INPUT_REQUIRE){
            if(pointA != null){
                setMarker()
                if(this.pointB != null){
                    requestDirections(modelA = pointA, modelB = pointB, modelC = pointC)
                }
            }else{
                if(this.pointB != null && pointC == null){
                    setMarker()
                }
            }

        }else if(inputRequire == ONE_INPUT_REQUIRE){
            setMarker()
        }

    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the MapView.
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Forwards the resume to the MapView; initial and onMapReady also call onResume on it
        // directly.
        mapView?.onResume()
    }
}
