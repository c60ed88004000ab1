/*
 * Wraps Dexter permission requests for the activity given at construction. Each method returns a
 * DexterBuilder with the permissions and listeners already attached, so the caller still has to
 * start the request on it.
 */
package th.co.belviza.venio2.helper

import android.app.Activity

import com.karumi.dexter.Dexter
import com.karumi.dexter.DexterBuilder
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.single.PermissionListener

class PermissionHelper(val activity: Activity) {

    /**
     * Requests every permission in the list together, and the multi-permission listener reports on
     * all of them.
     */
    fun onAllPermissionBuilder(listOfPermission: List<String>,
                               multiPermissionListener: MultiplePermissionsListener,
                               errorListener: PermissionRequestErrorListener) : DexterBuilder {

        return Dexter.withActivity(activity)
                .withPermissions(listOfPermission)
                .withListener(multiPermissionListener)
                .withErrorListener(errorListener)
    }

    /**
     * Requests exactly one permission by name, and the result goes to the single-permission
     * listener.
     */
    fun onSinglePermissionBuilder(permissionName: String,
                                  permissionListener: PermissionListener,
                                  errorListener: PermissionRequestErrorListener) : DexterBuilder {

        return Dexter.withActivity(activity)
                .withPermission(permissionName)
                .withListener(permissionListener)
                .withErrorListener(errorListener)
    }
}
