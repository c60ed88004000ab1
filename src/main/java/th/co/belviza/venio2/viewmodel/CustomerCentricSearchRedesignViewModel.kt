/*
 * Turns grouped customer search results into the flat row list of a RecyclerView adapter. It tells
 * the screen through one-shot events when to show progress, empty states or finished loads.
 * initMethod stores the activity and status id, then starts the paged load, which first fills the
 * list with skeleton rows. Paged results from callServiceCustomerNoInput are appended group by
 * group in initDataBuilder, while callServiceCustomer replaces the list with text-search results
 * built by initDataBuilderInput. Row clicks come back through the adapter callback, either as a
 * customer selection or as a request for the next page, and mSkip and isFirstTime carry paging
 * state between calls.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Activity
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricSearchRedesignAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.venionew.CustomerFilterView
import th.co.belviza.venio2.model.venionew.CustomerGroupByType

class CustomerCentricSearchRedesignViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * Both fields are lateinit and set only in initApiInterFace, which initMethod runs; reading
     * either before that throws UninitializedPropertyAccessException.
     */
    private lateinit var apiInterface: APIInterface
    private lateinit var newApiInterface: APIInterface

    var activity: Activity? = null
    /**
     * Row offset sent as skip with each paged request; it starts at 0, grows by 10 per see-more
     * tap and is never reset in this class.
     */
    var mSkip = 0
    /**
     * Status id from initMethod, handed to the box row builder for the Frequence group; 0 is used
     * while it is null.
     */
    var statusIdClick: Int? = null
    /**
     * Its itemList is the one row list that the builders, clear steps and click handler below
     * mutate directly.
     */
    var customerRedesignAdapter = CustomerCentricSearchRedesignAdapter()
    /**
     * Search text read by callServiceCustomer; its value stays null until something sets or posts
     * it.
     */
    var searchInput = SingleLiveEvent<String>()
    var onLoadFinish = SingleLiveEvent<Boolean>()
    var onLoadEmpty = SingleLiveEvent<Boolean>()
    val isShowDialogProgress = SingleLiveEvent<Boolean>()
    var disableSeemore = SingleLiveEvent<Boolean>()
    var onShowEmptyState = SingleLiveEvent<Boolean>()
    var onShowProgressBar = SingleLiveEvent<Boolean>()
    var showCustomer = SingleLiveEvent<Boolean>()
    var onItemClick = SingleLiveEvent<CustomerFilterView>()


    /**
     * Page size sent with each paged request, paired with mSkip as the offset.
     */
    var mPageLength = 10

    /**
     * True until the first successful paged response; it decides whether an empty result raises
     * the empty state or only onLoadEmpty, and whether setShowButtonSeeMore adds the button.
     */
    var isFirstTime = true
    var isFirstTimeHeader = true

    private fun initApiInterFace() {
        apiInterface = APIClient.rxGetClient(true).create(APIInterface::class.java)
        newApiInterface =
            APIClient.rxGetNewClient(true, true).create(APIInterface::class.java)
    }

    /**
     * Installs the adapter's click handler; it is called after each list build, so clicks reach
     * this class only once a non-empty response has been built.
     */
    private fun initCallBack() {
        customerRedesignAdapter.onRecyclerClickCallbacks = (object :
            OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Only BaseItem rows are handled; the item type picks the action and any other
                // type is ignored.
                if (result is BaseItem) {
                    when (result.itemType) {
                        ItemType.TYPE_CUSTOMER_SEARCH_BOX, ItemType.TYPE_CUSTOMER_SEARCH_LIST -> {
                            // The cast assumes customer box and list rows are CustomerFilterView
                            // instances, so the clicked row itself goes out through onItemClick.
                            result as CustomerFilterView
                            this@CustomerCentricSearchRedesignViewModel.onItemClick.postValue(result)

                        }
                        // "see more" button: drop it and load the next page
                        ItemType.TYPE_CUSTOMER_SEE_MORE -> {

                            isShowDialogProgress.postValue(false)
                            // Example: after the first page mSkip goes from 0 to 10, and the next
                            // request asks for rows 10 to 19 with mPageLength 10.
                            mSkip += 10
                            // The last row is taken to be the see-more button and removed, so the
                            // next page is appended right after the previous rows.
                            val index = customerRedesignAdapter.itemList.size - 1
                            customerRedesignAdapter.itemList.removeAt(index)
                            // false keeps the rows already shown, so the next page is appended
                            // instead of replacing them; no skeleton, as nothing would clear it.
                            callServiceCustomerNoInput(false, false)
                        }
                    }
                }
            }
        })
    }

    /**
     * Appends one page of groups to the existing rows. The Frequence group becomes a header, a box
     * row carrying statusIdClick and a type-1 line. Every other group becomes customer rows,
     * preceded by a type-2 line and header when it starts a new group. Each row except the
     * Frequence header is tagged with the group's TypeId, so the next page can see which group the
     * list ends in.
     */
    private fun initDataBuilder(model: ArrayList<CustomerGroupByType>) {
        model.forEachIndexed { index, item ->
            if (item.TypeId == AppEnumerator.CustomerCentricSearch.Frequence.typeId) {

                customerRedesignAdapter.itemList.add(ItemConverter.createHeaderSearchCustomer(item))

                customerRedesignAdapter.itemList.add(
                    ItemConverter.createListOfSearchCustomerBox(
                        item,
                        statusIdClick ?: 0
                    )
                )

                customerRedesignAdapter.itemList.add(
                    ItemConverter.createListOfSearchCustomerLine(1)

                        .apply {
                            this.typeIds = item.TypeId
                        })

            } else {
                // A separator and header are added unless the previous row belongs to this same
                // group, so a page continuing the last group adds only rows. The first group on an
                // empty list, or after a row of no group, gets its header too.
                val checkTypeId = customerRedesignAdapter.itemList.lastOrNull()?.typeIds

                // a new group starts: separator line and its header
                if (item.TypeId != checkTypeId) {
                    customerRedesignAdapter.itemList.add(
                        ItemConverter.createListOfSearchCustomerLine(
                            2
                        ).apply {
                            this.typeIds = item.TypeId
                        })

                    customerRedesignAdapter.itemList.add(
                        ItemConverter.createHeaderSearchCustomer(item)
                            .apply {
                                this.typeIds = item.TypeId
                            })
                }

                // A null customerList gives zero rows, so a new group then shows only its line and
                // header.
                val size = item.customerList?.size ?: 0

                (0 until size).forEach { index ->
                    customerRedesignAdapter.itemList
                        .add(
                            ItemConverter
                                .createListOfSearchCustomerList(
                                    item.customerList?.get(index) ?: CustomerFilterView()
                                )
                                .apply {
                                    this.typeIds = item.TypeId
                                }
                        )
                }
            }
        }
        // One full refresh after the whole page is added, rather than one per row.
        customerRedesignAdapter.notifyDataSetChanged()
        initCallBack()
    }

    /**
     * Builds rows for a text search. Unlike initDataBuilder it never looks at the previous row, so
     * every non-Frequence group gets its type-2 line and header; callServiceCustomer clears the
     * list first, so the groups start fresh.
     */
    private fun initDataBuilderInput(model: ArrayList<CustomerGroupByType>) {
        model.forEachIndexed { index, item ->
            if (item.TypeId == AppEnumerator.CustomerCentricSearch.Frequence.typeId) {
                customerRedesignAdapter.itemList.add(ItemConverter.createHeaderSearchCustomer(item))

                customerRedesignAdapter.itemList.add(
                    ItemConverter.createListOfSearchCustomerBox(
                        item,
                        statusIdClick ?: 0
                    )
                )

                customerRedesignAdapter.itemList.add(
                    ItemConverter.createListOfSearchCustomerLine(1)

                        .apply {
                            this.typeIds = item.TypeId
                        })

            } else {
                customerRedesignAdapter.itemList.add(
                    ItemConverter.createListOfSearchCustomerLine(
                        2
                    ).apply {
                        this.typeIds = item.TypeId
                    })

                customerRedesignAdapter.itemList.add(
                    ItemConverter.createHeaderSearchCustomer(item)
                        .apply {
                            this.typeIds = item.TypeId
                        })

                val size = item.customerList?.size ?: 0

                (0 until size).forEach { index ->
                    customerRedesignAdapter.itemList
                        .add(
                            ItemConverter
                                .createListOfSearchCustomerList(
                                    item.customerList?.get(index) ?: CustomerFilterView()
                                )
                                .apply {
                                    this.typeIds = item.TypeId
                                }
                        )
                }
            }
        }
        customerRedesignAdapter.notifyDataSetChanged()
        initCallBack()
    }

    /**
     * Removes every row, skeletons included, without notifying the adapter itself.
     */
    private fun onClearData() {
        customerRedesignAdapter.itemList.clear()
    }

    /** A failed request takes its placeholder rows off; with nothing left the empty state shows. */
    private fun onClearSkeleton() {
        customerRedesignAdapter.itemList.removeAll { it.itemType == ItemType.TYPE_CUSTOMER_SEARCH_LIST_SKELETON_VIEW }
        customerRedesignAdapter.notifyDataSetChanged()
        // Real rows from earlier pages survive the removal, so the empty state appears only when
        // no page had loaded.
        if (customerRedesignAdapter.itemList.isEmpty()) {
            onShowEmptyState.postValue(true)
        }
    }

    /**
     * On the first call appends a see-more button tagged with mTypeIs and fires disableSeemore;
     * later calls only fire onLoadFinish.
     */
    private fun setShowButtonSeeMore(mTypeIs: Int) {
        if (isFirstTime) {
            isFirstTime = false
            customerRedesignAdapter.itemList.add(
                ItemConverter.createButtonSeemore()
                    .apply {
                        this.typeIds = mTypeIs
                    }
            )
            disableSeemore.call()
        } else {
            onLoadFinish.call()
        }
    }

    /**
     * Runs the text search and replaces the list with its result; no skeleton rows are added here
     * and mSkip is left untouched.
     */
    fun callServiceCustomer() {
        onShowEmptyState.postValue(false)
        showCustomer.postValue(false)
        isShowDialogProgress.postValue(false)
        // If searchInput holds no value, toString() on the null value sends the text "null" as the
        // search term.
        val apiHelper = ApiHelper.getInstance()
        apiHelper
            .venioCallServiceList(
                apiHelper.getOldClientVenio(true).getCustomerSearch(searchInput.value.toString()),
                object :
                    ApiHelper.CallBackList<CustomerGroupByType> {
                    override fun onSuccess(model: ArrayList<CustomerGroupByType>) {
                        // Clearing before the branch drops the previous rows for empty and
                        // non-empty results alike.
                        onClearData()
                        when {
                            model.isEmpty() -> {
                                onShowEmptyState.postValue(true)
                                isShowDialogProgress.postValue(false)
                            }

                            else -> {
                                onShowEmptyState.postValue(false)
                                isShowDialogProgress.postValue(false)
                                disableSeemore.call()
                                initDataBuilderInput(model)
                            }
                        }


                    }

                    override fun onError() {
                        onClearSkeleton()
                        print("")
                    }

                }
            )
    }

    /**
     * Loads one page at mSkip and mPageLength. With b true every row, skeletons included, is
     * cleared before the page is built; with b false the page is appended to what is already in
     * the list.
     */
    fun callServiceCustomerNoInput(b: Boolean = true, isShowSkeleton: Boolean = true) {
        if (isShowSkeleton) {
            initSkeletonView()
        }
        onShowEmptyState.postValue(false)
        val apiHelper = ApiHelper.getInstance()
        apiHelper
            .venioCallServiceList(
                apiHelper.getOldClientVenio(true).getCustomerSearchNoInput(mSkip, mPageLength),
                object :
                    ApiHelper.CallBackList<CustomerGroupByType> {
                    override fun onSuccess(model: ArrayList<CustomerGroupByType>) {
                        if (b) {
                            onClearData()
                        }
                        onShowProgressBar.postValue(false)
                        isShowDialogProgress.postValue(false)
                        when {
                            model.isEmpty() -> {
                                // An empty first page raises the empty state; an empty later page
                                // only fires onLoadEmpty and keeps the rows already loaded.
                                if (isFirstTime)
                                    onShowEmptyState.postValue(true)
                                else
                                    onLoadEmpty.call()
                            }

                            else -> {
                                onShowEmptyState.postValue(false)
                                onLoadFinish.call()
                                initDataBuilder(model)
                            }
                        }

                        // Set after every success, empty or not, so later empty pages go to
                        // onLoadEmpty instead.
                        isFirstTime = false
                    }

                    override fun onError() {
                        isShowDialogProgress.postValue(false)
                        onClearSkeleton()
                        print("")
                    }

                }
            )
    }

    /**
     * statusIdClick must be set before the first build reads it; the request then runs with the
     * defaults, clearing on success and showing a skeleton first.
     */
    fun initMethod(a: Activity, statusId: Int) {
        activity = a

        statusIdClick = statusId
        initApiInterFace()

        callServiceCustomerNoInput()
    }

    /**
     * Appends ten placeholder rows of the skeleton item type; onClearData removes them on a
     * clearing success, and onClearSkeleton removes them on error.
     */
    fun initSkeletonView() {
        val size = 10
        (0 until size).forEach { index ->
            customerRedesignAdapter.itemList
                .add(CustomerFilterView().apply {
                    itemType = ItemType.TYPE_CUSTOMER_SEARCH_LIST_SKELETON_VIEW
                })
        }

        customerRedesignAdapter.notifyDataSetChanged()
    }

    var customerSelect = MutableLiveData<CustomerModel>()
}
