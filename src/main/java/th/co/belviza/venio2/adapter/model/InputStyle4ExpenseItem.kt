/*
 * Holds a two-slot expense row of type TYPE_INPUT_STYLE4_EXPENSE, passed to BaseItem as its item
 * type, with numbered value, title and hint fields plus expense and section fields.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class InputStyle4ExpenseItem(): BaseItem(ItemType.TYPE_INPUT_STYLE4_EXPENSE) {
    var data1: String? = null
    var data2: String? = null

    var title1: String? = null
    var title2: String? = null

    var hint1: String? = null
    var hint2: String? = null

    var expenseTypeId: Int? = null
    var expenseId: Long? = null
    var sectionHeader: String? = null
    var sectionNumber: Int? = null
}
