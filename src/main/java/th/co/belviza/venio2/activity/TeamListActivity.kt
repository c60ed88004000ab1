/*
 * Lets the user pick team members from a staff list fetched from the server and hands the picks
 * back to the calling screen. onCreate reads the intent extras and wires two adapters: the full
 * grouped list shown vertically and the current picks shown horizontally. It then calls
 * getServiceStaff, whose callback seeds the picks from the intent on first load, flags staff
 * already picked and rebuilds the full list. Row taps arrive as TeamListEventBusModel events on
 * the main thread. The add and remove handlers change isSelected flags and the picked adapter's
 * itemList according to patternSelect. setResultCallback turns the picked items into id and
 * profile lists, sets them as the result and finishes.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.adapter.reyclerview.TeamListAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.model.GroupTeamVenioModel
import th.co.belviza.venio2.model.SearchStaffWithStatusModel
import th.co.belviza.venio2.model.UserAvailableModel
import th.co.belviza.venio2.model.eventbus.TeamListEventBusModel
import th.co.belviza.venio2.util.setHideSoftKeyBoard
import th.co.belviza.venio2.util.toDateTime
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

/**
 * Registers itself with EventBus in initial and unregisters in onDestroy, so event delivery is
 * tied to this activity's lifetime.
 */
class TeamListActivity: BaseActivity() {

    /*Binding*/
    @BindView(R.id.img_back)
    lateinit var imgBack: ImageView
    @BindView(R.id.rcv_team_selected)
    lateinit var rcvTeamSelected: RecyclerView
    @BindView(th.co.velreria.empeo.R.id.rcv_team_member)
    lateinit var rcvTeamMember: RecyclerView
    @BindView(R.id.ctv_toolbar)
    lateinit var ctvToolbar: CustomToolbar
    @BindView(R.id.edt_search)
    lateinit var edtSearch: EditText
    @BindView(R.id.img_clear)
    lateinit var imgClear: ImageView
    @BindView(R.id.cv_select)
    lateinit var cvSelect: CardView
    @BindView(R.id.btn_select)
    lateinit var btnSelect: Button
    @BindView(R.id.tv_total_list)
    lateinit var tvTotalList: TextView
    @BindView(th.co.velreria.empeo.R.id.lin_progress)
    lateinit var linProgress: LinearLayout

    /**
     * Created in initial; shown around searches and result building, and dismissed in both API
     * callbacks.
     */
    private var dialogProgress: Dialog? = null
    /**
     * Holds the last successful server response; listOfSelected changes its staff flags in place
     * before the list is rebuilt from it.
     */
    private var groupTeamsModel: ArrayList<GroupTeamVenioModel>? = null
    /**
     * Read from the intent with a default of true and pushed into both adapters by initAdapter and
     * initListBuilder.
     */
    private var isHideStatus = false

    /**
     * Holds mixed items: title rows, per-staff UserAvailableModel rows and GroupTeamVenioModel
     * items, which the update methods tell apart with type checks.
     */
    private var rcvTeamMemberAdapter = TeamListAdapter()
    /**
     * Holds the current picks. listOfSelectedTeamMemberIdBuilder, listOfProfileSelectedBuilder and
     * removeListOfSelected cast every item to UserAvailableModel, so only such items should be
     * added here.
     */
    private var rcvTeamMemberSelectedAdapter = TeamListAdapter()
    /**
     * Paired by index with listOfProfileSelected in setDataListOfSelect, so the profile list must
     * be at least as long as this one.
     */
    var listOfSelectedTeamMemberId = ArrayList<String>()
    var listOfProfileSelected = ArrayList<UserProfileImageWithNameItem>()
    var currentTabState = AppEnumerator.TabItem.TEAM_ASSIGNMENT.id

