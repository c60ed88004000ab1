/*
 * Caches the time and address text views of one location row so a binding adapter can set both
 * without fresh lookups.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class LocationAddressViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var tvTime: TextView? = null
    var tvAddress: TextView? = null

    init {
        tvTime = itemView.findViewById(R.id.tv_time)
        tvAddress = itemView.findViewById(th.co.velreria.empeo.R.id.tv_address)
    }

}
