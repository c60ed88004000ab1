/*
 * Runs a sale-order screen whose product lines go through the view model's discount adapter.
 * EventBus events on the main thread keep it up to date: part events update or remove a line and
 * then refresh the subtotal and grand total, and quotation events rewrite a line's name,
 * description, quantity, taxes and unit. Edited names and descriptions wait in newProductName and
 * newProductDetail until createSaleOrder copies them into partName and notes. createSaleOrder then
 * checks the customer, the lines and the discount inputs, and either asks to confirm an edit or
 * creates the order.
 */
package th.co.belviza.venio2.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.config.AppEnumerator.BottomSheetSaleOrderType
import th.co.belviza.venio2.config.AppEnumerator.SaleOrderWithDiscountType
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.model.SaleOrderModel
import th.co.belviza.venio2.model.eventbus.PartModelEventBusModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.util.buildFontSize

class CreateSaleOrderWithDiscountFragment : CreateSaleOrderFragment() {

    companion object {

        /**
         * Arguments go under the keys "state" and "saleOrderModel"; bundleOf throws at runtime if
         * saleOrderModel is not a type a Bundle can hold.
         */
        fun newInstance(state: Int, saleOrderModel: SaleOrderModel): CreateSaleOrderWithDiscountFragment {
            return CreateSaleOrderWithDiscountFragment().apply {
                val bundle =
                    bundleOf(
                        "state" to state,
                        "saleOrderModel" to saleOrderModel
                    )
                arguments = bundle
            }
        }
    }


    private fun editProductName(
        position: Int?,
        productName: String?,
        productDetail: String?,
        quantity: String?,
        model: QuotationEventBusModel
    ) {

        // Looks for a holder in listHolder whose position matches. If none matches, none of the
        // model fields below change and only the rebind at the end runs.
        val listFilter = viewModel.rcvSaleOrderWithDiscountAdapter.listHolder
            .filter { holder ->
                holder.position == position
            }
        if (listFilter.isNotEmpty()) {
            listFilter[0].txtTopic?.setText(productName)
            listFilter[0].edtQuantity?.setText(quantity)

            // position must be non-null here, or !! throws. The cast expects every adapter item to
            // be an OrderDetailItem.
            val itemSelect = viewModel.rcvSaleOrderWithDiscountAdapter.itemList[position!!] as OrderDetailItem

            // Without SKUs the edit goes on the part itself. A null vat or wht id becomes -1 and a
            // null value becomes 0.0.
            if (itemSelect.part?.productSKU.isNullOrEmpty()) {
                itemSelect.part?.newProductName = productName
                itemSelect.part?.newProductDetail = productDetail

                itemSelect.part?.vatTaxId = model.vatId ?: -1
                itemSelect.part?.vatTaxValue = model.vatValue ?: 0.0
                itemSelect.part?.whtTaxId = model.whtId ?: -1
                itemSelect.part?.whtTaxValue = model.whtValue ?: 0.0
                itemSelect.part?.unit = model.unit
                itemSelect.part?.unitId = model.unitId

            } else {
                // Products with SKUs keep the edited values on their first SKU
                itemSelect.part?.productSKU?.first()?.newProductName = productName
                itemSelect.part?.productSKU?.first()?.newProductDetail = productDetail

                itemSelect.part?.productSKU?.first()?.vatTaxId = model.vatId ?: -1
                itemSelect.part?.productSKU?.first()?.vatTaxValue = model.vatValue ?: 0.0

                itemSelect.part?.productSKU?.first()?.whtTaxId = model.whtId ?: -1
                itemSelect.part?.productSKU?.first()?.whtTaxValue = model.whtValue ?: 0.0

                itemSelect.part?.productSKU?.first()?.unit = model.unit
                itemSelect.part?.productSKU?.first()?.unitId = model.unitId
            }
        }
        // The whole list is rebound even when no holder matched.
        viewModel.rcvSaleOrderWithDiscountAdapter.notifyDataSetChanged()
    }

    private fun updateAfterDelete(model: PartModelEventBusModel) {
        // The event position is turned into an index with toInt(). A null position skips the
        // removal, but the data is still rebuilt.
        model.position?.toInt()?.let { viewModel.rcvSaleOrderWithDiscountAdapter.itemList.removeAt(it) }
        initDataAfterRemove()
    }

    private fun updateTextChange(model: PartModelEventBusModel) {
        // Matches lines by partId and updates only the first match. A part with SKUs gets its SKU
        // at index 0 replaced by the event's partModel, while the part itself stays as it is.
        val orderDetailItemListFilter = orderDetailItemList.filter { it.part?.partId == model.partModel?.partId }
        if (orderDetailItemListFilter.isNotEmpty()) {
            if (orderDetailItemListFilter[0].part?.productSKU.isNullOrEmpty())
                orderDetailItemListFilter[0].part = model.partModel
            else
                orderDetailItemListFilter[0].part?.productSKU?.set(0, model.partModel)
        }
        print("")
    }

    override fun bindingDataToRecyclerView() {
        showDetailItem()
        // When this is not an edit of an existing list, the adapter is seeded from listOrder.
        if (!isListOrderEdit) viewModel.initDataWithDiscount(listOrder)

        with(bindingView.ctlOrderInformation) {
            setImageRightView(true)
            setDrawableImageRightView(R.drawable.ic_plus) {
                intentToOrderDetail()
            }
        }

        // Adds price × qty over lines where isActive is true; a false or null isActive is skipped.
        // For example, price 50 with qty 3 and price 20 with qty null give 150 + 0 = 150. A null
        // price throws at the !!.
        var total = 0.0
        var qtyGroup: Double
        orderDetailItemList.forEach { item ->
            if (item.isActive == true){
                qtyGroup = (item.part?.price)!! * (item.part?.qty ?: 0.0)
                total += qtyGroup
            }
        }
        totalPriceAfterCallBackData = total
        setSubTotal()
    }

