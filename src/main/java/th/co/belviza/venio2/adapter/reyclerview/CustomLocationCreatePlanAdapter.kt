/*
 * Shows a list of AddressModel locations for plan creation, one row per item, styled by whether
 * the item is selected and whether it is saved. RecyclerView gets each row's type from itemType,
 * and only the appointment and visited types can be built; both use the same row layout and
 * holder. Each bind styles the row first and then fills its text, so the later visited step can
 * hide the icon after styling has shown it. Row clicks come back through the holder to this
 * adapter, which passes the clicked AddressModel and its position to onRecyclerClickCallbacks if
 * one is set.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CustomLocationCreatePlanViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.util.setTextViewColor

class CustomLocationCreatePlanAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {
    var itemList: ArrayList<AddressModel> = ArrayList()
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null

    /**
     * Sets the row background, icon and text colours from item.isSelect, reading only item and
     * holder. It assumes tvName and tvSub exist, since both are force-unwrapped.
     */
    private fun setBackgroundSelect(item: AddressModel, holder: CustomLocationCreatePlanViewHolder, pos: Int) {

        // set background select and icon
        holder.imgIcon?.visibility = View.VISIBLE
        if (item.isSelect) {
            holder.linRoot?.setBackgroundResource(
                setBackgroundResource(
                    true, item
                )
            )
            // A selected row shows an active icon only for home and office; any other address type
            // hides the icon.
            when (item.addressType) {
                // Home
                AppEnumerator.AddressType.HOME.id -> {
                    holder.imgIcon?.setImageResource(
                        R.drawable.ic_home_icon_active
                    )
                }
                // Office
                AppEnumerator.AddressType.OFFICE.id -> holder.imgIcon?.setImageResource(
                    R.drawable.ic_office_icon_active
                )
                else -> holder.imgIcon?.visibility = View.GONE

            }
            setTextViewColor(
                holder.tvName!!,
                holder.itemView.context,
                R.color.colorAccent
            )
            setTextViewColor(
                holder.tvSub!!,
                holder.itemView.context,
                R.color.colorAccent
            )
        } else {
            holder.linRoot?.setBackgroundResource(
                setBackgroundResource(
                    false, item
                )
            )
            // An unselected row never hides its icon: every non-home type, office or not, gets the
            // inactive office icon.
            when (item.addressType) {
                // Home
                AppEnumerator.AddressType.HOME.id -> {
                    holder.imgIcon?.setImageResource(R.drawable.ic_home_icon_inactive)
                }
                else -> holder.imgIcon?.setImageResource(R.drawable.ic_office_icon_inactive)
            }

            setTextViewColor(
                holder.tvName!!, holder.itemView.context, R.color.space_gray)
            setTextViewColor(
                holder.tvSub!!, holder.itemView.context, R.color.space_gray)
        }

    }

    /**
     * Both item types follow the same rules, so the result depends only on isActive and on whether
     * isSave is exactly false. For example, isActive true with isSave false gives bg_dot_active,
     * while isSave true or null gives bg_customer_selected. Unselected rows get bg_dot_inactive or
     * bg_gray_select by the same test.
     */
    private fun setBackgroundResource(isActive: Boolean, item: AddressModel): Int {
        var bg = R.drawable.bg_dot_active

        if (isActive) {
            bg = if (item.itemType == ItemType.TYPE_LOCATION_PLAN_VISITED){
                if (item.isSave != null && item.isSave == false){
                    R.drawable.bg_dot_active
                }else{
                    R.drawable.bg_customer_selected
                }
            }else{
                if (item.isSave != null && item.isSave == false) {
                    R.drawable.bg_dot_active
                } else {
                    R.drawable.bg_customer_selected
                }
            }
        }else{
            bg = if (item.itemType == ItemType.TYPE_LOCATION_PLAN_VISITED){
                if (item.isSave != null && item.isSave == false){
                    R.drawable.bg_dot_inactive
                }else{
                    R.drawable.bg_gray_select
                }
            }else{
                if (item.isSave != null && item.isSave == false) {
                    R.drawable.bg_dot_inactive
                } else {
                    R.drawable.bg_gray_select
                }
            }
        }

        return bg
    }

    private fun setDataAppointment(
        item: AddressModel,
        holder: CustomLocationCreatePlanViewHolder,
        pos: Int
    ) {

        // If branch is null the title falls back to locationName, and the subtitle is blank when
        // location is null.
        holder.tvName?.text = item.branch ?: item.locationName
        holder.tvSub?.text = item.location ?: ""

    }


    private fun setDataVisited(
        item: AddressModel,
        holder: CustomLocationCreatePlanViewHolder,
        pos: Int
    ) {
        // This runs after setBackgroundSelect, so visited rows never show an icon, even when
        // selected.
        holder.imgIcon?.visibility = View.GONE
        holder.tvName?.text = item.branch ?: item.locationName
        holder.tvSub?.text = item.location ?: ""

    }

    private fun setupLocationDetail(
        item: AddressModel,
        holder: CustomLocationCreatePlanViewHolder,
        pos: Int
    ) {

        // Styling must come first; swapping the two steps would let setBackgroundSelect show the
        // icon again on visited rows.
        setBackgroundSelect(item, holder, pos)
        when (item.itemType) {
            // APPOINT
            ItemType.TYPE_LOCATION_PLAN_APPOINTMENT -> setDataAppointment(item, holder, pos)
            // VISITED
            ItemType.TYPE_LOCATION_PLAN_VISITED -> setDataVisited(item, holder, pos)
        }

    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The row type is itemType itself, so it must be one of the two values accepted in
        // onCreateViewHolder.
        return itemList[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CustomLocationCreatePlanViewHolder) {
            val model = itemList[position]
            setupLocationDetail(model, holder, position)
            // The listener is attached on every bind, so a recycled holder always reports clicks
            // back to this adapter.
            holder.onItemRecyclerClick = this
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            // APPOINT
            ItemType.TYPE_LOCATION_PLAN_APPOINTMENT -> {
                val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_location_create_plan, parent, false)
                viewHolder = CustomLocationCreatePlanViewHolder(v)
            }
            // VISITED
            ItemType.TYPE_LOCATION_PLAN_VISITED -> {
                val v: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_location_create_plan, parent, false)
                viewHolder = CustomLocationCreatePlanViewHolder(v)
            }
            else -> throw NullPointerException("type $viewType doesn't match.")
        }
        return viewHolder
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        onRecyclerClickCallbacks?.let {
            // pos must be non-null and inside itemList; nothing happens when no callback is set.
            val model = itemList[pos!!]
            it.onRecyclerClickCallbackWithAdapterPosition(model, pos)
        }
    }
}
