/*
 * Exercises the expense screens: the item form CreateExpenseActivity, the screens that open it
 * (CreateExpenseAdHocActivity, EditExpenseActivity, CheckoutEditDetailActivity), and
 * ExpenseDetailActivity. Data goes in through intent extras and stubbed server replies. It comes
 * back either in the result intent (expenseModelString, a JSON array of ExpenseDetailModel, plus
 * deleteTypeId) or in the body POSTed to api/Expense/AddEditExpense. Fuel tests switch the fuel
 * policy preference on in AppStorage.userInfo before opening the form. Two tests bind one view
 * holder to two positions to check that rebinding leaves the earlier item untouched.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.InActiveExpenseItem
import th.co.belviza.venio2.adapter.model.InputStyle3ExpenseItem
import th.co.belviza.venio2.adapter.model.InputStyle6ExpenseItem
import th.co.belviza.venio2.adapter.reyclerview.CheckOutExpenseRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.CreateExpenseRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.model.ExpenseDetailModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.row
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class ExpenseTest {

    @After
    fun stopApp() {
        // Settle pending work first, then stop Koin, so queued work does not outlive the Koin
        // context.
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun fuelExpenseUnderFuelPolicyComputesAmountFromDistanceAndRate() {
        val server = AppRun.signedIn()
        // The fuel policy preference is set to "true" so that the stubbed rate of 3.5 from
        // api/Expense/FuelRate is the one the form uses.
        AppStorage.userInfo = UserInfoModel(preferences = hashMapOf(AppEnumerator.Preference.IS_ALLOW_FULE_POLICY.textId to "true"))
        server.put("api/Expense/FuelRate", """{"Data":{"FuelConsumptionRates":[{"Rate":3.5}]}}""")
        val activity = openFuelFormAndSave(distance = 40.0)
        // openFuelFormAndSave only taps submit, so the test waits here for the form to finish.
        AppRun.await { activity.isFinishing }

        val result = shadowOf(activity).resultIntent.getStringExtra("expenseModelString")
        val detail = Gson().fromJson(result, Array<ExpenseDetailModel>::class.java).single()
        // Worked numbers: the distance 40.0 is kept as quantity, and 40.0 times the rate 3.5 gives
        // amount1 140.0; a delta of 0.0 demands exact values.
        assertEquals(40.0, detail.quantity!!, 0.0)
        assertEquals(140.0, detail.amount1!!, 0.0)
    }

    @Test
    fun fuelExpenseWithoutDistanceIsRefused() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(preferences = hashMapOf(AppEnumerator.Preference.IS_ALLOW_FULE_POLICY.textId to "true"))
        server.put("api/Expense/FuelRate", """{"Data":{"FuelConsumptionRates":[{"Rate":3.5}]}}""")
        // With a distance of 0.0 the save must be refused: the test waits for a dialog and then
        // checks that the form is still open.
        val activity = openFuelFormAndSave(distance = 0.0)
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun fuelItemClaimedEarlierIsDeletedFromItsForm() {
        AppRun.signedIn()
        // An item that was already claimed, passed in the ACTIVE state as a one-element parcelable
        // list under "item".
        val fuel = ExpenseDetailModel().apply { expenseTypeId = AppEnumerator.ExpenseCategory.FUEL.typeId; quantity = 40.0; amount1 = 140.0 }
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateExpenseActivity::class.java).putExtra("activityId", -1L)
            .putExtra("nameCategoriesExpense", "Fuel").putExtra("ItemState", AppEnumerator.ExpenseItemState.ACTIVE).putParcelableArrayListExtra("item", arrayListOf(fuel))
        val activity = Robolectric.buildActivity(CreateExpenseActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.imvDeleteButton).tap()
        // Delete finishes the form at once, with no await needed; the result names the category in
        // deleteTypeId and returns an empty array as the details left.
        assertTrue(activity.isFinishing)
        assertEquals(AppEnumerator.ExpenseCategory.FUEL.typeId, shadowOf(activity).resultIntent.getIntExtra("deleteTypeId", -1))
        assertEquals("[]", shadowOf(activity).resultIntent.getStringExtra("expenseModelString"))
    }

    @Test
    fun aCourseRowReusedForTheNextCourseLeavesTheFirstCourseAsItWas() {
        AppRun.signedIn()
        val courses = listOf("Safety", "First aid").map { ExpenseDetailModel().apply { expenseTypeId = AppEnumerator.ExpenseCategory.TRAINING.typeId; title = it } }
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateExpenseActivity::class.java).putExtra("activityId", -1L)
            .putExtra("nameCategoriesExpense", "Training").putExtra("ItemState", AppEnumerator.ExpenseItemState.ACTIVE).putParcelableArrayListExtra("item", ArrayList(courses))
        val list = Robolectric.buildActivity(CreateExpenseActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.rcvInputData)
        AppRun.await { (list.adapter?.itemCount ?: 0) > 0 }
        val adapter = list.adapter as CreateExpenseRecyclerAdapter
        // one row view bound to the first course (row 1), then reused by the list for the second (row 3)
        val row = adapter.createViewHolder(list, adapter.getItemViewType(1))
        adapter.bindViewHolder(row, 1)
        adapter.bindViewHolder(row, 3)
        // If binding row 3 wrote through to the previously bound item, row 1's data1 would no
        // longer be "Safety".
        assertEquals("Safety", (adapter.itemList[1] as InputStyle3ExpenseItem).data1)
    }

    /**
     * Opens the form for a fuel item that is not yet claimed (INACTIVE), with the given default
     * distance, and taps submit in the last adapter row. It returns without waiting, so each
     * caller awaits its own outcome.
     */
    private fun openFuelFormAndSave(distance: Double): CreateExpenseActivity {
        val fuel = InActiveExpenseItem().apply { typeId = AppEnumerator.ExpenseCategory.FUEL.typeId; title = "Fuel" }
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateExpenseActivity::class.java)
            .putExtra("activityId", -1L).putExtra("nameCategoriesExpense", "Fuel").putExtra("defaultDistance", distance)
            .putExtra("item", fuel).putExtra("ItemState", AppEnumerator.ExpenseItemState.INACTIVE)
        val activity = Robolectric.buildActivity(CreateExpenseActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcvInputData)
        AppRun.await { (list.adapter?.itemCount ?: 0) > 0 }
        // The list is measured and laid out tall so that a holder exists for the last position;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
            .findViewById<Button>(R.id.btnSubmit).tap()
        return activity
    }

    /**
     * A single active Fuel category with TypeId 1, which matches the ExpenseTypeId of the trip
     * detail below.
     */
    private val fuelCategory = """{"Data":[{"Id":1,"TypeId":1,"Name":"Fuel","Status":true}]}"""
    /**
     * Expense 81 with one detail (id 5, quantity 40.0, amount 140.0), created by the signed-in
     * user.
     */
    private val tripExpense = """{"ExpenseId":81,"Subject":"Trip","StatusId":1,"CreatedByUserId":"${AppRun.USER_ID}","Total":140.0,
        "ExpenseDetails":[{"ExpenseDetailId":5,"ExpenseId":81,"ExpenseTypeId":1,"Quantity":40.0,"Amount1":140.0}]}"""

    @Test
    fun expenseEditedFromItsDetailIsSavedUnderItsId() {
        val server = AppRun.signedIn()
        server.put("api/Expense/Categories", fuelCategory)
        server.put("api/v2/Expense/81", tripExpense)
        val intent = Intent(RuntimeEnvironment.getApplication(), EditExpenseActivity::class.java)
            .putExtra("expenseId", 81L).putExtra("defaultDistance", 0.0).putExtra("isDeletable", false)
        val activity = Robolectric.buildActivity(EditExpenseActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcvExpense)
        AppRun.await { (list.adapter?.itemCount ?: 0) > 0 }

        // Submitting unchanged must still POST the expense and detail ids loaded from
        // api/v2/Expense/81, so that the save targets those existing records.
        activity.findViewById<View>(R.id.inc_item_submit_button).findViewById<Button>(R.id.btnSubmit).tap()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "api/Expense/AddEditExpense").single().body
        listOf("\"ExpenseId\":81", "\"ExpenseDetailId\":5", "\"Amount1\":140.0").forEach { assertTrue(body, it in body) }
    }

    @Test
    fun expenseDetailShowsTheExpenseAndOpensItsEdit() {
        val server = AppRun.signedIn()
        server.put("api/v2/Expense/81", tripExpense)
        val intent = Intent(RuntimeEnvironment.getApplication(), ExpenseDetailActivity::class.java)
            .putExtra("state", AppEnumerator.TabExpenseDetailState.ENQUIRY).putExtra("expenseId", 81L)
        val activity = Robolectric.buildActivity(ExpenseDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_expense_detail)
        AppRun.await { (list.adapter?.itemCount ?: 0) > 0 }

        // The edit action is fired through onOptionsItemSelected with a RoboMenuItem, so no menu
        // has to be inflated.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_edit))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EditExpenseActivity::class.java.name, next.component!!.className)
        assertEquals(81L, next.getLongExtra("expenseId", 0))
    }

    @Test
    fun adHocExpenseIsSentWithTheItemClaimedAndRefusedWithout() {
        val server = AppRun.signedIn()
        server.put("api/Expense/Categories", fuelCategory)
        server.put("api/Expense/GetActivityForExpense", "[]")
        val activity = Robolectric.buildActivity(CreateExpenseAdHocActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CreateExpenseAdHocActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcvExpense)
        AppRun.await { (list.adapter?.itemCount ?: 0) > 0 }
        val submit = activity.findViewById<View>(R.id.inc_item_submit_button).findViewById<Button>(R.id.btnSubmit)
        // The first submit, with nothing claimed yet, must raise a dialog; that dialog is
        // dismissed so the later taps reach the screen.
        submit.tap()
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()

        // the expense section as the screen lays it out: the category row is tapped where it is drawn
        list.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        // The form is started for result, and receiveResult feeds back one fuel detail of 35.0 as
        // if the user had saved it.
        val form = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CreateExpenseActivity::class.java.name, form.intent.component!!.className)
        shadowOf(activity).receiveResult(form.intent, Activity.RESULT_OK,
            Intent().putExtra("expenseModelString", """[{"ExpenseTypeId":1,"Quantity":10.0,"Amount1":35.0}]"""))
        // The subject is filled in after the result arrives; the second submit must then POST both
        // the subject and the claimed amount.
        activity.findViewById<CustomEditTextHintOver>(R.id.cedt_subject).setText("Site visit")
        submit.tap()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "api/Expense/AddEditExpense").single().body
        listOf("\"Subject\":\"Site visit\"", "\"Amount1\":35.0").forEach { assertTrue(body, it in body) }
    }

    @Test
    fun clearingAWithdrawnCategoryOnAVisitsExpenseDropsItsRowAndKeepsTheOtherRowsNames() {
        val server = AppRun.signedIn()
        // Parking (TypeId 99) has Status false while Fuel stays active; the visit's only detail is
        // of type 99.
        server.put("api/Expense/Categories", """{"Data":[{"Id":9,"TypeId":99,"Name":"Parking","Status":false},{"Id":1,"TypeId":1,"Name":"Fuel","Status":true}]}""")
        server.put("api/v2/Activity/Expense/55", """{"ExpenseId":81,"ActivityId":55,"Subject":"Visit ACME",
            "ExpenseDetails":[{"ExpenseDetailId":6,"ExpenseId":81,"ExpenseTypeId":99,"Amount1":50.0}]}""")
        server.put("api/v2/Activity/55/Activity", """{"Activity":{"ActivityId":55,"Subject":"Visit ACME"}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CheckoutEditDetailActivity::class.java)
            .putExtra("state", CheckoutEditDetailActivity.State.EDIT_EXPENSE).putExtra("activityId", 55L)
        val screen = Robolectric.buildActivity(CheckoutEditDetailActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rcvExpense)
        // Two rows: row 0 is the Parking row that holds the detail, and the other row is Fuel.
        AppRun.await { (list.adapter?.itemCount ?: 0) == 2 }

        // the parking row: every detail in it is deleted on its form
        list.row(0).tap()
        // The reply mimics a delete on the item form: an empty list, and deleteTypeId 99.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("expenseModelString", "[]").putExtra("deleteTypeId", 99))
        // Only the Fuel row is left, and its title must equal the app's fuel string resource
        // rather than the name from the server.
        val left = (list.adapter as CheckOutExpenseRecyclerAdapter).itemList.single() as InActiveExpenseItem
        assertEquals(1, left.typeId)
        assertEquals(screen.getString(R.string.common_expenses_type_fuel), left.title)
    }

    @Test
    fun aLoneDecimalPointTypedAsTheFuelDistanceIsKeptWithoutCrashing() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(preferences = hashMapOf(AppEnumerator.Preference.IS_ALLOW_FULE_POLICY.textId to "true"))
        server.put("api/Expense/FuelRate", """{"Data":{"FuelConsumptionRates":[{"Rate":3.5}]}}""")
        val fuel = InActiveExpenseItem().apply { typeId = AppEnumerator.ExpenseCategory.FUEL.typeId; title = "Fuel" }
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateExpenseActivity::class.java)
            .putExtra("activityId", -1L).putExtra("nameCategoriesExpense", "Fuel").putExtra("defaultDistance", 0.0)
            .putExtra("item", fuel).putExtra("ItemState", AppEnumerator.ExpenseItemState.INACTIVE)
        val list = Robolectric.buildActivity(CreateExpenseActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.rcvInputData)
        AppRun.await { (list.adapter?.itemCount ?: 0) > 0 }
        val adapter = list.adapter as CreateExpenseRecyclerAdapter
        // The fuel row is found by its item type, not by a fixed position.
        val fuelRow = adapter.itemList.indexOfFirst { it is InputStyle6ExpenseItem }
        // the user starts the distance with its decimal point
        list.row(fuelRow).findViewById<EditText>(R.id.edtInput3Expense6).setText(".")
        assertEquals(".", (adapter.itemList[fuelRow] as InputStyle6ExpenseItem).input3)
    }
}
