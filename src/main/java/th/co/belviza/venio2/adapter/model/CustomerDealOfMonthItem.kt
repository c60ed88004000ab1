/*
 * Holds an id, a date, and target and actual amounts for a TYPE_CUSTOMER_TARGET_DETAIL row; each
 * defaults to null.
 */
package th.co.belviza.venio2.adapter.model

import java.util.Date

import th.co.belviza.venio2.adapter.ItemType

class CustomerDealOfMonthItem(
    var id: Int? = null,
    var date: Date? = null,
    var target: Double? = null,
    var actual: Double? = null
) : BaseItem(ItemType.TYPE_CUSTOMER_TARGET_DETAIL)
