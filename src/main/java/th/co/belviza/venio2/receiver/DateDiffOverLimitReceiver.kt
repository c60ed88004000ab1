/*
 * Reads the date difference and the server time from a broadcast. It then asks DateDiffUtil
 * whether the device clock has drifted too far from that server time, and keeps the result in
 * isDiffOverTheLimit.
 */
package th.co.belviza.venio2.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import java.util.Date
import java.util.HashMap

import th.co.belviza.venio2.util.DateDiffUtil

open class DateDiffOverLimitReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_RECEIVER = "venio.datediffoverlimit"
    }

    enum class KEY(val value: String) {
        DATE_DIFF("dateDiff"),
        SERVER_DATE("serverDate")
    }

    var dateDiff: HashMap<String, Long>? = null
    var serverDate: Date? = null
    var isDiffOverTheLimit: Boolean? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.run {
            // as? gives null when the extra is missing or is not a HashMap, and the key and value
            // types are not checked at runtime.
            dateDiff = getSerializableExtra(KEY.DATE_DIFF.value) as? HashMap<String, Long>
            serverDate = getSerializableExtra(KEY.SERVER_DATE.value) as? Date
            // The limit check runs only when a server date is present. Otherwise
            // isDiffOverTheLimit keeps its previous value.
            serverDate?.let { date ->
                isDiffOverTheLimit =
                    DateDiffUtil.currentTimeIsDiffOverTheServer(date)
            }
        }
    }
}
