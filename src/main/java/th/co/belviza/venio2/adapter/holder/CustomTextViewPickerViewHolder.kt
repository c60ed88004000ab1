/*
 * Holds a picker cell with a text label and a background image that can be shown or hidden. A tap
 * anywhere on the item is sent to onItemRecyclerClick together with the adapter position. The item
 * view is also passed to ClickGuardHelper.guard when the holder is made.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class CustomTextViewPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

    /**
     * While this is null, taps are dropped.
     */
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    var imvBackground: ImageView? = itemView.findViewById(R.id.imv_background)

    var tvText: TextView? = itemView.findViewById(R.id.tv_quarterly)

    init {
        itemView.setOnClickListener(this)
        ClickGuardHelper.guard(itemView)
    }

    override fun onClick(v: View?) {
        if (v?.id == itemView.id)
        // adapterPosition can be RecyclerView.NO_POSITION (-1) if the item was removed before the
        // tap was handled.
        onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
    }

    fun setVisibleBackground(isShow : Boolean) {

        // False hides the background, so a recycled holder does not keep one shown earlier.
        imvBackground?.visibility = if (isShow) View.VISIBLE else View.INVISIBLE

    }

}
