/*
 * OkHttp interceptor that rebuilds every request with device, app and JSON headers and, when
 * isTokenRequired is set, also attaches a bearer token from stored login data. Both branches start
 * from requestBuilder; the token branch then replaces Content-Type with a UTF-8 variant and sets
 * x-DeviceId again after the same permission check. The device id is sent empty when no context is
 * set or READ_PHONE_STATE is not granted. Carrier and app version are read through
 * CustomerCentricRecyclerAdapter.context, which must be non-null whenever a request passes
 * through.
 */
package th.co.belviza.venio2.core.platform

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

import java.util.regex.Pattern

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricRecyclerAdapter
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.UDIDUtil
import th.co.belviza.venio2.util.hasPermissions

class HeaderInterceptor(private val isTokenRequired: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Assigned exactly once in each branch, which lets it be a val.
        val builder: Request.Builder
        if (!isTokenRequired) {
            builder = request.requestBuilder()
        } else {

            var udid = ""
            if (ApplicationContext.instance.mContext != null) {
                if (hasPermissions(ApplicationContext.instance.mContext!!, Manifest.permission.READ_PHONE_STATE)) {
                    udid = UDIDUtil.instance.udid(ApplicationContext.instance.mContext!!)!!
                }
            }

            // header() replaces values already set by requestBuilder, so Content-Type ends as
            // application/json; charset=utf-8, and Authorization is "Bearer " followed by the
            // stored access token.
            builder = request.requestBuilder()
                    .header("x-DeviceId", udid)
                    .header("Content-Type", "application/json; charset=utf-8")
                    .header("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData().accessToken))
        }

        return chain.proceed(builder.build())
    }

    @SuppressLint("HardwareIds")
    private fun Request.requestBuilder(): Request.Builder {
        var udid = ""
        if (ApplicationContext.instance.mContext != null) {
            if (hasPermissions(ApplicationContext.instance.mContext!!, Manifest.permission.READ_PHONE_STATE)) {
                udid = UDIDUtil.instance.udid(ApplicationContext.instance.mContext!!)!!
            }
        }

        val telephonyManager = CustomerCentricRecyclerAdapter.context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The pattern is anchored and allows letters, digits and hyphens; "T-Mobile" passes, while
        // a name containing a space becomes "Unknown".
        val carrierName: String = if (Pattern.matches("^[-a-zA-Z0-9]*$", telephonyManager.networkOperatorName)) telephonyManager.networkOperatorName else "Unknown"

        // x-ApplicationVersion falls back to "-" when versionName is null.
        return this.newBuilder()
                .header("x-DeviceId", udid)
                .header("x-DevicePlatform", "Android")
                .header("x-DeviceCode", Build.MODEL)
                .header("x-DeviceName", Build.MANUFACTURER)
                .header("x-AppName", "empeo")
                .header("x-OSVersion", Build.VERSION.RELEASE)
                .header("x-ApplicationVersion", CustomerCentricRecyclerAdapter.context!!.packageManager!!.getPackageInfo(CustomerCentricRecyclerAdapter.context!!.packageName, 0).versionName
                        ?: "-")
                .header("x-CarrierName", carrierName)
                .header("Venio.Droid", "1.0.0")
                .header("Accept", "application/json;profile=\"PascalCase\"")
                .header("Content-Type", "application/json")
                .method(this.method, this.body)
    }
}
