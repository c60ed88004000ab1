/*
 * Looks up the same five ids as MapLocationCheckinViewHolder, once, when the holder is built, and
 * keeps the views in nullable fields for the code that binds the row.
 */
package th.co.belviza.venio2.adapter.holder.LocationMap

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class MapLocationPlanViewHolder(itemView: View) : BaseViewHolder(itemView) {
    // Location Map Navigator
    var tvLocationStart: TextView? = null
    var tvSubLocationStart: TextView? = null
    var tvLocationVisit: TextView? = null
    var tvSubLocationVisit: TextView? = null
    var linMapNavigator: LinearLayout? = null

    /**
     * Each lookup is independent, so their order does not matter. An id missing from the layout
     * leaves only that field null and throws nothing here.
     */
    init {
        tvLocationStart = itemView.findViewById(R.id.tv_location_start)
        tvSubLocationStart = itemView.findViewById(R.id.tv_sub_locaion_start)
        tvLocationVisit = itemView.findViewById(R.id.tv_location_visit)
        tvSubLocationVisit = itemView.findViewById(R.id.tv_sub_locaion_visit)
        linMapNavigator = itemView.findViewById(R.id.lin_map_navigator)
    }

}
