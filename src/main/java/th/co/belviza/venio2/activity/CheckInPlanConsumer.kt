/*
 * Runs after the check-in upload succeeds: it closes the progress dialog, then asks the Places SDK
 * for the device's current place. The response body is not inspected. The lookup starts only when
 * fine location permission is granted; otherwise nothing further happens. Its result goes to
 * CheckInPlaceSuccessListener, which reads shared state through this consumer's listener.
 */
package th.co.belviza.venio2.activity

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import io.reactivex.functions.Consumer
import retrofit2.Response
import th.co.belviza.venio2.config.AppConstant

internal class CheckInPlanConsumer(val listener: CheckInServiceListener) : Consumer<Response<Void>> {

    override fun accept(t: Response<Void>?) {
        listener.activity.dialogProgress?.dismiss()

        // Places must be initialized before createClient, so it is done on every success.
        Places.initialize(listener.activity, AppConstant.GOOGLE_API_KEY)
        val placesClient = Places.createClient(listener.activity)

        // Use fields to define the data types to return.
        val placeFields = listOf(Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ID, Place.Field.ADDRESS)

        // Use the builder to create a FindCurrentPlaceRequest.
        val request = FindCurrentPlaceRequest.builder(placeFields).build()
        if (ContextCompat.checkSelfPermission(
                        listener.activity,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {


            val response = placesClient.findCurrentPlace(request)
            response.addOnSuccessListener(CheckInPlaceSuccessListener(this))
        }
    }
}
