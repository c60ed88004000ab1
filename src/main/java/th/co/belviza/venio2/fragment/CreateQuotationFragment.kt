/*
 * Builds and submits a sales quotation. The user enters a subject, customer, contact, start and
 * expiry dates, products, discount, tax, credit term, deal and attachments, and the screen packs
 * them into an OrderModel for the view model's create call. onCreateView inflates the binding and
 * registers with EventBus. onActivityCreated then obtains the view model, runs initial() and
 * finally builds the dialogs, so the binding must exist before the view model and the dialogs are
 * used. Clicks reach the screen as view model LiveData events. Picker results come back through
 * onActivityResult, and product, deal and total changes arrive as EventBus messages. The discount
 * text is read by getDiscount and setGrandTotal, which drive the product control's VAT,
 * withholding and grand total.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityForReplaceFragmentActivity
import th.co.belviza.venio2.activity.ChooseContactActivity
import th.co.belviza.venio2.activity.CustomerCentricSearchRedesignActivity
import th.co.belviza.venio2.activity.SaleOrderItemDetailActivity
import th.co.belviza.venio2.activity.SearchListActivity
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomContactFragment
import th.co.belviza.venio2.databinding.FragmentCreateQuotationBinding
import th.co.belviza.venio2.fragment.tabFragment.CustomAttachmentFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.SaleOrderDetailModel
import th.co.belviza.venio2.model.VwDeals
import th.co.belviza.venio2.model.eventbus.QuotationCallBackEventBusModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.model.eventbus.QuotationUpdateEventBus
import th.co.belviza.venio2.model.venionew.OrderModel
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.setHideSoftKeyBoard
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.viewmodel.CreateQuotationViewModel

/**
 * Open so that subclasses can override the setup hooks and the model and validation builders. It
 * handles the date picker callback through onDateSet.
 */
open class CreateQuotationFragment : Fragment(), ToolbarClickListener, DatePickerDialog.OnDateSetListener {

    lateinit var viewModel: CreateQuotationViewModel
    lateinit var bindingView: FragmentCreateQuotationBinding

    private var fromTodoAfterCheckOut: Boolean = false

    /**
     * Request codes for startActivityForResult. onActivityResult branches on INTENT_CUSTOMER,
     * INTENT_DEAL and CONTACT_REQUEST. INTENT_ORDER is used when the product detail screen is
     * opened.
     */
    val INTENT_CUSTOMER = 1001
    val INTENT_ORDER = 1002
    val INTENT_DEAL = 1003
    val CONTACT_REQUEST = 1004

    /**
     * Both calendars start at the current moment and are changed in place by bindingView() and
     * onDateSet. They are formatted for display with FORMAT_17 and for the request with FORMAT_4.
     */
    var dateStart = Calendar.getInstance()
    var dateExpire = Calendar.getInstance()
    /**
     * These strings are passed as the date dialog tags. onDateSet compares the returned dialog's
     * tag against them to decide which calendar to update.
     */
    val DATE_START_DIALOG_PICKER = "DateStartDialogPicker"
    val DATE_EXPIRE_DIALOG_PICKER = "DateExpireDialogPicker"
    private var dialogSelectCustomer: MaterialDialog? = null
    private var dialogDataInvalid: MaterialDialog? = null

    /**
     * Created in initDialog, which runs after initial(), so it is null during initial().
     * Subclasses can read it but cannot replace it.
     */
    protected var dialogProgress: MaterialDialog? = null
            private set

    var customAttachmentFragment: CustomAttachmentFragment? = null

    private var listOfSelectedContact: ArrayList<SearchListItem>? = ArrayList()
    private var startDateDialogPicker: DatePickerDialog? = null
    private var expireDateDialogPicker: DatePickerDialog? = null


    var customContactFragment: CustomContactFragment? = null

    var orderId: Int = 0

    private var activityModel: ActivityModel? = null
    private var customer: CustomerModel? = null
    private var vwDealModel: VwDeals? = null

    /**
     * Stays false until the first TOTAL_PRICE event. While false, an amount larger than the total
     * is not capped in the text watcher, and getTotalPriceItemToString does not reset the field to
     * "0.0".
     */
    var isCalTotal = false
    /**
     * Written by getDiscount and read straight after by setGrandTotal, to tell the product control
     * whether the discount came from a percentage.
     */
    var isPercentage = false


