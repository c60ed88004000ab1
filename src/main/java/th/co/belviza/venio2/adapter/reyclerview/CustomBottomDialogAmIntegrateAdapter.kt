/*
 * Shows a list of AmIntegrationChannelModel rows in the shared filter-row layout. A selected row
 * gets a visible right image and a bold name, and a left icon is shown only when the row has an
 * icon URL. onCreateViewHolder wraps each inflated row in a CustomerCentricBottomFilter holder.
 * onBindViewHolder makes the adapter that holder's click listener, so each row tap comes back to
 * onItemRecyclerClick. That method passes the tap to the optional onItemRecyclerClick field first,
 * then sends the tapped model and its position to onRecyclerClickCallback.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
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
import th.co.belviza.venio2.model.AmIntegrationChannelModel
import th.co.belviza.venio2.util.setNormalImage

class CustomBottomDialogAmIntegrateAdapter(
    private val list: ArrayList<AmIntegrationChannelModel>,
    var context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick {
    /**
     * Outer listener that gets each row tap unchanged before the typed callback runs.
     */
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    /**
     * Gets the model at the tapped position together with that position.
     */
    var onRecyclerClickCallback: OnRecyclerClickCallback<AmIntegrationChannelModel>? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        val holder = holder as CustomerCentricBottomFilter
        // The holder is rebound on every bind, so a recycled holder still reports its taps to this
        // adapter.
        holder.onItemRecyclerClick = this
        val baseItem = list[position]

        // Both branches set both visibility and typeface, so a recycled holder does not keep the
        // look of the row it showed before.
        if (baseItem != null && baseItem.isSelected) {
            holder.imgRight?.visibility = View.VISIBLE
            holder.tvName?.setTypeface(null, Typeface.BOLD)
        } else {
            holder.imgRight?.visibility = View.GONE
            holder.tvName?.setTypeface(null, Typeface.NORMAL)
        }
        holder.tvName?.text = list[position].typeName
        // A null URL and an empty URL both count as no icon, and either one hides the left image.
        val isImgEmpty = (list[position].iconUrl == null || list[position].iconUrl?.isEmpty() ?: true)
        if (isImgEmpty) {
            holder.imgLeft?.visibility = View.GONE
        } else {
            context?.let {
                // The image view is made visible before setNormalImage loads the URL into it,
                // which undoes any GONE left by an earlier row.
                holder.imgLeft?.visibility = View.VISIBLE
                setNormalImage(it, list[position].iconUrl ?: "", holder.imgLeft!!)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_filter, parent, false)
        return CustomerCentricBottomFilter(view)
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        onItemRecyclerClick?.onItemRecyclerClick(v, pos)
        try {
            // The outer listener has already run at this point. An index past the end of the list
            // is caught and logged, and then the callback is skipped.
            onRecyclerClickCallback?.onRecyclerClickCallbackWithAdapterPosition(list[pos!!], pos)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("Exception", e.message.toString())
        }

    }
}
