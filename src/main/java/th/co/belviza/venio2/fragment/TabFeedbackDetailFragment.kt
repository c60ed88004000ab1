/*
 * Shows either a single feedback entry with its author's profile, or the numbered feedback list of
 * an activity, depending on the state taken from the fragment arguments or the saved bundle. On a
 * fresh start, initial fires Retrofit calls. Detail mode chains getFeedback, which also works out
 * the edit deadline, into getUserInfo, and only that second reply renders. List mode renders as
 * soon as getFeedbackList returns. setRecyclerView rebuilds the adapter items and click listeners
 * and applies the action flags from actionMenuHandle before attaching the adapter. Edits go to
 * CreateFeedbackActivity under request code 4, and a confirmed delete finishes the host activity
 * with a forceUpdate result.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityFeedbackAnswer
import th.co.belviza.venio2.activity.CreateFeedbackActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.FeedbackDetailRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.TabFeedbackDetailState
import th.co.belviza.venio2.config.AppEnumerator.UserPermissions
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnItemCardRecyclerClick
import th.co.belviza.venio2.listener.OnItemFeedbackRecyclerClick
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.ignoreTime
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.UserPermissionUtil

/**
 * FEEDBACK_LIST
 *      Use to show feedback list just answer
 *      REQUIRE AND VALUE
 *          - state
 *          - activityId
 *          - listOfFeedback
 *      STEP
 *      1. Get feedback list from endpoint
 *      2. Assign it to listOfFeedback list
 *      3. Do action setRecyclerView to show user
 *
 * FEEDBACK_DETAIL
 *      Use to show feedback detail and user info
 *      REQUIRE AND VALUE
 *          - state
 *          - activityId
 *          - feedbackId
 *          - feedbackDetail
 *          - userInfo
 *      STEP
 *      1. Get feedback by feedbackId from endpoint
 *      2. Assign it to local attr name feedbackDetail
 *      3. Get user info by createByUserId
 *      4. Do action setRecyclerView to show user
 */
class TabFeedbackDetailFragment: Fragment() {

    /**
     * Selects which builder and which network call are used; while it is null nothing is fetched
     * or rendered.
     */
    var state: TabFeedbackDetailState? = null
    /**
     * Filled with Bundle.getLong, which returns 0 for a missing key, so after restore these are
     * not null; -1 is the value onSaveInstanceState writes for a null id.
     */
    private var activityId: Long? = null
    private var feedbackId: Long? = null

    private var userInfo: UserInfoModel? = null
    private var feedbackDetail: FeedbackModel? = null
    /**
     * Replaced wholesale by the API body or the restored bundle; card clicks index straight into
     * it by adapter position.
     */
    private var listOfFeedback = ArrayList<FeedbackModel>()
    private var rcvFeedbackDetail: RecyclerView? = null

    /**
     * One adapter instance is reused across every re-render, so its edit and remove flags persist
     * between calls to setRecyclerView.
     */
    private val rcvAdapter = FeedbackDetailRecyclerAdapter()

    /**
     * Request code passed when the answer screen is opened from a card click.
     */
    val INTENT_FEEDBACK_ANSWER = 1001

    /**
     * Midnight of the last day on which edit and remove stay available; null means no day limit
     * applies.
     */
    private var feedbackActionsExpireDate: Calendar? = null

    private var dialogRemoveConfirm: MaterialDialog? = null

    /**
     * Only ever switches the adapter flags off, never on, so whatever the adapter starts with
     * survives when every check passes. Example: the user owns an OPEN feedback, holds both
     * permissions and the deadline is 10 Mar; on 10 Mar both actions stay, and on 11 Mar both are
     * disabled.
     */
    private fun actionMenuHandle() {
        if(state == TabFeedbackDetailState.FEEDBACK_DETAIL) {
            // Only the creator can edit or remove, so any other user loses both actions before
            // permissions are even consulted.
            if (feedbackDetail?.createdByUserId != AppStorage.getUserInfo().userId) {
                rcvAdapter.isEnableEditActions = false
                rcvAdapter.isEnableRemoveActions = false
                return
            }

            val isEditable = UserPermissionUtil.instance
                .hasPermission(UserPermissions.FEEDBACK_UPDATE.rawValue)
            val isDeletable = UserPermissionUtil.instance
                .hasPermission(UserPermissions.FEEDBACK_DELETE.rawValue)

            // edit
            if (!isEditable)
                rcvAdapter.isEnableEditActions = false
            else if (feedbackDetail?.statusId != AppEnumerator.Statuses.OPEN.statusId) {
                rcvAdapter.isEnableEditActions = false
            }

            // delete
            if (!isDeletable) {
                rcvAdapter.isEnableRemoveActions = false
            } else if (feedbackDetail?.statusId != AppEnumerator.Statuses.OPEN.statusId) {
                rcvAdapter.isEnableRemoveActions = false
            }

            // expired condition
            feedbackActionsExpireDate ?: return
            val currentDate = Calendar.getInstance()
            // Today is truncated to midnight and compared with a strict after, so the deadline day
            // itself still counts as allowed.
            if (currentDate.ignoreTime().after(feedbackActionsExpireDate)) {
                rcvAdapter.isEnableEditActions = false
                rcvAdapter.isEnableRemoveActions = false
            }
        } else {
            // List mode never offers edit or remove on its cards.
            rcvAdapter.isEnableEditActions = false
            rcvAdapter.isEnableRemoveActions = false
        }
    }

