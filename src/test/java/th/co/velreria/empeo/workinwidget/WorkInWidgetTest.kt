/*
 * Tests the work-in widget against the stub server. The first test drives TimeAttendanceRepo
 * through a successful fetch and then a failed one, rendering all three Glance widgets after each.
 * The second sends the repo's request and runs its mapping directly, for a day with only a
 * stamp-out. The third checks that a tap while logged out opens MainActivity. Sign-in is written
 * as the Flutter app's shared-preference keys, and each test ends by settling pending replies and
 * stopping Koin.
 */
package th.co.velreria.empeo.workinwidget

import android.widget.FrameLayout
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.action.actionParametersOf
import androidx.glance.GlanceId
import androidx.glance.appwidget.compose
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import es.antonborri.home_widget.HomeWidgetGlanceState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import th.co.velreria.empeo.MainActivity
import th.co.belviza.venio2.AppRun
import th.co.velreria.empeo.workinwidget.data.mapper.TimeAttendanceMapper
import th.co.velreria.empeo.workinwidget.data.repo.TimeAttendanceRepo
import th.co.velreria.empeo.workinwidget.model.TimeAttendanceInfo
import th.co.velreria.empeo.workinwidget.service.RetrofitClient
import th.co.velreria.empeo.workinwidget.service.TimeAttendanceService
import th.co.velreria.empeo.workinwidget.ui.WorkInLargeRowWidget
import th.co.velreria.empeo.workinwidget.ui.WorkInSmallRowWidget
import th.co.velreria.empeo.workinwidget.ui.getWorkInUi
import th.co.velreria.empeo.workinwidget.util.sharedPreferences

@RunWith(RobolectricTestRunner::class)
class WorkInWidgetTest {

    @After
    fun stopApp() {
        // Lets replies still in flight arrive now rather than during the next test.
        AppRun.settle()
        stopKoin()
    }

    private val context = RuntimeEnvironment.getApplication()

    /** The Flutter app's sign-in, as the widget reads it. */
    private fun flutterSignIn() = AppRun.server().also {
        // AppRun.server() resets the stub server, so every call here drops the replies set up
        // earlier. The preferences are written with commit so the widget code can read them at
        // once.
        it.addUser("mali@example.com", "secret-2", "u-3003")
        context.sharedPreferences().edit().putString("flutter.LOGIN_STATE", "login")
            .putString("flutter.ACCESS_TOKEN", it.signIn("mali@example.com")["access_token"]).commit()
    }

    /** The three widgets as a launcher would show them, with the work-in button on. */
    @OptIn(ExperimentalGlanceApi::class)
    private fun widgetViews() = listOf(WorkInWidget(), WorkInSmallRowWidget(), WorkInLargeRowWidget()).map {
        // Each widget gets the work-in button turned on in HomeWidgetPreferences. It is then
        // composed at 320x160 dp and applied to a real view, so a layout that fails to render
        // throws.
        val prefs = context.getSharedPreferences("HomeWidgetPreferences", 0).apply { edit().putBoolean("isShowWorkin", true).commit() }
        runBlocking { it.compose(context, size = DpSize(320.dp, 160.dp), state = HomeWidgetGlanceState(prefs)) }.apply(context, FrameLayout(context))
    }

    @Test
    fun widgetShowsTheDayFromTheServerThenItsErrorStateWhenTheServerFails() {
        // UTC is the default zone, so the "+0000" stamps show as 08:30 and 17:45.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // The app's androidx.startup provider, as at process start (it starts WorkManager once per process).
        if (runCatching { WorkManager.getInstance(context) }.isFailure) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "th.co.velreria.empeo.androidx-startup")
        }
        flutterSignIn().put(
            "empeo/Profile/TimeAttendances",
            """{"data":{"date":"2026-12-16T00:00:00","realStampIn":"2026-12-16T08:30:00+0000","realStampOut":"2026-12-16T17:45:00+0000","statusId":1}}"""
        )
        runBlocking { TimeAttendanceRepo.updateTimeAttendance(context) }
        // The fetch finishes on another thread, so the test waits until the state leaves Loading.
        AppRun.await { TimeAttendanceRepo.timeAttendanceInfo.value != TimeAttendanceInfo.Loading }
        val day = TimeAttendanceRepo.timeAttendanceInfo.value
        val ui = getWorkInUi(context, (day as? TimeAttendanceInfo.Available ?: error("$day")).data)
        assertEquals("16 December 2026", ui.date)
        assertEquals("08:30 - 17:45", ui.textTimeStamp)
        // From 08:30 to 17:45 is 9 h 15 min.
        assertEquals("9h 15m", ui.txtSummaryHouse)
        assertEquals(3, widgetViews().size)

        // This sign-in resets the server, which removes the TimeAttendances reply, so the next
        // fetch fails.
        flutterSignIn()
        Thread.sleep(10_500) // the repo fetches at most once in 10 s
        runBlocking { TimeAttendanceRepo.updateTimeAttendance(context) }
        // Even in the error state all three widgets must still render.
        AppRun.await { TimeAttendanceRepo.timeAttendanceInfo.value is TimeAttendanceInfo.Unavailable }
        assertEquals(3, widgetViews().size)
    }

    @Test
    fun dayWithOnlyAStampOutCountsTheTimeSinceTheStampOut() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // The stamp-out is now minus 2 h 5 min 30 s, and its first ten characters give the
        // yyyy-MM-dd date. The expected "2h 5m" drops the 30 seconds.
        val stampOut = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
            .format(Date(System.currentTimeMillis() - (2 * 3600 + 5 * 60 + 30) * 1000L))
        flutterSignIn().put(
            "empeo/Profile/TimeAttendances",
            """{"data":{"date":"${stampOut.take(10)}T00:00:00","realStampOut":"$stampOut","statusId":1}}"""
        )
        // The repo's own request and mapping, without the repo: its state and 10 s throttle outlive a test.
        val day = TimeAttendanceService(RetrofitClient(context)).getTimeAttendance(stampOut.take(10)).execute().body()
        val ui = getWorkInUi(context, TimeAttendanceMapper().map(day))
        assertEquals("2h 5m", ui.txtSummaryHouse)
    }

    @Test
    fun loggedOutTapOpensTheApp() = runBlocking {
        // With LOGIN_STATE removed the widget sees no sign-in, so the refresh action is expected
        // to start MainActivity.
        context.sharedPreferences().edit().remove("flutter.LOGIN_STATE").commit()
        RefreshActionSmall().onAction(context, object : GlanceId {}, actionParametersOf())
        assertEquals(MainActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }
}
