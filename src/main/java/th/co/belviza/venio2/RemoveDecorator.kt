/*
 * Calendar day decorator that marks a date with an R.color.angel_white dot. It marks only dates
 * found in the staff list or the team list, whichever the plan tab state selects. The calendar
 * calls shouldDecorate for each day and decorate for each matching day.
 */
package th.co.belviza.venio2

import android.app.Activity
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.util.ConvertUnitUtil
import java.util.Date

/**
 * Dots the plan dates of the given tab; kept as a reference so the calendar can remove it again.
 */
class RemoveDecorator(
    private val activity: Activity,
    private val state: AppEnumerator.PlanFragmentState,
    private val listStaffDate: ArrayList<Date>,
    private val listTeamDate: ArrayList<Date>
) : DayViewDecorator {

    override fun shouldDecorate(day: CalendarDay?): Boolean {
        // The when covers both PlanFragmentState values, so it needs no else branch.
        return when (state) {
            // Date.equals compares exact milliseconds, so a stored date matches only if it equals
            // the day's date to the millisecond. A null day looks up null.
            AppEnumerator.PlanFragmentState.SELF_ACTIVITY -> listStaffDate.contains(day?.date)
            AppEnumerator.PlanFragmentState.TEAM_ACTIVITY -> listTeamDate.contains(day?.date)
        }
    }

    override fun decorate(view: DayViewFacade?) {
        // This is the first DotSpan argument. Screens larger than 6 inches get 2f, and all others,
        // including exactly 6 inches, get 4f.
        val diameter = if (ConvertUnitUtil.screenInches(activity) > 6) 2f else 4f
        view?.addSpan(DotSpan(diameter, ContextCompat.getColor(activity, R.color.angel_white)))
    }
}
