/*
 * Runs a passcode reset for users without a password inside a WebView. It loads the identity
 * service's forgot-passcode OTP page, built from the intent's token, deviceId and userId plus the
 * app name and locale language. When a page under the identity endpoint finishes loading, a script
 * defines window.callbackNative, which forwards to the native bridge object "javascript_obj"; that
 * call makes the activity fetch user info through Retrofit. The info is stored in AppStorage,
 * onboarding runs first if needed (request code 42), and the flow ends by saving last-login data
 * and opening SkipablePasscodeActivity in set-passcode state.
 */
package th.co.belviza.venio2.feature.forgetpasscode.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.BuildConfig
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityOnboardingMain
import th.co.belviza.venio2.activity.SkipablePasscodeActivity
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.config.PrefLastLoginConfig
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.UserInfoModel

class ForgotPasscodeWithoutPasswordActivity : LocalizationActivity() {

    /**
     * Set by initial from the build flavor and sent as the "application" URL parameter; it stays
     * empty only when the flavor matches neither branch, and then no page is loaded.
     */
    private var applicationName: String = ""

    private fun injectJavaScriptFunction() {
        // A javascript: URL runs in the page that is currently loaded, so the function is defined
        // again after each matching page finishes.
        findViewById<WebView>(R.id.webViewForgotPinWithOutPassword).loadUrl("javascript: window.callbackNative = function(message) { javascript_obj.tokenFromWeb(message) }")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_pin_web_view)
        initial()
    }

    override fun onDestroy() {
        // The bridge is removed before super.onDestroy, while the WebView is still part of the
        // activity.
        findViewById<WebView>(R.id.webViewForgotPinWithOutPassword).removeJavascriptInterface(
            "javascript_obj"
        )
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Onboarding (request code 42) finished: the new passcode is set next.
        if (requestCode == 42 && resultCode == Activity.RESULT_OK) invokeToSetPassCodeActivity()
    }


    private fun initial() {
        // Only the two listed flavors load the page; for any other flavor the WebView stays blank.
        when (BuildConfig.FLAVOR) {
            AppConstant.PRODUCT_FLAVOR_VENIO -> {
                applicationName = "venio"
                setShowWebViewForgotPinWithoutPassword()
            }
            AppConstant.PRODICT_FLAVOR_EMPEO -> {
                applicationName = "empeo"
                setShowWebViewForgotPinWithoutPassword()
            }
        }
    }

    private fun setShowWebViewForgotPinWithoutPassword() {
        // Remote debugging of web contents is switched on only when the app is built as
        // debuggable.
        if (applicationInfo.flags.and(ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        findViewById<WebView>(R.id.webViewForgotPinWithOutPassword).settings.javaScriptEnabled = true

        // With caching off and the cache and history cleared below, each visit fetches the OTP
        // page fresh.
        findViewById<WebView>(R.id.webViewForgotPinWithOutPassword).settings.cacheMode =
                WebSettings.LOAD_NO_CACHE

        // The bridge is registered before the first loadUrl, so pages loaded from then on can
        // reach "javascript_obj".
        findViewById<WebView>(R.id.webViewForgotPinWithOutPassword).addJavascriptInterface(
            JavaScriptInterface(),
            "javascript_obj"
        )

        findViewById<WebView>(R.id.webViewForgotPinWithOutPassword).clearCache(true)
        findViewById<WebView>(R.id.webViewForgotPinWithOutPassword).clearHistory()

        findViewById<WebView>(R.id.webViewForgotPinWithOutPassword).webViewClient = object :
            WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {

                // The prefix check limits the script to pages under the identity endpoint.
                if (url.startsWith(AppConstant.IDENTITY_ENDPOINT)) {
                    injectJavaScriptFunction()
                }
            }
        }

        // A missing extra is null, and string concatenation writes it into the URL as the text
        // "null".
        val token = intent.getStringExtra("token")
        val deviceId = intent.getStringExtra("deviceId")
        val userId = intent.getStringExtra("userId")

        // This gives a language code such as "en".
        val lang = Locale.getDefault().language

        // Values are concatenated as they are, e.g. endpoint +
        // "ekyc/forgot-passcode/verify-otp?token=t1&deviceId=d1&application=venio&lang=en&userId=u1".
        findViewById<WebView>(R.id.webViewForgotPinWithOutPassword)?.loadUrl(AppConstant.IDENTITY_ENDPOINT + "ekyc/" + "forgot-passcode/verify-otp?token=" + token + "&deviceId=" + deviceId + "&application=" + applicationName + "&lang=" + lang  + "&userId=" + userId)
    }

    private inner class JavaScriptInterface {

        @JavascriptInterface
        fun tokenFromWeb(token: String) {
            getUserInfo()
        }
    }

    private fun getUserInfo() {
        val apiClient = APIClient.getClient(true)
        val apiService = apiClient.create(APIInterface::class.java)
        // Retrofit's Android callbacks run on the main thread, so starting activities and showing
        // toasts there works.
        apiService.getUserInfo().enqueue(object : Callback<UserInfoModel> {

            override fun onResponse(
                call: Call<UserInfoModel>?,
                response: Response<UserInfoModel>?
            ) {
                // A non-2xx reply shows the response message as a toast; a successful reply with
                // an empty body does nothing.
                if (response?.isSuccessful == true) {
                    response.body()?.apply {
                        AppStorage.setUserInfo(this)
                        AppStorage.setFirstTimeLogin(true)
                        // A null needOnboard counts as false and goes straight to the set-passcode
                        // screen.
                        if (AppStorage.getUserInfo().needOnboard == true) {
                            startActivityForResult(
                                Intent(
                                    this@ForgotPasscodeWithoutPasswordActivity,
                                    ActivityOnboardingMain::class.java
                                ),
                                42
                            ) // onboarding need
                        } else {
                            invokeToSetPassCodeActivity()
                        }
                    }
                } else {
                    Toast.makeText(
                        this@ForgotPasscodeWithoutPasswordActivity,
                        response?.message().orEmpty(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(call: Call<UserInfoModel>?, t: Throwable?) {
                // The call is cancelled, then the error text is shown, or an empty toast if there
                // is none.
                call?.cancel()
                Toast.makeText(
                    this@ForgotPasscodeWithoutPasswordActivity,
                    t?.localizedMessage.orEmpty(),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    private fun invokeToSetPassCodeActivity() {
        // Last-login data is saved before the passcode screen starts, on both the onboarding and
        // the direct path.
        setDataLastLogin()
        val intent = Intent(this, SkipablePasscodeActivity::class.java)
        intent.putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
        startActivity(intent)
    }

    private fun setDataLastLogin() {
        // Fallbacks: picture URL, then absolute picture URL, then ""; first name, then full name,
        // then "-"; user id, then "". A null access token becomes "null" through toString.
        PrefLastLoginConfig.setAllData(
            AppStorage.getUserInfo().pictureUrl
                ?: AppStorage.getUserInfo().absolutePictureUrl
                ?: "",
            AppStorage.getUserInfo().firstname
                ?: AppStorage.getUserInfo().fullname ?: "-",
            AppStorage.getUserLoginData().accessToken.toString(),
            AppStorage.getUserInfo().userId ?: ""
        )
    }


}
