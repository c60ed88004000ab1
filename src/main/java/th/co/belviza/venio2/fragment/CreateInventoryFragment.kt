/*
 * Builds a screen for creating an inventory request as a single RecyclerView list. The list holds
 * fixed input rows and the chosen inventory items, and a total row and a submit row are added once
 * at least one item is chosen. onCreateView binds views, then initial() builds dialogs and the
 * adapter, restoring saved lists if there are any. After the first layout pass, onLayoutReady
 * picks the row holders out of the adapter to wire the subject, customer and header views. Results
 * from the customer search and item picker screens update customerSelected and listOfItemSelected,
 * and each change rebuilds itemList. Submitting validates a CreateInventoryModel, sends it with
 * Retrofit, and finishes through onFinishFragment on success.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.InventoryRequestActivity
import th.co.belviza.venio2.activity.SearchListActivity
import th.co.belviza.venio2.activity.TotalDetailStyle1Item
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.ClickableGroupStyle1ViewHolder
import th.co.belviza.venio2.adapter.holder.CreateExpenseHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.CustomTagSelectViewHolder
import th.co.belviza.venio2.adapter.holder.InputGroupStyle1ViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CreateExpenseHeaderItem
import th.co.belviza.venio2.adapter.model.InventoryItemItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.model.SubmitButtonExpenseItem
import th.co.belviza.venio2.adapter.reyclerview.InventoryEquipmentRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomTagSelectView
import th.co.belviza.venio2.customview.CustomTextInput
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.ValidationHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnFinishFragmentListener
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnPassingDataListener
import th.co.belviza.venio2.listener.RecyclerViewReadyCallback
import th.co.belviza.venio2.model.CreateInventoryModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.InventoryDetailsModel
import th.co.belviza.venio2.model.ResponseErrorBody
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.haveValue
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.toStringDecimal

/**
 * Implements RecyclerViewReadyCallback itself so that the layout listener set in setRecyclerView
 * can call back into onLayoutReady once the rows exist.
 */
open class CreateInventoryFragment : Fragment(), View.OnClickListener, RecyclerViewReadyCallback {
    private var linButtonGroup: LinearLayout? = null
    /**
     * Progress, error and incomplete-data dialogs are built once in initial() and reused, so they
     * are null until initial() has run.
     */
    var dialogProgress: MaterialDialog? = null
    var dialogError: MaterialDialog? = null
    protected var dialogIncomplete: MaterialDialog? = null
        private set
    var dialogIntenalError: MaterialDialog? = null

    var incInventoryRequest: View? = null
    var incRequestDetail: View? = null
    var rcvAdapter: RecyclerView? = null
    var edtCustomer: EditText? = null
    var edtSubject: EditText? = null
    protected var btnSubmit: Button? = null
        private set
    var imvEditItem: ImageView? = null
    var tvInventoryRequest: TextView? = null
    var tvInventoryDetail: TextView? = null
    var clTvContainer: LinearLayout? = null
    var tvTotal: TextView? = null

    // Variable
    var inventoryRecyclerAdapter: InventoryEquipmentRecyclerAdapter = InventoryEquipmentRecyclerAdapter()
    /**
     * Rows shown by the adapter. setItemDataChanged replaces this with a new list, so the
     * adapter's itemList must be reassigned after every rebuild.
     */
    var itemList = arrayListOf<BaseItem>()

    var recyclerViewReadyCallback: RecyclerViewReadyCallback? = null
    var onCallback: OnPassingDataListener<String>? = null
    var onFinishFragment: OnFinishFragmentListener<*>? = null

    /**
     * Request codes that onActivityResult uses to tell the customer search result apart from the
     * item picker result.
     */
    val customerRequest = 4
    val selectItemRequest = 5

    var customerSelected: CustomerModel? = null
    /**
     * Lets anonymous listener objects reach the fragment, where plain this would mean the listener
     * itself.
     */
    val self = this
    /**
     * The default input rows from listOfItemBuilder, kept apart so they can be saved and restored
     * with the other lists.
     */
    var listOfItemInput = arrayListOf<BaseItem>()
    /**
     * Items returned by the item picker. The request details, the grand total and whether the
     * total and submit rows exist are all derived from this list.
     */
    var listOfItemSelected = arrayListOf<InventoryItemItem>()
    var cvCreateInventory: CustomTagSelectView? = null
    var holderViewList: ArrayList<RecyclerView.ViewHolder>? = null


