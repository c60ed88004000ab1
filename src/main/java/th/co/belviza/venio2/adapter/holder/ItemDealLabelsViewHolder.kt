/*
 * Keeps one label view of a list row, found by id once at construction and left null if the layout
 * lacks it.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class ItemDealLabelsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var viewDealCentricLabel: View? = null

    init {
        viewDealCentricLabel = itemView.findViewById(R.id.view_deal_centric_label)
    }
}
