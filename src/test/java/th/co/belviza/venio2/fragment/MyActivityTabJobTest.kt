package th.co.belviza.venio2.fragment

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
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.UserInfoModel

@RunWith(RobolectricTestRunner::class)
class MyActivityTabJobTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun myActivityTabShowsTheSignedInUsersProfile() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID)
        server.put("ms/activity/v1/Activity/InformationProfile", """{"Data":{"UserId":"${AppRun.USER_ID}","FullName":"Somchai Jaidee","PositionName":"Sales"}}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = MySelfActivityRedesignFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        AppRun.await { tab.bindingView.tvFullname.text.isNotEmpty() }
        assertEquals("Somchai Jaidee", tab.bindingView.tvFullname.text.toString())
        assertEquals("Sales", tab.bindingView.tvPosition.text.toString())
    }

    @Test
    fun payslipTabIsShownToPayrollUsersButNotToSuperAdmins() {
        AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, hasPayroll = true)
        fun tabTitles(): List<String> {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val tab = MySelfActivityRedesignFragment()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            val pages = tab.bindingView.vpNewFeeds.adapter!!
            return (0 until pages.count).map { pages.getPageTitle(it).toString() }
        }
        assertTrue("Payslip" in tabTitles())
        Prefs.putBoolean("super_admin", true)
        assertFalse("Payslip" in tabTitles())
    }
}
