/*
 * Shows the lines of a quotation in a RecyclerView. The caller fills itemList, getItemViewType
 * reads each item's itemType, onCreateViewHolder inflates a matching card, and onBindViewHolder
 * fills it. Only order-detail cards get data: setupOrderDetail writes the part name, quantity,
 * unit, note, discount, price and total as formatted text. Additional-detail cards and cards for
 * unknown types are inflated from the same additional-detail layout and left as inflated.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.quotation.QuotationDetailAdditionalDetailViewHolder
import th.co.belviza.venio2.adapter.holder.quotation.QuotationDetailOrderDetailViewHolder
import th.co.belviza.venio2.adapter.holder.tabCustomerCentric.CustomerCentricItemTypeAViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.SaleOrderDetailModel
import th.co.belviza.venio2.util.toStringDecimal

class QuotationDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and filled from outside. getItemCount and every bind read it directly, so the caller
     * must notify the adapter after changing it.
     */
    var itemList = arrayListOf<BaseItem>()
    var mContext: Context? = null

    @SuppressLint("SetTextI18n")
    private fun setupOrderDetail(holder: QuotationDetailOrderDetailViewHolder, data: SaleOrderDetailModel) {
        // A missing part name shows as a dash, and a missing unit shows as empty text.
        holder.tvTopic.text = data.partName ?: "-"
        holder.tvQty.text = data.qty.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_ONE_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        holder.tvUnit.text = data.unitName ?: ""
        // A null or blank note hides the row with GONE, so it takes no space. The VISIBLE branch
        // is still needed because recycled holders may arrive hidden from an earlier item.
        if (data.note.isNullOrBlank()) {
            holder.tvNote.visibility = View.GONE
        } else {
            holder.tvNote.visibility = View.VISIBLE
            holder.tvNote.text = data.note ?: ""
        }
        val priceTotal = data.price ?: 0.0
        // A percentage discount takes priority over a fixed one. When discountPercentage is set,
        // replace removes every "฿" from the joined string and a '%' is added, so a formatted 10
        // shows as 10%. Only when it is null does the fixed discount show with the BAHT sign, with
        // a null discount read as 0.
        data.discountPercentage?.let { pricePercent ->
            holder.tvDiscount.text = (AppEnumerator.Sign.BAHT.rawValue + pricePercent.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)).replace("฿", "") + '%'
        } ?: kotlin.run {
            val priceTotalSpecial = data.discount ?: 0.0
            holder.tvDiscount.text = AppEnumerator.Sign.BAHT.rawValue + "" + priceTotalSpecial.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        }
        val priceDiscount = data.totalPrice ?: 0.0
        // tvPrice shows price and tvTotal shows totalPrice, each with the BAHT sign in front and a
        // null value shown as 0.
        holder.tvPrice.text = AppEnumerator.Sign.BAHT.rawValue + priceTotal.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        holder.tvTotal.text = AppEnumerator.Sign.BAHT.rawValue + priceDiscount.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Items without a type are shown as additional detail (3228)
        return itemList[position].itemType ?: 3228
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = itemList[position]
        when (holder) {
            is QuotationDetailOrderDetailViewHolder -> {
                // Any item whose itemType selects the order-detail card must be a
                // SaleOrderDetailModel, or this cast throws ClassCastException.
                val dataOrderDetail = data as SaleOrderDetailModel
                setupOrderDetail(holder, dataOrderDetail)
            }
            is QuotationDetailAdditionalDetailViewHolder -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_QUOTATION_DETAIL_ORDER_DETAIL -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_quotation_detail_order_detail, parent, false)
                QuotationDetailOrderDetailViewHolder(v)
            }
            ItemType.TYPE_QUOTATION_DETAIL_ADDITIONAL_DETAIL -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_quotation_detail_additional_detail, parent, false)
                QuotationDetailAdditionalDetailViewHolder(v)
            }
            else -> {
                // Unknown view types still inflate the additional-detail layout, but wrap it in
                // CustomerCentricItemTypeAViewHolder. onBindViewHolder has no branch for that
                // holder, so these rows stay as inflated.
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_quotation_detail_additional_detail, parent, false)
                CustomerCentricItemTypeAViewHolder(v)
            }
        }
    }
}
