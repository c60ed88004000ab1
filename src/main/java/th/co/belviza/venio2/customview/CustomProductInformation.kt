/*
 * Shows the product rows of a quotation in a list, keeps running totals for subtotal, VAT and
 * withholding, and converts rows to and from SaleOrderDetailModel. Rows are loaded through
 * setDataAfterResult, which the INVOKE_ADD_PRODUCT callback event triggers; it builds a fresh
 * adapter and fills it with active rows. Row edits arrive as QuotationEventBusModel events; each
 * updates the row at the given position and, for price changes, reruns callTotalPrice, which posts
 * the new subtotal back onto the bus. The adapter's itemList is the shared state that every total
 * and export reads, always filtered to rows with isActive true. The view is subscribed to the bus
 * only between attach and detach, and callTotalPrice must run before calVatOrder in percentage
 * mode or getGrandTotal so that totalPrice is current.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.adapter.reyclerview.ItemQuotationProductAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.SaleOrderDetailModel
import th.co.belviza.venio2.model.eventbus.QuotationCallBackEventBusModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.util.toStringDecimal

/**
 * A LinearLayout that inflates its own layout in both constructors. The instance in
 * itemQuotationProductAdapter is replaced on reload and on delete, so a reference held outside
 * this view goes stale after those calls.
 */
open class CustomProductInformation : LinearLayout {
    private var linAddProduct: LinearLayout? = null
    private var linGrand: LinearLayout? = null
    private var rcvCardCustomer: RecyclerView? = null
    private var txtSubTotal: TextView? = null
    private var relEmpty: RelativeLayout? = null

    var prevDiscount: Double = 0.0
    /**
     * Subtotal of active rows before tax and order discount. Only callTotalPrice writes it;
     * calVatOrder, calWhtOrder in percentage mode and getGrandTotal read it.
     */
    var totalPrice: Double = 0.0
        private set
    /**
     * Sum of per-row VAT from the last calVatOrder run, or zero after setZeroTotalVat.
     */
    var totalVat: Double = 0.0
        private set
    /**
     * Sum of per-row withholding from the last calWhtOrder run; callTotalPrice refreshes it with
     * no order discount.
     */
    var totalWht: Double = 0.0
        private set

