/*
 * Robolectric tests drive the inventory request and purchase request screens against a stub HTTP
 * server, then check the raw JSON each form posts. Each test signs in through AppRun and builds
 * the activity. For a new request it opens the parts picker from the form's tag. pickParts runs
 * the picker activity itself and hands its result back to the form with receiveResult, because
 * Robolectric records a started activity but never launches it. submitLastRow lets pending replies
 * in, scrolls to the submit row and taps it. Success shows as the activity finishing; a refusal
 * shows as the activity still open once the progress dialog is gone.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.row
import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.adapter.holder.CustomTagSelectViewHolder
import th.co.belviza.venio2.adapter.holder.SubmitButtonExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.InventoryItemViewHolder
import th.co.belviza.venio2.fragment.CreateInventoryFragment
import th.co.belviza.venio2.fragment.CreatePurchaseRequestFragment
import th.co.belviza.venio2.fragment.EditInventoryFragment
import th.co.belviza.venio2.fragment.EditPurchaseRequestFragment
import th.co.belviza.venio2.fragment.ShowDetailPurchaseRequestFragment
import th.co.belviza.venio2.fragment.ShowInventoryDetailFragment
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.tap

/**
 * The default screen size applies to every test; the tests that must reach the submit row of a
 * longer form override it with a taller height.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InventoryTest {

    @After
    fun stopApp() {
        // Replies still on their way are let in before the dependency container is stopped, so
        // none is handled against a stopped container.
        AppRun.settle()
        // Koin keeps one global context, so it is stopped after each test; the next test's
        // application can then start its own.
        stopKoin()
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp") // the form with two parts reaches its submit row on a tall screen
    fun inventoryRequestWithTwoPickedPartsIsSent() {
        // The helper returns the activity and its form as a Pair, taken apart here; the picker is
        // already requested when it returns.
        val (activity, form) = openInventoryRequestParts()
        val list = form.rcvAdapter!!
        // Parts 11 and 12 are picked, the first two rows of the picker's stubbed list.
        pickParts(activity, 2)
        form.edtSubject!!.setText("Spare pumps")
        submitLastRow(list)
        // The form closes only after the create call has answered, so finishing is the test's sign
        // that the request went out.
        AppRun.await { activity.isFinishing }

        // single() also fails if the form posted twice or not at all. The checks match substrings
        // of the raw body, so field order and any other fields do not matter. The "Qty":1 check
        // passes if any picked item carries that quantity.
        val body = StubServer.callsTo("POST", "api/Inventory/CreateInventory").single().body
        listOf("\"Subject\":\"Spare pumps\"", "\"PartId\":11", "\"PartId\":12", "\"Qty\":1").forEach { assertTrue(body, it in body) }
    }

    /**
     * Tapping an item's quantity opens a MaterialDialog; confirming it with the input left empty
     * stores a quantity of 0.
     */
    @Test
    fun quantityConfirmedEmptyIsTakenAsZero() {
        val (activity, form) = openInventoryRequestParts()
        pickParts(activity, 1)
        // The picked part reaches the form's item list only after the picker's result has been
        // handled, so the test waits for it.
        AppRun.await { form.itemList.any { it is InventoryItemItem } }
        // indexOfFirst finds the one picked item; the same index is used for the view lookup and
        // for the final check.
        val index = form.itemList.indexOfFirst { it is InventoryItemItem }
        // Scrolling first makes the RecyclerView lay out a view at that position, so the row
        // lookup has a holder to return.
        form.rcvAdapter!!.scrollToPosition(index)
        (form.rcvAdapter!!.getChildViewHolder(form.rcvAdapter!!.row(index)) as InventoryItemViewHolder).tvQuantity!!.tap()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).tap()
        // The stored item, not the text on screen, is checked, so the test holds even if the row
        // shows the number differently.
        assertEquals(0, (form.itemList[index] as InventoryItemItem).qty)
    }

    @Test
    fun purchaseRequestWithPickedPartsIsSent() {
        // The same picker flow is used here, but from the purchase request form, whose result is
        // posted to a different endpoint.
        val (activity, form) = openPurchaseRequestParts()
        pickParts(activity, 1)
        form.edtSubject!!.setText("Pump order")
        val list = form.rcvAdapter!!
        submitLastRow(list)
        AppRun.await { activity.isFinishing }

        // Only one part was picked, so only PartId 11 is expected in the body.
        val body = StubServer.callsTo("POST", "api/PurchaseRequisition/Add").single().body
        listOf("\"Subject\":\"Pump order\"", "\"PartId\":11").forEach { assertTrue(body, it in body) }
    }

    @Test
    fun purchaseRequestWithAPartPickedByItsAddTagIsSent() {
        val (activity, form) = openPurchaseRequestParts()
        // byTag makes pickParts tap each row's "add" tag instead of the row itself; both paths
        // must pick the part.
        pickParts(activity, 1, byTag = true)
        form.edtSubject!!.setText("Pump order")
        submitLastRow(form.rcvAdapter!!)
        AppRun.await { activity.isFinishing }

        val body = StubServer.callsTo("POST", "api/PurchaseRequisition/Add").single().body
        assertTrue(body, "\"PartId\":11" in body)
    }

    /** A new inventory request with its parts picker opened from the form's tag. */
    private fun openInventoryRequestParts(): Pair<Activity, CreateInventoryFragment> {
        // signedIn returns the stub server, but the new-request tests reach it through
        // StubServer's static calls instead.
        AppRun.signedIn()
        // The CREATE_INVENTORY state extra makes the activity place a CreateInventoryFragment in
        // fl_container, which the cast on the next lines expects.
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateInventoryActivity::class.java)
            .putExtra(CreateInventoryActivity.IntentVariable.STATE.value, CreateInventoryActivity.State.CREATE_INVENTORY.value)
        val activity = Robolectric.buildActivity(CreateInventoryActivity::class.java, intent).setup().get()
        val form = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as CreateInventoryFragment
        // The tag row exists only once the adapter has bound it, so the test waits for its holder
        // before tapping.
        AppRun.await { form.inventoryRecyclerAdapter.viewHolderList.any { it is CustomTagSelectViewHolder } }
        // single() also asserts that the form has exactly one tag row.
        form.inventoryRecyclerAdapter.viewHolderList.filterIsInstance<CustomTagSelectViewHolder>().single().clMainContainer!!.tap()
        return activity to form
    }

    /** A new purchase request with its parts picker opened from the form's tag. */
    private fun openPurchaseRequestParts(): Pair<Activity, CreatePurchaseRequestFragment> {
        AppRun.signedIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateEditPurchaseRequestActivity::class.java)
        val activity = Robolectric.buildActivity(CreateEditPurchaseRequestActivity::class.java, intent).setup().get()
        // The purchase form is found among all the activity's fragments, not by container id.
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CreatePurchaseRequestFragment>().single()
        // Tapping the tag asks for the picker with startActivityForResult; pickParts reads that
        // recorded request.
        form.customTagSelectPurchaseRequest!!.clMainContainer!!.tap()
        return activity to form
    }

    /** In the parts picker the form opened, the first [count] parts of the server's list are tapped (their "add" tag
     *  [byTag]), then the toolbar's back. */
    private fun pickParts(form: Activity, count: Int, byTag: Boolean = false) {
        // The stub answer for the picker's part list: one group with part 11 (price 100.0) and
        // part 12 (price 40.0).
        StubServer.put("api/Inventory/GetPartGroupByType", """[{"PartTypeId":1,"PartTypeName":"Pumps","Parts":[
            {"PartId":11,"PartName":"Pump","Price":100.0},{"PartId":12,"PartName":"Valve","Price":40.0}]}]""")
        // Reading nextStartedActivityForResult removes the recorded request, so it can only be
        // read once.
        val picker = shadowOf(form).nextStartedActivityForResult
        assertEquals(InventoryRequestActivity::class.java.name, picker.intent.component!!.className)
        // The picker is built from the form's own intent, so it gets whatever extras the form
        // passed.
        val screen = Robolectric.buildActivity(InventoryRequestActivity::class.java, picker.intent).setup().get()
        val parts = screen.findViewById<RecyclerView>(R.id.rcv_inventory_request)
        // Adapter positions 1 to count are tapped and position 0 never is; with count 2 that is
        // positions 1 and 2, the rows the callers expect to be parts 11 and 12.
        for (position in 1..count) {
            // The row may not be laid out until the part list has arrived, so each position is
            // waited for before it is looked up.
            AppRun.await { parts.findViewHolderForAdapterPosition(position) != null }
            val part = parts.findViewHolderForAdapterPosition(position) as InventoryItemViewHolder
            if (byTag) {
                AppRun.await { part.tagStatus!!.childCount > 0 } // the tag is added a moment after the bind
                part.tagStatus!!.getChildAt(0).tap()
            } else part.clContainer!!.tap()
        }
        // The toolbar's burger button closes the picker; the result code and intent it sets are
        // read on the next line.
        screen.findViewById<View>(R.id.fl_burger_custom_toolbar).tap()
        // The picker's result is handed to the form by hand, which reaches the form's
        // onActivityResult as a real return would.
        shadowOf(form).receiveResult(picker.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** The form's last row, its submit button, tapped once the list is scrolled to it. */
    private fun submitLastRow(list: RecyclerView) {
        // replies still on their way are let in first, so none rebinds the list between the lookup and the tap
        AppRun.settle()
        // The submit button is the last adapter row, so its index is itemCount - 1; a list of 6
        // rows gives index 5.
        val last = list.adapter!!.itemCount - 1
        // the screen may lay the list out again at its own height before the tap; scrolled to the end, the row stays on it
        list.scrollToPosition(last)
        // The cast on the next line fails the test if the last row is not the submit button.
        val row = list.row(last)
        (list.getChildViewHolder(row) as SubmitButtonExpenseViewHolder).btnSubmit!!.tap()
    }

    @Test
    fun inventoryRequestShownToItsOwnerIsEditedAndSent() {
        // This test uses the server returned by signedIn, so stubs and recorded calls go through
        // that instance.
        val server = AppRun.signedIn()
        // The stored user id and the detail's CreatedByUserId are both AppRun.USER_ID, which makes
        // the signed-in user the owner of request 91.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID)
        server.put("api/Inventory/GetDetailsInventory/91", """{"InventoryId":91,"Subject":"Spare pumps","StatusId":401,"DateCreated":"2026-12-01T09:00:00","Total":200.0,"CreatedByUserId":"${AppRun.USER_ID}",
            "inventoryItem":[{"InventoryId":91,"PartId":11,"Qty":2,"Price":100.0,"TotalPrice":200.0,"Part":{"PartId":11,"PartName":"Pump"}}]}""")
        // With INVENTORY_ID 91 and the INFER_INVENTORY state, the activity shows the detail screen
        // and loads request 91 from the stub.
        val show = Robolectric.buildActivity(CreateInventoryActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CreateInventoryActivity::class.java)
            .putExtra(CreateInventoryActivity.IntentVariable.INVENTORY_ID.value, 91L)
            .putExtra(CreateInventoryActivity.IntentVariable.STATE.value, CreateInventoryActivity.State.INFER_INVENTORY.value)).setup().get()
        val detail = show.supportFragmentManager.findFragmentById(R.id.fl_container) as ShowInventoryDetailFragment
        // The detail list fills only after the stubbed detail reply has arrived.
        AppRun.await { (detail.rcvAdapter?.adapter?.itemCount ?: 0) > 0 }

        // The toolbar's right icon starts the edit screen for result; its recorded intent is
        // replayed to build the edit activity.
        show.findViewById<View>(R.id.imv_rtb).tap()
        val editIntent = shadowOf(show).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(CreateInventoryActivity::class.java, editIntent).setup().get()
        val form = edit.supportFragmentManager.findFragmentById(R.id.fl_container) as EditInventoryFragment
        // The edit form fills its subject from the loaded detail, so the test waits for the old
        // subject before replacing it.
        AppRun.await { form.edtSubject!!.text.toString() == "Spare pumps" }
        form.edtSubject!!.setText("Spare pumps x3")
        submitLastRow(form.rcvAdapter!!)
        AppRun.await { edit.isFinishing }

        // The body must carry the same InventoryId 91 together with the new subject and the
        // existing part.
        val body = server.callsTo("POST", "api/Inventory/EditInventory").single().body
        listOf("\"InventoryId\":91", "\"Subject\":\"Spare pumps x3\"", "\"PartId\":11").forEach { assertTrue(body, it in body) }
    }

    @Test
    fun inventoryEditRefusedWithAnEmptyErrorBodyKeepsTheFormOpen() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID)
        server.put("api/Inventory/GetDetailsInventory/91", """{"InventoryId":91,"Subject":"Spare pumps","StatusId":401,"DateCreated":"2026-12-01T09:00:00","Total":200.0,"CreatedByUserId":"${AppRun.USER_ID}",
            "inventoryItem":[{"InventoryId":91,"PartId":11,"Qty":2,"Price":100.0,"TotalPrice":200.0,"Part":{"PartId":11,"PartName":"Pump"}}]}""")
        // The edit call is answered with status 409 and an empty body; the form must not read this
        // as success.
        server.put("api/Inventory/EditInventory", "", 409)
        val show = Robolectric.buildActivity(CreateInventoryActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CreateInventoryActivity::class.java)
            .putExtra(CreateInventoryActivity.IntentVariable.INVENTORY_ID.value, 91L)
            .putExtra(CreateInventoryActivity.IntentVariable.STATE.value, CreateInventoryActivity.State.INFER_INVENTORY.value)).setup().get()
        val detail = show.supportFragmentManager.findFragmentById(R.id.fl_container) as ShowInventoryDetailFragment
        AppRun.await { (detail.rcvAdapter?.adapter?.itemCount ?: 0) > 0 }

        show.findViewById<View>(R.id.imv_rtb).tap()
        val edit = Robolectric.buildActivity(CreateInventoryActivity::class.java, shadowOf(show).nextStartedActivityForResult.intent).setup().get()
        val form = edit.supportFragmentManager.findFragmentById(R.id.fl_container) as EditInventoryFragment
        AppRun.await { form.edtSubject!!.text.toString() == "Spare pumps" }
        submitLastRow(form.rcvAdapter!!)
        // The test waits until the edit call has been made and the progress dialog is no longer
        // showing; settle then lets any queued reaction run before the check.
        AppRun.await { server.callsTo("POST", "api/Inventory/EditInventory").isNotEmpty() && form.dialogProgress?.isShowing != true }
        AppRun.settle()
        assertTrue(!edit.isFinishing)
    }

    @Test
    fun purchaseRequestShownToItsOwnerIsEditedAndSent() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID)
        // The owner's purchase request 61 holds one line: part 11, quantity 3 at 100.0.
        server.put("api/PurchaseRequisition/Detail/61", """{"PurchaseRequisitionId":61,"Subject":"Pump order","StatusId":501,"DateCreated":"2026-12-01T09:00:00","Total":300.0,"CreatedByUserId":"${AppRun.USER_ID}",
            "Attachments":[],"PurchaseItems":[{"PurchaseItemId":7,"PartId":11,"Qty":3,"Price":100.0,"Part":{"PartId":11,"PartName":"Pump"}}]}""")
        val show = Robolectric.buildActivity(CreateEditPurchaseRequestActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CreateEditPurchaseRequestActivity::class.java)
            .putExtra(CreateEditPurchaseRequestActivity.IntentVariable.STATE.value, CreateEditPurchaseRequestActivity.State.INFER.value)
            .putExtra(CreateEditPurchaseRequestActivity.IntentVariable.PURCHASE_REQUISITION_ID.value, 61L)).setup().get()
        val detail = show.supportFragmentManager.fragments.filterIsInstance<ShowDetailPurchaseRequestFragment>().single()
        // The detail fragment's model is set only when the stubbed reply has been read; the edit
        // icon is tapped after that.
        AppRun.await { detail.vwPurchaseRequisitionModel != null }

        show.findViewById<View>(R.id.imv_rtb).tap()
        val editIntent = shadowOf(show).nextStartedActivityForResult.intent
        val edit = Robolectric.buildActivity(CreateEditPurchaseRequestActivity::class.java, editIntent).setup().get()
        val form = edit.supportFragmentManager.fragments.filterIsInstance<EditPurchaseRequestFragment>().single()
        // Unlike the inventory edit, the subject is checked without waiting; this test expects it
        // to be filled by the time setup returns.
        assertEquals("Pump order", form.edtSubject!!.text.toString())
        form.edtSubject!!.setText("Pump order, urgent")
        submitLastRow(form.rcvAdapter!!)
        AppRun.await { edit.isFinishing }

        // Edits go to a different endpoint from creation, and the body must keep
        // PurchaseRequisitionId 61.
        val body = server.callsTo("POST", "api/PurchaseRequisition/Edit").single().body
        listOf("\"PurchaseRequisitionId\":61", "\"Subject\":\"Pump order, urgent\"", "\"PartId\":11").forEach { assertTrue(body, it in body) }
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp")
    fun inventoryRequestRefusedWithAnHtmlErrorPageKeepsTheFormOpen() {
        val (activity, form) = openInventoryRequestParts()
        // The create call is stubbed to fail with status 502 and an HTML page instead of JSON,
        // before any part is picked.
        StubServer.put("api/Inventory/CreateInventory", "<html><body>Bad Gateway</body></html>", 502)
        pickParts(activity, 1)
        form.edtSubject!!.setText("Spare pumps")
        submitLastRow(form.rcvAdapter!!)
        // As in the edit refusal test, the check waits for the call and for the progress dialog to
        // close, then settles before asserting the form is still open.
        AppRun.await { StubServer.callsTo("POST", "api/Inventory/CreateInventory").isNotEmpty() && form.dialogProgress?.isShowing != true }
        AppRun.settle()
        assertTrue(!activity.isFinishing)
    }
}
