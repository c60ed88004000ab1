/*
 * Adapter row that shows one contact's name, position, email and phone, keyed by contactId.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class ContactDetailItem : BaseItem(ItemType.TYPE_CONTACT_DETAIL) {
    var contactId: Long? = null
    var contactName: String? = null
    var contactPosition: String? = null
    var email: String? = null
    var phoneNumber: String? = null
}
