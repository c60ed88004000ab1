/*
 * Implements the single-permission request callback with three handlers that take no action, so a
 * grant, a denial and a rationale prompt all pass without effect from this class.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest

import th.co.belviza.venio2.util.SinglePermissionRequestUtil

class PermissionCallback : SinglePermissionRequestUtil.OnPermissionRequestCallback {
    /**
     * The lint suppressions apply to this handler alone, and its body makes no guarded calls.
     */
    @SuppressLint("MissingPermission", "RestrictedApi")
    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
    }
}
