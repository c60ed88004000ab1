package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.UserProfileImageWithNameViewHolder
import th.co.belviza.venio2.config.AppEnumerator.PatternSelect
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.UserAvailableModel
import th.co.belviza.venio2.model.eventbus.TeamListEventBusModel
import th.co.belviza.venio2.util.setCircleImage

/**
 * Each row is a UserAvailableModel from itemList. A click changes its isSelected in place and
 * reports the change on the EventBus, unless mSelectPattern bars that row.
 */
class TeamListRecentlySelectAdapter: BaseAdapter() {
    var isHideStatus : Boolean = false
    var mSelectPattern = PatternSelect.NORMAL.id
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches inflate the same layout and holder, so every view type looks the same.
        return if (viewType == ItemType.TYPE_TODO_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_profile_image_with_name, parent, false)
            UserProfileImageWithNameViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_profile_image_with_name, parent, false)
            UserProfileImageWithNameViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserProfileImageWithNameViewHolder) {
            // itemList[position] must be a non-null UserAvailableModel. A null entry throws here,
            // and any other type fails the cast.
            setUpUserProfileImageWithNameViewHolder(holder, itemList[position]!! as UserAvailableModel)
        }
    }

    private fun setUpUserProfileImageWithNameViewHolder(holder: UserProfileImageWithNameViewHolder, user: UserAvailableModel) {

        val split = user.fullname?.split(" ")


        // split always returns at least one part, so "Ann" fills only the first name and an empty
        // fullname leaves an empty first name. A null fullname shows "-" in both fields, and three
        // or more words such as "Ann May Lee" put the first word first and the rest last.
        when (split?.size) {
            0 -> {
                holder.tvFirstName?.text = "-"
                holder.tvLastName?.text = "-"
            }
            1 -> {
                holder.tvFirstName?.text = split[0]
                holder.tvLastName?.text = "-"
            }
            2 -> {
                holder.tvFirstName?.text = split[0]
                holder.tvLastName?.text = split[1]
            }
            else -> {
                holder.tvFirstName?.text = split?.firstOrNull() ?: "-"
                holder.tvLastName?.text = split?.drop(1)?.joinToString(" ") ?: "-"
            }
        }

        setCircleImage(holder.imvProfilePicture?.context!!, user.pictureUrl ?: "", holder.imvProfilePicture!!, false)

        // INVISIBLE keeps the overlay's space, so a row is the same size whether selected or not.
        if (user.isSelected) holder.clSelectedLayout?.visibility = View.VISIBLE else holder.clSelectedLayout?.visibility = View.INVISIBLE
        if (isHideStatus) holder.imvActive?.visibility = View.GONE else holder.imvActive?.visibility = View.VISIBLE
        Glide.with(holder.imvActive!!.context).load(if (user.isUserAvailable) R.drawable.circle_active else R.drawable.circle_busy).into(holder.imvActive!!)

        holder.clContainer?.setOnClickListener {
            setEventOnClicked(holder, user)
        }
    }

    // Updates the selection according to mSelectPattern and posts the change on the event bus
    private fun setEventOnClicked(holder: UserProfileImageWithNameViewHolder,item: UserAvailableModel) {
        when (mSelectPattern) {
            PatternSelect.NORMAL.id -> {
                item.isSelected = !item.isSelected
                EventBus.getDefault().post(TeamListEventBusModel().apply {
                    id = item.userId
                    event = ItemTypeEventBus.TYPE_TEAM_LIST_ADD
                    isSelected = item.isSelected
                    userAvailableModel = item
                })
            }
            PatternSelect.NOT_EDIT_MY_PROFILE.id -> {
                // The signed-in user's own row ignores taps in this mode: no toggle and no event.
                if (AppStorage.userInfo.userId != item.userId) {
                    item.isSelected = !item.isSelected
                    EventBus.getDefault().post(TeamListEventBusModel().apply {
                        id = item.userId
                        event = ItemTypeEventBus.TYPE_TEAM_LIST_ADD
                        isSelected = item.isSelected
                        userAvailableModel = item
                    })
                }
            }
            PatternSelect.SELECT_ONE_BY_ONE.id -> {
                if (AppStorage.userInfo.userId != item.userId) {
                    // Every row is cleared and this row marked true before the event is built, so
                    // the posted isSelected is true. Clicking the row whose
                    // userId matches AppStorage.userInfo changes nothing and posts nothing.
                    for (i in 0 until itemList.size) itemList[i]!!.isSelected = false
                    item.isSelected = true
                    EventBus.getDefault().post(TeamListEventBusModel().apply {
                        id = item.userId
                        event = ItemTypeEventBus.TYPE_TEAM_LIST_ADD
                        isSelected = item.isSelected
                        position = holder.adapterPosition
                        userAvailableModel = item
                    })
                }
            }
            PatternSelect.SELECT_ONE_BY_ONE_THEN_FINISH.id -> {
                // Unlike SELECT_ONE_BY_ONE, other rows keep their selection and the event carries
                // the new value.
                item.isSelected = !item.isSelected

                EventBus.getDefault().post(TeamListEventBusModel().apply {
                    id = item.userId
                    event = ItemTypeEventBus.TYPE_TEAM_LIST_ADD
                    isSelected = item.isSelected
                    position = holder.adapterPosition
                    userAvailableModel = item
                })
            }
        }

    }
}
