/*
 * Holds one text input row with a hint, a spinner area and a social icon, and reports typed text
 * and spinner taps back through an OnPassingDataBack callback. The constructor looks up the views
 * and, when the current adapterPosition is not in the shared companion list, attaches a
 * TextWatcher and a click listener once per holder. The listeners read onTextActivatedChanged only
 * when they fire, so the adapter can assign the callback after it creates the holder.
 */
package th.co.belviza.venio2.adapter.holder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import th.co.velreria.empeo.R
import th.co.belviza.venio2.listener.OnPassingDataBack

class InputStyleHintOverSocialViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    // this is to check if repetative register vs this adapterPosition
    // it will compare / prevent to add TextChangeListener on this adapterPosition
    companion object {

        // each adapterPosition registe should be unique
        // there no listener with same adapterPosition !
        var listOfAdapterPosition = arrayListOf<Int>()

        /**
         * Empties the shared list, after which no position counts as registered.
         */
        fun clearAdapterRegisterList() {
            listOfAdapterPosition.clear()
        }

        /**
         * Adds index only if it is absent, so the list holds each position at most once; the list
         * lives in the companion and is shared by every holder of this class.
         */
        fun register(index: Int) {
            if (!listOfAdapterPosition.contains(index)) {
                listOfAdapterPosition.add(index)
            }
        }
    }

    var tiInput: TextInputLayout? = null
    var edtInput: TextInputEditText? = null
    var linSpinner: LinearLayout? = null
    var imgSocial: ImageView? = null

    init {
        tiInput =
            itemView.findViewById(R.id.ti_input_layout)
        edtInput =
            itemView.findViewById(th.co.belviza.venio2.R.id.edt_input_layout)

        linSpinner =
            itemView.findViewById(th.co.belviza.venio2.R.id.lin_spinner)

        imgSocial =
            itemView.findViewById(th.co.belviza.venio2.R.id.img_social)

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

                override fun afterTextChanged(s: Editable?) {
                    // Kotlin's toString on a null Editable gives the text "null", so textResult
                    // always holds the string form of s before the callback receives it.
                    textResult = s.toString()
                    onTextActivatedChanged?.onCallback(textResult ?: "")
                }
            })


            linSpinner?.setOnClickListener {
                onTextActivatedChanged?.onSpinnerCallBackClicked()

            }
        }
    }

    var onTextActivatedChanged: OnPassingDataBack<in String>? = null

    var textResult: String? = null

    var view: View? = itemView
}
