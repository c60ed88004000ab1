/*
 * Stores the boolean update flag from each received broadcast in a public field that code holding
 * the receiver reads afterwards.
 */
package th.co.belviza.venio2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

open class UpdateFeedbackBroadCastReceiver : BroadcastReceiver() {

    var isUpdate = false


    companion object {
        const val ACTION_BROADCAST_RECEIVER = "venio.update_customer"
    }

    enum class KEY(val value: String) {
        IS_UPDATE("isUpdate")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent keeps the old flag, and a missing extra sets it to false.
        if (intent != null) {
            isUpdate = intent.getBooleanExtra(KEY.IS_UPDATE.value, false)
        }
    }


}
