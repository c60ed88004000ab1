/*
 * Adds a fixed set of device, app and content headers to every outgoing OkHttp request, and for
 * clients built with isTokenRequired also a Bearer Authorization header. The access token is read
 * from shared preferences on each request, so a value written there by HttpAuthenticator after a
 * refresh is used by the next call without rebuilding the client. The Accept, carrier and device
 * headers are worked out per request from the constructor flags and system services.
 */
package th.co.velreria.empeo.workinwidget.service

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.regex.Pattern
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import th.co.velreria.empeo.workinwidget.util.UDIDUtil
import th.co.velreria.empeo.workinwidget.util.sharedPreferences

class HeaderInterceptor(
    private val isCarmelCaseRequired: Boolean = false,
    private val isTimezoneRequire: Boolean = false,
    private val isTokenRequired: Boolean,
    private val context: Context
) : Interceptor {

    /**
     * Picks one of four profiles from the two flags; RetrofitClient passes true for both, which
     * gives the CamelCase+TZ value, while with the timezone flag off the camel variant is spelled
     * camelCase.
     */
    private val acceptHeader: String
        get() {
            return if (isTimezoneRequire) {
                if (isCarmelCaseRequired.not()) {
                    "application/json;profile=\"PascalCase+TZ\""
                } else {
                    "application/json;profile=\"CamelCase+TZ\""
                }
            } else {
                if (isCarmelCaseRequired.not()) {
                    "application/json;profile=\"PascalCase\""
                } else {
                    "application/json;profile=\"camelCase\""
                }
            }
        }

    private val carrierName: String
        get() {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Only operator names made of ASCII letters, digits and hyphens pass; a name with a
            // space or any other character is sent as Unknown.
            return if (Pattern.matches("^[-a-zA-Z0-9]*$", telephonyManager.networkOperatorName)) {
                telephonyManager.networkOperatorName
            } else {
                "Unknown"
            }
        }

    /**
     * header() replaces any value of that name from the original request, while addHeader appends
     * a User-Agent next to any existing one; method() carries over the original verb and body.
     */
    private fun requestBuilder(original: Request): Request.Builder {
        return original.newBuilder()
            .header("deviceId", UDIDUtil.instance.udid().orEmpty())
            .header("x-DeviceId", UDIDUtil.instance.udid().orEmpty())
            .header("x-DevicePlatform", "Android")
            .header("x-DeviceCode", Build.MODEL)
            .header("x-DeviceName", Build.MANUFACTURER)
            .header("x-AppName", "empeo")
            .header("x-OSVersion", Build.VERSION.RELEASE)
            .header(
                "x-ApplicationVersion",
                context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).versionName ?: "-"
            )
            .header("x-CarrierName", carrierName)
            .header("Venio.Droid", "1.0.0")
            .header("Accept", acceptHeader)
            .header("Content-Type", "application/json")
            .header("Accept-Language", "en-GB")
            .addHeader("User-Agent", "Empeo/3.65.0")
            .method(original.method, original.body)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()

        val request: Request = when {
            !isTokenRequired -> {
                requestBuilder(original).build()
            }
            else -> {
                // These header() calls override what requestBuilder set: the device id is read
                // again, Content-Type gains a charset, and Authorization carries the stored access
                // token.
                val udid = UDIDUtil.instance.udid()

                val token = context.sharedPreferences().getString(ACCESS_TOKEN, "")

                requestBuilder(original)
                    .header("deviceId", "$udid")
                    .header("x-DeviceId", "$udid")
                    .header("Content-Type", "application/json; charset=utf-8")
                    .header("Authorization", String.format("Bearer %s", token.orEmpty()))
                    .build()
            }
        }

        return chain.proceed(request)
    }

    /**
     * Preference keys; HttpAuthenticator reads REFRESH_TOKEN and rewrites both token keys after a
     * refresh.
     */
    companion object {
        const val ACCESS_TOKEN = "flutter.ACCESS_TOKEN"
        const val REFRESH_TOKEN = "flutter.REFRESH_TOKEN"
        const val LOGIN_STATE = "flutter.LOGIN_STATE"
        const val LANG = "flutter.LANG_SHORT"
    }
}
