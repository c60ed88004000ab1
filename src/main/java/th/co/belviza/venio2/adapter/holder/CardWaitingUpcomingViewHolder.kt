/*
 * Upcoming-item cards reuse the appointment holder, filling the inherited imgStatus and tvSubject
 * fields from this layout and adding a date field. Only lin_container gets a listener, and onClick
 * forwards its taps to onDetailClicked.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import th.co.belviza.venio2.R

class CardWaitingUpcomingViewHolder(itemView: View) : TeamActivityAppointmentViewHolder(itemView), View.OnClickListener {
    var tvDate: TextView? = null
    lateinit var linContainer: LinearLayout

    init {
        tvDate = itemView.findViewById(R.id.tv_date)
        imgStatus = itemView.findViewById(R.id.img_status)
        tvSubject = itemView.findViewById(th.co.velreria.empeo.R.id.tv_subject)
        linContainer =  itemView.findViewById(R.id.lin_container)
        linContainer.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val clickedView: Int? =  v?.id

        if (clickedView == linContainer.id) {
                onDetailClicked?.onClick(v)
        }
    }
}
