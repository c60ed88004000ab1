/*
 * Gson fills `StaffModel` from capitalised JSON keys such as `"UserId"` and `"IsAvailable"`, and
 * `toStaff` copies every field unchanged into a domain `Staff`.
 */
package th.co.belviza.venio2.data.model.team

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.domain.entity.team.Staff

data class StaffModel(
    @SerializedName("UserId")
    val userId: String? = null,
    @SerializedName("Fullname")
    val fullname: String? = null,
    @SerializedName("IsAvailable")
    val isUserAvailable: Boolean = false,
    @SerializedName("TeamName")
    val teamName: String? = null,
    @SerializedName("Remark")
    val remark: String? = null,
    @SerializedName("Province")
    val province: String? = null,
    @SerializedName("PictureUrl")
    val pictureUrl: String? = null,
    @SerializedName("IsParticipants")
    val isParticipants: Boolean? = null,
    @SerializedName("RoleName")
    val roleName: String? = null,
) {
    fun toStaff(): Staff {
        // The arguments are positional, so they must follow `Staff`'s constructor order; swapping
        // two adjacent String fields would still compile.
        return Staff(
            userId,
            fullname,
            isUserAvailable,
            teamName,
            remark,
            province,
            pictureUrl,
            isParticipants,
            roleName
        )
    }
}
