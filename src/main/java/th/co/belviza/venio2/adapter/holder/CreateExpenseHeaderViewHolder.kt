/*
 * Caches a title, an add image and a right-side text for an expense header row. Only the add image
 * listens for taps; taps elsewhere on the row are not handled here.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.velreria.empeo.R
import th.co.belviza.venio2.listener.OnItemExpenseRecyclerClick

class CreateExpenseHeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener{

    var onItemExpenseRecyclerClick:OnItemExpenseRecyclerClick? = null

    var tvTitle: TextView? = null
    var imvAddExpense: ImageView? = null

    var tvRight: TextView? = null

    init {
        tvTitle = itemView.findViewById(R.id.tvTitle)
        imvAddExpense = itemView.findViewById(th.co.belviza.venio2.R.id.imvAddExpense)
        imvAddExpense?.setOnClickListener(this)

        tvRight = itemView.findViewById(th.co.belviza.venio2.R.id.tv_right)
    }

    override fun onClick(v: View?) {
        // Passes the holder itself along with its position, so the listener can reach tvTitle and
        // tvRight directly; nothing happens while onItemExpenseRecyclerClick is null.
        onItemExpenseRecyclerClick?.onItemExpenseRecyclerClick(adapterPosition,this)
    }
}
