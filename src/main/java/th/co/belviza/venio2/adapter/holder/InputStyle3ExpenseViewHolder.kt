/*
 * Caches the section header, five titles and five inputs of one expense row so an adapter finds
 * them once and reuses them on each bind. Every field starts as null and is filled in the
 * constructor by findViewById on the row view.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class InputStyle3ExpenseViewHolder (itemView : View) : RecyclerView.ViewHolder(itemView) {
    var tvSectionHeader : TextView? = null
    var tvTitle1 : TextView? = null
    var tvTitle2 : TextView? = null
    var tvTitle3 : TextView? = null
    var tvTitle4 : TextView? = null
    var tvTitle5 : TextView? = null

    var edtInput1 : EditText? = null
    var edtInput2 : EditText? = null
    var edtInput3 : EditText? = null
    var edtInput4 : EditText? = null
    var edtInput5 : EditText? = null

    init {

        // All ids here end in Expense3, so the row must be inflated from a layout that declares
        // them; a missing id leaves its field null.
        tvSectionHeader = itemView.findViewById(R.id.tvSectionHeaderExpense3)

        tvTitle1 = itemView.findViewById(R.id.tvTitle1Expense3)
        tvTitle2 = itemView.findViewById(R.id.tvTitle2Expense3)
        tvTitle3 = itemView.findViewById(R.id.tvTitle3Expense3)
        tvTitle4 = itemView.findViewById(R.id.tvTitle4Expense3)
        tvTitle5 = itemView.findViewById(R.id.tvTitle5Expense3)

        edtInput1 = itemView.findViewById(R.id.edtInput1Expense3)
        edtInput2 = itemView.findViewById(R.id.edtInput2Expense3)
        edtInput3 = itemView.findViewById(R.id.edtInput3Expense3)
        edtInput4 = itemView.findViewById(R.id.edtInput4Expense3)
        edtInput5 = itemView.findViewById(R.id.edtInput5Expense3)


    }
}
