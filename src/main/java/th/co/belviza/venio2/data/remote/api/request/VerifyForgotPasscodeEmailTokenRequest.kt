/*
 * Pairs a device id with a token, which Gson serializes under camelCase keys.
 */
package th.co.belviza.venio2.data.remote.api.request

import com.google.gson.annotations.SerializedName

class VerifyForgotPasscodeEmailTokenRequest{

    @SerializedName("deviceId")
    var deviceId: String? = null

    @SerializedName("token")
    var token: String? = null

}
