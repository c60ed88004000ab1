/*
 * Holds the three views of a contact-list row: a nested RecyclerView, an empty-state text and a
 * container. If any of these ids is missing from the layout, construction throws.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class TabCustomerAboutContactViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    var rcvContact : RecyclerView = itemView.findViewById(R.id.rcv_contact)!!
    var tvEmpty : TextView = itemView.findViewById(R.id.tv_empty)!!
    var linContact : LinearLayout= itemView.findViewById(R.id.lin_contact)!!
}
