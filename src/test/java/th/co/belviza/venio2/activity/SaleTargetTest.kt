/*
 * Drives the sale-target and customer-target screens end to end under Robolectric against a stub
 * server. Each test signs in through AppRun, stubs the endpoints the screen reads and opens the
 * activity with the extras it needs. It then types amounts into the rows of rcv_target and taps
 * the save control. It asserts on the JSON body the screen posted, read back from the stub
 * server's call log, or on what stayed on screen. AppStorage.userInfo is set after signing in, and
 * openMonthlyCustomerTarget and openTargetToEdit share the setup of several tests.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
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
import org.robolectric.shadows.ShadowDialog
import com.afollestad.materialdialogs.MaterialDialog
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.TabCustomerTargetFragment
import th.co.belviza.venio2.model.CustomerTargetModel
import th.co.belviza.venio2.model.UserInfoModel
import java.util.Calendar
import java.util.Date
import th.co.belviza.venio2.row
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class SaleTargetTest {

    /**
     * Runs after every test: AppRun.settle is called while Koin is still started, and stopKoin
     * then clears Koin's global context so the next test's app can start it again.
     */
    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun aQuarterlyTargetIsSplitIntoQuartersAndSentForTheOwnerPicked() {
        // signedIn returns the stub server, whose put replaces an endpoint's reply and whose
        // callsTo lists the requests it received.
        val server = AppRun.signedIn()
        // Set after signedIn so that these preferences and permissions are the ones in AppStorage
        // when the screen opens.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, preferences = hashMapOf("28" to "3"), permission = arrayListOf(64, 112))
        // Two staff in one team; later the POST must assign only the second of them, u-2002.
        server.put("api/Team/15/Users", """{"Data":[{"TeamId":1,"Team":"Sales","GroupTypeId":2,"Staffs":[
            {"UserId":"u-1001","Fullname":"Somchai Jai"},{"UserId":"u-2002","Fullname":"Suda Dee"}]}]}""")
        // The only measure here, MeasureId 5, is the row tapped below and must appear as
        // ProductTypeId 5 in the body, while MeasureId 1 from the next stub must appear as Measure
        // 1.
        server.put("api/OM/GetMeasureByEmployee", """[{"MeasureId":5,"MeasureName":"Pumps"}]""")
        server.put("api/OM/GetMeasureByProductGroupId", """[{"MeasureId":1,"MeasureName":"Baht"}]""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareFragmentActivity::class.java)
            .putExtra("state", ShareFragmentActivity.FragmentReplace.CREATE_SALE_TARGET)
            .putExtra("userInfo", UserInfoModel(userId = AppRun.USER_ID)).putExtra("currentMeasure", 5).putExtra("memberUserId", AppRun.USER_ID)
        // setup drives the activity through create, start and resume, so its views exist and its
        // first requests are sent.
        val activity = Robolectric.buildActivity(ShareFragmentActivity::class.java, intent).setup().get()
        val measures = activity.findViewById<RecyclerView>(R.id.rcv_measure_with)
        // The measures arrive asynchronously, so the test polls until position 0 is bound before
        // tapping it.
        AppRun.await { measures.findViewHolderForAdapterPosition(0) != null }
        measures.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        // Adds a second target row; the wait below holds until position 1 is bound before amounts
        // are typed.
        activity.findViewById<View>(R.id.lin_add_more_target).tap()
        val rows = activity.findViewById<RecyclerView>(R.id.rcv_target)
        AppRun.await { rows.findViewHolderForAdapterPosition(1) != null }

        // Calendar.MONTH is zero based, so month index 10 gives 10 / 3 + 1 = 4 and the next label
        // rolls over to "1 - " with the following year; index 4 gives quarter 2 and "3 - " with
        // the current year.
        val now = Calendar.getInstance()
        val quarter = now[Calendar.MONTH] / 3 + 1
        val next = if (quarter == 4) "1 - ${now[Calendar.YEAR] + 1}" else "${quarter + 1} - ${now[Calendar.YEAR]}"
        listOf("1000", "2000").forEachIndexed { i, amount ->
            rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<EditText>(R.id.edt_sale_target).setText(amount)
        }
        // The second row must be labelled with the quarter after the current one.
        assertTrue(rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.txt_sale_target).text.endsWith(" $next"))

        // The arrow starts the team picker for a result; the started intent is taken from the
        // shadow and a TeamListActivity is built from it, since Robolectric does not launch it.
        activity.findViewById<View>(R.id.imv_arrow).tap()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(TeamListActivity::class.java, pick).setup().get()
        val staff = picker.findViewById<RecyclerView>(R.id.rcv_team_member)
        // Waits for three items in the staff list while the stub names two staff; position 2 is
        // then tapped.
        AppRun.await { staff.adapter?.itemCount == 3 }
        staff.row(2).findViewById<View>(R.id.lin_root).tap()
        // After that tap two entries are selected; tapping the first removes it and leaves one,
        // and the assertion on AssignToUserId shows that the one kept is u-2002.
        val chosen = picker.findViewById<RecyclerView>(R.id.rcv_team_selected)
        AppRun.await { chosen.adapter?.itemCount == 2 }
        chosen.row(0).findViewById<View>(R.id.cl_container).tap()
        AppRun.await { chosen.adapter?.itemCount == 1 }
        picker.findViewById<View>(R.id.btn_select).tap()
        // Robolectric does not deliver results between activities it built separately, so the
        // picker's result code and intent are handed back to the create screen here.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        activity.findViewById<View>(R.id.btn_create_sale_target).tap()
        // The screen finishes once the target is saved, so waiting for isFinishing makes sure the
        // POST was made before the log is read.
        AppRun.await { activity.isFinishing }
        // single fails the test if AddTarget was posted zero times or more than once.
        val body = server.callsTo("POST", "api/OM/AddTarget").single().body
        // Passing body as the message prints the whole JSON when a piece is missing; each amount
        // is typed as a whole number and must come back as a Double, 1000 as 1000.0.
        assertTrue(body, body.contains("\"Interval\":3") && body.contains("\"Measure\":1") && body.contains("\"ProductTypeId\":5")
            && body.contains("\"Amount\":1000.0") && body.contains("\"Amount\":2000.0") && body.contains("\"AssignToUserId\":[\"u-2002\"]"))
        // There is one DateStart per row, so the two typed rows give exactly two.
        assertEquals(2, Regex("\"DateStart\"").findAll(body).count())
    }

    @Test
    fun aMonthlyCustomerTargetIsSentWithTheWalletAndEachMonth() {
        val activity = openMonthlyCustomerTarget()
        activity.findViewById<View>(R.id.lin_add_more_target).tap()
        val rows = activity.findViewById<RecyclerView>(R.id.rcv_target)
        AppRun.await { rows.findViewHolderForAdapterPosition(1) != null }
        listOf("300", "400").forEachIndexed { i, amount ->
            rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<EditText>(R.id.edt_sale_target).setText(amount)
        }
        // btn_enter saves the customer form, where the sale-target form uses
        // btn_create_sale_target.
        activity.findViewById<View>(R.id.btn_enter).tap()
        AppRun.await { activity.isFinishing }
        // openMonthlyCustomerTarget does not return its server, so the call log is read through
        // StubServer itself.
        val body = StubServer.callsTo("POST", "api/OM/AddTargetCustomer").single().body
        // CustomerId 3 and Amount 50000.0 come from the customerId and walletSize extras set by
        // openMonthlyCustomerTarget, the typed rows give 300.0 and 400.0, and Interval 2 equals
        // the value that helper stores under preference "29".
        assertTrue(body, body.contains("\"Interval\":2") && body.contains("\"CustomerId\":3") && body.contains("\"Amount\":50000.0")
            && body.contains("\"Amount\":300.0") && body.contains("\"Amount\":400.0"))
    }

    @Test
    fun anEmptyCustomerTargetRowStaysEmptyWhenARowIsAdded() {
        val activity = openMonthlyCustomerTarget()
        val rows = activity.findViewById<RecyclerView>(R.id.rcv_target)
        // The form opens with one row, so five taps make six rows, positions 0 to 5.
        repeat(5) { activity.findViewById<View>(R.id.lin_add_more_target).tap() }
        AppRun.await { rows.findViewHolderForAdapterPosition(5) != null }
        rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<EditText>(R.id.edt_sale_target).setText("400")
        // A seventh row is added after text is typed into row 2; the list read back must keep
        // "400" in row 2 only, so the new row neither copies that text nor shifts it to another
        // position.
        activity.findViewById<View>(R.id.lin_add_more_target).tap()
        AppRun.await { rows.findViewHolderForAdapterPosition(6) != null }
        val shown = (0..6).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<EditText>(R.id.edt_sale_target).text.toString() }
        assertEquals(listOf("", "", "400", "", "", "", ""), shown)
    }

    @Test
    fun aCustomerTargetTheServerRefusesStaysOnItsForm() {
        val activity = openMonthlyCustomerTarget()
        // Stubbed after the form has opened, so only the save request gets the empty reply with
        // status 500.
        StubServer.put("api/OM/AddTargetCustomer", "", 500)
        activity.findViewById<View>(R.id.btn_enter).tap()
        val failed = activity.getString(R.string.dialog_cannotconectwithserver_content)
        // Stops waiting when the screen finishes or when a MaterialDialog shows the cannot-connect
        // text; a screen that closes anyway ends the wait and fails the assertion below instead of
        // leaving the test waiting for a dialog.
        AppRun.await { activity.isFinishing || (ShadowDialog.getLatestDialog() as? MaterialDialog)?.let { it.isShowing && it.contentView?.text?.toString() == failed } == true }
        // The request must have been sent and the form must still be open.
        assertTrue(StubServer.callsTo("POST", "api/OM/AddTargetCustomer").isNotEmpty() && !activity.isFinishing)
    }

    /** A new target of customer ACME (wallet 50,000) for the measure Pumps, set monthly by preference 29. */
    private fun openMonthlyCustomerTarget(): CreateCustomerTargetActivity {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, preferences = hashMapOf("29" to "2"))
        server.put("api/OM/GetMeasureByCustomer", """[{"MeasureId":5,"MeasureName":"Pumps"}]""")
        // State 1 with targetId 0 opens a new target; the other extras describe the customer and
        // the wallet shown on the form.
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateCustomerTargetActivity::class.java)
            .putExtra("customerId", 3L).putExtra("state", 1).putExtra("targetId", 0).putExtra("measureId", 5)
            .putExtra("customerName", "ACME").putExtra("customerGroupName", "Retail").putExtra("customerType", "Business")
            .putExtra("walletSize", 50000.0).putExtra("walletSizeId", 1)
        return Robolectric.buildActivity(CreateCustomerTargetActivity::class.java, intent).setup().get()
    }

    /** Opens target 12 (with [items]) as the My Activity Deal tab does for a target it may edit. */
    private fun openTargetToEdit(items: String = """[{"TargetItemId":81,"Amount":1000,"DateStart":"2026-10-01T00:00:00","SaleTargets":[{"SaleTargetId":90,"Amount":1000}]}]"""): ShareFragmentActivity {
        // One item of amount 1000 with a single sale target; UserInfo u-1001 is the owner later
        // expected in AssignToUserId and in the delete body.
        AppRun.signedIn().put("api/OM/GetEditSaleTargets", """{"TargetId":12,"Interval":3,"Measure":1,"ProductTypeId":5,"ProductTypeName":"Pumps",
            "UserInfo":{"UserId":"u-1001"},"TargetItems":$items}""")
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, preferences = hashMapOf("28" to "3"))
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareFragmentActivity::class.java)
            .putExtra("state", ShareFragmentActivity.FragmentReplace.EDIT_SALE_TARGET).putExtra("userInfo", UserInfoModel(userId = AppRun.USER_ID))
            .putExtra("targetId", 12L).putExtra("create_state", false).putExtra("currentMeasure", 5).putExtra("memberUserId", AppRun.USER_ID)
        return Robolectric.buildActivity(ShareFragmentActivity::class.java, intent).setup().get()
    }

    @Test
    fun editingATargetSendsTheChangedAmountOfItsQuarter() {
        val activity = openTargetToEdit()
        val rows = activity.findViewById<RecyclerView>(R.id.rcv_target)
        AppRun.await { rows.findViewHolderForAdapterPosition(0) != null }
        val amount = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.edt_sale_target)
        // The loaded amount must be shown without decimals before it is replaced.
        assertEquals("1000", amount.text.toString())
        amount.setText("1500")
        activity.findViewById<View>(R.id.btn_create_sale_target).tap()
        AppRun.await { activity.isFinishing }
        val body = StubServer.callsTo("POST", "api/OM/EditSaleTargets").single().body
        assertTrue(body, body.contains("\"TargetId\":12") && body.contains("\"Amount\":1500.0") && body.contains("\"ProductTypeId\":5")
            && body.contains("\"AssignToUserId\":[\"u-1001\"]"))
    }

    @Test
    fun aRowAddedToATargetWithoutItemsIsSentWhenItIsEdited() {
        // With no items the form has no target rows until one is added.
        val activity = openTargetToEdit("[]")
        // Waits until the loaded target has filled the measure list, so the row is added after the
        // load is done.
        AppRun.await { activity.findViewById<RecyclerView>(R.id.rcv_target_measure).adapter?.itemCount == 1 }
        activity.findViewById<View>(R.id.lin_add_more_target).tap()
        val rows = activity.findViewById<RecyclerView>(R.id.rcv_target)
        AppRun.await { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.edt_sale_target).setText("1500")
        activity.findViewById<View>(R.id.btn_create_sale_target).tap()
        AppRun.await { activity.isFinishing }
        val body = StubServer.callsTo("POST", "api/OM/EditSaleTargets").single().body
        assertTrue(body, body.contains("\"TargetId\":12") && body.contains("\"Amount\":1500.0"))
    }

    @Test
    fun aTargetThatCouldNotBeLoadedFreesItsFormAndSendsNothingOnSave() {
        AppRun.signedIn().put("api/OM/GetEditSaleTargets", "http://localhost:1/", 307) // the load fails: nothing listens there
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, preferences = hashMapOf("28" to "3"))
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareFragmentActivity::class.java)
            .putExtra("state", ShareFragmentActivity.FragmentReplace.EDIT_SALE_TARGET).putExtra("userInfo", UserInfoModel(userId = AppRun.USER_ID))
            .putExtra("targetId", 12L).putExtra("create_state", false).putExtra("currentMeasure", 5).putExtra("memberUserId", AppRun.USER_ID)
        val activity = Robolectric.buildActivity(ShareFragmentActivity::class.java, intent).setup().get()
        // Waits until the latest dialog exists and is closed, which the failed load leads to;
        // while a dialog is still showing, or none exists, the wait goes on.
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == false }
        activity.findViewById<View>(R.id.btn_create_sale_target).tap()
        // settle lets any save request run before the log is checked, so an empty log means
        // nothing was sent.
        AppRun.settle()
        assertTrue(StubServer.callsTo("POST", "api/OM/EditSaleTargets").isEmpty() && !activity.isFinishing)
    }

    @Test
    fun theBinOfAnEditedTargetRemovesAllItsTargets() {
        val activity = openTargetToEdit()
        AppRun.await { activity.findViewById<RecyclerView>(R.id.rcv_target).adapter?.itemCount == 1 }
        // The bin deletes the whole target and closes the screen; the body must name target 12 and
        // the owner from the load.
        activity.findViewById<View>(R.id.imv_rtb).tap()
        AppRun.await { activity.isFinishing }
        val body = StubServer.callsTo("POST", "api/OM/DeleteAllSaleTargets").single().body
        assertTrue(body, body.contains("\"TargetId\":12") && body.contains("\"UserId\":\"u-1001\""))
    }

    @Test
    fun aMonthOfACustomerTargetListsItsDeals() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, preferences = hashMapOf("29" to "2"))
        server.put("api/OM/TargetGroupDetail", """{"Deals":[{"DealsId":7,"DealsName":"Pumps","DealsValue":12000,"DealsInterests":[]}],"SaleOrders":[]}""")
        // The deprecated Date constructor counts the year from 1900 and the month from zero; the
        // value goes to groupDate as Date.toString().
        val month = Date(126, 10, 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), CustomerTargetDetailActivity::class.java)
            .putExtra("customerTarget", CustomerTargetModel()).putExtra("groupDate", month.toString()).putExtra("customerId", 3L).putExtra("measureId", 5)
        val activity = Robolectric.buildActivity(CustomerTargetDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_detail)
        // Two list items are expected from one deal and no sale orders, and the empty-state view
        // must stay hidden.
        AppRun.await { list.adapter?.itemCount == 2 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.linear_empty).visibility)
    }

    @Test
    fun theTargetTabOfACustomerWithoutMeasuresOpensWithNoMeasureTabs() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, preferences = hashMapOf("29" to "2"))
        server.put("api/OM/GetMeasureByCustomer", "[]")
        server.put("api/OM/GetCustomerTarget", "{}")
        // A bare AppCompatActivity hosts the fragment; the app theme is set before setup so the
        // views inflate with it.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TabCustomerTargetFragment.newInstance(3L, "ACME", "Retail", "Business")).commitNow()
        // The progress bar hides once loading ends; settle then lets remaining work finish before
        // the measure tabs are counted, and the empty measure list must leave zero tabs.
        AppRun.await { host.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        AppRun.settle()
        assertEquals(0, host.findViewById<RecyclerView>(R.id.rcv_tab_measure).adapter!!.itemCount)
    }
}
