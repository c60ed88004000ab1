/*
 * Caches three title and text-field pairs of a three-input form row, each found once at
 * construction so binding code need not search the view tree again.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class InputGroupStyle2ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    var tvTitle1: TextView?=null
    var edt1: EditText?=null
    var tvTitle2: TextView?=null
    var edt2: EditText?=null
    var tvTitle3: TextView?=null
    var edt3: EditText?=null

    /**
     * Titles and fields pair up by their number suffix; a missing id leaves that field null.
     */
    init {
        tvTitle1 = itemView.findViewById(R.id.tv_title1)
        edt1 = itemView.findViewById(R.id.edt1)
        tvTitle2 = itemView.findViewById(R.id.tv_title2)
        edt2 = itemView.findViewById(R.id.edt2)
        tvTitle3 = itemView.findViewById(R.id.tv_title3)
        edt3 = itemView.findViewById(R.id.edt3)
    }
}
