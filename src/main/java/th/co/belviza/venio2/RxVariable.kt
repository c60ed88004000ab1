/*
 * Holds a value and emits every assignment through a BehaviorSubject that starts at defaultValue.
 */
package th.co.belviza.venio2

import io.reactivex.subjects.BehaviorSubject

class RxVariable<T : Any>(private val defaultValue: T) {
    val observable: BehaviorSubject<T> = BehaviorSubject.createDefault(defaultValue)

    var value: T = defaultValue
        set(value) {
            field = value
            observable.onNext(value)
        }
}
