/*
 * Finds the controls of one editable product row once, when the holder is built, and exposes them
 * as nullable fields for an adapter to read and wire. These are the topic label, delete button,
 * minus and plus layouts around the quantity field, price-discount and discount fields, total
 * label, note field and edit button. A field stays null if its id is missing from the inflated
 * layout.
 */
package th.co.belviza.venio2.adapter.holder.quotation

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class QuotationProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvTopic: TextView? = null
    var imgBtnDelete: ImageButton? = null
    var linMinus: LinearLayout? = null
    var edtQuantity: EditText? = null
    var linPlus: LinearLayout? = null
    var edtPriceDiscount: EditText? = null
    var edtDiscount: EditText? = null
    var tvSumPriceDiscount: TextView? = null
    var edtNote: EditText? = null
    var btnEdit: ImageButton? = null
    /**
     * position is never set here; it starts null and is left for whoever uses the holder to
     * assign.
     */
    var position: Int?  = null



    /**
     * The lookups run once per holder, and RecyclerView reuses holders across rows.
     */
    init {
        tvTopic = itemView.findViewById(R.id.txt_topic)
        imgBtnDelete = itemView.findViewById(R.id.btn_delete)
        linMinus = itemView.findViewById(R.id.lin_minus)
        edtQuantity = itemView.findViewById(R.id.edt_quantity)
        linPlus = itemView.findViewById(R.id.lin_plus)
        edtPriceDiscount = itemView.findViewById(R.id.edt_price_discount)
        edtDiscount = itemView.findViewById(R.id.edt_discount)
        tvSumPriceDiscount = itemView.findViewById(R.id.tv_total_price_discount)
        edtNote = itemView.findViewById(R.id.edt_note)
        btnEdit = itemView.findViewById(R.id.btn_edit)

    }


}