    /**
     * Bundle keys for onSaveInstanceState and the restore in initial(); the same keys must be used
     * on both sides.
     */
    enum class SaveState(val value: String) {
        listOfItemInput("1"),
        listOfItemSelected("2"),
        itemList("3"),
        holderList("4")
    }

    /**
     * Tags put on rows as referenceString so that findIndexByReference can find a row by position
     * no matter how many item rows come before it.
     */
    enum class Reference(val value: String) {
        HEADER_INVENTORY("headerInventory"),
        HEADER_REQUEST("headerRequest"),
        EDT_SUBJECT("edtSubject"),
        EDT_CUSTOMER("edtCustomer"),
        INPUT_GROUP_STYLE1("inputgroup1"),
        CLICKABLE_GROUP_STYLE1("clickablegroup1"),
        CUSTOM_SELECT("customselect"),
        SUBMIT_BUTTON("submit"),
        TOTAL_DETAIL("totaldetail")
    }




    var headerRequestDetail: CreateExpenseHeaderViewHolder? = null
    var headerInventoryRequest: CreateExpenseHeaderViewHolder? = null
    var imvIconHeaderDetail: ImageView? = null

    /**
     * Copies itemId into partId, plus price and qty, for each selected item, in order. An empty
     * selection gives an empty list.
     */
    private fun createInventoyDetailsModel(listOfInventoryItem: ArrayList<InventoryItemItem>): ArrayList<InventoryDetailsModel> {
        val listInventoryDetailsModel = arrayListOf<InventoryDetailsModel>()
        listOfInventoryItem.forEach {
            val map = InventoryDetailsModel()
            map.partId = it.itemId
            map.price = it.price
            map.qty = it.qty
            listInventoryDetailsModel.add(map)
        }
        return listInventoryDetailsModel
    }

    /**
     * Validation runs on the details list and the subject only (see validateDataListBuilder). The
     * request is sent only if every check passes, with the progress dialog shown first so that the
     * Retrofit callbacks can dismiss it.
     */
    private fun createItemRequest() {
        // Validate
        val dialog = MaterialDialogHelper.Companion.getInstance().dialogNotifyBuilder(requireContext(), R.string.empty, R.string.dialog_incompleteddata_incompleteddata_content).buildFontSize()

        val subject = edtSubject?.text.toString()
        val customerId = customerSelected?.customerId
        val companyId = AppStorage.userInfo.companyId
        val employeeId = AppStorage.userInfo.userId
        val inventoryDetailsModel = createInventoyDetailsModel(listOfItemSelected)


        val map = CreateInventoryModel()
        map.customerId = customerId
        map.subject = subject
        map.inventoryDetails = inventoryDetailsModel

        val check = ValidationHelper(validateDataListBuilder(map))
        // Any false result becomes false. If no result is false, which includes an empty result
        // list, firstOrNull gives null and the elvis makes it true.
        val checkCanPass = check.validate().firstOrNull { !it } ?: true
        if (checkCanPass) {
            dialogProgress?.show()
            createEditInventoryRequest(map)
        } else {
            dialog.show()
            return
        }
    }


    /**
     * Only GET_CUSTOMER adds the layout style, hint and header texts. Every state still passes the
     * state and idStyle, under the "customerId" key, and the result comes back to onActivityResult
     * under requestCode.
     */
    private fun invokeSearchActivity(requestCode: Int, state: AppEnumerator.SearchActivityState, idStyle: String?) {
        val intent = Intent(activity, SearchListActivity::class.java)
        when (state) {
            AppEnumerator.SearchActivityState.GET_CUSTOMER -> {
                intent.putExtra(SearchListActivity.IntentVariable.SEARCH_STYLE.value, SearchListActivity.LayoutStyle.VENIO3_STYLE)
                intent.putExtra(SearchListActivity.IntentVariable.SEARCH_HINT.value, resources.getString(R.string.filter_hint))
                intent.putExtra(SearchListActivity.IntentVariable.TITLE_HEADER.value, resources.getString(R.string.choose_customer_hint))
                intent.putExtra(SearchListActivity.IntentVariable.HEADER.value, resources.getString(R.string.customer_name_list_hint))
            }
            else -> {}
        }
        intent.putExtra("state", state)
        intent.putExtra("customerId", idStyle)
        startActivityForResult(intent, requestCode)
    }


