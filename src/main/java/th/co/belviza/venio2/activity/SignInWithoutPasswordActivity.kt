/*
 * Signs a user in without a password. A WebView loads the identity service's verification page,
 * and native code adds a JavaScript callback so the page can hand back a token. That token is
 * exchanged for access and refresh tokens, which are kept in AppStorage and Prefs. The app then
 * registers its push token and fetches the user's info, and that info picks the next screen.
 * AppStorage.userLoginData is written first and read later by setDataLastLogin, so the token
 * exchange must finish before the user info is fetched. If the token exchange or the user-info
 * request fails, the message is shown and the sign-in page is loaded again.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.google.firebase.iid.FirebaseInstanceId
import com.pixplicity.easyprefs.library.Prefs

import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.activity_sign_in_without_password.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.auth.AuthenticationConfig
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.config.PrefLastLoginConfig
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.TokenModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.UserTokenModel
import th.co.belviza.venio2.util.UDIDUtil

class SignInWithoutPasswordActivity : LocalizationActivity() {

    /**
     * Sent as the application query parameter of the verification URL; it stays empty only when
     * initial returns early, and then no page is loaded.
     */
    private var applicationName: String = ""



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in_without_password)
        initial()
    }

    private fun initial() {

        // The subject is a fixed literal, so the branch depends only on which constant equals
        // "empeo"; if neither does, initial returns and the WebView is never set up or loaded.
        when ("empeo") {
            AppConstant.PRODUCT_FLAVOR_VENIO -> applicationName = "venio"
            AppConstant.PRODICT_FLAVOR_EMPEO -> applicationName = "empeo"
            else -> return
        }

        setShowWebViewSignInWithoutPasswordAuthentication()

    }

    private fun setShowWebViewSignInWithoutPasswordAuthentication() {








        // Any exception during setup is caught, leaving the WebView without a page and showing no
        // message.
        try {

            //  Web contents debugging only for debuggable builds
            if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                WebView.setWebContentsDebuggingEnabled(true)
            }

            webViewSignInWithoutPassword.settings.javaScriptEnabled = true
            // No cache, and cache and history are cleared, so every load (including reloads after
            // a failed request) fetches the page fresh and Back cannot return to an earlier page.
            webViewSignInWithoutPassword.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webViewSignInWithoutPassword.addJavascriptInterface(JavaScriptInterface(), "javascript_obj")
            webViewSignInWithoutPassword.clearCache(true)
            webViewSignInWithoutPassword.clearHistory()

            // Page loads wipe window functions, so the callback is injected again after every
            // finished page under the ekyc path; pages elsewhere never get it.
            webViewSignInWithoutPassword.webViewClient = (object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    when {
                        url.startsWith(AppConstant.IDENTITY_ENDPOINT + "ekyc/") -> {
                            injectJavaScriptFunction()
                        }
                    }
                }
            })

            // If deviceId is null, string concatenation puts the text "null" into the URL; none of
            // the values are URL-encoded.
            val deviceId: String? = UDIDUtil.instance?.udid(this)
            val locale: Locale = Locale.getDefault()
            val language: String = locale.language

            // For example, deviceId abc with language th gives IDENTITY_ENDPOINT +
            // "ekyc/verify-company?deviceId=abc&lang=th&application=empeo".
            webViewSignInWithoutPassword?.loadUrl(AppConstant.IDENTITY_ENDPOINT + "ekyc/verify-company?deviceId=" + deviceId + "&lang=" + language + "&application=" + applicationName)
        } catch (exception: Exception) {
            // do nothing
        }
    }

    /**
     * WebView calls JavascriptInterface methods on its own background thread, not the main thread;
     * authorized only queues a Retrofit request and touches no views.
     */
    private inner class JavaScriptInterface {
        @JavascriptInterface
        fun tokenFromWeb(token: String) {
            this@SignInWithoutPasswordActivity.authorized(token)
        }
    }

    private fun injectJavaScriptFunction() {
        // Defines window.callbackNative so the page can call it with the token, which is forwarded
        // through the bridge registered as javascript_obj.
        webViewSignInWithoutPassword.loadUrl("javascript: window.callbackNative = function(message) { javascript_obj.tokenFromWeb(message) }")
    }

    private fun authorized(token: String) {

    val API = APIClient.getClient(false, AppConstant.IDENTITY_ENDPOINT).create(APIInterface::class.java)

    // Form for the token endpoint: grant type ekyc, this app's client credentials and scope, and
    // the token from the page as auth_token.
    val auth: MutableMap<String, String> = HashMap()
        auth["grant_type"] = "ekyc"
        auth["client_id"] = AuthenticationConfig.clientId
        auth["client_secret"] = AuthenticationConfig.secretId
        auth["scope"] = AuthenticationConfig.scope
        auth["auth_token"] = token
        val result = API.getToken(auth)

        result.enqueue(object : Callback<TokenModel?> {
            override fun onFailure(call: Call<TokenModel?>?, t: Throwable?) {
                // Shows the transport error, then reloads the verification page so the user can
                // try again.
                call?.cancel()
                Toast.makeText(this@SignInWithoutPasswordActivity, t?.localizedMessage ?: "", Toast.LENGTH_LONG).show()
                setShowWebViewSignInWithoutPasswordAuthentication()
            }

            override fun onResponse(
                call: Call<TokenModel?>?,
                response: Response<TokenModel?>?
            ) {
                // Unsuccessful responses end the flow silently, and nothing is stored. Transport
                // failures show their message and load the sign-in page again.
                if (response!!.isSuccessful) {
                    val data = response.body()
                    // Stored before the follow-up calls because setDataLastLogin later reads
                    // accessToken from it, and registerFCMToken writes its token field.
                    AppStorage.userLoginData = data!!
                    Prefs.putString("user_token", AppStorage.userLoginData.accessToken)
                    Prefs.putString("refreshToken", AppStorage.userLoginData.refreshToken)
                    // Both requests are queued at once; getUserInfo does not wait for push
                    // registration, so the next screen may open before it finishes.
                    registerFCMToken()
                    getUserInfo()
                }
            }

        })
    }
    private fun registerFCMToken() {
        val instanceId = FirebaseInstanceId.getInstance()
        val token = instanceId.token
        // With no cached token, the instance ID is deleted on a separate thread because the call
        // blocks. Nothing is sent to the server in this case.
        if (token != null) {
            sendRegistrationToServer(token)
        } else {
            val thread = Thread {
                FirebaseInstanceId
                    .getInstance()
                    .deleteInstanceId()
            }
            thread.start()
        }
    }

    private fun sendRegistrationToServer(fcmToken: String) {
        val API = APIClient.getClient(true).create(APIInterface::class.java)
        val userTokenModel =
            UserTokenModel()
        userTokenModel.token = fcmToken

        val result = API.registerFCMToken(userTokenModel)

        result.enqueue(object : Callback<Void?> {

            override fun onFailure(call: Call<Void?>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(
                call: Call<Void?>?,
                response: Response<Void?>?
            ) {
                if (response!!.isSuccessful) {
                    // The push token is recorded only after the server accepts it; failed or
                    // unsuccessful calls leave userLoginData.token unchanged.
                    AppStorage.userLoginData.token = fcmToken
                }
            }

        })
    }
    private fun getUserInfo(){
        val API = APIClient.getClient(true).create(APIInterface::class.java)

        val result = API.getUserInfo()

        result.enqueue(object: Callback<UserInfoModel?> {
            override fun onFailure(call: Call<UserInfoModel?>?, t: Throwable?) {
                call?.cancel()
                Toast.makeText(this@SignInWithoutPasswordActivity, t?.localizedMessage ?: "", Toast.LENGTH_LONG).show()
                setShowWebViewSignInWithoutPasswordAuthentication()
            }

            override fun onResponse(
                call: Call<UserInfoModel?>?,
                response: Response<UserInfoModel?>?
            ) {
                if (response!!.isSuccessful) {
                    val data = response.body()
                    if (data!=null){
                        AppStorage.userInfo = data
                        // Set before branching, so it is true whichever screen comes next,
                        // including onboarding.
                        AppStorage.firstTimeLogin = true
                        if (AppStorage.userInfo.needOnboard == true){
                            // Onboarding skips setDataLastLogin and the passcode branching below.
                            startActivityForResult(Intent(this@SignInWithoutPasswordActivity, ActivityOnboardingMain::class.java), 42)
                        }
                        else {
                            // String.toBoolean is true only for "true" (any case); a missing
                            // preference gives null, which the branches below treat the same as
                            // false.
                            val isEnablePin = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ENABLE_PIN.getTextId())?.toBoolean()
                            val pinCode = Prefs.getString("pass_code", "")

                            val tempLastPin = Prefs.getString("last_pin_code", "")
                            val lastLoginUserId = Prefs.getString("last_login_user_id", "")
                            //if pin code has been set
                            if (!pinCode.isEmpty()) {
//                                User using last login ID?
                                if (lastLoginUserId == data.userId) {
//                                    Passcode screen type checking
                                    invokeToPassCodeActivity()
                                    return
                                }

                            } else if (isEnablePin != true) {
                                // No saved PIN and PIN not enabled: a returning user goes straight
                                // to the main screen.
                                if (lastLoginUserId == data.userId) {
                                    invokeMainActivity()
                                    return
                                }
                            } else {
                                if (lastLoginUserId == data.userId) {
//                                    Passcode screen type set
                                    Prefs.putString("pass_code", tempLastPin)
                                    invokeToPassCodeActivity()
                                    return
                                } else if (lastLoginUserId.isEmpty()) {

                                }
                            }

                            // Every case above that does not return ends here, such as a new user
                            // or an empty last-login ID.
                            invokeToSkipablePasscodeActivity()
                        }

                        }
                    }
                }


        })
    }







    private fun invokeToSkipablePasscodeActivity() {
        setDataLastLogin()
        val intent = Intent(this@SignInWithoutPasswordActivity, SkipablePasscodeActivity::class.java)
        intent.putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
        startActivity(intent)
    }

    private fun invokeMainActivity() {
        setDataLastLogin()
        val intent = Intent(this@SignInWithoutPasswordActivity, MainActivity::class.java)
        // Clears the task, so Back cannot return to this sign-in screen; the passcode routes do
        // not clear it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun invokeToPassCodeActivity() {
        setDataLastLogin()
        val intent = Intent(this@SignInWithoutPasswordActivity, PasscodeActivity::class.java)
        intent.putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_CHECK_PASSCODE)
        intent.putExtra("isFromLoginScreen",true)

        startActivity(intent)
    }

    private fun setDataLastLogin() {
        // Fallbacks: the picture is pictureUrl, then absolutePictureUrl, then ""; the name is
        // firstname, then fullname, then "-".
        PrefLastLoginConfig.setAllData(
            AppStorage.userInfo.pictureUrl ?: AppStorage.userInfo.absolutePictureUrl ?: "",
            AppStorage.userInfo.firstname ?: AppStorage.userInfo.fullname ?: "-",
            AppStorage.userLoginData.accessToken.toString(),
            AppStorage.userInfo.userId ?: ""
        )
    }



    override fun onDestroy() {
        // Unregisters the bridge so the page can no longer call into this destroyed activity.
        webViewSignInWithoutPassword.removeJavascriptInterface("javascript_obj")
        super.onDestroy()
    }

}