    companion object {


        fun newInstance(): CreateQuotationFragment {
            return CreateQuotationFragment()
        }

        /**
         * Each overload stores its values under the keys that initial() reads back:
         * "customerModel", "activityModel", "daelModel", "fromTodoAfterCheckOut" and "orderId".
         * The keys must match exactly.
         */
        fun newInstance(activityModel: ActivityModel, fromTodoAfterCheckOut: Boolean): CreateQuotationFragment {
            val fragment = CreateQuotationFragment()
            val arg = Bundle()
            arg.putParcelable("activityModel", activityModel)
            arg.putBoolean("fromTodoAfterCheckOut", fromTodoAfterCheckOut)
            fragment.arguments = arg
            return fragment
        }

        fun newInstance(customer: CustomerModel, activityModel: ActivityModel, fromTodoAfterCheckOut: Boolean): CreateQuotationFragment {
            val fragment = CreateQuotationFragment()
            val arg = Bundle()
            arg.putParcelable("customerModel", customer)
            arg.putParcelable("activityModel", activityModel)
            arg.putBoolean("fromTodoAfterCheckOut", fromTodoAfterCheckOut)
            fragment.arguments = arg
            return fragment
        }

        fun newInstance(activityModel: ActivityModel, daelModel: VwDeals, fromTodoAfterCheckOut: Boolean): CreateQuotationFragment {
            val fragment = CreateQuotationFragment()
            val arg = Bundle()
            arg.putParcelable("activityModel", activityModel)
            arg.putParcelable("daelModel", daelModel)
            arg.putBoolean("fromTodoAfterCheckOut", fromTodoAfterCheckOut)
            fragment.arguments = arg
            return fragment
        }

        fun newInstance(customer: CustomerModel, activityModel: ActivityModel, daelModel: VwDeals, fromTodoAfterCheckOut: Boolean): CreateQuotationFragment {
            val fragment = CreateQuotationFragment()
            val arg = Bundle()
            arg.putParcelable("customerModel", customer)
            arg.putParcelable("activityModel", activityModel)
            arg.putParcelable("daelModel", daelModel)
            arg.putBoolean("fromTodoAfterCheckOut", fromTodoAfterCheckOut)
            fragment.arguments = arg
            return fragment
        }

        /**
         * Only the order id is stored, so in initial() fromTodoAfterCheckOut falls back to false
         * and the customer, activity and deal fields stay null.
         */
        fun newInstance(ordeId: Int): CreateQuotationFragment {
            val fragment = CreateQuotationFragment()
            val arg = Bundle()
            arg.putInt("orderId", ordeId)
            fragment.arguments = arg
            return fragment
        }
    }

