/*
 * Reuses the address-creation screen for editing an existing location. Two factories store either
 * an AddressModel under "addressModel" or a PlaceModel under "placeModel", plus an optional
 * picture string, in the fragment arguments for the parent class to read. The overrides change the
 * submit button text and the location headers. Tapping the map marker or the header's right-hand
 * text opens the place picker.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.View

import com.google.android.gms.maps.model.Marker

import th.co.belviza.venio2.R
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.PlaceModel

class EditAddressFragment : CreateAddressFragment() {

    companion object {
        fun newInstance(addressModel: AddressModel, picture: String?): EditAddressFragment {
            val fragment = EditAddressFragment()
            val bundle = Bundle()
            bundle.putParcelable("addressModel", addressModel)
            bundle.putString("picture", picture)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(placeModel: PlaceModel, picture: String?): EditAddressFragment {
            val fragment = EditAddressFragment()
            val bundle = Bundle()
            bundle.putParcelable("placeModel", placeModel)
            bundle.putString("picture", picture)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun setTextButtonSubmit() {
        btnSubmit?.setText(getString(R.string.txt_edit_location))
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        invokePlacePicker()
        // Returning true consumes the marker click, so the map skips its default camera move and
        // info window.
        return true
    }

    override fun setTitleLocationDetail() {
        ctlLocationDetail
                ?.setText(R.string.planeventsfragment_tv_right_placedetail_hint)
                ?.setTextRightView(getString(R.string.txt_choose_location), View.OnClickListener {
                    // Gives the header's right-hand text the same place-picker action as a marker
                    // tap.
                    invokePlacePicker()
                })
        ctlLocation
                ?.setText(R.string.planeventsfragment_tv_right_placedetail_hint)
    }
}
