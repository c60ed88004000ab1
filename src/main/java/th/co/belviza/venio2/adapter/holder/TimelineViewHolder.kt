/*
 * Looks up the date, time, profile picture, full name, status name and remark views of one
 * timeline entry once, so binding code can fill them without searching the layout again. The
 * holder registers no listeners, so its rows do not react to taps unless other code adds handlers.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class TimelineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tvDate: TextView? = null
    var tvTime: TextView? = null
    var imvProfile: ImageView? = null
    var tvFullname: TextView? = null
    var tvStatusName: TextView? = null
    var tvRemark: TextView? = null

    init {
        tvDate = itemView.findViewById(R.id.tv_date_tabtimeline_detail)
        tvTime = itemView.findViewById(R.id.tv_time_tabtimeline_detail)
        imvProfile = itemView.findViewById(R.id.imv_profile_tabtimeline_detail)
        tvFullname = itemView.findViewById(R.id.tv_fullname_tabtimeline_detail)
        tvStatusName = itemView.findViewById(R.id.tv_statusname_tabtimeline_detail)
        tvRemark = itemView.findViewById(R.id.tv_remark_tabtimeline_detail)

    }
}
