/*
 * Runs the launch screen: it picks a layout by build flavor, reads any notification action from
 * the launching intent, then tries to turn a stored access token into a signed-in session before
 * handing off to another screen. initUserToken chooses between a device-token grant (authorized)
 * and a direct user-info request (getUserInfo). A 401 reply loops through refreshToken back into
 * getUserInfo, and a legacy token detours through reNewToken. Every successful path ends in
 * onSetDataUserUnfo, which stores the user info in AppStorage and uses stored passcode and pin
 * settings to pick the passcode, skippable passcode, login or main screen. Tokens are shared
 * through AppStorage.userLoginData and the Prefs keys user_token and refreshToken, and each
 * hand-off starts its screen with the task cleared.
 */
package th.co.belviza.venio2.activity

import th.co.belviza.venio2.feature.login.Login2Activity
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.chibatching.kotpref.Kotpref
import com.google.firebase.iid.FirebaseInstanceId
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.pixplicity.easyprefs.library.Prefs
import com.wang.avi.AVLoadingIndicatorView
import net.openid.appauth.AuthState
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.BuildConfig
import th.co.belviza.venio2.R
import th.co.belviza.venio2.auth.AuthenticationConfig
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.config.PrefLastLoginConfig
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.TokenModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.UserTokenModel
import th.co.belviza.venio2.preferance.RoboConfig
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.SinglePermissionRequestUtil
import th.co.belviza.venio2.util.buildFontSize
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * Open, so a subclass can override initial and the invokePasscodeActivity and invokeMainActivity
 * hand-offs; the rest of the flow is private.
 */
