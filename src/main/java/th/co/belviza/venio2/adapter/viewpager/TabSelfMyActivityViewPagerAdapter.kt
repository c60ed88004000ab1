/*
 * Maps each tab id in listOfPageId to a title and a fragment for a ViewPager of "my activity"
 * pages such as time attendance, deals, expense and inventory. getPageTitle and getItem both
 * branch on the id at a position and throw for any id they don't handle, so the list must hold
 * only handled ids. For the activity, expense and feedback pages, getItem passes parentFragment to
 * the page. For those three and for time attendance, it also keeps a reference in a public field
 * so callers can reach the live page. setPrimaryItem records the fragment currently shown in
 * mCurrentFragment.
 */
package th.co.belviza.venio2.adapter.viewpager

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.TabActivityMyActivityFragment
import th.co.belviza.venio2.fragment.TabActivityMyWorkInFragment
import th.co.belviza.venio2.fragment.TabActivityTimeAttendanceFragment
import th.co.belviza.venio2.fragment.TabCaseMyActivityFragment
import th.co.belviza.venio2.fragment.TabCustomerMyActivityFragment
import th.co.belviza.venio2.fragment.TabDealMyActivityFragment
import th.co.belviza.venio2.fragment.TabExpenseMyActivityFragment
import th.co.belviza.venio2.fragment.TabInventoryMyActivityFragment
import th.co.belviza.venio2.fragment.TabLocationTrackingMyActivityFragment
import th.co.belviza.venio2.fragment.TabPurchaseRequestMyActivityFragment
import th.co.belviza.venio2.fragment.TabQuotationMyActivityFragment
import th.co.belviza.venio2.manager.ApplicationContext

open class TabSelfMyActivityViewPagerAdapter : FragmentPagerAdapter {

    /**
     * Subclasses can read the page ids, but only the constructors assign them.
     */
    protected var listOfPageId: ArrayList<Int>? = null
        private set
    /**
     * This field and the next three are set by getItem when the matching page is created and stay
     * null until then.
     */
    var tabActivity: TabActivityMyActivityFragment? = null
    var tabExpense: TabExpenseMyActivityFragment? = null
    var tabFeedback: TabCaseMyActivityFragment? = null
    var tabActivityTimeAttendance: TabActivityTimeAttendanceFragment? = null
    var mCurrentFragment: Fragment? = null
    private var mContext: Context? = ApplicationContext.instance?.mContext
    private var fragmentManager: FragmentManager? = null
    /**
     * Only the three-argument constructor sets this. With the two-argument constructor, the
     * activity, expense and feedback pages receive null as their parent.
     */
    var parentFragment: Fragment? = null

    constructor(
        fragmentManager: FragmentManager,
        listOfPageId: ArrayList<Int>,
        parent: Fragment
    ) : super(fragmentManager) {
        this.fragmentManager = fragmentManager
        this.listOfPageId = listOfPageId
        this.parentFragment = parent
    }

    constructor (fragmentManager: FragmentManager, listOfPageId: ArrayList<Int>) : super(
        fragmentManager
    ) {
        this.fragmentManager = fragmentManager
        this.listOfPageId = listOfPageId
    }

