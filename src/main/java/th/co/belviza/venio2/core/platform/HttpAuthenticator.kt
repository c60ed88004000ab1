/*
 * Lets OkHttp recover from a 401 on a Bearer-signed request by fetching a new access token with
 * the stored refresh token and returning a copy of the request signed with it. Each rewritten
 * request carries an x-retry-count header, so a repeated 401 raises the count, and a count above 3
 * throws AuthenticationException. A successful refresh replaces AppStorage.userLoginData and saves
 * both tokens to Prefs. Returning null makes OkHttp give up and hand the 401 to the caller.
 */
package th.co.belviza.venio2.core.platform

import com.pixplicity.easyprefs.library.Prefs
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import th.co.belviza.venio2.auth.AuthenticationConfig
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.core.exception.AuthenticationException
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface

class HttpAuthenticator : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val accessToken = AppStorage.userLoginData.accessToken
        // Requests without a Bearer header, or made when no access token is stored, are never
        // retried.
        if (!isRequestWithAccessToken(response) || accessToken == null) {
            return null
        }

        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            val retryCount = retryCount(response)
            // Example: a first 401 has no x-retry-count header, so 0 becomes 1; the fourth 401 in
            // a chain passes 4 and throws.
            return reAuthenticateRequestUsingRefreshToken(response.request, retryCount + 1)
        }

        return null
    }

    private fun isRequestWithAccessToken(response: Response): Boolean {

        val header = response.request.header("Authorization")
        return header != null && header.startsWith("Bearer")
    }

    /**
     * Synchronized so that parallel 401s refresh one at a time instead of interleaving writes to
     * the shared token state.
     */
    @Synchronized
    @Throws(IOException::class)
    private fun reAuthenticateRequestUsingRefreshToken(staleRequest: Request?, retryCount: Int): Request? {
        if (retryCount > 3) {
            throw AuthenticationException("Request access token more than 3 times")
        }

        val accessToken = refreshToken()
        return if (accessToken != null) {
            rewriteRequest(staleRequest, accessToken, retryCount)
        } else null
        // the request couldn't be signed
    }

    @Throws(IOException::class)
    private fun refreshToken(): String? {

        val api = APIClient.getClient(false, AppConstant.IDENTITY_ENDPOINT).create(APIInterface::class.java)
        val p = HashMap<String, String>()
        p["grant_type"] = "refresh_token"
        p["refresh_token"] = Prefs.getString("refreshToken", "")
        p["client_id"] = AuthenticationConfig.clientId
        p["client_secret"] = AuthenticationConfig.secretId
        p["scope"] = "IMC.API Venio2.API offline_access openid VELRERIA.API"

        val response = api.getToken(p).execute()
        // A failed refresh returns null, so the stale request is not retried.
        if (response.isSuccessful.not()) {
            return null
        } else {

            AppStorage.userLoginData = response.body()!!
            Prefs.putString("user_token", AppStorage.userLoginData.accessToken)
            // Saved under the same key that is read above, so the next refresh uses this new
            // token.
            Prefs.putString("refreshToken", AppStorage.userLoginData.refreshToken)

            return AppStorage.userLoginData.accessToken
        }
    }

    private fun retryCount(response: Response?): Int {
        val retryCount = response?.request?.header("x-retry-count")?.toInt()
        if (retryCount != null) {
            return retryCount
        }
        return 0
    }

    private fun rewriteRequest(staleRequest: Request?, accessToken: String, retryCount: Int): Request? {
        return staleRequest
                ?.newBuilder()
                ?.header("Authorization", String.format("Bearer %s",accessToken))
                ?.header("x-retry-count", retryCount.toString())
                ?.build()
    }
}
