/*
 * Groups a team's users and staff; only groupTypeId can be reassigned after construction.
 */
package th.co.belviza.venio2.domain.entity.team

import th.co.belviza.venio2.domain.entity.user.User

data class Team(
    val teamId: Int? = null,
    val teamName: String? = null,
    val userList: List<User>? = null,
    val staffList: List<Staff>? = null,
    var groupTypeId: Int? = null,

)
