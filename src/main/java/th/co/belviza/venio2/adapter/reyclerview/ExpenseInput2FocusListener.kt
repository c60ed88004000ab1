/*
 * When the second input field loses focus, raises input2 to input1 if input2 was left smaller.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.adapter.holder.InputStyle6ExpenseViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.InputStyle6ExpenseItem

class ExpenseInput2FocusListener(private val item: BaseItem, private val holder: RecyclerView.ViewHolder): View.OnFocusChangeListener{

    override fun onFocusChange(view: View, hasFocus : Boolean) {
        // Runs only on focus loss with both values non-empty. For example, input1 "120" and input2
        // "100" make input2 "120", both in the item and in edtInput2. The item must be an
        // InputStyle6ExpenseItem and the holder an InputStyle6ExpenseViewHolder.
        if (!hasFocus) {
            if ((item as InputStyle6ExpenseItem).input1 != null && item.input1!!.isNotEmpty() && item.input2 != null && item.input2!!.isNotEmpty()) {
                if (item.input2!!.toDouble() < item.input1!!.toDouble()) {
                    item.input2 = item.input1
                    (holder as InputStyle6ExpenseViewHolder).edtInput2?.setText( item.input2 )
                }
            }
        }
    }

}
