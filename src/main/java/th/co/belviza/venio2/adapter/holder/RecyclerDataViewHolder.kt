/*
 * Holds a row that wraps a nested RecyclerView inside a LinearLayout container, so an outer list
 * can show an inner list for each item.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class RecyclerDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var rcvAdapter: RecyclerView? = null
    var linContainer: LinearLayout? = null

    init {
        linContainer = itemView.findViewById(R.id.lin_container)
        rcvAdapter = itemView.findViewById(R.id.rcv_data)
    }
}
