/*
 * Renders a small-row home-screen widget from time-attendance data, using the home_widget
 * preferences as Glance state. provideGlance schedules a named periodic background worker, then
 * hands Content the current state. Content reads the "isShowWorkin" flag, starts one refresh when
 * it first composes, and collects TimeAttendanceRepo.timeAttendanceInfo, so each emission
 * recomposes the widget. A loading, error, shift, holiday or normal layout is picked from the
 * emitted state and its status id.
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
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

import th.co.velreria.empeo.workinwidget.RefreshActionSmallRow
import th.co.velreria.empeo.workinwidget.data.repo.TimeAttendanceRepo
import th.co.velreria.empeo.workinwidget.model.TimeAttendance
import th.co.velreria.empeo.workinwidget.model.TimeAttendanceInfo
import th.co.velreria.empeo.workinwidget.model.WidgetWorkInUi
import th.co.velreria.empeo.workinwidget.refreshDataSmallRow
import th.co.velreria.empeo.workinwidget.worker.WorkInSmallRowWidgetWorker

class WorkInSmallRowWidget : GlanceAppWidget() {


    /**
     * Exact mode composes the content for each widget instance's actual current size rather than
     * for a fixed set of sizes.
     */
    override val sizeMode = SizeMode.Exact

    /**
     * Makes currentState() in provideGlance return a HomeWidgetGlanceState, whose preferences
     * Content reads.
     */
    override val stateDefinition = HomeWidgetGlanceStateDefinition()


    @SuppressLint("RestrictedApi")
    @Composable
    fun Content(state: HomeWidgetGlanceState) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val isShowWorkin = state.preferences.getBoolean("isShowWorkin", false)
        // Follows the stored preference as it changes; a missing key means the work-in section
        // starts hidden.
        var showWorkin by remember(isShowWorkin) { mutableStateOf(isShowWorkin) }
        // Keyed on Unit, so the refresh runs once when Content enters composition, not on every
        // recomposition. Its result reaches the UI only through the repository flow collected
        // below.
        LaunchedEffect(key1 = Unit, block = {
            scope.launch {
                refreshDataSmallRow(context)
            }
        })
        // Every new value from the repository flow triggers a recomposition. The local copy in the
        // when below lets each branch smart-cast it.
        val timeAttendanceState by TimeAttendanceRepo.timeAttendanceInfo.collectAsState()
        // Only the Unavailable branch uses this, so tapping the error view opens the app.
        val openAppAction = GlanceModifier.clickable(actionStartActivity(context.openApp()))
        // While loading, tapping the text runs the RefreshActionSmallRow callback.
        when (val res = timeAttendanceState) {
            is TimeAttendanceInfo.Loading -> LoadingText(
                actionRunCallback(
                    RefreshActionSmallRow::class.java, actionParametersOf()
                )
            )

            is TimeAttendanceInfo.Available -> {
                val timeAttendance = res.data

                // Before shift start and No stamp in   - AttendanceSummaryStatus.BeforeShiftStartAndNoStampIn
                // Before shift start and No stamp in double shifts - AttendanceSummaryStatus.BeforeShiftStartAndNoStampInAndDoubleShifts
                // shift started and no stamp in  - AttendanceSummaryStatus.ShiftStartedAndNoStampIn
                // holiday and tmr is holiday - AttendanceSummaryStatus.TodayAndTomorrowIsHoliday
                // holiday and tmr is work day - AttendanceSummaryStatus.TodayIsHolidayAndTomorrowIsWorkDay

                val customAttendanceSummaryStatus = arrayListOf(
                    AttendanceSummaryStatus.BeforeShiftStartAndNoStampIn.statusId,
                    AttendanceSummaryStatus.BeforeShiftStartAndNoStampInAndDoubleShifts.statusId,
                    AttendanceSummaryStatus.ShiftStartedAndNoStampIn.statusId,
                    AttendanceSummaryStatus.TodayAndTomorrowIsHoliday.statusId,
                    AttendanceSummaryStatus.TodayIsHolidayAndTomorrowIsWorkDay.statusId,
                )

                // Only the five statuses listed above reach NoTimeAttendance. HaveStampIn and any
                // unlisted status both fall through to NormalTimeAttendance. For example, a
                // ShiftStartedAndNoStampIn status leads to WorkInShift.
                if (timeAttendance.statusId == AttendanceSummaryStatus.HaveStampIn.statusId) {
                    NormalTimeAttendance(getWorkInUi(context, timeAttendance), showWorkin)
                } else if (timeAttendance.statusId in customAttendanceSummaryStatus) {
                    NoTimeAttendance(timeAttendance = timeAttendance, showWorkin)
                } else {
                    NormalTimeAttendance(getWorkInUi(context, timeAttendance), showWorkin)
                }
            }

            is TimeAttendanceInfo.Unavailable -> WorkInError(openAppAction)
        }
    }

    @Composable
    private fun NoTimeAttendance(timeAttendance: TimeAttendance, showWorkin: Boolean) {
        // The three no-stamp-in statuses use the shift layout, and their progress bar follows
        // showWorkin. From Content, the else branch is reached only by the two holiday statuses,
        // which always hide the progress bar.
        when (timeAttendance.statusId) {
            AttendanceSummaryStatus.BeforeShiftStartAndNoStampIn.statusId,
            AttendanceSummaryStatus.BeforeShiftStartAndNoStampInAndDoubleShifts.statusId,
            AttendanceSummaryStatus.ShiftStartedAndNoStampIn.statusId -> {
                BaseResizingSmall(progressbar = showWorkin) {
                    WorkInShift(timeAttendance)
                }
            }

            else -> {
                BaseResizingSmall(progressbar = false) {
                    WorkInHoliday(timeAttendance)
                }
            }
        }
    }

    @Composable
    private fun NormalTimeAttendance(ui: WidgetWorkInUi, showWorkin: Boolean) {
        // The progress time and summary text come from getWorkInUi, and showWorkin controls
        // whether the progress bar is shown.
        BaseResizingSmall(
            ui.progressTime,
            ui.txtSummaryHouse,
            showWorkin,
        ) {
            ResizingSmall(uiData = ui)
        }
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        coroutineScope {
            // Schedule the periodic widget refresh every 15 minutes
            val workerRequest = WorkManager.getInstance(context)
            // With the UPDATE policy, enqueuing under the same unique name updates the existing
            // job instead of adding a second one. Running provideGlance again therefore keeps a
            // single periodic job. Fifteen minutes is the shortest interval WorkManager allows for
            // periodic work. The initial delay means the worker first runs after one interval,
            // while the immediate refresh comes from the LaunchedEffect in Content.
            workerRequest.enqueueUniquePeriodicWork(
                "WorkInSmallRowWidgetWorker",
                ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequest.Builder(
                    WorkInSmallRowWidgetWorker::class.java,
                    15.minutes.toJavaDuration()
                )
                    .setInitialDelay(15.minutes.toJavaDuration())
                    .build()
            )
            // provideContent suspends for the whole widget session, so it must be the last step in
            // this scope.
            provideContent {
                GlanceTheme {
                    Content(currentState())
                }
            }
        }
    }

    companion object {
        /**
         * Kept in the companion object so other composables can use this color without a widget
         * instance.
         */
        val COLOR_CHARCOAL = Color(0xFF1C1C22)
    }
}
