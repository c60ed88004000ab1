/*
 * Renders the cards of a home-screen RecyclerView, one layout and view holder per view type.
 * onCreateViewHolder inflates a layout for each viewType, and onBindViewHolder picks a setup
 * routine by holder class, casting the item at the same position in the inherited itemList to the
 * matching model. The work-in and dashboard setup routines first hide every alternative subview
 * and then make one visible. This keeps a recycled holder from showing a card left over from an
 * earlier item. For the dashboard card, the choice rests on the attendance status, on whether any
 * real stamp exists, and on the current time against the shift start and end.
 */
package th.co.belviza.venio2.adapter.viewpager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar
import java.util.Date

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.BasicCheckInViewHolder
import th.co.belviza.venio2.adapter.holder.EmptyStateViewHolder
import th.co.belviza.venio2.adapter.holder.ItemHomeWorkinEmptyViewHolder
import th.co.belviza.venio2.adapter.holder.UpcommingTaskViewHolder
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardSummaryViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.empeo.BasicCheckInModel
import th.co.belviza.venio2.model.empeo.DashboardSummaryModel
import th.co.belviza.venio2.model.venionew.vwActivityLiteModel
import th.co.belviza.venio2.util.afterTime
import th.co.belviza.venio2.util.beforeTime
import th.co.belviza.venio2.util.toDateTime

class HomeWorkInViewPagerAdapter : BaseAdapter() {
    var context: Context? = null

    private fun setUpCardUpcoming(viewHolder: UpcommingTaskViewHolder, item: vwActivityLiteModel) {
        viewHolder.ctvOngoing.setData(item)
    }

    /**
     * Shows exactly one of three subviews: work-in for IN_PROGRESS, work-out for DONE_ACTIVITY,
     * and the empty card for any other status or a null statusId. For example, a statusId equal to
     * DONE_ACTIVITY's id shows only customHomeWorkInTaskWorkOut and passes it the item.
     */
    private fun setUpCardWorkIn(viewHolder: ItemHomeWorkinEmptyViewHolder, item: ActivityModel) {
        viewHolder.customHomeWorkInTaskWorkIn.visibility = View.GONE
        viewHolder.customHomeWorkInTaskWorkOut.visibility = View.GONE
        viewHolder.customHomeWorkInTaskEmpty.visibility = View.GONE

        if (item.statusId != null) {
            val statusId = item.statusId
            val workIn = AppEnumerator.Statuses.IN_PROGRESS.statusId
            val workOut = AppEnumerator.Statuses.DONE_ACTIVITY.statusId

            if (statusId != null && statusId == workIn) {
                viewHolder.customHomeWorkInTaskWorkIn.visibility = View.VISIBLE
                viewHolder.customHomeWorkInTaskWorkIn.setDetail(item)
            } else if (statusId != null && statusId == workOut) {
                viewHolder.customHomeWorkInTaskWorkOut.visibility = View.VISIBLE
                viewHolder.customHomeWorkInTaskWorkOut.setDetail(item)
            } else {
                viewHolder.customHomeWorkInTaskEmpty.visibility = View.VISIBLE
            }
        } else
            viewHolder.customHomeWorkInTaskEmpty.visibility = View.VISIBLE
    }

    private fun setupBasicCheckInViewHolder(viewHolder: BasicCheckInViewHolder, item: BasicCheckInModel) {
        viewHolder.ctvBasicCheckIn.setDataBasicCheckInModel(item)
    }

    /**
     * Shows either the attendance detail (ctlAttendance) or the before/after view
     * (ctlAttendanceBeforeAtfer), never both. On a holiday or holiday-work day, any real stamp in
     * or out leads to the attendance detail, and none leads to setDetailHoliday. On other days, a
     * stamp again leads to the attendance detail. With no stamp, the setup that runs depends on
     * where now falls against the shift times. ctlAttendanceSummaryError stays hidden on every
     * path.
     */
    private fun setupItemDashBoardSummaryViewHolder(
        viewHolder: ItemDashBoardSummaryViewHolder,
        item: DashboardSummaryModel
    ) {
        viewHolder.ctlAttendanceBeforeAtfer.visibility = View.GONE
        viewHolder.ctlAttendance.visibility = View.GONE
        viewHolder.ctlAttendanceSummaryError.visibility = View.GONE

        val realStampIn: String? = item.timeAttendanceDate?.realStampIn
        val realStampOut: String? = item.timeAttendanceDate?.realStampOut
        viewHolder.ctlAttendance.visibility = View.GONE
        viewHolder.ctlAttendanceBeforeAtfer.visibility = View.GONE
        viewHolder.ctlAttendanceSummaryError.visibility = View.GONE

        // A null timeAttendanceDate makes both comparisons false, so such an item takes the
        // non-holiday path below.
        if (item.timeAttendanceDate?.timeAttendanceStatusId == AppEnumerator.StatusTimeAttendance.HOLIDAY.id ||
            item.timeAttendanceDate?.timeAttendanceStatusId == AppEnumerator.StatusTimeAttendance.HOLIDAY_WORK.id) {
            if (realStampIn != null || realStampOut != null) {
                viewHolder.ctlAttendance.visibility = View.VISIBLE
                viewHolder.ctlAttendance.setupDetail(item)
            }
            else {
                viewHolder.ctlAttendanceBeforeAtfer.visibility = View.VISIBLE
                viewHolder.ctlAttendanceBeforeAtfer.setDetailHoliday(item)
            }
        }
        else {

            // Shift start and end are parsed with FORMAT_19 only when present, and are otherwise
            // left null.
            val startTime: Date? = if (item.timeAttendanceDate != null && (item.timeAttendanceDate?.startTime != null))
                ( item.timeAttendanceDate?.startTime?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue) )
            else null

            val endTime: Date? = if (item.timeAttendanceDate != null && (item.timeAttendanceDate?.endTime != null))
                ( item.timeAttendanceDate?.endTime?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue) )
            else null

