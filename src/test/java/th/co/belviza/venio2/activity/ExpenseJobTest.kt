package th.co.belviza.venio2.activity

import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import th.co.belviza.venio2.adapter.model.InActiveExpenseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.ExpenseDetailModel
import th.co.belviza.venio2.model.UserInfoModel

@RunWith(RobolectricTestRunner::class)
class ExpenseJobTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun fuelExpenseUnderFuelPolicyComputesAmountFromDistanceAndRate() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(preferences = hashMapOf(AppEnumerator.Preference.IS_ALLOW_FULE_POLICY.textId to "true"))
        server.put("api/Expense/FuelRate", """{"Data":{"FuelConsumptionRates":[{"Rate":3.5}]}}""")
        val activity = openFuelFormAndSave(distance = 40.0)
        AppRun.await { activity.isFinishing }

        val result = shadowOf(activity).resultIntent.getStringExtra("expenseModelString")
        val detail = Gson().fromJson(result, Array<ExpenseDetailModel>::class.java).single()
        assertEquals(40.0, detail.quantity!!, 0.0)
        assertEquals(140.0, detail.amount1!!, 0.0)
    }

    @Test
    fun fuelExpenseWithoutDistanceIsRefused() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(preferences = hashMapOf(AppEnumerator.Preference.IS_ALLOW_FULE_POLICY.textId to "true"))
        server.put("api/Expense/FuelRate", """{"Data":{"FuelConsumptionRates":[{"Rate":3.5}]}}""")
        val activity = openFuelFormAndSave(distance = 0.0)
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertFalse(activity.isFinishing)
    }

    private fun openFuelFormAndSave(distance: Double): CreateExpenseActivity {
        val fuel = InActiveExpenseItem().apply { typeId = AppEnumerator.ExpenseCategory.FUEL.typeId; title = "Fuel" }
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateExpenseActivity::class.java)
            .putExtra("activityId", -1L).putExtra("nameCategoriesExpense", "Fuel").putExtra("defaultDistance", distance)
            .putExtra("item", fuel).putExtra("ItemState", AppEnumerator.ExpenseItemState.INACTIVE)
        val activity = Robolectric.buildActivity(CreateExpenseActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcvInputData)
        AppRun.await { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
            .findViewById<Button>(R.id.btnSubmit).performClick()
        return activity
    }
}
