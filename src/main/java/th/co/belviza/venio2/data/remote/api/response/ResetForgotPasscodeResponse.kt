/*
 * Gson reads the lowercase "data" key into a nullable ForgotPasscodeModel, which stays null when
 * absent.
 */
package th.co.belviza.venio2.data.remote.api.response

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.data.model.forgotpasscode.ForgotPasscodeModel

data class ResetForgotPasscodeResponse(
    @SerializedName("data") var data: ForgotPasscodeModel? = null
): BaseResponse()
