/*
 * Row holder that passes a tap on the whole row to the listener in onRemoveRecyclerClick, together
 * with the tapped view and the adapter position.
 */
package th.co.belviza.venio2.adapter.holder.tabCustomerCentric

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class CustomerCentricSearchRemove (itemView : View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    override fun onClick(p0: View?) {

        val viewId = p0?.id
        // check if this item is clicked, by comparing the id
        if (viewId != null && viewId == itemView.id) {
            // While onRemoveRecyclerClick is still null, the safe call drops the tap.
            onRemoveRecyclerClick?.onItemRecyclerClick(p0, adapterPosition)
        }

    }

    init {
        itemView.setOnClickListener(this)
    }

    var linRemove: LinearLayout? = itemView.findViewById(R.id.lin_remove)

    var onRemoveRecyclerClick: OnItemRecyclerClick? = null
}
