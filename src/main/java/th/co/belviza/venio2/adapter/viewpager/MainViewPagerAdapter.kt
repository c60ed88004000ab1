package th.co.belviza.venio2.adapter.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.CustomerCentricFragment
import th.co.belviza.venio2.fragment.HomeFragment
import th.co.belviza.venio2.fragment.HomeTabContainFragment
import th.co.belviza.venio2.fragment.HomeWorkInFragment
import th.co.belviza.venio2.fragment.MySelfActivityRedesignFragment
import th.co.belviza.venio2.fragment.PlanFragment
import th.co.belviza.venio2.fragment.TodoFragment
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.UserPermissionUtil

/**
 * listOfPageId holds one tab id per page, in page order.
 */
class MainViewPagerAdapter(fragmentManager: FragmentManager, private var listOfPageId: ArrayList<Int>) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return listOfPageId.size
    }

    /**
     * Evaluated once at construction, so later changes to the stored preferences are not reflected
     * in this adapter.
     */
    private val preferencesWorkIn =
        AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_WORK_IN.textId).convertToBoolean()

    private var preferencesActivity =
        AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_ACTIVITY.textId).convertToBoolean()

    val hasActivityViewPermission: Boolean = UserPermissionUtil.instance
        .hasPermission(AppEnumerator.UserPermissions.ACTIVITY_VIEW.rawValue)

    val hasWorkinViewPermission: Boolean = UserPermissionUtil.instance
        .hasPermission(AppEnumerator.UserPermissions.ACTIVITY_VIEW.rawValue)


    var homeFragment = HomeFragment()

    private val planFragment = PlanFragment()
    private val customerCentricFragment = CustomerCentricFragment()
    private val todoFragment = TodoFragment()
    private val myActivityFragment = MySelfActivityRedesignFragment()


    /**
     * FragmentPagerAdapter calls this only when it holds no fragment yet for the position, so each
     * call must be able to build or return that page's fragment.
     */
    override fun getItem(position: Int): Fragment {
        val itemId: Int = this.listOfPageId[position]
        return when (itemId) {
            AppEnumerator.TabItem.HOME_FRAGMENT.id -> {
                // Compares the literal "empeo" with the VENIO and EMPEO raw values: a match with
                // VENIO gives HomeTabContainFragment, and any other outcome gives
                // HomeWorkInFragment.
                when {
                    "empeo" == AppEnumerator.ThisApp.VENIO.rawValue -> {
                        HomeTabContainFragment()
                    }
                    "empeo" == AppEnumerator.ThisApp.EMPEO.rawValue -> {
                        HomeWorkInFragment()
                    }
                    else -> {
                        HomeWorkInFragment()
                    }
                }

            }

            AppEnumerator.TabItem.PLAN_FRAGMENT.id -> {
                planFragment
            }


            AppEnumerator.TabItem.CUSTOMER_CENTRIC_FRAGMENT.id -> {
                customerCentricFragment
            }


            AppEnumerator.TabItem.TODO_FRAGMENT.id -> {
                todoFragment
            }
            AppEnumerator.TabItem.MY_ACTIVITY_FRAGMENT.id -> {
                myActivityFragment
            }
           else -> {
                throw NullPointerException("title id doesn't match")
            }



        }

    }


}
