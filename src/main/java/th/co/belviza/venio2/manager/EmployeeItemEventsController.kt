/*
 * Connects an EmployeeListRecyclerAdapter to the recycler view and toggles the selection of
 * whatever item is clicked. execute must run first: it hands listItem to the adapter and routes
 * header clicks into manageResultFromCallback. That method flips isSelected on group headers,
 * profile rows or tags, refreshes the affected rows and reports the new selection through
 * onRecyclerClickCallback. Selected tags build up in listSelectedItem across clicks.
 */
package th.co.belviza.venio2.manager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.adapter.model.RecyclerViewItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.model.TodoHeaderItem
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.adapter.reyclerview.EmployeeListRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.HomeFilterBottomSheetRecyclerAdapter
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

class EmployeeItemEventsController : BaseItemEventsController() {
    override fun execute(): BaseItemEventsController {
        super.execute()
        // Only an EmployeeListRecyclerAdapter gets wired up; with any other adapter the view is
        // left alone, but this is still returned for chaining.
        if (adapter is EmployeeListRecyclerAdapter) {
            val employeeAdapter = adapter as? EmployeeListRecyclerAdapter
            recyclerView?.layoutManager = LinearLayoutManager(context)
            // listItem must be set before execute, because a null list throws here.
            employeeAdapter?.itemList = listItem!!
            employeeAdapter?.onHeaderItemClickCallback = object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    manageResultFromCallback(result, employeeAdapter!!)
                }
            }
            recyclerView?.adapter = employeeAdapter
        }
        return this
    }

    override fun manageResultFromCallback(result: Any, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // indexOf matches by equals, and a result not in the list returns early. If listItem is
        // null, itemModel is null and control reaches the final else.
        val index = listItem?.indexOf(result)
        if (index == -1) {
            return
        }
        val itemModel = listItem?.get(index!!)
        if (itemModel is TodoHeaderItem) {
            itemModel.isSelected = !itemModel.isSelected
            // The header's title is compared with groupId to find the nested row for that group,
            // so a header titled Today pairs with the row whose groupId is Today.
            val item = listItem?.find { x -> x is RecyclerViewItem && x.groupId == itemModel.title }
            val itemIndex = listItem?.indexOfFirst { x -> x is RecyclerViewItem && x.groupId == itemModel.title } ?: -1
            val todoItemList = (item as? RecyclerViewItem)?.itemList
            if (todoItemList != null) {
                // Every child copies the header's new state, so one header click selects or clears
                // its whole group.
                if (itemModel.isSelected) {
                    todoItemList.forEach { x -> x.isSelected = true }
                } else {
                    todoItemList.forEach { x -> x.isSelected = false }
                }
                if (itemIndex != -1) {
                    adapter.notifyItemChanged(itemIndex)
                }
                onRecyclerClickCallback?.onRecyclerClickCallback(todoItemList)
            }
        } else if (itemModel is UserProfileImageWithNameItem) {
            // A profile row toggles on its own and reports only itself. The return skips the
            // shared refresh at the end because this row is already refreshed.
            itemModel.isSelected = !itemModel.isSelected
            adapter.notifyItemChanged(index!!)
            onRecyclerClickCallback?.onRecyclerClickCallback(itemModel)
            return
        } else if (itemModel is TagTextItem) {
            itemModel.isSelected = !itemModel.isSelected
            if (itemModel.isSelected) {
                // These guards keep listSelectedItem free of duplicates.
                if (!listSelectedItem.contains(itemModel)) {
                    listSelectedItem.add(itemModel)
                }
            } else {
                if (listSelectedItem.contains(itemModel)) {
                    listSelectedItem.remove(itemModel)
                }
            }
            // Only a HomeFilterBottomSheetRecyclerAdapter provides the full tag list. With any
            // other adapter, an empty selection is reported as it is.
            val list = (adapter as? HomeFilterBottomSheetRecyclerAdapter)?.itemList
            // Nothing left selected: fall back to selecting every tag
            if (list != null && listSelectedItem.size == 0) {
                // For tags A and B with only A selected, clicking A leaves nothing selected, so A
                // and B are both selected again and reported together.
                list.forEach { x ->
                    x.isSelected = true
                    listSelectedItem.add(x)
                }
                onRecyclerClickCallback?.onRecyclerClickCallback(list)
                // Every tag may have changed, so the whole list is redrawn.
                adapter.notifyDataSetChanged()
                return
            }
            onRecyclerClickCallback?.onRecyclerClickCallback(listSelectedItem)
        } else {
            return
        }
        // Only the header and tag branches reach this line, and it refreshes the clicked row
        // itself.
        adapter.notifyItemChanged(index!!)
    }
}
