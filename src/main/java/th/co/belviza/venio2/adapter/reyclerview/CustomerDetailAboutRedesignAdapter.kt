/*
 * Shows a list of BaseItem entries from the public itemList in a RecyclerView. Every position
 * reports the customer-detail-about cover view type, so onCreateViewHolder inflates the customer
 * topic layout into a CustomerTargetTopicViewHolder. Any other view type inflates the deal layout
 * into the same holder class. Binding only looks up the item at the position and casts it to match
 * the holder's class; it sets no view content.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CardDetailInferenceStyle1ViewHolder
import th.co.belviza.venio2.adapter.holder.CardPurchaseRequestInferenceViewHolder
import th.co.belviza.venio2.adapter.holder.CustomerTargetTopicViewHolder
import th.co.belviza.venio2.adapter.holder.RecyclerDataViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardDetailInferenceStyle1Item
import th.co.belviza.venio2.adapter.model.CardPurchaseRequestInferenceItem
import th.co.belviza.venio2.adapter.model.RecyclerDataItem

class CustomerDetailAboutRedesignAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers replace or fill this list directly; the adapter only reads it, by index, in its
     * count, type and bind methods.
     */
    var itemList: ArrayList<BaseItem> = ArrayList()

    override fun getItemCount(): Int {
        return itemList.size
    }

    // Any non-empty list uses the cover view type for every position.
    override fun getItemViewType(position: Int): Int {
        // The loop body returns on its first pass, so the loop never reaches a second item. Only
        // an empty list falls through to the 0 below.
        for (item in itemList) {
            when (itemList[position].itemType) {
                ItemType.TYPE_CISTOMER_DETAIL_ABOUT_COVER -> return ItemType.TYPE_CISTOMER_DETAIL_ABOUT_COVER
            }
            return ItemType.TYPE_CISTOMER_DETAIL_ABOUT_COVER
        }
        // RecyclerView asks for view types only when getItemCount is above zero, so this value is
        // not used while the list is empty.
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        when (holder) {
            is CardPurchaseRequestInferenceViewHolder -> {
                // Each branch only casts the item. An item of another class throws
                // ClassCastException here.
                item as CardPurchaseRequestInferenceItem
            }
            is CardDetailInferenceStyle1ViewHolder -> {
                item as CardDetailInferenceStyle1Item
            }
            is RecyclerDataViewHolder -> {
                item as RecyclerDataItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: CustomerTargetTopicViewHolder
        // Cover type gets item_customer_topic, and every other type gets item_deal. Both layouts
        // are wrapped in the same holder class.
        if (viewType == ItemType.TYPE_CISTOMER_DETAIL_ABOUT_COVER) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_topic, parent, false)
            viewHolder = CustomerTargetTopicViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_deal, parent, false)
            viewHolder = CustomerTargetTopicViewHolder(v)
        }
        return viewHolder
    }

}
