/*
 * A compound view that shows one day's group of activity summaries as a date label above a
 * horizontal list, and opens a detail screen when an item is tapped. Construction inflates the
 * layout, binds tvDate and rcvSummary, and wires the adapter's click callback. After that, setData
 * sets the label and refills the adapter's list. A tap goes from the adapter callback into
 * invokeToPageDetail, which picks a destination by the item's type id.
 */
package th.co.belviza.venio2.customview.myactivity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CaseDetailActivity
import th.co.belviza.venio2.activity.LeaveDetailActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.activity.SaleOrderDetailActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.reyclerview.TabSummaryMyActivityAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.GroupActivitySummaryModel
import th.co.belviza.venio2.model.MyActivitySummaryModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivityCustom
import th.co.belviza.venio2.util.isToday
import th.co.belviza.venio2.util.isYesterDay
import th.co.belviza.venio2.util.toStringDateTime

class CustomMyActivitySummary: LinearLayout {

    /**
     * Both constructors run initial, so the bound views and the click callback are ready before
     * setData is called.
     */
    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    /**
     * ButterKnifeLite.bind fills this in initial. Reading it before then throws, since it is
     * lateinit.
     */
    @BindView(R.id.tv_date)
    lateinit var tvDate: TextView

    @BindView(R.id.rcv_summary)
    lateinit var rcvSummary: RecyclerView

    /**
     * Holds the group last passed to setData. Only setData writes it.
     */
    var groupActivitySummaryModel: GroupActivitySummaryModel? = null

    /**
     * One adapter per view, reused by every setData call. initView empties and refills its
     * itemList instead of creating a new adapter.
     */
    var rcvAdapter = TabSummaryMyActivityAdapter()

