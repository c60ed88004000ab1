/*
 * Enquiry header row holding optional text, a type code and icon resource.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class EnquiryHeaderItem : BaseItem(ItemType.TYPE_ENQUIRY_HEADER) {
    var text: String? = null
    var type: Int? = null
    var iconResInt: Int? = null
}
