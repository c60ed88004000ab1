package th.co.belviza.venio2.adapter.holder.activitytimeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

/**
 * Extends RecyclerView.ViewHolder, not BaseViewHolder, so BaseViewHolder members don't apply;
 * tv_name comes from th.co.velreria.empeo.R.
 */
class CardTimelineWaitingApproveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var imgProfile: ImageView?
    var tvName: TextView?

    init {
        imgProfile = itemView.findViewById(R.id.img_profile)
        tvName = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
    }
}
