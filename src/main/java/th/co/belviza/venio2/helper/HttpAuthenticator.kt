/*
 * Lets OkHttp recover from a 401 on a request that was sent with a Bearer token. It obtains new
 * tokens through a refresh-token grant and returns a copy of the request carrying the new token
 * and an incremented x-retry-count header. Returning null tells OkHttp to stop and hand the 401 to
 * the caller. New tokens are written to AppStorage.userLoginData and to Prefs. Attempts are capped
 * by reading the count back from the failed request.
 */
package th.co.belviza.venio2.helper

import com.pixplicity.easyprefs.library.Prefs
import java.net.HttpURLConnection
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import th.co.belviza.venio2.auth.AuthenticationConfig
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.APIInterface

class HttpAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val accessToken = AppStorage.userLoginData.accessToken

        // Both checks must pass: the request carried a Bearer header and a stored access token
        // exists; otherwise null ends retrying.
        if (isRequestWithAccessToken(response) && accessToken != null) {
            val responseCode = response.code
            if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // The first 401 has no count header, so the count is 0 and the retry is sent with
                // 1; a 401 on the request marked 3 yields 4, which the cap rejects.
                val retryCount = retryCount(response)
                return reAuthenticateRequestUsingRefreshToken(response.request, retryCount + 1)
            }
        }
        return null
    }

    private fun isRequestWithAccessToken(response: Response): Boolean {
        var header = response.request.header("Authorization")
        return header != null && header.startsWith("Bearer")
    }

    /**
     * The lock is on this authenticator, so concurrent 401s refresh one after another, but each
     * one still performs its own refresh.
     */
    @Synchronized
    private fun reAuthenticateRequestUsingRefreshToken(staleRequest: Request?, retryCount: Int): Request? {
        if (retryCount > 3) {
            return null
        } else {
            val newTokens = refreshToken()

            if (newTokens != null) {
                return rewriteRequest(staleRequest, newTokens, retryCount)
            }
            return null
        }
    }

    private fun refreshToken(): String? {
        var apiService = APIClient.getClient(false, AppConstant.IDENTITY_ENDPOINT).create(APIInterface::class.java)
        val body = HashMap<String, String>()
        body.put("grant_type", "refresh_token")
        body.put("refresh_token", Prefs.getString("refreshToken", ""))
        body.put("client_id", AuthenticationConfig.clientId)
        body.put("client_secret", AuthenticationConfig.secretId)
        body.put("scope", "IMC.API Venio2.API offline_access openid VELRERIA.API")

        // execute() blocks the thread OkHttp uses for authentication; exceptions it throws
        // propagate out of authenticate.
        val call = apiService.getToken(body).execute()
        // A non-successful response returns null, so the failed request is not retried; on
        // success, the whole login data is replaced and both tokens are persisted.
        if (call.isSuccessful) {
            AppStorage.userLoginData = call.body()!!
            Prefs.putString("user_token", AppStorage.userLoginData.accessToken)
            Prefs.putString("refreshToken", AppStorage.userLoginData.refreshToken)
            return AppStorage.userLoginData.accessToken
        }

        return null
    }

    private fun retryCount(response: Response?): Int {
        var retryCount = 0

        if (response != null) {
            val request = response.request
            if (request != null) {
                val requestHeader = request.header("x-retry-count")
                if (requestHeader != null) {
                    // A header value that is not an integer makes toInt throw
                    // NumberFormatException.
                    retryCount = requestHeader.toInt()
                }
            }
        }

        return retryCount
    }

    private fun rewriteRequest(staleRequest: Request?, accessToken: String, retryCount: Int): Request? {
        // header() replaces existing values, so the Authorization and count headers are
        // overwritten rather than duplicated.
        return staleRequest?.newBuilder()?.header("Authorization", String.format("Bearer %s", accessToken))?.header("x-retry-count", retryCount.toString())?.build()
    }

}
