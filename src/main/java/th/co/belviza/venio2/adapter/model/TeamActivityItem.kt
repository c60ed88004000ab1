/*
 * Mutable row model for one team activity, typed TYPE_TEAM_ACTIVITY, with times kept as strings
 * and icons as resource ids.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class TeamActivityItem : BaseItem(ItemType.TYPE_TEAM_ACTIVITY) {
    var detailActivity: String? = null
    var keyActivity: String? = null
    var staffName: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var location: String? = null
    var locationName: String? = null
    var hasAttachFile: Boolean = false
    var todoType: Int? = null
    /**
     * Icon ids are nullable, and null means none was assigned.
     */
    var timeIconResId: Int? = null
    var statusIconResId: Int? = null
    var statusName: String? = null
    var locationIconResId: Int? = null
    var id: Long? = null
}
