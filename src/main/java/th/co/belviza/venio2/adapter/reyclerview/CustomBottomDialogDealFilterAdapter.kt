/*
 * Shows the filterKeyValue entries of one DealCentricFilterModel as rows in the shared filter
 * layout, with the text formatted by setTopicDealCentric. A row is marked with the right image and
 * a bold name only when its entry is selected and its index equals the model's position, so at
 * most one row is marked. Holders send taps to onItemRecyclerClick. It passes them to the optional
 * listener and then gives the whole model and the tapped position to onRecyclerClickCallback.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.tabCustomerCentric.CustomerCentricBottomFilter
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.DealCentricFilterModel
import th.co.belviza.venio2.util.setTopicDealCentric

class CustomBottomDialogDealFilterAdapter(
    private val list: DealCentricFilterModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    /**
     * Typed on the whole model, so the receiver looks up the tapped entry by the position it is
     * given.
     */
    var onRecyclerClickCallback: OnRecyclerClickCallback<DealCentricFilterModel>? = null

    override fun getItemCount(): Int {
        // When filterKeyValue is null the count is zero and no rows are bound.
        return list.filterKeyValue?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as CustomerCentricBottomFilter
        holder.onItemRecyclerClick = this
        val baseItem = list.filterKeyValue?.get(position)

        // Both checks must pass. For example, if entries 1 and 3 are selected and list.position is
        // 3, only row 3 is marked.
        if (list.filterKeyValue != null && baseItem != null && baseItem.isSelected && list.position == position ) {
            holder.imgRight?.visibility = View.VISIBLE
            holder.tvName?.setTypeface(null, Typeface.BOLD)
        } else {
            holder.imgRight?.visibility = View.GONE
            holder.tvName?.setTypeface(null, Typeface.NORMAL)
        }
        // A missing entry or value is passed to setTopicDealCentric as an empty string.
        holder.tvName?.text = setTopicDealCentric(list.filterKeyValue?.get(position)?.value ?: "")

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_filter, parent, false)
        return CustomerCentricBottomFilter(view)
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        onItemRecyclerClick?.onItemRecyclerClick(v, pos)
        try {
            // A null position is sent as 0. The outer listener has already been told about the tap
            // by this point.
            onRecyclerClickCallback?.onRecyclerClickCallbackWithAdapterPosition(list, pos ?: 0)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("Exception", e.message.toString())
        }

    }

}
