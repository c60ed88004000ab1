/*
 * Robolectric tests that host PlanFragment in a bare AppCompatActivity and feed it canned agenda
 * responses from the stub server that AppRun.signedIn returns. Each test waits with AppRun.await
 * until the plan list shows the expected subject. The first test checks two things: a date from
 * the agenda-date response is decorated on the calendar, and tapping an activity row starts
 * ActivityDetailSheetActivity with that activity's id. The second test checks that the team tab
 * loads the team's plans and that the chosen tab is left in RoboConfig.state.
 */
package th.co.belviza.venio2.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityDetailSheetActivity
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.preferance.RoboConfig
import java.text.SimpleDateFormat
import java.util.Date
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlanCalendarTest {

    @After
    fun stopApp() {
        // Settling runs before stopKoin, so work still queued by the fragment runs while Koin is
        // still started; the next test then starts with no Koin context.
        AppRun.settle()
        stopKoin()
    }

    /**
     * Collects the text of every TextView under v, depth first in child order; any other leaf view
     * adds nothing, so a view with no TextView yields an empty list.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun selfPlanShowsTheDaysActivitiesAndDotsItsDates() {
        val server = AppRun.signedIn()
        // Uses the device's current day, so the stubbed agenda falls on the day the calendar opens
        // on.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        // Listing today here is what makes shouldDecorate(today) true below.
        server.put("ms/activity/v1/Activity/AgendaDate/Empeo", """{"Data":[{"Date":"$today 00:00:00"}]}""")
        // One user with one activity, id 55 and subject Visit ACME, from 09:00 to 10:00 today.
        server.put("ms/activity/v1/Activity/AgendasView/Empeo", """{"Data":[{"Date":"$today 00:00:00","AgendaViewUser":[{"FullName":"Somchai",
            "ListOfActivity":[{"Id":55,"StatusId":3,"Subject":"Visit ACME","CustomerName":"ACME","ThisApp":"Venio","ThisFunctionId":1,
            "StartDate":"$today 09:00:00","EndDate":"$today 10:00:00"}]}]}]}""")

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val plan = PlanFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, plan).commitNow()
        // The ?.let yields null while the list view does not exist yet, so the == true comparison
        // keeps waiting instead of failing.
        AppRun.await { activity.findViewById<RecyclerView>(R.id.rcvPlanList)?.let { "Visit ACME" in texts(it) } == true }
        val list = activity.findViewById<RecyclerView>(R.id.rcvPlanList)

        assertTrue(plan.shouldDecorate(CalendarDay.today()))
        // Only laid-out rows are children of the list, so the matching row must be on screen;
        // first throws if no row contains the subject.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Visit ACME" in texts(it) }
        row.findViewById<View>(R.id.lin_container).tap()
        // The shadow records the intent started by the tap, so the target class and extras can be
        // checked without launching the screen.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityDetailSheetActivity::class.java.name, next.component!!.className)
        // The id extra must carry Id 55 from the JSON as a Long; a missing extra would read as the
        // default 0.
        assertEquals(55L, next.getLongExtra("id", 0))
    }

    @Test
    fun teamTabAsksForTheTeamsPlansAndIsRememberedForNextTime() {
        val server = AppRun.signedIn()
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        // The stub path includes the query isMyActivity=false for today, so this response answers
        // only a request for the team's plans on that date.
        server.put("ms/activity/v1/Activity/AgendasView/Empeo?Date=$today&isMyActivity=false", """{"Data":[{"Date":"$today 00:00:00",
            "AgendaViewUser":[{"FullName":"Somsri","PictureUrl":"http://localhost:1/somsri.png","ListOfActivity":[{"Id":57,"StatusId":2,"Subject":"Visit BETA","ThisApp":"Venio","ThisFunctionId":1}]}]}]}""")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PlanFragment()).commitNow()
        // Only waits for the list to exist, because the self tab has no agenda stubbed in this
        // test.
        AppRun.await { activity.findViewById<RecyclerView>(R.id.rcvPlanList) != null }

        activity.findViewById<View>(R.id.imvTeamTab).tap()
        AppRun.await { activity.findViewById<RecyclerView>(R.id.rcvPlanList)?.let { "Visit BETA" in texts(it) } == true }
        // After the switch, RoboConfig.state holds the raw value of TEAM_ACTIVITY, which is what
        // the test name calls remembered for next time.
        assertEquals(AppEnumerator.PlanFragmentTab.TEAM_ACTIVITY.raw, RoboConfig.state)
    }
}
