/*
 * Shows a list of sale-order detail lines without editing, one row per entry. Each row shows the
 * entry's name and its qty as text. The list passed to the constructor is the adapter's only data.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.SaleOrderDetailViewHolder
import th.co.belviza.venio2.model.SaleOrderDetailModel

class SaleOrderDetailAdapter(val saleOrderItem: ArrayList<SaleOrderDetailModel>) : RecyclerView.Adapter<SaleOrderDetailViewHolder>() {
    override fun getItemCount(): Int {
        return saleOrderItem.size
    }

    override fun onBindViewHolder(holder: SaleOrderDetailViewHolder, position: Int) {
        holder.txtTopic.text = saleOrderItem[position].name
        // qty is turned into text by a string template because setText needs a CharSequence.
        holder.txtUnit.text = "${saleOrderItem[position].qty}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleOrderDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sale_order_detail, parent, false)
        return SaleOrderDetailViewHolder(view)
    }
}
