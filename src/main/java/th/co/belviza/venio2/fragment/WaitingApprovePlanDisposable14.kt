package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.Response
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

internal class WaitingApprovePlanDisposable14<T, R>(private val todoMap:HashMap<Int, Any>, private val next:Observable<Response<ArrayList<TodoModel>>>): Function<Response<MapArrayListVenioModel<CallHistoryModel>>, ObservableSource<out Response<ArrayList<TodoModel>>>> {
    override fun apply(response: Response<MapArrayListVenioModel<CallHistoryModel>>): ObservableSource<out Response<ArrayList<TodoModel>>> {
        // A null body or null data yields an empty list instead, so every path through apply
        // writes this key.
        if (response.body()?.data != null) {
            todoMap[AppEnumerator.TodoType.PENDING_CALL_HISTORY.rawValue] = response.body()?.data as ArrayList<CallHistoryModel>
        } else {
            todoMap[AppEnumerator.TodoType.PENDING_CALL_HISTORY.rawValue] = ArrayList<CallHistoryModel>()
        }
        return next
    }
}
