package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.Response
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

internal class WaitingApprovePlanDisposable11<T, R>(private val todoMap:HashMap<Int, Any>, private val next:Observable<Response<MapArrayListVenioModel<TodoModel>>>): Function<MapArrayListVenioModel<TodoModel>, ObservableSource<out Response<MapArrayListVenioModel<TodoModel>>>> {
    override fun apply(it: MapArrayListVenioModel<TodoModel>): ObservableSource<out Response<MapArrayListVenioModel<TodoModel>>> {
        // The cast needs data to be a non-null ArrayList; otherwise apply throws before next is
        // returned.
        todoMap[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_QUOTATION.rawValue] = it.data as ArrayList<TodoModel>
        return next
    }
}
