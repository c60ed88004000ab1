/*
 * Caches the title, text field and two linear layouts of a multiline input row; the lookups happen
 * once in the constructor, and a field stays null when the inflated layout has no matching id.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class InputMultilineGroupStyle1ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    var tvTitle: TextView? = null
    var edt: EditText? = null
    var linMainContainer: LinearLayout? = null
    var linContainer: LinearLayout? = null

    init {
        tvTitle = itemView.findViewById(R.id.tv_title)
        edt = itemView.findViewById(R.id.edt)
        linMainContainer = itemView.findViewById(R.id.lin_main_container)
        linContainer = itemView.findViewById(R.id.lin_container)
    }
}
