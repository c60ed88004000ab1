/*
 * Holds a remove row whose whole item view is the click target. It forwards taps through
 * onRemoveRecyclerClick with the adapter position.
 */
package th.co.belviza.venio2.adapter.holder.tabDealCentric

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class DealCentricSearchRemove(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener{

    var linRemove: LinearLayout? = null
    var onRemoveRecyclerClick : OnItemRecyclerClick? = null

    init {
        linRemove = itemView.findViewById(R.id.lin_remove)
        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Only itemView is registered, so view.id always equals itemView.id, even when both are
        // View.NO_ID. linRemove gets no listener here.
        when (view?.id) {
            itemView.id -> {
                onRemoveRecyclerClick?.onItemRecyclerClick(view, adapterPosition)
            }
        }
    }
}
