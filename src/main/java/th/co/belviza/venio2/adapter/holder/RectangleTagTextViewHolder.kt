/*
 * Holds a tag text row with left and right icons and reports taps on the whole row to
 * onRecyclerClick, along with the adapter position at tap time.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class RectangleTagTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

    private var view: View? = itemView
    var tvText: TextView? = null
    var imvLeft: ImageView? = null
    var imvRight: ImageView? = null
    var onRecyclerClick: OnItemRecyclerClick? = null

    init {
        tvText = itemView.findViewById(R.id.tv_text_item_tagtext)
        imvLeft = itemView.findViewById(R.id.imv_left)
        imvRight = itemView.findViewById(R.id.imv_right)
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id: Int? = v?.id
        // The listener is registered only on itemView, which view also holds, so the ids match on
        // every call, even when the row has no id and both are View.NO_ID.
        if (id == view?.id) {
            onRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
        }
    }
}
