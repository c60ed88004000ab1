/*
 * Holds one feedback entry as nullable text fields tagged with the TYPE_FEEDBACK item type, each
 * left null until the caller assigns it.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class FeedbackItem() : BaseItem(ItemType.TYPE_FEEDBACK) {

    var feedbackNumber: String? = null
    var feedbackCategory: String? = null
    var title: String? = null
    var description: String? = null
    var answer: String? = null
    var feedbackFrom: String? = null
    var fromName: String? = null
    var feedbackTypeName: String? = null
}
