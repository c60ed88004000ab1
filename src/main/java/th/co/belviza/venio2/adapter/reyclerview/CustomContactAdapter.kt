/*
 * Lists contacts as rows of a round profile picture with a single name line. It inflates one
 * UserProfileImageWithNameViewHolder layout for every position and fills it from itemList.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.UserProfileImageWithNameViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.util.setCircleImage

class CustomContactAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mContext: Context? = null
    var itemList: ArrayList<BaseItem> = ArrayList()
    private fun setupContact(holder: UserProfileImageWithNameViewHolder, item: SearchListItem) {
        holder.tvFirstName?.text = item.text
        // The last name, status and active views are hidden on each bind, so only item.text shows.
        holder.tvLastName?.visibility = View.GONE
        holder.imvStatus?.visibility = View.GONE
        holder.imvActive?.visibility = View.GONE
        // imvProfilePicture must exist in the layout, and a missing picture URL is passed on as an
        // empty string.
        setCircleImage(holder.imvProfilePicture!!.context, item.pictureUrl?:"",  holder.imvProfilePicture!!)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        // Every entry of itemList must be a SearchListItem, and any other BaseItem throws
        // ClassCastException here.
        setupContact(holder as UserProfileImageWithNameViewHolder, item as SearchListItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_user_profile_image_with_name, parent, false)
        return UserProfileImageWithNameViewHolder(v)
    }
}
