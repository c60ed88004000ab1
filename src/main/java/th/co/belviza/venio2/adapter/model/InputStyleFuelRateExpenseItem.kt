/*
 * Holds the same four input, title and hint slots and expense identifiers as the style-6 row, but
 * it extends no base class, so it carries no ItemType and has no fuelRate.
 */
package th.co.belviza.venio2.adapter.model

class InputStyleFuelRateExpenseItem() {
    var input1: String? = null
    var input2: String? = null
    var input3: String? = null
    var input4: String? = null

    var title1: String? = null
    var title2: String? = null
    var title3: String? = null
    var title4: String? = null

    var hint1: String? = null
    var hint2: String? = null
    var hint3: String? = null
    var hint4: String? = null

    var expenseTypeId: Int? = null
    var expenseId: Long? = null
}
