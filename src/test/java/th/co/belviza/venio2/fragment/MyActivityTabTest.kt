/*
 * Tests the My Activity screens, each hosting a fragment in a bare activity or opening
 * MyTeamActivity, with user info set in AppStorage and answers stubbed per endpoint. They cover
 * the profile header, opening a team mate's activity, and the leave benefit list that shows only
 * limited leave types. They also cover the payslip tab for payroll users and super admins, a team
 * member's purchase requests with their detail screen, and the deal tab with an empty target
 * summary. The last checks that the inventory tab leaves EventBus once its view is gone. Most
 * tests find nested views by walking child fragment managers inside waits, because those child
 * fragments and lists appear after the host's commitNow.
 */
package th.co.belviza.venio2.fragment

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import org.junit.After
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.UserInfoModel
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateEditPurchaseRequestActivity
import th.co.belviza.venio2.activity.MyTeamActivity
import th.co.belviza.venio2.activity.MyTeamActivityRedesignActivity
import th.co.belviza.venio2.fragment.myactivity.MySelfActivityRedesignViewFragment
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomLeaveBenefit
import th.co.belviza.venio2.customview.myactivity.CustomMyActivityTeam
import th.co.belviza.venio2.model.empeo.LeaveUsagesModel
import th.co.belviza.venio2.row
import th.co.belviza.venio2.tap
import org.greenrobot.eventbus.EventBus

