/*
 * Robolectric tests that drive the sale order screens through a whole flow. The screen tests sign
 * in through AppRun and register canned JSON replies on a StubServer by path. They then build the
 * activity with Robolectric, tap its views, and use AppRun.await to wait until the rendered text
 * or the recorded requests reach the expected state. Amounts are checked as the text the screens
 * show, and what was sent is checked by searching the one recorded request body for JSON
 * fragments. The two private helpers and pickFirstProduct link screens together: a screen starts
 * the product picker, and its intent is replayed into a picker activity. Two adapter tests bind or
 * filter rows directly, with no server.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.util.ReflectionHelpers
import th.co.belviza.venio2.fragment.tabSaleOrder.TabCustomerSaleOrderFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.adapter.reyclerview.SaleOrderAdapter
import th.co.belviza.venio2.adapter.reyclerview.SaleOrderItemDetailAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomBottomDialogProductFilter
import th.co.belviza.venio2.customview.CustomBottomDialogSaleOrder
import th.co.belviza.venio2.fragment.CreateSaleOrderFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.PartModel
import java.time.Duration
import th.co.belviza.venio2.row
import th.co.belviza.venio2.sheet
import th.co.belviza.venio2.tap

/**
 * Runs on the Robolectric runner, so activities, fragments, dialogs and the main looper are
 * simulated in the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class SaleOrderTest {

    @After
    fun stopApp() {
        // Lets queued work finish before Koin's global context is stopped, so the next test can
        // start Koin again without a leftover context.
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun approvingAnOpenSaleOrderShowsItsDiscountedTotalAndSendsTheApproval() {
        val server = AppRun.signedIn()
        // The fixture has two lines totalling 200 + 800.5 and a discount of 50, so the detail
        // screen is expected to show 950.5.
        server.put("api/OM/SaleOrderById/5", """{"SaleOrderId":5,"SaleOrderNo":"SO-5","Status":801,"IsApprove":true,
            "Discount":50,"DiscountNote":"promo","SaleOrderDetails":[{"Name":"Pump","Qty":2,"TotalPrice":200},{"Name":"Valve","Qty":1,"TotalPrice":800.5}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), SaleOrderDetailActivity::class.java).putExtra("saleOrderId", 5)
        val activity = Robolectric.buildActivity(SaleOrderDetailActivity::class.java, intent).setup().get()
        // The order number appears only after the load finishes, so the assertions below wait for
        // it rather than reading the views straight after setup.
        AppRun.await { activity.findViewById<TextView>(R.id.txt_order_id).text == "SO-5" }
        assertEquals("Open", activity.findViewById<TextView>(R.id.txt_status).text.toString())
        assertEquals("฿950.5", activity.findViewById<TextView>(R.id.tv_grand_total).text.toString())

        activity.findViewById<View>(R.id.btn_approve_sale_order).tap()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).tap()
        AppRun.await { activity.isFinishing }
        // single() also fails the test if the approval was posted more than once, and the body
        // must list order 5 in Ids.
        val approval = server.callsTo("POST", "api/OM/ApproveSaleOrder").single().body
        assertTrue(approval, approval.contains("\"Ids\":[5]"))
    }

    @Test
    fun aRejectionThatTheServerRefusesLeavesTheSaleOrderOpen() {
        val server = AppRun.signedIn()
        server.put("api/OM/SaleOrderById/5", """{"SaleOrderId":5,"SaleOrderNo":"SO-5","Status":801,"IsApprove":true,
            "SaleOrderDetails":[{"Name":"Pump","Qty":2,"TotalPrice":200}]}""")
        // Registers a 500 reply with an empty body for the reject call, so the rejection fails on
        // the server side.
        server.put("api/OM/RejectSaleOrder", "", 500)
        val intent = Intent(RuntimeEnvironment.getApplication(), SaleOrderDetailActivity::class.java).putExtra("saleOrderId", 5)
        val activity = Robolectric.buildActivity(SaleOrderDetailActivity::class.java, intent).setup().get()
        AppRun.await { activity.findViewById<TextView>(R.id.txt_order_id).text == "SO-5" }

        activity.findViewById<View>(R.id.btn_reject_sale_order).tap()
        // Tapping reject opens a bottom sheet for the reason, and the reason is typed into that
        // sheet's input before its left button is tapped.
        val sheet = activity.sheet(SaveInputBottomSheetDialogFragment::class.java).requireView()
        sheet.findViewById<EditText>(R.id.edt_input_layout).setText("wrong price")
        sheet.findViewById<View>(R.id.lin_left_button).tap()
        AppRun.await { server.callsTo("POST", "api/OM/RejectSaleOrder").isNotEmpty() }
        // Waits for the latest material dialog to close, then settles the rest of the queued work,
        // so the check that the screen stays open comes after the failure has been handled.
        AppRun.await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == false }
        AppRun.settle()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun editingASaleOrderSendsTheDiscountTypedOnTheEditScreen() {
        val edit = openSaleOrderToEdit()
        val total = edit.findViewById<TextView>(R.id.txt_total)
        // Minus on the first row lowers the pump from 2 to 1, so the total goes from 100 × 2 + 800
        // − 50 = 950 to 100 + 800 − 50 = 850.
        edit.findViewById<RecyclerView>(R.id.rcv_order).row(0).findViewById<View>(R.id.lin_minusi).tap()
        AppRun.await { total.text == "฿850" }

        edit.findViewById<EditText>(R.id.edt_input_discout).setText("100")
        // A typed discount of 100 replaces the loaded 50 at once, giving 100 + 800 − 100 = 800
        // with no wait.
        assertEquals("฿800", total.text.toString())
        edit.findViewById<View>(R.id.btn_create).tap()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).tap()
        AppRun.await { edit.isFinishing }
        val body = StubServer.callsTo("POST", "api/OM/EditSaleOrder").single().body
        // The edit must keep order id 6 and must not send the old pump quantity of 2.0. It must
        // send the new discount as 100.0 and keep the loaded note "promo".
        assertTrue(body, body.contains("\"SaleOrderId\":6") && !body.contains("\"Qty\":2.0") && body.contains("\"Discount\":100.0") && body.contains("\"DiscountNote\":\"promo\""))
    }

    @Test
    fun tappingPlusOnAClearedQuantityOnTheEditScreenSetsItToOne() {
        val edit = openSaleOrderToEdit()
        val total = edit.findViewById<TextView>(R.id.txt_total)
        val rows = edit.findViewById<RecyclerView>(R.id.rcv_order)
        // Clears the quantity field so that plus starts from an empty value. The test expects plus
        // to give 1.0 and a total of 100 + 800 − 50 = 850.
        rows.row(0).findViewById<EditText>(R.id.edt_quantity).setText("")
        rows.row(0).findViewById<View>(R.id.lin_plusi).tap()
        AppRun.await { total.text == "฿850" }
        assertEquals("1.0", rows.row(0).findViewById<EditText>(R.id.edt_quantity).text.toString())
    }

    @Test
    fun aNewSaleOrderForACustomerSendsTheProductChosenWithItsQuantity() {
        val server = AppRun.signedIn()
        val activity = newOrderForAcme(server, "2")
        AppRun.await { activity.findViewById<RecyclerView>(R.id.rcv_order).adapter?.itemCount == 1 }
        assertEquals("฿200", activity.findViewById<TextView>(R.id.txt_total).text.toString())
        val rows = activity.findViewById<RecyclerView>(R.id.rcv_order)
        // Each pair is a button id and the total expected after tapping it: the pump at 100 goes 2
        // → 3 → 2 → 3. The row count is also checked, so a tap must not add a second line.
        for ((sign, total) in listOf(R.id.lin_plusi to "฿300", R.id.lin_minusi to "฿200", R.id.lin_plusi to "฿300")) {
            rows.row(0).findViewById<View>(sign).tap()
            AppRun.await { activity.findViewById<TextView>(R.id.txt_total).text == total && rows.adapter?.itemCount == 1 }
        }
        activity.findViewById<View>(R.id.btn_create).tap()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "api/OM/AddSaleOrder").single().body
        // After the last plus the quantity is 3, sent as 3.0 together with customer 3 and part 1.
        assertTrue(body, body.contains("\"CustomerId\":3") && body.contains("\"PartId\":1") && body.contains("\"Qty\":3.0"))
    }

    @Test
    fun aPercentDiscountOnANewSaleOrderTakesThatShareOfItsTotalAsTheAmountSent() {
        val server = AppRun.signedIn()
        val activity = newOrderForAcme(server, "2")
        AppRun.await { activity.findViewById<TextView>(R.id.txt_total).text == "฿200" }
        // A value ending in % is taken as a share of the 200 total: 10% is 20, so the shown total
        // becomes 180.
        activity.findViewById<EditText>(R.id.edt_input_discout).setText("10%")
        assertEquals("฿180", activity.findViewById<TextView>(R.id.txt_total).text.toString())
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CreateSaleOrderFragment>().single()
        // The view model of the single create form holds the amount worked out from the percent,
        // 20.0, compared within 0.001.
        assertEquals(20.0, form.viewModel.vmPercentToDiscount.value!!, 0.001)
    }

    @Test
    fun aQuantityOfOnlyADecimalPointIsAddedAsOne() {
        val server = AppRun.signedIn()
        // Enters just "." as the quantity. The order is expected to post it as 1.0.
        val activity = newOrderForAcme(server, ".")
        AppRun.await { activity.findViewById<RecyclerView>(R.id.rcv_order).adapter?.itemCount == 1 }
        activity.findViewById<View>(R.id.btn_create).tap()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "api/OM/AddSaleOrder").single().body
        assertTrue(body, body.contains("\"PartId\":1") && body.contains("\"Qty\":1.0"))
    }

    @Test
    fun theCreditTermChosenForANewSaleOrderIsSent() {
        val server = AppRun.signedIn()
        // Two credit terms are offered. The second row tapped below has id 8, which must appear as
        // CreditTerm in the posted order.
        server.put("ms/quotation/v1/quotations/CreditTerms", """{"Data":[{"CreditTermId":7,"Name":"30 days"},{"CreditTermId":8,"Name":"60 days"}]}""")
        val activity = newOrderForAcme(server, "2")
        AppRun.await { activity.findViewById<RecyclerView>(R.id.rcv_order).adapter?.itemCount == 1 }
        // The credit switch reveals the credit term list, which fills in asynchronously, hence the
        // wait for both rows.
        activity.findViewById<View>(R.id.switch_credit).tap()
        val terms = activity.findViewById<RecyclerView>(R.id.rcv_credit_term)
        AppRun.await { terms.adapter?.itemCount == 2 }
        terms.row(1).tap()
        activity.findViewById<View>(R.id.btn_create).tap()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "api/OM/AddSaleOrder").single().body
        assertTrue(body, body.contains("\"CreditTerm\":8"))
    }

    @Test
    fun aSaleOrderTheServerRefusesStaysOnItsForm() {
        val server = AppRun.signedIn()
        server.put("api/OM/AddSaleOrder", "", 500)
        val activity = newOrderForAcme(server, "2")
        AppRun.await { activity.findViewById<RecyclerView>(R.id.rcv_order).adapter?.itemCount == 1 }
        val create = activity.findViewById<View>(R.id.btn_create)
        create.tap()
        // Waits until the refused request was made and the screen has either shown its create
        // button again or begun finishing. The wait ends in both cases, so a wrong outcome fails
        // the assertion below rather than stalling the test.
        AppRun.await { server.callsTo("POST", "api/OM/AddSaleOrder").isNotEmpty() && (create.visibility == View.VISIBLE || activity.isFinishing) }
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun aSaleOrderRowReusedForTheNextProductLeavesTheFirstProductsQuantity() {
        val adapter = SaleOrderAdapter().apply {
            typeOfSaleOrder = AppEnumerator.SaleOrerType.SALE_ORDER.id
            // Each item is a 100-priced part with quantities 2.0 and 5.0 in that order, so item 0
            // starts at 2.0.
            listOf(2.0, 5.0).forEach { q -> itemList.add(OrderDetailItem(part = PartModel().apply { price = 100.0; qty = q })) }
        }
        // one row view bound to the first product, then reused by the list for the second
        val row = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.bindViewHolder(row, 0)
        adapter.bindViewHolder(row, 1)
        // Binding item 1 to the same holder must not write item 1's quantity of 5.0 back into item
        // 0.
        assertEquals(2.0, (adapter.itemList[0] as OrderDetailItem).part!!.qty!!, 0.0)
    }

    @Test
    fun searchingTheProductListShowsOnlyTheMatchingProducts() {
        val adapter = SaleOrderItemDetailAdapter().apply {
            listOf("Pump", "Valve").forEach { itemList.add(OrderDetailItem(topic = it).apply { itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL }) }
        }
        var published = false
        // Filtering runs asynchronously, so the listener sets a flag that the wait below polls.
        // The lower-case "pu" is expected to leave only "Pump".
        adapter.filter.filter("pu") { published = true }
        AppRun.await { published }
        assertEquals(1, adapter.itemCount)
    }

    @Test
    fun aSaleOrderTabRefreshThatCannotReachTheServerStopsItsSpinner() {
        AppRun.signedIn().put("api/OM/SaleOrder/3", "http://localhost:1/", 307) // the load fails: nothing listens there
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its views can be looked up on the next
        // line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TabCustomerSaleOrderFragment.newInstance(3L)).commitNow()
        val spinner = host.findViewById<SwipeRefreshLayout>(R.id.srl_container)
        // a pull on the list: the spinner shows and the tab's refresh listener runs
        spinner.isRefreshing = true
        // SwipeRefreshLayout has no public getter for its refresh listener, so the private field
        // is read by reflection and called directly.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(spinner, "mListener").onRefresh()
        // The test passes only if the failed load clears the refreshing flag. Otherwise the wait
        // does not succeed.
        AppRun.await { !spinner.isRefreshing }
    }

    /** A new sale order for ACME, with the first product (a pump at 100) picked at [quantity]. */
    private fun newOrderForAcme(server: StubServer, quantity: String): CreateSaleOrderActivity {
        // One product group holding a single part, id 1 at price 100, so with quantity 2 the order
        // total is 200.
        server.put("ms/product/v1/product", """{"Data":[{"PartTypeName":"Pumps","Parts":[{"PartId":1,"PartName":"Pump","Price":100}]}]}""")
        server.put("ms/product/v1/product/properties/1", """{"Data":[]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateSaleOrderActivity::class.java)
            .putExtra("customerModel", CustomerModel(customerId = 3L, customerName = "ACME"))
        val activity = Robolectric.buildActivity(CreateSaleOrderActivity::class.java, intent).setup().get()
        // Tapping the order area starts the picker for a result. Its intent is taken from the
        // shadow and replayed by pickFirstProduct.
        activity.findViewById<View>(R.id.lin_order).tap()
        pickFirstProduct(shadowOf(activity).nextStartedActivityForResult.intent, quantity)
        return activity
    }

    /** Sale order 6 (Pump 100 × 2, Valve 800, discount 50) opened from its detail on the edit screen, once its total shows. */
    private fun openSaleOrderToEdit(): CreateSaleOrderWithDiscountActivity {
        val server = AppRun.signedIn()
        server.put("api/OM/SaleOrderById/6", """{"SaleOrderId":6,"SaleOrderNo":"SO-6","Status":801,"IsEdit":true,
            "Customer":{"CustomerId":3,"CustomerName":"ACME"},"Discount":50,"DiscountNote":"promo",
            "SaleOrderDetails":[{"PartId":1,"Qty":2,"Price":100,"TotalPrice":200},{"PartId":2,"Qty":1,"Price":800,"TotalPrice":800}]}""")
        // The product group list provides prices for parts 1 and 2 on the edit screen, matching
        // the prices in the order.
        server.put("api/OM/GetProductGroup", """[{"Parts":[{"PartId":1,"PartName":"Pump","Price":100},{"PartId":2,"PartName":"Valve","Price":800}]}]""")
        val detail = Robolectric.buildActivity(SaleOrderDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SaleOrderDetailActivity::class.java).putExtra("saleOrderId", 6)).setup().get()
        AppRun.await { detail.findViewById<TextView>(R.id.txt_order_id).text == "SO-6" }
        // The tap on this icon only records an intent to start the edit screen. The next line
        // builds the edit activity from that intent.
        detail.findViewById<View>(R.id.imv_rtb).tap()
        val edit = Robolectric.buildActivity(CreateSaleOrderWithDiscountActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // 100 × 2 + 800 − 50 = 950 shows that the lines and the discount have all loaded before
        // the helper returns.
        AppRun.await { edit.findViewById<TextView>(R.id.txt_total).text == "฿950" }
        return edit
    }
}

/**
 * Picks the product list's first product with [quantity] in the picker screen, once the list is narrowed
 * to the product [group] if one is given, and saves; the picker is then destroyed as the system would,
 * so its listeners do not outlive the test.
 */
internal fun pickFirstProduct(picker: Intent, quantity: String, group: String? = null) {
    // A group list is registered only when a group is requested, and it is put on the shared
    // StubServer directly.
    group?.let { StubServer.put("api/Products/ProductGroups", """{"Data":[{"GroupId":9,"GroupName":"$it"}]}""") }
    val itemsRun = Robolectric.buildActivity(SaleOrderItemDetailActivity::class.java, picker).setup()
    val items = itemsRun.get()
    // Moves the paused main looper's clock forward 500 ms, so work posted with a delay when the
    // picker opens has run before its views are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    if (group != null) {
        items.findViewById<View>(R.id.group).tap()
        val groups = items.sheet(CustomBottomDialogProductFilter::class.java).requireView().findViewById<RecyclerView>(R.id.rcv_filter)
        // The elvis binds tighter than >=, so a missing adapter counts as 0 rows and the wait
        // continues until both rows exist.
        AppRun.await { groups.adapter?.itemCount ?: 0 >= 2 }
        groups.row(1).tap() // the first row is "All"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the sheet closes a moment after the tap
        AppRun.await { items.findViewById<TextView>(R.id.group).text == group }
    }
    lateinit var rows: RecyclerView
    // The await lambda both looks up the list and stores it in the lateinit, retrying until
    // adapter position 1 has a laid-out holder. That position is the row tapped as the first
    // product.
    AppRun.await { items.findViewById<RecyclerView>(R.id.rcv_detail)?.also { rows = it }?.findViewHolderForAdapterPosition(1) != null }
    rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.lin_root).tap()
    lateinit var sheet: CustomBottomDialogSaleOrder
    // Waits until the quantity sheet exists and reports its save action as active. Only then is it
    // stored in the lateinit for the steps below.
    AppRun.await { items.supportFragmentManager.fragments.filterIsInstance<CustomBottomDialogSaleOrder>().firstOrNull()?.also { sheet = it }?.isActiveBtnSave == true }
    sheet.requireView().findViewById<EditText>(R.id.edt_quantity).setText(quantity)
    sheet.requireView().findViewById<View>(R.id.btn_add).tap()
    // The save button is awaited until visible, which the flow expects once a product has been
    // added.
    AppRun.await { items.findViewById<View>(R.id.btn_save).visibility == View.VISIBLE }
    items.findViewById<View>(R.id.btn_save).tap()
    // Saving finishes the picker, and only after that is its lifecycle torn down.
    AppRun.await { items.isFinishing }
    itemsRun.destroy()
}
