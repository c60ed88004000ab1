/*
 * Opens a decimal-number input dialog for the tapped line and, on OK, stores the typed value as
 * that line's unit price. It then asks the fragment to recompute its total and redraws the list.
 * The row is matched by itemId instead of by equality. Its index is taken before the dialog opens,
 * and the OK handler writes to whatever element sits at that index when the dialog is confirmed.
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

class ItemPriceInputCallback(private val adapter: PurchaseRequestRecyclerAdapter, private val fragment: CreatePurchaseRequestFragment) : OnPassingDataBack<InventoryItemItem> {
    override fun onCallback(item: InventoryItemItem) {
        // Rows that are not items, or that carry another id, map to -1; the first value that is
        // not -1 is the match, or null if no row has the item's id.
        val index = fragment.itemList.withIndex().map { if (it.value is InventoryItemItem && it.value.itemId == item.itemId) it.index else -1 }.firstOrNull { it != -1 }

        if (index != null) {
            MaterialDialogHelper.getInstance().dialogInputTextBuilder(fragment.self.context!!, R.string.empty, R.string.dialog_input_price, R.string.dialog_ok_button, R.string.dialog_cancel_button,
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL).onPositive { dialog, _ ->
                val editTextView = dialog.customView as? CustomTextInput
                val editTextValue = editTextView?.edtInput?.text?.toString() ?: "0"
                (fragment.itemList[index] as InventoryItemItem).apply {
                    // Text that does not parse as a Double leaves the current price as it is.
                    editTextValue.toDoubleOrNull()?.let { price = it }
                }

                fragment.calculateTotal()
                adapter.notifyDataSetChanged()
            }.buildFontSize().show()
        }
    }
}
