/*
 * List row for a team's name, id and profile picture URLs; all of them start null.
 */
package th.co.belviza.venio2.adapter.model

import java.util.ArrayList

import th.co.belviza.venio2.adapter.ItemType

class TeamProfilePictureItem : BaseItem(ItemType.TYPE_TEAM_PROFILE_PICTURE) {
    var teamName: String?=null
    var teamId: Int?=null
    var listOfProfileUrl:ArrayList<String>?=null
}
