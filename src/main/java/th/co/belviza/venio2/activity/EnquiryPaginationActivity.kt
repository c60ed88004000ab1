/*
 * Shows one kind of enquiry result as a paged, scrolling list and opens a detail screen for a
 * tapped row. The intent extras choose the enquiry type and keyword, which set the toolbar title
 * and go into every page request. The first page is fetched behind a progress dialog. Later pages
 * are fetched when the scroll listener calls loadMoreItems, which advances CURRENT_PAGE before the
 * request. Each response replaces enquiryResult and is turned into list items according to its
 * type; it also sets TOTAL_PAGES, the loading footer, and the isLoading and isLastPage flags that
 * the scroll listener reads, while a failed later page rolls CURRENT_PAGE back so that page can be
 * requested again.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import java.util.Calendar
import kotlin.math.ceil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.velreria.empeo.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerVisitedItem
import th.co.belviza.venio2.adapter.model.ExpenseItem
import th.co.belviza.venio2.adapter.model.FeedbackLiteItem
import th.co.belviza.venio2.adapter.model.InventoryRequestItem
import th.co.belviza.venio2.adapter.model.ProgressDialogItem
import th.co.belviza.venio2.adapter.model.PurchaseRequestItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.adapter.reyclerview.EnquiryPaginationRecyclerAdapter
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.PaginationScrollListener
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.EnquiryModel
import th.co.belviza.venio2.model.EnquiryRequestModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivity
import th.co.belviza.venio2.util.toDateString

/**
 * Expects an int extra "EnquiryType" that matches one of the six handled types, because initial
 * throws while setting the title for any other value. The "Keyword" extra may be absent and is
 * passed to the server as is.
 */
class EnquiryPaginationActivity : BaseActivity() {

    private var ctvToolbar: CustomToolbar? = null
    private var rcvAllResult: RecyclerView? = null
    /**
     * Holds -1 until initial reads the extra, and stays -1 when the extra is absent.
     */
    private var enquiryType: Int = -1
    private var keyword: String? = null
    private var adapter = EnquiryPaginationRecyclerAdapter()
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Holds only the latest response, because each page overwrites it. Rows already shown are kept
     * only in the adapter.
     */
    private var enquiryResult: EnquiryModel = EnquiryModel()
    private var dialogProgress: MaterialDialog? = null
    // PAGING
    private var isLoading: Boolean = false
    private var isLastPage: Boolean = false
    /**
     * Set only from the first response's count, rounded up to whole pages of PAGING_LENGTH. Later
     * responses leave it unchanged.
     */
    private var TOTAL_PAGES = 0
    private var PAGE_START = 0
    private var CURRENT_PAGE = PAGE_START
    private var PAGING_LENGTH = 10
    // END PAGING


