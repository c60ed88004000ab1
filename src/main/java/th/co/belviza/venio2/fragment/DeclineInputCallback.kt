package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.listener.OnButtonClickListener

class DeclineInputCallback(private val dialog: SaveInputBottomSheetDialogFragment, private val fragment: TodoFragment, private val list: ArrayList<*>?) : OnButtonClickListener<Any> {
    /**
     * The right button only closes the sheet and sends nothing.
     */
    override fun onRightButtonClicked(extra: Any?) {
        dialog.dismiss()
    }

    /**
     * Shows the fragment's progress dialog if it exists, then casts extra to the reason text and
     * list to plan IDs; list must be non-null and extra a String, or the casts throw before the
     * sheet closes.
     */
    override fun onLeftButtonClicked(extra: Any?) {
        fragment.dialogProgress?.show()
        val str = extra as String
        fragment.rejectPlanOnlyInvitePlan(list as ArrayList<Long>, str)
        dialog.dismiss()
    }
}
