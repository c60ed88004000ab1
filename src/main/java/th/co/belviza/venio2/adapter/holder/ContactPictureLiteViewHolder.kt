/*
 * Caches a title view and a nested RecyclerView for one row, with no click handling of its own, so
 * any taps inside come from whatever adapter is attached to rcvContactPicture.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class ContactPictureLiteViewHolder: RecyclerView.ViewHolder {

    var tvTitle:TextView? = null
    var rcvContactPicture:RecyclerView? = null

    constructor(itemView: View) : super(itemView) {
        tvTitle = itemView.findViewById<TextView>(R.id.tv_title_contact_picture_lite)
        rcvContactPicture = itemView.findViewById<RecyclerView>(R.id.rcv_contact_picture_lite)
    }
}
