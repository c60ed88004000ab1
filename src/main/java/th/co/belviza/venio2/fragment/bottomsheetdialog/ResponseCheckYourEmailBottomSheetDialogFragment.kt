/*
 * Shows a check-your-email message in a bottom sheet styled with saveInputBottomSheetStyle; its
 * button closes the sheet.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import th.co.belviza.venio2.R

/**
 * Tells the user to check their email; the button closes the sheet.
 */
class ResponseCheckYourEmailBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance() = ResponseCheckYourEmailBottomSheetDialogFragment().apply { arguments = Bundle() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or it has no effect.
        setStyle(STYLE_NORMAL, R.style.saveInputBottomSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.response_check_your_email_bottom_sheet_fragment, container, false).apply {
            findViewById<Button>(R.id.buttonDismiss).setOnClickListener { dismiss() }
        }
}
