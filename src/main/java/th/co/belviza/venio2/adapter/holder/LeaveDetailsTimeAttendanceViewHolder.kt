/*
 * Holds the views of one leave-detail row and turns a tap anywhere on the row into a call to
 * onItemRecyclerClick with the row view and its adapter position. The binding code must assign
 * onItemRecyclerClick; while it is null, taps do nothing.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class LeaveDetailsTimeAttendanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var imvState: ImageView? = itemView.findViewById(R.id.imv_status_detail)
    var tvLeaveCode: TextView? = itemView.findViewById(R.id.tv_leave_code)
    var tvTypeLeave: TextView? = itemView.findViewById(R.id.tv_type_leave)
    var tvTimeStart: TextView? = itemView.findViewById(R.id.tv_time_start)
    var tvTimeEnd: TextView? = itemView.findViewById(R.id.tv_time_end)
    var tvEmpty: TextView? = itemView.findViewById(R.id.empty)
    var linsecreatsection: LinearLayout? = itemView.findViewById(R.id.lin_secreat_section)
    var vLine: View? = itemView.findViewById(R.id.v_line)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only itemView has this holder as its click listener, so only this branch can match.
            // adapterPosition can be RecyclerView.NO_POSITION while the row is being removed.
            itemView.id -> onItemRecyclerClick?.onItemRecyclerClick(itemView, adapterPosition)
        }
    }
}