    /**
     * The separate button group is shown only while nothing is selected; once any item is chosen,
     * submitting happens through the list's own submit row.
     */
    private fun setCustomTagViewAccordingToListOfSelectedItem() {
        linButtonGroup?.visibility = when (listOfItemSelected.any()) {
            true -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }
    }

    /**
     * Rebuilds the rows from the current selection. It drops every item, total and submit row,
     * appends the selected items after the input rows, and adds a total row followed by a submit
     * row only when something is selected.
     */
    private fun setItemDataChanged() {
        val display = activity?.getWindowManager()?.getDefaultDisplay()
        val size = Point()
        display?.getSize(size)

        inventoryRecyclerAdapter.width = ConvertUnitUtil.convertPixelsToDp(size.x.toFloat(), requireContext())
        inventoryRecyclerAdapter.height = ConvertUnitUtil.convertPixelsToDp(size.x.toFloat(), requireContext())

        inventoryRecyclerAdapter.itemList = this.itemList
        inventoryRecyclerAdapter.divider = 1
        inventoryRecyclerAdapter.inventoryEvent = InventoryEquipmentRecyclerAdapter.InventoryItemEvent.SELECTED


        // filterNot gives a new list, so from here on this.itemList is no longer the list the
        // adapter was given at the line above.
        itemList = itemList.filterNot{ it is InventoryItemItem || it is SubmitButtonExpenseItem || it is TotalDetailStyle1Item} as ArrayList<BaseItem>
        this.itemList.addAll(listOfItemSelected)

        if (listOfItemSelected.any()) {
            var total = 0.0
            listOfItemSelected.forEach {
                // Missing price or qty counts as zero. For example, 100.0 × 3 plus 50.0 × 1 gives
                // 350.0 before formatting.
                total += ((it.price ?: 0.0) * (it.qty ?: 0))
            }

            // The total row must come before the submit row, because refreshSelectionState removes
            // the last two rows when the last row is the submit button.
            val totalItem = ItemConverter.createTotalDetailStyle1(total)
            totalItem.referenceString = Reference.TOTAL_DETAIL.value
            val item_submit = ItemConverter.createSubmitButton(R.string.createfeedbackactivity_savefeedback_button_text)
            item_submit.referenceString = Reference.SUBMIT_BUTTON.value

            itemList.add(totalItem)
            itemList.add(item_submit)
        }


        // Points the adapter at the rebuilt list. Without this it would keep showing the list that
        // existed before the filter.
        inventoryRecyclerAdapter.itemList = this.itemList


        inventoryRecyclerAdapter.notifyDataSetChanged()

        // Also updates the header's addable flag and the visibility of the tag container and the
        // button group for the new selection.
        refreshSelectionState()




        println("")
    }

