/*
 * Keeps the views of one order detail row, including a product image and its container, for a
 * RecyclerView adapter. The constructor finds each view once by id. Because the fields are
 * nullable, a missing id leaves that field null instead of failing.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class OrderDetailViewHolder : RecyclerView.ViewHolder {

    var txtTopic: TextView? = null
    var txtAmout: TextView? = null
    var linCheck: LinearLayout? = null
    var linRoot: LinearLayout? = null
    var txtCount: TextView? = null
    var txtPartCode: TextView? = null
    var linImageProduct: LinearLayout? = null
    var imvImageProduct: ImageView? = null

    constructor(itemView: View) : super(itemView) {
        txtTopic = itemView.findViewById(R.id.txt_topic)
        txtAmout = itemView.findViewById(R.id.txt_amout)
        linCheck = itemView.findViewById(R.id.lin_check)
        linRoot = itemView.findViewById(R.id.lin_root)
        txtCount = itemView.findViewById(R.id.txt_count)
        txtPartCode = itemView.findViewById(R.id.txt_part_code)
        // The view with id ctlImageProduct is stored as a LinearLayout, so it must be one or this
        // line throws.
        linImageProduct = itemView.findViewById(R.id.ctlImageProduct)
        imvImageProduct = itemView.findViewById(R.id.imvImageProduct)
    }


}
