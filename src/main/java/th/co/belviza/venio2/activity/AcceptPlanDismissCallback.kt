/*
 * Closes the dialog whenever its button is pressed, whichever action was chosen, and does nothing
 * else.
 */
package th.co.belviza.venio2.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object AcceptPlanDismissCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
