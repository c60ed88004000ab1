/*
 * Caches a section header and two title-and-input pairs of one expense row, all looked up once in
 * the constructor from ids ending in Expense4.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class InputStyle4ExpenseViewHolder (itemView : View) : RecyclerView.ViewHolder(itemView) {
    var tvSectionHeader : TextView? = null
    var tvTitle1 : TextView? = null
    var tvTitle2 : TextView? = null

    var edtInput1 : EditText? = null
    var edtInput2 : EditText? = null
    init {
        tvSectionHeader = itemView.findViewById(R.id.tvSectionHeaderExpense4)
        tvTitle1 = itemView.findViewById(R.id.tvTitle1Expense4)
        tvTitle2 = itemView.findViewById(R.id.tvTitle2Expense4)

        // Any id absent from the inflated layout leaves its field null, so callers reach these
        // views through safe calls.
        edtInput1 = itemView.findViewById(R.id.edtInput1Expense4)
        edtInput2 = itemView.findViewById(R.id.edtInput2Expense4)

    }
}
