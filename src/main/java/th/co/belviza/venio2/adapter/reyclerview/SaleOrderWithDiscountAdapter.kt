/*
 * Shows sale-order lines with editable quantity, unit price, discount and note fields in a
 * RecyclerView. It keeps each row's grand total (quantity × price − discount, with the baht sign
 * in front) in step with what the user types or taps. onBindViewHolder first detaches the text
 * watchers from the holder's previous bind. It then calls setupDetail or setupDetailProductSku,
 * depending on whether the line's part has SKUs. Both fill the views from the model and then
 * attach the click handlers and text watchers. Each change is written back into either the part
 * itself or its first SKU. A PartModelEventBusModel is then posted on the default EventBus,
 * carrying the adapter position and a state id for the kind of change.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.ContentValues.TAG
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.SaleOrderDetailWithDiscountViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomBottomDialogSaleOrder
import th.co.belviza.venio2.listener.InputStringOnClick
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.eventbus.PartModelEventBusModel
import th.co.belviza.venio2.util.toStringDecimal

/**
 * Only SaleOrderDetailWithDiscountViewHolder is ever created, and every element of itemList must
 * be an OrderDetailItem, because onBindViewHolder casts it without checking.
 */
class SaleOrderWithDiscountAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows to show: getItemCount reports its size and onBindViewHolder reads it by position.
     */
    var itemList = arrayListOf<BaseItem>()
    var listOrder = arrayListOf<OrderDetailItem>()
    /**
     * Holders bound by the two setup methods. Their contains check keeps one entry per holder
     * instance, even when a recycled holder is bound again for another position.
     */
    var listHolder = ArrayList<SaleOrderDetailWithDiscountViewHolder>()
    /**
     * Maps each of the three tracked edit fields to the watcher last attached through
     * addTrackedWatcher. There is one entry per field, which removeTrackedWatchers uses to detach
     * it before the next bind.
     */
    private val boundWatchers = HashMap<TextView, TextWatcher>()

    /**
     * Works on plain doubles and returns display text, not a number. For example, qty 2, price 150
     * and discount 30 give 270, formatted with the optional-two-digit pattern and prefixed with
     * the BAHT raw value. Nothing is clamped here: a discount above qty × price gives a negative
     * amount, so callers compare first where they need to.
     */
    private fun callGrandTotal(qty: Double, price: Double, discount: Double): String {
        return AppEnumerator.Sign.BAHT.rawValue + (qty * price - discount).toStringDecimal(
            AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
        )
    }

    /**
     * Builds the bottom sheet for editing a row and shows it through a fresh transaction on the
     * hosting activity's fragment manager. The id, position and event-bus type are passed through
     * unchanged.
     */
    private fun initBottomDialog(
        view: View,
        part: PartModel,
        id: Int,
        isActive: Boolean,
        totalQty: Double,
        type: Int,
        position: Int,
        newProductName: String,
        newProductDetail: String,
        eventBusType: Int,
    ) {
        val customDialog = CustomBottomDialogSaleOrder.newInstance(
            part,
            id,
            isActive,
            totalQty,
            type,
            position,
            newProductName,
            newProductDetail,
            eventBusType,
        )
        // Requires the clicked view's context to be an AppCompatActivity; any other context makes
        // this cast throw ClassCastException.
        val manager: FragmentManager = (view.context as AppCompatActivity).supportFragmentManager
        val ft: FragmentTransaction = manager.beginTransaction()
        // The tag is the TAG constant imported from ContentValues.
        customDialog.show(ft, TAG)
    }

    /**
     * Wires the delete, edit, plus and minus buttons for one row. Because setOnClickListener
     * replaces any earlier listener, calling this on every bind does not stack handlers on a
     * recycled holder.
     */
    private fun onClickView(
        holder: SaleOrderDetailWithDiscountViewHolder,
        item: OrderDetailItem,
        position: Int,
    ) {
        holder?.btnDelete?.setOnClickListener {
            // Every bind adds its holder to listHolder once, and a delete empties it.
            listHolder.clear()
            // apply mutates item.part in place: quantity and discount become 0.0 and pricePerUnit
            // becomes null. The row's own model therefore carries the zeroed values, not just the
            // posted event.
            val eventBus = PartModelEventBusModel().apply {
                partModel = item.part?.apply {
                    qty = 0.0
                    pricePerUnit = null
                    discount = 0.0
                }
                this.position = position
            }
            // The posted model pairs that same part object with the position and the DELETE state
            // id.
            EventBus.getDefault().post(
                PartModelEventBusModel().apply {
                    partModel = eventBus.partModel
                    this.position = position
                    state = AppEnumerator.SaleOrderWithDiscountType.DELETE.id
                })
        }

        holder?.let { holderMoreNullCheck ->
            holderMoreNullCheck.btnEdit?.setOnClickListener {
                // Edits target the part itself when it has no SKUs, otherwise its first SKU. The
                // SKU list is known to be non-empty in that branch, so firstOrNull finds an
                // element.
                val source = item.part?.productSKU.run {
                    if (this.isNullOrEmpty()) {
                        item.part
                    } else {
                        this?.firstOrNull()
                    }
                }
                // An empty PartModel is used only when item.part itself is null.
                val part1 = source ?: PartModel()
                // The position is passed both as id and as position, with type 1. The name falls
                // back from newProductName to partName to an empty string. The
                // EDIT_PRODUCT_NAME_ADAPTER id is given as the event-bus type.
                initBottomDialog(
                    it, part1, position, item.isActive ?: false, item.totalQty ?: 0.0,
                    1, position,
                    source?.newProductName ?: source?.partName ?: "",
                    source?.newProductDetail ?: "",
                    AppEnumerator.SaleOrderWithDiscountType.EDIT_PRODUCT_NAME_ADAPTER.id
                )
            }

            holderMoreNullCheck.linPlus?.setOnClickListener {
                // Gross amount from the fields as they are now; commas are removed from the price
                // before parsing, e.g. "1,200.00" becomes 1200.0.
                val currentTotal =
                    (validateString(holder.edtQuantity?.text.toString()) *
                        validateString(holder.edtPricePerUnit?.text.toString().replace(",", "")))

                // The discount amount is chosen in this order. First, a percentage when the item
                // is flagged as percent and has no fixed amount: "10%" with qty 2 and price 50
                // gives 10 × 2 × 50 / 100 = 10. Otherwise the fixed amount, otherwise 0.
                val discount = if (item.isDiscountPercentage == true && item.discountNotPercentage == null) {
                    (holder.edtDiscount?.text.toString().replace("%", "").toDouble() *
                            validateString(holder.edtQuantity?.text.toString()) *
                            validateString(holder.edtPricePerUnit?.text.toString().replace(",", "")) / 100)
                } else if (item.discountNotPercentage != null) {
                    item.discountNotPercentage!!
                } else {
                    0.0
                }

                // The quantity goes up only while the current gross still covers the discount. For
                // example, qty 1, price 50 and a fixed discount of 80 give 50 < 80, so the tap
                // does nothing.
                if (currentTotal >= discount) {
                    // A blank field or a lone "." counts as quantity 0, so the first tap makes it
                    // 1.0.
                    val getQuantity = holder.edtQuantity?.text?.toString()?.run {
                        if (isNotBlank() && this != ".") this.toDouble() else 0.0
                    } ?: 0.0

                    val newQuantity = getQuantity + 1
                    // setText runs the quantity watcher at once. That watcher resets the discount
                    // field to "0" and posts QTY_CHANGE, so the field reads below see the values
                    // left after it.
                    holder.edtQuantity?.setText("${newQuantity}")

                    // The discount argument comes from the stored item state rather than the field
                    // text, whenever the field is not blank. Percent mode rewrites the field with
                    // the stored percent text and computes from it; fixed mode rewrites it with
                    // the formatted fixed amount; otherwise 0 is used.
                    val grandTotal = callGrandTotal(
                        if (holder.edtQuantity?.text.toString()
                                .isNullOrBlank()
                        ) 0.0 else holder.edtQuantity?.text.toString().toDouble(),
                        if (holder.edtPricePerUnit?.text.toString()
                                .isNotBlank() && holder.edtPricePerUnit?.text.toString() != "."
                        ) holder.edtPricePerUnit?.text.toString()
                            .replace(",", "").toDouble() else 0.0,
                        if (holder.edtDiscount?.text.toString().isNotBlank()) {
                            if (item.isDiscountPercentage == true && item.discountNotPercentage == null) {
                                item.isDiscountPercentage = true
                                // Rewriting the discount field fires the discount watcher again
                                // with the stored percent text, which goes through that watcher's
                                // percent branch.
                                holder.edtDiscount.setText(item.discountPercentage)
                                (holder.edtDiscount.text.toString()
                                    .replace("%", "").toDouble() * holder.edtQuantity.text.toString()
                                    .toDouble() * holder.edtPricePerUnit?.text.toString()
                                    .replace(",", "")
                                    .toDouble() / 100).toString().toDouble()
                            } else {
                                if (item.discountNotPercentage != null) {
                                    holder.edtDiscount.setText(
                                        item.discountNotPercentage?.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                                    )
                                    // The fixed amount is parsed back from its formatted text with
                                    // commas removed, so the total uses the same figure that the
                                    // field now shows.
                                    item.discountNotPercentage?.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)?.replace(
                                        ",",
                                        ""
                                    )?.toDouble()!!
                                } else {
                                    (0.0).toString().toDouble()
                                }
                            }
                        } else (0.0).toString().toDouble()
                    )
                    // grandTotal is already the formatted string from callGrandTotal.
                    holder.tvGrandTotal?.text = grandTotal.toString()

                    // The values are written into the part when it has no SKUs, otherwise into its
                    // first SKU. This is the same target choice that setupDetail and
                    // setupDetailProductSku read from.
                    item.part?.productSKU.run {
                        if (this.isNullOrEmpty()) {
                            item.part?.apply {
                                // A fixed amount is stored as is. A percentage is stored as its
                                // computed amount, e.g. "10%" of 3 × 40 is stored as 12.0.
                                this.discount = if (holder.edtDiscount?.text.toString().isBlank()) {
                                    0.0
                                } else {
                                    if (item.discountNotPercentage != null) {
                                        item.discountNotPercentage
                                    } else {
                                        (holder.edtDiscount?.text.toString().replace("%", "")
                                            .toDouble() * holder.edtQuantity?.text.toString()
                                            .toDouble() * holder.edtPricePerUnit?.text.toString()
                                            .replace(",", "")
                                            .toDouble())/100
                                    }
                                }
                                pricePerUnit =
                                    if (holder.edtPricePerUnit?.text.toString()
                                            .isBlank()
                                    ) 0.0 else holder.edtPricePerUnit?.text.toString()
                                        .replace(",", "").toDouble()
                                item.part?.qty = newQuantity
                            }
                        } else {
                            item.part?.productSKU?.firstOrNull()?.apply {
                                this.discount = if (holder.edtDiscount?.text.toString().isBlank()) {
                                    0.0
                                } else {
                                    if (item.discountNotPercentage != null) {
                                        item.discountNotPercentage
                                    } else {
                                        (holder.edtDiscount?.text.toString().replace("%", "")
                                            .toDouble() * holder.edtQuantity?.text.toString()
                                            .toDouble() * holder.edtPricePerUnit?.text.toString()
                                            .replace(",", "")
                                            .toDouble())/100
                                    }
                                }
                                pricePerUnit =
                                    if (holder.edtPricePerUnit?.text.toString()
                                            .isBlank()
                                    ) 0.0 else holder.edtPricePerUnit?.text.toString()
                                        .replace(",", "").toDouble()
                                qty = newQuantity
                            }
                        }
                    }

                    // PLUS is posted only when the increment happened, carrying the updated part.
                    EventBus.getDefault().post(PartModelEventBusModel().apply {
                        partModel = item.part
                        state = AppEnumerator.SaleOrderWithDiscountType.PLUS.id
                        this.position = position
                    })
                }
            }
            holderMoreNullCheck.linMinus?.setOnClickListener {
                // The same gross and discount reckoning as the plus button, used as the guard
                // below.
                var currentTotal = (validateString(holder.edtQuantity?.text.toString()) *
                    validateString(holder.edtPricePerUnit?.text.toString().replace(",", "")))

                val discount = if (item.isDiscountPercentage == true && item.discountNotPercentage == null) {
                    (holder.edtDiscount?.text.toString().replace("%", "").toDouble() *
                            validateString(holder.edtQuantity?.text.toString()) *
                            validateString(holder.edtPricePerUnit?.text.toString().replace(",", "")) / 100)
                } else if (item.discountNotPercentage != null) {
                    item.discountNotPercentage!!
                } else {
                    0.0
                }

                // The check compares text, not numbers. "0.0" and "1.0" (the forms this adapter
                // writes itself) block the decrement, but a typed "1" passes and becomes 0.0,
                // which the reset below turns back to "1.0".
                if (holder.edtQuantity?.text.toString().isNotBlank()
                    && holder.edtQuantity?.text.toString() != "0.0" && holder.edtQuantity?.text.toString() != "1.0"
                ) {
                    // As with plus, nothing changes when the discount is larger than the current
                    // gross.
                    if (!(currentTotal < discount)) {
                        val getQuantity =
                            holder.edtQuantity?.text?.toString()?.run {
                                if (isNotBlank() && this != ".") this.toDouble() else 0.0
                            } ?: 0.0
                        val newQuantity = getQuantity - 1
                        holder.edtQuantity?.setText("${newQuantity}")
                        val grandTotal = callGrandTotal(
                            if (holder.edtQuantity?.text.toString()
                                    .isNullOrBlank()
                            ) 0.0 else holder.edtQuantity?.text.toString().toDouble(),
                            if (holder.edtPricePerUnit?.text.toString()
                                    .isNotBlank() && holder.edtPricePerUnit?.text.toString() != "."
                            ) holder.edtPricePerUnit?.text.toString()
                                .replace(",", "").toDouble() else 0.0,
                            if (holder.edtDiscount?.text.toString()
                                    .isNotBlank()
                            ) {
                                if (item.isDiscountPercentage == true && item.discountNotPercentage == null) {
                                    item.isDiscountPercentage = true
                                    holder.edtDiscount.setText(item.discountPercentage)
                                    (holder.edtDiscount.text.toString()
                                        .replace("%", "").toDouble() * holder.edtQuantity.text.toString()
                                        .toDouble() * holder.edtPricePerUnit?.text.toString()
                                        .replace(",", "")
                                        .toDouble() / 100).toString()
                                        .toDouble()
                                } else {
                                    if (item.discountNotPercentage != null) {
                                        holder.edtDiscount.setText(
                                            item.discountNotPercentage?.toStringDecimal(
                                                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns,
                                            )
                                        )
                                        (item.discountNotPercentage?.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns))?.replace(
                                            ",",
                                            ""
                                        )
                                            ?.toDouble()!!
                                    } else {
                                        (0.0).toString()
                                            .toDouble()
                                    }
                                }
                            } else (0.0).toString().toDouble()
                        )
                        holder.tvGrandTotal?.text = grandTotal.toString()

                        // The model write and the MINUTE event run only when the decrement reached
                        // 0.0. For other decrements, the quantity watcher fired by setText at the
                        // line above has already stored the new quantity and posted QTY_CHANGE.
                        if (newQuantity == 0.0) {
                            // Quantity is held at a floor of one. Resetting the field fires the
                            // quantity watcher again, and the model below also stores qty 1.0.
                            holder.edtQuantity?.setText("1.0")
                            item.part?.productSKU.run {
                                if (this.isNullOrEmpty()) {
                                    item.part?.apply {
                                        this.discount =
                                            if (holder.edtDiscount?.text.toString()
                                                    .isBlank()
                                            ) {
                                                0.0
                                            } else {
                                                if (item.discountNotPercentage != null) {
                                                    item.discountNotPercentage
                                                } else {
                                                    (holder.edtDiscount?.text.toString()
                                                        .replace("%", "")
                                                        .toDouble() * holder.edtQuantity?.text.toString()
                                                        .toDouble() * holder.edtPricePerUnit?.text.toString()
                                                        .replace(",", "")
                                                        .toDouble())/100
                                                }
                                            }
                                        pricePerUnit =
                                            if (holder.edtPricePerUnit?.text.toString()
                                                    .isBlank()
                                            ) 0.0 else holder.edtPricePerUnit?.text.toString()
                                                .replace(",", "").toDouble()
                                        qty = 1.0
                                    }
                                } else {
                                    item.part?.productSKU?.firstOrNull()?.apply {
                                        this.discount =
                                            if (holder.edtDiscount?.text.toString()
                                                    .isBlank()
                                            ) {
                                                0.0
                                            } else {
                                                if (item.discountNotPercentage != null) {
                                                    item.discountNotPercentage
                                                } else {
                                                    (holder.edtDiscount?.text.toString()
                                                        .replace("%", "")
                                                        .toDouble() * holder.edtQuantity?.text.toString()
                                                        .toDouble() * holder.edtPricePerUnit?.text.toString()
                                                        .replace(",", "")
                                                        .toDouble())/100
                                                }
                                            }
                                        pricePerUnit =
                                            if (holder.edtPricePerUnit?.text.toString()
                                                    .isBlank()
                                            ) 0.0 else holder.edtPricePerUnit?.text.toString()
                                                .replace(",", "").toDouble()
                                        qty = 1.0
                                    }
                                }
                            }
                            // The MINUTE state id marks a decrement that was clamped back to one.
                            EventBus.getDefault()
                                .post(PartModelEventBusModel().apply {
                                    partModel = item.part
                                    state = AppEnumerator.SaleOrderWithDiscountType.MINUTE.id
                                    this.position = position
                                })
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the discount field in two modes. Text that parses as a number is a fixed amount.
     * Text that fails to parse, including anything with "%", lands in the catch block, which is
     * where percentages are handled.
     */
    private fun onEditTextDiscountChange(
        holder: SaleOrderDetailWithDiscountViewHolder,
        item: OrderDetailItem,
        position: Int,
    ) {
        holder?.edtDiscount?.addTrackedWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // The outer catch takes any Exception from this block, so a parse failure anywhere
                // in it, not only in the discount text, is routed to the percent and error
                // handling below.
                try {
                    // Blank text or a lone "." counts as a discount of 0.0; commas are removed
                    // before parsing.
                    val getDiscount = s.toString()
                        .run { if (isNotBlank() && this != ".") this.replace(",", "").toDouble() else 0.0 }
                    // Gross is price × quantity from the other two fields, with a blank price or
                    // quantity counting as 0.
                    val grossTotal = if (holder.edtPricePerUnit?.text.toString()
                            .isNotBlank() && holder.edtPricePerUnit?.text?.length != 0
                    ) {
                        holder.edtPricePerUnit?.text.toString().replace(",", "")
                            .toDouble() * (if (holder.edtQuantity?.text.toString()
                                .isBlank()
                        ) 0.0 else holder.edtQuantity?.text.toString().toDouble())
                    } else {
                        0.0
                    }

                    // The discount is accepted when it is at most the gross; an equal discount
                    // gives a total of zero.
                    if (getDiscount <= grossTotal) {
                        val grandTotal = callGrandTotal(
                            if (holder.edtQuantity?.text.toString()
                                    .isNullOrBlank()
                            ) 0.0 else holder.edtQuantity?.text.toString().toDouble(),
                            if (holder.edtPricePerUnit?.text.toString()
                                    .isNullOrBlank()
                            ) 0.0 else holder.edtPricePerUnit?.text.toString().replace(
                                ",",
                                ""
                            ).toDouble(),
                            if (getDiscount.toString().isNotBlank() && getDiscount.toString() != ".") getDiscount.toString()
                                .toDouble() else 0.0,
                        )
                        holder.tvGrandTotal?.text = grandTotal.toString()

                        // A discount of 0 keeps the item's existing percent setting when it has a
                        // percent text. Without a percent text, it clears the percent state but
                        // keeps any earlier fixed amount instead of storing zero.
                        if (getDiscount == 0.0) {
                            if (!item.discountPercentage.isNullOrEmpty()) {
                                if (item.discountNotPercentage == null && item.discountNotPercentage != 0.0) {
                                    item.isDiscountPercentage == true
                                }
                            } else {
                                item.isDiscountPercentage = false
                                item.discountNotPercentage =
                                    if (getDiscount == 0.0) item.discountNotPercentage else getDiscount
                                item.discountPercentage = null
                            }
                        } else {
                            // A non-zero amount switches the item to fixed mode, stores the amount
                            // and drops the percent text.
                            item.isDiscountPercentage = false
                            item.discountNotPercentage =
                                if (getDiscount == 0.0) item.discountNotPercentage else getDiscount
                            item.discountPercentage = null
                        }

                        // The part or its first SKU always ends up in fixed mode here with the
                        // typed amount, even when the item-level percent state was kept above.
                        item.part?.productSKU.run {
                            if (this.isNullOrEmpty()) {
                                item.part?.apply {
                                    isDiscountPercentage = false
                                    discount =
                                        if (getDiscount.toString().isBlank()) 0.0 else getDiscount.toString()
                                            .toDouble()
                                    pricePerUnit =
                                        if (holder.edtPricePerUnit?.text.toString()
                                                .isBlank()
                                        ) 0.0 else holder.edtPricePerUnit?.text.toString()
                                            .replace(",", "").toDouble()
                                }
                            } else {
                                item.part?.productSKU?.firstOrNull()?.apply {
                                    isDiscountPercentage = false
                                    discount =
                                        if (getDiscount.toString().isBlank()) 0.0 else getDiscount.toString()
                                            .toDouble()
                                    pricePerUnit =
                                        if (holder.edtPricePerUnit?.text.toString()
                                                .isBlank()
                                        ) 0.0 else holder.edtPricePerUnit?.text.toString()
                                            .replace(",", "").toDouble()
                                }
                            }
                        }

                        // DISCOUNT_CHANGE is posted on each accepted keystroke and on programmatic
                        // rewrites, since setText also reaches this watcher.
                        EventBus.getDefault()
                            .post(PartModelEventBusModel().apply {
                                partModel = item.part
                                state =
                                    AppEnumerator.SaleOrderWithDiscountType.DISCOUNT_CHANGE.id
                                this.position = position
                            })
                    } else {
                        // An over-large amount is replaced with the gross. For example, qty 2,
                        // price 100 and "250" become "200.0". That setText re-enters this watcher,
                        // which then passes the check above.
                        holder.edtDiscount.setText("$grossTotal")
                    }
                } catch (e: Exception) {
                    // Percent path. For example, qty 3, price 200 and "10%" give a gross of 600, a
                    // discount of 60 and a total of 540.
                    if (s.toString().contains("%")) {
                        try {
                            val quantity: Double = validateString(holder.edtQuantity?.text.toString())
                            val price: Double = validateString(holder.edtPricePerUnit?.text.toString().replace(",", ""))
                            val nowQuantities = (quantity * price)
                            val percent = s.toString().replace("%", "").toDouble()
                            val totalPercent = (nowQuantities * percent / 100)
                            // Caps the discount at the gross, so "150%" of 600 becomes 600 rather
                            // than 900.
                            val nowTotal = if (totalPercent > nowQuantities) {
                                nowQuantities
                            } else {
                                totalPercent
                            }

                            item.part?.productSKU.run {
                                if (this.isNullOrEmpty()) {
                                    item.part?.apply {
                                        isDiscountPercentage = true
                                        // The part stores the percent as a number, while the item
                                        // below stores the typed text including the "%" sign;
                                        // setupDetail strips the sign again when it shows it.
                                        discountPercentage = percent
                                        discount = nowTotal
                                        pricePerUnit = if (holder.edtPricePerUnit?.text.toString()
                                                .isBlank()
                                        ) 0.0 else holder.edtPricePerUnit?.text.toString()
                                            .replace(",", "").toDouble()
                                    }
                                } else {
                                    item.part?.productSKU?.firstOrNull()?.apply {
                                        isDiscountPercentage = true
                                        discountPercentage = percent
                                        discount = nowTotal
                                        pricePerUnit = if (holder.edtPricePerUnit?.text.toString()
                                                .isBlank()
                                        ) 0.0 else holder.edtPricePerUnit?.text.toString()
                                            .replace(",", "").toDouble()
                                    }
                                }
                            }

                            // DISCOUNT_CHANGE is posted before the total and the item flags below
                            // are updated.
                            EventBus.getDefault()
                                .post(PartModelEventBusModel().apply {
                                    partModel = item.part
                                    state =
                                        AppEnumerator.SaleOrderWithDiscountType.DISCOUNT_CHANGE.id
                                    this.position = position
                                })

                            // The total here is set as the plain number text, without the baht
                            // sign or the decimal pattern that callGrandTotal applies elsewhere.
                            val grand = validateString(holder.edtQuantity?.text.toString()) *
                                    validateString(holder.edtPricePerUnit?.text.toString().replace(",", ""))
                            val newGrand = grand - nowTotal
                            holder.tvGrandTotal?.text = "$newGrand"
                            item.isDiscountPercentage = true
                            item.discountPercentage = "${s}"
                            item.discountNotPercentage = null
                            // Clearing the fixed amount and the flag makes later plus and minus
                            // taps use the percent branch of their discount reckoning.
                            item.fragDiscountNotPercentage = false
                        } catch (e2: NumberFormatException) {
                            holder.edtDiscount.error =
                                "สามารถกรอกเป็นจำนวนเงิน หรือ ใส่ % ได้เท่านั้น เช่น 1 หรือ 1%"
                        }
                    } else {
                        // A non-percent value that fails to parse gets the same message, unless it
                        // is empty or contains a zero.
                        if (s.isEmpty() || s.toString().contains("0")) {
                            // An empty value or one with a zero is left without an error
                        } else {
                            holder.edtDiscount.error =
                                "สามารถกรอกเป็นจำนวนเงิน หรือ ใส่ % ได้เท่านั้น เช่น 1 หรือ 1%"
                        }
                    }
                }
            }
        })
    }

    /**
     * Any change to the unit price resets the discount to zero, recomputes the total and stores
     * price and discount into the part or its first SKU.
     */
    private fun onEditTextPriceChange(
        holder: SaleOrderDetailWithDiscountViewHolder,
        item: OrderDetailItem,
        position: Int,
    ) {
        holder?.edtPricePerUnit?.addTrackedWatcher(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // A blank field or a lone "." counts as price 0.0; commas are removed before
                // parsing.
                val getPrice = s.toString()
                    .run { if (isNotBlank() && this != ".") this.replace(",", "").toDouble() else 0.0 }

                // Setting "0" fires the discount watcher, which stores a zero fixed discount and
                // posts DISCOUNT_CHANGE before this watcher goes on.
                holder.edtDiscount.hint = "0"
                holder.edtDiscount.setText("0")

                // Because the discount field was just set to "0", the total is simply quantity ×
                // price. For example, qty 2 and price 120 give 240.
                val grandTotal = callGrandTotal(
                    if (holder.edtQuantity?.text.toString().isBlank()) 0.0 else holder.edtQuantity?.text.toString().toDouble(),
                    if (getPrice.toString().isNotBlank() && getPrice.toString() != ".") getPrice.toString().toDouble() else 0.0,
                    if (holder.edtDiscount?.text.toString().isNotBlank()) holder.edtDiscount?.text.toString().toDouble() else 0.0
                )
                holder.tvGrandTotal?.text = grandTotal.toString()

                item.part?.productSKU.run {
                    if (this.isNullOrEmpty()) {
                        item.part?.apply {
                            discount =
                                if (holder.edtDiscount?.text.toString().isBlank()) 0.0 else holder.edtDiscount?.text.toString()
                                    .toDouble()
                            pricePerUnit =
                                if (getPrice.toString().isNotBlank()) getPrice.toString()
                                    .toDouble() else 0.0
                        }
                    } else {
                        item.part?.productSKU?.firstOrNull()?.apply {
                            discount =
                                if (holder.edtDiscount?.text.toString().isBlank()) 0.0 else holder.edtDiscount?.text.toString()
                                    .toDouble()
                            pricePerUnit =
                                if (getPrice.toString().isNotBlank()) getPrice.toString()
                                    .toDouble() else 0.0
                        }
                    }
                }

                // PRICE_CHANGE is posted on every text change, including programmatic ones made
                // after binding.
                EventBus.getDefault()
                    .post(PartModelEventBusModel().apply {
                        partModel = item.part
                        state =
                            AppEnumerator.SaleOrderWithDiscountType.PRICE_CHANGE.id
                        this.position = position
                    })
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * The quantity field behaves like the price field: it resets the discount, recomputes the
     * total and stores the discount, price and quantity. This method also binds the note field,
     * which is not tracked in boundWatchers.
     */
    private fun onEditTextQtyChange(
        holder: SaleOrderDetailWithDiscountViewHolder,
        item: OrderDetailItem,
        position: Int,
    ) {
        holder?.edtQuantity?.addTrackedWatcher(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // A blank field or a lone "." counts as quantity 0.0, and that 0.0 is what gets
                // stored in the model.
                val getQuantity = s.toString()
                    .run { if (isNotBlank() && this != ".") this.replace(",", "").toDouble() else 0.0 }

                // As with the price, any quantity change drops an existing fixed or percent
                // discount back to "0", firing the discount watcher.
                holder.edtDiscount.hint = "0"
                holder.edtDiscount.setText("0")

                val grandTotal = callGrandTotal(
                    if (getQuantity.toString().isBlank()) 0.0 else getQuantity.toString()
                        .toDouble(),
                    if (holder.edtPricePerUnit?.text.toString()
                            .isNotBlank() && holder.edtPricePerUnit?.text.toString() != "."
                    ) holder.edtPricePerUnit?.text.toString()
                        .replace(",", "").toDouble() else 0.0,
                    if (holder.edtDiscount?.text.toString()
                            .isNotBlank()
                    ) holder.edtDiscount?.text.toString().toDouble() else 0.0
                )

                holder.tvGrandTotal?.text = grandTotal.toString()

                item.part?.productSKU.run {
                    if (this.isNullOrEmpty()) {
                        item.part?.apply {
                            discount =
                                if (holder.edtDiscount?.text.toString().isBlank()) 0.0 else holder.edtDiscount?.text.toString()
                                    .toDouble()
                            pricePerUnit =
                                if (holder.edtPricePerUnit?.text.toString()
                                        .isBlank()
                                ) 0.0 else holder.edtPricePerUnit?.text.toString().replace(
                                    ",",
                                    ""
                                ).toDouble()
                            qty =
                                if (getQuantity.toString().isNotBlank()) getQuantity.toString()
                                    .toDouble() else 0.0
                        }
                    } else {
                        item.part?.productSKU?.firstOrNull()?.apply {
                            discount =
                                if (holder.edtDiscount?.text.toString().isBlank()) 0.0 else holder.edtDiscount?.text.toString()
                                    .toDouble()
                            pricePerUnit =
                                if (holder.edtPricePerUnit?.text.toString()
                                        .isBlank()
                                ) 0.0 else holder.edtPricePerUnit?.text.toString().replace(
                                    ",",
                                    ""
                                ).toDouble()
                            qty =
                                if (getQuantity.toString().isNotBlank()) getQuantity.toString()
                                    .toDouble() else 0.0
                        }
                    }
                }

                // QTY_CHANGE is posted for typed edits and for the setText calls made by the plus
                // and minus buttons.
                EventBus.getDefault()
                    .post(PartModelEventBusModel().apply {
                        partModel = item.part
                        state =
                            AppEnumerator.SaleOrderWithDiscountType.QTY_CHANGE.id
                        this.position = position
                    })
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // The note callback is assigned rather than added, so each bind replaces the earlier one.
        // It writes to the part, or to its first SKU when SKUs exist, and quietly returns when
        // that target is missing.
        holder?.edtNote?.let { editNote ->
            editNote.onEditTextChange = object : InputStringOnClick {
                override fun onTextChange(value: String) {
                    (if (item.part?.productSKU.isNullOrEmpty()) {
                        item.part ?: return
                    } else {
                        item.part?.productSKU?.firstOrNull() ?: return
                    }).apply {
                        notes = value
                    }
                }
            }
        }
    }

    /**
     * Fills a row whose part has no SKUs. Every field is set before the watchers are attached at
     * the end, so filling the views here posts no events and does not reset the discount.
     */
    @SuppressLint("SetTextI18n")
    private fun setupDetail(
        holder: SaleOrderDetailWithDiscountViewHolder,
        item: OrderDetailItem,
        position: Int,
    ) {
        val discountDefault = item.part?.price?.toDouble() ?: 0.0

        // The title prefers newProductName over partName, falling back to "-".
        holder.txtTopic.text =
            if (item.part?.newProductName != null) (item.part?.newProductName ?: "-") else (item.part?.partName
                ?: "-")
        holder.linTotalQty.visibility = View.GONE

        // newProductDetail, when present, is shown in the note field instead of the saved notes.
        if (item.part?.newProductDetail != null) {
            holder.edtNote?.setText(item.part?.newProductDetail ?: "-")
        } else {
            holder.edtNote?.setText(item.part?.notes ?: "")
        }

        // A null quantity shows as "0".
        holder.edtQuantity.setText("${item.part?.qty ?: 0}")
        // Price text is pricePerUnit when set, else the list price, else empty; both values are
        // formatted with the same decimal pattern.
        holder.edtPricePerUnit.setText(
            if (item.part?.pricePerUnit == null)
                if (item.part?.price == null) "" else "${
                    item.part?.price?.toStringDecimal(
                        AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns,
                    )
                }"
            else {
                "${
                    item.part?.pricePerUnit?.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                }"
            }
        )

        // Percent mode applies if either the part or the item is flagged. The field shows the
        // part's numeric percent, or the item's percent text with its "%" removed, and then adds
        // "%": "10%" shows as "10%".
        val nowDiscount = if (item.part?.isDiscountPercentage == true || item.isDiscountPercentage == true) {
            holder.edtDiscount.setText("${(if (item.part?.discountPercentage != null) item.part?.discountPercentage else item.discountPercentage?.replace("%", "")) ?: ""}%")
            Triple(
                if (holder.edtQuantity?.text.toString().isNullOrBlank()) 0.0 else holder.edtQuantity?.text.toString().toDouble(),// qty
                if (holder.edtPricePerUnit?.text.toString()
                        .isNullOrBlank()
                ) 0.0 else holder.edtPricePerUnit?.text.toString().replace(",", "").toDouble(),// price
                if (holder.edtDiscount?.text.isNullOrBlank()) 0.0 else {// discount
                    // In percent mode, the total uses the stored discount amount rather than
                    // recomputing it from the percent and the field values.
                    item.part?.discount ?: 0.0
                }
            )
        } else {
            // A null or zero fixed discount leaves the field empty so the "0.00" hint shows; the
            // total then takes a discount of 0.
            holder.edtDiscount.setText(
                if (item.part?.discount != null && item.part?.discount != 0.0) "${
                    item.part?.discount.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                }" else ""
            )
            Triple(
                if (holder.edtQuantity?.text.toString()
                        .isNullOrBlank()
                ) 0.0 else holder.edtQuantity?.text.toString().toDouble(),// qty
                if (holder.edtPricePerUnit?.text.toString()
                        .isNullOrBlank()
                ) 0.0 else holder.edtPricePerUnit?.text.toString().replace(",", "").toDouble(),// price
                if (holder.edtDiscount?.text.toString().isNullOrBlank()) 0.0 else {// discount
                    // In fixed mode, the discount amount is parsed back from the text just put
                    // into the field.
                    holder.edtDiscount?.text.toString().toDouble()
                },
            )
        }

        val grandTotal = callGrandTotal(
            nowDiscount.first,
            nowDiscount.second,
            nowDiscount.third,
        )
        holder.tvGrandTotal?.text = grandTotal
        holder.edtDiscount.hint = "0.00"
        // The holder is added only once even when it is rebound.
        if (!listHolder.contains(holder)) listHolder.add(holder)

        // Handlers and watchers are attached last, after every field holds this row's values.
        onClickView(holder, item, position)
        onEditTextQtyChange(holder, item, position)
        onEditTextPriceChange(holder, item, position)
        onEditTextDiscountChange(holder, item, position)
    }

    /**
     * Same binding as setupDetail, but it reads quantity, price, discount and title from the
     * part's first SKU. Note and product detail still come from the part itself, and a missing
     * price shows as "0.0" rather than empty.
     */
    @SuppressLint("SetTextI18n")
    private fun setupDetailProductSku(
        holder: SaleOrderDetailWithDiscountViewHolder,
        item: OrderDetailItem,
        position: Int,
    ) {
        val discountDefault = item.part?.productSKU?.firstOrNull()?.price?.toDouble() ?: 0.0

        holder.txtTopic.text =
            if (item.part?.productSKU?.firstOrNull()?.newProductName != null) (item.part?.productSKU?.firstOrNull()?.newProductName
                ?: "-") else (item.part?.productSKU?.firstOrNull()?.partName ?: "-")
        holder.linTotalQty.visibility = View.GONE

        holder.edtQuantity.setText("${item.part?.productSKU?.firstOrNull()?.qty ?: 0}")

        if (item.part?.newProductDetail != null) {
            holder.edtNote?.setText(item.part?.newProductDetail ?: "-")
        } else {
            holder.edtNote?.setText(item.part?.notes ?: "")
        }

        holder.edtPricePerUnit.setText(
            if (item.part?.productSKU?.firstOrNull()?.pricePerUnit == null)
                if (item.part?.productSKU?.firstOrNull()?.price == null) "0.0" else "${
                    item.part?.productSKU?.firstOrNull()?.price?.toStringDecimal(
                        AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns,
                    )
                }"
            else "${
                item.part?.productSKU?.firstOrNull()?.pricePerUnit?.toStringDecimal(
                    AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns,
                )
            }"
        )

        // Percent mode is chosen when the first SKU or the item is flagged, and uses the SKU's
        // numeric percent before the item's text.
        val discount = if (item.part?.productSKU?.firstOrNull()?.isDiscountPercentage == true || item.isDiscountPercentage == true) {
            holder.edtDiscount.setText("${(if (item.part?.productSKU?.firstOrNull()?.discountPercentage != null) item.part?.productSKU?.firstOrNull()?.discountPercentage else item.discountPercentage?.replace("%", "")) ?: ""}%")
            Triple(
                if (holder.edtQuantity?.text.toString().isNullOrBlank()) 0.0 else holder.edtQuantity?.text.toString().toDouble(),// qty
                if (holder.edtPricePerUnit?.text.isNullOrBlank() || holder.edtPricePerUnit?.text.toString().isBlank()) 0.0 else holder.edtPricePerUnit?.text.toString()
                    .replace(",", "").toDouble(),// price
                if (holder.edtDiscount?.text.isNullOrBlank() || holder.edtDiscount?.text.toString()
                        .isBlank()
                ) 0.0 else {// discount
                    item.part?.productSKU?.firstOrNull()?.discount ?: 0.0
                }
            )
        } else {
            holder.edtDiscount.setText(
                if (item.part?.productSKU?.firstOrNull()?.discount != null && item.part?.productSKU?.firstOrNull()?.discount != 0.0) "${
                    item.part?.productSKU?.firstOrNull()?.discount.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                }" else ""
            )
            Triple(
                if (holder.edtQuantity?.text.toString()
                        .isNullOrBlank()
                ) 0.0 else holder.edtQuantity?.text.toString().toDouble(),// qty
                if (holder.edtPricePerUnit?.text.isNullOrBlank() || holder.edtPricePerUnit?.text.toString() == "null"
                ) 0.0 else holder.edtPricePerUnit?.text.toString().replace(",", "").toDouble(),// price
                if (holder.edtDiscount?.text.isNullOrBlank()
                ) 0.0 else {// discount
                    holder.edtDiscount?.text.toString().toDouble()
                },
            )
        }

        val grandTotal = callGrandTotal(
            discount.first,
            discount.second,
            discount.third
        )
        holder.tvGrandTotal?.text = grandTotal
        holder.edtDiscount.hint = "0.00"
        // The same single-entry registration and watcher order as setupDetail follow.
        if (!listHolder.contains(holder)) listHolder.add(holder)

        onClickView(holder, item, position)
        onEditTextQtyChange(holder, item, position)
        onEditTextPriceChange(holder, item, position)
        onEditTextDiscountChange(holder, item, position)
    }

    /**
     * Turns field text into a number, treating blank, "." and "null" as 0.0. Any other non-numeric
     * text throws NumberFormatException, so callers strip commas from prices before passing them
     * in.
     */
    private fun validateString(edt: String): Double {
        return if (edt.isBlank() || edt == "." || edt == "null") 0.0 else edt.toDouble()
    }

    /**
     * Records the watcher and then attaches it. Only the latest record per field is kept for
     * removeTrackedWatchers.
     */
    private fun TextView.addTrackedWatcher(watcher: TextWatcher) {
        boundWatchers[this] = watcher
        addTextChangedListener(watcher)
    }

    /**
     * Detaches only the quantity, price and discount watchers; the note field's callback is
     * replaced by assignment on the next bind instead.
     */
    private fun removeTrackedWatchers(holder: SaleOrderDetailWithDiscountViewHolder) {
        listOf<TextView>(holder.edtQuantity, holder.edtPricePerUnit, holder.edtDiscount).forEach { field ->
            boundWatchers.remove(field)?.let { field.removeTextChangedListener(it) }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Binding order matters here. Old watchers are removed before the setup method writes new
     * text. Otherwise, those setText calls would fire the previous row's watchers and write this
     * row's values into the previous item under its position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        itemList[position].let { item ->
            when (holder) {
                is SaleOrderDetailWithDiscountViewHolder -> {
                    // Smart-casts item for the calls below; any other BaseItem subtype throws
                    // ClassCastException.
                    item as OrderDetailItem
                    removeTrackedWatchers(holder)
                    // A part with a null or empty SKU list is bound directly; otherwise its first
                    // SKU supplies the values.
                    if (item.part?.productSKU.isNullOrEmpty()) {
                        setupDetail(holder, item, position)
                    } else {
                        setupDetailProductSku(holder, item, position)
                    }
                }
            }
        }
    }

    /**
     * viewType is ignored; every row inflates item_sale_order_with_discount into the one holder
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SaleOrderDetailWithDiscountViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_sale_order_with_discount,
                    parent,
                    false,
                ),
        )
    }
}
