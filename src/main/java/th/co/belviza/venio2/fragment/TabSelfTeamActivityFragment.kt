/*
 * Extends the self activity tabs for a team member. It reads a member id and detail from arguments
 * or saved state, passes them to a team view pager adapter, and writes them back when state is
 * saved.
 */
package th.co.belviza.venio2.fragment

import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import th.co.belviza.venio2.adapter.viewpager.TabTeamActivityViewPagerAdapter
import th.co.belviza.venio2.model.UserInfoModel

class TabSelfTeamActivityFragment : TabSelfMyActivityFragment() {
    private var memberUserId: String? = null
    private var memberDetail: UserInfoModel? = null

    /**
     * Keeps every other page alive beside the current one; with 4 pages the limit is 3, so swiping
     * never destroys a page.
     */
    override fun initViewPager() {
        var listOfPageFullSelfAndMember = listOfPageBuilder()
        var adapter = TabTeamActivityViewPagerAdapter(
            childFragmentManager,
            listOfPageFullSelfAndMember,
            memberUserId,
            memberDetail
        )
        viewPager?.adapter = adapter
        viewPager?.offscreenPageLimit = listOfPageFullSelfAndMember.size - 1
        smartTabLayout?.setViewPager(viewPager)
    }

    /**
     * Member fields are filled from arguments before the superclass setup continues.
     */
    override fun initial() {
        arguments?.let {
            memberUserId = it.getString("memberUserId")
            memberDetail = it.getParcelable("memberDetail")
        }
        super.initial()
    }

    /**
     * Saved state, when present, refills the member fields before the superclass runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            memberUserId = it.getString("memberUserId")
            memberDetail = it.getParcelable("memberDetail")
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun listOfPageBuilder(): ArrayList<Int> {
        return super.listOfPageBuilder()
    }

    /**
     * On API 23 and above a TransactionTooLargeException raised while saving is rethrown with this
     * class name in its message; below that it is swallowed.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putString("memberUserId", memberUserId)
            outState.putParcelable("memberDetail", memberDetail)
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("${TabSelfTeamActivityFragment::class.java.name} error save instance state")
            }
        }
    }
}
