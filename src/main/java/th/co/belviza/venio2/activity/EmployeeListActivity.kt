/*
 * Shows employees grouped by team in a RecyclerView, lets the user pick members, and hands the
 * picks back to the caller. onCreate binds the views, then initial reads the intent extras
 * ("state", "tabState", "isDeal", "searchBarState" and the earlier selection) and starts exactly
 * one fetch for the chosen state. Each fetch stores its result in listOfGroupTeam or
 * listOfUsersAll and calls setRecyclerView, which rebuilds rows through listDataBuilder and passes
 * them to EmployeeItemEventsController. Row clicks reach manageResultRecyclerCallback, which
 * updates listOfSelectedTeamMemberId and listOfUserProfileImageWithNameSelected. These two lists
 * are kept in the same order because bulk removal deletes one index from both. Back or the
 * toolbar's left button returns both lists with RESULT_OK.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.RecyclerViewItem
import th.co.belviza.venio2.adapter.model.TodoHeaderItem
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.adapter.reyclerview.EmployeeListRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.manager.EmployeeItemEventsController
import th.co.belviza.venio2.model.GroupTeamVenioModel
import th.co.belviza.venio2.model.TargetModel
import th.co.belviza.venio2.model.TeamModel
import th.co.belviza.venio2.model.vwUserInfoModel
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.toDateTime
import th.co.belviza.venio2.util.toStringDateTime

class EmployeeListActivity : BaseActivity() {

    private var ctvToolbar: CustomToolbar? = null
    private var rcvEmployee: RecyclerView? = null
    private var cvSearch: CardView? = null
    private var edtSearch: EditText? = null

    /**
     * Filled from the "targetModel" extra in getUserTargetValue and sent as the request body of
     * getAssignTarget.
     */
    var listOfTargetItem = TargetModel()
    /**
     * Team groups from the staff or sale target endpoints; listDataBuilder reads it only in the
     * GET_STAFF and GET_SALE_TARGET states.
     */
    private var listOfGroupTeam: ArrayList<GroupTeamVenioModel>? = null
    /**
     * Team list from getUsersAll; listDataBuilder reads it only in the GET_USER state.
     */
    private var  listOfUsersAll : ArrayList<TeamModel>? = null
    /**
     * Ids of selected users. It stays null until the intent or a saved state supplies it, or until
     * the first click creates an empty list.
     */
    private var listOfSelectedTeamMemberId: ArrayList<String>? = null
    /**
     * Profiles of the selected users, in the same order as listOfSelectedTeamMemberId, returned to
     * the caller alongside the ids.
     */
    private var listOfUserProfileImageWithNameSelected = arrayListOf<UserProfileImageWithNameItem>()
    private var rcvEmployeeAdapter = EmployeeListRecyclerAdapter()
    /**
     * True only on the TAKING_PART_ASSIGNMENT tab; it makes setItemListAccordingToSelfStat keep
     * the signed-in user's row selected.
     */
    private var alwaysBlockSelfAction: Boolean = false
    /**
     * Unfiltered snapshot of the rows, built in setRecyclerView; the search watcher restores it
     * when the search text is cleared.
     */
    private var tempListOfBaseItem: ArrayList<BaseItem>? = null
    /**
     * Replaced by a new controller on every setRecyclerView call; the search watcher points its
     * listItem at the rows currently shown.
     */
    private var itemController: EmployeeItemEventsController? = null
    private var isDeal = false


    /**
     * Holds a State value from the "state" extra; it picks both the fetch in initial and the
     * branch in listDataBuilder.
     */
    private var currentState = State.GET_USER.value
    /**
     * -1 matches no AppEnumerator.TabItem id, so the default title is used and no tab-specific
     * rules apply.
     */
    private var currentTabState = -1
    private var searchBarState = SearchBar.INACTIVE.value

    /**
     * The int values are what callers pass in the "state" extra; a value outside 1 to 3 starts no
     * fetch and builds no rows.
     */
    enum class State(val value: Int) {
        GET_USER(1), GET_STAFF(2) , GET_SALE_TARGET(3)
    }

    /**
     * Compared against the "searchBarState" extra; only ACTIVE shows the search card.
     */
    enum class SearchBar(val value: Int) {
        ACTIVE(1),INACTIVE(2)
    }

    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctv_toolbar_activity_employee_list)
        cvSearch = findViewById(R.id.cv_search_container)
        rcvEmployee = findViewById(R.id.rcv_employee_activity_employee_list)
        edtSearch = findViewById(R.id.edt_search)
    }

    /**
     * Fetches through ApiHelper instead of APIClient; a null isAll is sent as false. On success
     * the groups replace listOfGroupTeam and the rows are rebuilt; on error the list is left as it
     * was.
     */
    private fun getDealStaffsToAssignOwner(isAll: Boolean?) {
        val instance = ApiHelper.getInstance()
        val clientVenio = instance.getOldClientVenio(true, this)
        val call = clientVenio.getDealStaffsToAssignCustomerOwner(isAll = isAll ?: false)

        instance.venioCallServiceList(call, object : ApiHelper.CallBackList<GroupTeamVenioModel> {
            override fun onError() {
                call.cancel()
            }

            override fun onSuccess(model: ArrayList<GroupTeamVenioModel>) {
                listOfGroupTeam = model
                setRecyclerView()
                call.cancel()
            }
        })
    }

    /**
     * Needs both "startDateTime" and "finishDateTime" extras in FORMAT_5. Each is parsed,
     * reformatted to FORMAT_8 and sent under the "Start" and "End" keys; if either extra is
     * missing or does not parse, the !! below throws.
     */
    private fun getStaffsAll() {

        val api = APIClient.getClient(true).create(APIInterface::class.java)
        val listOfStartDate = mutableMapOf<String, String>()
        val listOfgetSubPosition = mutableMapOf<String, Boolean>()
        val startDate =
            intent.getStringExtra("startDateTime")?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
        val endDate =
            intent.getStringExtra("finishDateTime")?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)

        listOfStartDate["Start"] = startDate!!.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue)
        listOfStartDate["End"] = endDate!!.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue)

        // "GetAll" is sent as true on every tab except TEAM_ASSIGNMENT and DEAL_ASSIGN. For
        // example, tab CUSTOMER_OWNER_ASSIGNMENT sends true and TEAM_ASSIGNMENT sends false.
        val isDisabledSubPosition =
            !(currentTabState == AppEnumerator.TabItem.TEAM_ASSIGNMENT.id || currentTabState == AppEnumerator.TabItem.DEAL_ASSIGN.id)



        listOfgetSubPosition["GetAll"] = isDisabledSubPosition
        api.getStaffWithStatusGroupTeam(listOfStartDate, listOfgetSubPosition).enqueue(object :
            Callback<ArrayList<GroupTeamVenioModel>> {
            override fun onFailure(call: Call<ArrayList<GroupTeamVenioModel>>, t: Throwable) {
                call.cancel()
            }

            override fun onResponse(
                call: Call<ArrayList<GroupTeamVenioModel>>,
                response: Response<ArrayList<GroupTeamVenioModel>>
            ) {
                // Only successful responses replace listOfGroupTeam; a failed response or a
                // network failure keeps the rows already shown.
                if (response.isSuccessful) {
                    listOfGroupTeam = response.body()
                    setRecyclerView()
                }
            }
        })
    }


    /**
     * Customer owner candidates for the non-deal case; the request takes no filters.
     */
    private fun getStaffsToAssignOwner() {
        val clientVenio = APIClient.getClient(true).create(APIInterface::class.java)
        clientVenio.getStaffsToAssignCustomerOwner().enqueue(object :
            Callback<ArrayList<GroupTeamVenioModel>> {
            override fun onFailure(call: Call<ArrayList<GroupTeamVenioModel>>, t: Throwable) {
                call.cancel()
            }

            override fun onResponse(
                call: Call<ArrayList<GroupTeamVenioModel>>,
                response: Response<ArrayList<GroupTeamVenioModel>>
            ) {
                if (response.isSuccessful) {
                    listOfGroupTeam = response.body()
                    callLog(response.body()?.size)
                    setRecyclerView()
                }
            }
        })
    }

    /**
     * Requires the "targetModel" parcelable extra, because the !! throws without it. The response
     * body is stored without an isSuccessful check, so a null body leaves listDataBuilder with no
     * rows for this state.
     */
    private fun getUserTargetValue(){
        intent?.let { intent ->
            listOfTargetItem = intent.getParcelableExtra("targetModel")!!
        }

        print("")
        val api = APIClient.getClient(true).create(APIInterface::class.java)
        api.getAssignTarget(listOfTargetItem).enqueue(object : Callback<ArrayList<GroupTeamVenioModel>>{
            override fun onFailure(call: Call<ArrayList<GroupTeamVenioModel>>, t: Throwable) {
                print("")
            }

            override fun onResponse(call: Call<ArrayList<GroupTeamVenioModel>>, response: Response<ArrayList<GroupTeamVenioModel>>) {
                print("")
                listOfGroupTeam = response.body()
                setRecyclerView()
            }
        })
    }

    /**
     * Used for the GET_USER state; the team list is stored only when the response succeeds and its
     * body is non-null.
     */
    private fun getUsersAll() {
        val clientVenio = APIClient.getClient(true).create(APIInterface::class.java)
        clientVenio.getUsersAll().enqueue(object : Callback<ArrayList<TeamModel>> {
            override fun onFailure(call: Call<ArrayList<TeamModel>>?, t: Throwable?) {
                call?.cancel()
            }
            override fun onResponse(call: Call<ArrayList<TeamModel>>?, response: Response<ArrayList<TeamModel>>?) {
                if (response!!.isSuccessful && response.body() != null) {
                    listOfUsersAll = response.body()
                    setRecyclerView()
                }


            }

        })
    }

    /**
     * Runs once per onCreate, after bindView, so every view field used here is already looked up.
     */
    private fun initial(savedInstanceState: Bundle?) {

        // ***to prevent the soft keyboard from being automatically opened when activity started
        this@EmployeeListActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Default title; the tab check below may replace it.
        ctvToolbar?.initialize()?.setTextTitle(R.string.employeelistactivity_employee_text)

        // The left toolbar button returns the selection the same way onBackPressed does.
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                setResultCallback()
            }
        })

        // Selection extras are read only on a fresh start. After recreation the selected ids and
        // profiles come back through onRestoreInstanceState instead.
        intent?.let { intent ->
            if (savedInstanceState == null) {
                listOfSelectedTeamMemberId = intent.getStringArrayListExtra("listOfSelectedTeamMemberId")
                listOfUserProfileImageWithNameSelected =
                    intent.getParcelableArrayListExtra<UserProfileImageWithNameItem>("listOfUserProfileImageWithName") as ArrayList<UserProfileImageWithNameItem>
            }
                // These extras are read on every creation, recreation included, so state, tab and
                // search bar mode always come from the launching intent.
                currentState = intent.getIntExtra("state", State.GET_USER.value)
                searchBarState = intent.getIntExtra("searchBarState", SearchBar.INACTIVE.value)
                currentTabState = intent.getIntExtra("tabState", -1)
                isDeal = intent.getBooleanExtra("isDeal", false)

                // Sets the title for the tab. TAKING_PART_ASSIGNMENT also turns on
                // alwaysBlockSelfAction, so the signed-in user cannot be deselected on that tab.
                when (currentTabState) {
                    AppEnumerator.TabItem.TEAM_ASSIGNMENT.id -> {
                        ctvToolbar?.setTextTitle(R.string.toolbar_header_assign_staff_text)
                    }
                    AppEnumerator.TabItem.TAKING_PART_ASSIGNMENT.id -> {
                        ctvToolbar?.setTextTitle(R.string.toolbar_header_assign_staff_text)
                        this.alwaysBlockSelfAction = true
                    }
                    AppEnumerator.TabItem.DEAL_ASSIGN.id -> {
                        ctvToolbar?.setTextTitle(R.string.deal_Team_Member)
                    }
                    AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT.id -> ctvToolbar?.setTextTitle(R.string.Assign_Owner)
                    else -> {
                        ctvToolbar?.setTextTitle(R.string.employeelistactivity_employee_text)
                    }

            }
        }

        // Values other than ACTIVE and INACTIVE leave the card's visibility as the layout defines
        // it.
        when (searchBarState) {
            SearchBar.ACTIVE.value -> {
                cvSearch?.visibility = View.VISIBLE
            }
            SearchBar.INACTIVE.value -> {
                cvSearch?.visibility = View.GONE
            }
        }

        // Picks one fetch. Example: GET_STAFF on CUSTOMER_OWNER_ASSIGNMENT with isDeal true calls
        // getDealStaffsToAssignOwner(true); on any other tab with isDeal true it passes false.
        // With isDeal false, the owner tab calls getStaffsToAssignOwner and the other tabs call
        // getStaffsAll, which needs the date extras.
        when (currentState) {
            State.GET_STAFF.value -> {
                if (currentTabState == AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT.id) {
                    if (!isDeal) {
                       getStaffsToAssignOwner()
                    } else {
                        getDealStaffsToAssignOwner(true)
                    }
                } else {
                    if (!isDeal) {
                        getStaffsAll()
                    } else {
                        getDealStaffsToAssignOwner(false)
                    }
                }
            }
            State.GET_USER.value -> {
                 getUsersAll()
            }
            State.GET_SALE_TARGET.value ->{
                print("")
                getUserTargetValue()

            }
        }


        // Every text change rebuilds the rows from the fetched data through listDataBuilder,
        // instead of filtering what is on screen. Typing "ab" after "a" therefore filters the full
        // data again rather than the "a" results.
        edtSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                val alteredListOfBaseItem = listDataBuilder()
                // DEAL_ASSIGN hides and unselects team headers here as well, so filtered lists
                // look the same as those built in setRecyclerView.
                if (currentTabState == AppEnumerator.TabItem.DEAL_ASSIGN.id) {
                    alteredListOfBaseItem.filterIsInstance<TodoHeaderItem>().forEach {
                        it.isSelected = false
                        it.isHide = true
                    }
                }

                if (input.isNotEmpty()) {
                    val emptyTodoHeaderItemList = arrayListOf<TodoHeaderItem>()

                    for ((index, item) in alteredListOfBaseItem.withIndex()) {
                        // Matching is a case-sensitive substring test on "firstName lastName". For
                        // example, input "an S" matches "Dan Smith", but "dan" does not.
                        if (item !is TodoHeaderItem && item is RecyclerViewItem) {
                            val filteredList =
                                item.itemList?.filter {
                                    (it as UserProfileImageWithNameItem).run {
                                        this.firstName + " " + this.lastName
                                    }.contains(input)
                                } as ArrayList<BaseItem>?

                            filteredList?.forEach {
                                val castingItem = (it as UserProfileImageWithNameItem)
                                if (listOfSelectedTeamMemberId?.contains(castingItem.userId) == true) {
                                    castingItem.isSelected = true
                                }
                            }

                            item.itemList = filteredList

                            item.itemList?.let {
                                if (it.isEmpty()) {
                                    // The header is taken from the row just before, because
                                    // listDataBuilder always adds a team's header immediately
                                    // ahead of its user list. Teams left with no matches have
                                    // their header queued for removal.
                                    emptyTodoHeaderItemList.add(alteredListOfBaseItem[index - 1] as TodoHeaderItem)
                                }
                            }
                        }
                    }

                    emptyTodoHeaderItemList.forEach {
                        alteredListOfBaseItem.remove(it)
                    }

                    rcvEmployeeAdapter.itemList = alteredListOfBaseItem
                } else { // reset

                    // The cleared search shows the snapshot, or an empty list before any fetch has
                    // finished. isSelected is then reset from the id list, since the snapshot rows
                    // may still hold flags from earlier clicks.
                    rcvEmployeeAdapter.itemList = tempListOfBaseItem ?: arrayListOf()
                    rcvEmployeeAdapter.itemList.forEach {
                        if (it is RecyclerViewItem) {
                            it.itemList?.forEach { it2 ->
                                (it2 as UserProfileImageWithNameItem).run {
                                    this.isSelected = listOfSelectedTeamMemberId?.contains(this.userId) ?: false
                                }
                            }
                        }
                    }
                }

                // keep headers and only those user lists that still have entries
                val newList = arrayListOf<BaseItem>()
                // Keeps every header and only those user lists that have at least one entry; a
                // null or empty itemList row is dropped. After a reset, headers of empty teams
                // stay because only list rows are tested.
                rcvEmployeeAdapter.itemList.forEach {
                    when ((it as? RecyclerViewItem)?.itemList?.any() == true || it is TodoHeaderItem) {
                        true -> {
                            newList.add(it)
                        }
                        else -> {}
                    }
                }

                rcvEmployeeAdapter.itemList = newList

                // The controller is pointed at the same list the adapter shows, so its click
                // handling works on the visible rows.
                itemController?.listItem = rcvEmployeeAdapter.itemList
                rcvEmployeeAdapter.notifyDataSetChanged()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Done is reported as handled; other editor actions return false and get the default
        // handling.
        edtSearch?.imeOptions = EditorInfo.IME_ACTION_DONE
        edtSearch?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    println()
                    return true
                }
                return false
            }
        })

    }


    /**
     * Returns a new list on each call, holding a header followed by one user list row per team.
     * Only the branch for currentState adds rows. Teams whose listOfStaff or user is null are
     * skipped entirely, header included. GET_USER headers always get id -1.
     */
    private fun listDataBuilder(): ArrayList<BaseItem> {
        val listOfBaseItem = arrayListOf<BaseItem>()

        if (currentState == State.GET_USER.value) {
            listOfUsersAll?.forEach { item ->
                listOfBaseItem.add(ItemConverter.createEmployeeHeader(item .teamName, -1))
                val recyclerViewItem =
                    ItemConverter.createRecyclerView(
                        (listOfUserItemBuilder(item.users)),
                        item.teamName
                    )
                listOfBaseItem.add(recyclerViewItem)
            }


        }

        if (currentState == State.GET_STAFF.value) {
            listOfGroupTeam?.forEach { groupTeam ->


                groupTeam.listOfStaff?.let {

                    listOfBaseItem.add(ItemConverter.createEmployeeHeader(groupTeam.teamName, groupTeam.teamId ?: -1))

                    val listOfTempVwUserInfoModel = arrayListOf<vwUserInfoModel>()
                    it.forEach {
                        val temp = vwUserInfoModel()
                        // The name is split on single spaces. "Ann Lee Ray" gives first "Ann" and
                        // last "Lee", dropping "Ray" except in fullname; a one-word name gives an
                        // empty last name.
                        temp.firstname = it.fullname.split(" ")[0]
                        temp.lastname = it.fullname.split(" ").getOrElse(1) { "" }
                        temp.fullname = it.fullname
                        temp.setIsActive(it.isUserAvailable)
                        temp.userId = it.userId
                        temp.pictureUrl = it.pictureUrl

                        listOfTempVwUserInfoModel.add(temp)
                    }

                    // The stat is hidden only on the CUSTOMER_OWNER_ASSIGNMENT tab; other tabs
                    // show each staff member's availability.
                    val recyclerViewItem =
                        ItemConverter.createRecyclerView(
                            listOfUserItemBuilder(
                                listOfTempVwUserInfoModel,
                                (this.currentTabState == AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT.id)
                            ),
                            groupTeam.teamName
                        )

                    listOfBaseItem.add(recyclerViewItem)
                }
            }
        }

        if (currentState == State.GET_SALE_TARGET.value){
            print("")

            listOfGroupTeam?.forEach { groupTeam ->
                groupTeam.user?.let {user->
                    listOfBaseItem.add(ItemConverter.createEmployeeHeader(groupTeam.teamName , groupTeam.teamId ?: -1))
                    val  saleTarget = arrayListOf<vwUserInfoModel>()
                    user.forEach {
                        val temp = vwUserInfoModel()
                        temp.firstname = it.fullname.split(" ")[0]
                        temp.lastname =  it.fullname.split(" ").getOrElse(1) { "" }
                        temp.fullname = it.fullname
                        // Sale target rows are always inactive and are built with the stat hidden.
                        temp.setIsActive(false)
                        temp.userId = it.userId
                        temp.pictureUrl = it.pictureUrl
                        saleTarget.add(temp)
                    }

                    val recyclerViewItem = ItemConverter.createRecyclerView(
                        listOfUserItemBuilder(saleTarget, true),
                        groupTeam.teamName
                        )

                    listOfBaseItem.add(recyclerViewItem)
                }
            }

        }

        return listOfBaseItem
    }

    /**
     * Turns user models into row items. alwaysHideStat defaults to true, which is what the
     * GET_USER path uses. isSelected comes from the current id list, so rebuilt rows keep showing
     * the selection.
     */
    private fun listOfUserItemBuilder(
        listOfVwUserInfoModel: ArrayList<vwUserInfoModel>,
        alwaysHideStat: Boolean = true
    ): ArrayList<BaseItem> {
        val listOfBaseItem = arrayListOf<BaseItem>()



        listOfVwUserInfoModel.forEach {

            val userProfileImageWithNameItem =
                ItemConverter.createUserProfileImageWithName(
                    it.userId,
                    it.firstname,
                    it.lastname,
                    it.pictureUrl,
                    alwaysHideStat
                )

            // Availability is null on the CUSTOMER_OWNER_ASSIGNMENT tab and the model's active
            // flag elsewhere.
            userProfileImageWithNameItem.isAvailable = (if (currentTabState != AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT.id) it.getIsActive() else null)
            userProfileImageWithNameItem.isSelected = listOfSelectedTeamMemberId?.contains(it.userId) ?: false

            listOfBaseItem.add(userProfileImageWithNameItem)
        }


        return listOfBaseItem
    }

    /**
     * Handles two kinds of results: a single BaseItem from a row tap, which is cast to
     * UserProfileImageWithNameItem, or an ArrayList of those items from a select-all or clear-all
     * action. The id list is created first so both branches can add to it.
     */
    private fun manageResultRecyclerCallback(result: Any?) {
        if (listOfSelectedTeamMemberId == null) {
            listOfSelectedTeamMemberId = arrayListOf()
        }

        when (result is BaseItem) { // row employee
            true -> {

                val castingResult = (result as UserProfileImageWithNameItem)

                // Runs before the selection lists change. On a blocked tab the signed-in user's
                // row is then already selected, so the toggle below can only add that user and
                // never removes them.
                setItemListAccordingToSelfStat(castingResult)

                // The toggle is based on the id list. An id already present whose row is now
                // unselected is removed, together with every profile that has that userId. An id
                // not yet present is added with the item, whatever its isSelected value.
                when (listOfSelectedTeamMemberId?.contains(castingResult.userId)) {
                    true -> {
                        if (!castingResult.isSelected) {
                            listOfSelectedTeamMemberId?.remove(castingResult.userId)

                            val listOfIndexToBeRemove = arrayListOf<Int>()

                            listOfUserProfileImageWithNameSelected.forEachIndexed { index, userSelected ->
                                if (userSelected.userId == castingResult.userId) {
                                    listOfIndexToBeRemove.add(index)
                                }
                            }

                            // Removes from the highest index down, so earlier removals do not
                            // shift the indices still to be removed.
                            listOfIndexToBeRemove.reversed().forEach {
                                listOfUserProfileImageWithNameSelected.removeAt(it)
                            }
                        }
                    }
                    else -> {
                        listOfSelectedTeamMemberId?.add(castingResult.userId!!)
                        listOfUserProfileImageWithNameSelected.add(castingResult)
                    }
                }

                // DEAL_ASSIGN allows a single choice. With A selected, tapping B leaves ids [B]
                // and profiles [B], and every row's isSelected is set to match B only.
                if (this.currentTabState == AppEnumerator.TabItem.DEAL_ASSIGN.id) {

                    listOfSelectedTeamMemberId?.clear()
                    listOfSelectedTeamMemberId?.add(castingResult.userId!!)
                    listOfUserProfileImageWithNameSelected.clear()
                    listOfUserProfileImageWithNameSelected.add(castingResult)

                    rcvEmployeeAdapter.itemList.forEach {
                        if (it is RecyclerViewItem) {
                            it.itemList?.forEach { it2 ->
                                (it2 as UserProfileImageWithNameItem).run {
                                    this.isSelected = castingResult.userId == this.userId
                                }
                            }
                        }
                    }

                    rcvEmployeeAdapter.notifyDataSetChanged()
                }

            }
            else -> { // callback all remove / add
                (result as? ArrayList<UserProfileImageWithNameItem>)?.forEach {

                    setItemListAccordingToSelfStat(it)
                    if (it.isSelected) {
                        // The id list was created at the top of this method, so it is non-null
                        // here.
                        if (!listOfSelectedTeamMemberId!!.contains(it.userId)) {
                            listOfSelectedTeamMemberId?.add(it.userId!!)
                            val createUserProfileImageWithName =
                                ItemConverter.createUserProfileImageWithName(
                                    it.userId,
                                    it.firstName,
                                    it.lastName,
                                    it.pictureUrl
                                ) as UserProfileImageWithNameItem

                            when (this.currentTabState) {
                                AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT.id -> {
                                    createUserProfileImageWithName.isAvailable = null
                                }
                                else -> {
                                    createUserProfileImageWithName.isAvailable = it.isAvailable
                                }
                            }

                            listOfUserProfileImageWithNameSelected.add(createUserProfileImageWithName)
                        }
                    } else {
                        if (listOfSelectedTeamMemberId!!.contains(it.userId)) {
                            val indexToBeRemove =
                                listOfSelectedTeamMemberId!!.indexOfFirst { tmpId ->
                                    tmpId == it.userId
                                }

                            if (indexToBeRemove != -1) {
                                listOfSelectedTeamMemberId?.removeAt(indexToBeRemove)
                                listOfUserProfileImageWithNameSelected.removeAt(indexToBeRemove)
                            }

                        }
                    }
                }

            }
        }
    }

    /**
     * Does something only when alwaysBlockSelfAction is on and the item is the signed-in user. It
     * then forces isSelected to true on that user's rows in both the adapter list and the
     * controller list, and refreshes the adapter. The selection lists are left for the caller to
     * update.
     */
    private fun setItemListAccordingToSelfStat(item: UserProfileImageWithNameItem) {
        val currentUserId =
            AppStorage.getUserInfo().userId

        if (this.alwaysBlockSelfAction && item.userId == currentUserId) {
            rcvEmployeeAdapter.itemList.filterIsInstance<RecyclerViewItem>().let {
                it.forEach {
                    it.itemList?.forEach { it2 ->
                        (it2 as UserProfileImageWithNameItem).run {
                            if (this.userId == currentUserId) {
                                this.isSelected = true
                            }
                        }
                    }
                }

            }

            itemController?.listItem?.filterIsInstance<RecyclerViewItem>()?.let {
                it.forEach {
                    it.itemList?.forEach { it2 ->
                        (it2 as UserProfileImageWithNameItem).run {
                            if (this.userId == currentUserId) {
                                this.isSelected = true
                            }
                        }
                    }
                }

            }

            rcvEmployeeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Called after every successful fetch. It sets the adapter click callback, then builds the
     * display rows and, with a second listDataBuilder call, a separate snapshot for resetting the
     * search. In DEAL_ASSIGN both get hidden, unselected headers.
     */
    internal fun setRecyclerView() {
        rcvEmployeeAdapter.onRecyclerItemClickCallback = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                manageResultRecyclerCallback(result)
            }
        })

        val alteredListOfBaseItem = listDataBuilder()
        if (this.currentTabState == AppEnumerator.TabItem.DEAL_ASSIGN.id) {
            alteredListOfBaseItem.forEach {
                when (it is TodoHeaderItem) {
                    true -> {
                        it.isSelected = false
                        it.isHide = true
                    }
                    else -> {}

                }
            }
        }
        tempListOfBaseItem = listDataBuilder()
        if (this.currentTabState==AppEnumerator.TabItem.DEAL_ASSIGN.id){
            tempListOfBaseItem?.forEach {

                when (it is TodoHeaderItem) {
                    true -> {
                        it.isSelected = false
                        it.isHide = true
                    }
                    else -> {}

                }
            }
        }
        // A new controller is created each time, receiving the display rows, the RecyclerView, the
        // adapter and the same click handling; rcvEmployee!! requires bindView to have found the
        // view.
        itemController = EmployeeItemEventsController()
        itemController!!.init(
            this,
            alteredListOfBaseItem,
            rcvEmployee!!,
            rcvEmployeeAdapter,
            object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    manageResultRecyclerCallback(result)
                }
            }).execute()


    }

    /**
     * Returns both lists under the same keys as the launching extras, so the caller can pass them
     * straight back on the next launch. The id list may be null if none was ever supplied or
     * created.
     */
    private fun setResultCallback() {
        val returnIntent = Intent()
        returnIntent.putExtra("listOfSelectedTeamMemberId", listOfSelectedTeamMemberId)
        returnIntent.putExtra(
            "listOfUserProfileImageWithName",
            listOfUserProfileImageWithNameSelected
        )
        setResult(Activity.RESULT_OK, returnIntent)

        finish()
    }


    /**
     * Back always finishes with RESULT_OK and the current selection, the same as the toolbar
     * button.
     */
    override fun onBackPressed() {
        setResultCallback()
    }

    /**
     * The layout must be set before bindView looks up views, and bindView must run before initial
     * uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_list)
        bindView()
        initial(savedInstanceState)
    }

    /**
     * Runs after onCreate, so the restored lists take effect even though initial skipped the
     * intent's selection extras. A missing profile list becomes empty, while a missing id list
     * stays null.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        listOfSelectedTeamMemberId =
            savedInstanceState.getStringArrayList("listOfSelectedTeamMemberId")
        listOfUserProfileImageWithNameSelected =
            savedInstanceState.getParcelableArrayList<UserProfileImageWithNameItem>("listOfUserProfileImageWithName")
                ?: arrayListOf()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The selected ids and profile list are saved. The other state fields are read again from
        // the intent.
        outState.putStringArrayList("listOfSelectedTeamMemberId", listOfSelectedTeamMemberId)
        outState.putParcelableArrayList("listOfUserProfileImageWithName", listOfUserProfileImageWithNameSelected)
    }


}
