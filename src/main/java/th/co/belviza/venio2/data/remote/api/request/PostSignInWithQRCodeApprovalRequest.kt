/*
 * Holds a token and an application name; because both default to empty strings, Gson writes both
 * keys even when they are unset.
 */
package th.co.belviza.venio2.data.remote.api.request

import com.google.gson.annotations.SerializedName

data class PostSignInWithQRCodeApprovalRequest(
    @SerializedName("token")
    var token: String? = "",

    @SerializedName("application")
    var application: String? = ""
)
