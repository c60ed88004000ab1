/*
 * Holds the views of a customer-target topic row and, at creation, shows the bold topic text while
 * hiding the plain one; an adapter can swap them afterwards.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class CustomerTargetTopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var txtTopic: TextView = itemView.findViewById(R.id.txt_topic_bold)
    var txtTopicTemp: TextView = itemView.findViewById(R.id.txt_topic)
    var ctlContainer: ConstraintLayout = itemView.findViewById(R.id.ctlContainer)
    var viewTop: View = itemView.findViewById(R.id.viewTop)

    /**
     * This sets only the starting state; a recycled holder keeps whatever visibility the last bind
     * left.
     */
    init {
        txtTopicTemp.visibility = View.GONE
        txtTopic.visibility = View.VISIBLE
    }
}
