/*
 * Answers OkHttp 401 challenges by exchanging the stored refresh token for new tokens through
 * AppAuth and retrying the failed request with the new access token. The refresh runs
 * asynchronously; its callback saves the tokens to shared preferences, where HeaderInterceptor
 * reads them, and completes a future that authenticate blocks on. Retries are counted in an
 * x-retry-count header carried on the request itself.
 */
package th.co.velreria.empeo.workinwidget.service

import android.content.Context
import android.util.Log
import java.net.HttpURLConnection
import java.util.concurrent.CompletableFuture
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.TokenRequest
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import th.co.velreria.empeo.workinwidget.R
import th.co.velreria.empeo.workinwidget.util.sharedPreferences

class HttpAuthenticator(val context: Context) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val future: CompletableFuture<Request> = CompletableFuture()
        val authService = context.getLoginAuthorizationService()
        try {
            val token = context.sharedPreferences().getString(HeaderInterceptor.REFRESH_TOKEN, "")
            val tokenRequest =
                TokenRequest.Builder(
                    context.getServiceConfiguration(),
                    context.getString(R.string.auth_client_id)
                )
                    .setGrantType("refresh_token")
                    .setRefreshToken(token)
                    .build()

            val oauth2Credentials: String =
                context.getString(R.string.client_secret)
            val oauth2ClientAuthentication =
                ClientSecretBasic(oauth2Credentials)

            // Count for the next attempt: a first failure has no header, so 0 becomes 1. A
            // non-numeric header makes toInt throw, which the catch turns into null.
            val retryCount = retryCount(response) + 1

            // Refresh the token; the callback rebuilds the failed request with the new token
            authService.performTokenRequest(tokenRequest, oauth2ClientAuthentication) { tokenResponse, ex ->
                if (ex != null) {
                    Log.e("AppAuthAuthenticator", "Failed to authorize = $ex")
                }
                // Keep the new tokens for later requests; a response without a refresh token
                // keeps the one just used.
                tokenResponse?.let {
                    context.sharedPreferences().edit()
                        .putString(HeaderInterceptor.ACCESS_TOKEN, it.accessToken)
                        .putString(HeaderInterceptor.REFRESH_TOKEN, it.refreshToken ?: token)
                        .apply()
                }
                // Built even when the refresh failed, so the future still completes and
                // future.get() below returns.
                val request = tokenResponse?.accessToken.let { token ->
                    response.request.newBuilder()
                        .header("Authorization", "Bearer ${token.orEmpty()}")
                        .header("x-retry-count", "$retryCount")
                        .build()
                }
                future.complete(request)
                authService.dispose()
            }

            // Gives up on requests without a Bearer token, on non-401 codes, or on counts above 3;
            // since counts 0 to 3 still retry, at most four retries follow the first failure.
            if (!isRequestWithAccessToken(response) ||
                response.code != HttpURLConnection.HTTP_UNAUTHORIZED ||
                retryCount(response) > 3
            ) {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            authService.dispose()
            return null
        }

        // Blocks the OkHttp thread until the token callback completes the future.
        return future.get()
    }

    private fun isRequestWithAccessToken(response: Response): Boolean {
        val authorizationHeader = response.request.header("Authorization")

        return if (authorizationHeader == null) {
            false
        } else authorizationHeader.startsWith("Bearer")
    }

    private fun retryCount(response: Response?): Int {
        val retryHeader = response?.request?.header("x-retry-count")

        return if (retryHeader == null) {
            0
        } else {
            retryHeader.toInt()
        }
    }

}
