/*
 * Builds the pages of a team-member pager from the two product flags on the stored user info,
 * giving one page when both are active and two otherwise. Page count, page content and page title
 * all read the same flags, so position 0 is the Venio page when that flag is set and the Empeo
 * page when it is not. Any later position is the Empeo page. Every page gets the same argument
 * values.
 */
package th.co.belviza.venio2.feature.peoplepicker

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import th.co.belviza.venio2.config.AppStorage

class TeamPagerAdapter(fm: FragmentManager, var arguments: Bundle?) : FragmentStatePagerAdapter(fm) {
    private var IS_GET_ALL_STAFF = "isGetAllStaff"
    private var MODULE_TYPE = "moduleType"
    private var START_DATE_TIME = "startDateTime"
    private var FINISH_DATE_TIME = "finishDateTime"
    private var PATTERN_SELECT = "patternSelect"
    private var PRODUCT_GROUP_ID = "mProductGroupId"

    /**
     * Both flags are read once, when the adapter is built. A null flag counts as false, so with
     * both unset there is one page and it is Empeo.
     */
    private val isActiveVenio = AppStorage.userInfo.isActiveVenio ?: false
    private val isActiveEmpeo = AppStorage.userInfo.isActiveEmpeo ?: false

    override fun getCount(): Int {
        return when (isActiveVenio && isActiveEmpeo) {
            true -> 2
            else -> 1
        }
    }

    override fun getItem(position: Int): Fragment {
        val tabName = when (position) {
            0 -> if (isActiveVenio) "venio" else "empeo"
            else -> "empeo"
        }

        // These defaults apply only when the whole bundle is null. A bundle that lacks a key still
        // returns the Bundle default, which is false, 0 or null.
        val isGetAllStaff = arguments?.getBoolean(IS_GET_ALL_STAFF) ?: true
        val moduleType = arguments?.getInt(MODULE_TYPE) ?: 0
        val startDateTime = arguments?.getString(START_DATE_TIME) ?: ""
        val finishDateTime = arguments?.getString(FINISH_DATE_TIME) ?: ""
        val patternSelect = arguments?.getInt(PATTERN_SELECT) ?: 0
        val mProductGroupId = arguments?.getInt(PRODUCT_GROUP_ID) ?: 0
        return TeamMemberListFragment.newInstance(
            isGetAllStaff,
            moduleType,
            startDateTime,
            finishDateTime,
            patternSelect,
            mProductGroupId,
            tabName
        )
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> if (isActiveVenio) "Venio" else "Empeo"
            else -> "Empeo"
        }
    }
}
