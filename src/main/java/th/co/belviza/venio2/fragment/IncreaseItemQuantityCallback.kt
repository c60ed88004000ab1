/*
 * Raises the tapped purchase request line's quantity by one and recomputes its line total. It then
 * has the fragment recompute its total and redraws the list.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.adapter.reyclerview.PurchaseRequestRecyclerAdapter
import th.co.belviza.venio2.listener.OnPassingDataBack

class IncreaseItemQuantityCallback(private val adapter: PurchaseRequestRecyclerAdapter, private val fragment: CreatePurchaseRequestFragment) : OnPassingDataBack<InventoryItemItem> {
    override fun onCallback(item: InventoryItemItem) {
        // Finds the first position whose element equals the tapped item; when none matches, the
        // result is null and nothing is changed.
        val index = fragment.itemList.withIndex().map { if (it.value == item) it.index else null }.firstOrNull { it != null }

        if (index != null) {
            (fragment.itemList[index] as InventoryItemItem).apply {
                // A missing quantity counts as 0, so it becomes 1; 4 becomes 5.
                qty = (qty ?: 0) + 1
                // For example, a price of 10.0 and a quantity of 5 give a total of 50.0.
                total = (price ?: 0.0) * qty!!
            }

            fragment.calculateTotal()
            adapter.notifyDataSetChanged()
        }
    }
}
