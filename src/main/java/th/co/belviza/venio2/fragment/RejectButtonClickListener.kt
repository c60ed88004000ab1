package th.co.belviza.venio2.fragment

import android.view.View

import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment

internal class RejectButtonClickListener(private val todoFragment: TodoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each initialize call returns the sheet itself, which lets the resource-based setup chain
        // onto the literal-text one.
        val dialog = SaveInputBottomSheetDialogFragment().initialize("Reject Plan", "", "", "Please Input reason to proceed", "Reject", "Cancel")
                .initialize(R.string.saveinputdialog_Reject_Reason, "", "", R.string.dialog_please_input_reason_for_reject_plan, R.string.Confirm, R.string.dialog_cancel_button)
        // The sheet reports the reason to RejectButtonListener, which rejects the selected items.
        dialog.setButtonClickListener(RejectButtonListener(dialog, todoFragment))
        // fragmentManager is null while the fragment is not attached, and in that case the sheet
        // is never shown and the click does nothing visible.
        if (todoFragment.fragmentManager != null) {
            dialog.show(todoFragment.fragmentManager!!, SaveInputBottomSheetDialogFragment::class.java.name)
        }
    }
}
