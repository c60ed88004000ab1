/*
 * Drives a home-screen widget that shows the user's time-attendance status for today.
 * provideGlance schedules a background worker and then composes Content from the home-widget
 * state. Content reads the "isShowWorkin" flag from that state, starts one data refresh and
 * follows TimeAttendanceRepo.timeAttendanceInfo. From the current value and its statusId it picks
 * a loading, error, shift, holiday or work-progress layout. The companion holds date pattern
 * strings and the colors used for text across these layouts.
 */
package th.co.velreria.empeo.workinwidget.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.action.actionStartActivity
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import es.antonborri.home_widget.HomeWidgetGlanceState
import es.antonborri.home_widget.HomeWidgetGlanceStateDefinition
import kotlin.time.Duration.Companion.minutes
import kotlin.time.toJavaDuration
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import th.co.velreria.empeo.workinwidget.RefreshActionLargeRow
import th.co.velreria.empeo.workinwidget.data.repo.TimeAttendanceRepo
import th.co.velreria.empeo.workinwidget.model.TimeAttendance
import th.co.velreria.empeo.workinwidget.model.TimeAttendanceInfo
import th.co.velreria.empeo.workinwidget.model.WidgetWorkInUi
import th.co.velreria.empeo.workinwidget.refreshDataLargeRow
import th.co.velreria.empeo.workinwidget.ui.AttendanceSummaryStatus.BeforeShiftStartAndNoStampIn
import th.co.velreria.empeo.workinwidget.ui.AttendanceSummaryStatus.BeforeShiftStartAndNoStampInAndDoubleShifts
import th.co.velreria.empeo.workinwidget.ui.AttendanceSummaryStatus.HaveStampIn
import th.co.velreria.empeo.workinwidget.ui.AttendanceSummaryStatus.ShiftStartedAndNoStampIn
import th.co.velreria.empeo.workinwidget.ui.AttendanceSummaryStatus.TodayAndTomorrowIsHoliday
import th.co.velreria.empeo.workinwidget.ui.AttendanceSummaryStatus.TodayIsHolidayAndTomorrowIsWorkDay
import th.co.velreria.empeo.workinwidget.worker.WorkInLargeRowWidgetWorker

class WorkInLargeRowWidget : GlanceAppWidget() {

    /**
     * Exact size mode composes the content for each size the widget is given, so the layouts below
     * can fit the real space.
     */
    override val sizeMode = SizeMode.Exact

    /**
     * State is read through the home_widget package's definition, which is what
     * currentState<HomeWidgetGlanceState>() inside provideContent expects.
     */
    override val stateDefinition = HomeWidgetGlanceStateDefinition()

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Enqueuing under a fixed unique name with the UPDATE policy means each call to
        // provideGlance keeps one periodic job rather than adding another. The 15-minute initial
        // delay puts the first background run one full period after scheduling, not at once.
        coroutineScope {
            // Keep the widget data refreshed in the background every 15 minutes
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "WorkInLargeRowWidgetWorker",
                ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequest.Builder(WorkInLargeRowWidgetWorker::class.java, 15.minutes.toJavaDuration())
                    .setInitialDelay(15.minutes.toJavaDuration())
                    .build()
            )

