/*
 * Launcher screen that asks SplashViewModel for the stored session as soon as it is created, then
 * sends the user to login, main, passcode or skippable passcode screens. The route depends on the
 * session's passcode flag, the user's PIN preference, an Office 365 intent extra and the
 * onboarding flag. Failures from the view model either open an OpenID Connect end-session page,
 * whose return leads to login, or go straight to login. Each screen switch clears the task, so
 * this splash never stays on the back stack.
 */
package th.co.belviza.venio2.feature.launcher

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.chibatching.kotpref.Kotpref
import net.openid.appauth.AuthState
import org.json.JSONException
import org.koin.androidx.viewmodel.ext.android.viewModel
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.activity.PasscodeActivity
import th.co.belviza.venio2.activity.SkipablePasscodeActivity
import th.co.belviza.venio2.auth.AuthenticationConfig
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.platform.BaseActivity
import th.co.belviza.venio2.feature.AuthenticationFailure
import th.co.belviza.venio2.feature.login.Login2Activity
import th.co.belviza.venio2.preferance.RoboConfig

class SplashScreen2Activity : BaseActivity() {
    /**
     * logout sends INTENT_LOGOUT while onActivityResult compares intentLogout; the round trip only
     * matches because both hold 1001, so they must change together.
     */
    private val intentLogout = 1001
    private val splashScreenViewModel: SplashViewModel by viewModel()
    /**
     * Lazy, so the extra is read on first use, once the activity has its intent; a missing extra
     * counts as false.
     */
    private val isAuthenticatedWithOffice365 : Boolean by lazy { intent.getBooleanExtra("isAuthenticateWithOffice365",false) }
    private val INTENT_LOGOUT = 1001
    /**
     * The file name and key must match wherever the auth state is saved, because restoreAuthState
     * only reads them.
     */
    private val SHARED_PREFERENCES_NAME = "AuthStatePreference"
    private val AUTH_STATE = "AUTH_STATE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkSession()
    }

    private fun checkSession() {
        splashScreenViewModel.checkSession()
    }

    private fun goToLoginScreen() {
        try {
            // Kotpref must be initialized before RoboConfig is read; any exception here is
            // swallowed and the code falls through to the normal login screen.
            Kotpref.init(this)
            if (RoboConfig.isAdminMode) {
                goToSkipablePasscodeScreen(AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
                return
            }
        } catch (ignore: Exception) {
        }
        val intent = Intent(this, Login2Activity::class.java)
        // Clearing the task and starting a new one leaves the target as the only activity, so Back
        // cannot return to the splash.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun goToMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun goToPasscodeScreen(passCodeState: AppEnumerator.PasscodeState) {
        val intent = Intent(this, PasscodeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("PasscodeState", passCodeState)
        // Lets the passcode screen know it was opened from the splash rather than from inside the
        // app.
        intent.putExtra("isFromSplashScreen", true)
        startActivity(intent)
    }

    private fun goToSkipablePasscodeScreen(passCodeState: AppEnumerator.PasscodeState) {
        val intent = Intent(this, SkipablePasscodeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("PasscodeState", passCodeState)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored, so any return from the end-session page leads to login.
        if (requestCode == intentLogout) {
            goToLoginScreen()
        }
    }

    /**
     * The empeo layout is chosen only when ThisApp.EMPEO's raw value is "empeo"; both other
     * branches give the same default layout.
     */
    override fun layout() = if ("empeo" == AppEnumerator.ThisApp.EMPEO.rawValue)
        R.layout.activity_splash_screen_empeo
    else if ("empeo" == AppEnumerator.ThisApp.VENIO.rawValue)
        R.layout.activity_splash_screen
    else R.layout.activity_splash_screen

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Only on API levels above N; the safe call skips layouts without a con_root view.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
            findViewById<ConstraintLayout>(R.id.con_root)?.setBackgroundResource(R.drawable.ic_new_bg)
    }

    private fun logout() {
        // If no saved state exists or it can't be read, the hint is sent empty.
        val idToken = restoreAuthState()?.lastTokenResponse?.idToken ?: ""
        val openIdConnectUri =
            Uri.parse("${AppConstant.IDENTITY_ENDPOINT}connect/endsession?id_token_hint=$idToken&post_logout_redirect_uri=${AuthenticationConfig.redirectLogout}")
        val endSessionIntent = Intent(Intent.ACTION_VIEW, openIdConnectUri)
        // ACTION_VIEW hands the URI to a browser; coming back fires onActivityResult with
        // INTENT_LOGOUT.
        startActivityForResult(endSessionIntent, INTENT_LOGOUT)
    }

    private fun restoreAuthState(): AuthState? {
        val jsonString = getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).getString(AUTH_STATE, null)
        // isEmpty is true for both null and "", so only real content is deserialized; malformed
        // JSON yields null instead of throwing.
        if (!TextUtils.isEmpty(jsonString)) {
            return try {
                AuthState.jsonDeserialize(jsonString.toString())
            } catch (jsonException: JSONException) {
                null
            }
        }

        return null
    }

    override fun observeViewModel() {
        splashScreenViewModel.apply {
            failure.observe(this@SplashScreen2Activity, Observer {
                it?.let { this@SplashScreen2Activity.handleFailure(it) }
            })
            session.observe(this@SplashScreen2Activity, Observer {
                it?.let { session ->
                    if (!session.hasPassCode) {
                        val isEnablePIN =
                            session.user.preferences?.get(AppEnumerator.Preference.IS_ENABLE_PIN.textId)?.toBoolean()
                        if (isEnablePIN == false || isEnablePIN == null) {
                            if (isAuthenticatedWithOffice365) {
                                goToSkipablePasscodeScreen(AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
                            } else {
                                if (AppStorage.getUserInfo().needOnboard == true) {
                                    goToSkipablePasscodeScreen(AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
                                } else {
                                    goToMainScreen()
                                }
                            }
                        } else {
                            if (isAuthenticatedWithOffice365) {
                                goToPasscodeScreen(AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
                            } else {
                                goToLoginScreen()
                            }
                        }
                    } else {
                        goToPasscodeScreen(AppEnumerator.PasscodeState.TYPE_CHECK_PASSCODE)
                    }
                }
            })
        }
    }

    override fun handleFailure(failure: Failure) {
        // The base handling runs first; failures other than these two cause no navigation, so the
        // splash stays on screen.
        super.handleFailure(failure)
        when (failure) {
            is Failure.UserNotFoundError -> {
                logout()
            }
            is AuthenticationFailure.NonExistAuthentication -> {
                goToLoginScreen()
            }
            else -> {
            }
        }
    }
}
