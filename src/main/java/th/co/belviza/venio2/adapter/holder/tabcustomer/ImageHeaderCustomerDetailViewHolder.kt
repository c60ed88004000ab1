/*
 * Holds the views of an image header row, namely an image button, the rel_play layout and an icon,
 * each looked up once so the adapter can bind them without searching again.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class ImageHeaderCustomerDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var imgHeader: ImageButton? =  itemView.findViewById(R.id.img_header)
     lateinit var relProgress: RelativeLayout
     lateinit var imgIcon: ImageView
    init {

        relProgress =  itemView.findViewById(R.id.rel_play)
        imgIcon =  itemView.findViewById(R.id.img_icon)
    }
}
