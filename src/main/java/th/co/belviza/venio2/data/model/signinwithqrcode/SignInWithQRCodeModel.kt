/*
 * Holds the `"status"` value Gson reads from JSON; it defaults to an empty string.
 */
package th.co.belviza.venio2.data.model.signinwithqrcode

import com.google.gson.annotations.SerializedName

data class SignInWithQRCodeModel(
    @SerializedName("status")
    var status: String? = ""
)
