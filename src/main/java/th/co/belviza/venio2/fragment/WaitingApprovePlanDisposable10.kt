package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

internal class WaitingApprovePlanDisposable10<T, R>(private val todoMap:HashMap<Int, Any>, private val next:Observable<MapArrayListVenioModel<TodoModel>>): Function<ArrayList<TodoModel>, ObservableSource<out MapArrayListVenioModel<TodoModel>>> {
    override fun apply(it: ArrayList<TodoModel>): ObservableSource<out MapArrayListVenioModel<TodoModel>> {
        // The list object itself goes under the PENDING_WAITING_APPROVE_MEMO key, with no copy and
        // no null check.
        todoMap[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_MEMO.rawValue] = it
        return next
    }
}
