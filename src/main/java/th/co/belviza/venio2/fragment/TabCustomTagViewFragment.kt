/*
 * Shows a row of user chips inside a CustomTagFlexboxView and lets the user change them by opening
 * TeamListActivity. The newInstance overloads pack the options into arguments. onActivityCreated
 * calls initDialog and then initial, which reads arguments or saved state, sets the hint wording
 * for the tab, builds the first chips and wires every click to invokeToAssignStaff. The picker's
 * answer arrives in onActivityResult, which replaces listOfProfileSelected and
 * listOfSelectedTeamMemberId and republishes them to rcvAdapter. While the fragment is resumed, a
 * local broadcast with a start and finish time, or the first build of the taking-part tab, sends
 * an availability request whose answer marks each chip by position. listOfProfileSelected,
 * itemList and rcvAdapter.itemList are shared by these paths, and
 * setViewVisibilityAccrodingToItemList is called after each change so the empty-state hint matches
 * the chips.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.EmployeeListActivity
import th.co.belviza.venio2.activity.TeamListActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.adapter.reyclerview.EmployeeListRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringPattern.PATTERN_1
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringPattern.PATTERN_4
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringPattern.PATTERN_8
import th.co.belviza.venio2.config.AppEnumerator.PatternSelect
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomTagFlexboxView
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.SearchStaffWithStatusModel
import th.co.belviza.venio2.model.UserAvailableModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.vwUserInfoModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getBundleSizeBytes
import th.co.belviza.venio2.util.toDateString
import th.co.belviza.venio2.util.toTimeString

class TabCustomTagViewFragment : Fragment(), View.OnClickListener {

    /**
     * Action string that onResume registers the date-time receiver for; a sender must broadcast
     * this exact value through LocalBroadcastManager to reach it.
     */
    val SOME_INTENT_FILTER_DATE_TIME: String = "SOME_INTENT_FILTER_DATE_TIME"

    /**
     * Bound in onCreateView through bindView and null before that, which is why every access below
     * goes through safe calls.
     */
    var customTagFlexbox: CustomTagFlexboxView? = null
    /**
     * Single preselected user from the "userSelected" argument; when it is non-null,
     * listOfUserItemBuilder uses it and ignores listOfUserSelected.
     */
    var userInfo: UserInfoModel? = null
    /**
     * Preselected users from the "listOfUserSelected" argument, turned into chips only when
     * userInfo is null.
     */
    var listOfUserSelected: ArrayList<UserInfoModel>? = null
    /**
     * The three label resources are overwritten in initial from arguments or saved state, so these
     * defaults hold only when both are absent.
     */
    var leftContentId: Int = R.string.planeventsfragment_left_text
    var rightContentId: Int = R.string.planeventsfragment_right_text
    var bottomContentId: Int = R.string.planeventsfragment_bottom_text
    /**
     * -1 means no custom top-right text, and initial then builds a default bold hint instead.
     */
    var resContentId: Int = -1
    /**
     * Read once in initial to show or hide the whole flexbox view.
     */
    var isShowTab = true
    /**
     * Receives listOfProfileSelected as its itemList after each build, result or availability
     * update, followed by notifyDataSetChanged.
     */
    var rcvAdapter = EmployeeListRecyclerAdapter()
    /**
     * Tested by setViewVisibilityAccrodingToItemList to choose between chips and the empty-state
     * hint; repointed at rcvAdapter.itemList after each update.
     */
    var itemList = ArrayList<BaseItem>()

    /**
     * Ids of the selected users, filled by listOfUserItemBuilder together with
     * listOfProfileSelected and replaced wholesale by the picker's result.
     */
    var listOfSelectedTeamMemberId = ArrayList<String>()
    /**
     * Chips currently shown; the order matters because availability answers are applied by index
     * and the request lists ids in this order.
     */
    var listOfProfileSelected = ArrayList<UserProfileImageWithNameItem>()
    /**
     * Request code used with startActivityForResult; onActivityResult acts only on a result
     * carrying this code.
     */
    var assignStaffRequest = 30
    /**
     * Tab id that picks the hint wording in initial, which chips listOfUserItemBuilder creates,
     * and is forwarded to the picker as "tabState".
     */
    var currentTabState: Int = AppEnumerator.TabItem.TEAM_ASSIGNMENT.id

    /**
     * Chooses customer against lead wording in the owner-assignment tab.
     */
    var customerType: AppEnumerator.Filter = AppEnumerator.Filter.CUSTOMER

    /**
     * Forwarded to the picker under the key "isSelectPattern".
     */
    var selectPattern: Int = PatternSelect.NORMAL.id

    var isCustomer: Boolean = true

    /**
     * The !! throws a NullPointerException when ApplicationContext has no mContext set.
     */
    private fun getMContext(): Context {
        val c = ApplicationContext.getInstance().mContext
        return c!!
    }

    /**
     * Range sent in the availability request; initial sets it to now and now plus two hours, and
     * the broadcast receiver replaces both values.
     */
    var startDateTime: String? = null
    var finishDateTime: String? = null

    /**
     * Times passed to the picker; while null, invokeToAssignStaff computes its own defaults from
     * the current time.
     */
    var startDateTimeDefault: String? = null
    var finishDateTimeDefault: String? = null

    var edtStartDate: EditText? = null
    var edtFinishDate: EditText? = null
    var edtStartTime: EditText? = null
    var edtFinishTime: EditText? = null
    /**
     * Built by initDialog before initial runs; shown and dismissed around the result handling in
     * onActivityResult.
     */
    var dialogProgress: MaterialDialog? = null
    var isDeal = false
    var mIsHideStatus = false
    /**
     * When false, invokeToAssignStaff returns at once, so neither clicks nor chip taps open the
     * picker.
     */
    var isEditable = true
    /**
     * Forwarded to the picker as "isGetAll"; the factory defaults differ, true for most overloads
     * and false for the one with isGetAll = false.
     */
    var isGetAll = true
    var moduleType: Int = 100101
    var isParticipant = false
    /**
     * Lives on the instance rather than in the view, so a rebuilt view reuses
     * listOfProfileSelected instead of running listOfUserItemBuilder again, which would append the
     * same users a second time.
     */
    private var isChipListBuilt = false


    /**
     * Must run before initial, which relies on customTagFlexbox being bound.
     */
    private fun bindView(view: View) {
        customTagFlexbox = view.findViewById(R.id.custom_tag_flexbox)
    }

    companion object {
        /**
         * Writes every option, including resContentId, isDeal and isParticipant; a null isDeal is
         * stored as false.
         */
        fun newInstance(
            listOfUserSelected: ArrayList<UserInfoModel>,
            tabState: AppEnumerator.TabItem,
            customerType: AppEnumerator.Filter,
            resContentId: Int,
            isDeal: Boolean? = false,
            isHideStatus: Boolean = false,
            selectPattern: Int = PatternSelect.NORMAL.id,
            isGetAll: Boolean = true,
            moduleType: Int = 100101,
            isParticipant: Boolean = false
        ): TabCustomTagViewFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("listOfUserSelected", listOfUserSelected)
            bundle.putSerializable("tabState", tabState)
            bundle.putSerializable("customerType", customerType)
            bundle.putInt("resContentId", resContentId)
            bundle.putBoolean("isDeal", isDeal ?: false)
            bundle.putBoolean("isHideStatus", isHideStatus)
            bundle.putInt("isSelectPattern", selectPattern)
            bundle.putBoolean("isGetAll", isGetAll)
            bundle.putInt("moduleType", moduleType)
            bundle.putBoolean("isParticipant", isParticipant)
            val fragment = TabCustomTagViewFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * This overload writes no resContentId, isDeal or isParticipant. initial reads them back
         * as -1 or false.
         */
        fun newInstance(
            listOfUserSelected: ArrayList<UserInfoModel>?,
            tabState: AppEnumerator.TabItem,
            customerType: AppEnumerator.Filter,
            isHideStatus: Boolean = false,
            selectPattern: Int = PatternSelect.NORMAL.id,
            isGetAll: Boolean = false,
            moduleType: Int = 100119
        ): TabCustomTagViewFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("listOfUserSelected", listOfUserSelected)
            bundle.putSerializable("tabState", tabState)
            bundle.putSerializable("customerType", customerType)
            bundle.putBoolean("isHideStatus", isHideStatus)
            bundle.putInt("isSelectPattern", selectPattern)
            bundle.putBoolean("isGetAll", isGetAll)
            bundle.putInt("moduleType", moduleType)
            val fragment = TabCustomTagViewFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Writes no customerType, so the cast in initial yields null and customerType keeps its
         * CUSTOMER default.
         */
        fun newInstance(
            listOfUserSelected: ArrayList<UserInfoModel>?,
            tabState: AppEnumerator.TabItem,
            isHideStatus: Boolean = false,
            selectPattern: Int = PatternSelect.NORMAL.id,
            isGetAll: Boolean = true,
            moduleType: Int = 100101,
        ): TabCustomTagViewFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("listOfUserSelected", listOfUserSelected)
            bundle.putSerializable("tabState", tabState)
            bundle.putBoolean("isHideStatus", isHideStatus)
            bundle.putInt("isSelectPattern", selectPattern)
            bundle.putBoolean("isGetAll", isGetAll)
            bundle.putInt("moduleType", moduleType)
            val fragment = TabCustomTagViewFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The only factory that writes leftRes, rightRes and bottomRes, which initial needs to
         * take the setContentWording branch.
         */
        fun newInstance(
            userInfoModel: UserInfoModel,
            tabState: AppEnumerator.TabItem,
            customerType: AppEnumerator.Filter,
            leftRes: Int,
            rightRes: Int,
            bottomRes: Int,
            isHideStatus: Boolean = false,
            selectPattern: Int = PatternSelect.NORMAL.id,
            isGetAll: Boolean = true,
            moduleType: Int = 100101,
        ): TabCustomTagViewFragment {
            val bundle = Bundle()
            bundle.putParcelable("userSelected", userInfoModel)
            bundle.putSerializable("tabState", tabState)
            bundle.putSerializable("customerType", customerType)
            bundle.putInt("leftRes", leftRes)
            bundle.putInt("rightRes", rightRes)
            bundle.putInt("bottomRes", bottomRes)
            bundle.putBoolean("isHideStatus", isHideStatus)
            bundle.putInt("isSelectPattern", selectPattern)
            bundle.putBoolean("isGetAll", isGetAll)
            bundle.putInt("moduleType", moduleType)
            val fragment = TabCustomTagViewFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Single-user variant that also carries resContentId and isDeal.
         */
        fun newInstance(
            userInfoModel: UserInfoModel,
            tabState: AppEnumerator.TabItem,
            customerType: AppEnumerator.Filter,
            resContentId: Int,
            isDeal: Boolean = false,
            isHideStatus: Boolean = false,
            selectPattern: Int = PatternSelect.NORMAL.id,
            isGetAll: Boolean = true,
            moduleType: Int = 100101,
        ): TabCustomTagViewFragment {
            val bundle = Bundle()
            bundle.putParcelable("userSelected", userInfoModel)
            bundle.putSerializable("tabState", tabState)
            bundle.putSerializable("customerType", customerType)
            bundle.putInt("resContentId", resContentId)
            bundle.putBoolean("isDeal", isDeal)
            bundle.putBoolean("isHideStatus", isHideStatus)
            bundle.putInt("isSelectPattern", selectPattern)
            bundle.putBoolean("isGetAll", isGetAll)
            bundle.putInt("moduleType", moduleType)
            val fragment = TabCustomTagViewFragment()
            fragment.arguments = bundle
            return fragment
        }


        /**
         * Single-user variant without resContentId or isDeal, so initial reads them back as -1 and
         * false.
         */
        fun newInstance(
            userInfoModel: UserInfoModel,
            tabState: AppEnumerator.TabItem,
            customerType: AppEnumerator.Filter,
            isHideStatus: Boolean = false,
            selectPattern: Int = PatternSelect.NORMAL.id,
            isGetAll: Boolean = true,
            moduleType: Int = 100101,
        ): TabCustomTagViewFragment {
            val bundle = Bundle()
            bundle.putParcelable("userSelected", userInfoModel)
            bundle.putSerializable("tabState", tabState)
            bundle.putSerializable("customerType", customerType)
            bundle.putBoolean("isHideStatus", isHideStatus)
            bundle.putInt("isSelectPattern", selectPattern)
            bundle.putBoolean("isGetAll", isGetAll)
            bundle.putInt("moduleType", moduleType)
            val fragment = TabCustomTagViewFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Single-user variant without customerType; the owner-tab wording then falls back to the
         * CUSTOMER default.
         */
        fun newInstance(
            userInfoModel: UserInfoModel,
            tabState: AppEnumerator.TabItem,
            isHideStatus: Boolean = false,
            selectPattern: Int = PatternSelect.NORMAL.id,
            isGetAll: Boolean = true,
            moduleType: Int = 100101
        ): TabCustomTagViewFragment {
            val bundle = Bundle()
            bundle.putParcelable("userSelected", userInfoModel)
            bundle.putSerializable("tabState", tabState)
            bundle.putInt("isSelectPattern", selectPattern)
            bundle.putBoolean("isGetAll", isGetAll)
            bundle.putInt("moduleType", moduleType)
            bundle.putBoolean("isHideStatus", isHideStatus)

            val fragment = TabCustomTagViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts sent while the fragment is
     * paused are not seen. A missing extra sets its field to null; for the default fields that
     * makes invokeToAssignStaff fall back to times computed from now. The extra key
     * "dateStartDefualt" must be sent spelled exactly as read here.
     */
    private val someBroadcastReceiverDateTime: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            startDateTime = intent.getStringExtra("dateStart")
            finishDateTime = intent.getStringExtra("dateFinish")
            startDateTimeDefault = intent.getStringExtra("dateStartDefualt")
            finishDateTimeDefault = intent.getStringExtra("dateFinishDefault")
            getStaffAvaliable()
        }
    }

    /**
     * Sends the ids of listOfProfileSelected and the current start and finish to the server. Only
     * a successful response with a non-empty body reaches initDataStaffAvaliable. A failure
     * cancels the call without a retry or any change to the chips.
     */
    private fun getStaffAvaliable() {
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        apiService.getStaddStatus(initSearchView()).enqueue(object :
            Callback<ArrayList<UserAvailableModel>> {
            override fun onFailure(call: Call<ArrayList<UserAvailableModel>>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(
                call: Call<ArrayList<UserAvailableModel>>?,
                response: Response<ArrayList<UserAvailableModel>>?
            ) {
                // An empty list leaves every chip's availability as it was.
                if (response?.isSuccessful!! && response.body() != null) {
                    if (response.body()!!.size != 0) {
                        initDataStaffAvaliable((response.body() ?: ArrayList()))
                    }
                }
            }
        })
    }

    /**
     * Entry i of the answer sets isAvailable on listOfProfileSelected[i], so the answer must
     * follow request order and have no more entries than there are chips. For example, chips [A,
     * B] with an answer whose flags are [true, false] mark A available and B not.
     */
    private fun initDataStaffAvaliable(list: ArrayList<UserAvailableModel>) {
        list.forEachIndexed { location, data ->
            listOfProfileSelected[location].isAvailable = data.isUserAvailable
        }
        // The cast does not copy, so rcvAdapter receives the same list object that
        // listOfProfileSelected refers to.
        rcvAdapter.itemList = listOfProfileSelected as ArrayList<BaseItem>
        rcvAdapter.notifyDataSetChanged()
        itemList = rcvAdapter.itemList
        setViewVisibilityAccrodingToItemList()
    }

    private fun initDialog() {
        // context!! requires the fragment to be attached, which holds when this is called from
        // onActivityCreated.
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(this.context!!).buildFontSize()
    }

    /**
     * A chip with a null userId is sent as an empty string, so the staff list always has one entry
     * per chip. For example, ids "u1" and null give ["u1", ""].
     */
    private fun initSearchView(): SearchStaffWithStatusModel {
        val managerListSelectedId = ArrayList<String>()
        for (i in 0 until listOfProfileSelected.size) {
            managerListSelectedId.add(((listOfProfileSelected[i].userId) ?: ""))
        }
        val model = SearchStaffWithStatusModel()
        model.staff = managerListSelectedId
        model.datStart = startDateTime
        model.dateEnd = finishDateTime

        return model
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initial(savedInstanceState: Bundle?) {
        // Start and finish are each a date string and a time string joined by one space.
        val currentDateAndTime = Calendar.getInstance()

        startDateTime = currentDateAndTime.toDateString(
            DateTimeStringFormat.FORMAT_4.rawValue,
            PATTERN_8.rawValue,
            true
        ) + " " + currentDateAndTime.toTimeString(
            DateTimeStringFormat.FORMAT_9.rawValue,
            PATTERN_1.rawValue
        )
        // Adding to HOUR_OF_DAY carries into the date, so a start of 23:00 gives a finish of 01:00
        // on the next day.
        currentDateAndTime.add(Calendar.HOUR_OF_DAY, 2)
        finishDateTime = currentDateAndTime.toDateString(
            DateTimeStringFormat.FORMAT_4.rawValue,
            PATTERN_8.rawValue,
            true
        ) + " " + currentDateAndTime.toTimeString(
            DateTimeStringFormat.FORMAT_9.rawValue,
            PATTERN_1.rawValue
        )


        // A fresh instance reads the factory arguments; a recreated instance reads what
        // onSaveInstanceState stored.
        if (savedInstanceState == null) {
            arguments?.let {
                // Keys that this fragment's newInstance did not write read back as 0 or false
                // (-1 for resContentId and leftRes) and override the field initialisers. For
                // example, leftContentId becomes -1, not planeventsfragment_left_text, unless the
                // leftRes overload was used.
                resContentId = it.getInt("resContentId", -1)
                leftContentId = it.getInt("leftRes", -1)
                rightContentId = it.getInt("rightRes")
                bottomContentId = it.getInt("bottomRes")
                mIsHideStatus = it.getBoolean("isHideStatus")
                selectPattern = it.getInt("isSelectPattern")
                userInfo = it.getParcelable("userSelected")
                isDeal = it.getBoolean("isDeal")
                listOfUserSelected = it.getParcelableArrayList("listOfUserSelected")
                // as? turns a missing or mistyped tabState into null, which keeps currentTabState
                // at TEAM_ASSIGNMENT.
                val tabItem = it.getSerializable("tabState") as? AppEnumerator.TabItem
                tabItem?.let { item ->
                    currentTabState = item.id
                }
                val filter = it.getSerializable("customerType") as? AppEnumerator.Filter
                filter?.let { f ->
                    customerType = f
                }
                isGetAll = it.getBoolean("isGetAll")
                moduleType = it.getInt("moduleType")
                isParticipant = it.getBoolean("isParticipant")
            }
        } else {
            // Only keys written in onSaveInstanceState come back here.
            userInfo = savedInstanceState.getParcelable("userSelected")
            // Both lists must be present in the saved bundle, because the !! reads below throw
            // otherwise.
            listOfUserSelected = savedInstanceState.getParcelableArrayList("listOfUserSelected")
            // Restored as the int id, since onSaveInstanceState stores the id and not the enum.
            currentTabState = savedInstanceState.getInt("currentTabState")
            listOfSelectedTeamMemberId =
                savedInstanceState.getStringArrayList("listOfSelectedTeamMemberId")!!
            listOfProfileSelected =
                savedInstanceState.getParcelableArrayList("listOfProfileSelected")!!
            leftContentId = savedInstanceState.getInt("leftRes")
            rightContentId = savedInstanceState.getInt("rightRes")
            bottomContentId = savedInstanceState.getInt("bottomRes")

            mIsHideStatus = savedInstanceState.getBoolean("isHideStatus")
            selectPattern = savedInstanceState.getInt("isSelectPattern")
            isDeal = savedInstanceState.getBoolean("isDeal")
            resContentId = savedInstanceState.getInt("resContentId")
            val filter = savedInstanceState.getSerializable("customerType") as? AppEnumerator.Filter
            filter?.let { f ->
                customerType = f
            }
            isGetAll = savedInstanceState.getBoolean("isGetAll")
            moduleType = savedInstanceState.getInt("moduleType")
            isParticipant = savedInstanceState.getBoolean("isParticipant")
        }
        // Only the flexbox visibility depends on isShowTab; the wiring below runs either way.
        customTagFlexbox?.visibility = if (isShowTab) View.VISIBLE else View.GONE
        // In the owner-assignment tab the top-right label is hidden, and the left and bottom
        // labels say that the owner has not been assigned and ask the user to tap. Customer or
        // lead wording follows customerType.
        if (currentTabState == AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT.id) {
            customTagFlexbox?.tvTopRight?.visibility = View.GONE
            val textLeftHint = requireContext().fromHtmlDeprecatePrevention(
                "${
                    getBoldString(if (customerType == AppEnumerator.Filter.CUSTOMER) R.string.Customer_Owner else R.string.Lead_Owner)
                } ${getString(R.string.has_not_been_assigned)}",
                0
            )
            val textBottomHint = requireContext().fromHtmlDeprecatePrevention(
                "<br>${getString(if (customerType == AppEnumerator.Filter.CUSTOMER) R.string.please_tap_to_assign_customer_owner else R.string.please_tap_to_assign_lead_owner)}",
                0
            )

            customTagFlexbox?.tvTopLeft
                ?.setText(textLeftHint)
            customTagFlexbox?.tvBottom
                ?.setText(textBottomHint)


            // For a deal, the participant wording replaces the owner text that was just set.
            if (isDeal) {
                val textLeftHint = requireContext().fromHtmlDeprecatePrevention("${getBoldString(
                        if (customerType == AppEnumerator.Filter.CUSTOMER) R.string.txt_participant
                        else R.string.txt_participant
                    )} ${getString(R.string.has_not_been_assigned)}", 0
                )

                val textBottomHint =
                    if (customerType == AppEnumerator.Filter.CUSTOMER) getString(R.string.please_tap_to_assign_participant)
                    else getString(R.string.please_tap_to_assign_participant)

                customTagFlexbox?.tvTopLeft
                    ?.setText(textLeftHint)
                customTagFlexbox?.tvBottom
                    ?.setText(requireContext().fromHtmlDeprecatePrevention(textBottomHint, 0))
            }
        } else {
            // A real leftRes lets the view apply all three resources; -1 means no leftRes was
            // supplied.
            if (leftContentId != -1) {
                customTagFlexbox?.setContentWording(
                    leftContentId,
                    rightContentId,
                    bottomContentId
                )
            } else {
                // Otherwise only the top-right label is shown, centred in the left label's
                // typeface, with resContentId when set and the built hint when it is -1.
                customTagFlexbox?.tvTopRight?.textAlignment =
                    View.TEXT_ALIGNMENT_CENTER

                customTagFlexbox?.tvTopRight?.setTypeface(
                    customTagFlexbox?.tvTopLeft?.typeface,
                    Typeface.NORMAL
                )
                val textLeftHint = requireContext().fromHtmlDeprecatePrevention(
                    "${getBoldString(R.string.planeventsfragment_tv_left_hint)} " +
                            "${getString(R.string.planeventsfragment_right_text)} </br> " +
                            getString(R.string.please_tap_to_assign),
                    0
                )
                if (resContentId != -1) customTagFlexbox?.tvTopRight?.setText(
                    resContentId
                )
                else customTagFlexbox?.tvTopRight?.text = (textLeftHint)
                customTagFlexbox?.tvTopLeft?.visibility = View.GONE
                customTagFlexbox?.tvTopRight?.visibility = View.VISIBLE
                customTagFlexbox?.tvBottom?.visibility = View.GONE
            }
        }



        // All three click sources land in onClick, which opens the picker for any view.
        customTagFlexbox?.onClick = this
        customTagFlexbox?.imvTagChipView?.setOnClickListener(this)
        customTagFlexbox?.rlCustomViewSelect?.setOnClickListener(this)

        // On the first build the initial chips come from userInfo or listOfUserSelected, or from
        // the signed-in user, depending on the tab; this also appends to listOfProfileSelected and
        // listOfSelectedTeamMemberId. After recreation or a rebuilt view the chips show
        // listOfProfileSelected as it stands.
        customTagFlexbox?.apply {
            itemList = if (savedInstanceState == null && !isChipListBuilt) listOfUserItemBuilder(ArrayList())
            else listOfProfileSelected as ArrayList<BaseItem>
            // Set right after the first build so that the next initial on this instance takes the
            // listOfProfileSelected branch.
            isChipListBuilt = true
            rcvAdapter.itemList = itemList
            this.recyclerview
                ?.adapter = rcvAdapter
            // ROW with FLEX_START lays the chips out left to right and wraps them onto new lines.
            val layoutManager = FlexboxLayoutManager(this.mContext).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            LinearLayoutManager(this.context).orientation = LinearLayoutManager.VERTICAL
            this.recyclerview?.layoutManager = layoutManager
        }

        // Tapping a chip opens the picker too, so the chips and the empty hint lead to the same
        // flow.
        rcvAdapter.onProfileClicked = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                invokeToAssignStaff(assignStaffRequest)
            }
        })
        // Called once the adapter is set, so the hint reflects the chips that were just built.
        setViewVisibilityAccrodingToItemList()
    }

    /**
     * Opens TeamListActivity with the current ids and chips so the picker starts from the present
     * selection, along with the tab, the options and a time range. The range comes from the
     * broadcast defaults when set; otherwise it is today's date with the current time and the
     * current time plus two hours.
     */
    private fun invokeToAssignStaff(invokeReq: Int) {

        if (!isEditable) return

        val intent = Intent(
            context,
            TeamListActivity::class.java
        )

        val currentDateAndTime = Calendar.getInstance()
        val dateFormatDefault = currentDateAndTime.toDateString(
            DateTimeStringFormat.FORMAT_1.rawValue,
            PATTERN_4.rawValue
        )

        val timeFormatDefault = currentDateAndTime.toTimeString(
            DateTimeStringFormat.FORMAT_9.rawValue,
            PATTERN_1.rawValue
        )
        // Fixed header and search state; the remaining extras mirror this fragment's fields under
        // the same keys the arguments use.
        intent.putExtra("activityHeader", "Staff")
        intent.putExtra("listOfSelectedTeamMemberId", listOfSelectedTeamMemberId)
        intent.putExtra("listOfUserProfileImageWithName", listOfProfileSelected)

        intent.putExtra(
            "startDateTime",
            if (startDateTimeDefault != null) startDateTimeDefault else ("$dateFormatDefault $timeFormatDefault")
        )
        currentDateAndTime.add(Calendar.HOUR_OF_DAY, 2)
        val timeFormatDefaultHours = currentDateAndTime.toTimeString(
            DateTimeStringFormat.FORMAT_9.rawValue,
            PATTERN_1.rawValue
        )
        intent.putExtra(
            "finishDateTime",
            if (finishDateTimeDefault != null) finishDateTimeDefault else "$dateFormatDefault $timeFormatDefaultHours"
        )
        intent.putExtra("state", EmployeeListActivity.State.GET_STAFF.value)
        intent.putExtra("tabState", currentTabState)
        intent.putExtra("searchBarState", EmployeeListActivity.SearchBar.ACTIVE.value)
        intent.putExtra("isDeal", isDeal)
        intent.putExtra("isHideStatus", mIsHideStatus)
        intent.putExtra("isSelectPattern", selectPattern)
        intent.putExtra("isGetAll", isGetAll)
        intent.putExtra("moduleType", moduleType)

        // onActivityResult handles the answer, using the same request code to recognise it.
        startActivityForResult(intent, invokeReq)
    }

    private fun listDataBuilder(): ArrayList<BaseItem> {
        val tempList = ArrayList<BaseItem>()
        when (currentTabState) {
            AppEnumerator.TabItem.SELF_ASSIGNMENT.id -> {
                //Leave as empty list
            }
            AppEnumerator.TabItem.TEAM_ASSIGNMENT.id -> {
                //Leave as empty list
            }
            AppEnumerator.TabItem.DEAL_ASSIGN.id -> {
                //Leave as empty list
            }
            AppEnumerator.TabItem.TAKING_PART_ASSIGNMENT.id -> {
                with(AppStorage.getUserInfo()) {
                    val currentLoginUserInfo = ItemConverter.createUserProfileImageWithName(
                        userId,
                        firstname,
                        lastname,
                        pictureUrl,
                        false
                    )
                    tempList.add(currentLoginUserInfo)
                    listOfSelectedTeamMemberId.add(currentLoginUserInfo.userId!!)
                }
            }
            AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT.id -> {
                with(AppStorage.getUserInfo()) {
                    val currentLoginUserInfo = ItemConverter.createUserProfileImageWithName(
                        userId,
                        firstname,
                        lastname,
                        pictureUrl,
                        false
                    )
                    tempList.add(currentLoginUserInfo)
                }
            }
        }
        return ArrayList()
    }

    /**
     * Builds the first chips for the current tab and appends each one to listOfProfileSelected and
     * its id to listOfSelectedTeamMemberId, so every chip needs a non-null userId. SELF_ASSIGNMENT
     * yields nothing. The team, deal and owner tabs use userInfo when it is set and otherwise each
     * user in listOfUserSelected. The taking-part tab uses the signed-in user. For example, a null
     * userInfo with two selected users returns two items and adds two ids.
     */
    private fun listOfUserItemBuilder(listOfUserInfo: ArrayList<vwUserInfoModel>): ArrayList<BaseItem> {
        val tempList = ArrayList<BaseItem>()

        when (currentTabState) {
            AppEnumerator.TabItem.SELF_ASSIGNMENT.id -> {
            }
            AppEnumerator.TabItem.TEAM_ASSIGNMENT.id, AppEnumerator.TabItem.DEAL_ASSIGN.id -> {
                // userInfo wins over the list; an empty or null listOfUserSelected adds no chips.
                if (userInfo == null) {
                    listOfUserSelected?.let { userSelect ->
                        if (userSelect.isNotEmpty()) {
                            val userProfileItemGroup =
                                ArrayList<UserProfileImageWithNameItem>().apply {
                                    userSelect.forEach {
                                        add(
                                            ItemConverter.createUserProfileImageWithName(
                                                it.userId,
                                                it.firstname,
                                                it.lastname,
                                                it.pictureUrl
                                            )
                                        )
                                    }
                                }
                            userProfileItemGroup.forEach {
                                tempList.add(it)
                                listOfProfileSelected.add(it)
                                listOfSelectedTeamMemberId.add(it.userId!!)
                            }
                        }
                    }
                } else userInfo?.let {
                    val userIdent = ItemConverter.createUserProfileImageWithName(
                        it.userId,
                        it.firstname,
                        it.lastname,
                        it.pictureUrl
                    )
                    tempList.add(
                        userIdent
                    )
                    listOfProfileSelected.add(userIdent)
                    listOfSelectedTeamMemberId.add(userIdent.userId!!)
                }
            }
            // The signed-in user is shown with alwaysHideStat cleared, and availability is
            // requested at once for the start and finish that initial has already set.
            AppEnumerator.TabItem.TAKING_PART_ASSIGNMENT.id -> {
                with(AppStorage.getUserInfo()) {
                    val currentLoginUserInfo = ItemConverter.createUserProfileImageWithName(
                        userId,
                        firstname,
                        lastname,
                        pictureUrl
                    )
                    currentLoginUserInfo.alwaysHideStat = false
                    tempList.add(currentLoginUserInfo)
                    listOfProfileSelected.add(currentLoginUserInfo)
                    listOfSelectedTeamMemberId.add(currentLoginUserInfo.userId!!)
                }
                getStaffAvaliable()
            }
            AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT.id -> {
                // Same as the team branch but without the emptiness check, which makes no
                // difference because an empty list adds nothing.
                if (userInfo == null) {
                    listOfUserSelected?.let { userSelect ->
                        val userProfileItemGroup = ArrayList<UserProfileImageWithNameItem>().apply {
                            userSelect.forEach {
                                add(
                                    ItemConverter.createUserProfileImageWithName(
                                        it.userId,
                                        it.firstname,
                                        it.lastname,
                                        it.pictureUrl
                                    )
                                )
                            }
                        }
                        userProfileItemGroup.forEach {
                            tempList.add(it)
                            listOfProfileSelected.add(it)
                            listOfSelectedTeamMemberId.add(it.userId!!)
                        }
                    }
                } else userInfo?.let {
                    val userIdent = ItemConverter.createUserProfileImageWithName(
                        it.userId,
                        it.firstname,
                        it.lastname,
                        it.pictureUrl
                    )
                    tempList.add(
                        userIdent
                    )
                    listOfProfileSelected.add(userIdent)
                    listOfSelectedTeamMemberId.add(userIdent.userId!!)
                }
            }
        }
        return tempList
    }

    /**
     * Empties the lists in place rather than replacing them, then refreshes the adapter and shows
     * the empty-state hint.
     */
    fun clearData() {
        itemList.clear()
        listOfSelectedTeamMemberId.clear()
        listOfProfileSelected.clear()
        rcvAdapter.notifyDataSetChanged()
        setViewVisibilityAccrodingToItemList()
    }

    /**
     * At this point onCreateView has bound customTagFlexbox and the fragment is attached, as both
     * initDialog and initial require.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initDialog()
        initial(savedInstanceState)
    }

    /**
     * Cancelled results and other request codes change nothing. An OK result replaces both lists
     * with the picker's; a missing extra becomes an empty list, which clears the chips and shows
     * the hint.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == assignStaffRequest) {
                dialogProgress?.show()
                listOfSelectedTeamMemberId =
                    data?.getStringArrayListExtra("listOfSelectedTeamMemberId") ?: ArrayList()
                listOfProfileSelected = data?.getParcelableArrayListExtra(
                    "listOfUserProfileImageWithName"
                ) ?: ArrayList<UserProfileImageWithNameItem>()
                // For tab ids 2 and 3, the returned chips get alwaysHideStat cleared before they
                // are shown.
                if (currentTabState == 2 || currentTabState == 3) {
                    for (i in 0 until listOfProfileSelected.size) {
                        listOfProfileSelected[i].alwaysHideStat = false
                    }
                }
                if (listOfProfileSelected.any()) {
                    rcvAdapter.itemList = listOfProfileSelected as ArrayList<BaseItem>
                }
                rcvAdapter.itemList = listOfProfileSelected as ArrayList<BaseItem>
                rcvAdapter.notifyDataSetChanged()
                itemList = rcvAdapter.itemList
                setViewVisibilityAccrodingToItemList()
                dialogProgress?.dismiss()
            }
        }
    }

    /**
     * Both the listed ids and any other view call invokeToAssignStaff with the same code.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_main_chipview_container, customTagFlexbox?.imvTagChipView?.id, customTagFlexbox?.rlCustomViewSelect?.id -> {
                invokeToAssignStaff(assignStaffRequest)
            }
            else -> invokeToAssignStaff(assignStaffRequest)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_tab_custom_tag_view, container, false)
        bindView(view)
        return view
    }

    /**
     * Paired with the registration in onResume so the receiver stays registered only while the
     * fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(context!!)
            .unregisterReceiver(someBroadcastReceiverDateTime)
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(context!!)
            .registerReceiver(
                someBroadcastReceiverDateTime,
                IntentFilter(SOME_INTENT_FILTER_DATE_TIME)
            )
    }

    /**
     * Stores the keys that initial's recreation branch reads, with currentTabState stored as its
     * int id. The size check divides the byte count by 1000000, so 600000 bytes gives 0.6 and
     * clears the whole bundle, while 400000 gives 0.4 and keeps it. Exceptions are only printed,
     * so a failed save still returns normally.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putParcelable("userSelected", userInfo)
            outState.putParcelableArrayList("listOfUserSelected", listOfUserSelected)
            outState.putInt("currentTabState", currentTabState)
            outState.putStringArrayList(
                "listOfSelectedTeamMemberId",
                listOfSelectedTeamMemberId
            )
            outState.putParcelableArrayList(
                "listOfProfileSelected",
                listOfProfileSelected
            )
            outState.putSerializable("customerType", customerType)
            outState.putInt("leftRes", leftContentId)
            outState.putInt("rightRes", rightContentId)
            outState.putInt("bottomRes", bottomContentId)
            outState.putInt("resContentId", resContentId)
            outState.putBoolean("isHideStatus", mIsHideStatus)
            outState.putInt("isSelectPattern", selectPattern)
            outState.putBoolean("isDeal", isDeal)
            outState.putBoolean("isGetAll", isGetAll)
            outState.putInt("moduleType", moduleType)
            outState.putBoolean("isParticipant", isParticipant)

            // Drop the saved state when it grows beyond 0.5 MB
            if (requireActivity().getBundleSizeBytes(outState).size.toDouble() / 1000000 > 0.5) outState.clear()
        } catch (tooLargeException: TransactionTooLargeException) {
            tooLargeException.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Besides hiding the tag icon, false makes invokeToAssignStaff return early; passing true
     * re-enables the picker but does not show the icon here.
     */
    fun setEditableAssignTo(isEditable: Boolean) {
        this.isEditable = isEditable
        if (!isEditable) customTagFlexbox?.imvTagChipView?.visibility = View.GONE
    }


    /**
     * With chips present, the hint container is hidden; with none, it is shown. The tag icon is
     * set visible in both cases. Every tab except owner assignment also calls
     * setImageTagHide(false).
     */
    fun setViewVisibilityAccrodingToItemList() {
        if (itemList.any()) {
            customTagFlexbox?.clTextChipViewContainer?.visibility = View.GONE
            customTagFlexbox?.imvTagChipView?.visibility = View.VISIBLE
        } else {
            customTagFlexbox?.clTextChipViewContainer?.visibility = View.VISIBLE
            customTagFlexbox?.imvTagChipView?.visibility = View.VISIBLE
        }
        if (currentTabState != AppEnumerator.TabItem.CUSTOMER_OWNER_ASSIGNMENT.id)
            customTagFlexbox?.setImageTagHide(false)
    }
}
