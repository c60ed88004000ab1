/*
 * Binds one customer result row. The subject, detail, picture and container views are looked up
 * once when the holder is built, so the adapter only fills them on each bind. Taps anywhere on the
 * row go to an optional listener.
 */
package th.co.belviza.venio2.adapter.holder.tabCustomerCentricRedesign

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class CustomerSearchCardListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener{

    var tvSubject : TextView? = null
    var tvDetail : TextView? = null
    var imvPicture : ImageView? = null
    var linCustomer: LinearLayout? = null
    var onItemRecyclerClick : OnItemRecyclerClick? = null

    init {
        tvSubject = itemView.findViewById(R.id.txt_subject)
        tvDetail = itemView.findViewById(R.id.txt_sub_tital)
        imvPicture = itemView.findViewById(R.id.imv_profile_company)
        linCustomer = itemView.findViewById(R.id.lin_list_customer)
        itemView.setOnClickListener(this)
    }

    /**
     * adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer bound, so the
     * listener can receive -1.
     */
    override fun onClick(v: View?) {
        onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
    }
}
