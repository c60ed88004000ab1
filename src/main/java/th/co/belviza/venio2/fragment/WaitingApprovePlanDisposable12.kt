package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.Response
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

internal class WaitingApprovePlanDisposable12<T, R>(private val todoMap:HashMap<Int, Any>, private val next:Observable<Response<MapArrayListVenioModel<TodoModel>>>): Function<Response<MapArrayListVenioModel<TodoModel>>, ObservableSource<out Response<MapArrayListVenioModel<TodoModel>>>> {
    override fun apply(response: Response<MapArrayListVenioModel<TodoModel>>): ObservableSource<out Response<MapArrayListVenioModel<TodoModel>>> {
        // Retrofit gives a null body for non-2xx replies, so a 500 response, or a 200 with no
        // data, lands in the else branch.
        if (response.body()?.data != null) {
            todoMap[AppEnumerator.TodoType.PENDING_WAITING_UP_COMING.rawValue] = response.body()?.data as ArrayList<TodoModel>

        } else {
            todoMap[AppEnumerator.TodoType.PENDING_WAITING_UP_COMING.rawValue] = ArrayList<TodoModel>()
        }
        return next
    }
}
