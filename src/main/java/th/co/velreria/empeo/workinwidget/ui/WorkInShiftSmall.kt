/*
 * Turns one TimeAttendance's startTime and endTime strings into a single range line and stacks it
 * under the localized "after" label.
 */
package th.co.velreria.empeo.workinwidget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import th.co.velreria.empeo.workinwidget.R
import th.co.velreria.empeo.workinwidget.model.TimeAttendance
import th.co.velreria.empeo.workinwidget.util.toDateTime
import th.co.velreria.empeo.workinwidget.util.toStringDateTime

/**
 * Same content as WorkInShift: the "after" label at 14 over the start–end range at 26 semibold.
 * Only the vertical alignment differs, Top here against CenterVertically there.
 */
@Composable
fun WorkInShiftSmall(timeAttendance: TimeAttendance) {
    val context = LocalContext.current
    val after = context.getString(R.string.empeo_card_time_attendance_after)
    // The pattern must match how startTime and endTime are stored, a date-time with a numeric zone
    // offset such as +0700. toDateTime does the parsing, and toStringDateTime keeps only hours and
    // minutes.
    val startTime = timeAttendance.startTime.toDateTime("yyyy-MM-dd'T'HH:mm:ssZ").toStringDateTime("HH:mm")
    val endTime = timeAttendance.endTime.toDateTime("yyyy-MM-dd'T'HH:mm:ssZ").toStringDateTime("HH:mm")
    // The range is joined with a spaced hyphen, so 09:00 and 18:00 give "09:00 - 18:00".
    val timeText = StringBuffer()
        .append(startTime)
        .append(" - ")
        .append(endTime)
        .toString()

    // Top alignment keeps the label and the range at the top of the given space instead of
    // centering them.
    Column(
        modifier = GlanceModifier.fillMaxSize(),
        verticalAlignment = Alignment.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GlanceText(
            text = after,
            font = R.font.velreria_medium,
            fontSize = 14.sp,
            color = WorkInLargeRowWidget.COLOR_CHARCOAL
        )
        GlanceText(
            text = timeText,
            font = R.font.velreria_semi_bold,
            fontSize = 26.sp,
            color = WorkInLargeRowWidget.COLOR_CHARCOAL
        )
    }
}
