/*
 * Builds the pages of a team member's activity tabs from the id list that
 * TabSelfMyActivityViewPagerAdapter holds. getItem maps each page id to a team fragment and adds
 * the member to that fragment's arguments. Any other id, or a null list, gets the parent's
 * fragment unchanged and without those arguments.
 */
package th.co.belviza.venio2.adapter.viewpager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.TabActivityTeamActivityFragment
import th.co.belviza.venio2.fragment.TabActivityTimeAttendanceFragment
import th.co.belviza.venio2.fragment.TabCaseTeamActivityFragment
import th.co.belviza.venio2.fragment.TabCustomerTeamActivityFragment
import th.co.belviza.venio2.fragment.TabExpenseTeamActivityFragment
import th.co.belviza.venio2.fragment.TabTeamActivityMyWorkInFragment
import th.co.belviza.venio2.fragment.TabTeamDealMyActivityFragment
import th.co.belviza.venio2.fragment.TabTeamInventoryMyActivityFragment
import th.co.belviza.venio2.fragment.TabTeamPurchaseRequestMyActivityFragment
import th.co.belviza.venio2.fragment.TabTeamQuotationMyActivityFragment
import th.co.belviza.venio2.model.UserInfoModel

/**
 * The self pages and titles, with each page that has a team version swapped for it and given
 * "memberUserId" and "memberDetail" as arguments. Location tracking keeps the self page.
 */
class TabTeamActivityViewPagerAdapter(
    fragmentManager: FragmentManager,
    listOfPageId: ArrayList<Int>,
    private val memberUserId: String?,
    private val memberDetail: UserInfoModel?
) : TabSelfMyActivityViewPagerAdapter(fragmentManager, listOfPageId) {

    override fun getItem(position: Int): Fragment {
        // The else branch returns straight from getItem, so self pages skip the argument block
        // below. WORK_IN also gets memberUserId through newInstance.
        val fragment = when (listOfPageId?.get(position)) {
            AppEnumerator.TabItem.TIME_ATTENDANCE.getId() -> TabActivityTimeAttendanceFragment()
            AppEnumerator.TabItem.DEAL.getId() -> TabTeamDealMyActivityFragment()
            AppEnumerator.TabItem.ACTIVITY.getId() -> TabActivityTeamActivityFragment()
            AppEnumerator.TabItem.WORK_IN.getId() -> TabTeamActivityMyWorkInFragment.newInstance(memberUserId)
            AppEnumerator.TabItem.QUOTAION.getId() -> TabTeamQuotationMyActivityFragment()
            AppEnumerator.TabItem.EXPENSE.getId() -> TabExpenseTeamActivityFragment()
            AppEnumerator.TabItem.FEEDBACK.getId() -> TabCaseTeamActivityFragment()
            AppEnumerator.TabItem.CUSTOMER.getId() -> TabCustomerTeamActivityFragment()
            AppEnumerator.TabItem.PURCHASE_REQUEST.getId() -> TabTeamPurchaseRequestMyActivityFragment()
            AppEnumerator.TabItem.INVENTORY.getId() -> TabTeamInventoryMyActivityFragment()
            else -> return super.getItem(position)
        }
        // Adds to any bundle the fragment already carries instead of replacing it, so whatever
        // newInstance set for WORK_IN stays. A null memberUserId or memberDetail is stored as a
        // null value under its key.
        fragment.arguments = (fragment.arguments ?: Bundle()).apply {
            putString("memberUserId", memberUserId)
            putParcelable("memberDetail", memberDetail)
        }
        return fragment
    }
}
