/*
 * Shows each customer-centric map filter as one row. Rows are inflated for a single view type,
 * then bound from NewCustomerCentricFilterModel items held in BaseAdapter's itemList. Each row is
 * styled by whether its filter is selected and given this adapter as its click callback. Styling
 * reads a context held by CustomerCentricRecyclerAdapter, so that context must be set before any
 * row binds.
 */
package th.co.belviza.venio2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricRecyclerAdapter
import th.co.belviza.venio2.model.NewCustomerCentricFilterModel
import th.co.belviza.venio2.util.setTextViewColor
import th.co.belviza.venio2.util.setTopicCustomerCentric

class CustomerCentricMapAdapter : BaseAdapter() {

    /**
     * Selected filters get the blue background, white arrow and white text, and unselected ones
     * get the shadow background, black arrow and black text, so a recycled row never keeps the
     * previous item's style.
     */
    private fun setupCustomerCentricMapViewHolder(item: NewCustomerCentricFilterModel, holder: CustomerCentricMapViewHolder) {
        holder.tvName?.text = setTopicCustomerCentric(item.filterName ?: "")

        if (item.isSelected) {
            holder.linBg?.setBackgroundResource(R.drawable.bg_map_filter_blue)
            holder.imgDown?.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_white_new)
            setTextViewColor(holder.tvName!!, CustomerCentricRecyclerAdapter.context!!, R.color.angel_white)
        } else {
            holder.linBg?.setBackgroundResource(R.drawable.shadow_filter)
            holder.imgDown?.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black)
            setTextViewColor(holder.tvName!!, CustomerCentricRecyclerAdapter.context!!, R.color.jet_black)

        }
    }

    /**
     * Only TYPE_CUSTOMER_CENTRIC_MAP_FILTER is accepted; any other view type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            ItemType.TYPE_CUSTOMER_CENTRIC_MAP_FILTER -> {
                val v1: View = inflater.inflate(R.layout.item_customer_centric_map_filter, parent, false)
                viewHolder = CustomerCentricMapViewHolder(v1)
            }
            else -> throw NullPointerException("type $viewType doesn't match.")
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder) {
            is CustomerCentricMapViewHolder -> {
                // The cast requires every item in itemList to be a NewCustomerCentricFilterModel.
                val item = itemList[position] as NewCustomerCentricFilterModel
                setupCustomerCentricMapViewHolder(item, holder)
                holder.onItemRecyclerClick = this
            }
        }
    }

}
