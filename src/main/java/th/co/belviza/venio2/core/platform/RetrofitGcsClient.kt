/*
 * Builds Retrofit instances set up like RetrofitClient.build, except that headers come from
 * GcsHeaderInterceptor and dates use one fixed space-separated pattern. Each build call creates a
 * new OkHttp client that runs the connectivity check, header and BASIC logging interceptors in
 * that order, with 60-second connect and read timeouts and HttpAuthenticator.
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

class RetrofitGcsClient (var context: Context){

    private fun provideGson(): Gson {
        return GsonBuilder()
                .setDateFormat("yyyy-MM-dd' 'HH:mm:ss")
                .create()
    }

    private fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        return interceptor
    }

    private fun provideOkHttpClient(context: Context, isTokenRequired: Boolean): OkHttpClient {
        return OkHttpClient.Builder().apply {
            addInterceptor(NetworkConnectionInterceptor(context))
            addInterceptor(GcsHeaderInterceptor(isTokenRequired))
            addInterceptor(provideHttpLoggingInterceptor())
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            authenticator(HttpAuthenticator())
        }.build()
    }

    /**
     * There is no default endpoint here, so the caller supplies the base URL; isTokenRequired is
     * passed to GcsHeaderInterceptor.
     */
    fun build(endPoint: String, isTokenRequired: Boolean = true): Retrofit {
        return Retrofit.Builder()
                .baseUrl(endPoint)
                .client(provideOkHttpClient(context, isTokenRequired))
                .addConverterFactory(GsonConverterFactory.create(provideGson()))
                .build()
    }
}
