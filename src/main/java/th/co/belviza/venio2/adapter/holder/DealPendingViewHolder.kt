/*
 * Holds the views of one pending-deal row and forwards taps on the whole row to an assignable
 * listener, passing the row's adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class DealPendingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var onItemRecyclerClick: OnItemRecyclerClick? = null


    var tvTopic: TextView? = null
    var tvNumber: TextView? = null
    var imvArrowRight: ImageView? = null
    var imvCircleBackground: ImageView? = null

    init {
        tvTopic = itemView.findViewById(R.id.tv_pending_deal)
        tvNumber = itemView.findViewById(R.id.tv_number)
        imvArrowRight = itemView.findViewById(R.id.imv_arrow)
        imvCircleBackground = itemView.findViewById(R.id.imv_reminder_plan_detail)

        // The listener is read at click time, so it can be set after construction; the position
        // may be RecyclerView.NO_POSITION if the row is being removed.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onItemRecyclerClick?.onItemRecyclerClick(view, adapterPosition)
            }
        })
    }
}
