/*
 * Removes the tapped item from both the fragment's selection and its item list, and resets the
 * list and tag view once the selection is empty. It then recomputes the total and redraws the
 * list.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.adapter.reyclerview.PurchaseRequestRecyclerAdapter
import th.co.belviza.venio2.listener.OnPassingDataBack

class RemoveSelectedItemCallback(private val adapter: PurchaseRequestRecyclerAdapter, private val fragment: CreatePurchaseRequestFragment): OnPassingDataBack<InventoryItemItem> {
    override fun onCallback(item: InventoryItemItem) {
        // An item that is not selected stays in the list, but the total and the adapter are still
        // refreshed below.
        if (fragment.listOfItemSelected.contains(item)) {
            fragment.listOfItemSelected.remove(item)
            fragment.itemList.remove(item)

            if (!fragment.listOfItemSelected.any()) {
                fragment.removeListExceptBuilder()
                fragment.updateCustomTagView()
            }
        }

        fragment.calculateTotal()

        adapter.notifyItemChanged(0)
        adapter.notifyDataSetChanged()
    }
}
