/*
 * Holds two title, hint and data triples for an expense input row, plus optional expense type and
 * expense ids, under TYPE_INPUT_STYLE1_EXPENSE.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class InputStyle1ExpenseItem : BaseItem(ItemType.TYPE_INPUT_STYLE1_EXPENSE) {

    var title1: String? = null
    var hint1: String? = null
    var title2: String? = null
    var hint2: String? = null
    var data1: String? = null
    var data2: String? = null
    var expenseTypeId: Int? = null
    var expenseId: Long? = null

}
