/*
 * Shows a mixed list of user-profile entries and text tags in a filter bottom sheet and forwards
 * taps to callbacks the caller supplies. Each BaseItem's itemType selects the layout and holder in
 * onCreateViewHolder, and onBindViewHolder binds by holder class, casting the item to match. Every
 * bound holder reports clicks back to this adapter, which looks up the item by position and sends
 * a user entry whose id is "-1" to a separate callback. Callers fill itemList and set both
 * callbacks directly.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.TagTextViewHolder
import th.co.belviza.venio2.adapter.holder.UserProfileImageWithNameViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.DownloadImageUtil

class HomeFilterBottomSheetRecyclerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick {

    /**
     * Read once at construction from the app-wide instance and dereferenced with !! when loading
     * images and colors, so it must be set before any binding.
     */
    private var mContext: Context? = ApplicationContext.instance.mContext
    /**
     * Items are bound by position. Every element must carry a non-null itemType that matches one
     * of the two handled view types.
     */
    var itemList: ArrayList<BaseItem> = ArrayList()
    /**
     * Receives the tapped item for every click except on a user entry with id "-1". While it is
     * null, those clicks do nothing.
     */
    var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null
    /**
     * Receives the tapped item only for a user entry whose id is "-1".
     */
    var onLastItemClickCallback: OnRecyclerClickCallback<Any>? = null

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {

        // A null itemType throws here through !!.
        return itemList[position].itemType!!
    }

    private fun setupUserProfileWithName(
        holder: UserProfileImageWithNameViewHolder,
        item: UserProfileImageWithNameItem
    ) {
        holder.tvFirstName?.text = item.firstName
        holder.tvLastName?.text = item.lastName
        // set visibility of active badge
        if (item.alwaysHideStat == false) {
            holder.imvActive?.visibility = View.VISIBLE
            Glide.with(mContext!!)
                .load(if (item.isAvailable == true) R.drawable.circle_active else R.drawable.circle_busy)
                .into(holder.imvActive!!)

        } else {
            holder.imvActive?.visibility = View.GONE
        }
        // bind image
        if (item.userId == "-1") {
            holder.imvProfilePicture?.setImageResource(R.drawable.ic_active_remark_52dp)
            holder.clSelectedLayout?.visibility = View.INVISIBLE
        } else {
            DownloadImageUtil.instance.setProfilePicture(
                mContext!!,
                holder.imvProfilePicture!!, item.pictureUrl
            )
            if (item.isSelected) {
                holder.clSelectedLayout?.visibility = View.VISIBLE
            } else {
                holder.clSelectedLayout?.visibility = View.INVISIBLE
            }
        }
    }

    private fun setupTagTextItem(
        holder: TagTextViewHolder,
        item: TagTextItem
    ) {
        holder.tvText?.text = item.text
        // The text color is changed only when a color resource id is given.
        if (item.textColorResId != null) {
            holder.tvText?.setTextColor(
                ContextCompat.getColor(
                    mContext!!,
                    item.textColorResId!!
                )
            )
        }
        // set background color
        if (item.backgroundResInt != null) {
            holder.linParent?.setBackgroundResource(item.backgroundResInt!!)
        } else {
            if (item.isSelected) {
                holder.linParent?.setBackgroundResource(R.drawable.bg_rounded_primarydark)
            } else {
                holder.linParent?.setBackgroundResource(R.drawable.bg_rounded_spacegrey)
            }
        }
        // set colorCode info
        if (item.colorCode.isNullOrEmpty()) {
            holder.viewIconLabel?.visibility = View.GONE
        } else {
            holder.viewIconLabel?.visibility = View.VISIBLE
            val colorResult = item.colorCode ?: "#ffffff"
            // The label view's background must be a GradientDrawable for this cast to succeed.
            // colorCode must be in a format Color.parseColor accepts, such as "#ff0000", or
            // parsing throws IllegalArgumentException.
            val iconLabel = holder.viewIconLabel?.background as GradientDrawable
            iconLabel.setColor(Color.parseColor(colorResult))
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        // The casts assume the item at this position matches the holder created for its view type.
        // Holders of any other class are not bound.
        when (holder) {
            is UserProfileImageWithNameViewHolder -> {
                setupUserProfileWithName(holder, item as UserProfileImageWithNameItem)
                holder.onItemRecyclerClick = this
            }
            is TagTextViewHolder -> {
                setupTagTextItem(holder, item as TagTextItem)
                holder.onItemRecyclerClick = this
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            ItemType.TYPE_USER_PROFILE_WITH_NAME -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_user_profile_image_with_name,
                    parent, false
                )
                return UserProfileImageWithNameViewHolder(view)
            }
            ItemType.TYPE_TAG_TEXT -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_tagtext,
                    parent, false
                )
                return TagTextViewHolder(view)
            }
            else -> {
                // Any view type other than the two handled ones stops creation with an exception.
                throw NullPointerException("View Type $viewType doesn't match with any existing item type")
            }
        }
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // pos must be non-null and within itemList. A "-1" user entry goes to
        // onLastItemClickCallback and returns early, so the general callback is skipped. Every
        // other item, tags included, falls through to onRecyclerClickCallback.
        when (val item = itemList[pos!!]) {
            is UserProfileImageWithNameItem -> {
                if (item.userId == "-1") {
                    onLastItemClickCallback?.onRecyclerClickCallback(itemList[pos])
                    return
                }
            }
        }
        onRecyclerClickCallback?.onRecyclerClickCallback(itemList[pos])
    }
}
