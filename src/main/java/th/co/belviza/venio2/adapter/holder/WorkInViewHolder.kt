/*
 * Caches the views of one work-in row and gives the adapter helpers for binding: visibility
 * toggles for the attachment list, a hidden section and the sale-report block, a status
 * background, and a baht total of sale order lines. The attachment list gets a horizontal layout
 * manager at construction. Taps on the row root and on the check-out container share one onClick,
 * which routes by view id to two separate listeners set by the adapter.
 */
package th.co.belviza.venio2.adapter.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.SaleOrderDetailModel
import th.co.belviza.venio2.util.toStringDecimal

class WorkInViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {
    /**
     * Receives taps on the row root, and while it is null, those taps do nothing.
     */
    var onClick: View.OnClickListener? = null

    var imvState: ImageView? = null
    var linWorkIn: LinearLayout? = null
    /**
     * This field is private, so its visibility changes only through setVisibleSection.
     */
    private var linHiddenSection: LinearLayout? = null
    var tvDate: TextView? = null
    var tvTime: TextView? = null
    var tvDescription: TextView? = null
    var tvDetail: TextView? = null
    var rcvData: RecyclerView? = null
    var rcvSaleReport: RecyclerView? = null
    var linRoot: LinearLayout? = null
    var linSaleReport: LinearLayout? = null
    var tvSaleReport: TextView? = null
    var tvTotalSaleReport: TextView? = null

    /**
     * Receives taps on the linWorkIn container, separately from onClick.
     */
    var onWorkInClicked: View.OnClickListener? = null
    var imgHome : ImageView? = null
    var imgEdit : ImageButton? = null

    init {
        imvState = itemView.findViewById(R.id.imv_status)
        linWorkIn = itemView.findViewById(R.id.lin_contain_checkout)
        linHiddenSection = itemView.findViewById(R.id.lin_hidden_section)
        tvDate = itemView.findViewById(R.id.tv_date)
        tvTime = itemView.findViewById(R.id.tv_time)
        tvDescription = itemView.findViewById(th.co.velreria.empeo.R.id.tv_description)
        tvDetail = itemView.findViewById(R.id.tv_detail)
        rcvData = itemView.findViewById(R.id.rcv_attachment)
        rcvSaleReport = itemView.findViewById(R.id.rcv_sale_report)
        linRoot = itemView.findViewById(R.id.lin_root)
        linSaleReport = itemView.findViewById(R.id.lin_sale_report)
        tvSaleReport = itemView.findViewById(R.id.tv_add_sale_report)
        tvTotalSaleReport = itemView.findViewById(R.id.tv_total_sale_report)
        imgHome = itemView.findViewById(R.id.img_work_from_home)
        imgEdit = itemView.findViewById(R.id.img_edit)
        // This must run after rcvData is found, because otherwise the safe call skips setting the
        // layout manager.
        setRecyclerView()
        itemView.setOnClickListener(this)
        // The same holder listens on both views, so onClick tells them apart by id.
        linWorkIn?.setOnClickListener(this)
    }

    private fun setRecyclerView() {
        rcvData?.layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Takes a View visibility constant and defaults to VISIBLE, so callers pass View.GONE or
     * View.INVISIBLE to hide the list.
     */
    fun setVisibilityRecyclerView(state: Int = View.VISIBLE) {
        rcvData?.visibility = state
    }

    fun setVisibleSection(state: Int = View.VISIBLE) {
        linHiddenSection?.visibility = state
    }

    override fun onClick(v: View?) {
        // The branches are checked in order, so if both ids were equal only onClick would fire. A
        // view with any other id does nothing.
        when (v?.id) {
            itemView.id -> onClick?.onClick(v)
            linWorkIn?.id -> onWorkInClicked?.onClick(v)
        }
    }

    /**
     * If the status is null or has no background resource, the old background stays, and on a
     * recycled row that may be another item's background.
     */
    fun setImageBackgroundResource(state: AppEnumerator.Statuses?) {
        state?.backgroundRes?.let {
            imvState?.setBackgroundResource(it)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setTotalPriceSaleReport(saleOrderDetail : ArrayList<SaleOrderDetailModel>) {
        // Lines whose totalPrice is null count as zero. For example, 100.0, null and 25.5 sum to
        // 125.5, and an empty list gives 0.0. The text is the baht sign followed by the formatted
        // total.
        var totalPrice = 0.0
        saleOrderDetail.forEach {
            totalPrice+= it.totalPrice ?: 0.0
        }
        tvTotalSaleReport?.text = AppEnumerator.Sign.BAHT.rawValue + totalPrice.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
    }

    /**
     * The flag is inverted: true sets the container, list and label all to GONE, and false shows
     * all three.
     */
    fun setVisibleSaleReport(hide: Boolean) {
        val visible = if (hide) View.GONE else View.VISIBLE
        linSaleReport?.visibility = visible
        rcvSaleReport?.visibility = visible
        tvSaleReport?.visibility = visible
    }
}
