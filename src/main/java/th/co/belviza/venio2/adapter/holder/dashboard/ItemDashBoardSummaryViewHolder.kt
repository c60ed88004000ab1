/*
 * Holds three attendance summary custom views in one row, the regular summary, a no-time-stamp
 * variant and an error variant, each bound by its own id through @BindView.
 */
package th.co.belviza.venio2.adapter.holder.dashboard

import android.view.View

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.customview.CustomAttendancSummaryError
import th.co.belviza.venio2.customview.CustomAttendanceSummary
import th.co.belviza.venio2.customview.CustomAttendanceSummaryNoTimeStamp

class ItemDashBoardSummaryViewHolder(itemView: View) : BaseViewHolder(itemView){
    @BindView(R.id.ctl_attendance)
    lateinit var ctlAttendance : CustomAttendanceSummary
    @BindView(R.id.ctl_attendance_before_atfer)
    lateinit var ctlAttendanceBeforeAtfer :CustomAttendanceSummaryNoTimeStamp
    /**
     * All three fields are lateinit, so each stays unset, and throws on read, until binding fills
     * it.
     */
    @BindView(R.id.ctl_attendance_summary_error)
    lateinit var ctlAttendanceSummaryError : CustomAttendancSummaryError

}
