/*
 * Caches the views of one expense card row when the holder is built and reports taps on the whole
 * row to a listener the adapter assigns. Lookups run once in init, so binding code reads the
 * fields without searching again; any field whose id is absent from the inflated layout stays
 * null.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class CardExpenseTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    , View.OnClickListener {

    var imvTopicSeparator: ImageView? = null
    var tvId: TextView? = null
    var tvTopicSeparator: TextView? = null
    var tvTopic: TextView? = null
    var tvDateTime: TextView? = null
    var tvContent: TextView? = null
    var fbIcon: FlexboxLayout? = null
    var tvReason: TextView?= null
    var tvCost: TextView? = null
    var tvStaticCurrency: TextView? = null

    /**
     * Set by the owner after construction; while it is null, row taps are ignored.
     */
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    init {
        imvTopicSeparator = itemView.findViewById(R.id.imv_dot)
        tvId = itemView.findViewById(R.id.tv_topic_id)
        tvTopicSeparator = itemView.findViewById(R.id.tv_dot)
        tvTopic = itemView.findViewById(R.id.tv_topic_header)
        tvDateTime = itemView.findViewById(R.id.tv_datetime)
        tvContent = itemView.findViewById(R.id.tv_content)
        fbIcon = itemView.findViewById(R.id.fb_icon)
        // This ID comes from the th.co.velreria.empeo R class. If the inflated layout lacks it,
        // tvReason stays null.
        tvReason = itemView.findViewById(th.co.velreria.empeo.R.id.tv_reject_reason)
        tvCost = itemView.findViewById(R.id.tv_expense_cost)
        tvStaticCurrency = itemView.findViewById(R.id.tv_static_currency)

        itemView.setOnClickListener(this)
    }

    /**
     * Only itemView is registered, and the id check forwards just its taps; adapterPosition is
     * read at tap time, so it follows moves and can be RecyclerView.NO_POSITION while the row is
     * being removed.
     */
    override fun onClick(v: View?) {
        val id: Int? = v?.id
        if (id != null && id == itemView.id) {
            onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
        }
    }
}
