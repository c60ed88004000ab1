/*
 * Caches one title and one input of an expense row, found once in the constructor by their
 * Expense5 ids; either stays null if its id is absent.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class InputStyle5ExpenseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvTitle1: TextView? = null
    var edtInput1: EditText? = null

    init {
        tvTitle1 = itemView.findViewById(R.id.tvTitle1Expense5)
        edtInput1 = itemView.findViewById(R.id.edtInput1Expense5)
    }
}
