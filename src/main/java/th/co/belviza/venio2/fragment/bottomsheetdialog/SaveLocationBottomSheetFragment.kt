/*
 * Shows a bottom sheet with a map that cannot be scrolled, a marker for a place, and a text field,
 * and reports the result over the default EventBus. newInstance puts the PlaceModel in the
 * arguments and keeps the Activity in a field. onCreateView reads the place, finds the views,
 * starts the MapView and wires the buttons, and onMapReady places the marker once the map loads.
 * The fragment's resume, pause, low-memory and destroy callbacks are passed on to the MapView by
 * hand. Cancel, and also onDestroy, post CustomEditWorkOutEventBusModel, while Add posts
 * SaleReportEventBusModel carrying the chosen text.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.eventbus.CustomEditWorkOutEventBusModel
import th.co.belviza.venio2.model.eventbus.SaleReportEventBusModel

open class SaveLocationBottomSheetFragment : BottomSheetDialogFragment(), OnMapReadyCallback {

    //globla val
    private var placeModel: PlaceModel? = null

    //GooLe Map View
    private var mapView: MapView? = null
    private var googleMap: GoogleMap? = null

    //View
    private var btnAdd: Button? = null
    private var btnCancel: Button? = null
    //EDittext
    private var edtLocation: EditText? = null

    //Global Components
    private var activity: Activity? = null

    companion object {
        fun newInstance(ac: Activity,pl: PlaceModel): SaveLocationBottomSheetFragment {
            val fragment = SaveLocationBottomSheetFragment()
            val bundle = Bundle()
            // The activity is held in a field; the place goes in the bundle so a recreated
            // fragment still has it.
            fragment.activity = ac
            bundle.putParcelable("placeModel", pl)
            fragment.arguments = bundle
            return fragment
        }
    }
    private fun initView(fragmentView: View) {
        mapView = fragmentView.findViewById(R.id.mv_map)
        btnAdd = fragmentView.findViewById(R.id.btn_add)
        btnCancel = fragmentView.findViewById(R.id.btn_cancel)
        edtLocation = fragmentView.findViewById(R.id.edt_location)
    }
    private fun initMapView() {
        // Passing null means no saved map state is restored. onResume is called right away so the
        // map draws inside the dialog, and getMapAsync later calls back onMapReady on this
        // fragment.
        mapView?.onCreate(null)
        mapView?.onResume()
        mapView?.getMapAsync(this)
    }

    private fun moveCamera(map: GoogleMap) {
        // A missing place or missing coordinates fall back to 0.0. The title is the address's
        // toString, so a null address shows the text "null".
        map.addMarker(
            MarkerOptions()
                .position(LatLng(placeModel?.latLng?.latitude?: 0.0, placeModel?.latLng?.longitude?: 0.0))
                .title(placeModel?.address.toString())).apply {
            // addMarker can return null, so the info window is opened through a safe call.
            this?.showInfoWindow()
        }
        // The camera centre is 0.012 degrees of latitude north of the marker at zoom 12, so the
        // marker sits below the middle of the map. For example, a place at latitude 13.75 centres
        // the camera at 13.762.
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(LatLng(
                placeModel?.latLng?.latitude?.plus(0.012)?: 0.0,
                placeModel?.latLng?.longitude?: 0.0,), 12f))

    }

    private fun setEvent() {
        btnCancel?.setOnClickListener {
            EventBus.getDefault().post(CustomEditWorkOutEventBusModel())
            dismiss()
        }
        btnAdd?.setOnClickListener {
            EventBus.getDefault().post(SaleReportEventBusModel().apply {
                str = edtLocation?.text.toString()
                // The field's text is taken first. If it is empty or only whitespace, the place's
                // locationTopicName replaces it, and that name may be null.
                if (edtLocation?.text.isNullOrBlank()) str = placeModel?.locationTopicName
            })
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A BottomSheetDialog built with the SheetDialog theme replaces the default dialog.
        return  BottomSheetDialog(requireContext(), R.style.SheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The place must be read before initMapView and setEvent run, since the map callback and
        // the Add button both use placeModel.
        placeModel = arguments?.getParcelable("placeModel")
        val view = inflater.inflate(R.layout.item_bottom_dialog_save_location, container, false).apply {
            initView(this)
            initMapView()
            setEvent()
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
        EventBus.getDefault().post(CustomEditWorkOutEventBusModel())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onMapReady(p0: GoogleMap?) {
        googleMap = p0
        mapView?.onResume()
        // Initializing the Maps classes here comes before moveCamera uses CameraUpdateFactory.
        MapsInitializer.initialize(context)
        p0?.uiSettings?.isMyLocationButtonEnabled = false
        p0?.uiSettings?.isMapToolbarEnabled   = false
        // With scroll gestures off, the map cannot be panned away from the marker.
        p0?.uiSettings?.isScrollGesturesEnabled = false
        moveCamera(p0!!)
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

}
