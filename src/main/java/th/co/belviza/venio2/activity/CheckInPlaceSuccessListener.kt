/*
 * Handles the current-place result that follows a successful check-in upload: it picks the most
 * likely place, shows its name as a toast, then updates the customer's location through
 * PlanDetailActivity. All state is read from the CheckInServiceListener held by the
 * CheckInPlanConsumer passed in. When current and customer coordinates are both known it hands the
 * place and customer locations to updateCustomerLocation. Otherwise it copies the check-in
 * coordinates and location text onto the model and its customer and calls
 * updateCustomerLocationService.
 */
package th.co.belviza.venio2.activity

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse
import th.co.belviza.venio2.util.toast

internal class CheckInPlaceSuccessListener(val consumer: CheckInPlanConsumer) : OnSuccessListener<FindCurrentPlaceResponse> {

    override fun onSuccess(response: FindCurrentPlaceResponse?) {
        // Both the response and its list must be non-null or this throws; an empty list skips
        // every update.
        val placeLikelihoods = response!!.placeLikelihoods!!
        if (placeLikelihoods.any()) {
            // Sorting by descending likelihood and taking the first gives the top candidate, e.g.
            // likelihoods 0.2 and 0.7 pick the 0.7 place.
            var place = placeLikelihoods.sortedByDescending { it.likelihood }.first().place

            consumer.listener.activity.toast(place.name.toString())

            val placeId = place?.id
            val googleLocation = Location("").apply {
                latitude = place.latLng?.latitude ?: 0.0
                longitude = place.latLng?.longitude ?: 0.0
            }

            // A current coordinate of -1.0 marks it as unknown and sends control to the else
            // branch.
            if (consumer.listener.currentLatitude != -1.0 && consumer.listener.currentLongitude != -1.0
                    && consumer.listener.model.customer?.latitude != null
                    && consumer.listener.model.customer?.longitude != null) {
                val customerLocation = Location("").apply {
                    latitude = consumer.listener.model.customer?.latitude ?: 0.0
                    longitude = consumer.listener.model.customer?.longitude ?: 0.0
                }
                consumer.listener.activity.updateCustomerLocation(googleLocation,
                        customerLocation,
                        consumer.listener.locationRef.element as String,
                        consumer.listener.locationNameRef.element as String,
                        placeId ?: "0",
                        consumer.listener.model.customer!!)

            } else {
                consumer.listener.model.latitude = consumer.listener.latitude
                consumer.listener.model.longitude = consumer.listener.longitude
                consumer.listener.model.location = consumer.listener.locationRef.element as String?
                consumer.listener.model.locationName = consumer.listener.locationNameRef.element as String?
                consumer.listener.model.customer?.placeId = placeId
                consumer.listener.model.customer?.latitude = consumer.listener.latitude
                consumer.listener.model.customer?.longitude = consumer.listener.longitude
                consumer.listener.model.customer?.location = consumer.listener.locationRef.element as String?
                consumer.listener.model.customer?.locationName = consumer.listener.locationNameRef.element as String?

                consumer.listener.activity.updateCustomerLocationService(consumer.listener.model.customer!!)
            }

        }
    }
}
