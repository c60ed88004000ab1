/*
 * Holds the text, container and two underline views of one sheet row, and turns a tap anywhere on
 * the row into a position callback.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnRecyclerClickCallback

class CardItemSheetViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var tvContent : TextView? = null
    var linContainer : LinearLayout? = null
    var onRecyclerClicked : OnRecyclerClickCallback<Int>? = null
    var viewUnderlineTop : View? = null
    var viewUnderlineBottom : View? = null

    init {
        tvContent = itemView.findViewById(R.id.tv_contact)
        linContainer = itemView.findViewById(R.id.lin_container)
        viewUnderlineTop = itemView.findViewById(R.id.view_underline_top)
        viewUnderlineBottom = itemView.findViewById(R.id.view_underline_bottom)

        itemView.setOnClickListener(this)
    }

    /**
     * Reports adapterPosition, which is -1 (NO_POSITION) when the row has no bound position.
     * Nothing happens while onRecyclerClicked is unset.
     */
    override fun onClick(v: View?) {
        onRecyclerClicked?.onRecyclerClickCallback(adapterPosition)
    }
}
