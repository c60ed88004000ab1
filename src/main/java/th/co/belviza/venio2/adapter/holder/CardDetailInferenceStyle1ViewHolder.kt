/*
 * Holds the title view and three content text views of a RecyclerView detail card row. They are
 * looked up once at construction so an adapter can fill them without further lookups, and a view
 * missing from the layout leaves its field null.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class CardDetailInferenceStyle1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tvTitle: TextView? = null
    var tvContent1: TextView? = null
    var tvContent2: TextView? = null
    var tvContent3: TextView? = null

    init {
        tvTitle = itemView.findViewById(R.id.tv_title)
        tvContent1 = itemView.findViewById(R.id.tv_content1)
        tvContent2 = itemView.findViewById(R.id.tv_content2)
        tvContent3 = itemView.findViewById(R.id.tv_content3)
    }
}
