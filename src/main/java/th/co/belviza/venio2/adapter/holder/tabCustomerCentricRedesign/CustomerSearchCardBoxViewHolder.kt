/*
 * Holds a card row that wraps a nested RecyclerView and reports taps on the whole row to an
 * optional listener, along with the holder's adapter position.
 */
package th.co.belviza.venio2.adapter.holder.tabCustomerCentricRedesign

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class CustomerSearchCardBoxViewHolder (itemView :View) : RecyclerView.ViewHolder(itemView) , View.OnClickListener{

    var rcvCardDetail : RecyclerView ?= null
    var onItemRecyclerClick :OnItemRecyclerClick?= null

    init {
        rcvCardDetail = itemView.findViewById(R.id.rcv_card_result)

        itemView.setOnClickListener(this)
    }

    /**
     * A tap is silently dropped when onItemRecyclerClick has not been assigned.
     */
    override fun onClick(view: View?) {
        onItemRecyclerClick?.onItemRecyclerClick(view,adapterPosition)
    }
}
