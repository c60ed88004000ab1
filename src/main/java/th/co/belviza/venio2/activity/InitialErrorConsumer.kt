/*
 * Error consumer that swallows the throwable, printing only an empty line.
 */
package th.co.belviza.venio2.activity

import io.reactivex.functions.Consumer

internal object InitialErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        println("")
    }
}