            // When endTime or startTime is null, the current time is compared against a freshly
            // taken current time in its place.
            val checkIsAfter = Calendar.getInstance().time.afterTime(endTime ?: Calendar.getInstance().time)
            val checkIsBefore = Calendar.getInstance().time.beforeTime(startTime ?: Calendar.getInstance().time)

            when {
                // Tested first, so an item for which both checks are true is handled here as
                // "before".
                checkIsBefore == true -> {
                    if (realStampIn != null || realStampOut != null) {
                        viewHolder.ctlAttendance.visibility = View.VISIBLE
                        viewHolder.ctlAttendance.setupDetail(item)
                    }
                    else {
                        viewHolder.ctlAttendanceBeforeAtfer.visibility = View.VISIBLE
                        viewHolder.ctlAttendanceBeforeAtfer.setDetailBefore(item)
                    }
                }
                // Reached only when checkIsAfter is true, because a true checkIsBefore is taken by
                // the branch above.
                checkIsAfter == true || checkIsBefore == true -> {

                    if ((checkIsAfter == true && item.timeAttendanceDate?.realStampOut == null) || realStampIn != null || realStampOut != null) {
                        viewHolder.ctlAttendance.visibility = View.VISIBLE
                        viewHolder.ctlAttendance.setupDetail(item)
                    }
                    else {
                        viewHolder.ctlAttendanceBeforeAtfer.visibility = View.VISIBLE
                        viewHolder.ctlAttendanceBeforeAtfer.setDetailAfter(item)
                    }

                }
                else -> {
                    if (realStampIn != null || realStampOut != null) {
                        viewHolder.ctlAttendance.visibility = View.VISIBLE
                        viewHolder.ctlAttendance.setupDetail(item)
                    }
                    else {
                        viewHolder.ctlAttendanceBeforeAtfer.visibility = View.VISIBLE
                        viewHolder.ctlAttendanceBeforeAtfer.setDetailBefore(item)
                    }
                }
            }
        }
    }

    /**
     * Each known viewType gets its own layout and holder. The skeleton type, and any viewType not
     * listed, inflate the skeleton layout into an EmptyStateViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ItemType.TYPE_EMPTY_WORK_IN -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_work_in_empty, parent, false)
                ItemHomeWorkinEmptyViewHolder(itemView)
            }
            ItemType.TYPE_UP_COMING_ACTIVITY -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_upcoming_activity, parent, false)
                UpcommingTaskViewHolder(itemView)
            }
            ItemType.TYPE_DASH_BOARD_SUMMARY -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_dash_board, parent, false)
                ItemDashBoardSummaryViewHolder(itemView)
            }
            itemType.TYPE_SKELETON -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_upcoming_activity_skeleton, parent, false)
                EmptyStateViewHolder(itemView)
            }
            ItemType.TYPE_BASIC_CHECK_IN -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_basic_check_in, parent, false)
                BasicCheckInViewHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_upcoming_activity_skeleton, parent, false)
                EmptyStateViewHolder(itemView)
            }
        }

    /**
     * The holder's class decides which model type the item at this position is cast to. The items
     * in itemList must therefore line up with the view types, or the cast throws
     * ClassCastException. An EmptyStateViewHolder matches no branch and is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHomeWorkinEmptyViewHolder) {
            val listTaskWorkIn: ActivityModel = this.itemList[position] as ActivityModel
            setUpCardWorkIn(viewHolder = holder, item = listTaskWorkIn)
        } else if (holder is UpcommingTaskViewHolder) {
            val listTaskUpcoming: vwActivityLiteModel = this.itemList[position] as vwActivityLiteModel
            setUpCardUpcoming(viewHolder = holder, item = listTaskUpcoming)
        } else if (holder is ItemDashBoardSummaryViewHolder) {
            val modelSummary: DashboardSummaryModel = this.itemList[position] as DashboardSummaryModel
            setupItemDashBoardSummaryViewHolder(viewHolder = holder, item = modelSummary)
        }

        else if (holder is BasicCheckInViewHolder) {
            val modelBasic: BasicCheckInModel = this.itemList[position] as BasicCheckInModel
            setupBasicCheckInViewHolder(viewHolder = holder, item = modelBasic)
        }
    }

}
