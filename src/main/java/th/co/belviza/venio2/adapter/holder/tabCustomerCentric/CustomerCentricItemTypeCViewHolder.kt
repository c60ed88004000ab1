/*
 * Caches the views of another customer-centric row type, found by id once at construction so that
 * binding only sets values; each field is null when the layout lacks that id.
 */
package th.co.belviza.venio2.adapter.holder.tabCustomerCentric

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

open class CustomerCentricItemTypeCViewHolder (itemView : View) : RecyclerView.ViewHolder(itemView) {
    var imgProfile: ImageView? = itemView.findViewById(R.id.img_profile)
    var tvName: TextView? = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
    var tvCompany: TextView? = itemView.findViewById(R.id.tv_company)
    var tvDistance: TextView? = itemView.findViewById(R.id.tv_distance)
    var tvDate: TextView? = itemView.findViewById(R.id.tv_date)
    var tvStatus: TextView? = itemView.findViewById(th.co.velreria.empeo.R.id.tv_status)
    /**
     * The field is cvRoot, but its lookup uses the id cv_create, so the layout must define
     * cv_create.
     */
    var cvRoot: CardView? = itemView.findViewById(R.id.cv_create)

    var tvM: TextView? = itemView.findViewById(R.id.tv_m)
    var linM: LinearLayout? = itemView.findViewById(R.id.lin_m)
}
