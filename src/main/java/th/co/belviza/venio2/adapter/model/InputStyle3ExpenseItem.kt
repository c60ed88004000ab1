/*
 * Holds one list row of type TYPE_INPUT_STYLE3_EXPENSE: five numbered slots, plus expense
 * identifiers and a section header and number for grouping.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class InputStyle3ExpenseItem(): BaseItem(ItemType.TYPE_INPUT_STYLE3_EXPENSE) {
    /**
     * Fields with the same number belong together, so data1, title1 and hint1 describe one slot.
     */
    var data1: String? = null
    var data2: String? = null
    var data3: String? = null
    var data4: String? = null
    var data5: String? = null

    var title1: String? = null
    var title2: String? = null
    var title3: String? = null
    var title4: String? = null
    var title5: String? = null

    var hint1: String? = null
    var hint2: String? = null
    var hint3: String? = null
    var hint4: String? = null
    var hint5: String? = null

    var expenseTypeId: Int? = null
    var expenseId: Long? = null
    var sectionHeader: String? = null
    var sectionNumber: Int? = null
}
