/*
 * After the user confirms, removes an attached image from the fragment's list, refreshes the image
 * adapter and updates the attachment visibility.
 */
package th.co.belviza.venio2.fragment

import th.co.belviza.venio2.adapter.reyclerview.TagImageRecyclerAdapter
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

class RemoveAttachmentCallback(private val adapter: TagImageRecyclerAdapter, private val fragment: CreatePurchaseRequestFragment) : OnRecyclerClickCallback<Any> {
    override fun onRecyclerClickCallback(result: Any) {
        // The click result must be the row position as an Int; any other type throws a
        // ClassCastException.
        val idx = result as Int
        DialogGlobal.getInstance().decisionRemoveImage(fragment.self.context!!, { _, _ ->
            fragment.tagImageList.removeAt(idx)
            adapter.notifyDataSetChanged()

            fragment.updateAttachmentVisibility()
        }, { _, _ -> }).show()
    }
}
