/*
 * Signs a returning user back in with the device identity saved at the last login, without asking
 * for credentials. onCreate builds the progress dialog, binds the views, shows the last user's
 * picture and name, and wires the clicks. Tapping the profile picture shows a loading state and
 * calls authorized, which posts a device_token_authen grant to the identity endpoint. On success
 * the tokens go into AppStorage and Prefs, the FCM token is registered, and getUserInfo picks
 * onboarding, a passcode check, passcode setup or the main screen. Each invoke method saves the
 * last-login data where needed, starts the next screen and finishes this one.
 */
package th.co.belviza.venio2.activity

import th.co.belviza.venio2.feature.login.Login2Activity
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.firebase.iid.FirebaseInstanceId
import com.pixplicity.easyprefs.library.Prefs

import java.util.HashMap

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
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.setNormalCircleImage

class AuthenWithDeviceActivity : BaseActivity() {

    var btnLogin: Button? = null
    var imgProfile: ImageView? = null
    var tvName: TextView? = null
    private var dialogProgress: Dialog? = null
    var linRoot: LinearLayout? = null
    var animation: LottieAnimationView? = null
    var relRoot: RelativeLayout? = null
    var icLogoVenio: ImageView? = null
    var icLogoEmpeo: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authen_with_device)

        // The order matters: setData and setEvent use the views that bindView looks up, and
        // setData's imgProfile!! would throw if bindView had not run first.
        initial()
        bindView()
        setData()
        setEvent()
    }

    private fun initial() {
        // One progress dialog is created here and shared by the click handler, both response
        // callbacks and hideLoading.
        dialogProgress = ResponseWarningDialogHelper.instance.initDialogProgress(this, "")
    }

    private fun bindView() {
        btnLogin = findViewById(R.id.btn_login)
        imgProfile = findViewById(R.id.img_profile)
        // tvName and animation are looked up with ids from th.co.velreria.empeo.R, while the other
        // views use this package's R.
        tvName = findViewById(th.co.velreria.empeo.R.id.tv_name)
        linRoot = findViewById(R.id.lin_root)
        animation = findViewById(th.co.velreria.empeo.R.id.progressBar)
        relRoot = findViewById(R.id.rel_root)
        icLogoVenio = findViewById(R.id.ic_logo_venio)
        icLogoEmpeo = findViewById(R.id.ic_logo_empeo)
    }

    private fun setData() {
        // A missing picture URL becomes an empty string before it is passed to
        // setNormalCircleImage.
        val url = PrefLastLoginConfig.lastUserPicture ?: ""
        setNormalCircleImage(this, url, imgProfile!!)

        tvName?.text = PrefLastLoginConfig.lastFulName

        // The branding is chosen by comparing the literal "empeo" with each app's rawValue. If
        // neither matches, the layout's own background and logo visibility stay.
        if ("empeo" == AppEnumerator.ThisApp.VENIO.rawValue) {
            relRoot?.setBackgroundResource(R.drawable.backgroup_venio_over_3_1_4)
            icLogoVenio?.visibility = View.VISIBLE
            icLogoEmpeo?.visibility = View.GONE
        } else if ("empeo" == AppEnumerator.ThisApp.EMPEO.rawValue) {
            relRoot?.setBackgroundResource(R.drawable.ic_bg_empeo)
            icLogoVenio?.visibility = View.GONE
            icLogoEmpeo?.visibility = View.VISIBLE
        }
    }

    private fun setEvent() {
        btnLogin?.setOnClickListener {
            invokeLoginActivity()
        }

        imgProfile?.setOnClickListener {

            // The same comparison picks the loading style: either hide the root and show the
            // Lottie view, or show the progress dialog. authorized runs in both cases.
            if ("empeo" == AppEnumerator.ThisApp.VENIO.rawValue) {
                linRoot?.visibility = View.INVISIBLE
                animation?.visibility = View.VISIBLE
            } else if ("empeo" == AppEnumerator.ThisApp.EMPEO.rawValue) {
                dialogProgress?.let { dialog -> dialog.show() }
            }
            authorized()
        }
    }

    private fun authorized() {
        // This client is built with false and the identity endpoint, while getUserInfo and
        // sendRegistrationToServer build theirs with true.
        val api = APIClient.getClient(false, AppConstant.IDENTITY_ENDPOINT).create(APIInterface::class.java)
        val map: HashMap<String, String> = HashMap()

        map["grant_type"] = "device_token_authen"
        map["deviceId"] = PrefLastLoginConfig.getLastDeviceId(this)
        map["deviceToken"] = PrefLastLoginConfig.lastDeviceToken
        map["userId"] = PrefLastLoginConfig.lastUserId
        map["client_id"] = AuthenticationConfig.clientId
        map["client_secret"] = AuthenticationConfig.secretId
        // This put comes after the earlier one with the same key, so the request carries the value
        // from getUserIdByDecode rather than lastUserId.
        map["userId"] = PrefLastLoginConfig.getUserIdByDecode()

        api.getToken(map).enqueue(object : Callback<TokenModel> {
            override fun onFailure(call: retrofit2.Call<TokenModel>?, t: Throwable?) {

                call?.cancel()
                // On failure only the progress dialog is dismissed, and the user stays on this
                // screen.
                dialogProgress?.let { it.dismiss() }
            }

            override fun onResponse(
                call: retrofit2.Call<TokenModel>?,
                response: Response<TokenModel>?
            ) {
                dialogProgress?.let { it.dismiss() }
                // The code assumes a non-null response, and a non-null body on success; !! throws
                // otherwise.
                if (response?.isSuccessful!!) {
                    AppStorage.userLoginData = response.body()!!
                    Prefs.putString("user_token", AppStorage.userLoginData.accessToken)
                    Prefs.putString("refreshToken", AppStorage.userLoginData.refreshToken)
                    // Registration and user-info fetching start together and complete
                    // independently. Registration only updates AppStorage.userLoginData.token.
                    registerFCMToken()
                    getUserInfo()
                } else {
                    // A bad-request status sends the user to the credential login screen. Any
                    // other status shows a warning dialog and keeps this screen.
                    when (response.code()) {
                        AppEnumerator.StatusCode.BAD_REQUEST.code -> {
                            invokeLoginActivity()
                        }
                        else -> {
                            ResponseWarningDialogHelper.instance.initDialogWarning(this@AuthenWithDeviceActivity, response.code())
                        }
                    }
                }
            }
        })
    }

    private fun getUserInfo() {

        val api = APIClient.getClient(true).create(APIInterface::class.java)
        api.getUserInfo().enqueue(object : Callback<UserInfoModel> {

            override fun onFailure(call: retrofit2.Call<UserInfoModel>?, t: Throwable?) {
                call?.cancel()
                hideLoading()
            }

            override fun onResponse(call: retrofit2.Call<UserInfoModel>?, response: Response<UserInfoModel>?) {

                if (response?.isSuccessful!!) {
                    val userInfoModel = response.body()
                    userInfoModel?.let { userInfo ->
                        AppStorage.userInfo = userInfo
                        // firstTimeLogin is set before any branch runs, including the onboarding
                        // branch.
                        AppStorage.firstTimeLogin = true

                        // Missing Prefs entries read as an empty string or false.
                        val passCode = Prefs.getString("pass_code", "")
                        val lastPasscode = Prefs.getString("last_pin_code", "")
                        val lastLogin = Prefs.getString("last_login_user_id", "")
                        val statusEnablePin = Prefs.getBoolean("status_switch_pin", false)

                        // Onboarding wins over every passcode route. It is started for a result,
                        // and the method returns without calling finish, so this activity stays
                        // open.
                        if (AppStorage.userInfo.needOnboard == true) {
                            this@AuthenWithDeviceActivity.startActivityForResult(
                                    Intent(this@AuthenWithDeviceActivity, ActivityOnboardingMain::class.java)
                                    , 42)
                            return
                        }
                        // canUsePin is true only when the preference holds "true" in any letter
                        // case. A missing preferences map or key gives false.
                        val canUsePin = AppStorage.userInfo?.preferences?.get(AppEnumerator.Preference.IS_ENABLE_PIN.textId)?.toBoolean() ?: false
                        if (passCode.isNotEmpty()) {
                            if (AppStorage.userInfo.needOnboard == true) {
                                this@AuthenWithDeviceActivity.startActivityForResult(
                                        Intent(this@AuthenWithDeviceActivity, ActivityOnboardingMain::class.java)
                                        , 42)
                                return
                            }
                            // With a stored passcode, the pin switch alone decides between the
                            // passcode check and the main screen.
                            if (statusEnablePin) {
                                invokeToPassCodeActivity()
                            } else {
                                invokeMainActivity()
                            }
                        } else {
                            // With no stored passcode: if canUsePin is true and the user matches
                            // last_login_user_id, last_pin_code is copied back into pass_code and
                            // checked. A different or empty last login goes to passcode setup. If
                            // canUsePin is false, the same user goes straight to the main screen
                            // and anyone else goes to setup.
                            if (canUsePin) {
                                if (lastLogin != userInfo.userId) {
                                    if (lastLogin.isEmpty()) {

                                    }
                                    invokeToSkipablePasscodeActivity()
                                } else {
                                    Prefs.putString("pass_code", lastPasscode)
                                    invokeToPassCodeActivity()
                                }

                            } else {
                                if (lastLogin != userInfo.userId) {
                                    invokeToSkipablePasscodeActivity()
                                } else {
                                    invokeMainActivity()
                                }
                            }
                        }


                    }
                } else {
                    // Unlike the failure path, this path also hides the loading state before
                    // warning.
                    hideLoading()
                    ResponseWarningDialogHelper.instance.initDialogWarning(this@AuthenWithDeviceActivity, response.code())
                }
            }
        })


    }

    /**
     * Undoes both loading styles, whichever one the click showed.
     */
    private fun hideLoading() {
        dialogProgress?.let { it.dismiss() }
        linRoot?.visibility = View.VISIBLE
        animation?.visibility = View.GONE
    }

    private fun invokeLoginActivity() {
        startActivity(Intent(this, Login2Activity::class.java))
        // finish removes this screen, so Back from the login screen does not return here.
        finish()
    }

    private fun invokeToPassCodeActivity() {
        // Each next screen is reached only after setDataLastLogin, so this screen shows the new
        // user the next time it opens.
        setDataLastLogin()
        val intent = Intent(this, PasscodeActivity::class.java)
        intent.putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_CHECK_PASSCODE)
        intent.putExtra("isFromAuthenWithDeviceScreen", true)
        startActivity(intent)
        finish()
    }

    private fun invokeMainActivity() {
        setDataLastLogin()
        val intent = Intent(this, MainActivity::class.java)
        // Clearing the task leaves the main screen as the only activity in its task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    private fun setDataLastLogin() {
        // Fallbacks: pictureUrl, then absolutePictureUrl, then "". firstname, then fullname, then
        // "-". userId, then "".
        PrefLastLoginConfig.setAllData(AppStorage.userInfo.pictureUrl
                ?: AppStorage.userInfo.absolutePictureUrl
                ?: "", AppStorage.userInfo.firstname
                ?: AppStorage.userInfo.fullname
                ?: "-", AppStorage.userLoginData.accessToken.toString()
                , AppStorage.userInfo.userId ?: "")
    }

    private fun invokeToSkipablePasscodeActivity() {
        setDataLastLogin()
        val intent = Intent(this, SkipablePasscodeActivity::class.java)
        // This passes the set-passcode state instead of the check state, and no
        // isFromAuthenWithDeviceScreen extra.
        intent.putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
        startActivity(intent)
        finish()
    }

    private fun registerFCMToken() {
        // When no token is available yet, the instance ID is deleted instead. deleteInstanceId is
        // a blocking call, so it runs on a new thread.
        val fcmToken: String? = FirebaseInstanceId.getInstance().token

        fcmToken?.let {
            sendRegistrationToServer(it)
        } ?: run {
            val t = Thread {
                FirebaseInstanceId.getInstance().deleteInstanceId()
            }
            t.start()
        }
    }

    private fun sendRegistrationToServer(fcmToken: String) {
        val api = APIClient.getClient(true).create(APIInterface::class.java)
        val tokenModel = UserTokenModel()
        tokenModel.token = fcmToken
        api.registerFCMToken(tokenModel).enqueue(object : Callback<Void> {
            override fun onFailure(call: retrofit2.Call<Void>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(call: retrofit2.Call<Void>?, response: Response<Void>?) {

                // The token is stored only when the server accepts it. Failures and rejections are
                // dropped silently.
                if (response?.isSuccessful!!) {
                    AppStorage.userLoginData.token = fcmToken
                }
            }
        })
    }

    @SuppressLint("Range")
    fun showLoadingAnim() {
        // Plays at three times normal speed, and restarts from the beginning on each repeat.
        animation?.speed = 3F

        animation?.setProgress(50F)

        animation?.repeatMode = LottieDrawable.RESTART
    }
}
