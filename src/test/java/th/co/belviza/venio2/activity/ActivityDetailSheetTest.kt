package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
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
import th.co.belviza.venio2.signedInOwnPort
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.DialogListBottomSheetDialogFragment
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
    private fun open(status: Int, extra: String = ""): Pair<StubServer, Activity> {
        val server = signedInOwnPort()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, permission = arrayListOf(11, 4))
        val now = System.currentTimeMillis()
        server.put("api/v2/Activity/55/Activity", """{"Activity":{"ActivityId":55,"Subject":"Visit ACME","CustomerName":"ACME",
            "StatusId":$status,"AssignToUserId":"u-2002","DateAppointmentStart":"${iso.format(Date(now - 3600_000))}",
            "DateAppointmentEnd":"${iso.format(Date(now + 3600_000))}"$extra}}""")
        server.put("ms/activity/v1/activity/Activity/55/TimelineIntegration",
            """{"Data":[{"Comment":"Plan created","UserInfo":{"Fullname":"Somchai"}}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityDetailSheetActivity::class.java)
            .putExtra("id", 55L).putExtra("activityDetailType", AppEnumerator.ActivityDetailType.ACTIVITY)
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
}
