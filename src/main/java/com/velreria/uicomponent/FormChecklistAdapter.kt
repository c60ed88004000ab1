/*
 * Feeds a list of CheckItem entries to a RecyclerView, each row a checkbox with a label. Each
 * mutator changes items and then redraws all rows. Tapping a row's checkbox passes that row's item
 * to onItemClickListener, which the adapter hands to every holder when it binds it.
 */
package com.velreria.uicomponent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_checkbox_with_label.view.*

class FormChecklistAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: ArrayList<CheckItem> = ArrayList()
    // The default does nothing, so rows bound before a listener is assigned ignore taps.
    internal var onItemClickListener: ((CheckItem) -> Unit) = { _ -> }

    fun addItem(item: CheckItem) {
        items.add(item)
        notifyDataSetChanged()
    }

    // Keeps the caller's list itself rather than a copy, so later changes to it show here at the
    // next redraw.
    fun addItemList(list: ArrayList<CheckItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun clearItemList() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // onCreateViewHolder only creates CheckItemViewHolder, so this check passes for every
        // holder.
        if (holder is CheckItemViewHolder) {
            holder.bind(item, onItemClickListener)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = CheckItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_checkbox_with_label, parent, false)
    )

    class CheckItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Set again on each bind, so a recycled row reports the item it shows now.
        private fun setEventListener(item: CheckItem, function: (CheckItem) -> Unit) {
            itemView.cbItemCheck.setOnClickListener {
                function.invoke(item)
            }
        }

        private fun setView(item: CheckItem) {
            itemView.cbItemCheck.isChecked = item.isChecked
            itemView.tvLabel.text = item.value
        }

        fun bind(item: CheckItem, onItemClickListener: (CheckItem) -> Unit) {
            setEventListener(item, onItemClickListener)
            setView(item)
        }
    }
}
