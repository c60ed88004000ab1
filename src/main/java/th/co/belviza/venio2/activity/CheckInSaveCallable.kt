/*
 * Fills an ActivityModel with check-in data before upload. It sets the location text from the two
 * refs, the given coordinates, the notes from the activity's check-in dialog, and each image as a
 * base64 attachment. Server images are added before storage images, and the attachment list keeps
 * that order.
 */
package th.co.belviza.venio2.activity

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.util.BitmapUtil
import java.util.concurrent.Callable

internal class CheckInSaveCallable(val activity: PlanDetailActivity,
                                   val model: ActivityModel,
                                   val locationRef: Ref.ObjectRef<*>,
                                   val locationNameRef: Ref.ObjectRef<*>,
                                   val latitude: Double,
                                   val longitude: Double,
                                   val images: HashMap<Any?, Any?>,
                                   apiInterface: APIInterface,
                                   currentLatitude: Double,
                                   currentLongitude: Double) : Callable<Void?> {

    @Throws(Exception::class)
    override fun call(): Void? {
        model.location = locationRef.element as String?
        model.locationName = locationNameRef.element as String?
        model.latitude = latitude
        model.longitude = longitude
        model.notes = activity.dialogCheckIn?.getDescription()
        // A fresh list replaces any attachments already on the model, so repeated calls do not
        // accumulate.
        val attachments: ArrayList<AttachmentModel> = ArrayList()
        // Either image list may be absent, which adds nothing for it; e.g. two server paths and
        // one storage path give three attachments.
        val serverImgArr = images[AppEnumerator.ImageState.SERVER] as ArrayList<String>?
        if (serverImgArr != null) {
            var bitmap : Bitmap?
            for (v in 0 until serverImgArr.size) {
                bitmap = BitmapUtil.convertFileToBitmap(serverImgArr[v])
                val attachment = AttachmentModel()
                // If convertFileToBitmap returns null, this !! throws and the whole call fails.
                attachment.data = BitmapUtil.bitmapToStringBase64(bitmap!!)
                attachments.add(attachment)
            }
        }
        val storageImgArr = images[AppEnumerator.ImageState.STORAGE] as ArrayList<String>?
        if (storageImgArr != null) {
            var bitmap : Bitmap?
            for (v in 0 until storageImgArr.size) {
                bitmap = BitmapUtil.convertFileToBitmap(storageImgArr[v])
                val attachment = AttachmentModel()
                attachment.data = BitmapUtil.bitmapToStringBase64(bitmap!!)
                attachments.add(attachment)
            }
        }
        model.attachments = attachments
        // Returns null because Void has no instances; the only result is the changes made to
        // model.
        return null
    }
}
