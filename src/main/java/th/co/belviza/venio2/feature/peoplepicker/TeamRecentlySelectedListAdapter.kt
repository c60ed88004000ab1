/*
 * Binds StaffView rows that show a split name, a round profile picture, a selection overlay and an
 * availability dot. A tap has an effect only while mSelectPattern is the
 * select-one-by-one-then-finish pattern. In that case it flips the item's selection and posts an
 * event on the default EventBus. isHideStatus is read when a row is bound, while mSelectPattern is
 * read when a row is tapped.
 */
package th.co.belviza.venio2.feature.peoplepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import org.greenrobot.eventbus.EventBus

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.UserProfileImageWithNameViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.domain.usecase.teammember.StaffView
import th.co.belviza.venio2.util.setCircleImage

class TeamRecentlySelectedListAdapter : BaseAdapter() {

    var isHideStatus: Boolean = false
    var mSelectPattern = AppEnumerator.PatternSelect.NORMAL.id

    /**
     * The item's isSelected is flipped inside the apply block before it is copied, so the event
     * carries the new state and the list item itself is changed. The position is the holder's
     * absolute adapter position at the moment of the tap.
     */
    private fun UserProfileImageWithNameViewHolder.setEventOnClicked(item: StaffView) {
        if (mSelectPattern == AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE_THEN_FINISH.id) {
            EventBus.getDefault().post(StaffViewEventBusModel().apply {
                item.isSelected = !item.isSelected
                id = item.userId
                event = 100300
                isSelected = item.isSelected
                position = absoluteAdapterPosition
                staffView = item
            })
        }
    }

    private fun UserProfileImageWithNameViewHolder.setUpUserProfileImageWithNameViewHolder(item: StaffView) {
        // A null fullname yields a null size and falls to the else branch, where both fields
        // become "-". For example, "Ann Lee Smith" gives first name "Ann" and last name "Lee
        // Smith", and "Ann" gives "Ann" and "-".
        when (item.fullname?.split(" ")?.size) {
            0 -> {
                tvFirstName?.text = "-"
                tvLastName?.text = "-"
            }

            1 -> {
                tvFirstName?.text = item.fullname?.split(" ")?.get(0) ?: ""
                tvLastName?.text = "-"
            }

            2 -> {
                tvFirstName?.text = item.fullname?.split(" ")?.get(0)
                tvLastName?.text = item.fullname?.split(" ")?.get(1)
            }

            else -> {
                val parts = item.fullname?.split(" ")
                tvFirstName?.text = parts?.firstOrNull() ?: "-"
                tvLastName?.text = parts?.drop(1)?.joinToString(" ") ?: "-"
            }
        }
        // The picture view and its context are force-unwrapped, so the bound layout must contain
        // that view. A null picture URL is passed on as an empty string.
        imvProfilePicture?.context!!.apply {
            setCircleImage(this,
                item.pictureUrl ?: "",
                imvProfilePicture!!,
                false
            )
        }
        if (item.isSelected) {
            clSelectedLayout?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the overlay's space, so the row size does not
            // change with selection.
            clSelectedLayout?.visibility = View.INVISIBLE
        }

        if (isHideStatus) {
            imvActive?.visibility = View.GONE
        } else {
            imvActive?.visibility = View.VISIBLE
        }

        // The dot image is loaded by availability even when isHideStatus has hidden the dot.
        imvActive!!.let { imgView ->
            Glide.with(imgView.context).load(if (item.isUserAvailable) {
                R.drawable.circle_active
            } else {
                R.drawable.circle_busy
            })
                .into(imgView)
        }

        // The listener is set again on every bind, so a recycled holder acts on the item it
        // currently shows.
        clContainer?.setOnClickListener {
            setEventOnClicked(item)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserProfileImageWithNameViewHolder -> {
                // The cast requires every item in itemList to be a StaffView.
                val item = itemList[position] as StaffView
                holder.setUpUserProfileImageWithNameViewHolder(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches inflate the same layout, so every view type gets the same holder.
        return when (viewType) {
            ItemType.TYPE_TODO_HEADER -> UserProfileImageWithNameViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_user_profile_image_with_name, parent, false
                )
            )
            else -> UserProfileImageWithNameViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_user_profile_image_with_name, parent, false
                )
            )
        }
    }

}
