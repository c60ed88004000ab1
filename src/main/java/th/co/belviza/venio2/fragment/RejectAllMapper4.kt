/*
 * Fits RxJava's flatMap shape, mapping each incoming Response<Void> to the Observable supplied to
 * the constructor.
 */
package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import retrofit2.Response

internal class RejectAllMapper4<T, R>(private val observable: Observable<Response<Void>>) : Function<Response<Void>, ObservableSource<out Response<Void>>> {

    /**
     * Ignores the response, whatever its status, and hands back the one stored observable each
     * time.
     */
    override fun apply(it: Response<Void>): ObservableSource<out Response<Void>> {
        return observable
    }

}
