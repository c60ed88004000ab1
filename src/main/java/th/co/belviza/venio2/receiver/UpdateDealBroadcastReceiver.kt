/*
 * Declares an action name for registration, but onReceive ignores every broadcast, so only a
 * subclass override gives it behaviour.
 */
package th.co.belviza.venio2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

open class UpdateDealBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_BROADCAST_RECEIVER = "venio.update_customer"
    }

    override fun onReceive(context: Context?, intent: Intent?) {

    }
}
