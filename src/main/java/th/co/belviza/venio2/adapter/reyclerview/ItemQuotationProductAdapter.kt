/*
 * Binds each quotation line item to an editable row of name, price, quantity, discount and note,
 * and reports quantity, price, discount and note edits and delete taps to listeners. Reports go
 * out through the default EventBus as a QuotationEventBusModel carrying a state id and the row's
 * stored position. A row shows either the part itself or the first entry of its productSKU list,
 * and each edit writes quantity, discount and price back into that same part object before
 * posting. Text watchers are attached only after the fields are filled, and each is kept in its
 * field's tag so the next bind can detach it. Discount text may be a plain amount or a percentage
 * ending in "%", and callSubTotal turns either into the row total of price times quantity less the
 * discount.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.quotation.QuotationProductViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO
import th.co.belviza.venio2.customview.CustomBottomDialogSaleOrder
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.util.toStringDecimal

/**
 * Uses a single holder type. All row state is read back from the holder's fields whenever an edit
 * or click happens, rather than kept in the adapter.
 */
class ItemQuotationProductAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every element must be an OrderDetailItem, because onBindViewHolder casts without a check and
     * any other BaseItem throws ClassCastException.
     */
    var itemList: ArrayList<BaseItem> = arrayListOf()
    var mContext: Context? = null
    /**
     * Each bind appends its holder, so a recycled holder is added again on every rebind. Nothing
     * in this adapter removes entries.
     */
    var listHolder: ArrayList<QuotationProductViewHolder> = arrayListOf()
    /**
     * Passed to the edit dialog, with 1 used when it is null.
     */
    var type: Int? = null

    /**
     * Every view type gets the same layout and holder, whatever getItemViewType returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_quotation_product_information, parent, false)
        return QuotationProductViewHolder(v)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Falls back to the fixed value when itemType is null. onCreateViewHolder ignores the type
        // either way.
        return itemList[position].itemType ?: 3228
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemQuotationInfo = itemList[position] as OrderDetailItem
        when (holder) {
            is QuotationProductViewHolder -> {
                setupQuotationDetailOrderDetail(holder, itemQuotationInfo, position)
            }
        }
    }

    private fun setupQuotationDetailOrderDetail(holder: QuotationProductViewHolder, orderDetailItem: OrderDetailItem, position: Int) {
        // The watchers an earlier bind of this holder added are removed before the fields are
        // filled, so they cannot write this row into the earlier row's item.
        listOf(holder.edtDiscount, holder.edtQuantity, holder.edtPriceDiscount, holder.edtNote)
                .forEach { it?.removeTextChangedListener(it.tag as? TextWatcher) }
        // A part with a non-empty productSKU list is shown through its first SKU only, and any
        // further SKUs are not shown. Otherwise the part's own fields are used.
        if (!orderDetailItem.part?.productSKU.isNullOrEmpty()) {
            orderDetailItem.part?.productSKU?.first()?.let {
                setDataOrderProductSkuDetail(holder, it, position)
            }
        } else {
            setDataOrderDetail(holder, orderDetailItem,position)
        }
        // Clicks and watchers are attached after the fields are filled, so the setText calls above
        // post nothing. callSubTotal runs last so the total reflects the bound values. If it has
        // to clear a discount it cannot read, the newly attached discount watcher fires and posts
        // a DISCOUNT_CHANGE with 0.
        setEventOnclick(holder, orderDetailItem)
        onEditTextDiscountChange(holder, orderDetailItem)
        callSubTotal(holder)
    }

    private fun setEventOnclick(holder: QuotationProductViewHolder, orderDetailItem: OrderDetailItem) {
        holder.linMinus?.setOnClickListener {
            // Discount text that is neither an amount nor a percentage, such as a lone "%", is
            // cleared first, as at bind, so the reads below can parse it.
            callSubTotal(holder)
            // getDiscount turns a percentage into an amount. For example, "10%" with quantity 3
            // and price 100 gives 30.
            val discount = getDiscount(
                    holder.edtDiscount?.text.toString(),
                    holder.edtQuantity?.text.toString(),
                    holder.edtPriceDiscount?.text.toString()
            )
            // A discount larger than the row total after this decrement is cleared. Example:
            // quantity 3, price 1,500, discount 4000 gives a limit of (3 − 1) × 1500 = 3000, so
            // the field is emptied with hint 0. Emptying it fires the discount watcher.
            if (discount.isNotEmpty() && discount.toDouble()
                    > ((validateString(holder.edtQuantity?.text.toString()) - 1) * validateString(holder.edtPriceDiscount?.text.toString().replace(",", "")))
            ) {
                holder.edtDiscount?.apply {
                    setText("")
                    hint = "0"
                }
            }
            // The quantity drops by one but not below 0 and is written as Double text such as
            // "2.0". This setText fires the quantity watcher, which posts its own QTY_CHANGE
            // before the MINUS_ITEM below.
            var qty: Double = validateString(holder.edtQuantity?.text.toString()) - 1
            holder.edtQuantity?.setText((if (qty < 0)0.0 else qty).toString())
            // The quantity is read back from the field, so the posted value matches what the field
            // shows.
            qty = if (validateString(holder.edtQuantity?.text.toString()) - 0 < 0)
                0.0
            else
                validateString(holder.edtQuantity?.text.toString()) - 0
            val orderDetailItemBuilder = orderDetailItemBuilder(qty, validateString(getDiscount(holder.edtDiscount?.text.toString(),
                    holder.edtQuantity?.text.toString(), holder.edtPriceDiscount?.text.toString())),
                    validateString(holder.edtPriceDiscount?.text.toString().replace(",", "")),orderDetailItem,orderDetailItem.isDiscountPercentage ?: false)

            // By this point the builder has already written the new quantity, discount and price
            // into the bound part.
            onSendDataEventBus(orderDetailItemBuilder, AppEnumerator.QuotationEventBusType.MINUS_ITEM.id, holder.position)
        }
        holder.linPlus?.setOnClickListener {
            callSubTotal(holder)
            // Same flow as minus without the discount check. For example, "2.0" becomes "3.0", and
            // the quantity watcher posts QTY_CHANGE before PLUS_ITEM.
            val qty = validateString(holder.edtQuantity?.text.toString()) + 1
            holder.edtQuantity?.setText(qty.toString())
            val mQty = if (validateString(holder.edtQuantity?.text.toString()) - 0 < 0)
                0.0
            else
                validateString(holder.edtQuantity?.text.toString()) - 0
            val orderDetailItemBuilder = orderDetailItemBuilder(mQty, validateString(getDiscount(holder.edtDiscount?.text.toString(),
                    holder.edtQuantity?.text.toString(), holder.edtPriceDiscount?.text.toString())),
                    validateString(holder.edtPriceDiscount?.text.toString().replace(",", "")),orderDetailItem,orderDetailItem.isDiscountPercentage ?: false)

            onSendDataEventBus(orderDetailItemBuilder, AppEnumerator.QuotationEventBusType.PLUS_ITEM.id, holder.position)
        }
        holder.imgBtnDelete?.setOnClickListener {
            // Posts the bound item itself rather than a built copy, with the holder's stored
            // position or -1.
            onSendDataEventBus(orderDetailItem, AppEnumerator.QuotationEventBusType.DELETE_ITEM.id, holder.position ?: -1)
        }
        holder.btnEdit?.setOnClickListener {
            if (orderDetailItem.part?.productSKU.isNullOrEmpty()) {
                // tag and position both come from holder.position, with -1 when unset. The shown
                // name prefers newProductName over partName.
                initBottomDialog(it, orderDetailItem.part ?: PartModel(), holder.position
                        ?: -1, orderDetailItem.isActive ?: false, orderDetailItem.totalQty
                        ?: 0.0, type ?: 1, holder.position
                        ?: -1, orderDetailItem.part?.newProductName
                        ?: orderDetailItem.part?.partName ?: "",
                        holder.edtNote?.text.toString() ?: orderDetailItem.part?.newProductDetail ?: ""
                        , AppEnumerator.QuotationEventBusType.EDIT_PRODUCT_NAME_ADAPTER.id)
            } else {
                // In the SKU case the dialog gets the first SKU's own active flag and totalQty
                // rather than the order item's values. The note field's current text is passed as
                // the product detail.
                val product = orderDetailItem.part?.productSKU?.first()
                initBottomDialog(it, product ?: PartModel(), holder.position ?: -1, product?.active ?: false, product?.totalQty
                        ?: 0.0, type ?: 1, holder.position
                        ?: -1, product?.newProductName
                        ?: product?.partName ?: "",
                        holder.edtNote?.text.toString() ?: orderDetailItem.part?.newProductDetail ?: ""
                        , AppEnumerator.QuotationEventBusType.EDIT_PRODUCT_NAME_ADAPTER.id)
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private fun setDataOrderDetail(holder: QuotationProductViewHolder, orderDetailItem: OrderDetailItem,position: Int) {

        // Price may be null here and is passed to toStringDecimal as it is.
        val price = orderDetailItem.part?.price

        if (orderDetailItem.part?.newProductName != null) {
            holder.tvTopic?.text = orderDetailItem.part?.newProductName ?: "-"
        } else {
            holder.tvTopic?.text = orderDetailItem.part?.partName ?: "-"
        }


        holder.edtPriceDiscount?.setText(toStringDecimal(price, OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns).toString())
        // A null qty produces the text "null", which validateString later reads as 0.
        holder.edtQuantity?.setText("${orderDetailItem.part?.qty}")

        if (orderDetailItem.part?.newProductDetail != null) {
            holder.edtNote?.setText(orderDetailItem.part?.newProductDetail ?: "-")
        } else {
            holder.edtNote?.setText(orderDetailItem.part?.notes ?: "")
        }


        // Either flag selects the percentage display. Stored discountPercentage text is shown
        // unchanged, since the discount watcher stores the field text including "%". Only when it
        // is null is the part's percentage number shown with "%" appended.
        if (orderDetailItem.isDiscountPercentage == true || orderDetailItem.part?.isDiscountPercentage == true) {
            holder.edtDiscount?.setText(orderDetailItem.discountPercentage ?: "${orderDetailItem.part?.discountPercentage}" + '%')
        } else {
            holder.edtDiscount?.setText((toStringDecimal(
                orderDetailItem.part?.discount,
                OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
            ) ?: "").toString())
        }
        // Every later event posts this stored position, so it has to be refreshed on each bind.
        holder.apply {
            this.position = position
            listHolder.add(this)
        }
    }

    private fun setDataOrderProductSkuDetail(holder: QuotationProductViewHolder, productSKU: PartModel?,position: Int) {
        // A missing SKU price is shown as 0.
        val price = productSKU?.price ?: 0.0

        if (productSKU?.newProductName != null) {
            holder.tvTopic?.text = productSKU?.newProductName ?: "-"
        } else {
            holder.tvTopic?.text = productSKU?.partName ?: "-"
        }

        holder.edtPriceDiscount?.setText(toStringDecimal(price, OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns).toString())
        holder.edtQuantity?.setText("${productSKU?.qty}")

        if (productSKU?.newProductDetail != null) {
            holder.edtNote?.setText(productSKU.newProductDetail ?: "-")
        } else {
            holder.edtNote?.setText(productSKU?.notes ?: "")
        }


        // Percentage display here depends only on the SKU's own flag, not on the order item's
        // flag.
        if (productSKU?.isDiscountPercentage == true || productSKU?.isDiscountPercentage == true) {
            holder.edtDiscount?.setText((productSKU?.discountPercentage
                    ?: "${productSKU?.discountPercentage}" + '%').toString())
        } else {
            holder.edtDiscount?.setText((toStringDecimal(
                productSKU?.discount,
                OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
            ) ?: "").toString())
        }

        holder.apply {
            this.position = position
            listHolder.add(this)
        }
    }

    /**
     * Attaches one watcher each to the discount, quantity, price and note fields, and stores each
     * watcher in its field's tag so setupQuotationDetailOrderDetail can remove it on the next
     * bind. Each watcher re-reads all fields when it runs, so they see each other's latest text.
     */
    private fun onEditTextDiscountChange(holder: QuotationProductViewHolder, orderDetailItem: OrderDetailItem) {
        holder.edtDiscount?.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        try {
                            var discount = validateString(s.toString())
                            var rawPrice = validateString(holder.edtQuantity?.text.toString()) * validateString(
                                    holder.edtPriceDiscount?.text.toString().replace(",", "").toDouble().toString()
                            )

                            // Example: quantity 2, price 100 and typed "250" gives rawPrice 200,
                            // so the field becomes "200.0". That setText re-enters this watcher,
                            // which posts and totals once with the capped value before this call
                            // posts again.
                            if (discount > rawPrice) {//check discount > sum Price
                                holder.edtDiscount!!.setText(rawPrice.toString())
                                discount = rawPrice
                            }

                            // The percentage flag is false because the text parsed as a plain
                            // amount.
                            val orderDetailItemBuilder = orderDetailItemBuilder(validateString(holder.edtQuantity?.text.toString())
                                    , discount
                                    , validateString(holder.edtPriceDiscount?.text.toString().replace(",", "").toDouble().toString()),
                                    orderDetailItem,
                                    false)

                            onSendDataEventBus(orderDetailItemBuilder, AppEnumerator.QuotationEventBusType.DISCOUNT_CHANGE.id, holder.position
                                    ?: -1)
                            callSubTotal(holder)

                        } catch (e: NumberFormatException) {

                            // Only text containing "%" is read as a percentage. Anything else
                            // shows the field error.
                            if (s.toString().contains("%")) {
                                try {
                                    val discount = s.toString().replace("%", "").toDouble()
                                    var rawPrice = validateString(holder.edtQuantity?.text.toString()) * validateString(
                                            holder.edtPriceDiscount?.text.toString().replace(",", "").toDouble().toString()
                                    )
                                    var mDiscount = discount

                                    // cap the percentage at 100
                                    if (discount > 100) {
                                        mDiscount = 100.0
                                        // Rewriting the field re-enters this watcher with "100%",
                                        // and that call posts as well.
                                        holder.edtDiscount!!.setText("100%")
                                    }

                                    // Example: "10%" with quantity 2 and price 1,500 gives
                                    // rawPrice 3000 and discountPrice 300.
                                    var discountPrice = (mDiscount * rawPrice) / 100

                                    if (discountPrice > rawPrice) {
                                        discountPrice = rawPrice
                                    }

                                    val orderDetailItemBuilder = orderDetailItemBuilder(validateString(holder.edtQuantity?.text.toString()),
                                            discountPrice,
                                            validateString(holder.edtPriceDiscount?.text.toString().replace(",", "").toDouble().toString()),
                                            orderDetailItem.apply {
                                                // Stores the field text on the bound item, so the
                                                // next bind shows the same percentage text.
                                                discountPercentage = "${holder.edtDiscount?.text.toString()}"
                                            },
                                            true)
                                    onSendDataEventBus(orderDetailItemBuilder, AppEnumerator.QuotationEventBusType.DISCOUNT_CHANGE.id, holder.position
                                            ?: -1)
                                    // The total is computed here rather than through callSubTotal.
                                    // In the example it is 3000 − 300 = 2700.
                                    var priceGrandTotal = (validateString(holder.edtPriceDiscount?.text.toString().replace(",", "").toDouble().toString()) * (validateString(holder.edtQuantity?.text.toString())))

                                    priceGrandTotal = priceGrandTotal - discountPrice
                                    holder.tvSumPriceDiscount?.text = toStringDecimal(priceGrandTotal, OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns).toString()

                                } catch (e: NumberFormatException) {
                                    // Reached when the number before "%" does not parse, as with
                                    // "a%", or when the price field is blank.
                                    holder.edtDiscount?.error = "สามารถกรอกเป็นจำนวนเงิน หรือ ใส่ % ได้เท่านั้น เช่น 1 หรือ 1%"
                                }
                            } else {
                                holder.edtDiscount?.error = "สามารถกรอกเป็นจำนวนเงิน หรือ ใส่ % ได้เท่านั้น เช่น 1 หรือ 1%"
                            }
                        }


                    }
                }.also { holder.edtDiscount?.tag = it }
        )

        holder.edtQuantity?.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    // Uses s as the new quantity. A blank price throws in the builder arguments,
                    // the exception is swallowed, and nothing is posted.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        try {
                            holder.edtDiscount?.text.toString().replace(",", "")
                            // The discount goes through getDiscount each time, so a percentage
                            // discount scales with the new quantity. For example, "10%" at
                            // quantity 3 and price 100 gives 30.
                            val orderDetailItemBuilder = orderDetailItemBuilder(validateString(s.toString())
                                    , validateString(
                                    getDiscount(
                                            holder.edtDiscount?.text.toString(),
                                            holder.edtQuantity?.text.toString(),
                                            holder.edtPriceDiscount?.text.toString()
                                    )
                            )
                                    , validateString(holder.edtPriceDiscount?.text.toString().replace(",", "").toDouble().toString()),
                                    orderDetailItem,
                                    orderDetailItem.isDiscountPercentage ?: false)
                            onSendDataEventBus(orderDetailItemBuilder, AppEnumerator.QuotationEventBusType.QTY_CHANGE.id, holder.position
                                    ?: -1)
                            callSubTotal(holder)
                        } catch (e: NumberFormatException) {

                        }

                    }
                }.also { holder.edtQuantity?.tag = it }
        )

        holder.edtPriceDiscount?.addTextChangedListener(
                object : TextWatcher {
                    // Parses s directly as the price. Any exception is swallowed, so text that
                    // does not parse posts nothing and leaves the total unchanged.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        try {
                            holder.edtDiscount?.text.toString().replace(",", "")
                            val orderDetailItemBuilder = orderDetailItemBuilder(validateString(holder.edtQuantity?.text.toString())
                                    , validateString(
                                    getDiscount(
                                            holder.edtDiscount?.text.toString(),
                                            holder.edtQuantity?.text.toString(),
                                            holder.edtPriceDiscount?.text.toString()
                                    )
                            )
                                    , validateString(s.toString())
                                    , orderDetailItem
                                    , orderDetailItem.isDiscountPercentage ?: false)
                            onSendDataEventBus(orderDetailItemBuilder, AppEnumerator.QuotationEventBusType.PRICE_CHANGE.id, holder.position
                                    ?: -1)
                            callSubTotal(holder)
                        } catch (e: Exception) {

                        }

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }

                }.also { holder.edtPriceDiscount?.tag = it }
        )

        holder.edtNote?.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    // A note edit also re-sends the recomputed quantity, discount and price,
                    // because it goes through the same builder.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        try {
                            holder.edtDiscount?.text.toString().replace(",", "")
                            val orderDetailItemBuilder = orderDetailItemBuilder(validateString(holder.edtQuantity?.text.toString())
                                    , validateString(
                                    getDiscount(
                                            holder.edtDiscount?.text.toString(),
                                            holder.edtQuantity?.text.toString(),
                                            holder.edtPriceDiscount?.text.toString()
                                    )
                            )
                                    , validateString(holder.edtPriceDiscount?.text.toString().replace(",", "").toDouble().toString())
                                    , orderDetailItem
                                    , orderDetailItem.isDiscountPercentage ?: false)

                            // The note is written both to the built item and to the bound part
                            // that item shares.
                            orderDetailItemBuilder.note = holder.edtNote!!.text.toString()

                            orderDetailItemBuilder.part?.let {
                                it.notes = holder.edtNote!!.text.toString()
                            }
                            // On this path note edits post the PRICE_CHANGE state.
                            onSendDataEventBus(orderDetailItemBuilder, AppEnumerator.QuotationEventBusType.PRICE_CHANGE.id, holder.position
                                    ?: -1)
                        } catch (e: Exception) {

                            // If any value fails to parse, the note is still saved on the bound
                            // part. NOTE_CHANGE is then posted with the bound item itself, and no
                            // position is set on this model.
                            orderDetailItem.part?.let {
                                it.notes = holder.edtNote!!.text.toString()
                            }
                            val orderDetailModel = orderDetailItem
                            val qtGeneralEventBusModel = QuotationEventBusModel()
                            qtGeneralEventBusModel.orderDetailModel = orderDetailModel
                            qtGeneralEventBusModel.state = AppEnumerator.QuotationEventBusType.NOTE_CHANGE.id
                            EventBus.getDefault().post(qtGeneralEventBusModel)
                        }

                    }
                }.also { holder.edtNote?.tag = it }
        )


    }

    /**
     * Opens the sale order bottom dialog for one product with the values the edit button gathered.
     * eventBusType tells the dialog which state id to use when it reports back.
     */
    internal fun initBottomDialog(v: View, productSKU: PartModel, tag: Int, isActive: Boolean, totalQty: Double, type: Int, position: Int, newProductName: String, newProductDetails: String, eventBusType: Int
    ) {
        val sale = CustomBottomDialogSaleOrder.newInstance(productSKU, tag, isActive, totalQty, type, position, newProductName, newProductDetails, eventBusType)
        // The view's context must be an AppCompatActivity, otherwise this cast throws
        // ClassCastException. Showing through a transaction adds the dialog and commits it.
        sale.show((v.context as AppCompatActivity).supportFragmentManager.beginTransaction(), "ContentValues")
    }

    /**
     * Builds a fresh model on each call. state is one of the QuotationEventBusType ids, and
     * position is the holder's stored position, -1 or null when unknown.
     */
    internal fun onSendDataEventBus(orderDetailModel: OrderDetailItem, state: Int, position: Int?) {
        val qtGeneralEventBusModel = QuotationEventBusModel()
        qtGeneralEventBusModel.orderDetailModel = orderDetailModel
        qtGeneralEventBusModel.state = state
        qtGeneralEventBusModel.position = position
        EventBus.getDefault().post(qtGeneralEventBusModel)
    }


    /**
     * Writes price times quantity less the discount into tvSumPriceDiscount. Discount text it
     * cannot read is cleared with hint 0, and that clearing fires the discount watcher when one is
     * attached.
     */
    private fun callSubTotal(holder: QuotationProductViewHolder) {

        try {
            // Example: price "1,500", quantity "2" and discount "200" gives 3000 − 200 = 2800.
            var priceGrandTotal = (validateString(holder.edtPriceDiscount?.text.toString().replace(",", "")) * (validateString(holder.edtQuantity?.text.toString())))
            // The discount is parsed only to make "10%" and other non-numbers throw into the
            // catch. Empty text passes through and counts as 0.
            var edtDiscount = if (holder.edtDiscount?.text.toString().replace(",", "").isNotEmpty())
                holder.edtDiscount?.text.toString().replace(",", "").toDouble().toString() else holder.edtDiscount?.text.toString()

            priceGrandTotal -= validateString(edtDiscount)
            holder.tvSumPriceDiscount?.text = toStringDecimal(priceGrandTotal, OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns).toString()

        } catch (e: NumberFormatException) {
            // Any NumberFormatException from the block above lands here, including one caused by
            // quantity or price text.
            when {
                // A lone "%" skips straight to clearing.
                holder.edtDiscount?.text.toString().contains("%") && holder.edtDiscount?.text.toString() != "%" -> {
                    try {
                        var discount = holder.edtDiscount?.text.toString()

                        discount = discount.replace("%", "")

                        var rawPrice = validateString(holder.edtQuantity?.text.toString()) * validateString(holder.edtPriceDiscount?.text.toString().replace(",", ""))

                        // Example: "10%" with quantity 2 and price 1,500 gives 300 off 3000, so
                        // the total shown is 2700.
                        val discountPrice = (discount.toDouble() * rawPrice) / 100
                        rawPrice = validateString(holder.edtPriceDiscount?.text.toString().replace(",", "")) * validateString(holder.edtQuantity?.text.toString())

                        rawPrice -= discountPrice
                        holder.tvSumPriceDiscount?.text = toStringDecimal(rawPrice, OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns).toString()
                    } catch (e: NumberFormatException) {
                        holder.edtDiscount?.setText("")
                        holder.edtDiscount?.hint = "0"
                    }
                }
                else -> {
                    holder.edtDiscount?.setText("")
                    holder.edtDiscount?.hint = "0"
                }
            }
        }
    }

    /**
     * Writes quantity, discount and price into the bound item's part, or into its first SKU when
     * the SKU list is non-empty. It then returns a new OrderDetailItem that shares that same part
     * object. With a null part nothing is written, and the returned item's part is null.
     */
    private fun orderDetailItemBuilder(qty: Double, discount: Double, price: Double, orderDetailItem: OrderDetailItem, mIsDiscountPercentage: Boolean): OrderDetailItem {
        val newOrderDetailItem = OrderDetailItem()

        if (orderDetailItem.part?.productSKU.isNullOrEmpty()) {
            orderDetailItem.part?.qty = qty
            orderDetailItem.part?.discount = discount
            orderDetailItem.part?.price = price
        } else {
            orderDetailItem.part?.productSKU?.first()?.qty = qty
            orderDetailItem.part?.productSKU?.first()?.discount = discount
            orderDetailItem.part?.productSKU?.first()?.price = price
        }

        newOrderDetailItem.part = orderDetailItem.part
        // Only the part and the percentage flag are carried over. The new item's other fields keep
        // their defaults.
        newOrderDetailItem.isDiscountPercentage = mIsDiscountPercentage

        return newOrderDetailItem
    }

    /**
     * Turns a percentage into an amount from quantity and price. Example: "10%" with qty "2" and
     * price "1,500" gives "300.0". Any other text is returned with commas removed. A blank
     * quantity or price counts as 0; other non-numeric text throws NumberFormatException.
     */
    fun getDiscount(edtDiscount: String, edtQty: String, edtPrice: String): String {
        val discount = edtDiscount.replace(",", "")
        if (discount.isNotEmpty() && discount.contains("%")) {
            return (discount.replace("%", "").toDouble() * validateString(edtQty)
                    * validateString(edtPrice.replace(",", "")) / 100).toString()
        }
        return discount
    }

    // returns 0.0 for blank, "." or "null" input, otherwise parses the number
    fun validateString(input: String): Double {
        return if (input.isNotBlank() && input != "." && input != "null")
            input.toDouble()
        else 0.0
    }

}
