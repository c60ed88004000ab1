/*
 * Holds the four views of one customer-centric map filter row, found by id once when the holder is
 * created; each is nullable, so an id absent from the layout leaves its field null.
 */
package th.co.belviza.venio2.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class CustomerCentricMapViewHolder(itemView: View) : BaseViewHolder(itemView) {

    var linBg: LinearLayout? = itemView.findViewById(R.id.lin_bg)
    var tvName: TextView? = itemView.findViewById(R.id.tv_name)
    var imgSort: ImageView? = itemView.findViewById(R.id.img_sort)
    var imgDown: ImageView? = itemView.findViewById(R.id.img_down)

}
