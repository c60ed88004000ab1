/*
 * Holds the views of one sale order row, including a nested RecyclerView, and forwards taps on the
 * whole row to an optional listener along with the row's adapter position. The click listener is
 * attached to itemView in init. The adapter must set onItemRecyclerClick, otherwise taps are
 * silently ignored.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class SaleOrderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {

    var relRoot: RelativeLayout
    var linRoot: LinearLayout
    var imgStatus: ImageView
    var txtTopic: TextView
    var rcvSaleOrder: RecyclerView
    var txtAmount: TextView

    var onItemRecyclerClick: OnItemRecyclerClick? = null
    private var v: View? = null

    init {
        relRoot = itemView.findViewById(R.id.relative_root) as RelativeLayout
        linRoot = itemView.findViewById(R.id.lin_root) as LinearLayout
        imgStatus = itemView.findViewById(R.id.img_status_sale_order) as ImageView
        txtTopic = itemView.findViewById(R.id.txt_topic_sale_order) as TextView
        rcvSaleOrder = itemView.findViewById(R.id.rcv_sale) as RecyclerView
        txtAmount = itemView.findViewById(R.id.tv_total_sale_order) as TextView

        itemView.setOnClickListener(this)
        // Keeps the root view so that onClick can compare the clicked view's ID against it.
        this.v = itemView
    }

    override fun onClick(v: View?) {
        // The check compares IDs, not instances. Since this holder registers itself only on
        // itemView, its own taps always pass.
        if (v?.id == this.v?.id) {
            if (onItemRecyclerClick != null) {
                // adapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before a pending adapter change is laid out, and it is passed on
                // unchanged.
                onItemRecyclerClick!!.onItemRecyclerClick(v, adapterPosition)
            }
        }
    }
}
