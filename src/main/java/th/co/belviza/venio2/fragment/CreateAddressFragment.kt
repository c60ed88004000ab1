/*
 * Lets the user place an address on a map, edit it, and hand the finished AddressModel back to the
 * calling activity. Data comes in through the newInstance arguments, is copied into the fields by
 * setAddressModelToView, and is drawn as a custom pin once onMapReady supplies the map. A new
 * point comes either from the place picker result or from typed coordinates. Either way it goes
 * through changePinMap to the device geocoder and then to a network lookup, which accepts the
 * point or reverts to oldLat, oldLng, oldLocation and oldLocationName. The latitude and longitude
 * fields start locked and are made focusable only by a place picker result. Their text watchers
 * act only after the map is ready.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PlacePickerChooseLocationActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.helper.getClientVenio
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.venionew.GeoCodingModel
import th.co.belviza.venio2.receiver.UpdateCustomerBroadcastReceiver
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.GeocoderUtil
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

/**
 * Screen for creating or editing an address: a map pin, latitude and longitude fields, name fields
 * and location type chips. On submit it returns the AddressModel as the activity result and also
 * sends it in the "venio.update_customer" broadcast, delivered only inside this app.
 */
open class CreateAddressFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    protected var ctlLocationDetail: CustomTopicLabelView? = null
    protected var ctlLocation: CustomTopicLabelView? = null
    protected var cedtLocationName: CustomEditTextHintOver? = null
    protected var cedtLocation: CustomEditTextHintOver? = null
    protected var cedtLat: CustomEditTextHintOver? = null
    protected var cedtLng: CustomEditTextHintOver? = null
    /**
     * From cedtProvince to cedtLocationTitle, none of these is assigned in bindView, so in this
     * class they stay null and every safe call on them does nothing; as protected fields,
     * subclasses can reach them.
     */
    protected var cedtProvince: CustomEditTextHintOver? = null
    protected var cedtZipcode: CustomEditTextHintOver? = null
    protected var cedtAddress1: CustomEditTextHintOver? = null
    protected var cedtAddress2: CustomEditTextHintOver? = null
    protected var cedtLocationTitle: CustomEditTextHintOver? = null
    protected var btnSubmit: Button? = null
    private var mapView: MapView? = null
    private var tvLocationType: TextView? = null
    private var rcvLocationType: RecyclerView? = null

    /**
     * Both are set by setAddressModelToView to whether the location name and full location fields
     * hold non-blank text once the model is loaded.
     */
    var isLocation = false
    var isLocationName = false

    /**
     * Request code shared by showPlacePicker and the check in onActivityResult.
     */
    private var INTENT_CHOOSE_LOCATION = 10
    /**
     * Taken from the app-wide singleton when the fragment is built; onMapReady passes it to
     * MapsInitializer with !!, so it must be set by then.
     */
    private val mContext = ApplicationContext.getInstance().mContext
    private var googleMap: GoogleMap? = null
    /**
     * Holds either an Int type id written by setAddressModelToView or a marker callback written by
     * setPinLocation, which casts it back to the callback type on return.
     */
    private var pinLocation: Any? = null

    /**
     * Markers drawn by setPinLocation; each new one removes the last from the map, and
     * setCustomerOntoMap removes all of them from the map before drawing again.
     */
    protected var listOfMarker = arrayListOf<Marker>()
    /**
     * Becomes true in setCustomerOntoMap once a map exists; the coordinate text watchers only move
     * the pin while it is true.
     */
    protected var isEditlatLng = false
    /**
     * Debounces typed coordinates: each text change clears pending code-0 messages, which include
     * runnables posted with postDelayed, and a new re-pin is posted one second later.
     */
    var handler = Handler()

    /**
     * The point under lookup; changePinMap writes its latLng, findPlaceFromText its id, and a
     * rejected lookup or a parse failure sets latLng back to null so submit reads the fields.
     */
    private var placeModel: PlaceModel? = null
    protected var addressModel: AddressModel? = null

    private var picture: String? = null
    /**
     * Starts as the model's addressType, or -1 when that is null, picks the default chip, and on
     * submit is replaced by the selected chip's id.
     */
    private var locationType: Int? = null

    private var rcvLocationTypeAdapter = ListDialogRecyclerAdapter()

    /**
     * Last accepted coordinates and names; findPlaceFromText and resetLatLng restore the fields
     * from them, using 0.0 or empty text when they are null.
     */
    protected var oldLat: String? = null
    protected var oldLng: String? = null
    var oldLocation: String? = null
    var oldLocationName: String? = null

    /**
     * Created in initial; findPlaceFromText shows it before a lookup and dismisses it on every
     * callback path.
     */
    private var dialogProgress: Dialog? = null

    companion object {
        /**
         * Each factory fills only one of the two model keys; onActivityCreated reads both and
         * builds an AddressModel from the PlaceModel when none came.
         */
        fun newInstance(addressModel: AddressModel, picture: String?): CreateAddressFragment {
            val fragmentCreateAddress = CreateAddressFragment()

            fragmentCreateAddress.arguments = Bundle().apply {
                this.putParcelable("addressModel", addressModel)
                this.putString("picture", picture)
            }

            return fragmentCreateAddress
        }

        fun newInstance(placeModel: PlaceModel, picture: String?): CreateAddressFragment {
            val fragmentCreateAddress = CreateAddressFragment()

            fragmentCreateAddress.arguments = Bundle().apply {
                this.putParcelable("placeModel", placeModel)
                this.putString("picture", picture)
            }

            return fragmentCreateAddress
        }
    }

    private fun bindView(view: View) {
        ctlLocationDetail = view.findViewById(R.id.ctl_location_detail)
        ctlLocation = view.findViewById(R.id.ctl_location_detail_new)

        mapView = view.findViewById(R.id.mapView)
        tvLocationType = view.findViewById(R.id.tv_location_type)
        rcvLocationType = view.findViewById(R.id.rcv_location_type)

        cedtLocationName = view.findViewById(R.id.cedt_location_name)
        cedtLocation = view.findViewById(R.id.cedt_location)
        cedtLat = view.findViewById(R.id.cedt_latitude)
        cedtLng = view.findViewById(R.id.cedt_longitude)


        btnSubmit = view.findViewById(R.id.btn_submit)

        // The raw input type changes the keyboard the coordinate fields show without resetting the
        // rest of the inner EditText's state.
        cedtLat?.edtInput?.setRawInputType(Configuration.KEYBOARD_12KEY)
        cedtLng?.edtInput?.setRawInputType(Configuration.KEYBOARD_12KEY)
    }

    /**
     * Loads the customer picture through Glide, or the placeholder when picture is null or empty,
     * then renders the marker layout with its pin background into a bitmap for the callback. The
     * callback runs only from onResourceReady, so if the load fails no pin is drawn.
     */
    private fun customMarkerBuilder(onCreateCustomMarkerCompleted: HomeFragment.OnCreateCustomMarkerCompleted) {

        val markerSize = ConvertUnitUtil.convertDpToPixel(24f, context!!).toInt()
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.custom_googlemap_marker, null, false)

        view.setBackgroundResource(R.drawable.ic_icon_pin_customer_centric_new)

        Glide.with(this)
            .asBitmap()
            .load(if (picture.isNullOrEmpty()) R.drawable.ic_thumbnail_placeholder else picture)
            .apply(
                RequestOptions().placeholder(R.drawable.ic_thumbnail_placeholder)
            )
            .into(object : SimpleTarget<Bitmap>(markerSize, markerSize) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The pin bitmap is 32 dp square in system display pixels: at a density of 2.0
                    // that is 64 by 64 pixels. The view must be laid out to that size before it
                    // can be drawn.
                    val dp = 32f
                    val width = (Resources.getSystem().displayMetrics.density * dp).toInt()
                    val height = (Resources.getSystem().displayMetrics.density * dp).toInt()

                    view.layout(0, 0, width, height)
                    view.buildDrawingCache()

                    val bitmap: Bitmap = Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888
                    )

                    val canvas = android.graphics.Canvas(bitmap)
                    canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
                    view.background?.draw(canvas)
                    view.draw(canvas)

                    onCreateCustomMarkerCompleted.onCreateCustomMarkerCompleted(bitmap)
                }
            })
    }

    /**
     * Reverse geocodes the point on the device, shows the result in tvLocation, then stores it in
     * placeModel, which starts the network lookup.
     */
    private fun findLocation(latLng: LatLng) {
        val mLocation =
            GeocoderUtil.instance.getLocation(requireActivity(), latLng.latitude, latLng.longitude)
        val mName =
            GeocoderUtil.instance.getLocationName(requireActivity(), latLng.latitude, latLng.longitude)
        // The full location is shown only when a place name was found; otherwise a fixed message
        // is shown. This throws if the fragment has no view.
        view!!.findViewById<TextView>(R.id.tvLocation)?.text = if (mName.isNotEmpty()) mLocation else "ไม่พบสถานที่"

        setDataPlaceModel(mName, mLocation, latLng)
    }

    // update location & latLng
    private fun setDataPlaceModel(mName: String?, mAddress: String?, latLng: LatLng) {
        // Each write is skipped when placeModel is null.
        placeModel?.latLng = latLng
        placeModel?.locationTopicName = mName
        placeModel?.address = mAddress

        // With no placeModel both fields are cleared, because these reads fall back to empty text.
        val location: String = placeModel?.locationTopicName ?: ""
        val address = placeModel?.address ?: ""

        setAddressChanged(location, address)

        // The lookup sends the name just stored, so it must come after the writes above.
        findPlaceFromText()
    }

    /**
     * Reverse lookup by locationTopicName, sent as "" when it is null. If there is at least one
     * candidate, the first placeId is kept and the current field values become the new fallback
     * values. If there are none, the fields go back to the last accepted values, the looked-up
     * coordinates are dropped and the coordinate fields are locked. On a network failure only the
     * latitude and longitude are reverted. An
     * unsuccessful HTTP response only dismisses the progress dialog.
     */
    private fun findPlaceFromText() {
        dialogProgress?.show()

        val apiInterface: APIInterface = getClientVenio(true)
        val call: Call<ResponseBody> =
            apiInterface.getReverseGeoCoding(placeModel?.locationTopicName ?: "")
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                dialogProgress?.dismiss()
                if (response.isSuccessful) {

                    if (response.body() != null) {
                        // The body can be read only once, and string() consumes it.
                        val stringResponse = response.body()?.string()

                        var geoCodingModels = GeoCodingModel()

                        val gson = Gson()
                        val type = object : TypeToken<GeoCodingModel>() {
                        }.type

                        // Gson builds the model from the JSON text, replacing the empty instance
                        // above.
                        geoCodingModels = gson.fromJson(stringResponse, type)

                        if (geoCodingModels?.candidateModel.isNullOrEmpty().not()) {
                            placeModel?.id = geoCodingModels?.candidateModel?.get(0)?.placeId
                            // Only oldLat and oldLng are refreshed here; oldLocation and
                            // oldLocationName keep their earlier values.
                            oldLat = cedtLat?.getText()
                            oldLng = cedtLng?.getText()
                            print("")
                        } else {
                            dialogProgress?.dismiss()

                            // old lat & lng; the rejected coordinates are dropped, so a submit
                            // reads the reverted fields
                            placeModel?.latLng = null
                            // Text is rewritten only when it differs, so the field's watcher fires
                            // only on a real change.
                            if (cedtLat?.getText() != oldLat)
                                cedtLat?.setHint(R.string.txt_latitude)?.setText(oldLat
                                    ?: "0.0")
                            if (cedtLng?.getText() != oldLng)
                                cedtLng?.setHint(R.string.txt_longitude)?.setText(oldLng
                                    ?: "0.0")

                            // old address
                            cedtLat?.edtInput?.setFocusable(false)
                            // Locking both fields also stops their watchers, which post only while
                            // a field has focus, until a place picker result makes them focusable
                            // again.
                            cedtLng?.edtInput?.setFocusable(false)
                            cedtLocation?.setText(oldLocation ?: "")
                            cedtLocationName?.setText(oldLocationName ?: "")
                        }
                    } else {
                        // A successful response with no body leaves the field text as it is and
                        // only locks the fields.
                        dialogProgress?.dismiss()
                        cedtLng?.edtInput?.setFocusable(false)
                        cedtLat?.edtInput?.setFocusable(false)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                dialogProgress?.dismiss()
                resetLatLng()
            }

        })
    }

    /**
     * Reached from the right-side text of ctlLocationDetail; the picker's answer arrives in
     * onActivityResult under request code 10.
     */
    protected fun invokePlacePicker() {
        showPlacePicker(INTENT_CHOOSE_LOCATION)
    }

    private fun showPlacePicker(rqc: Int) {
        startActivityForResult(
            Intent(requireContext(), PlacePickerChooseLocationActivity::class.java),
            rqc
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val fragment = inflater.inflate(R.layout.fragment_create_address, container, false)
        bindView(fragment)

        return fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter and its click callback are ready before initial runs, so
        // listDataBuilderLocationType fills a list that is already attached.
        initRecyclerView()
        initCallBack()

        arguments?.let {
            placeModel = it.getParcelable("placeModel")
            addressModel = it.getParcelable("addressModel")
            picture = it.getString("picture")

            // When both models are passed, the AddressModel is kept as given.
            if (placeModel != null && addressModel == null) {
                addressModel = AddressModel.newInstance(placeModel)
            }
        }

        // The map view gets no saved state and is resumed at once; onMapReady is called back once
        // the map is ready, which may be after initial has filled the fields.
        mapView?.onCreate(null)
        mapView?.onResume()
        mapView?.getMapAsync(this)

        // initial needs addressModel, so it runs after the arguments are read.
        initial(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code or a cancelled picker leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_CHOOSE_LOCATION) {

            // A model built from the picked PlaceModel goes through cloneExceptIdTo with the
            // current addressModel, and the result replaces addressModel. The placeModel field is
            // not replaced, so setCustomerOntoMap below can still start from its old latLng until
            // changePinMap overwrites it.
            addressModel = AddressModel.newInstance(
                data?.getParcelableExtra<PlaceModel>("placeModel")
            ).cloneExceptIdTo(addressModel)

            // The picked branch also becomes the location name shown in the name field.
            addressModel?.locationName = addressModel?.branch

            //bindData after open PlacePickerActivity
            cedtLng?.edtInput?.setFocusable(true)
            // In this class only a picker result makes the coordinate fields focusable, and so
            // editable through the watchers.
            cedtLat?.edtInput?.setFocusable(true)
            // A null coordinate becomes the text null, which changePinMap then fails to parse, so
            // it resets the fields.
            cedtLat?.setHint(R.string.txt_latitude)?.setText(addressModel?.latitude.toString())
            cedtLng?.setHint(R.string.txt_longitude)?.setText(addressModel?.longitude.toString())
            setMapVisibility()
            setAddressChanged()
            setCustomerOntoMap()
            // Re-pinning from the field text starts the geocoder and network lookup for the picked
            // point.
            changePinMap(cedtLat?.getText() ?: "0.0", cedtLng?.getText() ?: "0.0")

            // Each marker build runs asynchronously and replaces the last pin when it completes.
            customMarkerBuilder(setPinLocation(MarkerOptions(), cedtLat?.getText()?.toDouble(), cedtLng?.getText()?.toDouble()))

        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        mapView?.onResume()
        // MapsInitializer must run before BitmapDescriptorFactory builds the marker icon, and
        // mContext must not be null here.
        MapsInitializer.initialize(mContext!!)

        this.googleMap = googleMap

        // Drawing the pin here also sets isEditlatLng and resets the fallback values to the camera
        // point.
        setCustomerOntoMap()

    }

    /**
     * Returning true consumes the click, so the map neither opens an info window nor moves the
     * camera to the marker.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        return true
    }

    // set hint lat & lng; the rejected coordinates are dropped, so a submit reads these fields
    fun resetLatLng() {
        // Called on a network failure and when a coordinate fails to parse; a null oldLat puts 0.0
        // in the field.
        placeModel?.latLng = null
        cedtLat?.setHint(R.string.txt_latitude)?.setText(oldLat ?: "0.0")
        cedtLng?.setHint(R.string.txt_longitude)?.setText(oldLng ?: "0.0")
    }

    protected fun setAddressModelToView() {
        // Does nothing when addressModel is null, so the fields stay empty and the fallback values
        // stay null.
        addressModel?.run {
            cedtLocationTitle?.setText(branch ?: "")
            cedtLocationName?.setRequire(false)?.setHint(R.string.Location_Name)
                ?.setText(locationName ?: "")
            cedtLocation?.setRequire(false)?.setHint(R.string.Full_Location)
                ?.setText(location ?: "")
            cedtLocationTitle?.setRequire(false)?.setHint(R.string.Location_Title)
            cedtProvince?.edtInput?.setText(province ?: "")
            cedtZipcode?.edtInput?.setText(zipCode ?: "")
            cedtAddress1?.setText(addressPart1 ?: "")
            cedtAddress2?.setText(addressPart2 ?: "")

            isLocationName = cedtLocationName?.getText().isNullOrBlank().not()
            isLocation =cedtLocation?.getText().isNullOrBlank().not()

            // The fields are locked before their text is set, and when initial calls this no
            // watcher is attached yet.
            cedtLat?.edtInput?.setFocusable(false)
            cedtLng?.edtInput?.setFocusable(false)
            cedtLat?.setHint(R.string.txt_latitude)?.setText(addressModel?.latitude.toString())
            cedtLng?.setHint(R.string.txt_longitude)?.setText(addressModel?.longitude.toString())

            // When addressType is null this is -1; if no chip id equals it, the first chip is
            // selected.
            locationType = addressType ?: -1

            // Old
            oldLat = cedtLat?.getText()
            // These become the fallback values for a rejected lookup; if onMapReady runs later,
            // setCustomerOntoMap overwrites them from the camera point.
            oldLng = cedtLng?.getText()
            oldLocation = cedtLocation?.getText()
            oldLocationName = cedtLocationName?.getText()
            // setPinLocation overwrites pinLocation the next time a pin is built.
            pinLocation = if (!listCutomerAddressType.isNullOrEmpty()) {
                listCutomerAddressType?.first()?.addressTypeId ?: 0
            } else 0
        }

        setMapVisibility()
    }

    /**
     * Parses both strings, moves the camera, stores the point in placeModel, runs findLocation,
     * then draws the pin. Example: lat 13.75 and empty lng throw NumberFormatException at the
     * first line, which goes straight to resetLatLng with no camera move or lookup.
     */
    open fun changePinMap(lat: String, lng: String) {
        try {
            val mLatLng = LatLng(lat.toDouble(), lng.toDouble())

            // A latitude of -1.0 is what setCustomerOntoMap uses when the model has none; such a
            // point keeps the camera where it is but is still stored and looked up.
            if (googleMap != null && mLatLng.latitude != -1.0) {
                googleMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        mLatLng,
                        12.0f
                    )
                )
            }

            placeModel?.latLng = mLatLng

            findLocation(mLatLng)

            customMarkerBuilder(setPinLocation(MarkerOptions(), lat.toDouble(), lng.toDouble()))

        } catch (e: NumberFormatException) {
            resetLatLng()
        }
    }

    /**
     * Fills the two name fields from addressModel, clearing them when it has no value.
     */
    private fun setAddressChanged() {
        cedtLocationName?.setText(addressModel?.locationName ?: "")
        cedtLocation?.setText(addressModel?.location ?: "")
    }

    private fun setAddressChanged(locationName: String?, location: String?) {
        cedtLocationName?.setText(locationName ?: "")
        cedtLocation?.setText(location ?: "")
    }

    /**
     * Subclasses can override this; here the right-side text of ctlLocationDetail opens the place
     * picker.
     */
    open fun setTitleLocationDetail() {
        ctlLocationDetail?.let {
            it.setText(R.string.planeventsfragment_tv_right_placedetail_hint)
                ?.setTextRightView(getString(R.string.txt_choose_location)) {
                    invokePlacePicker()
                }
        }

        ctlLocation?.setText(R.string.planeventsfragment_tv_right_placedetail_hint)

    }

    /**
     * The order matters. The dialog must exist before any lookup, and setAddressModelToView sets
     * locationType before the chips are built. The watchers are attached last, so filling the
     * fields does not trigger them.
     */
    open fun initial(savedInstanceState: Bundle?) {
        dialogProgress = ResponseWarningDialogHelper.instance.initDialogProgress(requireContext(), "")

        initViewEvent()
        setAddressModelToView()
        listDataBuilderLocationType()

        cedtLat?.edtInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Cancels the pending re-pin on each change; with afterTextChanged posting a new
                // one, the re-pin runs once, one second after typing stops.
                handler.removeMessages(0)
                callLog("removeMessages")
            }

            override fun afterTextChanged(s: Editable) {
                // Only a change in a focused field posts; text set from code into an unfocused
                // field is ignored.
                if (cedtLat?.edtInput?.hasFocus() == true) {
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            callLog("start postDelayed")
                            // Nothing happens before the map is ready or while the latitude field
                            // is empty.
                            if (cedtLat?.getText().isNullOrEmpty().not() && isEditlatLng) {

                                // A PlaceModel is created when none was passed, so changePinMap
                                // has somewhere to store the point.
                                if (placeModel == null) {
                                    placeModel = PlaceModel()
                                }

                                // The fallbacks apply only to null text; empty text in the other
                                // field still reaches changePinMap, fails to parse and reverts
                                // both fields.
                                changePinMap(
                                    cedtLat?.getText() ?: placeModel?.latLng?.latitude.toString(),
                                    cedtLng?.getText() ?: placeModel?.latLng?.longitude.toString()
                                )
                            }
                        }

                    }, 1000)
                }
            }

        })

        // Mirrors the latitude watcher, but requires the longitude field to be non-empty.
        cedtLng?.edtInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                handler.removeMessages(0)
            }

            override fun afterTextChanged(s: Editable) {
                if (cedtLng?.edtInput?.hasFocus() == true) {
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            callLog("start postDelayed")
                            if (cedtLng?.getText().isNullOrEmpty().not() && isEditlatLng) {

                                if (placeModel == null) {
                                    placeModel = PlaceModel()
                                }

                                changePinMap(
                                    cedtLat?.getText() ?: placeModel?.latLng?.latitude.toString(),
                                    cedtLng?.getText() ?: placeModel?.latLng?.longitude.toString()
                                )
                            }
                        }

                    }, 1000)
                }
            }

        })

        setTextButtonSubmit()
    }

    /**
     * Subclasses override this to change the label, which initial sets last.
     */
    open fun setTextButtonSubmit() {
        btnSubmit?.setText("Create Location")
    }

    /**
     * Submit merges the selected chip, placeModel and field text into addressModel and acts only
     * when addressModel is not null; otherwise the button does nothing.
     */
    private fun initViewEvent() {
        setTitleLocationDetail()
        btnSubmit?.setOnClickListener {
            val list = rcvLocationTypeAdapter.itemList.map {
                it as TagTextItem
            }.filter {
                it.isSelected
            }

            // initCallBack keeps at most one chip selected, so the first selected one is used.
            // With none selected, locationType keeps its loaded value, and a null chip id makes it
            // null.
            if (list.isNotEmpty()) {
                locationType = list[0].id?.toInt()
            }

            addressModel?.run {
                // The title, address lines, province and zip code have no field on this screen,
                // so each keeps its existing value when its view is absent.
                branch = cedtLocationTitle?.getText() ?: branch
                locationName = cedtLocationName?.getText()
                location = cedtLocation?.getText()
                placeId = placeModel?.id ?: placeId
                // The sources are tried in order: the looked-up coordinates first, then the typed
                // text when it is a number, then the existing value.
                latitude = placeModel?.latLng?.latitude
                        ?: cedtLat?.getText()?.toDoubleOrNull() ?: latitude
                longitude = placeModel?.latLng?.longitude
                        ?: cedtLng?.getText()?.toDoubleOrNull() ?: longitude
                addressPart1 = cedtAddress1?.getText() ?: addressPart1
                addressPart2 = cedtAddress2?.getText() ?: addressPart2
                province = cedtProvince?.getText() ?: province
                zipCode = cedtZipcode?.getText() ?: zipCode

                // A type of 0 leaves addressType unchanged; any other value is stored, with null
                // stored as 0. Example: selecting the chip with id 3 stores 3.
                if (locationType != 0) {
                    addressType = locationType ?: 0
                }

                val intent = Intent()
                // generateID runs before the model is put into either intent, so the result and
                // the broadcast both carry it.
                addressModel?.generateID()
                intent.putExtra("addressModel", addressModel)

                requireContext().sendBroadcast(Intent("venio.update_customer").apply {
                    // Only this app's receivers get the address.
                    this.setPackage(requireContext().packageName)
                    this.putExtra(
                        UpdateCustomerBroadcastReceiver.KEY.ADDRESS_MODEL.value,
                        addressModel
                    )
                    this.putExtra(
                        UpdateCustomerBroadcastReceiver.KEY.IS_UPDATE.value,
                        true
                    )
                })

                // The result is set before finish so the calling activity receives the model.
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }

    }

    /**
     * The map is shown only when the model has both coordinates; the picker result and
     * setAddressModelToView refresh this.
     */
    private fun setMapVisibility() {
        if (addressModel?.latitude != null && addressModel?.longitude != null) {
            mapView?.visibility = View.VISIBLE
        } else {
            mapView?.visibility = View.GONE
        }
    }

    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {
        // Flexbox in row direction wraps the chips onto several lines, and with nested scrolling
        // off the list scrolls with its parent.
        rcvLocationType?.let {
            it.isNestedScrollingEnabled = false
            it.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            it.adapter = rcvLocationTypeAdapter
        }

        print("")

        // The list stays hidden until listDataBuilderLocationType has items to show.
        rcvLocationType?.visibility = View.GONE
    }

    private fun initCallBack() {
        rcvLocationTypeAdapter.onRecyclerClickCallbacks = object :
            OnRecyclerClickCallback<Any> {
            // Single choice: every chip is cleared, then the tapped one is selected and the whole
            // list is redrawn.
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    for (position in rcvLocationTypeAdapter.itemList.indices) {
                        rcvLocationTypeAdapter.itemList[position].isSelected = false
                    }

                    result.isSelected = true
                    rcvLocationTypeAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Builds one unselected chip per LocationType value, with its id as text and its raw value as
     * label, then preselects one.
     */
    private fun listDataBuilderLocationType() {
        val items = ArrayList<BaseItem>()
        AppEnumerator.LocationType.values().forEach {
            items.add(ItemConverter.createTagTextRectangle(it.id.toString(), it.rawValue, false, false))
        }


        val items2 = items.filterIsInstance<TagTextItem>()
        val items3 = items2.filter {
            // Ids are compared as Long. Example: a locationType of 2 matches the chip whose id
            // text is 2.
            it.id?.toLong() == locationType?.toLong()
        }

        // The matching chip is preselected, or the first chip when none matches.
        val defaultPositionList: BaseItem = if (items3.isNotEmpty()) items3[0] else items[0]

        defaultPositionList.isSelected = true

        rcvLocationTypeAdapter.run {
            items3.apply {
                // Inside the blocks, itemList resolves to the adapter's list, so the adapter gets
                // all chips, not only the matches.
                itemList = items
                notifyDataSetChanged()
            }
        }

        if (items.isNotEmpty()) {
            tvLocationType?.visibility = View.VISIBLE
            rcvLocationType?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true when the activity's InputMethodManager reports that no view is accepting text.
     */
    open fun checkOnKeyboard(): Boolean {
        return !((activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isAcceptingText)
    }

    /**
     * Draws the pin for the current point and, when a map exists, centres the camera on it and
     * records the fallback values.
     */
    private fun setCustomerOntoMap() {
        // Markers are removed from the map but stay in listOfMarker.
        listOfMarker.forEach {
            it.remove()
        }
        var latLng: LatLng? = null
        // Without a map latLng stays null; the pin callback then falls back to the model's
        // coordinates, but no marker can be added.
        if (googleMap != null) {

            isEditlatLng = true

            // placeModel's point wins over the model's, and a missing coordinate becomes -1.0.
            // Example: latitude 13.7 and no longitude give LatLng(13.7, -1.0).
            latLng = placeModel?.latLng ?: LatLng(
                addressModel?.latitude ?: -1.0,
                addressModel?.longitude ?: -1.0
            )

            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latLng,
                    12.0f
                )
            )

            // The fallback values now follow the camera point, replacing those set by
            // setAddressModelToView.
            oldLat = latLng?.latitude.toString()
            oldLng = latLng?.longitude.toString()
            oldLocation = addressModel?.location
            oldLocationName = addressModel?.locationName
        }

        customMarkerBuilder(setPinLocation(MarkerOptions(), latLng?.latitude, latLng?.longitude))
    }

    /**
     * Builds and stores the callback that places the marker once customMarkerBuilder has the
     * bitmap; markerOption, lat and lng are captured for that later call.
     */
    open fun setPinLocation(markerOption: MarkerOptions, lat: Double?, lng: Double?): HomeFragment.OnCreateCustomMarkerCompleted {

        try {
            pinLocation =
                object : HomeFragment.OnCreateCustomMarkerCompleted {
                    override fun onCreateCustomMarkerCompleted(bitmap: Bitmap?) {
                        if (bitmap != null) {

                            // Both null means the model's coordinates are used, and a single null
                            // becomes 0.0. Example: lat null and lng 100.5 give LatLng(0.0,
                            // 100.5).
                            val loc = if (lat == null && lng == null) {
                                LatLng(addressModel?.latitude ?: 0.0, addressModel?.longitude ?: 0.0)
                            } else LatLng(lat ?: 0.0, lng ?: 0.0)

                            markerOption.apply {
                                this.position(loc)
                                this.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                this.snippet(addressModel?.placeId ?: "")
                            }

                            val marker = googleMap?.addMarker(markerOption)
                            //for remove last pin
                            if (marker != null) {
                                // The previous pin is removed only when a new one was added, so at
                                // most one listed marker stays on the map.
                                if (listOfMarker.isNotEmpty())
                                    listOfMarker.last().remove()

                                listOfMarker.add(marker)
                            }

                            // The listener is set again with each pin, and onMarkerClick consumes
                            // every click.
                            googleMap?.setOnMarkerClickListener(this@CreateAddressFragment)
                        }
                    }
                }

        } catch (e: NullPointerException) {

        }

        return pinLocation as HomeFragment.OnCreateCustomMarkerCompleted
    }
}
