/*
 * Shows a searchable list of customers, contacts, staff, activity types or customer groups,
 * selected by the "state" intent extra, and returns the user's pick to the calling activity as a
 * result. onCreate reads the layout extras, picks a layout, binds views and calls initial, which
 * reads the state and date extras and lets setRecyclerData either fetch data over Retrofit or
 * reuse listData. Each response goes through listDataRecyclerBuilder, which turns models into rows
 * in the shared listData via generateListData and hands them to BaseItemEventsController;
 * filterListHandler then re-filters listData as the user types. Row clicks reach
 * setActivityResultCallback, which either finishes at once with a single pick or records
 * selectedListData and shows the submit button, whose click returns that selection. listData, the
 * selection and the date range are saved and restored across recreation.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.TransactionTooLargeException
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.velreria.empeo.R
import th.co.belviza.venio2.RxEditText
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.SearchListFooterItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.adapter.reyclerview.SearchListRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnRecyclerPassingDataback
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.manager.BaseItemEventsController
import th.co.belviza.venio2.model.ActivityTypeModel
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.model.CustomerGroupModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.DateRangeFilterModel
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.model.UserAvailableModel
import th.co.belviza.venio2.util.AnimateUtil
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.toDateTime
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Gets row clicks through OnRecyclerClickCallback, a CustomerModel through
 * OnRecyclerPassingDataback, and submit-button clicks through View.OnClickListener.
 */
