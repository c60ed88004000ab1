/*
 * Shows a team-picking list with four kinds of rows: plain headers, a horizontal strip of recently
 * selected staff for each group, participant rows that toggle selection, and selected-user chips
 * that ask for removal. Binding is chosen by the holder's class. Taps change the model's
 * isSelected flag and post a TeamListEventBusModel on the default EventBus. The adapter never
 * calls notify on its own rows after a tap. mSelectPattern and isHideStatus are read at bind and
 * tap time, so set them before the list is shown.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.TeamListRecentlySelectViewHolder
import th.co.belviza.venio2.adapter.holder.TodoHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.UserProfileImageWithNameViewHolder
import th.co.belviza.venio2.adapter.holder.activitytimeline.CardTimelineCommentViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator.PatternSelect
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.GroupTeamVenioModel
import th.co.belviza.venio2.model.UserAvailableModel
import th.co.belviza.venio2.model.eventbus.TeamListEventBusModel
import th.co.belviza.venio2.util.setCircleImage

class TeamListAdapter : BaseAdapter() {
    /**
     * When true, the availability dot is hidden in participant rows and chips. The value is copied
     * into each nested strip adapter when its row binds.
     */
    var isHideStatus: Boolean = false
    /**
     * Holds a PatternSelect id and decides what a tap does. An id that matches none of the four
     * checked patterns turns taps on participant rows and chips into no-ops.
     */
    var mSelectPattern = PatternSelect.NORMAL.id
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only these four holder classes are bound, so the fallback holder from onCreateViewHolder
        // stays untouched. Each cast assumes the entry at that position has the matching model
        // type; a mismatch throws ClassCastException.
        when (holder) {
            is TodoHeaderViewHolder -> {
                val model = itemList[position]
                // The header receives this adapter as its click callback on every bind.
                holder.onItemRecyclerClick = this
                setTopic(holder, model, position)
            }
            is TeamParticipantViewHolder -> {
                val model = itemList[position] as UserAvailableModel
                setUpTeamParticipantViewHolder(holder, model)
            }
            is TeamListRecentlySelectViewHolder -> {
                val model = itemList[position] as GroupTeamVenioModel
                setupTeamListRecentlySelectViewHolder(holder, model)
            }
            is UserProfileImageWithNameViewHolder -> {
                val model = itemList[position] as UserAvailableModel
                setUserInfo(holder, model)
            }
        }
    }

    @SuppressLint("WrongConstant")
    private fun setupTeamListRecentlySelectViewHolder(
        holder: TeamListRecentlySelectViewHolder,
        model: GroupTeamVenioModel
    ) {
        // Values are copied at bind time, so a nested strip picks up later changes only when its
        // row is bound again.
        val select =  mSelectPattern;
        val status = isHideStatus;
        // A new nested adapter is built on every bind, which replaces the one from the previous
        // bind along with its items.
        val adapter = TeamListRecentlySelectAdapter()
        adapter.mSelectPattern = select
        adapter.isHideStatus = status
        holder.rcvRecently.apply {
            val linearLayoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            layoutManager = linearLayoutManager
            this.adapter = adapter
            isNestedScrollingEnabled = false
        }
        // The group's whole listOfStaff is appended after the adapter is attached, so a full
        // refresh is needed to draw it.
        adapter.itemList.addAll(model.listOfStaff)
        adapter.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types map to layouts. Any unmatched type falls through to the timeline layout
        // below.
        when (viewType) {
            // todo header view type
            ItemType.TYPE_TEAM_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_todo_header, parent, false)
                return TodoHeaderViewHolder(view)
            }
            itemType.TYPE_TEAM_MEMBER_RECENTLY_SELECT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_team_list_recently_selected, parent, false)
                return TeamListRecentlySelectViewHolder(view)
            }
            itemType.TYPE_TEAM_MEMBER_IN_COMPANY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_team_member_participant, parent, false)
                return TeamParticipantViewHolder(view)
            }
            itemType.TYPE_TEAM_MEMBER_SELECTED -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_user_profile_image_with_name, parent, false)
                return UserProfileImageWithNameViewHolder(view)
            }
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_timeline_create_plan, parent, false)
        return CardTimelineCommentViewHolder(view)
    }

    private fun setEventOnClicked(item: UserAvailableModel) {
        // In NORMAL mode each tap flips the flag and posts an add event with the new state. A
        // second tap therefore posts the same event type with isSelected false.
        if (mSelectPattern == PatternSelect.NORMAL.id) {
            item.isSelected = !item.isSelected
            EventBus.getDefault().post(
                TeamListEventBusModel().apply {
                    event = ItemTypeEventBus.TYPE_TEAM_LIST_ADD
                    id = item.userId
                    isSelected = item.isSelected
                    userAvailableModel = item

                }
            )
        } else if (mSelectPattern == PatternSelect.NOT_EDIT_MY_PROFILE.id) {
            // Taps on the signed-in user's own row are ignored here. Other rows also send
            // isAvailable true, which only this branch sets.
            if (AppStorage.userInfo.userId != item.userId) {
                item.isSelected = !item.isSelected
                EventBus.getDefault().post(
                    TeamListEventBusModel().apply {
                        event = ItemTypeEventBus.TYPE_TEAM_LIST_ADD

                        id = item.userId
                        isSelected = item.isSelected
                        userAvailableModel = item

                        isAvailable = true
                    }
                )
            }
        } else if (mSelectPattern == PatternSelect.SELECT_ONE_BY_ONE.id) {
            // Every row is cleared first, the tapped one included, so the toggle below always ends
            // at true. Tapping a selected row keeps it selected, and all other rows end
            // unselected.
            for (index in itemList.indices) {
                itemList[index].isSelected = false
            }
            item.isSelected = !item.isSelected
            EventBus.getDefault().post(
                TeamListEventBusModel().apply {
                    event = ItemTypeEventBus.TYPE_TEAM_LIST_ADD
                    id = item.userId
                    isSelected = item.isSelected
                    userAvailableModel = item
                }
            )
        } else if (mSelectPattern == PatternSelect.SELECT_ONE_BY_ONE_THEN_FINISH.id) {
            item.isSelected = !item.isSelected
            EventBus.getDefault().post(
                TeamListEventBusModel().apply {
                    event = ItemTypeEventBus.TYPE_TEAM_LIST_ADD
                    id = item.userId
                    isSelected = item.isSelected
                    userAvailableModel = item
                }
            )
        }
    }

    /**
     * Removal tap on a chip. The posted position comes from adapterPosition, which is NO_POSITION
     * (-1) if the row has already left the adapter's data.
     */
    private fun setEventOnClickedRemove(
        item: UserAvailableModel,
        holder: UserProfileImageWithNameViewHolder
    ) {
        // NORMAL does not change isSelected before posting, so the event carries the chip's
        // current flag.
        if (mSelectPattern == PatternSelect.NORMAL.id) {
            EventBus.getDefault().post(
                TeamListEventBusModel().apply {
                    event = ItemTypeEventBus.TYPE_TEAM_LIST_REMOVE
                    id = item.userId
                    isSelected = item.isSelected
                    position = holder.adapterPosition
                    userAvailableModel = item
                }
            )
        } else if (mSelectPattern == PatternSelect.NOT_EDIT_MY_PROFILE.id) {
            if (AppStorage.userInfo.userId != item.userId) {
                EventBus.getDefault().post(
                    TeamListEventBusModel().apply {
                        event = ItemTypeEventBus.TYPE_TEAM_LIST_REMOVE
                        id = item.userId
                        isSelected = item.isSelected
                        position = holder.adapterPosition
                        userAvailableModel = item
                    }
                )
            }
        } else if (mSelectPattern == PatternSelect.SELECT_ONE_BY_ONE.id) {
            // The signed-in user's chip is skipped. For any other chip, every entry including this
            // one is cleared first, so the event always reports isSelected false.
            if (AppStorage.userInfo.userId != item.userId) {
                for (index in itemList.indices) {
                    itemList[index].isSelected = false
                }
                EventBus.getDefault().post(
                    TeamListEventBusModel().apply {
                        event = ItemTypeEventBus.TYPE_TEAM_LIST_REMOVE
                        id = item.userId
                        isSelected = item.isSelected
                        position = holder.adapterPosition
                        userAvailableModel = item
                    }
                )
            }
        } else if (mSelectPattern == PatternSelect.SELECT_ONE_BY_ONE_THEN_FINISH.id) {
            // Flips the flag before posting. A selected chip therefore posts false, and an
            // unselected one posts true.
            item.isSelected = !item.isSelected
            EventBus.getDefault().post(
                TeamListEventBusModel().apply {
                    event = ItemTypeEventBus.TYPE_TEAM_LIST_REMOVE
                    id = item.userId
                    isSelected = item.isSelected
                    position = holder.adapterPosition
                    userAvailableModel = item
                }
            )
        }
    }

    /**
     * Header rows show only the title text from referenceString; the category icon, spacer and
     * select-all control are hidden.
     */
    private fun setTopic(holder: TodoHeaderViewHolder, item: BaseItem, position: Int) {
        holder.imvCategory?.visibility = GONE
        holder.linSpace?.visibility = GONE
        holder.tvTitle?.text = item.referenceString
        holder.imvSelectAll?.visibility = GONE
    }

    private fun setUserInfo(
        holder: UserProfileImageWithNameViewHolder,
        item: UserAvailableModel
    ) {
        // The !! throws if the layout lacks the profile image view. A null pictureUrl is passed on
        // as an empty string.
        setCircleImage(holder.imvProfilePicture!!.context,
            item.pictureUrl ?: "",
            holder.imvProfilePicture!!,
        )
        if (isHideStatus) {
            holder.imvActive?.visibility = GONE
        } else {
            holder.imvActive?.visibility = VISIBLE
        }


        // The dot image comes from isUserAvailable: the active circle when true, the busy circle
        // otherwise.
        Glide.with(holder.imvActive!!.context)
            .load(if (item.isUserAvailable) R.drawable.circle_active else R.drawable.circle_busy)
            .into(holder.imvActive!!)

        if (isHideStatus) {
            holder.imvActive?.visibility = GONE
        } else {
            holder.imvActive?.visibility = VISIBLE
        }


        // The name is split on single spaces and only the first piece is shown; the last-name view
        // stays hidden. For example, "Anna Maria Lee" splits into three pieces and shows "Anna". A
        // leading space makes the first piece empty, so the label is blank.
        val fullName = item.fullname
        val listName = fullName.split(" ")
        holder.tvLastName?.visibility = GONE
        when (listName.size) {
            0 -> {
                holder.tvFirstName?.text = "-"
            }

            1 -> {
                holder.tvFirstName?.text = listName[0]
            }

            else -> {
                holder.tvFirstName?.text = listName[0]
            }
        }

        // The !! throws when isAvailable is null. The close icon is shown only when it is true.
        if (item.isAvailable!!) {
            holder.imageViewIconClose?.visibility = VISIBLE
        } else {
            holder.imageViewIconClose?.visibility = GONE
        }


        // This posts 100301 once in every mode except normal and one-by-one-then-finish. It comes
        // on top of whatever setEventOnClickedRemove posts for the current mode.
        holder.clContainer?.setOnClickListener {
            setEventOnClickedRemove(item, holder)

            // For the signed-in user's chip in NOT_EDIT_MY_PROFILE or SELECT_ONE_BY_ONE, the
            // helper posts nothing. This block then posts the only remove event.
            if (mSelectPattern != PatternSelect.NORMAL.id &&
                mSelectPattern != PatternSelect.SELECT_ONE_BY_ONE_THEN_FINISH.id
            ) {
                EventBus.getDefault().post(
                    TeamListEventBusModel().apply {
                        event = ItemTypeEventBus.TYPE_TEAM_LIST_REMOVE
                        id = item.userId
                        isSelected = item.isSelected
                        position = holder.adapterPosition
                        userAvailableModel = item
                    }
                )
            }
        }

    }

    /**
     * Participant rows show name, role, availability dot and selection mark, and a tap routes
     * through setEventOnClicked.
     */
    private fun setUpTeamParticipantViewHolder(
        holder: TeamParticipantViewHolder,
        item: UserAvailableModel
    ) {
        if (isHideStatus) {
            holder.imgStatus.visibility = GONE
        } else {
            holder.imgStatus.visibility = VISIBLE
        }


        setCircleImage(holder.imgProfile.context,
            item.pictureUrl ?: "",
            holder.imgProfile,
        )
        // A missing name or role is shown as "-".
        holder.tvName.text = item.fullname ?: "-"
        holder.tvStatus.text = item.roleName ?: "-"
        // The delete icon is always hidden in this list.
        holder.imgDelete.visibility = GONE

        Glide.with(holder.imgStatus.context)
            .load(if (item.isUserAvailable) R.drawable.circle_active else R.drawable.circle_busy)
            .into(holder.imgStatus)


        // INVISIBLE rather than GONE keeps the selection mark's space, so the row layout does not
        // shift when the selection changes.
        if (item.isSelected) {
            holder.relSelect.visibility = View.VISIBLE
        } else {
            holder.relSelect.visibility = View.INVISIBLE
        }

        // The listener is replaced on every bind and captures this row's model. A recycled view
        // therefore always acts on the item it currently shows.
        holder.linRoot.setOnClickListener {
            setEventOnClicked(item)
        }
    }
}
