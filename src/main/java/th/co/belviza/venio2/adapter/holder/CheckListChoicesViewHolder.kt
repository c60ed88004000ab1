/*
 * Holds one choice row of a checklist and reports taps on the whole row to a caller-set listener,
 * together with the row's adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

/**
 * A null itemView fails at once on the non-null assertion.
 */
class CheckListChoicesViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!), View.OnClickListener {

    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var tvText : TextView? = this.itemView.findViewById(R.id.tv_text_item_tagtext)
    var clParent : ConstraintLayout? = this.itemView.findViewById(R.id.clParent)
    var imvCheckState : ImageView? = this.itemView.findViewById(R.id.imvCheckState)
    var imvProfile : ImageView? = this.itemView.findViewById(R.id.imvProfilePicture)

    override fun onClick(v: View?) {
        // adapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being removed or
        // relaid out.
        onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
    }

    init {
        this.itemView.setOnClickListener(this)
    }
}
