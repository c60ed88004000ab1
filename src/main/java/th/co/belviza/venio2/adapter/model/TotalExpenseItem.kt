/*
 * List row that shows a total expense already formatted as text.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class TotalExpenseItem : BaseItem(ItemType.TYPE_TOTAL_EXPENSE) {
    var totalExpense: String? = null
}
