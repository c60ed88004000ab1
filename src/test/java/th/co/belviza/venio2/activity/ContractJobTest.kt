package th.co.belviza.venio2.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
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
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.fragment.TabServiceAgreementFragment

@RunWith(RobolectricTestRunner::class)
class ContractJobTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aContractShowsItsServiceAgreementAndTakesANewAgreement() {
        val server = AppRun.signedIn()
        server.put("ms/contract/v1/Contract/9", """{"Data":{"ContractId":9,"ContractNo":"CT-9","ContractName":"Pump care","StatusId":2}}""")
        server.put("ms/contract/v1/Contract/9/Agreements", """{"Data":{"AgreementType":2,"ContractServiceId":55,"DoneTotal":1,"Total":4,"Percentage":25,
            "AgreementGroups":[{"GroupType":3,"ActivityServices":[{"ActivityServiceId":31,"Title":"Visit 1","StatusId":11}]}]}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ContractManagementDetailActivity::class.java).putExtra("contractId", 9L)
        val activity = Robolectric.buildActivity(ContractManagementDetailActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vp_contract_detail)
        AppRun.await { pager.adapter?.count == 2 }
        pager.currentItem = 1
        lateinit var tab: TabServiceAgreementFragment
        AppRun.await {
            (activity.supportFragmentManager.fragments.firstOrNull { it is TabServiceAgreementFragment } as? TabServiceAgreementFragment)
                ?.also { tab = it }?.view != null
        }
        AppRun.await { tab.requireView().findViewById<TextView>(R.id.tv_agreement_done).text == "1/4" }
        assertEquals("Quarterly Agreement", tab.requireView().findViewById<TextView>(R.id.tv_agreement_type).text.toString())
        assertEquals("Pump care", tab.requireView().findViewById<TextView>(R.id.tv_subject).text.toString())
        assertEquals(1, tab.viewModel.rcvServiceAgreementAdapter.itemList.size)

        tab.requireView().findViewById<View>(R.id.lin_add_agreement).performClick()
        val add = Robolectric.buildActivity(EditServiceAgreementDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        add.findViewById<View>(R.id.btn_submit).performClick()
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(server.callsTo("POST", "ms/contract/v1/Contract/Agreements/").isEmpty())
        add.findViewById<CustomEditTextHintOver>(R.id.cedt_subject).setText("Visit 2")
        add.findViewById<View>(R.id.btn_submit).performClick()
        AppRun.await { add.isFinishing }
        val body = server.callsTo("POST", "ms/contract/v1/Contract/Agreements/").single().body
        assertTrue(body, body.contains("\"ContractServiceId\":55") && body.contains("\"Title\":\"Visit 2\""))
    }
}
