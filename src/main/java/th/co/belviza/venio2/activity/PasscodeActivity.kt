/*
 * Runs a PIN screen that either creates a new passcode or checks the stored one, with an optional
 * fingerprint shortcut and a forgot-PIN flow. initial() reads intent extras once: the
 * PasscodeState picks the mode, and the isFrom* flags record the caller. CustomPasscodeView
 * reports results back through onSuccess and onForgotPinClick, and those flags then decide whether
 * to open MainActivity, return RESULT_OK, or both. Forgot PIN either opens an OpenID end-session
 * URL in a browser (Office365 login approach) or asks ForgotPasscodeViewModel to reset the PIN.
 * Its response, observed in observeViewModel, opens a web flow or shows a check-your-email dialog.
 */
package th.co.belviza.venio2.activity

import th.co.belviza.venio2.feature.login.Login2Activity
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog
import com.github.ajalt.reprint.core.AuthenticationResult
import com.github.ajalt.reprint.core.Reprint
import com.github.ajalt.reprint.rxjava2.RxReprint
import com.pixplicity.easyprefs.library.Prefs
import io.reactivex.disposables.Disposable

import kotlin.LazyThreadSafetyMode

import net.openid.appauth.AuthState

import org.json.JSONException

import org.koin.androidx.viewmodel.ext.android.getViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.auth.AuthenticationConfig
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.PasscodeState
import th.co.belviza.venio2.config.AppEnumerator.SecuritySettingState
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.config.PrefLastLoginConfig
import th.co.belviza.venio2.core.platform.BaseActivity
import th.co.belviza.venio2.customview.CustomPasscodeView
import th.co.belviza.venio2.customview.CustomPasscodeView.ForgotPinClickListener
import th.co.belviza.venio2.customview.CustomPasscodeView.PasscodeViewListener
import th.co.belviza.venio2.feature.forgetpasscode.ForgotPasscodeViewModel
import th.co.belviza.venio2.feature.forgetpasscode.activity.ForgotPasscodeWithoutPasswordActivity
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.UserTokenModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.buildFontSize

/**
 * Open so subclasses can override initial(). The activity is both the view's passcode listener and
 * its forgot-pin listener, so CustomPasscodeView drives the flow by calling onSuccess and
 * onForgotPinClick.
 */
