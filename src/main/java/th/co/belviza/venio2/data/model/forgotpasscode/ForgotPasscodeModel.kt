/*
 * Gson-mapped holder for a user id, token and device id, each starting as an empty string;
 * toForgetPinData copies all three into ForgotPasscodeData in the same order.
 */
package th.co.belviza.venio2.data.model.forgotpasscode

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.domain.entity.forgotpasscode.ForgotPasscodeData

data class ForgotPasscodeModel(
    @SerializedName("userId") var userId: String = "",
    @SerializedName("token") var token: String = "",
    @SerializedName("deviceId") var deviceId: String = "" ) {
    fun toForgetPinData() = ForgotPasscodeData(userId, token, deviceId)
}
