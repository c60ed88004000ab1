/*
 * Reads the file at the Uri's path into a Bitmap and returns it Base64-encoded, as a Callable so
 * it can run off the calling thread.
 */
package th.co.belviza.venio2.activity

import android.graphics.Bitmap
import android.net.Uri
import java.util.concurrent.Callable
import th.co.belviza.venio2.util.BitmapUtil

internal class UriToBase64Callable(private val uri: Uri) : Callable<String> {

    override fun call(): String? {
        val bitmap: Bitmap? = BitmapUtil.convertFileToBitmap(uri.path.toString())
        // A null bitmap from the conversion throws here rather than being passed on.
        return BitmapUtil.bitmapToStringBase64(bitmap!!)
    }
}
