/*
 * Plain list row for the plan-activity customer detail item type; every field is nullable and
 * starts as null until a caller fills it in.
 */
package th.co.belviza.venio2.adapter.model

import java.util.Date

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.vwActivityModel

class PlanActivityCustomerDetailItem : BaseItem(ItemType.TYPE_PLAN_ACTIVITY_CUSTOMER_DETAIL){
    var activityId : Long? = null
    var statusName : String? = null
    var dateActivity : Date? = null
    var detailActivity : String? = null
    var keyActivity : String? = null
    var vwActivity : vwActivityModel? = null
}