@RunWith(RobolectricTestRunner::class)
class MyActivityTabTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun myActivityTabShowsTheSignedInUsersProfile() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID)
        server.put("ms/activity/v1/Activity/InformationProfile", """{"Data":{"UserId":"${AppRun.USER_ID}","FullName":"Somchai Jaidee","PositionName":"Sales"}}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = MySelfActivityRedesignFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        // The name is filled only after the profile answer arrives, so the test waits for any text
        // before checking its value.
        AppRun.await { tab.bindingView.tvFullname.text.isNotEmpty() }
        assertEquals("Somchai Jaidee", tab.bindingView.tvFullname.text.toString())
        assertEquals("Sales", tab.bindingView.tvPosition.text.toString())
    }

    @Test
    fun teamMateTappedOnMyActivityOpensTheirActivity() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID)
        server.put("ms/activity/v1/Activity/ActivityMyTeam", """{"Data":[{"UserId":"u-2002","FullName":"Suda Dee"}]}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = MySelfActivityRedesignFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        lateinit var team: RecyclerView
        // The team list sits inside a child fragment and a custom view; the wait keeps it in team
        // and stops once it holds the single stubbed mate.
        AppRun.await { tab.childFragmentManager.fragments.filterIsInstance<MySelfActivityRedesignViewFragment>().singleOrNull()
            ?.view?.findViewById<CustomMyActivityTeam>(R.id.ctv_team)?.rcvTeam?.also { team = it }?.adapter?.itemCount == 1 }

        // Tapping the mate's row root must open the redesigned team activity with that mate's user
        // id.
        team.row(0).findViewById<View>(R.id.rel_root).tap()
        val open = shadowOf(host).nextStartedActivity
        assertEquals(MyTeamActivityRedesignActivity::class.java.name, open.component!!.className)
        assertEquals("u-2002", open.getStringExtra("userId"))
    }

    @Test
    fun leaveBenefitListsOnlyLimitedLeaveAndATapOnTheListKeepsIt() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, isActiveEmpeo = true)
        // One limited and one unlimited leave type; only the one with IsLimit true is expected in
        // the list.
        server.put("ms/activity/v1/Activity/WorkBenefit", """{"Data":[{"LeaveTypeName":"Annual leave","BenefitTotalDays":10,"BenefitUsedTotalDays":2,"IsLimit":true},
            {"LeaveTypeName":"Unpaid leave","IsLimit":false}]}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = MySelfActivityRedesignFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        lateinit var benefit: CustomLeaveBenefit
        // A non-null totalItem marks that the benefit answer has been bound.
        AppRun.await { tab.childFragmentManager.fragments.filterIsInstance<MySelfActivityRedesignViewFragment>()
            .singleOrNull()?.view?.findViewById<CustomLeaveBenefit>(R.id.ctv_leave_benefit)?.also { benefit = it }?.totalItem != null }
        // itemList holds untyped items, so each is cast to LeaveUsagesModel to read its name.
        fun shown() = benefit.leaveBenefitAdapter.itemList.map { (it as LeaveUsagesModel).leaveTypeName }

        assertEquals(listOf("Annual leave"), shown())
        // Tapping the list area must not swap in the full list; the single limited leave type
        // stays shown.
        benefit.findViewById<View>(R.id.lin_rcv).tap()
        assertEquals(listOf("Annual leave"), shown())
    }

    @Test
    fun payslipTabIsShownToPayrollUsersButNotToSuperAdmins() {
        AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, hasPayroll = true)
        // Builds a new host and tab on each call, so a preference changed between calls is read
        // when the tab sets up its pages.
        fun tabTitles(): List<String> {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val tab = MySelfActivityRedesignFragment()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            val pages = tab.bindingView.vpNewFeeds.adapter!!
            // Reads every page title from the view pager adapter; the checks look for the English
            // "Payslip" title.
            return (0 until pages.count).map { pages.getPageTitle(it).toString() }
        }
        assertTrue("Payslip" in tabTitles())
        // Same payroll user, but with the super admin preference the payslip tab must be gone.
        Prefs.putBoolean("super_admin", true)
        assertFalse("Payslip" in tabTitles())
    }

    @Test
    fun purchaseRequestTabListsTheServersRequestsAndOpensOne() {
        val server = AppRun.signedIn()
        // Turns on the purchase request preference under its textId key for the signed-in user.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, preferences = hashMapOf(AppEnumerator.Preference.IS_ALLOW_USING_PURCHASE_REQUEST.textId to "true"))
        server.put("api/Users/UserInfo/u-2002", """{"UserId":"u-2002","Firstname":"Suda"}""")
        server.put("api/PurchaseRequisition/MyPurchase/u-2002", """[{"StatusId":501,"StatusName":"Waiting","Purchase":[
            {"PurchaseRequisitionId":61,"Subject":"Pump order","DateCreated":"2026-12-01T09:00:00"},
            {"PurchaseRequisitionId":62,"Subject":"Valve order","DateCreated":"2026-12-02T09:00:00"}]}]""")
        server.put("api/PurchaseRequisition/Detail/62", """{"PurchaseRequisitionId":62,"Subject":"Valve order","StatusId":501,"DateCreated":"2026-12-02T09:00:00","Attachments":[],"PurchaseItems":[]}""")
        // a team member's My Activity, as the to-do list opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), MyTeamActivity::class.java).putExtra("memberUserId", "u-2002")
        // Every stub for this test is keyed by u-2002, the member named in the memberUserId extra.
        val host = Robolectric.buildActivity(MyTeamActivity::class.java, intent).setup().get()
        fun tabs() = host.supportFragmentManager.fragments.filterIsInstance<TabSelfTeamActivityFragment>().singleOrNull()
        lateinit var list: RecyclerView
        // Two requests in one status group give three items: a group row plus one row per request,
        // which is why rows 1 and 2 are read below.
        AppRun.await { tabs()?.childFragmentManager?.fragments?.filterIsInstance<TabPurchaseRequestMyActivityFragment>()?.singleOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.rcv_card_container)?.also { list = it }?.adapter?.itemCount == 3 }
        // tv_subject is taken from the R class of the th.co.velreria.empeo package, not from this
        // module's R.
        assertEquals(listOf("Pump order", "Valve order"), (1..2).map { list.row(it).findViewById<TextView>(th.co.velreria.empeo.R.id.tv_subject).text.toString() })
        list.row(2).findViewById<View>(R.id.cl_card_container).tap()
        val open = shadowOf(host).nextStartedActivity
        // Row 2 is request 62, passed as a Long under the enum's key; the default -1 would show it
        // missing.
        assertEquals(62L, open.getLongExtra(CreateEditPurchaseRequestActivity.IntentVariable.PURCHASE_REQUISITION_ID.value, -1))
        val detail = Robolectric.buildActivity(CreateEditPurchaseRequestActivity::class.java, open).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<ShowDetailPurchaseRequestFragment>().single()
        // Waiting on the subject shows the detail fragment loaded request 62 from the stubbed
        // Detail answer.
        AppRun.await { detail.vwPurchaseRequisitionModel?.subject == "Valve order" }
    }

    @Test
    fun dealTabListsTheDealsWhenTheTargetSummaryCannotBeLoaded() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, permission = arrayListOf(AppEnumerator.UserPermissions.SALE_TARGET_VIEW.rawValue))
        // The target summary answer is an empty list, yet the deal list below must still fill.
        server.put("api/OM/GetMeasureByEmployee?userId=${AppRun.USER_ID}", "[]")
        server.put("api/OM/DealsGroup", """[{"StatusId":201,"StatusName":"Open","Deals":[{"DealsId":7,"DealsName":"Pumps"}]}]""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TabDealMyActivityFragment()).commitNow()

        // One status group with one deal gives two items: a group row and a deal row.
        AppRun.await { host.findViewById<RecyclerView>(R.id.rcv_deal).adapter?.itemCount == 2 }
    }

    @Test
    fun inventoryTabWhoseViewIsDestroyedNoLongerTakesRefreshEvents() {
        AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = TabInventoryMyActivityFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // the tab's view goes (as when its page is taken off screen) while the tab itself is kept
        host.supportFragmentManager.beginTransaction().detach(tab).commitNow()
        // The tab must be unregistered from EventBus once its view is gone, so refresh events no
        // longer reach a tab without a view.
        assertFalse(EventBus.getDefault().isRegistered(tab))
    }
}
