/*
 * Caches the title label and text field of a single-input form row, looked up once at
 * construction; either stays null if the layout lacks its id.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class InputGroupStyle1ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    var tvTitle: TextView? = null
    var edt: EditText? = null

    init {
        tvTitle = itemView.findViewById(R.id.tv_title)
        edt = itemView.findViewById(R.id.edt)
    }
}
