/*
 * Holds the views of a self-activity tab row and reports taps on the whole row. The constructor
 * looks up the row's views and registers the holder as the item view's click listener. onClick
 * passes the item view and the current adapter position to onItemRecyclerClick, which can be set
 * any time before the tap.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class CardSelfActivityTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {

    var onItemRecyclerClick: OnItemRecyclerClick? = null


    var tvTime: TextView? = null
    var tvStatus: TextView? = null
    var imvStatus: ImageView? = null
    var tvSubject: TextView? = null
    var tvCustomerName: TextView? = null
    var tvContent: TextView? = null
    var rcvTeamMember: RecyclerView? = null

    init {
        tvTime = itemView!!.findViewById(R.id.tv_time)
        // tv_status, tv_subject and rcv_team_member resolve through th.co.velreria.empeo.R; the
        // rest use this module's R.
        tvStatus = itemView!!.findViewById(th.co.velreria.empeo.R.id.tv_status)
        imvStatus = itemView!!.findViewById(R.id.imv_status)
        tvSubject = itemView!!.findViewById(th.co.velreria.empeo.R.id.tv_subject)
        tvCustomerName = itemView!!.findViewById(R.id.tv_customer_name)
        tvContent = itemView!!.findViewById(R.id.tv_content)
        rcvTeamMember = itemView!!.findViewById(th.co.velreria.empeo.R.id.rcv_team_member)
        itemView!!.setOnClickListener(this@CardSelfActivityTabViewHolder)
    }

    override fun onClick(v: View?) {
        // v?.id is null only when v is null. Otherwise the tap counts when its id equals the item
        // view's id, which holds for the item view even when it has no id, since both are then
        // View.NO_ID.
        if (v?.id != null && v.id == itemView?.id) {
            onItemRecyclerClick?.onItemRecyclerClick(itemView, adapterPosition)
        }
    }

}
