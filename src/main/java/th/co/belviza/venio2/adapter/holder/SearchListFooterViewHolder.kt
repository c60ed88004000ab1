/*
 * Holds the title and icon of a search list footer row and reports taps on the row to an optional
 * footer listener, together with the adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnSearchListFooterClickListener

class SearchListFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {
    var onItemFooterClick: OnSearchListFooterClickListener? = null
    var tvTitle: TextView? = null
    var imvIcon: ImageView? = null

    init {
        tvTitle = itemView.findViewById(R.id.tv_title_searchlist_footer_item)
        imvIcon = itemView.findViewById(R.id.imv_icon_searchlist_footer_item)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Does nothing while onItemFooterClick is null. The position may be NO_POSITION during
        // pending adapter updates.
        onItemFooterClick?.onSearchListFooterClick(v,adapterPosition)
    }
}
