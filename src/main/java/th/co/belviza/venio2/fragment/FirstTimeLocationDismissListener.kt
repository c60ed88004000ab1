/*
 * When a dialog using this listener is dismissed, it stores false under the Prefs key
 * isset_firsttime_location_only.
 */
package th.co.belviza.venio2.fragment

import android.content.DialogInterface

import com.pixplicity.easyprefs.library.Prefs

internal object FirstTimeLocationDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        Prefs.putBoolean("isset_firsttime_location_only", false)
    }

}
