/*
 * Holds a list card with a profile image, topic, group, content, a top-right label and a stat row
 * that can be hidden. Taps on the whole card are sent to onItemRecyclerClick with the adapter
 * position. setVisibility can show or hide the card itself.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class CustomerCentricViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

    var onItemRecyclerClick: OnItemRecyclerClick? = null

    /**
     * Keeps the item view so that onClick and setVisibility act on the same card.
     */
    private var view: View? = null

    var tvTextTopRight: TextView? = itemView.findViewById(R.id.tv_distance)

    /**
     * This id comes from a different R class than the other views in the holder.
     */
    var imvProfile: ImageView? = itemView.findViewById(th.co.velreria.empeo.R.id.imv_profile)

    var tvTopic: TextView? = itemView.findViewById(R.id.tv_topic)

    var tvGroup: TextView? = itemView.findViewById(R.id.tv_group)

    var tvContent: TextView? = itemView.findViewById(R.id.tv_content)

    var linStat: LinearLayout? = itemView.findViewById(R.id.lin_stat)

    var tvStat: TextView? = itemView.findViewById(R.id.tv_stat)

    init {
        itemView.setOnClickListener(this)

        view = itemView
    }

    override fun onClick(v: View?) {
        if (v?.id == view?.id)
            onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
    }

    fun setHideStat( isHide : Boolean ) {
        // GONE removes the stat row from the layout, so no empty space is left where it was.
        linStat?.visibility = if (isHide)  View.GONE else View.VISIBLE
    }

    fun setVisibility(stat : Int) {
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it to
        // the whole card.
        view?.visibility = stat
    }

}
