/*
 * Holds a contact's ids, names, phone numbers and notes as a list item typed
 * TYPE_USER_IMAGE_WITH_TEXT_BOTTOM through BaseItem; every field defaults to null.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable
import th.co.belviza.venio2.adapter.ItemType

class UserContactProfileItem(
    var contactId: Long? = null,
    var customerId: Long? = null,
    var customerName: String? = null,
    var contactName: String? = null,
    var contactNameEN: String? = null,
    var phone: String? = null,
    var mobile: String? = null,
    var notes: String? = null
) : BaseItem(ItemType.TYPE_USER_IMAGE_WITH_TEXT_BOTTOM), Parcelable
