package th.co.belviza.venio2.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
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
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.fragment.DealDetailFragment
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputCloseDealBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputUpdateDealBottomSheetDialogFragment

@RunWith(RobolectricTestRunner::class)
class DealPipelineJobTest {

    @After
    fun stopApp() = stopKoin()

    /** Opens deal 7 as the My Activity deal tab does and presses [button]; returns the sheet it shows. */
    private inline fun <reified T : Fragment> pressOnDeal(deal: String, button: Int): View {
        StubServer.put("api/OM/Deal/7/Quotation", """{"Data":{"Deal":{"DealsId":7,"DealsName":"Pumps","StatusId":201,"IsEdit":true,$deal}}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), QuotationDetailActivity::class.java)
            .putExtra("dealId", 7).putExtra("isFromTabDeal", true)
        val activity = Robolectric.buildActivity(QuotationDetailActivity::class.java, intent).setup().get()
        AppRun.await { activity.supportFragmentManager.fragments.filterIsInstance<DealDetailFragment>().firstOrNull()?.view != null }
        activity.supportFragmentManager.fragments.filterIsInstance<DealDetailFragment>().first().requireView().findViewById<View>(button).performClick()
        AppRun.await { activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view != null }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().first().requireView()
    }

    @Test
    fun closingADealAsMissedSendsTheStatusWithItsCategoryAndReason() {
        AppRun.signedIn()
        val view = pressOnDeal<SaveInputCloseDealBottomSheetDialogFragment>(
            """"DealMissCategories":[{"DealCategoryId":3,"DealCategoryName":"Price"}]""", R.id.btn_close_deal)
        view.findViewById<View>(R.id.rel_missed).performClick()
        view.findViewById<CustomEditTextHintOver>(R.id.textEdit_next_action_note).setText("too expensive")
        view.findViewById<View>(R.id.lin_left_button).performClick()
        AppRun.await { StubServer.callsTo("POST", "api/OM/ChangeStatus/7/0").isNotEmpty() }
        val body = StubServer.callsTo("POST", "api/OM/ChangeStatus/7/0").single().body
        assertTrue(body, body.contains("\"StatusId\":704") && body.contains("\"DealCategoryId\":3") && body.contains("\"Reason\":\"too expensive\""))
    }

    @Test
    fun updatingADealMovesItToTheChosenStage() {
        AppRun.signedIn().put("api/OM/DealStage", """{"Data":[{"DealStageId":11,"StageName":"Proposal"},{"DealStageId":12,"StageName":"Negotiation"}]}""")
        val view = pressOnDeal<SaveInputUpdateDealBottomSheetDialogFragment>(""""DealsValue":12000,"BoardId":4,"DealStageId":11""", R.id.btn_update_deal)
        val nextSteps = view.findViewById<RecyclerView>(R.id.rcv_deal_next_step)
        AppRun.await { nextSteps.findViewHolderForAdapterPosition(1) != null }
        nextSteps.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val stages = view.findViewById<RecyclerView>(R.id.rcv_deal_update_state_to)
        AppRun.await { stages.findViewHolderForAdapterPosition(1) != null }
        stages.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        view.findViewById<View>(R.id.lin_left_button).performClick()
        AppRun.await { StubServer.callsTo("POST", "api/OM/EditDeal").isNotEmpty() }
        val body = StubServer.callsTo("POST", "api/OM/EditDeal").single().body
        assertTrue(body, body.contains("\"DealsId\":7") && body.contains("\"DealStageId\":12"))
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
