/*
 * Stateless shared button handler whose only action is dismissing the dialog that fired it,
 * whatever button was pressed.
 */
package th.co.belviza.venio2.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object AcceptDialogCallback: MaterialDialog.SingleButtonCallback{
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
