/*
 * Mutable list row for one team member; every field starts null until it is filled.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class TeamMemberDetailItem : BaseItem(ItemType.TYPE_TEAM_MEMBER_DETAIL) {
    var fullname: String? = null
    var memberUserId: String? = null
    var role: String? = null

}
