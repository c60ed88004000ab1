/*
 * Holds the views of one list row that shows a user's picture, first and last name, status icons,
 * a remaining-count badge, an add area and a close icon. Each view is looked up once when the
 * holder is created, and the adapter then fills these fields on every bind. A tap on the row is
 * passed to the listener together with the holder's current adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class UserProfileImageWithNameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {

    /**
     * The adapter sets this after construction, and while it is null, row taps are ignored.
     */
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    var clContainer: RelativeLayout? = null
    var clRestNumber: RelativeLayout? = null
    var imvActive: ImageView? = null
    var imvStatus: ImageView? = null
    var imvProfilePicture: ImageView? = null
    var clSelectedLayout: RelativeLayout? = null
    var tvFirstName: TextView? = null
    var tvLastName: TextView? = null

    var imvRestNumber: ImageView? = null
    var tvRestNumber: TextView? = null
    var linAdd: LinearLayout? = null
    var imageViewIconClose: ImageView? = null

    /**
     * If an id is missing from the inflated layout, findViewById returns null and that field stays
     * null, so callers use safe calls.
     */
    init {
        clContainer = itemView.findViewById(R.id.cl_container)
        clRestNumber = itemView.findViewById(R.id.cl_rest_number_container)
        imvActive = itemView.findViewById(R.id.imv_active)
        imvStatus = itemView.findViewById(R.id.imv_status)
        imvProfilePicture = itemView.findViewById(R.id.imv_profile_picture_item_user_profile_image_with_name)
        clSelectedLayout = itemView.findViewById(R.id.cl_selected_layout_item_user_profile_image_with_name)
        tvFirstName = itemView.findViewById(R.id.tv_first_name_item_user_profile_image_with_name)
        tvLastName = itemView.findViewById(R.id.tv_last_name_item_user_profile_image_with_name)
        imvRestNumber = itemView.findViewById(R.id.imv_bg_rest_number)
        tvRestNumber = itemView.findViewById(R.id.tv_text_rest_number)
        linAdd = itemView.findViewById(R.id.lin_add)
        imageViewIconClose = itemView.findViewById(R.id.imageViewIconClose)

        // Only the row root is registered, so every tap is reported for the whole item rather than
        // for a particular child view.
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // adapterPosition is read at tap time rather than saved at bind, so it reflects moves
        // since binding. It can be RecyclerView.NO_POSITION (-1) while the item is being removed,
        // and that value is passed on unchanged.
        onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
    }
}
