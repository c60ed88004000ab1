/*
 * Fills sale order line-item rows with a name, a quantity with its unit, and baht-formatted total,
 * price and discount. The row count always comes from listSpec. When listSpec2 is supplied, every
 * row reads its data from listSpec2 instead, so listSpec2 needs at least as many entries as
 * listSpec. Both branches of the bind apply the same formatting rules.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.SaleOrderDetailSpecViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.SaleOrderDetailModel
import th.co.belviza.venio2.util.toStringDecimal

/**
 * listSpec2 defaults to null, and then listSpec supplies both the row count and the row data.
 */
class SaleOrderDetailSpecAdapter(val listSpec: ArrayList<SaleOrderDetailModel>,val listSpec2: List<SaleOrderDetailModel>? = null) : RecyclerView.Adapter<SaleOrderDetailSpecViewHolder>(){

    override fun getItemCount(): Int {
        return listSpec.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: SaleOrderDetailSpecViewHolder,
        position: Int
    ) {
        if(listSpec2 != null){
            // Only the first entry's hideLine flag is read, and it hides the divider on every row.
            // The view is only ever set to GONE here, never back to visible.
            if(listSpec2[0].hideLine == true){
                holder.vLine?.visibility = View.GONE
            }
            holder.txtTopic?.text = listSpec2[position].name
            if(listSpec2[position].unit != null) {
                // For example, qty 2 with unit "box" shows "2 box", and a null unit shows just
                // "2".
                holder.txtUnit?.text = "${listSpec2[position].qty} ${listSpec2[position].unit}"
            }else{
                holder.txtUnit?.text = listSpec2[position].qty.toString()
            }
            holder.txtTotal?.text = "${AppEnumerator.Sign.BAHT.rawValue}${listSpec2[position].totalPrice.toStringDecimal(
                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
            // A null price or discount is shown as a zero amount, using the same baht prefix and
            // two-digit pattern as the total.
            holder.txtPrice?.text = "${AppEnumerator.Sign.BAHT.rawValue}${(listSpec2[position].price ?: 0.0).toStringDecimal(
                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
            // When isDiscountPercentage is true, the percentage value is printed as it stands with
            // a "%" suffix. A false or null flag shows a baht amount instead.
            holder.txtDiscount?.text = if (listSpec2[position].isDiscountPercentage == true) {
                "${listSpec2[position].discountPercentage}%"
            }else{
                "${AppEnumerator.Sign.BAHT.rawValue}${(listSpec2[position].discount ?: 0.0).toStringDecimal(
                    AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
            }

        }else{
            // This branch mirrors the one above, but reads listSpec, so the first row of listSpec
            // decides the divider.
            if(listSpec[0].hideLine == true){
                holder.vLine?.visibility = View.GONE
            }
            holder.txtTopic?.text = listSpec[position].name
            if(listSpec[position].unit != null) {
                holder.txtUnit?.text = "${listSpec[position].qty} ${listSpec[position].unit}"
            }else{
                holder.txtUnit?.text = listSpec[position].qty.toString()
            }
            holder.txtTotal?.text = "${AppEnumerator.Sign.BAHT.rawValue}${listSpec[position].totalPrice.toStringDecimal(
                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
            holder.txtPrice?.text = "${AppEnumerator.Sign.BAHT.rawValue}${(listSpec[position].price ?: 0.0).toStringDecimal(
                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
            holder.txtDiscount?.text = if (listSpec[position].isDiscountPercentage == true) {
                "${listSpec[position].discountPercentage}%"
            }else{
                "${AppEnumerator.Sign.BAHT.rawValue}${(listSpec[position].discount ?: 0.0).toStringDecimal(
                    AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SaleOrderDetailSpecViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The row is inflated without attaching it, so the RecyclerView can add it itself.
        val root = inflater.inflate(R.layout.item_sale_order_detail_spec, parent, false)
        return SaleOrderDetailSpecViewHolder(root)
    }
}
