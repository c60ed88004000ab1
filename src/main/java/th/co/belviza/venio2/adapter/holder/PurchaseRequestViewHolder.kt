/*
 * Holds one purchase request card and forwards its touches to listeners the adapter assigns after
 * creation. A tap or long press on the card container, or a tap on the requester image, calls the
 * matching listener with the touched view and the holder's current adapter position. While a
 * listener is still null, that event is simply dropped.
 */
package th.co.belviza.venio2.adapter.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.manager.ApplicationContext

class PurchaseRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mContext: Context? = ApplicationContext.instance.mContext
    var clCardContainer: ConstraintLayout? = null
    var imv: ImageView? = null
    var tvName: TextView? = null
    var tvLastName: TextView? = null
    var tvDateTime: TextView? = null
    var tvSubject: TextView? = null
    var tvVendor: TextView? = null
    var tvCode: TextView? = null
    var tvTagStatus: TextView? = null
    var imvCheck: ImageView? = null

    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var onItemRecyclerLongClick: OnItemRecyclerLongClick? = null
    var onImageProfileClick: OnTodoImageProfileClick? = null

    init {
        clCardContainer = itemView.findViewById(R.id.cl_card_container)
        imv = itemView.findViewById(R.id.imv_user_request)
        // tv_name and tv_subject are resolved through the th.co.velreria.empeo R class rather than
        // this module's R; if the inflated layout has no view with that id, the field stays null.
        tvName = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
        tvLastName = itemView.findViewById(R.id.tv_lastname)
        tvDateTime = itemView.findViewById(R.id.tv_date_request)
        tvSubject = itemView.findViewById(th.co.velreria.empeo.R.id.tv_subject)
        tvVendor = itemView.findViewById(R.id.tv_vendor)
        tvCode = itemView.findViewById(R.id.tv_code)
        tvTagStatus = itemView.findViewById(R.id.tv_tagview_status)
        imvCheck = itemView.findViewById(R.id.imv_check)

        clCardContainer?.setOnClickListener {
            // call Event Here
            onItemRecyclerClick?.onItemRecyclerClick(it, adapterPosition)
        }

        clCardContainer?.setOnLongClickListener {
            // call Event Here
            onItemRecyclerLongClick?.onItemRecyclerLongClick(it, adapterPosition)
            // Returning true consumes the long press, so the plain click listener does not also
            // fire for the same touch.
            true
        }

        imv?.setOnClickListener {
            // call Event Here
            onImageProfileClick?.onTodoImageProfileClick(it, adapterPosition)
        }

    }

}
