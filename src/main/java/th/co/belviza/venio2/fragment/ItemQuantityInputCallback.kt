/*
 * Shows a whole-number input dialog for the tapped line and, on OK, replaces that line's quantity
 * with the typed number. It then recomputes the line total and the fragment's total, and redraws
 * the list. The row is matched by itemId, and its index is fixed before the dialog opens.
 */
package th.co.belviza.venio2.fragment

import android.text.InputType

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.adapter.reyclerview.PurchaseRequestRecyclerAdapter
import th.co.belviza.venio2.customview.CustomTextInput
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.util.buildFontSize

class ItemQuantityInputCallback(private val adapter: PurchaseRequestRecyclerAdapter, private val fragment: CreatePurchaseRequestFragment) : OnPassingDataBack<InventoryItemItem> {
    override fun onCallback(item: InventoryItemItem) {
        // Only InventoryItemItem rows are compared; the type check lets itemId be read from the
        // list element.
        val index = fragment.itemList.withIndex().map { if (it.value is InventoryItemItem && it.value.itemId == item.itemId) it.index else -1 }.firstOrNull { it != -1 }

        if (index != null) {
            MaterialDialogHelper.getInstance().dialogInputTextBuilder(fragment.self.context!!, R.string.dialog_empty, R.string.dialog_input_quantity, R.string.dialog_ok_button, R.string.dialog_cancel_button,
                    InputType.TYPE_CLASS_NUMBER).onPositive { dialog, _ ->
                val editTextView = dialog.customView as? CustomTextInput
                // "0" is used when the custom view or its text is absent, empty or not a valid number.
                val editTextValue = editTextView?.edtInput?.text?.toString() ?: "0"
                (fragment.itemList[index] as InventoryItemItem).apply {
                    // Unlike the price dialog, unparseable text resets the quantity to 0 instead
                    // of keeping the old value.
                    qty = editTextValue.toIntOrNull() ?: 0
                    // For example, typing 3 with a price of 20.0 gives a total of 60.0; a missing
                    // price counts as 0.
                    total = (qty ?: 0) * (price ?: 0.0)
                }

                fragment.calculateTotal()
                adapter.notifyDataSetChanged()
            }.buildFontSize().show()
        }
    }
}
