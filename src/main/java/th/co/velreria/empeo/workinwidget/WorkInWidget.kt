/*
 * Renders a small home-screen widget with Glance. The widget reads its state from the home_widget
 * preferences store and its attendance data from TimeAttendanceRepo. provideGlance schedules a
 * periodic WorkInWidgetWorker and then hands rendering to Content. Content starts one data refresh
 * and then redraws whenever the repo's flow emits. It picks a loading view, an error view or an
 * attendance view from the flow's value and from the attendance status id. Every attendance view
 * is drawn inside the BaseSquareSmall frame, which has a reload icon and an optional work-in
 * button. SquareSmall fills that frame with the date, the time stamp, the status and the next
 * date, while NoTimeAttendanceSmall chooses between the shift and holiday layouts.
 */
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentSize
import androidx.glance.unit.ColorProvider
import th.co.velreria.empeo.workinwidget.model.NextDate
import th.co.velreria.empeo.workinwidget.model.TimeAttendance
import th.co.velreria.empeo.workinwidget.model.WidgetWorkInUi
import th.co.velreria.empeo.workinwidget.ui.GlanceText
import th.co.velreria.empeo.workinwidget.ui.TextAlignment
import th.co.velreria.empeo.workinwidget.ui.WorkInHolidaySmall
import th.co.velreria.empeo.workinwidget.ui.WorkInLargeRowWidget
import th.co.velreria.empeo.workinwidget.ui.WorkInShiftSmall
import th.co.velreria.empeo.workinwidget.ui.dpToPx
import th.co.velreria.empeo.workinwidget.ui.parentModifier
import th.co.velreria.empeo.workinwidget.ui.splitTextAndTime

/**
 * Glance widget whose state is the home_widget preferences store and which is laid out at a single
 * size.
 */
class WorkInWidget : GlanceAppWidget() {

    /**
     * This definition is why currentState() inside provideContent yields the HomeWidgetGlanceState
     * that Content expects.
     */
    override val stateDefinition: HomeWidgetGlanceStateDefinition = HomeWidgetGlanceStateDefinition()

    /**
     * With SizeMode.Single, one layout is composed whatever the placed widget's actual size.
     */
    override val sizeMode: SizeMode = SizeMode.Single

    /**
     * Runs whenever Glance needs content for a widget instance, so the enqueue below can repeat
     * many times. The fixed unique name "WorkInWidgetWorker" with
     * ExistingPeriodicWorkPolicy.UPDATE keeps one periodic request for all instances, instead of
     * stacking a new job on every call.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        coroutineScope {
            // Refresh the widget every 15 minutes, the first run 15 minutes from now
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "WorkInWidgetWorker",
                ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequestBuilder<WorkInWidgetWorker>(15.minutes.toJavaDuration())
                    .setInitialDelay(15.minutes.toJavaDuration())
                    .build()
            )
            // provideContent does not return while the session lives, so the work must be enqueued
            // before this call.
            provideContent {
                GlanceTheme {
                    Content(currentState())
                }
            }
        }
    }

    /**
     * Chooses one of three renderings from the repo's current TimeAttendanceInfo and passes the
     * stored "isShowWorkin" flag down as the work-in button visibility.
     */
    @SuppressLint("RestrictedApi")
    @Composable
    fun Content(state: HomeWidgetGlanceState) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // The key is read exactly as "isShowWorkin". With the false default, the work-in button
        // stays hidden until something stores true.
        val isShowWorkIn = state.preferences.getBoolean("isShowWorkin", false)
        // Keyed on the stored flag, so a later change to "isShowWorkin" is picked up on the next
        // recomposition. A missing key reads as false.
        val showWorkIn by remember(isShowWorkIn) { mutableStateOf(isShowWorkIn) }
        // Keying on Unit starts refreshDataSmall only once, when Content first enters composition,
        // and not on every recomposition. The view itself changes only through the flow collected
        // below.
        LaunchedEffect(Unit) {
            scope.launch {
                refreshDataSmall(context)
            }
        }

        // Without an initial value, collectAsState needs a StateFlow. Each emission recomposes
        // Content and can switch between the Loading, Available and Unavailable branches.
        val timeAttendanceInfo by TimeAttendanceRepo.timeAttendanceInfo.collectAsState()
        // Used only by the Unavailable branch, so tapping the error view opens the app.
        val openApp = GlanceModifier.clickable(actionStartActivity(context.openApp()))

