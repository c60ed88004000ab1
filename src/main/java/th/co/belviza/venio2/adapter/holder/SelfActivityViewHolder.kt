/*
 * Caches the views of one activity row when the holder is created, so binding code can fill them
 * without looking them up again. A tap anywhere on the row becomes a callback that carries the
 * row's adapter position. The adapter assigns onItemRecyclerClick after creating the holder, and
 * until then taps do nothing.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class SelfActivityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var cardView: CardView? = null
    var tvStartTime: TextView? = null
    var tvEndTime: TextView? = null
    var tvActivityName: TextView? = null
    var tvLocationName: TextView? = null
    var tvStatus: TextView? = null
    var imvLocationName: ImageView? = null
    var imvStatus: ImageView? = null
    var linSpace: LinearLayout? = null
    var imvHasAttachFile: ImageView? = null

    init {
        cardView = itemView.findViewById(R.id.card_view)
        tvStartTime = itemView.findViewById(R.id.tvStartTime)
        tvEndTime = itemView.findViewById(R.id.tvEndTime)
        tvActivityName = itemView.findViewById(R.id.tvActivityName)
        tvLocationName = itemView.findViewById(R.id.tvLocationName)
        tvStatus = itemView.findViewById(R.id.tvStatus)
        imvLocationName = itemView.findViewById(R.id.imvLocationName)
        imvStatus = itemView.findViewById(R.id.imvStatus)
        linSpace = itemView.findViewById(R.id.linSpace)
        imvHasAttachFile = itemView.findViewById(R.id.imvHasAttachFile)

        // The whole row receives clicks rather than a single child, so v in onClick is itemView.
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The position is read when the tap happens rather than stored at bind time, so it follows
        // moves and inserts. It is RecyclerView.NO_POSITION (-1) while the item is being removed.
        onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
    }
}
