/*
 * Holds the views of a timeline card that links a quotation, looked up once from the item view
 * when the holder is built so binding code can reuse them. It extends BaseViewHolder and adds no
 * listeners or logic of its own. Every field is public and nullable, and a field stays null when
 * the layout lacks the matching id.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class CardTimelimeLinkQuotationViewHolder(itemView: View) : BaseViewHolder(itemView) {

    var imgProfile: ImageView? = null
    var tvName: TextView? = null
    var tvStatus: TextView? = null
    var tvDate: TextView? = null
    var tvComment: TextView? = null
    var imgStatus: ImageView? = null
    var noteHeader: TextView? = null
    var tvPrice: TextView? = null
    var tvId: TextView? = null
    var tvSubject: TextView? = null
    var linOrder: LinearLayout? = null
    var imgIconStatus: ImageView? = null

    init {
        imgProfile = itemView!!.findViewById(R.id.img_profile)
        // tv_name, tv_status and tv_subject resolve through th.co.velreria.empeo.R; the other ids
        // use this module's R.
        tvName = itemView!!.findViewById(th.co.velreria.empeo.R.id.tv_name)
        tvStatus = itemView!!.findViewById(th.co.velreria.empeo.R.id.tv_status)
        tvDate = itemView!!.findViewById(R.id.tv_date)
        tvComment = itemView!!.findViewById(R.id.tv_comment)
        imgStatus = itemView!!.findViewById(R.id.img_status)
        noteHeader = itemView!!.findViewById(R.id.tv_note_header)
        tvPrice = itemView!!.findViewById(R.id.tv_price)
        tvId = itemView!!.findViewById(R.id.tv_id)
        tvSubject = itemView!!.findViewById(th.co.velreria.empeo.R.id.tv_subject)
        linOrder = itemView!!.findViewById(R.id.lin_order)
        imgIconStatus = itemView!!.findViewById(R.id.img_icon_status)
    }
}
