/*
 * Shows a customer's mixed list of topic headers, sale orders and quotations in one RecyclerView.
 * getItemViewType maps each BaseItem's itemType to a view type, onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder casts the item to the model its holder expects and
 * fills the row. Sale-order rows embed a nested list of their detail lines. Tapping a sale-order
 * or quotation row opens its detail activity with the order's id.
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
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.activity.SaleOrderDetailActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CustomerTargetTopicViewHolder
import th.co.belviza.venio2.adapter.holder.SaleOrderItemViewHolder
import th.co.belviza.venio2.adapter.holder.TabQuotationMyActivityViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerTopicItem
import th.co.belviza.venio2.adapter.model.SaleOrderItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.venionew.OrderModel
import th.co.belviza.venio2.util.toStringDecimal

class TabCustomerSaleOrderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {
    /**
     * Each item's itemType decides its row layout, and its runtime class must match that layout's
     * model (CustomerTopicItem, SaleOrderItem or OrderModel), or binding fails on the cast.
     */
    var itemList: ArrayList<BaseItem> = arrayListOf()

    /**
     * Receives the BaseItem at the clicked position through onItemRecyclerClick; stays silent
     * while null.
     */
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null

    @SuppressLint("SetTextI18n")
    private fun setUpQuotationDetail(
        holder: TabQuotationMyActivityViewHolder,
        targetItem: OrderModel,
        position: Int
    ) {
        // A null orderNo or subject becomes an empty string, so an order with neither shows just "
        // - ".
        holder.tvTopic?.text = "${targetItem?.orderNo ?: ""} - ${targetItem?.subject ?: ""}"
        holder.tvCustomer?.text = targetItem?.customerName ?: "-"
        holder.tvNote?.text = targetItem?.note ?: "-"
        holder.tvTotal?.text =
            targetItem?.grandTotal.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)

        holder.linBg?.setOnClickListener { onClick ->
            val intent = Intent(onClick.context, QuotationDetailActivity::class.java)
            // A null orderId is sent as 0, so the detail screen always gets an int extra.
            intent.putExtra("quotationId", targetItem?.orderId ?: 0)
            intent.putExtra("isFromTabQuotation", true)
            onClick.context?.startActivity(intent)
        }
    }

    private fun setupTopic(holder: CustomerTargetTopicViewHolder, item: CustomerTopicItem) {
        holder.apply { txtTopic.text = item.topic.toString() }
    }

    override fun getItemCount() = itemList.size

    /**
     * Any itemType other than the three listed falls back to the sale-order type. For example,
     * itemType 3229 returns 3229 and is inflated with the quotation layout, while an unlisted
     * value gets the sale-order layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemList.isNotEmpty()) {
            when (itemList[position].itemType) {
                ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC -> ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
                ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL -> ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL
                // Bare view-type value shared with onCreateViewHolder; both places must change
                // together.
                3229 -> 3229
                else -> ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL
            }
        } else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast in each branch throws ClassCastException if the item's class does not match the
        // holder chosen from its itemType. A holder of any other class is left unbound.
        val item = itemList[position]
        when (holder) {
            is CustomerTargetTopicViewHolder -> setupTopic(holder, item as CustomerTopicItem)
            is SaleOrderItemViewHolder -> setupDetail(holder, item as SaleOrderItem, position)
            is TabQuotationMyActivityViewHolder -> setUpQuotationDetail(holder, item as OrderModel, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC -> {
                CustomerTargetTopicViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_customer_topic, parent, false)
                )
            }
            ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL -> {
                SaleOrderItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_sale_order, parent, false)
                )
            }

            3229 -> {
                TabQuotationMyActivityViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_quotation_list_detail, parent, false)
                )
            }

            else -> {
                CustomerTargetTopicViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_sale_order, parent, false)
                )
            }
        }
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // pos must be non-null and inside itemList, or this throws before the callback runs.
        onRecyclerClickCallbacks?.onRecyclerClickCallback(itemList[pos!!])
    }

    @SuppressLint("SetTextI18n")
    fun setupDetail(holder: SaleOrderItemViewHolder, item: SaleOrderItem, position: Int) {
        holder.apply {
            txtTopic.text = item.saleOrderNo
            txtAmount.text = AppEnumerator.Sign.BAHT.rawValue + item.amount.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
            // Passing true reverses the layout, so the nested detail list fills from the bottom.
            rcvSaleOrder.layoutManager =
                LinearLayoutManager(linRoot.context, LinearLayoutManager.VERTICAL, true)
            // A new layout manager and adapter are built on every bind. A null saleOrderDetailList
            // throws here.
            rcvSaleOrder.adapter = SaleOrderDetailAdapter(item.saleOrderDetailList!!)

            // Raises linRoot above its siblings in the parent's drawing order.
            linRoot.bringToFront()
            linRoot.setOnClickListener {
                val intent = Intent(rcvSaleOrder.context, SaleOrderDetailActivity::class.java)
                intent.putExtra("saleOrderId", item.saleOrderId)
                rcvSaleOrder.context?.startActivity(intent)
            }

            // set status
            when(item.status) {
                // Statuses other than these three clear imgStatus's background.
                AppEnumerator.Statuses.SALE_ORDER_OPEN.statusId -> {
                    imgStatus.setBackgroundResource(R.drawable.bg_border_circle_status_open)
                }

                AppEnumerator.Statuses.SALE_ORDER_COMPLETED.statusId -> {
                    imgStatus.setBackgroundResource(R.drawable.bg_border_cicle_status_closed)
                }

                AppEnumerator.Statuses.SALE_ORDER_REJECT.statusId -> {
                    imgStatus.setBackgroundResource(R.drawable.circle_status_cancel_plan)
                }

                else -> {
                    // Holders are reused, so without this reset a recycled row would keep the
                    // previous order's status circle.
                    imgStatus.setBackgroundResource(0)
                }
            }
        }
    }
}
