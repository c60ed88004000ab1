package th.co.velreria.empeo.workinwidget.service

import android.content.Context
import hf.y_2
import i9.e_2
import i9.f_2
import java.util.concurrent.TimeUnit
import jf.a_2
import le.z_2
import th.co.velreria.empeo.workinwidget.R

class RetrofitClient(private val context: Context) {
    fun build(
        endPoint: String = context.getString(R.string.urlMainEmpeoApiEndpoint),
        isTokenRequired: Boolean = true,
        isTimezoneRequired: Boolean = false
    ): y_2 {
        // Every client uses HeaderInterceptor(true, true, …), so Accept is always
        // profile="CamelCase+TZ", whatever isTimezoneRequired is.
        return y_2.b_2()
            .b(endPoint)
            .f(provideOkHttpClient(context, isTokenRequired))
            .a(a_2.f(provideGson("yyyy-MM-dd'T'HH:mm:ss")))
            .a(
                if (isTimezoneRequired) a_2.f(provideGson("yyyy-MM-dd'T'HH:mm:ssZ")) else a_2.f(
                    provideGson("yyyy-MM-dd'T'HH:mm:ss")
                )
            )
            .d()
    }

    private fun provideGson(dateFormat: String = "yyyy-MM-dd' 'HH:mm:ss"): e_2 {
        return f_2()
            .g(dateFormat)
            .b()
    }

    private fun provideOkHttpClient(
        context: Context,
        isTokenRequired: Boolean
    ) = z_2
        .a_2()
        .a(HeaderInterceptor(true, true, isTokenRequired, context))
        .e(60, TimeUnit.SECONDS)
        .M(60, TimeUnit.SECONDS)
        .c(HttpAuthenticator(context))
        .d()
}
