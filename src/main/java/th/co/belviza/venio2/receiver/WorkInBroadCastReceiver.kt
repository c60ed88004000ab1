/*
 * Copies the update flag from each received broadcast into a public field that code holding the
 * receiver checks later.
 */
package th.co.belviza.venio2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

open class WorkInBroadCastReceiver : BroadcastReceiver() {

    var isUpdate = false

    enum class KEY(val value: String) {
        IS_UPDATE("isUpdate")
    }

    companion object {
        const val ACTION_BROADCAST_RECEIVER = "venio.workin"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or an absent extra both yield false, overwriting any earlier true.
        isUpdate = intent?.getBooleanExtra(KEY.IS_UPDATE.value, false) ?: false
    }
}
