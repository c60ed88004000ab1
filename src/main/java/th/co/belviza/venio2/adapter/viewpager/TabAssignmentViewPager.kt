/*
 * Supplies tab titles and page fragments to a ViewPager whose pages are given as tab ids in
 * listOfPageId. The self, team and taking-part ids each map to a TabCustomTagViewFragment
 * configured for that tab. getItem keeps each page it builds in the matching tab field, and
 * getItemPosition uses those references so the pager rebuilds those pages when its data changes.
 * setPrimaryItem tracks the visible fragment and, when the position changes, asks a CustomPager
 * container to size itself to that page.
 */
package th.co.belviza.venio2.adapter.viewpager

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.TabCustomTagViewFragment
import th.co.belviza.venio2.manager.ApplicationContext

class TabAssignmentViewPager(
    fragment: FragmentManager,
    listOfPageId: ArrayList<Int>
) : FragmentPagerAdapter(fragment) {
    /**
     * The list index is the pager position: getCount, getPageTitle and getItem all read it
     * directly, so a position outside the list throws.
     */
    var listOfPageId: ArrayList<Int>? = listOfPageId
    var tabSelfFragment: TabCustomTagViewFragment? = null
    var tabParticipantFragment: TabCustomTagViewFragment? = null
    var tabTeamFragment: TabCustomTagViewFragment? = null
    var mCurrentFragment: Fragment? = null
    private var mContext: Context? = ApplicationContext.instance?.mContext
    private var fragmentManager: FragmentManager = fragment
    var mCurrentPosition = -1

    /**
     * Compares the id at the position with the three tab ids, and an id that matches none of them
     * leaves the default "-". For example, with ids [self, team], position 1 returns the team
     * assignment string.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        val titleId = listOfPageId?.get(position)
        var name: String? = "-"
        if (titleId == AppEnumerator.TabItem.SELF_ASSIGNMENT.getId()) mContext?.getString(R.string.tab_self_assignment)
            ?.let { name = it }
        else if (titleId == AppEnumerator.TabItem.TEAM_ASSIGNMENT.getId()) name =
            mContext?.getString(R.string.tab_team_assignment)
        else if (titleId == AppEnumerator.TabItem.TAKING_PART_ASSIGNMENT.getId()) name = mContext?.getString(
            R.string.tab_participant
        )
        return name
    }

    /**
     * Any id that is neither the self id nor the team id, including an unknown id, falls to the
     * else branch and gets a taking-part page.
     */
    override fun getItem(position: Int): Fragment {
        var fragment: TabCustomTagViewFragment? = null
        val titleId = listOfPageId?.get(position)
        if (titleId == AppEnumerator.TabItem.SELF_ASSIGNMENT.getId()) {
            fragment = TabCustomTagViewFragment()
            fragment.isShowTab = false
            fragment.currentTabState = AppEnumerator.TabItem.SELF_ASSIGNMENT.getId()
            fragment.mIsHideStatus = false
            tabSelfFragment = fragment
        } else if (titleId == AppEnumerator.TabItem.TEAM_ASSIGNMENT.getId()) {
            fragment = TabCustomTagViewFragment()
            fragment.currentTabState = AppEnumerator.TabItem.TEAM_ASSIGNMENT.getId()
            fragment.isGetAll = false
            fragment.mIsHideStatus = false
            tabTeamFragment = fragment
        } else {
            fragment = TabCustomTagViewFragment()
            fragment.currentTabState = AppEnumerator.TabItem.TAKING_PART_ASSIGNMENT.getId()
            fragment.selectPattern = AppEnumerator.PatternSelect.NOT_EDIT_MY_PROFILE.getId()
            fragment.mIsHideStatus = false
            tabParticipantFragment = fragment
        }
        return fragment!!
    }

    /**
     * Returning POSITION_NONE for the three stored tab fragments makes ViewPager remove and
     * re-instantiate those pages when notifyDataSetChanged runs. Any other object keeps its place.
     */
    override fun getItemPosition(`object`: Any): Int {
        if (`object` === tabSelfFragment || `object` === tabTeamFragment || `object` === tabParticipantFragment) {
            return POSITION_NONE
        }
        return POSITION_UNCHANGED
    }

    override fun getCount(): Int {
        return listOfPageId!!.size
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        if (mCurrentFragment !== `object`) {
            mCurrentFragment = `object` as Fragment
        }
        // mCurrentPosition only advances once the fragment has a view, so if that view is not
        // created yet, the measure is tried again on the next call for the same position.
        if (position != mCurrentPosition) {
            val fragment = `object` as? Fragment
            val pager = container as? CustomPager
            if (fragment != null && fragment.view != null) {
                mCurrentPosition = position
                pager?.measureCurrentView(fragment.view)
            }
        }
        super.setPrimaryItem(container, position, `object`)
    }

}
