/*
 * A list item whose only state is an optional list of tag image items.
 */
package th.co.belviza.venio2.adapter.model

import java.util.ArrayList
import th.co.belviza.venio2.adapter.ItemType

class AttachmentItem : BaseItem(ItemType.TYPE_ATTACHMENT_ITEM) {
    var listOfAttachmentItem: ArrayList<TagImageItem>? = null
}
