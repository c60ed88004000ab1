package th.co.belviza.venio2.activity

import android.content.Intent
import android.view.View
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.SandboxDrawableInflater
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.fragment.DealDetailFragment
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
}
