/*
 * The primary handler gets nullable text and the dialog, while the secondary handler gets only the
 * dialog.
 */
package th.co.belviza.venio2.listener

import androidx.appcompat.app.AlertDialog

interface OnTextInputDialogCallbackListener {
    fun onPrimaryButtonClick(text: String?, dialog: AlertDialog)
    fun onSecondaryButtonClick(dialog: AlertDialog)
}
