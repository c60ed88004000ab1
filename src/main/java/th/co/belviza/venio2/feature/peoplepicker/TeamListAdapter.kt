/*
 * Renders a mixed RecyclerView list of BaseItem rows: section headers, a horizontal strip of
 * recently selected staff, company staff rows and selected-staff avatars. getItemViewType reads
 * each item's itemType, onCreateViewHolder turns it into a layout and holder, and onBindViewHolder
 * picks a binder by holder class and casts the item to the model that binder expects. Header
 * clicks go to onRecyclerClickCallbacks. Staff-row clicks in SELECT_ONE_BY_ONE_THEN_FINISH mode
 * flip the StaffView's selection and post a StaffViewEventBusModel on the default EventBus.
 * isHideStatus and mSelectPattern are read at bind time and copied into each nested adapter, so
 * set them before data is bound.
 */
package th.co.belviza.venio2.feature.peoplepicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.bumptech.glide.Glide

import org.greenrobot.eventbus.EventBus

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.TeamListRecentlySelectViewHolder
import th.co.belviza.venio2.adapter.holder.TodoHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.UserProfileImageWithNameViewHolder
import th.co.belviza.venio2.adapter.holder.activitytimeline.CardTimelineCommentViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.TeamParticipantViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.domain.usecase.teammember.StaffView
import th.co.belviza.venio2.domain.usecase.teammember.TeamView
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.UserAvailableModel
import th.co.belviza.venio2.model.eventbus.TeamListEventBusModel
import th.co.belviza.venio2.util.setCircleImage

class TeamListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick, StickyHeaderHandler {
    /**
     * When true, hides the availability dot on staff and avatar rows; it is also copied into every
     * nested recently-selected adapter.
     */
    var isHideStatus = false

    /**
     * Each element needs a non-null itemType, and its class must match the holder made for that
     * type (StaffView for member rows, TeamView for the recently-selected row), or the casts in
     * onBindViewHolder throw ClassCastException.
     */
    var itemList = ArrayList<BaseItem>()

    var mContext: Context? = null

    var mActivity: Activity? = null

    var itemType = ItemType

    /**
     * Receives the BaseItem at the clicked position when a header row reports a click.
     */
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null

