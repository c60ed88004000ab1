/*
 * Runs the screen that creates a sale order, or edits one when the "state" argument equals
 * STATE_EDIT. It fills the customer card, attachment area, credit term tags and order rows, and
 * shows the sub total, total and grand total. Order rows come from two sources: an EventBus event
 * with id 100200 from the order detail screen replaces listOrder, and local broadcasts for plus,
 * minus, delete and total change single rows and the running total. The order of calls matters:
 * onCreateView inflates the binding and registers on EventBus, then onActivityCreated gets the
 * view model and calls initial, initType, initEvent, bindingView and initViewModelObserver in that
 * order. The broadcast receivers are active only between onResume and onPause.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.listener.InputStringOnClick
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerCentricSearchRedesignActivity
import th.co.belviza.venio2.activity.SaleOrderItemDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.OrderDetailItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.reyclerview.ListDialogRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentCreateSaleOrderBinding
import th.co.belviza.venio2.fragment.tabFragment.CustomAttachmentFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.PartModel
import th.co.belviza.venio2.model.SaleOrderDetailModel
import th.co.belviza.venio2.model.SaleOrderModel
import th.co.belviza.venio2.model.eventbus.QuotationCallBackEventBusModel
import th.co.belviza.venio2.model.venionew.CreditTeemVenioModel
import th.co.belviza.venio2.util.ToastUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setHideSoftKeyBoard
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.viewmodel.CreateSaleOrderFragmentViewModel

/**
 * Implements OnDateSetListener so the date picker opened from linDate reports the picked day back
 * through onDateSet. Several setup steps are open so a subclass can replace them.
 */
