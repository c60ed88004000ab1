/*
 * Caches a search topic row's views, found by id once per holder: a background, the topic label,
 * and a total text inside its own container.
 */
package th.co.belviza.venio2.adapter.holder.tabCustomerCentric

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class CustomerCentricSearchTopicViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    var linBg: LinearLayout? = itemView.findViewById(R.id.lin_bg)
    var tvTopic: TextView? = itemView.findViewById(R.id.tv_topic)
    var linTotal: LinearLayout? = itemView.findViewById(R.id.lin_total)
    var tvTotal: TextView? = itemView.findViewById(R.id.tv_total)
}
