package th.co.velreria.empeo.workinwidget.service

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.regex.Pattern
import le.B_2
import le.D_2
import le.w_2
import th.co.velreria.empeo.workinwidget.util.UDIDUtil
import th.co.velreria.empeo.workinwidget.util.sharedPreferences

class HeaderInterceptor(
    private val isCarmelCaseRequired: Boolean = false,
    private val isTimezoneRequire: Boolean = false,
    private val isTokenRequired: Boolean,
    private val context: Context
) : w_2 {

    /**
     * With isTimezoneRequire false and isCarmelCaseRequired true the profile is "camelCase".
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

    /**
     * Only ASCII letters, digits and hyphens pass. A name with a space or accented letter is sent
     * as "Unknown".
     */
    private val carrierName: String
        get() {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return if (Pattern.matches("^[-a-zA-Z0-9]*$", telephonyManager.networkOperatorName)) {
                telephonyManager.networkOperatorName
            } else {
                "Unknown"
            }
        }

    /**
     * Base device and app headers shared by both branches of intercept. A null udid becomes an
     * empty value here, and a null versionName becomes "-".
     */
    private fun requestBuilder(original: B_2): B_2.a_2 {
        return original.h()
            .c("deviceId", UDIDUtil.getInstance().udid().orEmpty())
            .c("x-DeviceId", UDIDUtil.getInstance().udid().orEmpty())
            .c("x-DevicePlatform", "Android")
            .c("x-DeviceCode", Build.MODEL)
            .c("x-DeviceName", Build.MANUFACTURER)
            .c("x-AppName", "empeo")
            .c("x-OSVersion", Build.VERSION.RELEASE)
            .c(
                "x-ApplicationVersion",
                context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).versionName ?: "-"
            )
            .c("x-CarrierName", carrierName)
            .c("Venio.Droid", "1.0.0")
            .c("Accept", acceptHeader)
            .c("Content-Type", "application/json")
            .c("Accept-Language", "en-GB")
            .a("User-Agent", "Empeo/3.65.0")
            .e(original.g(), original.a())
    }

    override fun intercept(chain: w_2.a_2): D_2 {
        val original: B_2 = chain.i()

        // Without a token, only the base headers from requestBuilder are added.
        val request: B_2 = when {
            !isTokenRequired -> {
                requestBuilder(original).b()
            }
            else -> {
                // Here udid is put in a string template, so a null udid is sent as the text
                // "null", not an empty value.
                val udid = UDIDUtil.getInstance().udid()

                // With no stored token, the header is "Bearer " followed by nothing.
                val token = sharedPreferences(context).getString(ACCESS_TOKEN, "")

                // These calls come after requestBuilder, so deviceId, x-DeviceId and Content-Type
                // are given again with the values for token requests.
                requestBuilder(original)
                    .c("deviceId", "$udid")
                    .c("x-DeviceId", "$udid")
                    .c("Content-Type", "application/json; charset=utf-8")
                    .c("Authorization", String.format("Bearer %s", token.orEmpty()))
                    .b()
            }
        }

        return chain.a(request)
    }

    companion object {
        /**
         * Keys in the preferences returned by sharedPreferences(context). The "flutter." prefix
         * must match the keys written there.
         */
        const val ACCESS_TOKEN = "flutter.ACCESS_TOKEN"
        const val REFRESH_TOKEN = "flutter.REFRESH_TOKEN"
        const val LOGIN_STATE = "flutter.LOGIN_STATE"
        const val LANG = "flutter.LANG_SHORT"
    }
}
