/*
 * RxJava function that ignores its Unit input and returns the Observable given at construction,
 * the same instance every call.
 */
package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class CheckinServiceSourceFromUnit<T, R>(
    private val observable: Observable<Unit>
) : Function<Unit, ObservableSource<out Unit>> {

    override fun apply(it: Unit) = observable
}
