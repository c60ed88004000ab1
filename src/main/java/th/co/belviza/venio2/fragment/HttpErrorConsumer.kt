/*
 * Stateless RxJava onError handler that swallows failures of the map fragment's network
 * subscriptions, HTTP or otherwise.
 */
package th.co.belviza.venio2.fragment

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.functions.Consumer

internal object HttpErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Errors are ignored.
        if (e is HttpException) {

        }
    }

}
