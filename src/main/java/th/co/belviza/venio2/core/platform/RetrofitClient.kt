/*
 * Builds Retrofit instances for several back ends, each pairing a base URL with a freshly built
 * OkHttp client and a Gson converter. Every builder calls provideOkHttpClient, so the Retrofit
 * instances it returns never share a client. The builders differ only in their default endpoint
 * and in the Gson date pattern, which puts either a literal 'T' or a space between date and time.
 */
package th.co.belviza.venio2.core.platform

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import th.co.belviza.venio2.config.AppConstant

class RetrofitClient(var context: Context) {

    /**
     * Gson applies this pattern to java.util.Date fields in both directions; a date string in the
     * other layout fails to parse and surfaces as a JsonSyntaxException.
     */
    private fun provideGson(dateFormat: String): Gson {
        return GsonBuilder()
                .setDateFormat(dateFormat)
                .create()
    }

    private fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        return interceptor
    }

    /**
     * OkHttp runs application interceptors in the order added, so the connectivity check comes
     * before headers are added and before logging. The 60-second limits bound connecting and each
     * read; going past one raises SocketTimeoutException. OkHttp consults the authenticator when a
     * response comes back 401.
     */
    private fun provideOkHttpClient(context: Context, isTokenRequired: Boolean): OkHttpClient {
        return OkHttpClient.Builder().apply {
            addInterceptor(NetworkConnectionInterceptor(context))
            addInterceptor(HeaderInterceptor(isTokenRequired))
            addInterceptor(provideHttpLoggingInterceptor())
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            authenticator(HttpAuthenticator())
        }.build()
    }

    /**
     * If endPoint has a path, it must end in '/' or Retrofit.Builder rejects it; isTokenRequired
     * is handed to HeaderInterceptor.
     */
    fun build(endPoint: String, isTokenRequired: Boolean = true): Retrofit {
        return Retrofit.Builder()
                .baseUrl(endPoint)
                .client(provideOkHttpClient(context, isTokenRequired))
                .addConverterFactory(GsonConverterFactory.create(provideGson("yyyy-MM-dd'T'HH:mm:ss")))
                .build()
    }

    /**
     * Same as build apart from the AppConstant default and the space-separated date pattern, which
     * buildForDynamicForm and buildMicroserviceEndpoint also use.
     */
    fun buildEmpeo(endPoint: String = AppConstant.MAIN_EMPEO_ENDPOINT, isTokenRequired: Boolean = true): Retrofit {
        return Retrofit.Builder()
                .baseUrl(endPoint)
                .client(provideOkHttpClient(context, isTokenRequired))
                .addConverterFactory(GsonConverterFactory.create(provideGson("yyyy-MM-dd' 'HH:mm:ss")))
                .build()
    }

    fun buildForDynamicForm(endPoint: String, isTokenRequired: Boolean = true): Retrofit {
        return Retrofit.Builder()
            .baseUrl(endPoint)
            .client(provideOkHttpClient(context, isTokenRequired))
            .addConverterFactory(GsonConverterFactory.create(provideGson("yyyy-MM-dd' 'HH:mm:ss")))
            .build()
    }

    fun buildVelreriaApi(endPoint: String = AppConstant.VELRERIA_CORE_ENDPOINT, isTokenRequired: Boolean = true): Retrofit {
        return Retrofit.Builder()
                .baseUrl(endPoint)
                .client(provideOkHttpClient(context, isTokenRequired))
                .addConverterFactory(GsonConverterFactory.create(provideGson("yyyy-MM-dd'T'HH:mm:ss")))
                .build()
    }

    fun buildVelreriaMobileEmpeo(endPoint: String = AppConstant.VELRERIA_MOBILE_ENDPOINT, isTokenRequired: Boolean = true): Retrofit {
        return Retrofit.Builder()
                .baseUrl(endPoint)
                .client(provideOkHttpClient(context, isTokenRequired))
                .addConverterFactory(GsonConverterFactory.create(provideGson("yyyy-MM-dd'T'HH:mm:ss")))
                .build()
    }

    fun buildMicroserviceEndpoint(endPoint: String = AppConstant.MICROSERVICES_ENDPOINT, isTokenRequired: Boolean = true): Retrofit {
        return Retrofit.Builder()
                .baseUrl(endPoint)
                .client(provideOkHttpClient(context, isTokenRequired))
                .addConverterFactory(GsonConverterFactory.create(provideGson("yyyy-MM-dd' 'HH:mm:ss")))
                .build()
    }
}
