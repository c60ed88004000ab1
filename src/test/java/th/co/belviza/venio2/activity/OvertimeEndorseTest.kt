/*
 * Robolectric tests of the overtime and time-endorsement request forms. Each builds its form
 * against stubbed leave types and server checks, then fills in a remark and taps create. It then
 * reads the single POST the form made to empeo/Profile/LeaveRequests. The helpers stage each form
 * until only the remark is missing, and sentRequest performs that last step and the send. The
 * failing cases stub that endpoint with a 500 or an unreachable redirect and check that the
 * activity stays open.
 */
package th.co.belviza.venio2.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.CreateOverTimeFragment
import th.co.belviza.venio2.tap
import th.co.belviza.venio2.util.toStringDateTime

@RunWith(RobolectricTestRunner::class)
class OvertimeEndorseTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    /**
     * The button must be disabled first and enabled only after the remark, which makes the remark
     * the last missing field. single() fails on a second POST, so one tap must send exactly one
     * request.
     */
    private fun sentRequest(server: stubserver.StubServer, remark: String, create: Button): String {
        assertEquals(false, create.isEnabled)
        (create.rootView.findViewById<EditText>(R.id.edt_remark)).setText(remark)
        assertTrue(create.isEnabled)
        create.tap()
        AppRun.await { server.callsTo("POST", "empeo/Profile/LeaveRequests").isNotEmpty() }
        return server.callsTo("POST", "empeo/Profile/LeaveRequests").single().body
    }

    /** The endorsement form (type 31) once it shows the server's check of today: 08:00 to 17:00, "No stamp out"; with today's date. */
    private fun endorseFormForToday(server: stubserver.StubServer): Pair<CreateEndoseTimeActivity, String> {
        // Locale.US keeps the date digits ASCII whatever the default locale, so the stubbed path
        // and the expected body use the same text.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        server.put("empeo/Profile/LeaveTypes/Categories/3", """{"data":[{"leaveTypeId":31,"name":"Fix","name_EN":"Fix"}]}""")
        server.put(
            "empeo/Profile/TimeAttendances/$today/EndorseTimes",
            """{"data":{"status":true,"dateFrom":"${today}T08:00:00","dateTo":"${today}T17:00:00","timeFrom":"08:00","timeTo":"17:00","statusDetail":"No stamp out"}}"""
        )
        val activity = Robolectric.buildActivity(CreateEndoseTimeActivity::class.java).setup().get()
        // The status text is the stub's statusDetail. Seeing it means the EndorseTimes reply has
        // been applied before the test reads the times.
        AppRun.await { activity.findViewById<TextView>(R.id.tv_status).text == "No stamp out" }
        return activity to today
    }

    /** The overtime form for type 21 with its end time picked as 23:59, once the server has checked that time. */
    private fun overtimeFormEndingAt2359(server: stubserver.StubServer): CreateOverTimeFragment {
        server.put("empeo/Profile/LeaveTypes/Categories/2", """{"data":[{"leaveTypeId":21,"name":"OT","name_EN":"OT"}]}""")
        val activity = Robolectric.buildActivity(CreateOverTimeActivity::class.java).setup().get()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CreateOverTimeFragment>().single()
        // Waiting for leaveTypeId 21 means the category reply has been taken up before the next
        // stub is keyed on the form's own date and start time.
        AppRun.await { form.viewModel.leaveTypeId == 21 }
        val day = form.viewModel.dateStart.value
        val from = form.dateStart.time.toStringDateTime("HH:mm")
        // The path repeats the form's day and start time with 23:59, so only a request for that
        // exact end time is answered. The overtimeValue 1.5 here is what the sent body must carry
        // as otValue.
        server.put(
            "empeo/Profile/LeaveDurations/$day/LeaveTypes/21/Hours/$from/23:59/Overtimes",
            """{"data":{"status":true,"leaveTypeId":21,"dateOT":"$day","dateFrom":"${day}T$from:00","dateTo":"${day}T23:59:00","totalHours":2.0,"overtimeValue":1.5,"otType":1}}"""
        )
        activity.findViewById<View>(R.id.lin_end_date).tap()
        AppRun.await { activity.supportFragmentManager.findFragmentByTag("TimeFinishDialogPicker") != null }
        // onTimeSet is called directly with the shown picker fragment, which sets 23:59 without
        // driving the picker's own UI. The tag must match the one the form shows the picker under.
        form.onTimeSet(activity.supportFragmentManager.findFragmentByTag("TimeFinishDialogPicker") as TimePickerDialog, 23, 59, 0)
        // isCreate turning true is taken as the form having received the server's check of the
        // picked time.
        AppRun.await { form.isCreate }
        return form
    }

    @Test
    fun overtimeIsSentForThePickedEndTime() {
        val server = AppRun.signedIn()
        val form = overtimeFormEndingAt2359(server)
        val activity = form.requireActivity()
        val day = form.viewModel.dateStart.value

        val body = sentRequest(server, "Month end", activity.findViewById(R.id.btn_create_over_time))
        listOf("\"leaveTypeId\":21", "\"dateOT\":\"$day\"", "\"dateTo\":\"${day}T23:59:00\"", "\"otValue\":1.5", "\"description\":\"Month end\"")
            .forEach { assertTrue(body, body.contains(it)) }
        AppRun.await { activity.isFinishing }
    }

    @Test
    fun overtimeTheServerRefusesStaysOnItsFormWithTheReason() {
        val server = AppRun.signedIn()
        // The create request is answered with status 500. The toast awaited below is the standard
        // HTTP reason phrase for that status.
        server.put("empeo/Profile/LeaveRequests", "", 500)
        val activity = overtimeFormEndingAt2359(server).requireActivity()

        sentRequest(server, "Month end", activity.findViewById(R.id.btn_create_over_time))
        // The wait ends on either outcome, so the assertion runs only once the form has reacted.
        // It then fails, rather than hangs, if the activity closed.
        AppRun.await { activity.isFinishing || ShadowToast.getTextOfLatestToast() == "Internal Server Error" }
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun endorsementIsSentForTheDayTheServerChecked() {
        val server = AppRun.signedIn()
        val (activity, today) = endorseFormForToday(server)
        // The start time shown is the stub's timeFrom, so the form displays the server's check of
        // today.
        assertEquals("08:00", activity.findViewById<TextView>(R.id.txt_time_start).text)

        val body = sentRequest(server, "Forgot to stamp", activity.findViewById(R.id.btn_create_over_time))
        listOf("\"leaveTypeId\":31", "\"dateFrom\":\"${today}T08:00:00\"", "\"dateTo\":\"${today}T17:00:00\"", "\"description\":\"Forgot to stamp\"")
            .forEach { assertTrue(body, body.contains(it)) }
    }

    @Test
    fun endorsementThatCannotReachTheServerStaysOnItsFormAndSaysSo() {
        val server = AppRun.signedIn()
        val activity = endorseFormForToday(server).first
        server.put("empeo/Profile/LeaveRequests", "http://localhost:1/", 307) // the send fails: nothing listens there
        // Counting toasts before sending lets the wait below notice a new toast whatever its text.
        val toasts = ShadowToast.shownToastCount()

        sentRequest(server, "Forgot to stamp", activity.findViewById(R.id.btn_create_over_time))
        AppRun.await { activity.isFinishing || ShadowToast.shownToastCount() > toasts }
        assertTrue(!activity.isFinishing)
    }
}
