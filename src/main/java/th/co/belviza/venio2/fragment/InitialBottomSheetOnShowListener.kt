package th.co.belviza.venio2.fragment

import android.content.DialogInterface

/**
 * Stateless listener; attaching it changes nothing when the sheet appears.
 */
internal class InitialBottomSheetOnShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // Nothing to do when the sheet is shown.
    }

}
