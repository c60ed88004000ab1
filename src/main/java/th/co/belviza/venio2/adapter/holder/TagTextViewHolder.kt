/*
 * Holds a text tag row with optional start and end icons and a label icon view, and reports taps
 * on the whole row with its adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class TagTextViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!), View.OnClickListener {
    var tvText: TextView? = null
    var linParent: LinearLayout? = null
    var imvLeft: ImageView? = null
    var imvRight: ImageView? = null
    var viewIconLabel: View? = null

    var onItemRecyclerClick: OnItemRecyclerClick? = null

    init {
        tvText = itemView!!.findViewById(R.id.tv_text_item_tagtext)
        // Two layouts are supported: lin_container is tried first, then cl_parent_item_tagtext; if
        // neither is present, linParent is null.
        linParent = itemView.findViewById(R.id.lin_container)
        if(linParent == null){
            linParent = itemView.findViewById(R.id.cl_parent_item_tagtext)
        }
        // findViewById returns null for ids missing from the inflated layout, so these icon fields
        // can stay null and callers need safe calls.
        imvLeft = itemView.findViewById(R.id.imv_start)
        imvRight = itemView.findViewById(R.id.imv_end)
        viewIconLabel = itemView.findViewById(R.id.viewIconLabel)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
    }
}