open class SplashScreenActivity : LocalizationActivity(){
    /**
     * Read from the launching intent's isAuthenticateWithOffice365 extra in onSetDataUserUnfo and
     * kept across recreation through onSaveInstanceState and onRestoreInstanceState. When true it
     * triggers push registration, stores the login approach and steers toward setting a passcode.
     */
    private var isAuthenticateWithOffice365: Boolean = false
    /**
     * Request code for the end-session view started in onSetDataUserUnfo; onActivityResult matches
     * it to open the login screen, whatever result code comes back.
     */
    private val INTENT_LOGOUT = 1001
    /**
     * File name and key of the private shared preferences from which restoreAuthState reads a
     * serialized AuthState; nothing in this class writes them.
     */
    private val SHARED_PREFERENCES_NAME = "AuthStatePreference"
    private val AUTH_STATE = "AUTH_STATE"
    /**
     * Counts 401 replies from getUserInfo over this activity's life; it is never reset, so refresh
     * retries are capped per launch.
     */
    private var countOfGetUserInfo: Int = 0
    private var dialogResponseError: MaterialDialog? = null
    private var dialogInCompletedData: MaterialDialog? = null
    private var dialogRequestFail: MaterialDialog? = null
    private var conRoot: ConstraintLayout? = null
    private var clContainer: ConstraintLayout? = null
    private var consBackground: ConstraintLayout? = null
    private var imgAppLogo: ImageView? = null
    private var imgTitle: ImageView? = null
    private var livLoadingIndicator: AVLoadingIndicatorView? = null
    private var permissionHelper: PermissionHelper? = null
    private var relRootVenio: RelativeLayout? = null
    private var relRootEmpeo: RelativeLayout? = null
    private var imgAppLogoEmpeo: ImageView? = null
    /**
     * ClickAction extra from the launching intent, forwarded unchanged to the next screen; a null
     * or blank value means no notification id is looked up.
     */
    private var notificationAction:String? = null
    /**
     * Id extracted by getNotificationActionId; it stays null when there is no action and is an
     * empty string for actions that carry no id.
     */
    private var id:String? = null

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the EMPEO and VENIO flavors get a layout here; any other flavor sets no content
        // view.
        if(AppEnumerator.ThisApp.EMPEO.rawValue == BuildConfig.FLAVOR){
            setContentView(R.layout.activity_splash_screen_empeo)
        }else if (AppEnumerator.ThisApp.VENIO.rawValue == BuildConfig.FLAVOR){
            setContentView(R.layout.activity_splash_screen)
        }
        var intent : Intent = getIntent()
        // Must be read before initial runs, because getNotificationActionId switches on it.
        notificationAction =intent.getStringExtra("ClickAction")
        bindView()
        initial()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for the logout request, including a cancel, leads to the login screen with
        // the task cleared, so the user cannot return to a splash screen that has no session.
        if (requestCode == INTENT_LOGOUT) {
            val loginIntent = Intent(this, Login2Activity::class.java)
            loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(loginIntent)
        }
    }



    private fun bindView() {
        livLoadingIndicator = findViewById(R.id.liv_loding_indicator)
        // con_root comes from the R class of the th.co.velreria.empeo package, unlike the other
        // ids.
        conRoot = this.findViewById(th.co.velreria.empeo.R.id.con_root)
        clContainer = this.findViewById(R.id.cl_container)
        relRootVenio = this.findViewById(R.id.rel_root_venio)
        relRootEmpeo = this.findViewById(R.id.rel_root_empeo)

        // The background drawable is applied only above API 24, so from API 25 up; older devices
        // keep the layout's own background.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N){
            conRoot?.setBackgroundResource(R.drawable.ic_new_bg)
        }
    }

    private fun initPermission() {
        // Check permissions.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
            PackageManager.PERMISSION_GRANTED)
        {
            // Request code 1 is the case onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE),1)
        }
    }

    private fun callServicePermissionEmpeo() {
    }

    private fun setUDID() {
        // permissionHelper and clContainer are both forced non-null, so this must run only after
        // initial has created the helper and bindView has found the container. The callbacks only
        // log, so the outcome does not change the launch flow.
        SinglePermissionRequestUtil.instance.init(this, permissionHelper!!, Manifest.permission.READ_PHONE_STATE, clContainer!!, object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                Log.d("Permission", "denine")
            }

            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                System.out.println("")
            }

            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
                Log.d("TAG", "rational")
            }

        }).request(SinglePermissionRequestUtil.PermissionRequireType.PHONE)
    }

    /**
     * Maps the notification action to the intent extra that holds its target id; for example,
     * VIEW_EXPENSE reads ExpenseId and VIEW_CONVERSATION reads CustomerId. The matching extra must
     * be present, since a null extra fails the as String cast with an exception. SWITCH_COMPANY
     * and unknown actions return the empty string.
     */
    fun getNotificationActionId(): String {
        var intent : Intent = getIntent()
        var tempId = ""
        if(notificationAction==AppEnumerator.NotificationAction.VIEW_TODO.value)
        {
            tempId = intent.getStringExtra("ActivityId") as String
        }
        else if(notificationAction==AppEnumerator.NotificationAction.VIEW_PLAN.value)
        {
            tempId = intent.getStringExtra("ActivityId") as String
        }
        else if(notificationAction==AppEnumerator.NotificationAction.VIEW_EXPENSE.value)
        {
            tempId = intent.getStringExtra("ExpenseId") as String
        }
        else if(notificationAction==AppEnumerator.NotificationAction.VIEW_FEEDBACK.value)
        {
            tempId = intent.getStringExtra("FeedbackId") as String
        }
        else if(notificationAction==AppEnumerator.NotificationAction.VIEW_PENDING_CHECK_IN.value)
        {
            tempId = intent.getStringExtra("ActivityId") as String
        }
        else if(notificationAction==AppEnumerator.NotificationAction.VIEW_ACTIVITY.value)
        {
            tempId = intent.getStringExtra("ActivityId") as String
        }
        else if(notificationAction==AppEnumerator.NotificationAction.VIEW_CUSTOMER.value)
        {
            tempId = intent.getStringExtra("CustomerId") as String
        }
        else if(notificationAction==AppEnumerator.NotificationAction.VIEW_MEMO.value)
        {
            tempId = intent.getStringExtra("MemoId") as String
        }
        else if(notificationAction==AppEnumerator.NotificationAction.SWITCH_COMPANY.value)
        {
            // Switching company carries no id.
        }
        else if(notificationAction==AppEnumerator.NotificationAction.VIEW_QUOTATION.value)
        {
            tempId = intent.getStringExtra("OrderId") as String
        }
        else if(notificationAction==AppEnumerator.NotificationAction.VIEW_DEAL.value)
        {
            tempId = intent.getStringExtra("DealId") as String
        }
        else if(notificationAction==AppEnumerator.NotificationAction.VIEW_CONVERSATION.value)
        {
            tempId = intent.getStringExtra("CustomerId") as String
        }
        else
        {
            System.out.print("")
        }

        return tempId
    }




    /**
     * Entry point called from onCreate after bindView. The failure dialog is built before
     * initUserToken so that any network failure callback can show it; the notification id is
     * computed afterwards, in the same call.
     */
    open fun initial() {
        permissionHelper = PermissionHelper(this)
        dialogRequestFail = MaterialDialogHelper.getInstance().dialogErrorBuilder(this, R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content).buildFontSize()
        initUserToken()

        if(!notificationAction.isNullOrBlank())
        {
            id = getNotificationActionId()
        }
    }

    /**
     * Seeds AppStorage.userLoginData with the stored user_token so the following requests start
     * from it. With no stored token it waits three seconds and then goes to the login flow.
     */
    private fun initUserToken() {
        var userToken = Prefs.getString("user_token", "")
        livLoadingIndicator?.smoothToHide()
        if(!userToken.isNullOrBlank()) {
            val loginData = TokenModel()
            loginData.accessToken = userToken
            AppStorage.userLoginData = loginData
            // The device-token grant runs only when the decoded scope check for "velreria.api" is
            // false and both a device token and a decoded user id are stored. Otherwise the stored
            // access token is tried directly.
            if(!PrefLastLoginConfig.getScopeDecode("velreria.api")&&(PrefLastLoginConfig.getLastDeviceToken().length>0&&PrefLastLoginConfig.getUserIdByDecode().length>0))
            {
                this.authorized()
            }
            else
            {
                this.getUserInfo()
            }

        } else {
            // The 3000 ms delay keeps the splash on screen before login. TimerTask runs off the
            // main thread, so the view call is posted through runOnUiThread, while
            // invokeLoginActivity runs on the timer thread.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread(object : Runnable{
                        override fun run() {
                           livLoadingIndicator?.smoothToHide()
                        }
                    })
                    invokeLoginActivity()
                }
            }, 3000)
        }
    }

    /**
     * Swaps a legacy token for a new one, then resumes with the user info already fetched (res),
     * so getUserInfo is not called again. The new access and refresh tokens both go to AppStorage
     * and Prefs before onSetDataUserUnfo runs.
     */
    fun reNewToken(res:Response<UserInfoModel>){
        APIClient.getClient(true).create(APIInterface::class.java).renewToken().enqueue(object :Callback<TokenModel>{
            override fun onFailure(call: Call<TokenModel>, t: Throwable) {
                dialogRequestFail?.show()
            }
            override fun onResponse(call: Call<TokenModel>, response: Response<TokenModel>) {
                System.out.print("")
                val tokenModel = response.body()
                // A non-2xx reply or an empty body stops the flow at a warning dialog for the
                // status code, and the launch does not continue.
                if (!response.isSuccessful || tokenModel == null) {
                    ResponseWarningDialogHelper.instance.initDialogWarning(this@SplashScreenActivity, response.code())
                    return
                }
                AppStorage.userLoginData = tokenModel
                Prefs.putString("user_token", AppStorage.userLoginData.accessToken)
                Prefs.putString("refreshToken", AppStorage.userLoginData.refreshToken)
                this@SplashScreenActivity.onSetDataUserUnfo(res)
            }
        })
    }
    /**
     * Device-token grant against the identity endpoint. On success it stores both tokens,
     * registers the push token and fetches user info. A 400 reply sends the user to the login
     * flow, and other error codes show a warning dialog.
     */
    private fun authorized() {
        val apii = APIClient.getClient(false,AppConstant.IDENTITY_ENDPOINT).create(APIInterface::class.java)
        val prop = HashMap<String, String>()
        prop["grant_type"] = "device_token_authen"
        prop["deviceId"] = PrefLastLoginConfig.getLastDeviceId(this)
        prop["deviceToken"] = PrefLastLoginConfig.getLastDeviceToken()
        prop["userId"] = PrefLastLoginConfig.getLastUserId()
        prop["client_id"] = AuthenticationConfig.getClientId()
        prop["client_secret"] = AuthenticationConfig.getSecretId()
        // userId is put twice; HashMap.put replaces the earlier value, so the decoded id from
        // getUserIdByDecode is the one sent.
        prop["userId"] = PrefLastLoginConfig.getUserIdByDecode()
        apii.getToken(prop).enqueue(object : retrofit2.Callback<TokenModel> {


            override fun onFailure(call: Call<TokenModel>?, t: Throwable?) {
                dialogRequestFail?.show()
                if (call != null) {
                    call.cancel()
                }
            }

            override fun onResponse(call: Call<TokenModel>?, response: Response<TokenModel>?) {
                if (response!!.isSuccessful) {
                    AppStorage.userLoginData = response.body()!!
                    Prefs.putString("user_token", AppStorage.userLoginData.accessToken)
                    Prefs.putString("refreshToken", AppStorage.userLoginData.refreshToken)
                    this@SplashScreenActivity.registerFCMToken()
                    this@SplashScreenActivity.getUserInfo()
                } else {
                    if (response.code() == AppEnumerator.StatusCode.BAD_REQUEST.code) {
                        this@SplashScreenActivity.invokeLoginActivity()
                        return
                    }
                    ResponseWarningDialogHelper.instance.initDialogWarning(this@SplashScreenActivity, response.code())
                }
            }

        })
    }
    /**
     * Refresh-token grant, reached only from getUserInfo on a 401. Success stores the new tokens
     * and calls getUserInfo again, which closes the retry loop; any error reply ends at the login
     * flow instead of a dialog. A missing refreshToken pref is sent as an empty string.
     */
    private fun refreshToken() {
        val apii = APIClient.getClient(false,AppConstant.IDENTITY_ENDPOINT).create(APIInterface::class.java)
        val prop = HashMap<String, String>()
        prop["grant_type"] = "refresh_token"
        prop["refresh_token"] = Prefs.getString("refreshToken","")
        prop["client_id"] = AuthenticationConfig.getClientId()
        prop["client_secret"] = AuthenticationConfig.getSecretId()
        prop["scope"] = AuthenticationConfig.getScope()
        apii.getToken(prop).enqueue(object : retrofit2.Callback<TokenModel> {
            override fun onFailure(call: Call<TokenModel>?, t: Throwable?) {
                dialogRequestFail?.show()
                if (call != null) {
                    call.cancel()
                }
            }

            override fun onResponse(call: Call<TokenModel>?, response: Response<TokenModel>?) {
                if (response!!.isSuccessful) {
                    AppStorage.userLoginData = response.body()!!
                    Prefs.putString("user_token", AppStorage.userLoginData.accessToken)
                    Prefs.putString("refreshToken", AppStorage.userLoginData.refreshToken)
                    this@SplashScreenActivity.getUserInfo()
                } else {
                    livLoadingIndicator?.smoothToHide()
                    this@SplashScreenActivity.invokeLoginActivity()
                }
            }

        })

    }

    /**
     * Sends the current push token to the server when one is available. When getToken returns
     * null, the instance id is deleted on a separate thread, because deleteInstanceId is a
     * blocking call.
     */
    private fun registerFCMToken() {
        val pushNotificationToken = FirebaseInstanceId.getInstance().token
        if (pushNotificationToken != null) {
            this.sendRegistrationToServer(pushNotificationToken!!)
        }else{
            Thread(Runnable {
                FirebaseInstanceId.getInstance().deleteInstanceId()
            }).start()
        }
    }


    /**
     * Returns null when the preference is missing, empty or not valid AuthState JSON, so the
     * caller falls back to an empty id token.
     */
    private fun restoreAuthState(): AuthState? {
        val jsonString = getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(AUTH_STATE, null)
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return AuthState.jsonDeserialize(jsonString!!)
            } catch (jsonException: JSONException) {
                return null
            }

        }
        return null
    }

    /**
     * Stores fcmToken in AppStorage.userLoginData.token only after a 2xx reply. Failures are
     * dropped without a dialog, so push registration never holds up the launch.
     */
    private fun sendRegistrationToServer(fcmToken: String) {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val data = UserTokenModel()
        data.token = fcmToken
        apii.registerFCMToken(data).enqueue(object : retrofit2.Callback<Void> {
            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                if (call != null) {
                    call.cancel()
                }
            }

            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                if (response!!.isSuccessful) {
                    AppStorage.userLoginData.token = fcmToken
                }
            }

        })
    }

    /**
     * Fetches the profile with the current access token. A 2xx reply goes to reNewToken when the
     * body marks a legacy token; otherwise it goes straight to onSetDataUserUnfo, which also
     * handles a null body.
     */
    private fun getUserInfo() {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getUserInfo().enqueue(object : Callback<UserInfoModel> {
            override fun onFailure(call: Call<UserInfoModel>?, t: Throwable?) {
                dialogRequestFail?.show()
                if (call != null) {
                    call.cancel()
                }
            }

            override fun onResponse(call: Call<UserInfoModel>?, response: Response<UserInfoModel>?) {
                if (response!!.isSuccessful) {
                    var resp = response.body()
                    if(resp!=null&&resp.isLegacyToken){
                        this@SplashScreenActivity.reNewToken(response)
                    }else{
                        onSetDataUserUnfo(response)
                    }
                } else {
                    if (response.code() == AppEnumerator.HttpResponseCode.UNAUTHORIZED.code) {
                        // Worked count: the first three 401 replies raise the counter to 1, 2 and
                        // 3, and each one triggers refreshToken; the fourth makes it 4, which is
                        // above 3, and goes to login instead.
                        countOfGetUserInfo++
                        if (countOfGetUserInfo > 3) {

                            this@SplashScreenActivity.invokeLoginActivity()
                        } else {
                            this@SplashScreenActivity.refreshToken()
                        }

                    } else {
                        ResponseWarningDialogHelper.instance.initDialogWarning(this@SplashScreenActivity, response.code())
                        try {
                            if(dialogResponseError != null)
                                dialogResponseError!!.show()
                        } catch (ex: Exception) {

                        }
                    }
                    // Runs for every error reply, including the refresh and login branches.
                    livLoadingIndicator?.smoothToHide()
                }
            }

        })
    }

    /**
     * Central routing once user info is known. With a body, it stores AppStorage.userInfo and
     * picks the next screen from the stored pass_code, the status_switch_pin switch, the server's
     * IS_ENABLE_PIN preference, the needOnboard flag and isAuthenticateWithOffice365. With no
     * body, it logs out through the identity end-session page.
     */
    private fun onSetDataUserUnfo(response: Response<UserInfoModel>) {
        livLoadingIndicator?.smoothToHide()
        if (response.body() != null) {
            AppStorage.userInfo = response.body()!!
            val passcode = Prefs.getString("pass_code", "")
            val isEnablePin = Prefs.getBoolean("status_switch_pin", false)
            val last_login_user_id = Prefs.getString("last_login_user_id", "")
            // Re-read from the intent here, so this value overrides any value restored from saved
            // state.
            isAuthenticateWithOffice365 = intent.getBooleanExtra("isAuthenticateWithOffice365", false)
            // No passcode is stored yet, so only the server preference decides whether a pin can
            // be set.
            if (passcode.isNullOrEmpty()) {
                var isCanPin = false
                val preferences = AppStorage.userInfo.preferences
                if (preferences != null) {
                    var strPin = preferences[AppEnumerator.Preference.IS_ENABLE_PIN.textId]
                    if (strPin != null) {
                        // String.toBoolean returns true only for "true" in any letter case; any
                        // other text leaves the pin off.
                        isCanPin = strPin.toBoolean()
                    }
                }
                if (isAuthenticateWithOffice365) {
                    this.registerFCMToken()
                    Prefs.putString("login_approach", AppEnumerator.LoginApproach.OFFICE365.approach)
                }

                // Example: with the pin allowed and isAuthenticateWithOffice365 true,
                // PasscodeActivity opens to set a passcode; with the pin allowed but without that
                // flag, the login flow opens.
                if (isCanPin) {
                    if (isAuthenticateWithOffice365) {
                        this.invokePasscodeActivity(AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
                        return
                    }

                    this.invokeLoginActivity()
                    return
                } else {
                    // Pin not allowed: the skippable passcode screen opens for the
                    // isAuthenticateWithOffice365 route or when onboarding is needed; otherwise
                    // control falls through to the main screen.
                    if (isAuthenticateWithOffice365 || (AppStorage.userInfo.needOnboard == true)) {
                        this.invokeSkipablePasscodeActivity(AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
                        return
                    }
                }

            } else {
                // A passcode exists; if the pin switch is off, control falls through to
                // invokeMainActivity.
                if (isEnablePin) {

                    if (AppStorage.userInfo.needOnboard == true) {
                        this.invokeLoginActivity()
                        return
                    }
                    // Example: with isAuthenticateWithOffice365 true, stored last_login_user_id A
                    // and current userId B, the passcode must be set again. With the same user, or
                    // without that flag, the passcode is checked.
                    this.invokePasscodeActivity(if (isAuthenticateWithOffice365 && last_login_user_id != AppStorage.userInfo.userId) {
                        AppEnumerator.PasscodeState.TYPE_SET_PASSCODE
                    } else {
                        AppEnumerator.PasscodeState.TYPE_CHECK_PASSCODE
                    })
                    return
                }
            }
            this.invokeMainActivity()
        } else {
            // A null body, including a 2xx reply with no content, is treated as a lost session.
            var authState: AuthState? = this.restoreAuthState()
            var idToken = if (authState?.lastTokenResponse?.idToken != null)
                authState?.lastTokenResponse?.idToken!!
            else
                ""

            val endSessionEndpoint = AppConstant.IDENTITY_ENDPOINT + "connect/endsession"
            // id_token_hint is empty when no stored AuthState or id token exists; the redirect
            // target comes from AuthenticationConfig.
            val uri = Uri.parse(endSessionEndpoint + "?id_token_hint=" + idToken + "&post_logout_redirect_uri=" + AuthenticationConfig.getRedirectLogout())
            val i = Intent(
                Intent.ACTION_VIEW, uri)
            startActivityForResult(i, INTENT_LOGOUT)
        }
    }

    /**
     * Saves the last-login data, then opens PasscodeActivity in a fresh task with the passcode
     * state, the isFromSplashScreen marker and the notification action and id.
     */
    open fun invokePasscodeActivity(passcodeState: AppEnumerator.PasscodeState) {
        setDataLastLogin()
        val intent = Intent(this@SplashScreenActivity, PasscodeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("PasscodeState", passcodeState)
        intent.putExtra("isFromSplashScreen", true)
        intent.putExtra("notificationAction",notificationAction)
        intent.putExtra("notificationActionId",id)
        this@SplashScreenActivity.startActivity(intent)
    }

    /**
     * Same hand-off as invokePasscodeActivity, but to SkipablePasscodeActivity and without the
     * isFromSplashScreen extra.
     */
    private fun invokeSkipablePasscodeActivity(passcodeState: AppEnumerator.PasscodeState) {
        setDataLastLogin()
        val intent = Intent(this@SplashScreenActivity, SkipablePasscodeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("PasscodeState", passcodeState)
        intent.putExtra("notificationAction",notificationAction)
        intent.putExtra("notificationActionId",id)
        this@SplashScreenActivity.startActivity(intent)
    }

    /**
     * Final hand-off when no passcode step is needed; it also records the last-login data first.
     */
    open fun invokeMainActivity() {
        this.setDataLastLogin()
        val intent = Intent(this@SplashScreenActivity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("notificationAction",notificationAction)
        intent.putExtra("notificationActionId",id)
        this@SplashScreenActivity.startActivity(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onRestoreInstanceState reads this key back, with false as the default.
        outState.putBoolean("isAuthenticateWithOffice365", isAuthenticateWithOffice365)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        this.isAuthenticateWithOffice365 = savedInstanceState.getBoolean("isAuthenticateWithOffice365")
    }
    /**
     * Opens the device-authentication screen, used when a device token is stored; no notification
     * data is forwarded.
     */
    private fun invokeAuthenticateWithDeviceActivity() {
        val intent = Intent(this, AuthenWithDeviceActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        this@SplashScreenActivity.startActivity(intent)
    }
    /**
     * Admin mode, read after Kotpref.init, takes precedence and opens the skippable passcode
     * screen. Any exception from the init or the read is swallowed, and the device-token check
     * decides instead: no stored device token leads to Login2Activity, otherwise to
     * AuthenWithDeviceActivity.
     */
    private fun invokeLoginActivity() {
        try{
            Kotpref.init(this)
            if (RoboConfig.isAdminMode) {
                this.invokeSkipablePasscodeActivity(AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
                return
            }
        }catch (e:Exception){

        }
        if(PrefLastLoginConfig.getLastDeviceToken().isNullOrBlank()) {
            val intent = Intent(this@SplashScreenActivity, Login2Activity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            this@SplashScreenActivity.startActivity(intent)
        }else{
            invokeAuthenticateWithDeviceActivity()
        }

    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Matches the request code used in initPermission.
            1 -> {
                // The phone state result is read but not acted on.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return
            }
        }
    }

    /**
     * Dismisses the failure dialog so it does not outlive this activity's window.
     */
    protected override fun onDestroy() {
        super.onDestroy()
        if (this.dialogRequestFail != null)
            this.dialogRequestFail!!.dismiss()
    }

    /**
     * Records the profile for the next launch, with fallbacks. The picture is pictureUrl, then
     * absolutePictureUrl, then empty; the name is firstname, then fullname, then "-"; the user id
     * is userId or empty. It reads AppStorage, so it must run after userInfo and userLoginData are
     * set.
     */
    private fun setDataLastLogin(){
        PrefLastLoginConfig.setAllData(AppStorage.userInfo.pictureUrl ?: AppStorage.userInfo.absolutePictureUrl ?: "",
            AppStorage.userInfo.firstname ?: AppStorage.userInfo.fullname ?: "-",
            AppStorage.userLoginData.accessToken.toString(),
            AppStorage.userInfo.userId?: "")
    }
}
