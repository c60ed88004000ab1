/*
 * Caches seven TextViews of one order-detail row, which ButterKnifeLite fills from the @BindView
 * ids when the holder is built, so an adapter can set text without repeated lookups.
 */
package th.co.belviza.venio2.adapter.holder.quotation

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R

class QuotationDetailOrderDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.tv_qty)
    lateinit var tvQty: TextView
    @BindView(R.id.tv_topic)
    lateinit var tvTopic: TextView
    @BindView(R.id.tv_unit)
    lateinit var tvUnit: TextView
    @BindView(R.id.tv_price)
    lateinit var tvPrice: TextView
    @BindView(R.id.tv_discount)
    lateinit var tvDiscount: TextView
    @BindView(R.id.tv_note)
    lateinit var tvNote: TextView
    @BindView(R.id.tv_total)
    lateinit var tvTotal: TextView

    /**
     * Binding runs in init so the lateinit fields are set before an adapter reads them; reading
     * one that was never set throws UninitializedPropertyAccessException.
     */
    init {
        ButterKnifeLite.bind(this, itemView)
    }
}
