/*
 * Binds order-line rows for either a sale order or a sale report. Each row keeps its quantity
 * field, its line price text and the part's qty in step, and every change is announced as a local
 * broadcast. typeOfSaleOrder picks the rules: sale reports cap the quantity at the part's totalQty
 * and show the total-qty row, while sale orders have no upper cap. The plus, minus and delete
 * buttons send the PLUS, MINUS and DELETE actions. Typing in the quantity field goes through the
 * two checkOnTextChanged methods, which send TOTAL.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.OrderInfomationViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.SaleOrerType
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.util.toStringDecimal

class SaleOrderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Compared against the SaleOrerType ids on every bind and every click. Any other value leaves
     * the total-qty row visibility as the recycled view had it, makes plus keep the number
     * unchanged, and makes the text watcher do nothing.
     */
    var typeOfSaleOrder: Int = 0
    /**
     * These are the rows shown. Each one is cast to OrderDetailItem when bound, so each entry must
     * be one.
     */
    var itemList: ArrayList<BaseItem> = arrayListOf()
    var listOrder: ArrayList<OrderDetailItem> = arrayListOf()

    /**
     * These are the broadcast actions. PLUS, MINUS and DELETE come from the buttons, and TOTAL
     * comes from edits to the quantity field.
     */
    val SOME_INTENT_FILTER_PLUS = "SOME_INTENT_FILTER_PLUS"
    val SOME_INTENT_FILTER_MINUS = "SOME_INTENT_FILTER_MINUS"
    val SOME_INTENT_FILTER_DELETE = "SOME_INTENT_FILTER_DELETE"
    val SOME_INTENT_FILTER_TOTAL = "SOME_INTENT_FILTER_TOTAL"

    /**
     * Sends the intent through the LocalBroadcastManager of the minus button's context, so it
     * stays inside this app process. The extras are the unit price, the part, and under "id" the
     * adapter position captured when the row was bound.
     */
    private fun sendOnClickBoardCast(price: Double, localBroadcast: String, view: OrderInfomationViewHolder, posion: Int, partModel: PartModel) {
        val intent = Intent(localBroadcast)
        intent.putExtra("price", price)
        intent.putExtra("partModel", partModel)
        intent.putExtra("id", posion)
        LocalBroadcastManager.getInstance(view.linMinus.context).sendBroadcast(intent)
    }

    @SuppressLint("SetTextI18n")
    private fun setupDetail(holder: OrderInfomationViewHolder, item: OrderDetailItem, position: Int) {
        if (typeOfSaleOrder == SaleOrerType.SALE_ORDER.id) {
            holder.linTotalQty.visibility = View.GONE
        } else if (typeOfSaleOrder == SaleOrerType.SALE_REPORT.id) {
            holder.linTotalQty.visibility = View.VISIBLE
        }

        // The unit price is read once per bind and shared by all the handlers below. If it is
        // null, the price text gets a null total and the broadcasts carry 0.0.
        val price = item.part?.price

        if (item.part?.newProductName != null) {
            holder.txtTopic?.text = item.part?.newProductName ?: "-"
        } else {
            holder.txtTopic?.text = item.part?.partName ?: "-"
        }

        holder.txtTotalQty.text = "${item.part?.totalQty}"
        holder.txtUnit.text = item.part?.unit ?: ""
        // The line total is unit price × qty. For example, a price of 12.5 and a qty of 4 shows 50
        // after the baht sign.
        holder.txtPrice.text = "${AppEnumerator.Sign.BAHT.rawValue}" + toStringDecimal(item.part?.price?.times(item.part?.qty!!), AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)

        holder.linPlus.setOnClickListener {
            // A blank or non-numeric field counts as 0.
            var num: Double = holder.edtQuantity.text.toString().toDoubleOrNull() ?: 0.0
            val totalQty = item.part?.totalQty ?: 0.0

            // A sale report never goes above the available total quantity
            val iCount = if (typeOfSaleOrder == SaleOrerType.SALE_ORDER.id) {
                ++num
            } else if (typeOfSaleOrder == SaleOrerType.SALE_REPORT.id) {
                if (num >= totalQty) {
                    num
                } else ++num
            } else num

            // This setText also fires this bind's watcher, which sends a TOTAL broadcast before
            // the PLUS one below.
            holder.edtQuantity.setText("$iCount")
            holder.txtPrice.text = "${AppEnumerator.Sign.BAHT.rawValue}" + toStringDecimal(if (price == null) null else price * iCount, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
            item.part?.qty = iCount
            sendOnClickBoardCast(price ?: 0.0, SOME_INTENT_FILTER_PLUS, holder, position, item.part!!)
        }

        holder.linMinus.setOnClickListener {
            if (holder.edtQuantity.text.isBlank()) {
                holder.edtQuantity.setText("0")
            } else {
                val num: Double = holder.edtQuantity.text.toString().toDouble()

                // Minus stops at 1 and does nothing there, so reaching 0 takes typing or delete.
                // Setting the field still triggers the watcher's TOTAL broadcast.
                if (num > 1) {
                    holder.edtQuantity.setText("${num - 1}")
                    holder.txtPrice.text = "${AppEnumerator.Sign.BAHT.rawValue}" + toStringDecimal(if (price == null) null else price * (num - 1), AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                    item.part?.qty = num - 1
                    sendOnClickBoardCast(price ?: 0.0, SOME_INTENT_FILTER_MINUS, holder, position, item.part!!)
                }
            }
        }

        holder.btnDelete.setOnClickListener {
            // Delete only zeroes the part's qty and broadcasts DELETE. The quantity field and
            // price text are left unchanged.
            item.part?.qty = 0.0
            sendOnClickBoardCast(price ?: 0.0, SOME_INTENT_FILTER_DELETE, holder, position, item.part!!)
        }

        // The watcher an earlier bind attached is removed first, and the text is set before this
        // bind's watcher is attached, so neither fires.
        holder.edtQuantity.removeTextChangedListener(holder.edtQuantity.tag as? TextWatcher)
        holder.edtQuantity.setText("${item.part?.qty}")
        // The watcher is stored in the field's tag so that the next bind of this holder can find
        // and remove it.
        holder.edtQuantity.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Fires on each edit, including the setText calls made by the button handlers.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (typeOfSaleOrder == SaleOrerType.SALE_ORDER.id) {
                    checkOnTextChangedSaleOrder(s, holder, item, price
                            ?: 0.0, position)
                } else if (typeOfSaleOrder == SaleOrerType.SALE_REPORT.id) {
                    checkOnTextChangedSaleReport(s, holder, item, price
                            ?: 0.0, position)
                }
            }
        }.also { holder.edtQuantity.tag = it })
    }

    /**
     * For a sale order, blank text is replaced by "0". That re-enters this method through the
     * watcher with "0", so qty ends at 0 and two TOTAL broadcasts go out.
     */
    fun checkOnTextChangedSaleOrder(s: CharSequence, holder: OrderInfomationViewHolder, item: OrderDetailItem, prices: Double, position: Int) {
        if (s.toString() == "") {
            holder.edtQuantity.setText("0")
            holder.txtPrice.text = "${AppEnumerator.Sign.BAHT.rawValue}" + toStringDecimal(0.0, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
            item.part?.qty = 0.0
        } else {
            // Example: typing "3" with a unit price of 20 shows 60.
            val price = s.toString().toDouble() * (item.part?.price)!!
            holder.txtPrice.text = "${AppEnumerator.Sign.BAHT.rawValue}" + toStringDecimal(price, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
            item.part?.qty = s.toString().toDouble()
        }

        // prices is the unit price, not the line total. Receivers get the new quantity through the
        // part's qty.
        sendOnClickBoardCast(prices, SOME_INTENT_FILTER_TOTAL, holder, position, item.part!!)
    }

    @SuppressLint("SetTextI18n")
    fun checkOnTextChangedSaleReport(s: CharSequence, holder: OrderInfomationViewHolder, item: OrderDetailItem, prices: Double, position: Int) {

        if (s.toString() == "") {
            holder.edtQuantity.setHint("0")
            val price: Double? = 0.0
            holder.txtPrice.text = "${AppEnumerator.Sign.BAHT.rawValue}" + toStringDecimal(price, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
            item.part?.qty = price
        } else {
            val num: Double = holder.edtQuantity.text.toString().toDouble()
            val totalQty = item.part?.totalQty ?: 0.0

            // Clamp the entered quantity to the available total quantity
            if (num > (totalQty)) {
                val price = item.part?.totalQty!! * (item.part?.price ?: 0.0)
                // The Double is written through a string template, so a whole number shows as
                // "5.0".
                holder.edtQuantity.setText("${item.part?.totalQty ?: 0.0}")
                holder.txtPrice.text = "${AppEnumerator.Sign.BAHT.rawValue}" + toStringDecimal(price, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                item.part?.qty = if (item.part?.totalQty == null) 0.0 else item.part?.totalQty
            } else {
                val price = s.toString().toDouble() * (item.part?.price ?: 0.0)
                holder.txtPrice.text = "${AppEnumerator.Sign.BAHT.rawValue}" + toStringDecimal(price, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                item.part?.qty = s.toString().toDouble()
            }
        }

        sendOnClickBoardCast(prices, SOME_INTENT_FILTER_TOTAL, holder, position, item.part!!)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row is taken by position. Only rows backed by OrderInfomationViewHolder are bound.
        val item = itemList[position]

        if (holder is OrderInfomationViewHolder) {
            setupDetail(holder, item as OrderDetailItem, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout and holder, whatever viewType is passed.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_infomation, parent, false)
        return OrderInfomationViewHolder(view)
    }
}
