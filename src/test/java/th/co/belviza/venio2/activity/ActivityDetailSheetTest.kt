package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.CheckinBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.DialogListBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.room.RoomExtension.RoomHelper
import th.co.belviza.venio2.room.checkin.AppDatabase
import java.util.concurrent.Executors
import th.co.belviza.venio2.model.UserInfoModel
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ActivityDetailSheetTest {

    @After
    fun stopApp() = stopKoin()

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /** A plan of someone else, with the signed-in user allowed to view activities. */
    private fun open(status: Int, extra: String = "", assignee: String = "u-2002",
                     type: AppEnumerator.ActivityDetailType = AppEnumerator.ActivityDetailType.ACTIVITY): Pair<StubServer, Activity> {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, permission = arrayListOf(11, 4))
        val now = System.currentTimeMillis()
        server.put("api/v2/Activity/55/Activity", """{"Activity":{"ActivityId":55,"Subject":"Visit ACME","CustomerName":"ACME",
            "StatusId":$status,"AssignToUserId":"$assignee","DateAppointmentStart":"${iso.format(Date(now - 3600_000))}",
            "DateAppointmentEnd":"${iso.format(Date(now + 3600_000))}"$extra}}""")
        server.put("ms/activity/v1/activity/Activity/55/TimelineIntegration",
            """{"Data":[{"Comment":"Plan created","UserInfo":{"Fullname":"Somchai"}}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityDetailSheetActivity::class.java)
            .putExtra("id", 55L).putExtra("activityDetailType", type)
        return server to Robolectric.buildActivity(ActivityDetailSheetActivity::class.java, intent).setup().get()
    }

    @Test
    fun detailShowsTheActivityAndItsTimeline() {
        val (_, activity) = open(2)
        val root = activity.window.decorView
        AppRun.await { "Visit ACME" in texts(root) && "Plan created" in texts(root) }
        assertTrue("ACME" in texts(root))
    }

    @Test
    fun approverApprovesAWaitingPlan() {
        val (server, activity) = open(1, ""","IsApproved":true""")
        AppRun.await { activity.findViewById<TextView>(R.id.btn_left).text == activity.getString(R.string.Approve) }
        activity.findViewById<View>(R.id.btn_left).performClick()
        AppRun.await { (activity as ActivityDetailSheetActivity).supportFragmentManager.fragments.any { it is DialogListBottomSheetDialogFragment } }
        val sheet = (activity as ActivityDetailSheetActivity).supportFragmentManager.fragments.first { it is DialogListBottomSheetDialogFragment }
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rcv_contact_list)
        AppRun.await { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        AppRun.await { activity.isFinishing }
        assertEquals("""{"Ids":[55]}""", server.callsTo("POST", "api/Plan/Approve").single().body)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun inviteeDeclinesAPlanWithAReason() {
        val (server, activity) = open(8, type = AppEnumerator.ActivityDetailType.WAITING_ACCEPT)
        AppRun.await { activity.findViewById<TextView>(R.id.btn_right).text == activity.getString(R.string.Decline) }
        activity.findViewById<View>(R.id.btn_right).performClick()
        val fm = (activity as ActivityDetailSheetActivity).supportFragmentManager
        AppRun.await { fm.findFragmentByTag(SaveInputBottomSheetDialogFragment::class.java.name)?.view != null }
        val sheet = fm.findFragmentByTag(SaveInputBottomSheetDialogFragment::class.java.name)!!.requireView()
        sheet.findViewById<EditText>(R.id.edt_input_layout).setText("on leave")
        sheet.findViewById<View>(R.id.lin_left_button).performClick()
        AppRun.await { activity.isFinishing }
        assertEquals("""{"Reason":"on leave","Ids":[55]}""", server.callsTo("POST", "api/Plan/DeclinePlans").single().body)
    }

    /** The check-in sheet of a plan of the signed-in user, opened from its detail. */
    private fun openCheckinSheet(): Pair<ActivityDetailSheetActivity, CheckinBottomSheetDialogFragment> {
        RuntimeEnvironment.getApplication().getSharedPreferences("CHECK_LOCATION_FIRST", 0).edit().putBoolean("CHECK_LOCATION_FIRST", true).commit()
        val activity = open(2, assignee = AppRun.USER_ID).second as ActivityDetailSheetActivity
        val button = activity.findViewById<TextView>(R.id.btn_single)
        AppRun.await { button.text == activity.getString(R.string.Checkin) && "Visit ACME" in texts(activity.window.decorView) }
        button.performClick()
        AppRun.await { activity.supportFragmentManager.findFragmentByTag("Checkin")?.view != null }
        return activity to activity.supportFragmentManager.findFragmentByTag("Checkin") as CheckinBottomSheetDialogFragment
    }

    @Test
    fun checkInDraftIsKeptWhenTheSheetIsLeft() {
        val (activity, sheet) = openCheckinSheet()
        sheet.requireView().findViewById<EditText>(R.id.tv_desciption).setText("met the buyer")
        sheet.dismiss()

        val dao = RoomHelper.instance.apply { mContext = activity }.initial(AppDatabase::class.java, "CheckInStorage").checkInDao()
        AppRun.await { Executors.newSingleThreadExecutor().submit<Boolean> { dao.getAll().any { it.desc == "met the buyer" } }.get() }
    }

    @Test
    fun reportWrittenFromTheCheckInSheetIsSavedAndShown() {
        val (activity, sheet) = openCheckinSheet()
        StubServer.put("ms/activity/v1/Activity/ActivityReport", """{"Data":{"ActivityId":55,"ActivityReport":"Buyer wants a demo"}}""")
        sheet.requireView().findViewById<View>(R.id.tv_message_report).performClick()
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(CreateReportActivityDetailActivity::class.java.name, editor.component!!.className)

        val report = Robolectric.buildActivity(CreateReportActivityDetailActivity::class.java, editor).setup().get()
        AppRun.await { report.findViewById<EditText>(R.id.edt_report) != null }
        report.findViewById<EditText>(R.id.edt_report).setText("Buyer wants a demo")
        report.findViewById<View>(R.id.btn_save_report).performClick()
        AppRun.await { report.isFinishing }
        val body = StubServer.callsTo("POST", "ms/activity/v1/Activity/ActivityReport").single().body
        assertTrue(body, body.contains("\"ActivityId\":55") && body.contains("\"Comment\":\"Buyer wants a demo\""))

        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, shadowOf(report).resultIntent)
        AppRun.await { "Buyer wants a demo" in texts(sheet.requireView()) }
    }
}
