/*
 * Shows the FilterKeyValue entries of one NewCustomerCentricFilterModel as rows in the shared
 * filter layout. A selected entry gets a marker and a bold name, and each entry's value is shown
 * as text formatted by setTopicCustomerCentric. The row count follows FilterKeyValue and is zero
 * when that list is null. Holders send taps to onItemRecyclerClick. It passes them to the optional
 * listener and then gives the whole model, not a single entry, plus the position to
 * onRecyclerClickCallback.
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
import th.co.belviza.venio2.model.NewCustomerCentricFilterModel
import th.co.belviza.venio2.util.setTopicCustomerCentric

class CustomBottomDialogCustomerFilterAdapter(
    private val list: NewCustomerCentricFilterModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    /**
     * Typed on the whole filter model, so the receiver has to look up FilterKeyValue at the given
     * position by itself.
     */
    var onRecyclerClickCallback: OnRecyclerClickCallback<NewCustomerCentricFilterModel>? = null

    override fun getItemCount(): Int {
        // When FilterKeyValue is null the count is zero, so no rows are bound.
        return list.FilterKeyValue?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as CustomerCentricBottomFilter
        // Setting this on every bind keeps recycled holders reporting taps back to this adapter.
        holder.onItemRecyclerClick = this
        val baseItem = list.FilterKeyValue?.get(position)

        // An entry is marked only when it exists and its isSelected flag is true. Every other case
        // resets the marker and the typeface for recycled holders.
        if (list.FilterKeyValue != null && baseItem != null && baseItem.isSelected) {
            holder.imgRight?.visibility = View.VISIBLE
            holder.tvName?.setTypeface(null, Typeface.BOLD)
        } else {
            holder.imgRight?.visibility = View.GONE
            holder.tvName?.setTypeface(null, Typeface.NORMAL)
        }
        // A missing entry or value is passed to setTopicCustomerCentric as an empty string.
        holder.tvName?.text = setTopicCustomerCentric(list.FilterKeyValue?.get(position)?.value ?: "")

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_filter, parent, false)
        return CustomerCentricBottomFilter(view)
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {

        onItemRecyclerClick?.onItemRecyclerClick(v, pos)

        try {
            // A null position is sent as 0, so the receiver gets a tap on the first entry.
            onRecyclerClickCallback?.onRecyclerClickCallbackWithAdapterPosition(list, pos ?: 0)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("Exception", e.message.toString())
        }

    }

}
