/*
 * Caches an address section's views: a nested list for address rows, an empty-state text and a
 * container layout, each found once when the holder is created.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class TabCustomerAboutAddressViewHolder (itemView: View) :RecyclerView.ViewHolder(itemView) {


    var rcvAddress: RecyclerView = itemView.findViewById(R.id.rcv_address)
    var tvEmpty: TextView = itemView.findViewById(R.id.tv_empty)
    var linAddress: LinearLayout = itemView.findViewById(R.id.lin_address)


}
