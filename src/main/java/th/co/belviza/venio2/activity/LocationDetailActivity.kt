/*
 * Shows one member's tracked locations for a single date, both on a map and as a list of
 * addresses. On create it reads the member and the date from the intent, fetches that day's
 * tracking records over Retrofit, and starts the MapView, whose onMapReady stores googleMap. When
 * the records arrive, setMarker adds one profile-picture marker per point and moves the camera to
 * the last point. It then geocodes every point on a background task and finally fills the
 * RecyclerView. listOfLocationTracking, listOfCoordinator and listOfAddress are matched by index,
 * so each must be built in record order.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.net.URL
import java.util.Locale
import java.util.concurrent.Callable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.LocationTrackingDataItemModel
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.HomeFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.AsyncListener
import th.co.belviza.venio2.helper.AsyncTaskHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.DateRangeFilterModel
import th.co.belviza.venio2.model.LocationTrackingModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.TransformUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in setTextInitialize delivers the map to
 * onMapReady.
 */
class LocationDetailActivity : BaseActivity(), OnMapReadyCallback {

    //region Variable
    var mapView: MapView? = null
    /**
     * Stays null until onMapReady runs, and every use is a safe call, so a marker or camera move
     * attempted before then does nothing.
     */
    var googleMap: GoogleMap? = null
    var bottomSheet: View? = null
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Only its dateTime is read, and it is used as both the start and the end of the fetch filter.
     */
    var locationTrackData: LocationTrackingDataItemModel? = null
    /**
     * Set from the response body, and its order fixes the order of coordinates, addresses and list
     * rows.
     */
    var listOfLocationTracking: ArrayList<LocationTrackingModel>? = null
    var dialogProgress: MaterialDialog? = null
    var tvLocationDate: TextView? = null
    var rcvAdapter: RecyclerView? = null
    var ctvToolbar: CustomToolbar? = null
    var imvUserProfile: ImageView? = null
    var tvName: TextView? = null
    var name: String = ""
    var pictureUrl: String = ""
    var id: String = ""
    var trigger: Boolean? = false
    /**
     * Holds one geocoded string per coordinate, at the same index as its record in
     * listOfLocationTracking; it is filled on a background task and read by createItemListBuilder
     * after that task finishes.
     */
    var listOfAddress: ArrayList<String> = arrayListOf()
    /**
     * Gets one entry per record in setMarker, appended in record order before its marker is built.
     */
    var listOfCoordinator: ArrayList<LatLng> = arrayListOf()
    //endregion

