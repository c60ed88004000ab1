package th.co.belviza.venio2.activity

import io.reactivex.functions.Consumer
import th.co.belviza.venio2.global.DialogGlobal

/**
 * On upload failure the progress dialog closes and the cannot-connect error dialog tells the user
 * the check-in was not sent.
 */
internal class CheckInErrorConsumer(val listener: CheckInServiceListener) : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        listener.activity.dialogProgress?.dismiss()
        if (!listener.activity.isFinishing) DialogGlobal.instance.dialogError(listener.activity).show()
    }
}
