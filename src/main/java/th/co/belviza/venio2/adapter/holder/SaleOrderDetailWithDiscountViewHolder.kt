/*
 * Holds the views of one sale order detail row: quantity controls, a per-unit price, a discount
 * field, a note and a grand total. Every view is looked up once in init against itemView. The
 * adapter that binds the row can then read these fields directly instead of searching the layout
 * on each bind.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomEditTextHintOver

class SaleOrderDetailWithDiscountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

     var txtTopic: TextView
     var btnDelete: ImageButton
     var btnEdit: ImageButton
     var linMinus: LinearLayout
     var linPlus: LinearLayout
     var edtQuantity: EditText
     var txtPrice: TextView
     var txtTotalQty: TextView
     var txtUnit: TextView
     var linTotalQty: LinearLayout

     var edtPricePerUnit: EditText
     var edtDiscount: EditText
     var tvGrandTotal: TextView

    lateinit var edtNote: CustomEditTextHintOver

    /**
     * Each cast fails with an exception while the holder is being built if the inflated layout
     * lacks that ID or holds a different view type. The layout and these IDs must therefore change
     * together.
     */
    init {
        txtTopic = itemView.findViewById(R.id.txt_topic) as TextView

        btnDelete = itemView.findViewById(R.id.btn_delete) as ImageButton

        btnEdit = itemView.findViewById(R.id.btn_edit) as ImageButton

        linMinus = itemView.findViewById(R.id.lin_minusi) as LinearLayout

        linPlus = itemView.findViewById(R.id.lin_plusi) as LinearLayout

        edtQuantity = itemView.findViewById(R.id.edt_quantity) as EditText

        txtPrice = itemView.findViewById(R.id.txt_pricei) as TextView

        txtTotalQty = itemView.findViewById(R.id.txt_total_qty) as TextView

        txtUnit = itemView.findViewById(R.id.txt_unit) as TextView

        linTotalQty = itemView.findViewById(R.id.lin_total_qty) as LinearLayout

        edtPricePerUnit = itemView.findViewById(R.id.edt_price_per_unit) as EditText


        edtDiscount = itemView.findViewById(R.id.edt_discount) as EditText

        tvGrandTotal = itemView.findViewById(R.id.tv_grand_total) as TextView

        // edtNote is declared lateinit but is assigned here in init, so it is always initialized
        // once the constructor returns.
        edtNote = itemView.findViewById(R.id.edt_note) as CustomEditTextHintOver
    }
}
