/*
 * Requires positive and negative button handlers, each of which receives the AlertDialog itself.
 */
package th.co.belviza.venio2.listener

import androidx.appcompat.app.AlertDialog

interface OnNotifyDialogCallbackListener {
    fun onPositiveButtonClick(dialog: AlertDialog)
    fun onNegativeButtonClick(dialog: AlertDialog)
}
