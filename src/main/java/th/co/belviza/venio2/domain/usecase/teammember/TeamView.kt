/*
 * Holds one team's display data as a BaseItem, with its users and staff nested as lists. Only
 * groupTypeId can be changed after construction.
 */
package th.co.belviza.venio2.domain.usecase.teammember

import th.co.belviza.venio2.adapter.model.BaseItem

data class TeamView(val teamId: Int? = null,
                    val teamName: String? = null,
                    val user: List<UserView>? = null,
                    val staffList: List<StaffView>? = null,
                    var groupTypeId: Int? = null) : BaseItem() {


}
