/*
 * Connects a location-list bottom sheet to MapViewLocationFragment. Picking an item sets the
 * fragment's destination (pointB) and its marker. Both the "choose location" action and finishing
 * without data close the sheet and open the place picker with INTENT_CHOOSE_LOCATION.
 */
package th.co.belviza.venio2.fragment

import com.google.android.gms.maps.model.LatLng

import th.co.belviza.venio2.adapter.model.Input3TextItem
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.PlaceModel

class ChooseLocationCallback(private val bottomSheet: RecyclerViewBottomSheetDialogFragment, private val mapFragment: MapViewLocationFragment) :
    OnPassingDataBack<Any> {
    override fun onChooseLocation() {
        bottomSheet.dismiss()
        intentToChooseLocation()
    }

    private fun intentToChooseLocation() {
        mapFragment.showPlacePicker(mapFragment.INTENT_CHOOSE_LOCATION)
    }

    /**
     * Results that are not an Input3TextItem are ignored, and the sheet stays open.
     */
    override fun onFinished(result: Any?) {
        (result as? Input3TextItem)?.let { item ->
            mapFragment.edtVisitPoint?.setText(item.addressModel?.locationName)
            mapFragment.pointB = PlaceModel().apply {
                id = item.addressModel?.placeId
                address = item.addressModel?.location
                name = item.addressModel?.locationName
                // Both coordinates are forced non-null, so an item without an addressModel,
                // latitude or longitude throws here after the text field is already filled.
                latLng = LatLng(item.addressModel?.latitude!!, item.addressModel?.longitude!!)
            }
            mapFragment.setMarkerAfterSetPoint()
            bottomSheet.dismiss()
        }
    }

    override fun onFinishedWithoutData() {
        bottomSheet.dismiss()
        intentToChooseLocation()
    }

}
