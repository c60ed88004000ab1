/*
 * Shows a searchable sale order product list in a RecyclerView, mixing topic header rows with
 * product rows taken from itemList, and marks each product that already has lines in listOrder
 * with its summed quantity. Rows come from shownList, which is itemList until getFilter publishes
 * a search result. Binding a product row looks up its matching order lines, sets the colour, count
 * badge, price text and image, and wires a tap that opens one of two bottom sheet dialogs, chosen
 * by whether matching lines exist. addListOrder and removeItemOrder change listOrder without
 * refreshing rows, so a badge updates only when its row is bound again, while the tap handler
 * reads listOrder afresh.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CustomerTargetTopicViewHolder
import th.co.belviza.venio2.adapter.holder.OrderDetailViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerTopicItem
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.AddAnotherBottomSheetDialogFragment
import th.co.belviza.venio2.customview.CustomBottomDialogSaleOrder
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.eventbus.QuotationCallBackEventBusModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.util.setBorderImage
import th.co.belviza.venio2.util.toStringDecimal
import java.util.Locale

class SaleOrderItemDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick,
    Filterable {
    /**
     * Passed to CustomBottomDialogSaleOrder as its last argument; a null is sent as 1.
     */
    var type: Int? = null
    var partId: Long? = null
    /**
     * All rows, topics and products alike; the filter searches it and it is shown until a search
     * result is published.
     */
    var itemList: ArrayList<BaseItem> = ArrayList()
    /**
     * Order lines already picked; a product row counts as selected when getListSameProduct finds
     * its part among these.
     */
    var listOrder: ArrayList<OrderDetailItem> = ArrayList()
    /**
     * Grows by each PartModel bound in a product row, compared by reference, so two equal but
     * separate objects are both kept.
     */
    private var partList: ArrayList<PartModel> = ArrayList()
    private var countries: List<String>? = null
    /**
     * Null until the first published filter result; after an empty query it holds the itemList
     * object itself, so reassigning itemList later is not shown until the next search.
     */
    private var dogsSearchList: List<BaseItem>? = null
    /** The rows on screen: the last published search results, or the whole itemList before any search. */
    private val shownList get() = dogsSearchList ?: itemList

    override fun onItemRecyclerClick(v: View?, pos: Int?) {

    }

    /**
     * Any row that is not a topic, whatever its itemType, is treated as a product row; 0 comes
     * back only for an empty list, where no position can be asked for.
     */
    override fun getItemViewType(position: Int): Int {
        return if (shownList.size > 0) {
            val itemType = shownList.get(position).itemType

            if (itemType == ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC) {
                ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
            } else if (itemType == ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL) {
                ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL
            } else {
                ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL
            }

        } else {
            0
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = shownList[position]

        when (holder) {

            is CustomerTargetTopicViewHolder -> {
                // The cast relies on the holder type having come from this row's itemType; a
                // mismatch throws ClassCastException.
                val targetItem = item as CustomerTopicItem
                setupTopic(holder, targetItem)
            }

            is OrderDetailViewHolder -> {

                val targetItem = item as OrderDetailItem
                // A product row without a part throws here, before any view is touched.
                val part: PartModel = targetItem.part!!
                // The reference check keeps a rebound row from adding the same part twice.
                if (partList.none { it === part }) partList.add(part)
                setupDetail(holder, targetItem, position)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var view: View
        return when (viewType) {

            ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_topic, parent, false)
                CustomerTargetTopicViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_detail, parent, false)
                OrderDetailViewHolder(view)
            }
            else -> {
                // Reached only for view types other than the two above, which getItemViewType
                // yields only for an empty list.
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_deal, parent, false)
                CustomerTargetTopicViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return shownList.size
    }

    /**
     * Background and viewTop visibility are set on every bind because recycled holders keep
     * whatever an earlier row left.
     */
    private fun setupTopic(holder: CustomerTargetTopicViewHolder, targetItem: CustomerTopicItem) {
        holder.txtTopic.text = targetItem.topic.toString()
        holder.ctlContainer.setBackgroundResource(R.color.angel_white)
        holder.viewTop.visibility = View.VISIBLE

    }

    @SuppressLint("SetTextI18n")
    private fun setupDetail(holder: OrderDetailViewHolder, orderDetail: OrderDetailItem, position: Int) {

        holder.txtTopic?.text = orderDetail.part?.partName

        val price: Double = orderDetail.part?.price ?: 0.0
        val priceStr: String? =
            price.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        // Example: a formatted "12.50" splits into "12" and "50" and is shown whole, while "12.00"
        // has fraction 0 and shows "12"; a string with no "." is shown as it is.
        val splitPrice = priceStr?.split(".")
        // Hide the decimal part when it is zero
        holder.txtAmout?.text = if ((splitPrice?.getOrNull(1)?.toInt() ?: 0) > 0) {
            priceStr
        } else {
            splitPrice?.get(0)
        }
        // The code line is shown only when the part has a code, resetting a recycled holder either
        // way.
        holder.txtPartCode?.let {
            if (orderDetail.part?.partCode != null) {
                holder.txtPartCode?.visibility = View.VISIBLE
            } else {
                holder.txtPartCode?.visibility = View.GONE
            }
            it.text = orderDetail.part?.partCode
        }

        // Recomputed on each bind since listOrder changes between binds; both branches set badge
        // and colour so a recycled holder never keeps a stale state.
        val listSameProduct = getListSameProduct(orderDetail)
        if (listSameProduct.isNotEmpty()) {
            setViewProductActive(holder, listSameProduct)
        } else {
            setViewProductInActive(holder)
        }

        // Writes 0.0 into the shared PartModel itself, matching the fallback used for the price
        // text above, so the dialogs later get a non-null price.
        if (orderDetail.part?.price == null) {
            orderDetail.part?.price = 0.0
        }

        // The matching lines are rebuilt at tap time rather than taken from bind time, so lines
        // added or removed since binding are counted.
        holder.linRoot?.setOnClickListener {
            val targetList = getListSameProduct(orderDetail)

            if (targetList.isNotEmpty()) {
                checkHasSelected(it, targetList, orderDetail, position)
            } else {
                // No matching line: open the plain sale order sheet, passing an empty PartModel,
                // false, 0.0 and 1 wherever the row holds nulls.
                initBottomDialog(
                    it,
                    orderDetail.part ?: PartModel(),
                    position,
                    orderDetail.isActive ?: false,
                    orderDetail.totalQty ?: 0.0,
                    type ?: 1
                )
            }

        }

        // The image area is hidden on both paths; setImageProduct shows it only if some attachment
        // is PNG or JPEG with a non-blank URL, so a first attachment with a URL but another type
        // still leaves it hidden.
        if (orderDetail.part?.attachment != null && orderDetail.part?.attachment!!.isNotEmpty()) {
            val url = orderDetail.part?.attachment?.first()?.resourceUrl

            if (url?.isNotBlank() == true) {
                holder.linImageProduct?.visibility = View.GONE
                setImageProduct(holder, orderDetail)
                return
            }
        }
        holder.linImageProduct?.visibility = View.GONE
    }

    private fun setViewProductActive(
        holder: OrderDetailViewHolder,
        listSameOrderDetailItem: List<OrderDetailItem>
    ) {
        val qty = countProductQty(listSameOrderDetailItem)
        holder.linCheck?.visibility = View.VISIBLE
        holder.txtCount?.visibility = View.VISIBLE
        holder.txtCount?.text = "${qty}x "
        holder.txtTopic?.context?.let { context ->
            holder.txtTopic?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                )
            )
        }
    }

    /**
     * Adds one quantity per line, truncated by toInt: the first SKU's qty when the part has SKUs,
     * falling back to the part's qty, otherwise the part's qty. Example: a plain line with qty 2.0
     * and a SKU line whose first SKU has qty 3.9 give 2 + 3 = 5, shown as "5x ". A line whose
     * needed qty is null throws.
     */
    private fun countProductQty(listSameOrderDetailItem: List<OrderDetailItem>): Int {
        var qty = 0
        listSameOrderDetailItem.forEach { item ->
            val isParentProduct = item.part?.productSKU.isNullOrEmpty()
            val qtyProduct = if (!isParentProduct) {
                item.part?.productSKU?.first()?.qty?.toInt() ?: item.part?.qty?.toInt()!!
            } else {
                item.part?.qty?.toInt()!!
            }
            qty += qtyProduct
        }
        return qty
    }

    /**
     * A part without SKUs matches every order line with the same partId. A part with SKUs matches,
     * per SKU, only the first order line whose key equals that SKU's partId, the key being a
     * line's partId if it has no SKUs and its first SKU's partId otherwise. Example: SKUs A and B
     * against lines keyed A, A, B give the first A line and the B line.
     */
    private fun getListSameProduct(targetItem: OrderDetailItem): List<OrderDetailItem> {
        val isParentProduct = targetItem.part?.productSKU.isNullOrEmpty()
        val list = mutableListOf<OrderDetailItem>()
        if (isParentProduct) {
            listOrder.forEach { item ->
                if (item.part?.partId == targetItem.part?.partId) {
                    list.add(item)
                }
            }
        } else {
            // Order items with SKUs are matched by the ID of their first SKU
            targetItem.part?.productSKU?.forEach { model ->
                val listItem: MutableList<OrderDetailItem> = mutableListOf()
                listOrder.forEach { item ->
                    val currentId =
                        if (item.part?.productSKU.isNullOrEmpty()) {
                            item.part?.partId
                        } else {
                            item.part?.productSKU?.first()?.partId
                        }
                    if (currentId == model.partId) {
                        listItem.add(item)
                    }
                }
                if (listItem.isNotEmpty()) {
                    list.add(listItem.first())
                }

            }
        }

        return list
    }

    private fun checkHasSelected(
        it: View,
        targetList: List<OrderDetailItem>,
        b: OrderDetailItem,
        position: Int
    ) {
        // This cast holds because getListSameProduct builds its result with mutableListOf, which
        // is an ArrayList on the JVM.
        val fragment: DialogFragment =
            AddAnotherBottomSheetDialogFragment.newInstance(targetList as ArrayList<OrderDetailItem>, b, position)
        // The row's context must be an AppCompatActivity, or this cast throws.
        val transaction = (it.context as AppCompatActivity).supportFragmentManager.beginTransaction()
        fragment.show(transaction, "ContentValues")
    }

    /**
     * Any exception while loading is swallowed, leaving the image area hidden as setupDetail left
     * it.
     */
    private fun setImageProduct(
        holder: OrderDetailViewHolder,
        item: OrderDetailItem
    ) {
        try {
            item.part?.attachment?.let { list ->
                list.forEach { a ->
                    if (a.extension == "image/png" || a.extension == "image/jpeg") {
                        if (a.resourceUrl?.isNotBlank() == true) {
                            holder.imvImageProduct?.let { imv ->
                                setBorderImage(imv.context,
                                    a.resourceUrl ?: "", holder.imvImageProduct!!
                                )
                            }
                            holder.linImageProduct?.visibility = View.VISIBLE
                            // Returns from setImageProduct itself, so only the first usable image
                            // is loaded.
                            return
                        }
                    }

                }
            }

        } catch (e: Exception) {

        }
    }

    private fun setViewProductInActive(holder: OrderDetailViewHolder) {
        holder.linCheck?.visibility = View.GONE
        holder.txtCount?.visibility = View.GONE
        holder.txtTopic?.context?.let { context ->
            holder.txtTopic?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.jet_black
                )
            )
        }
    }

    private fun initBottomDialog(
        v: View,
        part: PartModel,
        position: Int,
        isActive: Boolean,
        totalQty: Double,
        type: Int,
    ) {
        val fragment: DialogFragment =
            CustomBottomDialogSaleOrder.newInstance(part, position, isActive, totalQty, type)
        val transaction = (v.context as AppCompatActivity).supportFragmentManager.beginTransaction()
        fragment.show(transaction, "ContentValues")
    }

    /**
     * Appends without notifying the adapter, then posts a QuotationCallBackEventBusModel carrying
     * event 100203 and the new line on the default EventBus.
     */
    fun addListOrder(targetItem: OrderDetailItem) {
        listOrder.add(targetItem)
        EventBus.getDefault().post(
            QuotationCallBackEventBusModel().apply {
                event = 100203
                orderDetail = targetItem
            })
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            @SuppressLint("DefaultLocale")
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val res = ArrayList<BaseItem>()
                // An empty query returns the whole itemList. Otherwise only order detail rows
                // whose topic contains the query, compared in lowercase with the default locale,
                // are kept. A null topic on such a row throws. The shown list changes only when the
                // results are published on the main thread.
                val found: List<BaseItem> = if (charString.isEmpty()) itemList else {
                    val filteredList: MutableList<OrderDetailItem> = ArrayList()
                    val mList: MutableList<OrderDetailItem> = ArrayList()
                    for (j in res) {

                        if (j.itemType == ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL) {
                            mList.add(j as OrderDetailItem)
                        }

                    }

                    // Topic rows are never collected, so any non-empty search drops every header.
                    for (i in itemList) {

                        if (i.itemType == ItemType.TYPE_CUSTOMER_TARGET_DETAIL_DEAL)
                            filteredList.add(i as OrderDetailItem)
                    }

                    for (row in filteredList) {
                        if (row.topic!!.lowercase(Locale.getDefault())
                                .contains(charString.lowercase(Locale.getDefault()))
                        ) {

                            res.add(row)
                        }
                    }

                    res
                }

                val filterResults = FilterResults()
                filterResults.values = found
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // Runs on the main thread, swapping in the new rows and redrawing the whole list.
                dogsSearchList = filterResults.values as ArrayList<BaseItem>
                notifyDataSetChanged()
            }

        }
    }

    /**
     * Gathers from the passed-in list the lines whose partId equals the target: the order detail's
     * partId when set, else the part's partParent, else the part's own partId. position indexes
     * these matches, not adapter rows, and the match at that index is removed from the adapter's
     * own listOrder by equality. An out-of-range position removes nothing, and no rows are
     * refreshed.
     */
    fun removeItemOrder(
        model: QuotationEventBusModel,
        position: Int,
        listOrder: ArrayList<OrderDetailItem>,
    ) {
        var orderDetailModel = OrderDetailItem()
        val listItem: MutableList<OrderDetailItem> = mutableListOf()
        listOrder.forEach { j ->
            val targetId = if (model.orderDetailModel?.part?.partId != null) {
                model.orderDetailModel?.part?.partId
            } else {
                if (model.partModel?.partParent == null) {
                    model.partModel?.partId
                } else model.partModel?.partParent
            }
            if (j.part?.partId == targetId) {
                listItem.add(j)
            }

        }
        listItem.forEachIndexed { index, j ->
            if (index == position) {
                orderDetailModel = j
                this.listOrder.remove(j)
            }

        }
    }

}
