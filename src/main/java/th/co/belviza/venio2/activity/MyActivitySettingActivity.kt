/*
 * Settings screen with a toolbar and a security row that opens SecuritySettingActivity. When it is
 * launched with switchCompany set, and only on first creation, it checks the stored user info's
 * preferences for an enabled PIN. If no PIN has been recorded under status_switch_pin, it opens
 * the passcode screen in create mode with request code 17. A RESULT_OK from that screen records
 * the flag, so later launches skip the prompt.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.pixplicity.easyprefs.library.Prefs

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.listener.ToolbarClickListener

class MyActivitySettingActivity : BaseActivity() {

    private var ctvToolbar: CustomToolbar? = null
    private var clSecurity: ConstraintLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_activity_setting)
        ctvToolbar = findViewById(R.id.ctv_toolbar_activity_my_activity_setting)
        clSecurity = findViewById(R.id.cl_security_activity_my_activity_setting)

        ctvToolbar?.initialize()?.setTextTitle(R.string.myactivitysettingactivity_setting_text)
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })
        clSecurity?.setOnClickListener {
            startActivity(Intent(this, SecuritySettingActivity::class.java))
        }

        // After a company switch the new company may require a PIN that was never set here.
        if (savedInstanceState == null && intent.getBooleanExtra("switchCompany", false)) {
            createPinIfRequired()
        }
    }

    private fun createPinIfRequired() {
        // Preference values are strings. toBoolean is true only for "true" in any letter case, and
        // a missing preferences map or key gives null, which counts as off.
        val isEnablePin: Boolean? =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ENABLE_PIN.textId)
                ?.toBoolean()
        // status_switch_pin defaults to false, so the prompt keeps appearing until one PIN
        // creation has succeeded.
        if (isEnablePin == true && !Prefs.getBoolean("status_switch_pin", false)) {
            Intent(this, SecuritySettingPasscodeActivity::class.java).apply {
                putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
                putExtra("securitySettingState", AppEnumerator.SecuritySettingState.CREATE_PIN)
                // Request code 17 links this launch to the check in onActivityResult.
                startActivityForResult(this, 17)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or unsuccessful passcode screen leaves the flag unset, so the next company
        // switch prompts again.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            Prefs.putBoolean("status_switch_pin", true)
        }
    }
}
