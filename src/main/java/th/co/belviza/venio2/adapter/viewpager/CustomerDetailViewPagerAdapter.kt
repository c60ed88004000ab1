/*
 * Supplies the pages of a customer detail screen as a FragmentPagerAdapter: the ordered list of
 * tab ids given to the constructor decides how many pages there are and which fragment and title
 * each position gets. getItem and getPageTitle each map a tab id through their own if-else chain
 * and throw for an id they don't handle. Several tab fragments are created once with the adapter
 * and returned on every request, while the target, sale order and deal pages are built fresh each
 * time. setPrimaryItem keeps the shown fragment and its position in public fields.
 */
package th.co.belviza.venio2.adapter.viewpager

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import java.util.ArrayList
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.TabItem
import th.co.belviza.venio2.fragment.TabActivityCustomerDetailFragment
import th.co.belviza.venio2.fragment.TabContactCustomerDetailFragment
import th.co.belviza.venio2.fragment.TabContractFragment
import th.co.belviza.venio2.fragment.TabCustomerDetailAboutRedesign
import th.co.belviza.venio2.fragment.TabCustomerFeedbackFragment
import th.co.belviza.venio2.fragment.TabCustomerQuotationFragment
import th.co.belviza.venio2.fragment.TabCustomerTargetFragment
import th.co.belviza.venio2.fragment.TabPlanCustomerDetailFragment
import th.co.belviza.venio2.fragment.tabCustomerDetail.TabCustomerAboutFragment
import th.co.belviza.venio2.fragment.tabCustomerDetail.TabCustomerDealFragment
import th.co.belviza.venio2.fragment.tabFragment.TabConversationFragment
import th.co.belviza.venio2.fragment.tabSaleOrder.TabCustomerSaleOrderFragment
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.CustomerModel

/**
 * The order of listOfPageId is the page order, and customerModel is read only when building the
 * customer target page.
 */
class CustomerDetailViewPagerAdapter(val fragmentManager: FragmentManager, private val listOfPageId: ArrayList<Int>, val customerId:Long, val customerModel: CustomerModel) : FragmentPagerAdapter(fragmentManager) {


    /**
     * Stays null until setPrimaryItem first runs, then holds the fragment the pager last made
     * primary.
     */
    var mCurrentFragment: Fragment? = null
    /**
     * Starts at -1, meaning no position has been recorded, and changes only once the primary
     * fragment has a view.
     */
    var mCurrentPosition = -1

    /**
     * Taken from the ApplicationContext singleton when the adapter is built; if it is null,
     * getPageTitle returns null titles.
     */
    private var mContext: Context? = ApplicationContext.instance.mContext

    /**
     * These fragments are created with the adapter even when their tab id is absent from the list,
     * and getItem hands back the same instance each time.
     */
    private val tabPlanFragment = TabPlanCustomerDetailFragment()
    private val tabActivityFragment = TabActivityCustomerDetailFragment()
    private val tabContactFragment = TabContactCustomerDetailFragment()
    private val tabCustomerFeedbackFragment = TabCustomerFeedbackFragment()
    val tabCustomerAboutFragment = TabCustomerAboutFragment()
    val tabCustomerAboutFragmentRedesign = TabCustomerDetailAboutRedesign()

    /**
     * Conversation and contract receive the customer id through newInstance, so getItem does not
     * attach a bundle to them.
     */
    val tabCustomerConversationFragment = TabConversationFragment.newInstance(customerId)
    val tabCustomerContractFragment = TabContractFragment.newInstance(customerId)
    val tabCustomerQuotation = TabCustomerQuotationFragment()

    override fun getCount(): Int {
        return listOfPageId.size
    }

