/*
 * A single shared MaterialDialog button callback whose onClick takes no action for any button.
 */
package th.co.belviza.venio2.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object RemovePictureDialogCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {


    }

}
