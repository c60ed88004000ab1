/*
 * Holds the name, role and created-date text for a feedback user, tagged
 * TYPE_FEEDBACK_USER_DETAIL.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class FeedbackUserDetailItem() : BaseItem(ItemType.TYPE_FEEDBACK_USER_DETAIL) {
    var fullname: String? = null
    var role: String? = null
    var createdDate: String? = null
}
