/*
 * Lets the user turn PIN protection on, change the PIN and toggle fingerprint authentication,
 * keeping switch state in Prefs. After binding views, initial wires the toolbar, the PIN and
 * fingerprint switches and the change-PIN row. Turning the switch on opens
 * SecuritySettingPasscodeActivity to create a PIN under request 17. The change-PIN row first
 * checks the current PIN through PasscodeActivity under request 1, and only an OK result there
 * opens the same set-PIN screen in CHANGE_PIN mode. onActivityResult reads the
 * securitySettingState extra sent back to decide whether to commit the "status_switch_pin" flag or
 * roll the switch back.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Switch

import androidx.constraintlayout.widget.ConstraintLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.pixplicity.easyprefs.library.Prefs

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.listener.ToolbarClickListener

class SecuritySettingActivity : BaseActivity() {

    private var ctvToolbar: CustomToolbar? = null
    private var clSettingPin: ConstraintLayout? = null
    private var clChangePin: ConstraintLayout? = null
    private var swPin: Switch? = null
    private var imvChangePinNext: ImageView? = null
    private var clFingerprint: ConstraintLayout? = null
    private var swFingerprint: Switch? = null
    private var dialogConfirmDisablePin: MaterialDialog? = null

    /**
     * bindView must run before initial, because the view fields start null and every ?. call in
     * initial would otherwise do nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security_setting)
        bindView()
        initial()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1: current PIN verified; 17: new PIN set
        when (requestCode) {
            17 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // On success the passcode screen returns its own launching intent, so this
                        // extra is the one put there. Only CREATE_PIN commits the flag; a
                        // CHANGE_PIN success leaves Prefs as the passcode screen left them.
                        when (data?.getSerializableExtra("securitySettingState")) {
                            AppEnumerator.SecuritySettingState.CREATE_PIN -> {
                                Prefs.putBoolean("status_switch_pin", true)
                            }
                        }
                    }
                    else -> {
                        // On cancel the passcode screen sends a new Intent carrying the same
                        // state. For CREATE_PIN the switch, already checked by the user's tap, is
                        // turned back off, and the flag was never set, so it needs no reset.
                        when (data?.getSerializableExtra("securitySettingState")) {
                            AppEnumerator.SecuritySettingState.CREATE_PIN -> {
                                swPin?.isChecked = false
                                imvChangePinNext?.setImageResource(
                                    getImageChangePinNext(true)
                                )
                            }
                        }
                    }
                }
            }

            1 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Only a verified current PIN opens the set-PIN screen; any other result
                        // leaves the settings untouched.
                        changePinEventHandle()
                    }
                    else -> {
                        data?.getBooleanExtra("verifyPinCancelled", false) ?: false
                    }
                }
            }
        }
    }

    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctv_toolbar_activity_security_setting)
        clSettingPin = findViewById(R.id.cl_setting_pin_activity_security_setting)
        clChangePin = findViewById(R.id.cl_change_pin_activity_security_setting)
        swPin = findViewById(R.id.sw_pin_activity_security_setting)
        imvChangePinNext = findViewById(R.id.imv_change_pin_next_activity_security_setting)
        clFingerprint = findViewById(R.id.cl_setting_fingerprint_id)
        swFingerprint = findViewById(R.id.sw_fingerprint_setting)
    }

    private fun initial() {
        ctvToolbar?.initialize()?.setTextTitle(R.string.securitysettingactivity_security_text)
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })

        switchPinHandle()

        clChangePin?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                checkVerifyPin()
            }
        })
    }

    private fun switchPinHandle() {
        // IS_ENABLE_PIN comes from the account preferences as a string. toBoolean gives true only
        // for "true" in any letter case, and a missing map or key gives null, which falls to the
        // else branch.
        val isEnablePin: Boolean? =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ENABLE_PIN.textId)
                ?.toBoolean()

        // When the account enables PIN, the switch is locked on and the local flag is forced true.
        // No click listener is attached, so the user cannot turn PIN off here.
        if (isEnablePin == true) {
            swPin?.isChecked = true
            swPin?.isEnabled = false
            Prefs.putBoolean("status_switch_pin", true)
            imvChangePinNext?.setImageResource(
                getImageChangePinNext(true)
            )
        } else {
            // Otherwise the switch mirrors the local flag until the user taps it, for example
            // false when nothing has been stored yet.
            swPin?.isChecked =
                Prefs.getBoolean("status_switch_pin", false)
            imvChangePinNext?.setImageResource(
                getImageChangePinNext(true)
            )
            swPin?.setOnClickListener {
                // A Switch toggles before its click listener fires, so isChecked is already the
                // new state. True means the user is turning PIN on, which starts the create flow;
                // the flag is written only once onActivityResult sees RESULT_OK.
                if (swPin?.isChecked == true) {
                    imvChangePinNext?.setImageResource(
                        getImageChangePinNext(true)
                    )
                    Intent(this, SecuritySettingPasscodeActivity::class.java).apply {
                        putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
                        putExtra("securitySettingState", AppEnumerator.SecuritySettingState.CREATE_PIN)
                        startActivityForResult(this, 17)
                    }
                } else {
                    disablePinEventHandle()
                }
            }
        }
        // The fingerprint switch is read and wired whatever the account preference says of PIN.
        swFingerprint?.isChecked =
            Prefs.getBoolean("fingerprint_authentication", false)
        // Fingerprint has no verification step: each tap writes the new checked state straight to
        // Prefs.
        swFingerprint?.setOnClickListener {
            Prefs.putBoolean(
                "fingerprint_authentication", (swFingerprint?.isChecked == true)
            )
        }
    }

    /**
     * Only the local switch flag is cleared, and the arrow icon is reset to the same active image
     * used elsewhere.
     */
    private fun disablePinEventHandle() {
        imvChangePinNext?.setImageResource(
            getImageChangePinNext(true)
        )
        Prefs.putBoolean("status_switch_pin", false)
    }

    /**
     * Maps active to the blue arrow and inactive to the grey one; every call in this class passes
     * true.
     */
    private fun getImageChangePinNext(isActive: Boolean): Int {
        return if (isActive) {
            R.drawable.ic_navigate_next_blue
        } else {
            R.drawable.ic_navigate_next_grey
        }
    }

    /**
     * Verification runs on the plain PasscodeActivity in check mode with isFromSecuritySetting
     * set, and its result comes back under request 1.
     */
    private fun checkVerifyPin() {
        Intent(this, PasscodeActivity::class.java).apply {
            putExtra(
                "PasscodeState",
                AppEnumerator.PasscodeState.TYPE_CHECK_PASSCODE
            )
            putExtra("isFromSecuritySetting", true)
            startActivityForResult(
                this,
                1
            )
        }
    }

    private fun changePinEventHandle() {
        // Reuses request 17 as creation does; the CHANGE_PIN state makes onActivityResult skip the
        // create-only branches on both success and cancel.
        Intent(this, SecuritySettingPasscodeActivity::class.java).apply {
            putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_SET_PASSCODE)
            putExtra("securitySettingState", AppEnumerator.SecuritySettingState.CHANGE_PIN)
            startActivityForResult(this, 17)
        }
    }

}
