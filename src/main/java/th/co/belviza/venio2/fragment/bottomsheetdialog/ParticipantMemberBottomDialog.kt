/*
 * Shows a bottom sheet that lists an activity's participants and lets the user add or remove them
 * on the server. The opener's activity id, member list and activity model are read in onCreateView
 * and drawn through the adapter in itemTeamBuilder. The add row opens TeamListActivity with the
 * current members, and its result becomes a participant update request. Remove and rebuild
 * requests arrive as EventBus events 10001 and 10003, and successful changes post 10002. The
 * fragment registers on the bus in onCreateDialog and unregisters in onDismiss.
 */
package th.co.belviza.venio2.fragment.bottomsheetdialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.TeamListActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.ParticipantRequestModel
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.adapter.reyclerview.TeamParticipantAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.eventbus.ParticipantMemberEventBusModel
import th.co.belviza.venio2.model.venionew.TeamListActivityItem
import th.co.belviza.venio2.model.vwUserInfoModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.toStringDateTime

/**
 * newInstance sets the opener's values in fields and also puts them in the arguments bundle, from
 * which initial() reads them back, so a recreated dialog keeps them.
 */
class ParticipantMemberBottomDialog : BottomSheetDialogFragment() {
    /**
     * Builds the "Plan/{id}/" URL for both the update and remove calls, so it must be set by
     * newInstance or initial before either call runs.
     */
    private var activityId: Int? = null
    private var activityModel: ActivityModel? = null
    /**
     * Stays null when onCreateDialog has no context, which is why every use goes through a safe
     * call.
     */
    var dialogProgress: MaterialDialog? = null

    /**
     * Set by ButterKnifeLite.bind in onCreateView, so initView and setEventOnClick must run only
     * after that bind.
     */
    @BindView(R.id.lin_add_member)
    lateinit var linAddMember: LinearLayout

    @BindView(R.id.rcv_team_member)
    var rcvTeamMember: RecyclerView? = null

    /**
     * Its itemUserInfo list is the member list on screen: itemTeamBuilder refills it,
     * removeItemParticipant removes from it, and each tap on the add row reads it.
     */
    private val teamMemberAdapter = TeamParticipantAdapter()
    private var userInfo: ArrayList<vwUserInfoModel> = arrayListOf()
    /**
     * Filled from the adapter on each tap, then replaced by the ids TeamListActivity returns,
     * which become the participantIds of the update request.
     */
    var listOfSelectedTeamMemberId = arrayListOf<String>()
    var listOfProfileSelected = arrayListOf<UserProfileImageWithNameItem>()

    companion object {
        fun newInstance(
            mActivityId: Int,
            mUser: ArrayList<vwUserInfoModel>,
            mActivityModel: ActivityModel
        ): ParticipantMemberBottomDialog {
            val fragment = ParticipantMemberBottomDialog()
            val args = Bundle()
            fragment.apply {
                userInfo = mUser
                activityId = mActivityId
                activityModel = mActivityModel
            }
            // These keys must match the ones initial reads back, or a recreated dialog loses the
            // values.
            args.putInt("activityId", mActivityId)
            args.putParcelableArrayList("userInfo", mUser)
            args.putParcelable("activityModel", mActivityModel)

            fragment.arguments = args
            return fragment
        }
    }

    private fun callServiceUpdateParticipant(teamListActivityItem: TeamListActivityItem?) {
        // Dismissed in onError below. On success nothing here dismisses it, so it stays shown
        // until itemTeamBuilder runs, for example on a 10003 event.
        dialogProgress?.show()
        val api = ApiHelper.getInstance().apply {
            mContext = this@ParticipantMemberBottomDialog.context
            loading = true
        }

        // With activityId 42 the URL is MAIN_VENIO_ENDPOINT followed by "Plan/42/".
        val url = AppConstant.MAIN_VENIO_ENDPOINT + "Plan/" + activityId + "/"
        // A null item sends an empty ParticipantRequestModel instead of failing.
        val callApi =
            api.getOldClientVenio(true, null, url)
                .updateParticipant(teamListActivityItem?.participantRequestModel ?: ParticipantRequestModel())

        api.venioCallService(callApi, object : ApiHelper.CallBack<Void> {
            override fun onError() {
                callApi.cancel()
                dialogProgress?.dismiss()
            }

            override fun onSuccess() {
                callApi.cancel()
                // 10002: participants changed
                EventBus.getDefault().post(ParticipantMemberEventBusModel().apply {
                    event = 10002
                })
            }
        })
    }

