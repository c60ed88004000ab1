/*
 * Shows a list of checklist choices, each row giving a text and a checked or unchecked image, and
 * hands the tapped row's item to a callback. Each item's itemType picks the view type, and only
 * TYPE_CHECKLIST_CHOICES gets a view holder. Binding fills the holder from a CheckListChoicesItem
 * and makes this adapter the holder's click listener. A click then comes back with a position,
 * which is turned into the matching itemList element for onRecyclerClickCallbacks. No code here
 * changes the selection state; rows only show what isSelected already holds.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CheckListChoicesViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CheckListChoicesItem
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext

class CreateFeedbackRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick {
    var isAllowMultiSelect = false
    /**
     * Read once when the adapter is built; the `!!` throws if ApplicationContext has no mContext
     * yet.
     */
    private var context: Context =
        ApplicationContext.instance.mContext!!
    var itemList = ArrayList<BaseItem>()
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null
    private fun setupCheckListChoicesItem(
        holder: CheckListChoicesViewHolder,
        item: CheckListChoicesItem?
    ) {
        holder.tvText?.text = item?.text
        // Throws NullPointerException when the item is null, which includes a bound item that is
        // not a CheckListChoicesItem, or when isSelected is null.
        val isSelected = item?.isSelected!!
        val imvCheckBox = holder.imvCheckState
        if (isSelected) {
            imvCheckBox?.setBackgroundResource(R.drawable.ic_check_state)
        } else {
            imvCheckBox?.setBackgroundResource(R.drawable.ic_uncheck_state)
        }
    }


    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The stored itemType must be non-null and is passed straight to onCreateViewHolder as the
        // viewType.
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        var sharedItem: CheckListChoicesItem?
        when (holder) {
            is CheckListChoicesViewHolder -> {
                // A safe cast, so a mismatched item arrives as null and fails inside
                // setupCheckListChoicesItem rather than here.
                sharedItem = item as? CheckListChoicesItem
                setupCheckListChoicesItem(holder, sharedItem)
                // Set on every bind so that clicks on a recycled holder still reach this adapter.
                holder.onItemRecyclerClick = this
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_CHECKLIST_CHOICES -> {
                val views: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_checklist_choices, parent, false)
                CheckListChoicesViewHolder(views)
            }

            else -> {
                // Every view type except TYPE_CHECKLIST_CHOICES ends here.
                throw NullPointerException("View Type $viewType doesn't match with any existing item type")
            }
        }
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // pos must be non-null and inside itemList; the callback gets the BaseItem itself, not the
        // position.
        onRecyclerClickCallbacks?.onRecyclerClickCallback(itemList[pos!!])
    }

}
