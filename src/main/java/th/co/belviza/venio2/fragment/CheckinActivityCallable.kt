/*
 * Writes check-in location data and image attachments into the given activity model, for running
 * as a Callable on whatever thread executes it. call() sets the location text, name and
 * coordinates, then replaces the attachments with a new list. Each file path in the images map
 * becomes a resized, Base64-encoded attachment. The same model instance is mutated and returned.
 */
package th.co.belviza.venio2.fragment

import android.location.Location

import java.io.File
import java.util.concurrent.Callable

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.util.BitmapUtil

internal class CheckinActivityCallable(
    private val model: ActivityModel,
    private val locationText: String,
    private val locationName: String,
    private val currentLocation: Location,
    private val images: HashMap<AppEnumerator.ImageState, *>
) : Callable<ActivityModel> {

    @Suppress("UNCHECKED_CAST")
    override fun call(): ActivityModel {
        return model.apply {
            location = locationText
            this.locationName = this@CheckinActivityCallable.locationName
            this.latitude = currentLocation.latitude
            this.longitude = currentLocation.longitude
            // SERVER paths are added before STORAGE paths, and a missing key adds nothing; for
            // example, two SERVER paths and one STORAGE path give three attachments in that order.
            attachments = ArrayList<AttachmentModel>().apply {

                (images[AppEnumerator.ImageState.SERVER] as ArrayList<String>?)?.forEach {
                    add(AttachmentModel().apply {
                        // If resizeImage returns null, !! throws NullPointerException, and call()
                        // fails instead of skipping that image.
                        data = BitmapUtil.bitmapToStringBase64(BitmapUtil.resizeImage(File(it))!!)
                    })
                }
                (images[AppEnumerator.ImageState.STORAGE] as ArrayList<String>?)?.forEach {
                    add(AttachmentModel().apply {
                        data = BitmapUtil.bitmapToStringBase64(BitmapUtil.resizeImage(File(it))!!)
                    })
                }
            }
        }
    }
}
