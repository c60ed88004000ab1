/*
 * Holds the title and content text views of one compact contact-detail row. Each is looked up by
 * id and stays null if the layout lacks it.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView
import th.co.belviza.venio2.R

class ContactDetailLiteViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

    var tvTitle : TextView? = itemView.findViewById(R.id.tv_title_item_contact_detail_lite)

    var tvContent : TextView? = itemView.findViewById(R.id.tv_content_item_contact_detail_lite)
}