    /**
     * Holds an AppEnumerator.PatternSelect id; in the default NORMAL mode, clicking a staff row
     * posts no event.
     */
    var mSelectPattern = AppEnumerator.PatternSelect.NORMAL.id

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The !! throws NullPointerException for an item whose itemType was never set.
        return itemList[position].itemType!!
    }

    @SuppressLint("WrongConstant")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Chooses a binder by holder class rather than view type, so each branch's cast relies on
        // onCreateViewHolder having paired that type with that holder.
        if (holder is TodoHeaderViewHolder) {
            val item = itemList[position] as BaseItem
            holder.run {
                // Registers this adapter as the header's click listener, so header taps reach
                // onItemRecyclerClick and then the external callback.
                onItemRecyclerClick = this@TeamListAdapter
                setTopic(this, item, position)
            }
        } else if (holder is TeamParticipantViewHolder) {
            val staffView = itemList[position] as StaffView
            setUpTeamParticipantViewHolder(holder, staffView)

        } else if (holder is TeamListRecentlySelectViewHolder) {
            val item = itemList[position] as TeamView
            setupTeamListRecentlySelectViewHolder(holder, item)
        } else if (holder is UserProfileImageWithNameViewHolder) {
            val item = itemList[position] as StaffView
            setUserInfo(holder, item)
        }
    }

    /**
     * viewType comes from getItemViewType. ItemType and the itemType field refer to the same
     * object, so both spellings match the same constants.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Todo header row
            ItemType.TYPE_TEAM_HEADER -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_todo_header, parent, false)
                TodoHeaderViewHolder(view)
            }

            itemType.TYPE_TEAM_MEMBER_RECENTLY_SELECT -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_team_list_recently_selected, parent, false)
                TeamListRecentlySelectViewHolder(view)
            }

            itemType.TYPE_TEAM_MEMBER_IN_COMPANY -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_team_member_participant, parent, false)
                TeamParticipantViewHolder(view)
            }

            itemType.TYPE_TEAM_MEMBER_SELECTED -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_user_profile_image_with_name, parent, false)
                UserProfileImageWithNameViewHolder(view)
            }


            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_timeline_create_plan, parent, false)

                CardTimelineCommentViewHolder(view)
            }
        }
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // A null pos fails on the !!. With no callback set, the click is dropped.
        onRecyclerClickCallbacks?.let { it.onRecyclerClickCallback(itemList[pos!!]) }
    }

    /**
     * Returns the live itemList itself, not a copy, so the sticky-header handler always sees the
     * current rows.
     */
    override fun getAdapterData(): List<*> {
        return itemList
    }

    /**
     * A team header shows only its title, taken from referenceString. The category icon, spacer
     * and select-all icon are hidden on every bind.
     */
    private fun setTopic(
        holder: TodoHeaderViewHolder, item: BaseItem?, position: Int
    ) {
        holder.run {
            imvCategory?.visibility = View.GONE
            linSpace?.visibility = View.GONE
            tvTitle?.text = item?.referenceString
            imvSelectAll?.visibility = View.GONE
        }
    }

    /**
     * Fills a company staff row. A missing name or role shows "-", and a missing picture URL is
     * passed to setCircleImage as an empty string.
     */
    private fun setUpTeamParticipantViewHolder(holder: TeamParticipantViewHolder, staffView: StaffView) {
        if (isHideStatus) {
            holder.imgStatus.visibility = View.GONE
        } else {
            holder.imgStatus.visibility = View.VISIBLE
        }

        setCircleImage(holder.imgProfile.context,
            staffView.pictureUrl ?: "", holder.imgProfile, false
        )

        holder.tvName.text = staffView.fullname ?: "-"
        holder.tvStatus.text = staffView.roleName ?: "-"

        holder.imgDelete.visibility = View.GONE

        // Glide loads circle_active when isUserAvailable is true and circle_busy otherwise. It
        // loads even when the dot is hidden by isHideStatus.
        Glide.with(holder.imgStatus.context).load(
            if (staffView.isUserAvailable) R.drawable.circle_active
            else R.drawable.circle_busy
        ).into(holder.imgStatus)

        // INVISIBLE rather than GONE keeps the selection overlay's space, so the row's size does
        // not change when selection toggles.
        if (staffView.isSelected) {
            holder.relSelect.visibility = View.VISIBLE
        } else {
            holder.relSelect.visibility = View.INVISIBLE
        }

        // The listener captures this row's StaffView. Rebinding the holder replaces it, so a
        // recycled row reports its new item.
        holder.linRoot.setOnClickListener {
            setEventOnClicked(staffView)
        }
    }

    @SuppressLint("WrongConstant")
    private fun setupTeamListRecentlySelectViewHolder(holder: TeamListRecentlySelectViewHolder, item: TeamView) {
        // Creates a new nested adapter on every bind and copies the current selection mode and
        // status flag into it, so later changes here reach only rows bound afterwards.
        val itemAdapter = TeamRecentlySelectedListAdapter()
        itemAdapter.apply {
            mSelectPattern = this@TeamListAdapter.mSelectPattern
            isHideStatus = this@TeamListAdapter.isHideStatus
        }
        holder.rcvRecently.run {
            // The inner list scrolls horizontally. Nested scrolling is off so it does not join the
            // outer list's vertical nested scrolling.
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = itemAdapter
            isNestedScrollingEnabled = false
        }

        // staffList!! throws if the TeamView has no staff list. Otherwise its staff entries are
        // appended to the fresh nested adapter, which is then refreshed.
        itemAdapter.itemList.addAll(item.staffList!!)
        itemAdapter.notifyDataSetChanged()

    }

    /**
     * Acts only in SELECT_ONE_BY_ONE_THEN_FINISH mode. It flips isSelected on the same StaffView
     * object held in itemList and posts event 100300. For example, false becomes true and the
     * event carries isSelected = true. Nothing is notified here, so the row's overlay changes only
     * when it is rebound.
     */
    private fun setEventOnClicked(item: StaffView) {
        if (mSelectPattern == AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE_THEN_FINISH.id) {
            item.isSelected = !item.isSelected
            EventBus.getDefault().post(StaffViewEventBusModel().apply {
                event = 100300
                id = item.userId
                isSelected = item.isSelected
                staffView = item
            })
        }
    }

    /**
     * Fills a selected-staff avatar. The last-name view is always hidden, and only the first
     * space-separated word of fullname is shown. For example, "Ann Lee" splits into ["Ann", "Lee"]
     * and shows "Ann".
     */
    private fun setUserInfo(holder: UserProfileImageWithNameViewHolder, item: StaffView) {
        // Both the context lookup and the image view use !!, so a layout without imvProfilePicture
        // throws here.
        setCircleImage(holder.imvProfilePicture?.context!!,
            item.pictureUrl ?: "", holder.imvProfilePicture!!, false
        )

        if (isHideStatus) {
            holder.imvActive?.visibility = View.GONE
        } else {
            holder.imvActive?.visibility = View.VISIBLE
        }

        Glide.with(holder.imvActive?.context!!).load(
            if (item.isUserAvailable) R.drawable.circle_active
            else R.drawable.circle_busy
        ).into(holder.imvActive!!)

        if (isHideStatus) {
            holder.imvActive?.visibility = View.GONE
        } else {
            holder.imvActive?.visibility = View.VISIBLE
        }

        val split: List<String>? = item.fullname?.split(" ")

        holder.tvLastName?.visibility = View.GONE

        when (split?.size) {
            0 -> {
                holder.tvFirstName?.text = "-"
            }

            1 -> {
                holder.tvFirstName?.text = split.get(0)
            }

            2 -> {
                holder.tvFirstName?.text = split.get(0)
            }
        }

        // isAvailable!! throws when the StaffView's isAvailable is null. When it is true the close
        // icon is shown, otherwise it is removed from the layout.
        if (item.isAvailable!!) {
            holder.imageViewIconClose?.visibility = View.VISIBLE
        } else {
            holder.imageViewIconClose?.visibility = View.GONE
        }
    }

    private fun setEventOnClickedRemove(item: UserAvailableModel, holder: UserProfileImageWithNameViewHolder) {
        when (mSelectPattern) {
            AppEnumerator.PatternSelect.NORMAL.id -> {
                EventBus.getDefault().post(TeamListEventBusModel().apply {
                    event = 100301
                    id = item.userId
                    isSelected = item.isSelected
                    position = holder.adapterPosition
                    userAvailableModel = item
                })
            }

            AppEnumerator.PatternSelect.NOT_EDIT_MY_PROFILE.id -> {
                if (AppStorage.getUserInfo().userId != item.userId) {
                    EventBus.getDefault().post(TeamListEventBusModel().apply {
                        event = 100301
                        id = item.userId
                        isSelected = item.isSelected
                        position = holder.adapterPosition
                        userAvailableModel = item
                    })
                }
            }

            AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE.id -> {
                if (AppStorage.getUserInfo().userId != item.userId) {
                    itemList.forEach {
                        it.isSelected = false
                    }
                    EventBus.getDefault().post(TeamListEventBusModel().apply {
                        event = 100301
                        id = item.userId
                        isSelected = item.isSelected
                        position = holder.adapterPosition
                        userAvailableModel = item
                    })
                }
            }

            AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE_THEN_FINISH.id -> {
                item.isSelected = !item.isSelected
                EventBus.getDefault().post(TeamListEventBusModel().apply {
                    event = 100301
                    id = item.userId
                    isSelected = item.isSelected
                    position = holder.adapterPosition
                    userAvailableModel = item
                })
            }
        }
    }
}