    /**
     * Stays true until the first successful fetch; it gates seeding from the intent, the delayed
     * loader hide and the delayed bottom-bar update.
     */
    private var isFirstTime = true
    private var isGetAll = true
    private var moduleType = AppEnumerator.Preference.IS_ALLOW_USING_ACTIVITY.id
    var startDateTime: Date? = null
    var finishDateTime: Date? = null
    private var patternSelect = AppEnumerator.PatternSelect.NORMAL.id
    /**
     * Comes from the intent with a default of 0, and getServiceStaff treats 0 as no product group.
     */
    private var mProductGroupId: Int? = null

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_list)
        // Views must be bound before initial runs, because initial already uses edtSearch.
        ButterKnifeLite.bind(this)


        // initial loads the intent values before getServiceStaff reads the dates, flags and
        // product group when building the request.
        initial()
        initRecyclerView()
        initToolbar()
        initSearchEvent()
        getServiceStaff()
        initAdapter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initial, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        // Finishes without calling setResult, so nothing picked on this screen is returned to the
        // caller.
        finish()
    }

    private fun setHideStatus(adapter: TeamListAdapter, value: Boolean) {
        adapter.isHideStatus = value
    }

    private fun initContext(adapter: TeamListAdapter, ctx: Context) {
        adapter.mContext = ctx
    }

    /**
     * InitAdapter
     */
    private fun initAdapter() {
        /*Set hide status*/
        setHideStatus(rcvTeamMemberSelectedAdapter, isHideStatus)
        setHideStatus(rcvTeamMemberAdapter, isHideStatus)

        /*Set select pattern*/
        rcvTeamMemberSelectedAdapter.mSelectPattern = patternSelect
        rcvTeamMemberAdapter.mSelectPattern = patternSelect
    }

    /**
     * GetIntentData
     */
    private fun getIntentData() {
        // Both list extras are force-unwrapped, so the caller must always send them; a missing one
        // throws a NullPointerException here.
        intent?.let {
            listOfSelectedTeamMemberId =
                    it.getStringArrayListExtra("listOfSelectedTeamMemberId")!!
            listOfProfileSelected =
                    it.getParcelableArrayListExtra("listOfUserProfileImageWithName")!!
            isHideStatus = it.getBooleanExtra("isHideStatus", true)
            isGetAll = it.getBooleanExtra("isGetAll", true)
            moduleType = it.getIntExtra("moduleType", AppEnumerator.Preference.IS_ALLOW_USING_ACTIVITY.id)
            currentTabState = it.getIntExtra("tabState", AppEnumerator.TabItem.TEAM_ASSIGNMENT.id)

            val convertDateTimeStart = intent.getStringExtra("startDateTime")
            // A missing extra leaves the date null, and getServiceStaff then sends a null start
            // date.
            startDateTime = convertDateTimeStart?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
            val convertDateTimeFinish = intent.getStringExtra("finishDateTime")
            finishDateTime = convertDateTimeFinish?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)

            patternSelect = intent.getIntExtra("isSelectPattern", AppEnumerator.PatternSelect.NORMAL.id)
            // An absent extra yields 0, the value getServiceStaff reads as no product group.
            mProductGroupId = intent.getIntExtra("productGroupId", 0)
        }
    }

    /**
     * InitInitial
     */
    private fun initial() {
        // Checking first keeps the activity from being registered twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        dialogProgress =
            ResponseWarningDialogHelper.instance.initDialogProgress(this, "")
        // Must come before any focus on edtSearch, since it is given the search field the keyboard
        // belongs to.
        setHideSoftKeyBoard(this, edtSearch)
        getIntentData()
    }

    /**
     * InitRecyclerView
     */
    @SuppressLint("WrongConstant")
    private fun initRecyclerView() {
        // Nested scrolling is off for both lists. The full list scrolls vertically and the picks
        // scroll horizontally.
        rcvTeamMember.let {
            it.isNestedScrollingEnabled = false
            it.adapter = rcvTeamMemberAdapter
            it.layoutManager =
                    LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
        }

        rcvTeamSelected.let {
            it.isNestedScrollingEnabled = false
            it.adapter = rcvTeamMemberSelectedAdapter
            it.layoutManager =
                LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * InitToolbar
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun initToolbar() {

        /*Render new status bar*/
        window.statusBarColor = resources.getColor(R.color.angel_white)
        // The light status-bar flag gives dark icons that stay readable on the white bar colour
        // set above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * GetTeamUsers
     */
    private fun getServiceStaff(
        mSearch: String = "",
        isShowProgressDialog: Boolean = false
    ) {
        // The first load from onCreate uses the defaults: an empty search and no dialog, because
        // linProgress covers the list until setHideLoading runs.
        if (isShowProgressDialog) dialogProgress?.show()

        val apiClientInstance = ApiHelper.instance
        val apiService = apiClientInstance.getOldClientVenio(true, this)
        val param = SearchStaffWithStatusModel()
        param.let {
            // Dates go out formatted with FORMAT_19 even though they were parsed with FORMAT_5; a
            // null date stays null.
            it.datStart = startDateTime?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue)
            it.dateEnd = finishDateTime?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue)
            it.getAll = isGetAll
            it.search = mSearch
            // Only a non-zero group id is sent here, so for most module types an id of 0 leaves
            // productGroupId unset.
            if (mProductGroupId != 0) {
                it.productGroupId = mProductGroupId
            }
        }
        // For the sale-target module the id is always set, so an id of 0 is sent as 0 rather than
        // being left out.
        if (moduleType == AppEnumerator.Preference.IS_ALLOW_SALE_TARGET.id) {
            /*Send current productGroupId*/
            param.productGroupId = mProductGroupId
        }
        apiClientInstance.venioCallServiceList(
            apiService.getTeamUsers(
                moduleType,
                param
            ), object : ApiHelper.CallBackList<GroupTeamVenioModel> {
                // The picks must be seeded before listOfSelected runs so that it can flag matching
                // staff, and the bottom bar is updated only after the list is built.
                override fun onSuccess(list: java.util.ArrayList<GroupTeamVenioModel>) {
                    groupTeamsModel = list

                    if (isFirstTime) {
                        setDataListOfSelect()
                    }
                    initListBuilder(listOfSelected(groupTeamsModel ?: ArrayList()))
                    setVisibleBottomSelected()
                    dialogProgress?.dismiss()

                    // The loader is hidden 150 ms after the first load only; later searches use
                    // the progress dialog.
                    if (isFirstTime) {
                        isFirstTime = false
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                setHideLoading(true)
                            }
                        }, 150.toLong())
                    }
                }

                // The shown list is not cleared on failure; it keeps the previous result and is
                // only refreshed.
                override fun onError() {
                    rcvTeamMemberAdapter.notifyDataSetChanged()
                    dialogProgress?.dismiss()
                }
            })
    }

    /**
     * InitListBuilder
     */
    private fun initListBuilder(model: ArrayList<GroupTeamVenioModel>) {
        /*List builder*/
        rcvTeamMemberAdapter.apply {
            // The list is rebuilt from scratch on each fetch, and groups with no staff add
            // nothing. For example, a recent group with 2 staff plus a department with 3 gives 2 +
            // 4 = 6 items.
            itemList.clear()
            initContext(this, this@TeamListActivity)
            setHideStatus(this, this@TeamListActivity.isHideStatus)

            for (i in 0 until model.size) {
                // The recent-select group adds a title and then a single item for the whole group,
                // instead of one row per staff member.
                if (model[i].groupTypeId == AppEnumerator.TeamListGroupTypeId.RECENTSELECT.id) {
                    if (model[i].listOfStaff.isNullOrEmpty().not()) {
                        rcvTeamMemberAdapter.itemList.apply {
                            add(ItemConverter.createTitleTeamListModel(model[i]))
                            add(ItemConverter.createListOfRecentlySelected(model[i]))
                        }
                    }
                } else {
                    if (model[i].listOfStaff.isNullOrEmpty().not()) {
                        /*Add title team*/
                        listOfDataInCompanyBuilder(model[i])
                    }
                }
            }

            notifyDataSetChanged()
        }
    }

    /**
     * ListOfDataInCompany
     */
    private fun listOfDataInCompanyBuilder(model: GroupTeamVenioModel) {
        // Adds the group title followed by one row per staff member, in server order.
        rcvTeamMemberAdapter.itemList.apply {
            add(ItemConverter.createTitleTeamListModel(model))
            for (i in 0 until model.listOfStaff.size) {
                val mData = model.listOfStaff[i]
                add(ItemConverter.createTeamListOfInCompany(mData))
            }
        }
    }

    /**
     * ListOfSelected: mark staff that are already in the selected list
     */
    private fun listOfSelected(model: ArrayList<GroupTeamVenioModel>): ArrayList<GroupTeamVenioModel> {
        // Only sets flags to true and never clears them. If the picks hold users "7" and "9",
        // every staff entry with those ids in any group is flagged. The same list is returned,
        // changed in place.
        for (i in 0 until model.size) {
            val dataFromRcvTeamMember = mutableListOf<UserAvailableModel>()
            rcvTeamMemberSelectedAdapter.itemList.forEach {
                if (it is UserAvailableModel) {
                    dataFromRcvTeamMember.add(it)
                }
            }
            model[i].listOfStaff.forEachIndexed { index, mListOfStaff ->
                dataFromRcvTeamMember.forEach {
                    if (mListOfStaff.userId == it.userId) {
                        model[i].listOfStaff[index].isSelected = true
                    }
                }
            }
        }
        return model
    }

    /**
     * ListOfSelectedTeamMemberIdBuilder
     */
    private fun listOfSelectedTeamMemberIdBuilder(): ArrayList<String> {
        // Also sets available to true on each picked item as it collects the ids, so this has a
        // side effect on the shared models.
        val temp = ArrayList<String>()
        val dataFromRcvTeamMember = mutableListOf<UserAvailableModel>()
        rcvTeamMemberSelectedAdapter.itemList.forEach {
            dataFromRcvTeamMember.add(it as UserAvailableModel)
        }
        for (i in 0 until dataFromRcvTeamMember.size) {
            dataFromRcvTeamMember[i].available = true
            temp.add(dataFromRcvTeamMember[i].userId)
        }
        return temp
    }

    /**
     * listOfProfileSelectedBuilder
     */
    private fun listOfProfileSelectedBuilder(): ArrayList<UserProfileImageWithNameItem> {
        val temp = ArrayList<UserProfileImageWithNameItem>()
        val dataFromRcvTeamMember = mutableListOf<UserAvailableModel>()
        rcvTeamMemberSelectedAdapter.itemList.forEach {
            dataFromRcvTeamMember.add(it as UserAvailableModel)
        }
        for (i in dataFromRcvTeamMember.indices) {
            // The name is split on single spaces. "Anna Lee" gives ("Anna", "Lee") and "Anna"
            // gives ("Anna", "-"). A three-word name matches no branch and keeps ("-", "-"). An
            // empty name splits to one empty string and gives ("", "-").
            var fullName: Pair<String, String?> = Pair("-", "-")
            val arrayName = dataFromRcvTeamMember[i].fullname.split(" ")
            when (arrayName.size) {
                2 -> fullName = Pair(arrayName[0], arrayName[1])
                1 -> fullName = Pair(arrayName[0], "-")
                0 -> fullName = Pair("-", "-")
            }
            val item = UserProfileImageWithNameItem().apply {
                userId = dataFromRcvTeamMember[i].userId
                pictureUrl = dataFromRcvTeamMember[i].pictureUrl
                firstName = fullName.first
                lastName = fullName.second
                isAvailable = dataFromRcvTeamMember[i].isUserAvailable
            }
            temp.add(item)
        }
        return temp
    }

    /**
     * InitSearchEvent
     */
    private fun initSearchEvent() {
        // Only the IME search action triggers a fetch; for any other action the listener returns
        // false and the default handling runs.
        edtSearch.setOnEditorActionListener { view, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing while the keyboard is
                // open during the reload.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                // isFirstTime is already false by then, so a search keeps the current picks and
                // only re-flags them in the new result.
                getServiceStaff(view.text.toString(), true)
                handled = true
            }
            handled
        }

        imgClear.setOnClickListener {
            // Clearing the field re-fetches with an empty search and shows the dialog.
            edtSearch.setText("")
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            getServiceStaff(isShowProgressDialog = true)
        }

        btnSelect.setOnClickListener {
            setResultCallback()
        }

        imgBack.setOnClickListener {
            finish()
        }
    }

    /*Set forEach with listOfSelectedTeamMemberId*/
    private fun setDataListOfSelect() {
        // Each id at index i is joined with the profile at the same index and marked available,
        // producing one picked item per id.
        val temp = ArrayList<Any>()

        for (i in 0 until listOfSelectedTeamMemberId.size) {
            listOfProfileSelected[i].isAvailable = true
            rcvTeamMemberSelectedAdapter.itemList.add(
                ItemConverter.setDataTeamListSelected(listOfProfileSelected[i], listOfSelectedTeamMemberId[i])
            )
        }

        rcvTeamMemberSelectedAdapter.notifyDataSetChanged()
    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(Build.VERSION_CODES.N)
    fun selectAllTeam(model: TeamListEventBusModel) {
        // Event 100300 goes to eventAddData and 100301 goes to eventRemoveData; every other code
        // is ignored.
        when(model.event) {
            100300 -> eventAddData(model)
            100301 -> eventRemoveData(model)
            else -> {
                /*No action*/
            }
        }
    }

    /**
     * NORMAL and NOT_EDIT_MY_PROFILE toggle the tapped user in the picks. SELECT_ONE_BY_ONE keeps
     * exactly one pick and shows the select card. SELECT_ONE_BY_ONE_THEN_FINISH does the same and
     * then returns the result at once. Any other pattern does nothing.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun eventAddData(model: TeamListEventBusModel) {
        /*Select pattern*/
        if (
            patternSelect == AppEnumerator.PatternSelect.NORMAL.id ||
            patternSelect == AppEnumerator.PatternSelect.NOT_EDIT_MY_PROFILE.id
        ) {
            // This toggles the user in the picks, while updateViewAllGroupType mirrors the flag
            // carried by the event onto the matching rows.
            updateViewAdapterSelected(model)

            /*Update view all of data (1, 2)*/
            updateViewAllGroupType(model)
        } else if (patternSelect == AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE.id) {
            cvSelect.visibility = View.VISIBLE

            /*Update view select one one*/
            updateViewRecentlyOneByOne(model)
            updateViewSelectOneByOne(model)
            updateViewInCompanyOneByOne(model)
        } else if (patternSelect == AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE_THEN_FINISH.id) {
            /*Update view select one one*/
            updateViewRecentlyOneByOne(model)
            updateViewSelectOneByOne(model)
            updateViewInCompanyOneByOne(model)

            // Returns the single pick straight away and closes the screen, so the bottom-bar
            // update below is skipped.
            setResultCallback()
            return
        } else {
            return
        }

        setVisibleBottomSelected()
        rcvTeamMemberAdapter.notifyDataSetChanged()
    }

    /**
     * The picked row is removed by the position carried in the event. The matching flags in the
     * full list are then cleared and the bottom bar is recounted.
     */
    private fun eventRemoveData(model: TeamListEventBusModel) {
        /*Remove list of selected*/
        removeViewListOfSelected(model)

        /*Remove view checked of adapter*/
        removeViewAllGroupType(model)

        /*Set visible*/
        setVisibleBottomSelected()
    }

    /**
     * UpdateViewAdapterSelected
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun updateViewAdapterSelected(modelFromEventBus: TeamListEventBusModel) {
        // A user already in the picks is removed and any other user is added, so tapping the same
        // row twice puts the picks back as they were.
        val dataFromRcvTeamMember = mutableListOf<UserAvailableModel>()
        rcvTeamMemberSelectedAdapter.itemList.forEach {
            if (it is UserAvailableModel) {
                dataFromRcvTeamMember.add(it)
            }
        }
        val distinctList = dataFromRcvTeamMember.filter { it.userId == modelFromEventBus.userAvailableModel?.userId }

        /*Add listOfSelected*/
        if (distinctList.isEmpty()) {
            addListOfSelected(modelFromEventBus)
        } else {
            /*Remove listOfSelected*/
            removeListOfSelected(modelFromEventBus)
        }
    }

    /**
     * updateViewInCompanyOneByOne
     */
    private fun updateViewInCompanyOneByOne(model: TeamListEventBusModel) {
        // All staff rows are cleared first and then only the first row matching the event's user
        // is flagged, which keeps at most one flagged row.
        val dataItem = rcvTeamMemberAdapter.itemList
        val dataList = mutableListOf<UserAvailableModel>()
        dataItem.forEach {
            if (it is UserAvailableModel) {
                dataList.add(it)
            }
        }

        if (dataList.isNotEmpty()) {
            for (i in 0 until dataList.size) {
                dataList[i].isSelected = false
            }

            val distinctList = dataList.filter { it.userId == model.userAvailableModel?.userId }
            if (distinctList.isNotEmpty()) {
                distinctList[0].isSelected = true
            }
        }

    }

    /**
     * updateViewSelectOneByOne
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun updateViewSelectOneByOne(model: TeamListEventBusModel) {
        /*Replace listOfSelected*/
        rcvTeamMemberSelectedAdapter.apply {
            itemList.clear()
            // The picks are replaced with just this user; the force-unwrap means the event must
            // carry a user.
            itemList.add(ItemConverter.createTealListSelected(model.userAvailableModel!!))
            notifyDataSetChanged()
        }
    }

    /**
     * updateViewRecentlyOneByOne
     */
    private fun updateViewRecentlyOneByOne(model: TeamListEventBusModel) {
        // Only the first GroupTeamVenioModel found in the full list is examined: all its staff
        // flags are cleared and then the matching one is set.
        val dataItem = rcvTeamMemberAdapter.itemList
        val dataList = mutableListOf<GroupTeamVenioModel>()
        dataItem.forEach {
            if (it is GroupTeamVenioModel) {
                dataList.add(it)
            }
        }

        if (dataList.isNotEmpty()) {
            for (i in 0 until dataList[0].listOfStaff.size) {
                dataList[0].listOfStaff[i].isSelected = false
            }

            val distinctList = dataList[0].listOfStaff.filter { it.userId == model.userAvailableModel?.userId }
            if (distinctList.isNotEmpty()) {
                distinctList[0].isSelected = true
            }
        }

    }

    /**
     * updateViewAllGroupType
     */
    private fun updateViewAllGroupType(model: TeamListEventBusModel) {
        updateViewRecently(model)
        updateViewInCompany(model)

        rcvTeamMemberAdapter.notifyDataSetChanged()
    }

    /**
     * updateViewRecently
     */
    private fun updateViewRecently(model: TeamListEventBusModel) {
        // Copies the event's isSelected onto the matching staff of the first GroupTeamVenioModel
        // in the list, with null read as false.
        val dataItem = rcvTeamMemberAdapter.itemList
        val dataList = mutableListOf<GroupTeamVenioModel>()
        dataItem.forEach {
            if (it is GroupTeamVenioModel) {
                dataList.add(it)
            }
        }

        if (dataList.isNotEmpty()) {
            val distinctList = dataList[0].listOfStaff.filter { it.userId == model.userAvailableModel?.userId }
            if (distinctList.isNotEmpty()) {
                distinctList[0].isSelected = model.isSelected ?: false
            }
        }

    }

    /**
     * updateViewInCompany
     */
    private fun updateViewInCompany(model: TeamListEventBusModel) {
        // Copies the event's isSelected onto the first staff row with the same userId, with null
        // read as false.
        val dataItem = rcvTeamMemberAdapter.itemList
        val dataList = mutableListOf<UserAvailableModel>()
        dataItem.forEach {
            if (it is UserAvailableModel) {
                dataList.add(it)
            }
        }

        if (dataList.isNotEmpty()) {
            val distinctList = dataList.filter { it.userId == model.userAvailableModel?.userId }
            if (distinctList.isNotEmpty()) {
                distinctList[0].isSelected = model.isSelected ?: false
            }
        }

    }

    /**
     * RemoveListOfSelected
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun removeListOfSelected(modelFromEventBus: TeamListEventBusModel?) {
        // The index of the first match is kept so the removal can be animated; removeIf then drops
        // every item with that userId.
        var indexOfDataFromRcvTeamMember = -1
        val selectedModel = modelFromEventBus?.userAvailableModel
        /*Find position from rcv team member*/
        for (i in rcvTeamMemberSelectedAdapter.itemList.indices) {
            if ((rcvTeamMemberSelectedAdapter.itemList[i] as UserAvailableModel).userId == selectedModel?.userId) {
                indexOfDataFromRcvTeamMember = i
                break
            }
        }

        /*Remove data form rcv team member*/
        rcvTeamMemberSelectedAdapter.itemList.removeIf { (it as UserAvailableModel).userId == selectedModel?.userId }
        rcvTeamMemberSelectedAdapter.notifyItemRemoved(indexOfDataFromRcvTeamMember)
    }

    private fun addListOfSelected(modelFromEventBus: TeamListEventBusModel) {
        // The force-unwrap means an add event with no user throws here, before anything is added.
        val itemAdd = modelFromEventBus.userAvailableModel!!
        val itemList = rcvTeamMemberSelectedAdapter.itemList

        modelFromEventBus.userAvailableModel?.let {
            // The user is marked available before being copied into the picks, matching how seeded
            // picks are marked.
            it.available = true
            itemList.add(ItemConverter.createTealListSelected(it))
        }

        try {
            // Notifies the last position, which is the slot just appended; an
            // IndexOutOfBoundsException is only printed.
            rcvTeamMemberSelectedAdapter.notifyItemInserted(itemList.size - 1)
        } catch (e: IndexOutOfBoundsException) {
            println(e)
        }
    }

    private fun removeViewListOfSelected(model: TeamListEventBusModel) {
        rcvTeamMemberSelectedAdapter.apply {
            // Uses the adapter position carried in the event, defaulting to 0, so the event must
            // refer to a position in the picks.
            itemList.removeAt(model.position ?: 0)
            notifyItemRemoved(model.position ?: 0)
        }
    }

    /**
     * removeViewAllGroupType
     */
    private fun removeViewAllGroupType(model: TeamListEventBusModel) {
        // NORMAL and NOT_EDIT_MY_PROFILE clear the removed user's flags. SELECT_ONE_BY_ONE
        // replaces the picks with the event's user. Other patterns only refresh the full list.
        if (
            patternSelect == AppEnumerator.PatternSelect.NORMAL.id ||
            patternSelect == AppEnumerator.PatternSelect.NOT_EDIT_MY_PROFILE.id
        ) {
            removeViewAllGroupTypeRecently(model)
            removeViewAllGroupTypeInCompany(model)
        } else if (patternSelect == AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE.id) {
            rcvTeamMemberAdapter.notifyDataSetChanged()
            /*Selected*/
            rcvTeamMemberSelectedAdapter.apply {
                itemList.clear()
                itemList.add(ItemConverter.createTealListSelected(model.userAvailableModel!!))
                notifyDataSetChanged()
            }
        }
        rcvTeamMemberAdapter.notifyDataSetChanged()
    }

    /**
     * removeViewAllGroupTypeInCompany
     */
    private fun removeViewAllGroupTypeInCompany(model: TeamListEventBusModel) {
        // Clears the flag on the first staff row whose userId matches; no other rows are changed.
        val dataItemInCompany = rcvTeamMemberAdapter.itemList
        val dataListInCompany = mutableListOf<UserAvailableModel>()
        dataItemInCompany.forEach {
            if (it is UserAvailableModel) {
                dataListInCompany.add(it)
            }
        }

        val distinctListInCompany = dataListInCompany.filter { it.userId == model.userAvailableModel?.userId }
        if (distinctListInCompany.isNotEmpty()) {
            distinctListInCompany[0].isSelected = false
        }
    }

    /**
     * removeViewAllGroupTypeRecently
     */
    private fun removeViewAllGroupTypeRecently(model: TeamListEventBusModel) {
        // Only the first GroupTeamVenioModel in the full list is searched, and the flag is cleared
        // on its first matching staff member.
        val dataItemRecently = rcvTeamMemberAdapter.itemList
        val dataListRecently = mutableListOf<GroupTeamVenioModel>()
        dataItemRecently.forEach {
            if (it is GroupTeamVenioModel) {
                dataListRecently.add(it)
            }
        }

        if (dataListRecently.isNotEmpty()) {
            val dataListMapRecently = dataListRecently[0].listOfStaff
            val distinctListRecently =
                    dataListMapRecently.filter { it.userId == model.userAvailableModel?.userId }
            if (distinctListRecently.isNotEmpty()) {
                distinctListRecently[0].isSelected = false
            }
        }
    }

    /**
     * SetResult
     */
    private fun setResultCallback() {
        // The result keys match the extras read in getIntentData, so the caller can pass the
        // returned lists back in unchanged on the next visit.
        dialogProgress?.show()
        val returnIntent = Intent()
        returnIntent.putExtra(
            "listOfSelectedTeamMemberId",
            listOfSelectedTeamMemberIdBuilder()
        )
        returnIntent.putExtra(
            "listOfUserProfileImageWithName",
            listOfProfileSelectedBuilder()
        )
        // RESULT_OK is always sent, even when the picks are empty.
        setResult(Activity.RESULT_OK, returnIntent)
        dialogProgress?.dismiss()
        finish()
    }

    /**
     * SetVisibleBottomSelected
     */
    @SuppressLint("SetTextI18n")
    private fun setVisibleBottomSelected() {
        // With three picks the counter shows "(3)". The section is hidden as soon as the picks
        // become empty.
        when {
            rcvTeamMemberSelectedAdapter.itemList.isNotEmpty() -> {
                findViewById<LinearLayout>(R.id.linSelectedPeople).visibility = View.VISIBLE
                // On first load the card update is delayed 150 ms, the same delay used to hide the
                // loader.
                if (isFirstTime) {
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            cvSelect.visibility = View.VISIBLE
                            tvTotalList.text = "(" + rcvTeamMemberSelectedAdapter.itemList.size + ")"
                        }
                    }, 150.toLong())
                } else {
                    cvSelect.visibility = View.VISIBLE
                    tvTotalList.text = "(" + rcvTeamMemberSelectedAdapter.itemList.size + ")"
                }
            }
            else -> findViewById<LinearLayout>(R.id.linSelectedPeople).visibility = View.GONE
        }
    }

    /**
     * Shows either the loader or the full list, never both; it is called only once, after the
     * first successful fetch.
     */
    fun setHideLoading(isHide: Boolean) {
        if (isHide) {
            linProgress.visibility = View.GONE
            rcvTeamMember.visibility = View.VISIBLE
        } else {
            linProgress.visibility = View.VISIBLE
            rcvTeamMember.visibility = View.GONE
        }
    }
}
