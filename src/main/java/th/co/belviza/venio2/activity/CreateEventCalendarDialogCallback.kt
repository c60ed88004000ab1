/*
 * MaterialDialog button callback whose sole effect is dismissing the dialog, regardless of the
 * action pressed.
 */
package th.co.belviza.venio2.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object CreateEventCalendarDialogCallback : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