    /**
     * Creates the adapter, registers the row callbacks and attaches it with a linear layout
     * manager. Default rows are built only when itemList is empty, so a list kept from a retained
     * instance is reused as it is.
     */
    private fun setRecyclerView() {
        inventoryRecyclerAdapter = InventoryEquipmentRecyclerAdapter()

        val display = activity?.getWindowManager()?.getDefaultDisplay()
        val size = Point()
        display?.getSize(size)

        inventoryRecyclerAdapter.width = ConvertUnitUtil.convertPixelsToDp(size.x.toFloat(), requireContext())
        inventoryRecyclerAdapter.height = ConvertUnitUtil.convertPixelsToDp(size.x.toFloat(), requireContext())

        inventoryRecyclerAdapter.itemList = this.itemList
        inventoryRecyclerAdapter.divider = 1
        inventoryRecyclerAdapter.inventoryEvent = InventoryEquipmentRecyclerAdapter.InventoryItemEvent.SELECTED


        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_END

        if(!itemList.haveValue()){
            listOfItemInput = listOfItemBuilder()
            itemList.addAll(listOfItemInput)
            itemList.addAll(listOfItemSelected)
        }




        inventoryRecyclerAdapter.onSubmitButtonCLicked = this
        inventoryRecyclerAdapter.onTagSelectPurchaseRequestClicked = View.OnClickListener {
            invokeToInventoryRequest(selectItemRequest)
        }

        inventoryRecyclerAdapter.onTvQuantityClicked = object : OnPassingDataBack<InventoryItemItem> {
            override fun onCallback(any: InventoryItemItem) {
                super.onCallback(any)
                // Finds the row by itemId rather than by adapter position. For example, with five
                // input rows before it, the first selected item with a matching id gives index 5;
                // no match gives null and nothing happens.
                var index = itemList.mapIndexed { index, baseItem -> if (baseItem is InventoryItemItem && baseItem.itemId == any.itemId) index else -1 }.firstOrNull { it != -1 }
                index?.let { index ->
                    (MaterialDialogHelper.Companion.getInstance().dialogInputTextBuilder(requireContext(), R.string.dialog_empty, R.string.dialog_input_quantity, R.string.dialog_ok_button, R.string.dialog_cancel_button, InputType.TYPE_CLASS_NUMBER)
                            .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                                val editInput = dialog.customView as? CustomTextInput
                                // If the dialog has no CustomTextInput, or its field is empty
                                // or not a number, 0 is used as the quantity.
                                val editInputValue = editInput?.edtInput?.text ?: "0"
                                val item = itemList[index] as InventoryItemItem
                                item.qty = editInputValue.toString().toIntOrNull() ?: 0
                                item.total = ((item.qty ?: 0) * (item.price ?: 0.0))

                                inventoryRecyclerAdapter.notifyItemChanged(index)
                                updateTotalItem()?.let {
                                    inventoryRecyclerAdapter.notifyItemChanged(it)
                                }
                            })).buildFontSize()
                            .show()
                }


            }
        }

        // Lowering the quantity stops at 1. A qty of 1 stays 1, and a null qty is set to 0 and
        // stays 0. The line total and the grand total row are then refreshed.
        inventoryRecyclerAdapter.onImvDec = object : OnPassingDataBack<InventoryItemItem> {
            override fun onCallback(any: InventoryItemItem) {
                super.onCallback(any)
                var index = itemList.mapIndexed { index, baseItem -> if (baseItem is InventoryItemItem && baseItem.itemId == any.itemId) index else -1 }.firstOrNull { it != -1 }
                index?.let { i ->
                    val item = itemList[i] as InventoryItemItem
                    if (item.qty == null) item.qty = 0
                    if (item.qty!! > 1) {
                        item.qty = item.qty!! - 1
                    }
                    item.total = ((item.qty ?: 0) * (item.price ?: 0.0))
                    updateTotalItem()?.let {
                        inventoryRecyclerAdapter.notifyItemChanged(it)
                    }
                    inventoryRecyclerAdapter.notifyItemChanged(i)
                }
            }
        }

        // A null qty starts from 0, so the first tap makes it 1. The line total is recomputed as
        // qty × price, and the total row and the item row are redrawn.
        inventoryRecyclerAdapter.onImvInc = object : OnPassingDataBack<InventoryItemItem> {
            override fun onCallback(any: InventoryItemItem) {
                super.onCallback(any)
                var index = itemList.mapIndexed { index, baseItem -> if (baseItem is InventoryItemItem && baseItem.itemId == any.itemId) index else -1 }.firstOrNull { it != -1 }
                index?.let { i ->
                    val item = itemList[i] as InventoryItemItem
                    if (item.qty == null) item.qty = 0
                    item.qty = item.qty!! + 1
                    item.total = ((item.qty ?: 0) * (item.price ?: 0.0))
                    updateTotalItem()?.let {
                        inventoryRecyclerAdapter.notifyItemChanged(it)
                    }
                    inventoryRecyclerAdapter.notifyItemChanged(i)
                }
            }
        }

        inventoryRecyclerAdapter.onClickedDelete = object : OnPassingDataBack<InventoryItemItem> {
            // Removes the item from both itemList and listOfItemSelected so that the total and the
            // submitted details agree with what is shown. refreshSelectionState then takes off the
            // total and submit rows if the selection became empty.
            override fun onCallback(position: Int, any: InventoryItemItem) {
                if (itemList.contains(any)) {
                    itemList.remove(any)
                    listOfItemSelected.remove(any)
                    self.refreshSelectionState()
                    inventoryRecyclerAdapter.notifyItemChanged(position)
                }
                updateTotalItem()?.let {
                    inventoryRecyclerAdapter.notifyItemChanged(it)
                }

                println("")
            }

        }

        // Set up for init
        this.inventoryRecyclerAdapter.itemList = itemList
        this.rcvAdapter?.let {
            it.adapter = this.inventoryRecyclerAdapter
            it.layoutManager = (LinearLayoutManager(context))
            // Fires on the first layout pass and then removes itself, so onLayoutReady runs once
            // per setup. By then initial() has already set recyclerViewReadyCallback to this
            // fragment.
            it.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    rcvAdapter?.let {
                        recyclerViewReadyCallback?.onLayoutReady(rcvAdapter?.id)
                    }
                    rcvAdapter?. viewTreeObserver?.removeOnGlobalLayoutListener(this);
                }

            })
        }


    }

    /**
     * Rewrites the total row's text from listOfItemSelected and returns that row's index for
     * notifyItemChanged, or null when there is no total row because nothing is selected.
     */
    fun updateTotalItem(): Int? {
        val item = itemList.firstOrNull { it is TotalDetailStyle1Item } as TotalDetailStyle1Item?
        var total = 0.0
        listOfItemSelected.forEach {
            // Here a missing qty counts as 1, while setItemDataChanged counts it as 0. For
            // example, price 20.0 with a null qty adds 20.0 here.
            total += ((it.price ?: 0.0) * (it.qty ?: 1))
        }

        val indexSummary = itemList.mapIndexed { index, baseItem -> if (baseItem is TotalDetailStyle1Item) index else -1 }.firstOrNull { it != -1 }
        item?.let {
            // The sum is formatted with the optional-two-digit decimal pattern and followed by the
            // currency string resource.
            it.total = "${String.format("%s %s", toStringDecimal(total, AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns), requireContext()?.getString(R.string.trainingexpensefragment_baht_text))}"
        }
        return indexSummary
    }


    /**
     * The order, details first and then subject, is the order of the booleans that
     * ValidationHelper.validate gives back. The customer is not included, so a request can pass
     * without one.
     */
    private fun validateDataListBuilder(obj: CreateInventoryModel): ArrayList<Any?>{
        val map = arrayListOf<Any?>()
        map.add(obj.inventoryDetails)
        map.add(obj.subject)
        return map


    }

    /**
     * Returns the index of the first row in the adapter's list whose referenceString matches, or
     * null if there is none. onLayoutReady uses the same index into the view holder list.
     */
    protected fun findIndexByReference(referenceString: String): Int? {
        return inventoryRecyclerAdapter.itemList.mapIndexed { index, baseItem -> if (baseItem.referenceString == referenceString) index else -1 }.filter { it != -1 }.run {
            if (this.any()) {
                this[0]
            } else {
                null
            }
        }
    }

    /**
     * With something selected, it hides the tag container and lets the request header be addable.
     * With nothing selected, it clears the header flag, removes the total and submit rows if they
     * are still at the end, and shows the container again.
     */
    protected fun refreshSelectionState() {
        val item = (itemList.firstOrNull {
            it.referenceString == Reference.HEADER_REQUEST.value
        }) as? CreateExpenseHeaderItem
        when (listOfItemSelected.any()) {
            true -> {
                clTvContainer?.visibility = View.GONE
                item?.isAddable = true
            }
            else -> {
                item?.isAddable = false
                // Removes the last row twice, which is the submit row and then the total row, in
                // the order setItemDataChanged added them.
                if (itemList.last() is SubmitButtonExpenseItem) {
                    itemList.remove(itemList.last())
                    itemList.remove(itemList.last())
                }
                clTvContainer?.visibility = View.VISIBLE


            }
        }
        inventoryRecyclerAdapter.notifyDataSetChanged()
        setCustomTagViewAccordingToListOfSelectedItem()
    }


    /**
     * Must run before initial(), which sets the click listener on btnSubmit. edtSubject and
     * edtCustomer found here are replaced in onLayoutReady by the fields inside the list rows.
     */
    fun bindView(view: View) {
        linButtonGroup = view.findViewById(R.id.lin_button_group_container)
        btnSubmit = view.findViewById<View>(R.id.inc_item_submit_button).findViewById(R.id.btnSubmit)
        edtSubject = view.findViewById(R.id.edt_subject)
        edtCustomer = view.findViewById(R.id.edt_customer)
        edtSubject?.inActiveCursor()

        tvInventoryRequest = incInventoryRequest?.findViewById(th.co.velreria.empeo.R.id.tvTitle)
        tvInventoryDetail = incRequestDetail?.findViewById(th.co.velreria.empeo.R.id.tvTitle)

        imvEditItem = incRequestDetail?.findViewById(R.id.imvAddExpense)
        rcvAdapter = view.findViewById(R.id.rcv_purchase_request)

    }


    /**
     * Sends the model and handles the outcome. On a network failure the progress dialog is
     * dismissed and the generic error dialog is shown. On success onFinishFragment is told to
     * finish. Any other status goes to the error-body handling below.
     */
    open fun createEditInventoryRequest(createInventoryModel: CreateInventoryModel){
            val apiService = APIClient.getClient(true)
            val call = apiService.create(APIInterface::class.java)
                .createInventory(createInventoryModel)

            call.enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>?, t: Throwable?) {
                    dialogProgress?.dismiss()
                    dialogError?.show()
                }

                override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                    dialogProgress?.dismiss()
                    // Assumes Retrofit always passes a response to onResponse.
                    if (response!!.isSuccessful) {
                        onFinishFragment?.onFinish()
                    } else {
                        val errorBody = response.errorBody()?.string()
                        // If the error body is null or not JSON, such as an HTML error page, the
                        // model is null and no conflict message is shown.
                        var responseErrorModel = try {
                            Gson().fromJson(errorBody, ResponseErrorBody()::class.java) as ResponseErrorBody?
                        } catch (e: JsonParseException) {
                            null
                        }
                        // A server error shows the generic error dialog, and the conflict lookup
                        // below still runs if the body parsed.
                        if (response.code() == AppEnumerator.StatusCode.INTERNAL_SERVER_ERROR.code){
                            dialogError?.show()
                        }

                        val map = responseErrorModel?.mapModel
                        map?.let { map ->

                            val messageList = map[AppEnumerator.StatusCode.CONFLICT.code.toString()]
                            messageList?.let {
                                MaterialDialogHelper.Companion.getInstance().dialogNotifyBuilder(requireContext(), getString(R.string.dialog_please_check_your_item), if (it.any()){it[0]} else {""}).buildFontSize().show()
                            }

                        }

                        println("")
                    }

                    when (response.code()) {
                        AppEnumerator.StatusCode.BAD_REQUEST.code -> {

                        }
                        AppEnumerator.StatusCode.INTERNAL_SERVER_ERROR.code -> {

                        }
                        AppEnumerator.StatusCode.CONFLICT.code -> {

                        }

                    }
                }
            })

    }

    /**
     * Order matters. The dialogs come first, then the default rows and adapter from
     * setRecyclerView. Saved lists, if any, replace those rows, and refreshSelectionState plus
     * setItemDataChanged rebuild the rows and adapter from them. A saved bundle missing any of the
     * three keys throws because of !!.
     */
    fun initial(savedInstanceState: Bundle?) {
        dialogIncomplete = MaterialDialogHelper.Companion.getInstance().dialogNotifyBuilder(requireContext(), R.string.empty, R.string.dialog_incompleteddata_incompleteddata_content).buildFontSize()
        dialogProgress = MaterialDialogHelper.Companion.getInstance().dialogProgressBuilder(requireContext()).buildFontSize()
        dialogError = MaterialDialogHelper.Companion.getInstance().dialogErrorBuilder(requireContext(), R.string.empty, R.string.dialog_somethingwrong_text).buildFontSize()
        dialogIntenalError = MaterialDialogHelper.Companion.getInstance().dialogErrorBuilder(requireContext(), R.string.empty, "500").buildFontSize()


        // Until a submit row is bound, tapping this button only shows the incomplete-data dialog.
        btnSubmit?.setOnClickListener { dialogIncomplete?.show() }
        setTextInitialize()
        setRecyclerView()
        savedInstanceState?.let {
            itemList = it.getParcelableArrayList<BaseItem>(SaveState.itemList.value)!!
            listOfItemSelected = it.getParcelableArrayList<InventoryItemItem>(SaveState.listOfItemSelected.value)!!
            listOfItemInput = it.getParcelableArrayList<BaseItem>(SaveState.listOfItemInput.value)!!
            refreshSelectionState()
            setItemDataChanged()
        }

        recyclerViewReadyCallback = this
    }

    /**
     * Passes the current selection so that the picker can show it. The result always comes back
     * under selectItemRequest.
     */
    protected fun invokeToInventoryRequest(requestCode: Int) {
        val intent = Intent(activity, InventoryRequestActivity::class.java)
        intent.putParcelableArrayListExtra(InventoryRequestActivity.IntentVariable.LIST_OF_ITEM.value, listOfItemSelected)
        startActivityForResult(intent, selectItemRequest)
    }

    /**
     * Default rows, in order: inventory header, subject input, customer picker, request-detail
     * header and the item tag selector. Each is tagged with a Reference so that onLayoutReady can
     * find its holder.
     */
    open fun listOfItemBuilder(): ArrayList<BaseItem> {
        val _listOfItem = arrayListOf<BaseItem>()
        val item_header_inventory = ItemConverter.createExpenseHeader(self.getString(R.string.inventoryrequest_inventory_request), false)
        item_header_inventory.referenceString = Reference.HEADER_INVENTORY.value
        _listOfItem.add(item_header_inventory)
        val item_subject = ItemConverter.createInputGroupStyle1Item(self.getString(R.string.inventoryrequest_subject_text), self.getString(R.string.inventoryrequest_subject_hint))
        item_subject.referenceString = Reference.INPUT_GROUP_STYLE1.value
        _listOfItem.add(item_subject)

        val item_customer = ItemConverter.createClickableGroupStyle1Item(self.getString(R.string.inventoryrequest_customer_text), self.getString(R.string.inventoryrequest_customer_hint))
        item_customer.referenceString = Reference.CLICKABLE_GROUP_STYLE1.value

        _listOfItem.add(item_customer)


        val item_header_request = ItemConverter.createExpenseHeader(self.getString(R.string.inventoryrequest_request_detail), false)
        item_header_request.referenceString = Reference.HEADER_REQUEST.value
        _listOfItem.add(item_header_request)


        val item_select_closet = ItemConverter.createCustomTagSelectItem(self.getString(R.string.planeventsfragment_tv_left_hint), self.getString(R.string.inventoryrequest_inventory_item_text), self.getString(R.string.inventoryrequest_inventory_bottom_text))
        item_select_closet.referenceString = Reference.CUSTOM_SELECT.value
        _listOfItem.add(item_select_closet)

        return _listOfItem

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The visible customer text comes from the "result" item, and the model used for
            // customerId comes from "customerSelected". A missing result clears the field.
            if (requestCode == customerRequest) {
                val resultItem = data?.getParcelableExtra<SearchListItem>("result")
                val contactItem = if (data != null)
                    data.getParcelableExtra<SearchListItem>("contactItem")
                else
                    null

                customerSelected = data?.getParcelableExtra("customerSelected")
                edtCustomer?.setText(resultItem?.text ?: null)

                println("")
            }
            else if (requestCode == selectItemRequest){
                val test = data?.getStringExtra("test")
                // A missing list counts as an empty selection, so the total and submit rows are
                // removed.
                val item = data?.getParcelableArrayListExtra<InventoryItemItem>(InventoryRequestActivity.IntentVariable.LIST_OF_ITEM.value) ?: ArrayList<InventoryItemItem>()
                listOfItemSelected = item
                refreshSelectionState()
                setItemDataChanged()
            }


        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps this instance across configuration changes, which is why setRecyclerView reuses a
        // non-empty itemList.
        retainInstance = true
    }


    /**
     * The header icon only has a known id after onLayoutReady has assigned imvIconHeaderDetail.
     * Before that, only the customer field and the submit button are matched.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            edtCustomer?.id -> {
                invokeSearchActivity(customerRequest, AppEnumerator.SearchActivityState.GET_CUSTOMER, null)
            }
            imvIconHeaderDetail?.id -> {
                invokeToInventoryRequest(selectItemRequest)
            }
            R.id.btnSubmit -> createItemRequest()

        }
    }


    /**
     * Binds the views before initial() so that btnSubmit and rcvAdapter are set when the adapter
     * and listeners are created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_create_inventory, container, false)
        bindView(view)
        initial(savedInstanceState)

        return view
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onLayoutReady(id: Int?) {
        if (id == rcvAdapter?.id) {
            var holderViewList = inventoryRecyclerAdapter.viewHolderList
            holderViewList.any()
            if (holderViewList.any()) {
                val index = findIndexByReference(Reference.INPUT_GROUP_STYLE1.value)
                val holderInputGroup1: InputGroupStyle1ViewHolder? = index?.let { holderViewList[it] as InputGroupStyle1ViewHolder }

                val indexClickableStyle1 = findIndexByReference(Reference.CLICKABLE_GROUP_STYLE1.value)
                val holderClickableStyle1: ClickableGroupStyle1ViewHolder? = indexClickableStyle1?.let { holderViewList[it] as ClickableGroupStyle1ViewHolder }

                val indexCustomSelect = findIndexByReference(Reference.CUSTOM_SELECT.value)
                val holderCustomSelectReference: CustomTagSelectViewHolder? = indexCustomSelect?.let { holderViewList[it] as CustomTagSelectViewHolder }

                findIndexByReference(Reference.HEADER_REQUEST.value)?.let {
                    headerRequestDetail = holderViewList[it] as CreateExpenseHeaderViewHolder
                }

                findIndexByReference(Reference.HEADER_INVENTORY.value)?.let {
                    headerInventoryRequest = holderViewList[it] as CreateExpenseHeaderViewHolder
                }

                imvIconHeaderDetail = headerRequestDetail?.imvAddExpense

                // 25 dp is turned into pixels so that Glide loads the edit icon at that size,
                // whatever the screen density.
                val width = ConvertUnitUtil.convertDpToPixel(25.0f, requireContext()).toInt()
                val height = ConvertUnitUtil.convertDpToPixel(25.0f, requireContext()).toInt()

                val options = RequestOptions().override(width, height)
                imvIconHeaderDetail?.let {
                    Glide
                            .with(this)
                            .load(R.drawable.ic_edit_outline)
                            .apply(options)
                            .into(it)
                    it.setOnClickListener(this)
                }

                // == Input Group 1 ==
                edtSubject = holderInputGroup1?.edt
                edtSubject?.inActiveCursor()

                // == Input Group 2 ==
                edtCustomer = holderClickableStyle1?.edt
                edtCustomer?.setOnClickListener(this)
                edtCustomer?.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                        // Only a lift whose raw x lands within the right drawable's width from the
                        // field's right edge clears the customer. Other touches return false, so
                        // the click listener still opens the search.
                        if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
                            // index 2 is the right compound drawable (the clear icon)
                            if (event.getRawX() >= (edtCustomer!!.getRight() - edtCustomer!!.getCompoundDrawables()
                                            .get(2).getBounds().width())) {
                                edtCustomer?.setText("")
                                customerSelected = null
                                return true
                            }
                        }
                        return false
                    }
                })


                inventoryRecyclerAdapter.onEditInventoryClicked = View.OnClickListener {
                    invokeToInventoryRequest(selectItemRequest)
                }

                // == Custom Tag Selection ==
                clTvContainer = holderCustomSelectReference?.linContainer


                // == Header ==
                val indexHeaderRequest = findIndexByReference(Reference.HEADER_REQUEST.value)
                indexHeaderRequest?.let {

                    // Changes only the row model's title. Views already drawn show it only after
                    // the next notify.
                    var custom = itemList[findIndexByReference(Reference.HEADER_REQUEST.value)!!] as CreateExpenseHeaderItem
                    custom?.let {
                        it.title = "Request detail"
                    }
                }
            }

        }


    }

    /**
     * Saves the three lists under the SaveState keys that initial() reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(SaveState.itemList.value, itemList)
        outState.putParcelableArrayList(SaveState.listOfItemInput.value, listOfItemInput)
        outState.putParcelableArrayList(SaveState.listOfItemSelected.value, listOfItemSelected)
    }

    /**
     * On a first call from initial() the header holders are still null, because onLayoutReady has
     * not run yet, so only the button text is set then.
     */
    open fun setTextInitialize() {
        btnSubmit?.text = getString(R.string.fragmenthome_createinventory_text)
        headerInventoryRequest?.tvRight?.text = "Inventory Request"
        headerRequestDetail?.tvRight?.text = "Request Detail"
        inventoryRecyclerAdapter.notifyDataSetChanged()
    }


}
