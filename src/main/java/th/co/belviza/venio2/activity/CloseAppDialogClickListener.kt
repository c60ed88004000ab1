/*
 * File-private dialog click listener whose handler ignores every button.
 */
package th.co.belviza.venio2.activity

import android.content.DialogInterface

private object CloseAppDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {}
}
