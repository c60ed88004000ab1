/*
 * Caches the views of one contact row, found once when the holder is built, so binding code can
 * fill the image, name, date and visit detail and set up the call controls.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R

class TabCustomerAboutContactDetailViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)  {
    /**
     * Every field here is nullable because findViewById returns null for an id absent from the
     * row, so callers must use safe calls on each one.
     */
    var imgCustomerContact: ImageView? = itemView.findViewById(R.id.img_customer_contact)
    var tvCustomerName: TextView? = itemView.findViewById(R.id.tv_customer_name)
    var tvCustomerDate: TextView? = itemView.findViewById(R.id.tv_customer_date)
    var tvCustomerVisitDetail: TextView? = itemView.findViewById(R.id.tv_visit_detail)
    var imgCall: ImageButton? = itemView.findViewById(R.id.img_call)
    var linCall: LinearLayout? = itemView.findViewById(R.id.lin_call)
    var relContact: RelativeLayout?= itemView.findViewById(R.id.rel_contact)

}
