package th.co.belviza.venio2.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.SandboxDrawableInflater
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.fragment.DealDetailFragment
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputCloseDealBottomSheetDialogFragment

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SandboxDrawableInflater::class])
class DealPipelineJobTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun closingADealAsMissedSendsTheStatusWithItsCategoryAndReason() {
        val server = AppRun.signedIn()
        server.put("api/OM/Deal/7/Quotation", """{"Data":{"Deal":{"DealsId":7,"DealsName":"Pumps","StatusId":201,"IsEdit":true,
            "DealMissCategories":[{"DealCategoryId":3,"DealCategoryName":"Price"}]}}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), QuotationDetailActivity::class.java)
            .putExtra("dealId", 7).putExtra("isFromTabDeal", true)
        val activity = Robolectric.buildActivity(QuotationDetailActivity::class.java, intent).setup().get()
        lateinit var deal: DealDetailFragment
        AppRun.await {
            (activity.supportFragmentManager.fragments.firstOrNull { it is DealDetailFragment } as? DealDetailFragment)
                ?.also { deal = it }?.view != null
        }
        deal.requireView().findViewById<View>(R.id.btn_close_deal).performClick()
        lateinit var sheet: SaveInputCloseDealBottomSheetDialogFragment
        AppRun.await {
            (activity.supportFragmentManager.fragments.firstOrNull { it is SaveInputCloseDealBottomSheetDialogFragment }
                as? SaveInputCloseDealBottomSheetDialogFragment)?.also { sheet = it }?.view != null
        }
        val view = sheet.requireView()
        view.findViewById<View>(R.id.rel_missed).performClick()
        view.findViewById<CustomEditTextHintOver>(R.id.textEdit_next_action_note).setText("too expensive")
        view.findViewById<View>(R.id.lin_left_button).performClick()
        AppRun.await { server.callsTo("POST", "api/OM/ChangeStatus/7/0").isNotEmpty() }
        val body = server.callsTo("POST", "api/OM/ChangeStatus/7/0").single().body
        assertTrue(body, body.contains("\"StatusId\":704") && body.contains("\"DealCategoryId\":3") && body.contains("\"Reason\":\"too expensive\""))
    }

    @Test
    fun searchingPendingDealsByTheirNoteOpensTheChosenDeal() {
        AppRun.signedIn().put("api/OM/DealGroupTodo", """[{"StatusId":201,"StatusName":"Open","Deals":[
            {"DealsId":7,"DealsName":"Pumps","Notes":"pump upgrade"},{"DealsId":8,"DealsName":"Valves","Notes":"valve swap"}]}]""")
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchListItemActivity::class.java)
            .putExtra("type", SearchListItemActivity.Type.DEAL)
        val activity = Robolectric.buildActivity(SearchListItemActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcvListData)
        AppRun.await { list.adapter?.itemCount == 3 }
        activity.findViewById<EditText>(R.id.edt_search).setText("valve")
        AppRun.await { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppRun.await { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(QuotationDetailActivity::class.java.name, next.component!!.className)
        assertEquals(8, next.getIntExtra("dealId", 0))
    }

    @Test
    fun aDealCreatedForACustomerIsSentWithItsOwner() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, firstname = "Somchai")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateDealActivity::class.java)
            .putExtra("customerModel", CustomerModel(customerId = 3L, customerName = "ACME"))
        val activity = Robolectric.buildActivity(CreateDealActivity::class.java, intent).setup().get()
        activity.findViewById<CustomEditTextHintOver>(R.id.cedt_deal_name).setText("Pumps")
        activity.findViewById<CustomEditTextHintOver>(R.id.cedt_deal_value).setText("12000")
        AppRun.await { true }
        activity.findViewById<View>(R.id.btn_submit).performClick()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "api/OM/Deals").single().body
        assertTrue(body, body.contains("\"DealsName\":\"Pumps\"") && body.contains("\"DealsValue\":12000.0")
            && body.contains("\"CustomerId\":3") && body.contains("\"UserId\":[\"u-1001\"]"))
    }
}
