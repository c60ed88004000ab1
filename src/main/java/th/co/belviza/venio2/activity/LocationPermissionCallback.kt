/*
 * Callback for a location permission request through MultiPermissionsRequestUtil. Only a non-null
 * Dexter report with all permissions granted enters the branch, and the rationale callback leaves
 * the token untouched.
 */
package th.co.belviza.venio2.activity

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil

class LocationPermissionCallback: MultiPermissionsRequestUtil.OnPermissionRequestCallback {

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        report?.let {
            if (report.areAllPermissionsGranted()) {
                println("")
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
    }
}
