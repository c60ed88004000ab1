/*
 * Gson fills `TeamModel` from JSON, and `toTeam` turns it into a domain `Team` by converting each
 * nested user and staff entry through its own mapper.
 */
package th.co.belviza.venio2.data.model.team

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.data.model.user.UserModel
import th.co.belviza.venio2.domain.entity.team.Team

data class TeamModel(
    @SerializedName("TeamId")
    val teamId: Int? = null,
    @SerializedName("Team")
    val teamName: String? = null,
    @SerializedName("User")
    val userList: List<UserModel>? = null,
    @SerializedName("Staffs")
    val staffList: List<StaffModel>? = null,
    @SerializedName("GroupTypeId")
    val groupTypeId: Int? = null,
) {
    fun toTeam(): Team {
        return Team(
            teamId,
            teamName,
            userList?.map { it.toUser() },
            staffList?.map { it.toStaff() },
            groupTypeId,
        )
    }
}
