/*
 * Requests a list of runtime permissions through Dexter for a screen and passes the results to a
 * caller callback. When any permission is denied, it also shows a snackbar with a settings button.
 * One shared instance is configured by init, which must run before request because request reads
 * the stored list and helper. Each init replaces the stored activity, list, view and callback, so
 * a later request always uses the most recent caller's settings.
 */
package th.co.belviza.venio2.util

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.Toast

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener

import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.PermissionHelper

/**
 * The constructor is private, so the only instance is the one returned by instance.
 */
class MultiPermissionsRequestUtil private constructor() {
    /**
     * These fields stay null until init sets them, and the singleton keeps them until the next
     * init.
     */
    private var activity: Activity? = null
    private var listOfPermission: List<String>? = null
    private var permissionHelper: PermissionHelper? = null
    private var snackBarParent: View? = null

    private var onPermissionRequestCallback: OnPermissionRequestCallback? = null

    /**
     * Returns this so a caller can chain, as in instance.init(...).request(type).
     */
    fun init(
        activity: Activity,
        permissionHelper: PermissionHelper,
        listOfPermission: List<String>,
        snackBarParent: View,
        onPermissionRequestCallback: OnPermissionRequestCallback
    ) : MultiPermissionsRequestUtil {
        this.activity = activity
        this.listOfPermission = listOfPermission
        this.snackBarParent = snackBarParent
        this.permissionHelper = permissionHelper
        this.onPermissionRequestCallback = onPermissionRequestCallback
        return this
    }

    enum class PermissionRequireType(val value: Int) {
        CAMERA(1),LOCATION(2), STORAGE(3), PHONE(4), CALENDAR(5),ALL(6),BLUETOOTH(7);
    }

    fun request(permissionType: PermissionRequireType = PermissionRequireType.CAMERA) {
        // Holds the util itself, because inside the anonymous listener this refers to the
        // listener.
        val this_ = this
        val permissionsListener = object : MultiplePermissionsListener {
            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>?,
                token: PermissionToken?
            ) {
                // The result is forwarded only when a callback was set; otherwise the listener
                // does nothing.
                if (this_.onPermissionRequestCallback != null) {
                    this_.onPermissionRequestCallback!!.onPermissionRationaleShouldBeShown(
                        permissions,
                        token
                    )
                }
            }

            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                if (this_.onPermissionRequestCallback != null) {
                    this_.onPermissionRequestCallback!!.onPermissionsChecked(report)
                }
            }
        }

        // Chooses the denial message. For example, PHONE gives the phone message, while ALL falls
        // into else and gets the all-permissions message.
        val feedbackMessageId = when (permissionType) {
            PermissionRequireType.CAMERA -> R.string.camera_permission_denied_feedback
            PermissionRequireType.LOCATION -> R.string.location_permission_denied_feedback
            PermissionRequireType.STORAGE -> R.string.storage_permission_denied_feedback
            PermissionRequireType.PHONE -> R.string.phone_permission_denied_feedback
            PermissionRequireType.CALENDAR -> R.string.calendar_permission_denied_feedback
            PermissionRequireType.BLUETOOTH -> R.string.bluetooth_permission_denied_feedback
            else -> R.string.all_permissions_denied_feedback
        }

        // Every permission result goes to both the forwarding listener and the snackbar listener,
        // so the caller's callback still fires when the snackbar is shown.
        val compositePermissionListener = CompositeMultiplePermissionsListener(
            permissionsListener,
            SnackbarOnAnyDeniedMultiplePermissionsListener.Builder
                .with(this.snackBarParent, feedbackMessageId)
                .withOpenSettingsButton(R.string.permission_rationale_settings_button_text)
                .build()
        )

        // Dexter request errors are shown as a short toast on the stored activity.
        val errorListener = object : PermissionRequestErrorListener {
            override fun onError(e: DexterError) {
                Toast.makeText(this_.activity, "There was an error: $e", Toast.LENGTH_SHORT).show()
            }
        }

        // With no helper set, nothing is requested and no callback fires. If the builder returns
        // null, check is skipped.
        if (this.permissionHelper != null) {
            this.permissionHelper!!.onAllPermissionBuilder(
                this.listOfPermission!!,
                compositePermissionListener,
                errorListener
            )?.check()
        }
    }

    companion object {
        /**
         * Built lazily on first access through the holder object.
         */
        val instance: MultiPermissionsRequestUtil by lazy { Holder.INSTANCE }
    }

    private object Holder {
        /**
         * The instance keeps the Activity and View passed to init, which lint reports as a static
         * field leak; this annotation silences that warning.
         */
        @SuppressLint("StaticFieldLeak") val INSTANCE = MultiPermissionsRequestUtil()
    }

    /**
     * Implemented by callers to receive the rationale and check results that request forwards.
     */
    interface OnPermissionRequestCallback {
        fun onPermissionRationaleShouldBeShown(
            permissions: MutableList<PermissionRequest>?,
            token: PermissionToken?
        )

        fun onPermissionsChecked(report: MultiplePermissionsReport?)
    }
}
