/*
 * Feedback answer row with header, content and creation-time text, a TagImageItem attachment list
 * and an isOwner flag that starts false.
 */
package th.co.belviza.venio2.adapter.model

import java.util.ArrayList
import th.co.belviza.venio2.adapter.ItemType

class FeedbackAnswerItem : BaseItem(ItemType.TYPE_FEEDBACK_ANSWER) {
    var txtHeader: String? = null
    var txtContent: String? = null
    var txtDateTimeCreated: String? = null
    var listOfAttachment: ArrayList<TagImageItem>? = null
    var isOwner: Boolean = false
}
