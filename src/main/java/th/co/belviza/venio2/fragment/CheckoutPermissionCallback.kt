/*
 * Permission callback for SinglePermissionRequestUtil in which the denied, granted and rationale
 * handlers all return Unit without reading the response or token. Its constructor is internal, so
 * only code in the same module can create one.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest

import th.co.belviza.venio2.util.SinglePermissionRequestUtil

class CheckoutPermissionCallback internal constructor() : SinglePermissionRequestUtil.OnPermissionRequestCallback {

    override fun onPermissionDenied(response: PermissionDeniedResponse?) = Unit

    /**
     * These lint suppressions only silence warnings; the body makes no permission-guarded or
     * restricted call.
     */
    @SuppressLint("MissingPermission", "RestrictedApi")
    override fun onPermissionGranted(response: PermissionGrantedResponse?) = Unit

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) = Unit
}