open class PasscodeActivity : BaseActivity(),
    PasscodeViewListener, ForgotPinClickListener {

    /**
     * Stays null if the layout has no R.id.ctvPasscode, which is why every use is a safe call.
     */
    protected var ctvPasscode: CustomPasscodeView? = null
    /**
     * Null when the "PasscodeState" extra is missing or is not a PasscodeState, because of the as?
     * cast.
     */
    protected var state: PasscodeState? = null
    /**
     * Each isFrom* flag defaults to false when its extra is absent. In check mode these flags
     * choose between launching MainActivity and returning RESULT_OK to the caller.
     */
    private var isFromSplashScreen = false
    private var isFromLoginScreen = false
    private var isFromForgotPinVerificationScreen = false
    /**
     * Keeps the built forgot-PIN confirmation dialog that was shown.
     */
    private var dialogForgotPin: MaterialDialog? = null
    private var isFromAuthenWithDeviceScreen = false
    private var isFromSecuritySetting = false
    private var isFromPinSecurityPaySlipScreen = false
    /**
     * Created on first access with no locking; it is only touched from lifecycle and UI callbacks.
     */
    private val forgotPasscodeViewModel: ForgotPasscodeViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ForgotPasscodeViewModel>(
        ForgotPasscodeViewModel::class) }
    private var dialogBottom: ResponseWarningDialogHelper = ResponseWarningDialogHelper.instance
    /**
     * The two notification values are forwarded unchanged to MainActivity after a successful check
     * from a login-type caller.
     */
    private var notificationAction: String? = null
    private var notificationActionId: String? = null
    private var isFromDeeplink:Boolean = false
    /**
     * The subscription and the dialog are both kept so onDestroy can stop fingerprint listening
     * and close its dialog.
     */
    private var fingerprintDisposable: Disposable? = null
    private var fingerprintDialog: MaterialDialog? = null

    /**
     * Request code for the browser logout intent started in onForgotPinClick.
     */
    private val INTENT_LOGOUT = 1001
    /**
     * File name and key for the serialized AuthState that restoreAuthState reads.
     */
    private val SHARED_PREFERENCES_NAME = "AuthStatePreference"
    private val AUTH_STATE = "AUTH_STATE"

    /**
     * Reprint is initialized before initial(), because initial() calls setFingerprintEvent, which
     * queries Reprint for hardware and enrolled fingerprints. Its log messages go to Logcat under
     * the tag "Reprint ".
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Reprint.initialize(this, object : Reprint.Logger {
            override fun log(message: String?) {
                Log.d(
                    "Reprint ",
                    message.toString()
                )
            }

            override fun logException(throwable: Throwable?, message: String?) {
                Log.e("Reprint ", message, throwable)

            }
        })
        // bindView must run first, since initial() configures ctvPasscode.
        bindView()
        initial()
    }

    private fun bindView() {
        ctvPasscode = findViewById(R.id.ctvPasscode)
    }

    /**
     * For each forgot-pin response, a last login type that decodes to "Ekyc" opens the PIN reset
     * web flow with the response's token, userId and deviceId. Any other login type only shows the
     * check-your-email dialog.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        forgotPasscodeViewModel.forgotPinResponseStatus.observe(this,
            Observer {
                if (PrefLastLoginConfig.loginTypeDecode == "Ekyc") {
                    invokeToForgotPinWebViewActivity(it.token, it.userId, it.deviceId)
                } else {
                    dialogBottom.initDialogCheckYourEmail(this)
                }
            }
        )
    }

    /**
     * Passes the three values as extras under the keys "token", "userId" and "deviceId".
     */
    private fun invokeToForgotPinWebViewActivity(
        token: String,
        userId: String,
        deviceId: String
    ) {
        val intent = Intent(
            this,
            ForgotPasscodeWithoutPasswordActivity::class.java
        )
        intent.putExtra("token", token)
        intent.putExtra("userId", userId)
        intent.putExtra("deviceId", deviceId)
        startActivity(intent)
    }

    override fun layout(): Int {
        return R.layout.activity_passcode
    }

    /**
     * Back always ends the screen with RESULT_CANCELED and verifyPinCancelled=true, so the caller
     * can tell that the user left without a PIN.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("verifyPinCancelled", true)
        setResult(Activity.RESULT_CANCELED,intent)
        finish()
    }

    /**
     * In check mode the stored "pass_code" is given to the view, but only if it is non-empty. In
     * every other mode the view shows the create-new-PIN tip, and the forgot link is relabelled as
     * go back.
     */
    open fun initial() {
        state = intent.getSerializableExtra("PasscodeState") as? PasscodeState
        isFromSplashScreen = intent.getBooleanExtra("isFromSplashScreen", false)
        isFromLoginScreen = intent.getBooleanExtra("isFromLoginScreen", false)
        isFromForgotPinVerificationScreen = intent.getBooleanExtra("isFromForgotPinVerificationScreen", false)
        isFromAuthenWithDeviceScreen = intent.getBooleanExtra("isFromAuthenWithDeviceScreen", false)
        isFromSecuritySetting = intent.getBooleanExtra("isFromSecuritySetting", false)
        isFromPinSecurityPaySlipScreen = intent.getBooleanExtra("isFromPinSecurityPaySlipScreen", false)
        notificationAction = intent.getStringExtra("notificationAction")
        notificationActionId = intent.getStringExtra("notificationActionId")
        isFromDeeplink = intent.getBooleanExtra("isFromDeeplink", false)
        if (state == PasscodeState.TYPE_CHECK_PASSCODE) {
            val passcode = Prefs.getString(
                "pass_code",
                ""
            )
            if (passcode != null && !passcode.isEmpty()) {
                ctvPasscode?.setLocalPasscode(passcode)
            }
        } else {
            if (ctvPasscode != null) {
                val inputTipMessage =
                    getString(R.string.custompasscodeview_createyournewpin_text)
                ctvPasscode!!.setInputTip(inputTipMessage)
            }
            ctvPasscode?.setTextViewForgotPin(R.string.passcodeactivity_goback_text)
        }
        setFingerprintEvent()
        ctvPasscode?.forgotPinClick(this)
        // The PasscodeState extra is required: when state is null, rawValue!! throws a
        // NullPointerException.
        ctvPasscode?.setPasscodeType(state?.rawValue!!)
        ctvPasscode?.setListener(this)
        // Onboarding overrides the go-back label set above with the skip-PIN label.
        if (state == PasscodeState.TYPE_SET_PASSCODE_ONBOARDING) {
            ctvPasscode?.setTextViewForgotPin(R.string.onboarding_skippin)
        }
        // The forgot/back link is made visible in every non-check mode, and also when the caller
        // is security settings.
        if (state != PasscodeState.TYPE_CHECK_PASSCODE) {
            ctvPasscode?.setVisibleTvForgotPin()
        }
        if (isFromSecuritySetting) {
            ctvPasscode?.setVisibleTvForgotPin()
        }
    }

    /**
     * Reloads the stored PIN each time the screen becomes visible, so the view checks against the
     * value currently in Prefs.
     */
    override fun onStart() {
        super.onStart()
        if (state == PasscodeState.TYPE_CHECK_PASSCODE) {
            val passcode = Prefs.getString(
                "pass_code",
                ""
            )
            if (passcode != null && !passcode.isEmpty()) {
                ctvPasscode?.setLocalPasscode(passcode)
            }
        }
    }

    /**
     * Disposing the subscription stops fingerprint listening before the activity is torn down.
     */
    override fun onDestroy() {
        fingerprintDisposable?.dispose()
        fingerprintDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * In TYPE_SET_PASSCODE the entered PIN is stored, the PIN switch is set on and MainActivity
     * opens. In onboarding the PIN is stored and RESULT_OK is returned. In check mode the entered
     * number is written back to "pass_code", and the caller flags then pick the route. Example:
     * with isFromSplashScreen true, status_switch_pin becomes true, MainActivity starts with the
     * notification extras, and the screen finishes.
     */
    override fun onSuccess(number: String) {
        if (state != null) {
            when (state!!) {
                PasscodeState.TYPE_SET_PASSCODE -> {
                    Prefs.putString(
                        "pass_code",
                        number
                    )
                    Prefs.putBoolean("status_switch_pin", true)
                    this@PasscodeActivity.startActivity(
                        Intent(
                            this@PasscodeActivity,
                            MainActivity::class.java
                        )
                    )
                }
                PasscodeState.TYPE_SET_PASSCODE_ONBOARDING -> {
                    Prefs.putString(
                        "pass_code",
                        number
                    )
                    Prefs.putBoolean("status_switch_pin", true)
                    this@PasscodeActivity.setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                PasscodeState.TYPE_CHECK_PASSCODE -> {
                    Prefs.putString(
                        "pass_code",
                        number
                    )
                    if (isFromSecuritySetting) {
                        this@PasscodeActivity.setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    if (isFromPinSecurityPaySlipScreen) {
                        this@PasscodeActivity.setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    if (isFromSplashScreen || isFromLoginScreen ||
                        isFromAuthenWithDeviceScreen || isFromForgotPinVerificationScreen
                    ) {
                        Prefs.putBoolean("status_switch_pin", true)
                    }
                    if (isFromSplashScreen || isFromLoginScreen ||
                        isFromAuthenWithDeviceScreen || isFromForgotPinVerificationScreen
                    ) {
                        // This local intent shadows the activity's intent only inside this block.
                        // The setResult calls elsewhere pass the activity's launching intent back
                        // as result data.
                        val intent = Intent(
                            this@PasscodeActivity,
                            MainActivity::class.java
                        )
                        intent.putExtra("notificationAction", notificationAction)
                        intent.putExtra("notificationActionId", notificationActionId)
                        this@PasscodeActivity.startActivity(intent)
                    }
                    if (isFromDeeplink) {
                        this@PasscodeActivity.setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
        // Runs for every outcome, including a null state, so the screen always closes after a
        // successful entry.
        finish()
    }

    override fun onFail() {}
    /**
     * Fingerprint is offered only when hardware is present, a fingerprint is enrolled, the user's
     * "fingerprint_authentication" preference is true, and the mode is not TYPE_SET_PASSCODE;
     * onboarding mode still gets it. The subscription starts listening before the dialog is shown.
     */
    private fun setFingerprintEvent() {
        val userStatusFingerprint = Prefs.getBoolean(
            "fingerprint_authentication",
            false
        )
        if (Reprint.isHardwarePresent() && Reprint.hasFingerprintRegistered() &&
            userStatusFingerprint && state != PasscodeState.TYPE_SET_PASSCODE
        ) {
            val wm = windowManager
            val size = Point()
            wm.defaultDisplay.getSize(size)
            var builderdialog: MaterialDialog.Builder? = null
            // Declared before subscribe so the callback can capture it. It is assigned only once
            // the dialog is built, so a result arriving earlier finds it null and skips the
            // dismiss.
            var dialogfingerprint: MaterialDialog? = null
            // On success, splash or login callers go to MainActivity. Security settings opens the
            // change-PIN screen in set mode. The payslip PIN screen and deep-link callers get
            // RESULT_OK. Every success then finishes this screen.
            val disposable = RxReprint.authenticate().subscribe { result ->
                when (result.status) {
                    AuthenticationResult.Status.SUCCESS -> {
                        dialogfingerprint?.dismiss()
                        if (isFromSplashScreen || isFromLoginScreen) {
                            startLoginActivityWithoutAnySetting()
                        } else if (isFromSecuritySetting) {
                            val intent = Intent(
                                this@PasscodeActivity,
                                SecuritySettingPasscodeActivity::class.java
                            )
                            intent.putExtra(
                                "PasscodeState",
                                PasscodeState.TYPE_SET_PASSCODE
                            )
                            intent.putExtra(
                                "securitySettingState",
                                SecuritySettingState.CHANGE_PIN
                            )
                            this@PasscodeActivity.startActivity(intent)
                        } else if (isFromPinSecurityPaySlipScreen) {
                            this@PasscodeActivity.setResult(Activity.RESULT_OK, intent)
                        }
                        if (isFromDeeplink) {
                            this@PasscodeActivity.setResult(Activity.RESULT_OK, intent)
                        }
                        finish()
                    }
                    // A non-fatal failure only shows a toast; the dialog stays open.
                    AuthenticationResult.Status.NONFATAL_FAILURE -> {
                        val toast = Toast.makeText(
                            this@PasscodeActivity,
                            R.string.Not_Recognized,
                            Toast.LENGTH_LONG
                        )
                        toast.show()
                    }
                    AuthenticationResult.Status.FATAL_FAILURE -> {
                        val toastFatal =
                            Toast.makeText(
                                this@PasscodeActivity,
                                "FATAL",
                                Toast.LENGTH_LONG
                            )
                        toastFatal.show()
                    }
                    else -> {
                    }
                }
            }
            // Kept so onDestroy can dispose of the subscription if the screen closes while
            // fingerprint listening is still active.
            fingerprintDisposable = disposable
            val myDialog =
                MaterialDialogHelper.getInstance().dialogFingerPrintAccess(this)
            // autoDismiss(false) keeps the dialog open until a button handler runs. Both buttons
            // dismiss it and dispose of the subscription, which leaves PIN entry as the only way
            // forward.
            myDialog.builder
                .autoDismiss(false)
                .onPositive { materialDialog, _ ->
                    materialDialog.dismiss()
                    disposable.dispose()
                }
                .onNegative { materialDialog, _ ->
                    materialDialog.dismiss()
                    disposable.dispose()
                }
            builderdialog = myDialog.builder
            val tempDialog = builderdialog!!.buildFontSize()
            dialogfingerprint = tempDialog
            fingerprintDialog = tempDialog
            tempDialog.show()
        } else {
            Toast.makeText(
                this,
                "Success",
                Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Does nothing when state is null. Set mode just closes, matching its go-back label, while
     * onboarding returns RESULT_OK as the skip action. Check mode asks for confirmation before
     * resetting.
     */
    override fun onForgotPinClick() {
        if (state != null) {
            when (state!!) {
                PasscodeState.TYPE_SET_PASSCODE -> {
                    finish()
                }
                PasscodeState.TYPE_SET_PASSCODE_ONBOARDING -> {
                    this@PasscodeActivity.setResult(Activity.RESULT_OK)
                    finish()
                }
                PasscodeState.TYPE_CHECK_PASSCODE -> {
                    //dialog with message confirmation
                    val dialogForgetPin =
                        MaterialDialogHelper.getInstance().dialogDecisionBuilder(
                            this
                            , R.string.dialog_forgotpinconfirmation_text
                            , R.string.dialog_forgotpinconfirmation_content
                            , R.string.dialog_ok_button
                            , R.string.dialog_dismiss_button
                        )
                    dialogForgetPin
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            // Example: with idToken "abc" the URI becomes IDENTITY_ENDPOINT +
                            // "connect/endsession?id_token_hint=abc&post_logout_redirect_uri=" +
                            // redirectLogout. Without a stored token response the hint is empty.
                            if (Prefs.getString("login_approach", "") ==
                                AppEnumerator.LoginApproach.OFFICE365.approach
                            ) {
                                val authState = restoreAuthState()
                                var idToken = ""
                                if (authState != null &&
                                    authState.lastTokenResponse != null
                                ) {
                                    idToken = authState.lastTokenResponse!!.idToken ?: ""
                                }
                                val logoutUri = Uri.parse(
                                    AppConstant.IDENTITY_ENDPOINT +
                                            "connect/endsession?id_token_hint="
                                            + idToken + "&post_logout_redirect_uri=" +
                                            AuthenticationConfig.redirectLogout
                                )
                                val openIdServiceLogOutIntent =
                                    Intent(Intent.ACTION_VIEW, logoutUri)
                                startActivityForResult(openIdServiceLogOutIntent, INTENT_LOGOUT)
                            } else {
                                // The reset result arrives later through the
                                // forgotPinResponseStatus observer set up in observeViewModel.
                                val userId: String = PrefLastLoginConfig.userIdByDecode
                                forgotPasscodeViewModel.resetPasscode(userId)
                            }
                            // The login approach is cleared after both branches, so a later
                            // forgot-PIN takes the reset path unless the approach is stored again.
                            Prefs.putString("login_approach", "")
                        }
                    dialogForgotPin = dialogForgetPin.buildFontSize()
                    dialogForgotPin?.show()
                }
            }
        }
    }

    /**
     * Returns null when the preference is missing, is empty, or holds JSON that AuthState cannot
     * parse.
     */
    private fun restoreAuthState(): AuthState? {
        val jsonString =
            getSharedPreferences(
                SHARED_PREFERENCES_NAME,
                MODE_PRIVATE
            ).getString(AUTH_STATE, null)
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return AuthState.jsonDeserialize(jsonString.toString())
            } catch (jsonException: JSONException) {
                //a stored auth state that cannot be deserialized is treated as missing
            }
        }
        return null
    }

    /**
     * Only the mode and the splash flag are saved and restored. This runs after onCreate's
     * initial(), so these two values replace the ones read from the intent, while the other flags
     * keep their intent values.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        state = savedInstanceState.getSerializable("state") as? PasscodeState
        isFromSplashScreen = savedInstanceState.getBoolean("isFromSplashScreen", false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putSerializable("state", state)
            outState.putBoolean("isFromSplashScreen", isFromSplashScreen)
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException(
                    packageName +
                            " error save instance state"
                )
            }
        }
    }

    /**
     * Clears the task so that Login2Activity becomes the only screen, and flags it as coming from
     * the forgot-PIN flow.
     */
    private fun startLoginActivity() {
        val intent = Intent(this, Login2Activity::class.java)
        intent.putExtra("isFromForgetPin", true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Opens MainActivity without extras or flags.
     */
    private fun startLoginActivityWithoutAnySetting() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
    }

    /**
     * Sends the current login token to the unregister endpoint. A successful response or a network
     * failure always leads to the login screen. An unsuccessful response leads there only when the
     * flavor constant equals "empeo".
     */
    private fun unRegisterFCMToken() {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val logData = UserTokenModel()
        logData.token = AppStorage.userLoginData.token

        apii.unRegisterFCMToken(logData).enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>?, response: Response<Void?>?) {
                // Assumes Retrofit always passes a non-null response; a null one throws here.
                val settings = response!!.isSuccessful
                if (settings){
                    startLoginActivity()
                } else if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO){
                    startLoginActivity()
                }
            }

            override fun onFailure(call: Call<Void?>?, t: Throwable?) {
                call?.cancel()
                startLoginActivity()
            }
        })
    }
}
