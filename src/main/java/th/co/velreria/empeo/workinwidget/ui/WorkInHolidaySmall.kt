/*
 * Renders a centered, tappable column for a holiday from one TimeAttendance: the holiday label,
 * with the holiday name above it when there is one. Only for the status
 * TodayIsHolidayAndTomorrowIsWorkDay, it also shows a two-line note about the next work day, split
 * into a day part and a time part. The note's language follows the stored "flutter.LANG_SHORT"
 * preference, and tapping anywhere opens the app through context.openApp().
 */
package th.co.velreria.empeo.workinwidget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import th.co.velreria.empeo.workinwidget.R
import th.co.velreria.empeo.workinwidget.model.TimeAttendance
import th.co.velreria.empeo.workinwidget.util.sharedPreferences

@Composable
fun WorkInHolidaySmall(timeAttendance: TimeAttendance) {
    val context = LocalContext.current
    val string = context.getString(R.string.empeo_card_time_attendance_holiday)
    val holidayName = timeAttendance.holidayName
    // description stays empty for every other status, which makes the last block draw nothing; for
    // example, a TodayAndTomorrowIsHoliday status shows only the name and the label.
    val description = when {
        timeAttendance.statusId == AttendanceSummaryStatus.TodayIsHolidayAndTomorrowIsWorkDay.statusId -> {
            // A missing preference counts as "en"; any stored value other than "en" selects detail
            // instead of detailEn.
            when (context.sharedPreferences().getString("flutter.LANG_SHORT", "en")) {
                "en" -> timeAttendance.detailEn
                else -> timeAttendance.detail
            }
        }
        else -> ""
    }

    Column(
        modifier = parentModifier.clickable(actionStartActivity(context.openApp())).fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a name, the label drops to 12 sp under a 14 sp semibold name; without one, the
        // label alone takes the 14 sp size.
        if (holidayName.isNotEmpty()) {
            GlanceText(
                text = holidayName,
                font = R.font.velreria_semi_bold,
                fontSize = 14.sp,
                modifier = GlanceModifier.fillMaxWidth(),
                color = WorkInLargeRowWidget.COLOR_CHARCOAL
            )
            GlanceText(
                text = string,
                font = R.font.velreria_medium,
                fontSize = 12.sp,
                modifier = GlanceModifier.fillMaxWidth(),
                maxWidth = dpToPx(160.dp, context),
                color = WorkInLargeRowWidget.COLOR_CHARCOAL
            )
        } else {
            GlanceText(
                text = string,
                font = R.font.velreria_medium,
                fontSize = 14.sp,
                modifier = GlanceModifier.fillMaxWidth(),
                maxWidth = dpToPx(160.dp, context),
                color = WorkInLargeRowWidget.COLOR_CHARCOAL
            )
        }
        if (description.isNotEmpty()) {
            // The whole description goes to splitTextAndTime, and its two results are drawn as
            // separate 12 sp lines, day first.
            val (day, time) = splitTextAndTime(description)
            GlanceText(
                text = day,
                font = R.font.velreria_medium,
                fontSize = 12.sp,
                modifier = GlanceModifier.fillMaxWidth(),
                color = WorkInLargeRowWidget.COLOR_CHARCOAL
            )
            GlanceText(
                text = time,
                font = R.font.velreria_medium,
                fontSize = 12.sp,
                modifier = GlanceModifier.fillMaxWidth(),
                color = WorkInLargeRowWidget.COLOR_CHARCOAL
            )
        }
    }
}
