/*
 * Keeps the views of one editable order line for a RecyclerView adapter. Unlike the other holders,
 * every field is non-null and set in the constructor, so callers can use the fields without safe
 * calls once the holder exists.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class OrderInfomationViewHolder : RecyclerView.ViewHolder {
    var txtTopic: TextView
    var btnDelete: ImageButton
    var linMinus: LinearLayout
    var linPlus: LinearLayout
    var edtQuantity: EditText
    var txtPrice: TextView
    var txtTotalQty:TextView
    var txtUnit: TextView
    var linTotalQty:LinearLayout


    /**
     * All nine views must be assigned here. A non-null property with no initializer has to be set
     * in every constructor for the class to compile.
     */
    constructor(itemView: View) : super(itemView) {
        txtTopic = itemView.findViewById(R.id.txt_topic)
        btnDelete = itemView.findViewById(R.id.btn_delete)
        linMinus = itemView.findViewById(R.id.lin_minusi)
        linPlus = itemView.findViewById(R.id.lin_plusi)
        edtQuantity = itemView.findViewById(R.id.edt_quantity)
        txtPrice = itemView.findViewById(R.id.txt_pricei)
        txtTotalQty = itemView.findViewById(R.id.txt_total_qty)
        txtUnit = itemView.findViewById(R.id.txt_unit)
        linTotalQty = itemView.findViewById(R.id.lin_total_qty)

    }

}
