/*
 * Holds the title container, title text and icon of a section header row so an adapter can style
 * the header per section.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class MyActivityHeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var titleLayout: ConstraintLayout? = null
    var tvTitle: TextView? = null
    var imvHeaderIcon: ImageView? = null
    /**
     * Lookups run once per holder; a missing id leaves its field null.
     */
    init {
        titleLayout = itemView.findViewById(R.id.titleLayout)
        tvTitle = itemView.findViewById(th.co.velreria.empeo.R.id.tvTitle)
        imvHeaderIcon = itemView.findViewById(R.id.imv_headericon_myactivityheader_item)
    }

}
