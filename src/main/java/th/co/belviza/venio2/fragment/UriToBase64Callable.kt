/*
 * Loads the image file at the URI's path as a bitmap and returns it as a Base64 string, wrapped as
 * a Callable for later execution.
 */
package th.co.belviza.venio2.fragment

import android.net.Uri
import th.co.belviza.venio2.util.BitmapUtil
import java.util.concurrent.Callable

class UriToBase64Callable(private val uri: Uri) : Callable<String?> {
    override fun call(): String? {

        val bitmap = BitmapUtil.convertFileToBitmap(uri.path.toString())
        return BitmapUtil.bitmapToStringBase64(bitmap!!)
    }
}
