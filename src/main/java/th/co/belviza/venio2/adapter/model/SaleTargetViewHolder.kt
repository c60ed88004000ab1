/*
 * Caches the views of one input row, looking them up once when the holder is created so that
 * binding code can reuse them without calling findViewById again.
 */
package th.co.belviza.venio2.adapter.model

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout

import th.co.velreria.empeo.R

class SaleTargetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var linContainer: LinearLayout = itemView.findViewById(R.id.ti_input_layout)
    var tiInput: TextInputLayout = itemView.findViewById(R.id.ti_input_layout)
    /**
     * Setting inputType inside apply puts the numeric input type in place before any binding code
     * touches the field.
     */
    var edtInput: EditText = itemView.findViewById<EditText>(th.co.belviza.venio2.R.id.edt_input_layout).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
    }
}
