/*
 * A RecyclerView row with a foreground and a background image, whose drawables the adapter sets by
 * resource id. Taps on the whole row go to an OnItemRecyclerClick listener together with the row's
 * adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class DeleteButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private var view: View? = itemView
    var onItemRecyclerClick : OnItemRecyclerClick? = null

    var linContainer : LinearLayout? = itemView.findViewById(R.id.lin_container)
    private var imvForeground : ImageView? = itemView.findViewById(R.id.imv_foreground)
    private var imvBackground : ImageView? = itemView.findViewById(R.id.imv_background)

    init {
        itemView.setOnClickListener(this)
    }

    /**
     * Only the row view is registered in init, so taps from it pass the id check. With no listener
     * set, the tap is dropped.
     */
    override fun onClick(v: View?) {
        if (v?.id == view?.id) {
            if (this.onItemRecyclerClick != null) {
                this.onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
            }
        }
    }

    /**
     * The drawable becomes the ImageView's background rather than its image source; the same holds
     * for setBackground.
     */
    fun setForeground(@DrawableRes foregroundRes: Int) {
        imvForeground?.setBackgroundResource(foregroundRes)
    }

    fun setBackground(@DrawableRes backgroundRes: Int) {
        imvBackground?.setBackgroundResource(backgroundRes)
    }

    /**
     * This changes the whole row view, so the value should be View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    fun setVisibility(stat: Int) {
        view?.visibility = stat
    }
}
