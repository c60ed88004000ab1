/*
 * Caches the views of one comment card in an activity timeline so an adapter can fill them without
 * repeated lookups. Every reference is looked up once in init by findViewById and stays nullable,
 * so a layout that lacks an id leaves that field null instead of failing.
 */
package th.co.belviza.venio2.adapter.holder.activitytimeline

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class CardTimelineCommentViewHolder(itemView: View) : BaseViewHolder(itemView) {
    var imgProfile: ImageView?
    var tvName: TextView?
    var tvStatus: TextView?
    var tvDate: TextView?
    var tvComment: TextView?
    var imgStatus: ImageView?
    var noteHeader: TextView?
    var rcvFileAttachment: RecyclerView?

    init {
        imgProfile = itemView.findViewById(R.id.img_profile)
        // tv_name and tv_status resolve through th.co.velreria.empeo.R, not this module's R, so
        // those ids must exist in that package's resources.
        tvName = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
        tvStatus = itemView.findViewById(th.co.velreria.empeo.R.id.tv_status)
        tvDate = itemView.findViewById(R.id.tv_date)
        tvComment = itemView.findViewById(R.id.tv_comment)
        imgStatus = itemView.findViewById(R.id.img_status)
        noteHeader = itemView.findViewById(R.id.tv_note_header)
        // This class sets no adapter or layout manager on the attachment list.
        rcvFileAttachment = itemView.findViewById(R.id.rcv_file_attachment)
    }
}
