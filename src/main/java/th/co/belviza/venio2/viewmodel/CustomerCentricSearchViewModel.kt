/*
 * Drives a customer search screen that fetches filter settings and group counts for the current
 * type, fills a topic adapter and a filter adapter, then loads customers of the chosen group into
 * rcvCustomer in pages of 20. callService starts the chain, and its response fills
 * customerCountAndFilterModel and both adapters before calling callServiceCustomer. Topic and
 * filter changes mark the chosen entries and reload the list from the start, while
 * onLoadMoreCustomer appends the next page. The customer request body is built from the selected
 * filter values, the search text and the current list size, and the shared Call in
 * callbackServiceCustomer is cancelled before each replacement. typeId has to be set first,
 * because initCallBack picks the endpoint from it.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricSearchAdapter
import th.co.belviza.venio2.adapter.reyclerview.CustomerCentricSearchFilterAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.CustomerCentricRedesignModel
import th.co.belviza.venio2.model.CustomerCountAndFilterModel
import th.co.belviza.venio2.model.CustomerTypeGroupModel
import th.co.belviza.venio2.model.GroupCountModel
import th.co.belviza.venio2.model.NewCustomerCentricFilterModel
import th.co.belviza.venio2.model.eventbus.CustomerCentricSearchTopicEventBus
import th.co.belviza.venio2.preferance.RoboConfig
import th.co.belviza.venio2.util.setItemType
import th.co.belviza.venio2.util.setTopicCustomerCentric

class CustomerCentricSearchViewModel(context: Application) : AndroidViewModel(context) {
    /**
     * Set from setItemType in setDataTopic and updateMenuTopic, and copied into the typeIds of
     * every customer row added.
     */
    var typeItemOfCustomer = SingleLiveEvent<Int>()
    /**
     * Chooses the endpoint in initCallBack and is sent to getSettingFilters; a value matching none
     * of LEAD, PROSPECT or CUSTOMER makes initCallBack assign no new call.
     */
    var typeId = SingleLiveEvent<Int>()
    var groupId = SingleLiveEvent<Int>()
    var searchInput = SingleLiveEvent<String>()

    /**
     * Total count of the selected group, used by onLoadMoreCustomer as the upper bound for paging.
     */
    var countOfView = SingleLiveEvent<Int>()

    var onShowEmptyState = SingleLiveEvent<Boolean>()

    /**
     * Filter list from the server; the isSelected flags on each entry's FilterKeyValue decide
     * which filters go into the customer request.
     */
    var customerCountAndFilterModel = MutableLiveData<ArrayList<NewCustomerCentricFilterModel>>()


    /**
     * Holds GroupCountModel rows, one per group, with at most the selected one flagged.
     */
    var customerCentricSearchTopicAdapter = CustomerCentricSearchAdapter()

    /**
     * Holds NewCustomerCentricFilterModel rows, plus one remove row at the end while
     * updateMenuRemove keeps it there.
     */
    var customerCentricSearchFilterAdapter = CustomerCentricSearchAdapter()
    var onRefreshLayout = SingleLiveEvent<Nothing?>()
    var showTopic = SingleLiveEvent<Nothing?>()
    var showFilter = SingleLiveEvent<Nothing?>()
    var showCustomer = SingleLiveEvent<Boolean?>()
    var onScrollToPosition = SingleLiveEvent<Int>()
    var onDismissProgressBar = SingleLiveEvent<Boolean>()

    /**
     * Its itemList size also serves as the skip offset of the next request, so it must be cleared
     * before a fresh first page.
     */
    val rcvCustomer = CustomerCentricSearchFilterAdapter()

    /**
     * Keeps onLoadMoreCustomer from starting a second page request while one is pending; every
     * path resets it.
     */
    var isLoadingmore = false

    private var callbackServiceCustomer: Call<GroupCountModel>? = null

    /**
     * Scratch list of indices refilled by updateMenuFilter on each call.
     */
    private val listIsSelect = arrayListOf<Int>()

    /**
     * Only builds the Call for the current typeId and stores it; the caller enqueues it.
     */
    private fun initCallBack(groupId : Int) {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)

        when (typeId.value) {
            AppEnumerator.Filter.LEAD.id -> {
                callbackServiceCustomer = apii.getCustomerLeadGroup(initModelCallServiceCustomer(groupId))
            }
            AppEnumerator.Filter.PROSPECT.id -> {
                callbackServiceCustomer = apii.getCustomerProspectGroups(initModelCallServiceCustomer(groupId))
            }
            AppEnumerator.Filter.CUSTOMER.id -> {
                callbackServiceCustomer = apii.getCustomerCustomerGroups(initModelCallServiceCustomer(groupId))
            }
        }
    }

    /**
     * For each filter only the first selected key counts, and keys "0" or "-1" are left out; e.g.
     * a filter whose selected key is "7" sends filterValue "7", while one with nothing selected
     * sends nothing. With 40 rows already listed, skip is 40 and take 20, asking for rows 41 to
     * 60.
     */
    private fun initModelCallServiceCustomer(groupId : Int) : CustomerTypeGroupModel {
        val listFilter = ArrayList<NewCustomerCentricFilterModel>()
        customerCountAndFilterModel.value?.forEach {menuSelected ->
            menuSelected.FilterKeyValue?.filter { keyValueModel ->
                (keyValueModel.isSelected)
            }!!.run {
                if (this.isNotEmpty() && this[0].key != "0" && this[0].key != "-1"){
                    val newCustomerCentricFilterModel = NewCustomerCentricFilterModel().apply {
                        filrterId = menuSelected.filrterId ?: 0
                        filterValue = this@run[0].key ?: ""
                    }
                    listFilter.add(newCustomerCentricFilterModel)
                }
            }
        }
        return CustomerTypeGroupModel().apply {
            search       = searchInput.value ?: ""
            this.groupId = groupId
            take         = 20
            skip         = rcvCustomer.itemList.size
            latitude     = RoboConfig.lat.toDouble()
            longitude    = RoboConfig.long.toDouble()
            filters      = listFilter
        }
    }

    /**
     * Emptying the list resets skip to 0 for the next request built by
     * initModelCallServiceCustomer.
     */
    private fun onClearData() {
        rcvCustomer.itemList.clear()
        callbackServiceCustomer?.cancel()
        onRefreshLayout.call()
    }

    /**
     * Keeps the remove row in step with the selection: none selected removes the last item when a
     * remove row exists, exactly one selected appends a remove row if absent, and two or more
     * leave the list unchanged.
     */
    private fun updateMenuRemove() {
        val allMenu = customerCentricSearchFilterAdapter.itemList.map {
            it as NewCustomerCentricFilterModel
        }
        val isSelect = allMenu.filter {
            it.isSelected
        }

        if (isSelect.isEmpty()){
            val checkRemove = allMenu.filter {
                it.itemType == ItemType.TYPE_CUSTOMER_CENTRIC_SERACH_REMOVE
            }
            if (checkRemove.isNotEmpty()) {
                customerCentricSearchFilterAdapter.itemList.removeAt(allMenu.size - 1)
            }
        }else if (isSelect.size == 1){
            val checkRemove1 = allMenu.filter {
                it.itemType == ItemType.TYPE_CUSTOMER_CENTRIC_SERACH_REMOVE
            }
            if (checkRemove1.isNullOrEmpty()) {
                customerCentricSearchFilterAdapter.itemList.add(NewCustomerCentricFilterModel().apply {
                    itemType = ItemType.TYPE_CUSTOMER_CENTRIC_SERACH_REMOVE
                })
            }
        }
        customerCentricSearchFilterAdapter.notifyDataSetChanged()
    }

    /**
     * groupId is set before the request so setDataTopic can mark the matching group when the
     * response arrives.
     */
    fun callService(groupModel: GroupCountModel){
        groupId.value = groupModel.id ?: 0
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getSettingFilters(typeId.value ?: 0, RoboConfig.lat.toDouble(), RoboConfig.long.toDouble()).enqueue(object : Callback<CustomerCountAndFilterModel> {
            override fun onFailure(call: Call<CustomerCountAndFilterModel>, t: Throwable) {
                println()
            }

            override fun onResponse(call: Call<CustomerCountAndFilterModel>, response: Response<CustomerCountAndFilterModel>) {
                // A null body becomes an empty model, so the adapters get no rows but the customer
                // request still runs.
                val customerModel = response.body()
                customerCountAndFilterModel.value = customerModel?.filters
                setDataTopic(customerModel ?: CustomerCountAndFilterModel())
                setDataFilter(customerModel ?: CustomerCountAndFilterModel())
                callServiceCustomer(groupModel.id ?: 0)
            }
        })
    }

    /**
     * The order matters: cancel the old call, clear the list so skip becomes 0, then build and
     * enqueue the new call.
     */
    fun callServiceCustomer(groupId : Int){
        onShowEmptyState.postValue(false)
        showCustomer.postValue(false)
        callbackServiceCustomer?.cancel()
        onClearData()
        initCallBack(groupId)
        this@CustomerCentricSearchViewModel.groupId.value = groupId
        callbackServiceCustomer?.enqueue(object : Callback<GroupCountModel> {
            override fun onFailure(call: Call<GroupCountModel>, t: Throwable) {
                // A call cancelled by a newer request must not show the empty state over the newer
                // result.
                if (!call.isCanceled) {
                    showCustomer.postValue(true)
                    onShowEmptyState.postValue(true)
                }
            }
            override fun onResponse(call: Call<GroupCountModel>, response: Response<GroupCountModel>) {
                showCustomer.postValue(true)
                val customerGroupModel = response.body() ?: GroupCountModel()
                customerGroupModel.customers?.forEach {customers ->
                    rcvCustomer.itemList.add(CustomerCentricRedesignModel().apply {
                        itemType = 3215
                        typeIds = typeItemOfCustomer.value ?: 0
                        customer = customers
                    })
                }
                onRefreshLayout.call()
                rcvCustomer.notifyDataSetChanged()
                // The empty state is shown when the response has a null or empty customer list.
                onShowEmptyState.postValue(customerGroupModel.customers.isNullOrEmpty())
            }
        })
    }

    /**
     * Clears the selected flag of every filter and selects only the first key value of each;
     * initModelCallServiceCustomer then reads that entry and leaves it out when its key is "0" or
     * "-1".
     */
    fun clearDataMenuFilter() {
        val allMenu = customerCentricSearchFilterAdapter.itemList.map {
            it as NewCustomerCentricFilterModel
        }
        allMenu.forEach {
            it.isSelected = false
            it.FilterKeyValue?.forEachIndexed {index , obj ->
                obj.isSelected = index == 0
            }
        }
        updateMenuRemove()
        callServiceCustomer(groupId.value ?: 0)
        customerCentricSearchFilterAdapter.notifyDataSetChanged()
    }

    /**
     * Example with countOfView 45: a list of 20 asks for rows 21 to 40, a list of 40 asks for rows
     * 41 to 45, and a list of 45 sends nothing. A list shorter than 20 means the first page was
     * already short, so nothing more is requested.
     */
    fun onLoadMoreCustomer(){
        if (!isLoadingmore) {
            isLoadingmore = true
            if (rcvCustomer.itemList.size < (countOfView.value ?: 0) && rcvCustomer.itemList.size >= 20) {
                onDismissProgressBar.postValue(false)
                callbackServiceCustomer?.cancel()
                initCallBack(groupId.value ?: 0)
                callbackServiceCustomer?.enqueue(object : Callback<GroupCountModel> {
                    override fun onFailure(call: Call<GroupCountModel>, t: Throwable) {
                        isLoadingmore = false
                        onDismissProgressBar.postValue(true)
                    }
                    override fun onResponse(call: Call<GroupCountModel>, response: Response<GroupCountModel>) {
                        val customerGroupModel = response.body() ?: GroupCountModel()
                        isLoadingmore = false
                        customerGroupModel.customers?.forEach { customers ->
                            rcvCustomer.itemList.add(CustomerCentricRedesignModel().apply {
                                itemType = 3215
                                typeIds = typeItemOfCustomer.value ?: 0
                                customer = customers
                            })
                        }
                        onDismissProgressBar.postValue(true)
                        rcvCustomer.notifyDataSetChanged()
                    }
                })
            } else {
                isLoadingmore = false
            }
        }
    }

    /**
     * Rows are appended without clearing the adapter first. Each filter's first key value is
     * removed before storing, and because the list is the same object held in
     * customerCountAndFilterModel, the removal is visible there too.
     */
    fun setDataFilter(model: CustomerCountAndFilterModel) {
        showFilter.call()
        model.filters?.forEachIndexed { index, filters ->
            customerCentricSearchFilterAdapter.itemList.add(NewCustomerCentricFilterModel().apply {
                itemType = ItemType.TYPE_CUSTOMER_CENTRIC_SERACH_FILTER
                typeIds = typeItemOfCustomer.value
                filrterId = filters.filrterId ?: 0
                filterName = setTopicCustomerCentric(filters.filterName ?: "")
                filters.FilterKeyValue?.removeAt(0)
                FilterKeyValue = filters.FilterKeyValue
            })
        }
        customerCentricSearchFilterAdapter.notifyDataSetChanged()
    }

    /**
     * A group whose id equals groupId, or whose id is null, sets typeItemOfCustomer, position and
     * countOfView, and a later match overwrites an earlier one. The scroll target is index 0
     * (first row selected) when groupId is 0 or null, otherwise the index of the matching id, or
     * -1 when no row matches.
     */
    fun setDataTopic(model: CustomerCountAndFilterModel) {
        showTopic.call()
        model.group?.indices?.forEach { index ->
            customerCentricSearchTopicAdapter.itemList.add(GroupCountModel().apply {
                itemType = ItemType.TYPE_CUSTOMER_CENTRIC_SEARCH_TOPIC
                typeIds = setItemType(typeId.value ?: 0, index)
                id = model.group!![index].id ?: 0
                name = setTopicCustomerCentric(model.group!![index].name ?: "")
                count = model.group!![index].count ?: 0
                customers = model.group!![index].customers ?: ArrayList()
                isSelected = model.group!![index].id == groupId.value
                if(model.group!![index].id == groupId.value || model.group!![index].id == null){
                    typeItemOfCustomer.value = setItemType(typeId.value ?: 0, index)
                    position = index
                    countOfView.value = model.group!![index].count ?: 0
                }
            })
        }
        customerCentricSearchTopicAdapter.notifyDataSetChanged()

        var positionItemTopic = customerCentricSearchTopicAdapter.itemList.map { it as GroupCountModel }.indexOfFirst {
            it.id == groupId.value
        }
        if (groupId.value == 0 || groupId.value == null) {
            customerCentricSearchTopicAdapter.itemList.firstOrNull()?.isSelected = true
            positionItemTopic = 0
            onScrollToPosition.postValue(positionItemTopic)
        } else {
            onScrollToPosition.postValue(positionItemTopic)
        }
    }

    /**
     * Keeps one selection per filter: the first previously selected entry is cleared and
     * model.position is selected. For example, with entry 1 selected and the user picking 3, entry
     * 1 is cleared and entry 3 set.
     */
    fun updateMenuFilter(model: NewCustomerCentricFilterModel){
        onDismissProgressBar.postValue(true)
        listIsSelect.clear()
        val checkFilter = customerCountAndFilterModel.value?.filter { it.filrterId == model.filrterId }
        checkFilter?.get(0)?.FilterKeyValue?.forEachIndexed { index, keyValueModel ->
            if (keyValueModel.isSelected) {
                run {
                    listIsSelect.add(index)
                }
            }
        }

        if(listIsSelect.isNotEmpty()){
            checkFilter?.get(0)?.FilterKeyValue?.get(listIsSelect.first())?.isSelected = false
            checkFilter?.get(0)?.FilterKeyValue?.get(model.position ?: 0)?.isSelected = true
        }else{
            checkFilter?.get(0)?.FilterKeyValue?.get(model.position ?: 0)?.isSelected = true
        }

        val listFilterData = customerCentricSearchFilterAdapter.itemList.map {
            it as NewCustomerCentricFilterModel
        }
        val listSearchItemCentric = listFilterData.filter {
            it.filrterId == model.filrterId
        }

        // Marks the adapter row as selected and copies the label of the chosen value into
        // referenceString for display.
        listSearchItemCentric[0].isSelected = true
        listSearchItemCentric[0].referenceString = listSearchItemCentric[0].FilterKeyValue?.get(model.position ?: 0)?.value.toString()
        listSearchItemCentric[0].FilterKeyValue?.get(model.position ?: 0)?.isSelected = true

        customerCentricSearchFilterAdapter.notifyDataSetChanged()

        // Any filter change reloads the list from the first page of the current group.
        callServiceCustomer(groupId.value ?: 0)
    }

    /**
     * Deselects every topic, selects the one at position, takes the count and type from it and the
     * event, then reloads customers of that group.
     */
    fun updateMenuTopic(position: Int, model: CustomerCentricSearchTopicEventBus){
        onDismissProgressBar.postValue(true)
        countOfView.value = model.groupModel?.count ?: 0
        customerCentricSearchTopicAdapter.itemList.forEach {
            it.isSelected = false
        }

        customerCentricSearchTopicAdapter.itemList[position].isSelected = true

        customerCentricSearchTopicAdapter.notifyDataSetChanged()
        typeItemOfCustomer.value = customerCentricSearchTopicAdapter.itemList[position].typeIds
        callServiceCustomer(model.groupModel?.id ?: 0)
    }
}
