/*
 * Holds one sale order spec line: topic, unit, price, discount and total texts plus a divider
 * view, each found by id once at construction.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class SaleOrderDetailSpecViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var txtTopic: TextView? = null
    var txtUnit: TextView? = null
    var txtTotal: TextView? = null
    var vLine: View? = null
    var txtPrice: TextView? = null
    var txtDiscount: TextView? = null

    init {
        txtTopic = itemView.findViewById(R.id.txt_detail_topic)
        txtUnit = itemView.findViewById(R.id.txt_detail_unit)
        txtTotal = itemView.findViewById(R.id.txt_detail_total)
        // Typed as a plain View rather than a TextView, so binding code can only change its
        // visibility or appearance, not set text on it.
        vLine = itemView.findViewById(R.id.line)
        txtPrice = itemView.findViewById(R.id.txt_price)
        txtDiscount = itemView.findViewById(R.id.txt_discount)
    }

}
