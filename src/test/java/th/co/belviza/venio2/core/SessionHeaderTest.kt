/*
 * Checks HeaderInterceptor against a local MockWebServer. With an access token stored in
 * AppStorage, a client built with tokenRequired true sends it as a Bearer Authorization header,
 * and a client built with false sends no Authorization header.
 */
package th.co.belviza.venio2.core

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.core.platform.HeaderInterceptor
import th.co.belviza.venio2.model.TokenModel

@RunWith(RobolectricTestRunner::class)
class SessionHeaderTest {

    // CustomApplication starts Koin for every test's application
    @After
    fun stopApp() = stopKoin()

    @Test
    fun storedTokenIsSentAsBearerOnlyWhereATokenIsRequired() {
        AppStorage.userLoginData = TokenModel().apply { accessToken = "token-of-somchai" }
        // use shuts the mock server down even when an assertion fails.
        MockWebServer().use { server ->
            server.enqueue(MockResponse())
            // One empty response is queued for each of the two calls.
            server.enqueue(MockResponse())
            // Each call builds a fresh client with its own interceptor setting, and close releases
            // the response so the connection is not left open.
            fun call(tokenRequired: Boolean) = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor(tokenRequired)).build()
                .newCall(Request.Builder().url(server.url("/Users/UserInfo")).build()).execute().close()

            call(tokenRequired = true)
            // takeRequest returns requests in arrival order, so this reads the first call's
            // headers.
            assertEquals("Bearer token-of-somchai", server.takeRequest().getHeader("Authorization"))
            call(tokenRequired = false)
            assertEquals(null, server.takeRequest().getHeader("Authorization"))
        }
    }
}
