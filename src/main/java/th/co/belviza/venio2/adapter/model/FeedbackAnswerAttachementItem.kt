/*
 * Feedback answer row with header, content and creation-time text, its attachments as TagImageItem
 * entries, and an isOwner flag that defaults to false.
 */
package th.co.belviza.venio2.adapter.model

import java.util.ArrayList
import th.co.belviza.venio2.adapter.ItemType

class FeedbackAnswerAttachementItem : BaseItem(ItemType.TYPE_FEEDBACK_ANSWER_ATTACHMENT) {
    var txtHeader: String? = null
    var txtContent: String? = null
    var txtDateTimeCreated: String? = null
    var listOfAttachmentItem: ArrayList<TagImageItem>? = null
    var isOwner: Boolean = false

}
