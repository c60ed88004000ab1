/*
 * Lowers the tapped purchase request line's quantity by one and recomputes its line total. It then
 * has the fragment recompute its total and redraws the list.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.adapter.reyclerview.PurchaseRequestRecyclerAdapter
import th.co.belviza.venio2.listener.OnPassingDataBack

class DecreaseItemQuantityCallback(private val adapter: PurchaseRequestRecyclerAdapter, private val fragment: CreatePurchaseRequestFragment) : OnPassingDataBack<InventoryItemItem> {
    override fun onCallback(item: InventoryItemItem) {
        // Gives the position of the first element equal to the tapped item, or null when none
        // matches, and then nothing changes.
        val index = fragment.itemList.withIndex().map { if (it.value == item) it.index else null }.firstOrNull { it != null }

        if (index != null) {
            (fragment.itemList[index] as InventoryItemItem).apply {
                // The quantity stops at 1: for example, 3 becomes 2, but 1 stays 1.
                if ((qty ?: 1) > 1) qty = qty?.minus(1)
                // For example, a price of 12.5 and a quantity of 2 give a total of 25.0; a missing
                // price counts as 0.
                total = (price ?: 0.0) * qty!!
            }

            fragment.calculateTotal()
            adapter.notifyDataSetChanged()
        }
    }
}
