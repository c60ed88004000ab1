/*
 * Writes a String passed back through OnPassingDataBack into the holder's third input field;
 * nothing is written if edtInput3 is null.
 */
package th.co.belviza.venio2.adapter.reyclerview

import th.co.belviza.venio2.adapter.holder.InputStyle6ExpenseViewHolder
import th.co.belviza.venio2.listener.OnPassingDataBack

class ExpenseInput3Callback(private val holder: InputStyle6ExpenseViewHolder) : OnPassingDataBack<String> {

    override fun onCallback(item: String) {
        holder.edtInput3?.setText(item)
    }
}
