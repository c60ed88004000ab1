/*
 * Holds the widgets of one purchase item row, looked up once by id when the holder is created so
 * binding code can reuse them as rows are recycled. Each field is nullable and stays null when the
 * inflated layout has no view with that id.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class PurchaseItemViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var imvItem: ImageView? = null
    var tvItemName: TextView? = null
    var tvStaticPrice: TextView? = null
    var edtPrice: EditText? = null
    var imvDelete: ImageView? = null
    var imvDec: ImageView? = null
    var imvInc: ImageView? = null
    var edtAmount: EditText? = null
    var tvTotal: TextView? = null
    var tvStaticAmount: TextView? = null

    init {
        imvItem = itemView.findViewById(R.id.imv_item)
        tvItemName = itemView.findViewById(R.id.tv_item_name)
        tvStaticPrice = itemView.findViewById(R.id.tv_price)
        edtPrice = itemView.findViewById(R.id.edt_price)
        imvDelete = itemView.findViewById(R.id.imv_delete)
        // The decrease and increase buttons are only found here; no click handling is attached in
        // this holder, so whoever binds the row must add it.
        imvDec = itemView.findViewById(R.id.imv_decrease_quantity)
        imvInc = itemView.findViewById(R.id.imv_increase_quantity)
        edtAmount = itemView.findViewById(R.id.edt_amount)
        tvTotal = itemView.findViewById(R.id.tv_total)
        tvStaticAmount = itemView.findViewById(R.id.tv_amount)
    }
}
