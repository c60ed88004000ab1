/*
 * A picker screen that loads staff groups through a Koin-injected ViewModel and flattens them into
 * one RecyclerView list. newInstance packs the options into arguments, and onCreate copies them
 * into fields. onActivityCreated then passes those fields to the ViewModel through getStaffList.
 * The ViewModel's teams LiveData rebuilds the adapter list, and isLoading swaps the progress view
 * and the list. Staff clicks arrive over EventBus while the fragment is started; in the
 * select-one-then-finish pattern, a click returns that user as the activity result and closes the
 * activity.
 */
package th.co.belviza.venio2.feature.peoplepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.core.exception.Failure
import th.co.belviza.venio2.core.platform.BaseFragment
import th.co.belviza.venio2.domain.usecase.teammember.TeamView
import th.co.belviza.venio2.feature.AuthenticationFailure
import th.co.belviza.venio2.util.toDateTime

class TeamMemberListFragment : BaseFragment() {
    /**
     * Argument keys are instance properties, so newInstance reaches them through the new fragment
     * it is configuring, and the same strings are read back in initInstances.
     */
    private var IS_GET_ALL_STAFF = "isGetAllStaff"
    private var MODULE_TYPE = "moduleType"
    private var START_DATE_TIME = "startDateTime"
    private var FINISH_DATE_TIME = "finishDateTime"
    private var PATTERN_SELECT = "patternSelect"
    private var PRODUCT_GROUP_ID = "mProductGroupId"
    private var APPLICATION_TYPE = "applicationType"
    /**
     * Stays 0 unless the arguments carry a product group id.
     */
    private var mProductGroupId = 0
    private val teamMemberListViewModel: TeamMemberListViewModel by viewModel()

    lateinit var teamListAdapter: TeamListAdapter
    var listOfSelectedTeamMemberId: ArrayList<String> = arrayListOf()

    private var isGetAllStaff: Boolean = true
    private var moduleType: Int = AppEnumerator.Preference.IS_ALLOW_USING_ACTIVITY.id
    private var patternSelect: Int = AppEnumerator.PatternSelect.NORMAL.id
    private var applicationType: String = "venio"

    var currentTabState = AppEnumerator.TabItem.TEAM_ASSIGNMENT.id
    /**
     * Held as text in the arguments' format and parsed with FORMAT_5 only when getStaffList builds
     * the request.
     */
    var startDateTime: String = ""
    var finishDateTime: String = ""

