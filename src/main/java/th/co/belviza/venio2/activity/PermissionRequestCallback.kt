/*
 * Permission callback for MultiPermissionsRequestUtil that takes no real action. When all
 * permissions are granted it prints an empty line, and a rationale request leaves the token
 * untouched.
 */
package th.co.belviza.venio2.activity

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil

class PermissionRequestCallback : MultiPermissionsRequestUtil.OnPermissionRequestCallback {

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        if (report?.areAllPermissionsGranted() == true) {
            println("")
        }
    }

    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
    }
}
