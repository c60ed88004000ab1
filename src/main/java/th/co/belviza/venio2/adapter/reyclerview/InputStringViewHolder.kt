/*
 * Holds the single text view that InputBottomSheetAdapter fills with an item's text.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.View
import android.widget.TextView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class InputStringViewHolder(itemView: View): BaseViewHolder(itemView) {
    var tvLocation: TextView? = itemView.findViewById(R.id.tv_locations)
}
