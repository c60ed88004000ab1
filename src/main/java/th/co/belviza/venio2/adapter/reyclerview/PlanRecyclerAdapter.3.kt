package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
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

/**
 * This adapter also acts as the sticky-header source for HeaderItemDecoration and receives item
 * clicks through OnItemRecyclerClick.
 */
class PlanRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        OnItemRecyclerClick,
        HeaderItemDecoration.StickyHeaderInterface {

    /**
     * Holders are recycled by RecyclerView, so each view this row type relies on gets an explicit
     * visibility rather than keeping whatever the previous item left.
     */
    private fun agendaSetDetailWorkFromHome(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
                                            item: AgendaItemModel) {
        holder.rcvTeamMember?.visibility = View.GONE
        holder.tvCustomerName?.visibility = View.GONE
        holder.imvStatus?.visibility = View.VISIBLE

        holder.imgWorkFromHome?.visibility = View.VISIBLE
        holder.tvSubject?.visibility = View.VISIBLE

        holder.imgWorkFromHome?.setBackgroundResource(R.drawable.ic_icon_home_active)
        holder.tvSubject?.text = getString(R.string.work_from_home)
        val isNullOrBlank = item.notes.isNullOrBlank()
        if (isNullOrBlank) {
            holder.tvDescription?.visibility = View.GONE
        } else {
            holder.tvDescription?.text = item.description
        }

        val statusIdSent = AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId
        val statusIdAwaitApprove = AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId
        val statusIdStart = AppEnumerator.Statuses.IN_PROGRESS.statusId
        val statusIdCheckIng = AppEnumerator.Statuses.WAITING_CHECK_IN.statusId
        val statusIdCheckEd = AppEnumerator.Statuses.DONE_ACTIVITY.statusId
        val statusIdCancel = AppEnumerator.Statuses.CANCEL_PLAN.statusId
        val statusIdReport = AppEnumerator.Statuses.PENDING_REPORT.statusId
        // A null statusId or an id matching none of the listed statuses falls through to the
        // waiting-approve circle. PENDING_REPORT shares the in-progress circle with IN_PROGRESS,
        // so the two cannot be told apart by icon.
        val icon = if (item.statusId != null && item.statusId == statusIdSent) {
            R.drawable.circle_status_waiting_approve
        } else if (item.statusId != null && item.statusId == statusIdAwaitApprove) {
            R.drawable.circle_status_waiting_approve_revise_plan
        } else if (item.statusId != null && item.statusId == statusIdStart) {
            R.drawable.circle_status_inprogress
        } else if (item.statusId != null && item.statusId == statusIdCheckIng) {
            R.drawable.circle_status_waiting_checkin
        } else if (item.statusId != null && item.statusId == statusIdCheckEd) {
            R.drawable.circle_status_done
        } else if (item.statusId != null && item.statusId == statusIdCancel) {
            R.drawable.circle_status_cancel_plan
        } else if (item.statusId != null && item.statusId == statusIdReport) {
            R.drawable.circle_status_inprogress
        } else {
            R.drawable.circle_status_waiting_approve
        }
        holder.imvStatus?.setBackgroundResource(icon)
    }

    /**
     * The body matches agendaSetDetailWorkFromHome step for step, so the two produce the same row
     * for the same item.
     */
    private fun agendaSetDetailWorkFromHomeEmpeo(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
                                                 item: AgendaItemModel) {
        holder.rcvTeamMember?.visibility = View.GONE
        holder.tvCustomerName?.visibility = View.GONE
        holder.imvStatus?.visibility = View.VISIBLE

        holder.imgWorkFromHome?.visibility = View.VISIBLE
        holder.tvSubject?.visibility = View.VISIBLE

        holder.imgWorkFromHome?.setBackgroundResource(R.drawable.ic_icon_home_active)
        holder.tvSubject?.text = getString(R.string.work_from_home)

        val isNullOrBlank = item.notes.isNullOrBlank()
        if (isNullOrBlank) {
            holder.tvDescription?.visibility = View.GONE
        } else {
            holder.tvDescription?.text = item.description
        }

        val statusIdSent = AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId
        val statusIdAwaitApprove = AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId
        val statusIdStart = AppEnumerator.Statuses.IN_PROGRESS.statusId
        val statusIdCheckIng = AppEnumerator.Statuses.WAITING_CHECK_IN.statusId
        val statusIdCheckEd = AppEnumerator.Statuses.DONE_ACTIVITY.statusId
        val statusIdCancel = AppEnumerator.Statuses.CANCEL_PLAN.statusId
        val statusIdReport = AppEnumerator.Statuses.PENDING_REPORT.statusId
        // This status-to-icon mapping matches agendaSetDetailWorkFromHome and
        // agendaVenioHasActivity, so a change to one should be made in all three.
        val icon = if (item.statusId != null && item.statusId == statusIdSent) {
            R.drawable.circle_status_waiting_approve
        } else if (item.statusId != null && item.statusId == statusIdAwaitApprove) {
            R.drawable.circle_status_waiting_approve_revise_plan
        } else if (item.statusId != null && item.statusId == statusIdStart) {
            R.drawable.circle_status_inprogress
        } else if (item.statusId != null && item.statusId == statusIdCheckIng) {
            R.drawable.circle_status_waiting_checkin
        } else if (item.statusId != null && item.statusId == statusIdCheckEd) {
            R.drawable.circle_status_done
        } else if (item.statusId != null && item.statusId == statusIdCancel) {
            R.drawable.circle_status_cancel_plan
        } else if (item.statusId != null && item.statusId == statusIdReport) {
            R.drawable.circle_status_inprogress
        } else {
            R.drawable.circle_status_waiting_approve
        }
        holder.imvStatus?.setBackgroundResource(icon)
    }

    /**
     * The time range is built by string concatenation, which the SetTextI18n suppression allows.
     */
    @SuppressLint("SetTextI18n")
    private fun agendaVenioHasActivity(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
                                       item: AgendaItemModel) {
        // Only VENIO items whose function id is the Activity plan are filled in. Any other item
        // leaves the holder exactly as it was.
        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId != null && item.thisFunctionId == AppEnumerator.AgendaPlan.Activity.id) {
                holder.tvTimeTeam?.text = "${item.startDate?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)} - ${item.endDate?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
                holder.tvEstimateTime?.text = "4"
                holder.tvSubject?.text = item.subject


                val isCustomerNameNullEmpty = item.customerName.isNullOrBlank()
                if (isCustomerNameNullEmpty) {
                    holder.tvCustomerName?.visibility = View.GONE
                } else {
                    holder.tvCustomerName?.text = item.customerName ?: "-"
                }

                val isNullOrBlank = item.notes.isNullOrBlank()
                if (isNullOrBlank) {
                    holder.tvDescription?.visibility = View.GONE
                } else {
                    holder.tvDescription?.text = item.notes ?: "-"
                }

                val statusIdSent = AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId
                val statusIdAwaitApprove = AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId
                val statusIdStart = AppEnumerator.Statuses.IN_PROGRESS.statusId
                val statusIdCheckIng = AppEnumerator.Statuses.WAITING_CHECK_IN.statusId
                val statusIdCheckEd = AppEnumerator.Statuses.DONE_ACTIVITY.statusId
                val statusIdCancel = AppEnumerator.Statuses.CANCEL_PLAN.statusId
                val statusIdReport = AppEnumerator.Statuses.PENDING_REPORT.statusId
                val icon = if (item.statusId != null && item.statusId == statusIdSent) {
                    R.drawable.circle_status_waiting_approve
                } else if (item.statusId != null && item.statusId == statusIdAwaitApprove) {
                    R.drawable.circle_status_waiting_approve_revise_plan
                } else if (item.statusId != null && item.statusId == statusIdStart) {
                    R.drawable.circle_status_inprogress
                } else if (item.statusId != null && item.statusId == statusIdCheckIng) {
                    R.drawable.circle_status_waiting_checkin
                } else if (item.statusId != null && item.statusId == statusIdCheckEd) {
                    R.drawable.circle_status_done
                } else if (item.statusId != null && item.statusId == statusIdCancel) {
                    R.drawable.circle_status_cancel_plan
                } else if (item.statusId != null && item.statusId == statusIdReport) {
                    R.drawable.circle_status_inprogress
                } else {
                    R.drawable.circle_status_waiting_approve
                }
                holder.imvStatus?.setBackgroundResource(icon)
            }
        }
    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    private fun agendaVenioHasLeadFollowUp(
            holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
            item: AgendaItemModel
    ) {
        // The subject combines the function name and the customer name, so tvCustomerName is
        // hidden just below to avoid showing the name twice.
        holder.tvSubject?.text = "${item.thisFunction} : ${item.customerName}"

        holder.tvCustomerName?.visibility = View.GONE
        // Lead follow-up rows use the bell icon and the coloured tab in place of the status
        // circle.
        holder.imgStatusLeadFollowUp?.visibility = View.VISIBLE
        holder.imvStatus?.visibility = View.GONE
        holder.vTab?.visibility = View.VISIBLE

        holder.tvTimeTeam?.text = item.dateFollowup?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
        )
        val isDescriptionEmpty = item.description.isNullOrBlank()
        if (isDescriptionEmpty) {
            holder.tvDescription?.visibility = View.GONE
        } else {
            holder.tvDescription?.text = item.description
        }

        // When dateFollowup is null, nothing in this block runs, so the bell icon, tab colour and
        // tvEstimateTime are not set by this method.
        item.dateFollowup?.apply {
            // The overdue branch relies on afterTime comparing the current time against
            // dateFollowup. Overdue rows get the red bell and pink tab with a "time ago" text, and
            // the others get the blue bell and primary-colour tab with the time still left.
            if (Calendar.getInstance().time.afterTime(this)) {
                // เลยเวลาแล้ว
                holder.imgStatusLeadFollowUp?.setBackgroundResource(
                        R.drawable.ic_icon_bell_in_circle_red
                )
                // setBackgroundResource accepts a colour resource id as well as a drawable id. The
                // ResourceAsColor suppression on this method covers that use.
                holder.vTab?.setBackgroundResource(R.color.funny_dark_pink)
                holder.tvEstimateTime?.text = TimeAgo.convertTimeToText(item.dateFollowup)
            } else {
                // ยังไม่เลยเวลา
                holder.imgStatusLeadFollowUp?.setBackgroundResource(
                        R.drawable.ic_icon_bell_in_circle_blue
                )
                holder.vTab?.setBackgroundResource(R.color.colorPrimary)
                // The enclosing ?.apply already required dateFollowup to be non-null, so the
                // fallback to the current time applies only if the property reads null on this
                // second access.
                holder.tvEstimateTime?.text = (item.dateFollowup ?: Calendar.getInstance().time).displayTimeDiff(
                        Calendar.getInstance().time)
            }
        }
    }

    private fun agendaVenioHasWorkin(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
                                     item: AgendaItemModel) {
        // A null isWorkFromHome counts as false and takes the work-in path.
        if (item.isWorkFromHome == true) {
            agendaSetDetailWorkFromHome(holder, item)
        } else {
            holder.imgWorkFromHome?.visibility = View.GONE
            // A row with a site name shows only the subject. Description, status, estimate time
            // and time views are all hidden here.
            if (item.siteName != null) {
                holder.imgWorkFromHome?.visibility = View.GONE
                holder.tvSubject?.visibility = View.VISIBLE
                holder.tvCustomerName?.visibility = View.GONE
                holder.tvWorkin?.visibility = View.GONE
                holder.tvSubject?.text = "${getString(R.string.workin)} ${item.siteName}"
                holder.tvDescription?.visibility = View.GONE
                holder.imvStatus?.visibility = View.GONE
                holder.tvEstimateTime?.visibility = View.GONE
                holder.tvTime?.visibility = View.GONE
            } else {
                // With no site name, the subject is the generic work-in label, and the description
                // is shown only when it is not blank.
                holder.tvSubject?.text = "${getString(R.string.fragmenthome_workin_text)}"
                val isNullOrBlank = item.description.isNullOrBlank()
                if (isNullOrBlank) {
                    holder.tvDescription?.visibility = View.GONE
                } else {
                    holder.tvDescription?.text = item.description
                }
                holder.tvCustomerName?.visibility = View.GONE
            }
        }
    }

    /**
     * setOnClickListener replaces any earlier listener, so a reused holder's click is tied to the
     * item bound last.
     */
    private fun setEventOnClick(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
                                item: AgendaItemModel) {
        holder.linContainer?.setOnClickListener(
                EventOnClickListener(
                        holder,
                        item,
                        holder
                )
        )
    }

    /**
     * This is the same wiring as setEventOnClick, but for the AgendaNewViewInfoViewHolder row type
     * with NewEventOnClickListener.
     */
    private fun setNewEventOnClick(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder,
                                   item: AgendaItemModel) {
        holder.linContainer?.setOnClickListener(
                NewEventOnClickListener(
                        holder,
                        item,
                        holder
                )
        )
    }
}
