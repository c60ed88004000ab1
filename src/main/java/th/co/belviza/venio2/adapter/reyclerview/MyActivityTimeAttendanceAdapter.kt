/*
 * Renders a mixed list of agenda, leave and time-attendance rows in one RecyclerView.
 * getItemViewType reads each item's itemType, onCreateViewHolder maps that number to a layout and
 * holder, and onBindViewHolder picks a binder by holder class and casts the item to the model that
 * binder expects, so an item's itemType and its concrete class must match. Agenda rows are routed
 * by thisFunctionId to activity, work-in or time-attendance binders, and the first two share
 * setTimeWorkinDisplay for the time label and duration text. Binding reads the static contexts
 * CustomerCentricRecyclerAdapter.context and ItemConverter.mContext, so both must be set before
 * rows are shown.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityDetailSheetActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder
import th.co.belviza.venio2.adapter.holder.AgendaShareViewHolder
import th.co.belviza.venio2.adapter.holder.CustomerTargetTopicViewHolder
import th.co.belviza.venio2.adapter.holder.MyActivityHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.MyActivityListTimeAttendanceViewHolder
import th.co.belviza.venio2.adapter.holder.WorkInViewHolder
import th.co.belviza.venio2.adapter.model.AgendaViewInfoItem
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.MyActivityHeaderItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.empeo.ListLeaveDetailModel
import th.co.belviza.venio2.model.empeo.ListLeaveModel
import th.co.belviza.venio2.model.venionew.AgendaItemModel
import th.co.belviza.venio2.model.venionew.AgendaVenioModel
import th.co.belviza.venio2.util.DateDiffUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toTimeString

class MyActivityTimeAttendanceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Positions from RecyclerView index straight into this public list; the adapter never calls
     * notify itself, so callers that replace or mutate it must notify afterwards.
     */
    var itemList = ArrayList<BaseItem>()

    /**
     * Binds an activity agenda row: tapping opens the activity detail sheet, and the row shows
     * times, subject, optional customer and description, a status dot and a horizontal strip of
     * participant avatars.
     */
    private fun agendaActivity(
        holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
        item: AgendaItemModel
    ) {
        // A new listener replaces the one from any earlier bind of this recycled holder. Only
        // Activity items of either app value reach this method, so on a tap one of the two blocks
        // below matches and starts the sheet.
        holder.linContainer?.setOnClickListener {
            if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.Activity.id) {
                val intent =
                    Intent(holder.linContainer!!.context, ActivityDetailSheetActivity::class.java)
                // The sheet receives a Long id; a null activityId is sent as 0L, not left out.
                intent.putExtra("id", item.activityId ?: 0L)
                intent.putExtra(
                    "activityDetailType",
                    AppEnumerator.ActivityDetailType.ACTIVITY
                )
                holder.linContainer!!.context.startActivity(intent)
            }
            if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.EMPEO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.Activity.id) {
                val intent =
                    Intent(holder.linContainer!!.context, ActivityDetailSheetActivity::class.java)
                intent.putExtra("id", item.activityId ?: 0L)
                intent.putExtra(
                    "activityDetailType",
                    AppEnumerator.ActivityDetailType.ACTIVITY
                )
                holder.linContainer!!.context.startActivity(intent)
            }
        }
        // The holder may last have shown a work-from-home row, so the home icon is hidden
        // explicitly.
        holder.imgWorkFromHome?.visibility = View.GONE

        // This range stays on screen only when item.state is neither TEAM nor SELF, because
        // setTimeWorkinDisplay below overwrites tvTimeTeam in both of those states.
        holder.tvTimeTeam?.text =
            "${item.startDate?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)} - ${
                item.endDate?.toStringDateTime(
                    AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                )
            }"

        holder.tvSubject?.visibility = View.VISIBLE
        holder.tvSubject?.text = item.subject ?: "-"

        // Hidden when blank, but the text is still set, so a null name leaves "-" in the hidden
        // view.
        if (item.customerName.isNullOrBlank()) {
            holder.tvCustomerName?.visibility = View.GONE
        } else {
            holder.tvCustomerName?.visibility = View.VISIBLE
        }
        holder.tvCustomerName?.text = item.customerName ?: "-"

        if (item.description.isNullOrBlank()) {
            holder.tvDescription?.visibility = View.GONE
        } else {
            holder.tvDescription?.visibility = View.VISIBLE
        }
        holder.tvDescription?.text = item.description ?: "-"

        // The when checks its branches in order and compares item.statusId against both plan
        // status ids and attendance status ids, so if an attendance id equals an earlier plan id
        // the plan drawable wins; any unmatched id falls back to the waiting-approve dot.
        val playDrawableRes = when (item.statusId) {
            AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId -> R.drawable.circle_status_waiting_approve
            AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId -> R.drawable.circle_status_waiting_approve_revise_plan
            AppEnumerator.Statuses.IN_PROGRESS.statusId -> R.drawable.circle_status_inprogress
            AppEnumerator.Statuses.WAITING_CHECK_IN.statusId -> R.drawable.circle_status_waiting_checkin
            AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> R.drawable.circle_status_done
            AppEnumerator.Statuses.CANCEL_PLAN.statusId -> R.drawable.circle_status_cancel_plan
            AppEnumerator.Statuses.PENDING_REPORT.statusId -> R.drawable.circle_status_inprogress
            AppEnumerator.StatusAttendanceEmpeo.WORKIN_STATUS.id -> R.drawable.circle_status_inprogress
            AppEnumerator.StatusAttendanceEmpeo.WORKOUT_STATUS.id -> R.drawable.circle_status_done
            else -> R.drawable.circle_status_waiting_approve
        }
        holder.imvStatus?.setBackgroundResource(playDrawableRes)

        // Called after subject and status are set, so its TEAM/SELF time text replaces the range
        // written above.
        setTimeWorkinDisplay(holder, item)

        // A local list that shadows the adapter's own itemList. Each participant becomes an avatar
        // item with an empty string for a null userId, two empty text fields, the picture URL and
        // the participant's status id.
        val itemList = ArrayList<BaseItem>()
        item.participantsList?.forEach { participant ->
            itemList.add(
                ItemConverter.createUserProfileImageWithName(
                    participant.userId.orEmpty(),
                    "",
                    "",
                    participant.pictureUrl,
                    true,
                    participant.statusId,
                    true
                )
            )
        }

        // A fresh nested adapter is built on every bind, so avatars from a previously bound item
        // never carry over.
        val todoRecyclerAdapter = TodoRecyclerAdapter()
        todoRecyclerAdapter.itemList = itemList

        // The layout manager and adapter are attached only when there is at least one participant;
        // with none, the RecyclerView keeps whatever an earlier bind attached and is hidden by the
        // check below.
        if (item.participantsList?.any() == true) {
            holder.rcvTeamMember?.layoutManager = LinearLayoutManager(
                CustomerCentricRecyclerAdapter.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            holder.rcvTeamMember?.adapter = todoRecyclerAdapter
        }

        if (item.participantsList.isNullOrEmpty()) {
            holder.rcvTeamMember?.visibility = View.GONE
        } else {
            holder.rcvTeamMember?.visibility = View.VISIBLE
        }
    }

    /**
     * Called by agendaWorkin when isWorkFromHome is true. It hides team and customer, shows the
     * home icon and sets a fixed work-in subject in place of the site name.
     */
    private fun agendaNewSetDetailWorkFromHome(
        holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
        item: AgendaItemModel
    ) {
        holder.rcvTeamMember?.visibility = View.GONE
        holder.tvCustomerName?.visibility = View.GONE
        holder.imvStatus?.visibility = View.VISIBLE
        holder.imgWorkFromHome?.visibility = View.VISIBLE
        holder.tvSubject?.visibility = View.VISIBLE
        holder.imgWorkFromHome?.setBackgroundResource(R.drawable.ic_icon_home_active)
        holder.tvSubject?.text = "${getString(R.string.fragmenthome_workin_text)}"

        // When blank the description is hidden; otherwise only its text is replaced and its
        // visibility is left as it was.
        if (item.description.isNullOrBlank()) {
            holder.tvDescription?.visibility = View.GONE
        } else {
            holder.tvDescription?.text = item.description
        }
    }

    /**
     * Binds a time-attendance or leave agenda row. The status dot comes from workinStatusId rather
     * than statusId, and the time range comes from startOfDay/endOfDay. This path never calls
     * setTimeWorkinDisplay.
     */
    private fun agendaTimeAttendance(
        holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
        item: AgendaItemModel
    ) {
        // Unknown or null workinStatusId shares the in-progress dot with the work-in status.
        val drawableTimeAttendance = when (item.workinStatusId) {
            AppEnumerator.StatusAttendanceEmpeo.WORKIN_STATUS.id -> R.drawable.circle_status_inprogress
            AppEnumerator.StatusAttendanceEmpeo.WORKOUT_STATUS.id -> R.drawable.circle_status_done
            else -> R.drawable.circle_status_inprogress
        }
        holder.imvStatus?.setBackgroundResource(drawableTimeAttendance)

        holder.tvTimeTeam?.text =
            "${item.startOfDay?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)} - ${
                item.endOfDay?.toStringDateTime(
                    AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                )
            }"


        // With clickable cleared, taps are not delivered to a listener left by an earlier activity
        // bind of this holder.
        holder.linContainer?.isClickable = false
        // The whole row collapses only when all four fields are null; for example, a leave with
        // just a leaveTypeName still shows, with "null - null" as its range.
        if (item.startOfDay == null && item.endOfDay == null && item.leaveTypeName == null && item.description == null) {
            holder.linContainer?.visibility = View.GONE
        } else {
            holder.linContainer?.visibility = View.VISIBLE
        }

        // A null isWorkFromHome counts as false.
        if (item.isWorkFromHome == true) {
            holder.imgWorkFromHome?.visibility = View.VISIBLE
        } else {
            holder.imgWorkFromHome?.visibility = View.GONE
        }

        // A site name marks a work-in entry: the subject becomes the work-in label followed by the
        // site, and customer and description are hidden.
        if (item.siteName != null) {
            holder.tvSubject?.text = "${getString(R.string.workin)} ${item.siteName}"
            holder.tvCustomerName?.visibility = View.GONE
            holder.tvDescription?.visibility = View.GONE
        } else {
            // Without a site the subject is the leave type, hidden when blank; localizeText is
            // passed both language variants of the name.
            if (item.leaveTypeName.isNullOrBlank()) {
                holder.tvSubject?.visibility = View.GONE
            } else {
                holder.tvSubject?.visibility = View.VISIBLE
            }
            holder.tvSubject?.text = localizeText(
                item.leaveTypeName.toString(),
                item.leaveTypeName_EN.toString()
            )

            if (item.description.isNullOrBlank()) {
                holder.tvDescription?.visibility = View.GONE
            } else {
                holder.tvDescription?.visibility = View.VISIBLE
            }
            holder.tvDescription?.text = item.description
            holder.tvCustomerName?.visibility = View.GONE
        }

        // Only visibility is toggled here; no team adapter is attached on this path.
        if (item.participantsList.isNullOrEmpty()) {
            holder.rcvTeamMember?.visibility = View.GONE
        } else {
            holder.rcvTeamMember?.visibility = View.VISIBLE
        }

        // Duration text is always hidden for these rows.
        holder.tvEstimateTime?.visibility = View.GONE
    }

    /**
     * Binds a work-in agenda row: plan status dot, no tap action, and either the work-from-home
     * layout or a site/description layout.
     */
    private fun agendaWorkin(
        holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
        item: AgendaItemModel
    ) {
        // Same plan-status mapping as agendaActivity but without the attendance status ids;
        // unmatched ids get the waiting-approve dot.
        val drawableWorkin = when (item.statusId) {
            AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId -> R.drawable.circle_status_waiting_approve
            AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId -> R.drawable.circle_status_waiting_approve_revise_plan
            AppEnumerator.Statuses.IN_PROGRESS.statusId -> R.drawable.circle_status_inprogress
            AppEnumerator.Statuses.WAITING_CHECK_IN.statusId -> R.drawable.circle_status_waiting_checkin
            AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> R.drawable.circle_status_done
            AppEnumerator.Statuses.CANCEL_PLAN.statusId -> R.drawable.circle_status_cancel_plan
            AppEnumerator.Statuses.PENDING_REPORT.statusId -> R.drawable.circle_status_inprogress
            else -> R.drawable.circle_status_waiting_approve
        }
        holder.imvStatus?.setBackgroundResource(drawableWorkin)
        // Clears any activity click listener left on this recycled holder.
        holder.linContainer?.setOnClickListener(null)

        // Runs before the branch below, so in the office branch tvTimeTeam is overwritten again
        // with the startDate/endDate range, while the work-from-home branch keeps the time text
        // set here.
        setTimeWorkinDisplay(holder, item)

        if (item.isWorkFromHome == true) {
            agendaNewSetDetailWorkFromHome(holder, item)
        } else {
            if (item.description.isNullOrBlank()) {
                holder.tvDescription?.visibility = View.GONE
            } else {
                holder.tvDescription?.visibility = View.VISIBLE
                holder.tvDescription?.text = item.description
            }

            holder.tvTimeTeam?.let {
                // A null startDate yields an empty string, so the text starts with " - ".
                val timeTeam = "${
                    item.startDate?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                    ) ?: ""
                } - ${
                    item.endDate?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                    )
                }"
                it.text = timeTeam
            }
            holder.imgWorkFromHome?.visibility = View.GONE
            holder.tvCustomerName?.visibility = View.GONE

            // With no site name the generic work-in text is used as the subject.
            if (item.siteName != null) {
                holder.tvSubject?.text = "${getString(R.string.workin)} ${item.siteName}"
            } else {
                holder.tvSubject?.text = "${getString(R.string.fragmenthome_workin_text)}"
            }
        }
    }

    /**
     * Builds the appointment time label and, for TEAM and SELF rows, a duration text, treating
     * multi-day appointments as clipped to the day given by baseItemDate.
     */
    private fun setTimeWorkinDisplay(
        holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
        item: AgendaItemModel
    ) {
        val startTime = item.dateAppointmentStart
        val endTime = item.dateAppointmentEnd

        // Both ends are formatted with FORMAT_9 and PATTERN_1; either is null when its date is
        // null.
        val startTimeWithPattern =
            item.dateAppointmentStart?.toCalendar()?.toTimeString(
                AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue,
                AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue
            )

        val endTimeWithPattern =
            item.dateAppointmentEnd?.toCalendar()?.toTimeString(
                AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue,
                AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue
            )


        // Cases are tried in order. Same day: "start - end", or just start when the end cannot be
        // formatted. Start before baseItemDate: the row shows "0:00 - end". Otherwise the
        // appointment runs past this day: "start - 23:59". For example, 22:00 one day to 02:00 the
        // next reads "22:00 - 23:59" on the first day's row and "0:00 - 02:00" on a row whose
        // baseItemDate is the next day's midnight.
        val timeAppointment = when {
            startTime != null && startTime.isSameDay(endTime) -> {
                "$startTimeWithPattern ${if (endTimeWithPattern != null) " - $endTimeWithPattern" else ""}"
            }

            startTime?.before(item.baseItemDate) == true -> {
                "0:00 - $endTimeWithPattern"
            }

            else -> {
                "$startTimeWithPattern - 23:59"
            }
        }

        // A span from 00:00 to 23:59 is shown as a whole day
        val timeStr = when {
            // The comparison is on formatted text, so it holds only when FORMAT_9 renders those
            // exact strings.
            startTimeWithPattern == "00:00" && endTimeWithPattern == "23:59" -> {
                getString(R.string.Allday)
            }

            else -> timeAppointment
        }

        // Reset on every bind because a recycled holder may have had this layout hidden.
        holder.setHideSelfLinearLayout(false)

        // TEAM and SELF compute the same time and duration texts; TEAM also shows the assignee
        // and, for follow-up functions, a profile picture. Other states get nothing beyond the
        // reset above.
        when (item.state) {
            AgendaViewInfoItem.State.TEAM -> {
                holder.setHideSelfLinearLayout(false)
                holder.tvName?.text = "${item.assignToUserFullName ?: "-"}"
                holder.tvTimeTeam?.text = timeStr
                // baseItemDate with hour and minute zeroed (seconds and milliseconds are kept), or
                // the current time when it is null; it serves as the day boundary for clipped
                // durations.
                val date = item.baseItemDate?.toCalendar()?.apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                }?.time ?: Calendar.getInstance().time

                // Mirrors the three label cases: same day measures start to end; started earlier
                // measures this day's midnight to end; otherwise start to the next midnight. In
                // the first two cases dateAppointmentEnd must be non-null or the assertion throws.
                val mapDiff = when {
                    startTime != null && startTime.isSameDay(endTime) -> DateDiffUtil.getMap(
                        item.dateAppointmentStart!!,
                        item.dateAppointmentEnd!!
                    )

                    startTime?.before(item.baseItemDate) == true -> DateDiffUtil.getMap(
                        date,
                        item.dateAppointmentEnd!!
                    )

                    else -> DateDiffUtil.getMap(
                        item.dateAppointmentStart
                            ?: Calendar.getInstance().time,
                        date.toCalendar()!!.apply {
                            // One day is added to the midnight value, so a 22:00 start yields a
                            // duration of 2 hours.
                            add(Calendar.DAY_OF_MONTH, 1)
                        }.time
                    )
                }

                DateDiffUtil.getMap(
                    item.dateAppointmentStart
                        ?: Calendar.getInstance().time,
                    item.dateAppointmentEnd
                        ?: Calendar.getInstance().time
                )

                // The map from DateDiffUtil must hold DAY, HOUR and MINUTE entries; a missing key
                // throws at the non-null assertion.
                val day = mapDiff[DateDiffUtil.Key.DAY.string]!!.toInt()
                val hour = mapDiff[DateDiffUtil.Key.HOUR.string]!!.toInt()
                val minute = mapDiff[DateDiffUtil.Key.MINUTE.string]!!.toInt()
                // Singular resource only when the count is exactly 1.
                val hourText =
                    if (hour == 1) R.string.hour else R.string.hours
                val minuteText =
                    if (minute == 1) R.string.minute else R.string.minutes

                // Order matters: a day value of 1 wins and gives the all-day text with a leading
                // space; otherwise 1 h 30 min gives "1 hour 30 minutes", 2 h 0 min gives "2
                // hours", 0 h 45 min gives "45 minutes", and 0 h 0 min falls to "0 minutes"
                // because minuteText is plural for 0.
                val timeStrDiff = when {
                    day == 1 -> {
                        " ${getString(R.string.All_Day)}"
                    }

                    hour != 0 && minute != 0 -> {
                        "$hour ${getString(hourText)} $minute ${
                            getString(
                                minuteText
                            )
                        }"
                    }

                    hour != 0 && minute == 0 -> {
                        "$hour ${getString(hourText)}"
                    }

                    minute != 0 -> {
                        "$minute ${getString(minuteText)}"
                    }

                    else -> {
                        "0 ${getString(minuteText)}"
                    }
                }
                holder.tvEstimateTime?.text = timeStrDiff

                // INVISIBLE rather than GONE keeps the duration's space in the layout when the
                // label already reads all day.
                if (timeStr == getString(R.string.Allday)) {
                    holder.tvEstimateTime?.visibility = View.INVISIBLE
                } else {
                    holder.tvEstimateTime?.visibility = View.VISIBLE
                }

                // The general label, replaced below for in-progress items and for follow-up
                // functions by the startOfDay time.
                holder.tvTime?.text = timeStr

                holder.tvEstimateTime?.text = timeStrDiff

                if (item.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId) {
                    holder.tvTime?.text = item.startOfDay?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                    )
                }

                // Lead follow-ups show the item's picture in place of the assignee name and use
                // startOfDay as the time; the context and imvProfile are asserted non-null. The
                // two blocks below do the same for overdue and deal follow-ups.
                if (item.thisFunctionId == AppEnumerator.AgendaPlan.LeadFollowup.id) {
                    DownloadImageUtil.instance
                        .setProfilePicture(CustomerCentricRecyclerAdapter.context!!, holder.imvProfile!!, item.picture, false)
                    val requestOptions = RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_no_photo)
                    holder.tvTime?.text = item.startOfDay?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                    )
                    holder.tvName?.visibility = View.GONE
                }

                if (item.thisFunctionId == AppEnumerator.AgendaPlan.OverDueFollowup.id) {
                    DownloadImageUtil.instance
                        .setProfilePicture(CustomerCentricRecyclerAdapter.context!!, holder.imvProfile!!, item.picture, false)
                    val requestOptions = RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_no_photo)
                    holder.tvTime?.text = item.startOfDay?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                    )
                    holder.tvName?.visibility = View.GONE
                }

                if (item.thisFunctionId == AppEnumerator.AgendaPlan.DealFollowup.id) {
                    DownloadImageUtil.instance
                        .setProfilePicture(CustomerCentricRecyclerAdapter.context!!, holder.imvProfile!!, item.picture, false)
                    val requestOptions = RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_no_photo)
                    holder.tvTime?.text = item.startOfDay?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                    )
                    holder.tvName?.visibility = View.GONE
                }
            }

            // Same time and duration handling as TEAM, without the name or profile picture
            // changes.
            AgendaViewInfoItem.State.SELF -> {
                holder.tvTimeTeam?.text = timeStr
                val date = item.baseItemDate?.toCalendar()?.apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                }?.time ?: Calendar.getInstance().time

                val mapDiff = when {
                    startTime != null && startTime.isSameDay(endTime) -> DateDiffUtil.getMap(
                        item.dateAppointmentStart!!,
                        item.dateAppointmentEnd!!
                    )

                    startTime?.before(item.baseItemDate) == true -> DateDiffUtil.getMap(
                        date,
                        item.dateAppointmentEnd!!
                    )

                    else -> DateDiffUtil.getMap(
                        item.dateAppointmentStart
                            ?: Calendar.getInstance().time,
                        date.toCalendar()!!.apply {
                            add(Calendar.DAY_OF_MONTH, 1)
                        }.time
                    )
                }

                DateDiffUtil.getMap(
                    item.dateAppointmentStart
                        ?: Calendar.getInstance().time,
                    item.dateAppointmentEnd
                        ?: Calendar.getInstance().time
                )

                val day = mapDiff[DateDiffUtil.Key.DAY.string]!!.toInt()
                val hour = mapDiff[DateDiffUtil.Key.HOUR.string]!!.toInt()
                val minute = mapDiff[DateDiffUtil.Key.MINUTE.string]!!.toInt()
                val hourText =
                    if (hour == 1) R.string.hour else R.string.hours
                val minuteText =
                    if (minute == 1) R.string.minute else R.string.minutes

                val timeStrDiff = when {
                    day == 1 -> {
                        " ${getString(R.string.All_Day)}"
                    }

                    hour != 0 && minute != 0 -> {
                        "$hour ${getString(hourText)} $minute ${
                            getString(
                                minuteText
                            )
                        }"
                    }

                    hour != 0 && minute == 0 -> {
                        "$hour ${getString(hourText)}"
                    }

                    minute != 0 -> {
                        "$minute ${getString(minuteText)}"
                    }

                    else -> {
                        "0 ${getString(minuteText)}"
                    }
                }
                holder.tvEstimateTime?.text = timeStrDiff

                if (timeStr == getString(R.string.Allday)) {
                    holder.tvEstimateTime?.visibility = View.INVISIBLE
                } else {
                    holder.tvEstimateTime?.visibility = View.VISIBLE
                }

                holder.tvTime?.text = timeStr
                // In-progress items show when the day started rather than the appointment range.
                if (item.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId) {
                    holder.tvTime?.text = item.startOfDay?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                    )
                }
            }

            else -> {
            }
        }
    }

    /**
     * The six checks are independent ifs, not an else chain. thisFunctionId picks the binder and
     * thisApp only has to be one of the two known values; any other combination leaves the holder
     * showing whatever its previous bind set.
     */
    private fun setupAgendaViewInfoList(
        holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
        item: AgendaItemModel
    ) {

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue &&
            item.thisFunctionId == AppEnumerator.AgendaPlan.Activity.id
        ) {
            agendaActivity(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.EMPEO.rawValue &&
            item.thisFunctionId == AppEnumerator.AgendaPlan.Activity.id
        ) {
            agendaActivity(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue &&
            item.thisFunctionId == AppEnumerator.AgendaPlan.Workin.id
        ) {
            agendaWorkin(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.EMPEO.rawValue &&
            item.thisFunctionId == AppEnumerator.AgendaPlan.Workin.id
        ) {
            agendaWorkin(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue &&
            item.thisFunctionId == AppEnumerator.AgendaPlan.TimeAttendance.id
        ) {
            agendaTimeAttendance(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.EMPEO.rawValue &&
            item.thisFunctionId == AppEnumerator.AgendaPlan.TimeAttendance.id
        ) {
            agendaTimeAttendance(holder, item)
        }
    }

    /**
     * Section header for a leave group; only the title is bound.
     */
    private fun setupItemHeader(holder: CustomerTargetTopicViewHolder, item: ListLeaveModel) {
        holder.txtTopic.text = item.title
    }

    /**
     * Binds one day of time attendance: status dot, date, localized detail, stamp-in and stamp-out
     * times, and a nested list of that day's leave details.
     */
    private fun setupItemData(
        holder: MyActivityListTimeAttendanceViewHolder,
        item: ListLeaveDetailModel
    ) {
        // Late, early and both missing-stamp statuses share the orange dot; an unknown id uses the
        // waiting-check-in dot.
        val drawable = when (item.timeAttendanceStatusId) {
            AppEnumerator.StatusTimeAttendance.NORMAL.id -> R.drawable.circle_status_empeo_done
            AppEnumerator.StatusTimeAttendance.ABSENT.id -> R.drawable.circle_status_empeo_cancel
            AppEnumerator.StatusTimeAttendance.LATE.id -> R.drawable.circle_status_empeo_orange
            AppEnumerator.StatusTimeAttendance.EARLY.id -> R.drawable.circle_status_empeo_orange
            AppEnumerator.StatusTimeAttendance.NO_STAMP_IN.id -> R.drawable.circle_status_empeo_orange
            AppEnumerator.StatusTimeAttendance.NO_STAMP_OUT.id -> R.drawable.circle_status_empeo_orange
            AppEnumerator.StatusTimeAttendance.HOLIDAY.id -> R.drawable.circle_status_empeo_holiday
            AppEnumerator.StatusTimeAttendance.HOLIDAY_WORK.id -> R.drawable.circle_status_empeo_holiday_work
            else -> R.drawable.circle_status_waiting_checkin
        }

        holder.imvState?.setBackgroundResource(drawable)

        // convertDay expects the yyyy-MM-dd'T'HH:mm:ss text form of item.date.
        holder.tvDate?.text =
            isBlankToDefault(convertDay(item.date.toString()))

        holder.tvDescription?.text = localizeText(
            item.detail.toString(),
            item.detail_EN.toString()
        )

        // Each stamp is shown as HH:mm, or left empty when absent.
        holder.tvTimeStart?.text =
            if (item.realStampIn != null) convertTime(item.realStampIn.toString()) else ""

        holder.tvTimeEnd?.text =
            if (item.realStampOut != null) convertTime(item.realStampOut.toString()) else ""

        // The dash between the two times appears only when both stamps exist; with in 08:30 and no
        // stamp out, the row shows "08:30" and no separator.
        holder.tvEmpty?.text =
            if (item.realStampIn == null || item.realStampOut == null) "" else "-"

        // A new DetailTimeAttendanceAdapter and layout manager are created on every bind, so leave
        // rows from a recycled holder are replaced rather than appended.
        holder.rcvLeaveDetails?.let {
            val myActivityAdapter = DetailTimeAttendanceAdapter()
            it.layoutManager = LinearLayoutManager(it.context)
            // The leave detail models themselves are changed here, so the forced type stays on
            // them after binding.
            item.leaveDetails?.forEachIndexed { _, leave ->
                // 3230 is the time attendance row view type
                leave.itemType = 3230
                myActivityAdapter.itemList.add(leave)
            }
            it.adapter = myActivityAdapter
        }
    }

    /**
     * Binds the time-attendance summary line of an agenda day: text colour by status, localized
     * description and an optional bracketed attendance value.
     */
    @SuppressLint("SetTextI18n")
    private fun setupTopicTimeAttendance(
        holder: AgendaShareViewHolder.AgendaTimeAttendanceViewHolder,
        item: AgendaVenioModel
    ) {
        // Unknown status ids fall back to the normal colour. The colour is resolved through
        // ItemConverter.mContext, which must be non-null.
        val color = when (item.timeAttendanceStatusId) {
            AppEnumerator.StatusTimeAttendance.NORMAL.id -> R.color.color_normal
            AppEnumerator.StatusTimeAttendance.ABSENT.id -> R.color.color_adsent
            AppEnumerator.StatusTimeAttendance.LATE.id -> R.color.color_late
            AppEnumerator.StatusTimeAttendance.EARLY.id -> R.color.color_early
            AppEnumerator.StatusTimeAttendance.NO_STAMP_IN.id -> R.color.color_nostampIn
            AppEnumerator.StatusTimeAttendance.NO_STAMP_OUT.id -> R.color.color_nostampOut
            AppEnumerator.StatusTimeAttendance.HOLIDAY.id -> R.color.color_holiday
            AppEnumerator.StatusTimeAttendance.HOLIDAY_WORK.id -> R.color.color_holidayWork
            else -> R.color.color_normal
        }

        holder.tvContent?.setTextColor(
            ContextCompat.getColor(
                ItemConverter.mContext!!,
                color
            )
        )

        // Hidden first, then shown only in the two cases below that have a description.
        holder.linContainer?.visibility = View.GONE

        // Both present: description plus "(timeAttendance)"; description only: the bracket text is
        // cleared so a recycled holder does not keep an old value; no description: the line stays
        // hidden.
        if (item.timeAttendance != null && item.timeAttendanceDescription != null) {
            holder.linContainer?.visibility = View.VISIBLE
            holder.tvContent?.text = localizeText(
                item.timeAttendanceDescription.toString(),
                item.timeAttendanceDescription_EN.toString()
            )
            holder.tvContent1?.text = "(${item.timeAttendance})"
        } else if (item.timeAttendance == null && item.timeAttendanceDescription != null) {
            holder.linContainer?.visibility = View.VISIBLE
            holder.tvContent1?.text = ""
            holder.tvContent?.text = localizeText(
                item.timeAttendanceDescription.toString(),
                item.timeAttendanceDescription_EN.toString()
            )
        } else {
            holder.linContainer?.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * A null itemType maps to 0, which onCreateViewHolder turns into a WorkInViewHolder that binds
     * nothing.
     */
    override fun getItemViewType(position: Int): Int =
        itemList[position].itemType ?: 0

    /**
     * Dispatch is by holder class, and each branch casts the item; if an item's itemType and class
     * disagree, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        when (holder) {
            is CustomerTargetTopicViewHolder -> setupItemHeader(holder, item as ListLeaveModel)
            is MyActivityListTimeAttendanceViewHolder -> setupItemData(
                holder,
                item as ListLeaveDetailModel
            )

            is MyActivityHeaderViewHolder -> {
                // The shared header binder fills the header first, then the title turns
                // primary-coloured when baseItemDate falls on today and gray otherwise;
                // baseItemDate must be non-null.
                MyActivityRecyclerAdapter.setupMyActivityHeader(holder, item as MyActivityHeaderItem)
                if (Calendar.getInstance().isSameDay(item.baseItemDate!!.toCalendar()!!)) {
                    holder.tvTitle?.setTextColor(
                        ContextCompat.getColor(
                            CustomerCentricRecyclerAdapter.context!!,
                            R.color.colorPrimary
                        )
                    )
                } else {
                    holder.tvTitle?.setTextColor(
                        ContextCompat.getColor(
                            CustomerCentricRecyclerAdapter.context!!,
                            R.color.intensive_space_gray
                        )
                    )
                }
            }

            is AgendaShareViewHolder.AgendaTimeAttendanceViewHolder -> setupTopicTimeAttendance(
                holder,
                item as AgendaVenioModel
            )

            is AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder -> setupAgendaViewInfoList(
                holder,
                item as AgendaItemModel
            )

            is WorkInViewHolder -> {

            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // 3229 builds the topic header holder and 3230 the daily attendance row, matching the
        // casts in onBindViewHolder; any type not listed, including 0, becomes an empty work-in
        // row.
        return when (viewType) {
            3229 -> CustomerTargetTopicViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_customer_topic, parent,
                    false
                )
            )
            3230 -> MyActivityListTimeAttendanceViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_time_attendance, parent, false)
            )

            ItemType.TYPE_MYACTIVITY_HEADER -> MyActivityHeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_myactivity_header, parent, false)
            )

            ItemType.TYPE_AGENDA_TIMEATTENDANCE -> AgendaShareViewHolder.AgendaTimeAttendanceViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeattendance_agenda, parent, false)
            )

            ItemType.TYPE_AGENDA_VIEW -> AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_agenda_view_info, parent, false)
            )

            else -> WorkInViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_work_in, parent, false)
            )
        }
    }

    /**
     * Parses a yyyy-MM-dd'T'HH:mm:ss string and outputs the short weekday and day of month with a
     * trailing space, e.g. weekday Tue and day 5 give "Tue, 5 ". Both formats use the default time
     * zone, so the day does not shift. DateFormat.parse ignores text after the seconds and throws
     * ParseException when the start does not match.
     */
    private fun convertDay(date: String): String {
        val oldFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        @SuppressLint("SimpleDateFormat")
        val newFormat = SimpleDateFormat("EEE, d ", Locale.US)
        val nonChangeDate = oldFormat.parse(date)
        return newFormat.format(nonChangeDate!!)
    }

    /**
     * Same parsing as convertDay, but outputs 24-hour HH:mm, so "…T17:05:00" becomes "17:05".
     */
    private fun convertTime(date: String): String {
        val oldFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val newFormat =
            SimpleDateFormat("HH:mm", Locale.US)
        val nonChangeDate = oldFormat.parse(date)
        return newFormat.format(nonChangeDate!!)
    }

}
