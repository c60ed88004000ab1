package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Calendar
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.AgendaViewInfoItem
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.DateDiffUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.between
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toTimeString

class PlanRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick, HeaderItemDecoration.StickyHeaderInterface {

    private val context = ApplicationContext.instance.mContext

    var itemList: ArrayList<BaseItem>? = null
        set(bases) {
            field = bases
            // Every assignment, even of the same list, redraws the whole list.
            notifyDataSetChanged()
        }

    /**
     * The listener property is read on each click, so reassigning it later still takes effect.
     */
    override val onItemViewListener: (type: BaseItem.Type, view: View, bundle: Bundle) -> Unit = { type: BaseItem.Type, it: View, bundle: Bundle ->
        onActivityItemListener(type, it, bundle)
    }

    /**
     * Long presses are ignored.
     */
    override val onItemLongViewListener: (type: BaseItem.Type, view: View, bundle: Bundle) -> Unit = { _: BaseItem.Type, _: View, _: Bundle -> }

    var onActivityItemListener: (type: BaseItem.Type, view: View, bundle: Bundle) -> Unit =
        { _: BaseItem.Type, _: View, _: Bundle -> }

    // Binds the agenda view info of one plan row: the profile picture, the team list,
    // names, times and the status icon.
    @SuppressLint("WrongConstant")
    private fun setupAgendaViewInfo(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder, item: AgendaViewInfoItem) {

        // This throws if the shared context or the profile image view is null.
        DownloadImageUtil.instance.setProfilePicture(
            context!!, holder.imvProfile!!, item.agendaActivity?.assignToUser?.pictureUrl)

        val teamList = ArrayList<BaseItem>()

        item.agendaActivity?.assignToUserList?.forEach {
            teamList.add(
                ItemConverter.createUserProfileImageWithName(
                    it.userId, "", "", it.pictureUrl,
                    isActivity = true,
                    isActive = it.userStatus
                )
            )
        }

        val adapter = TodoRecyclerAdapter().apply {
            this.itemList = teamList
        }

        // The layout manager and team adapter are attached only when there is at least one
        // assignee.
        if (item.agendaActivity?.assignToUserList?.any() == true) {
            holder.rcvTeamMember?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            holder.rcvTeamMember?.adapter = adapter
        }

        holder.tvName?.text = item.agendaActivity?.assignToUserFullName ?: "-"
        holder.tvSubject?.text = item.agendaActivity?.subject ?: "-"
        val agendaStartDate = item.agendaActivity?.dateAppointmentStart
        val agendaEndDate = item.agendaActivity?.dateAppointmentEnd

        val startSpecificDate = item.agendaActivity?.dateAppointmentStart?.toCalendar()
        var convStartSpecificDate: String? = null
        if (startSpecificDate != null) {
            convStartSpecificDate = startSpecificDate.toTimeString(
                AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue,
                AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue
            )
        }

        val endSpecificDate = item.agendaActivity?.dateAppointmentEnd?.toCalendar()
        var convEndSpecificDate: String? = null
        if (endSpecificDate != null) {
            convEndSpecificDate = endSpecificDate.toTimeString(
                AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue,
                AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue
            )
        }


        // Same-day appointments read "start - end", or only the start when there is no end time.
        // One that began before this row's day reads "0:00 - end", and otherwise it reads "start -
        // 23:59".
        var appointmentDate = if (agendaStartDate?.isSameDay(agendaEndDate) == true) "$convStartSpecificDate ${if (convEndSpecificDate != null) " - $convEndSpecificDate" else ""}" else if (agendaStartDate?.before(item.baseItemDate) == true)
            "0:00 - $convEndSpecificDate" else "$convStartSpecificDate - 23:59"

        // A day strictly inside a multi-day appointment is shown as all day
        if (item.baseItemDate?.isSameDay(agendaStartDate) != true &&
            item.baseItemDate?.isSameDay(agendaEndDate) != true &&
            item.baseItemDate?.between(agendaStartDate, agendaEndDate) == true
        ) {
            // This literal is compared again when the estimate visibility is set below, so both
            // places must keep the same text.
            appointmentDate = "All day"
        }

        // An ad hoc activity that is in progress shows only its start time, with no estimate.
        if (item.agendaActivity?.isAdHoc == true) {
            if (item.agendaActivity?.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId) {
                appointmentDate = convStartSpecificDate.toString()
                holder.tvEstimateTime?.visibility = View.GONE
            }
        }

        // Other states leave the time and estimate views untouched.
        when (item.state) {
            AgendaViewInfoItem.State.TEAM -> {
                // TEAM writes tvTime, while SELF writes tvTimeTeam.
                holder.hideSelfLinearLayout = true
                holder.tvTime?.text = appointmentDate
            }
            AgendaViewInfoItem.State.SELF -> {
                holder.hideSelfLinearLayout = false
                holder.tvTimeTeam?.text = appointmentDate

                // This is the row's day with the hour and minute zeroed, and seconds and
                // milliseconds kept. It falls back to the current time when the row has no date.
                val currentDate = item.baseItemDate?.toCalendar()?.apply {
                    this.set(Calendar.HOUR_OF_DAY, 0)
                    this.set(Calendar.MINUTE, 0)
                }?.time ?: Calendar.getInstance().time

                // The three cases match the ones used for appointmentDate. Same day measures start
                // to end, and a day after the start measures this day's midnight to the end.
                // Otherwise it measures the start to the next day's midnight. A null start or end
                // throws here.
                val dateMap = if (agendaStartDate?.isSameDay(agendaEndDate) == true) DateDiffUtil.getMap(
                    item.agendaActivity?.dateAppointmentStart!!,
                    item.agendaActivity?.dateAppointmentEnd!!
                )
                else if (agendaStartDate?.before(item.baseItemDate) == true) DateDiffUtil.getMap(
                    currentDate,
                    item.agendaActivity?.dateAppointmentEnd!!
                )
                else DateDiffUtil.getMap(
                    item.agendaActivity?.dateAppointmentStart!!,
                    currentDate.toCalendar().apply {
                        this.add(Calendar.DAY_OF_MONTH, 1)
                    }.time
                )

                DateDiffUtil.getMap(
                    item.agendaActivity?.dateAppointmentStart!!,
                    item.agendaActivity?.dateAppointmentEnd!!
                )

                // Each key must be present in the map, or the non-null assertion throws.
                val days = dateMap[DateDiffUtil.Key.DAY.string]!!.toInt()
                val hour = dateMap[DateDiffUtil.Key.HOUR.string]!!.toInt()
                val minute = dateMap[DateDiffUtil.Key.MINUTE.string]!!.toInt()


                // Exactly one day shows the all-day text, and any other day count shows hours and
                // minutes. For example, 2h30m shows both units, 2h0m shows only hours, and 0h45m
                // shows only minutes.
                val appointmentFullDate =
                    if (days != 1) {
                        if (hour != 0 && minute != 0){
                            "$hour ${getString(R.string.hr)} $minute ${getString(R.string.min_empeo)}"
                        }
                        else if (hour != 0 && minute == 0){
                            "$hour ${getString(R.string.hr)}"
                        }
                        else if (minute == 0){
                            "0 ${getString(R.string.min_empeo)}"
                        }
                        else {
                            "$minute ${getString(R.string.min_empeo)}"
                        }
                    }
                    else
                        " ${getString(R.string.All_Day)}"

                holder.tvEstimateTime?.text = appointmentFullDate
                holder.tvEstimateTime?.visibility =  if(appointmentDate == "All day") View.INVISIBLE else View.VISIBLE

                // The visibility set just above overrides the earlier ad hoc rule, so in-progress
                // ad hoc items are hidden again here.
                if(item.agendaActivity?.isAdHoc == true){
                    if(item.agendaActivity?.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId)
                        holder.tvEstimateTime?.visibility = View.GONE
                }

            }
            else -> {}
        }

        // The activity's own customer name is preferred over the nested customer's.
        holder.tvCustomerName?.text =
            item.agendaActivity?.customerName ?: item.agendaActivity?.customer?.customerName
        // This is true when the notes are null or blank, and in that case the description view is
        // hidden.
        val isDescription = item.agendaActivity?.notes.isNullOrBlank()
        if (isDescription) {
            holder.tvDescription?.visibility = View.GONE
        } else {
            holder.tvDescription?.text = item.agendaActivity?.notes ?: ""
        }


        val status = item.agendaActivity?.statusId

        // Ids from two enums share one lookup, and a null or unknown status falls back to the
        // waiting-approve icon.
        val img = when (status) {
            AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId -> R.drawable.circle_status_waiting_approve
            AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId -> R.drawable.circle_status_waiting_approve_revise_plan
            AppEnumerator.Statuses.IN_PROGRESS.statusId -> R.drawable.circle_status_inprogress
            AppEnumerator.Statuses.WAITING_CHECK_IN.statusId -> R.drawable.circle_status_waiting_checkin
            AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> R.drawable.circle_status_done
            AppEnumerator.Statuses.CANCEL_PLAN.statusId -> R.drawable.circle_status_cancel_plan
            AppEnumerator.Statuses.PENDING_REPORT.statusId -> R.drawable.circle_status_inprogress
            AppEnumerator.StatusAttendanceEmpeo.WORKIN_STATUS.id -> R.drawable.circle_status_inprogress
            AppEnumerator.StatusAttendanceEmpeo.WORKOUT_STATUS.id -> R.drawable.circle_status_done
            else -> R.drawable.circle_status_waiting_approve
        }

        holder.imvStatus?.setBackgroundResource(img)
    }
}
