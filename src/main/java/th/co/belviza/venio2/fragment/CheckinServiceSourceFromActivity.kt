/*
 * RxJava function that ignores the incoming activity model and returns the Observable given at
 * construction, so an operator taking a Function to ObservableSource can switch to it.
 */
package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import th.co.belviza.venio2.model.ActivityModel

internal class CheckinServiceSourceFromActivity<T, R>(
    private val observable: Observable<Unit>
) : Function<ActivityModel, ObservableSource<out Unit>> {

    override fun apply(it: ActivityModel) = observable
}
