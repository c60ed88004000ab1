package th.co.belviza.venio2.activity

import io.reactivex.functions.Consumer

/**
 * On upload failure only the progress dialog closes; the error goes unreported.
 */
internal class CheckInErrorConsumer(val listener: CheckInServiceListener) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        listener.activity.dialogProgress?.dismiss()
    }
}
