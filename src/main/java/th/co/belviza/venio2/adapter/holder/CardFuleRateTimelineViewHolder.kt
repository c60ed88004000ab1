/*
 * Holds the single rate text view of a fuel rate timeline row, looked up once when the holder is
 * created.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class CardFuleRateTimelineViewHolder(itemView: View) : BaseViewHolder(itemView) {
    var tvFuelRate: TextView? = null

    init {
        tvFuelRate = itemView.findViewById(R.id.tv_rate_policy)
    }
}
