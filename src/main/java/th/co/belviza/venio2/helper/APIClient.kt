/*
 * Builds Retrofit instances for several back ends, each over a new OkHttpClient whose interceptor
 * rewrites every outgoing request. Each factory method creates the OkHttpClient and adds an
 * interceptor. The interceptor first passes the request through requestBuilder for the device and
 * app headers and, when requireToken is true, adds the auth or storage headers that back end
 * needs. Each method then attaches the shared authenticator and a Gson converter with a fixed date
 * format. The built Retrofit is stored in the shared retrofit field and returned, so every call
 * yields a newly built instance rather than a cached one, and tokens and keys are read from
 * AppStorage when each request runs, not when the client is built.
 */
package th.co.belviza.venio2.helper

import android.Manifest
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.UDIDUtil
import th.co.belviza.venio2.util.hasPermissions

/**
 * As a Kotlin object there is one instance per process, so the retrofit field and the
 * authenticator below are shared by every client built here.
 */
object APIClient{
    /**
     * Overwritten by every factory call and read back right after assignment, so each method
     * returns the instance it just built; later calls replace it, but already returned instances
     * keep working.
     */
    private var retrofit: Retrofit? = null
    /**
     * One HttpAuthenticator is attached to every OkHttpClient built here; OkHttp consults an
     * authenticator when a response challenges for authentication, such as a 401.
     */
    private var authenticator = HttpAuthenticator()

    /**
     * Returns a Retrofit instance for performing HTTP requests.
     *
     * @param requireToken Indicates whether a token is required in the request.
     * @param baseUrl The base URL for the request. Defaults to the main VENIO endpoint.
     * @return Retrofit instance for performing HTTP requests.
     */
    fun getClient(requireToken:Boolean, baseUrl: String = AppConstant.MAIN_VENIO_ENDPOINT): Retrofit {
        // Create an OkHttpClient.Builder with read and connection timeout values
        val httpClient = OkHttpClient.Builder()
        // 60 seconds for read and connect; getClient keeps these values, unlike the rx methods,
        // which override them before building.
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.connectTimeout(60, TimeUnit.SECONDS)

        // Add an interceptor to modify the request based on the requireToken flag
        httpClient.addInterceptor(object : Interceptor {
            // Runs for each request on this client, so the access token is read at send time and a
            // token stored after getClient returned is still picked up.
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()

                // Both branches start from requestBuilder, which already sets Content-Type to
                // application/json; in the token branch header() replaces that value with the
                // charset-qualified one, because header() overwrites any earlier value of the same
                // name.
                val request: Request.Builder = if (!requireToken) {
                    requestBuilder(original)
                } else {
                    // The bearer value is formatted as "Bearer " followed by the stored access
                    // token.
                    requestBuilder(original).header("Content-Type", "application/json; charset=utf-8")
                        .header("Authorization", String.format("Bearer %s", AppStorage.userLoginData.accessToken))
                }

                // The rewritten request replaces the original for the rest of the chain;
                // authentication challenges on the response are left to the authenticator.
                return chain.proceed(request.build())
            }
        }).authenticator(authenticator)

        // Build the OkHttpClient with the configured builder
        val client = httpClient.build()

        // Create a Gson instance
        val gson = Gson()
        // Dates are parsed and written as year-month-day, a literal T, then 24-hour time with
        // seconds and no zone part; this is the Gson handed to the converter.
        val gson1 = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()

