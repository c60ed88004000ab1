/*
 * Extends the equipment inference card holder with one more text view, looked up by id when the
 * holder is built.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import th.co.velreria.empeo.R

class CardPurchaseRequestInferenceViewHolder(itemView: View) :
    CardEquipmentInferenceViewHolder(itemView) {

    var tvDescription: TextView? = itemView.findViewById(R.id.tv_description)

}
