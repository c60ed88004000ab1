/*
 * OkHttp interceptor that rebuilds each outgoing request with device and app headers. When it is
 * constructed with isTokenRequired, it also adds bearer auth and the customer-supplied encryption
 * key headers used by Google Cloud Storage. The device id is read only if a context is set and
 * READ_PHONE_STATE is granted; otherwise that header is sent empty. Carrier name and app version
 * are read through CustomerCentricRecyclerAdapter.context, which must be non-null whenever a
 * request runs.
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

class GcsHeaderInterceptor(private val isTokenRequired: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        var builder = request.requestBuilder()
        if (isTokenRequired) {
            // header() replaces an existing value, so image/jpeg overrides the application/json
            // that requestBuilder set.
            builder = builder.header("Content-Type", "image/jpeg")
            builder = builder.header("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData().accessToken))
            // The key and its SHA-256 hash both come from stored user info and must both be
            // non-null.
            builder = builder.header("x-goog-encryption-key", AppStorage.getUserInfo().storageEncryptionKey!!)
            builder = builder.header("x-goog-encryption-key-sha256", AppStorage.getUserInfo().storageEncryptionKeyHash!!)
            builder = builder.header("x-goog-encryption-algorithm", "AES256")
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
        // Only names made of letters, digits and hyphens pass; for example "AIS" is kept, while a
        // name containing a space becomes "Unknown".
        val carrierName: String = if (Pattern.matches("^[-a-zA-Z0-9]*$", telephonyManager.networkOperatorName)) telephonyManager.networkOperatorName else "Unknown"

        // method(...) keeps the original method and body on the rebuilt request.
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
