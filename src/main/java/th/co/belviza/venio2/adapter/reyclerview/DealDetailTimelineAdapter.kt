/*
 * Renders a deal's timeline in a RecyclerView, drawing three kinds of rows from one mixed item
 * list: timeline comment cards, linked-quotation cards and circular participant avatars.
 * onCreateViewHolder picks a layout and holder from the view type. onBindViewHolder then
 * dispatches on the holder's class and casts the item at that position to the model that holder
 * expects. The setUp methods reset view visibility on each bind, so a recycled holder does not
 * keep state from an earlier row. Tapping a quotation card's order area posts an event on the
 * default EventBus rather than calling into the adapter.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.CardTimelimeLinkQuotationViewHolder
import th.co.belviza.venio2.adapter.holder.ItemProfileCircleImageViewHolder
import th.co.belviza.venio2.adapter.holder.activitytimeline.CardTimelineCommentViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.DealAssignModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.model.venionew.DealTimeLineModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toStringDateTime

class DealDetailTimelineAdapter : BaseAdapter() {
    /**
     * These view-type codes are matched in onCreateViewHolder; any other code falls back to the
     * create-plan layout bound as a comment card.
     */
    companion object {
        private const val CARD_TYPE_COMMENT = 3237
        private const val CARD_TYPE_DEAL_DETAIL_FOLLOWER = 3040
        private const val CARD_TYPE_LINK_QUOTATION = 3039
    }


    /**
     * The holder's class decides the model type. The item must be a DealTimeLineModel for comment
     * and quotation holders and a DealAssignModel for avatar holders, or the cast throws
     * ClassCastException. Each branch makes the adapter the holder's click receiver before filling
     * it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CardTimelineCommentViewHolder) {
            val model = itemList[position] as DealTimeLineModel
            holder.onItemRecyclerClick = this
            setUpDealTimeline(holder = holder, item = model)
        } else if (holder is CardTimelimeLinkQuotationViewHolder) {
            val model = itemList[position] as DealTimeLineModel
            holder.onItemRecyclerClick = this
            setUpDealTimelineLinkQuotation(holder = holder, item = model)

        } else if (holder is ItemProfileCircleImageViewHolder) {
            val model = itemList[position] as DealAssignModel
            holder.onItemRecyclerClick = this
            setUpDealParticipant(holder = holder, item = model)
        }
    }

    private fun setUpDealParticipant(
        holder: ItemProfileCircleImageViewHolder,
        item: DealAssignModel
    ) {
        try {
            // A missing user or picture URL becomes an empty string, and any exception from
            // loading is swallowed so one bad avatar cannot stop binding.
            val imageUrl = item.user?.pictureUrl.orEmpty()
            setCircleImage(holder.imgProfile.context, imageUrl, holder.imgProfile)
        } catch (ex: Exception) {
            // Image loading failures are ignored
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setUpDealTimeline(holder: CardTimelineCommentViewHolder, item: DealTimeLineModel) {
        val imageUrl = item.userInfo?.pictureUrl.orEmpty()
        // Loads the avatar with the context held by CustomerCentricRecyclerAdapter, not the
        // holder's own; that context and imgProfile must be non-null or the !! throws.
        setCircleImage(CustomerCentricRecyclerAdapter.context!!, imageUrl, holder.imgProfile!!)

        holder.tvName?.text = "${item.userInfo?.fullname ?: "-"}"
        // Formats with FORMAT_15 and passes the result through isBlankToDefault; a null date sets
        // the text to null, clearing the previous row's date.
        holder.tvDate?.text=item.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_15.rawValue)?.let { isBlankToDefault(it) }

        // Both branches set visibility because holders are recycled; without the VISIBLE branch a
        // row with a note could stay hidden after reuse.
        if(item.note.isNullOrBlank()){
            holder.tvComment?.visibility= View.GONE
        }else{
            holder.tvComment?.visibility= View.VISIBLE
            holder.tvComment?.text = item.note.orEmpty()
        }
        // Hidden on every bind by default; only the MISS_DEAL and FOLLOW_UP_DEAL branches below
        // show it again.
        holder.noteHeader?.visibility= View.GONE

        // Chooses the label and icon from actionState; a value matching no branch leaves tvStatus
        // and imgStatus as they were.
        when(item.actionState){
            AppEnumerator.DealTimeline.UNLINK_QUOTATION.id->{
                holder.tvStatus?.text = "Unlink Quotation"
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_unlink_quotation)
            }
            AppEnumerator.DealTimeline.LINK_QUOTATION.id->{
                holder.tvStatus?.text = getString(R.string.txt_deal_link_quotation)
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_link_quotation)
            }
            AppEnumerator.DealTimeline.CREATE_DEAL.id->{
                holder.tvStatus?.text = getString(R.string.txt_timeline_create_deal)
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_add_deal)
            }
            AppEnumerator.DealTimeline.EDIT_DEAL.id->{
                holder.tvStatus?.text = getString(R.string.txt_edit_deal)
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_update_deal)
            }
            AppEnumerator.DealTimeline.UPDATE_STAGE_DEAL.id->{
                // Appends the stage name after the localized prefix, separated by a space.
                holder.tvStatus?.text = "${getString(R.string.txt_timeline_update_state)} ${item.statusName}"
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_waiting_po_deal)
            }
            AppEnumerator.DealTimeline.WON_DEAL.id->{
                holder.tvStatus?.text = getString(R.string.txt_deal_timeline_won)
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_win_deal)
            }
            AppEnumerator.DealTimeline.MISS_DEAL.id->{
                holder.tvStatus?.text = getString(R.string.txt_timeline_miss_deal)
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_missed_deal)

                // For a missed deal, the header shows the deal category name.
                holder.noteHeader?.visibility= View.VISIBLE
                holder.noteHeader?.text= "${item.dealCategoryName}"
            }
            AppEnumerator.DealTimeline.FOLLOW_UP_DEAL.id->{
                holder.tvStatus?.text = getString(R.string.txt_timeline_follow_up_deal)
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_followup_deal)

                // For a follow-up, the header repeats the entry date in FORMAT_21, while tvDate
                // above uses FORMAT_15.
                holder.noteHeader?.visibility= View.VISIBLE
                holder.noteHeader?.text= item.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_21.rawValue)

            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setUpDealTimelineLinkQuotation(holder: CardTimelimeLinkQuotationViewHolder, item: DealTimeLineModel) {
        val imageUrl = item.userInfo?.pictureUrl.orEmpty()
        // Loads the avatar through the same shared context as setUpDealTimeline, with the same
        // non-null requirements.
        setCircleImage(CustomerCentricRecyclerAdapter.context!!, imageUrl, holder.imgProfile!!)

        // The icon and label are fixed here; this card type does not read actionState.
        holder.imgStatus?.setBackgroundResource(R.drawable.ic_link_quotation)
        holder.tvStatus?.text = "Link Quotation"

        holder.tvName?.text = "${item.userInfo?.fullname ?: "-"}"
        // Uses FORMAT_5, unlike the comment card's FORMAT_15.
        holder.tvDate?.text=item.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)?.let { isBlankToDefault(it) }

        // Prefixes the order id with SQ. For example, orderId 42 gives SQ42, and a missing log or
        // id gives SQ-.
        holder.tvSubject?.text ="SQ${item.quotationLog?.orderId ?: "-"}"

        // tvId shows the quotation subject, falling back to - when the log or subject is null.
        holder.tvId?.text = item.quotationLog?.subject ?: "-"

        // Prefixes the grand total with the baht sign; for example, 1500.0 gives ฿1500.0.
        holder.tvPrice?.text ="฿${item.quotationLog?.grandTotal}"

        if(item.note.isNullOrBlank()){
            holder.tvComment?.visibility= View.GONE
        }else{
            holder.tvComment?.visibility= View.VISIBLE
            holder.tvComment?.text = item.note.orEmpty()
        }

        // Switches the quotation screen to its second tab
        holder.linOrder?.setOnClickListener {
            // A new listener replaces the old one on each bind. The posted event carries no data
            // from this item, so every card sends the same tab request to EventBus subscribers.
            EventBus.getDefault().post(
                QuotationEventBusModel().apply {
                    state = AppEnumerator.QuotationEventBusType.SET_CURRENT_TAB.id
                    valueInt = 1
                })
        }


    }

    /**
     * Each branch inflates without attaching to the parent, because RecyclerView attaches rows
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            CARD_TYPE_COMMENT -> {
                val binding = LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_comment, parent, false)
                return CardTimelineCommentViewHolder(binding)
            }
            CARD_TYPE_LINK_QUOTATION -> {
                val binding = LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_link_quotation, parent, false)
                return CardTimelimeLinkQuotationViewHolder(binding)
            }
            CARD_TYPE_DEAL_DETAIL_FOLLOWER -> {
                return ItemProfileCircleImageViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_circle_profile_image, parent, false))
            }
            else -> {
                // Unrecognized view types get the create-plan layout with a comment holder, so
                // they bind through setUpDealTimeline.
                val binding = LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_create_plan, parent, false)
                return CardTimelineCommentViewHolder(binding)
            }
        }
    }
}
