/*
 * Requests one runtime permission through Dexter, forwards the outcome to a caller's callback and
 * shows a snackbar on denial. init stores the context, permission, view, helper and callback in
 * fields. request then builds its listeners from those fields and starts the check, so init must
 * run first on the same object. There is a shared lazy singleton and also a newInstance factory;
 * on the singleton, each init replaces the previous caller's settings.
 */
package th.co.belviza.venio2.util

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Toast

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.single.CompositePermissionListener
import com.karumi.dexter.listener.single.PermissionListener
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener

import com.google.android.material.snackbar.Snackbar

import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.PermissionHelper

class SinglePermissionRequestUtil private constructor() {
    /**
     * All of these are set by init and read when request runs.
     */
    private var context: Context? = null
    private var permission: String? = null
    private var onPermissionRequestCallback: OnPermissionRequestCallback? = null
    private var snackBarParent: View? = null
    private var permissionHelper: PermissionHelper? = null


    companion object {
        val instance: SinglePermissionRequestUtil by lazy { Holder.INSTANCE }
        /**
         * Returns a separate object whose fields are not shared with the singleton.
         */
        fun newInstance() = SinglePermissionRequestUtil()
    }

    private object Holder {
        @SuppressLint("StaticFieldLeak")
        val INSTANCE = SinglePermissionRequestUtil()
    }

    fun init(context: Context,
             permissionHelper: PermissionHelper,
             permission: String,
             snackBarParent: View,
             onPermissionRequestCallback: OnPermissionRequestCallback): SinglePermissionRequestUtil {
        this.context = context
        this.permission = permission
        this.snackBarParent = snackBarParent
        this.permissionHelper = permissionHelper
        this.onPermissionRequestCallback = onPermissionRequestCallback
        // Returns this so that request can be chained directly after init.
        return this
    }

    /**
     * The default ALL selects the generic denial message.
     */
    fun request(permissionType: PermissionRequireType = PermissionRequireType.ALL) {
        // Passes each Dexter result on to the stored callback and does nothing when no callback
        // was given.
        val permissionListener = object : PermissionListener {
            @SuppressLint("MissingPermission")
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                if (onPermissionRequestCallback != null) onPermissionRequestCallback!!.onPermissionGranted(response)
            }

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                if (onPermissionRequestCallback != null) onPermissionRequestCallback!!.onPermissionDenied(response)
            }

            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                if (onPermissionRequestCallback != null) onPermissionRequestCallback!!.onPermissionRationaleShouldBeShown(permission, token)
            }
        }

        // Chooses the snackbar text by type. For example, CAMERA gives
        // camera_permission_denied_feedback, while ALL and BLUETOOTH fall to the else branch and
        // get the generic message.
        val messageRes = when (permissionType) {
            PermissionRequireType.CALENDAR -> R.string.calendar_permission_denied_feedback
            PermissionRequireType.CAMERA -> R.string.camera_permission_denied_feedback
            PermissionRequireType.LOCATION -> R.string.location_permission_denied_feedback
            PermissionRequireType.PHONE -> R.string.phone_permission_denied_feedback
            PermissionRequireType.STORAGE -> R.string.storage_permission_denied_feedback
            else -> R.string.all_permissions_denied_feedback
        }

        // On denial, shows the chosen message on snackBarParent with a button that opens the app
        // settings; the Snackbar callback overrides nothing.
        val snackbarPermissionListener = SnackbarOnDeniedPermissionListener.Builder
                .with(snackBarParent, messageRes)
                .withOpenSettingsButton(R.string.permission_rationale_settings_button_text)
                .withCallback(object : Snackbar.Callback() {

                })
                .build()

        // Dexter errors are shown as a short toast on the stored context instead of being passed
        // to the callback.
        val errorListener = object : PermissionRequestErrorListener {
            override fun onError(e: DexterError?) {
                Toast.makeText(context, "There was an error: $e", Toast.LENGTH_SHORT).show()
            }
        }

        // CompositePermissionListener sends every result to both listeners; if permissionHelper is
        // null, the ?. chain skips building and checking.
        permissionHelper
                ?.onSinglePermissionBuilder(permission!!, CompositePermissionListener(permissionListener, snackbarPermissionListener), errorListener)
                ?.check()

    }

    /**
     * Implemented by callers that want the raw Dexter responses, all of which arrive as nullable
     * arguments.
     */
    interface OnPermissionRequestCallback {
        fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?)

        fun onPermissionDenied(response: PermissionDeniedResponse?)

        fun onPermissionGranted(response: PermissionGrantedResponse?)

    }

    /**
     * Each type carries a number, but request switches on the enum constant itself, not on value.
     */
    enum class PermissionRequireType(val value: Int) {
        CAMERA(1),
        LOCATION(2),
        STORAGE(3),
        PHONE(4),
        CALENDAR(5),
        ALL(6),
        BLUETOOTH(7),

    }

}
