/*
 * One timeline row with a status, a person and a remark, plus the date and time as separate
 * display strings.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class TimelineItem : BaseItem(ItemType.TYPE_TIMELINE) {
    var statusName: String? = null
    var fullname: String? = null
    var remark: String? = null
    var date: String? = null
    var time: String? = null
}
