/*
 * Declares the checkout action string. Receiving this broadcast does nothing unless a subclass
 * overrides onReceive.
 */
package th.co.belviza.venio2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

open class CheckoutBroadCastReceiver : BroadcastReceiver() {
    companion object {
        val ACTION_CHECKOUT_RECEIVER = "venio.checkout"
    }

    override fun onReceive(context: Context?, intent: Intent?) {

    }
}