    private fun doSomeThing() {
    }

    private fun getNameList(): List<String> {
        return listOf("Cupcake", "Donut", "Eclair", "Froyo")
    }

    @SuppressLint("WrongConstant")
    private fun initView(view: View) {
        // activityModel is nullable here, so a missing model hides the add row just as
        // canAddMember false does.
        with(activityModel) {
            if (this?.canAddMember == true) {
                linAddMember.visibility = View.VISIBLE
            } else {
                linAddMember.visibility = View.GONE
            }
        }

        // If the RecyclerView was not bound, the whole list setup is skipped.
        rcvTeamMember?.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = teamMemberAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        }

        // Runs after the canAddMember check, so a cancelled plan hides the add row even when
        // adding is allowed.
        if (activityModel?.statusId == AppEnumerator.Statuses.CANCEL_PLAN.statusId) {
            linAddMember.visibility = View.GONE
        }
        // Uses userInfo as set by initial, or as set by newInstance when the bundle had no list.
        itemTeamBuilder(userInfo)
    }

    private fun initial() {
        arguments?.let {
            // getInt returns 0 when the key is absent.
            activityId = it.getInt("activityId")
            // Keeps the current field when the bundle has no list.
            userInfo = it.getParcelableArrayList("userInfo") ?: userInfo
            activityModel = it.getParcelable("activityModel")
        }
    }

    /**
     * Clears the adapter and adds each model item, setting its itemType on the same object. The
     * loop runs to userInfo.size, so model must hold at least that many entries; every caller here
     * passes userInfo itself.
     */
    private fun itemTeamBuilder(model: ArrayList<vwUserInfoModel>) {
        // Clears the RecyclerView's child views before the data reset.
        rcvTeamMember?.removeAllViewsInLayout()
        teamMemberAdapter.mFragmentManager = fragmentManager
        teamMemberAdapter.itemUserInfo.clear()
        for (i in 0 until userInfo.size) {
            teamMemberAdapter.itemUserInfo.add(model[i].apply { itemType = ItemType.TYPE_TEAM_PARTICIPANT })
        }
        teamMemberAdapter.notifyDataSetChanged()
        // Ending the rebuild also closes the progress dialog that callServiceUpdateParticipant
        // showed.
        dialogProgress?.dismiss()
    }

    private fun setEventOnClick() {
        linAddMember.setOnClickListener {
            // The snapshot of the adapter is taken on each tap, so members removed since are not
            // passed to TeamListActivity.
            listOfSelectedTeamMemberId.clear()
            listOfProfileSelected.clear()
            for (i in 0 until teamMemberAdapter.itemUserInfo.size) {
                // Adds userId as it is, even when null, while the profile below uses "-" for a
                // null id.
                listOfSelectedTeamMemberId.add(teamMemberAdapter.itemUserInfo[i].userId)

                val item = UserProfileImageWithNameItem().apply {
                    userId = teamMemberAdapter.itemUserInfo[i].userId ?: "-"
                    pictureUrl = teamMemberAdapter.itemUserInfo[i].pictureUrl ?: "-"
                    // Splits on single spaces. For example, "A B" gives ("A", "B"), "A" gives
                    // ("A", "-"), and "A B C" gives ("-", "-"). A double space also gives more
                    // than two parts and so ("-", "-").
                    val teamName = teamMemberAdapter.itemUserInfo[i].fullname.split(" ")
                    val pair = when (teamName.size) {
                        1 -> {
                            Pair(teamName[0], "-")
                        }
                        2 -> {
                            Pair(teamName[0], teamName[1])
                        }
                        else -> {
                            Pair("-", "-")
                        }
                    }

                    firstName = pair.first
                    lastName = pair.second
                }
                listOfProfileSelected.add(item)
            }

            val intent = Intent(context, TeamListActivity::class.java)
            // Both dates are formatted from this single instant, so startDateTime and
            // finishDateTime are equal.
            val cal = Calendar.getInstance().time
            val startDate =
                cal.toStringDateTime(
                    AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue
                )
            val endDate =
                cal.toStringDateTime(
                    AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue
                )

            intent.apply {
                putExtra("listOfSelectedTeamMemberId", listOfSelectedTeamMemberId)
                putExtra("listOfUserProfileImageWithName", listOfProfileSelected)
                putExtra("startDateTime", startDate)
                putExtra("finishDateTime", endDate)
                putExtra("isHideStatus", true)
                putExtra("isGetAll", true)
                putExtra("moduleType", AppEnumerator.Preference.IS_ALLOW_USING_ACTIVITY.id)
            }

            // The result returns to onActivityResult under this same request code, which is
            // checked there.
            startActivityForResult(
                intent,
                AppEnumerator.StatusIntentTeamMember.ADD_MEMBER.id
            )
        }
    }

    private fun stopOutsideClick() {
        val onClick = dialog?.run {
            this.window?.decorView?.findViewById<View>(R.id.touch_outside)
        }

        onClick?.apply {
            this.setOnClickListener(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks are needed, so a cancelled picker or another request changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == AppEnumerator.StatusIntentTeamMember.ADD_MEMBER.id) {
            // Missing extras become empty lists, so an empty result still sends an update whose
            // participantIds list is empty.
            listOfProfileSelected =
                data?.getParcelableArrayListExtra("listOfUserProfileImageWithName") ?: arrayListOf()
            listOfSelectedTeamMemberId = data?.getStringArrayListExtra("listOfSelectedTeamMemberId") ?: arrayListOf()
            // The request is built with an empty participantIds list first, so the adds below have
            // a list to fill.
            val participants = TeamListActivityItem().apply {
                participantRequestModel = ParticipantRequestModel().apply {
                    participantIds = arrayListOf()
                }

                for (i in 0 until listOfSelectedTeamMemberId.size) {
                    participantRequestModel?.participantIds?.add(listOfSelectedTeamMemberId[i])
                }
            }

            callServiceUpdateParticipant(participants)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onCreateDialog can run again for the same instance, and EventBus throws when an already
        // registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Without a context the progress dialog is never built, and dialogProgress stays null.
        context?.let {
            dialogProgress =
                MaterialDialogHelper.getInstance().dialogProgressBuilder(it).buildFontSize()
        }
        return BottomSheetDialog(requireContext(), R.style.SheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.item_participant_member_bottom_sheet,
            container,
            false
        )
        // Views are bound first, then initial loads the arguments that initView draws, and
        // setEventOnClick attaches the listener to the bound add row.
        ButterKnifeLite.bind(this, view)
        initial()
        initView(view)
        setEventOnClick()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Matches the register in onCreateDialog, so bus events posted after dismissal no longer
        // reach this fragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * A null position becomes 0 and removes the first row. A position outside the list throws from
     * removeAt.
     */
    fun removeItemParticipant(mModel: ParticipantMemberEventBusModel) {
        // The row is removed from the data before notifyItemRemoved, so the adapter and the view
        // stay in step.
        teamMemberAdapter.itemUserInfo.removeAt(mModel.position ?: 0)
        teamMemberAdapter.notifyItemRemoved(mModel.position ?: 0)
        // 10002: participants changed
        EventBus.getDefault().post(ParticipantMemberEventBusModel().apply {
            event = 10002
        })
    }

    /**
     * Unlike the update call, this sets loading to false and does not show dialogProgress. A null
     * id is sent as "".
     */
    fun removeParticipant(mModel: ParticipantMemberEventBusModel) {
        val api = ApiHelper.getInstance().apply {
            mContext = this@ParticipantMemberBottomDialog.context
            loading = false
        }
        val url = AppConstant.MAIN_VENIO_ENDPOINT + "Plan/" + activityId + "/"
        val callApi =
            api.getOldClientVenio(
                true,
                null,
                url
            ).removeParticipant(mModel.id ?: "")

        api.venioCallService(callApi, object : ApiHelper.CallBack<Void> {
            // The row is still in the data, so on failure the list is only redrawn from it.
            override fun onError() {
                teamMemberAdapter.notifyDataSetChanged()
            }

            override fun onSuccess() {
                super.onSuccess()
                // The row leaves the local list only after the server accepts the removal.
                removeItemParticipant(mModel)
            }
        })
    }

    /**
     * Both subscribers get every ParticipantMemberEventBusModel and filter by event code. The
     * 10002 events this fragment posts match neither filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateButtonEdit(model: ParticipantMemberEventBusModel) {
        // 10001: request to remove a participant
        if (model.event == 10001) {
            removeParticipant(model)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateTeamBuilder(model: ParticipantMemberEventBusModel) {
        // 10003: rebuild the member list
        if (model.event == 10003) {
            // A null vwUserInfo keeps the current list and still rebuilds it.
            userInfo = model.vwUserInfo ?: userInfo
            itemTeamBuilder(userInfo)
        }
    }
}
