/*
 * Holds the total-expense text view of one row, looked up once at construction and left null if
 * the layout lacks that id, next to a settable click callback.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class TotalExpenseViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var tvTotalExpense: TextView? = null

    init {
        tvTotalExpense = itemView.findViewById(R.id.tvTotalExpense)
    }
}
