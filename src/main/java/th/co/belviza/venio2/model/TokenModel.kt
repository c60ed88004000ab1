/*
 * Holds session tokens parsed by Gson and maps them to the domain Token entity.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName
import th.co.belviza.venio2.domain.entity.session.Token

class TokenModel {

    @SerializedName("access_token")
    var accessToken: String? = null
    /**
     * Gson fills this only from a key literally named originalAccessToken, and toToken leaves it
     * out.
     */
    var originalAccessToken: String? = null
    @SerializedName("refresh_token")
    var refreshToken: String? = null
    @SerializedName("Token")
    var token: String? = null
    @SerializedName("UserTokenId")
    var userTokenId: String? = null

    fun toToken(): Token {
        return Token(accessToken, refreshToken, userTokenId, token)
    }

    companion object {

        fun empty() = TokenModel()
    }

}
