/*
 * Overdue cards hold a nested RecyclerView of tasks, and this holder listens for clicks on the
 * whole card. onClick forwards to onDetailClicked only for a view whose id matches that list's id
 * and differs from the card's id.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class CardWaitingOverdueViewHolder(itemView: View) : TeamActivityAppointmentViewHolder(itemView), View.OnClickListener {
    var rcvOverdueTask: RecyclerView? = null

    init {
        rcvOverdueTask =  itemView.findViewById(R.id.rcv_overdue_task)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val clickedView: Int? =  v?.id

        if (clickedView != itemView.id) {
            if (clickedView == rcvOverdueTask?.id) {
                onDetailClicked?.onClick(v)
            }
        }
    }


}
