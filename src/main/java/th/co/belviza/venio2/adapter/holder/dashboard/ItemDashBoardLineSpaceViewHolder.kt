/*
 * Holds a dashboard spacer row with a single separator view.
 */
package th.co.belviza.venio2.adapter.holder.dashboard

import android.view.View

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class ItemDashBoardLineSpaceViewHolder(itemView: View) : BaseViewHolder(itemView){
    var line : View? = null
    init {
        // Looked up once at construction; it stays null if the layout has no view with id line.
        line = itemView.findViewById(R.id.line)
    }
}
