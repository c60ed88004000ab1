/*
 * Caches the views of a header row in a to-do list and forwards taps on the select-all icon to an
 * optional callback, together with the row's adapter position. Views are found once in init, and
 * the callback is read at tap time, so it may be set after construction.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.velreria.empeo.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

/**
 * The constructor accepts a nullable view but asserts it with !!, so passing null throws
 * NullPointerException before init runs.
 */
class TodoHeaderViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!),
    View.OnClickListener {
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var tvTitle: TextView? = null
    var imvSelectAll: ImageView? = null
    var imvCategory: ImageView? = null
    var clHeader: ConstraintLayout? = null
    var linSpace: LinearLayout? = null
    var tvSelectAll: TextView? = null

    var viewHeader: View? = null

    init {

        // The tvTitle id comes from th.co.velreria.empeo.R, while the other ids come from the venio2
        // R class.
        tvTitle = itemView?.findViewById(R.id.tvTitle)
        imvSelectAll = itemView?.findViewById(th.co.belviza.venio2.R.id.imvSelectAll)
        imvCategory = itemView?.findViewById(th.co.belviza.venio2.R.id.imvCategory)
        clHeader = itemView?.findViewById(th.co.belviza.venio2.R.id.clHeader)
        linSpace = itemView?.findViewById(th.co.belviza.venio2.R.id.linSpace)
        tvSelectAll = itemView?.findViewById(th.co.belviza.venio2.R.id.tv_select_all)
        // While onItemRecyclerClick is null, the safe call drops the tap silently.
        imvSelectAll?.setOnClickListener{
            onItemRecyclerClick?.onItemRecyclerClick(it, adapterPosition)
        }
        viewHeader = itemView?.findViewById(th.co.belviza.venio2.R.id.viewHeader)

    }


    /**
     * Forwards any click it is registered for to the same callback, with the current
     * adapterPosition.
     */
    override fun onClick(v: View?) {

        if (onItemRecyclerClick != null) {
            onItemRecyclerClick!!.onItemRecyclerClick(v, adapterPosition)
        }
    }
}
