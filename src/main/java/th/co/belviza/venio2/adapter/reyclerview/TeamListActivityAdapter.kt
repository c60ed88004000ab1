package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.TodoHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.UserProfileImageWithNameViewHolder

class TeamListActivityAdapter : BaseAdapter() {

    /**
     * Holders of any other type get no click handler.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TodoHeaderViewHolder -> holder.onItemRecyclerClick = this
            is UserProfileImageWithNameViewHolder -> holder.onItemRecyclerClick = this
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null

        when (viewType) {
            // The header case is matched through the inherited itemType property, while the
            // profile case uses ItemType directly.
            itemType.TYPE_TODO_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_todo_header, parent, false)
                viewHolder = TodoHeaderViewHolder(view)
            }
            ItemType.TYPE_USER_PROFILE_WITH_NAME -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_profile_image_with_name, parent, false)
                viewHolder = UserProfileImageWithNameViewHolder(view)
            }
            else -> {
                // Unknown view types fall back to the profile layout instead of throwing, so every
                // type yields a holder.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_profile_image_with_name, parent, false)
                viewHolder = UserProfileImageWithNameViewHolder(view)
            }
        }

        return viewHolder
    }
}
