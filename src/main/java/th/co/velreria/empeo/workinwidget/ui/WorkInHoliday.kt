/*
 * Renders the holiday state of the widget as a centred, tappable column that opens the app. It
 * shows the holiday name when one is present, the localized holiday label, and an optional detail
 * line chosen by the language code the app keeps in shared preferences. With a name, the name is
 * the 14 sp semi-bold headline and the label and detail drop to 12 sp. Without one, the label
 * becomes the 14 sp headline with a capped width, and the detail stays at 14 sp.
 */
package th.co.velreria.empeo.workinwidget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import th.co.velreria.empeo.workinwidget.R.font
import th.co.velreria.empeo.workinwidget.R.string
import th.co.velreria.empeo.workinwidget.model.TimeAttendance
import th.co.velreria.empeo.workinwidget.util.sharedPreferences

@Composable
fun WorkInHoliday(timeAttendance: TimeAttendance) {
    val context = LocalContext.current
    val word = context.getString(string.empeo_card_time_attendance_holiday)
    val holidayName = timeAttendance.holidayName
    // Detail is only shown when tomorrow is a work day, in the app's chosen language
    val detail = if (timeAttendance.statusId == AttendanceSummaryStatus.TodayIsHolidayAndTomorrowIsWorkDay.statusId) {
        // A missing key falls back to "en", so the English detail is used. Any other stored value
        // selects detail.
        val lang = context.sharedPreferences().getString("flutter.LANG_SHORT", "en")
        if (lang == "en") timeAttendance.detailEn else timeAttendance.detail
    } else {
        ""
    }

    // The click action covers the whole column. The transparent background lets whatever sits
    // behind the widget content show through.
    Column(
        modifier = GlanceModifier
            .background(Color.Transparent)
            .cornerRadius(22.dp)
            .clickable(actionStartActivity(context.openApp()))
            .fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An empty holidayName switches to the layout in the else branch instead of showing a
        // blank headline.
        if (holidayName.isNotEmpty()) {
            GlanceText(
                modifier = GlanceModifier.fillMaxWidth(),
                text = holidayName,
                fontSize = 14.sp,
                color = WorkInLargeRowWidget.COLOR_CHARCOAL,
                font = font.velreria_semi_bold,
            )
            GlanceText(
                modifier = GlanceModifier.fillMaxWidth(),
                text = word,
                fontSize = 12.sp,
                color = WorkInLargeRowWidget.COLOR_CHARCOAL,
                font = font.velreria_medium,
            )
            if (detail.isNotEmpty()) {
                GlanceText(
                    modifier = GlanceModifier.fillMaxWidth(),
                    text = detail,
                    fontSize = 12.sp,
                    color = WorkInLargeRowWidget.COLOR_CHARCOAL,
                    font = font.velreria_medium,
                )
            }
        } else {
            // Width is capped at the pixel value dpToPx returns for 300 dp in this context; the
            // other lines have no such cap.
            GlanceText(
                modifier = GlanceModifier.fillMaxWidth(),
                text = word,
                fontSize = 14.sp,
                color = WorkInLargeRowWidget.COLOR_CHARCOAL,
                font = font.velreria_medium,
                maxWidth = dpToPx(300.dp, context),
            )
            if (detail.isNotEmpty()) {
                GlanceText(
                    modifier = GlanceModifier.fillMaxWidth(),
                    text = detail,
                    fontSize = 14.sp,
                    color = WorkInLargeRowWidget.COLOR_CHARCOAL,
                    font = font.velreria_medium,
                )
            }
        }
    }
}
