/*
 * Caches the container, title and icon of a customer-detail section header so an adapter can set
 * them on each bind without repeated lookups.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class CustomerDetailHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

    /**
     * Views are looked up once, at construction, and a missing id leaves the field null rather
     * than throwing.
     */
    var clHeaderContainer: ConstraintLayout? = itemView
        .findViewById(R.id.cl_header_container_item_customer_detail_header)
    var tvTitle: TextView? = itemView.findViewById(R.id.tv_title_item_customer_detail_header)
    var imvHeaderIcon: ImageView? = itemView.findViewById(R.id.imv_header_icon_item_customer_detail_header)

}