class SearchListActivity : BaseActivity, OnRecyclerClickCallback<Any>,
        OnRecyclerPassingDataback<Any>, View.OnClickListener {

    /**
     * Android creates activities through this no-argument constructor, so the intent extras read
     * in onCreate are the usual way to configure the screen.
     */
    constructor() : super()

    constructor(style : LayoutStyle, header : Int, toolbarHeader : Int) : super() {
        searchStyle = style
        headerRcv = resources.getString(header)
        this.toolbarHeader = resources.getString(toolbarHeader)
    }

    /**
     * onCreate later reassigns searchStyle, headerRcv and toolbarHeader from the intent, and the
     * as? casts there yield null when an extra is absent.
     */
    constructor(style : LayoutStyle = LayoutStyle.CLASSIC_STYLE, header : String, toolbarHeader : String) : super() {
        searchStyle = style
        headerRcv = header
        this.toolbarHeader = toolbarHeader
    }

    /**
     * onCreate gives VENIO3_STYLE its own layout, while CLASSIC_STYLE, CUSTOMER_STYLE and null
     * share one; initialTextStyle styles only VENIO3_STYLE.
     */
    enum class LayoutStyle (val rawValue: Int) {
        CLASSIC_STYLE(1), VENIO3_STYLE(2), CUSTOMER_STYLE(3)
    }

    /**
     * Keys that callers put into the launching intent; onCreate reads the SEARCH_STYLE, HEADER and
     * TITLE_HEADER keys.
     */
    enum class IntentVariable (var value: String) {
        SEARCH_STYLE("searchStyle"),
        SEARCH_HINT("searchHint"),
        HEADER("header"),
        TITLE_HEADER("titleHeader"),
        FEEDBACK_CATEGORY_LIST("listOfFeedbackCategory")
    }

    private var btnSubmitButton: Button? = null
    private var ctvToolbar: CustomToolbar? = null
    /**
     * Set by onPassingDataBack and returned next to the picked row in the GET_CUSTOMER result; it
     * stays null if nothing was passed back.
     */
    private var customerSelected: CustomerModel? = null
    /**
     * When both dates are set, GET_CUSTOMER loads by range instead of the full list, and a
     * non-null start also hides the add-customer footer.
     */
    private var dateEndCustomer: Date? = null
    private var dateStartCustomer: Date? = null
    private var dialogProgress: MaterialDialog? = null
    private var edtSearch: EditText? = null
    private var imvBackButton: ImageView? = null
    private var listOfFeedbackCategory: ArrayList<FeedbackModel> = arrayListOf()
    /**
     * One adapter is shared by every load and every filter pass; the controller receives it on
     * each execute.
     */
    private var searchListRecyclerAdapter : SearchListRecyclerAdapter = SearchListRecyclerAdapter()
    private var rcvListData: RecyclerView? = null
    /**
     * Read from the "state" extra; each when-dispatch below switches on it, and a null state makes
     * those methods return without doing anything.
     */
    private var searchActivityState: AppEnumerator.SearchActivityState? = null
    /**
     * Only initialTextStyle reads it, and only for VENIO3_STYLE; when it is null the filter_hint
     * string is used.
     */
    private var searchHint: String? = null
    /**
     * The multi-selection that the submit button returns; onClick dereferences it with !!, so it
     * must be set before the button can be pressed.
     */
    private var selectedListData: ArrayList<Any?>? = null
    private var tvRcvTitle : TextView? = null
    /**
     * Holds the single text-change subscription; it is disposed before resubscribing and in
     * onDestroy.
     */
    private var textChangesDisposable: Disposable? = null

    private var baseItemEventsController : BaseItemEventsController? = BaseItemEventsController()
    /**
     * The full, unfiltered rows; filtering builds copies from it, so the source list keeps every
     * row for later queries.
     */
    private var listData: ArrayList<BaseItem> = arrayListOf()
    /**
     * Read from the "multipleSelectContact" extra in GET_CONTACT; when true, a contact callback
     * submits the list immediately instead of waiting for the button.
     */
    private var multipleSelectContact : Boolean? = false
    private var searchStyle : LayoutStyle? = null
    private var headerRcv : String? = null
    private var toolbarHeader : String? = null

    /**
     * Must run after setContentView; every field set here is nullable, so an id absent from the
     * chosen layout leaves its field null.
     */
    private fun bindView() {
        edtSearch = findViewById(R.id.edtSearch)
        imvBackButton = findViewById(R.id.imvBackButton)
        rcvListData = findViewById(R.id.rcvListData)
        btnSubmitButton = findViewById(th.co.belviza.venio2.R.id.btnSubmitButton)
        ctvToolbar = findViewById(th.co.belviza.venio2.R.id.ctv_toolbar)
        tvRcvTitle = findViewById(th.co.belviza.venio2.R.id.tv_rcv_title)
    }

    /**
     * Keeps each SearchListItem whose text contains the query, ignoring case, and keeps every
     * SearchListFooterItem, so the add row survives filtering. Example: with rows "Abc Co", "Xyz
     * Ltd" and a footer, the query "ab" keeps "Abc Co" and the footer. multiSelect is forwarded to
     * the controller on every pass.
     */
    @SuppressLint("CheckResult")
    private fun filterListHandler(multiSelect: Boolean = false) {
        // Filter once with the text already typed, then again on every debounced text change.
        if (!edtSearch?.text.isNullOrBlank()) {
            // The first pass compares text only; the debounced pass below also matches
            // aliasString.
            val filterList =
                    listData.filter { it is SearchListItem && it.text?.lowercase(Locale.getDefault())
                            ?.contains(edtSearch?.text.toString()
                                .lowercase(Locale.getDefault()))!! || it is SearchListFooterItem }.toMutableList()

            baseItemEventsController?.init(this, filterList as ArrayList<BaseItem>, rcvListData!!, searchListRecyclerAdapter, this, multiSelect)
                    ?.execute()
        }

        // Each API response and each added contact calls this method again, so disposing first
        // stops subscriptions from stacking and filtering once per keystroke per call.
        textChangesDisposable?.dispose()
        // A burst of keystrokes yields one filter pass after 300 ms with no typing; the result is
        // observed on the main thread because the controller updates the RecyclerView.
        textChangesDisposable = RxEditText.textChanges(edtSearch!!)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<String> {
                    // An empty query gives contains("") true for every text, so clearing the box
                    // shows all rows again. aliasString is compared as stored against the
                    // lowercased query.
                    override fun accept(textChanges: String?) {
                        val filterList= listData.filter {
                            (it is SearchListItem && it.text?.lowercase(Locale.getDefault())?.contains(textChanges!!.lowercase(Locale.getDefault()))!!) ||
                                    it is SearchListFooterItem || ( it is SearchListItem && (it as SearchListItem).aliasString?.contains(textChanges!!.lowercase(Locale.getDefault())) == true)
                        }.toMutableList()

                        baseItemEventsController?.init(this@SearchListActivity, filterList as ArrayList<BaseItem>, rcvListData!!, searchListRecyclerAdapter, this@SearchListActivity, multiSelect)
                                ?.execute()
                    }
                })
    }

    /**
     * Converts the models in genericList into rows appended to listData; each element is cast to
     * the current state's model type, so a list of another type throws ClassCastException. Most
     * branches run only while listData is empty, so rows already present are not added twice.
     */
    private fun generateListData(genericList: ArrayList<*>?) {
        when (searchActivityState ?: return) {
            // Customer rows carry the alias list and use the alias item type; a null name becomes
            // "" and the id is the customer id as a string.
            AppEnumerator.SearchActivityState.GET_CUSTOMER -> {
                if (listData.isEmpty()) {
                    genericList?.forEach {
                        val item = it as CustomerModel
                        listData.add(ItemConverter.createSearchList(item.customerName ?: "", item.customerId.toString(), false, null, null, item.customerAliasName).apply {
                            itemType = ItemType.TYPE_SEARCH_LIST_WITH_ALIAS
                            this.customerAliasModelList = item.customerAliasList
                        })
                    }

                    // The add-customer footer appears only when the user may both view and add
                    // customers and no range start was given.
                    if (UserPermissionUtil.instance.hasPermissionViewCustomer() && UserPermissionUtil.instance.hasPermissionAddCustomer() && dateStartCustomer == null) {
                        listData.add(ItemConverter.createSearchListFooter(th.co.belviza.venio2.R.string.searchlistactivity_addcustomer_text, th.co.belviza.venio2.R.drawable.ic_plus))
                    }
                }
            }
            // The caller must supply "listOfSelectedContact", even an empty one, because the
            // branch below dereferences it with !!.
            AppEnumerator.SearchActivityState.GET_CONTACT -> {
                val list = intent.getParcelableArrayListExtra<SearchListItem>("listOfSelectedContact")

                if (listData.isEmpty()) {
                    genericList?.forEach {
                        val item = it as ContactModel
                        listData.add(ItemConverter.createSearchList(item.contactName, item.contactId.toString(), false, item.pictureUrl, item.position))
                    }
                    // Runs before the footer is appended, because that overload casts every row in
                    // listData to SearchListItem.
                    showButtonSubmitHandler(list!!)
                    listData.add(ItemConverter.createSearchListFooter(th.co.belviza.venio2.R.string.additemsearchlistactivity_addcontact_text, th.co.belviza.venio2.R.drawable.ic_plus))
                }
            }
            // Staff rows are built from the full name, user id, availability flag, picture and
            // role name; the "listOfSelectedStaff" extra is required in the same way.
            AppEnumerator.SearchActivityState.GET_STAFF -> {
                val list = intent.getParcelableArrayListExtra<SearchListItem>("listOfSelectedStaff")

                if (listData.isEmpty()) {
                    genericList?.forEach {
                        val item = it as UserAvailableModel
                        listData.add(ItemConverter.createSearchList(item.fullname, item.userId, item.available, item.pictureUrl, item.roleName))
                    }
                    showButtonSubmitHandler(list!!)
                }
            }
            AppEnumerator.SearchActivityState.GET_FEEDBACK_CATEGORY -> {
                if (listData.isEmpty() && genericList != null) {
                    genericList.forEach {
                        val item = it as FeedbackModel
                        val list = intent.getParcelableArrayListExtra<SearchListItem>("listOfSearchDetailActivity")
                    }
                }
                println("")
            }
            // Unlike the other branches, this one appends without checking whether listData is
            // empty. After each item is added it rereads "listOfSearchDetailActivity" and marks
            // the rows whose text equals a preselected text. Matching is by text here, while
            // showButtonSubmitHandler(list) matches by id.
            AppEnumerator.SearchActivityState.GET_ACTIVITY_DETAIL -> {
                if (genericList != null) {
                    genericList.forEach {
                        val item = it as ActivityTypeModel
                        val list = intent.getParcelableArrayListExtra<SearchListItem>("listOfSearchDetailActivity")

                        listData.add(ItemConverter.createSearchList(item.activityTypeName, item.activityTypeId.toString()))
                        if (list != null && list.any()) {
                            list.forEach { selected ->
                                listData.map { it as SearchListItem }.forEach {
                                    if (it.text == selected.text) it.isSelected = true
                                }
                            }
                            // With any preselection, the submit button is enabled and slid up, and
                            // the preselection becomes selectedListData so it can be submitted
                            // unchanged.
                            btnSubmitButton?.isClickable = true
                            btnSubmitButton?.visibility = View.VISIBLE
                            AnimateUtil.slideUp(btnSubmitButton!!, 500)
                            selectedListData = list as ArrayList<Any?>
                        }
                    }
                }
            }
            // Requires the "listOfSelectedKeyActivity" extra; preselected rows are marked by id
            // through showButtonSubmitHandler(list).
            AppEnumerator.SearchActivityState.GET_KEY_ACTIVITY -> {
                val list = intent.getParcelableArrayListExtra<SearchListItem>("listOfSelectedKeyActivity")

                if (listData.isEmpty()) {
                    genericList?.forEach {
                        val item = it as ActivityTypeModel
                        listData.add(ItemConverter.createSearchList(item.activityTypeName, item.activityTypeId.toString()))
                    }
                    showButtonSubmitHandler(list!!)
                }
            }
            // A null group name shows as "-"; groups get no preselection and no footer.
            AppEnumerator.SearchActivityState.GET_CUSTOMER_GROUP -> {
                val list = intent.getParcelableArrayListExtra<SearchListItem>("listOfSelectedCustomerGroup")

                if (listData.isEmpty()) {
                    genericList?.forEach {
                        val item = it as CustomerGroupModel
                        listData.add(ItemConverter.createSearchList(item.customerGroupName ?: "-", item.customerGroupId.toString()))
                    }
                }
            }
            else -> return
        }
    }

    // Size of the bundle once written to a parcel.
    private fun getBundleSizeBytes(bundle: Bundle): ByteArray
    {
        // Parcel.obtain takes a pooled parcel, which is recycled only after marshall has copied
        // its bytes out, so the returned array stays valid; the caller uses its length.
        val parcel = Parcel.obtain()
        parcel.writeValue(bundle)
        val bytes = parcel.marshall()
        parcel.recycle()
        return bytes
    }

    /**
     * customerId must be numeric, since toLong throws otherwise. A failure only hides the progress
     * dialog and leaves the list empty; a success builds the rows and starts multi-select
     * filtering.
     */
    private fun getContactList(customerId: String) {
        dialogProgress?.show()

        APIClient.getClient(true).create(APIInterface::class.java).getCustomerContacts(customerId.toLong()).enqueue(object : retrofit2.Callback<ArrayList<ContactModel>> {
            override fun onFailure(call: Call<ArrayList<ContactModel>>?, t: Throwable?) {
                dialogProgress?.dismiss()
                call?.cancel()
            }

            override fun onResponse(call: Call<ArrayList<ContactModel>>?, response: Response<ArrayList<ContactModel>>?) {
                dialogProgress?.dismiss()
                if (response?.isSuccessful!! && response.body() != null) {
                    listDataRecyclerBuilder(response.body())
                    filterListHandler(true)
                }
            }
        })
    }

    /**
     * Sends the stored start and end dates in a DateRangeFilterModel; customers are single-select,
     * so filtering runs with multiSelect false.
     */
    private fun getCustomerByRange() {
        dialogProgress?.show()

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val model = DateRangeFilterModel()
        model.setDateStart(dateStartCustomer)
        model.setDateEnd(dateEndCustomer)
        val rs = apii.getCustomerByRanges(model)

        rs.enqueue(object : Callback<ArrayList<CustomerModel>> {
            override fun onFailure(call: Call<ArrayList<CustomerModel>>?, t: Throwable?) {
                dialogProgress?.dismiss()
                call?.cancel()
            }

            override fun onResponse(call: Call<ArrayList<CustomerModel>>?, response: Response<ArrayList<CustomerModel>>?) {
                dialogProgress?.dismiss()
                if (response?.isSuccessful!! && response.body() != null) {
                    listDataRecyclerBuilder(response.body())
                    filterListHandler()
                }
            }
        })
    }

    /**
     * Shows no progress dialog. On a successful response, filtering starts even when the body is
     * null, in which case no rows are built.
     */
    private fun getCustomerGroups() {
        APIClient.getClient(true).create(APIInterface::class.java).getCustomerGroupName().enqueue(object : Callback<ArrayList<CustomerGroupModel>> {
            override fun onResponse(call: Call<ArrayList<CustomerGroupModel>>, response: Response<ArrayList<CustomerGroupModel>>) {
                if (response.isSuccessful) {
                    response.body()?.apply { listDataRecyclerBuilder(this) }
                    filterListHandler(false)
                } else println("")
            }

            override fun onFailure(call: Call<ArrayList<CustomerGroupModel>>, t: Throwable) {
                call.cancel()
            }
        })
    }

    /**
     * Loads every customer, with no date range; used when either range date is missing.
     */
    private fun getCustomerList() {
        dialogProgress?.show()

        APIClient.getClient(true).create(APIInterface::class.java).getCustomerList().enqueue(object : Callback<ArrayList<CustomerModel>> {
            override fun onFailure(call: Call<ArrayList<CustomerModel>>?, t: Throwable?) {
                dialogProgress?.dismiss()
                call?.cancel()
            }

            override fun onResponse(call: Call<ArrayList<CustomerModel>>?, response: Response<ArrayList<CustomerModel>>?) {
                dialogProgress?.dismiss()
                if (response?.isSuccessful!! && response.body() != null) {
                    listDataRecyclerBuilder(response.body())
                    filterListHandler()
                }
            }
        })
    }

    /**
     * Only the body is checked, not isSuccessful, so any response that carries a body builds rows.
     */
    private fun getDetailActivityList(activityTypeId: Int) {
        dialogProgress?.show()

        APIClient.getClient(true).create(APIInterface::class.java).getDetailActivity(activityTypeId).enqueue(object : Callback<ArrayList<ActivityTypeModel>> {
            override fun onFailure(call: Call<ArrayList<ActivityTypeModel>>?, t: Throwable?) {
                dialogProgress?.dismiss()
                call?.cancel()
            }

            override fun onResponse(call: Call<ArrayList<ActivityTypeModel>>?, response: Response<ArrayList<ActivityTypeModel>>?) {
                dialogProgress?.dismiss()
                if (response?.body() != null) {
                    listDataRecyclerBuilder(response.body())
                    filterListHandler(true)
                }
            }
        })
    }

    /**
     * Only isSuccessful is checked; a null body still reaches listDataRecyclerBuilder, where
     * generateListData adds no rows from it.
     */
    private fun getKeyActivitiesByRange() {
        dialogProgress?.show()

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val model = DateRangeFilterModel()
        model.setDateStart(dateStartCustomer)
        model.setDateEnd(dateEndCustomer)
        val rs = apii.getKeyActivitiesByRange(model)

        rs.enqueue(object : Callback<ArrayList<ActivityTypeModel>> {
            override fun onFailure(call: Call<ArrayList<ActivityTypeModel>>?, t: Throwable?) {
                dialogProgress?.dismiss()
                call?.cancel()
            }

            override fun onResponse(call: Call<ArrayList<ActivityTypeModel>>?, response: Response<ArrayList<ActivityTypeModel>>?) {
                dialogProgress?.dismiss()
                if (response?.isSuccessful!!) {
                    listDataRecyclerBuilder(response.body())
                    filterListHandler(true)
                }
            }
        })
    }

    /**
     * Both "startDateTime" and "finishDateTime" extras are required; each is parsed with FORMAT_5
     * and sent again as FORMAT_8 under the query keys "start" and "end".
     */
    private fun getStaffWithStatus() {
        dialogProgress?.show()

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val map = HashMap<String, String>()
        val start = intent.getStringExtra("startDateTime")?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
        val end = intent.getStringExtra("finishDateTime")?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
        map["start"] = start!!.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue)
        map["end"] = end!!.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_8.rawValue)
        apii.getStaffWithStatus(map).enqueue(object : Callback<ArrayList<UserAvailableModel>> {
            override fun onFailure(call: Call<ArrayList<UserAvailableModel>>?, t: Throwable?) {
                dialogProgress?.dismiss()
                call?.cancel()
            }

            override fun onResponse(call: Call<ArrayList<UserAvailableModel>>?, response: Response<ArrayList<UserAvailableModel>>?) {
                dialogProgress?.dismiss()
                if (response?.isSuccessful!! && response.body() != null) {
                    listDataRecyclerBuilder(response.body())
                    filterListHandler(true)
                }
            }
        })
    }

    /**
     * Must run after bindView, since it wires the views and ends in setRecyclerData, which hands
     * rcvListData!! to the controller.
     */
    private fun initial() {
        edtSearch?.apply { inActiveCursor() }
        btnSubmitButton?.setOnClickListener(this)
        ctvToolbar?.apply {
            setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    finish()
                }
            })
        }
        imvBackButton?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        intent?.apply {
            // The as? cast turns a wrongly typed state into null, so setRecyclerData then loads
            // nothing. The date casts use as, so a non-Date value throws.
            this@SearchListActivity.searchActivityState = getSerializableExtra("state") as? AppEnumerator.SearchActivityState
            this@SearchListActivity.dateStartCustomer = getSerializableExtra("dateStartCustomer") as Date?
            this@SearchListActivity.dateEndCustomer = getSerializableExtra("dateEndCustomer") as Date?
        }
        setRecyclerData()
    }

    /**
     * Only VENIO3_STYLE is restyled; other styles keep the texts from their layout. The back image
     * is hidden only when the toolbar exists, because the toolbar's left-side click already
     * finishes the screen.
     */
    private fun initialTextStyle() {
        if (searchStyle == LayoutStyle.VENIO3_STYLE) {
            ctvToolbar?.let {
                // Falls back to the literal title "Search" when no toolbar header was given.
                it.initialize().setTextTitle(toolbarHeader ?: "Search")
                imvBackButton?.visibility = View.GONE
            }
            tvRcvTitle?.text = headerRcv
            edtSearch?.hint = searchHint ?: resources.getString(th.co.belviza.venio2.R.string.filter_hint)
        }
    }

    /**
     * Builds the rows first, then configures the adapter for the state and runs the controller
     * over the full listData. Customers and customer groups are single-select; contacts, staff and
     * both activity states are multi-select.
     */
    private fun listDataRecyclerBuilder(genericList: ArrayList<*>?) {
        generateListData(genericList)

        when (searchActivityState ?: return) {
            AppEnumerator.SearchActivityState.GET_CUSTOMER -> {
                searchListRecyclerAdapter.apply {
                    isAllowMultiSelect = false

                    // Tapping the footer opens customer creation with request code 8;
                    // onActivityResult handles the new customer and finishes this screen.
                    onFooterClickCallbacks = (object: OnRecyclerClickCallback<Any> {
                        override fun onRecyclerClickCallback(result : Any) {
                            val intent = Intent(this@SearchListActivity, CreateEditCustomerContactActivity::class.java)
                            intent.putExtra("state", AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER)
                            startActivityForResult(intent, 8)
                        }
                    })
                }
                // The controller gets the raw customer models as dataSource. onCallback is pointed
                // at this activity after execute, and onPassingDataBack casts whatever it receives
                // to CustomerModel.
                baseItemEventsController?.dataSource = genericList
                searchListRecyclerAdapter.searchListState = AppEnumerator.SearchActivityState.GET_CUSTOMER
                baseItemEventsController?.init(this, listData, rcvListData!!, searchListRecyclerAdapter, this)?.execute()

                baseItemEventsController?.apply {
                    onCallback = this@SearchListActivity
                }
            }
            AppEnumerator.SearchActivityState.GET_CONTACT -> {
                searchListRecyclerAdapter.apply {
                    isAllowMultiSelect = true
                    onFooterClickCallbacks = (object: OnRecyclerClickCallback<Any> {
                        override fun onRecyclerClickCallback(result: Any) {
                            // The customer id is read from the intent as a string and forwarded as
                            // a Long; a missing extra forwards null.
                            val customerId = intent.getStringExtra("customerId")?.toLong()
                            val intent = Intent(this@SearchListActivity, AddCustomerContactActivity::class.java)
                            intent.putExtra("state", AppEnumerator.AddCustomerContactState.ADD_CONTACT)
                            intent.putExtra("customerId", customerId)
                            startActivityForResult(intent, 8)
                        }
                    })
                    searchListState = AppEnumerator.SearchActivityState.GET_CONTACT
                }
                baseItemEventsController?.init(this, listData, rcvListData!!, searchListRecyclerAdapter, this, true)?.execute()
            }
            AppEnumerator.SearchActivityState.GET_STAFF -> {
                searchListRecyclerAdapter.apply {
                    isAllowMultiSelect = true
                    searchListState = AppEnumerator.SearchActivityState.GET_STAFF
                }
                baseItemEventsController?.init(this, listData, rcvListData!!, searchListRecyclerAdapter, this, true)?.execute()
            }
            AppEnumerator.SearchActivityState.GET_ACTIVITY_DETAIL -> {
                searchListRecyclerAdapter.isAllowMultiSelect = true
                baseItemEventsController?.init(this, listData, rcvListData!!, searchListRecyclerAdapter, this, true)?.execute()
            }
            AppEnumerator.SearchActivityState.GET_KEY_ACTIVITY -> {
                searchListRecyclerAdapter.isAllowMultiSelect = true
                baseItemEventsController?.init(this, listData, rcvListData!!, searchListRecyclerAdapter, this, true)?.execute()
            }
            // Customer groups set the controller's context before execute, and no footer callback
            // is configured.
            AppEnumerator.SearchActivityState.GET_CUSTOMER_GROUP -> {
                searchListRecyclerAdapter.isAllowMultiSelect = false
                baseItemEventsController?.init(this, listData, rcvListData!!, searchListRecyclerAdapter, this, false)
                        ?.apply { context = this@SearchListActivity }
                        ?.execute()
            }
            else -> return
        }
    }

    /**
     * Single-pick states (customer, customer group) fall through to setResult and finish.
     * Multi-select states update selectedListData and the button, then return and stay on screen.
     * A result of the wrong type returns silently.
     */
    private fun setActivityResultCallback(result: Any) {
        val intent = Intent()

        when (searchActivityState ?: return) {
            // Marks rows that the selection contains, by equals, and never clears rows that are
            // left out. Example: a selection of two rows enables the button; an empty selection
            // slides it down and disables it.
            AppEnumerator.SearchActivityState.GET_ACTIVITY_DETAIL -> {
                val item = (result as? ArrayList<Any?>) ?: return
                selectedListData = item
                listData.forEach {
                    if (item.contains(it)) it.isSelected = true
                }
                if (item.any()) {
                    // The button is re-enabled only when it is INVISIBLE, but the slide-up
                    // animation runs on every non-empty selection.
                    if (btnSubmitButton?.visibility == View.INVISIBLE) {
                        btnSubmitButton?.isClickable = true
                        btnSubmitButton?.visibility = View.VISIBLE
                    }
                    AnimateUtil.slideUp(btnSubmitButton!!, 500)
                } else {
                    AnimateUtil.slideDown(btnSubmitButton!!, 500)
                    btnSubmitButton?.visibility = View.INVISIBLE
                    btnSubmitButton?.isClickable = false
                }
                return
            }
            AppEnumerator.SearchActivityState.GET_KEY_ACTIVITY -> {
                val item = (result as? ArrayList<Any?>) ?: return

                selectedListData = item
                listData.forEach {
                    if (item.contains(it)) it.isSelected = true
                }
                // With fade-out disabled, emptying the key-activity selection leaves the submit
                // button visible.
                showHideButtonSubmitHandler(item, false)
                return
            }
            AppEnumerator.SearchActivityState.GET_CUSTOMER -> {
                val searchListItem = (result as? SearchListItem) ?: return
                // customerSelected may still be null here if the controller passed nothing back.
                intent.putExtra("result", searchListItem)
                intent.putExtra("customerSelected", customerSelected)
            }
            AppEnumerator.SearchActivityState.GET_CONTACT -> {
                val item = (result as? ArrayList<Any?>) ?: return

                // In multi-select contact mode each callback returns the list at once; otherwise
                // the list becomes the pending selection for the submit button.
                if (multipleSelectContact == true) submitButtonClicked(item)
                else {
                    selectedListData = item
                    listData.forEach {
                        /**set activity referenceString to SearchListItem as pictureUrl (special case)*/
                        it.referenceString = it.pictureUrl

                        if (item.contains(it)) it.isSelected = true
                    }
                    // The no-argument overload only ever shows the button, so it stays visible
                    // even after the contact selection is emptied.
                    showButtonSubmitHandler()
                }
                return
            }
            AppEnumerator.SearchActivityState.GET_STAFF -> {
                val item = (result as? ArrayList<Any?>) ?: return

                selectedListData = item
                listData.forEach {
                    if (item.contains(it)) it.isSelected = true
                }
                showHideButtonSubmitHandler(item)
                return
            }
            AppEnumerator.SearchActivityState.GET_CUSTOMER_GROUP -> {
                intent.putExtra("customerGroupSearchListItem", result as? SearchListItem ?: return)
            }
            else -> return
        }

        // Only the customer and customer-group states reach this point; the other branches return
        // earlier.
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Must run before any fetch, because the loaders call show and dismiss on dialogProgress.
     */
    private fun setDialogInitial() {
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(this).buildFontSize()
    }

    /**
     * Chooses the data source by state; several branches reuse listData when it already holds rows
     * instead of fetching again.
     */
    private fun setRecyclerData() {
        when (searchActivityState ?: return) {
            AppEnumerator.SearchActivityState.GET_FEEDBACK_CATEGORY -> listDataRecyclerBuilder(listOfFeedbackCategory)
            AppEnumerator.SearchActivityState.GET_CUSTOMER -> {
                // Both dates are needed for a range query. Example: with only a start date, the
                // full customer list loads, but the add footer is still hidden by the start-date
                // check.
                if (dateStartCustomer != null && dateEndCustomer != null) getCustomerByRange()
                else getCustomerList()
            }
            AppEnumerator.SearchActivityState.GET_CONTACT -> {
                val customerId = intent.getStringExtra("customerId")
                multipleSelectContact = intent.getBooleanExtra("multipleSelectContact", false)
                // Without a "customerId" extra, nothing is loaded and the list stays empty.
                if (!customerId.isNullOrEmpty()) {
                    if (listData.isEmpty()) getContactList(customerId)
                    else listDataRecyclerBuilder(listData)
                }
            }
            AppEnumerator.SearchActivityState.GET_STAFF -> if (listData.isEmpty()) getStaffWithStatus() else listDataRecyclerBuilder(listData)
            AppEnumerator.SearchActivityState.GET_KEY_ACTIVITY -> if (listData.isEmpty()) getKeyActivitiesByRange() else listDataRecyclerBuilder(listData)
            AppEnumerator.SearchActivityState.GET_ACTIVITY_DETAIL -> {
                // -1 is the default returned when "activityTypeId" is absent, so a missing id
                // loads nothing.
                val id = intent.getIntExtra("activityTypeId", -1)
                if (id == -1) return

                if (listData.isEmpty()) getDetailActivityList(id)
                else listDataRecyclerBuilder(listData)
            }
            // Customer groups are fetched again every time, even when listData already has rows.
            AppEnumerator.SearchActivityState.GET_CUSTOMER_GROUP -> getCustomerGroups()
            else -> return
        }
    }

    /**
     * Acts only when the button is INVISIBLE; a button in any other state is left as it is.
     */
    private fun showButtonSubmitHandler() {
        if (btnSubmitButton?.visibility == View.INVISIBLE) {
            btnSubmitButton?.isClickable = true
            btnSubmitButton?.visibility = View.VISIBLE
            AnimateUtil.slideUp(btnSubmitButton!!, 500)
        }
    }

    /**
     * Marks rows whose id equals a preselected id, then shows the button and stores the
     * preselection as selectedListData. An empty list does nothing, so the button keeps its layout
     * visibility.
     */
    private fun showButtonSubmitHandler(list: ArrayList<SearchListItem>) {
        if (list.any()) {
            list.forEach {item ->
                listData.map { it as SearchListItem }.forEach {
                    if (it.id == item.id) it.isSelected = true
                }
            }
            btnSubmitButton?.isClickable = true
            btnSubmitButton?.visibility = View.VISIBLE
            AnimateUtil.slideUp(btnSubmitButton!!, 500)
            selectedListData =  list as ArrayList<Any?>
        }
    }

    /**
     * A non-empty list shows an INVISIBLE button. An empty list hides and disables the button only
     * when isAllowFadeOut is true.
     */
    private fun showHideButtonSubmitHandler(list: ArrayList<*>, isAllowFadeOut: Boolean = true) {
        if (list.any()) {
            if (btnSubmitButton?.visibility == View.INVISIBLE) {
                btnSubmitButton?.isClickable = true
                btnSubmitButton?.visibility = View.VISIBLE
                AnimateUtil.slideUp(btnSubmitButton!!, 500)
            }
        } else if (isAllowFadeOut) {
            AnimateUtil.slideDown(btnSubmitButton!!, 500)
            btnSubmitButton?.visibility = View.INVISIBLE
            btnSubmitButton?.isClickable = false
        }
    }

    /**
     * Reuses the activity's own launching intent, so the result also carries every extra the
     * caller sent. The list goes in as "result" and as Gson JSON under "stringResult"; an
     * IllegalArgumentException skips setResult and finish, leaving the screen open.
     */
    private fun submitButtonClicked(resultData: ArrayList<*>) {
        try {
            val intent = intent
            intent.putExtra("result", resultData)
            intent.putExtra("stringResult", Gson().toJson(resultData))
            setResult(RESULT_OK, intent)
            finish()
        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * Request code 8 is used by both footer launches, so the returned "state" extra tells a
     * created customer from an added contact.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && requestCode == 8) {
            val state = data?.getSerializableExtra("state")

            if (state == AppEnumerator.AddCustomerContactState.ADD_CUSTOMER ||
                    state == AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER) {
                val customerModel = data?.getParcelableExtra<CustomerModel>("result")

                // Without contacts, only the customer row and model are returned; otherwise the
                // first contact is also returned as "contactItem".
                if (customerModel?.contacts == null) {
                    val customerItem = ItemConverter.createSearchList(customerModel?.customerName ?: "",customerModel?.customerId.toString())
                    Intent().apply {
                        putExtra("result", customerItem)
                        putExtra("customerSelected", customerModel)
                    }.let {
                        setResult(RESULT_OK, it)
                    }

                } else {
                    val customerItem = ItemConverter.createSearchList(customerModel.customerName ?: "", customerModel.customerId.toString())
                    val contactItem = ItemConverter.createSearchList(customerModel.contacts?.get(0)?.contactName ?: "", customerModel.contacts?.get(0)?.contactId.toString())

                    Intent().apply {
                        putExtra("result", customerItem)
                        putExtra("contactItem", contactItem)
                        putExtra("customerSelected", customerModel)

                    }.let {
                        setResult(RESULT_OK, it)
                    }
                }

                // Finishes this screen for both customer outcomes, so the caller receives the new
                // customer directly.
                finish()
            } else if (state == AppEnumerator.AddCustomerContactState.ADD_CONTACT) {
                val contactModel = data?.getParcelableExtra<ContactModel>("result")
                // The "result" extra must hold a ContactModel, since it is dereferenced with !!.
                val contactItem = ItemConverter.createSearchList(contactModel!!.contactName, contactModel.contactId.toString())
                // Insert above the footer row.
                val rcvSize = listData.size-1
                // Example: five contacts plus the footer give size 6 and rcvSize 5, so the new
                // contact lands at index 5 and the footer moves to 6.
                listData.add(rcvSize,contactItem)
                searchListRecyclerAdapter.itemList = listData
                searchListRecyclerAdapter.notifyItemInserted(rcvSize)
                // Re-runs the current query so the new row respects the text already typed, and
                // also replaces the text-change subscription.
                filterListHandler(true)
                rcvListData?.smoothScrollToPosition(rcvSize)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            th.co.belviza.venio2.R.id.btnSubmitButton -> {
                // Only the submit button is handled; it sends the last recorded selection.
                submitButtonClicked(selectedListData!!)
            }
        }
    }

    /**
     * Order matters: extras pick the layout, the layout must exist before bindView, and
     * initialTextStyle and initial both need the bound views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //intent to get intent extra variable
        intent?.apply {
            searchStyle = this.getSerializableExtra(SearchListActivity.IntentVariable.SEARCH_STYLE.value) as? LayoutStyle
            headerRcv = this.getSerializableExtra(SearchListActivity.IntentVariable.HEADER.value) as? String
            toolbarHeader = this.getSerializableExtra(SearchListActivity.IntentVariable.TITLE_HEADER.value) as? String
        }

        /**set content view by layout style*/
        when(searchStyle) {
            LayoutStyle.VENIO3_STYLE -> {
                setContentView(th.co.belviza.venio2.R.layout.activity_search_list_venio3_style)
            }
            LayoutStyle.CUSTOMER_STYLE -> {
                setContentView(th.co.belviza.venio2.R.layout.activity_search_list)
            }
            else -> {
                setContentView(th.co.belviza.venio2.R.layout.activity_search_list)
            }
        }

        setDialogInitial()
        bindView()

        initialTextStyle()

        initial()
    }

    override fun onDestroy() {
        // Disposed before super so no debounced text change can reach the controller after
        // destruction.
        textChangesDisposable?.dispose()
        super.onDestroy()
    }

    override fun onPassingDataBack(result: Any) {
        // Any value other than a CustomerModel throws ClassCastException here.
        customerSelected = result as CustomerModel
    }

    override fun onRecyclerClickCallback(result: Any) {
        // Every row click from the controller goes through the state-based dispatch in
        // setActivityResultCallback.
        setActivityResultCallback(result)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing "listData" key in the restored bundle leaves an empty list.
        listData = savedInstanceState.getParcelableArrayList<BaseItem>("listData") ?: arrayListOf()
        // Android calls this after onCreate, so it replaces listData and the selection after
        // setRecyclerData has already run.
        selectedListData = savedInstanceState.getParcelableArrayList<Parcelable>("selectedListData") as ArrayList<Any?>?
        dateStartCustomer = savedInstanceState.getSerializable("dateStartCustomer") as Date?
        dateEndCustomer = savedInstanceState.getSerializable("dateEndCustomer") as Date?

        if (listData.any {item -> item.isSelected  }) {
            // Shows the submit button when any restored row was selected, with no check of the
            // state.
            btnSubmitButton?.isClickable = true
            btnSubmitButton?.visibility = View.VISIBLE
            AnimateUtil.slideUp(btnSubmitButton!!, 500)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // The casts need every row and every selected item to be Parcelable to be written.
            outState.putParcelableArrayList(
                    "listData", listData as ArrayList<out Parcelable>?
            )
            outState.putParcelableArrayList(
                    "selectedListData", selectedListData as ArrayList<out Parcelable>?
            )
            // The dates are saved so a restore keeps the range choice of the original launch.
            outState.putSerializable("dateStartCustomer", dateStartCustomer)
            outState.putSerializable("dateEndCustomer", dateEndCustomer)

            // Drop the saved state when it grows past about 0.5 MB.
            if (getBundleSizeBytes(outState).size.toDouble() / 1000000 > 0.5) outState.clear()
        } catch (e: TransactionTooLargeException) {
            // Clearing keeps an oversized state from being sent at all.
            outState.clear()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            }
        } catch (e: Exception) {
            // Other failures are only printed, and whatever was already put into outState stays.
            println(e.message)
        }
    }

    /**
     * getters and setters
     * */

    fun getCustomerSelected() : CustomerModel? {
        // The customer most recently passed back through onPassingDataBack, or the value last set.
        return customerSelected
    }

    fun getHeaderRcv(): String? {
        return headerRcv
    }

    fun getMultipleSelectContact() : Boolean? {
        return multipleSelectContact
    }

    fun getSearchHint() : String? {
        return searchHint
    }

    fun getSearchStyle() : LayoutStyle? {
        return searchStyle
    }

    fun getToolbarHeader() : String? {
        return toolbarHeader
    }

    /**
     * The setters only assign fields. onCreate then overwrites style and headers from the intent,
     * so setting them beforehand has no lasting effect.
     */
    fun setCustomerSelected(customerSelected: CustomerModel?) {
        this.customerSelected = customerSelected
    }
    fun setHeaderRcv(headerRcv: String?) {
        this.headerRcv = headerRcv
    }

    fun setMultipleSelectContact(multipleSelectContact: Boolean?) {
        this.multipleSelectContact = multipleSelectContact
    }

    /**
     * searchHint is read only by initialTextStyle during onCreate, so setting it afterwards does
     * not change the visible hint.
     */
    fun setSearchHint(searchHint: String?) {
        this.searchHint = searchHint
    }

    /**
     * The style picks the layout only inside onCreate; changing it later does not swap the content
     * view.
     */
    fun setSearchStyle(searchStyle: LayoutStyle?) {
        this.searchStyle = searchStyle
    }

    fun setToolbarHeader(toolbarHeader: String?) {
        this.toolbarHeader = toolbarHeader
    }
}
