/*
 * Robolectric tests that show the time-attendance and team work-in tabs for the member u-2002 and
 * check the lists built from stubbed responses. The show helper hosts a fragment in a themed
 * activity and returns its view. Each test then waits until the RecyclerView fills before reading
 * rows. The tests cover both ways of passing the member: an arguments Bundle with key
 * memberUserId, and newInstance. Each must reach the member-specific endpoint.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R

@RunWith(RobolectricTestRunner::class)
class TimeAttendanceTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    private fun show(tab: Fragment): View {
        // The theme is set on the activity before setup builds its views, so the fragment inflates
        // with AppTheme attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // requireView succeeds here because commitNow runs the transaction synchronously, so the
        // fragment already has its view.
        return tab.requireView()
    }

    @Test
    fun teamMembersAttendanceAndWorkInsAreListed() {
        val server = AppRun.signedIn()
        // Locale.US keeps the digits and separators fixed whatever the default locale is, so the
        // date matches both the stub path content and the JSON.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        server.put(
            "ms/activity/v1/Activity/TimeAttendance/u-2002",
            """{"Data":[{"Date":"$today 00:00:00","TimeAttendance":"08:30 - 17:30","TimeAttendanceDescription":"Normal","TimeAttendanceDescription_EN":"Normal","TimeAttendanceStatusId":1}]}"""
        )
        // One month group holding one activity, with id 9 and status 4.
        server.put("api/Activity/WorkIn?userId=u-2002", """[{"Month":"${today}T00:00:00","Activities":[{"ActivityId":9,"StatusId":4}]}]""")

        val attendance = show(TabActivityTimeAttendanceFragment().apply { arguments = Bundle().apply { putString("memberUserId", "u-2002") } })
        val days = attendance.findViewById<RecyclerView>(R.id.rcv_tabactivity_myactivity)
        // One stubbed day gives two children, and the assertions read the day's data from the
        // child at index 1.
        AppRun.await { days.childCount == 2 }
        assertEquals(View.GONE, attendance.findViewById<View>(R.id.linear_empty).visibility)
        assertEquals("Normal", days.getChildAt(1).findViewById<TextView>(R.id.tv_content).text)
        // The attendance range is shown wrapped in parentheses under the description.
        assertEquals("(08:30 - 17:30)", days.getChildAt(1).findViewById<TextView>(R.id.tv_content1).text)

        val workIns = show(TabTeamActivityMyWorkInFragment.newInstance("u-2002"))
        // One month with one activity gives two adapter items.
        AppRun.await { workIns.findViewById<RecyclerView>(R.id.rcv_tabactivity_myworkin).adapter!!.itemCount == 2 }
        // The work-in button stays hidden when the tab shows another member's work-ins.
        assertEquals(View.GONE, workIns.findViewById<View>(R.id.fab_work_in).visibility)
    }

    @Test
    fun attendanceOpenedForAMemberByNewInstanceListsThatMembersDays() {
        val server = AppRun.signedIn()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        server.put(
            "ms/activity/v1/Activity/TimeAttendance/u-2002",
            """{"Data":[{"Date":"$today 00:00:00","TimeAttendance":"08:30 - 17:30","TimeAttendanceDescription":"Normal","TimeAttendanceDescription_EN":"Normal","TimeAttendanceStatusId":1}]}"""
        )

        // Same member and stub as above, but passed through newInstance instead of a hand-built
        // Bundle.
        val attendance = show(TabActivityTimeAttendanceFragment.newInstance("u-2002"))
        val days = attendance.findViewById<RecyclerView>(R.id.rcv_tabactivity_myactivity)
        AppRun.await { days.childCount == 2 }
        assertEquals("Normal", days.getChildAt(1).findViewById<TextView>(R.id.tv_content).text)
    }
}
