/*
 * Lets the user pick a check-in point on a map around their current position and hands it back to
 * the calling screen. initial reads flags and the current location from the intent,
 * reverse-geocodes that location into checkInLocation, and starts the MapView. onMapReady then
 * draws either a draggable profile marker inside an accuracy circle or, when exactLocation is
 * supplied, a marker at that place with the select button hidden. A drag is kept only when it ends
 * within the accuracy radius of currentLatLng, and confirming the dialog returns checkInLocation
 * with RESULT_OK.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.GeocoderUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.TransformUtil

class SelectCheckInLocationActivity : BaseActivity(), GoogleMap.OnMarkerDragListener, OnMapReadyCallback {

    private var mapView: MapView? = null
    private var ctvToolbar: CustomToolbar? = null
    private var tvLocation: TextView? = null
    private var tvLocationName: TextView? = null
    private var btnSelectLocation: Button? = null
    /**
     * The place returned to the caller: its accuracy sets both the circle radius and the drag
     * limit, and accepted drags rewrite its name, address and latLng.
     */
    private var checkInLocation: PlaceModel? = null
    /**
     * Device position taken from the intent; it stays fixed as the circle centre and the point
     * that drag distances are measured from.
     */
    private var currentLatLng: LatLng? = null
    private var googleMap: GoogleMap? = null
    private var dialogConfirmLocation: MaterialDialog? = null
    /**
     * When non-null, onMapReady shows a marker here instead of the geofence and removes the select
     * button.
     */
    private var exactLocation: PlaceModel? = null
    private var allowCheckExactLocation = false
    /**
     * Copied unchanged from the intent into the result intent.
     */
    private var allowCheckInImmediately: Boolean? = null
    /**
     * Application-wide context used only for MapsInitializer; the !! makes construction throw if
     * it is not yet set.
     */
    private val mContext: Context = ApplicationContext.getInstance().mContext!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_checkin_location)
        bindView()
        initial(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // MapView needs each activity lifecycle event forwarded to it, or the map does not resume,
        // pause or free its resources with the screen.
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
        mapView?.destroyDrawingCache()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // Either value may be null; both are read back in onRestoreInstanceState because
            // initial skips the intent location when a saved bundle exists.
            outState.putParcelable("checkInLocation", checkInLocation)
            outState.putParcelable("currentLatLng", currentLatLng)
        } catch (e: TransactionTooLargeException) {
            // On API 23 and above the exception is rethrown with the package name in its message;
            // on older versions it is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException(packageName + " error save instance state")
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        checkInLocation = savedInstanceState.getParcelable("checkInLocation")
        currentLatLng = savedInstanceState.getParcelable("currentLatLng")
        // initial left the labels empty on recreation, so they are refilled here from the restored
        // place.
        tvLocationName?.text = checkInLocation?.name
        tvLocation?.text = checkInLocation?.address
    }

    private fun bindView() {
        mapView = findViewById(R.id.map_view)
        ctvToolbar = findViewById(R.id.ctv_toolbar)
        tvLocation = findViewById(th.co.velreria.empeo.R.id.tv_location)
        tvLocationName = findViewById(R.id.tv_location_name)
        btnSelectLocation = findViewById(R.id.btn_select_location)
    }

    @SuppressLint("InflateParams")
    private fun createCustomMarker(place: PlaceModel) {
        val marker = MarkerOptions()
        val view = LayoutInflater.from(this).inflate(R.layout.custom_googlemap_marker, null, false)
        val imvProfileImage = view.findViewById<ImageView>(R.id.imvProfileImage)
        view.setBackgroundResource(R.drawable.ic_marker_checkin)
        // The stored picture path is relative and is appended to the main endpoint.
        val profileImageUrl = AppConstant.MAIN_VENIO_ENDPOINT + AppStorage.getUserInfo().pictureUrl
        val size = ConvertUnitUtil.convertDpToPixel(24F, this).toInt()
        Glide.with(this).asBitmap().load(profileImageUrl)
            .apply(RequestOptions().placeholder(R.drawable.ic_thumbnail_placeholder))
            .into(object : SimpleTarget<Bitmap>(size, size) {
                override fun onLoadFailed(errorDrawable: Drawable?) = addMarker(null)
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = addMarker(resource)
                private fun addMarker(resource: Bitmap?) {
                    resource?.let { imvProfileImage.setImageBitmap(TransformUtil.circleBitmapTransform(it)) }
                    // The view is never attached to a window, so it must be measured and laid out
                    // by hand before it can be drawn.
                    view.measure(View.MeasureSpec.makeMeasureSpec(imvProfileImage.width, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(imvProfileImage.height, View.MeasureSpec.UNSPECIFIED))
                    // Fixed marker size in pixels: at density 2.0 this gives a 64 by 92 pixel
                    // bitmap.
                    val width = (32 * Resources.getSystem().displayMetrics.density).toInt()
                    val height = (46 * Resources.getSystem().displayMetrics.density).toInt()
                    view.layout(0, 0, width, height)
                    view.buildDrawingCache()
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
                    val drawable = view.background
                    // The background pin is drawn first, then the view with the circular picture
                    // on top.
                    drawable?.draw(canvas)
                    view.draw(canvas)
                    marker.apply {
                        icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        draggable(true)
                        // Throws if the place has no latLng; only a place from the intent or from
                        // a drag, both of which set latLng, reaches here.
                        position(LatLng(place.latLng?.latitude!!, place.latLng?.longitude!!))
                    }
                    googleMap?.addMarker(marker)
                }
            })
    }

    /**
     * The circle is centred on currentLatLng, not on the place, and its radius is the fix accuracy
     * in metres, so it outlines the area onMarkerDragEnd accepts; an accuracy of 25 draws a 25
     * metre circle.
     */
    private fun createGeoFence(location: PlaceModel) {
        createCustomMarker(location)
        val geoFenceCircle = CircleOptions()
        geoFenceCircle.apply {
            center(LatLng(currentLatLng!!.latitude, currentLatLng!!.longitude))
            radius(location.accuracy!!.toDouble())
            strokeWidth(3F)
            strokeColor(ContextCompat.getColor(this@SelectCheckInLocationActivity, R.color.colorPrimary))
        }
        googleMap?.addCircle(geoFenceCircle)
    }

    /**
     * The flags and exactLocation are read from the intent on every creation. The current location
     * is read only on first creation; after recreation, checkInLocation and currentLatLng come
     * back through onRestoreInstanceState.
     */
    private fun initial(savedInstanceState: Bundle?) {
        allowCheckExactLocation = intent.getBooleanExtra("allowCheckExactLocation", false)
        allowCheckInImmediately = intent.getBooleanExtra("allowCheckInImmediately", false)
        exactLocation = intent.getParcelableExtra("exactLocation")
        if (savedInstanceState === null) {
            // A missing extra or one that is not a Location gives null, leaving checkInLocation
            // null and the map empty.
            val currentLocation: Location? = intent.getParcelableExtra<Parcelable>("currentLocation") as? Location
            if (currentLocation !== null) {
                currentLatLng = LatLng(currentLocation.latitude, currentLocation.longitude)
                val name = GeocoderUtil.instance.getLocationName(this, currentLocation.latitude, currentLocation.longitude)
                val address = GeocoderUtil.instance.getLocation(this, currentLocation.latitude, currentLocation.longitude)
                checkInLocation = PlaceModel()
                checkInLocation?.apply {
                    this.name = name
                    this.address = address
                    // The fix accuracy in metres becomes the radius of the allowed drag area.
                    accuracy = currentLocation.accuracy
                    latLng = currentLatLng
                }
                tvLocationName?.text = checkInLocation?.name
                tvLocation?.text = checkInLocation?.address
            }
        }
        ctvToolbar?.initialize()?.apply {
            setTextTitle(R.string.activityselectcheckinlocation_chooselocation_button)
        }
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })
        btnSelectLocation?.setOnClickListener { buttonSelectLocationClicked() }
        // A null bundle is passed, so the map itself starts fresh on every creation; the markers
        // are redrawn in onMapReady from the restored fields.
        mapView?.onCreate(null)
        mapView?.onResume()
        mapView?.getMapAsync(this)
    }

    private fun buttonSelectLocationClicked() {
        // The dialog is only a confirmation; nothing is returned unless the positive button is
        // pressed.
        dialogConfirmLocation =
            MaterialDialogHelper.getInstance().dialogDecisionBuilder(this, R.string.dialog_confirmchooselocation_text, R.string.dialog_confirmchooselocation_content, R.string.dialog_confirm_button, R.string.dialog_cancel_button)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    val intent = Intent()
                    // If no current location came in, this extra is null.
                    intent.putExtra("checkInLocation", checkInLocation)
                    intent.putExtra("allowCheckInImmediately", allowCheckInImmediately)
                    setResult(RESULT_OK, intent)
                    finish()
                }
                .onNegative { dialog, _ -> dialog.dismiss() }.buildFontSize()
        dialogConfirmLocation?.show()
    }

    /**
     * Nothing is drawn unless both checkInLocation and currentLatLng exist, so a missing intent
     * location leaves a blank map at its default camera.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        mapView?.onResume()
        MapsInitializer.initialize(mContext)
        this.googleMap = googleMap
        googleMap?.setOnMarkerDragListener(this)
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        googleMap?.uiSettings?.isMapToolbarEnabled = false
        if (checkInLocation !== null && currentLatLng !== null) {
            if (exactLocation === null) {
                createGeoFence(checkInLocation!!)
            } else {
                createCustomMarker(exactLocation!!)
                // Without the button the user can only leave through the toolbar or back, so no
                // RESULT_OK is set in this mode.
                btnSelectLocation?.visibility = View.GONE
            }
            // Camera centres on checkInLocation, which after a restore may be a point the user
            // dragged to, not the original fix.
            val latLng = LatLng(checkInLocation?.latLng?.latitude!!, checkInLocation?.latLng?.longitude!!)
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17F))
        }
    }

    /**
     * Only the end of a drag is checked; intermediate positions are ignored.
     */
    override fun onMarkerDrag(marker: Marker?) {}

    /**
     * Accepts the drop point only inside the accuracy circle. With accuracy 20, a drop 15 metres
     * from currentLatLng is geocoded and stored; a drop 30 metres away moves the marker back to
     * the last accepted checkInLocation.latLng.
     */
    override fun onMarkerDragEnd(marker: Marker?) {
        val currentLocation = Location("")
        currentLocation.latitude = currentLatLng!!.latitude
        currentLocation.longitude = currentLatLng!!.longitude

        // This local shadows the field; the code below uses this.checkInLocation for the stored
        // place.
        val checkInLocation = Location("")
        checkInLocation.latitude = marker!!.position?.latitude!!
        checkInLocation.longitude = marker.position?.longitude!!

        // Straight-line distance in metres between the fixed current position and the drop point.
        val distance = currentLocation.distanceTo(checkInLocation)

        // Throws if the place has no accuracy; markers exist only when onMapReady found
        // checkInLocation set.
        val accuracy = this.checkInLocation?.accuracy!!
        if (distance <= accuracy) {
            val name = GeocoderUtil.instance.getLocationName(this, checkInLocation.latitude, checkInLocation.longitude)
            val address = GeocoderUtil.instance.getLocation(this, checkInLocation.latitude, checkInLocation.longitude)
            tvLocationName?.text = name
            tvLocation?.text = address
            // The same PlaceModel instance is updated in place, so the result intent and saved
            // state pick up the new point.
            this.checkInLocation?.apply {
                this.address = address
                this.name = name
                this.latLng = LatLng(marker.position?.latitude!!, marker.position?.longitude!!)
            }
        } else marker?.position = LatLng(this@SelectCheckInLocationActivity.checkInLocation?.latLng?.latitude!!, this@SelectCheckInLocationActivity.checkInLocation?.latLng?.longitude!!)
    }

    override fun onMarkerDragStart(marker: Marker?) {}
}
