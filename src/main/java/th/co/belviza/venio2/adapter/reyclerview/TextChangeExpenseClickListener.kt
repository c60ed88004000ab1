/*
 * Turns an expense row click into a two-element list: first the adapter's whole itemList, then the
 * clicked holder. It passes that list to the adapter's onRecyclerClickCallback; pos is not used.
 */
package th.co.belviza.venio2.adapter.reyclerview

import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.listener.OnItemExpenseRecyclerClick

class TextChangeExpenseClickListener(private val listener : CreateExpenseRecyclerAdapter.TextChangeListener) : OnItemExpenseRecyclerClick {

    override fun onItemExpenseRecyclerClick(pos: Int?, holder: RecyclerView.ViewHolder) {
        val callback = ArrayList<Any>()
        callback.add(listener.adapter.itemList)
        callback.add(holder)
        listener.adapter.onRecyclerClickCallback?.onRecyclerClickCallback(callback)
    }
}
