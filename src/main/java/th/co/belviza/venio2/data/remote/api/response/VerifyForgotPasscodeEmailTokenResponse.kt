/*
 * Gson fills data only from the capitalised "Data" key, unlike sibling responses that read "data".
 */
package th.co.belviza.venio2.data.remote.api.response

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.data.model.user.UserModel

class VerifyForgotPasscodeEmailTokenResponse: BaseResponse() {
    @SerializedName("Data")
    var data: UserModel? = null
}
