/*
 * RxJava error handler that drops every Throwable, for subscriptions where failures need no
 * action.
 */
package th.co.belviza.venio2.activity

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // ignore
    }
}
