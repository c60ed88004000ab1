/*
 * Shows a history of calls as cards, reading each row from the inherited itemList as a
 * CallHistoryModel. A bind picks the contact's picture and name, or else the customer's, and shows
 * the phone number. It then builds a time line from TimeAgo output followed by a call length from
 * convertTimeCall. Tapping a card hands its model to onProfileContactClicked.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.CardCallHistoryViewHolder
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.util.TimeAgo
import th.co.belviza.venio2.util.setCircleImage

class TodoListCallHistoryAdapter : BaseAdapter() {

    var onProfileContactClicked: OnRecyclerClickCallback<CallHistoryModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches inflate the same layout, so every view type ends up as a
        // CardCallHistoryViewHolder.
        return when (viewType) {
            1 -> {
                val cardCallHistoryView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_todo_call_history, parent, false)
                CardCallHistoryViewHolder(cardCallHistoryView)
            }

            else -> {
                val cardCallHistoryView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_todo_call_history, parent, false)
                CardCallHistoryViewHolder(cardCallHistoryView)
            }
        }
    }

    // Formats the call duration as "(Xh Ym)"; a call under one minute shows as "(1m)".
    private fun convertTimeCall(startTime: Long, endTime: Long): String {
        // toMinutes truncates the gap, so 7,530,000 ms is 125 minutes, which gives 2 hours and 5
        // minutes and the text "(2h 5m)". A 40-second call gives 0 minutes and falls to the "1m"
        // case.
        val minuteDuration = TimeUnit.MILLISECONDS.toMinutes(endTime.minus(startTime))
        val hourDuration = getHourDuration(minuteDuration)
        val restMinuteDuration = getMinuteDuration(minuteDuration)
        // The hours part is empty under 60 minutes and carries a trailing space otherwise, so 45
        // minutes prints "(45m)" and 125 prints "(2h 5m)".
        val hours =
            when (hourDuration.toInt()) {
                0 -> {
                    ""
                }
                else -> {
                    "${hourDuration}h "
                }
            }
        // The "1m" floor applies only when the whole duration is zero minutes, so exactly 60
        // minutes still prints "(1h 0m)".
        val minutes =
            if (hourDuration.toInt() == 0 && restMinuteDuration.toInt() == 0) {
                "1m"
            } else {
                "${restMinuteDuration}m"
            }
        val callTime = "($hours$minutes)"
        Log.d("convertTimeCall", callTime)
        return callTime
    }

    /**
     * Integer division and remainder split the total, so 125 minutes gives 2 here and 5 from
     * getMinuteDuration.
     */
    private fun getHourDuration(minuteDuration: Long): Long {
        return minuteDuration / 60
    }
    private fun getMinuteDuration(minuteDuration: Long): Long {
        return minuteDuration % 60
    }

    private fun setupCardCallHistory(
        holder: CardCallHistoryViewHolder,
        b: CallHistoryModel
    ) {
        b.dateEndCall?.let {
            convertTimeCall(b.dateStartCall!!.time, b.dateEndCall!!.time)
        }
        // Prefers the contact's picture and falls back to the customer's, passing an empty string
        // when that is null too.
        if (b.contact?.pictureUrl == null) {
            setCircleImage(holder.imageViewProfileCustomer.context,
                b.customer?.pictureUrl ?: "",
                holder.imageViewProfileCustomer
            )
        } else {
            setCircleImage(holder.imageViewProfileCustomer.context,
                b.contact?.pictureUrl ?: "",
                holder.imageViewProfileCustomer
            )
        }
        // Without a contact name, the customer name moves into the main name slot and the second
        // line is hidden. Visibility is set in both branches because the holder may be recycled
        // from the other case.
        if (b.contact?.contactName == null) {
            holder.textViewContactName.text = b.customer?.customerName ?: ""
            holder.textViewCustomerName.visibility = View.GONE
        } else {
            holder.textViewCustomerName.visibility = View.VISIBLE
            holder.textViewContactName.text = b.contact?.contactName ?: ""
            holder.textViewCustomerName.text = b.customer?.customerName ?: ""
        }
        holder.textViewPhoneNumber.text = b.phoneNumber ?: ""
        holder.textViewButtonAddConversation.text =
            holder.textViewButtonAddConversation.context.getString(R.string.hang_up_todo_add_conversation)
        // When dateEndCall is set, the text is dateCreated's ago text, two spaces, then the call
        // length, whatever dateModified holds. Without an end time, dateModified wins over
        // dateCreated. Any record with dateEndCall must also have dateStartCall, since the !!
        // throws otherwise.
        holder.textViewTimeCallHistory.text = if (b.dateModified == null) {
            if (b.dateEndCall != null) {
                "${TimeAgo.covertDateTimeToStringFormatNoSuffixAgo(b.dateCreated)}  ${
                    convertTimeCall(
                        b.dateStartCall!!.time,
                        b.dateEndCall!!.time
                    )
                }"
            } else {
                TimeAgo.covertDateTimeToStringFormatNoSuffixAgo(b.dateCreated).toString()
            }
        } else {
            if (b.dateEndCall != null) {
                "${TimeAgo.covertDateTimeToStringFormatNoSuffixAgo(b.dateCreated)}  ${
                    convertTimeCall(
                        b.dateStartCall!!.time,
                        b.dateEndCall!!.time
                    )
                }"
            } else {
                TimeAgo.covertDateTimeToStringFormatNoSuffixAgo(b.dateModified).toString()
            }
        }
        // The listener sits on the card's constraint layout and is replaced on each bind, so a tap
        // reports the currently bound record.
        holder.constraintLayoutCardCallHistory.setOnClickListener {
            onProfileContactClicked?.onRecyclerClickCallback(b)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CardCallHistoryViewHolder -> {
                // The cast throws ClassCastException if itemList holds anything other than a
                // CallHistoryModel at this position.
                val b = itemList[position] as CallHistoryModel
                setupCardCallHistory(holder, b)
            }
            else -> return
        }
    }
}
