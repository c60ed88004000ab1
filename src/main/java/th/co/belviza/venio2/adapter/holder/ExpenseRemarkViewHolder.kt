/*
 * Caches the three child views of an expense remark row and sends a tap anywhere on the row to an
 * optional listener, along with the holder's adapter position, so the adapter can fill the views
 * and react to taps.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class ExpenseRemarkViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var imvCategory: ImageView? = null
    var tvTitle: TextView? = null
    var tvRemark: TextView? = null

    var onItemRecyclerClick: OnItemRecyclerClick? = null

    init {
        imvCategory = itemView.findViewById(R.id.imv_category_item_expense_remark)
        tvTitle = itemView.findViewById(R.id.tv_title1_item_expense_remark)
        tvRemark = itemView.findViewById(R.id.tv_remark_item_expense_remark)
        itemView.setOnClickListener(this)
    }

    /**
     * A tap is dropped while no listener is set. The position is read at tap time, so it can be
     * RecyclerView.NO_POSITION while the row is being removed.
     */
    override fun onClick(v: View?) {
        if (onItemRecyclerClick != null) {
            onItemRecyclerClick!!.onItemRecyclerClick(v, adapterPosition)
        }
    }
}
