/*
 * File-private RxJava error consumer that discards any Throwable it receives.
 */
package th.co.belviza.venio2.activity

import io.reactivex.functions.Consumer

private object DateDiffOverLimitConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // do nothing
    }
}
