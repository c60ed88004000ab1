/*
 * Holds a single attachment image view for a sale order detail list, found by id at construction
 * and null if the layout lacks it.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R

class SaleOrderDetailAttactmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var imgAttachment: ImageView? = null

   init {
       imgAttachment = itemView.findViewById(R.id.img_attachment_sale_order)
   }
}
