/*
 * Reads the customer from the arguments and builds one "latitude,longitude" string from it. The
 * Google Maps and Waze buttons open a navigation URI with that string through ACTION_VIEW. The
 * sheet closes after either button is tapped.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import th.co.belviza.venio2.R
import th.co.belviza.venio2.model.CustomerModel

/**
 * Offers navigation to the customer's location in Google Maps or Waze.
 */
class NavigationCustomerBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(customerModel: CustomerModel) = NavigationCustomerBottomSheetDialogFragment().apply {
            arguments = Bundle().apply { putParcelable("customerModel", customerModel) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_navigation_customer, container, false)
        val customer = arguments?.getParcelable<CustomerModel>("customerModel")
        // A missing customer or coordinate becomes 0.0; for example, latitude 13.75 with a null
        // longitude gives "13.75,0.0".
        val latLng = "${customer?.latitude ?: 0.0},${customer?.longitude ?: 0.0}"
        view.findViewById<View>(R.id.tvGoogleMaps).setOnClickListener { navigate("google.navigation:q=$latLng") }
        view.findViewById<View>(R.id.tvWaze).setOnClickListener { navigate("https://waze.com/ul?ll=$latLng&navigate=yes") }
        return view
    }

    private fun navigate(uri: String) {
        // When no installed app handles the URI, the exception is swallowed and the sheet still
        // closes.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
        }
        dismiss()
    }
}
