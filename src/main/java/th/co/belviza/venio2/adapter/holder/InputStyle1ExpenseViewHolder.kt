/*
 * Caches two title labels and two text fields for a two-input expense row. Its ids carry an
 * Expense1 suffix, so the holder must be built from a layout that declares those ids, or every
 * field is null.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class InputStyle1ExpenseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tvTitle1: TextView? = null
    var tvTitle2: TextView? = null
    var edtInput1: EditText? = null
    var edtInput2: EditText? = null

    init {
        tvTitle1 = itemView.findViewById(R.id.tvTitle1Expense1)
        tvTitle2 = itemView.findViewById(R.id.tvTitle2Expense1)
        edtInput1 = itemView.findViewById(R.id.edtInput1Expense1)
        edtInput2 = itemView.findViewById(R.id.edtInput2Expense1)
    }
}