open class CreateSaleOrderFragment : Fragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Handles SOME_INTENT_FILTER_PLUS broadcasts. The intent is expected to carry the "price",
     * "partModel" and "id" extras that initDataAfterRecieve reads.
     */
    private val someBroadcastReceiverPlus: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            initDataAfterRecieve(STATE_FILTER_PLUS, intent)
        }
    }

    /**
     * Handles SOME_INTENT_FILTER_MINUS broadcasts in the same way, with the minus state code.
     */
    private val someBroadcastReceiverMinus: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            initDataAfterRecieve(STATE_FILTER_MINUT, intent)
        }
    }

    /**
     * Handles SOME_INTENT_FILTER_DELETE broadcasts. The delete path both lowers the running total
     * and marks the row inactive.
     */
    private val someBroadcastReceiverDelete: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            initDataAfterRecieve(STATE_FILTER_DELETE, intent)
        }
    }

    /**
     * Handles SOME_INTENT_FILTER_TOTAL. The received part replaces the part of the first listOrder
     * row with the same partId, and that row's discount mode is copied. The view model then totals
     * the whole list. A matching row must exist, or listCallBack[0] throws.
     */
    private val someBroadcastReceiverTotal: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            intent.getDoubleExtra("price", 0.0)
            partModelAfterReceive = intent.getParcelableExtra("partModel")
            idAfterReceive = intent.getIntExtra("id", 0)
            // Matches by partId only, so a received part with a null id matches the first row
            // whose part id is also null.
            val listCallBack = listOrder.filter {
                it.part?.partId == partModelAfterReceive?.partId
            }
            listCallBack[0].part = partModelAfterReceive
            listCallBack[0].isDiscountPercentage = partModelAfterReceive?.isDiscountPercentage
            // call total
            viewModel.setTotalPrice(listOrder)
        }
    }

    /**
     * Assigned in onCreateView. Because it is lateinit, any use before the view is created throws.
     */
    lateinit var bindingView: FragmentCreateSaleOrderBinding
    /**
     * Assigned in onActivityCreated before any setup step runs. Every observer and listener reads
     * it.
     */
    lateinit var viewModel : CreateSaleOrderFragmentViewModel
    /**
     * The optional customer from the arguments. When present, initial preselects it and hides the
     * "choose customer" hint.
     */
    var customerModel: CustomerModel? = null
    /**
     * Request codes passed to startActivityForResult and compared in onActivityResult to tell the
     * customer picker apart from the order detail screen.
     */
    val INTENT_CUSTOMER = 1001
    val INTENT_ORDER = 1002
    var dialogCheckInAdHocs: MaterialDialog? = null
    /**
     * Set as a side effect of getDataDiscount. setGrandTotal then passes it to the VAT and WHT
     * calculations, so getDataDiscount must run first.
     */
    var isPercentage:Boolean = false
    var dialogProgress: MaterialDialog? = null
    var isCheckSelectCustomer = false
    /**
     * Mirrors the state of swDiscount, and is set in its change listener.
     */
    var isSwitchDiscount = false
    var type : Int = 0
    /**
     * Holds the attachment fragment placed by callReplaceAttachmentFragment. createSaleOrder reads
     * its attachment list.
     */
    protected var customAttachmentFragment: CustomAttachmentFragment? = null
        private set
    var discount = 0.0
    /**
     * Sum of the active rows after row discounts. setSubTotal rebuilds it from zero on each call.
     */
    internal var subTal = 0.0
    /**
     * Action names for the LocalBroadcastManager filters registered in onResume. A sender must use
     * the same strings.
     */
    val SOME_INTENT_FILTER_PLUS = "SOME_INTENT_FILTER_PLUS"
    val SOME_INTENT_FILTER_MINUS = "SOME_INTENT_FILTER_MINUS"
    val SOME_INTENT_FILTER_DELETE = "SOME_INTENT_FILTER_DELETE"
    val SOME_INTENT_FILTER_TOTAL = "SOME_INTENT_FILTER_TOTAL"
    /**
     * State codes that tell initDataAfterRecieve how to adjust the running total.
     */
    val STATE_FILTER_PLUS = 100
    val STATE_FILTER_MINUT = 200
    val STATE_FILTER_DELETE = 300
    /**
     * Item list exchanged with the order detail screen. It is sent in intentToOrderDetail, and
     * replaced by event 100200 or by the edit-state observer.
     */
    var orderDetailItemList = ArrayList<OrderDetailItem>()
    /**
     * Rows shown on this screen. Broadcasts update parts inside it, and bindingDataToRecyclerView
     * sums its active rows.
     */
    var listOrder = ArrayList<OrderDetailItem>()
    var isCheckEmptyEditOrder: Boolean = false
    /**
     * Starts as an empty model. initial replaces it from the arguments only in edit state, so in
     * create state its fields stay at their defaults.
     */
    var saleOrderModelEditState : SaleOrderModel? = SaleOrderModel()
    /**
     * Read from the "state" argument in initial. Every create/edit branch compares it with
     * STATE_EDIT.
     */
    var state : Int? = 0
    /**
     * Counts taps on the create button in edit state. Only the first tap forces the product hint
     * hidden.
     */
    var isFirstTimeOnEdit: Int = 0
    val STATE_EDIT = 150
    var isListOrderEdit = false
    var idAfterReceive : Int? = null
    var partModelAfterReceive : PartModel? = null
    /**
     * Running total changed by the plus, minus and delete broadcasts. It is seeded from the row
     * sum in bindingDataToRecyclerView.
     */
    var totalPriceAfterCallBackData = 0.0
    /**
     * Adapter for the credit term tags. adapterCallBackHandler keeps exactly one tag selected
     * after a tap.
     */
    val rcvCreditTermAdapter = ListDialogRecyclerAdapter()

    companion object {
        // Builds the fragment with the argument keys that initial reads back. The "saleOrderModel"
        // argument is used only when state is STATE_EDIT. In create state an empty SaleOrderModel
        // can be passed.
        fun newInstance(state: Int, saleOrderModel: SaleOrderModel, customerModel: CustomerModel? = null): CreateSaleOrderFragment {
            return CreateSaleOrderFragment().apply {
                arguments = Bundle().apply {
                    putInt("state", state)
                    putParcelable("saleOrderModel",saleOrderModel)
                    putParcelable("customerModel",customerModel)
                }
            }
        }
    }

    /**
     * The view model is obtained and bound before initial runs, because initial posts the customer
     * and starts service calls on it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(
            requireContext()
        ).buildFontSize()

        viewModel = obtainViewModel(CreateSaleOrderFragmentViewModel::class.java)
        bindingView.viewModel = viewModel

        initial()
        initType()
        initEvent()
        // This calls the bindingView() method, not the binding property. It needs state from
        // initial to pick the toolbar title, button text and date.
        bindingView()
        initViewModelObserver()
    }

    /**
     * Gives the credit term tags single selection: a tap on a TagTextItem clears every tag,
     * selects the tapped one and redraws the list. Clicks on other item types are ignored.
     */
    private fun adapterCallBackHandler() {
        rcvCreditTermAdapter.onRecyclerClickCallbacks = object :
            OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is TagTextItem) {
                    rcvCreditTermAdapter.itemList.forEach {
                        it.isSelected = false
                    }
                    result.isSelected = true
                    rcvCreditTermAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Places CustomAttachmentFragment in fl_attachment_container. The hint text is built as HTML,
     * with <br> splitting it into two lines. In create state the fragment gets the given list, or
     * an empty one. In edit state each saved attachment becomes a tag item that keeps its
     * attachmentId as itemId.
     */
    private fun callReplaceAttachmentFragment(list: ArrayList<BaseItem>? = null) {
        val info =
            "${getString(getString(R.string.planeventsfragment_tv_left_hint))} ${getBoldString(R.string.purchaserequest_tv_right_attachment_hint)} ${
                getString(
                    R.string.expense_Found
                )
            } <br> ${getString(R.string.expense_please_tap_to_choose_receipt)}"
        var fragment: CustomAttachmentFragment? = null
        if (state != STATE_EDIT) {
            fragment = CustomAttachmentFragment.newInstance(
                list ?: ArrayList(),
                info, false, false
            )
        } else {
            val tagListAttachment = ArrayList<BaseItem>()
            saleOrderModelEditState?.attachment?.forEach {
                val item = ItemConverter.createTagAttachment(
                    it.url,
                    true,
                    true,
                    if (it.extension == "application/pdf") TagImageItem.FileType.PDF else TagImageItem.FileType.PICTURE
                )
                item.itemId = it.attachmentId
                tagListAttachment.add(item)
            }
            fragment = CustomAttachmentFragment.newInstance(
                tagListAttachment,
                info, false, false
            )
        }

        customAttachmentFragment = fragment
        customAttachmentFragment?.let {
            // The transaction runs on the activity's fragment manager, so the attachment fragment
            // is attached at activity level, not as a child of this fragment.
            requireActivity().supportFragmentManager.beginTransaction().run {
                replace(R.id.fl_attachment_container, it).commit()
            }
        }
    }

    /**
     * Shows the customer card with the chosen customer and hides the link-with-deal field in its
     * place.
     */
    private fun initDataCustomer(customerSelected: CustomerModel){
        bindingView.cadCustomer.setActivityDetailText(customerSelected)
        setVisibleView(bindingView.ctfLinkWithDeal, false)
        setVisibleView(bindingView.cadCustomer, true)
    }

    /**
     * Turns the credit terms from the service into rectangle tags. The tag id is the creditTermId
     * as text, and idLong is 0 when the id is null. The label is "-" when the name is null. The
     * first tag is selected by default. In edit state, the call in initial runs before
     * callServiceCreditTerm fills this list, so the saved id is applied again here.
     */
    private fun setDataCreditTerm(modelList: ArrayList<CreditTeemVenioModel>) {
        rcvCreditTermAdapter.itemList = modelList.mapIndexedTo(ArrayList<BaseItem>()) { index, model ->
            ItemConverter.createTagText(
                model.creditTermId.toString(),
                model.creditTermId?.toLong() ?: 0L,
                model.name ?: "-",
                null,
                null,
                R.drawable.bg_tagview_select,
                null
            ).apply {
                itemType = ItemType.TYPE_RECTANGLE_TAG_TEXT
                allowShowLeftResource = false
                allowShowRightResource = false
                isSelected = index == 0
            }
        }

        if (state == STATE_EDIT) {
            saleOrderModelEditState?.creditTermData?.creditTermId?.let { setDataCreditTermEditState(it) }
        }
        rcvCreditTermAdapter.notifyDataSetChanged()
        // initial can set switchCredit before its listener exists, so the tag list's visibility is
        // set from the switch here instead of from that listener.
        if (bindingView.switchCredit.isChecked){
            setVisibleView(bindingView.rcvCreditTerm, true)
        }else{
            setVisibleView(bindingView.rcvCreditTerm, false)
        }
    }

    /**
     * Sums price times qty over the active rows of listOrder, with a null qty counted as 0. For
     * example, rows of 100×2 and 50×1 give 250, shown as "฿250". Active rows must have a non-null
     * price because of the !!. The sum ignores discounts, and it becomes the new base for the
     * broadcast adjustments.
     */
    open fun bindingDataToRecyclerView(){
        showDetailItem()
        viewModel.initData(listOrder)
        var totalMoneyProductList: Double = 0.0
        for (i in listOrder) {
            if (i.isActive == true){
                totalMoneyProductList += i.part?.price!! * (i.part?.qty ?: 0.0)
            }
        }
        totalPriceAfterCallBackData = totalMoneyProductList
        bindingView.txtTotal.text = convertToCurrency(totalMoneyProductList)
    }

    /**
     * Sets up views and listeners once. Because this runs after initial, switches set in initial
     * do not fire the listeners added here.
     */
    open fun bindingView() {
        // setup credit term list
        bindingView.rcvCreditTerm.apply {
            // A row-direction flexbox lets the credit term tags wrap onto new lines.
            layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            adapter = rcvCreditTermAdapter
            isNestedScrollingEnabled = false
        }
        bindingView.ctlToolbar.apply {
            if (state != STATE_EDIT) {
                setTextTitle(context.getString(R.string.sale_order_create_sale_order))
            } else {
                setTextTitle(context.getString(R.string.sale_order_edit_sale_order))
                bindingView.btnCreate.text = context.getString(R.string.sale_order_edit_sale_order)
            }
            setToolbarClickListener(object : ToolbarClickListener {
                // The left toolbar button closes the whole host activity.
                override fun onLHSClickListener(view: View) {
                    requireActivity().finish()
                }
            })
        }

        bindingView.ctvCustomer.setText(getString(R.string.sale_order_customer_require))

        bindingView.ctfLinkWithDeal.showContent(true)

        bindingView.ctlOrderInformation.apply {
            clTopic?.setBackgroundResource(R.color.angel_white)
        }

        bindingView.txtDate.apply {
            if (state != STATE_EDIT) {
                text = Calendar.getInstance().time?.let {
                    it.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
                }.toString()
            } else {
                text = saleOrderModelEditState?.dateorder?.let {
                    it.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
                }.toString()
            }
        }

        // The picker opens at today's date in create state, or at the saved order date in edit
        // state. maxDate is today, so no later date can be picked.
        bindingView.linDate.setOnClickListener {
            val calendar = Calendar.getInstance()
            if (state == STATE_EDIT) {
                calendar.time = saleOrderModelEditState?.dateorder
            }
            val currentDate = Calendar.getInstance()
            val dpd = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(
                Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            dpd.maxDate = currentDate
            dpd.show(requireActivity().supportFragmentManager, "DateStartDialogPicker")
        }

        initRecyclerView()

        // Any change of the tax switch recomputes the grand total and stores the new VAT mode in
        // the view model.
        bindingView.switchTax.setOnCheckedChangeListener { _, b ->
            setGrandTotal()
            viewModel.isExcludeVat = b
        }

        bindingView.linDetailDiscount.visibility = View.GONE
        // Turning the discount on or off updates isSwitchDiscount, vmSwitch and the discount
        // detail area together, then recomputes the grand total.
        bindingView.swDiscount.setOnCheckedChangeListener { _, b ->
            if (b) {
                isSwitchDiscount = true
                viewModel.vmSwitch.value = true
                bindingView.linDetailDiscount.visibility = View.VISIBLE
            } else {
                isSwitchDiscount = false
                viewModel.vmSwitch.value = false
                bindingView.linDetailDiscount.visibility = View.GONE
            }
            setGrandTotal()
        }

        bindingView.cedtPo.onEditTextChange = object : InputStringOnClick {}

        // The text is cleared before the watchers are added, so this reset does not trigger them.
        // DiscountTextWatcher is added first, so it runs before the recalculation watcher on each
        // change.
        bindingView.edtInputDiscout.apply {
            setText("")
            addTextChangedListener(DiscountTextWatcher(bindingView, this@CreateSaleOrderFragment))
            // recalculate totals whenever the discount input changes
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // setSubTotal may rewrite the text to cap the discount. That fires this
                    // watcher once more with the capped value, which no longer exceeds the sub
                    // total.
                    setSubTotal()
                    setGrandTotal()
                }
            })
        }

        // The credit term tags are visible only while the credit switch is on.
        bindingView.switchCredit.setOnCheckedChangeListener { _, b ->
            setVisibleView(bindingView.rcvCreditTerm, b)
        }

        bindingView.rlLoadingButton.visibility = View.GONE

        // Tapping the order area opens the order detail screen, which sends the rows back through
        // EventBus.
        bindingView.linOrder.setOnClickListener {
            intentToOrderDetail()
        }
    }

    /**
     * Builds active rows from saved sale order details. The part name falls back to name. A
     * missing VAT or WHT id becomes -1 and a missing value becomes 0. totalVat and totalWht are
     * set to the same tax values. For percentage discounts the percent is worked back from the
     * stored amount: a discount of 50 on qty 2 at price 250 gives 50×100/500 = 10.
     */
    fun convertSaleOrderToOrderDetail(listSaleOrder: ArrayList<SaleOrderDetailModel>): ArrayList<OrderDetailItem> {
        val orderList = ArrayList<OrderDetailItem>()
        listSaleOrder.forEach {
            val item = OrderDetailItem()
            item.isActive = true
            val partModel = PartModel()
            partModel.partName = it.partName ?: it.name
            partModel.partId = it.partId?.toLong()
            partModel.qty = it.qty
            partModel.price = it.price
            partModel.notes = it.note
            partModel.discountPercentage = it.discountPercentage
            partModel.vatTaxId = it.vatTaxId ?: -1
            partModel.vatTaxValue = it.vatTaxValue ?: 0.0
            partModel.totalVat = it.vatTaxValue ?: 0.0
            partModel.whtTaxId = it.whtTaxId ?: -1
            partModel.whtTaxValue = it.whtTaxValue ?: 0.0
            partModel.totalWht = it.whtTaxValue ?: 0.0
            partModel.unit = it.unitName
            partModel.unitId = it.unitId
            if (it.isDiscountPercentage == true) {
                // percentage derived from the stored amount against qty * price
                val percentage = it.discount?.let { discount ->
                    (discount * 100) / (it.qty?.let { qty -> qty * (it.price ?: 0.0) } ?: 0.0)
                }
                partModel.discount = it.discount ?: 0.0
                partModel.discountPercentage = percentage
            } else {
                partModel.discount = it.discount ?: 0.0
            }
            partModel.isDiscountPercentage = it.isDiscountPercentage ?: false
            item.part = partModel
            orderList.add(item)
        }
        return orderList
    }

    /**
     * Prefixes the baht sign to the number formatted with the shared decimal pattern. For example,
     * 250.0 becomes "฿" followed by the pattern's output.
     */
    fun convertToCurrency(value: Double): String {
        return AppEnumerator.Sign.BAHT.rawValue + toStringDecimal(value, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
    }

    /**
     * Copies the attachment list into the view model first, because both the create and the edit
     * path submit from the view model. Submission needs a customer and at least one row in
     * rcvSaleOrderAdapter; otherwise a notice dialog is shown. Create state submits listOrder,
     * with credit term id 0 when none is selected. Edit state asks for confirmation first.
     */
    open fun createSaleOrder(){
        viewModel.listOfTagImage.value = customAttachmentFragment?.listOfAttachment
        if (viewModel.customer.value == null || viewModel.rcvSaleOrderAdapter.itemList.size == 0) {
            MaterialDialogHelper.getInstance().dialogNotifyBuilder(
                requireContext(),
                R.string.dialog_incompleteddata_incompleteddata_content,
                R.string.dialog_incompleteddata_incompleteddata_content
            ).buildFontSize().show()
        } else {
            if(state != STATE_EDIT){
                viewModel.idCreditTeam = getCreditTerm() ?: 0
                viewModel.createSaleOrder(bindingView.edtRemark.text.toString(), listOrder)
                bindingView.btnCreate.text = getString(R.string.sale_order_create_sale_order)
            }else {
                dialogConfirmEdit()
            }
        }
    }

    /**
     * Asks for confirmation. On OK it submits the edit with the saved saleOrderId, or 0 if
     * missing, and the rows in rcvSaleOrderWithDiscountAdapter. The button text size is the
     * text_medium dimension divided by screen density, which turns pixels into the scaled units
     * that textSize expects.
     */
    fun dialogConfirmEdit() {
        val dialog = MaterialDialogHelper.getInstance().dialogDecisionBuilder(
                requireContext(),
                R.string.dialog_confirm_edit_sale_order,
                R.string.dialog_empty,
                R.string.dialog_ok_button,
                R.string.dialog_cancel_button
        ).onPositive { _, _ ->
            viewModel.idCreditTeam = getCreditTerm() ?: 0
            viewModel.editSaleOrder(
                bindingView.edtRemark.text.toString(),
                saleOrderModelEditState?.saleOrderId ?: 0,
                viewModel.rcvSaleOrderWithDiscountAdapter.itemList as ArrayList<OrderDetailItem>
            )
        }.onNegative { _, _ ->
        }
                .build()
        (dialog.context.resources.getDimension(R.dimen.text_medium)).div(dialog.context.resources.displayMetrics.density).run {
            dialog.getActionButton(DialogAction.POSITIVE).textSize = this
            dialog.getActionButton(DialogAction.NEGATIVE).textSize = this
        }
        dialog.show()
    }

    /**
     * Shows the empty-order placeholder in place of the row list and resets the sub total text.
     */
    fun emptyOrder() {
        bindingView.linOrder.visibility = View.VISIBLE
        bindingView.rcvOrder.visibility = View.GONE
        bindingView.ctlOrderInformation.setImageRightView(false)
        bindingView.tvSubTotal.text = "฿0"
    }

    /**
     * Returns the id of the first selected credit term tag, read from its text id with toInt.
     * Every adapter item must be a TagTextItem for the cast. When no tag is selected, a fresh
     * TagTextItem stands in. A null id gives null, which callers turn into 0.
     */
    fun getCreditTerm(): Int? {
        val tag = TagTextItem()
        val creditTermSelected : TagTextItem = rcvCreditTermAdapter.itemList.map {
            it as TagTextItem
        }.filter { it.isSelected
        }.let {
            if(it.isNotEmpty()) it[0] else tag
        }

        val selectedCreditTermId = creditTermSelected.id.let {
            it?.toInt()
        }
        return selectedCreditTermId
    }

    /**
     * Also sets isPercentage. A plain number such as "150" is returned as 150. Empty text or a
     * lone "." returns 0.
     */
    fun getDataDiscount() :Double{
        var discountDiscount = 0.0
        // A value ending in "%" is a percentage of viewModel.priceTotal, e.g. "10%" of 2000 gives
        // 200. If priceTotal is 0, the discount is 0.
        return if (bindingView.edtInputDiscout.text.toString().contains("%")) {
            isPercentage = true
            discountDiscount = ((bindingView.edtInputDiscout.text.toString()).replace("%", "").toDoubleOrNull() ?: 0.0)
            val divideper100 : Double =if(viewModel.priceTotal == 0.0){
                0.0
            }else{
                viewModel.priceTotal
            }
            ((discountDiscount* divideper100) /100)
        } else {
            isPercentage = false
            val strTextStateDescription = bindingView.edtInputDiscout.text.toString()

            if(strTextStateDescription != "" && strTextStateDescription != "."){
                discountDiscount = ((bindingView.edtInputDiscout.text.toString()).toDouble())
            }
            discountDiscount
        }
    }

    fun hideKeyBoard(){
        setHideSoftKeyBoard(requireActivity(),requireView())
    }

    /**
     * Changes the running total, then updates the row. Plus adds price and minus subtracts price.
     * Delete subtracts price times the received part's qty: with a total of 300, deleting a part
     * at price 50 and qty 2 leaves 200. The "partModel" extra is required by the !!, and so is its
     * qty on delete. An unknown state code changes nothing.
     */
    fun initDataAfterRecieve(state: Int, intent: Intent){
        val prices = intent.getDoubleExtra("price",0.0)
        partModelAfterReceive = intent.getParcelableExtra("partModel")
        idAfterReceive = intent.getIntExtra("id",0)

        when(state){
            STATE_FILTER_PLUS -> {
                totalPriceAfterCallBackData += prices
                setListAfterReceive(partModelAfterReceive!!, state)
            }
            STATE_FILTER_MINUT -> {
                totalPriceAfterCallBackData -= prices
                setListAfterReceive(partModelAfterReceive!!,state)
            }
            STATE_FILTER_DELETE -> {
                totalPriceAfterCallBackData -= (prices * partModelAfterReceive!!.qty!!)
                setListAfterReceive(partModelAfterReceive!!,state)
            }
        }
    }

    /**
     * Reloads the current listOrder into the view model after a row has changed. It is open, so a
     * subclass can reload a different list.
     */
    open fun initDataAfterRemove(){
        viewModel.initData(listOrder)

    }

    /**
     * The validation hints are read after createSaleOrder has run, each shown while its view model
     * flag reports the input as missing.
     */
    fun initEvent() {
        bindingView.btnCreate.setOnClickListener {
            createSaleOrder()

            // for customer
            bindingView.linValidationChooseCustomer.visibility =
                if (viewModel.customer.value == null) View.VISIBLE else View.GONE
            // for order
            when (state) {
                STATE_EDIT -> {
                    // In this class, isCheckValidationListOrder is set true only when event 100200
                    // arrives, so rows preloaded in edit state would show the product hint. The
                    // first tap hides it, and later taps follow the flag.
                    if (isFirstTimeOnEdit == 0) {
                        bindingView.linValidationChooseProduct.visibility = View.GONE
                        isFirstTimeOnEdit++
                    } else {
                        bindingView.linValidationChooseProduct.visibility =
                            if (viewModel.isCheckValidationListOrder) View.GONE else View.VISIBLE
                    }
                }
                else -> {
                    bindingView.linValidationChooseProduct.visibility =
                        if (viewModel.isCheckValidationListOrder) View.GONE else View.VISIBLE
                }
            }


            bindingView.linValidationInputDescription.visibility =
                if (viewModel.isCheckValidationDescription) View.GONE else View.VISIBLE
            bindingView.linValidationInputDiscount.visibility =
                if (viewModel.isCheckValidationDiscount) View.GONE else View.VISIBLE
        }
    }

    /**
     * The row list starts on rcvSaleOrderAdapter. setDataIntentCallBack checks for this same
     * adapter before reloading it.
     */
    open fun initRecyclerView() {
        bindingView.rcvOrder.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = viewModel.rcvSaleOrderAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Marks the screen as a sale order, both in the view model and in the row adapter. A subclass
     * can override this to pick another type.
     */
    open fun initType(){
        type = AppEnumerator.BottomSheetSaleOrderType.SALE_ORDER.id
        viewModel.typeSaleOrder.value = type
        viewModel.rcvSaleOrderAdapter.typeOfSaleOrder = type
    }

    @SuppressLint("SetTextI18n")
    fun initViewModelObserver() {
        // The customer picker opens only in create state, so the customer of an edited order
        // cannot be changed.
        viewModel.onCustomerLinkClick.observe(viewLifecycleOwner, Observer {
            if (state != STATE_EDIT){
                val intent = Intent(activity, CustomerCentricSearchRedesignActivity::class.java)
                intent.putExtra("StateId", AppEnumerator.NewCustomerPicker.ChooseCustomer.id)
                startActivityForResult(intent, INTENT_CUSTOMER)
            }
        })

        // When the view model reports no rows, the placeholder is shown, totals are reset, and the
        // list is marked invalid for validation.
        viewModel.emptyOrder.observe(viewLifecycleOwner, Observer {
            emptyOrder()
            bindingView.txtTotal.text = "฿0"
            viewModel.isCheckValidationListOrder = false
        })
        viewModel.showDialogLoading.observe(viewLifecycleOwner, Observer {
            // The value is unwrapped with !!, so a null emission throws.
            if (it!!) {
                dialogProgress?.show()
            } else {
                dialogProgress?.dismiss()
            }
        })

        viewModel.showDialogLoadingCreate.observe(viewLifecycleOwner, Observer {
                if (it!!) {
                    showLoadingCreateButton()
                } else {
                    showLoadingCreateButton(false)
                }
        })

        // Any emission finishes the activity, whatever its value.
        viewModel.isFinish.observe(viewLifecycleOwner){
            requireActivity().finish()
        }

        // Rows loaded for edit state become orderDetailItemList. Totals are shown first, then the
        // saved remark, customer and discount fields are filled in.
        viewModel.itemOrderDetailAfterInitStateEdit.observe(viewLifecycleOwner, Observer {
            if (it != null){
                orderDetailItemList = it
                bindingDataToRecyclerView()
                setDataOfEditState()
            }
        })


        viewModel.TotalPriceUpdate.observe(viewLifecycleOwner, Observer {
            val text = AppEnumerator.Sign.BAHT.rawValue + toStringDecimal(it, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
            bindingView.txtTotal.text = text
        })

        viewModel.initDataAfterRemove.observe(viewLifecycleOwner, Observer {
            initDataAfterRemove()
        })

        viewModel.clearLayoutRcv.observe(viewLifecycleOwner, Observer {
            bindingView.rcvOrder.removeAllViewsInLayout()
            bindingView.linValidationChooseProduct.visibility = View.GONE
        })

        // The error toast is wrapped in try/catch, so a failure while showing it is only printed.
        viewModel.onStockOver.observe(viewLifecycleOwner, Observer {
            dialogCheckInAdHocs = MaterialDialogHelper.getInstance().dialogNotifyBuilder(
                    requireActivity(),
                    R.string.dialog_checkinadhoc_text,
                    R.string.dialog_checkinadhoc_content
            ).buildFontSize()

            try {
                ToastUtil.errorToast(R.string.dialog_incompleteddata_incompleteddata_content)?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        // Credit terms come back from the service call started in initial.
        viewModel.onFinishCallCreditTerm.observe(viewLifecycleOwner) {
                setDataCreditTerm(it)
        }
    }

    /**
     * The "state" argument must exist, because the cast to Int throws on a missing bundle. The
     * edit model is read before the attachment fragment is placed, so that fragment can list the
     * saved attachments.
     */
    open fun initial() {
        val bundle = arguments
        state = bundle?.getInt("state") as Int
        customerModel = bundle?.getParcelable("customerModel")
        if (state == STATE_EDIT){
            saleOrderModelEditState = bundle?.getParcelable("saleOrderModel")
        }

        setVisibleView(bindingView.cadCustomer, false)

        // set up attachment
        callReplaceAttachmentFragment()

        customerModel?.let {
            viewModel.customer.postValue(it)
            initDataCustomer(it)
            bindingView.linValidationChooseCustomer.visibility = View.GONE
        }

        if (state == STATE_EDIT){
            viewModel.getServiceWhenEditState(saleOrderModelEditState ?: SaleOrderModel())
            bindingView.cadCustomer.setVisibilityIcon(false)
            viewModel.dateStart.value = saleOrderModelEditState?.dateorder

            val list = saleOrderModelEditState?.saleOrderDetails?.let { convertSaleOrderToOrderDetail(it) }

            // The preloaded rows go into the discount adapter, the one that intentToOrderDetail
            // sends and dialogConfirmEdit submits.
            viewModel.rcvSaleOrderWithDiscountAdapter.itemList = list as ArrayList<BaseItem>
            isListOrderEdit = true

            // This is set before bindingView() adds the tax listener, so it triggers no
            // recalculation here.
            bindingView.switchTax.isChecked = saleOrderModelEditState?.isExcludeVat == true

            saleOrderModelEditState?.refNo?.let { bindingView.cedtPo.setText(it) }

            if (saleOrderModelEditState?.creditTermData != null){
                // A null credit term id becomes 0. The tag list is usually still empty at this
                // point, and setDataCreditTerm applies the saved id again.
                val idCredit = saleOrderModelEditState?.creditTermData?.creditTermId.takeIf { it != null }?: 0
                setDataCreditTermEditState(idCredit)
                bindingView.switchCredit.isChecked = true
            }
        }
        // Credit terms are requested in both states. The result arrives through
        // onFinishCallCreditTerm.
        viewModel.callServiceCreditTerm()
        adapterCallBackHandler()
        hideKeyBoard()
    }

    /**
     * Opens the order detail screen, then posts the current lists to EventBus 500 ms later on the
     * main thread, not in the intent. A plain post is not sticky, so only subscribers registered
     * at that moment receive it.
     */
    open fun intentToOrderDetail(){
        val intent =  Intent(requireContext(), SaleOrderItemDetailActivity::class.java)
        startActivityForResult(intent,INTENT_ORDER)


        val handler: Handler = Handler()
        handler.postDelayed({

            EventBus.getDefault().post(QuotationCallBackEventBusModel().apply {
                this.orderDetailItem = this@CreateSaleOrderFragment.orderDetailItemList
                this.type = AppEnumerator.SaleOrerType.SALE_ORDER.id
                // event id read by the order detail screen
                this.event = 100201
                val list: ArrayList<OrderDetailItem> = arrayListOf()
                viewModel.rcvSaleOrderWithDiscountAdapter.itemList.forEach {
                    list.add(it as OrderDetailItem)
                }
                this.listOrder = list
            })
        }, 500)
    }

    /**
     * Only RESULT_OK results are handled. For the customer picker, a returned customer is stored
     * and shown; if none is returned the card is hidden. The customer hint is hidden either way.
     * The order detail result carries nothing here, because its rows come back as event 100200.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INTENT_CUSTOMER) {
                val searchListItem = data?.getParcelableExtra<SearchListItem>("result")
                val contactItem = data?.getParcelableExtra<SearchListItem>("contactItem")
                val customerSelected = data?.getParcelableExtra<CustomerModel>("customerSelected")

                customerSelected?.let {
                    viewModel.customer.postValue(customerSelected)
                    initDataCustomer(customerSelected)
                } ?: setVisibleView(bindingView.cadCustomer, false)
                bindingView.linValidationChooseCustomer.visibility = View.GONE
            }else if (requestCode == INTENT_ORDER){


            }else if (requestCode == INTENT_CUSTOMER){
                val searchListItem = data?.getParcelableExtra<SearchListItem>("result")
                val contactItem = data?.getParcelableExtra<SearchListItem>("contactItem")
                val customerSelected = data?.getParcelableExtra<CustomerModel>("customerSelected")

                customerSelected?.let { viewModel.customer.postValue(customerSelected) }
                println("")
            }
        }
    }

    /**
     * Registration is guarded, so recreating the view does not register the fragment on EventBus
     * twice. The matching unregister is in onDestroy.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingView =
            DataBindingUtil.inflate(inflater, R.layout.fragment_create_sale_order, container, false)
        bindingView.lifecycleOwner = this
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        return bindingView.root
    }

    /**
     * monthOfYear is zero-based, as Calendar.MONTH expects. The time of day stays at the current
     * time, and only the date fields change.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MONTH, monthOfYear)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        calendar.set(Calendar.YEAR, year)
        viewModel.dateStart.value = calendar.time

        bindingView.txtDate.text = calendar.time?.let {
            it.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
        }.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the EventBus registration in onCreateView.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        // Every receiver registered in onResume is removed here, so broadcasts sent while the
        // screen is paused are missed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(someBroadcastReceiverPlus)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(someBroadcastReceiverMinus)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(someBroadcastReceiverDelete)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(someBroadcastReceiverTotal)
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(someBroadcastReceiverPlus,
                IntentFilter(SOME_INTENT_FILTER_PLUS))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(someBroadcastReceiverMinus,
                IntentFilter(SOME_INTENT_FILTER_MINUS))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(someBroadcastReceiverDelete,
                IntentFilter(SOME_INTENT_FILTER_DELETE))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(someBroadcastReceiverTotal,
                IntentFilter(SOME_INTENT_FILTER_TOTAL))
        // Recomputes the grand total each time the screen comes back, for example after returning
        // from the order detail screen.
        setGrandTotal()
    }

    /**
     * Shows the view model's grand total for the given discount, which defaults to 0. Unlike the
     * other totals, no baht sign is added.
     */
    fun setTvGrandTotal(discount: Double = 0.0) {
        bindingView.txtGrandTotal.text = toStringDecimal(
            viewModel.getGrandTotal(discount),
            AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
        )
    }

    /**
     * Selects the tag whose idLong or text id equals the given id, after clearing all selections.
     * Only the first match is selected. If none matches, no tag stays selected, and getCreditTerm
     * then falls back to an empty tag.
     */
    fun setDataCreditTermEditState(creditTermId : Int){

        // reset all to false first
        val listCreditTermSelect = rcvCreditTermAdapter.itemList.map {
            it as TagTextItem
        }
        listCreditTermSelect.forEach {
            it.isSelected = false
        }

        val list = ArrayList<TagTextItem>()
        listCreditTermSelect.forEach {
            if (it.idLong == creditTermId.toLong() || it.id == creditTermId.toString()){
                list.add(it)
            }
        }
        if (list.isNotEmpty()){
            list[0].isSelected = true
        }
        rcvCreditTermAdapter.notifyDataSetChanged()
    }

    /**
     * Receives on the main thread. Only event 100200 is handled: it replaces both lists with the
     * ones from the event and gives the same listOrder to the discount adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setDataIntentCallBack(model: QuotationCallBackEventBusModel){
        when(model.event){
            // order items returned from the order detail screen
            100200 -> {
                orderDetailItemList.clear()
                orderDetailItemList = model.orderDetailItem ?: arrayListOf()
                listOrder = model.listOrder ?: arrayListOf()
                viewModel.rcvSaleOrderWithDiscountAdapter.listOrder = model.listOrder ?: arrayListOf()
                showDetailItem()
                viewModel.initDataWithDiscount(listOrder)
                // rcvSaleOrderAdapter is reloaded only while the row list is still attached to it,
                // which initRecyclerView sets but a subclass can change.
                if (bindingView.rcvOrder.adapter === viewModel.rcvSaleOrderAdapter) viewModel.initData(listOrder)
                bindingView.ctlOrderInformation.apply {
                    setSubTotal()
                    setGrandTotal()
                }
                viewModel.rcvSaleOrderAdapter.notifyDataSetChanged()
                viewModel.isCheckValidationListOrder = true
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setDataOfEditState() {
        val saleOrderModel = saleOrderModelEditState
        val customer = saleOrderModel?.customer ?: CustomerModel()
        initDataCustomer(customer)
        setVisibleView(bindingView.cadCustomer, true)
        viewModel.customer.value = saleOrderModel?.customer
        // Remark
        bindingView.edtRemark.setText(saleOrderModel?.remark ?: "")
        // Discount
        if (saleOrderModel?.discount != null && saleOrderModel.discount != 0.0 && saleOrderModel.discountNote != null && saleOrderModel.discountNote != "") {
            bindingView.swDiscount.isChecked = true
            bindingView.linDetailDiscount.visibility = View.VISIBLE
            bindingView.edtInputDiscout.apply {
                if (saleOrderModel.isDiscountPercentage == true) {
                    setText(saleOrderModel.discountPercentage.toString() + "%")
                } else {
                    setText(saleOrderModel.discount.toString())
                }
            }
            bindingView.viewModel?.setDiscountDescription(saleOrderModel.discountNote!!)
        } else {
            bindingView.swDiscount.isChecked = false
            bindingView.linDetailDiscount.visibility = View.GONE
        }
    }

    /**
     * Asks the view model for the current total first, then reads the discount, which also sets
     * isPercentage. With tax on, the discount reaches VAT, WHT and the grand total only while the
     * discount switch is on. With tax off, VAT is zeroed and WHT and the grand total use no
     * discount.
     */
    fun setGrandTotal() {
        viewModel.callTotalPrice()

        val discount = getDataDiscount()

        when {
            bindingView.switchTax.isChecked -> {
                if (bindingView.swDiscount.isChecked) {
                    viewModel.calVatOrder(discount, isPercentage)
                    viewModel.calWhtOrder(discount, isPercentage)
                    setTvGrandTotal(discount)
                }else{
                    viewModel.calVatOrder(0.0)
                    viewModel.calWhtOrder(0.0)
                    setTvGrandTotal()
                }
            }

            bindingView.switchTax.isChecked -> {
                viewModel.setZeroTotalVat()
                viewModel.calWhtOrder(discount, isPercentage)
                setTvGrandTotal(discount)
            }
            else -> {
                viewModel.setZeroTotalVat()
                viewModel.calWhtOrder(0.0)
                setTvGrandTotal()
            }
        }
    }

    /**
     * The received part must already be in listOrder (the rows shown) with the same partId, or
     * listCallBack[0] throws. Only the first match is updated. A deleted row is kept but marked
     * inactive, so the totals loops skip it.
     */
    fun setListAfterReceive(partModels: PartModel, state: Int){
        // The running total is shown first, before the row is looked up.
        bindingView.txtTotal.text = convertToCurrency(totalPriceAfterCallBackData)

        // find order
        val listCallBack = listOrder.filter {
            it.part?.partId == partModels.partId
        }
        if (state == STATE_FILTER_DELETE){
            listCallBack[0].isActive = false
        }
        // then reflect new data
        listCallBack[0].part = partModels
        // The view model reloads the whole list so the changed or inactive row is redrawn.
        initDataAfterRemove()
    }

    fun setMinDate(calendar: Calendar): Calendar {
        val year = calendar[Calendar.YEAR]

        val month = calendar[Calendar.MONTH]

        val day = calendar[Calendar.DAY_OF_MONTH]

        val startDate =  Calendar.getInstance()
        startDate.set(Calendar.DAY_OF_MONTH, day)
        startDate.set(Calendar.MONTH, month)
        startDate.set(Calendar.YEAR, year)

        val endDate = Calendar.getInstance()
        endDate.set(Calendar.DAY_OF_MONTH, 0)
        endDate.set(Calendar.MONTH, month + 1)
        endDate.set(Calendar.YEAR, year)

        return calendar
    }

    @SuppressLint("SetTextI18n")
    fun setSubTotal(){
        subTal = 0.0
        viewModel.callTotalPrice()
        // The cast needs the adapter's list to be an ArrayList of OrderDetailItem.
        val list = (viewModel.rcvSaleOrderWithDiscountAdapter.itemList as ArrayList<OrderDetailItem>).filter {
            it.isActive == true
        }
        if (list.isNotEmpty()) {
            list.forEach {
                subTal += (it.part?.qty ?: 0.0) * (it.part?.pricePerUnit ?: it.part?.price ?: 0.0) - (it.part?.discount ?: 0.0)
            }
            var dataDiscount = getDataDiscount()
            // discount is capped at the sub total
            if (dataDiscount > subTal) {
                // Rewriting the text fires the discount watchers again, this time with the capped
                // value.
                bindingView.edtInputDiscout.setText(subTal.toString())
                dataDiscount = subTal
            }
            bindingView.txtTotal.text = convertToCurrency(subTal - dataDiscount)
            bindingView.tvSubTotal.text = AppEnumerator.Sign.BAHT.rawValue + toStringDecimal(subTal, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        }
    }

    /**
     * Uses GONE, not INVISIBLE, so a hidden view takes no space in the layout.
     */
    private fun setVisibleView(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showDetailItem(){
        bindingView.rcvOrder.visibility = View.VISIBLE
    }

    /**
     * Swaps the create button and the loading row, so only one of them is visible at a time.
     */
    fun showLoadingCreateButton(isShowLoading: Boolean = true) {
        if (isShowLoading) {
            bindingView.btnCreate.visibility = View.GONE
            bindingView.rlLoadingButton.visibility = View.VISIBLE
        } else {
            bindingView.btnCreate.visibility = View.VISIBLE
            bindingView.rlLoadingButton.visibility = View.GONE
        }
    }
}
