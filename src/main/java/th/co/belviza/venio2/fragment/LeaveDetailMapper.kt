/*
 * Unwraps a document-list response into the shared map under the leave-detail key, then moves the
 * stream on to the shift-approval observable, linking those two stages of a chain.
 */
package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.ArrayList
import java.util.HashMap

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.empeo.MyDocumentModel
import th.co.belviza.venio2.model.empeo.ShiftApproveModel
import th.co.belviza.venio2.model.empeo.mapping.MappingListEmpeoModel

class LeaveDetailMapper<T, R>(private val map: HashMap<Int, ArrayList<*>>,
                              private val observable: Observable<MappingListEmpeoModel<ShiftApproveModel>>) :
        Function<MappingListEmpeoModel<MyDocumentModel>, ObservableSource<out MappingListEmpeoModel<ShiftApproveModel>>> {
    override fun apply(t: MappingListEmpeoModel<MyDocumentModel>): ObservableSource<out MappingListEmpeoModel<ShiftApproveModel>> {
        // Null data is stored as an empty list, so this key never holds null; e.g. a response
        // whose data is null leaves an empty ArrayList here.
        map[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_LEAVE_DETAIL.rawValue] = t.data ?: arrayListOf<MyDocumentModel>()
        return observable
    }
}