            provideContent {
                GlanceTheme {
                    // currentState is read inside the composition, so a change to the stored
                    // widget state recomposes Content with the new preferences.
                    Content(currentState<HomeWidgetGlanceState>())
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Composable
    fun Content(state: HomeWidgetGlanceState) {
        val context = LocalContext.current

        val scope = rememberCoroutineScope()

        // Keyed on the stored flag, so a later change to "isShowWorkin" in the widget state is
        // picked up on the next recomposition; a missing key means false.
        val storedShowWorkIn = state.preferences.getBoolean("isShowWorkin", false)
        val isShowWorkIn by remember(storedShowWorkIn) { mutableStateOf(storedShowWorkIn) }

        // Refresh the attendance data once when the content enters the composition
        LaunchedEffect(Unit) {

            scope.launch {
                refreshDataLargeRow(context)
            }
        }

        // Each value the repository's flow emits recomposes the when below; the layout chosen
        // depends only on this value and isShowWorkIn.
        val timeAttendanceInfo by TimeAttendanceRepo.timeAttendanceInfo
            .collectAsState()

        val openAppModifier = GlanceModifier.clickable(actionStartActivity(context.openApp()))

        when (val timAttendance = timeAttendanceInfo) {
            is TimeAttendanceInfo.Loading -> {
                // The loading text gets a callback action for RefreshActionLargeRow, not the
                // open-app modifier that the error state uses.
                LoadingText(actionRunCallback<RefreshActionLargeRow>())
            }

            is TimeAttendanceInfo.Unavailable -> {
                WorkInError(openAppModifier)
            }

            is TimeAttendanceInfo.Available -> {
                val data = timAttendance.data

                // Statuses without a stamp-in that are shown as shift or holiday info
                val newStatusIdHoliday = arrayListOf(
                    BeforeShiftStartAndNoStampIn.statusId,
                    BeforeShiftStartAndNoStampInAndDoubleShifts.statusId,
                    ShiftStartedAndNoStampIn.statusId,
                    TodayAndTomorrowIsHoliday.statusId,
                    TodayIsHolidayAndTomorrowIsWorkDay.statusId
                )
                // HaveStampIn and any status outside the five listed both get the progress layout,
                // so an unrecognized statusId still renders; only the listed no-stamp-in statuses
                // go to NoTimeAttendance. For example, ShiftStartedAndNoStampIn lands in
                // NoTimeAttendance, while HaveStampIn builds a WidgetWorkInUi through getWorkInUi.
                if (data.statusId == HaveStampIn.statusId) {
                    NormalTimeAttendance(
                        workInUi = getWorkInUi(context, data),
                        isShowWorkIn = isShowWorkIn
                    )
                } else if (newStatusIdHoliday.contains(data.statusId)) {
                    NoTimeAttendance(data, isShowWorkIn = isShowWorkIn)
                } else {
                    NormalTimeAttendance(
                        workInUi = getWorkInUi(context, data),
                        isShowWorkIn = isShowWorkIn
                    )
                }
            }
        }

    }

    @Composable
    private fun NormalTimeAttendance(
        workInUi: WidgetWorkInUi,
        isShowWorkIn: Boolean
    ) {
        // The progress time and the txtSummaryHouse text go to the shared frame, and showBar
        // follows the stored flag.
        BaseResizingLarge(
            progressInfo = workInUi.progressTime,
            status = workInUi.txtSummaryHouse,
            showBar = isShowWorkIn
        ) {
            ResizingLarge(workInUi)
        }
    }

    @Composable
    private fun NoTimeAttendance(
        timeAttendance: TimeAttendance,
        isShowWorkIn: Boolean
    ) {
        // Statuses that still have a shift today; the rest are holidays
        val statusAllowed = arrayListOf(
            BeforeShiftStartAndNoStampIn.statusId,
            BeforeShiftStartAndNoStampInAndDoubleShifts.statusId,
            ShiftStartedAndNoStampIn.statusId
        )

        // Any status outside these three gets the holiday layout with showBar forced off; called
        // from Content, that means one of the two holiday statuses. The three shift statuses get
        // WorkInShift, with showBar following isShowWorkIn.
        if (!statusAllowed.contains(timeAttendance.statusId)) {
            BaseResizingLarge(showBar = false) {
                WorkInHoliday(timeAttendance)
            }
        } else {
            BaseResizingLarge(showBar = isShowWorkIn) {
                WorkInShift(timeAttendance)
            }
        }
    }

    companion object {
        /**
         * FORMAT_33 and FORMAT_19 are ISO-style date-times with and without a numeric zone offset,
         * FORMAT_4 is a plain date, FORMAT_37 is day, full month name and year, and FORMAT_9 is
         * 24-hour hours and minutes.
         */
        const val FORMAT_33: String = "yyyy-MM-dd'T'HH:mm:ssZ"

        const val FORMAT_4: String = "yyyy-MM-dd"

        const val FORMAT_37: String = "d MMMM yyyy"

        const val FORMAT_9: String = "HH:mm"

        const val FORMAT_19: String = "yyyy-MM-dd'T'HH:mm:ss"

        const val COLOR_METHOD: String = "setProgressTintList"

        /**
         * Both colors are fully opaque ARGB values; COLOR_CHARCOAL is the text color that the
         * holiday and shift composables use.
         */
        val COLOR_IRON = Color(0xFF383842)
        val COLOR_CHARCOAL = Color(0xFF1C1C22)

    }
}