    /**
     * Each branch returns the string for one id; for example, an id equal to DEAL's id yields
     * R.string.deal_Deal. The result is null when mContext is null.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        val titleId = listOfPageId?.get(position)
        return when {
            titleId == AppEnumerator.TabItem.TIME_ATTENDANCE.getId() -> mContext?.getString(R.string.title_activity_timeattendance)
            titleId == AppEnumerator.TabItem.DEAL.getId() -> mContext?.getString(R.string.deal_Deal)
            titleId == AppEnumerator.TabItem.ACTIVITY.getId() -> mContext?.getString(R.string.tabselfmyactivity_activity_text)
            titleId == AppEnumerator.TabItem.WORK_IN.getId() -> mContext?.getString(R.string.tabselfmyactivity_workin_text)
            titleId == AppEnumerator.TabItem.QUOTAION.getId() -> mContext?.getString(R.string.txt_quotation)
            titleId == AppEnumerator.TabItem.EXPENSE.getId() -> mContext?.getString(R.string.tabselfmyactivity_expense_text)
            titleId == AppEnumerator.TabItem.FEEDBACK.getId() -> mContext?.getString(R.string.tabselfmyactivity_feedback_text)
            titleId == AppEnumerator.TabItem.CUSTOMER.getId() -> mContext?.getString(R.string.tabselfmyactivity_customer_text)
            titleId == AppEnumerator.TabItem.LOCATIONTRACKING.getId() -> mContext?.getString(R.string.tablocation_text)
            titleId == AppEnumerator.TabItem.PURCHASE_REQUEST.getId() -> mContext?.getString(R.string.tabselfmyactivity_purchase_request_text)
            titleId == AppEnumerator.TabItem.INVENTORY.getId() -> mContext?.getString(R.string.tabselfmyactivity_inventory_text)
            else -> throw Exception("TitleId $titleId does not match.")
        }
    }

    /**
     * FragmentPagerAdapter calls this only when the FragmentManager holds no fragment yet for the
     * position, so each tab field holds the last instance built here.
     */
    override fun getItem(position: Int): Fragment {
        val titleId = listOfPageId?.get(position)
        when {
            titleId == AppEnumerator.TabItem.TIME_ATTENDANCE.getId() -> {
                val tabActivityTimeAttendanceFragment = TabActivityTimeAttendanceFragment()
                this.tabActivityTimeAttendance = tabActivityTimeAttendanceFragment
                return tabActivityTimeAttendanceFragment
            }
            titleId == AppEnumerator.TabItem.DEAL.getId() -> {
                return TabDealMyActivityFragment()
            }
            titleId == AppEnumerator.TabItem.ACTIVITY.getId() -> {
                val tabActivityMyActivityFragment = TabActivityMyActivityFragment()
                tabActivityMyActivityFragment.parent = parentFragment
                this.tabActivity = tabActivityMyActivityFragment
                return tabActivityMyActivityFragment
            }
            titleId == AppEnumerator.TabItem.WORK_IN.getId() -> {
                return TabActivityMyWorkInFragment()
            }
            titleId == AppEnumerator.TabItem.QUOTAION.getId() -> {
                return TabQuotationMyActivityFragment()
            }
            titleId == AppEnumerator.TabItem.EXPENSE.getId() -> {
                // The expense page is taken from TabExpenseMyActivityFragment.instance rather than
                // constructed here. The !! below throws NullPointerException when that instance is
                // null.
                val tabExpenseMyActivityFragment = TabExpenseMyActivityFragment.instance
                if (tabExpenseMyActivityFragment != null) {
                    tabExpenseMyActivityFragment.parent = parentFragment
                }
                if (tabExpenseMyActivityFragment != null) {
                    this.tabExpense = tabExpenseMyActivityFragment
                }
                return tabExpenseMyActivityFragment!!
            }
            titleId == AppEnumerator.TabItem.FEEDBACK.getId() -> {
                val tabFeedbackMyActivityFragment = TabCaseMyActivityFragment()
                tabFeedbackMyActivityFragment.parent = parentFragment
                this.tabFeedback = tabFeedbackMyActivityFragment
                return tabFeedbackMyActivityFragment
            }
            titleId == AppEnumerator.TabItem.CUSTOMER.getId() -> {
                return TabCustomerMyActivityFragment()
            }
            titleId == AppEnumerator.TabItem.LOCATIONTRACKING.getId() -> {
                return TabLocationTrackingMyActivityFragment()
            }
            titleId == AppEnumerator.TabItem.INVENTORY.getId() -> {
                return TabInventoryMyActivityFragment()
            }
            titleId == AppEnumerator.TabItem.PURCHASE_REQUEST.getId() -> {
                return TabPurchaseRequestMyActivityFragment()
            }
            else -> throw Exception("TitleId $titleId does not match.")
        }
    }

    /**
     * Defers to the base implementation, which keeps existing pages in place when
     * notifyDataSetChanged runs.
     */
    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }

    /**
     * Throws NullPointerException if listOfPageId is null. Both constructors set it from a
     * non-null argument.
     */
    override fun getCount(): Int {
        return listOfPageId!!.size
    }

    /**
     * Points mCurrentFragment at the page ViewPager marks as primary before the base class updates
     * its own primary item.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        if (mCurrentFragment !== `object`) {
            mCurrentFragment = `object` as Fragment
        }
        super.setPrimaryItem(container, position, `object`)

    }
}
