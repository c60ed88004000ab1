/*
 * Shows a list of social networks as rows, each with the network's label and icon, and passes the
 * tapped row's item to onRecyclerClickCallbacks. onCreateViewHolder inflates one row layout for
 * every view type. onBindViewHolder first runs the inherited binding, then casts the itemList
 * entry to InputStyleHintOverItem and picks the label and drawable from its type.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.model.InputStyleHintOverItem

class SelectSocialAdapter : BaseAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_customer_select_social, parent, false)

        return ItemSelectSocialViewHolder(view)
    }

    private fun setupItemSelectSocialViewHolder(
        holder: ItemSelectSocialViewHolder,
        item: InputStyleHintOverItem
    ) {
        // The type's value string is matched against each known Type, and that same string is
        // shown as the label. For example, an item whose type is INSTAGRAM shows INSTAGRAM's value
        // with the Instagram icon. A null type or a value matching no branch leaves the views as
        // they are, so a reused row keeps its earlier text and icon.
        when (item.type?.value) {
            InputStyleHintOverItem.Type.FACEBOOK.value -> {
                holder.tvValue.text = InputStyleHintOverItem.Type.FACEBOOK.value
                holder.imgIcon.setImageResource(R.drawable.ic_icon_social_facebook)
            }
            InputStyleHintOverItem.Type.INSTAGRAM.value -> {
                holder.tvValue.text = InputStyleHintOverItem.Type.INSTAGRAM.value
                holder.imgIcon.setImageResource(R.drawable.ic_icon_social_instagram)
            }
            InputStyleHintOverItem.Type.LINE.value -> {
                holder.tvValue.text = InputStyleHintOverItem.Type.LINE.value
                holder.imgIcon.setImageResource(R.drawable.ic_icon_social_line)
            }
            InputStyleHintOverItem.Type.LINKED_IN.value -> {
                holder.tvValue.text = InputStyleHintOverItem.Type.LINKED_IN.value
                holder.imgIcon.setImageResource(R.drawable.ic_icon_social_linkedin)
            }
            InputStyleHintOverItem.Type.SKYPE.value -> {
                holder.tvValue.text = InputStyleHintOverItem.Type.SKYPE.value
                holder.imgIcon.setImageResource(R.drawable.ic_icon_social_skype)
            }
            InputStyleHintOverItem.Type.TELEGRAM.value -> {
                holder.tvValue.text = InputStyleHintOverItem.Type.TELEGRAM.value
                holder.imgIcon.setImageResource(R.drawable.ic_icon_social_telegram)
            }
            InputStyleHintOverItem.Type.WE_CHAT.value -> {
                holder.tvValue.text = InputStyleHintOverItem.Type.WE_CHAT.value
                holder.imgIcon.setImageResource(R.drawable.ic_icon_social_wechat)
            }
            InputStyleHintOverItem.Type.WHATS_APP.value -> {
                holder.tvValue.text = InputStyleHintOverItem.Type.WHATS_APP.value
                holder.imgIcon.setImageResource(R.drawable.ic_icon_social_whatsapp)
            }
        }
        // The listener is set again on every bind and captures this item, so a reused row always
        // reports the item it now shows. The safe call means a tap does nothing while no callback
        // is set.
        holder.linRoot.setOnClickListener {
            onRecyclerClickCallbacks?.onRecyclerClickCallback(item)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The inherited BaseAdapter binding runs first, and the row-specific setup below then
        // fills the views.
        super.onBindViewHolder(holder, position)
        if (holder is ItemSelectSocialViewHolder) {
            // The cast assumes every itemList entry is an InputStyleHintOverItem, and any other
            // type throws ClassCastException.
            val item = itemList[position] as InputStyleHintOverItem
            setupItemSelectSocialViewHolder(holder, item)
            holder.onItemRecyclerClick = this
        }
    }
}
