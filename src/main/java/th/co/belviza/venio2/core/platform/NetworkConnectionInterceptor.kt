package th.co.belviza.venio2.core.platform

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import th.co.belviza.venio2.core.exception.NoConnectivityException

/**
 * Fails a request with [NoConnectivityException] before it is sent when there is no network, which
 * RequestHandler maps to Failure.NetworkConnection.
 */
class NetworkConnectionInterceptor(context: Context) : Interceptor {

    private val networkHandler = NetworkHandler(context.applicationContext)

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!networkHandler.isConnected) throw NoConnectivityException("No internet connection")
        return chain.proceed(chain.request())
    }
}
