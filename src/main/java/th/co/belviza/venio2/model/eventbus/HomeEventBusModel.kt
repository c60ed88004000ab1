/*
 * Groups an optional event Int with optional sale order, activity, lite activity and check-in
 * payloads. Only saleOrder defaults to a new SaleOrderModel instead of null.
 */
package th.co.belviza.venio2.model.eventbus

import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.SaleOrderModel
import th.co.belviza.venio2.model.empeo.BasicCheckInModel
import th.co.belviza.venio2.model.venionew.vwActivityLiteModel

class HomeEventBusModel(
    var event: Int? = null,
    var saleOrder: SaleOrderModel? = SaleOrderModel(),
    var activity: ActivityModel? = null,
    var vwActivityLiteModel: vwActivityLiteModel? = null,
    var basicCheckInModel: BasicCheckInModel? = null
)
