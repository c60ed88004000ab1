/*
 * Holds the views of one contact-detail row, found once by id in the constructor so binding code
 * can reuse them without looking them up again. A tap anywhere on the row calls onClick. onClick
 * passes the tapped view and the holder's adapter position to onItemRecyclerClick.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class ContactDetailViewHolder: RecyclerView.ViewHolder,View.OnClickListener {

    var imvProfilePicture:ImageView? = null
    var tvContactName:TextView? = null
    var tvContactPosition:TextView? = null
    var tvPhoneNumber:TextView? = null
    var imvSeperateDot:ImageView? = null
    var tvEmail:TextView? = null
    var linPhoneEmailContainer:LinearLayout? = null

    /**
     * Stays null until it is assigned from outside, and while it is null the safe call in onClick
     * drops every row tap.
     */
    var onItemRecyclerClick:OnItemRecyclerClick? = null

    constructor(itemView: View) : super(itemView) {
        imvProfilePicture = itemView.findViewById(R.id.imv_profile_picture_item_contact_detail)
        tvContactName = itemView.findViewById(R.id.tv_contact_name_item_contact_detail)
        tvContactPosition = itemView.findViewById(R.id.tv_contact_position_item_contact_detail)
        tvPhoneNumber = itemView.findViewById(R.id.tv_phone_number_item_contact_detail)
        imvSeperateDot = itemView.findViewById(R.id.imv_seperate_dot_item_contact_detail)
        tvEmail = itemView.findViewById(R.id.tv_email_item_customer_detail)
        linPhoneEmailContainer = itemView.findViewById(R.id.lin_phone_email_container_item_contact_detail)

        itemView.setOnClickListener(this)
    }

    /**
     * adapterPosition is read at tap time, so it reflects earlier inserts or removals; it can be
     * RecyclerView.NO_POSITION if the holder is not bound.
     */
    override fun onClick(v: View?) {
        onItemRecyclerClick?.onItemRecyclerClick(v,adapterPosition)
    }
}
