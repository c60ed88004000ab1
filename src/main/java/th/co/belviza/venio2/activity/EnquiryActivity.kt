/*
 * Runs a debounced keyword search and shows the results as a grouped list. Each edit in edtSearch
 * restarts a Timer. Once typing has paused for INPUT_COMPLETED_TIME and the text is not blank, the
 * code shows the progress dialog and posts the keyword through Retrofit. A successful body
 * replaces listOfEnquiryResult, and setRecyclerView rebuilds the rows: a header, the item rows and
 * a footer for each enquiry type. It then wraps them in a StateRecyclerWrapperAdapter and sets a
 * click callback that opens the matching detail sheet or screen. The mutable fields keyword, timer
 * and listOfEnquiryResult are shared between the text watcher, the network callback and the click
 * handler, and onCreate must bind the views before initial wires listeners onto them.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog

import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.velreria.empeo.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerVisitedItem
import th.co.belviza.venio2.adapter.model.EnquiryFooterItem
import th.co.belviza.venio2.adapter.model.ExpenseItem
import th.co.belviza.venio2.adapter.model.FeedbackLiteItem
import th.co.belviza.venio2.adapter.model.InventoryRequestItem
import th.co.belviza.venio2.adapter.model.PurchaseRequestItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.adapter.reyclerview.EnquiryRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat.FORMAT_1
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringPattern.PATTERN_4
import th.co.belviza.venio2.config.AppEnumerator.EnquiryType
import th.co.belviza.venio2.config.AppEnumerator.ItemCategory
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.EnquiryModel
import th.co.belviza.venio2.model.EnquiryRequestModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivity
import th.co.belviza.venio2.util.toDateString

class EnquiryActivity : BaseActivity(), TextWatcher {

    /**
     * Debounce delay in milliseconds, counted from the last text change rather than the first,
     * because afterTextChanged cancels and reschedules on every edit.
     */
    private val INPUT_COMPLETED_TIME = 1500L

    /**
     * Built once in initial. Shown before each search and dismissed on every network outcome and
     * in onDestroy, so a request that never calls back would leave it showing.
     */
    private var dialogProgress: MaterialDialog? = null
    private var edtSearch: EditText? = null
    private var imvBackButton: ImageView? = null
    private var rcvListResult: RecyclerView? = null
    /**
     * The text captured by the last timer run, not the live field text. It is passed as the
     * "Keyword" extra to the see-all screen and kept across instance-state saves.
     */
    private var keyword: String? = null
    /**
     * Replaced by initStateView every time a result set is rendered, so it never outlives one
     * list.
     */
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null
    /**
     * A var because a cancelled java.util.Timer cannot schedule again. afterTextChanged must swap
     * in a fresh Timer after each cancel.
     */
    private var timer = Timer()

    /**
     * A single adapter instance for the activity's lifetime. Only its itemList and click callback
     * are replaced per search.
     */
    private val enquiryRecyclerAdapter = EnquiryRecyclerAdapter()
    /**
     * Raw server results, grouped later by their type field. They are only replaced on a
     * successful response that has a body.
     */
    private var listOfEnquiryResult = arrayListOf<EnquiryModel>()


    /**
     * Request code that onActivityResult compares against before it re-runs the search.
     */
    private val inventoryPreviewRequest = 1




    /**
     * Must run after setContentView. Until it does, every view field is null and the safe calls in
     * initial would silently do nothing.
     */
    private fun bindView() {
        imvBackButton = findViewById(R.id.imvBackButton)
        edtSearch = findViewById(R.id.edtSearch)
        rcvListResult = findViewById(R.id.rcvListResult)
    }

    /**
     * Sends the keyword wrapped in an EnquiryRequestModel and handles the reply asynchronously. On
     * Android, Retrofit delivers these callbacks on the main thread, so the UI can be touched
     * directly. The progress dialog is dismissed on every outcome. A new list is rendered only for
     * a successful response with a body, so failures leave the previous results on screen.
     */
    internal fun getEnquirySearchResult(keyword: String) {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val model = EnquiryRequestModel()
        model.keyword = keyword
        apii.enquirySearch(model).enqueue(object : Callback<ArrayList<EnquiryModel>> {
            // A transport failure such as no network or a timeout only closes the dialog. The user
            // gets no message, and the old list remains.
            override fun onFailure(call: Call<ArrayList<EnquiryModel>>?, t: Throwable?) {
                dialogProgress?.dismiss()
                call?.cancel()
            }

            override fun onResponse(call: Call<ArrayList<EnquiryModel>>?, response: Response<ArrayList<EnquiryModel>>?) {
                // A non-2xx status takes the else branch, which only closes the dialog.
                if (response?.isSuccessful!!) {
                    dialogProgress?.dismiss()
                    // A successful response whose body is null renders nothing new and keeps the
                    // prior list.
                    if (response.body() != null) {
                        listOfEnquiryResult = response.body()!!
                        setRecyclerView()
                    }
                } else {
                    dialogProgress?.dismiss()
                }
            }
        })
    }

    /**
     * Passing rcvListResult with attachToRoot false gives the empty view the recycler's layout
     * params without adding it as a child. The wrapper adapter decides when to show it.
     */
    private fun initStateView() {
        val emptyStateView = layoutInflater.inflate(R.layout.item_empty_state, rcvListResult, false)
        emptyStateView.findViewById<TextView>(R.id.tv_content).setText(R.string.state_empty_enquiry_content)

        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(enquiryRecyclerAdapter, emptyStateView, null, null)
    }

    /**
     * Builds the loading dialog, wires the back button to finish, and registers this activity as
     * the search field's watcher. Only afterTextChanged acts on edits.
     */
    private fun initial() {
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(
                this,
                null,
                R.string.dialog_progress_loading_content
        ).buildFontSize()

        imvBackButton?.setOnClickListener {
            finish()
        }

        edtSearch?.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Debounce: each edit cancels the pending search and schedules a new one. For example, typing
     * "ab" at 0 s and "abc" at 1 s cancels the first task, and a single search for "abc" fires at
     * 2.5 s. Blank or whitespace-only text still restarts the timer but sends no request, so
     * clearing the field leaves the last results visible.
     */
    override fun afterTextChanged(s: Editable?) {
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                Looper.prepare()
                // Set on the timer thread before posting to the UI thread, so the click handler
                // and onSaveInstanceState read the text that was actually searched.
                keyword = s.toString()
                // The dialog and the request setup are posted to the main thread because
                // TimerTask.run executes on the Timer's background thread.
                runOnUiThread {
                    if (!keyword.isNullOrBlank()) {
                        dialogProgress?.show()
                        getEnquirySearchResult(s.toString())
                    }
                }
            }
        }, INPUT_COMPLETED_TIME)
    }

    /**
     * Rebuilds the whole row list from listOfEnquiryResult in a fixed section order: activity,
     * expense, feedback, customer visit, inventory request, then purchase request. Each non-empty
     * section gets a header, one row per data entry across every enquiry of that type, and a
     * footer that carries the type. For example, one EXPENSE enquiry with 2 entries plus one
     * FEEDBACK enquiry with 1 entry gives header, 2 rows, footer, header, 1 row, footer: 7 items.
     * Enquiries whose type matches none of the six are dropped.
     */
    private fun setRecyclerView() {
        val mList : ArrayList<BaseItem> = arrayListOf()

        // filter keeps the server's order, so rows inside a section appear in response order.
        val planActivityList = listOfEnquiryResult
                .filter { it.type == EnquiryType.PLAN_ACTIVITY.value }
        val expenseList = listOfEnquiryResult
                .filter { it.type == EnquiryType.EXPENSE.value }
        val feedbackList = listOfEnquiryResult
                .filter { it.type == EnquiryType.FEEDBACK.value }
        val customerList = listOfEnquiryResult
                .filter { it.type == EnquiryType.CUSTOMER_VISITED.value }
        val inventoryList =listOfEnquiryResult
                .filter { it.type == EnquiryType.INVENTORY_REQUEST.value }
        val purchaseList = listOfEnquiryResult
                .filter { it.type == EnquiryType.PURCHASE_REQUEST.value }

        //===============Activity===============================
        if (planActivityList.isNotEmpty()) {
            mList.add(ItemConverter
                    .createEnquiryHeader(
                            headerTextResource = R.string.enquiryactivity_activity_text,
                            headerIconResource = R.drawable.ic_activity_primarydark_24dp))
            // Flattens every PLAN_ACTIVITY enquiry's data into one run of rows under the single
            // header.
            planActivityList.forEach { enquiry ->
                enquiry.data.forEach {
                    mList.add(ItemConverter.createTeamActivity(
                            activityId = it.id,
                            pictureUrl = it.pictureUrl,
                            staffName = it.staffName,
                            activityName = it.keyActivity,
                            customerName = it.detailActivity,
                            startDate = it.dateStart,
                            endDate = it.dateEnd,
                            locationName = it.locationName,
                            locationAction = it.location,
                            statusName = it.statusName,
                            iconClock = R.drawable.ic_clock_blue,
                            iconPin = R.drawable.ic_location_name,
                            iconStatus = R.drawable.ic_status_name,
                            todoType = it.todoType,
                            isHasAttachment = it.isHasAttachment
                    ))
                }
            }
            // The first element is safe to read because the section runs only when the list is
            // non-empty. Every element shares this type because of the filter.
            val type = planActivityList[0].type
            mList.add(ItemConverter.createEnquiryFooter(
                    textResource = R.string.enquiryactivity_seeall_text,
                    type = type
            ))
        }

        //===============Expense===============================
        if (expenseList.isNotEmpty()) {
            mList.add(ItemConverter.createEnquiryHeader(headerTextResource = R.string.enquiryactivity_expense_text,
                    headerIconResource = R.drawable.ic_expense_primarydark_24dp))
            expenseList.forEach { enquiry ->
                enquiry.data.forEach {
                    mList.add(ItemConverter
                            .createExpense(
                                    expenseId = it.id!!,
                                    pictureUrl = it.pictureUrl,
                                    staffName = it.staffName,
                                    date = it.dateStart,
                                    expenseType = it.keyActivity,
                                    expenseName = it.detailActivity,
                                    statusName = it.statusName,
                                    price = it.total,
                                    imageId = it.expenseTypeIds,
                                    todoType = it.todoType,
                                    isHasAttachment = it.isHasAttachment
                            ))
                }
            }
            val type = expenseList[0].type
            mList.add(ItemConverter.createEnquiryFooter(
                    textResource = R.string.enquiryactivity_seeall_text,
                    type = type)
            )
        }

        //================Feedback=============================
        if (feedbackList.isNotEmpty()) {
            mList.add(ItemConverter.createEnquiryHeader(headerTextResource = R.string.enquiryactivity_feedback_text,
                    headerIconResource = R.drawable.ic_feedback_primarydark_24dp))
            feedbackList.forEach { enquiry ->
                enquiry.data.forEach {
                    mList.add(ItemConverter
                            .createFeedbackLite(
                                    feedbackId = it.id!!,
                                    keyActivity = it.keyActivity,
                                    detailActivity = it.detailActivity,
                                    feedbackNote = it.note,
                                    feedbackCategories = it.feedbackCategories
                            ))
                }
            }
            val type = feedbackList[0].type
            mList.add(ItemConverter.createEnquiryFooter(
                    textResource = R.string.enquiryactivity_seeall_text,
                    type = type)
            )
        }

        //================Customer Visit=============================
        if (customerList.isNotEmpty()) {
            // Customer rows map dateEnd to the shown date and keyActivity to the funnel name, with
            // the plan, activity and contact counts passed through.
            mList.add(ItemConverter.createEnquiryHeader(headerTextResource = R.string.enquiryactivity_customer_text,
                    headerIconResource = R.drawable.ic_activity_primarydark_24dp))
            customerList.forEach { enquiry ->
                enquiry.data.forEach {
                    mList.add(ItemConverter
                            .createCustomerVisited(
                                    customerId = it.customerId,
                                    customerName = it.customerName,
                                    date = it.dateEnd,
                                    funnelName = it.keyActivity,
                                    planItem = it.planCount,
                                    activityItem = it.activityCount,
                                    contactItem = it.contactCount
                            ))
                }
            }
            val type = customerList[0].type
            mList.add(ItemConverter.createEnquiryFooter(
                    textResource = R.string.enquiryactivity_seeall_text,
                    type = type)
            )
        }

        //================Inventory Request======================
        if (inventoryList.isNotEmpty()) {
            mList.add(ItemConverter.createEnquiryHeader(
                    headerTextResource = R.string.inventoryrequest_enquiry_text,
                    headerIconResource = R.drawable.ic_create_inventory_blue)
            )
            inventoryList.forEach { enquiry ->
                enquiry.data.forEach {
                    // Splits staffName by a single space. "First Last" gives "First" and "Last". A
                    // one-word name gets an empty last name, and any words after the second are
                    // dropped.
                    val empFirstName = it.staffName.split(" ")[0]
                    val empLastName = it.staffName.split(" ").getOrElse(1) { "" }
                    val date = Calendar.getInstance()
                    // Falls back to dateCreated when dateStart is null.
                    date.time = it.dateStart ?: it.dateCreated
                    // Inventory rows receive a preformatted date string, whereas purchase rows
                    // below receive the Calendar itself.
                    val formatDate = date.toDateString(
                            FORMAT_1.rawValue,
                            PATTERN_4.rawValue
                    )
                    // The document number is "INV" followed by the id's string form, so id 42
                    // gives "INV42".
                    val docNo = String.format("INV%s", it.id)
                    val statusId = it.statusId
                    val subject = it.subject ?: "-"
                    val todoType = it.todoType
                    val statusName = it.statusName

                   mList.add(ItemConverter
                            .createInventoryRequest(
                                    inventoryId = it.id!!,
                                    pictureUrl = it.pictureUrl,
                                    isMSOUser = true,
                                    empFirstName = empFirstName,
                                    empLastName = empLastName,
                                    date = formatDate,
                                    subject = subject,
                                    docNo = docNo,
                                    inventoryStatusId = statusId,
                                    inventoryStatusName = statusName,
                                    todoType = EnquiryType.INVENTORY_REQUEST.value
                            )
                    )
                }
                val type = inventoryList[0].type!!
                mList.add(ItemConverter.createEnquiryFooter(
                        textResource = R.string.enquiryactivity_seeall_text,
                        type = type)
                )
            }
        }

        //===============Purchase Request===================
        if (purchaseList.isNotEmpty()) {
            mList.add(ItemConverter.createEnquiryHeader(
                    headerTextResource = R.string.purchaserequest_enquiry_text,
                    headerIconResource = R.drawable.ic_purchase_request_blue)
            )
            purchaseList.forEach { enquiry ->
                enquiry.data.forEach {
                    val id = it.id
                    val subject = it.subject
                    val pictureUrl = it.pictureUrl
                    val statusName = it.statusName
                    val statusId = it.statusId
                    val vendorName = it.vendorName
                    // Same split as the inventory rows: "First Last" gives "First" and "Last", and
                    // a one-word name gets an empty last name.
                    val firstName = it.staffName.split(" ")[0]
                    val lastname = it.staffName.split(" ").getOrElse(1) { "" }
                    val date = Calendar.getInstance()
                    // Purchase rows use dateCreated only, with no dateStart fallback.
                    date.time = it.dateCreated
                    val todoType = EnquiryType.PURCHASE_REQUEST.value
                    val prNo = "123"

                    mList.add(ItemConverter.createPurchaseRequest(
                            purchaseRequestId = id!!,
                            pictureUrl = pictureUrl,
                            firstName = firstName,
                            lastname = lastname,
                            date = date,
                            subject = subject,
                            vendorName = vendorName,
                            prNo = String.format("PR%s", prNo),
                            statusName = statusName,
                            todoType = todoType
                    )
                    )
                }
                val type = purchaseList[0].type!!
                mList.add(ItemConverter.createEnquiryFooter(
                        textResource = R.string.enquiryactivity_seeall_text,
                        type = type)
                )
            }
        }

        // A new LinearLayoutManager is set on every render. This is harmless, since each render
        // replaces the adapter as well.
        rcvListResult?.layoutManager = LinearLayoutManager(this)
        // Must be assigned before the wrapper is built and its view state chosen, because the
        // state choice depends on the same mList.
        enquiryRecyclerAdapter.itemList = mList
        initStateView()
        // The view-state code passed to the wrapper depends only on whether mList is empty.
        stateRecyclerWrapperAdapter?.setCurrentView(if(mList.isEmpty()) 101 else 100)
        // Reassigned on every render. It dispatches by row class: footers open the paginated
        // see-all screen, customer, inventory and purchase rows start their screens, and activity,
        // expense and feedback rows open the detail sheet and return before startActivity. Any
        // other row does nothing.
        enquiryRecyclerAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // lateinit works here because every branch that reaches startActivity assigns
                // intent first. The other branches return early.
                lateinit var intent: Intent
                when (result) {
                    is EnquiryFooterItem -> {
                        intent = Intent(this@EnquiryActivity, EnquiryPaginationActivity::class.java)
                        intent.putExtra("EnquiryType", result.type)
                        // Sends the last debounced keyword, which can differ from the field if the
                        // user typed again without pausing long enough.
                        intent.putExtra("Keyword", keyword)
                    }
                    is TeamActivityItem -> {
                        // Routing depends on the category derived from the row's status name. A
                        // status that maps to neither ACTIVITY nor PLAN makes the tap do nothing.
                        when (AppBuilder.getItemCategoryWithStatusName(result.statusName)) {
                            ItemCategory.ACTIVITY -> {
                                intent = Intent(this@EnquiryActivity, ActivityDetailActivity::class.java).putExtra("activityId", result.id)
                                // A row without an id returns here, so the sheet is never opened
                                // with a null id.
                                if (result.id == null) return
                            }
                            ItemCategory.PLAN -> {
                                intent = Intent(this@EnquiryActivity, PlanDetailActivity::class.java).putExtra("activityId", result.id)
                                if (result.id == null) return
                            }
                            else -> return
                        }
                        // Details open in the sheet, not through the intent
                        invokeToActivityDetailSheetActivity(result.id!!, AppEnumerator.ActivityDetailType.ACTIVITY, this@EnquiryActivity)
                        return
                    }
                    is ExpenseItem -> {
                        intent = Intent(this@EnquiryActivity, ExpenseDetailActivity::class.java)
                        intent.putExtra("state", AppEnumerator.TabExpenseDetailState.ENQUIRY)
                        intent.putExtra("expenseId", result.id)
                        // As with activities, a null id ends the tap with nothing opened.
                        if (result.id == null) return
                        invokeToActivityDetailSheetActivity(result.id!!, AppEnumerator.ActivityDetailType.EXPENSE, this@EnquiryActivity)
                        return
                    }
                    is FeedbackLiteItem -> {
                        intent = Intent(this@EnquiryActivity, FeedbackDetailActivity::class.java)
                        intent.putExtra("state", AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL)
                        intent.putExtra("feedbackId", result.id)
                        // A feedback row without an id likewise opens nothing.
                        if (result.id == null) return
                        invokeToActivityDetailSheetActivity(result.id!!, AppEnumerator.ActivityDetailType.FEEDBACK, this@EnquiryActivity)
                        return
                    }
                    is CustomerVisitedItem -> {
                        // Customer rows start CustomerDetailActivity directly with customerId. No
                        // null check is made here.
                        intent = Intent(this@EnquiryActivity, CustomerDetailActivity::class.java).putExtra("customerId", result.customerId)
                    }
                    is InventoryRequestItem -> {
                        // Inventory rows open CreateInventoryActivity in the INFER_INVENTORY state
                        // with the row id.
                        intent = Intent(this@EnquiryActivity, CreateInventoryActivity::class.java)
                        intent.putExtra(CreateInventoryActivity.IntentVariable.STATE.value,
                                CreateInventoryActivity.State.INFER_INVENTORY.value)
                        intent.putExtra(CreateInventoryActivity.IntentVariable.INVENTORY_ID.value, result.id)
                    }
                    is PurchaseRequestItem -> {
                        // Purchase rows open CreateEditPurchaseRequestActivity in the INFER state
                        // with the row id.
                        intent = Intent(this@EnquiryActivity, CreateEditPurchaseRequestActivity::class.java)
                        intent.putExtra(CreateEditPurchaseRequestActivity.IntentVariable.STATE.value,
                                CreateEditPurchaseRequestActivity.State.INFER.value)
                        intent.putExtra(CreateEditPurchaseRequestActivity.IntentVariable.PURCHASE_REQUISITION_ID.value,
                                result.id)
                    }
                    else -> return
                }
                startActivity(intent)
            }
        })
        rcvListResult?.adapter = stateRecyclerWrapperAdapter
    }

    /**
     * The order matters: the layout must exist before bindView looks views up, and views must be
     * bound before initial attaches listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enquiry)
        bindView()
        initial()
    }

    /**
     * Only the keyword is saved. listOfEnquiryResult is not, and onRestoreInstanceState just
     * restores the field without re-running the search.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("keyword", keyword)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        keyword = savedInstanceState.getString("keyword")
    }

    /**
     * Re-runs the search only when a result comes back OK for inventoryPreviewRequest with
     * isUpdate set to true. It uses the live field text rather than keyword, and unlike the
     * debounce path it does not skip blank text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK &&
                requestCode == inventoryPreviewRequest) {
            if (data?.getBooleanExtra("isUpdate", false) == true) {
                dialogProgress?.show()
                getEnquirySearchResult(edtSearch?.text.toString())
            }
        }
    }

    /**
     * Dismissed here so the progress dialog's window is not left attached to a destroyed activity.
     * The timer is cancelled so a pending search does not fire after the screen is gone, and its
     * thread ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        dialogProgress?.dismiss()
    }
}
