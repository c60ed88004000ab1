/*
 * Caches four titles, four inputs and two extra text views of one expense row, looking each up
 * once in the constructor so the adapter can bind without repeated findViewById calls.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class InputStyle6ExpenseViewHolder (itemView : View) : RecyclerView.ViewHolder(itemView) {
    var tvTitle1 : TextView? = null
    var tvTitle2 : TextView? = null
    var tvTitle3 : TextView? = null
    var tvTitle4 : TextView? = null



    var edtInput1 : EditText? = null
    var edtInput2 : EditText? = null
    var edtInput3 : EditText? = null
    var edtInput4 : EditText? = null
    var tvTitleFule : TextView? = null
    var tvTotalAmount : TextView? = null
    init {
        // The title ids are spelled Exepense6 and the input ids Expense6; each must match the
        // layout exactly or its field stays null.
        tvTitle1 = itemView.findViewById(R.id.tvTitle1Exepense6)
        tvTitle2 = itemView.findViewById(R.id.tvTitle2Exepense6)
        tvTitle3 = itemView.findViewById(R.id.tvTitle3Exepense6)
        tvTitle4 = itemView.findViewById(R.id.tvTitle4Exepense6)



        edtInput1 = itemView.findViewById(R.id.edtInput1Expense6)
        edtInput2 = itemView.findViewById(R.id.edtInput2Expense6)
        edtInput3 = itemView.findViewById(R.id.edtInput3Expense6)
        edtInput4 = itemView.findViewById(R.id.edtInput4Expense6)

        // These two views use ids without the Expense6 suffix and are looked up in the same row
        // view.
        tvTitleFule = itemView.findViewById(R.id.txt_fuel)
        tvTotalAmount = itemView.findViewById(R.id.txt_total_amount)
    }
}
