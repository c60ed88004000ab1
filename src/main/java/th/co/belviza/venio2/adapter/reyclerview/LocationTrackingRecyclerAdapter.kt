/*
 * Shows location-tracking summary rows, each built from a LocationTrackingDataItemModel in
 * itemList. getItemViewType reads each item's itemType, onCreateViewHolder accepts only
 * ItemType.TYPE_LOCATIONTRACKING, and onBindViewHolder writes the date, the time range and a
 * found-count label. The label text comes from the application-wide context captured when the
 * adapter is built.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.adapter.holder.LocationTrackingViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.LocationTrackingDataItemModel
import th.co.belviza.venio2.manager.ApplicationContext

class LocationTrackingRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read once, when the adapter is created; if it is null, binding uses the English fallback
     * label.
     */
    private val mContext = ApplicationContext.instance.mContext

    var itemList = ArrayList<BaseItem>()

    private fun setupLocationTracking(
        holder: LocationTrackingViewHolder,
        item: LocationTrackingDataItemModel
    ) {
        holder.txtDate?.text = item.date
        holder.txtTimeRange?.text = item.timeRange
        // The count and the label are joined by a space; for example, locationFound 3 with the
        // fallback gives "3 Location Found".
        holder.txtLocationFound?.text = "${item.locationFound} ${
            mContext?.getString(R.string.locationtracking_locationfound_text)
                ?: "Location Found"
        }"

    }

    override fun getItemCount(): Int {
        return this.itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // itemType is forced non-null, so a null value throws before onCreateViewHolder runs.
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = this.itemList[position]
        when (holder) {
            is LocationTrackingViewHolder -> {
                setupLocationTracking(holder, (item as LocationTrackingDataItemModel))
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View
        // Any other view type throws, so every item in itemList must carry TYPE_LOCATIONTRACKING.
        when (viewType) {
            ItemType.TYPE_LOCATIONTRACKING -> {
                view = inflater.inflate(R.layout.item_locationtracking, parent, false)
                viewHolder = LocationTrackingViewHolder(view)
            }
            else -> throw NullPointerException("View Type $viewType doesn't match with any existing item type")
        }
        return viewHolder
    }

}
