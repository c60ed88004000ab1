/*
 * Binds order-detail rows into a RecyclerView, each showing a product title, a line total and a
 * quantity, with an edit action that opens a sale-order bottom sheet. Each bind casts the row to
 * OrderDetailItem, marks it active and records its part in partList. It then fills the row either
 * from the first product SKU of that part or from the order detail itself. setActivityContext must
 * be called with an AppCompatActivity before any edit tap, because the dialog is shown through
 * that activity's fragment manager.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.ContentValues
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.OrderAddAnotherViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomBottomDialogSaleOrder
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.util.toStringDecimal

class AddAnotherItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows to render. Every element must be an OrderDetailItem, or the cast in onBindViewHolder
     * throws.
     */
    var itemList: ArrayList<BaseItem> = arrayListOf()
    /**
     * Each bind appends the bound part, so this list grows with every bind, rebinds of the same
     * position included.
     */
    var partList: ArrayList<PartModel> = arrayListOf()
    var listOrder: ArrayList<OrderDetailItem> = arrayListOf()
    var type: Int? = null
    /**
     * Set through setActivityContext and read only when the edit dialog is opened.
     */
    var context: Context? = null

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: BaseItem = itemList[position]
        when (holder) {
            is OrderAddAnotherViewHolder -> {
                // Unchecked cast: any other BaseItem subtype throws ClassCastException here.
                item as OrderDetailItem
                item.isActive = true
                partList.add(item.part!!)
                item.part?.let {
                    // A part with at least one SKU is shown from its first SKU. A part whose
                    // productSKU is null or empty is shown from the order detail.
                    if (it.productSKU?.isNotEmpty() == true) {
                        setupDetailProductSkuAddAnother(holder, it.productSKU?.first(),position)
                    } else {
                        setupDetailAddAnother(holder, item,position)
                    }
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches inflate the same layout and holder, so viewType does not change the row.
        when (viewType) {
            ItemType.TYPE_ADD_ANOTHER_TARGET_ORDER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_product_another, parent, false)
                return OrderAddAnotherViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_product_another, parent, false)
                return OrderAddAnotherViewHolder(view)
            }
        }
    }

    fun setActivityContext(activity: Context) {
        context = activity
    }

    private fun setupDetailProductSkuAddAnother(holder: OrderAddAnotherViewHolder, part: PartModel?,position: Int) {
        // The title falls back to partName only when newProductName is null, so an empty
        // newProductName still wins.
        holder.txtTopic?.text = part?.newProductName.let {
            if (it == null) {
                part?.partName
            } else {
                part?.newProductName
            }
        }
        // The line total is price times qty, and it becomes 0.0 if part, qty or price is null. For
        // example, price 12.5 and qty 4 give 50.0, shown after the baht sign in the
        // optional-two-digit pattern.
        holder.txtAmout?.text = "${AppEnumerator.Sign.BAHT.rawValue}" + part?.let { model ->
            model.qty?.toDouble()?.let { quantity -> model.price?.times(quantity) }

        }.let { it ?: 0.0 }.toStringDecimal(decimalFormat = AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        // qty is truncated, not rounded, so 2.7 shows as 2.
        holder.txtQuantity?.text = if (part?.qty != null) {
            part.qty?.toInt().toString()
        } else {
            "0"
        }

        holder.tvEdit?.setOnClickListener {
            // The adapter position is passed as both id and position.
            initBottomDialog(
                    part ?: PartModel(),
                    position,
                    part?.active ?: false,
                    part?.totalQty ?: 0.0,
                    AppEnumerator.SaleOrerType.SALE_ORDER.id,
                    position,
                    part?.newProductName ?: part?.partName.toString(),
                    part?.newProductDetail ?: part?.notes.toString(),
                    AppEnumerator.QuotationEventBusType.EDIT_PRODUCT_NAME_ADAPTER_SAME_ORDER.id
            )
        }
        // A null price is defaulted only after the amount text is built. It affects later reads of
        // the part, not this row's total.
        if (part?.price == null) {
            part?.price = 0.0
        }
        // The divider is hidden only on the last row: with 3 rows, position 2 gets INVISIBLE and
        // positions 0 and 1 get VISIBLE. Visibility is set in both cases because holders are
        // reused.
        var checkLoadType = itemList.size - 1
        holder.vLine?.visibility = if (position == checkLoadType) View.INVISIBLE else View.VISIBLE
    }

    fun setupDetailAddAnother(holder: OrderAddAnotherViewHolder, orderDetail: OrderDetailItem,position: Int) {
        holder.txtTopic?.text = orderDetail.part?.newProductName.let {
            if (it == null) {
                orderDetail.part?.partName
            } else {
                orderDetail.part?.newProductName
            }
        }
        holder.txtAmout?.text = "${AppEnumerator.Sign.BAHT.rawValue}" + orderDetail.part?.let { model ->
            model.qty?.toDouble()?.let { quantity -> model.price?.times(quantity) }

        }.let { it ?: 0.0 }.toStringDecimal(decimalFormat = AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        // A null part or qty shows 0.
        holder.txtQuantity?.text = orderDetail.part?.qty?.toInt()?.toString() ?: "0"
        
        // Unlike the SKU path, the active flag and total quantity come from the order detail,
        // whose isActive onBindViewHolder has just set to true.
        holder.tvEdit?.setOnClickListener {
            initBottomDialog(
                    orderDetail.part ?: PartModel(),
                    position,
                    orderDetail.isActive ?: false,
                    orderDetail.totalQty ?: 0.0,
                    AppEnumerator.SaleOrerType.SALE_ORDER.id,
                    position,
                    orderDetail.part?.newProductName ?: orderDetail.part?.partName.toString(),
                    orderDetail.part?.newProductDetail ?: orderDetail.part?.notes.toString(),
                    AppEnumerator.QuotationEventBusType.EDIT_PRODUCT_NAME_ADAPTER_SAME_ORDER.id
            )
        }
        if (orderDetail.part?.price == null) {
            orderDetail.part?.price = 0.0
        }
        var checkLoadType = itemList.size - 1
        holder.vLine?.visibility = if (position == checkLoadType) View.INVISIBLE else View.VISIBLE
    }

    // Shows the bottom sheet dialog for editing the product
    private fun initBottomDialog(part: PartModel, id: Int, isActive: Boolean, totalQty: Double, type: Int,position:Int,newProductName: String,newProductDetail: String,eventBusType:Int) {
        val customConfigFragment = CustomBottomDialogSaleOrder.newInstance(part, id, isActive, totalQty, type,position,newProductName,newProductDetail,eventBusType)
        // Throws if context was never set or is not an AppCompatActivity, since the cast is
        // unchecked.
        val ft = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
        customConfigFragment.show(ft, ContentValues.TAG)
    }
}
