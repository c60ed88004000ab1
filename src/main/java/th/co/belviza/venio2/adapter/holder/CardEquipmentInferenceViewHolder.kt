/*
 * Caches the text and image views of an equipment card row for a RecyclerView, covering the
 * requester, totals, item id, status and request date. findViewById runs once in init, so an
 * adapter binding a recycled row only writes into these nullable fields. A view whose id is absent
 * from the inflated layout leaves its field null, and safe calls on it then do nothing.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

/**
 * The class is open, so a subclass can reuse these lookups and add views of its own in its own
 * init block.
 */
open class CardEquipmentInferenceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var tvTitle: TextView? = null
    var imvUser: ImageView? = null
    var tvName: TextView? = null
    var tvTotal: TextView? = null
    var tvID: TextView? = null
    var imvStatus: ImageView? = null
    var tvDate: TextView? = null
    var tvStaticTotal: TextView? = null
    var tvTagViewStatus: TextView? = null

    init {
        tvTitle = itemView.findViewById(R.id.tv_title)
        imvUser = itemView.findViewById(R.id.imv_user_profile)
        // tv_name comes from the th.co.velreria.empeo R class; the other ids use this package's R.
        tvName = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
        tvTotal = itemView.findViewById(R.id.tv_total)
        tvID = itemView.findViewById(R.id.tv_item_id)
        imvStatus = itemView.findViewById(R.id.imv_status)
        tvDate = itemView.findViewById(R.id.tv_date_request)
        tvStaticTotal = itemView.findViewById(R.id.tv_static_total)
        tvTagViewStatus = itemView.findViewById(R.id.tv_tagview_status)
    }
}
