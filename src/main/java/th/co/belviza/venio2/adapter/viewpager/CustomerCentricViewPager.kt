/*
 * Builds the three customer tabs of a pager from a list of tab ids and notifies a listener once
 * the last tab's fragment has been created. Titles are read through a context held statically by
 * CustomerCentricRecyclerAdapter. setPrimaryItem tracks the shown fragment. When the container is
 * a WrappingViewPager, it also passes that fragment's view to the pager once per position change
 * so the pager can fit itself to the page.
 */
package th.co.belviza.venio2.adapter.viewpager

import android.content.Context
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.tabCustomerCentric.redesign.TabCustomerCentricCustomerFragment
import th.co.belviza.venio2.fragment.tabCustomerCentric.redesign.TabCustomerCentricLeadFragment
import th.co.belviza.venio2.fragment.tabCustomerCentric.redesign.TabCustomerCentricProspectFragment
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.manager.ApplicationContext

import xyz.santeri.wvp.WrappingViewPager

class CustomerCentricViewPager(
    fm: FragmentManager,
    listOfPageId: ArrayList<Int>,
) : FragmentPagerAdapter(fm) {
    var mCurrentFragment: Fragment? = null
    private var mContext: Context? = ApplicationContext.instance.mContext
    /**
     * Replaced in init by the constructor's list, so getCount and each lookup use the caller's
     * list as given.
     */
    private var listOfPageId = ArrayList<Int>()
    /**
     * Starts at -1 so the first shown position always counts as a change.
     */
    var mCurrentPosition = -1
    /**
     * Stays null unless a caller assigns it after construction.
     */
    var parent: AppCompatActivity? = null
    var onFinishedSetupFragment: OnPassingDataBack<Boolean>? = null

    init {
        this.parent = parent
        this.listOfPageId = listOfPageId
    }

    /**
     * Return the number of views available.
     */
    override fun getCount() = listOfPageId.size


    override fun getItem(position: Int): Fragment {
        return when (listOfPageId[position]) {
            // CUSTOMER_NEARBY gives the lead tab and CUSTOMER_OWNER the prospect tab; CUSTOMER_ALL
            // gives the customer tab below. A new fragment is created on every call.
            AppEnumerator.TabItem.CUSTOMER_NEARBY.id -> {
                TabCustomerCentricLeadFragment()
            }
            AppEnumerator.TabItem.CUSTOMER_OWNER.id -> {
                TabCustomerCentricProspectFragment()
            }
            AppEnumerator.TabItem.CUSTOMER_ALL.id -> {
                TabCustomerCentricCustomerFragment()
            }
            else -> {
                // Any other id throws, which stops the pager from creating that page.
                throw NullPointerException("Title ${listOfPageId[position]} doesn't match")
            }
        }.run {
            // Fires onFinished(true) when the fragment for the last index is built. The pager may
            // call getItem again later, so it can fire more than once.
            if (listOfPageId.lastIndex == position) {
                onFinishedSetupFragment?.onFinished(true)
            }
            this
        }
    }


    override fun getPageTitle(position: Int): CharSequence? {
        return when (listOfPageId[position]) {
            AppEnumerator.TabItem.CUSTOMER_NEARBY.id -> {
                // Titles come from the recycler adapter's static context, not from mContext, so
                // they are null until that context is set.
                CustomerCentricRecyclerAdapter.context?.getString(R.string.text_customer_topic_lead)

            }
            AppEnumerator.TabItem.CUSTOMER_OWNER.id -> {
                CustomerCentricRecyclerAdapter.context?.getString(R.string.text_customer_prospect)
            }
            AppEnumerator.TabItem.CUSTOMER_ALL.id -> {
                CustomerCentricRecyclerAdapter.context?.getString(R.string.text_customer_customer)
            }
            else -> {
                throw NullPointerException("Title ${listOfPageId[position]} doesn't match")
            }
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        if (mCurrentFragment != `object` ) {
            mCurrentFragment = `object` as Fragment
        }
        // For any other pager type this method returns here, so super.setPrimaryItem is never
        // called.
        if (container !is WrappingViewPager)
            return
        if (position != mCurrentPosition) {
            val fragment = `object` as Fragment
            // The position is recorded only once the fragment has a view. Until then, later calls
            // for the same position try again.
            if (fragment.view != null) {
                mCurrentPosition = position
                container?.onPageChanged(fragment.view!!)
            }
        }
        // Reached only for a WrappingViewPager, after any resize notification.
        super.setPrimaryItem(container, position, `object`)
    }
}
