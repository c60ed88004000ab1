/*
 * Adapter row with a single title and its content text.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class ContactDetailLiteItem : BaseItem(ItemType.TYPE_CONTACT_DETAIL_LITE) {
    var title : String? = null
    var content : String? = null
}
