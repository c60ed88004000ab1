/*
 * Holds the views of one deal row, forwards taps on the whole row to an assignable listener, and
 * lets the binder swap and reveal a status image. Construction looks up every view, registers the
 * holder as the row's click handler, and remembers the row view so onClick can match the clicked
 * view against it.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick

class DealViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private var v: View? = null
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    var tvTopic: TextView? = null
    var tvCompany: TextView? = null
    var tvProduct: TextView? = null
    var tvDescription: TextView? = null
    var tvStatus: TextView? = null
    var tvDateTime: TextView? = null
    var tvTotal: TextView? = null
    var recyclerView: RecyclerView? = null
    var imgStatus: ImageView? = null
    var linBg: LinearLayout? = null
    var tvDealProb: TextView? = null

    /**
     * Returns a fixed layout resource id; nothing in this holder inflates it.
     */
    val layoutId: Int
        get() = R.layout.item_deal

    init {
        tvTopic = itemView.findViewById(R.id.tv_deal_topic)
        tvCompany = itemView.findViewById(R.id.tv_company)
        tvProduct = itemView.findViewById(R.id.tv_products)
        tvDescription = itemView.findViewById(th.co.velreria.empeo.R.id.tv_description)
        tvStatus = itemView.findViewById(th.co.velreria.empeo.R.id.tv_status)
        tvDateTime = itemView.findViewById(R.id.tv_datetime)
        tvTotal = itemView.findViewById(R.id.tv_total)
        recyclerView = itemView.findViewById(R.id.rcv_product)
        imgStatus = itemView.findViewById(R.id.img_status)
        linBg = itemView.findViewById(R.id.lin_bg)
        tvDealProb = itemView.findViewById(R.id.tv_deal_probability)

        itemView.setOnClickListener(this)
        v = itemView
    }

    override fun onClick(v: View?) {
        // Only itemView is registered, so every tap it delivers passes this id check; the listener
        // itself is read at click time.
        if (v?.getId() == this.v?.getId()) {
            onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
        }
    }

    /**
     * status is a drawable or color resource id, applied as the image's background rather than its
     * source.
     */
    fun setDrawableStatus(status: Int) {
        imgStatus?.setBackgroundResource(status)
    }

    fun visibleStatus() {
        imgStatus?.visibility = View.VISIBLE
    }
}
