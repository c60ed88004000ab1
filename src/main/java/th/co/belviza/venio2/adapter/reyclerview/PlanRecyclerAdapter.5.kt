package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.util.Calendar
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
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toTimeString

class PlanRecyclerAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick,
    HeaderItemDecoration.StickyHeaderInterface {

    /**
     * Captured once when the adapter is constructed and may be null. The follow-up branches
     * dereference it with !!.
     */
    private val context : Context? = ApplicationContext.getInstance().mContext

    // Fills in the time, estimate and profile views of one agenda row according to its state.
    private fun setStateDisplay(viewHolder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder, plan:AgendaItemModel) {
        val dateStartDate=plan.dateAppointmentStart
        val dateEndDate=plan.dateAppointmentEnd
        // Null when the date is null, which makes the range text read "null".
        val dateStartAM=plan.dateAppointmentStart?.toCalendar()?.toTimeString(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue, AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue)
        val dateEndAM=plan.dateAppointmentEnd?.toCalendar()?.toTimeString(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue, AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue)
        // Same-day range shows "start - end", or only the start when there is no end. A range that
        // began before the item's day shows from 0:00 to its end. Anything else shows from its
        // start to 23:59 on this day.
        var mTextInfoDisplay =
                if(dateStartDate!=null && dateStartDate.isSameDay(dateEndDate)) "$dateStartAM ${if(dateEndAM!=null)" - $dateEndAM" else ""}"
                else if(dateStartDate!=null && dateStartDate.before(plan.baseItemDate)) "0:00 - $dateEndAM"
                else "$dateStartAM - 23:59"
                // A range from exactly 00:00 to 23:59 replaces the text above with the all-day
                // label, whichever branch built it.
                if (dateStartAM == "00:00" && dateEndAM == "23:59") {
                    mTextInfoDisplay = getString(R.string.Allday)
                }
        // Holders are reused between rows, so this flag is reset on every bind rather than kept
        // from a previous row.
        viewHolder.hideSelfLinearLayout=false
                when(plan.state) {
                    AgendaViewInfoItem.State.SELF->{

                        viewHolder.tvTimeTeam?.text = mTextInfoDisplay
                        // Midnight of the item's day, used as a day boundary. Only hour and minute
                        // are zeroed, so any seconds and milliseconds of baseItemDate remain.
                        // Without baseItemDate the current time is used.
                        val mCalendarBaseItemDate = plan.baseItemDate?.toCalendar()?.run {
                            set(Calendar.HOUR_OF_DAY,0)
                            set(Calendar.MINUTE,0)
                            time
                        } ?: run {
                            Calendar.getInstance().time
                        }
                        // Each estimate matches the span shown in the range text. For example,
                        // 09:00 to 10:30 on one day gives 1 hr 30 min. The same-day and
                        // started-earlier branches require dateAppointmentEnd to be non-null.
                        val diffInTime = if(dateStartDate!=null && dateStartDate.isSameDay(dateEndDate)) {DateDiffUtil.getMap(dateStartDate,
                            plan?.dateAppointmentEnd!!
                        )
                        }else if(dateStartDate!=null && dateStartDate.before(plan.baseItemDate)){
                            DateDiffUtil.getMap(mCalendarBaseItemDate,plan?.dateAppointmentEnd!!)
                        }
                        else {
                            // The range continues past this day, so the estimate runs from its
                            // start to the next midnight after the item's day.
                            DateDiffUtil.getMap(
                                plan.dateAppointmentStart ?: Calendar.getInstance().time,
                                mCalendarBaseItemDate.toCalendar().run {
                                    add(Calendar.DATE, 1)
                                    time
                                })
                        }

                        val diffInTimeInfo = DateDiffUtil.getMap(
                            plan.dateAppointmentStart ?: Calendar.getInstance().time,
                            plan.dateAppointmentEnd ?: Calendar.getInstance().time
                        )
                        // The map must contain the day, hour and minute keys, or these lines
                        // throw.
                        val mDay: Int = diffInTime[DateDiffUtil.Key.DAY.string]!!.toInt()
                        val mHr: Int = diffInTime[DateDiffUtil.Key.HOUR.string]!!.toInt()
                        val mMin: Int = diffInTime[DateDiffUtil.Key.MINUTE.string]!!.toInt()

                        // A DAY value of exactly 1 shows the all-day label. Any other day count is
                        // not shown, and only hours and minutes appear. For example, 2 hr 0 min
                        // shows "2 hr".
                        var mTime = when {
                            mDay == 1 -> " " + getString(R.string.All_Day)

                            mHr != 0 && mMin != 0 -> "$mHr ${getString(R.string.hr)} $mMin ${getString(R.string.min_empeo)}"
                            mHr != 0 && mMin == 0 -> "$mHr ${getString(R.string.hr)}"
                            mMin != 0 -> "$mMin ${getString(R.string.min_empeo)}"
                            else -> "0 ${getString(R.string.min_empeo)}"
                        }

                        // The estimate is hidden only when the range text equals this literal.
                        // INVISIBLE keeps its space so the row layout does not shift.
                        val timeInAvailable = mTextInfoDisplay == "All day"

                        viewHolder.tvEstimateTime?.text = mTime
                        if(timeInAvailable) viewHolder.tvEstimateTime?.visibility = View.INVISIBLE
                        else viewHolder.tvEstimateTime?.visibility = View.VISIBLE

                        viewHolder.tvTime?.text = mTextInfoDisplay


                        // For in-progress items the range text is replaced by startOfDay. A null
                        // startOfDay leaves the view text null.
                        if (plan.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId)
                            viewHolder.tvTime?.text =
                                    plan.startOfDay?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)


                    }
                    // Team rows show the assignee's name, with "-" when it is absent, and compute
                    // the estimate the same way as own rows.
                    AgendaViewInfoItem.State.TEAM->{

                        viewHolder.hideSelfLinearLayout=false
                        viewHolder.tvName?.text = (plan.assignToUserFullName ?: "-")
                        viewHolder.tvTimeTeam?.text = mTextInfoDisplay


                        val mCalendarBaseItemDate = plan.baseItemDate?.toCalendar()?.run {
                            set(Calendar.HOUR_OF_DAY,0)
                            set(Calendar.MINUTE,0)
                            time
                        } ?: run {
                            Calendar.getInstance().time
                        }



                        val diffInTime = if(dateStartDate!=null && dateStartDate.isSameDay(dateEndDate)) {

                            DateDiffUtil.getMap(plan?.dateAppointmentStart!!,
                            plan?.dateAppointmentEnd!!)
                        }
                        else if(dateStartDate!=null && dateStartDate.before(plan.baseItemDate)){


                            DateDiffUtil.getMap(mCalendarBaseItemDate,plan?.dateAppointmentEnd!!)
                        }
                        else{

                            DateDiffUtil.getMap(
                                plan.dateAppointmentStart ?: Calendar.getInstance().time,
                                mCalendarBaseItemDate.toCalendar().run {
                                    add(Calendar.DATE, 1)
                                    time
                                })
                        }


                        val diffInTimeInfo = DateDiffUtil.getMap(
                            plan.dateAppointmentStart ?: Calendar.getInstance().time,
                            plan.dateAppointmentEnd ?: Calendar.getInstance().time
                        )

                        val mDay: Int = diffInTime[DateDiffUtil.Key.DAY.string]!!.toInt()
                        val mHr: Int = diffInTime[DateDiffUtil.Key.HOUR.string]!!.toInt()
                        val mMin: Int = diffInTime[DateDiffUtil.Key.MINUTE.string]!!.toInt()

                        var mTime = when {
                                mDay == 1 -> " " + getString(R.string.All_Day)
                                mHr != 0 && mMin != 0 -> "$mHr ${getString(R.string.hr)} $mMin ${getString(R.string.min_empeo)}"
                                mHr != 0 && mMin == 0 -> "$mHr ${getString(R.string.hr)}"
                                mMin != 0 -> "$mMin ${getString(R.string.min_empeo)}"
                                else -> "0 ${getString(R.string.min_empeo)}"
                            }

                        val timeInAvailable = mTextInfoDisplay == "All day"

                        viewHolder.tvEstimateTime?.text = mTime
                        if(timeInAvailable) viewHolder.tvEstimateTime?.visibility = View.INVISIBLE
                        else viewHolder.tvEstimateTime?.visibility = View.VISIBLE

                        viewHolder.tvTime?.text = mTextInfoDisplay
                        viewHolder.tvEstimateTime?.text=mTime

                        if (plan.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId)
                            viewHolder.tvTime?.text =
                                    plan.startOfDay?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)

                        // For follow-up functions the profile picture is loaded, tvTime always
                        // shows startOfDay whatever the status, and the name is hidden. Both
                        // context and imvProfile must be non-null here.
                        if (plan.thisFunctionId == AppEnumerator.AgendaPlan.LeadFollowup.id) {
                            DownloadImageUtil.instance.setProfilePicture(context!!,viewHolder.imvProfile!!, plan.picture,false)
                            val options = RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.ic_no_photo)

                            viewHolder.tvTime?.text = plan.startOfDay?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
                            viewHolder.tvName?.visibility = View.GONE
                        }

                        if (plan.thisFunctionId == AppEnumerator.AgendaPlan.OverDueFollowup.id) {
                            DownloadImageUtil.instance.setProfilePicture(context!!,viewHolder.imvProfile!!, plan.picture,false)
                            val options = RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.ic_no_photo)

                            viewHolder.tvTime?.text = plan.startOfDay?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
                            viewHolder.tvName?.visibility = View.GONE

                        }

                        if (plan.thisFunctionId == AppEnumerator.AgendaPlan.DealFollowup.id) {
                            DownloadImageUtil.instance.setProfilePicture(context!!,viewHolder.imvProfile!!, plan.picture,false)

                            val options = RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.ic_no_photo)

                            viewHolder.tvTime?.text =
                                    plan.startOfDay?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
                            viewHolder.tvName?.visibility = View.GONE

                        }
                    }

                    else -> {

                    }
                }
    }

}
