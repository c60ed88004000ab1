/*
 * Caches the views of one customer card row: name, company, a nested interest list, detail,
 * creation and date labels, an owner area with three images, and a "more" area with its label. All
 * are found once in init, and each field stays null when its id is missing from the layout.
 */
package th.co.belviza.venio2.adapter.holder.tabCustomerCentric

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

/**
 * The class is open, so subclasses inherit these lookups and can add their own fields.
 */
open class CustomerCentricItemTypeAViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tvName: TextView? = null
    var tvCompany: TextView? = null
    var rcvInterest: RecyclerView? = null
    var tvDetail: TextView? = null
    var tvCreateSince: TextView? = null
    var linOwner: RelativeLayout? = null
    var imgLeft: ImageView? = null
    var imgCenter: ImageView? = null
    var imgRight: ImageView? = null
    var linMore: LinearLayout? = null
    var tvMore: TextView? = null
    var tvDateSince: TextView? = null
    var cvRoot: CardView? = null

    init {
        // The tv_name id comes from th.co.velreria.empeo.R, unlike the other ids, which use this
        // module's R.
        tvName = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
        tvCompany = itemView.findViewById(R.id.tv_company)
        // Only the nested RecyclerView is found here; no adapter or layout manager is attached to
        // it in this class.
        rcvInterest = itemView.findViewById(R.id.rcv_customer_interest)
        tvDetail = itemView.findViewById(R.id.tv_detail)
        tvCreateSince = itemView.findViewById(R.id.tv_create_since)
        linOwner = itemView.findViewById(R.id.lin_owner)
        imgLeft = itemView.findViewById(R.id.img_left)
        imgCenter = itemView.findViewById(R.id.img_center)
        imgRight = itemView.findViewById(R.id.img_right)
        linMore = itemView.findViewById(R.id.lin_more)
        tvMore = itemView.findViewById(R.id.tv_more)
        tvDateSince = itemView.findViewById(R.id.tv_date_since)
        cvRoot = itemView.findViewById(R.id.cv_root)
    }
}
