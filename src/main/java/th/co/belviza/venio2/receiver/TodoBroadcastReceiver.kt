package th.co.belviza.venio2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

open class TodoBroadcastReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_RECEIVER = "venio.todo"
    }

    override fun onReceive(context: Context?, intent: Intent?) {

    }
}
