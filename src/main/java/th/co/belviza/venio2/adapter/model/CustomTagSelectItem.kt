/*
 * Holds left, right and bottom texts and a hidden flag for a TYPE_CUSTOM_TAG_SELECT row.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class CustomTagSelectItem : BaseItem(ItemType.TYPE_CUSTOM_TAG_SELECT) {
    var isHidden: Boolean = false

    var textLeft: String? = null
    var textRight: String? = null
    var textBottom: String? = null
}
