package th.co.belviza.venio2.adapter.reyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.model.venionew.AgendaItemModel
import th.co.belviza.venio2.util.afterTime
import th.co.belviza.venio2.util.displayTimeDiff
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.TimeAgo

// Binds agenda item details to a view holder for the plan list, based on the item's
// app, status and function.
class PlanRecyclerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick,
    HeaderItemDecoration.StickyHeaderInterface {

    /**
     * Shows a work-from-home item with a fixed subject and home icon; team member list and
     * customer name are always hidden here.
     */
    private fun agendaNewSetDetailWorkFromHome(
            holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder,
            item: AgendaItemModel
    ) {
        holder.apply {
            rcvTeamMember?.visibility = View.GONE
            tvCustomerName?.visibility = View.GONE
            imvStatus?.visibility = View.VISIBLE
            tvSubject?.visibility = View.VISIBLE
            imgWorkFromHome?.setBackgroundResource(R.drawable.ic_icon_home_active)
            tvSubject?.text = getString(this@PlanRecyclerAdapter, R.string.work_from_home)

            // A blank description hides the view; otherwise only the text is set and visibility is
            // left as the holder already had it.
            if (item.description.isNullOrBlank())
                tvDescription?.visibility = View.GONE
            else tvDescription?.text = item.description


            // Unknown or null status ids fall through to the waiting-approve circle, as in the
            // other status mappings.
            when (item.statusId) {
                AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_waiting_approve
                )
                AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_waiting_approve_revise_plan
                )
                AppEnumerator.Statuses.IN_PROGRESS.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_inprogress
                )
                AppEnumerator.Statuses.WAITING_CHECK_IN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_waiting_checkin
                )
                AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_done
                )
                AppEnumerator.Statuses.CANCEL_PLAN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_cancel_plan
                )
                AppEnumerator.Statuses.PENDING_REPORT.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_inprogress
                )
                else -> imvStatus?.setBackgroundResource(R.drawable.circle_status_waiting_approve)
            }

        }

    }

    /**
     * Fills an agenda row; the detailed layout applies only to activity items from this app, while
     * the status circle and setNewStateDisplay run for every item.
     */
    private fun agendaNewVenioHasActivity(
            holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder,
            item: AgendaItemModel
    ) {
        holder.apply {
            // The text fields below are filled only when both the app and the function id match;
            // other items keep whatever text the holder already shows.
            if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue) {
                if (item.thisFunctionId == AppEnumerator.AgendaPlan.Activity.id) {
                    // A null start or end date is written into the range as the text null, because
                    // the safe call yields null inside the template.
                    tvTimeTeam?.text = "${item.startDate?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                    )} - ${item.endDate?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
                    tvSubject?.text = item.subject
                    // Visibility is set in both directions, so a recycled holder that hid the
                    // customer name earlier shows it again.
                    tvCustomerName?.apply {
                        if (!item.customerName.isNullOrBlank()) this.visibility = View.VISIBLE
                        else this.visibility = View.GONE
                    }
                    tvCustomerName?.text = item.customerName ?: "-"

                    // Set in both directions for the same reason as the customer name; the "-"
                    // text below only matters while the view is hidden.
                    if (item.description.isNullOrBlank())
                        tvDescription?.visibility = View.GONE
                    else tvDescription?.visibility = View.VISIBLE
                    tvDescription?.text = item.description ?: "-"

                    // Besides plan statuses, this also maps the attendance work-in and work-out
                    // ids: work-in shows as in progress and work-out as done.
                    when (item.statusId) {
                        AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_waiting_approve)
                        }
                        AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_waiting_approve_revise_plan)
                        }
                        AppEnumerator.Statuses.IN_PROGRESS.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_inprogress)
                        }
                        AppEnumerator.Statuses.WAITING_CHECK_IN.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_waiting_checkin)
                        }
                        AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_done)
                        }
                        AppEnumerator.Statuses.CANCEL_PLAN.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_cancel_plan)
                        }
                        AppEnumerator.Statuses.PENDING_REPORT.statusId -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_inprogress)
                        }
                        AppEnumerator.StatusAttendanceEmpeo.WORKIN_STATUS.id -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_inprogress)
                        }
                        AppEnumerator.StatusAttendanceEmpeo.WORKOUT_STATUS.id -> {
                            imvStatus?.setBackgroundResource(R.drawable.circle_status_done)
                        }
                        else -> imvStatus?.setBackgroundResource(R.drawable.circle_status_waiting_approve)
                    }
                }
            }

            // This mapping runs for every item after the branch above, so its drawable is the one
            // left on the status circle.
            when (item.statusId) {
                AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_waiting_approve
                )
                AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_waiting_approve_revise_plan
                )
                AppEnumerator.Statuses.IN_PROGRESS.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_inprogress
                )
                AppEnumerator.Statuses.WAITING_CHECK_IN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_waiting_checkin
                )
                AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_done
                )
                AppEnumerator.Statuses.CANCEL_PLAN.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_cancel_plan
                )
                AppEnumerator.Statuses.PENDING_REPORT.statusId -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_inprogress
                )
                AppEnumerator.StatusAttendanceEmpeo.WORKIN_STATUS.id -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_inprogress
                )
                AppEnumerator.StatusAttendanceEmpeo.WORKOUT_STATUS.id -> imvStatus?.setBackgroundResource(
                        R.drawable.circle_status_done
                )
                else -> imvStatus?.setBackgroundResource(R.drawable.circle_status_waiting_approve)
            }
            setNewStateDisplay(holder, item)
        }


    }

    /**
     * Lead follow-up rows swap the status circle for a bell icon and show a coloured tab.
     */
    private fun agendaNewVenioHasLeadFollowUp(
            holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder,
            item: AgendaItemModel
    ) {
        holder.apply {
            // A null function or customer name is printed as the text null.
            tvSubject?.text = "${item.thisFunction} : ${item.customerName}"
            tvCustomerName?.visibility = View.GONE
            imgStatusLeadFollowUp?.visibility = View.VISIBLE
            imvStatus?.visibility = View.GONE
            vTab?.visibility = View.VISIBLE
            tvTimeTeam?.text = item.dateFollowup?.toStringDateTime(
                    AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
            )
            if (item.description.isNullOrBlank()) tvDescription?.visibility = View.GONE
            else tvDescription?.text = item.description

            // With no follow-up date, the bell, tab colour and estimate text are not set and keep
            // the holder's previous values.
            if (item.dateFollowup != null) {
                // When afterTime reports that the current time is past the follow-up date, the row
                // shows as overdue, with a red bell, pink tab and time-ago text.
                if (Calendar.getInstance().time.afterTime(item.dateFollowup!!)) {
                    imgStatusLeadFollowUp?.setBackgroundResource(R.drawable.ic_icon_bell_in_circle_red)
                    vTab?.setBackgroundResource(R.color.funny_dark_pink)
                    tvEstimateTime?.text = TimeAgo.convertTimeToText(item.dateFollowup)
                } else {
                    imgStatusLeadFollowUp?.setBackgroundResource(R.drawable.ic_icon_bell_in_circle_blue)
                    vTab?.setBackgroundResource(R.color.colorPrimary)
                    tvEstimateTime?.text = (item.dateFollowup
                            ?: Calendar.getInstance().time).displayTimeDiff(
                            Calendar.getInstance().time
                    )
                }
            }
        }
    }

    /**
     * Work-in rows go through the work-from-home layout, or otherwise show the time range and
     * site.
     */
    private fun agendaNewVenioHasWorkin(
            holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder,
            item: AgendaItemModel
    ) {
        holder.apply {
            // Written as == true so that a null flag is treated as not working from home.
            if (item.isWorkFromHome == true) {
                agendaNewSetDetailWorkFromHome(holder, item)
            } else {
                if (!item.description.isNullOrBlank()) {
                    tvDescription?.text = item.description
                } else tvDescription?.visibility = View.GONE
                tvTimeTeam?.text = "${item.startDate?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                )} - ${item.endDate?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
                imgWorkFromHome?.visibility = View.GONE
                tvCustomerName?.visibility = View.GONE
                // A site name that is blank but not null still uses the "workin <site>" form; only
                // null falls back to the generic work-in text.
                if (item.siteName != null) tvSubject?.text = "${getString(
                        this@PlanRecyclerAdapter,
                        R.string.workin
                )} ${item.siteName}"
                else tvSubject?.text = getString(this@PlanRecyclerAdapter, R.string.fragmenthome_workin_text).toString()
            }
        }
    }
}
