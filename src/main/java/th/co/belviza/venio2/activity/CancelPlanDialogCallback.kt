/*
 * Dialog button callback that just dismisses the dialog, ignoring which button was pressed.
 */
package th.co.belviza.venio2.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object CancelPlanDialogCallback : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