    private fun bindView(view: View?) {
        rcvFeedbackDetail = view?.findViewById(R.id.rcv_tabfeedback_detail)
    }

    private fun callDialogRemoveConfirm(feedbackId: Long) {
        // The dialog is kept in a field. The positive button dismisses it first and then sends the
        // delete request for the given id.
        dialogRemoveConfirm = MaterialDialogHelper.getInstance()
            .dialogDecisionBuilder(requireContext(),
                R.string.dialog_removeitemconfirmation_text,
                R.string.dialog_removeitemconfirmation_content,
                R.string.dialog_confirm_button,
                R.string.dialog_dismiss_button)
            .onPositive { dialog, _ ->
                dialog.dismiss()
                deleteFeedbackService(feedbackId) }
            .buildFontSize()
        dialogRemoveConfirm?.show()
    }

    private fun callEditFeedback() {
        val intent = Intent(activity, CreateFeedbackActivity::class.java)
        // A null activityId is sent as -1, and the current feedbackDetail is passed for the edit
        // screen to prefill.
        intent.putExtra("activityId", activityId ?: -1L)
        intent.putExtra("feedbackModel", feedbackDetail)
        intent.putExtra("feedbackNumber", 1)
        intent.putExtra("state", AppEnumerator.CreateFeedbackActivityState.EDIT)
        // Request code 4 is the one onActivityResult reacts to, by refetching the feedback.
        startActivityForResult(intent, 4)
    }

    private fun deleteFeedbackService(feedbackId: Long) {
        // A successful delete closes the host activity with RESULT_OK and forceUpdate=true so the
        // previous screen can reload. A failure only cancels the call, and the screen stays as it
        // is.
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.deleteFeedback(feedbackId)
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>?, t: Throwable?) {
                    call?.cancel()
                }

