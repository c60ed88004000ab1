/*
 * Holds a single-slot expense row of type TYPE_INPUT_STYLE5_EXPENSE: one value, title and hint
 * plus expense identifiers, but no section fields.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class InputStyle5ExpenseItem(): BaseItem(ItemType.TYPE_INPUT_STYLE5_EXPENSE) {
    var data1: String? = null

    var title1: String? = null

    var hint1: String? = null

    var expenseTypeId: Int? = null
    var expenseId: Long? = null
}
