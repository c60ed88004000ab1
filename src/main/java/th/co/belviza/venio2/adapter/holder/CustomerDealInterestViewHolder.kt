/*
 * Caches the views of one deal-interest row, so an adapter can fill and restyle the row without
 * looking its views up again on each bind.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class CustomerDealInterestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each field is nullable, so a layout without one of these ids leaves it null instead of
     * failing when the holder is built.
     */
    var linearBg: LinearLayout? = itemView?.findViewById(R.id.linear_bg)
    var txtTopicInterest: TextView? = itemView?.findViewById(R.id.txt_topic_interest)
    var linAdd: LinearLayout? = itemView?.findViewById(R.id.lin_add)
    var linAddAlias: LinearLayout? = itemView?.findViewById(R.id.lin_add_alias)
    var tvAdd: TextView? = itemView?.findViewById(R.id.tv_add)

}
