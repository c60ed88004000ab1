/*
 * Keeps the second expense value at least as large as the first, checked when the first input
 * field loses focus.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.adapter.holder.InputStyle6ExpenseViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyle6ExpenseItem

class ExpenseInput1FocusListener(private val item: BaseItem, private val holder: RecyclerView.ViewHolder): View.OnFocusChangeListener{

    override fun onFocusChange(view: View, isHasFocus : Boolean) {
        // Acts only on focus loss, and only when both inputs are non-empty and parse as Double.
        // For example, input1 "80" and input2 "50" set input2 to "80" and write it into edtInput2.
        if (!isHasFocus) {
            if ((item as InputStyle6ExpenseItem).input1 != null && item.input1!!.isNotEmpty() && item.input2 != null && item.input2!!.isNotEmpty()) {
                if (item.input1!!.toDouble() > item.input2!!.toDouble()) {
                    item.input2 = item.input1
                    (holder as InputStyle6ExpenseViewHolder).edtInput2?.setText(item.input2)
                }
            }
        }
    }

}
