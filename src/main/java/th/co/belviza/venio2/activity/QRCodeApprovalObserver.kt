/*
 * File-private LiveData observer that logs a fixed debug message on each emission.
 */
package th.co.belviza.venio2.activity

import android.util.Log
import androidx.lifecycle.Observer

private object QRCodeApprovalObserver : Observer<Void> {
    override fun onChanged(v: Void?) {
        Log.d("statusSignInWithQRCodeApproval", "statusSignInWithQRCodeApproval")
    }
}
