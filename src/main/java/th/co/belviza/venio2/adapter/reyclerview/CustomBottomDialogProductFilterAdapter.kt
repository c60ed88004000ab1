/*
 * Shows a list of ProductGroupModel groups in the shared filter-row layout. A selected group gets
 * a visible right image and a bold name, and its groupName is shown as text formatted by
 * setTopicCustomerCentric. onCreateViewHolder wraps each row in a CustomerCentricBottomFilter
 * holder. onBindViewHolder makes the adapter that holder's click listener. A tap then goes to
 * onItemRecyclerClick, which passes it to the optional listener and then gives the tapped group
 * and its position to onRecyclerClickCallback.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.tabCustomerCentric.CustomerCentricBottomFilter
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ProductGroupModel
import th.co.belviza.venio2.util.setTopicCustomerCentric

class CustomBottomDialogProductFilterAdapter(
    private val list: ArrayList<ProductGroupModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {

    var onItemRecyclerClick: OnItemRecyclerClick? = null

    /**
     * Gets the group at the tapped position together with that position.
     */
    var onRecyclerClickCallback: OnRecyclerClickCallback<ProductGroupModel>? = null


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        val holder = holder as CustomerCentricBottomFilter
        holder.onItemRecyclerClick = this
        val baseItem = list[position]

        // Both branches reset visibility and typeface, so a recycled holder does not keep the
        // marking of an earlier row.
        if (baseItem != null && baseItem.isSelected) {
            holder.imgRight?.visibility = View.VISIBLE
            holder.tvName?.setTypeface(null, Typeface.BOLD)
        } else {
            holder.imgRight?.visibility = View.GONE
            holder.tvName?.setTypeface(null, Typeface.NORMAL)
        }
        // A null groupName is passed to setTopicCustomerCentric as an empty string.
        holder.tvName?.text = setTopicCustomerCentric(list[position].groupName ?: "")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_filter, parent, false)
        return CustomerCentricBottomFilter(view)
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        onItemRecyclerClick?.onItemRecyclerClick(v, pos)
        try {
            // Runs after the outer listener. An index past the end of the list is caught and
            // logged, and then the callback is skipped.
            onRecyclerClickCallback?.onRecyclerClickCallbackWithAdapterPosition(list[pos!!], pos)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("Exception", e.message.toString())
        }

    }


}
