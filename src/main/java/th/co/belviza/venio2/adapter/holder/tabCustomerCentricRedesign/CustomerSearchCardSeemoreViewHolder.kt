/*
 * Wraps a row holding a single lin_see_more container. The whole item view, not only that
 * container, is the click target, and taps reach the optional listener with the adapter position.
 */
package th.co.belviza.venio2.adapter.holder.tabCustomerCentricRedesign

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class CustomerSearchCardSeemoreViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener{

    var linSeemore: LinearLayout? = null
    var onItemRecyclerClick : OnItemRecyclerClick? = null
    init {
        linSeemore = itemView.findViewById(R.id.lin_see_more)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
       onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
    }
}
