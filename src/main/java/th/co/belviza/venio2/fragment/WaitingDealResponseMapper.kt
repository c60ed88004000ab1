/*
 * Turns the raw deal response into a list stored in the shared map under the waiting-deal key,
 * then returns the document observable so the chain continues with the next request.
 */
package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Response

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.empeo.MyDocumentModel
import th.co.belviza.venio2.model.empeo.mapping.MappingListEmpeoModel

class WaitingDealResponseMapper<T, R>(private val map: HashMap<Int, ArrayList<*>>,
                                      private val observable: Observable<MappingListEmpeoModel<MyDocumentModel>>) :
        Function<Response<ArrayList<TodoModel>>, ObservableSource<out MappingListEmpeoModel<MyDocumentModel>>> {
    override fun apply(t: Response<ArrayList<TodoModel>>): ObservableSource<out MappingListEmpeoModel<MyDocumentModel>> {
        // Retrofit's body() is null for unsuccessful responses, so an HTTP error stores an empty
        // list here instead of throwing; e.g. a 500 response yields an empty deal list.
        if (t.body() != null) {
            map[AppEnumerator.TodoType.PENDING_WAITING_DEAL.rawValue] = t.body()!!
        } else {
            map[AppEnumerator.TodoType.PENDING_WAITING_DEAL.rawValue] = arrayListOf<TodoModel>()
        }
        return observable
    }
}
