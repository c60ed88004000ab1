/*
 * Discards the incoming Response<Void> and returns the Observable passed at construction, so each
 * emission leads into that one following stream.
 */
package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.Response

internal class ApproveAllFunction2<T, R>(private val  next: Observable<Response<Void>>): Function<Response<Void>, ObservableSource<out Response<Void>>> {
    override fun apply(it: Response<Void>): ObservableSource<out Response<Void>> {
        return next
    }
}
