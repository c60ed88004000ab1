package th.co.belviza.venio2.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object UpdateLocationDialogCallback : MaterialDialog.SingleButtonCallback {
    /**
     * A single shared object. Whichever button is pressed, the dialog only closes.
     */
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