    /**
     * Maps the tab id at this position to a fragment; an index outside listOfPageId fails on the
     * list lookup before any id is compared.
     */
    override fun getItem(position: Int): Fragment {
        val titleId = listOfPageId[position]
         return if (titleId == TabItem.CUSTOMER_TARGET.id) {

            // Missing values fall back to an empty name and "-" for group and type; the type text
            // is the value found by AppEnumerator.FilterById for customerType.
            var customerNameString = customerModel.customerName ?: ""
            var customerGroupString = customerModel.customerGroup?.customerGroupName ?: "-"
            var customerTypeString = customerModel.customerType?.let { AppEnumerator.FilterById(it) }?.value ?: "-"
            TabCustomerTargetFragment.newInstance(customerId,customerNameString, customerGroupString, customerTypeString)
        }

        else if (titleId == TabItem.CUSTOMER_SALE_ORDER.id) {
            TabCustomerSaleOrderFragment.newInstance(customerId)
        }
         else if (titleId == TabItem.DEAL.id) {
             TabCustomerDealFragment.newInstance(customerId)
        }
         else if (titleId == TabItem.CONVERSATION.id) {
            tabCustomerConversationFragment
        } else if (titleId == TabItem.CUSTOMER_ABOUT.id) {
            // Each call builds a fresh bundle under the key "customerId" and replaces the shared
            // fragment's arguments.
            var bundle = Bundle()
            bundle.putLong("customerId", customerId)
            tabCustomerAboutFragmentRedesign.arguments = bundle
            tabCustomerAboutFragmentRedesign
        } else if (titleId == TabItem.PLAN.id) {
            var bundle = Bundle()
            bundle.putLong("customerId", customerId)
            tabPlanFragment.arguments = bundle
            tabPlanFragment
        } else if (titleId == TabItem.ACTIVITY.id) {
            var bundle = Bundle()
            bundle.putLong("customerId", customerId)
            tabActivityFragment.arguments = bundle
            tabActivityFragment
        } else if (titleId == TabItem.CUSTOMER_FEEDBACK.id) {
            var bundle = Bundle()
            bundle.putLong("customerId", customerId)
            tabCustomerFeedbackFragment.arguments = bundle
            tabCustomerFeedbackFragment
        } else if (titleId == TabItem.QUOTAION.id) {
            var bundle = Bundle()
            bundle.putLong("customerId", customerId)
            tabCustomerQuotation.arguments = bundle
            tabCustomerQuotation
        } else if (titleId == TabItem.CONTRACT.id) {
             tabCustomerContractFragment
         }
        else {
            // Any id without a case above ends here; FILE_MANAGEMENT has a title in getPageTitle
            // but no case in this chain, so it also reaches this throw.
            throw Exception("TitleId $titleId does not match.")
        }
    }


    override fun getPageTitle(position: Int): CharSequence? {
        val titleId = listOfPageId[position]

        // Picks a string resource id, which is resolved to text only at the end.
        val page = if (titleId == TabItem.CUSTOMER_TARGET.id) {
            R.string.tab_customer_target
        }  else if (titleId == TabItem.CUSTOMER_SALE_ORDER.id) {
            R.string.tab_sale_order
        } else if (titleId == TabItem.DEAL.id) {
            R.string.deal_Deal
        }else if (titleId == TabItem.CUSTOMER_ABOUT.id) {
            R.string.customerdetailactivity_about_text
        } else if (titleId == TabItem.PLAN.id) {
            R.string.customerdetailactivity_plan_text
        } else if (titleId == TabItem.ACTIVITY.id) {
            R.string.customerdetailactivity_activity_text
        } else if (titleId == TabItem.CUSTOMER_FEEDBACK.id) {
            R.string.customerdetailactivity_feedback_text
        } else if (titleId == TabItem.CONVERSATION.id) {
            R.string.Conversation
        } else if (titleId == TabItem.QUOTAION.id) {
            R.string.txt_quotation
        } else if (titleId == TabItem.FILE_MANAGEMENT.id) {
            R.string.txt_document
        }
        else if (titleId == TabItem.CONTRACT.id) {
            R.string.txt_contract
        }
        else {
            throw Exception("TitleId $titleId does not match.")
        }

        // For example, a CONTRACT id resolves R.string.txt_contract through the stored context.
        return mContext?.getString(page)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {

        // The comparison is by reference; the cast assumes the pager passes the Fragment it got
        // from instantiateItem.
        if (mCurrentFragment != obj) {
            mCurrentFragment = obj as Fragment
        }

        // The current position only moves once the page's view exists
        if (position != mCurrentPosition) {
            val fragment = obj as Fragment
            // When the view is still null, mCurrentPosition keeps its old value, so a later call
            // for the same position records it.
            fragment.view?.let {
                mCurrentPosition = position
            }
        }

        // The base adapter still needs this call so it can switch the primary fragment it manages.
        super.setPrimaryItem(container, position, obj)
    }
}
