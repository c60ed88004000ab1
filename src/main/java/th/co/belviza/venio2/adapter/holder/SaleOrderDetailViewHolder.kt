/*
 * Holds the topic and unit texts of a sale order detail row in non-null lateinit fields.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class SaleOrderDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    lateinit var txtTopic: TextView
    lateinit var txtUnit: TextView


    init {
        // The cast to TextView throws if findViewById returns null, so a layout without these ids
        // fails as soon as the holder is built.
        txtTopic = itemView.findViewById(R.id.txt_topic_sale_order_detail) as TextView
        txtUnit = itemView.findViewById(R.id.txt_unit_sale_order_detail) as TextView
    }

}