    private fun initCallBack(){
        // The adapter reports the tapped item as Any. The cast holds only because initView adds
        // nothing but MyActivitySummaryModel items; any other type would throw ClassCastException.
        rcvAdapter.onRecyclerClickCallbacks = object: OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                val model = result as MyActivitySummaryModel
                invokeToPageDetail(model)
            }
        }
    }

    @SuppressLint("WrongConstant")
    private fun initView(model: GroupActivitySummaryModel){
        // Clearing first makes repeated setData calls replace the list rather than append to it.
        rcvAdapter.itemList.clear()
        // When the summary list is null, the adapter is left empty.
        model.myActivitySummaryModel?.forEach {
            rcvAdapter.itemList.add(
                it
                // view type of a summary item in the adapter
                .apply { itemType = ItemType.TYPE_MY_ACTIVITY_SUMMARY_CUSTOM_VIEW }
            )
        }

        // Disabled so this horizontal list does not take part in nested scrolling with an
        // enclosing scroller.
        rcvSummary.isNestedScrollingEnabled = false
        rcvSummary.layoutManager = LinearLayoutManager(rcvSummary.context, RecyclerView.HORIZONTAL, false)
        // The adapter is assigned again on every call, so the RecyclerView lays out the refilled
        // list from scratch.
        rcvSummary.adapter = rcvAdapter
    }

    /**
     * Inflates with this view as root, so the layout's children attach directly to this
     * LinearLayout, then binds the annotated fields against the inflated views.
     */
    private fun initial(context: Context) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.inflate(
            R.layout.item_custom_myactivity_summary, this
        ).also {view ->
            ButterKnifeLite.bind(this, view)
        }


        // Registered once here; the callback stays valid across setData calls because the adapter
        // is never replaced.
        initCallBack()
    }

    @SuppressLint("WrongConstant")
    fun setData(model: GroupActivitySummaryModel) {
        this.groupActivitySummaryModel = model
        // Formatted before the checks, so this runs even when the today or yesterday text is used
        // instead.
        val dateStr = model.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
        if (model.date != null){
            if (model.date!!.isToday()){
                tvDate.text = getString(R.string.sale_order_today)
            } else if (model.date!!.isYesterDay()){
                tvDate.text = getString(R.string.sale_order_yeasterday)
            } else {
                tvDate.text = dateStr ?: "-"
            }

            // Reached only with a non-null date, so the list is refilled only together with the
            // label.
            initView(model)
        }
    }

    /**
     * Chooses the screen from model.type and passes model.id as the record key. Type ids with no
     * branch do nothing.
     */
    private fun invokeToPageDetail(model: MyActivitySummaryModel) {
        when (model.type) {
            // Plan and activity items share one destination: the activity detail sheet helper with
            // the ACTIVITY kind.
            AppEnumerator.TabSummaryMyActivity.PLAN.id, AppEnumerator.TabSummaryMyActivity.ACTIVITY.id -> {
                invokeToActivityDetailSheetActivityCustom(model.id,
                    AppEnumerator.ActivityDetailType.ACTIVITY,
                    this.context
                )
            }

            AppEnumerator.TabSummaryMyActivity.CASE.id -> {
                // A case opens the case detail screen in its feedback-detail state, with the item
                // id under feedbackId.
                Intent(context, CaseDetailActivity::class.java).apply {
                    putExtra("state", AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL)
                    putExtra("feedbackId", model.id)
                    context?.startActivity(this)
                }
            }

            AppEnumerator.TabSummaryMyActivity.DEAL.id -> {
                // deals open in the quotation detail page
                (Intent(context, QuotationDetailActivity::class.java)).apply {
                    putExtra("dealId", model.id.toInt())
                    context.startActivity(this)
                }
            }

            AppEnumerator.TabSummaryMyActivity.SALESORDER.id -> {
                Intent(context, SaleOrderDetailActivity::class.java).apply {
                    putExtra("saleOrderId", model.id.toInt())
                    context?.startActivity(this)
                }
            }

            AppEnumerator.TabSummaryMyActivity.QUOTATION.id -> {
                Intent(context, QuotationDetailActivity::class.java).apply {
                    putExtra("quotationId", model.id.toInt())
                    context?.startActivity(this)
                }
            }

            AppEnumerator.TabSummaryMyActivity.WORKIN.id -> {

            }

            AppEnumerator.TabSummaryMyActivity.EXPENSE.id -> {
                // Expenses use the same detail sheet helper as activities, with the EXPENSE kind.
                invokeToActivityDetailSheetActivityCustom(model.id,
                    AppEnumerator.ActivityDetailType.EXPENSE,
                    context
                )
            }

            AppEnumerator.TabSummaryMyActivity.LEAVE.id -> {
                Intent(context, LeaveDetailActivity::class.java).apply {
                    // Both extras are given model.id.
                    putExtra("leaveRequestId", model.id.toInt())
                    putExtra("leaveCategoryId", model.id.toInt())
                    context?.startActivity(this)
                }
            }

            // the remaining request types reuse the leave detail page
            AppEnumerator.TabSummaryMyActivity.ENDORSE.id -> {
                Intent(context, LeaveDetailActivity::class.java).apply {
                    putExtra("leaveRequestId", model.id.toInt())
                    putExtra("leaveCategoryId", model.id.toInt())
                    context?.startActivity(this)
                }
            }

            AppEnumerator.TabSummaryMyActivity.OUTSIDE.id -> {
                Intent(context, LeaveDetailActivity::class.java).apply {
                    putExtra("leaveRequestId", model.id.toInt())
                    putExtra("leaveCategoryId", model.id.toInt())
                    context?.startActivity(this)
                }
            }

            AppEnumerator.TabSummaryMyActivity.EXCHANGE.id -> {
                Intent(context, LeaveDetailActivity::class.java).apply {
                    putExtra("leaveRequestId", model.id.toInt())
                    putExtra("leaveCategoryId", model.id.toInt())
                    context?.startActivity(this)
                }
            }

            AppEnumerator.TabSummaryMyActivity.COLLECT.id -> {
                Intent(context, LeaveDetailActivity::class.java).apply {
                    putExtra("leaveRequestId", model.id.toInt())
                    putExtra("leaveCategoryId", model.id.toInt())
                    context?.startActivity(this)
                }
            }

            AppEnumerator.TabSummaryMyActivity.OT.id -> {
                Intent(context, LeaveDetailActivity::class.java).apply {
                    putExtra("leaveRequestId", model.id.toInt())
                    putExtra("leaveCategoryId", model.id.toInt())
                    context?.startActivity(this)
                }
            }

            AppEnumerator.TabSummaryMyActivity.EXCHANGECOLLECT.id -> {
                Intent(context, LeaveDetailActivity::class.java).apply {
                    putExtra("leaveRequestId", model.id.toInt())
                    putExtra("leaveCategoryId", model.id.toInt())
                    context?.startActivity(this)
                }
                return
            }
        }
    }

}
