/*
 * Holds the category image and title of one list row and forwards taps on the whole row to an
 * optional OnItemRecyclerClick listener, with the row's adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class InActiveExpenseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var imvCategory: ImageView? = null
    var tvTitle: TextView? = null

    init {
        imvCategory = itemView.findViewById(R.id.imvCategory)
        tvTitle = itemView.findViewById(th.co.velreria.empeo.R.id.tvTitle)

        itemView.setOnClickListener(this)
    }


    /**
     * Does nothing while no listener is set; adapterPosition is RecyclerView.NO_POSITION (-1) when
     * the row is not bound to a current adapter item.
     */
    override fun onClick(v: View?) {
        onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)

    }
}
