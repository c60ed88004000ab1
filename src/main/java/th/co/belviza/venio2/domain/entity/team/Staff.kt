/*
 * Describes one staff member as an immutable value; every field has a default, so partial data
 * still constructs.
 */
package th.co.belviza.venio2.domain.entity.team

data class Staff(
    val userId: String? = null,
    val fullname: String? = null,
    val isUserAvailable: Boolean = false,
    val teamName: String? = null,
    val remark: String? = null,
    val province: String? = null,
    val pictureUrl: String? = null,
    val isParticipants: Boolean? = null,
    val roleName: String? = null
)
