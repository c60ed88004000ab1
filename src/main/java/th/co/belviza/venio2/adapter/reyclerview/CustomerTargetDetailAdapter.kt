/*
 * Shows a customer target's detail as one mixed list of topic headings, deal cards and sale order
 * cards. getItemViewType turns each BaseItem's itemType into a view type, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then picks a setup method by the holder's class
 * and casts the item to the model that method needs. Each deal or sale order card holds its own
 * nested list and opens a detail screen when tapped. The adapter never calls notify itself, so
 * whoever changes itemList must tell RecyclerView.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateExpenseAdHocActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.activity.SaleOrderDetailActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CustomerTargetTopicViewHolder
import th.co.belviza.venio2.adapter.holder.DealViewHolder
import th.co.belviza.venio2.adapter.holder.SaleOrderItemViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerTopicItem
import th.co.belviza.venio2.adapter.model.SaleOrderItem
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.DealCustomerItem
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

class CustomerTargetDetailAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick {
    /**
     * onItemRecyclerClick hands the tapped BaseItem to this callback; while it is null, clicks are
     * ignored.
     */
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null
    /**
     * Each entry must be the model class its row expects. For example, an entry with
     * TYPE_CUSTOMER_TARGET_DETAIL_DEAL must be a DealCustomerItem, or the cast in onBindViewHolder
     * throws.
     */
    var itemList: ArrayList<BaseItem> = arrayListOf()

    override fun getItemCount() = itemList.size

    override fun getItemViewType(position: Int): Int {
        // The size check only catches an empty list. An unknown itemType falls back to the sale
        // order type, so that entry is later cast to SaleOrderItem.
        if (itemList.size - 1 >= 0) {
            return when (itemList[position].itemType) {
                ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC -> ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
                ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL -> ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL
                ItemType.TYPE_CUSTOMER_TARGET_DETAIL_SALE_ORDER -> ItemType.TYPE_CUSTOMER_TARGET_DETAIL_SALE_ORDER
                else -> ItemType.TYPE_CUSTOMER_TARGET_DETAIL_SALE_ORDER
            }
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        // The branch is chosen by the holder's class, not the view type. A holder made in the
        // fallback branch of onCreateViewHolder is therefore bound through setupTopic.
        when {
            holder is CustomerTargetTopicViewHolder -> {
                item as CustomerTopicItem
                setupTopic(holder, item)
            }
            holder is DealViewHolder -> {
                item as DealCustomerItem
                setupDealDetail(holder, item)
            }
            holder is SaleOrderItemViewHolder -> {
                item as SaleOrderItem
                setupSaleOrderDetail(holder, item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_topic, parent, false)
            CustomerTargetTopicViewHolder(view)
        } else if (viewType == ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_deal, parent, false)
            DealViewHolder(view)
        } else if (viewType == ItemType.TYPE_CUSTOMER_TARGET_DETAIL_SALE_ORDER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sale_order, parent, false)
            SaleOrderItemViewHolder(view)
        } else {
            // Any other view type gets the deal layout inside a topic holder.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_deal, parent, false)
            CustomerTargetTopicViewHolder(view)
        }
    }

    /**
     * pos must be non-null and inside itemList, because it is forced with !! and used as an index.
     */
    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        if (this.onRecyclerClickCallbacks != null){
            this.onRecyclerClickCallbacks!!.onRecyclerClickCallback(itemList[pos!!])
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupDealDetail(holder: DealViewHolder, item: DealCustomerItem) {
        holder.tvTopic?.text = "#D${item.deal?.dealId} - ${item.deal?.dealName}"
        holder.visibleStatus()
        // The expected close date is formatted with FORMAT_14 before it is shown.
        var dateString = item.expectedCloseDateDisplay?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_14.rawValue)
        holder.tvDateTime?.text = dateString.toString()
        // A missing total becomes 0.0 and is then formatted with the TWO_DIGIT_WITH_PREFIX
        // pattern.
        var amountOfString  = (item.totalDisplay?.toDouble() ?: 0.0).toStringDecimal(AppEnumerator.DecimalString.TWO_DIGIT_WITH_PREFIX.patterns)
        // If the nested list sits in CreateExpenseAdHocActivity, this amount is also written to
        // that screen's total expense field. Each bound deal overwrites it, so the last deal bound
        // wins.
        holder.recyclerView?.context?.let {
            if (it is CreateExpenseAdHocActivity){
                it.tvTotalExpense?.text = AppBuilder.combineStringWithSignBuilder(
                    AppEnumerator.Sign.BAHT.rawValue,
                    amountOfString,
                    AppEnumerator.Sign.BLANK.rawValue
                )
            }
        }
        // The amount is shown with the baht sign U+0E3F written directly in front of it.
        holder.tvTotal?.text = "\u0e3f$amountOfString"
        // An empty filterString is shown as "-" rather than a blank line.
        if (item.filterString.equals("",false)) {
            holder.tvDescription?.text = "-"
        } else{
            holder.tvDescription?.text = item.filterString.toString()
        }
        holder.tvCompany?.visibility = View.GONE
        // reverseLayout true lays the interests out from the far end of the horizontal list. A new
        // adapter is built on every bind, and item.deal and its dealInterests must be non-null or
        // the !! throws.
        holder.recyclerView?.apply {
            layoutManager =
                LinearLayoutManager(
                    holder.recyclerView?.context,
                    LinearLayoutManager.HORIZONTAL,
                    true
                )
            adapter =
                CustomerInterestAdapter(
                    item.deal.let { it!!.dealInterests }!!
                )
        }
        // The tap handler reads item.deal!!.dealId!! only when it runs, so a null deal or id
        // throws at tap time, not at bind time.
        holder.linBg?.setOnClickListener {
            val intent = Intent(holder.recyclerView?.context, QuotationDetailActivity::class.java)
            intent.putExtra("dealId", item.deal!!.dealId!!)
            holder.recyclerView?.context?.startActivity(intent)
        }
        // Statuses without a drawable leave the status indicator unchanged
        var setStatusId =  when (item.statusId) {
            AppEnumerator.Statuses.WON.statusId -> R.drawable.bg_border_cicle_status_closed
            AppEnumerator.Statuses.DEAL_NEW.statusId -> R.drawable.bg_border_circle_status_open
            AppEnumerator.Statuses.MISS.statusId -> R.drawable.circle_status_cancel
            else -> return
        }
        holder.setDrawableStatus(setStatusId)
    }

    @SuppressLint("SetTextI18n")
    fun setupSaleOrderDetail(holder: SaleOrderItemViewHolder, item: SaleOrderItem, pos: Int){
        holder.txtTopic.text = "#SO${item.saleOrderId}"
        // Lines with no price or qty count as 0.0 and a null list gives 0.0. For example, lines
        // (100.0 × 2.0) and (null × 5.0) total 200.0.
        var total = item.saleOrderDetailList?.map { it }?.sumByDouble {(it.price ?: 0.0) * (it.qty ?: 0.0)}?: 0.0
        holder.txtAmount.text = AppEnumerator.Sign.BAHT.rawValue + total.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        holder.rcvSaleOrder.layoutManager = LinearLayoutManager(holder.linRoot.context, LinearLayoutManager.VERTICAL, true)
        // Unlike the total above, this line needs saleOrderDetailList to be non-null, or the !!
        // throws.
        holder.rcvSaleOrder.adapter = SaleOrderDetailAdapter(item.saleOrderDetailList!!)
        // This raises linRoot above its siblings in the parent's drawing order.
        holder.linRoot.bringToFront()
        holder.linRoot.setOnClickListener {
            val intent = Intent(holder.rcvSaleOrder.context, SaleOrderDetailActivity::class.java)
            // The detail screen reads the sale order id under the extra key "saleOrderId".
            intent.putExtra("saleOrderId", item.saleOrderId)
            holder.rcvSaleOrder.context?.startActivity(intent)
        }
        // Statuses without a drawable leave the status indicator unchanged
        var setStatusId = when (item.status) {
            AppEnumerator.Statuses.SALE_ORDER_OPEN.statusId -> R.drawable.bg_border_circle_status_open
            AppEnumerator.Statuses.SALE_ORDER_COMPLETED.statusId -> R.drawable.bg_border_cicle_status_closed
            AppEnumerator.Statuses.SALE_ORDER_REJECT.statusId -> R.drawable.circle_status_cancel
            else -> return
        }
        holder.imgStatus.setBackgroundResource(setStatusId)
    }

    /**
     * A topic row only needs its text set, because it has no click handling or status.
     */
    fun setupTopic(holder: CustomerTargetTopicViewHolder, item: CustomerTopicItem) {
        holder.txtTopic.text = item.topic
    }
}
