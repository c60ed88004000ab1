/*
 * Sits between the shift-approval and other-approval stages: it unpacks the shift response's data
 * into the shared map under the shift-detail key, then returns the observable for the next stage.
 */
package th.co.belviza.venio2.fragment

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.ArrayList
import java.util.HashMap

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.empeo.OtherApproveModel
import th.co.belviza.venio2.model.empeo.ShiftApproveModel
import th.co.belviza.venio2.model.empeo.mapping.MappingListEmpeoModel

class ShiftDetailMapper<T, R>(private val map: HashMap<Int, ArrayList<*>>,
                              private val observable: Observable<MappingListEmpeoModel<OtherApproveModel>>) :
        Function<MappingListEmpeoModel<ShiftApproveModel>, ObservableSource<out MappingListEmpeoModel<OtherApproveModel>>> {
    override fun apply(t: MappingListEmpeoModel<ShiftApproveModel>): ObservableSource<out MappingListEmpeoModel<OtherApproveModel>> {
        // Missing data becomes an empty list, so readers of this key always get a list; e.g. data
        // = null stores an empty ArrayList rather than skipping the key.
        map[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_SHIFT_DETAIL.rawValue] = t.data ?: arrayListOf<ShiftApproveModel>()
        return observable
    }
}
