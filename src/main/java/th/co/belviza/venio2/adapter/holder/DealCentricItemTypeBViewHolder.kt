/*
 * Caches the sub-views of one deal card so an adapter can fill them without repeated lookups. All
 * work happens in the constructor: every field is looked up once in the inflated item view and
 * then exposed as a mutable, nullable property for the binding code to read and write. The holder
 * keeps no listener and does no click handling of its own.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import th.co.velreria.empeo.R

class DealCentricItemTypeBViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each field stays null when the inflated layout has no view with the matching id, so callers
     * have to use safe calls.
     */
    var tvName: TextView? = null
    var tvCompany: TextView? = null
    /**
     * Nested lists inside the card; this holder never sets their adapters or layout managers, so
     * the binding code must.
     */
    var rcvCustomerInterest: RecyclerView? = null

    /**
     * Left, center and right image slots, each paired with the tvLeft, tvCenter and tvRight text
     * slots declared below.
     */
    var imgLeft: ImageView? = null
    var imgCenter: ImageView? = null
    var imgRight: ImageView? = null
    var linMore: LinearLayout? = null
    var tvMore: TextView? = null
    var linOwner: LinearLayout? = null
    var tvLeft: TextView? = null
    var tvCenter: TextView? = null
    var tvRight: TextView? = null
    var cvRoot: CardView? = null

    var linDate: LinearLayout? = null

    var linDistance: LinearLayout? = null
    var tvDistance: TextView? = null
    var tvUnit: TextView? = null

    var tvOnlyLead: TextView? = null

    var imgProfileCustomer: ImageView? = null

    var tvDateSince: TextView? = null

    var tvAmount: TextView? = null
    var tvDate: TextView? = null
    var imgQuotation: ImageView? = null
    var imgSaleOder: ImageView? = null
    var rcvDealType: RecyclerView? = null
    var rcvLabel: RecyclerView? = null

    var vPointLevel: View? = null

    /**
     * findViewById takes its view type from each property's declared type, so an id that points at
     * a different widget class fails with a cast error here, when the holder is constructed.
     */
    init {
        tvName = itemView.findViewById(R.id.tv_name)
        tvCompany = itemView.findViewById(th.co.belviza.venio2.R.id.tv_company)
        rcvCustomerInterest = itemView.findViewById(th.co.belviza.venio2.R.id.rcv_customer_interest)

        imgLeft = itemView.findViewById(th.co.belviza.venio2.R.id.img_left)
        imgCenter = itemView.findViewById(th.co.belviza.venio2.R.id.img_center)
        imgRight = itemView.findViewById(th.co.belviza.venio2.R.id.img_right)
        linMore = itemView.findViewById(th.co.belviza.venio2.R.id.lin_more)
        tvMore = itemView.findViewById(th.co.belviza.venio2.R.id.tv_more)
        linOwner = itemView.findViewById(th.co.belviza.venio2.R.id.lin_owner)
        tvLeft = itemView.findViewById(th.co.belviza.venio2.R.id.tv_left)
        tvCenter = itemView.findViewById(th.co.belviza.venio2.R.id.tv_center)
        tvRight = itemView.findViewById(th.co.belviza.venio2.R.id.tv_right)
        cvRoot = itemView.findViewById(th.co.belviza.venio2.R.id.cv_root)

        linDate = itemView.findViewById(th.co.belviza.venio2.R.id.lin_date)

        linDistance = itemView.findViewById(th.co.belviza.venio2.R.id.lin_distance)
        tvDistance = itemView.findViewById(th.co.belviza.venio2.R.id.tv_distance)
        tvUnit = itemView.findViewById(th.co.belviza.venio2.R.id.tv_unit)

        tvOnlyLead = itemView.findViewById(th.co.belviza.venio2.R.id.tv_contact_only_lead)

        imgProfileCustomer = itemView.findViewById(th.co.belviza.venio2.R.id.img_profile_customer)

        tvDateSince = itemView.findViewById(th.co.belviza.venio2.R.id.tv_date_since)

        tvAmount = itemView.findViewById(th.co.belviza.venio2.R.id.tv_amount)
        tvDate = itemView.findViewById(th.co.belviza.venio2.R.id.tv_date)
        imgQuotation = itemView.findViewById(th.co.belviza.venio2.R.id.img_quotation)
        imgSaleOder = itemView.findViewById(th.co.belviza.venio2.R.id.img_sale_oder)
        rcvDealType = itemView.findViewById(th.co.belviza.venio2.R.id.rcv_deal_type)
        rcvLabel = itemView.findViewById(th.co.belviza.venio2.R.id.rcv_label)

        // Declared as a plain View, so any widget type under this id is accepted.
        vPointLevel = itemView.findViewById(th.co.belviza.venio2.R.id.view_point_level)
    }
}
