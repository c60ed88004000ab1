/*
 * Builds Retrofit instances whose OkHttp client adds headers through HeaderInterceptor and
 * refreshes tokens through HttpAuthenticator on 401 responses. Callers choose the base URL,
 * whether a bearer token is attached, and the Gson date format.
 */
package th.co.velreria.empeo.workinwidget.service

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import th.co.velreria.empeo.workinwidget.R

class RetrofitClient(private val context: Context) {
    fun build(
        endPoint: String = context.getString(R.string.urlMainEmpeoApiEndpoint),
        isTokenRequired: Boolean = true,
        isTimezoneRequired: Boolean = false
    ): Retrofit {
        // Gson parses dates as yyyy-MM-dd'T'HH:mm:ss, with a trailing Z offset when
        // isTimezoneRequired is true.
        return Retrofit.Builder()
            .baseUrl(endPoint)
            .client(provideOkHttpClient(context, isTokenRequired))
            .addConverterFactory(GsonConverterFactory.create(provideGson(if (isTimezoneRequired) "yyyy-MM-dd'T'HH:mm:ssZ" else "yyyy-MM-dd'T'HH:mm:ss")))
            .addConverterFactory(
                if (isTimezoneRequired) GsonConverterFactory.create(provideGson("yyyy-MM-dd'T'HH:mm:ssZ")) else GsonConverterFactory.create(
                    provideGson("yyyy-MM-dd'T'HH:mm:ss")
                )
            )
            .build()
    }

    private fun provideGson(dateFormat: String = "yyyy-MM-dd' 'HH:mm:ss"): Gson {
        return GsonBuilder()
            .setDateFormat(dateFormat)
            .create()
    }

    /**
     * The interceptor always gets true for both flags, so Accept asks for CamelCase+TZ whatever
     * isTimezoneRequired says; connect and read time out after 60 seconds.
     */
    private fun provideOkHttpClient(
        context: Context,
        isTokenRequired: Boolean
    ) = OkHttpClient
        .Builder()
        .addInterceptor(HeaderInterceptor(true, true, isTokenRequired, context))
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .authenticator(HttpAuthenticator(context))
        .build()
}
