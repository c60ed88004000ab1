/*
 * Adapter row for a clickable group with a title, a hint and the current input text.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class ClickableGroupStyle1Item : BaseItem(ItemType.TYPE_CLICKABLE_GROUP_STYLE1) {
    var labelTitle : String? = null
    var hint : String? = null
    var edtInput : String? = null
}
