/*
 * Expense attachment row with a title and type id that holds attachments both as URL strings and
 * as AttachmentModel objects.
 */
package th.co.belviza.venio2.adapter.model

import java.util.ArrayList
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.AttachmentModel

class ExpenseAttachmentItem : BaseItem(ItemType.TYPE_EXPENSE_ATTACHMENT) {
    var title1: String? = null
    var typeId: Int? = null
    var listOfAttachmentUrl: ArrayList<String>? = null
    var listOfAttachment: ArrayList<AttachmentModel>? = null
}
