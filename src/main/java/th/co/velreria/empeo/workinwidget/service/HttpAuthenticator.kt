package th.co.velreria.empeo.workinwidget.service

import android.content.Context
import android.util.Log
import he.j_2
import he.r_2
import java.net.HttpURLConnection
import java.util.concurrent.CompletableFuture
import le.B_2
import le.D_2
import le.F_2
import le.b_2
import th.co.velreria.empeo.workinwidget.R
import th.co.velreria.empeo.workinwidget.util.sharedPreferences

class HttpAuthenticator(val context: Context) : b_2 {
    override fun authenticate(route: F_2?, response: D_2): B_2? {
        // Completed from the refresh callback. The get at the end blocks until then.
        val future: CompletableFuture<B_2> = CompletableFuture()
        val authService = context.getLoginAuthorizationService()
        try {
            val token = sharedPreferences(context).getString(HeaderInterceptor.REFRESH_TOKEN, "")
            val tokenRequest =
                r_2.b_2(
                    context.getServiceConfiguration(),
                    context.getString(R.string.auth_client_id)
                )
                    .h("refresh_token")
                    .k(token)
                    .a()

            val oauth2Credentials: String =
                context.getString(R.string.client_secret)
            val oauth2ClientAuthentication =
                j_2(oauth2Credentials)

            // A request with no x-retry-count counts as 0, so its retry carries 1.
            val retryCount = retryCount(response) + 1

            // Refresh the token; the callback rebuilds the failed request with the new token
            authService.h(tokenRequest, oauth2ClientAuthentication) { tokenResponse, ex ->
                if (ex != null) {
                    Log.e("AppAuthAuthenticator", "Failed to authorize = $ex")
                }
                // If tokenResponse is null, token is null and the retry is sent with "Bearer " and
                // no token.
                val request = tokenResponse?.c.let { token ->
                    response.S().h()
                        .c("Authorization", "Bearer ${token.orEmpty()}")
                        .c("x-retry-count", "$retryCount")
                        .b()
                }
                future.complete(request)
            }

            // Only a 401 on a Bearer request is retried. A failing request carrying x-retry-count
            // 4 gets null, so at most four retries follow one original request.
            if (!isRequestWithAccessToken(response) ||
                response.f() != HttpURLConnection.HTTP_UNAUTHORIZED ||
                retryCount(response) > 3
            ) {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return future.get()
    }

    /**
     * Refreshed retries also start with "Bearer", so they stay eligible until the count limit.
     */
    private fun isRequestWithAccessToken(response: D_2): Boolean {
        val authorizationHeader = response.S().d("Authorization")

        return if (authorizationHeader == null) {
            false
        } else authorizationHeader.startsWith("Bearer")
    }

    private fun retryCount(response: D_2?): Int {
        val retryHeader = response?.S()?.d("x-retry-count")

        return if (retryHeader == null) {
            0
        } else {
            retryHeader.toInt()
        }
    }

}
