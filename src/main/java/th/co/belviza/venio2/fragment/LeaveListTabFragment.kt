/*
 * Shows an alert dialog with one text field for a rejection reason. Confirm passes the typed text,
 * which may be empty, to the listener; Cancel just closes the dialog.
 */
package th.co.belviza.venio2.fragment

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import th.co.belviza.venio2.R

/**
 * Asks for the reason of a reject-all and hands it to the listener set with setOnRejectAll.
 */
class LeaveListTabFragment : DialogFragment() {
    /**
     * When no listener has been set, Confirm only closes the dialog.
     */
    private var onRejectAll: ((String) -> Unit)? = null

    fun setOnRejectAll(listener: (String) -> Unit) {
        onRejectAll = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply { setHint(R.string.dialog_please_input_reason_for_reject_plan) }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.saveinputdialog_Reject_Reason)
            .setView(input)
            .setPositiveButton(R.string.Confirm) { _, _ -> onRejectAll?.invoke(input.text.toString()) }
            .setNegativeButton(R.string.dialog_cancel_button, null)
            .create()
    }
}