        when (val attendanceInfo = timeAttendanceInfo) {
            is TimeAttendanceInfo.Available -> {
                val timeAttendance = attendanceInfo.data
                // These are the statuses where nothing is stamped in yet or where today is a
                // holiday; they go to NoTimeAttendanceSmall instead of the time-stamp layout.
                val statusList = arrayListOf(
                    AttendanceSummaryStatus.BeforeShiftStartAndNoStampIn.statusId,
                    AttendanceSummaryStatus.BeforeShiftStartAndNoStampInAndDoubleShifts.statusId,
                    AttendanceSummaryStatus.ShiftStartedAndNoStampIn.statusId,
                    AttendanceSummaryStatus.TodayAndTomorrowIsHoliday.statusId,
                    AttendanceSummaryStatus.TodayIsHolidayAndTomorrowIsWorkDay.statusId,
                )
                // Branches are tried in order, so HaveStampIn wins even if its id also appeared in
                // statusList. The HaveStampIn and else branches render the same SquareSmall. For
                // example, a ShiftStartedAndNoStampIn id falls to the in-statusList branch and
                // then to the shift layout.
                when (timeAttendance.statusId) {
                    AttendanceSummaryStatus.HaveStampIn.statusId -> {
                        val workInUi = getWorkInUi(context, timeAttendance)
                        BaseSquareSmall(
                            isShowIconReload = showWorkIn,
                            content = {
                                SquareSmall(workInUi)
                            }
                        )
                    }

                    in statusList -> {
                        // For holiday statuses, NoTimeAttendanceSmall ignores showWorkIn and hides
                        // the button.
                        NoTimeAttendanceSmall(timeAttendance, showWorkIn)
                    }

                    else -> {
                        val workInUi = getWorkInUi(context, timeAttendance)
                        BaseSquareSmall(
                            isShowIconReload = showWorkIn,
                            content = {
                                SquareSmall(workInUi)
                            }
                        )
                    }
                }
            }

            is TimeAttendanceInfo.Loading -> {
                // While loading, tapping the text runs RefreshActionSmall instead of opening the
                // app.
                LoadingText(actionRunCallback<RefreshActionSmall>())
            }

            is TimeAttendanceInfo.Unavailable -> {
                WorkInErrorSmall(openApp)
            }
        }
    }
}

/**
 * @param content content to show on the screen
 * @param isShowIconReload shows the work-in button below the content when true
 */
@SuppressLint("RestrictedApi")
@Composable
fun BaseSquareSmall(
    isShowIconReload: Boolean = true,
    content: @Composable () -> Unit
) {
    // Label for the work-in button, read from resources so it follows the device locale.
    val context = LocalContext.current
    val appName = context.getString(R.string.common_workin)

    // The whole frame opens the app when tapped. TopEnd alignment pins the reload image to the
    // top-right corner, over the layered children.
    Box(
        modifier = parentModifier.clickable(actionStartActivity(context.openApp())),
        contentAlignment = Alignment.TopEnd
    ) {

        // First and lowest layer of the Box, filling it with 22dp rounded corners to match the
        // image.
        Spacer(
            modifier = GlanceModifier
                .fillMaxSize()
                .cornerRadius(22.dp)
        )

        // Gives the corner image its own click action, RefreshActionSmall, separate from the
        // frame's open-app action.
        Image(
            provider = ImageProvider(R.drawable.ic_empeo_right),
            contentDescription = "",
            modifier = GlanceModifier.cornerRadius(22.dp).clickable(actionRunCallback<RefreshActionSmall>()),
        )

        // Insets the text and button 16dp from the sides and 8dp from the top and bottom of the
        // frame.
        Row(
            modifier = GlanceModifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .padding(vertical = 8.dp),
        ) {
            Column(
                modifier = GlanceModifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // defaultWeight gives this column all the height the button row leaves, and Bottom
                // alignment pushes the caller's content down against the button.
                Column(
                    modifier = GlanceModifier.defaultWeight(),
                    verticalAlignment = Alignment.Bottom
                ) {
                    content()
                }

                // The else spacer is 32dp, the same as the button's height, so the content sits at
                // the same place whether or not the button shows.
                if (isShowIconReload) {
                    Column(
                        modifier = GlanceModifier
                            .width(90.dp)
                            .background(ColorProvider(Color.White)),
                    ) {

                        // A 90dp by 32dp orange pill whose tap runs WorkInAction. It shows an icon
                        // and the app name in 14sp black text.
                        Box(
                            modifier = GlanceModifier
                                .height(32.dp)
                                .width(90.dp)
                                .padding(horizontal = 12.dp)
                                .padding(vertical = 6.dp)
                                .cornerRadius(8.dp)
                                .clickable(actionRunCallback<WorkInAction>())
                                .background(ColorProvider(Color(0xFFF05B2F))),
                            contentAlignment = Alignment.Center,
                            content = {
                                Row(GlanceModifier.wrapContentSize()) {

                                    Image(
                                        modifier = GlanceModifier
                                            .size(20.dp),
                                        provider = ImageProvider(R.drawable.ic_work_in),
                                        contentDescription = "My image"
                                    )
                                    Spacer(modifier = GlanceModifier.size(8.dp))
                                    GlanceText(
                                        appName,
                                        R.font.velreria_medium,
                                        14.sp,
                                        color = Color.Black,
                                    )

                                }

                            }
                        )

                    }
                } else {
                    Spacer(GlanceModifier.height(32.dp))
                }


            }
        }

    }
}


