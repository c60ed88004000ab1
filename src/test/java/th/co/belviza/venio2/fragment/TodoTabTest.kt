package th.co.belviza.venio2.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.row
import th.co.belviza.venio2.activity.ShareFragmentActivity
import th.co.belviza.venio2.adapter.holder.TodoHeaderViewHolder
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class TodoTabTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    /**
     * Depth-first search that returns this view if it is an EditText, otherwise the first EditText
     * among its descendants, or null if there is none.
     */
    private fun View.editText(): EditText? = this as? EditText
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() } }

    private fun openHub(server: StubServer): Pair<FragmentActivity, TodoFragment> {
        // Every other waiting list answers with an empty array, so only shift requests produce
        // rows in the hub.
        listOf("Activity/WaitingApproves", "Activity/WaitingCheckins", "Activity/WaitingCheckouts", "Expense/WaitingApproves",
            "Inventory/WaitingApproves", "PurchaseRequisition/WaitingApproves", "Activity/WaitingAccept",
            "Customer/GetConversation", "Activity/WorkInTodo", "Memo/WaitingApproves").forEach { server.put("api/$it", "[]") }
        server.put("ms/quotation/v1/Quotations/WaitingApproves", """{"Data":[]}""")
        server.put("empeo/Profile/LeaveRequests/Approves", """{"data":[]}""")
        server.put("empeo/Profile/Documents/Approves", """{"data":[]}""")
        // Two waiting shift requests, 71 for Suda and 72 for Anan, in that order.
        server.put("empeo/Profile/Shifts/Approves", """{"data":[{"shiftRequestId":71,"requestorFullName":"Suda"},{"shiftRequestId":72,"requestorFullName":"Anan"}]}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = TodoFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rcvTodoList)
        AppRun.await { (list.adapter?.itemCount ?: 0) >= 3 }
        // Measuring and laying out with fixed bounds makes the RecyclerView bind holders;
        // findViewHolderForAdapterPosition and row return nothing for unbound positions.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return host to tab
    }

    @Test
    fun approvingAllWaitingShiftRequestsSendsTheirIdsAndClearsTheHub() {
        val server = AppRun.signedIn()
        val (host, tab) = openHub(server)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rcvTodoList)
        (list.findViewHolderForAdapterPosition(0) as TodoHeaderViewHolder).imvSelectAll!!.tap()
        val approve = tab.requireView().findViewById<View>(R.id.btnApprove)
        // Approve only appears once something is selected, so the tap waits for it.
        AppRun.await { approve.isShown }
        approve.tap()
        val sheetTag = SaveInputBottomSheetDialogFragment::class.java.name
        // The confirm sheet is looked up by its class-name tag, and the test waits until its view
        // exists before tapping inside it.
        AppRun.await { host.supportFragmentManager.findFragmentByTag(sheetTag)?.view != null }
        // Re-stubbed before confirming, so the list reloaded after the approval comes back empty.
        server.put("empeo/Profile/Shifts/Approves", """{"data":[]}""")
        host.supportFragmentManager.findFragmentByTag(sheetTag)!!.requireView().findViewById<View>(R.id.lin_left_button).tap()
        AppRun.await { server.callsTo("PUT", "empeo/Profile/ProcessActions/Approves/Shifts").isNotEmpty() }

        val body = server.callsTo("PUT", "empeo/Profile/ProcessActions/Approves/Shifts").single().body
        // Both selected ids must go in one array, in list order: 71 then 72.
        assertTrue(body, "\"shiftRequestId\":[71,72]" in body)
        // The empty reload must both empty the adapter and hide the approve button again.
        AppRun.await { tab.todoRecyclerAdapter.itemCount == 0 && !approve.isShown }
    }

    /** The e-memo screen as the hub opens it, with the memo loaded. */
    private fun openMemo(server: StubServer): ShareFragmentActivity {
        // Memo 31 is stubbed as approvable, with the description the loader waits for.
        server.put("api/Memo/Get/31", """{"MemoId":31,"Subject":"Laptops","Description":"Buy 3 laptops","IsApprove":true}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareFragmentActivity::class.java)
            .putExtra("state", ShareFragmentActivity.FragmentReplace.E_MEMO).putExtra("memoId", 31L)
        val activity = Robolectric.buildActivity(ShareFragmentActivity::class.java, intent).setup().get()
        // singleOrNull gives null until exactly one MemoDetailFragment is attached, and the
        // description field is set only after the memo is loaded.
        AppRun.await { activity.supportFragmentManager.fragments.filterIsInstance<MemoDetailFragment>().singleOrNull()
            ?.viewModel?.descriptionField?.get() == "Buy 3 laptops" }
        return activity
    }

    @Test
    fun memoOpenedFromTheHubIsApproved() {
        val server = AppRun.signedIn()
        val activity = openMemo(server)

        activity.supportFragmentManager.fragments.filterIsInstance<MemoDetailFragment>().single().bindingView.btnApprove.tap()
        val sheetTag = DialogListBottomSheetDialogFragment::class.java.name
        AppRun.await { activity.supportFragmentManager.findFragmentByTag(sheetTag)?.view != null }
        val choices = activity.supportFragmentManager.findFragmentByTag(sheetTag)!!.requireView().findViewById<RecyclerView>(R.id.rcv_contact_list)
        // The first choice in the list sheet confirms the approval, after which the activity
        // finishes.
        choices.row(0).tap()
        AppRun.await { activity.isFinishing }

        // The approve request sends the memo id inside an Ids array.
        assertTrue("\"Ids\":[31]" in server.callsTo("POST", "api/Memo/Approve").single().body)
    }

    @Test
    fun rejectingAllWaitingShiftRequestsSendsThemWithTheReason() {
        val server = AppRun.signedIn()
        val (_, tab) = openHub(server)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rcvTodoList)
        (list.findViewHolderForAdapterPosition(0) as TodoHeaderViewHolder).imvSelectAll!!.tap()
        val reject = tab.requireView().findViewById<View>(R.id.btnReject)
        AppRun.await { reject.isShown }
        reject.tap()
        // Reject in the hub opens an AlertDialog, not a sheet, so the test waits on the latest
        // shown dialog.
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The reason field is found by searching the dialog's decor view, because the dialog
        // offers it only as a nested EditText.
        dialog.window!!.decorView.editText()!!.setText("Not enough staff")
        server.put("empeo/Profile/Shifts/Approves", """{"data":[]}""")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        AppRun.await { server.callsTo("PUT", "empeo/Profile/ProcessActions/Approves/Shifts").isNotEmpty() }

        val body = server.callsTo("PUT", "empeo/Profile/ProcessActions/Approves/Shifts").single().body
        listOf("\"shiftRequestId\":[71,72]", "Not enough staff").forEach { assertTrue(body, it in body) }
        // Rejecting also posts to the plan-cancel endpoint.
        assertTrue(server.callsTo("POST", "api/Plan/Cancel").isNotEmpty())
        AppRun.await { tab.todoRecyclerAdapter.itemCount == 0 }
    }

    @Test
    fun rejectingOneSelectedShiftRequestSendsOnlyItsId() {
        val server = AppRun.signedIn()
        val (_, tab) = openHub(server)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rcvTodoList)
        // Tapping the bottom part of row 2 selects only that request, 72.
        list.row(2).findViewById<View>(R.id.lin_bottom_part).tap()
        val reject = tab.requireView().findViewById<View>(R.id.btnReject)
        AppRun.await { reject.isShown }
        reject.tap()
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).tap()
        AppRun.await { server.callsTo("PUT", "empeo/Profile/ProcessActions/Approves/Shifts").isNotEmpty() }

        val body = server.callsTo("PUT", "empeo/Profile/ProcessActions/Approves/Shifts").single().body
        // Only the one selected id is sent, not the whole list.
        assertTrue(body, "\"shiftRequestId\":[72]" in body)
    }

    @Test
    fun memoRejectedFromTheHubNeedsAReason() {
        val server = AppRun.signedIn()
        val activity = openMemo(server)

        activity.supportFragmentManager.fragments.filterIsInstance<MemoDetailFragment>().single().bindingView.btnReject.tap()
        val sheetTag = SaveInputBottomSheetDialogFragment::class.java.name
        AppRun.await { activity.supportFragmentManager.findFragmentByTag(sheetTag)?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag(sheetTag)!!.requireView()
        // The first confirm is pressed with the reason still empty.
        sheet.findViewById<View>(R.id.lin_left_button).tap()
        // Lets queued work run once, so a request fired by the tap would be recorded before the
        // check.
        AppRun.await { true }
        // An empty reason must send no reject request.
        assertTrue(server.callsTo("POST", "api/Memo/Reject").isEmpty())
        sheet.findViewById<EditText>(R.id.edt_input_layout).setText("Over budget")
        sheet.findViewById<View>(R.id.lin_left_button).tap()
        AppRun.await { activity.isFinishing }
        // With a reason entered, the same button sends the reject with the memo id and the screen
        // finishes.
        assertTrue("\"Ids\":[31]" in server.callsTo("POST", "api/Memo/Reject").single().body)
    }
}