    override fun createSaleOrder() {
        // Attachments are copied to the view model before any check, so a failed attempt still
        // stores them.
        viewModel.listOfTagImage.value = customAttachmentFragment?.listOfAttachment
        // A pending edited name or detail overwrites partName or notes, and a null keeps the
        // current value. This happens before validation, so a rejected attempt still applies it.
        viewModel.rcvSaleOrderWithDiscountAdapter.itemList.forEach { item ->
            (item as OrderDetailItem).part?.let {
                it.partName = it.newProductName ?: it.partName
                it.notes = it.newProductDetail ?: it.notes
            }
        }
        when {
            // A missing customer or an empty line list only shows the notify dialog.
            viewModel.customer.value == null || viewModel.rcvSaleOrderWithDiscountAdapter.itemList.size == 0 -> {
                MaterialDialogHelper.instance.dialogNotifyBuilder(
                    requireContext(),
                    R.string.dialog_incompleteddata_incompleteddata_content,
                    R.string.dialog_incompleteddata_incompleteddata_content
                ).buildFontSize().show()
            }
            else -> {
                when (type) {
                    BottomSheetSaleOrderType.SALE_ORDER.id -> {
                        // Only sale orders with the discount switch on must have a non-blank
                        // discount note and a non-blank discount input. Every other path goes
                        // straight to the edit or create choice.
                        if (isSwitchDiscount) {
                            when {
                                viewModel.vmDiscountNote.value.isNullOrBlank() ->
                                    MaterialDialogHelper.instance.dialogNotifyBuilder(
                                        requireContext(),
                                        R.string.dialog_incompleteddata_incompleteddata_content,
                                        R.string.dialog_incompleteddata_incompleteddata_content
                                    ).buildFontSize().show()
                                bindingView.edtInputDiscout.text.toString().isBlank() ->
                                    MaterialDialogHelper.instance.dialogNotifyBuilder(
                                        requireContext(),
                                        R.string.dialog_incompleteddata_incompleteddata_content,
                                        R.string.dialog_incompleteddata_incompleteddata_content
                                    ).buildFontSize().show()
                                // In edit mode the confirmation dialog takes over, and the return
                                // skips the rest of the method.
                                state == STATE_EDIT -> {
                                    dialogConfirmEdit()
                                    return
                                }
                                else -> {
                                    // Sends the remark and listOrder to the view model, then sets
                                    // the button text.
                                    viewModel.createSaleOrder(bindingView.edtRemark.text.toString(), listOrder)
                                    bindingView.btnCreate.text = getString(R.string.sale_order_create_sale_order)
                                }
                            }
                        } else
                            when {
                                state == STATE_EDIT -> {
                                    dialogConfirmEdit()
                                    return
                                }
                                else -> {
                                    viewModel.createSaleOrder(bindingView.edtRemark.text.toString(), listOrder)
                                    bindingView.btnCreate.text = getString(R.string.sale_order_create_sale_order)
                                }
                            }
                    }
                    else -> {
                        when {
                            state == STATE_EDIT -> {
                                dialogConfirmEdit()
                                return
                            }
                            else -> {
                                viewModel.createSaleOrder(bindingView.edtRemark.text.toString(), listOrder)
                                bindingView.btnCreate.text = getString(R.string.sale_order_create_sale_order)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initDataAfterRemove() {
        // ArrayList.clone gives a shallow copy, so initDataWithDiscount gets its own list while
        // sharing the same item objects. The cast to ArrayList<OrderDetailItem> is unchecked.
        val clone = viewModel.rcvSaleOrderWithDiscountAdapter.itemList.clone() as ArrayList<OrderDetailItem>
        viewModel.initDataWithDiscount(clone)
    }

    override fun initRecyclerView() {
        with(bindingView.rcvOrder) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = viewModel.rcvSaleOrderWithDiscountAdapter
            // Nested scrolling is turned off so the list moves with its parent scroll container.
            isNestedScrollingEnabled = false
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * PLUS, MINUTE, DISCOUNT_CHANGE, PRICE_CHANGE and QTY_CHANGE all go to updateTextChange, and
     * DELETE removes the line. Any other state changes no data, but the subtotal and grand total
     * are still recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(model: PartModelEventBusModel) {
        model.let {
            when (it.state) {
                SaleOrderWithDiscountType.PLUS.id,
                SaleOrderWithDiscountType.MINUTE.id,
                SaleOrderWithDiscountType.DISCOUNT_CHANGE.id,
                SaleOrderWithDiscountType.PRICE_CHANGE.id,
                SaleOrderWithDiscountType.QTY_CHANGE.id -> {
                    updateTextChange(it)
                }
                SaleOrderWithDiscountType.DELETE.id -> {
                    updateAfterDelete(it)
                }
            }
            setSubTotal()
            setGrandTotal()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(model: QuotationEventBusModel) {
        model.let {
            when (it.state) {
                // Only EDIT_PRODUCT_NAME_ADAPTER is handled. Afterwards only the subtotal is
                // refreshed, not the grand total as in the part event handler.
                SaleOrderWithDiscountType.EDIT_PRODUCT_NAME_ADAPTER.id -> {
                    editProductName(it.position, it.productName, it.productDetail, it.quantity, model)
                }
            }
            setSubTotal()
        }
    }
}
