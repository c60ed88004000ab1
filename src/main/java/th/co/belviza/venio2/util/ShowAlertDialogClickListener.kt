/*
 * Cancels the dialog on any button click, through one shared stateless listener.
 */
package th.co.belviza.venio2.util

import android.content.DialogInterface

internal object ShowAlertDialogClickListener : DialogInterface.OnClickListener { override fun onClick(dialog: DialogInterface, which: Int) { dialog.cancel() } }
