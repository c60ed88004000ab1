/*
 * Binds ActivityLogModel rows, each carrying its own itemType, to one of three card holders.
 * onCreateViewHolder picks the layout by type, and onBindViewHolder dispatches on the holder
 * class. Revise cards read an order number and note from the jsonLog JSON. Comment cards show
 * user, date and optional comment text, plus a status label and icon from checkStatusComment. Both
 * open methods can be overridden to change how status and revise cards are shown.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CardTimelineReviseViewHolder
import th.co.belviza.venio2.adapter.holder.activitytimeline.CardTimelineCommentViewHolder
import th.co.belviza.venio2.adapter.holder.activitytimeline.CardTimelineWaitingApproveViewHolder
import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.JsonLogModel
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Timeline of ActivityLogModel rows: 3052 and 3053 are revise cards, 3236 a pending approver and
 * every other type a comment card.
 */
open class ActivityDetailTimelineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled or replaced by the caller; nothing here calls a notify method, so the caller must do
     * so after changing the list.
     */
    var itemList = ArrayList<BaseItem>()

    override fun getItemCount(): Int = itemList.size

    /**
     * Every item must have itemType set; a null value throws here.
     */
    override fun getItemViewType(position: Int): Int = itemList[position].itemType!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ItemType.TYPE_DEAL_REVISED_QUOTATION_COMMENT, ItemType.TYPE_DEAL_REVISED_FROM_QUOTATION_COMMENT -> CardTimelineReviseViewHolder(inflater.inflate(R.layout.item_time_line_revise, parent, false))
            3236 -> CardTimelineWaitingApproveViewHolder(inflater.inflate(R.layout.item_timeline_status, parent, false))
            else -> CardTimelineCommentViewHolder(inflater.inflate(R.layout.item_timeline_comment, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every element must be an ActivityLogModel whatever its itemType, or this cast throws.
        val item = itemList[position] as ActivityLogModel
        when (holder) {
            is CardTimelineReviseViewHolder -> setupTimelineRevise(holder, item)
            is CardTimelineWaitingApproveViewHolder -> {
                // A missing picture passes an empty URL, and imgProfile must be non-null or the !!
                // throws.
                setCircleImage(holder.itemView.context, item.userInfo?.pictureUrl ?: "", holder.imgProfile!!)
                holder.tvName?.text = item.userInfo?.fullname ?: "-"
            }
            is CardTimelineCommentViewHolder -> {
                setCircleImage(holder.itemView.context, item.userInfo?.pictureUrl ?: "", holder.imgProfile!!)
                holder.tvName?.text = item.userInfo?.fullname ?: "-"
                // A null creation date leaves the date text null.
                holder.tvDate?.text = item.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
                // Visibility is set both ways because holders are reused across rows.
                if (item.comment.isNullOrBlank()) {
                    holder.tvComment?.visibility = View.GONE
                } else {
                    holder.tvComment?.visibility = View.VISIBLE
                    holder.tvComment?.text = item.comment
                }
                checkStatusComment(item, holder)
            }
        }
    }

    open fun checkStatusComment(activityLogModel: ActivityLogModel, holder: CardTimelineCommentViewHolder) {
        // Any status outside the five quotation ids gives empty text and resource 0, which clears
        // a background left by a reused holder.
        val (text, icon) = when (activityLogModel.status) {
            AppEnumerator.StatusForQuotation.CREATE_QUOTATION_COMMENT.id -> "Create Quotation" to R.drawable.ic_icon_create_quotation_state
            AppEnumerator.StatusForQuotation.APPROVED_QUOTATION_COMMENT.id -> "Approved Quotation" to R.drawable.ic_icon_approved_quotation_state_128x128
            AppEnumerator.StatusForQuotation.REJECTED_QUOTATION_COMMENT.id -> "Rejected Quotation" to R.drawable.ic_icon_rejected_quotation_state_128x128
            AppEnumerator.StatusForQuotation.EDITED_QUOTATION_COMMENT.id -> "Edited Quotation" to R.drawable.ic_icon_edit_quotation_state_128x128
            AppEnumerator.StatusForQuotation.SENT_QUOTATION_COMMENT.id -> "Send Quotation" to R.drawable.ic_icon_sent_quotation_state_128x128
            else -> "" to 0
        }
        holder.tvStatus?.text = text
        holder.imgStatus?.setBackgroundResource(icon)
    }

    @SuppressLint("SetTextI18n")
    open fun setupTimelineRevise(holder: CardTimelineReviseViewHolder, item: ActivityLogModel) {
        holder.tvName.text = item.userInfo?.fullname ?: "-"
        holder.tvStatus.text = "Revise Quotation"
        holder.imgStatus.setBackgroundResource(R.drawable.ic_icon_revise_quotation_state_128x128)
        setCircleImage(holder.imgProfile.context, item.userInfo?.pictureUrl ?: "", holder.imgProfile)
        holder.tvDate.text = item.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
        // A null jsonLog makes Gson return null, so an empty JsonLogModel is used instead;
        // malformed JSON is not caught here.
        val jsonData = Gson().fromJson(item.jsonLog, JsonLogModel::class.java) ?: JsonLogModel()
        // A missing order number is shown as 0 and a missing note as a dash.
        holder.tvId.text = "${jsonData.orderno ?: 0}"
        holder.tvSubject.text = jsonData.note ?: "-"
    }
}
