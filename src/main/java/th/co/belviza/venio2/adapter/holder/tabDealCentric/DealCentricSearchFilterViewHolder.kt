package th.co.belviza.venio2.adapter.holder.tabDealCentric

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

/**
 * Holds no click listener, so the adapter must attach any it needs on linBg or itemView.
 */
class DealCentricSearchFilterViewHolder (itemView: View) :
    RecyclerView.ViewHolder(itemView){
    var linBg : LinearLayout? = null
    var tvName : TextView? = null
    var imgSort : ImageView? = null
    var imgDown : ImageView? = null

    init {
        linBg = itemView.findViewById(R.id.lin_bg)
        // tv_name is resolved from th.co.velreria.empeo.R rather than this module's R, so the id
        // must exist there.
        tvName = itemView.findViewById(th.co.velreria.empeo.R.id.tv_name)
        imgSort = itemView.findViewById(R.id.img_sort)
        imgDown = itemView.findViewById(R.id.img_down)
    }
}
