/*
 * Caches the child views of one customer-centric list row of this layout type, found once by
 * findViewById when the holder is built, so an adapter can fill them on each bind without
 * searching the view tree again. Every field is nullable and stays null when the inflated layout
 * has no view with that id, so callers need safe calls. Ids come from two generated R classes:
 * this package's and th.co.velreria.empeo.R.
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
import th.co.belviza.venio2.customview.CustomStatistic

/**
 * Declared open, so other holders can extend it and inherit these lookups.
 */
open class CustomerCentricItemTypeBViewHolder (itemView : View) : RecyclerView.ViewHolder(itemView) {
    /**
     * This id comes from th.co.velreria.empeo.R, not this package's R, so it must stay defined
     * there.
     */
    var tvName: TextView? = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
    var tvCompany: TextView? = itemView.findViewById(R.id.tv_company)
    var rcvCustomerInterest: RecyclerView? = itemView.findViewById(R.id.rcv_customer_interest)
    /**
     * The three images pair by position with tvLeft, tvCenter and tvRight below.
     */
    var imgLeft: ImageView? = itemView.findViewById(R.id.img_left)
    var imgCenter: ImageView? = itemView.findViewById(R.id.img_center)
    var imgRight: ImageView? = itemView.findViewById(R.id.img_right)
    var linMore: LinearLayout? = itemView.findViewById(R.id.lin_more)
    var tvMore: TextView? = itemView.findViewById(R.id.tv_more)
    var linOwner: RelativeLayout? = itemView.findViewById(R.id.lin_owner)
    var tvLeft: TextView? = itemView.findViewById(R.id.tv_left)
    var tvCenter: TextView? = itemView.findViewById(R.id.tv_center)
    var tvRight: TextView? = itemView.findViewById(R.id.tv_right)
    var cvRoot: CardView? = itemView.findViewById(R.id.cv_root)
    var linDate: LinearLayout? = itemView.findViewById(R.id.lin_date)

    /**
     * The distance container is held apart from its value and unit text views, so the whole group
     * and each text can be updated on their own.
     */
    var linDistance: LinearLayout? = itemView.findViewById(R.id.lin_distance)
    var tvDistance: TextView? = itemView.findViewById(R.id.tv_distance)
    var tvUnit: TextView? = itemView.findViewById(R.id.tv_unit)

    var tvOnlyLead: TextView? = itemView.findViewById(R.id.tv_contact_only_lead)


    /**
     * This id also comes from th.co.velreria.empeo.R. The statistic view and its container are
     * separate fields, so each can be updated on its own.
     */
    var ctvStatisticQty: CustomStatistic? = itemView.findViewById(th.co.velreria.empeo.R.id.ctvStatisticQty)
    var linStatisticQty: LinearLayout? = itemView.findViewById(R.id.linStatisticQty)
}
