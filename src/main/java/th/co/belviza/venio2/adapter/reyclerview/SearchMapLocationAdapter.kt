/*
 * Shows a list of SearchMapLocationModel entries, one row per entry, each with a place name and a
 * formatted address. onCreateViewHolder inflates the same row layout for every view type and wraps
 * it in ListItemMapLocation, whose two TextViews are bound through BindView annotations.
 * onBindViewHolder reads the entry at that position from the inherited itemList, fills those
 * views, and makes the adapter the holder's click receiver.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.model.SearchMapLocationModel

class SearchMapLocationAdapter : BaseAdapter() {

    object SearchMapLocationViewHolder {
        class ListItemMapLocation(itemView: View) : BaseViewHolder(itemView) {
            @BindView(R.id.tv_location_name)
            lateinit var tvLocationName: TextView

            @BindView(R.id.tv_place_address)
            lateinit var tvPlaceAddress: TextView
        }
    }

    private fun setupListItemMapLocation(
        holder: SearchMapLocationViewHolder.ListItemMapLocation,
        item: SearchMapLocationModel
    ) {
        holder.tvLocationName.text = item.name
        holder.tvPlaceAddress.text = item.formattedAddress
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_search_map_location, parent, false)
        return SearchMapLocationViewHolder.ListItemMapLocation(view)
    }

    /**
     * The count is itemList's size with no extra header or footer rows, so each position maps
     * straight to one itemList entry.
     */
    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchMapLocationViewHolder.ListItemMapLocation) {
            // The cast assumes every entry in itemList is a SearchMapLocationModel, and any other
            // type throws ClassCastException here.
            val item = itemList[position] as SearchMapLocationModel
            setupListItemMapLocation(holder, item)
            holder.onItemRecyclerClick = this
        }
    }


}
