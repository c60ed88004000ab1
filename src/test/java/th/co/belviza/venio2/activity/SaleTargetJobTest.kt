package th.co.belviza.venio2.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.UserInfoModel
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SaleTargetJobTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aQuarterlyTargetIsSplitIntoQuartersAndSent() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, preferences = hashMapOf("28" to "3"))
        server.put("api/OM/GetMeasureByEmployee", """[{"MeasureId":5,"MeasureName":"Pumps"}]""")
        server.put("api/OM/GetMeasureByProductGroupId", """[{"MeasureId":1,"MeasureName":"Baht"}]""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareFragmentActivity::class.java)
            .putExtra("state", ShareFragmentActivity.FragmentReplace.CREATE_SALE_TARGET)
            .putExtra("userInfo", UserInfoModel(userId = AppRun.USER_ID)).putExtra("currentMeasure", 5).putExtra("memberUserId", AppRun.USER_ID)
        val activity = Robolectric.buildActivity(ShareFragmentActivity::class.java, intent).setup().get()
        val measures = activity.findViewById<RecyclerView>(R.id.rcv_measure_with)
        AppRun.await { measures.findViewHolderForAdapterPosition(0) != null }
        measures.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.findViewById<View>(R.id.lin_add_more_target).performClick()
        val rows = activity.findViewById<RecyclerView>(R.id.rcv_target)
        AppRun.await { rows.findViewHolderForAdapterPosition(1) != null }

        val now = Calendar.getInstance()
        val quarter = now[Calendar.MONTH] / 3 + 1
        val next = if (quarter == 4) "1 - ${now[Calendar.YEAR] + 1}" else "${quarter + 1} - ${now[Calendar.YEAR]}"
        listOf("1000", "2000").forEachIndexed { i, amount ->
            rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<EditText>(R.id.edt_sale_target).setText(amount)
        }
        assertTrue(rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.txt_sale_target).text.endsWith(" $next"))
        activity.findViewById<View>(R.id.btn_create_sale_target).performClick()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "api/OM/AddTarget").single().body
        assertTrue(body, body.contains("\"Interval\":3") && body.contains("\"Measure\":1") && body.contains("\"ProductTypeId\":5")
            && body.contains("\"Amount\":1000.0") && body.contains("\"Amount\":2000.0") && body.contains("\"AssignToUserId\":[\"u-1001\"]"))
        assertEquals(2, Regex("\"DateStart\"").findAll(body).count())
    }

    @Test
    fun aMonthlyCustomerTargetIsSentWithTheWalletAndEachMonth() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, preferences = hashMapOf("29" to "2"))
        server.put("api/OM/GetMeasureByCustomer", """[{"MeasureId":5,"MeasureName":"Pumps"}]""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateCustomerTargetActivity::class.java)
            .putExtra("customerId", 3L).putExtra("state", 1).putExtra("targetId", 0).putExtra("measureId", 5)
            .putExtra("customerName", "ACME").putExtra("customerGroupName", "Retail").putExtra("customerType", "Business")
            .putExtra("walletSize", 50000.0).putExtra("walletSizeId", 1)
        val activity = Robolectric.buildActivity(CreateCustomerTargetActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.lin_add_more_target).performClick()
        val rows = activity.findViewById<RecyclerView>(R.id.rcv_target)
        AppRun.await { rows.findViewHolderForAdapterPosition(1) != null }
        listOf("300", "400").forEachIndexed { i, amount ->
            rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<EditText>(R.id.edt_sale_target).setText(amount)
        }
        activity.findViewById<View>(R.id.btn_enter).performClick()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "api/OM/AddTargetCustomer").single().body
        assertTrue(body, body.contains("\"Interval\":2") && body.contains("\"CustomerId\":3") && body.contains("\"Amount\":50000.0")
            && body.contains("\"Amount\":300.0") && body.contains("\"Amount\":400.0"))
    }
}
