/*
 * Uses the same expense-row layout with three title, hint and data triples, plus optional expense
 * type and expense ids, tagged TYPE_INPUT_STYLE2_EXPENSE.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class InputStyle2ExpenseItem : BaseItem(ItemType.TYPE_INPUT_STYLE2_EXPENSE) {

    var title1: String? = null
    var hint1: String? = null
    var title2: String? = null
    var hint2: String? = null
    var title3: String? = null
    var hint3: String? = null
    var data1: String? = null
    var data2: String? = null
    var data3: String? = null
    var expenseTypeId: Int? = null
    var expenseId: Long? = null

}
