/*
 * Caches a root layout, an icon and two text lines for one row, and makes the whole row clickable.
 * A tap anywhere on the row goes through onClick to onItemRecyclerClick, with the tapped view and
 * the current adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class CustomLocationCreatePlanViewHolder : RecyclerView.ViewHolder,View.OnClickListener {

    var linRoot: LinearLayout? = null

    var imgIcon: ImageView? = null
    var tvName:TextView? = null
    var tvSub:TextView? = null


    /**
     * Assigned from outside after construction; a tap before that, or while it is null, does
     * nothing.
     */
    var onItemRecyclerClick:OnItemRecyclerClick? = null

    constructor(itemView: View) : super(itemView) {

        linRoot = itemView.findViewById<LinearLayout>(R.id.lin_root)

        imgIcon =  itemView.findViewById<ImageView>(R.id.img_ic)
        tvName =  itemView.findViewById<TextView>(R.id.id_name)
        tvSub =  itemView.findViewById<TextView>(R.id.id_sub)


        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        onItemRecyclerClick?.onItemRecyclerClick(v,adapterPosition)
    }
}
