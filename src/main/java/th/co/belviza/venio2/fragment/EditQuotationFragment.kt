/*
 * Reuses the create-quotation screen to edit or revise an existing order, passing the order id,
 * its status and the order itself in as fragment arguments. `initial` reads those arguments back,
 * and `initViewModelObserve` shows a progress dialog and waits for the credit-term load before
 * filling every form field from the stored order. It then asks the view model for the order's item
 * data. On submit, the status decides whether the order goes to the edit or the revise service. A
 * successful reply returns the updated order to the calling activity, closes it and posts an
 * update event.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.config.AppEnumerator.StatusForQuotation
import th.co.belviza.venio2.fragment.tabFragment.CustomAttachmentFragment
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.eventbus.QuotationUpdateEventBus
import th.co.belviza.venio2.model.venionew.OrderModel
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toDateTime
import th.co.belviza.venio2.util.toast

class EditQuotationFragment: CreateQuotationFragment() {
    /**
     * Holds the order status, which is compared with the `StatusForQuotation` ids; it is -1 when
     * the argument is missing.
     */
    var stateEdit: Int? = null
    var orderModel: OrderModel? = null

    companion object {
        /**
         * The order is stored as a Parcelable, so `OrderModel` must implement Parcelable for the
         * bundle to accept it.
         */
        fun newInstance(orderId: Int, state: Int, orderModel: OrderModel): EditQuotationFragment {
            val editQuotationFragment = EditQuotationFragment()
            val bundle = Bundle()

            bundle.apply {
                putInt("orderId", orderId)
                putInt("state", state)
                putParcelable("orderModel", orderModel)
            }

            editQuotationFragment.arguments = bundle

            return editQuotationFragment
        }
    }


    @RequiresApi(Build.VERSION_CODES.O)
    override fun initial(savedInstanceState: Bundle?) {
        super.initial(savedInstanceState)

        // `orderId` comes from the parent class; the elvis covers a null arguments bundle, while
        // the `getInt` default covers a missing key.
        orderId = arguments?.getInt("orderId", -1) ?: -1
        stateEdit = arguments?.getInt("state", -1) ?: -1
        // This may stay null; later code then falls back to an empty `OrderModel` or to order id
        // 0.
        orderModel = arguments?.getParcelable("orderModel")
    }

    /**
     * Replaces any prior selection with one preselected, non-toggleable entry built from the
     * order's contact, then has the view model rebuild the contact list.
     */
    private fun initDataContactEditState() {
        viewModel.listOfSelectedContact.value?.clear()
        onEmpty(false)

        val searchListItem = SearchListItem().apply {
            id = orderModel?.contact?.contactId.toString()
            text = orderModel?.contactName.orEmpty()
            isAvailableActive = false
            isAvailable = false
            isSelected = true
            itemType = ItemType.TYPE_SEARCH_LIST
            pictureUrl = orderModel?.contact?.pictureUrl.orEmpty()
            referenceString = orderModel?.contact?.pictureUrl.orEmpty()
        }

        viewModel.listOfSelectedContact.value?.add(searchListItem)
        viewModel.setDataListContact()
    }

    private fun initDataCustomerEditState() {
        // `postValue` updates the LiveData asynchronously, while `initDataCustomer` fills the
        // customer card right away, using an empty `CustomerModel` when the order has none.
        viewModel.customer.postValue(orderModel?.customer)
        val customer: CustomerModel = orderModel?.customer ?: CustomerModel()
        initDataCustomer(customer)
    }

    /**
     * Stores the order and then fills the subject, customer, contact, dates, credit term, tax,
     * deal, discount, note and attachments, finishing with the button label.
     */
    private fun initDataEditState(orderModel: OrderModel) {
        this.orderModel = orderModel

        // The contact section is shown only when the order carries a contact.
        orderModel.contact.let {
            if (it == null) {
                bindingView.linContact.visibility = View.GONE
            } else {
                bindingView.linContact.visibility = View.VISIBLE
            }
        }

        bindingView.edtSubject.setText(orderModel.subject.orEmpty())
        initDataCustomerEditState()
        initDataContactEditState()
        initDateEditState(orderModel)

        // Turns off clicks on the quotation link, customer card and contact selectors, so these
        // cannot be picked again while editing.
        enableQuotationInformation()

        orderModel.creditTermData.let {
            if (it != null) {
                // A credit term with a null id is passed as 0.
                bindingView.viewModel?.setDataCreditTermEditState(it.creditTermId ?: 0)
                bindingView.switchCredit.isChecked = true
            }
        }

        orderModel.isExcludeVat.let {
            if (it == true) {
                bindingView.switchTax.isChecked = true
            }
        }

        // A linked deal hides the deal section and shows the deal card as filled but not
        // clickable.
        orderModel.dealId.let {
            if (it != null) {
                bindingView.linDeal.visibility = View.GONE
                bindingView.ctfSelectDeal.setEmpty(false)
                bindingView.ctfSelectDeal.setDetail(orderModel.deal ?: DealModel())
                bindingView.ctfSelectDeal.canClickDeal(false)
            } else {
                bindingView.linDeal.visibility = View.VISIBLE
            }
        }

        // Percentage discounts display with a suffix, e.g. 10.0 becomes "10.0%", and switch the
        // discount on only when nonzero. Fixed discounts switch it on whenever the value is
        // non-null, so a discount of 0.0 still shows "0.0" with the switch on.
        if (orderModel.isDiscountPercentage == true) {
            bindingView.edtNoteDiscount.setText(orderModel.discountNote.orEmpty())
            bindingView.edtDiscount.setText("${orderModel.discountPercentage ?: 0.0}%")
            if (orderModel.discountPercentage != 0.0) {
                bindingView.switchDiscount.isChecked = true
            }
        } else {
            bindingView.edtNoteDiscount.setText(orderModel.discountNote.orEmpty())
            bindingView.edtDiscount.setText("${orderModel.discount ?: 0.0}")
            if (orderModel.discount != null) {
                bindingView.switchDiscount.isChecked = true
            }
        }

        bindingView.edtNote.setText(orderModel.note.orEmpty())

        callReplaceAttachmentFragment()

        setTextButtonCreate(stateEdit ?: 0)
    }

    /**
     * A status matching none of these branches leaves the button text unchanged.
     */
    private fun setTextButtonCreate(state: Int) {
        when (state) {
            StatusForQuotation.WAITING_APPROVE.id -> {
                bindingView.btnCreate.text = getString(R.string.txt_edit_quotation)
            }
            StatusForQuotation.APPROVED.id, StatusForQuotation.SENT.id, StatusForQuotation.SENT.id -> {
                bindingView.btnCreate.text = getString(R.string.txt_revise_quotation)
            }
        }

    }

    private fun enableQuotationInformation() {
        bindingView.ctfLinkWithQuotaion.isClickable = false
        bindingView.cadCustomer.isClickable = false
        bindingView.relEmpty.isClickable = false
        bindingView.relSelect.isClickable = false
    }

    /**
     * Parses both dates with `FORMAT_4`; a missing or unparsed date leaves `dateStart` or
     * `dateExpire` null and displays the current date instead.
     */
    private fun initDateEditState(orderModel: OrderModel) {
        dateStart = orderModel.dateOrder?.toDateTime(DateTimeStringFormat.FORMAT_4.rawValue)?.toCalendar()
        dateExpire = orderModel.dateExpires?.toDateTime(DateTimeStringFormat.FORMAT_4.rawValue)?.toCalendar()
        setTextDate(bindingView.tvDateStart, dateStart ?: Calendar.getInstance())
        setTextDate(bindingView.tvDateExpire, dateExpire ?: Calendar.getInstance())
    }

    /**
     * Builds the attachment tags from the order's stored attachments rather than from the passed
     * list. An extension of "application/pdf" is tagged as PDF, and anything else is tagged as a
     * picture.
     */
    override fun callReplaceAttachmentFragment(tempAttachment: ArrayList<BaseItem>?) {
        val notes = getString(getString(R.string.planeventsfragment_tv_left_hint)) +
                " " + getBoldString(R.string.purchaserequest_tv_right_attachment_hint) +
                " " + getString(R.string.expense_Found) + " <br> " + getString(R.string.expense_please_tap_to_choose_receipt)

        val items = arrayListOf<BaseItem>()
        orderModel?.attachments?.forEach {
            items.add(ItemConverter.createTagAttachment(
                url = it.url,
                isUrl = true,
                isDeletable = true,
                fileType = if (it.extension == "application/pdf")
                    TagImageItem.FileType.PDF else TagImageItem.FileType.PICTURE
            ).apply {
                // Keeps the server attachment id on each tag.
                itemId = it.attachmentId
            })
        }

        customAttachmentFragment = CustomAttachmentFragment.newInstance(items, notes, false, false)
        customAttachmentFragment?.run {
            // Swaps the attachment container through the activity's fragment manager, replacing
            // whatever fragment it held.
            this@EditQuotationFragment.requireActivity().supportFragmentManager.beginTransaction().replace(R.id.fl_attachment_container, this).commit()
        }
    }

    override fun callServiceCreate() {
        // `validate()` yields one boolean per rule, and `firstOrNull { !it }` is null only when
        // all of them pass. For example, [true, false] finds false, so a toast is shown instead of
        // a submit.
        val valid = ValidationHelper(validateDataListBuilder()).validate().firstOrNull {
            !it
        }

        if (valid == null) {
            // Waiting-approval orders are edited in place, while approved, sent and rejected
            // orders go to the revise call. Any other status sends nothing.
            when (stateEdit) {
                StatusForQuotation.WAITING_APPROVE.id -> {
                    viewModel.callServiceEditQuotation(orderModel?.orderId ?: 0, createQuotationModelBuilder())
                }
                StatusForQuotation.APPROVED.id, StatusForQuotation.SENT.id -> {
                    viewModel.callServiceReviseQuotation(orderModel?.orderId ?: 0, createQuotationModelBuilder())
                }
                StatusForQuotation.REJECTED.id -> {
                    viewModel.callServiceReviseQuotation(orderModel?.orderId ?: 0, createQuotationModelBuilder())
                }
            }
        } else {
            requireActivity().toast("require item")
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun initViewModelObserve(savedInstanceState: Bundle?) {
        super.initViewModelObserve(savedInstanceState)

        viewModel.apply {
            // The dialog stays up until the credit-term observer fills the form.
            dialogProgress?.show()
            // Filling the form waits for the credit terms to finish loading, then requests the
            // item data for the order's details.
            onFinishCallCreditTerm.observe(this@EditQuotationFragment, Observer {
                initDataEditState(orderModel ?: OrderModel())
                viewModel.callServiceItemOrderData(orderModel?.orderDetails ?: ArrayList())
                dialogProgress?.dismiss()
            })

            orderModelEditState.observe(this@EditQuotationFragment, Observer {
                if (it != null) {
                    dialogProgress?.dismiss()
                }
            })

            // Once item data is set, the order's details are handed to `setDataIntentOrder`.
            onFinishSetDataOrderItemEditState.observe(this@EditQuotationFragment, Observer {
                orderModel?.orderDetails?.let {
                    setDataIntentOrder(it)
                }
            })

            // This observer is tied to `viewLifecycleOwner`, while the others use the fragment
            // itself. On success it returns the updated order under "orderModel" with RESULT_OK,
            // finishes the activity and posts `QuotationUpdateEventBus` on the default bus.
            onEditReviseSuccess.observe(viewLifecycleOwner, Observer {
                dialogProgress?.dismiss()

                val result = Intent()
                result.putExtra("orderModel", it)
                activity?.setResult(Activity.RESULT_OK, result)
                activity?.finish()

                EventBus.getDefault().post(QuotationUpdateEventBus())
            })
        }

    }
}
