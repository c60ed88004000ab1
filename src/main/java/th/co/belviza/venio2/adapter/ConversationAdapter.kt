package th.co.belviza.venio2.adapter

import android.annotation.SuppressLint
import android.view.View
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CardConversationViewHolder
import th.co.belviza.venio2.adapter.model.CardConversationItem
import th.co.belviza.venio2.adapter.reyclerview.TodoRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.toStringDateTime

class ConversationAdapter : TodoRecyclerAdapter() {

    /**
     * A new listener replaces the old one on every bind, so a recycled holder always forwards the
     * item it was last bound to. If onSingleButtonClicked is null, a tap does nothing.
     */
    private fun onClickedEditConversation(holder: CardConversationViewHolder, b: CardConversationItem) {
        holder.linSingleButtonEdit?.setOnClickListener {
            onSingleButtonClicked?.onRecyclerClickIntent(b)
        }
    }

    private fun setImageProfile(holder: CardConversationViewHolder, item: CardConversationItem) {
        holder.tvContent?.text = item.description
        // Throws if context or imvProfile is null, and the tvContent visibility below
        // is then never set.
        DownloadImageUtil.instance.setProfilePicture(context!!, holder.imvProfile!!, item.pictureUrl)

        // Only null or "" hides the text; a blank string such as " " stays visible.
        when (item.description.isNullOrEmpty()) {
            true -> holder.tvContent?.visibility = View.GONE
            else -> holder.tvContent?.visibility = View.VISIBLE
        }
    }

    private fun setStatus(holder: CardConversationViewHolder, item: CardConversationItem) {
        val conversationModel = item.vwConversation
        // The status text falls back to "-" when there is no conversation or no actionName. The
        // icon is the same blue conversation drawable for every type.
        holder.tvStatusTag?.text = conversationModel?.actionName ?: "-"
        holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_conversation_blue)
    }

    private fun setTextDateTime(holder: CardConversationViewHolder, item: CardConversationItem) {
        // With no conversation or no date, the text is set to null, which a TextView shows as
        // empty rather than "-".
        holder.tvDateTimeAppointment?.text = item.vwConversation?.dateConversation?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_21.rawValue)
    }

    private fun setTextFullName(holder: CardConversationViewHolder, item: CardConversationItem) {
        val topic = item.vwConversation
        holder.tvTopicHeader?.text = topic?.fullName ?: "-"
    }

    @SuppressLint("SetTextI18n")
    private fun setTextSubject(holder: CardConversationViewHolder, item: CardConversationItem) {
        // Without a conversation the subject falls back to "-", like the header and status.
        holder.tvSubject?.text = "-"
        val topic = item.vwConversation ?: return
        // The second part of the subject depends on the conversation type
        val outcome = when (topic.type) {
            // CALL and SMS take outcomeName, EMAIL and OTHER take quantifiedName, and SOCIAL takes
            // subTypeName. Any other type returns and leaves tvSubject as "-".
            AppEnumerator.Mastertype.CALL.typeId -> topic.outcomeName
            AppEnumerator.Mastertype.EMAIL.typeId -> topic.quantifiedName
            AppEnumerator.Mastertype.SOCIAL.typeId -> topic.subTypeName
            AppEnumerator.Mastertype.SMS.typeId -> topic.outcomeName
            AppEnumerator.Mastertype.OTHER.typeId -> topic.quantifiedName
            else -> return
        }
        // For example, typeName "Call" with outcomeName "Answered" gives "Call - Answered".
        holder.tvSubject?.run {
            text = "${topic.typeName} - $outcome"
        }
    }

    /**
     * The edit button is forced visible after setVisibleSingleButton runs. Plan creation is turned
     * off when there is no conversation.
     */
    private fun setVisibleView(holder: CardConversationViewHolder, item: CardConversationItem) {
        val topic = item.vwConversation
        holder.setVisibleSingleButton()
        holder.linSingleButtonEdit?.visibility = View.VISIBLE
        holder.setVisibleCanCreatePlan(topic?.canCreatePlan ?: false)
    }

    @SuppressLint("SetTextI18n")
    override fun setupCardConversation(holder: CardConversationViewHolder, item: CardConversationItem) {
        setVisibleView(holder, item)
        setImageProfile(holder, item)
        setTextFullName(holder, item)
        setTextDateTime(holder, item)
        setStatus(holder, item)
        setTextSubject(holder, item)
        onClickedEditConversation(holder, item)
    }

}
