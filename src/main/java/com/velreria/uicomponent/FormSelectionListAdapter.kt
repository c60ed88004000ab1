/*
 * Backs the selection list's RecyclerView: it holds the BaseItem list, renders each item as a text
 * chip styled by its isSelected flag, and forwards clicks through onItemClickListener. Every
 * change to the list redraws all rows through notifyDataSetChanged, and selection state lives on
 * the items themselves.
 */
package com.velreria.uicomponent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class FormSelectionListAdapter : RecyclerView.Adapter<FormSelectionListAdapter.ItemViewHolder>() {

    /**
     * Replaced wholesale by addItemList and mutated in place by addItem and clearItemList.
     */
    var items : ArrayList<BaseItem> = arrayListOf()
    internal var onItemClickListener : (BaseItem) -> Unit = {}

    fun addItem(item : BaseItem){
        this.items.add(item)
        notifyDataSetChanged()
    }

    fun addItemList(list : ArrayList<BaseItem>){
        this.items = list
        notifyDataSetChanged()
    }

    fun clearItemList(){
        this.items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * A null itemType throws here; the type is returned, but onCreateViewHolder inflates the same
     * layout for every type.
     */
    override fun getItemViewType(position: Int): Int = items[position].itemType!!

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view:View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rectangle_text, parent, false)
        return ItemViewHolder(view)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The click listener is reattached on every bind because recycled holders show different
         * items; the listener passed at bind time is the one used, so a listener set later reaches
         * a row only after it is rebound.
         */
        fun bind(item : BaseItem, onItemClickListener : (BaseItem) -> Unit){
            itemView.findViewById<TextView>(R.id.tvText).text = item.value
            itemView.setOnClickListener { onItemClickListener(item) }

            // Both branches set background and text colour, otherwise a recycled view would keep
            // the previous item's look.
            if(item.isSelected){
                itemView.findViewById<LinearLayout>(R.id.llParentItem).setBackgroundResource(R.drawable.bg_rectangle_text_selected)
                itemView.findViewById<TextView>(R.id.tvText)?.setTextColor(itemView.context.getColor(R.color.colorPrimary))
            }else{
                itemView.findViewById<LinearLayout>(R.id.llParentItem).setBackgroundResource(R.drawable.bg_rectangle_text_normal)
                itemView.findViewById<TextView>(R.id.tvText)?.setTextColor(itemView.context.getColor(R.color.space_gray))
            }
        }
    }

}
