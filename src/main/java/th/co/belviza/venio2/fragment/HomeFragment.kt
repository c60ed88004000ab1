/*
 * Hosts a Google map in a FrameLayout built in code and, once the map is ready, centres it on the
 * latitude and longitude stored in AppStorage.userInfo at zoom 12. The map fragment is added as a
 * child under the container id set in onCreateView, so that id must exist before onViewCreated
 * runs the transaction.
 */
package th.co.belviza.venio2.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppStorage

/**
 * Home map: a Google map centred on the user's saved location.
 */
class HomeFragment : Fragment() {

    interface OnCreateCustomMarkerCompleted {
        fun onCreateCustomMarkerCompleted(bm: Bitmap?)
    }

    companion object {
        fun newInstance() = HomeFragment().apply { arguments = Bundle() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.fl_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val map = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().replace(R.id.fl_container, map).commit()
        map.getMapAsync { googleMap ->
            val lat = AppStorage.userInfo.latitude ?: return@getMapAsync
            val lng = AppStorage.userInfo.longitude ?: return@getMapAsync
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 12f))
        }
    }
}
