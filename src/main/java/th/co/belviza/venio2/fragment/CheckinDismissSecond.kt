/*
 * Dialog button callback that only dismisses its dialog, whichever action was pressed.
 */
package th.co.belviza.venio2.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object CheckinDismissSecond : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