    /**
     * Called once from initial(). It formats the dates, sets up the credit term and contact lists
     * on FlexboxLayoutManager rows that wrap, and installs the switch listeners and the discount
     * text watcher. Every listener ends in setGrandTotal, which keeps VAT, withholding and the
     * grand total in step with the toggles.
     */
    open fun bindingView() {

        bindingView.apply {
            tvDateStart.text = dateStart.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
            setTextDate(tvDateStart, dateStart)

            // Quotation expires one month after today by default
            dateExpire.add(Calendar.MONTH, 1)
            setTextDate(tvDateExpire, dateExpire)
            setHideSoftKeyBoard(requireActivity(), edtSubject)

            ctfSelectDeal.initData(requireContext())


            rcvCreditTerm.apply {

                layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
                adapter = this@CreateQuotationFragment.viewModel.getRcvCreditTermAdapter()
                isNestedScrollingEnabled = false

            }

            rcvContact.apply {

                layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
                adapter = this@CreateQuotationFragment.viewModel.contactAdapter
                isNestedScrollingEnabled = false

            }

            linDiscount.apply {
                // Shows the raw Double text of the product total, for example 1500.0. A zero total
                // shows "0".
                tvTotal.text = if (ctlCustomerProduct.totalPrice == 0.0) {
                    "0"
                } else {
                    ctlCustomerProduct.totalPrice.toString()
                }
            }

            // Turning the discount on shows the discount row and refreshes its total from the
            // current field text. Turning it off only hides the row. Either way the grand total is
            // recalculated, because setGrandTotal applies the discount only while this switch is
            // checked.
            switchDiscount.setOnCheckedChangeListener { compoundButton, isCheck ->

                if (isCheck) {
                    linDiscount.apply {
                        setVisibleView(this, true)
                        tvTotal.text = getTotalPriceItemToString()
                    }
                } else {
                    setVisibleView(linDiscount, false)
                }

                setGrandTotal()
            }

            switchTax.setOnCheckedChangeListener { compoundButton, isCheck ->
                setGrandTotal()
            }

            switchCredit.setOnCheckedChangeListener { compoundButton, isCheck ->
                if (isCheck) {
                    setVisibleView(rcvCreditTerm, true)
                } else {
                    setVisibleView(rcvCreditTerm, false)
                }
            }

            // When checked, the quotation asks for a new deal (isCreateDeal), so the existing deal
            // picker is hidden. createQuotationModelBuilder sends dealId only when this switch is
            // off.
            switchDeal.setOnCheckedChangeListener { compoundButton, isCheck ->

                if (isCheck) {
                    setVisibleView(ctfSelectDeal, false)
                } else {
                    setVisibleView(ctfSelectDeal, true)
                }

            }

            edtDiscount?.addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable?) {


                    s?.let {
                        // The length is zero once the field is emptied, and the error set by
                        // onTextChanged is hidden then.
                        if (s.length.toString() == "0") {

                            bindingView.edtDiscount.hideError()
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                    try {
                        // Empty text and a lone "." count as 0, so the total shown equals the
                        // product total while the user is still typing.
                        var value = if (s.toString() != "" && s.toString() != ".") {
                            s.toString().toDouble()
                        } else {
                            0.0
                        }

                        val valueTotal = bindingView.ctlCustomerProduct.totalPrice

                        // A discount above the total is capped to the total
                        val result = if (value > valueTotal && isCalTotal) {
                            // setText inside the watcher fires onTextChanged again with the capped
                            // value. That second pass then computes a result of 0.
                            bindingView.edtDiscount.setText(valueTotal.toString())
                            value = valueTotal
                            0.0
                        } else {
                            valueTotal - value
                        }


                        bindingView.tvTotal.text = result.toString()
                        bindingView.ctlCustomerProduct.calVatOrder(value)
                        bindingView.ctlCustomerProduct.calWhtOrder(value)

                        setGrandTotal()

                        // Tells the view model that the discount is an amount. The percentage
                        // branch below sets it to true.
                        this@CreateQuotationFragment.viewModel.mIsDiscountPercentage.value = false

                    } catch (e: NumberFormatException) {

                        // Not a plain amount: try it as a percentage such as "10%"
                        if (s.toString().contains("%")) {
                            try {

                                this@CreateQuotationFragment.viewModel.mIsDiscountPercentage.value = true

                                val discountPercentage = s.toString().replace("%", "").toDouble()

                                // With a product total of 0 the discount is 0 and the total
                                // shows 0.
                                val valueTotal = if (bindingView.ctlCustomerProduct.totalPrice == 0.0) {
                                    0.0
                                } else {
                                    bindingView.ctlCustomerProduct.totalPrice
                                }

                                var value = discountPercentage * valueTotal / 100

                                // Unlike the amount branch, this cap does not depend on
                                // isCalTotal. For example, "150%" of 1000 rewrites the field to
                                // "1000.0" and shows 0.
                                val total = if (value > valueTotal) {
                                    bindingView.edtDiscount.setText(valueTotal.toString())
                                    value = valueTotal
                                    0.0
                                } else {
                                    valueTotal - value
                                }

                                bindingView.tvTotal.text = total.toString()


                                // The second argument marks the discount as coming from a
                                // percentage. The amount branch leaves it at its default.
                                bindingView.ctlCustomerProduct.calVatOrder(value, true)
                                bindingView.ctlCustomerProduct.calWhtOrder(value, true)
                                setGrandTotal()

                                // Returning here skips the error message below, which only text
                                // that fails both parses reaches.
                                return

                            } catch (E: NumberFormatException) {
                            }
                        }

                        // The user-facing message is a literal string rather than a string
                        // resource, so it does not change with the app language.
                        bindingView.edtDiscount.showError("สามารถกรอกเป็นจำนวนเงิน หรือ ใส่ % ได้เท่านั้น เช่น 1 หรือ 1%")
                    }
                }
            })

            // The create button's loading spinner starts hidden. showLoadingCreateButton toggles
            // it later.
            rlLoadingButton.visibility = View.GONE

        }

    }

    /**
     * The description mixes plain and bold resource strings with a <br> tag, so
     * CustomAttachmentFragment receives markup. The fragment goes into fl_attachment_container
     * through the activity's fragment manager. createQuotationModelBuilder later reads its
     * listOfAttachment.
     */
    open fun callReplaceAttachmentFragment(listOfAttachment: ArrayList<BaseItem>? = null) {
        val desc = "${getString(getString(R.string.planeventsfragment_tv_left_hint))} ${getBoldString(R.string.purchaserequest_tv_right_attachment_hint)} ${getString(R.string.expense_Found)} <br> ${getString(R.string.expense_please_tap_to_choose_receipt)}"
        customAttachmentFragment = CustomAttachmentFragment.newInstance(listOfAttachment ?: ArrayList(), desc, false, false)
        if (customAttachmentFragment != null) {
            requireActivity().supportFragmentManager.beginTransaction().replace(R.id.fl_attachment_container, customAttachmentFragment!!).commit()
        }

    }

    /**
     * Runs when the view model emits onCallServiceCreateQuotation. validate() yields one flag per
     * entry from validateDataListBuilder. find returns null only when no flag is false, and only
     * then is the request sent. Otherwise the incomplete-data dialog appears; it is null, and
     * nothing shows, if this runs before initDialog.
     */
    open fun callServiceCreate() {

        var input = ValidationHelper(validateDataListBuilder())

        var isValid = input.validate().find { v ->
            !v
        }


        if (isValid == null) {
            viewModel.callServiceCreateQuotation(createQuotationModelBuilder())
        } else {
            dialogDataInvalid?.show()
        }


    }

    /**
     * Reads every field straight from the views and the view model at call time, so it has to run
     * after the user finishes editing. Building the model also has a side effect: it copies the
     * attachment list into the view model's listOfTagImage.
     */
    open fun createQuotationModelBuilder(): OrderModel {
        return OrderModel().also {
            it.apply {
                subject = bindingView.edtSubject.getText()
                customerId = viewModel.customer.value?.customerId ?: 0L
                customerName = viewModel.customer.value?.customerName ?: ""

                // The contact lookup is wrapped in a try, so any exception leaves contactId and
                // contactName at the model's defaults instead of aborting the build.
                if (viewModel.customer.value != null) {
                    try {
                        contactId = viewModel.getContact().id?.toInt()
                        contactName = viewModel.getContact().text ?: ""
                    } catch (e: Exception) {

                    }
                }

                // Both dates use FORMAT_4 for the request. The labels on screen use FORMAT_17.
                dateOrder = dateStart.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)

                dateExpires = dateExpire.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)

                orderDetails = bindingView.ctlCustomerProduct.getSaleOrderDetailItemModel()
                isExcludeVat = bindingView.switchTax.isChecked
                isCreateDeal = bindingView.switchDeal.isChecked

                note = bindingView.edtNote.text.toString()

                totalVat = bindingView.ctlCustomerProduct.totalVat
                totalWht = bindingView.ctlCustomerProduct.totalWht


                if (bindingView.switchDiscount.isChecked) {

                    // For percentage text the if-block evaluates to true, and the value parsed on
                    // the line before true is discarded. Only discountPercentage keeps the number,
                    // and it becomes 0.0 if parsing fails.
                    isDiscountPercentage = if (bindingView.edtDiscount.getText().contains("%")) {
                        try {
                            discountPercentage = bindingView.edtDiscount.getText().toString().replace("%", "").toDouble()
                            bindingView.edtDiscount.getText().toString().replace("%", "").toDouble()

                        } catch (e: NumberFormatException) {
                            discountPercentage = 0.0
                        }
                        true

                    } else {
                        false
                    }

                    discount = if (isDiscountPercentage == true) {
                        // The discount amount is the product total minus the discounted total
                        // text, with thousands separators removed first. For a total of 1000 where
                        // that text reads 900, the discount is 100.
                        bindingView.ctlCustomerProduct.totalPrice - getTotalPriceItemToString().replace(",", "").toDouble()

                    } else {
                        bindingView.edtDiscount.getText().toString().toDouble()
                    }

                    discountNote = bindingView.edtNoteDiscount.getText()
                }

                // The credit term id is sent only while the credit switch is on. Otherwise
                // creditTerm keeps the model's default.
                if (bindingView.switchCredit.isChecked) {
                    creditTerm = viewModel.getCreditTerm().id?.toInt()
                }

                if (!bindingView.switchDeal.isChecked) {
                    if (bindingView.ctfSelectDeal.dealModel != null) {
                        dealId = bindingView.ctfSelectDeal.dealModel?.dealId?.toLong()
                    }
                }

                // The vat field is always the fixed value 7.0, whatever the tax switch says. The
                // switch only sets isExcludeVat.
                vat = 7.0

                viewModel.listOfTagImage.value = customAttachmentFragment?.listOfAttachment


            }
        }

    }

    /**
     * Fills the customer card from the chosen customer. It shows that card and hides
     * ctfLinkWithQuotaion.
     */
    fun initDataCustomer(customerSelected: CustomerModel) {

        bindingView.apply {
            cadCustomer.setActivityDetailText(customerSelected)
            setVisibleView(ctfLinkWithQuotaion, false)
            setVisibleView(cadCustomer, true)
        }

    }

    /**
     * Hides the customer card until initDataCustomer shows it. Subclasses override this to change
     * the initial header.
     */
    open fun initToolbar() {


        bindingView.apply {
            cadCustomer.apply {
                setVisibleView(this, false)
            }
        }

    }

    @RequiresApi(Build.VERSION_CODES.O)
    open fun initViewModelObserve(savedInstanceState: Bundle?) {


        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are not duplicated when it is recreated.
        viewModel.run {

            onCustomerLinkClick.observe(viewLifecycleOwner, Observer {

                // In the after-check-out flow the customer comes from the arguments, so the
                // customer search is not opened.
                if (!fromTodoAfterCheckOut ) {
                    var intent = Intent(activity, CustomerCentricSearchRedesignActivity::class.java)
                    intent.putExtra("StateId", AppEnumerator.NewCustomerPicker.ChooseCustomer.id)
                    startActivityForResult(intent, INTENT_CUSTOMER)
                }

            })

            onAddProductClicked.observe(viewLifecycleOwner, Observer { })
            onSelectDealClicked.observe(viewLifecycleOwner, Observer { })

            onCallDatePickerDialog.observe(viewLifecycleOwner, Observer {
                // Opens on the currently stored start date. The picker result returns through
                // onDateSet, which reads the DATE_START_DIALOG_PICKER tag.
                startDateDialogPicker = DatePickerDialog.newInstance(this@CreateQuotationFragment,
                        dateStart.get(Calendar.YEAR),
                        dateStart.get(Calendar.MONTH),
                        dateStart.get(Calendar.DAY_OF_MONTH)
                )

                startDateDialogPicker?.maxDate = dateStart

                startDateDialogPicker?.show(requireActivity().supportFragmentManager, DATE_START_DIALOG_PICKER)
            })

            onCallDateExpirePickerDialog.observe(viewLifecycleOwner, Observer {
                expireDateDialogPicker = DatePickerDialog.newInstance(this@CreateQuotationFragment,
                        dateExpire.get(Calendar.YEAR),
                        dateExpire.get(Calendar.MONTH),
                        dateExpire.get(Calendar.DAY_OF_MONTH)
                )

                // The expiry picker starts at the current start date, so an expiry before the
                // start cannot be picked.
                expireDateDialogPicker?.minDate = dateStart

                expireDateDialogPicker?.show(requireActivity().supportFragmentManager, DATE_EXPIRE_DIALOG_PICKER)
            })

            onCallSelectContactClicked.observe(viewLifecycleOwner, Observer {

                // Without a chosen customer the contact screen is not opened, and the
                // select-customer dialog is shown instead. ChooseContactActivity receives the
                // current selection so it can pre-mark those contacts.
                if (viewModel.customer.value?.customerId == null) {
                    dialogSelectCustomer?.show()
                } else {
                    val intent = Intent(requireContext(), ChooseContactActivity::class.java).also {
                        it.putExtra("customerId", viewModel.customer.value?.customerId ?: null)
                        it.putExtra("listOfSelectedContact", viewModel.listOfSelectedContact.value)
                        it.putExtra("isSelectPattern", AppEnumerator.PatternSelectContact.ONE_BY_ONE.id)
                        it.putExtra("TypeOfCallBack", AppEnumerator.TypeOfCallBack.LIST_OF_SELECT_CONTACT.id)
                    }
                    startActivityForResult(intent, CONTACT_REQUEST)
                }

            })

            onCallServiceCreateQuotation.observe(viewLifecycleOwner, Observer {
                callServiceCreate()
            })

            onLoading.observe(viewLifecycleOwner, Observer {
                showLoadingCreateButton()
            })

            // On failure the create button comes back for another attempt, and listeners of
            // QuotationUpdateEventBus are still notified.
            onFail.observe(viewLifecycleOwner, Observer {
                showLoadingCreateButton(false)
                EventBus.getDefault().post(QuotationUpdateEventBus())
            })

            onRemoveDealClicked.observe(viewLifecycleOwner, Observer {
                bindingView.ctfSelectDeal.removeDeal(true)
            })

            // On success the host activity returns RESULT_OK with an empty intent and finishes,
            // and then the update event is posted.
            onSuccess.observe(viewLifecycleOwner, Observer {
                val intent = Intent()
                requireActivity().run {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                EventBus.getDefault().post(QuotationUpdateEventBus())
            })


        }


    }

    /**
     * Runs after bindingView(), so the credit term list and the discount row start hidden whatever
     * the layout declares. The switches show them again.
     */
    open fun initViewVisible() {

        bindingView.apply {

            //credit
            setVisibleView(rcvCreditTerm, false)

            setVisibleView(linDiscount, false)


        }

    }

    /**
     * The order matters here. The arguments must be read before bindingView() and
     * setDataFromTodoAfterCheckout use them. The observers must exist before the user can click.
     * setGrandTotal runs last so the totals match the final switch states.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    open fun initial(savedInstanceState: Bundle?) {


        callReplaceAttachmentFragment()

        arguments?.run {
            orderId = getInt("orderId", 0)
            customer = getParcelable("customerModel")
            activityModel = getParcelable("activityModel")
            vwDealModel = getParcelable("daelModel")
            fromTodoAfterCheckOut = getBoolean("fromTodoAfterCheckOut", false)
        }



        bindingView()
        initViewModelObserve(savedInstanceState)
        initToolbar()
        initViewVisible()
        setDataFromTodoAfterCheckout()
        setGrandTotal()
    }


    /**
     * Applies only when opened from a to-do after check-out. It shows the customer passed in and
     * hides the customer card's icon. It either shows the given deal or, if there is none, turns
     * on create-deal. The whole deal section is then hidden.
     */
    private fun setDataFromTodoAfterCheckout() {

        if (fromTodoAfterCheckOut) {

            if (customer != null) {

                // postValue delivers the customer on the main thread later, so
                // viewModel.customer.value may still be the old value right after this call.
                viewModel.customer.postValue(customer)
                initDataCustomer(customer!!)

                // The contact row is shown only when the activity carries a contact list.
                if (activityModel?.activityContacts != null) {
                    bindingView.linContact.visibility = View.VISIBLE
                } else {
                    bindingView.linContact.visibility = View.GONE
                }

                bindingView.cadCustomer.setVisibilityIcon(false)


            }

            if (vwDealModel != null) {

                // Converts the VwDeals into a DealModel for the picker. Missing names become "-"
                // and a missing value becomes 0.0.
                bindingView.ctfSelectDeal.setDetail(DealModel().also { deal ->
                    deal.apply {
                        dealId = vwDealModel?.dealId?.toInt()
                        dealName = vwDealModel?.dealName ?: "-"
                        customerName = vwDealModel?.customerName ?: "-"
                        dealValue = vwDealModel?.dealValue ?: 0.0
                    }
                })

            } else {
                bindingView.switchDeal.isChecked = true
            }

            bindingView.linDeal.visibility = View.GONE
            bindingView.ctfSelectDeal.visibility = View.GONE
            bindingView.textViewTitleDealInformation.visibility = View.GONE
        }

    }


    /**
     * Returns the total after discount as formatted text, used for the discount row and, with
     * commas stripped, by createQuotationModelBuilder. With a total of 1000, "10%" takes off 100
     * and "250" takes off 250. An exact zero returns "0". A discount larger than the total returns
     * the undiscounted total and, once isCalTotal is set, rewrites the field to "0.0", which fires
     * the text watcher again.
     */
    private fun getTotalPriceItemToString(): String {


        return if (bindingView.edtDiscount.getText().contains("%")) {

            val discountValue = bindingView.edtDiscount.getText().toString().replace("%", "").toDouble()
            val valueTotal = if (bindingView.ctlCustomerProduct.totalPrice == 0.0) {
                0.0
            } else {
                bindingView.ctlCustomerProduct.totalPrice
            }
            val valueExtract = discountValue / 100 * valueTotal
            val result = valueTotal - valueExtract

            if (valueTotal >= valueExtract) {
                if (result == 0.0) return "0"
                result.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                        ?: "0"
            } else {

                if (isCalTotal) {
                    bindingView.edtDiscount.setText("0.0")
                }
                return valueTotal.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                        ?: "0"

            }


        } else {

            // Empty text and "." count as no discount, as in the text watcher.
            val discountValue = if (bindingView.edtDiscount.getText().toString() != "" && bindingView.edtDiscount.getText().toString() != ".") {
                bindingView.edtDiscount.getText().toString().toDouble()
            } else {
                0.0
            }

            val valueTotal = if (bindingView.ctlCustomerProduct.totalPrice == 0.0) {
                0.0
            } else {
                bindingView.ctlCustomerProduct.totalPrice
            }

            val result = valueTotal - discountValue

            if (valueTotal >= discountValue) {
                if (result == 0.0) return "0"
                result.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                        ?: "0"

            } else {

                if (isCalTotal) {
                    bindingView.edtDiscount.setText("0.0")
                }

                return valueTotal.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                        ?: "0"
            }

        }


    }

    /**
     * Builds three dialogs through MaterialDialogHelper: a progress dialog, the select-customer
     * warning shown by the contact click, and the incomplete-data warning shown by
     * callServiceCreate. Each dialog field is set only here.
     */
    private fun initDialog() {

        val builderProgress = MaterialDialogHelper.getInstance()
                .dialogProgressBuilder(requireContext())

        dialogProgress = builderProgress.buildFontSize()


        val builderDialogWarning = MaterialDialogHelper.getInstance()
                .dialogNotifyBuilder(requireContext(), R.string.dialog_incompleteddata_incompleteddata_content, R.string.dialog_incompleteddata_incompleteddata_content)

        dialogSelectCustomer = builderDialogWarning.buildFontSize()

        val builderDialogDataInvalid = MaterialDialogHelper.getInstance()
                .dialogNotifyBuilder(requireContext(), R.string.dialog_incompleteddata_incompleteddata_text, R.string.dialog_incompleteddata_incompleteddata_content)



        dialogDataInvalid = builderDialogDataInvalid.buildFontSize()
    }

    /**
     * The view model is created here, not in onCreateView, so no view model observer or dialog
     * exists until the activity is created. initDialog runs after initial().
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(CreateQuotationViewModel::class.java)
        bindingView.viewModel = viewModel
        initial(savedInstanceState)
        initDialog()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                INTENT_CUSTOMER -> {
                    data?.getParcelableExtra<SearchListItem>("result")
                    data?.getParcelableExtra<SearchListItem>("contactItem")
                    val customerSelected = data?.getParcelableExtra<CustomerModel>("customerSelected")

                    // If the picker returns no customer, the customer card is hidden while
                    // viewModel.customer keeps its previous value.
                    if (customerSelected != null) {
                        viewModel.customer.postValue(customerSelected)
                        initDataCustomer(customerSelected)
                    } else {
                        setVisibleView(bindingView.cadCustomer, false)
                    }

                    // A new customer invalidates the previously selected contacts
                    viewModel.listOfSelectedContact.value?.clear()
                    if (viewModel.listOfSelectedContact.value!!.size > 0) {
                        onEmpty(false)
                    } else {
                        onEmpty(true)
                    }
                    viewModel.setDataListContact()

                    // A null customer has a null type, which does not equal the individual id, so
                    // the contact row is shown in that case too.
                    if (customerSelected?.type != AppEnumerator.CustomerType.INDIVIDUAL.id) {
                        bindingView.linContact.visibility = View.VISIBLE
                    } else {
                        bindingView.linContact.visibility = View.GONE
                    }

                    // Changing the customer resets the deal picker to empty.
                    bindingView.ctfSelectDeal.apply {
                        setEmpty(true)
                        clearData()
                    }
                }

                INTENT_DEAL -> {
                    val deal = data?.getParcelableExtra<DealModel>("deal")
                    // A missing deal extra still calls setDetail, passing an empty DealModel.
                    bindingView.ctfSelectDeal.setDetail(deal ?: DealModel())
                }

                CONTACT_REQUEST -> {
                    val listOfContact = data?.getParcelableArrayListExtra<SearchListItem>("listOfSelectedContact")
                    // Clears the old list and then replaces the LiveData value with the returned
                    // list. The size check that follows needs a non-null list.
                    viewModel.listOfSelectedContact.value?.clear()
                    (viewModel.listOfSelectedContact as MutableLiveData<ArrayList<SearchListItem>>).value = listOfContact
                    if (viewModel.listOfSelectedContact.value!!.size > 0) {
                        onEmpty(false)
                    } else {
                        onEmpty(true)
                    }
                    viewModel.setDataListContact()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBus.getDefault().register(this)
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_create_quotation, container, false)
        bindingView.lifecycleOwner = this
        return bindingView.root
    }


    /**
     * The dialog tag decides which calendar changes. set keeps the time of day and changes only
     * the year, month and day. The month index is the same one Calendar.get(MONTH) gave the
     * picker.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        when (view?.tag) {

            DATE_START_DIALOG_PICKER -> {
                dateStart.set(year, monthOfYear, dayOfMonth)
                setTextDate(bindingView.tvDateStart, dateStart)
            }

            DATE_EXPIRE_DIALOG_PICKER -> {
                dateExpire.set(year, monthOfYear, dayOfMonth)
                setTextDate(bindingView.tvDateExpire, dateExpire)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Recalculates totals every time the screen comes back, for example after returning from the
     * product screen.
     */
    override fun onResume() {
        super.onResume()
        setGrandTotal()
    }

    /**
     * Switches between the empty-contact placeholder and the selected-contacts view. Exactly one
     * of the two is visible.
     */
    fun onEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            bindingView.relEmpty?.visibility = View.VISIBLE
            bindingView.relSelect?.visibility = View.GONE
        } else {
            bindingView.relEmpty?.visibility = View.GONE
            bindingView.relSelect?.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on the main thread because it touches views and starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onObserveEventQuotation(model: QuotationEventBusModel) {
        when (model.state) {
            AppEnumerator.QuotationEventBusType.ADD_PRODUCT.id -> {
                startActivityForResult(Intent(requireContext(), SaleOrderItemDetailActivity::class.java), INTENT_ORDER)

                // Give the product screen time to register before sending it the current items
                Handler().postDelayed({
                    EventBus.getDefault().post(QuotationCallBackEventBusModel().also {
                        it.apply {
                            event = 100201
                            type = AppEnumerator.SaleOrerType.SALE_QUOTATION.id
                            orderDetailItem = viewModel.orderDetailItemList
                            val list = ArrayList<OrderDetailItem>()
                            // Each adapter item is cast to OrderDetailItem, so every item in the
                            // product adapter must be of that type.
                            for (item in bindingView.ctlCustomerProduct.itemQuotationProductAdapter.itemList) {
                                list.add(item as OrderDetailItem)
                            }
                            listOrder = list
                        }
                    })
                }, 100L)
            }

            // Opens the deal chooser for the current customer, passing 0 when none is chosen. The
            // result comes back under INTENT_DEAL.
            AppEnumerator.QuotationEventBusType.SELECT_DEAL.id -> {
                val intent = Intent(activity, ActivityForReplaceFragmentActivity::class.java)
                intent.putExtra("state", 100010)
                intent.putExtra("customerId", viewModel.customer.value?.customerId ?: 0L)
                startActivityForResult(intent, INTENT_DEAL)
            }

            // The first TOTAL_PRICE event turns on the discount caps. The discount row and grand
            // total are then refreshed against the new product total.
            AppEnumerator.QuotationEventBusType.TOTAL_PRICE.id -> {
                isCalTotal = true
                bindingView.tvTotal.text = getTotalPriceItemToString()
                setGrandTotal()
            }
        }
    }

    /**
     * Builds a SearchListActivity intent. GET_CONTACT adds its style, hint, title and header. A
     * non-null customerId turns on multiple selection and passes the contacts already chosen.
     */
    private fun invokeSearchActivity(requestCode: Int, state: AppEnumerator.SearchActivityState, customerId: String?) {

        var intent = Intent(activity, SearchListActivity::class.java)

        when (state) {
            AppEnumerator.SearchActivityState.GET_CONTACT -> {
                intent.apply {
                    putExtra(SearchListActivity.IntentVariable.SEARCH_STYLE.value, SearchListActivity.LayoutStyle.VENIO3_STYLE)
                    putExtra(SearchListActivity.IntentVariable.SEARCH_HINT.value, resources.getString(R.string.filter_hint))
                    putExtra(SearchListActivity.IntentVariable.TITLE_HEADER.value, resources.getString(R.string.choose_contact_hint))
                    putExtra(SearchListActivity.IntentVariable.HEADER.value, resources.getString(R.string.contact_name_list_hint))
                }
            }
            else -> {}
        }
        intent.putExtra("state", state)

        if (customerId != null) {
            intent.putExtra("customerId", customerId)
            intent.putExtra("multipleSelectContact", true)
            intent.putExtra("listOfSelectedContact", viewModel.listOfSelectedContact.value)
        }

        startActivityForResult(intent, requestCode)
    }

    /**
     * Uses GONE, not INVISIBLE, so hidden sections take up no layout space.
     */
    private fun setVisibleView(view: ViewGroup, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Posts INVOKE_ADD_PRODUCT with the view model's current item lists so the product control can
     * reload them. It then refreshes the discounted total text. listSaleOrder is attached only
     * when the caller passes one.
     */
    open fun setDataIntentOrder(listSaleOrder: ArrayList<SaleOrderDetailModel> = ArrayList()) {

        bindingView.run {

            ctlCustomerProduct.apply {
                EventBus.getDefault().post(QuotationCallBackEventBusModel().also { it ->
                    it.apply {
                        event = AppEnumerator.QuotationEventBusType.INVOKE_ADD_PRODUCT.id
                        orderDetailItem = viewModel?.orderDetailItemList ?: ArrayList()
                        listOrder = viewModel?.listOrder ?: ArrayList()
                        listSaleOrder?.run { it.listSaleOrder = listSaleOrder }

                    }
                })

            }

            tvTotal.text = getTotalPriceItemToString()
        }

    }

    /**
     * Handles only event 100200. It replaces the view model's item lists with those in the event,
     * falling back to empty lists, and then pushes them to the product control through
     * setDataIntentOrder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setDataIntentCallBack(model: QuotationCallBackEventBusModel) {
        if (model.event == 100200) {
            viewModel.orderDetailItemList.clear()
            viewModel.orderDetailItemList = model.orderDetailItem ?: ArrayList()
            viewModel.listOrder = model.listOrder ?: ArrayList()
            setDataIntentOrder()
        }
    }

    /**
     * Returns the discount as an amount and sets isPercentage, which setGrandTotal reads right
     * after. For example, "10%" on 250 gives 25, "40" gives 40, and an empty field or "." gives 0.
     * A zero total gives a discount of 0.
     */
    fun getDiscount(): Double {
        var discount = 0.0
        if (bindingView.edtDiscount.getText().contains("%")) {
            isPercentage = true
            val discountPercentage = bindingView.edtDiscount.getText().toString().replace("%", "").toDoubleOrNull() ?: 0.0
            val valueTotal = if (bindingView.ctlCustomerProduct.totalPrice == 0.0) {
                0.0
            } else {
                bindingView.ctlCustomerProduct.totalPrice
            }
            discount = discountPercentage * valueTotal / 100
        } else {
            isPercentage = false
            if (bindingView.edtDiscount.getText() != "" && bindingView.edtDiscount.getText() != ".") {
                discount = bindingView.edtDiscount.getText().toDoubleOrNull() ?: 0.0
            }
        }
        return discount
    }

    /**
     * Recalculates the grand total from the two switches. With tax on, VAT uses the discount when
     * the discount switch is on and 0 when it is off. With tax off, VAT is set to zero.
     * Withholding gets the discount only while the discount switch is on. getDiscount runs every
     * time, even when the discount switch is off, so isPercentage always reflects the current
     * text.
     */
    fun setGrandTotal() {
        val discount = getDiscount()
        if (bindingView.switchTax.isChecked) {
            if (bindingView.switchDiscount.isChecked) {
                bindingView.ctlCustomerProduct.calVatOrder(discount, isPercentage)
                bindingView.ctlCustomerProduct.calWhtOrder(discount, isPercentage)
                setTvGrandTotal(discount)
                return
            }
            bindingView.ctlCustomerProduct.calVatOrder(0.0)
        } else {
            if (bindingView.switchDiscount.isChecked) {
                bindingView.ctlCustomerProduct.setZeroTotalVat()
                bindingView.ctlCustomerProduct.calWhtOrder(discount, isPercentage)
                setTvGrandTotal(discount)
                return
            }
            bindingView.ctlCustomerProduct.setZeroTotalVat()
        }
        bindingView.ctlCustomerProduct.calWhtOrder(0.0)
        setTvGrandTotal()
    }

    fun setTextDate(view: TextView, date: Calendar) {
        view.text = date.time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
    }

    /**
     * The grand total comes from the product control, which is given the discount amount. With the
     * default of 0 no discount is applied.
     */
    fun setTvGrandTotal(discount: Double = 0.0) {
        bindingView.tvGrandTotal.apply {
            text = bindingView.ctlCustomerProduct.getGrandTotal(discount).toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        }
    }

    /**
     * Swaps the create button for the loading spinner, or back, so the button cannot be tapped
     * again while a request is loading.
     */
    fun showLoadingCreateButton(isShowLoading: Boolean = true) {
        if (isShowLoading) {
            bindingView.btnCreate?.visibility = View.GONE
            bindingView.rlLoadingButton?.visibility = View.VISIBLE
        } else {
            bindingView.btnCreate?.visibility = View.VISIBLE
            bindingView.rlLoadingButton?.visibility = View.GONE

        }
    }

    /**
     * Builds the values checked by callServiceCreate, in this order: subject, customer id, the
     * contact for non-individual customers only, whether any product line exists, and then the
     * discount note and discount text while the discount switch is on. Whether each value passes
     * is decided by ValidationHelper.
     */
    open fun validateDataListBuilder(): ArrayList<Any?> {

        var listOfForValidate = ArrayList<Any?>()
        listOfForValidate.add(bindingView.edtSubject.getText())
        listOfForValidate.add(viewModel.customer.value?.customerId)

        val type = viewModel.customer.value?.type
        val typeEnum = AppEnumerator.CustomerType.INDIVIDUAL.id


        // Only non-individual customers require a contact
        if (type != typeEnum) {

            // With no customer at all this entry is false. Otherwise it is the contact id, or 0 if
            // none is set.
            listOfForValidate.add(if (viewModel.customer.value == null) {
                false
            } else {
                viewModel.getContact().id ?: 0
            })

        }


        listOfForValidate.add(when (bindingView.ctlCustomerProduct.getSaleOrderDetailItemModel().size) {
            0 -> {

                false
            }
            else -> {

                true
            }
        })


        bindingView.run {
            if (switchDiscount.isChecked) {

                listOfForValidate.add(edtNoteDiscount.getText())
                listOfForValidate.add(edtDiscount.getText())

            }

        }

        return listOfForValidate
    }

}