/**
 * Stacks the date, a large time stamp, an optional status pill and optional next-date lines, and
 * opens the app when tapped.
 */
@SuppressLint("RestrictedApi")
@Composable
fun SquareSmall(uiData: WidgetWorkInUi) {

    val dDate: String = uiData.date
    val dStatus: String = uiData.status
    val dNextDate: NextDate = uiData.nextDate
    val timeStamp: String = uiData.textTimeStamp
    val bgStatusColor: Int = uiData.bgStatusColor

    val context = LocalContext.current

    Column(
        modifier = GlanceModifier.clickable(actionStartActivity(context.openApp()))
    ) {

        GlanceText(
            dDate,
            R.font.velreria_medium,
            14.sp,
            color = WorkInLargeRowWidget.COLOR_IRON
        )

        Spacer(GlanceModifier.height(16.dp))

        GlanceText(
            timeStamp,
            R.font.velreria_semi_bold,
            26.sp,
            color = WorkInLargeRowWidget.COLOR_CHARCOAL
        )

        // The pill is drawn only for a non-empty status. bgStatusColor is an Int that Color(Int)
        // reads as packed ARGB.
        if (dStatus.isNotEmpty()) {

            Spacer(GlanceModifier.height(4.dp))

            Box(
                GlanceModifier
                    .height(16.dp)
                    .padding(horizontal = 8.dp)
                    .cornerRadius(8.dp)
                    .background(ColorProvider(Color(bgStatusColor))),
                contentAlignment = Alignment.Center
            ) {
                GlanceText(
                    dStatus,
                    R.font.velreria_medium,
                    10.sp,
                    color = Color.Black
                )
            }

        }

        // The whole next-date block is skipped when textNextDate is empty, even if nextDate.date
        // has a value.
        if (dNextDate.textNextDate.isNotEmpty()) {

            Spacer(GlanceModifier.height(4.dp))

            // splitTextAndTime returns a pair whose second part may be empty. Each line is drawn
            // within 160dp converted to pixels for the current screen density.
            val (part1, part2) = splitTextAndTime(dNextDate.textNextDate)
            GlanceText(
                part1,
                R.font.velreria_medium,
                14.sp,
                dpToPx(160.dp, context),
                WorkInLargeRowWidget.COLOR_IRON,
                textAlign = TextAlignment.Start
            )

            if (part2.isNotEmpty()) {
                GlanceText(
                    part2,
                    R.font.velreria_medium,
                    14.sp,
                    dpToPx(160.dp, context),
                    WorkInLargeRowWidget.COLOR_IRON,
                    textAlign = TextAlignment.Start
                )
            }

            // The date line shows only when it is non-empty, so a next date can take one to three
            // lines.
            if (dNextDate.date.isNotEmpty()) {
                GlanceText(
                    dNextDate.date,
                    R.font.velreria_medium,
                    14.sp,
                    dpToPx(160.dp, context),
                    WorkInLargeRowWidget.COLOR_IRON,
                    textAlign = TextAlignment.Start
                )
            }

        }

    }

}

/**
 * Chooses the shift layout for the three no-stamp-in shift statuses and the holiday layout for any
 * other status. The holiday layout always passes false, so its button stays hidden even when
 * isShowReloadState is true. For example, TodayIsHolidayAndTomorrowIsWorkDay gives
 * WorkInHolidaySmall with no button.
 */
@Composable
private fun NoTimeAttendanceSmall(
    attendance: TimeAttendance,
    isShowReloadState: Boolean = true
) {
    val isStatusShift = listOf(
        AttendanceSummaryStatus.BeforeShiftStartAndNoStampIn.statusId,
        AttendanceSummaryStatus.BeforeShiftStartAndNoStampInAndDoubleShifts.statusId,
        AttendanceSummaryStatus.ShiftStartedAndNoStampIn.statusId,
    ).contains(attendance.statusId)

    if (isStatusShift) {
        BaseSquareSmall(isShowReloadState) {
            WorkInShiftSmall(attendance)
        }
    } else {
        BaseSquareSmall(false) {
            WorkInHolidaySmall(attendance)
        }
    }

}


@Composable
fun PreviewSquareWidget() {
    GlanceTheme {
    }
}
