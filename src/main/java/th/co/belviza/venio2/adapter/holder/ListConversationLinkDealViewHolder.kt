/*
 * Looks up the views of a deal card in a conversation-link list once, when the holder is created.
 * It binds no data and sets no listeners. The adapter fills these fields on each bind. A field is
 * null when the inflated layout has no view with its id, so callers use safe calls.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

/**
 * All fields are var, so binding code may replace a looked-up view. After that, the field no
 * longer has to point into itemView.
 */
class ListConversationLinkDealViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    var cvRoot: CardView? = itemView.findViewById(R.id.cv_root)
    /**
     * Resolved through the th.co.velreria.empeo R class, not this module's. The id must still exist
     * in this row's layout or the field stays null.
     */
    var tvName: TextView? = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
    var tvCompany: TextView? = itemView.findViewById(R.id.tv_company)
    var imgProfile: ImageView? = itemView.findViewById(R.id.img_profile_customer)
    var tvDetail: TextView? = itemView.findViewById(R.id.tv_detail)
    var tvDateSince: TextView? = itemView.findViewById(R.id.tv_date_since)
    var tvDate: TextView? = itemView.findViewById(R.id.tv_date)
    var tvAmount: TextView? = itemView.findViewById(R.id.tv_amount)
    var imgQuotation: ImageView? = itemView.findViewById(R.id.img_quotation)
    var imgSaleOder: ImageView? = itemView.findViewById(R.id.img_sale_oder)
    /**
     * These two nested lists show nothing until the binding code gives each one an adapter and a
     * layout manager.
     */
    var rcvDealType: RecyclerView? = itemView.findViewById(R.id.rcv_deal_type)
    var rcvLabel: RecyclerView? = itemView.findViewById(R.id.rcv_label)
    var vPointLevel: View? = itemView.findViewById(R.id.view_point_level)
    var linListDeal: RelativeLayout? = itemView.findViewById(R.id.lin_list_deal)
}
