/*
 * Shows an image full-screen inside a bottom sheet, loaded by Glide from a path, from two joined
 * strings, or with storage encryption headers. One shared instance holds the current dialog, its
 * behavior and its views. Each load call inflates a new sheet and replaces those fields, sizes the
 * PhotoView and the peek height to the display, and starts the image load. It then returns the
 * instance so that show() can be chained. dismiss() and show() act only on the sheet from the
 * latest load.
 */
package th.co.belviza.venio2.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.manager.ApplicationContext

@SuppressLint("StaticFieldLeak")
class DialogImagePreviewUtil {

    companion object {
        /**
         * Created on first access through the holder object, so every caller shares this one
         * instance and the dialog fields below.
         */
        val instance: DialogImagePreviewUtil by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = DialogImagePreviewUtil()
    }

    /**
     * Replaced on each load call, so a sheet from an earlier call that is still showing can no
     * longer be dismissed through this object.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var photoView: PhotoView? = null
    private var linPhotoViewContainer: LinearLayout? = null

    /**
     * Both views come from the dialog_display_image_bottomsheet layout. photoView is later used
     * with !!, so that layout must contain photo_view.
     */
    private fun bindView(view: View) {
        linPhotoViewContainer = view.findViewById(R.id.lin_photoview_container)
        photoView = view.findViewById(R.id.photo_view)
    }

    /**
     * The inflated view gets a parent only from setContentView, so BottomSheetBehavior.from must
     * come after it or the cast of a null parent to View fails.
     */
    private fun initial(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_display_image_bottomsheet, null)
        bottomSheetDialog = BottomSheetDialog(context, R.style.TodoCheckInSheetDialog)
        bottomSheetDialog?.setContentView(view)
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        bindView(view)
    }

    private val mContext: Context
        get() = ApplicationContext.instance.mContext!!

    /**
     * Same as the Context version but inflates through the activity's own layout inflater.
     */
    private fun initial(activity: Activity) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_display_image_bottomsheet, null)
        bottomSheetDialog = BottomSheetDialog(activity, R.style.TodoCheckInSheetDialog)
        bottomSheetDialog?.setContentView(view)
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        bindView(view)
    }

    fun dismiss() {
        bottomSheetDialog?.dismiss()
    }

    /**
     * Sets the PhotoView to the display's width and height and the peek height to the display
     * height, so the collapsed sheet already shows the full height. It then loads path into the
     * view.
     */
    fun load(context: Context, path: String): DialogImagePreviewUtil {
        initial(context)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        val height = size.y

        val requestOptions = RequestOptions()
        photoView?.layoutParams?.width = width
        photoView?.layoutParams?.height = height

        bottomSheetBehavior?.peekHeight = height
        photoView?.requestLayout()
        Glide
            .with(context)
            .load(path)
            .apply(requestOptions)
            .into(photoView!!)
        return this
    }

    /**
     * Same sizing as load, but fetches through a GlideUrl that carries the storage encryption
     * headers, and shows a gray placeholder until the image arrives.
     */
    fun loadWithHeader(context: Context, path: String): DialogImagePreviewUtil {
        initial(context)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        val height = size.y

        val requestOptions = RequestOptions()
        photoView?.layoutParams?.width = width
        photoView?.layoutParams?.height = height

        bottomSheetBehavior?.peekHeight = height
        photoView?.requestLayout()
        // Storage objects are encrypted with the user's key, which has to be sent with each request
        val glideUrl = GlideUrl(
            path,
            LazyHeaders.Builder()
                .addHeader("x-goog-encryption-key", AppStorage.userInfo.storageEncryptionKey ?: "")
                .addHeader("x-goog-encryption-key-sha256", AppStorage.userInfo.storageEncryptionKeyHash ?: "")
                .addHeader("x-goog-encryption-algorithm", "AES256")
                .build()
        )
        Glide
            .with(context)
            .load(glideUrl)
            .apply(RequestOptions().placeholder(R.color.bg_soft_gray))
            .into(photoView!!)
        return this
    }

    /**
     * Uses the activity's window manager, and Glide.with(activity) ties the request to that
     * activity's lifecycle.
     */
    fun load(activity: Activity, path: String): DialogImagePreviewUtil {
        initial(activity)
        val wm = activity.windowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        val height = size.y

        val requestOptions = RequestOptions()
        photoView?.layoutParams?.width = width
        photoView?.layoutParams?.height = height

        bottomSheetBehavior?.peekHeight = height
        photoView?.requestLayout()
        Glide
            .with(activity)
            .load(path)
            .apply(requestOptions)
            .into(photoView!!)
        return this
    }

    /**
     * The URL is prefix followed directly by postFix with no separator added: prefix "img/" and
     * postFix "a.jpg" load "img/a.jpg".
     */
    fun load(activity: Activity, prefix: String, postFix: String): DialogImagePreviewUtil {
        initial(activity)
        val wm = activity.windowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        val height = size.y

        val requestOptions = RequestOptions()
        val photoUrl = prefix + postFix
        photoView?.layoutParams?.width = width
        photoView?.layoutParams?.height = height

        bottomSheetBehavior?.peekHeight = height
        photoView?.requestLayout()
        Glide
            .with(activity)
            .load(photoUrl)
            .apply(requestOptions)
            .into(photoView!!)
        return this
    }

    /**
     * Call this after a load method; before any load the dialog is null and nothing is shown.
     */
    fun show() {
        bottomSheetDialog?.show()
    }
}
