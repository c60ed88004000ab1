/*
 * Logs an Rx error's message at error level under ActivityCheckIn; a missing message logs "null".
 */
package th.co.belviza.venio2.activity

import android.util.Log
import io.reactivex.functions.Consumer

internal object ActivityResultErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        Log.e("ActivityCheckIn", t?.message.toString())
    }
}
