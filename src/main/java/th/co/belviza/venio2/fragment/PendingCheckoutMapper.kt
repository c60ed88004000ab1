/*
 * Keeps the received checkout list in the caller's map and returns the observable given at
 * construction, acting as one hop in a sequence of chained fetches.
 */
package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.ArrayList
import java.util.HashMap

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.TodoModel

class PendingCheckoutMapper<T, R>(private val map: HashMap<Int, ArrayList<*>>,
                                  private val observable: Observable<ArrayList<TodoModel>>) :
    Function<ArrayList<TodoModel>, ObservableSource<out ArrayList<TodoModel>>> {
    override fun apply(t: ArrayList<TodoModel>): ObservableSource<out ArrayList<TodoModel>> {
        // An empty list is stored as is rather than skipped, so the key is present after any
        // emission.
        map[AppEnumerator.TodoType.PENDING_CHECKOUT.rawValue] = t
        return observable
    }
}
