/*
 * Builds the user's own tab pager. onCreateView binds the pager and the tab strip.
 * onActivityCreated then runs initial, which calls initViewPager, which calls listOfPageBuilder.
 * listOfPageBuilder turns the stored preferences and permissions into an ordered list of tab ids.
 * That list goes to the pager adapter, which creates the tab fragments with the child fragment
 * manager. The adapter is kept so the update methods can reach its activity, expense and feedback
 * tabs. The setup methods are open, so a subclass can change the page list or the setup while
 * keeping the same order of calls.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.viewpager.TabSelfMyActivityViewPagerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.convertToBoolean

/**
 * The signed-in user's own tabs (activity, work-in, deal, expense, ...) in a view pager; a tab
 * shows only when its module is switched on and the user may view it.
 */
open class TabSelfMyActivityFragment : Fragment() {
    /**
     * Protected so that subclasses can reach them; both stay null until onCreateView has run.
     */
    protected var viewPager: ViewPager? = null
    protected var smartTabLayout: SmartTabLayout? = null
    /**
     * Set only in initViewPager; until then both update methods do nothing.
     */
    private var pagerAdapter: TabSelfMyActivityViewPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab_self_my_activity, container, false).apply {
            viewPager = findViewById(R.id.vp_tab_self_my_activity)
            smartTabLayout = findViewById(R.id.stl_tab_self_my_activity)
        }
    }

    /**
     * The pager is set up here, after onCreateView has bound the views, so viewPager and
     * smartTabLayout are already found.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial()
    }

    open fun initial() {
        initViewPager()
    }

    /**
     * The tab strip is attached last, once the pager already has its adapter and page limit.
     */
    open fun initViewPager() {
        val listOfPage = listOfPageBuilder()
        pagerAdapter = TabSelfMyActivityViewPagerAdapter(childFragmentManager, listOfPage, this)
        viewPager?.adapter = pagerAdapter
        // Keeps every page but the current one alive, so the update methods can reach tabs the
        // user is not looking at. For example, 5 tabs give a limit of 4. With 0 or 1 tabs the
        // value is -1 or 0, which ViewPager raises to its minimum of 1.
        viewPager?.offscreenPageLimit = listOfPage.size - 1
        smartTabLayout?.setViewPager(viewPager)
    }

    /**
     * The order of the checks is the order of the tabs, and each tab id is added at most once.
     */
    open fun listOfPageBuilder(): ArrayList<Int> {
        val preferences = AppStorage.userInfo.preferences
        val permission = UserPermissionUtil.instance
        // Looks up the preference by its textId; a missing preferences map or key passes null to
        // convertToBoolean.
        fun isAllow(preference: AppEnumerator.Preference) = convertToBoolean(preferences?.get(preference.textId))
        val listOfPage = arrayListOf<Int>()
        // Activity and customer need only a permission, not a switched-on preference.
        if (permission.hasPermission(AppEnumerator.UserPermissions.ACTIVITY_VIEW.rawValue)) listOfPage.add(AppEnumerator.TabItem.ACTIVITY.id)
        if (isAllow(AppEnumerator.Preference.IS_ALLOW_USING_WORK_IN) && permission.hasPermissionViewWorkIn()) listOfPage.add(AppEnumerator.TabItem.WORK_IN.id)
        if (isAllow(AppEnumerator.Preference.IS_ALLOW_USING_DEAL) && permission.hasPermissionViewDeal()) listOfPage.add(AppEnumerator.TabItem.DEAL.id)
        if (isAllow(AppEnumerator.Preference.IS_ALLOW_QUOTATION_MODULE) && permission.hasPermissionViewQuotation()) listOfPage.add(AppEnumerator.TabItem.QUOTAION.id)
        if (isAllow(AppEnumerator.Preference.IS_ALLOW_USING_EXPENSE) && permission.hasPermission(AppEnumerator.UserPermissions.EXPENSE_VIEW.rawValue)) listOfPage.add(AppEnumerator.TabItem.EXPENSE.id)
        if (isAllow(AppEnumerator.Preference.IS_ALLOW_USING_FEEDBACK) && permission.hasPermission(AppEnumerator.UserPermissions.FEEDBACK_VIEW.rawValue)) listOfPage.add(AppEnumerator.TabItem.FEEDBACK.id)
        if (permission.hasPermissionViewCustomer()) listOfPage.add(AppEnumerator.TabItem.CUSTOMER.id)
        if (isAllow(AppEnumerator.Preference.IS_ALLOW_USING_INVENTORY) && permission.hasPermissionViewInventory()) listOfPage.add(AppEnumerator.TabItem.INVENTORY.id)
        // Purchase request depends on the preference alone; no permission is checked.
        if (isAllow(AppEnumerator.Preference.IS_ALLOW_USING_PURCHASE_REQUEST)) listOfPage.add(AppEnumerator.TabItem.PURCHASE_REQUEST.id)
        return listOfPage
    }

    /** Reloads the activity, expense and feedback tabs after a detail sheet reported a change. */
    fun updateActivityExpenseFeedback() {
        // Each call is skipped when that tab fragment has not been created.
        pagerAdapter?.tabActivity?.getMyActivities()
        pagerAdapter?.tabExpense?.getMyExpenses()
        pagerAdapter?.tabFeedback?.getMyCaseGroupByStatus()
    }

    /** The expense cards show the owner's picture, so a new profile picture reloads them. */
    fun updateExpenseProfilePicture() {
        pagerAdapter?.tabExpense?.getMyExpenses()
    }
}
