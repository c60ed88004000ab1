/*
 * Reads a user id and an email flag from JSON, then copies both into the domain UserStatus.
 */
package th.co.belviza.venio2.data.model.user

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.domain.entity.user.UserStatus

/**
 * Keys are lowercase, unlike UserModel.
 */
class UserStatusConfirmationModel(
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("email")
    var email: Boolean = false
) {

    fun toUserStatus(): UserStatus {
        return UserStatus(
            userId = userId,
            email = email
        )
    }
}
