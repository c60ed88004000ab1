/*
 * Handles the toolbar's left-hand button by asking for confirmation before the deal is removed.
 * Confirming passes the fragment's dealId to the view model's onRemoveDeal. Cancelling only
 * dismisses the dialog.
 */
package th.co.belviza.venio2.fragment

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.listener.ToolbarClickListener

class DeleteDealClickListener(
    private val toolbar: CustomToolbar,
    private val fragment: CreateDealFragment, message: String
) :
    ToolbarClickListener {

    override fun onLHSClickListener(view: View) {
        val onDelete = MaterialDialog.SingleButtonCallback { _, _ ->
            fragment.viewModel.onRemoveDeal(fragment.dealId)
        }
        val onCancel = MaterialDialog.SingleButtonCallback { dialog, _ ->
            dialog.dismiss()
        }

        // The prompt text is read through the toolbar's context, and the !! on that context throws
        // if it is null.
        DialogGlobal.getInstance().dialogDelete(
            toolbar.context!!.getString(R.string.dialog_remove_deal),
            fragment.requireActivity(), onDelete, onCancel
        ).show()
    }
}
