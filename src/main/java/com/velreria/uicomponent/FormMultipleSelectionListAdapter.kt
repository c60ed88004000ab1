/*
 * A RecyclerView adapter over a list of BaseItem that inflates the same check-mark row layout for
 * every view type. bind sets each row's text, its click callback, and either a selected or an
 * unselected style. addItem appends to the list, addItemList replaces it, and clearItemList
 * empties it, and each of these redraws the whole list with notifyDataSetChanged.
 */
package com.velreria.uicomponent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class FormMultipleSelectionListAdapter :
        RecyclerView.Adapter<FormMultipleSelectionListAdapter.ItemViewHolder>() {

    /**
     * addItemList replaces this reference with the caller's list instead of copying its contents.
     */
    var items: ArrayList<BaseItem> = arrayListOf()

    /**
     * Set by FormMultipleSelectionList; the default does nothing.
     */
    internal var onItemClickListener: (BaseItem) -> Unit = {}

    fun addItem(item: BaseItem) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addItemList(list: ArrayList<BaseItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun clearItemList() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * A null itemType throws a NullPointerException here; onCreateViewHolder ignores the type, so
     * it only separates recycling pools.
     */
    override fun getItemViewType(position: Int): Int = items[position].itemType!!

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position], onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_rectangle_text_with_check_mark, parent, false)
        return ItemViewHolder(rootView)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both branches set the icon, background and text color, so a recycled holder never keeps
         * the look of the item it showed before. The click listener is set again on every bind so
         * it refers to the current item.
         */
        fun bind(item: BaseItem, function: (BaseItem) -> (Unit)) {
            itemView.findViewById<TextView>(R.id.tvText).text = item.value
            itemView.setOnClickListener { function(item) }

            if (item.isSelected) {
                itemView.findViewById<ImageView?>(R.id.imvCheck)?.visibility = View.VISIBLE

                itemView.findViewById<LinearLayout>(R.id.llParentItem).setBackgroundResource(R.drawable.bg_rectangle_text_selected)
                itemView.findViewById<TextView>(R.id.tvText)?.setTextColor(itemView.context.getColor(R.color.colorPrimary))
            } else {
                itemView.findViewById<ImageView?>(R.id.imvCheck)?.visibility = View.GONE

                itemView.findViewById<LinearLayout>(R.id.llParentItem).setBackgroundResource(R.drawable.bg_rectangle_text_normal)
                itemView.findViewById<TextView>(R.id.tvText)?.setTextColor(itemView.context.getColor(R.color.space_gray))
            }
        }
    }
}
