/*
 * Button callback for a MaterialDialog that only closes the dialog, whatever action triggered it.
 */
package th.co.belviza.venio2.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object CopyPlanDialogCallback : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
