/*
 * Holds a text tag row and reports taps on the whole row with its adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class TagTextCustomerMeasure(itemView: View?) : RecyclerView.ViewHolder(itemView!!),
    View.OnClickListener {
    var tvText: TextView? = null
    var linParent: LinearLayout? = null
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    init {
        // The !! throws if no view is passed in; after it, itemView in this block is known to be
        // non-null.
        tvText = itemView!!.findViewById(R.id.tv_text_item_tagtext)
        linParent = itemView.findViewById(R.id.lin_container)
        // If the layout contains neither container id, linParent stays null.
        if(linParent == null){
            linParent = itemView.findViewById(R.id.cl_parent_item_tagtext)
        }
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
    }
}
