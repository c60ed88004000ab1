/*
 * Holds a topic row with a background container, a topic label, and a total label inside its own
 * container. Views are resolved once at construction, and no click handling is attached.
 */
package th.co.belviza.venio2.adapter.holder.tabDealCentric

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class DealCentricSearchTopicViewHolder (itemView: View) :
    RecyclerView.ViewHolder(itemView){
    var linBg : LinearLayout? = null
    var tvTopic : TextView ?= null
    var linTotal : LinearLayout?= null
    var tvTotal : TextView ?=null

    init {
        linBg = itemView.findViewById(R.id.lin_bg)
        tvTopic = itemView.findViewById(R.id.tv_topic)
        linTotal = itemView.findViewById(R.id.lin_total)
        tvTotal = itemView.findViewById(R.id.tv_total)
    }
}
