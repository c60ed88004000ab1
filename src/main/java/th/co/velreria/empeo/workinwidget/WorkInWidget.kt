package th.co.velreria.empeo.workinwidget

import android.annotation.SuppressLint
import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import es.antonborri.home_widget.HomeWidgetGlanceState
import es.antonborri.home_widget.HomeWidgetGlanceStateDefinition

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import kotlin.time.Duration.Companion.minutes
import kotlin.time.toJavaDuration

import th.co.velreria.empeo.workinwidget.data.repo.TimeAttendanceRepo
import th.co.velreria.empeo.workinwidget.model.TimeAttendanceInfo
import th.co.velreria.empeo.workinwidget.ui.AttendanceSummaryStatus
import th.co.velreria.empeo.workinwidget.ui.LoadingText
import th.co.velreria.empeo.workinwidget.ui.WorkInErrorSmall
import th.co.velreria.empeo.workinwidget.ui.getWorkInUi
import th.co.velreria.empeo.workinwidget.ui.openApp
import th.co.velreria.empeo.workinwidget.worker.WorkInWidgetWorker

class WorkInWidget : GlanceAppWidget() {

    override val stateDefinition: HomeWidgetGlanceStateDefinition = HomeWidgetGlanceStateDefinition()

    override val sizeMode: SizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // Each provideGlance call re-enqueues under the same unique name; UPDATE changes the
        // existing request instead of adding a second chain. 15 minutes is also WorkManager's
        // minimum periodic interval.
        coroutineScope {
            // Refresh the widget every 15 minutes, the first run 15 minutes from now
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "WorkInWidgetWorker",
                ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequestBuilder<WorkInWidgetWorker>(15.minutes.toJavaDuration())
                    .setInitialDelay(15.minutes.toJavaDuration())
                    .build()
            )
            // provideContent suspends for the whole widget session and does not return, so the
            // periodic work must be enqueued before it.
            provideContent {
                GlanceTheme {
                    Content(currentState())
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Composable
    fun Content(state: HomeWidgetGlanceState) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val isShowWorkIn = state.preferences.getBoolean("isShowWorkin", false)
        // Captured once per composition, so a later change to "isShowWorkin" is only seen after
        // the composition restarts. A missing key reads as false.
        val showWorkIn by remember { mutableStateOf(isShowWorkIn) }
        // Keyed on Unit, so the refresh runs once per composition, not on every recomposition.
        LaunchedEffect(Unit) {
            scope.launch {
                refreshDataSmall(context)
            }
        }

        // The widget recomposes whenever the repo emits a new TimeAttendanceInfo.
        val timeAttendanceInfo by TimeAttendanceRepo.getTimeAttendanceInfo().collectAsState()
        val openApp = GlanceModifier.clickable(actionStartActivity(context.openApp()))

        // Binding the delegated state to a local val lets the is-branches smart-cast it.
        when (val attendanceInfo = timeAttendanceInfo) {
            is TimeAttendanceInfo.Available -> {
                val timeAttendance = attendanceInfo.data
                // Statuses with no stamp-in yet, or holidays, show the no-attendance layout.
                val statusList = arrayListOf(
                    AttendanceSummaryStatus.BeforeShiftStartAndNoStampIn.statusId,
                    AttendanceSummaryStatus.BeforeShiftStartAndNoStampInAndDoubleShifts.statusId,
                    AttendanceSummaryStatus.ShiftStartedAndNoStampIn.statusId,
                    AttendanceSummaryStatus.TodayAndTomorrowIsHoliday.statusId,
                    AttendanceSummaryStatus.TodayIsHolidayAndTomorrowIsWorkDay.statusId,
                )
                // HaveStampIn is matched before statusList, so it wins if both ever apply. It
                // renders the same as the else branch.
                when (timeAttendance.statusId) {
                    AttendanceSummaryStatus.HaveStampIn.statusId -> {
                        val workInUi = context.getWorkInUi(timeAttendance)
                        BaseSquareSmall(
                            showWorkIn = showWorkIn,
                            content = {
                                SquareSmall(workInUi)
                            }
                        )
                    }

                    in statusList -> {
                        NoTimeAttendanceSmall(timeAttendance, showWorkIn)
                    }

                    else -> {
                        val workInUi = context.getWorkInUi(timeAttendance)
                        BaseSquareSmall(
                            showWorkIn = showWorkIn,
                            content = {
                                SquareSmall(workInUi)
                            }
                        )
                    }
                }
            }

            is TimeAttendanceInfo.Loading -> {
                // Tapping the loading text runs RefreshActionSmall.
                LoadingText(actionRunCallback<RefreshActionSmall>())
            }

            is TimeAttendanceInfo.Unavailable -> {
                WorkInErrorSmall(openApp)
            }
        }
    }
}
