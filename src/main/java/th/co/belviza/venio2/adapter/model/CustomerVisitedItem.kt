/*
 * A visited-customer list row holding the activity date, activity, plan and contact counts, the
 * customer's id and name, and a subject.
 */
package th.co.belviza.venio2.adapter.model

import java.util.Date

import th.co.belviza.venio2.adapter.ItemType

class CustomerVisitedItem() : BaseItem(ItemType.TYPE_CUSTOMER_VISITED) {
    var dateActivity: Date? = null
    var numberOfActivity: Int? = null
    var customerId: Long? = null
    var customerName: String? = null
    var numberOfPlan: Int? = null
    var numberOfContact: Int? = null
    var subject: String? = null
}
