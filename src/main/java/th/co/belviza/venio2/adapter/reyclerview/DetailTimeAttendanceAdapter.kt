/*
 * Lists leave records for a time-attendance screen, choosing a row layout for each item from its
 * itemType and filling leave rows from LeaveDetailsModel data. getItemViewType maps each item to
 * 3230 or 3229, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills only
 * the time-attendance holders through setupItemDetail, registering the adapter as their click
 * listener. Row clicks reach onRecyclerClickCallbacks through onItemRecyclerClick, while a tap on
 * the section view opens LeaveDetailActivity with the item's request and category ids. Every
 * callback reads itemList directly, so changes to it need the usual adapter notify calls before
 * they show.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.LeaveDetailActivity
import th.co.belviza.venio2.adapter.holder.CustomerTargetTopicViewHolder
import th.co.belviza.venio2.adapter.holder.LeaveDetailsTimeAttendanceViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.empeo.LeaveDetailsModel
import th.co.belviza.venio2.util.localizeText

class DetailTimeAttendanceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {

    /**
     * Receives the tapped BaseItem from onItemRecyclerClick; while it is null, row taps do
     * nothing.
     */
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null
    /**
     * An item with itemType 3230 must be a LeaveDetailsModel, because onBindViewHolder casts it to
     * that type.
     */
    var itemList: ArrayList<BaseItem> = ArrayList()

    /**
     * Keeps only the hour and minute of the timestamp, so an input whose time part is T08:30:00
     * gives 08:30; text that does not start with the expected pattern makes parse throw
     * ParseException.
     */
    private fun convertTime(time: String): String {
        val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val timeDisplay = SimpleDateFormat("HH:mm", Locale.US)
        return timeDisplay.format(timeFormat.parse(time))
    }

    private fun setupItemDetail(holder: LeaveDetailsTimeAttendanceViewHolder, item: LeaveDetailsModel) {

        holder.tvEmpty?.text = "-"

        // The connecting line is hidden only when the list holds exactly one item; with two or
        // more items, every row shows it, including the last.
        if (itemList.size == 1) {
            holder.vLine?.visibility = View.GONE
        } else {
            holder.vLine?.visibility = View.VISIBLE
        }

        // Status ids 1 to 6 each pick their own status circle; any other id, such as 0 or 7, falls
        // back to the done circle.
        val drawble = when (item.documentStatusId) {
            1 -> R.drawable.circle_status_empeo_draft_doc
            2 -> R.drawable.circle_status_empeo_waiting_approve_doc
            3 -> R.drawable.circle_status_empeo_revise_doc
            4 -> R.drawable.circle_status_empeo_done_doc
            5 -> R.drawable.circle_status_empeo_cancel_doc
            6 -> R.drawable.circle_status_empeo_reject_doc
            else -> R.drawable.circle_status_empeo_done_doc
        }

        holder.imvState?.setBackgroundResource(drawble)
        holder.tvLeaveCode?.text = item.leaveCode
        holder.tvTypeLeave?.text = localizeText(item.leaveTypeName.toString(), item.leaveTypeName_EN.toString())
        // Null or a literal dash skips parsing and shows a dash, so only real timestamps reach
        // convertTime.
        holder.tvTimeStart?.text = if(item.dateFrom != null && item.dateFrom != "-") convertTime(item.dateFrom.toString()) else "-"
        holder.tvTimeEnd?.text = if(item.dateTo != null && item.dateTo != "-") convertTime(item.dateTo.toString())  else "-"

        // The listener captures this row's item, so when a holder is rebound it gets a new
        // listener for its new item.
        holder.linsecreatsection?.setOnClickListener {
            val context = holder.linsecreatsection!!.context
            val intent = Intent(context, LeaveDetailActivity::class.java)
            intent.putExtra("leaveRequestId", item.leaveRequestId)
            intent.putExtra("leaveCategoryId", item.leaveCategoryId)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    // 3230 marks a time-attendance row; every other item type is shown as 3229
    override fun getItemViewType(position: Int): Int {
        if (itemList.size > 0) {
            itemList[position].let {
                return if (it.itemType == 3230) {
                    3230
                } else {
                    3229
                }
            }
        } else {
            // onCreateViewHolder treats 0 like any other type that is not 3230.
            return 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        // Other holder types get no binding, so rows that are not 3230 keep their inflated layout
        // as it is.
        if (holder is LeaveDetailsTimeAttendanceViewHolder) {
            // Throws ClassCastException if an item marked 3230 is not a LeaveDetailsModel.
            val leave = item as LeaveDetailsModel
            setupItemDetail(holder, leave)
            holder.onItemRecyclerClick = this
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder

        when (viewType) {
            3230 -> {
                holder = LeaveDetailsTimeAttendanceViewHolder((LayoutInflater.from(parent.context).inflate(R.layout.item_detail_time_attendance, parent, false)))
            }
            else -> {
                holder = CustomerTargetTopicViewHolder((LayoutInflater.from(parent.context).inflate(R.layout.item_customer_topic, parent, false)))
            }
        }

        return holder
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // pos must be non-null and a valid index into itemList; otherwise the !! or the list
        // lookup throws.
        onRecyclerClickCallbacks?.onRecyclerClickCallback(itemList[pos!!])
    }
}
