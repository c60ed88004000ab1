/*
 * Runs the inherited passcode screen to set a PIN and saves the entered digits under "pass_code"
 * in Prefs. The securitySettingState from the launching intent survives recreation and is handed
 * back on every exit, so SecuritySettingActivity can tell a create flow from a change flow.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.pixplicity.easyprefs.library.Prefs

import th.co.belviza.venio2.config.AppEnumerator

class SecuritySettingPasscodeActivity : PasscodeActivity() {

    private var securitySettingState: AppEnumerator.SecuritySettingState? = null

    /**
     * Only set mode saves. The launching intent is returned as the result, so the caller gets its
     * own securitySettingState extra back.
     */
    override fun onSuccess(number: String) {
        when (state) {
            AppEnumerator.PasscodeState.TYPE_SET_PASSCODE -> {
                Prefs.putString("pass_code", number)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else -> {}

        }
    }

    override fun onForgotPinClick() {
        // Forgot PIN and back both end as RESULT_CANCELED with a fresh Intent carrying the state,
        // for example CREATE_PIN, so the caller unchecks its switch.
        Intent().apply {
            putExtra("securitySettingState", securitySettingState)
            setResult(Activity.RESULT_CANCELED, this)
            finish()
        }
    }

    override fun initial() {
        super.initial()
        securitySettingState =
            intent?.getSerializableExtra("securitySettingState") as AppEnumerator.SecuritySettingState?
    }

    override fun onBackPressed() {
        onForgotPinClick()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("securitySettingState", securitySettingState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        securitySettingState =
            savedInstanceState.getSerializable("securitySettingState") as AppEnumerator.SecuritySettingState?
    }
}
