/*
 * Holds direct references to the views of one deal row so an adapter can fill a card without
 * searching the layout on every bind. The constructor looks up all thirteen views once, and the
 * adapter then reads and writes these public fields for each deal it binds.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class ListItemDealCentricViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var cvRoot: CardView? = null
    var tvName: TextView? = null
    var tvCompany: TextView? = null
    var imgProfile : ImageView? =  null
    var tvDetail: TextView? = null
    var tvDateSince: TextView? = null
    var tvDate: TextView? = null
    var tvAmount: TextView? = null
    var imgQuotation: ImageView? = null
    var imgSaleOder: ImageView? = null
    var rcvDealType: RecyclerView? = null
    var rcvLabel: RecyclerView? = null
    var vPointLevel: View? = null

    /**
     * Each field is null until this block runs, and stays null if its id is absent from the
     * inflated layout, so callers must use safe calls.
     */
    init {
        cvRoot = itemView.findViewById(R.id.cv_root)
        tvName = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
        tvCompany = itemView.findViewById(R.id.tv_company)
        imgProfile = itemView.findViewById(R.id.img_profile_customer)
        tvDetail = itemView.findViewById(R.id.tv_detail)
        tvDateSince = itemView.findViewById(R.id.tv_date_since)
        tvDate = itemView.findViewById(R.id.tv_date)
        tvAmount = itemView.findViewById(R.id.tv_amount)
        imgQuotation = itemView.findViewById(R.id.img_quotation)
        imgSaleOder = itemView.findViewById(R.id.img_sale_oder)
        // These two nested lists are only located here; this holder sets no adapter or layout
        // manager on them.
        rcvDealType = itemView.findViewById(R.id.rcv_deal_type)
        rcvLabel = itemView.findViewById(R.id.rcv_label)
        vPointLevel = itemView.findViewById(R.id.view_point_level)
    }
}
