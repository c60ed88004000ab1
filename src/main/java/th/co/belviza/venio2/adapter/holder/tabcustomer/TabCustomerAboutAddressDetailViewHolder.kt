/*
 * Caches the three text views of one address row, looked up once when the holder is built, so
 * binding code reuses them instead of searching the row again.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class TabCustomerAboutAddressDetailViewHolder (itemView: View) :RecyclerView.ViewHolder(itemView) {
    var txtBranch : TextView? = itemView.findViewById(R.id.txt_branch)
    var txtLocationName : TextView? = itemView.findViewById(R.id.txt_location_name)
    var txtLocation : TextView? = itemView.findViewById(R.id.txt_location)
}
