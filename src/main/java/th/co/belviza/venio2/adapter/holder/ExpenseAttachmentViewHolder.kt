/*
 * An attachment row that exposes a category icon, a title and a FlexboxLayout container for the
 * adapter to fill. Taps on the whole row go to an OnItemRecyclerClick listener together with the
 * row's adapter position.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class ExpenseAttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    var imvCategory: ImageView? = itemView.findViewById(R.id.imv_category_expense_attachment)
    var tvTitle1: TextView? = itemView.findViewById(R.id.tv_title1_expense_attachment)
    var fbContainer: FlexboxLayout? = itemView.findViewById(R.id.fb_container_expense_attachment)

    var onItemRecyclerClick: OnItemRecyclerClick? = null

    init {
        itemView.setOnClickListener(this)
    }

    /**
     * If no listener has been assigned, the tap is ignored.
     */
    override fun onClick(v: View?) {
        if (this.onItemRecyclerClick != null) {
            this.onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
        }
    }
}
