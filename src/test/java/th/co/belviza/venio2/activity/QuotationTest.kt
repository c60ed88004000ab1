/*
 * Robolectric tests of the quotation screens: the detail screen, the create and revise forms, the
 * product row adapter, and fragments shown on a bare host. The detail tests cover approving,
 * deleting and notes, and the form tests cover totals and request bodies. The adapter tests feed
 * the product rows odd input. order builds one quotation with two items, and quotation wraps it as
 * the detail endpoint's reply. The helpers open screens against those stubs, and swapping a stub
 * between steps makes the next reload see a changed quotation. The checks read either views or the
 * single recorded request body.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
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
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.adapter.reyclerview.ItemQuotationProductAdapter
import th.co.belviza.venio2.customview.CustomBottomDialogSaleOrder
import th.co.belviza.venio2.customview.CustomContactFragment
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.fragment.CreateQuotationFragment
import th.co.belviza.venio2.fragment.EditQuotationFragment
import th.co.belviza.venio2.fragment.QuotationDetailFragment
import th.co.belviza.venio2.fragment.QuotationDetailWithOutDealFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.model.venionew.OrderModel
import java.time.Duration
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class QuotationTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    /**
     * The detail endpoint's reply nests the order under Data.Quotation.
     */
    private fun quotation(status: Int, more: String = "") = """{"Data":{"Quotation":${order(status, more)}}}"""

    /**
     * more is spliced in just before "Discount", so it must end with a comma. The items total
     * 2×100 + 1×50 = 250. Discount, TotalVat and GrandTotal are fixed values that are not derived
     * from the items.
     */
    private fun order(status: Int, more: String) = """{"OrderId":42,"OrderNo":"QT-42","Subject":"Pumps",
        "StatusId":$status,"CanApproved":true,$more"Discount":10,"TotalVat":16.77,"GrandTotal":256.27,"IsExcludeVat":true,
        "OrderDetails":[{"ItemId":1,"Name":"Pump","Qty":2,"Price":100,"TotalPrice":200,"VatTaxValue":7},
        {"ItemId":2,"Name":"Valve","Qty":1,"Price":50,"TotalPrice":50,"VatTaxValue":7}]}"""

    /** Quotation 42 opened on its detail screen, with the detail fragment's view made. */
    private fun openDetail(): Pair<QuotationDetailActivity, QuotationDetailFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), QuotationDetailActivity::class.java).putExtra("quotationId", 42)
        val activity = Robolectric.buildActivity(QuotationDetailActivity::class.java, intent).setup().get()
        // fragment is assigned inside the await condition once it turns up. The condition stays
        // false until that fragment has a view, so the lateinit is set on return.
        lateinit var fragment: QuotationDetailFragment
        AppRun.await {
            (activity.supportFragmentManager.fragments.firstOrNull { it is QuotationDetailFragment } as? QuotationDetailFragment)?.also { fragment = it }?.view != null
        }
        return activity to fragment
    }

    /** Approves the shown quotation with the reason "fine", and waits until it shows approved. */
    private fun approve(fragment: QuotationDetailFragment) {
        val root = fragment.requireView()
        root.findViewById<View>(R.id.btn_left).tap()
        // The reason sheet is a child fragment. Waiting for a child with a view means it is ready
        // to type into, and first() assumes it is the only child.
        AppRun.await { fragment.childFragmentManager.fragments.any { it.view != null } }
        val sheet = fragment.childFragmentManager.fragments.first() as SaveInputBottomSheetDialogFragment
        sheet.requireView().findViewById<EditText>(R.id.edt_input_layout).setText("fine")
        sheet.requireView().findViewById<View>(R.id.lin_left_button).tap()
        // "Approved" comes from the reload after the approval, so callers must swap the detail
        // stub before calling approve.
        AppRun.await { root.findViewById<TextView>(R.id.tv_status).text == "Approved" }
    }

    @Test
    fun approvingAWaitingQuotationSendsTheApprovalAndShowsItApproved() {
        val server = AppRun.signedIn()
        server.put("ms/quotation/v1/Quotations/42/1", quotation(901))
        val (_, fragment) = openDetail()
        val root = fragment.requireView()
        assertEquals("QT-42", root.findViewById<TextView>(R.id.tv_quotation_id).text.toString())
        // tvTotal shows 250, the sum of the items' TotalPrice values 200 and 50. The grand total
        // shows the reply's GrandTotal 256.27 with a baht sign, not 250 − 10 + 16.77 = 256.77, so
        // it is displayed as sent.
        assertEquals("250", fragment.bindingView.tvTotal.text.toString())
        assertEquals("฿256.27", root.findViewById<TextView>(R.id.tv_grand_total_price).text.toString())

        // The stub is swapped before approving, so the reload after the approval returns the new
        // status and the wait in approve can end.
        server.put("ms/quotation/v1/Quotations/42/1", quotation(903))
        approve(fragment)
        val approval = server.callsTo("POST", "ms/quotation/v1/Quotations/Approvals").single().body
        assertTrue(approval, approval.contains("\"Ids\":[42]") && approval.contains("\"Reason\":\"fine\""))
    }

    @Test
    fun deletingAQuotationNeedsAReason() {
        val server = AppRun.signedIn()
        server.put("ms/quotation/v1/Quotations/42/1", quotation(901, "\"CanDelete\":true,"))
        val (activity, fragment) = openDetail()
        // Each attempt opens the reason sheet, types the reason and taps its button. It then waits
        // until no child fragment has a view, so the sheet is gone before the next step.
        fun delete(reason: String) {
            fragment.bindingView.btnRight.tap()
            AppRun.await { fragment.childFragmentManager.fragments.any { it.view != null } }
            val sheet = fragment.childFragmentManager.fragments.first { it.view != null } as SaveInputBottomSheetDialogFragment
            sheet.requireView().findViewById<EditText>(R.id.edt_input_layout).setText(reason)
            sheet.requireView().findViewById<View>(R.id.lin_left_button).tap()
            AppRun.await { fragment.childFragmentManager.fragments.none { it.view != null } }
        }
        assertEquals("Delete", fragment.bindingView.btnRight.text.toString())
        // An empty reason must close the sheet with a toast and send no Delete request.
        delete("")
        assertEquals("Please fill in all required fields.", ShadowToast.getTextOfLatestToast())
        assertTrue(server.callsTo("POST", "ms/quotation/v1/Quotations/Delete").isEmpty())

        delete("duplicate")
        AppRun.await { activity.isFinishing }
        assertTrue(server.callsTo("POST", "ms/quotation/v1/Quotations/Delete").single().body.contains("\"Reason\":\"duplicate\""))
    }

    /** The approved quotation [json] opened for revision, as its detail's revise opens it. */
    private fun openRevision(json: String): Pair<EditQuotationActivity, EditQuotationFragment> {
        // These are the lists the revise form loads: no credit terms, and products whose parts 1
        // and 2 share the ids of the order's two items.
        StubServer.put("ms/quotation/v1/quotations/CreditTerms", """{"Data":[]}""")
        StubServer.put("ms/product/v1/product", """{"Data":[{"Parts":[{"PartId":1},{"PartId":2}]}]}""")
        val approved = Gson().fromJson(json, OrderModel::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), EditQuotationActivity::class.java)
            .putExtra("state", 903).putExtra("orderId", 42).putExtra("orderModel", approved)
        val revise = Robolectric.buildActivity(EditQuotationActivity::class.java, intent).setup().get()
        // The form fragment is present right after setup, so it is fetched without waiting.
        val form = revise.supportFragmentManager.fragments.filterIsInstance<EditQuotationFragment>().first()
        return revise to form
    }

    /** One product row view of an approved quotation's revision, made by its list of two products and not yet bound. */
    private fun productRowOfARevision(): Pair<ItemQuotationProductAdapter, RecyclerView.ViewHolder> {
        AppRun.signedIn()
        val (_, form) = openRevision(order(903, """"CanRevise":true,"CustomerId":3,"Customer":{"CustomerId":3,"CustomerName":"ACME"},"""))
        AppRun.await { form.bindingView.ctlCustomerProduct.getSaleOrderDetailItemModel().size == 2 }
        val adapter = form.bindingView.ctlCustomerProduct.itemQuotationProductAdapter
        // The holder is created with ctl_card_customer_product as its parent and the view type of
        // position 0. It is left unbound, so each caller binds it to the positions it tests.
        return adapter to adapter.createViewHolder(form.requireView().findViewById(R.id.ctl_card_customer_product), adapter.getItemViewType(0))
    }

    @Test
    fun revisingAnApprovedQuotationTotalsItsItemsWithTaxAndDiscount() {
        val server = AppRun.signedIn()
        val (revise, form) = openRevision(order(903, """"CanRevise":true,"CustomerId":3,"Customer":{"CustomerId":3,"CustomerName":"ACME"},
            "Contact":{"ContactId":5},"ContactName":"Nok","DiscountNote":"loyal","DateOrder":"2026-12-01","DateExpire":"2026-12-31","""))
        // 256.8 is (200 + 50 − 10) = 240 plus 7% VAT of 16.8. The form recomputes it from the
        // items rather than taking the reply's 256.27.
        AppRun.await { form.bindingView.tvGrandTotal.text == "256.8" }
        form.bindingView.btnCreate.tap()
        AppRun.await { revise.isFinishing }
        val body = server.callsTo("POST", "ms/quotation/v1/Quotations/Revises/42").single().body
        // The discount is sent as the double 10.0 together with its note.
        assertTrue(body, body.contains("\"Discount\":10.0") && body.contains("\"DiscountNote\":\"loyal\""))
    }

    @Test
    fun revisingAQuotationWithoutTaxSendsEachItemsStoredVatAmount() {
        val server = AppRun.signedIn()
        val (revise, form) = openRevision("""{"OrderId":42,"OrderNo":"QT-42","Subject":"Pumps","StatusId":903,"CanRevise":true,
            "CustomerId":3,"Customer":{"CustomerId":3,"CustomerName":"ACME"},"Contact":{"ContactId":5},"ContactName":"Nok",
            "DateOrder":"2026-12-01","DateExpire":"2026-12-31",
            "OrderDetails":[{"ItemId":1,"Name":"Pump","Qty":2,"Price":100,"TotalPrice":200,"VatTaxValue":7,"TotalVat":14},
            {"ItemId":2,"Name":"Valve","Qty":1,"Price":50,"TotalPrice":50,"VatTaxValue":7,"TotalVat":3.5}]}""")
        AppRun.await { form.bindingView.ctlCustomerProduct.getSaleOrderDetailItemModel().size == 2 }
        form.bindingView.btnCreate.tap()
        AppRun.await { revise.isFinishing }
        val body = server.callsTo("POST", "ms/quotation/v1/Quotations/Revises/42").single().body
        // 14 and 3.5 are each item's own stored TotalVat, 7% of 200 and of  50. Both must be sent,
        // as doubles.
        assertTrue(body, body.contains("\"TotalVat\":14.0") && body.contains("\"TotalVat\":3.5"))
    }

    @Test
    fun aProductRowReusedForTheNextProductLeavesTheEarlierProductsQuantityAndPrice() {
        // one row view bound to the first product, then reused by the list for the second
        val (adapter, row) = productRowOfARevision()
        // Binding one holder to position 0 and then to position 1 mimics reuse. The sum 2×100 +
        // 1×50 = 250 holds only if binding the second product left the first's quantity and price
        // untouched.
        adapter.bindViewHolder(row, 0)
        adapter.bindViewHolder(row, 1)
        assertEquals(250.0, adapter.itemList.sumOf { (it as OrderDetailItem).part!!.run { qty!! * price!! } }, 0.0)
    }

    @Test
    fun aPercentDiscountOnAQuotationWithoutProductsTakesNothingAndTextThatIsNoNumberDoesNotCrash() {
        val server = AppRun.signedIn()
        server.put("ms/quotation/v1/quotations/CreditTerms", """{"Data":[]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateQuotationActivity::class.java).putExtra("state", 0)
        val activity = Robolectric.buildActivity(CreateQuotationActivity::class.java, intent).setup().get()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CreateQuotationFragment>().first()
        form.bindingView.switchDiscount.isChecked = true
        // The grand total is captured with the discount switch on and no products, so a 10%
        // discount on nothing must leave it unchanged.
        val grandTotal = form.bindingView.tvGrandTotal.text.toString()
        form.bindingView.edtDiscount.setText("10%")
        assertEquals(grandTotal, form.bindingView.tvGrandTotal.text.toString())
        // Tax is toggled with each non-number text in place. The test passes only if neither text
        // crashes the form or moves the total.
        for (text in listOf("abc", "%")) {
            form.bindingView.edtDiscount.setText(text)
            form.bindingView.switchTax.toggle()
        }
        assertEquals(grandTotal, form.bindingView.tvGrandTotal.text.toString())
    }

    /** A new quotation "Pumps" for the individual Nok, with two of the first pump picked. */
    private fun pumpsQuotationForNok(server: StubServer): CreateQuotationActivity {
        server.put("ms/quotation/v1/quotations/CreditTerms", """{"Data":[]}""")
        server.put("ms/product/v1/product", """{"Data":[{"PartTypeName":"Pumps","Parts":[{"PartId":1,"PartName":"Pump","Price":100}]}]}""")
        server.put("ms/product/v1/product/properties/1", """{"Data":[]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateQuotationActivity::class.java).putExtra("state", 0)
        val activity = Robolectric.buildActivity(CreateQuotationActivity::class.java, intent).setup().get()
        activity.findViewById<CustomEditTextHintOver>(R.id.edt_subject).setText("Pumps")
        activity.findViewById<View>(R.id.ctf_link_with_quotaion).tap()
        // Tapping the link field starts a customer picker for result, and the test answers it with
        // customer 3, "Nok", of type 2.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("customerSelected", CustomerModel(customerId = 3L, customerName = "Nok", type = 2)))
        activity.findViewById<View>(R.id.lin_add_product).tap()
        // pickFirstProduct gets the product picker's intent, the quantity text "2" and the stubbed
        // group name "Pumps". The body later carries Qty 2.0.
        pickFirstProduct(shadowOf(activity).nextStartedActivityForResult.intent, "2", group = "Pumps")
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CreateQuotationFragment>().first()
        AppRun.await { form.bindingView.ctlCustomerProduct.getSaleOrderDetailItemModel().size == 1 }
        return activity
    }

    @Test
    fun aNewQuotationForAnIndividualSendsItsSubjectCustomerAndChosenProduct() {
        val server = AppRun.signedIn()
        val activity = pumpsQuotationForNok(server)
        activity.findViewById<View>(R.id.btn_create).tap()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "ms/quotation/v1/quotations").single().body
        assertTrue(body, body.contains("\"Subject\":\"Pumps\"") && body.contains("\"CustomerId\":3") && body.contains("\"PartId\":1")
            && body.contains("\"Qty\":2.0"))
    }

    @Test
    fun aQuotationTheServerRefusesStaysOnItsForm() {
        val server = AppRun.signedIn()
        // This stub is set before the form is staged, but only the create POST to this path is
        // answered with status 500.
        server.put("ms/quotation/v1/quotations", "", 500)
        val activity = pumpsQuotationForNok(server)
        val create = activity.findViewById<View>(R.id.btn_create)
        create.tap()
        // The wait ends once the request is made and either create shows again or the activity
        // finishes. The assertion therefore follows the form's reaction.
        AppRun.await { server.callsTo("POST", "ms/quotation/v1/quotations").isNotEmpty() && (create.visibility == View.VISIBLE || activity.isFinishing) }
        assertTrue(!activity.isFinishing)
    }

    private fun shown(fragment: androidx.fragment.app.Fragment): AppCompatActivity {
        // The theme is set before setup because AppCompatActivity needs an AppCompat theme when
        // its onCreate runs. commitNow makes the fragment's view exist by the time shown returns.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    @Test
    fun aQuotationDetailMadeForAnOrderShowsThatOrder() {
        AppRun.signedIn()
        // The order goes straight to newInstance and no detail request is stubbed, so what shows
        // comes from that order.
        val host = shown(QuotationDetailFragment.newInstance(Gson().fromJson(order(903, ""), OrderModel::class.java)))
        assertEquals("QT-42", host.findViewById<TextView>(R.id.tv_quotation_id).text.toString())
        assertEquals("Pumps", host.findViewById<TextView>(R.id.tv_subject).text.toString())
    }

    @Test
    fun theQuotationDetailWithoutDealShowsAQuotationDetail() {
        AppRun.signedIn()
        val host = shown(QuotationDetailWithOutDealFragment.newInstance())
        // This only checks that the fragment's layout inflated with its quotation id view.
        assertTrue(host.findViewById<View>(R.id.tv_quotation_id) != null)
    }

    @Test
    fun clearingAProductsPriceToRetypeItKeepsItsAmountDiscount() {
        val (adapter, row) = productRowOfARevision()
        adapter.bindViewHolder(row, 0)
        val discount = row.itemView.findViewById<EditText>(R.id.edt_discount)
        discount.setText("20")
        // Clearing the price text in order to retype it must not reset the amount discount 20.
        row.itemView.findViewById<EditText>(R.id.edt_price_discount).setText("")
        assertEquals("20", discount.text.toString())
    }

    @Test
    fun addingOneToAProductWhosePriceIsClearedDoesNotCrash() {
        val (adapter, row) = productRowOfARevision()
        adapter.bindViewHolder(row, 0)
        row.itemView.findViewById<EditText>(R.id.edt_price_discount).setText("")
        // With the price cleared, plus must still take the quantity from 2 to "3.0".
        row.itemView.findViewById<View>(R.id.lin_plus).performClick()
        assertEquals("3.0", row.itemView.findViewById<EditText>(R.id.edt_quantity).text.toString())
    }

    @Test
    fun aContactListMadeForACustomerPicksThatCustomersContacts() {
        AppRun.signedIn()
        val host = shown(CustomContactFragment.newInstance("3"))
        host.findViewById<View>(R.id.rel_select).tap()
        // The customer id given to newInstance must reach the contact picker's intent as the
        // customerId extra.
        assertEquals("3", shadowOf(host).nextStartedActivityForResult.intent.getStringExtra("customerId"))
    }

    @Test
    fun revisingAQuotationWhoseVatIsNotExcludedSendsItNotExcluded() {
        val server = AppRun.signedIn()
        val (revise, form) = openRevision("""{"OrderId":42,"OrderNo":"QT-42","Subject":"Pumps","StatusId":903,"CanRevise":true,"IsExcludeVat":false,
            "CustomerId":3,"Customer":{"CustomerId":3,"CustomerName":"ACME"},"Contact":{"ContactId":5},"ContactName":"Nok",
            "DateOrder":"2026-12-01","DateExpire":"2026-12-31",
            "OrderDetails":[{"ItemId":1,"Name":"Pump","Qty":2,"Price":100,"TotalPrice":200,"VatTaxValue":7,"TotalVat":14}]}""")
        AppRun.await { form.bindingView.ctlCustomerProduct.getSaleOrderDetailItemModel().size == 1 }
        form.bindingView.btnCreate.tap()
        AppRun.await { revise.isFinishing }
        val body = server.callsTo("POST", "ms/quotation/v1/Quotations/Revises/42").single().body
        // The loaded IsExcludeVat false must be sent back unchanged.
        assertTrue(body, body.contains("\"IsExcludeVat\":false"))
    }

    @Test
    fun aQuotationDetailBackFromTheBackStackShowsItsOrderAgain() {
        AppRun.signedIn()
        val host = shown(QuotationDetailFragment.newInstance(Gson().fromJson(order(903, ""), OrderModel::class.java)))
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, androidx.fragment.app.Fragment())
            .addToBackStack(null).commit()
        // idle runs the queued replace commit, so the pop below finds a back-stack entry. Popping
        // rebuilds the detail's view, which must show QT-42 again.
        shadowOf(Looper.getMainLooper()).idle()
        host.supportFragmentManager.popBackStackImmediate()
        assertEquals("QT-42", host.findViewById<TextView>(R.id.tv_quotation_id).text.toString())
    }

    @Test
    fun takingOneFromAProductWhoseDiscountIsALonePercentSignDoesNotCrash() {
        val (adapter, row) = productRowOfARevision()
        adapter.bindViewHolder(row, 0)
        // the digits of a percentage discount deleted, its sign left
        row.itemView.findViewById<EditText>(R.id.edt_discount).setText("%")
        // With only "%" left in the discount, minus must still take the quantity from 2 to "1.0".
        row.itemView.findViewById<View>(R.id.lin_minus).performClick()
        assertEquals("1.0", row.itemView.findViewById<EditText>(R.id.edt_quantity).text.toString())
    }

    @Test
    fun aQuotationOpenedWithoutANoteShowsTheNoteItIsReloadedWith() {
        val server = AppRun.signedIn()
        server.put("ms/quotation/v1/Quotations/42/1", quotation(901))
        val (_, fragment) = openDetail()
        val note = fragment.requireView().findViewById<TextView>(R.id.tv_detail_activity)
        // The first reply has no Note, so the note view is GONE. After approving with the stub now
        // carrying a Note, the same view must show it.
        assertEquals(View.GONE, note.visibility)

        server.put("ms/quotation/v1/Quotations/42/1", quotation(903, "\"Note\":\"Deliver by Friday\","))
        approve(fragment)
        assertEquals("Deliver by Friday", note.text.toString())
        assertEquals(View.VISIBLE, note.visibility)
    }
}
