/*
 * Expense remark row holding a title, a type id and the remark text.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class ExpenseRemarkItem: BaseItem(ItemType.TYPE_EXPENSE_REMARK) {
    var title1: String? = null
    var typeId: Int? = null
    var remark: String? = null
}
