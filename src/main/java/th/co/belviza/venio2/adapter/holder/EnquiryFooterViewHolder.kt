/*
 * A footer row that exposes a text, an icon and a spacer layout for the adapter to fill, and
 * reports whole-row taps to an OnItemRecyclerClick listener.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class EnquiryFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var tvFooter: TextView? = itemView.findViewById(R.id.tvFooter)
    var imvFooter: ImageView? = itemView.findViewById(R.id.imvFooter)
    var linSpace: LinearLayout? = itemView.findViewById(R.id.linSpace)

    var onItemRecyclerClick: OnItemRecyclerClick? = null

    init {
        itemView.setOnClickListener(this)
    }

    /**
     * There is no id check, so any view using this holder as its listener is reported with the
     * row's adapter position. With no listener, the tap is dropped.
     */
    override fun onClick(v: View?) {
        if (this.onItemRecyclerClick != null) {
            this.onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
        }
    }
}
