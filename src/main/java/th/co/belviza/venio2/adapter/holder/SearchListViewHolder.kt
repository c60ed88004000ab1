/*
 * Holds the views of one search list row, which can show text, a check state, a profile image and
 * a nested RecyclerView. Taps on the row are reported to onItemRecyclerClick with the adapter
 * position. Every view is looked up in init and stays null when the inflated layout lacks its ID,
 * so binding code must tolerate nulls.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

/**
 * The view parameter is nullable but must not be null, because the !! throws a
 * NullPointerException during construction.
 */
class SearchListViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!),
    View.OnClickListener {

    var tvText: TextView? = null
    var tvBottom:TextView? = null
    var clParent: ConstraintLayout? = null
    var imvCheckState: ImageView? = null
    var imvProfile: ImageView? = null
    var recyclerView: RecyclerView? = null
    var linRecyclerContainer: LinearLayout? = null


    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var onRecyclerViewClicked: View.OnClickListener? = null

    init {
        tvText = this.itemView.findViewById(R.id.tv_text_item_tagtext)
        tvBottom = this.itemView.findViewById(R.id.tv_bottom)
        clParent = this.itemView.findViewById(R.id.clParent)
        imvCheckState =  this.itemView.findViewById(R.id.imvCheckState)
        imvProfile =  this.itemView.findViewById(R.id.imvProfilePicture)
        recyclerView = this.itemView.findViewById(R.id.rcv_searchlist)
        linRecyclerContainer = this.itemView.findViewById(R.id.lin_recycler_container)
        // Clicks on the nested list are consumed here instead of reaching the item
        recyclerView?.setOnClickListener {
            println("")
        }

        // The holder itself handles taps on the whole row. onClick then filters them by ID.
        this.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // IDs are matched rather than instances, and only itemView has this holder as its
        // listener, so row taps pass. The position may be NO_POSITION during pending adapter
        // updates.
        if (v?.id == itemView.id) {
            onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
        }
    }

}
