package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.Response
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

internal class WaitingApprovePlanDisposable13<T, R>(private val todoMap:HashMap<Int, Any>, private val next:Observable<Response<MapArrayListVenioModel<CallHistoryModel>>>): Function<Response<MapArrayListVenioModel<TodoModel>>, ObservableSource<out Response<MapArrayListVenioModel<CallHistoryModel>>>> {
    override fun apply(response: Response<MapArrayListVenioModel<TodoModel>>): ObservableSource<out Response<MapArrayListVenioModel<CallHistoryModel>>> {
        // A missing body and missing data both fall to the else branch, so this key is never left
        // unset after apply runs.
        if (response.body()?.data != null) {
            todoMap[AppEnumerator.TodoType.PENDING_WAITING_OVER_DUE.rawValue] = response.body()?.data as ArrayList<TodoModel>

        } else {
            todoMap[AppEnumerator.TodoType.PENDING_WAITING_OVER_DUE.rawValue] = ArrayList<TodoModel>()
        }
        return next
    }
}
