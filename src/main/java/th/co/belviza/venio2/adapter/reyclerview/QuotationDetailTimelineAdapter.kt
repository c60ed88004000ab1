/*
 * Shows a quotation's activity log as a timeline, building on ActivityDetailTimelineAdapter and
 * overriding its holder creation, its comment-status text and its revise card. onCreateViewHolder
 * picks one of three cards by view type. checkStatusComment turns a log entry's status into a
 * label and icon, then adds the author's picture and name. setupTimelineRevise fills the revise
 * card from the entry, parses its jsonLog for the order number and note, and makes the card open
 * QuotationDetailActivity for that order when tapped.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CardTimelineReviseViewHolder
import th.co.belviza.venio2.adapter.holder.activitytimeline.CardTimelineCommentViewHolder
import th.co.belviza.venio2.adapter.holder.activitytimeline.CardTimelineWaitingApproveViewHolder
import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.JsonLogModel
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toStringDateTime

class QuotationDetailTimelineAdapter : ActivityDetailTimelineAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Six of the eight quotation types share the comment card. TYPE_QUOTATION_REVISED alone
        // gets the revise card, and TYPE_QUOTATION_WAITING_APPROVE and any unknown type get the
        // status card, so every view type yields a holder.
        return when (viewType) {
            ItemType.TYPE_QUOTATION_CREATE -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_timeline_comment, parent, false)
                CardTimelineCommentViewHolder(v)
            }
            ItemType.TYPE_QUOTATION_APPROVE -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_timeline_comment, parent, false)
                CardTimelineCommentViewHolder(v)
            }
            ItemType.TYPE_QUOTATION_REVISED -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_time_line_revise, parent, false)
                CardTimelineReviseViewHolder(v)
            }
            ItemType.TYPE_QUOTATION_SENT -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_timeline_comment, parent, false)
                CardTimelineCommentViewHolder(v)
            }
            ItemType.TYPE_QUOTATION_EDIT -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_timeline_comment, parent, false)
                CardTimelineCommentViewHolder(v)
            }
            ItemType.TYPE_QUOTATION_REJECTED -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_timeline_comment, parent, false)
                CardTimelineCommentViewHolder(v)
            }
            ItemType.TYPE_QUOTATION_WAITING_APPROVE -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_timeline_status, parent, false)
                CardTimelineWaitingApproveViewHolder(v)
            }
            ItemType.TYPE_QUOTATION_FROM_REVISED -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_timeline_comment, parent, false)
                CardTimelineCommentViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_timeline_status, parent, false)
                CardTimelineWaitingApproveViewHolder(v)
            }
        }
    }

    /**
     * Only the six quotation comment statuses are handled. Any other status clears the text and
     * icon and returns before the picture or name is set again.
     */
    override fun checkStatusComment(activityLogModel: ActivityLogModel, holder: CardTimelineCommentViewHolder) {
        when (activityLogModel.status) {
            AppEnumerator.StatusForQuotation.CREATE_QUOTATION_COMMENT.id -> {
                holder.tvStatus?.text = "Create Quotation"
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_create_quotation_state)
            }
            AppEnumerator.StatusForQuotation.APPROVED_QUOTATION_COMMENT.id -> {
                holder.tvStatus?.text = "Approved Quotation"
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_approved_quotation_state_128x128)
            }
            AppEnumerator.StatusForQuotation.REJECTED_QUOTATION_COMMENT.id -> {
                holder.tvStatus?.text = "Rejected Quotation"
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_rejected_quotation_state_128x128)
            }
            AppEnumerator.StatusForQuotation.EDITED_QUOTATION_COMMENT.id -> {
                holder.tvStatus?.text = "Edited Quotation"
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_edit_quotation_state_128x128)
            }
            AppEnumerator.StatusForQuotation.REVISED_QUOTATION_COMMENT.id -> {
                holder.tvStatus?.text = "Revised Quotation"
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_revise_quotation_state_128x128)
            }
            AppEnumerator.StatusForQuotation.SENT_QUOTATION_COMMENT.id -> {
                holder.tvStatus?.text = "Send Quotation"
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_sent_quotation_state_128x128)
            }
            else -> {
                // Setting resource 0 removes the background, so a recycled holder does not keep
                // the icon of an earlier status.
                holder.tvStatus?.text = ""
                holder.imgStatus?.setBackgroundResource(0)
                return
            }
        }
        setImageAndNameTimeline(holder, activityLogModel)
    }

    private fun setImageAndNameTimeline(holder: CardTimelineCommentViewHolder, item: ActivityLogModel) {
        // The picture comes from the log's author, then falls back to the signed-in user's picture
        // from AppStorage, then to an empty string. The static context of
        // CustomerCentricRecyclerAdapter and imgProfile must both be non-null here, or the !!
        // throws NullPointerException.
        setCircleImage(CustomerCentricRecyclerAdapter.context!!, item.userInfo?.pictureUrl ?: AppStorage.getUserInfo().pictureUrl
        ?: "", holder.imgProfile!!)
        // tvName is nullable in this holder and is skipped when absent. The name falls back the
        // same way as the picture, ending at a dash.
        holder.tvName?.let { txt ->
            txt.text = item.userInfo?.fullname ?: AppStorage.getUserInfo().fullname ?: "-"
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setupTimelineRevise(holder: CardTimelineReviseViewHolder, item: ActivityLogModel) {
        // Unlike the comment card, the revise card's picture has no AppStorage fallback and uses
        // the image view's own context. The name still falls back to the signed-in user.
        holder.tvName.text = item.userInfo?.fullname ?: AppStorage.getUserInfo().fullname
                ?: "-"
        holder.tvStatus.text = "Revise Quotation"
        setCircleImage(holder.imgProfile.context, item.userInfo?.pictureUrl
                ?: "", holder.imgProfile)
        // A null dateCreated sets null as the text, which the TextView shows as empty.
        holder.tvDate.text = item.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
        var jsonData = JsonLogModel()
        // The blank JsonLogModel is replaced at once by the parsed jsonLog. JSON that Gson cannot
        // parse throws JsonSyntaxException during binding.
        jsonData = Gson().fromJson(item.jsonLog, object : TypeToken<JsonLogModel>() {}.type)
        // A missing order number shows as 0, and a missing note shows as a dash.
        holder.tvId.text = "${jsonData.orderno ?: 0}"
        holder.tvSubject.text = jsonData.note ?: "-"
        // The listener captures this bind's jsonData, so each bind replaces it with the current
        // item's order. The id is passed as the quotationId extra, and a null orderId is sent as
        // 0.
        holder.linOrder.setOnClickListener {
            val intent = Intent(it.context, QuotationDetailActivity::class.java)
            intent.putExtra("quotationId", jsonData.orderId ?: 0)
            it?.context?.startActivity(intent)
        }
    }
}