    /**
     * Backs the list; its itemList is the source for all totals and for export. The instance is
     * swapped in setDataAfterResult and initDataStateDelete.
     */
    var itemQuotationProductAdapter: ItemQuotationProductAdapter = ItemQuotationProductAdapter()
    var mContext: Context? = null
    protected var dialogProgress: MaterialDialog? = null
    /**
     * Replaced by the list given to setDataAfterResult and passed on to addItemBuilder when rows
     * are rebuilt after a delete.
     */
    var orderDetailItemList = ArrayList<OrderDetailItem>()
    var listOrder = ArrayList<OrderDetailItem>()

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        initial(context)
    }

    /**
     * Sums qty * price - discount over active rows; for example qty 2, price 100 and discount 20
     * give 180. It shows the sum as formatted text, stores it in totalPrice, reruns withholding
     * and posts the subtotal as TOTAL_PRICE. This view's own TOTAL_PRICE branch does nothing, so
     * the post does not loop back into another recompute.
     */
    private fun callTotalPrice() {
        // Cal price before Vat or Wat
        totalPrice = 0.0
        var subTotal = 0.0

        val listAfterDiscount =
            (itemQuotationProductAdapter.itemList as ArrayList<OrderDetailItem>).filter { it.isActive == true }

        listAfterDiscount. let {
            it.iterator().forEach {
                val partDiscount = it.part?.discount ?: 0.0
                val partQty = it.part?.qty ?: 0.0
                val partPrice = it.part?.price ?: 0.0
                subTotal += (partQty.times(partPrice)) - partDiscount
            }
        }
        txtSubTotal?.text = subTotal.toStringDecimal(
            AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
        ).toString()
        totalPrice = subTotal

        // A zero discount in amount mode leaves each row's base unchanged, so totalWht becomes the
        // plain sum of each row amount times whtTaxValue / 100.
        calWhtOrder(0.0)

        Log.d("tagQso", "Sub total --> $totalPrice")

        EventBus.getDefault().post(QuotationEventBusModel().apply {
            state = AppEnumerator.QuotationEventBusType.TOTAL_PRICE.id
            value = subTotal
        })
    }

    /**
     * Empties the adapter's list in place and redraws it; the same adapter stays attached.
     */
    private fun clearData(list: ArrayList<BaseItem>, adapter: ItemQuotationProductAdapter) {
        list.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Applies a product edit. It updates the visible holder's title and quantity field directly,
     * then writes the name, detail, tax and unit into the row model, so
     * getSaleOrderDetailItemModel exports the edited values.
     */
    private fun editProductName(
        position: Int?,
        productName: String?,
        productDetail: String?,
        quantity: String?,
        model: QuotationEventBusModel
    ) {
        // Rows are matched on the holder's position. Nothing is edited unless a bound holder has
        // that position.
        val holder =
            itemQuotationProductAdapter.listHolder.filter { it.position == position }
        if (holder.isNotEmpty()) {
            holder[0].apply {
                tvTopic?.text = productName
                edtQuantity?.setText(quantity)
            }
            // The index that matched a holder is also used to index itemList, so holder positions
            // and list indexes are expected to line up.
            val iteItem =
                itemQuotationProductAdapter
                    .itemList[position!!] as OrderDetailItem
            // A row with no SKU entries stores edits on the part itself. Otherwise only the first
            // SKU entry is changed, and that is also the entry the export reads.
            if (iteItem.part?.productSKU.isNullOrEmpty()) {
                // Case master part
                iteItem.part?.newProductName = productName
                iteItem.part?.newProductDetail = productDetail
                // Missing tax ids become -1 and missing rates 0.0, the same defaults that
                // convertSaleOrderToOrderDetail uses.
                iteItem.part?.vatTaxId = model.vatId ?: -1
                iteItem.part?.vatTaxValue = model.vatValue ?: 0.0
                iteItem.part?.whtTaxId = model.whtId ?: -1
                iteItem.part?.whtTaxValue = model.whtValue ?: 0.0
                iteItem.part?.unit = model.unit
                iteItem.part?.unitId = model.unitId
            } else {
                // Case SKU part
                iteItem.part?.productSKU?.first()?.newProductName = productName
                iteItem.part?.productSKU?.first()?.newProductDetail = productDetail
                iteItem.part?.productSKU?.first()?.vatTaxId = model.vatId ?: -1
                iteItem.part?.productSKU?.first()?.vatTaxValue = model.vatValue ?: 0.0
                iteItem.part?.productSKU?.first()?.whtTaxId = model.whtId ?: -1
                iteItem.part?.productSKU?.first()?.whtTaxValue = model.whtValue ?: 0.0
                iteItem.part?.productSKU?.first()?.unit = model.unit
                iteItem.part?.productSKU?.first()?.unitId = model.unitId
            }
        }
        // Runs even when no holder matched, which redraws the list without any change to the
        // model.
        itemQuotationProductAdapter.notifyDataSetChanged()
    }

    /**
     * Removes the row by equality from a copy of the list, then builds a new adapter and loads the
     * remaining rows into it. Position is only checked for null and is not used as an index. If
     * rows remain but none is active, addItemBuilder still shows the empty state.
     */
    private fun initDataStateDelete(orderDetailItem: OrderDetailItem, position: Int?) {
        if (position != null) {
            val listTmp = ArrayList(itemQuotationProductAdapter.itemList) as ArrayList<OrderDetailItem>
            listTmp.remove(orderDetailItem)
            // A new adapter drops the old holders, so later calls to editProductName match only
            // holders bound by this adapter.
            itemQuotationProductAdapter = ItemQuotationProductAdapter()
            if (listTmp.isNotEmpty()) {
                addItemBuilder(orderDetailItemList, listTmp)
            } else {
                onEmptyState(true)
            }
            // The new adapter has to be set on the RecyclerView here; otherwise the list keeps
            // drawing the old adapter.
            rcvCardCustomer?.layoutManager = LinearLayoutManager(rcvCardCustomer?.context, RecyclerView.VERTICAL, false)
            rcvCardCustomer?.adapter = itemQuotationProductAdapter
        }
    }

    /**
     * Copies only the note, taken from the event part's notes, into the row. Totals are left alone
     * because notes do not affect price.
     */
    private fun initDataStateNoteChange(orderDetailItem: OrderDetailItem, position: Int?) {
        if (position != null) {
            val item = itemQuotationProductAdapter.itemList[position] as OrderDetailItem
            item.note = orderDetailItem.part?.notes
        }
    }

    /**
     * Shared by the plus, minus, discount, quantity and price events. The row's part, note and
     * discount mode are replaced by those of the event item. The part is assigned by reference, so
     * the row and the event then point at the same part object.
     */
    private fun initDataStatePlusMinus(orderDetailItem: OrderDetailItem, position: Int?) {
        if (position != null) {
            (itemQuotationProductAdapter.itemList[position] as OrderDetailItem).apply {
                part = orderDetailItem.part
                note = orderDetailItem.note
                isDiscountPercentage = orderDetailItem.isDiscountPercentage
            }
        }
    }

    /**
     * Inflates with this view as root, then finds the child views before setEvent and bindingView
     * run. Both of those act on the views through null-safe calls, so running them first would
     * silently do nothing.
     */
    private fun initial(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val rootView = inflater?.inflate(R.layout.custom_product_information, this)
        initialView(rootView!!)
        setEvent()
        bindingView()
    }

    private fun initialView(rootView: View) {
        rcvCardCustomer = rootView.findViewById(R.id.ctl_card_customer_product)
        txtSubTotal = rootView.findViewById(R.id.txt_sub_total)
        relEmpty = rootView.findViewById(R.id.rel_empty)
        linGrand = rootView.findViewById(R.id.lin_Grand)
        linAddProduct = rootView.findViewById(R.id.lin_add_product)
    }

    /**
     * Only posts the request with the given state; handling it is left to the bus subscribers.
     */
    private fun invokeToAddProduct(stateValue: Int) {
        EventBus.getDefault().post(QuotationEventBusModel().apply {
            state = stateValue
        })
    }

    /**
     * An empty state hides the list and totals, but the add-product row stays visible in both
     * states so a product can always be added.
     */
    private fun onEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            rcvCardCustomer?.visibility = GONE
            linGrand?.visibility = GONE
        } else {
            rcvCardCustomer?.visibility = VISIBLE
            linGrand?.visibility = VISIBLE
        }
        linAddProduct?.visibility = VISIBLE
    }

    /**
     * The add-product row and the empty placeholder both post the same ADD_PRODUCT request.
     */
    private fun setEvent() {
        linAddProduct?.setOnClickListener {
            invokeToAddProduct(AppEnumerator.QuotationEventBusType.ADD_PRODUCT.id)
        }

        relEmpty?.setOnClickListener {
            invokeToAddProduct(AppEnumerator.QuotationEventBusType.ADD_PRODUCT.id)
        }
    }

    /**
     * Loads only rows with isActive true into the adapter. It clears the list first, so repeated
     * calls don't duplicate rows. With no active rows it shows the empty state and clears the
     * list. listOrder must be passed, because it is dereferenced with !!.
     */
    open fun addItemBuilder(list: List<OrderDetailItem>, listOrder: ArrayList<OrderDetailItem>? = null) {
        val listItemOrder = listOrder!!.filter { it.isActive == true }
        if (listItemOrder.isNotEmpty()) {
            onEmptyState(false)
            itemQuotationProductAdapter.itemList.clear()
            listItemOrder.iterator().forEach {
                itemQuotationProductAdapter.itemList.add(it as OrderDetailItem)
            }
            itemQuotationProductAdapter.notifyDataSetChanged()
        } else {
            onEmptyState(true)
            clearData(itemQuotationProductAdapter.itemList, itemQuotationProductAdapter)
        }
    }

    /**
     * Attaches a vertical layout manager and the current adapter. setDataAfterResult and
     * initDataStateDelete repeat these steps after they swap adapters.
     */
    @SuppressLint("WrongConstant")
    fun bindingView() {
        rcvCardCustomer?.layoutManager =
            LinearLayoutManager(rcvCardCustomer?.context, RecyclerView.VERTICAL, false)
        rcvCardCustomer?.adapter = itemQuotationProductAdapter
    }

    /**
     * Recomputes each active row's VAT and their sum. In amount mode the order discount is split
     * evenly across active rows; for example 90 over 3 rows takes 30 from each row base. In
     * percentage mode the discount is still an amount, turned into the remaining share (totalPrice
     * - discount) / totalPrice; for example 1000 and 100 give 0.9, which scales each row's VAT.
     */
    fun calVatOrder(discount: Double, isPercentage: Boolean = false) {
        // Reset vat
        totalVat = 0.0

        var discountPercent: Double ? = null
        var finalDiscount = discount

        if (isPercentage) {
            finalDiscount = 0.0

            // % Discount
            discountPercent = (totalPrice - discount) / totalPrice
        } else {
            // Baht
            val discountBath = itemQuotationProductAdapter.itemList.filter { (it as OrderDetailItem).isActive == true }
            // When there are no active rows this quotient is never used, because the loop below is
            // skipped.
            finalDiscount = discount / discountBath.size
        }


        val listAfterDiscount =
            (itemQuotationProductAdapter.itemList as ArrayList<OrderDetailItem>).filter { it.isActive == true }

        if(listAfterDiscount.isNotEmpty()) {
            listAfterDiscount.iterator().forEach {
                val partDiscount = it.part?.discount ?: 0.0
                val partQty = it.part?.qty ?: 0.0
                val partPrice = it.part?.price ?: 0.0
                var totalPartPrice = (partQty.times(partPrice)) - partDiscount

                if (isPercentage) {
                    // After discount % no need loop subtraction
                } else {
                    totalPartPrice -= finalDiscount
                }

                // A row whose base drops below zero after its share of the discount gets zero VAT
                // rather than a negative amount. For example, a base of 500 at rate 7 gives 35.
                if (totalPartPrice >= 0) {
                    it.part?.totalVat = totalPartPrice * (it.part?.vatTaxValue ?: 0.0) / 100
                    if (isPercentage) {
                        it.part?.totalVat = it.part?.totalVat!! * discountPercent!!
                    }
                } else {
                    it.part?.totalVat = 0.0
                }

                Log.d("tagQso", "vat order: ${it.part?.partName} --> ${it.part?.totalVat}")
                // Adds the per-row value just written, so each row's part also keeps its own
                // totalVat for export.
                totalVat += it.part?.totalVat!!
                Log.d("tagQso", "total vat --> $totalVat")
                Log.d("tagQso", ".")
            }
        }
    }

    /**
     * Follows the same steps as calVatOrder but uses whtTaxValue and totalWht, so any change to
     * the discount rules has to be made in both.
     */
    fun calWhtOrder(discount: Double, isPercentage: Boolean = false) {
        // Reset wat
        totalWht = 0.0

        var discountPercent: Double ? = null
        var finalDiscount = discount

        if (isPercentage) {
            finalDiscount = 0.0

            // % Discount
            discountPercent = (totalPrice - discount) / totalPrice
        } else {
            // Baht
            val discountBath = itemQuotationProductAdapter.itemList.filter { (it as OrderDetailItem).isActive == true }
            finalDiscount = discount / discountBath.size
        }

        val listAfterDiscount =
            (itemQuotationProductAdapter.itemList as ArrayList<OrderDetailItem>).filter { it.isActive == true }

        if(listAfterDiscount.isNotEmpty()) {
            listAfterDiscount.iterator().forEach {
                val partDiscount = it.part?.discount ?: 0.0
                val partQty = it.part?.qty ?: 0.0
                val partPrice = it.part?.price ?: 0.0
                var totalPartPrice = (partQty.times(partPrice)) - partDiscount

                if (isPercentage) {
                    // After discount % no need loop subtraction
                } else {
                    totalPartPrice -= finalDiscount
                }

                // For example, a base of 1000 at rate 3 gives 30; in percentage mode a 0.9 share
                // turns that into 27.
                if (totalPartPrice >= 0) {
                    it.part?.totalWht = totalPartPrice * (it.part?.whtTaxValue ?: 0.0) / 100
                    if (isPercentage) {
                        it.part?.totalWht = it.part?.totalWht!! * discountPercent!!
                    }
                } else {
                    it.part?.totalWht = 0.0
                }

                Log.d("tagQso", "wat order: ${it.part?.partName} --> ${it.part?.totalWht}")
                totalWht += it.part?.totalWht!!
                Log.d("tagQso", "total wat --> $totalWht")
                Log.d("tagQso", ".")
            }
        }
    }

    /**
     * Turns saved sale-order lines into rows that are all marked active, so every converted line
     * shows. Tax ids default to -1 and rates to 0.0 when absent.
     */
    fun convertSaleOrderToOrderDetail(listSaleOrder: ArrayList<SaleOrderDetailModel>): ArrayList<OrderDetailItem> {
        val orderDetailList = ArrayList<OrderDetailItem>()
        listSaleOrder.forEach { saleOrderModel ->
            val order = OrderDetailItem()
            order.isActive = true
            order.part = PartModel().apply {
                this.partName = saleOrderModel.partName
                this.partId = saleOrderModel.itemIds?.toLong()
                this.qty = saleOrderModel.qty
                this.price = saleOrderModel.price
                this.notes = saleOrderModel.note
                this.discountPercentage = saleOrderModel.discountPercentage
                this.vatTaxId = saleOrderModel.vatTaxId ?: -1
                this.vatTaxValue = saleOrderModel.vatTaxValue ?: 0.0
                this.totalVat = saleOrderModel.totalVat ?: 0.0
                this.whtTaxId = saleOrderModel.whtTaxId ?: -1
                this.whtTaxValue = saleOrderModel.whtTaxValue ?: 0.0
                this.totalWht = saleOrderModel.whtTaxValue ?: 0.0
                this.unit = saleOrderModel.unitName
                this.unitId = saleOrderModel.unitId
                this.totalWht = this.totalWht!! + this.totalWht!!
                // For percentage discounts the stored discount is an amount and the percent is
                // derived from it. For example, a discount of 20 on qty 2 at price 100 gives 10.
                if (saleOrderModel.isDiscountPercentage == true) {
                    this.discount = saleOrderModel.discount ?: 0.0
                    this.discountPercentage = saleOrderModel.discount?.let {
                        ((it * 100) / (saleOrderModel.qty?.times(saleOrderModel.price ?: 0.0)
                            ?: 0.0))
                    }
                } else {
                    this.discount = saleOrderModel.discount ?: 0.0
                }

                // A missing flag means the discount is an amount.
                this.isDiscountPercentage  = saleOrderModel.isDiscountPercentage ?: false
            }
            orderDetailList.add(order)
        }
        return orderDetailList
    }

    /**
     * Returns subtotal plus VAT minus the order discount, for example 1000 + 70 - 50 = 1020;
     * withholding is not subtracted here. The result is current only after callTotalPrice and
     * calVatOrder have run.
     */
    fun getGrandTotal(discount: Double): Double {
        return totalPrice + totalVat - discount
    }

    /**
     * Exports active rows in list order. Names and details set through editProductName take
     * precedence over the original part name and notes. Part ids are narrowed from Long to Int and
     * also written to the detail id and order id fields.
     */
    fun getSaleOrderDetailItemModel(): ArrayList<SaleOrderDetailModel> {
        val listSaleOrderDetail = ArrayList<SaleOrderDetailModel>()
        (itemQuotationProductAdapter.itemList as ArrayList<OrderDetailItem>).filter { it.isActive == true }
            .iterator().forEach {
                val model = SaleOrderDetailModel()
                // Master rows are read from the part and SKU rows only from the first SKU entry,
                // which matches where editProductName writes.
                if (it.part?.productSKU.isNullOrEmpty()) {
                    // Case master part
                    model.name = it.part?.newProductName ?: it.part?.partName
                    model.partName = it.part?.newProductName ?: it.part?.partName
                    model.partId = it.part?.partId?.toInt()
                    model.saleOrderDetailId = it.part?.partId?.toInt()
                    model.saleOrderId = it.part?.partId?.toInt()
                    model.qty = it.part?.qty ?: 0.0
                    model.price = it.part?.price ?: 0.0
                    model.itemIds = it.part?.partId?.toInt()
                    model.itemName = it.part?.newProductName ?: it.part?.partName
                    model.note = it.part?.newProductDetail ?: it.part?.notes
                    // Uses the same derivation as on import: discount amount * 100 / (qty *
                    // price).
                    if (it.isDiscountPercentage == true) {
                        model.discount = it.part?.discount ?: 0.0
                        model.discountPercentage = it.part?.discount?.let { partDiscount ->
                            ((partDiscount * 100) / (it.part?.qty?.times(it.part?.price ?: 0.0) ?: 0.0))
                        }
                    } else {
                        model.discount = it.part?.discount ?: 0.0
                    }
                    model.isDiscountPercentage  = it.isDiscountPercentage ?: false
                    model.vatTaxId = it.part?.vatTaxId
                    model.vatTaxValue = it.part?.vatTaxValue
                    model.totalVat = it.part?.totalVat
                    model.whtTaxId = it.part?.whtTaxId
                    model.whtTaxValue = it.part?.whtTaxValue
                    model.totalWht = it.part?.totalWht
                    model.unitId = it.part?.unitId
                    model.unitName = it.part?.unit
                } else {
                    // Case SKU part
                    model.name =
                        it.part?.productSKU?.first()?.newProductName
                            ?: it.part?.productSKU?.first()?.partName
                    model.partName =
                        it.part?.productSKU?.first()?.newProductName
                            ?: it.part?.productSKU?.first()?.partName
                    model.partId = it.part?.productSKU?.first()?.partId?.toInt()
                    model.saleOrderDetailId = it.part?.productSKU?.first()?.partId?.toInt()
                    model.saleOrderId = it.part?.productSKU?.first()?.partId?.toInt()
                    model.qty = it.part?.productSKU?.first()?.qty ?: 0.0
                    model.price = it.part?.productSKU?.first()?.price ?: 0.0
                    model.itemIds = it.part?.productSKU?.first()?.partId?.toInt()
                    model.itemName =
                        it.part?.productSKU?.first()?.newProductName
                            ?: it.part?.productSKU?.first()?.partName
                    model.note =
                        it.part?.productSKU?.first()?.newProductDetail
                            ?: it.part?.productSKU?.first()?.notes
                    if (it.isDiscountPercentage == true) {
                        model.discount = it.part?.productSKU?.first()?.discount ?: 0.0
                        model.discountPercentage = it.part?.productSKU?.first()?.discount?.let { skuDiscount ->
                            ((skuDiscount * 100) / (it.part?.productSKU?.first()?.qty?.times(
                                it.part?.productSKU?.first()?.price ?: 0.0
                            ) ?: 0.0))
                        }
                    } else {
                        model.discount = it.part?.productSKU?.first()?.discount ?: 0.0
                    }
                    model.isDiscountPercentage  = it.isDiscountPercentage ?: false
                    model.vatTaxId = it.part?.productSKU?.first()?.vatTaxId
                    model.vatTaxValue = it.part?.productSKU?.first()?.vatTaxValue
                    model.totalVat = it.part?.productSKU?.first()?.totalVat
                    model.whtTaxId = it.part?.productSKU?.first()?.whtTaxId
                    model.whtTaxValue = it.part?.productSKU?.first()?.whtTaxValue
                    model.totalWht = it.part?.productSKU?.first()?.totalWht
                    model.unitId = it.part?.productSKU?.first()?.unitId
                    model.unitName = it.part?.productSKU?.first()?.unit
                }
                listSaleOrderDetail.add(model)
            }

        return listSaleOrderDetail
    }

    /**
     * Paired with the unregister on detach. While the view is detached, bus events are not
     * delivered here and totals are not updated.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, which view updates need. Only INVOKE_ADD_PRODUCT is handled,
     * and null lists become empty ones so setDataAfterResult always receives lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onObserveEventCallBackQuotation(model: QuotationCallBackEventBusModel) {
        when (model.event) {
            AppEnumerator.QuotationEventBusType.INVOKE_ADD_PRODUCT.id -> {
                setDataAfterResult(
                    model.orderDetailItem ?: arrayListOf<OrderDetailItem>(),
                    model.listOrder ?: arrayListOf<OrderDetailItem>(),
                    model.listSaleOrder ?: arrayListOf<SaleOrderDetailModel>()
                )
            }
        }
    }


    /**
     * Dispatches row events by state. Changes that affect price rerun callTotalPrice after the row
     * is updated, so the subtotal reflects the edit; note changes don't. A missing
     * orderDetailModel is replaced by a blank OrderDetailItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onObserveEventQuotation(model: QuotationEventBusModel) {
        when (model.state) {
            // Change state for UI
            AppEnumerator.QuotationEventBusType.DELETE_ITEM.id -> {
                val orderDetailItem = model.orderDetailModel ?: OrderDetailItem()
                initDataStateDelete(orderDetailItem, model.position)
                callTotalPrice()

            }
            AppEnumerator.QuotationEventBusType.PLUS_ITEM.id -> {
                val orderDetailItem = model.orderDetailModel ?: OrderDetailItem()
                initDataStatePlusMinus(orderDetailItem, model.position)
                callTotalPrice()
            }
            AppEnumerator.QuotationEventBusType.MINUS_ITEM.id -> {
                val orderDetailItem = model.orderDetailModel ?: OrderDetailItem()
                initDataStatePlusMinus(orderDetailItem, model.position)
                callTotalPrice()
            }
            AppEnumerator.QuotationEventBusType.DISCOUNT_CHANGE.id -> {
                val orderDetailItem = model.orderDetailModel ?: OrderDetailItem()
                initDataStatePlusMinus(orderDetailItem, model.position)
                callTotalPrice()
            }
            AppEnumerator.QuotationEventBusType.QTY_CHANGE.id -> {
                val orderDetailItem = model.orderDetailModel ?: OrderDetailItem()
                initDataStatePlusMinus(orderDetailItem, model.position)
                callTotalPrice()
            }
            AppEnumerator.QuotationEventBusType.PRICE_CHANGE.id -> {
                val orderDetailItem = model.orderDetailModel ?: OrderDetailItem()
                initDataStatePlusMinus(orderDetailItem, model.position)
                callTotalPrice()
            }
            AppEnumerator.QuotationEventBusType.NOTE_CHANGE.id -> {
                val orderDetailItem = model.orderDetailModel ?: OrderDetailItem()
                initDataStateNoteChange(orderDetailItem, model.position)
            }
            // Ignored because callTotalPrice posts this state itself; handling it here would start
            // another recompute after every recompute.
            AppEnumerator.QuotationEventBusType.TOTAL_PRICE.id -> {}
            // Totals are not recomputed here; only the name, detail, tax and unit fields change.
            AppEnumerator.QuotationEventBusType.EDIT_PRODUCT_NAME_ADAPTER.id -> {
                editProductName(
                    model.position,
                    model.productName,
                    model.productDetail,
                    model.quantity,
                    model
                )
            }
            else -> {}
        }
    }

    /**
     * Rebuilds the list from a result. A fresh adapter is attached, the rows converted from
     * listSaleOrder are used when there are any, otherwise listOrder is used, and the totals are
     * recomputed. Only active rows from the chosen source appear.
     */
    fun setDataAfterResult(
        orderDetailItemList: ArrayList<OrderDetailItem>,
        listOrder: ArrayList<OrderDetailItem>,
        listSaleOrder: ArrayList<SaleOrderDetailModel>
    ) {
        this.orderDetailItemList.clear()
        this.orderDetailItemList = orderDetailItemList

        // The adapter is replaced before any rows are added, so addItemBuilder fills the new one.
        itemQuotationProductAdapter = ItemQuotationProductAdapter()
        val listItemOrder = convertSaleOrderToOrderDetail(listSaleOrder)
        rcvCardCustomer?.layoutManager =
            LinearLayoutManager(rcvCardCustomer?.context, RecyclerView.VERTICAL, false)
        rcvCardCustomer?.adapter = itemQuotationProductAdapter

        when {
            listItemOrder.isNotEmpty() -> {
                addItemBuilder(orderDetailItemList, listItemOrder)
            }
            else -> {
                addItemBuilder(orderDetailItemList, listOrder)
            }
        }
        // Loading rows alone does not refresh totalPrice or the subtotal text, so the totals are
        // recomputed here.
        callTotalPrice()
    }

    /**
     * Clears only the order total; each row's totalVat keeps its last value until calVatOrder runs
     * again.
     */
    fun setZeroTotalVat() {
        totalVat = 0.0
    }
}
