/*
 * Handles a forgot-passcode link and hands the user on to set a new passcode. On create it asks
 * the view model to check the session; when the session stream emits, the "token" query parameter
 * of the launching intent's URI is sent for verification. A true verification result opens
 * PasscodeActivity in set-passcode state in a fresh task, and failures go through handleFailure,
 * which shows warning dialogs or opens the login screen. The embedded passcode view reports back
 * through the listener callbacks at the end.
 */
package th.co.belviza.venio2.feature.forgetpasscode.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.pixplicity.easyprefs.library.Prefs
import org.koin.androidx.viewmodel.ext.android.viewModel
import th.co.belviza.venio2.R
import th.co.belviza.venio2.feature.login.Login2Activity
import th.co.belviza.venio2.activity.PasscodeActivity
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.platform.BaseActivity
import th.co.belviza.venio2.customview.CustomPasscodeView
import th.co.belviza.venio2.feature.AuthenticationFailure
import th.co.belviza.venio2.feature.forgetpasscode.ForgotPasscodeViewModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

class ForgotPasscodeActivity : BaseActivity(), CustomPasscodeView.PasscodeViewListener {

    /**
     * The three observers form one chain: a session emission starts token verification, and its
     * result or failure decides where the user goes next.
     */
    override fun observeViewModel(){
        super.observeViewModel()

        forgotPasscodeViewModel.failure.observe(this,{
            handleFailure(it)
        })

        forgotPasscodeViewModel.isValidEmailToken.observe(this,{
            // The comparison with true handles the nullable value, so false or null leaves the
            // user on this screen.
            if (it == true) goToPasscodeScreen(AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
        })

        forgotPasscodeViewModel.session.observe(this, {
            verifyEmailToken()
        })
    }

    private val forgotPasscodeViewModel :ForgotPasscodeViewModel by viewModel()
    private var dialogBottom: ResponseWarningDialogHelper = ResponseWarningDialogHelper.instance

    private fun checkSession() {
        forgotPasscodeViewModel.checkSession()
    }

    private fun verifyEmailToken() {
        val data = intent?.data
        // With no URI or no token parameter the method returns, so no verification runs and
        // nothing further happens.
        val token = data?.getQueryParameter("token") ?: return
        forgotPasscodeViewModel.verifyEmailToken(token)
    }

    private fun goToPasscodeScreen(passCodeState: AppEnumerator.PasscodeState){
        val intent = Intent(this, PasscodeActivity::class.java).apply {
            // Clearing the task and starting a new one drops the back stack, so back from the next
            // screen cannot return here.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("PasscodeState",passCodeState)
            putExtra("isFromForgotPinVerificationScreen", true)
        }
        startActivity(intent)
    }

    private fun goToLoginScreen(){
        val intent = Intent(this, Login2Activity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    override fun handleFailure(failure: Failure) {
        super.handleFailure(failure)
        // Only these three failure kinds get handling beyond the base class; any other failure
        // falls into the empty branch.
        when(failure){
            is Failure.ApiError -> {
                ResponseWarningDialogHelper.instance.initDialogWarning(
                    this,
                    failure.httpCode,
                    )
            }
            is Failure.InvalidAccessRightError -> {
                dialogBottom.initDialogWarningDuplicatedFound(this)
            }
            is AuthenticationFailure.NonExistAuthentication -> goToLoginScreen()
            else -> {}
        }
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)

        // The background drawable is set only above API level N (24); on N and lower the layout's
        // own background stays.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            findViewById<ConstraintLayout>(R.id.con_root)?.setBackgroundResource(R.drawable.ic_new_bg)
        }

        findViewById<CustomPasscodeView>(R.id.customViewPassCode)?.setListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.finish()
    }

    override fun layout(): Int {
        var layout = R.layout.activity_splash_screen
        // The choice rests on rawValue comparisons with the literal "empeo": the empeo layout is
        // picked when EMPEO's value matches, and the second step picks the default layout only
        // when VENIO's value matches.
        layout = if (AppEnumerator.ThisApp.EMPEO.rawValue == "empeo") R.layout.activity_splash_screen_empeo else layout
        layout =
            if (AppEnumerator.ThisApp.VENIO.rawValue == "empeo") R.layout.activity_splash_screen else layout
        return layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The session check here starts the chain that the observers continue.
        checkSession()
    }

    override fun onSuccess(number: String) {
        Toast.makeText(this@ForgotPasscodeActivity, "onSuccess", Toast.LENGTH_SHORT).show()
        // The entered number is stored under "pass_code" in shared prefs before the screen closes.
        Prefs.putString("pass_code", number)
        finish()
    }

    override fun onFail() {
    }
}
