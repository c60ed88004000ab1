/*
 * Holds a title and an editable field for one row. If the layout lacks either id, that field stays
 * null.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class ClickableGroupStyle1ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    var tvTitle: TextView? = itemView.findViewById(R.id.tv_title)
    var edt: EditText? = itemView.findViewById(R.id.edt)
}
