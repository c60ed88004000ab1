/*
 * Shows an image full screen in a popup. The image comes either from the drawable already in an
 * ImageView or from a server-relative path loaded through Picasso. Both public viewPopup overloads
 * build the same configured ImagePopup through getImagePopup, give it their source, show it and
 * hand it back to the caller.
 */
package th.co.belviza.venio2.util

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.ceylonlabs.imageviewpopup.ImagePopup

import java.net.HttpURLConnection
import java.net.URL

import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.manager.ApplicationContext

object ImagePreviewUtil {

    private val mContext: Context get() = ApplicationContext.instance.mContext!!


    /**
     * Opens an HTTP connection to url, sets a fixed User-agent header before connecting, then
     * decodes the response stream into a bitmap and wraps it as a drawable.
     */
    private fun convertUrlToDrawable(url : String): Drawable {
        val connectionURL = URL(url).openConnection() as HttpURLConnection
        connectionURL.setRequestProperty("User-agent", "Mozilla/4.0")
        connectionURL.connect()
        val input = connectionURL.inputStream
        val bitmap = BitmapFactory.decodeStream(input)
        return BitmapDrawable(bitmap)
    }



    /**
     * Each call builds a new ImagePopup: full screen on a black background, closing when the image
     * itself is tapped. Settings never carry over between popups.
     */
    private fun getImagePopup(activity: Activity): ImagePopup {
        val imagePopup = ImagePopup(activity)
        imagePopup.setFullScreen(true)
        imagePopup.setHideCloseIcon(false)  // Keep the close icon visible
        imagePopup.setImageOnClickClose(true)
        imagePopup.setBackgroundColor(Color.BLACK)
        return imagePopup
    }


    fun viewPopup(imageView: ImageView,activity: Activity) : ImagePopup{
        val imagePopup = getImagePopup(activity)
        // The popup shows whatever drawable the view holds at the moment of the call.
        imagePopup.initiatePopup(imageView.drawable)
        imagePopup.viewPopup();
        return  imagePopup;
    }

    fun viewPopup(
        url: String,
        activity: Activity
    ): ImagePopup {
        // The path is concatenated straight onto the main endpoint with no separator added, so
        // callers pass it relative to that endpoint.
        val newUrl = AppConstant.MAIN_VENIO_ENDPOINT + url
        val imagePopup = getImagePopup(activity)
        imagePopup.initiatePopupWithPicasso(newUrl)
        imagePopup.viewPopup();
        return  imagePopup;
    }



}
