/*
 * Expense list row whose fields are all nullable except hasAttachFile, which starts false. Its
 * date and total amount are kept as strings.
 */
package th.co.belviza.venio2.adapter.model

import java.util.ArrayList
import th.co.belviza.venio2.adapter.ItemType

class ExpenseItem : BaseItem(ItemType.TYPE_EXPENSE) {
    var id: Long? = null
    var rejectReason: String? = null
    var staffName: String? = null
    var todoType: Int? = null
    var keyDetailActivity: String? = null
    var dateExpense: String? = null
    var totalAmount: String? = null
    var hasAttachFile: Boolean = false
    var statusName: String? = null
    var expenseTypeIds: ArrayList<Int>? = null
}
