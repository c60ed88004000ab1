/*
 * Holds a list row that shows a subject and a code inside a container. Its views are found once
 * when the holder is created, and the whole row forwards taps to an optional listener with its
 * adapter position.
 */
package th.co.belviza.venio2.adapter.holder.tabCustomerCentricRedesign

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class CustomerSearchDBDListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener{


    var tvSubject : TextView? = null
    var tvCode : TextView? = null
    var linCustomer: LinearLayout? = null
    var onItemRecyclerClick : OnItemRecyclerClick? = null

    init {
        tvSubject = itemView.findViewById(R.id.txt_subject)
        tvCode = itemView.findViewById(R.id.txt_code)
        linCustomer = itemView.findViewById(R.id.lin_list_customer)
        itemView.setOnClickListener(this)
    }

    /**
     * Without an assigned listener the tap is ignored.
     */
    override fun onClick(v: View?) {
        onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)

    }

}
