/*
 * Keeps references to all views of one person tile, looked up once in the constructor: a profile
 * picture, first and last name, a selection layout, active and status images, a rest-number badge
 * and an add area. The whole row is the tap target, and onClick reports the tapped view and
 * adapter position to onItemRecyclerClick.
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

class ContractViewHolder: RecyclerView.ViewHolder,View.OnClickListener {

    var clContainer: RelativeLayout? = null
    var clRestNumber: RelativeLayout? = null
    var imvActive: ImageView? = null
    var imvStatus: ImageView? = null

    var imvProfilePicture:ImageView? = null
    var clSelectedLayout:RelativeLayout? = null
    var tvFirstName:TextView? = null
    var tvLastName:TextView? = null

    var imvRestNumber: ImageView? = null
    var tvRestNumber: TextView? = null

    var linAdd:LinearLayout? = null

    /**
     * Null until it is set from outside, and while it is null every tap is ignored.
     */
    var onItemRecyclerClick:OnItemRecyclerClick? = null

    constructor(itemView: View) : super(itemView) {
        clContainer = itemView.findViewById(R.id.cl_container)
        clRestNumber = itemView.findViewById(R.id.cl_rest_number_container)
        imvActive = itemView.findViewById(R.id.imv_active)
        imvStatus = itemView.findViewById(R.id.imv_status)
        // These ids follow a different naming group than the others, so the item layout must
        // contain every one of them, or findViewById returns null and the matching field stays
        // null.
        imvProfilePicture =
            itemView.findViewById(R.id.imv_profile_picture_item_user_profile_image_with_name)
        clSelectedLayout =
            itemView.findViewById(R.id.cl_selected_layout_item_user_profile_image_with_name)
        tvFirstName = itemView.findViewById(R.id.tv_first_name_item_user_profile_image_with_name)
        tvLastName = itemView.findViewById(R.id.tv_last_name_item_user_profile_image_with_name)

        imvRestNumber = itemView.findViewById(R.id.imv_bg_rest_number)
        tvRestNumber = itemView.findViewById(R.id.tv_text_rest_number)

        linAdd = itemView.findViewById(R.id.lin_add)

        itemView.setOnClickListener(this)
    }

    /**
     * adapterPosition is the live position at tap time and may be NO_POSITION while the holder is
     * detached.
     */
    override fun onClick(v: View?) {
        onItemRecyclerClick?.onItemRecyclerClick(v,adapterPosition)
    }
}
