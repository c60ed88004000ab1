/*
 * Loads a profile picture into an ImageView as a circle-cropped image, with a placeholder shown
 * while the request is pending. Glide fetches it through a GlideUrl that carries the user's bearer
 * token and Google Cloud Storage customer-supplied encryption headers, all read from AppStorage at
 * call time. Disk caching is turned off, so each load goes back to the server. A lazily created
 * singleton in a holder object provides access.
 */
package th.co.belviza.venio2.util

import android.app.Activity
import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage

class DownloadImageUtil private constructor() {
    companion object {
        val instance: DownloadImageUtil by lazy {
            Holder.INSTANCE
        }
    }

    private object Holder {
        val INSTANCE = DownloadImageUtil()
    }

    fun setProfilePicture(activityContext: Any, imageView: ImageView, pictureUrl: String?, isUrl: Boolean = true) {
        val url = if (!(pictureUrl ?: "").startsWith("http")) AppConstant.MAIN_VENIO_ENDPOINT + (pictureUrl ?: "") else (pictureUrl ?: "")
        val options = RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.ic_thumbnail_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)

        // A missing key or key hash is sent as an empty header value rather than omitted. The
        // headers are read from AppStorage on every call, so a refreshed token applies to the next
        // load.
        val myGlideUrl = GlideUrl(url, LazyHeaders.Builder()
                .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData().accessToken))
                .addHeader("x-goog-encryption-key", AppStorage.getUserInfo().storageEncryptionKey ?: "")
                .addHeader("x-goog-encryption-key-sha256", AppStorage.getUserInfo().storageEncryptionKeyHash ?: "")
                .addHeader("x-goog-encryption-algorithm", "AES256")
                .build())

        // Any exception thrown while picking the Glide context or starting the load is caught and
        // ignored. When that happens, the view is left untouched.
        try {
            Glide.with(if (activityContext is Context) {
                activityContext
            } else {
                activityContext as Activity
            }).load(myGlideUrl).apply(options).into(imageView)
        } catch (e: Exception) {

        }
    }

    fun setProfilePictureEmpeo(activityContext: Any, imageView: ImageView, pictureUrl: String?, isUrl: Boolean = true) {
        val imageUrl = pictureUrl ?: ""
        // Unlike setProfilePicture, this always prefixes the Empeo endpoint, even when pictureUrl
        // already starts with "http".
        val url = AppConstant.MAIN_EMPEO_ENDPOINT + (pictureUrl ?: "")
        val options = RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.ic_thumbnail_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)

        val myGlideUrl = GlideUrl(url, LazyHeaders.Builder()
                .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData().accessToken))
                .addHeader("x-goog-encryption-key", AppStorage.getUserInfo().storageEncryptionKey ?: "")
                .addHeader("x-goog-encryption-key-sha256", AppStorage.getUserInfo().storageEncryptionKeyHash ?: "")
                .addHeader("x-goog-encryption-algorithm", "AES256")
                .build())

        try {
            Glide.with(if (activityContext is Context) {
                activityContext
            } else {
                activityContext as Activity
            }).load(if (isUrl) myGlideUrl else imageUrl).apply(options).into(imageView)
        } catch (e: Exception) {

        }
    }
}
