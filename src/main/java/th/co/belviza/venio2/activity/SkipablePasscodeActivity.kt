/*
 * Passcode-setup screen that lets the user skip setting a passcode. After the parent sets up the
 * keypad, the OK key is relabelled as skip and wired to this class. Tapping it asks for
 * confirmation, and confirming opens the main screen.
 */
package th.co.belviza.venio2.activity

import android.content.Intent

import com.afollestad.materialdialogs.MaterialDialog

import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomPasscodeView
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.util.buildFontSize

class SkipablePasscodeActivity : PasscodeActivity(), CustomPasscodeView.NumberOKClickListener {

    override fun initial() {
        super.initial()
        ctvPasscode?.setNumberOKText(getString(R.string.skipablepasscodeactivity_skip_text))
        ctvPasscode?.numberOKClick(this)

    }

    private var dialogConfirmSkip: MaterialDialog? = null

    override fun onNumberOKClickListener() {
        dialogConfirmSkip = MaterialDialogHelper.instance.dialogDecisionBuilder(this,
            th.co.belviza.venio2.R.string.dialog_skipconfirmation_text,
            th.co.belviza.venio2.R.string.dialog_skipconfirmation_content,
            th.co.belviza.venio2.R.string.dialog_ok_button,
            th.co.belviza.venio2.R.string.dialog_cancel_button
        )
            .onPositive {
                dialog, action ->
                dialog.dismiss()
                // No clear-task flags are set, so this screen and the ones before it stay on the
                // back stack.
                val intent = Intent(this@SkipablePasscodeActivity, MainActivity::class.java)
                startActivity(intent)
            }
            .onNegative { dialog, action ->
                dialog.dismiss()
            }.buildFontSize()

        dialogConfirmSkip?.show()

    }
}
