/*
 * Shows a plan's participants from itemUserInfo as header rows and member rows with a status icon
 * and a remove button. onBindViewHolder picks the setup method by holder class. The remove button
 * opens a one-option bottom sheet, and picking that option shows a spinner on the row and posts
 * ParticipantMemberEventBusModel. Removing the member is left to whoever receives that event, and
 * the dialog needs mFragmentManager set beforehand.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.TodoHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.UserProfileImageWithNameViewHolder
import th.co.belviza.venio2.adapter.holder.activitytimeline.CardTimelineCommentViewHolder
import th.co.belviza.venio2.config.AppEnumerator.DialogListType
import th.co.belviza.venio2.config.AppEnumerator.Statuses
import th.co.belviza.venio2.fragment.DialogListBottomSheetDialogFragment
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.GroupTeamVenioModel
import th.co.belviza.venio2.model.eventbus.ParticipantMemberEventBusModel
import th.co.belviza.venio2.model.vwUserInfoModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.setCircleImage

class TeamParticipantAdapter : BaseAdapter() {
    /**
     * Backing list for this adapter. Count, view types, binding and click lookups all read it
     * instead of the inherited itemList, so callers must fill this list and notify the adapter.
     */
    val itemUserInfo = arrayListOf<vwUserInfoModel>()
    var mFragmentManager: FragmentManager? = null

    /**
     * Each entry supplies its own itemType, so a mixed list needs no separate section table.
     */
    override fun getItemViewType(position: Int): Int {
        return itemUserInfo[position].itemType
    }

    override fun getItemCount(): Int {
        return itemUserInfo.size
    }
    /**
     * Only TYPE_TEAM_PARTICIPANT and TYPE_TODO_HEADER rows are bound in onBindViewHolder. A
     * TYPE_USER_PROFILE_WITH_NAME row and any unknown type, which falls through to the timeline
     * card, are inflated but left unbound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder:RecyclerView.ViewHolder
        if (viewType == ItemType.TYPE_TODO_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_todo_header, parent, false)
            viewHolder =  TodoHeaderViewHolder(view)
        } else if (viewType == ItemType.TYPE_USER_PROFILE_WITH_NAME) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_profile_image_with_name, parent, false)
            viewHolder =  UserProfileImageWithNameViewHolder(view)
        } else {
            itemType
            if (viewType == ItemType.TYPE_TEAM_PARTICIPANT) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_team_member_participant, parent, false)
                viewHolder =  TeamParticipantViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_create_plan, parent, false)
                viewHolder = CardTimelineCommentViewHolder(view)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TodoHeaderViewHolder) {

            // A header position must hold a GroupTeamVenioModel, or this cast throws
            // ClassCastException while binding.
            val header = itemUserInfo[position] as GroupTeamVenioModel

            holder.apply {
                onItemRecyclerClick = this@TeamParticipantAdapter
                setUpTodoHeader(this, header)
            }


        } else if (holder is TeamParticipantViewHolder) {

            val userInfo = itemUserInfo[position]

            holder.apply {
                onItemRecyclerClick = this@TeamParticipantAdapter
                setUpParticipant(this, userInfo,position)
            }

        }
    }

    private fun setUpTodoHeader(holder: TodoHeaderViewHolder, item: GroupTeamVenioModel) {
        holder.imvSelectAll?.setOnClickListener {

        }
    }

    private fun setUpParticipant(holder: TeamParticipantViewHolder, user: vwUserInfoModel, position: Int) {
        holder.apply {
            // Holders are recycled, so the buttons and spinner are reset first. Without this, a
            // row reused after a remove tap would keep its spinner and hidden buttons.
            btnRemove.visibility = View.VISIBLE
            imgDelete.visibility = View.VISIBLE
            pgb.visibility = View.INVISIBLE
            setCircleImage(imgProfile.context, user.pictureUrl ?: "", imgProfile)
            tvName.text = user.fullname

            // Owner rows never get a remove button. Other rows show it only when isRemove is
            // exactly true, so null hides it. For example, isPlanOwner=null with isRemove=true
            // shows it.
            if(user.isPlanOwner != null && user.isPlanOwner == true){
                //ลบ เจ้าของ plan ไม่ได้ !
                btnRemove.visibility = View.GONE
                imgDelete.visibility = View.GONE
            }else{
                if (user.isRemove != null && user.isRemove == true) {
                    btnRemove.visibility = View.VISIBLE
                    imgDelete.visibility = View.VISIBLE
                }else{
                    btnRemove.visibility = View.GONE
                    imgDelete.visibility = View.GONE
                }
            }

            // The status text and icon are set after the visibility rules, and setImageStatus may
            // hide the icon again for the owner.
            setImageStatus(this, user)

            btnRemove.setOnClickListener {
                initDialogConfirm(this, user)
            }

        }
    }

    /**
     * Maps userStatus to a label and icon. Any status not matched here leaves the text and icon
     * from the row this holder last showed. WAITING_REVISE reuses the invited label with no icon.
     */
    private fun setImageStatus(holder: TeamParticipantViewHolder, item: vwUserInfoModel) {
        when (item.userStatus) {
            Statuses.WAITING_INVITATION.statusId -> {
                holder.apply {
                    tvStatus.text = getString(R.string.txt_participant_invited)
                    imgStatus.setBackgroundResource(R.drawable.ic_icon_question_grey)
                    imgStatus.visibility = View.VISIBLE
                }
            }

            Statuses.ACCEPT.statusId -> {
                holder.apply {
                    imgStatus.setBackgroundResource(R.drawable.ic_accept_blindbackground)
                    imgStatus.visibility = View.VISIBLE
                    tvStatus.text =
                        getString(R.string.txt_participant_participanted)
                }
            }
            Statuses.DECLINE.statusId -> {
                holder.apply {
                    imgStatus.setBackgroundResource(R.drawable.ic_decline_blindbackground)
                    imgStatus.visibility = View.VISIBLE
                    tvStatus.text =
                        getString(R.string.txt_participant_declined)
                }
            }

            Statuses.WAITING_REVISE.statusId -> {
                holder.apply {
                    tvStatus.text = getString(R.string.txt_participant_invited)
                    imgStatus.visibility = View.INVISIBLE
                }
            }
        }

        // Runs after the status branch, so an owner always reads as owner whatever its userStatus.
        // Null or false keeps the status result.
        item.isPlanOwner?.let {
            if (it) {
                holder.imgStatus.visibility = View.INVISIBLE
                holder.tvStatus.text = getString(R.string.txt_participant_owner)
            }
        }
    }

    private fun initDialogConfirm(holder: TeamParticipantViewHolder, item: vwUserInfoModel) {
        // The sheet gets one option, keyed by the ADD_LEAD orderId as a string. The selection
        // callback ignores key and value, so choosing any entry confirms the removal.
        val typeList = HashMap<String, String>()
        typeList[DialogListType.ADD_LEAD.orderId.toString()] = "\u0e25\u0e1a\u0e1c\u0e39\u0e49\u0e17\u0e35\u0e48\u0e40\u0e01\u0e35\u0e48\u0e22\u0e27\u0e02\u0e49\u0e2d\u0e07\u0e2d\u0e2d\u0e01\u0e08\u0e32\u0e01\u0e01\u0e34\u0e08\u0e01\u0e23\u0e23\u0e21\u0e19\u0e35\u0e49"

        val bottomSheetDialog: DialogListBottomSheetDialogFragment = DialogListBottomSheetDialogFragment.newInstance(typeList)
        bottomSheetDialog.onDialogDismissListener = object : OnPassingDataBack<Void> {
            override fun onDismiss() {
                print("")
            }
        }
        bottomSheetDialog.onDialogSelectedListener = object : OnPassingDataBack<Any> {
            override fun onCallback(key: String, value: String) {
                // The spinner replaces the buttons until the list is rebound. Nothing here
                // restores them if the removal fails.
                holder.apply {
                    btnRemove.visibility = View.INVISIBLE
                    imgDelete.visibility = View.INVISIBLE
                    pgb.visibility = View.VISIBLE
                }
                EventBus.getDefault().post(ParticipantMemberEventBusModel().apply {
                    id = item.userId
                    event = ItemTypeEventBus.TYPE_REMOVE_PARTICIPANT_MEMBER
                    // layoutPosition is read when the user confirms, not when the row was bound,
                    // so the receiver gets the row's current place in the list.
                    position = holder.layoutPosition
                })
            }
        }
        // With no FragmentManager the sheet is never shown, and the remove tap does nothing.
        mFragmentManager?.let {
            bottomSheetDialog.show(it, DialogListBottomSheetDialogFragment::class.java!!.name)
        }
    }

    /**
     * pos is assumed non-null, and a null throws. The row's model is passed to
     * onRecyclerClickCallbacks only when a callback is set.
     */
    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        this.onRecyclerClickCallbacks?.onRecyclerClickCallback(itemUserInfo[pos!!])
    }
}
