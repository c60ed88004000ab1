package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.TodoModel

internal class WaitingApprovePlanDisposable1<T, R>(private val todoMap:HashMap<Int, Any>, private val next:Observable<ArrayList<TodoModel>>): Function<ArrayList<TodoModel>, ObservableSource<out ArrayList<TodoModel>>> {
    override fun apply(it: ArrayList<TodoModel>): ObservableSource<out ArrayList<TodoModel>> {
        // The key is the PENDING_APPROVE_PLAN rawValue; a later emission overwrites the earlier
        // list.
        todoMap[AppEnumerator.TodoType.PENDING_APPROVE_PLAN.rawValue] = it
        return next
    }
}
