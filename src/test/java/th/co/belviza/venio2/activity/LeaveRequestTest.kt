/*
 * Robolectric tests drive leave requests against a stub server: creating one from the form, and
 * approving or rejecting one from its detail screen. start builds any activity through its full
 * lifecycle. openRequest stubs the detail, the available actions and the workflow of request 5,
 * then waits until the screen shows them. act opens the reason sheet with a button, types the
 * reason and confirms. The last test only checks that a failed load leaves no dialog showing.
 */
package th.co.belviza.venio2.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
import org.robolectric.shadows.ShadowDialog
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.fragment.CreateLeaveFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class LeaveRequestTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    /**
     * The default intent names only the screen class and carries no extras.
     */
    private fun <T : FragmentActivity> start(screen: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), screen)) =
        Robolectric.buildActivity(screen, intent).setup().get()

    @Test
    fun leaveRequestIsSentWithTheCheckedDaysAndTheRemark() {
        val server = AppRun.signedIn()
        // The leave types for category 1 hold a single type, id 11, so the form's list has one
        // entry to pick.
        server.put("empeo/Profile/LeaveTypes/Categories/1", """{"data":[{"leaveTypeId":11,"name":"Sick","name_EN":"Sick"}]}""")
        val activity = start(CreateLeaveActivity::class.java)
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CreateLeaveFragment>().single()
        val vm = form.viewModel
        // The type list fills after the stubbed reply arrives; it must hold its one entry before
        // the dates are read.
        AppRun.await { vm.rcvCreditTermAdapter.itemList.size == 1 }
        // The dates are read from the view model, so the stubbed duration path matches exactly the
        // one the form will request.
        val from = vm.dateStart.value
        val to = vm.dateEnd.value
        server.put(
            "empeo/Profile/LeaveDurations/11/Days/$from/$to",
            """{"data":{"status":true,"leaveTypeId":11,"dateFrom":"$from","dateTo":"$to","asOfDate":"$from","totalDays":1.0,"days":"1 day","days_EN":"1 day"}}"""
        )
        // The row's click callback is invoked directly with the first type, the same call a tap on
        // that row makes.
        vm.rcvCreditTermAdapter.onRecyclerClickCallbacks!!.onRecyclerClickCallback(vm.rcvCreditTermAdapter.itemList[0])
        // isCreate turns true once the chosen type and its duration have been applied to the form.
        AppRun.await { form.isCreate }
        val create = activity.findViewById<Button>(R.id.btn_create)
        // Create stays disabled until a remark is typed.
        assertEquals(false, create.isEnabled)
        // Storage and camera permissions are granted first, so the attachment chip opens its
        // picture dialog instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        activity.findViewById<View>(R.id.fl_attachment_container).findViewById<View>(R.id.cl_main_chipview_container).tap()
        // The test waits for a showing dialog that holds the attach-picture view, then dismisses
        // it without attaching anything.
        AppRun.await { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.imv_attach_picture) != null } == true }
        ShadowDialog.getLatestDialog().dismiss()
        activity.findViewById<EditText>(R.id.edt_remark).setText("Flu")
        // Typing the remark is what enables Create; no file is attached at this point.
        assertTrue(create.isEnabled)

        create.tap()
        AppRun.await { server.callsTo("POST", "empeo/Profile/LeaveRequests").isNotEmpty() }
        val body = server.callsTo("POST", "empeo/Profile/LeaveRequests").single().body
        // The 1.0 total days comes from the stubbed duration reply, and leaveDurationType 1 from
        // the form's own default.
        listOf("\"dateFrom\":\"$from\"", "\"dateTo\":\"$to\"", "\"leaveTypeId\":11", "\"description\":\"Flu\"", "\"leaveDurationType\":1", "\"totalDays\":1.0")
            .forEach { assertTrue(body, body.contains(it)) }
        AppRun.await { activity.isFinishing }
    }

    private fun openRequest(server: stubserver.StubServer): LeaveDetailActivity {
        // Request 5 starts in status 2, Waiting, with the remark "Flu" and no files.
        server.put("empeo/Profile/LeaveRequests/5", """{"data":{"leaveTypeName":"Sick","leaveTypeName_EN":"Sick","documentStatusId":2,"documentStatusName":"Waiting","documentStatusName_EN":"Waiting","description":"Flu","leaveFiles":[]}}""")
        // The stub offers two actions: 2003 rejects and 2004 approves; the tests read these ids
        // back from the posted body.
        server.put("empeo/Profile/ProcessActions/5", """{"data":[{"id":2003,"text":"Reject","text_EN":"Reject"},{"id":2004,"text":"Approve","text_EN":"Approve"}]}""")
        server.put("empeo/Profile/WorkflowStatuses/5", """{"data":[]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), LeaveDetailActivity::class.java)
            .putExtra("leaveRequestId", 5).putExtra("leaveCategoryId", 1)
        val activity = start(LeaveDetailActivity::class.java, intent)
        // The screen is ready when the status text shows Waiting and the reject button has its
        // listener, so taps reach the action handlers.
        AppRun.await { activity.findViewById<TextView>(R.id.tv_status).text == "Waiting" && activity.findViewById<Button>(R.id.btn_reject_leave_request).hasOnClickListeners() }
        return activity
    }

    /** Opens the reason sheet with [button], types [reason] and confirms. */
    private fun act(activity: LeaveDetailActivity, button: Int, reason: String) {
        activity.findViewById<Button>(button).tap()
        // The sheet is assigned inside the wait's lambda, and the wait ends only once it has a
        // view, so it is set before use.
        lateinit var sheet: SaveInputBottomSheetDialogFragment
        AppRun.await {
            // The sheet is a child fragment of one of the activity's fragments; lastOrNull picks
            // the newest, so a second call to act finds the newly opened sheet.
            activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<SaveInputBottomSheetDialogFragment>().lastOrNull()?.also { sheet = it }?.view != null
        }
        sheet.requireView().findViewById<EditText>(R.id.edt_input_layout).setText(reason)
        // The left button confirms the sheet with the typed reason.
        sheet.requireView().findViewById<android.view.View>(R.id.lin_left_button).tap()
    }

    @Test
    fun approverSeesTheRequestAndApprovingChangesItsStatus() {
        val server = AppRun.signedIn()
        val activity = openRequest(server)
        assertEquals("Flu", activity.findViewById<TextView>(R.id.tv_description).text)

        // The PUT answer and a new detail reply with status 4, Approved, are stubbed first, so the
        // reload after approving shows the new status.
        server.put("empeo/Profile/ProcessActions", """{"data":{"leaveRequestId":5}}""")
        server.put("empeo/Profile/LeaveRequests/5", """{"data":{"leaveTypeName":"Sick","leaveTypeName_EN":"Sick","documentStatusId":4,"documentStatusName":"Approved","documentStatusName_EN":"Approved","leaveFiles":[]}}""")
        act(activity, R.id.btn_approve_leave_request, "OK")
        AppRun.await { server.callsTo("PUT", "empeo/Profile/ProcessActions").isNotEmpty() }
        val body = server.callsTo("PUT", "empeo/Profile/ProcessActions").single().body
        // The body pairs request 5 with action 2004 and the reason typed in the sheet.
        listOf("\"leaveRequestId\":5", "\"processActionId\":2004", "\"description\":\"OK\"").forEach { assertTrue(body, body.contains(it)) }
        AppRun.await { activity.findViewById<TextView>(R.id.tv_status).text == "Approved" }
    }

    @Test
    fun rejectingNeedsAReason() {
        val server = AppRun.signedIn()
        val activity = openRequest(server)
        // An empty reason is confirmed first; the check on the next lines expects that no PUT was
        // sent for it.
        act(activity, R.id.btn_reject_leave_request, "")
        AppRun.await { true }
        assertTrue(server.callsTo("PUT", "empeo/Profile/ProcessActions").isEmpty())
        // A second try with a reason goes through and must carry the reject action, 2003.
        act(activity, R.id.btn_reject_leave_request, "No cover")
        AppRun.await { server.callsTo("PUT", "empeo/Profile/ProcessActions").isNotEmpty() }
        assertTrue(server.callsTo("PUT", "empeo/Profile/ProcessActions").single().body.contains("\"processActionId\":2003"))
    }

    @Test
    fun aLeaveRequestThatCannotBeLoadedDoesNotLeaveTheLoadingDialogUp() {
        val server = AppRun.signedIn()
        // The detail call answers with status 302 instead of a JSON detail, so loading the request
        // fails.
        server.put("empeo/Profile/LeaveRequests/5", "http://localhost:1/", 302)
        server.put("empeo/Profile/ProcessActions/5", """{"data":[]}""")
        server.put("empeo/Profile/WorkflowStatuses/5", """{"data":[]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), LeaveDetailActivity::class.java)
            .putExtra("leaveRequestId", 5).putExtra("leaveCategoryId", 1)
        start(LeaveDetailActivity::class.java, intent)
        // The test passes once no dialog is left showing.
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing != true }
    }
}
