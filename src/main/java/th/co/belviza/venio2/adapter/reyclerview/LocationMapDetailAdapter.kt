/*
 * Shows ActivityModel items as one of two location cards, a planned-visit card or a check-in card,
 * picked by each item's itemType. getItemViewType reads the type from itemList, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder checks the holder's class to pick a setup
 * helper. Each helper fills four text views, showing a dash when location text is null or empty.
 * Each helper also makes the navigator row open a Google Maps directions URL between two
 * coordinate pairs. itemList is public and mutable, so callers that change it must notify the
 * adapter themselves.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.adapter.holder.LocationMap.MapLocationCheckinViewHolder
import th.co.belviza.venio2.adapter.holder.LocationMap.MapLocationPlanViewHolder
import th.co.belviza.venio2.adapter.holder.homenewsfeed.HomeNewsFeedViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.model.ActivityModel

class LocationMapDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemList = ArrayList<BaseItem>()

    /**
     * The check-in card shows the activity's own location as the start and the checkout location
     * as the visit. For example, a null or empty locationName shows "-", while "Office" shows as
     * is.
     */
    private fun setupDetailCheckin(holder: MapLocationCheckinViewHolder, item: ActivityModel) {
        holder.tvLocationStart?.text =
            (if ((item.locationName ?: "").isEmpty()) "-" else item.locationName)
        holder.tvSubLocationStart?.text =
            if ((item.location ?: "").isEmpty()) "-" else item.location
        holder.tvLocationVisit?.text =
            (if ((item.checkoutLocationName ?: "").isEmpty()) "-" else item.checkoutLocationName)
        holder.tvSubLocationVisit?.text =
            if ((item.checkoutLocation ?: "").isEmpty()) "-" else item.checkoutLocation
        // The URL joins latitude,longitude and checkoutLatitude,checkoutLongitude by plain string
        // concatenation. For example, 13.7,100.5 and 13.8,100.6 give
        // saddr=13.7,100.5&daddr=13.8,100.6.
        holder.linMapNavigator?.setOnClickListener {
            val uri = Uri.parse(
                ("http://maps.google.com/maps?saddr=" + item.latitude + "," + item.longitude
                        + "&daddr=" + item.checkoutLatitude + "," + item.checkoutLongitude)
            )
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The context comes from the tapped view, so the adapter keeps no context of its own.
            holder.linMapNavigator?.context?.startActivity(intent)
        }
    }

    /**
     * The plan card reads the start and visit fields instead of the check-in fields, with the same
     * dash fallback and map link.
     */
    private fun setupDetailPlan(holder: MapLocationPlanViewHolder, item: ActivityModel) {
        holder.tvLocationStart?.text =
            (if ((item.startLocationName ?: "").isEmpty()) "-" else item.startLocationName)
        holder.tvSubLocationStart?.text =
            if ((item.startLocation ?: "").isEmpty()) "-" else item.startLocation
        holder.tvLocationVisit?.text =
            (if ((item.visitLocationName ?: "").isEmpty()) "-" else item.visitLocationName)
        holder.tvSubLocationVisit?.text =
            if ((item.visitLocation ?: "").isEmpty()) "-" else item.visitLocation
        holder.linMapNavigator?.setOnClickListener {
            val uri = Uri.parse(
                ("http://maps.google.com/maps?saddr=" + item.startLatitude + "," + item.startLongitude
                        + "&daddr=" + item.visitLatitude + "," + item.visitLongitude)
            )
            val intent = Intent(Intent.ACTION_VIEW, uri)
            holder.linMapNavigator?.context?.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return this.itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // itemType is forced non-null, so an item with a null itemType throws here. The value must
        // match an ItemType constant for onCreateViewHolder.
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class picks the branch, not the view type. The item is cast to
        // ActivityModel, so any other BaseItem subclass in these rows throws ClassCastException.
        // Other holders are left unbound.
        when (holder) {
            is MapLocationPlanViewHolder -> {
                val item = this.itemList[position] as ActivityModel
                setupDetailPlan(holder, item)
            }
            is MapLocationCheckinViewHolder -> {
                val item = this.itemList[position] as ActivityModel
                setupDetailCheckin(holder, item)
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: BaseViewHolder
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View
        // Unknown types fall back to the news-feed skeleton layout, which onBindViewHolder leaves
        // untouched.
        when (viewType) {
            ItemType.TYPE_MAP_LOCATION_PLAN -> {
                view = inflater.inflate(R.layout.item_card_location_plan, parent, false)
                viewHolder = MapLocationPlanViewHolder(view)
            }
            ItemType.TYPE_MAP_LOCATION_CKECKIN -> {
                view = inflater.inflate(R.layout.item_card_location_chekin, parent, false)
                viewHolder = MapLocationCheckinViewHolder(view)
            }
            else -> {
                view = inflater.inflate(R.layout.item_home_new_feeds_skeleton, parent, false)
                viewHolder = HomeNewsFeedViewHolder(view)
            }
        }
        return viewHolder
    }

}
