/*
 * Drives the check-in detail screen for leave request 5 against stub server answers. Once the
 * subject loads, a tap on the bottom check-in bar opens the check-in sheet, a remark is typed and
 * submitted, and the single POST to the check-in endpoint must carry the request id, a true
 * check-in flag and the remark. The stubbed detail gives the signed-in user a check-in entry with
 * status 2, the case the test name calls waiting.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.BasicCheckInBottomSheetDialogFragment
import th.co.belviza.venio2.model.empeo.BasicCheckInModel
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class BasicCheckInTest {

    @After
    fun stopApp() {
        // AppRun.settle runs before stopKoin, so whatever it waits for still runs with Koin
        // started.
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun waitingCheckInIsSentWithTheRemark() {
        val server = AppRun.signedIn()
        server.put("empeo/Profile/LeaveRequests/5", """{"data":{"leaveTypeName":"Site visit","leaveTypeName_EN":"Site visit","leaveFiles":[],"checkInDetails":[{"leaveRequestId":5,"userId":"${AppRun.USER_ID}","checkinStatus":2}]}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), BasicCheckInDetailActivity::class.java)
            .putExtra("mBasicCheckInModel", BasicCheckInModel(leaveRequestId = 5))
        val activity = Robolectric.buildActivity(BasicCheckInDetailActivity::class.java, intent).setup().get()
        // The tap waits until the subject shows the stubbed leave type name, which proves the
        // detail answer has been applied.
        AppRun.await { activity.findViewById<TextView>(R.id.tv_subject).text == "Site visit" }

        activity.findViewById<View>(R.id.rl_bottom_checkin).tap()
        lateinit var sheet: BasicCheckInBottomSheetDialogFragment
        // The sheet is found by type among the activity's fragments. The wait is on its view, not
        // just on the fragment, so its remark field and submit button exist before they are used.
        AppRun.await {
            activity.supportFragmentManager.fragments.filterIsInstance<BasicCheckInBottomSheetDialogFragment>().firstOrNull()?.also { sheet = it }?.view != null
        }
        sheet.requireView().findViewById<EditText>(R.id.edt_remark).setText("At the client")
        sheet.requireView().findViewById<View>(R.id.btn_submit).tap()
        AppRun.await { server.callsTo("POST", "empeo/Profile/CheckIn").isNotEmpty() }
        // single() also fails the test if the submit sent no check-in or more than one.
        val body = server.callsTo("POST", "empeo/Profile/CheckIn").single().body
        listOf("\"leaveRequestId\":5", "\"isCheckIn\":true", "\"remark\":\"At the client\"").forEach { assertTrue(body, body.contains(it)) }
    }
}
