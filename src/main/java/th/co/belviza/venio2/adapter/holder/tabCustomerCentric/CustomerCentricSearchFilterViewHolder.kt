package th.co.belviza.venio2.adapter.holder.tabCustomerCentric

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

/**
 * A view whose id is absent from the inflated layout leaves its field null. tv_name resolves
 * against th.co.velreria.empeo.R.
 */
class CustomerCentricSearchFilterViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    var linBg: LinearLayout? = itemView.findViewById(R.id.lin_bg)
    var tvName: TextView? = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
    var imgSort: ImageView? = itemView.findViewById(R.id.img_sort)
    var imgDown: ImageView? = itemView.findViewById(R.id.img_down)
}