    // | Com FUN : Bind view
    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctvToolbar)
        // Both views must exist in the layout set in onCreate. Otherwise these fields stay null
        // and the safe calls in initial quietly skip the toolbar and list setup.
        rcvAllResult = findViewById(th.co.belviza.venio2.R.id.rcvAllResult)
    }

    // | FUN -:- request all result enquiry
    private fun getEnquiryResult(isFirstRequest: Boolean) {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)

        val enquiryRequestModel = EnquiryRequestModel()
        enquiryRequestModel.keyword = keyword
        enquiryRequestModel.type = this.enquiryType
        enquiryRequestModel.length = this.PAGING_LENGTH
        // Pages are counted from 0, so the offset is the page times the length. With a length of
        // 10, page 0 starts at row 0 and page 2 starts at row 20.
        enquiryRequestModel.start = this.CURRENT_PAGE * this.PAGING_LENGTH

        // The callback runs after the request completes. A failed first request only dismisses the
        // dialog and leaves the list empty. A failed later page undoes its page advance through
        // onNextPageFailed.
        apii.enquiryGetMore(enquiryRequestModel).enqueue(object : Callback<EnquiryModel> {
            override fun onResponse(call: Call<EnquiryModel?>?, response: Response<EnquiryModel?>?) {

                // The dialog is dismissed before the body is checked. A successful response with a
                // null body adds nothing and changes no paging state.
                if (response?.isSuccessful!!) {
                    if (this@EnquiryPaginationActivity.dialogProgress?.isShowing!!) {
                        this@EnquiryPaginationActivity.dialogProgress?.dismiss()
                    }
                    if (response.body() != null) {
                        enquiryResult = response.body()!!
                        // Set result to rcv
                        setResultToRecycler(isFirstRequest)
                    }
                } else {
                    if (this@EnquiryPaginationActivity.dialogProgress?.isShowing!!) {
                        this@EnquiryPaginationActivity.dialogProgress?.dismiss()
                    }
                    if (!isFirstRequest) onNextPageFailed()
                }
            }

            override fun onFailure(call: Call<EnquiryModel?>?, t: Throwable?) {
                if (this@EnquiryPaginationActivity.dialogProgress?.isShowing!!) {
                    this@EnquiryPaginationActivity.dialogProgress?.dismiss()
                }
                call?.cancel()
                if (!isFirstRequest) onNextPageFailed()
            }
        })
    }


    /**
     * Maps the enquiry type to the toolbar title's string resource. Any other value throws, which
     * stops initial before the list is set up or the first page is requested.
     */
    private fun getTitleResId() = when (enquiryType) {
        AppEnumerator.EnquiryType.PLAN_ACTIVITY.value ->  th.co.belviza.venio2.R.string.activityenquirypagination_activity_text
        AppEnumerator.EnquiryType.EXPENSE.value -> th.co.belviza.venio2.R.string.activityenquirypagination_expense_text
        AppEnumerator.EnquiryType.FEEDBACK.value -> th.co.belviza.venio2.R.string.activityenquirypagination_feedback_text
        AppEnumerator.EnquiryType.CUSTOMER_VISITED.value -> th.co.belviza.venio2.R.string.activityenquirypagination_customer_text
        AppEnumerator.EnquiryType.INVENTORY_REQUEST.value -> th.co.belviza.venio2.R.string.activityenquirypagination_inventory_text
        AppEnumerator.EnquiryType.PURCHASE_REQUEST.value -> th.co.belviza.venio2.R.string.activityenquirypagination_purchase_text
        else -> {
            throw NullPointerException("Enquiry type $enquiryType not found.")
        }
    }

    // Initial
    private fun initial() {
        // Dialog
        dialogProgress = MaterialDialogHelper.getInstance()
                .dialogProgressBuilder(
                        this,
                        null,
                        th.co.belviza.venio2.R.string.dialog_progress_loading_content
                ).buildFontSize()

        // Must run before the toolbar title is set, since getTitleResId reads enquiryType.
        val intent = intent
        enquiryType = intent.getIntExtra("EnquiryType", -1)
        keyword = intent.getStringExtra("Keyword")

        // Toolbar
        ctvToolbar?.initialize()?.apply {
            setTextTitle(getTitleResId())
        }
        // The left-hand toolbar button closes the screen.
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })

        // Recycler
        initialRecyclerView()

        // First
        loadFirstPage()
    }

    // | FUN -:- Initial recycler
    private fun initialRecyclerView() {

        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Dispatches on the concrete item class the adapter hands back. Activity, expense and
        // feedback rows open the detail sheet. Customer, inventory and purchase rows start their
        // screens directly, and any other object is ignored.
        adapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                println("")
                if (result is TeamActivityItem) {
                    // Click get intent
                    // | Visible sheet
                    val state = AppBuilder.getItemCategoryWithStatusName(result.statusName)
                    // Only the PLAN and ACTIVITY categories react. Both open the sheet with the
                    // ACTIVITY detail type, and only when the item has a non-null id.
                    when(state) {
                        AppEnumerator.ItemCategory.PLAN -> {
                            val intent = Intent(this@EnquiryPaginationActivity, PlanDetailActivity::class.java)
                            intent.putExtra("activityId", result.id)
                            result.id?.let { id ->
                                invokeToActivityDetailSheetActivity(id, AppEnumerator.ActivityDetailType.ACTIVITY, this@EnquiryPaginationActivity)
                            }
                        }
                        AppEnumerator.ItemCategory.ACTIVITY -> {
                            val intent = Intent(this@EnquiryPaginationActivity, ActivityDetailActivity::class.java)
                            intent.putExtra("activityId", result.id)
                            result.id?.let { id ->
                                invokeToActivityDetailSheetActivity(id, AppEnumerator.ActivityDetailType.ACTIVITY, this@EnquiryPaginationActivity)
                            }
                        }
                    }
                } else if (result is ExpenseItem) {
                    // Click get intent
                    val intent = Intent(this@EnquiryPaginationActivity, ExpenseDetailActivity::class.java)
                    // The expense detail sheet is opened with the EXPENSE type, and only when the
                    // expense id is non-null.
                    intent.putExtra(
                            "state"
                            , AppEnumerator.TabExpenseDetailState.ENQUIRY
                    )
                    intent.putExtra("expenseId", result.id)
                    result.id?.let { id ->
                        invokeToActivityDetailSheetActivity(id, AppEnumerator.ActivityDetailType.EXPENSE, this@EnquiryPaginationActivity)
                    }
                } else if (result is FeedbackLiteItem) {
                    // Click get intent
                    val intent = Intent(this@EnquiryPaginationActivity, FeedbackDetailActivity::class.java)
                    // The feedback detail sheet is opened with the FEEDBACK type, and only when
                    // the feedback id is non-null.
                    intent.putExtra(
                            "state"
                            , AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL
                    )
                    intent.putExtra("feedbackId", result.id)
                    result.id?.let { id ->
                        invokeToActivityDetailSheetActivity(id, AppEnumerator.ActivityDetailType.FEEDBACK, this@EnquiryPaginationActivity)
                    }
                } else if (result is CustomerVisitedItem) {
                    // Click get intent
                    val intent = Intent(this@EnquiryPaginationActivity, CustomerDetailActivity::class.java)
                    // Customer rows skip the sheet and open the customer screen straight away with
                    // the row's customerId.
                    intent.putExtra(
                            "customerId", result.customerId)
                    this@EnquiryPaginationActivity.startActivity(intent)
                } else if (result is InventoryRequestItem) {
                    // Click get intent
                    val intent =
                        Intent(this@EnquiryPaginationActivity, CreateInventoryActivity::class.java)
                    // Inventory rows open the inventory screen in its INFER_INVENTORY state, keyed
                    // by the row's id.
                    intent.putExtra(
                        CreateInventoryActivity.IntentVariable.INVENTORY_ID.value,
                        result.id
                    )
                    intent.putExtra(
                        CreateInventoryActivity.IntentVariable.STATE.value,
                        CreateInventoryActivity.State.INFER_INVENTORY.value
                    )
                    this@EnquiryPaginationActivity.startActivity(intent)
                } else if (result is PurchaseRequestItem) {
                    // Click get intent
                    val intent =
                        Intent(
                            this@EnquiryPaginationActivity,
                            CreateEditPurchaseRequestActivity::class.java
                        )
                    // Purchase request rows open the purchase request screen in its INFER state,
                    // keyed by the row's id.
                    intent.putExtra(
                        CreateEditPurchaseRequestActivity.IntentVariable.PURCHASE_REQUISITION_ID.value,
                        result.id
                    )
                    intent.putExtra(
                        CreateEditPurchaseRequestActivity.IntentVariable.STATE.value,
                        CreateEditPurchaseRequestActivity.State.INFER.value
                    )
                    this@EnquiryPaginationActivity.startActivity(intent)
                }
            }
        })
        rcvAllResult?.layoutManager = layoutManager
        rcvAllResult?.itemAnimator = DefaultItemAnimator()
        rcvAllResult?.adapter = adapter

        // The non-null assertion relies on layoutManager having been set at the top of this
        // method.
        rcvAllResult?.addOnScrollListener(object : PaginationScrollListener(layoutManager!!) {

            override fun loadMoreItems() {
                // CURRENT_PAGE is advanced before the request so the offset uses the new page.
                // isLoading is cleared in setResultToRecycler when a later page's body
                // arrives, or in onNextPageFailed when that request fails.
                isLoading = true
                CURRENT_PAGE += 1

                loadNextPage()
            }

            // These overrides expose the activity's paging fields to the listener, so the listener
            // sees any change made by the response handlers.
            override fun isLastPage(): Boolean {
                return isLastPage
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            override fun totalPageCount(): Int {
                return TOTAL_PAGES
            }
        })
    }

    // Shows the progress dialog and requests the first page
    private fun loadFirstPage() {
        // The dialog is shown only for the first page. Later pages show the loading footer
        // instead, which was added after the previous response.
        dialogProgress?.show()
        getEnquiryResult(true)
    }

    // Requests the next page
    private fun loadNextPage() {
        getEnquiryResult(false)
    }

    // Lets a later page be requested again after its request failed
    private fun onNextPageFailed() {
        adapter.removeLoadingFooter()
        isLoading = false
        // Undoes the advance made in loadMoreItems so the next trigger asks for the same offset
        // again. If page 3 fails, CURRENT_PAGE returns to 2, and the next scroll requests page 3
        // at start 30 again.
        CURRENT_PAGE -= 1
    }

    /**
     * Builds list items from the response's own type field, not from the requested enquiryType. A
     * type that matches no branch produces an empty list, and the paging state is then updated
     * from the result.
     */
    private fun setResultToRecycler(isFirstRequest: Boolean) {
        val items: ArrayList<BaseItem> = ArrayList()


        if (enquiryResult.type == AppEnumerator.EnquiryType.PLAN_ACTIVITY.value) {
            enquiryResult.data?.forEach {
                items.add(ItemConverter.createTeamActivity(
                        activityId = it.id,
                        activityName = it.keyActivity,
                        pictureUrl = it.pictureUrl,
                        staffName = it.staffName,
                        customerName = it.detailActivity,
                        startDate = it.dateStart,
                        endDate = it.dateEnd,
                        locationAction = it.location,
                        locationName = it.locationName,
                        statusName = it.statusName,
                        iconClock = th.co.belviza.venio2.R.drawable.ic_clock_blue,
                        iconPin = th.co.belviza.venio2.R.drawable.ic_location_name,
                        iconStatus = th.co.belviza.venio2.R.drawable.ic_status_name,
                        todoType = it.todoType,
                        isHasAttachment = it.isHasAttachment
                ))
            }
        } else if (enquiryResult.type == AppEnumerator.EnquiryType.EXPENSE.value) {
            enquiryResult.data?.forEach {
                items.add(ItemConverter.createExpense(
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
        } else if (enquiryResult.type == AppEnumerator.EnquiryType.FEEDBACK.value) {
            // Feedback rows carry only text fields and categories, with no picture, status or
            // date.
            enquiryResult.data.forEach {
                items.add(ItemConverter.createFeedbackLite(
                        feedbackId = it.id!!,
                        keyActivity = it.keyActivity,
                        detailActivity = it.detailActivity,
                        feedbackNote = it.note,
                        feedbackCategories = it.feedbackCategories
                ))
            }
        } else if (enquiryResult.type == AppEnumerator.EnquiryType.CUSTOMER_VISITED.value) {
            enquiryResult.data.forEach {
                items.add(ItemConverter.createCustomerVisited(
                        customerId = it.customerId,
                        customerName = it.customerName,
                        date = it.dateEnd,
                        funnelName = it.keyActivity,
                        planItem =it.planCount,
                        activityItem = it.activityCount,
                        contactItem = it.contactCount
                ))
            }
        } else if (enquiryResult.type == AppEnumerator.EnquiryType.INVENTORY_REQUEST.value) {
            enquiryResult.data.forEach {
                // A fresh Calendar is created for each row, so every item gets its own date.
                val calendar = Calendar.getInstance()
                calendar.time = it.dateCreated
                // staffName is split on spaces. "Ann Lee Smith" gives first name "Ann" and last
                // name "Lee", and a one-word name gives an empty last name. docNo is "INV"
                // followed by the id, so id 42 appears as INV42.
                items.add(ItemConverter.createInventoryRequest(
                        inventoryId = it.id!!,
                        pictureUrl = it.pictureUrl,
                        isMSOUser = true,
                        empFirstName = it.staffName.split(" ")[0],
                        empLastName = it.staffName.split(" ").getOrElse(1) { "" },
                        date = calendar.toDateString(AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue,
                                AppEnumerator.DateTimeStringPattern.PATTERN_4.rawValue),
                        subject = it.subject ?: "",
                        docNo = String.format("INV%s", it.id),
                        inventoryStatusId = it.statusId,
                        inventoryStatusName = it.statusName,
                        todoType = enquiryResult.type!!
                ))
            }
        } else if (enquiryResult.type == AppEnumerator.EnquiryType.PURCHASE_REQUEST.value) {
            enquiryResult.data.forEach {
                // Names are split the same way as for inventory rows. Unlike the inventory branch,
                // the date is passed as a Calendar without being formatted first.
                items.add(ItemConverter.createPurchaseRequest(
                    purchaseRequestId = it.id!!,
                    pictureUrl = it.pictureUrl,
                    firstName = it.staffName.split(" ")[0],
                    lastname = it.staffName.split(" ").getOrElse(1) { "" },
                    date = Calendar.getInstance().apply { time = it.dateCreated },
                    subject = it.subject,
                    vendorName = it.vendorName,
                    prNo = String.format("PR%s", "123"),
                    statusName = it.statusName,
                    todoType = AppEnumerator.EnquiryType.PURCHASE_REQUEST.value
                ))
            }
        }

        if (isFirstRequest) {

            // A count of 23 with a length of 10 gives ceil(2.3) = 3 pages. A zero or missing count
            // gives 0 pages.
            TOTAL_PAGES = enquiryResult.count?.let {
                if (it == 0) 0 else ceil(it.toDouble()/PAGING_LENGTH).toInt()
            } ?: kotlin.run { 0 }

            // An empty first page returns before isLastPage is set, so the flag stays false and no
            // footer is added.
            if (items.isNotEmpty()) {
                adapter.addAll(items)
            } else {
                return
            }

            // On the first request CURRENT_PAGE is still 0. With a count of zero or more, the
            // footer is therefore added and the method returns here.
            if (CURRENT_PAGE <= TOTAL_PAGES) {
                adapter.addLoadingFooter(ProgressDialogItem())
                return
            }
        } else {
            // The previous page's footer is removed before the new rows are added. isLoading is
            // cleared so the listener may ask for more.
            adapter.removeLoadingFooter()
            isLoading = false

            adapter.addAll(items)

            // With TOTAL_PAGES at 3, loading pages 1 and 2 adds the footer back, while loading
            // page 3 falls through and marks the last page. A page count of zero also falls
            // through.
            if (CURRENT_PAGE != TOTAL_PAGES && TOTAL_PAGES != 0) {
                // If current page is not last page
                adapter.addLoadingFooter(ProgressDialogItem())
                return
            }
        }

        // This is the only assignment of isLastPage in this class, so once set it stays true for
        // the life of the activity.
        isLastPage = true
    }


    /************************************************ Override FUN *************************************************************/
    // | Override FUN -:- on create
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before bindView looks up views. bindView must run before initial,
        // which reaches the toolbar and list through the fields bindView fills.
        super.onCreate(savedInstanceState)
        setContentView(th.co.belviza.venio2.R.layout.activity_enquiry_pagination)

        bindView()
        initial()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Takes down the progress dialog if a request is still pending when the screen closes, so
        // it does not stay attached to a finished activity.
        dialogProgress?.dismiss()
    }
}
