/*
 * Caches the views of one location-tracking row and forwards clicks to an OnItemRecyclerClick
 * listener together with the row's adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class LocationTrackingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var mainContainer: LinearLayout? = null
    var txtDate: TextView? = null
    var txtTimeRange: TextView? = null
    var txtLocationFound: TextView? = null

    init {
        mainContainer = itemView.findViewById(R.id.lin_main_container)
        txtDate = itemView.findViewById(R.id.txt_date)
        txtTimeRange = itemView.findViewById(R.id.txt_timerange)
        txtLocationFound = itemView.findViewById(R.id.txt_locationfound)
    }

    /**
     * Does nothing while onItemRecyclerClick is null; adapterPosition can be
     * RecyclerView.NO_POSITION (-1) when the holder is not bound to an item.
     */
    override fun onClick(v: View?) {
        onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
    }


}