    override fun layoutId(): Int {
        return R.layout.fragment_team_member_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        teamListAdapter = TeamListAdapter()
        // The adapter gets a copy of the pattern value, so changing patternSelect later does not
        // reach it.
        teamListAdapter.mSelectPattern = patternSelect
        requireView().findViewById<RecyclerView>(R.id.rcvTeamList).apply {
            isNestedScrollingEnabled = false
            adapter = this@TeamMemberListFragment.teamListAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The observers take the fragment itself as lifecycle owner, so they stop receiving
        // updates once the fragment is destroyed.
        teamMemberListViewModel.failure.observe(this, Observer { handleFailure(it) })

        teamMemberListViewModel.isLoading.observe(
            this,
            Observer { updateProgress(it) })

        teamMemberListViewModel.teams.observe(this, Observer {
            // The emitted list is cast to ArrayList, so a List of any other class throws
            // ClassCastException here.
            showStaffList(it as ArrayList<TeamView>)
        })
    }

    override fun handleFailure(failure: Failure) {
        super.handleFailure(failure)
        when (failure) {
            is Failure.ApiError -> {
            }
            is AuthenticationFailure.NonExistAuthentication -> {
            }
            is Failure.InvalidAccessRightError -> {
            }
            else -> {}
        }
    }

    private fun initInstances(savedInstanceState: Bundle?) {
        val arguments = arguments

        if (arguments != null) {
            // Once arguments exist, a missing key falls back to false or 0, not to the field
            // defaults above.
            isGetAllStaff = arguments.getBoolean(IS_GET_ALL_STAFF)
            moduleType = arguments.getInt(MODULE_TYPE)
            // A missing string key becomes the literal text "null" through the template, never a
            // null reference.
            startDateTime = "${arguments.getString(START_DATE_TIME)}"
            finishDateTime = "${arguments.getString(FINISH_DATE_TIME)}"
            patternSelect = arguments.getInt(PATTERN_SELECT)
            mProductGroupId = arguments.getInt(PRODUCT_GROUP_ID)
            applicationType = "${arguments.getString(APPLICATION_TYPE)}"
        }
    }

    /**
     * Function use to show the list of staff members
     */
    private fun showStaffList(teams: ArrayList<TeamView>) {
        // Each emission replaces the whole item list, so repeated fetches do not stack rows.
        teamListAdapter.itemList.clear()
        for (i in teams.indices) {
            // Groups with a null or empty staff list add nothing, not even a title.
            val checkStaffList = !teams[i].staffList.isNullOrEmpty()
            // Example: a recent-select group with 3 staff plus a company group with 2 staff gives
            // title, one recent row, title, staff, staff, which is 5 items. The recent-select row
            // carries all of its staff, while other groups get one row per person.
            if (teams[i].groupTypeId != AppEnumerator.TeamListGroupTypeId.RECENTSELECT.id) {
                if (checkStaffList) listOfDataInCompanyBuilder(teams[i])
            } else {
                if (checkStaffList) {
                    teamListAdapter.itemList.add(ItemConverter.createTitleTeamListModel(teams[i]))
                    teamListAdapter.itemList.add(ItemConverter.createListOfRecentlySelected(teams[i]))
                }
            }
        }
        teamListAdapter.notifyDataSetChanged()
    }

    /**
     * Function use to build the list of staff members in the company
     */
    private fun listOfDataInCompanyBuilder(model: TeamView) {
        teamListAdapter.itemList.add(ItemConverter.createTitleTeamListModel(model))
        // The !! holds because showStaffList calls this only after confirming the staff list is
        // non-empty.
        for (i in model.staffList!!.indices) teamListAdapter.itemList.add(
            ItemConverter.createTeamListOfInCompany(
                model.staffList!![i]
            )
        )
    }

    /**
     * Function use to get the list of staff members
     *
     */
    fun getStaffList(searchKeyword: String = "") {
        // Every fetch reuses the options read from arguments and varies only the keyword, which is
        // empty by default.
        teamMemberListViewModel.getStaffList(
            searchKeyword,
            mProductGroupId,
            moduleType,
            isGetAllStaff,
            startDateTime.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue),
            finishDateTime.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue),
            applicationType
        )
    }

    private fun updateProgress(isLoading: Boolean?) {
        // A null loading value throws here instead of being treated as false.
        if (isLoading!!) showLoadingView() else hideLoadingView()
    }

    private fun showLoadingView() {
        // The progress view and the list are never visible at the same time; hideLoadingView
        // reverses both settings.
        requireView().findViewById<LinearLayout>(R.id.lin_progress).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rcvTeamList).visibility = View.GONE
    }

    private fun hideLoadingView() {
        requireView().findViewById<LinearLayout>(R.id.lin_progress).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rcvTeamList).visibility = View.VISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On recreation the ViewModel outlives the fragment and LiveData hands the last teams to
        // the new observer, so only a first start, or a restore whose ViewModel holds no teams,
        // fetches.
        if (savedInstanceState == null || teamMemberListViewModel.teams.value == null) {
            getStaffList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaffListItemClick(selectedItem: StaffViewEventBusModel) {
        // In every other pattern, clicks are ignored by this handler.
        if (patternSelect == AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE_THEN_FINISH.id) {
            val intent = Intent()
            // If the staff view or its id is null, the template yields the text "null" as the
            // returned id.
            val listOfUserId = arrayListOf("${selectedItem.staffView?.userId}")

            val listOfUserProfileImageWithName = ArrayList<UserProfileImageWithNameItem>()
            // The name is split on single spaces. "Ann Lee" gives Ann and Lee, and "Ann" gives Ann
            // and "-". Three or more words, or a null name, gives "-" and "-".
            val (firstName, lastName) = when (selectedItem.staffView?.fullname?.split(" ")?.size) {
                0 -> Pair("-", "-")
                1 -> Pair(selectedItem.staffView?.fullname?.split(" ")?.get(0), "-")
                2 -> Pair(
                    selectedItem.staffView?.fullname?.split(" ")?.get(0),
                    selectedItem.staffView?.fullname?.split(" ")?.get(1)
                )
                else -> Pair("-","-")
            }
            val userProfileImageWithNameItem = UserProfileImageWithNameItem()
            userProfileImageWithNameItem.userId = selectedItem.staffView?.userId
            userProfileImageWithNameItem.pictureUrl = selectedItem.staffView?.pictureUrl
            userProfileImageWithNameItem.firstName = firstName
            userProfileImageWithNameItem.lastName = lastName
            userProfileImageWithNameItem.isAvailable = selectedItem.staffView?.isUserAvailable
            listOfUserProfileImageWithName.add(userProfileImageWithNameItem)

            // These extra keys are the ones the launching activity must read: one list with a
            // single id and one list with a single profile item.
            intent.putExtra("listOfSelectedTeamMemberId", listOfUserId)
            intent.putExtra("listOfUserProfileImageWithName", listOfUserProfileImageWithName)

            // The result is set before finish so it is delivered with the closing activity.
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initInstances(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The check avoids the exception EventBus throws when the same subscriber registers twice.
        // Paired with onStop, it means click events are handled only while the fragment is
        // started.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Every option travels in the arguments Bundle, so it survives recreation and is restored
         * by initInstances.
         */
        @JvmStatic
        fun newInstance(
            isGetAllStaff: Boolean,
            moduleType: Int,
            startDateTime: String,
            finishDateTime: String,
            patternSelect: Int,
            mProductGroupId: Int,
            applicationType: String,
        ) =
            TeamMemberListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_GET_ALL_STAFF, isGetAllStaff)
                    putInt(MODULE_TYPE, moduleType)
                    putString(START_DATE_TIME, startDateTime)
                    putString(FINISH_DATE_TIME, finishDateTime)
                    putInt(PATTERN_SELECT, patternSelect)
                    putInt(PRODUCT_GROUP_ID, mProductGroupId)
                    putString(APPLICATION_TYPE, applicationType)
                }
            }
    }
}
