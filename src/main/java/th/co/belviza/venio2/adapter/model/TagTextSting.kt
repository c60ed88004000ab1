/*
 * Wraps a single nullable string as a tag-string list item.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class TagTextSting : BaseItem(ItemType.TYPE_TAG_STRING) {
    var text: String? = null
}
