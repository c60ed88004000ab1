/*
 * Holds a row containing only a nested RecyclerView, looked up once by id; the field stays null if
 * the layout lacks that id.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class RecyclerViewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var rcvData: RecyclerView? = null

    init {
        rcvData = itemView.findViewById(R.id.rcv_data_recyclerview_item)
    }
}
