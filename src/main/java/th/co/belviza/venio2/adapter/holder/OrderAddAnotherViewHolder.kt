/*
 * Keeps the views of one order row so a RecyclerView adapter can fill them on each bind without
 * searching the layout again. The constructor looks up each view once by id. Any id the inflated
 * layout lacks leaves its field null, so callers must read these fields with safe calls.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class OrderAddAnotherViewHolder : RecyclerView.ViewHolder {
    var txtTopic: TextView? = null
    var linCheck: LinearLayout? = null
    var linRoot: LinearLayout? = null
    var txtAmout: TextView? = null
    var txtQuantity: TextView? = null
    var tvEdit:TextView? = null
    var viewBackground:RelativeLayout?=null
    var viewForeground:RelativeLayout?=null
    var vLine:View?= null

    /**
     * Each lookup is cast to the declared field type, so an id that names a different kind of view
     * fails here, when the holder is built.
     */
    constructor(itemView: View) : super(itemView) {
        txtTopic = itemView.findViewById(R.id.txt_topic)
        linCheck = itemView.findViewById(R.id.lin_check)
        linRoot = itemView.findViewById(R.id.lin_root)
        txtAmout = itemView.findViewById(R.id.txt_amout)
        txtQuantity = itemView.findViewById(R.id.txt_quantity)
        tvEdit = itemView.findViewById(R.id.tv_edit)
        viewBackground = itemView.findViewById(R.id.view_background)
        viewForeground = itemView.findViewById(R.id.view_foreground)
        vLine = itemView.findViewById(R.id.v_line)
    }


}
