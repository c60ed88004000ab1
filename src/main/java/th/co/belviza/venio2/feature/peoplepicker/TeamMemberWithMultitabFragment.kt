/*
 * Hosts a searchable, tabbed pager of team-member lists. onCreate copies the filter options from
 * the arguments into fields, and initView wires the search box, the clear and back buttons, and a
 * TeamPagerAdapter built from the same arguments. A submitted search or a clear is pushed to every
 * child tab through its getStaffList. The tab strip is shown only when both userInfo.isActiveVenio
 * and isActiveEmpeo are true.
 */
package th.co.belviza.venio2.feature.peoplepicker

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.ogaclejapan.smarttablayout.SmartTabLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.core.platform.BaseFragment

class TeamMemberWithMultitabFragment : BaseFragment() {
    /**
     * Every child fragment must be a TeamMemberListFragment, or the cast throws. The default empty
     * keyword reloads each tab without a filter.
     */
    private fun getStaffList(s: String = "") = childFragmentManager.fragments.forEach { tab ->
        (tab as TeamMemberListFragment).getStaffList(s)
    }
    lateinit var teamPagerAdapter : TeamPagerAdapter
    /**
     * These keys are instance fields. newInstance reads them from the fresh instance, so the same
     * strings are used to write and to read the Bundle.
     */
    private var IS_GET_ALL_STAFF = "isGetAllStaff"
    private var MODULE_TYPE = "moduleType"
    private var START_DATE_TIME = "startDateTime"
    private var FINISH_DATE_TIME = "finishDateTime"
    private var PATTERN_SELECT = "patternSelect"
    private var PRODUCT_GROUP_ID = "mProductGroupId"
    private var mProductGroupId: Int = 0
    private var isGetAllStaff: Boolean = true
    private var moduleType: Int = AppEnumerator.Preference.IS_ALLOW_USING_ACTIVITY.id
    private var patternSelect: Int = AppEnumerator.PatternSelect.NORMAL.id
    var currentTabState = AppEnumerator.TabItem.TEAM_ASSIGNMENT.id
    var startDateTime: String = ""
    var finishDateTime: String = ""
    companion object {
        @JvmStatic
        fun newInstance(isGetAll: Boolean, moduleType: Int, startDateTime: String, finishDateTime: String,patternSelect: Int, mProductGroupId: Int): TeamMemberWithMultitabFragment {
            val fragment = TeamMemberWithMultitabFragment()
            val bundle = Bundle()
            bundle.putBoolean(fragment.IS_GET_ALL_STAFF, isGetAll)
            bundle.putInt(fragment.MODULE_TYPE, moduleType)
            bundle.putString(fragment.START_DATE_TIME, startDateTime)
            bundle.putString(fragment.FINISH_DATE_TIME, finishDateTime)
            bundle.putInt(fragment.PATTERN_SELECT, patternSelect)
            bundle.putInt(fragment.PRODUCT_GROUP_ID, mProductGroupId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_team_member_with_multitab
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initSearch()
        initTabbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fields are filled here, during creation, so they hold the argument values before the
        // view is set up.
        initInstances(savedInstanceState)
    }

    private fun initInstances(savedInstanceState: Bundle?){
        arguments?.let{
            // This only runs when arguments exist. A missing key then yields false or 0 from the
            // Bundle getters, for example isGetAllStaff turns from true to false.
            isGetAllStaff = it.getBoolean(IS_GET_ALL_STAFF)
            moduleType = it.getInt(MODULE_TYPE)
            // StringBuilder.append(null) appends the text "null", so a missing date key produces
            // the string "null" rather than a null value.
            startDateTime = StringBuilder().append(it.getString(START_DATE_TIME)).toString()
            finishDateTime = StringBuilder().append(it.getString(FINISH_DATE_TIME)).toString()
            patternSelect = it.getInt(PATTERN_SELECT)
            mProductGroupId = it.getInt(PRODUCT_GROUP_ID)
        }
    }

    private fun initSearch(){
        requireView().findViewById<EditText>(R.id.edtSearch).setOnEditorActionListener { v, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                getStaffList(v.text.toString())
                hideKeyboardFrom(
                    requireContext(),
                    requireView().findViewById<EditText>(R.id.edtSearch)
                )
                // Returning true consumes the search action. Any other editor action returns false
                // so its default handling still runs.
                true
            } else {
                false
            }
        }
        requireView().findViewById<ImageView>(R.id.imgClear).setOnClickListener {
            // Tapping clear on an empty box does nothing. Otherwise every tab reloads with no
            // keyword, and only then is the text cleared.
            if(requireView().findViewById<EditText>(R.id.edtSearch).text.isNotEmpty()) {
                getStaffList()
                requireView().findViewById<EditText>(R.id.edtSearch).setText("")
            }
        }
        requireView().findViewById<ImageView>(R.id.imgArrowBack).setOnClickListener {
            // This finishes the whole host activity, not just this fragment.
            requireActivity().finish()
        }
    }

    private fun initTabbar(){
        // The pager receives the same arguments Bundle, so each tab sees the same filter values as
        // this fragment.
        teamPagerAdapter = TeamPagerAdapter(childFragmentManager, arguments)
        requireView().findViewById<ViewPager>(R.id.vpTeamMemberList).adapter = teamPagerAdapter
        // After the tabs are linked to the pager, a null flag counts as false. For example,
        // isActiveVenio true with isActiveEmpeo null hides the tab strip.
        requireView().findViewById<SmartTabLayout>(R.id.stlTeamTab).setViewPager(requireView().findViewById(R.id.vpTeamMemberList))
        (AppStorage.userInfo.isActiveVenio ?: false && AppStorage.userInfo.isActiveEmpeo ?: false).let { isShowTabbar ->
            if (!isShowTabbar)
                requireView().findViewById<SmartTabLayout>(R.id.stlTeamTab).visibility = View.GONE
            else
                requireView().findViewById<SmartTabLayout>(R.id.stlTeamTab).visibility = View.VISIBLE
        }
    }
}
