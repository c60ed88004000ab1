/*
 * Holds the label and value views of a total row, found once at construction; either one stays
 * null if its id is missing from the inflated layout.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class TotalDetailStyle1ViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    var tvTotalStatic: TextView? = null
    var tvTotal: TextView? = null

    init {
        tvTotalStatic = itemView.findViewById(R.id.tv_static_total)
        tvTotal = itemView.findViewById(R.id.tv_total)
    }
}