        // Create a Retrofit instance with the baseUrl, converter, and OkHttpClient
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson1))
            .client(client)
            .build()

        return retrofit!!
    }

    /**
     * Same shape as getClient but defaults to the empeo endpoint, and the token branch adds only
     * Authorization, so Content-Type stays at requestBuilder's application/json.
     */
    fun getClientEmpeo(requireToken:Boolean, baseUrl: String = AppConstant.MAIN_EMPEO_ENDPOINT): Retrofit {

        val httpClient = OkHttpClient.Builder()
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {

                val original = chain.request()

                // Without a token the request carries only the device and app headers from
                // requestBuilder.
                val request: Request.Builder = if (!requireToken) {
                    requestBuilder(original)
                } else {
                    requestBuilder(original).header(
                        "Authorization", String.format(
                            "Bearer %s",
                            AppStorage.userLoginData.accessToken
                        )
                    )
                }

                return chain.proceed(request.build())
            }
        }).authenticator(authenticator)
        val client = httpClient.build()
        val gson = Gson()
        val gson1 = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson1))
            .client(client)
            .build()

        return retrofit!!
    }

    /**
     * Client for storage requests: with requireToken, Content-Type comes from mimeType and the
     * request carries the x-goog encryption headers with the stored key, its SHA-256 hash and the
     * AES256 algorithm name; with the default empty mimeType the Content-Type header is sent with
     * an empty value.
     */
    fun getClientGCS(requireToken:Boolean, baseUrl: String = AppConstant.MAIN_VENIO_ENDPOINT, mimeType: String = ""): Retrofit {


        val httpClient = OkHttpClient.Builder()
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {

                val original = chain.request()

                val request: Request.Builder = if (!requireToken) {
                    requestBuilder(original)
                } else {
                    // The !! on the storage key and hash throws NullPointerException inside
                    // intercept while either is null in AppStorage.userInfo, so the call fails
                    // before the request is sent.
                    requestBuilder(original).header("Content-Type", mimeType)
                        .header(
                            "x-goog-encryption-key",
                            AppStorage.userInfo.storageEncryptionKey!!
                        )
                        .header(
                            "x-goog-encryption-key-sha256",
                            AppStorage.userInfo.storageEncryptionKeyHash!!
                        )
                        .header("x-goog-encryption-algorithm", "AES256")

                }

                return chain.proceed(request.build())
            }
        }).authenticator(authenticator)
        val client = httpClient.build()
        val gson = Gson()
        val gson1 = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson1))
            .client(client)
            .build()

        return retrofit!!
    }

    /**
     * Like getClientGCS without the Content-Type override, so requestBuilder's application/json
     * stays; the same storage key and hash must be present when requireToken is true.
     */
    fun getClientImage(requireToken:Boolean, baseUrl: String = AppConstant.MAIN_VENIO_ENDPOINT): Retrofit {

        val httpClient = OkHttpClient.Builder()
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {

                val original = chain.request()

                val request: Request.Builder = if (!requireToken) {
                    requestBuilder(original)
                } else {
                    requestBuilder(original)
                        .header(
                            "x-goog-encryption-key",
                            AppStorage.userInfo.storageEncryptionKey!!
                        )
                        .header(
                            "x-goog-encryption-key-sha256",
                            AppStorage.userInfo.storageEncryptionKeyHash!!
                        )
                        .header("x-goog-encryption-algorithm", "AES256")

                }

                return chain.proceed(request.build())
            }
        }).authenticator(authenticator)
        val client = httpClient.build()
        val gson = Gson()
        val gson1 = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson1))
            .client(client)
            .build()

        return retrofit!!
    }

    /**
     * Targets the microservices endpoint by default; the token branch adds Bearer auth plus a
     * User-Agent, and its Gson expects a space instead of T between date and time.
     */
    fun getClientVenioNewApi(requireToken: Boolean, baseUrl: String = AppConstant.MICROSERVICES_ENDPOINT): Retrofit {
        val httpClient = OkHttpClient.Builder()
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {

                val original = chain.request()

                val request:Request.Builder = if (!requireToken) {
                    requestBuilder(original)
                } else {
                    // addHeader appends rather than replaces, so a User-Agent already on the
                    // request is kept alongside this one; the value is Venio/55 when the VENIO
                    // entry's rawValue equals empeo, otherwise Empeo/55.
                    requestBuilder(original)
                        .header(
                            "Authorization", String.format(
                                "Bearer %s",
                                AppStorage.userLoginData.accessToken
                            )
                        )
                        .addHeader(
                            "User-Agent", if (AppEnumerator.ThisApp.VENIO.rawValue == "empeo")
                                "Venio/55" else "Empeo/55"
                        )
                }

                return chain.proceed(request.build())
            }
        }).authenticator(authenticator)
        val client = httpClient.build()

        val gson = Gson()
        // A literal space separates date and time here, so values sent with a T separator do not
        // match this pattern.
        val gson1 = GsonBuilder().setDateFormat("yyyy-MM-dd' 'HH:mm:ss").create()
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson1))
            .client(client)
            .build()

        return retrofit!!
    }

    /**
     * Adds the RxJava2 call adapter so service interfaces built from this Retrofit can return
     * RxJava 2 types; there is no baseUrl parameter, and newVersion picks the endpoint instead.
     */
    fun rxGetClient(requireToken: Boolean, newVersion: Boolean = false): Retrofit{
        val httpClient = OkHttpClient.Builder()
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {

                val original = chain.request()

                val request: Request.Builder = if (!requireToken) {
                    requestBuilder(original)
                } else {
                    requestBuilder(original).header(
                        "Authorization", String.format(
                            "Bearer %s",
                            AppStorage.userLoginData.accessToken
                        )
                    )
                }

                return chain.proceed(request.build())
            }
        }).authenticator(authenticator)
        // These calls replace the 60-second values set above, so this client's connect and read
        // timeouts are 30 seconds.
        val client = httpClient.connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30,TimeUnit.SECONDS).build()


        val gson2 = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()


        // true selects the microservices endpoint, false the main VENIO endpoint; both builders
        // are otherwise identical.
        retrofit = if(newVersion)
            Retrofit.Builder()
                .baseUrl(AppConstant.MICROSERVICES_ENDPOINT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson2))
                .client(client)
                .build()
        else
            Retrofit.Builder()
                .baseUrl(AppConstant.MAIN_VENIO_ENDPOINT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson2))
                .client(client)
                .build()

        return retrofit!!

    }

    /**
     * Rx client fixed to the empeo endpoint, with the same Bearer header and 30-second timeouts as
     * rxGetClient.
     */
    fun rxGetClientEmpeo(requireToken: Boolean): Retrofit{

        val httpClient = OkHttpClient.Builder()
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {

                val original = chain.request()

                val request: Request.Builder = if (!requireToken) {
                    requestBuilder(original)
                } else {
                    requestBuilder(original).header(
                        "Authorization", String.format(
                            "Bearer %s",
                            AppStorage.userLoginData.accessToken
                        )
                    )
                }

                return chain.proceed(request.build())
            }
        }).authenticator(authenticator)
        // As in rxGetClient, the 30-second values set here win over the earlier 60-second ones.
        val client = httpClient.connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30,TimeUnit.SECONDS).build()


        val gson2 = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()

            retrofit =
            Retrofit.Builder()
                .baseUrl(AppConstant.MAIN_EMPEO_ENDPOINT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson2))
                .client(client)
                .build()
        return retrofit!!

    }



    /**
     * Matches rxGetClient in headers, timeouts and endpoint choice; only its Gson differs,
     * expecting a space between date and time like getClientVenioNewApi.
     */
    fun rxGetNewClient(requireToken: Boolean, newVersion: Boolean = false): Retrofit {
        val httpClient = OkHttpClient.Builder()
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()

                val request: Request.Builder = if (!requireToken) {
                    requestBuilder(original)
                } else {
                    requestBuilder(original).header("Authorization",
                        String.format("Bearer %s", AppStorage.userLoginData.accessToken))
                }

                return chain.proceed(request.build())
            }

        }).authenticator(authenticator)
        val client = httpClient.connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30,TimeUnit.SECONDS).build()


        // Same space-separated pattern as getClientVenioNewApi, which differs from rxGetClient's
        // T-separated one.
        val gson2 = GsonBuilder().setDateFormat("yyyy-MM-dd' 'HH:mm:ss").create()

        retrofit = if(newVersion)
            Retrofit.Builder()
                .baseUrl(AppConstant.MICROSERVICES_ENDPOINT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson2))
                .client(client)
                .build()
        else
            Retrofit.Builder()
                .baseUrl(AppConstant.MAIN_VENIO_ENDPOINT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson2))
                .client(client)
                .build()

        return retrofit!!

    }


    /**
     * Build a new Request with custom headers.
     *
     * @param original The original request.
     * @return The request builder with custom headers.
     */
    private fun requestBuilder(original: Request): Request.Builder {
        // Retrieve the device ID only when the phone state permission is granted
        var udid: String? = ""
        // Copies the original request through newBuilder and sets the same device, app and content
        // headers on every request; header() replaces any same-named header the caller set, and
        // method() keeps the original verb and body. Accept asks for PascalCase JSON, and
        // x-ApplicationVersion falls back to - when versionName is null.
        val context = ApplicationContext.instance.mContext
        // The device ID is read only when a context exists and READ_PHONE_STATE is granted;
        // otherwise udid stays empty and x-DeviceId is sent empty.
        if (context != null && hasPermissions(context, Manifest.permission.READ_PHONE_STATE)
        ) {
            // udid is nullable, and toString on null gives the text null, so a null result here
            // would be sent as that text rather than as an empty header.
            udid = UDIDUtil.instance.udid(context)
        }

        // Set the default carrier name
        var carrierName = "Unknown"

        // Check if the carrier name matches a specific pattern
        val telephonyManager = CustomerCentricRecyclerAdapter.context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Telephony and package info come from CustomerCentricRecyclerAdapter.context, a different
        // context from the one checked above; its !! throws NullPointerException while it is null,
        // which fails the request inside the interceptor.
        val operatorName = telephonyManager.networkOperatorName
        // Only names made of ASCII letters, digits and hyphens are used, which keeps the header
        // within the characters OkHttp accepts in header values; a name with a space or an
        // accented letter falls back to Unknown, and an empty name also matches because * allows
        // zero characters.
        if (Pattern.matches("^[-a-zA-Z0-9]*$", operatorName)) {
            // Use the operator name as the carrier name
            carrierName = operatorName
        }

        // Build the new request with custom headers
        return original.newBuilder()
            .header("x-DeviceId", udid.toString())
            .header("x-DevicePlatform", "Android")
            .header("x-DeviceCode", Build.MODEL)
            .header("x-DeviceName", Build.MANUFACTURER)
            .header("x-AppName", "empeo")
            .header("x-OSVersion", Build.VERSION.RELEASE)
            .header("x-ApplicationVersion", CustomerCentricRecyclerAdapter.context!!.packageManager.getPackageInfo(CustomerCentricRecyclerAdapter.context!!
                .packageName, 0
            ).versionName ?: "-")
            .header("x-CarrierName", carrierName)
            .header("Venio.Droid", "1.0.0")
            .header("Accept", "application/json;profile=\"PascalCase\"")
            .header("Content-Type", "application/json")
            .method(original.method, original.body)
    }
}
