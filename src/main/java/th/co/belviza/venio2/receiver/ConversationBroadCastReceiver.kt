/*
 * Records whether a conversation broadcast asked for an update.
 */
package th.co.belviza.venio2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

open class ConversationBroadCastReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_CONVERSATION_RECEIVER = "com.conversation.receiver"
    }

    enum class KEY(val value: String) {
        UPDATE("update")
    }

    enum class EVENT(val id: Int) {
        FINISH(1)
    }

    var isUpdate : Boolean? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if(intent != null) {
            // isUpdate stays null until a non-null intent arrives. After that, a missing extra
            // reads as false.
            isUpdate = intent.getBooleanExtra(KEY.UPDATE.value, false)
        }
    }

}
