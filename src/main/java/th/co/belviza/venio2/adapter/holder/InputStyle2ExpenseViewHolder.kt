/*
 * Caches three title labels and three text fields for a three-input expense row, all found once at
 * construction.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class InputStyle2ExpenseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvTitle1: TextView? = null
    var tvTitle2: TextView? = null
    var tvTitle3: TextView? = null
    var edtInput1: EditText? = null
    var edtInput2: EditText? = null
    var edtInput3: EditText? = null

    /**
     * These ids use the Expense2 suffix, distinct from the two-input expense holder's ids, so each
     * holder needs its own layout; an id absent from the inflated view leaves its field null.
     */
    init {
        tvTitle1 = itemView.findViewById(R.id.tvTitle1Expense2)
        tvTitle2 = itemView.findViewById(R.id.tvTitle2Expense2)
        tvTitle3 = itemView.findViewById(R.id.tvTitle3Expense2)
        edtInput1 = itemView.findViewById(R.id.edtInput1Expense2)
        edtInput2 = itemView.findViewById(R.id.edtInput2Expense2)
        edtInput3 = itemView.findViewById(R.id.edtInput3Expense2)
    }
}
