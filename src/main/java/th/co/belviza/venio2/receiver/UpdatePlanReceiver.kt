/*
 * Records the update flag from each received broadcast in a public field for code holding the
 * receiver to check.
 */
package th.co.belviza.venio2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

open class UpdatePlanReceiver : BroadcastReceiver() {

    var isUpdate = false

    enum class KEY(val value: String) {
        IS_UPDATE("isUpdate")
    }

    companion object {
        const val ACTION_BROADCAST_RECEIVER = "venio.update_plan"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a missing extra both reset the flag to false.
        isUpdate = intent?.getBooleanExtra(KEY.IS_UPDATE.value, false) ?: false
    }
}
