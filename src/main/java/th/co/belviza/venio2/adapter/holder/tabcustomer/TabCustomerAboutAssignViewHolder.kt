/*
 * Caches an assignment section's views: a nested list, an empty-state text and an edit image, all
 * typed non-null and looked up once at construction.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class TabCustomerAboutAssignViewHolder (itemView: View) :RecyclerView.ViewHolder(itemView) {

    var rcvAssignTo: RecyclerView = itemView.findViewById(R.id.rcv_assign_to)
    var tvEmpty: TextView = itemView.findViewById(R.id.tv_empty)
    var fabEdit: ImageView = itemView.findViewById(R.id.imageEdit)


}
