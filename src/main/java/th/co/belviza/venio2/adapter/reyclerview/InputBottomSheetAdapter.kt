/*
 * Shows a list of InputStringModel items as text rows, each bound to an InputStringViewHolder.
 * Binding copies the item's text into the row and sets the adapter as the holder's
 * onItemRecyclerClick. Holders of any other type are left unbound.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.model.venionew.InputStringModel

class InputBottomSheetAdapter : BaseAdapter() {
    /**
     * Safe call: if the text view was not found, nothing is set.
     */
    private fun supUpDetail(holder: InputStringViewHolder, item: InputStringModel) {
        holder.tvLocation?.text = item.text
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InputStringViewHolder -> {
                // The cast assumes every item in itemList is an InputStringModel; any other type
                // throws ClassCastException.
                val item = itemList[position] as InputStringModel
                holder.onItemRecyclerClick = this
                supUpDetail(holder, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches inflate the same layout, so the view type does not change the row.
        return if(viewType == ItemType.TYPE_HOME_MY_TASK)   {
            InputStringViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_navi_customer, parent, false))

        }   else  {
            InputStringViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_navi_customer, parent, false))
        }
    }

}
