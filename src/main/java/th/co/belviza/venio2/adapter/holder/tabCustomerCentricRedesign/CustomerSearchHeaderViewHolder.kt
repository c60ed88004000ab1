/*
 * Holds a section header with a topic label and a see-all container. Unlike its sibling holders it
 * sets up no click handling of its own.
 */
package th.co.belviza.venio2.adapter.holder.tabCustomerCentricRedesign

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class CustomerSearchHeaderViewHolder (itemView : View) : RecyclerView.ViewHolder(itemView){

    var tvTopic : TextView ?= null
    var linSeeAll : LinearLayout ?= null

    init {
        tvTopic = itemView.findViewById(R.id.txt_topic)
        linSeeAll = itemView.findViewById(R.id.lin_see_all)
    }
}
