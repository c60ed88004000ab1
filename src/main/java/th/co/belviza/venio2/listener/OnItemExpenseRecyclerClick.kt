/*
 * Single required handler taking a nullable position together with a RecyclerView.ViewHolder.
 */
package th.co.belviza.venio2.listener

import androidx.recyclerview.widget.RecyclerView

interface OnItemExpenseRecyclerClick {
    fun onItemExpenseRecyclerClick(pos: Int?, holder: RecyclerView.ViewHolder)
}
