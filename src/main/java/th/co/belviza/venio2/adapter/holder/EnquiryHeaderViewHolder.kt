/*
 * A header row that only looks up a title TextView and an icon ImageView, leaving the adapter to
 * set their text and image.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class EnquiryHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tvTitle: TextView? = itemView.findViewById(R.id.tv_title_enquiryheader_item)
    var imvIconHeader: ImageView? = itemView.findViewById(R.id.imv_iconheader_enquiryheader_item)
}