                override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                    val isSuccessful: Boolean? = response?.isSuccessful
                    if (isSuccessful!!) {
                        val resultIntent = Intent()
                        resultIntent.putExtra("forceUpdate", true)
                        activity?.setResult(Activity.RESULT_OK, resultIntent)
                        activity?.finish()
                    }
                }
            })
    }

    /**
     * Detail mode always yields two rows: the author header first, then a single feedback card
     * numbered 1.
     */
    private fun feedbackDetailDataBuilder(): ArrayList<BaseItem> {
        val dataList = ArrayList<BaseItem>()
        dataList.add(ItemConverter.createFeedbackUserDetail(
            userInfo?.fullname,
            userInfo?.role,
            feedbackDetail?.dateCreated,
            userInfo?.pictureUrl
        ))
        dataList.add(ItemConverter.createFeedback(
            1,
            feedbackDetail?.feedbackTypeName,
            feedbackDetail?.feedbackCategory,
            feedbackDetail?.feedbackFrom,
            feedbackDetail?.feedbackFromName,
            feedbackDetail?.note,
            feedbackDetail?.feedbackAnswer,
            R.string.tabfeedbackdetailfragment_feedback_text
        ))
        return dataList
    }

    /**
     * The last step of the detail chain. Only a successful reply with a body stores userInfo and
     * renders; otherwise the screen stays blank.
     */
    private fun getUserInfo(userId: String) {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getUserInfo(userId)
            .enqueue(object : Callback<UserInfoModel> {
                override fun onFailure(call: Call<UserInfoModel>?, t: Throwable?) {
                    call?.cancel()
                }

                override fun onResponse(call: Call<UserInfoModel>?, response: Response<UserInfoModel>?) {
                    when(response!!.isSuccessful) {
                        true -> {
                            response.body()?.apply {
                                userInfo = this
                                setRecyclerView()
                            }
                        }
                        else -> {}
                    }
                }
            })
    }

    /**
     * Runs only on a fresh start. Example: FEEDBACK_DETAIL with feedbackId -1 returns before any
     * request, so the recycler is never filled.
     */
    private fun initial() {
        arguments?.apply {
            state = this.getSerializable("state") as TabFeedbackDetailState?
            activityId = this.getLong("activityId")
            feedbackId = this.getLong("feedbackId")

            state?.apply {
                when(this) {
                    TabFeedbackDetailState.FEEDBACK_DETAIL -> {
                        if (feedbackId == null || feedbackId == -1L)
                            return
                        getFeedback()
                    }
                    TabFeedbackDetailState.FEEDBACK_LIST -> {
                        if (activityId == null || activityId == -1L)
                            return
                        getFeedbackList()
                    }
                }
            }
        }
    }

    /**
     * Entries are numbered from 1 in list order, so the third feedback is shown as item 3.
     */
    private fun listDataBuilder(): ArrayList<BaseItem> {
        val dataList = ArrayList<BaseItem>()
        listOfFeedback.mapIndexed { i, feedback -> ItemConverter.createFeedback(
            i + 1,
            feedback?.feedbackType?.feedbackTypeName,
            feedback.feedbackCategory,
            feedback.feedbackFrom,
            feedback.feedbackFromName,
            feedback.note,
            feedback.feedbackAnswer
        )}.apply {
            dataList.addAll(this)
        }
        return dataList
    }

    /**
     * Can run several times: after a network reply or after a restore. Each run rebuilds the
     * items, replaces both listeners and reattaches the same adapter.
     */
    private fun setRecyclerView() {
        rcvFeedbackDetail?.isNestedScrollingEnabled = false
        state?.apply {
            when (this) {
                TabFeedbackDetailState.FEEDBACK_LIST -> {
                    rcvAdapter.itemList = listDataBuilder()
                }
                TabFeedbackDetailState.FEEDBACK_DETAIL -> {
                    rcvAdapter.itemList = feedbackDetailDataBuilder()
                }
            }
        }
        // A new LinearLayoutManager is set on every render.
        rcvFeedbackDetail?.layoutManager = LinearLayoutManager(context)
        rcvAdapter.onItemFeedbackRecyclerClick = (object: OnItemFeedbackRecyclerClick{

            override fun onDeleteButtonClick(v: View?, pos: Int?) {
                // Deletion always targets the fragment's feedbackId rather than the clicked
                // position, so it only acts in detail mode with a real id.
                feedbackId ?: return
                if(feedbackId != -1L)
                    callDialogRemoveConfirm(feedbackId!!)
            }

            override fun onEditButtonClick(v: View?, pos: Int?) {
                callEditFeedback()
            }

        })
        rcvAdapter.onCardFeedbackRecyclerClick = (object: OnItemCardRecyclerClick {
            override fun onCardClicked(v: View?, pos: Int?) {
                // In list mode the tapped entry becomes feedbackDetail, with a null pos falling
                // back to index 0. In detail mode the list is empty, so the already loaded
                // feedbackDetail is sent.
                if (listOfFeedback.isNotEmpty()) feedbackDetail = listOfFeedback[pos ?: 0]
                Intent(context, ActivityFeedbackAnswer::class.java).apply {
                    putExtra("feedbackDetail", feedbackDetail)
                    startActivityForResult(this, INTENT_FEEDBACK_ANSWER)
                }
            }

            override fun onDataCallback(result: Any?) {
            }

        })
        // The flags must be set before the adapter is attached, so that the first bind already
        // shows or hides the edit and remove buttons.
        actionMenuHandle()
        rcvFeedbackDetail?.adapter = rcvAdapter
    }

    //region API call

    /**
     * [onLoaded] runs once the reply has landed, whatever its outcome, after feedbackDetail has
     * taken a successful reply's body.
     */
    fun getFeedback(onLoaded: (() -> Unit)? = null) {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        // Requires feedbackId to be set; a null id throws here.
        apii.getFeedback(feedbackId!!).enqueue(object : Callback<FeedbackModel> {
            override fun onFailure(call: Call<FeedbackModel>?, t: Throwable?) {
                call?.cancel()
                onLoaded?.invoke()
            }

            override fun onResponse(call: Call<FeedbackModel>?, response: Response<FeedbackModel>?) {
                when(response!!.isSuccessful) {
                    true -> {
                        response.body()?.apply {
                            feedbackDetail = this
                            // The preference value is parsed as a whole number of days added to
                            // the base date.
                            val numDayExtra = AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.DURATION_EDIT_FEEDBACK_EXPIRED.textId)?.toInt()
                            feedbackActionsExpireDate = if(numDayExtra != null) {
                                (feedbackDetail?.dateCheckout ?: feedbackDetail?.dateCreated)?.toCalendar()?.ignoreTime()?.apply { add(Calendar.DATE, numDayExtra) }
                            } else {
                                null
                            }
                            // Rendering waits for the author lookup, so onLoaded below fires once
                            // that request is enqueued, before userInfo arrives.
                            getUserInfo(feedbackDetail?.createdByUserId!!)
                        }
                    }
                    else -> {}
                }
                onLoaded?.invoke()
            }
        })
    }

    fun getFeedbackList() {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        // Requires activityId to be set. A successful body, even an empty one, replaces the list
        // and re-renders.
        apii.getFeedbackList(activityId!!).enqueue(object : Callback<ArrayList<FeedbackModel>> {
            override fun onFailure(call: Call<ArrayList<FeedbackModel>>?, t: Throwable?) {
                call?.cancel()
            }

            override fun onResponse(call: Call<ArrayList<FeedbackModel>>?, response: Response<ArrayList<FeedbackModel>>?) {
                when(response!!.isSuccessful) {
                    true -> {
                        response.body()?.apply {
                            listOfFeedback = this
                            setRecyclerView()
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    //endregion

    //region LifeCycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only binds the recycler; its contents come later from the network or from the restored
        // state.
        return inflater.inflate(R.layout.fragment_tab_feedback_detail, container, false).apply {
            bindView(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putSerializable("state", state)
            // Null ids are saved as -1, matching the -1 checks in initial.
            outState.putLong("activityId", activityId ?: -1)
            outState.putLong("feedbackId", feedbackId ?: -1)

            // Only the data for the current mode is saved, and restore reads back the same keys.
            state?.apply {
                when (this) {
                    TabFeedbackDetailState.FEEDBACK_DETAIL -> {
                        outState.putParcelable("feedbackDetail", feedbackDetail)
                        outState.putParcelable("userInfo", userInfo)
                        outState.putSerializable("feedbackActionsExpireDate", feedbackActionsExpireDate)
                    }
                    TabFeedbackDetailState.FEEDBACK_LIST -> {
                        outState.putParcelableArrayList("listOfFeedback", listOfFeedback)
                    }
                }
            }

        } catch (e: TransactionTooLargeException) {
            // On API 23 and above the exception is rethrown with the class name in its message; on
            // older versions it is swallowed and the state stays partly written.
            if (Build.VERSION.SDK_INT >= 23) {
                throw TransactionTooLargeException("${TabFeedbackDetailFragment::class.java.name} error save instance state")
            }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A restore re-renders from the bundle and never refetches, because initial below is
        // skipped whenever a bundle exists.
        if (savedInstanceState != null) {
            savedInstanceState.apply {
                state = this.getSerializable("state") as TabFeedbackDetailState?
                activityId = this.getLong("activityId")
                feedbackId = this.getLong("feedbackId")

                state?.apply {
                    when(this) {
                        TabFeedbackDetailState.FEEDBACK_DETAIL -> {
                            feedbackDetail = savedInstanceState.getParcelable("feedbackDetail")
                            userInfo = savedInstanceState.getParcelable("userInfo")
                            feedbackActionsExpireDate = savedInstanceState.getSerializable("feedbackActionsExpireDate") as Calendar?
                            if(feedbackDetail != null && userInfo != null)
                                setRecyclerView()
                        }
                        TabFeedbackDetailState.FEEDBACK_LIST -> {
                            // Assumes the list key exists, which onSaveInstanceState writes in
                            // list mode.
                            listOfFeedback = savedInstanceState.getParcelableArrayList("listOfFeedback")!!
                            if (listOfFeedback.isNotEmpty())
                                setRecyclerView()
                        }
                    }
                }

            }
        }
        // Only a fresh start reads the arguments and hits the network.
        if (savedInstanceState == null) initial()
    }

    /**
     * Only an edit that returned RESULT_OK with request code 4 is handled; every other result is
     * ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // After a successful edit the feedback is requested again, and once that reply lands
            // the host activity finishes with forceUpdate and feedbackDetail extras.
            resultCode == Activity.RESULT_OK && requestCode == 4 -> {
                getFeedback {
                    Intent().apply {
                        putExtra("forceUpdate", true)
                        putExtra("feedbackDetail", feedbackDetail)
                        activity?.setResult(Activity.RESULT_OK, this)
                        activity?.finish()
                    }
                }
            }
        }
    }

    //endregion

}
