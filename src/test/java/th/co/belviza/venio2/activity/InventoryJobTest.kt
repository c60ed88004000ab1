package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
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
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CustomTagSelectViewHolder
import th.co.belviza.venio2.adapter.holder.SubmitButtonExpenseViewHolder
import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.fragment.CreateInventoryFragment
import th.co.belviza.venio2.fragment.CreatePurchaseRequestFragment

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InventoryJobTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun inventoryRequestWithTwoPickedPartsIsSent() {
        val server = AppRun.signedIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateInventoryActivity::class.java)
            .putExtra(CreateInventoryActivity.IntentVariable.STATE.value, CreateInventoryActivity.State.CREATE_INVENTORY.value)
        val activity = Robolectric.buildActivity(CreateInventoryActivity::class.java, intent).setup().get()
        val form = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as CreateInventoryFragment
        val list = form.rcvAdapter!!
        AppRun.await { form.inventoryRecyclerAdapter.viewHolderList.any { it is CustomTagSelectViewHolder } }

        form.inventoryRecyclerAdapter.viewHolderList.filterIsInstance<CustomTagSelectViewHolder>().single().clMainContainer!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(InventoryRequestActivity::class.java.name, picker.intent.component!!.className)
        val parts = arrayListOf(
            InventoryItemItem().apply { itemId = 11L; price = 100.0; qty = 2 },
            InventoryItemItem().apply { itemId = 12L; price = 40.0; qty = 1 })
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(InventoryRequestActivity.IntentVariable.LIST_OF_ITEM.value, parts))
        form.edtSubject!!.setText("Spare pumps")
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        (list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1) as SubmitButtonExpenseViewHolder).btnSubmit!!.performClick()
        AppRun.await { activity.isFinishing }

        val body = server.callsTo("POST", "api/Inventory/CreateInventory").single().body
        listOf("\"Subject\":\"Spare pumps\"", "\"PartId\":11", "\"PartId\":12", "\"Qty\":2").forEach { assertTrue(body, it in body) }
    }

    @Test
    fun purchaseRequestWithPickedPartsIsSent() {
        val server = AppRun.signedIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateEditPurchaseRequestActivity::class.java)
        val activity = Robolectric.buildActivity(CreateEditPurchaseRequestActivity::class.java, intent).setup().get()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CreatePurchaseRequestFragment>().single()
        form.customTagSelectPurchaseRequest!!.clMainContainer!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(InventoryRequestActivity::class.java.name, picker.intent.component!!.className)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
            InventoryRequestActivity.IntentVariable.LIST_OF_ITEM.value, arrayListOf(InventoryItemItem().apply { itemId = 11L; price = 100.0; qty = 3 })))
        form.edtSubject!!.setText("Pump order")
        val list = form.rcvAdapter!!
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        (list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1) as SubmitButtonExpenseViewHolder).btnSubmit!!.performClick()
        AppRun.await { activity.isFinishing }

        val body = server.callsTo("POST", "api/PurchaseRequisition/Add").single().body
        listOf("\"Subject\":\"Pump order\"", "\"PartId\":11").forEach { assertTrue(body, it in body) }
    }
}