    //region Lifecycle Method
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_detail)
        // bindView must run first because initial dereferences bottomSheet and setTextInitialize
        // dereferences imvUserProfile with !!.
        bindView()
        initial(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // A MapView needs its host's lifecycle forwarded to it, so each callback below passes the
        // matching event on.
        if (mapView != null) {
            mapView!!.onResume()
        }
    }

    override fun onPause() {
        super.onPause()

        if (mapView != null) {
            mapView!!.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (mapView != null) {
            mapView!!.onDestroy()
            mapView!!.destroyDrawingCache()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()

        if (mapView != null) {
            mapView!!.onLowMemory()
        }
    }
    //endregion

    //region Override Method
    override fun onMapReady(map: GoogleMap?) {
        mapView?.onResume()
        // Initialises the Maps SDK before BitmapDescriptorFactory is used in the marker callbacks.
        MapsInitializer.initialize(this)
        googleMap = map

        if (map != null) {
            map.uiSettings?.isMyLocationButtonEnabled = false
        }

        if (map != null) {
            map.uiSettings?.isMapToolbarEnabled = false
        }

        // Fixed starting camera at zoom 9, which setMarker replaces with the last tracked point
        // once records exist.
        val bangkokLocation = LatLng(13.7274951, 100.5704401)
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(bangkokLocation, 9f))

        map?.setOnCameraMoveListener {
            println("")
        }
    }
    //endregion

    //region Private Method
    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctv_toolbar)
        bottomSheet = findViewById(R.id.bottom_sheet)
        tvLocationDate = findViewById(R.id.tv_location_date)
        rcvAdapter = findViewById(R.id.rcv_location)
        mapView = findViewById(R.id.map_view)
        imvUserProfile = findViewById(R.id.imv_user_profile)
        tvName = findViewById(R.id.tv_name)
    }
    //endregion

    private fun setTextInitialize() {
        ctvToolbar?.initialize()?.setTextTitle("Location Detail")

        tvName?.text = name

        val options = RequestOptions().circleCrop()
        // Loads the member's picture (endpoint plus pictureUrl) as a circle; imvUserProfile!!
        // throws if the layout lacks that view.
        Glide.with(applicationContext).load(AppConstant.MAIN_VENIO_ENDPOINT + pictureUrl).apply(options).into(imvUserProfile!!)
        // The map is created with a null bundle, so its own state is never restored from
        // savedInstanceState; getMapAsync then leads to onMapReady.
        mapView?.onCreate(null)
        mapView?.onResume()
        mapView?.getMapAsync(this)

        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {

            override fun onLHSClickListener(view: View) {
                onBackPressed()
            }
        })
    }

    @SuppressLint("ResourceAsColor")
    private fun setMarker() {
        var bmp: Bitmap? = null

        dialogProgress?.show()

        val asyncTask = AsyncTaskHelper()
        // On a background task this downloads the signed-in user's avatar from AppStorage (not the
        // member's), scales its longer side to 23dp and crops it to a circle into bmp.
        asyncTask.execute(object : Callable<Void?> {
            override fun call(): Void? {
                val runTimeLocationModel = LocationTrackingModel()

                val urlAvatar = URL(AppConstant.MAIN_VENIO_ENDPOINT + AppStorage.getUserInfo().pictureUrl)

                bmp = urlAvatar.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                bmp = getResizedBitmap(bmp!!, ConvertUnitUtil.convertDpToPixel(23f, this@LocationDetailActivity).toInt())
                bmp = bmp!!.getCropBitmap()
                return null
            }
        })

        // Runs once the avatar task finishes and does the per-record marker work.
        asyncTask.setTaskListener(object : AsyncListener {
            override fun onFinished(result: Any) {
                var lastLocation = LocationTrackingModel()

                listOfLocationTracking?.forEach { location ->
                    val converterBmp = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)

                    val canvas = Canvas(converterBmp)

                    val paintText = Paint().apply {
                        color = ContextCompat.getColor(this@LocationDetailActivity, R.color.soft_red)
                    }

                    // The !! throws if a record has no latitude or longitude, and the coordinate
                    // is stored before its marker so indexes stay aligned.
                    val latLng = LatLng(location.latitude!!, location.longitude!!)
                    listOfCoordinator.add(latLng)

                    val options = MarkerOptions()

                    // Glide loads asynchronously, so markers can appear after the camera has moved
                    // and after geocoding has started.
                    customMarkerBuilder(AppConstant.MAIN_VENIO_ENDPOINT + pictureUrl, object : HomeFragment.OnCreateCustomMarkerCompleted {
                        override fun onCreateCustomMarkerCompleted(bm: Bitmap?) {
                            // draw in customMarkerBuilder always passes a bitmap, so this check
                            // never skips in the shown code.
                            if (bm != null) {

                                val lat = location.latitude

                                options.position(LatLng(location.latitude!!, location.longitude!!))
                                options.icon(BitmapDescriptorFactory.fromBitmap(bm))
                                googleMap?.addMarker(options)
                            }
                        }
                    })

                    // Ends as the final record; the default model survives only for an empty list,
                    // which the next check excludes.
                    lastLocation = location
                }
                if (!listOfLocationTracking.isNullOrEmpty()) {
                    googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lastLocation.latitude!!, lastLocation.longitude!!), 9f))
                }

                val helper = AsyncTaskHelper()
                // Each geocoding lookup blocks, so all of them run off the main thread; getAddress
                // returns "" instead of throwing, so every coordinate adds exactly one address.
                helper.execute(object : Callable<Void?> {
                    override fun call(): Void? {
                        listOfCoordinator.forEach {
                            listOfAddress.add(getAddress(it.latitude, it.longitude))
                        }
                        return null
                    }
                })

                helper.setTaskListener(object : AsyncListener {
                    override fun onFinished(result: Any) {
                        // The progress dialog stays up through geocoding, and the list is built
                        // only after every address exists.
                        dialogProgress?.dismiss()
                        setRecyclerView()
                    }
                })
            }
        })
    }

    // Scales the bitmap so that its longer side equals maxSize, keeping the aspect ratio
    private fun getResizedBitmap(bm: Bitmap, maxSize: Int): Bitmap {
        var width = bm.width
        var height = bm.height
        // For example, at 400x200 with maxSize 60 the ratio is 2, giving 60x30; at 200x400 the
        // ratio is 0.5, giving 30x60; a square takes the else branch and becomes 60x60.
        val aspectRatio = width.toFloat() / height.toFloat()
        if (aspectRatio > 1) {
            width = maxSize
            height = (width / aspectRatio).toInt()
        } else {
            height = maxSize
            width = (height * aspectRatio).toInt()
        }
        return Bitmap.createScaledBitmap(bm, width, height, true)
    }

    /**
     * Returns a copy with everything outside a centred circle left transparent.
     */
    private fun Bitmap.getCropBitmap(): Bitmap {
        val output = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        paint.isAntiAlias = true
        val rect = Rect(0, 0, this.width, this.height)
        canvas.drawARGB(0, 0, 0, 0)
        // The radius comes from the width only, so a 60x30 bitmap gets a 60-wide circle clipped at
        // top and bottom, while a 30x60 one gets a 30-wide circle with transparent bands above and
        // below.
        canvas.drawCircle(this.width / 2f, this.height / 2f, this.width / 2f, paint)
        // SRC_IN keeps source pixels only where the circle has already been drawn.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(this, rect, rect, paint)
        return output
    }

    private fun initial(savedInstanceState: Bundle?) {
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(this).buildFontSize()

        // Extras, the fetch and the bottom sheet are set up only on a fresh start; after
        // recreation name and pictureUrl keep their empty defaults.
        if (savedInstanceState == null) {
            locationTrackData = intent.getParcelableExtra("locationModel")

            // toString on a missing extra yields the text "null", not an empty string.
            name = intent.getStringExtra("name").toString()
            pictureUrl = intent.getStringExtra("pictureUrl").toString()
            id = intent.getStringExtra("memberId").toString()

            if (locationTrackData != null) {
                dialogProgress?.show()

                // The same timestamp is sent as both the start and the end of the range.
                val filter = DateRangeFilterModel()
                filter.dateStart = locationTrackData?.dateTime
                filter.dateEnd = locationTrackData?.dateTime
                getLocationTrackingsService(id, filter)
            }

            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
            bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Forces a hidden sheet back to collapsed, so it can never stay hidden.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }
            })
        }

        // Runs whether or not there is saved state, so the toolbar and map are always initialised.
        setTextInitialize()
    }

    //region RecyclerView
    fun setRecyclerView() {
        // This local adapter shadows the field of the same name; the field, which is the
        // RecyclerView, is reached through this.rcvAdapter below.
        val rcvAdapter = MyActivityRecyclerAdapter()
        rcvAdapter.setItemList(createItemListBuilder())

        val layoutManager = FlexboxLayoutManager(this)
        // Items flow in rows starting from the left and wrap when a row is full.
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START

        this.rcvAdapter?.apply {
            adapter = rcvAdapter
            this.layoutManager = layoutManager
        }
    }

    private fun createItemListBuilder(): ArrayList<BaseItem> {
        val listItem: ArrayList<BaseItem> = arrayListOf()
        // Pairs each record with listOfAddress[index]; this needs the address list to be at least
        // as long as the records, which setMarker ensures.
        listOfLocationTracking?.forEachIndexed { index, data ->
            listItem.add(ItemConverter.createLocationAddressItem(listOfAddress[index], data.dateCreated))
        }
        return listItem
    }
    //endregion

    //region Private Method Marker
    @SuppressLint("InflateParams")
    fun customMarkerBuilder(prifilePicUrl: String, callback: HomeFragment.OnCreateCustomMarkerCompleted) {
        // Inflated without a parent, so it is measured, laid out and drawn by hand in draw.
        val markerLayout = LayoutInflater.from(this).inflate(R.layout.custom_googlemap_marker, null, false)
        val profileImage: ImageView? = markerLayout.findViewById<ImageView>(R.id.imvProfileImage)

        markerLayout.setBackgroundResource(R.drawable.ic_marker_checkin)

        // Glide's target size is 24dp square, converted to pixels.
        val customTargetSize = ConvertUnitUtil.convertDpToPixel(24f, this).toInt()

        Glide.with(this)
            .asBitmap()
            .load(prifilePicUrl)
            .apply(RequestOptions().placeholder(R.drawable.ic_thumbnail_placeholder))
            .into(object : SimpleTarget<Bitmap>(customTargetSize, customTargetSize) {
                // Both failure and success go through draw, so the callback always fires; on
                // failure no picture is set on the marker.
                @SuppressLint("ResourceType")
                override fun onLoadFailed(errorDrawable: Drawable?) = draw(null)
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = draw(resource)
                private fun draw(resource: Bitmap?) {
                    resource?.let { profileImage?.setImageBitmap(TransformUtil.circleBitmapTransform(it)) }

                    // UNSPECIFIED specs let the layout take its own size, based on the image
                    // view's current dimensions.
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(profileImage!!.width, View.MeasureSpec.UNSPECIFIED)
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(profileImage.height, View.MeasureSpec.UNSPECIFIED)
                    markerLayout.measure(widthSpec, heightSpec)


                    // Marker size is 32x46dp using the system density; at density 2.0 that is
                    // 64x92 px.
                    val width: Int = (32 * (Resources.getSystem().displayMetrics.density)).toInt()
                    val height: Int = (46 * (Resources.getSystem().displayMetrics.density)).toInt()

                    markerLayout.layout(0, 0, width, height)
                    markerLayout.buildDrawingCache()

                    val resultBmp = Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888
                    )

                    val canvas = Canvas(resultBmp)
                    canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
                    // The background is drawn first so that the view's content sits on top of the
                    // marker shape.
                    markerLayout.background?.draw(canvas)
                    markerLayout.draw(canvas)

                    callback.onCreateCustomMarkerCompleted(resultBmp)
                }
            })
    }

    fun getAddress(lat: Double, lng: Double): String {
        // Geocoder lookups block, which is why setMarker calls this only from a background task.
        val geocoder = Geocoder(this, Locale.getDefault())
        var result = ""
        try {
            val addressList = geocoder.getFromLocation(lat, lng, 1)
            // An empty result list throws IndexOutOfBoundsException here; it is caught and the
            // method returns "".
            val address = addressList.get(0)
            // Parts are joined with single spaces and a null part becomes empty, so a missing
            // locality leaves a leading space.
            result = "${(address.locality ?: "")} " +
                "${(address.adminArea ?: "")} " +
                "${(address.countryName ?: "")} " +
                "${(address.countryCode ?: "")} " +
                "${(address.postalCode ?: "")}"
        } catch (e: Exception) {

        }
        return result
    }
    //endregion

    //region Private Method Services
    private fun getLocationTrackingsService(id: String, dateRange: DateRangeFilterModel) {
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        val call = apiInterface.getLocationTrackings(id, dateRange)
        call.enqueue(object : Callback<ArrayList<LocationTrackingModel>?> {

            override fun onFailure(call: Call<ArrayList<LocationTrackingModel>?>, t: Throwable) {
                // On failure the map keeps its default camera and the list stays unset.
                dialogProgress?.dismiss()
            }

            override fun onResponse(call: Call<ArrayList<LocationTrackingModel>?>, response: Response<ArrayList<LocationTrackingModel>?>) {
                dialogProgress?.dismiss()

                // A non-2xx response only closes the dialog.
                if (response.isSuccessful) {
                    // A null body leaves the list null, so setMarker adds no markers and the
                    // RecyclerView gets an empty item list.
                    listOfLocationTracking = response.body()

                    //set date header
                    val date = listOfLocationTracking?.getOrNull(0)?.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue)
                    // The header uses only the first record's date; with no records it is null,
                    // which clears the text.
                    tvLocationDate?.text = date

                    // setMarker shows the progress dialog again for marker building and geocoding.
                    setMarker()
                }
            }
        })
    }
    //endregion

}
