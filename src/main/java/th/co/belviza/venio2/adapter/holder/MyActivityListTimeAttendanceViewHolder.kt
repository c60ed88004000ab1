/*
 * Binds one time-attendance row: it caches its views, forwards taps on the whole row to an outside
 * listener, and offers helpers that set a status background, show a baht sale total and switch
 * sections visible or gone. Construction finds the views and registers the row as its own click
 * listener, so onClick must be assigned before taps are expected to do anything. Since holders are
 * recycled, each helper should be called on every bind.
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

class MyActivityListTimeAttendanceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var onClick: View.OnClickListener? = null
    var onWorkInClicked: View.OnClickListener? = null
    private var linHiddenSection: LinearLayout? = null
    var linSaleReport: LinearLayout? = null
    var linRoot : LinearLayout? = null
    var tvDate: TextView? = null
    var tvTimeStart: TextView? = null
    var tvTimeEnd: TextView? = null
    var tvDescription: TextView? = null
    var imgEdit: ImageButton? = null
    var rcvSaleReport: RecyclerView? = null
    var rcvData: RecyclerView? = null
    var rcvLeaveDetails: RecyclerView? = null
    var tvSaleReport: TextView? = null
    var tvDetail: TextView? = null
    var tvTotalSaleReport: TextView? = null
    var tvEmpty: TextView? = null
    var linsecreatsection: LinearLayout? = null

    var imvState: ImageView? = null

    init {
        imvState = itemView.findViewById(R.id.imv_status)
        tvDate = itemView.findViewById(R.id.tv_date)
        tvTimeStart = itemView.findViewById(R.id.tv_time_start)
        tvTimeEnd = itemView.findViewById(R.id.tv_time_end)
        tvDescription = itemView.findViewById(th.co.velreria.empeo.R.id.tv_description)
        rcvLeaveDetails = itemView.findViewById(R.id.rcv_deatil_Leave)
        tvEmpty = itemView.findViewById(R.id.empty)
        linHiddenSection = itemView.findViewById(R.id.lin_hidden_section)
        linsecreatsection = itemView.findViewById(R.id.lin_secreat_section)
        setRecyclerView()
        // The holder is its own listener, so taps reach onClick below and are passed on only when
        // a listener is set.
        itemView.setOnClickListener(this)
    }

    private fun setRecyclerView() {
        rcvData?.let {
            it.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        }
    }

    /**
     * Forwards only when the tapped view has the row's id, so taps routed here from other views
     * with other ids are dropped.
     */
    override fun onClick(v: View?) {

        val viewId:Int? = v?.id
        if (viewId != null && viewId == itemView.id) {
            onClick?.onClick(v)
        }
    }

    /**
     * A null state, or a state without backgroundRes, leaves whatever background a previous bind
     * set on this recycled view.
     */
    fun setImageBackgroundResource(state: AppEnumerator.Statuses?) {
        state?.backgroundRes?.let { background ->
            imvState?.setBackgroundResource(background)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setTotalPriceSaleReport(saleOrderDetail: ArrayList<SaleOrderDetailModel>){

        // Null totals count as zero; for totals 100.0, null and 50.5 the sum is 150.5, and an
        // empty list gives 0.0. The text is the baht sign followed by the sum formatted with the
        // optional-two-digit pattern.
        var totalPrice = 0.0
        saleOrderDetail.forEach {
            totalPrice += it.totalPrice ?: 0.0
        }
        tvTotalSaleReport?.let { textView ->
            textView.text = "${AppEnumerator.Sign.BAHT.rawValue}${totalPrice.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
        }
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE; with no argument it shows the list.
     */
    fun setVisibilityRecyclerView(state: Int = View.VISIBLE){
        rcvData?.visibility = state
    }

    /**
     * Hiding uses GONE, so the three views also give up their space in the layout.
     */
    fun setVisibleSaleReport(hide: Boolean){
        if (hide){
            linSaleReport?.visibility = View.GONE
            rcvSaleReport?.visibility = View.GONE
            tvSaleReport?.visibility = View.GONE
        }else{
            linSaleReport?.visibility = View.VISIBLE
            rcvSaleReport?.visibility = View.VISIBLE
            tvSaleReport?.visibility = View.VISIBLE
        }
    }

    /**
     * Defaults to View.VISIBLE.
     */
    fun setVisibleSection(state: Int = View.VISIBLE){
        linHiddenSection?.visibility = state
    }
}
