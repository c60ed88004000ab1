package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.AgendaViewInfoItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.venionew.AgendaItemModel
import th.co.belviza.venio2.util.DateDiffUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.between
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toTimeString

class PlanRecyclerAdapter(
    private val mActivity: FragmentActivity?,
    private var mainType: String?,
    var state: AgendaViewInfoItem.State,
    var viewType: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick,
    HeaderItemDecoration.StickyHeaderInterface {

    private var mOnItemClickListener: ListAdapterClickListener? = null

    /**
     * Copy-on-write lets these lists be iterated while another thread replaces items, without
     * ConcurrentModificationException, at the cost of copying the array on every write.
     */
    private var mItems: CopyOnWriteArrayList<AgendaItemModel> = CopyOnWriteArrayList()
    private var mHeaderItems: CopyOnWriteArrayList<AgendaItemModel> = CopyOnWriteArrayList()

    interface ListAdapterClickListener {
        fun onClick(view: View?, position: Int, item: AgendaItemModel?)
        fun onDelete(view: View?, position: Int, item: AgendaItemModel?)
        fun onRemove(view: View?, position: Int, item: AgendaItemModel?)
        fun onOpen(view: View?, position: Int, item: AgendaItemModel?)
    }

    private val context: Context?

    init {
        // Taken from the application singleton, not from mActivity, and may be null. The profile
        // picture calls below force-unwrap it and throw if it is missing.
        context = ApplicationContext.getInstance().mContext
    }

    /**
     * Binds the time range, the duration label and the per-state overrides for one agenda item,
     * relative to the day the item is listed under (baseItemDate). With a null state only the self
     * layout is unhidden, and any other state leaves the holder as it is.
     */
    private fun setNewStateDisplay(
        holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder,
        item: AgendaItemModel
    ) {
        val firstDate = item.startDate
        val seconDate = item.endDate

        val firstDateTime = item.startDate?.toCalendar()?.toTimeString(
            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue,
            AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue
        )
        val seconDateTime = item.endDate?.toCalendar()?.toTimeString(
            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue,
            AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue
        )


        // For an item 09:00 Mon to 11:00 Wed, a Mon row shows its start time to 23:59, a Wed row
        // shows 0:00 to its end time, and a Tue row becomes "All day" below.
        var timeDisplay = when {
            firstDate?.isSameDay(seconDate) == true -> {
                firstDateTime + " " + (if (seconDateTime != null) " - $seconDateTime" else "")
            }
            firstDate?.before(item.baseItemDate) == true -> {
                val time0 = "0:00"
                time0 + " - $seconDateTime"
            }
            else -> {
                firstDateTime + " - 23:59"
            }
        }

        // A base day lying strictly inside a multi-day item is shown as a whole day
        if (item.baseItemDate?.isSameDay(firstDate) != true && item.baseItemDate?.isSameDay(seconDate) != true) {
            if (item.baseItemDate?.between(firstDate, seconDate) == true) {
                timeDisplay = "All day"
            }
        }

        // Holders are recycled, so the layout is unhidden before the state-specific binding runs.
        holder.setHideSelfLinearLayout(false)
        item.state?.let {

            when (it) {
                AgendaViewInfoItem.State.TEAM -> {
                    holder.setHideSelfLinearLayout(false)
                    holder.tvTimeTeam?.text = timeDisplay


                    // Midnight of the listed day, with seconds and milliseconds kept. With no
                    // baseItemDate it falls back to the current moment.
                    val showDate: Date = item.baseItemDate?.toCalendar()?.apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                    }?.time ?: Calendar.getInstance().time

                    // Duration of the part of the item that falls on the listed day. Same day
                    // gives start to end, an earlier start gives midnight to end, otherwise start
                    // to the next midnight. A 22:30 start gives 1 hr 30 min.
                    val differenceFirstDate: HashMap<String, Long>? =
                        if (firstDate?.isSameDay(seconDate) == true) {
                            // Both dates must be non-null here, or the unwraps throw.
                            DateDiffUtil.getMap(
                                firstDate!!,
                                seconDate!!
                            )
                        } else if (firstDate?.before(item.baseItemDate) == true) {
                            // An item that started before the listed day must have an end date, or
                            // this unwrap throws.
                            DateDiffUtil.getMap(
                                showDate,
                                seconDate!!
                            )
                        } else {
                            DateDiffUtil.getMap(
                                firstDate ?: Calendar.getInstance().time,
                                showDate.toCalendar().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
                            )
                        }
                    val differenceSecondDate: HashMap<String, Long>? = DateDiffUtil.getMap(
                        firstDate ?: Calendar.getInstance().time,
                        seconDate ?: Calendar.getInstance().time
                    )

                    // The map must be non-null and hold DAY, HOUR and MINUTE entries, otherwise
                    // these unwraps throw.
                    val day: Int = differenceFirstDate!![DateDiffUtil.Key.DAY.string]!!.toInt()
                    val hour: Int = differenceFirstDate[DateDiffUtil.Key.HOUR.string]!!.toInt()
                    val minute: Int = differenceFirstDate[DateDiffUtil.Key.MINUTE.string]!!.toInt()
                    // Only a count of exactly one day is labelled all day. Otherwise hours and
                    // minutes decide, with zero of both shown as "0" minutes.
                    val textDate: String = when {
                        day == 1 -> {
                            " ${getString(R.string.All_Day)}"
                        }
                        hour != 0 && minute != 0 -> {
                            "$hour ${getString(R.string.hr)} $minute ${getString(R.string.min_empeo)}"
                        }
                        hour != 0 && minute == 0 -> {
                            "$hour ${getString(R.string.hr)}"
                        }
                        minute != 0 -> {
                            "$minute ${getString(R.string.min_empeo)}"
                        }
                        else -> {
                            "${0} ${getString(R.string.min_empeo)}"
                        }
                    }

                    holder.tvEstimateTime?.text = textDate


                    // Compares against the literal set above, not the localized string. INVISIBLE
                    // keeps the label's space in the row.
                    if (timeDisplay == "All day") {
                        holder.tvEstimateTime?.visibility = View.INVISIBLE
                    } else {
                        holder.tvEstimateTime?.visibility = View.VISIBLE
                    }

                    // Runs after the range and estimate are set so that in-progress items override
                    // them with the start date-time. GONE also drops the estimate's space.
                    if( item.statusId != null && item.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId){
                        holder.tvEstimateTime?.visibility = View.GONE
                        holder.tvTimeTeam?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )
                    }

                    if ( item.statusId != null && item.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId
                    ){
                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )
                    }


                    // Each follow-up kind replaces tvTime with the full start date-time and hides
                    // the name. The checks are independent, so an id matching none leaves the
                    // range display as it is.
                    if (
                        item.thisFunctionId!= null && item.thisFunctionId == AppEnumerator.AgendaPlan.LeadFollowup.id
                    ){
                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )
                        holder.tvName?.visibility = View.GONE
                    }

                    if (
                        item.thisFunctionId!= null && item.thisFunctionId == AppEnumerator.AgendaPlan.OverDueFollowup.id
                    ){
                        // Throws if the context is null or the holder has no profile image view.
                        DownloadImageUtil.getInstance()
                            .setProfilePicture(context!!, holder.imvProfile!!, item.picture, false)
                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )
                        holder.tvName?.visibility = View.GONE
                    }

                    if (
                        item.thisFunctionId!= null && item.thisFunctionId == AppEnumerator.AgendaPlan.DealFollowup.id
                    ){
                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )

                        holder.tvName?.let { it.visibility = View.GONE }
                    }



                }
                // Same duration logic as TEAM, but in-progress items are not overridden here, and
                // lead follow-ups also load the profile picture.
                AgendaViewInfoItem.State.SELF -> {
                    holder.tvTimeTeam?.text = timeDisplay

                    val showDate: Date = item.baseItemDate?.toCalendar()?.apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                    }?.time ?: Calendar.getInstance().time

                    val differenceFirstDate: HashMap<String, Long>? =
                        if (firstDate?.isSameDay(seconDate) == true) {
                            DateDiffUtil.getMap(
                                firstDate!!,
                                seconDate!!
                            )
                        } else if (firstDate?.before(item.baseItemDate) == true) {
                            DateDiffUtil.getMap(
                                showDate,
                                seconDate!!
                            )
                        } else {
                            DateDiffUtil.getMap(
                                firstDate ?: Calendar.getInstance().time,
                                showDate.toCalendar().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
                            )
                        }
                    val differenceSecondDate: HashMap<String, Long>? = DateDiffUtil.getMap(
                        firstDate ?: Calendar.getInstance().time,
                        seconDate ?: Calendar.getInstance().time
                    )

                    val day: Int = differenceFirstDate!![DateDiffUtil.Key.DAY.string]!!.toInt()
                    val hour: Int = differenceFirstDate[DateDiffUtil.Key.HOUR.string]!!.toInt()
                    val minute: Int = differenceFirstDate[DateDiffUtil.Key.MINUTE.string]!!.toInt()
                    val textDate: String = when {
                        day == 1 -> {
                            " ${getString(R.string.All_Day)}"
                        }
                        hour != 0 && minute != 0 -> {
                            "$hour ${getString(R.string.hr)} $minute ${getString(R.string.min_empeo)}"
                        }
                        hour != 0 && minute == 0 -> {
                            "$hour ${getString(R.string.hr)}"
                        }
                        minute != 0 -> {
                            "$minute ${getString(R.string.min_empeo)}"
                        }
                        else -> {
                            "${0} ${getString(R.string.min_empeo)}"
                        }
                    }

                    holder.tvEstimateTime?.text = textDate

                    if (timeDisplay == "All day") {
                        holder.tvEstimateTime?.visibility = View.INVISIBLE
                    } else {
                        holder.tvEstimateTime?.visibility = View.VISIBLE
                    }

                    if (
                        item.thisFunctionId!= null && item.thisFunctionId == AppEnumerator.AgendaPlan.LeadFollowup.id
                    ){
                        // Throws if the context is null or the holder has no profile image view.
                        DownloadImageUtil.getInstance()
                            .setProfilePicture(context!!, holder.imvProfile!!, item.picture, false)
                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )

                        holder.tvName?.let { it.visibility = View.GONE }
                    }

                    if (
                        item.thisFunctionId!= null && item.thisFunctionId == AppEnumerator.AgendaPlan.OverDueFollowup.id
                    ){
                        DownloadImageUtil.getInstance()
                            .setProfilePicture(context!!, holder.imvProfile!!, item.picture, false)
                        val options = RequestOptions()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.ic_no_photo)

                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )
                        holder.tvName?.let { it.visibility = View.GONE }
                    }

                    if (
                        item.thisFunctionId!= null && item.thisFunctionId == AppEnumerator.AgendaPlan.DealFollowup.id
                    ){
                        DownloadImageUtil.getInstance()
                            .setProfilePicture(context!!, holder.imvProfile!!, item.picture, false)
                        val options = RequestOptions()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.ic_no_photo)

                        holder.tvTime?.text = item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                        )

                        holder.tvName?.let { it.visibility = View.GONE }
                    }
                }
                else -> {

                }
            }
        }
    }

}
