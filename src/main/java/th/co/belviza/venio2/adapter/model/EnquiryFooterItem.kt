/*
 * Enquiry footer row holding an optional image resource, text and type code.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class EnquiryFooterItem : BaseItem(ItemType.TYPE_ENQUIRY_FOOTER) {
    var imageRes: Int? = null
    var text: String? = null
    var type: Int? = null
}
