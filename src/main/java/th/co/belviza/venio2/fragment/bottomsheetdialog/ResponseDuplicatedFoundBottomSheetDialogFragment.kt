/*
 * Shows a bottom sheet whose only button closes it and then opens Login2Activity in a fresh task,
 * which finishes the activities of the current task. The sheet style is set in onCreate before the
 * dialog is built. The layout is inflated in onCreateView, and the button is wired in
 * onActivityCreated once that view exists.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import th.co.belviza.venio2.R
import th.co.belviza.venio2.feature.login.Login2Activity

class ResponseDuplicatedFoundBottomSheetDialogFragment: BottomSheetDialogFragment() {

    companion object {
        /**
         * The bundle stays empty because the sheet takes no arguments.
         */
        fun newInstance(): ResponseDuplicatedFoundBottomSheetDialogFragment {
            val bundle = Bundle()
            val fragment = ResponseDuplicatedFoundBottomSheetDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun goToLoginScreen() {
        val intent = Intent(requireContext(), Login2Activity::class.java)
        // CLEAR_TASK only works together with NEW_TASK. Together they finish every activity in the
        // task, so Back cannot return behind the login screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun setDetailBottomSheet() {
        // requireView throws if no view has been created yet, which is why this runs from
        // onActivityCreated.
        requireView().findViewById<Button>(R.id.buttonDismiss).setOnClickListener {
            dismiss()
            goToLoginScreen()
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setDetailBottomSheet()
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.saveInputBottomSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.response_duplicated_found_bottom_sheet_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
