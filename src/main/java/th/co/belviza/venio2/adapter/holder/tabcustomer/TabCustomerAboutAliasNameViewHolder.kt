/*
 * Caches an alias-name section's nested list and empty-state text; both fields are nullable, so
 * binding code must reach them through safe calls.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class TabCustomerAboutAliasNameViewHolder (itemView: View) :RecyclerView.ViewHolder(itemView) {
    var rcvAliasName : RecyclerView? = itemView.findViewById(R.id.rcv_alias_name)
    var txtEmpty : TextView? = itemView.findViewById(R.id.txt_empty)

}
