/*
 * Holds one hinted text input row and reports each finished edit through an OnPassingDataBack
 * callback. The constructor finds the layout and its input, then attaches a TextWatcher if the
 * current adapterPosition is not in the companion list that all holders of this class share. The
 * watcher stores the latest text in textResult and reads onTextActivatedChanged only when it
 * fires, so the adapter may set the callback after construction.
 */
package th.co.belviza.venio2.adapter.holder

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cz.ackee.ui.textfield.CustomTextInputEditText
import cz.ackee.ui.textfield.CustomTextInputLayout

import th.co.velreria.empeo.R
import th.co.belviza.venio2.listener.OnPassingDataBack

class InputStyleHintOverViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    // this is to check if repetative register vs this adapterPosition
    // it will compare / prevent to add TextChangeListener on this adapterPosition
    companion object {

        // each adapterPosition registe should be unique
        // there no listener with same adapterPosition !
        var listOfAdapterPosition = arrayListOf<Int>()

        fun clearAdapterRegisterList() {
            listOfAdapterPosition.clear()
        }

        /**
         * Adding only when the index is absent keeps every position in the list at most once.
         */
        fun register(index: Int) {
            if (!listOfAdapterPosition.contains(index)) {
                listOfAdapterPosition.add(index)
            }
        }
    }

    var tiInput: CustomTextInputLayout? = null
    var edtInput: CustomTextInputEditText? = null

    init {
        tiInput =
            itemView.findViewById(R.id.ti_input_layout)
        edtInput =
            itemView.findViewById(th.co.belviza.venio2.R.id.edt_input_layout)


        if (!listOfAdapterPosition.contains(adapterPosition)) {
            edtInput?.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    println("")
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    println("")
                }

                // Runs after each change to the field's text, including setText calls made while
                // the adapter binds the row.
                override fun afterTextChanged(s: Editable?) {
                    textResult = s.toString()
                    onTextActivatedChanged?.onCallback(textResult ?: "")
                    // adapterPosition is read when the edit happens, so it reflects the holder's
                    // position at that moment rather than at construction.
                    println("textResult : $s, adapterPosition  : $adapterPosition")
                }
            })
        }
    }

    var onTextActivatedChanged: OnPassingDataBack<in String>? = null

    var textResult: String? = null

    var view: View? = itemView
}
