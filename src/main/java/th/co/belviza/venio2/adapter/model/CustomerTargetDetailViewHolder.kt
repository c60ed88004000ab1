/*
 * Binds one row of a target-detail list, looking up its date, target, actual, percent and progress
 * views once at construction. Taps on the row are forwarded to onDetailClick when a listener is
 * set.
 */
package th.co.belviza.venio2.adapter.model

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class CustomerTargetDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    /**
     * Stays null until a caller assigns it; while it is null, row taps do nothing.
     */
    var onDetailClick: View.OnClickListener? = null


    /**
     * These views are non-null types, so construction fails if the row layout lacks any of these
     * ids.
     */
    var txtDate: TextView = itemView.findViewById(R.id.txt_date)
    var txtTarget: TextView = itemView.findViewById(R.id.txt_target)
    var txtActual: TextView = itemView.findViewById(R.id.txt_actual)
    var txtPersent: TextView = itemView.findViewById(R.id.txt_persent)
    var statsProgressbar : ProgressBar = itemView.findViewById(R.id.stats_progressbar)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val viewId: Int? = v?.id
        val itemId = itemView.id
        // Only itemView registers this listener, so a row tap always matches here.
        if (viewId == itemId) {
            if (null != onDetailClick) {
                onDetailClick!!.onClick(v)
            }
        }
    }
}
