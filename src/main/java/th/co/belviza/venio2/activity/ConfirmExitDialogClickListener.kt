/*
 * File-private dialog click listener that dismisses the dialog for any button index.
 */
package th.co.belviza.venio2.activity

import android.content.DialogInterface

private object ConfirmExitDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
