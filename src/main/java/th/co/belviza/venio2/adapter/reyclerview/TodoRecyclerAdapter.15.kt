package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CardConversationViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.CardConversationItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.toStringDateTime

open class TodoRecyclerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick, OnItemRecyclerLongClick,
    OnTodoImageProfileClick, HeaderItemDecoration.StickyHeaderInterface {

    private var context: Context? = null
    private var htmlForm: String? = null

    // *** cards management ***

    open fun setupCardConversation(holder: CardConversationViewHolder, item: CardConversationItem) {
        // isVisibleSingleButton is a nullable flag: true shows the single button, false shows the
        // double buttons, and null hides every button.
        if (item.isVisibleSingleButton == true) {
            holder.setVisibleSingleButton()
        }
        else if (item.isVisibleSingleButton == false) {
            holder.setVisibleDoubleButton()
        }
        else {
            holder.setVisibleAllGone()
        }

        // To-do cards show subject and status; other conversation types show the edit button instead
        if (item.typeIds != null && item.typeIds == AppEnumerator.TypeConversation.TODO.id) {
            holder.tvSubject?.visibility = View.VISIBLE
            holder.imgStatus?.visibility = View.VISIBLE
            holder.tvStatusTag?.visibility = View.GONE
            holder.linSingleButtonEdit?.visibility = View.GONE

            setHeader(item.todoModel ?: TodoModel())

            // In to-do cards the header text comes from htmlForm, not from item.title as in other
            // cards.
            val topicTitle =
                if (mContext != null) fromHtmlDeprecatePrevention(
                    mContext,
                    htmlForm.toString(),
                    FROM_HTML_MODE_LEGACY
                ) else null
            // Without a start time no date line is shown; dateTimeEnd is passed on even when it is
            // null.
            val dateTime = if (item.dateTimeStart != null) (item.dateTimeStart!!).toStringDateTime(
                item.dateTimeEnd,
                isConvertLocalTime = true,
                isToUTC = false
            ) else null
            holder.tvTopicHeader?.text = topicTitle
            holder.tvDateTimeAppointment?.text = dateTime

            // A null or empty description hides the content view rather than showing a blank line.
            if (!item.description.isNullOrEmpty()) {
                holder.tvContent?.visibility = View.VISIBLE
            } else {
                holder.tvContent?.visibility = View.GONE
            }
            holder.tvContent?.text = item.description

            // Throws NullPointerException if context, imvProfile or pictureUrl is null.
            DownloadImageUtil.getInstance().setProfilePicture(
                context!!,
                holder.imvProfile!!,
                item.pictureUrl!!
            )

            // With an outcome the subject reads "type - outcome", for example "Call - Done";
            // otherwise it shows the type name alone.
            if (!item.todoModel?.conversationOutcomeName.isNullOrEmpty()) {
                holder.tvSubject?.text =
                    item.todoModel?.conversationTypeName.toString() + " - " + item.todoModel?.conversationOutcomeName
            } else {
                holder.tvSubject?.text = item.todoModel?.conversationTypeName.toString()
            }

            // Only the INTERESTED state sets the tag text and icons here; other states leave them
            // as they already are on this holder.
            if (item.todoModel?.conversationActionId == AppEnumerator.LeadState.INTERESTED.id) {
                holder.tvStatusTag?.text = AppEnumerator.LeadState.INTERESTED.rawValue
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_conversation_blue)
                holder.imvSingleButton?.setBackgroundResource(R.drawable.ic_icon_calendar_white)
            }
        }
        else {
            holder.tvSubject?.visibility = View.GONE
            holder.imgStatus?.visibility = View.GONE
            holder.tvStatusTag?.visibility = View.GONE
            holder.linSingleButtonEdit?.visibility = View.VISIBLE

            // A null title is shown as empty text.
            val topicTitle =
                if (mContext != null) fromHtmlDeprecatePrevention(
                    mContext,
                    item.title ?: "",
                    FROM_HTML_MODE_LEGACY
                ) else null
            val dateTime = if (item.dateTimeStart != null) (item.dateTimeStart!!).toStringDateTime(
                item.dateTimeEnd,
                isConvertLocalTime = true,
                isToUTC = false
            ) else null
            holder.tvTopicHeader?.text = topicTitle
            holder.tvDateTimeAppointment?.text = dateTime

            if (!item.description.isNullOrEmpty()) {
                holder.tvContent?.visibility = View.VISIBLE
            } else {
                holder.tvContent?.visibility = View.GONE
            }
            holder.tvContent?.text = item.description

            DownloadImageUtil.getInstance().setProfilePicture(
                context!!,
                holder.imvProfile!!,
                item.pictureUrl!!
            )
        }
    }
}
