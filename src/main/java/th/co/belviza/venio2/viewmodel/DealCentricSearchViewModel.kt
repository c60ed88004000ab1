/*
 * Drives a deal search screen: it builds the filter dropdowns, the stage tabs and a paged list of
 * deal rows from network calls, and pushes each result into one of three adapters. Each result is
 * also signalled to the view through event and LiveData fields. The dropdowns load in a fixed
 * chain (interest, label, owner, participant), where each step starts only after the previous one
 * succeeds. All requests read the shared selection state (selected filters, selectedStageId,
 * searchKeyword, boardId), so the view must set boardId, the text labels and at least one stage id
 * before triggering loads. Deal rows come in pages of 25, and the next offset is the number of
 * rows already shown.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.ListDealCentricDealTypeBAdapter
import th.co.belviza.venio2.adapter.model.DealCentricDataInquiryModel
import th.co.belviza.venio2.adapter.model.DealTableModel
import th.co.belviza.venio2.adapter.model.LabelsModel
import th.co.belviza.venio2.adapter.reyclerview.DealCentricSearchAdapter
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.DealCentricFilterModel
import th.co.belviza.venio2.model.DealCentricKeyValueModel
import th.co.belviza.venio2.model.DealCentricTopicInquiryModel
import th.co.belviza.venio2.model.DealStageWithDealsModel
import th.co.belviza.venio2.model.HeaderDealTableModel
import th.co.belviza.venio2.model.TopicInterestModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.eventbus.DealCentricSearchTopicEventBus
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

class DealCentricSearchViewModel (
    context: Application
) : AndroidViewModel(context) {

    var context: Application = context
    /**
     * Stage headers from the latest header response, with known status names replaced by the
     * localized text fields.
     */
    var listOfDealCentricTopics = arrayListOf<HeaderDealTableModel>()
    /**
     * Holds only the most recent page received, not every row shown; the accumulated rows live in
     * rcvDeal.itemList.
     */
    var listDealTable = arrayListOf<DealTableModel>()
    /**
     * One entry per stage tab, in the same order as the topic adapter; updateMenuTopic indexes
     * this list with an adapter position, so both must be rebuilt together.
     */
    var listDealStageWithDeals = arrayListOf<DealStageWithDealsModel>()
    var listDealCentricFilter = arrayListOf<DealCentricFilterModel>()
    /**
     * Stage tabs; a second instance of the same adapter type below holds the filter dropdowns.
     */
    var dealCentricSearchTopicAdapter = DealCentricSearchAdapter()
    var dealCentricSearchFilterAdapter = DealCentricSearchAdapter()
    /**
     * Deal rows; the size of its itemList is the offset for the next page.
     */
    var rcvDeal = ListDealCentricDealTypeBAdapter()
    var dealCentricFilterModel = MutableLiveData<ArrayList<DealCentricFilterModel>>()
    /**
     * Fired once the matching list has been placed in its adapter.
     */
    var showTopic = SingleLiveEvent<Void>()
    var showInterest = SingleLiveEvent<Void>()
    var showLabel = SingleLiveEvent<Void>()
    var showOnwer = SingleLiveEvent<Void>()
    var showParticipant = SingleLiveEvent<Void>()
    /**
     * Posted false when a fresh (non load-more) request starts and true once its first page is
     * set; it is not posted for load-more pages.
     */
    var isFinishGetDealTable = SingleLiveEvent<Boolean>()
    /**
     * Cleared and refilled before each request; the table inquiry receives this list itself, while
     * header requests get a copy.
     */
    val orderBy = arrayListOf<String>()

    /**
     * For the filter selections, null means the "All" entry, so no filtering is applied. For
     * labels, an empty list means the "No label" entry was picked. Owner and participant hold user
     * id strings.
     */
    var selectedInterest: java.util.ArrayList<Int>? = null
    var selectedLabel: java.util.ArrayList<Int>? = null
    var selectedOwner: java.util.ArrayList<String>? = null
    var selectedParticipant: java.util.ArrayList<String>? = null
    /**
     * Only index 0 is read; 9999 stands for all stages and is sent as a null stage filter. It must
     * hold an element before setDateFilterCallDealTable or setTopicData runs, or reading [0]
     * throws.
     */
    var selectedStageId: java.util.ArrayList<Int> = arrayListOf()
    var searchKeyword: String = ""

    var onRefreshLayout = SingleLiveEvent<Void>()
    var onScrollToPosition = SingleLiveEvent<Int>()

    var visibleItemCount = 0
    var pastVisibleItems = 0
    var totalItemCount = 0
    var onDismissProgressBar = SingleLiveEvent<Boolean>()
    var onShowEmptyState = SingleLiveEvent<Boolean>()
    var onErrorEvent = SingleLiveEvent<Void>()
    var onLoadMore = MutableLiveData<Boolean>()


    /**
     * Set when a page returns fewer than 25 rows and reset on a fresh load.
     */
    var isEndOfList: Boolean = false
    /**
     * Cleared after each deal-table response has been applied.
     */
    var isLoading: Boolean = true
    var stageId: Int? = null
    /**
     * Sent with the label request and with both table and header requests.
     */
    var boardId: Long = -1


    /**
     * Localized captions supplied by the view; they are copied into models when responses arrive,
     * so they must be set before any load starts.
     */
    var textInterestedIn: String = String()
    var textOwner: String = String()
    var textLabel: String = String()
    var textNoLabel: String = String()
    var textParticipant: String = String()
    var textAll: String = String()
    var textOpen: String = String()
    var textMiss: String = String()
    var textWon: String = String()
    var textInProgress: String = String()

    private val listIsSelect = arrayListOf<Int>()

    /**
     * Appends a load-more page after the rows already shown.
     */
    private fun addDatatListDealTable(listDealTable: ArrayList<DealTableModel>) {
        rcvDeal.itemList.addAll(listDealTable)
        rcvDeal.notifyDataSetChanged()
    }

    /**
     * A null key marks an "All" entry and an empty key marks "No label"; updateMenuFilter branches
     * on these.
     */
    private fun createDealCentricKeyValue(key: String?, value: String?): DealCentricKeyValueModel {
        val item = DealCentricKeyValueModel()
        item.key = key
        item.value = value
        return item
    }

    /**
     * Requests one page of deal rows. On success the page replaces the adapter contents (fresh
     * load) or is appended to them (load more). The page is also stored on the stage entry that
     * matches the request, and paging flags and the empty state are updated. On failure only
     * onErrorEvent fires; isLoading stays as it was.
     */
    fun callServiceDealTable(model: DealCentricDataInquiryModel, isLoadMore: Boolean) {
        if (!isLoadMore) {
            // Load-more pages skip this so the view's first-load handling only runs for fresh
            // searches.
            isFinishGetDealTable.postValue(false)
        }

        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        apiInterface.viewDealTable(model).enqueue(object
            : Callback<ArrayList<DealTableModel>> {
            override fun onFailure(call: Call<ArrayList<DealTableModel>>, t: Throwable) {
                onErrorEvent.call()
            }

            override fun onResponse(
                call: Call<ArrayList<DealTableModel>>,
                response: Response<ArrayList<DealTableModel>>
            ) {
                // Body-less responses are treated as an empty page.
                listDealTable = response.body() ?: arrayListOf()
                // The request's first stage id, or 9999 when no stage was filtered;
                // mapToDealStageWithDeals also turns a missing statusId into 9999, so an "all"
                // request can match such an entry.
                val statusId = if(model.stage != null){
                    model.stage?.first()
                }else{
                    9999
                }

                // A stage missing from listDealStageWithDeals (dropped for having no cards, or not
                // loaded yet) still gets its page shown, only not kept on a stage.
                (listDealStageWithDeals.firstOrNull { dealStageWithDeals ->
                    return@firstOrNull dealStageWithDeals.statusId == statusId
                } ?: DealStageWithDealsModel()).apply {
                    // The stage keeps only this page; earlier pages are not added to it.
                    dealTableModel = response.body() ?: arrayListOf()
                    // Example: 25 rows returned means more may follow; 12 rows means the list has
                    // ended. The limit of 25 is set in setDateFilterCallDealTable.
                    isEndOfList = dealTableModel!!.size < 25
                    if (!isLoadMore) {
                        setDataListDealTable(listDealTable)
                        isFinishGetDealTable.postValue(true)
                    } else {
                        addDatatListDealTable(listDealTable)
                    }
                    // The empty state reflects all rows shown so far.
                    onShowEmptyState.postValue(rcvDeal.itemList.isEmpty())
                    isLoading = false
                }
            }
        })
    }

    /**
     * Resets every filter to its "All" entry and clears the keyword, but leaves selectedStageId
     * unchanged and does not reload. Index 0 is marked selected because each dropdown gets its
     * "All" entry inserted at position 0.
     */
    fun clearDataMenuFilter() {
        selectedInterest = null
        selectedLabel = null
        selectedOwner = null
        selectedParticipant = null
        searchKeyword = ""
        dealCentricSearchFilterAdapter.itemList.map {
            it as DealCentricFilterModel
        }.forEach {
            it.isSelected = false
            it.filterKeyValue?.forEachIndexed { index, dealCentricKeyValueModel ->
                dealCentricKeyValueModel.isSelected = index == 0
            }
        }

        dealCentricSearchFilterAdapter.notifyDataSetChanged()
    }

    fun clearTopic(){
        dealCentricSearchTopicAdapter.itemList.clear()
        dealCentricSearchTopicAdapter.notifyDataSetChanged()
    }

    /**
     * Starts the dropdown chain. The filter adapter is emptied first so a rebuilt chain does not
     * duplicate dropdowns. Because each step appends its dropdown before starting the next
     * request, the adapter order follows filterId 0, 1, 2, 3. If any request fails, the later
     * dropdowns are not loaded.
     */
    fun getInterestTopicList() {
        dealCentricSearchFilterAdapter.itemList.clear()
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        apiInterface.getCustomerTopicInterest().enqueue(object
            : Callback<ArrayList<TopicInterestModel>> {
            override fun onFailure(call: Call<ArrayList<TopicInterestModel>>, t: Throwable) {
                onErrorEvent.call()
            }

            override fun onResponse(
                call: Call<ArrayList<TopicInterestModel>>,
                response: Response<ArrayList<TopicInterestModel>>
            ) {
                // This local shadows the LiveData field of the same name; only the adapter
                // receives it.
                val dealCentricFilterModel = DealCentricFilterModel()
                dealCentricFilterModel.let { dfm ->
                    (response.body() ?: arrayListOf()).map {
                        mapInterestTopicToDealCentricKeyValueModel(it)
                    }.let { map ->
                        dfm.filterName = textInterestedIn
                        // Id 0 selects the interest branch in updateMenuFilter.
                        dfm.filterId = 0
                        (dfm.filterKeyValue as ArrayList<DealCentricKeyValueModel>).addAll(map)
                        // Inserted after the data so "All" ends up first; its null key clears the
                        // interest filter when chosen.
                        dfm.filterKeyValue?.add(
                            0, createDealCentricKeyValue(
                                null,
                                textAll
                            )
                        )
                    }
                }
                setDataToFilterDropDownList(dealCentricFilterModel)
                showInterest.call()
                // The label dropdown is requested only after this one is in place.
                getLabelList()
            }
        })
    }

    /**
     * Builds the label dropdown (filterId 1) for the current board, then continues the chain with
     * the owners.
     */
    fun getLabelList() {
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        apiInterface.getDealLabelsFromBoardId(boardId).enqueue(object
            : Callback<MapArrayListVenioModel<LabelsModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<LabelsModel>>, t: Throwable) {
                onErrorEvent.call()
            }

            override fun onResponse(
                call: Call<MapArrayListVenioModel<LabelsModel>>,
                response: Response<MapArrayListVenioModel<LabelsModel>>
            ) {
                val dealCentricFilterModel = DealCentricFilterModel()
                dealCentricFilterModel.let { dfm ->
                    (response.body()?.data ?: arrayListOf()).map {
                        mapLabelToDealCentricKeyValueModel(it)
                    }.let { map ->
                        dfm.filterName = textLabel
                        dfm.filterId = 1
                        (dfm.filterKeyValue as ArrayList<DealCentricKeyValueModel>).addAll(map)

                        dfm.filterKeyValue?.add(
                            0, createDealCentricKeyValue(
                                null,
                                textAll
                            )
                        )
                        // "No label" goes last. Example: labels A and B give [All, A, B, No
                        // label].
                        dfm.filterKeyValue?.add(
                            dfm.filterKeyValue!!.size, createDealCentricKeyValue(
                                "",
                                textNoLabel
                            )
                        )
                    }
                }

                setDataToFilterDropDownList(dealCentricFilterModel)
                showLabel.call()
                getUserAssignOwnerFilterList()
            }
        })
    }

    /**
     * Reloads the stage tabs using the current filters and keyword, with no stage filter, a limit
     * of 999 and offset 0. Stages with no cards are removed before the tabs are rebuilt, and
     * showTopic fires once they are set.
     */
    fun getTopicList() {
        orderBy.clear()
        orderBy.add("DealsIndex asc")
        //call header deal table
        val topicRequest = DealCentricTopicInquiryModel(
            999,
            1,
            ArrayList(orderBy),
            0,
            null,
            searchKeyword,
            selectedInterest,
            selectedLabel,
            selectedOwner,
            selectedParticipant, boardId, true
        )
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        apiInterface.viewHeaderDealTable(topicRequest).enqueue(object
            : Callback<ArrayList<HeaderDealTableModel>> {
            override fun onFailure(call: Call<ArrayList<HeaderDealTableModel>>, t: Throwable) {
                onErrorEvent.call()
            }

            override fun onResponse(
                call: Call<ArrayList<HeaderDealTableModel>>,
                response: Response<ArrayList<HeaderDealTableModel>>
            ) {
                listOfDealCentricTopics = response.body() ?: arrayListOf()
                listOfDealCentricTopics.let {
                    for (index in it.indices) {
                        // Only these four server names are translated; any other name is kept as
                        // received.
                        when (it[index].statusName) {
                            "Open" -> it[index].statusName = textOpen
                            "Won" -> it[index].statusName = textWon
                            "In Progress" -> it[index].statusName = textInProgress
                            "Missed" -> it[index].statusName = textMiss
                        }
                    }
                }

                // drop stages that have no cards
                listOfDealCentricTopics.removeAll {
                    (it.numberOfCards != null && it.numberOfCards == 0) || it.numberOfCards == null
                }

                // Rebuilt as new stage objects with empty row lists, so pages stored on the old
                // entries are discarded.
                listDealStageWithDeals.clear()
                listOfDealCentricTopics.forEach { headDealTable ->
                    listDealStageWithDeals.add(mapToDealStageWithDeals(headDealTable))
                }
                // Needs selectedStageId to have an element to pick the highlighted tab.
                setTopicData(listDealStageWithDeals)
                showTopic.call()
            }
        })
    }

    /**
     * Header reload used after a filter or stage change, with a request built by
     * setDateFilterCallDealTable. Unlike the overload above, it keeps stages with zero cards and
     * does not fire showTopic.
     */
    fun getTopicList(topicRequest: DealCentricTopicInquiryModel) {
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        apiInterface.viewHeaderDealTable(topicRequest).enqueue(object
            : Callback<ArrayList<HeaderDealTableModel>> {
            override fun onFailure(call: Call<ArrayList<HeaderDealTableModel>>, t: Throwable) {
                onErrorEvent.call()
            }

            override fun onResponse(
                call: Call<ArrayList<HeaderDealTableModel>>,
                response: Response<ArrayList<HeaderDealTableModel>>
            ) {
                listOfDealCentricTopics = response.body() ?: arrayListOf()
                listOfDealCentricTopics.let {
                    for (index in it.indices) {
                        when (it[index].statusName) {
                            "Open" -> it[index].statusName = textOpen
                            "Won" -> it[index].statusName = textWon
                            "In Progress" -> it[index].statusName = textInProgress
                            "Missed" -> it[index].statusName = textMiss
                        }
                    }
                }
                listDealStageWithDeals.clear()

                listOfDealCentricTopics.forEach { headDealTable ->
                    listDealStageWithDeals.add(mapToDealStageWithDeals(headDealTable))
                }
                setTopicData(listDealStageWithDeals)
            }
        })
    }

    /**
     * Builds the owner dropdown (filterId 2) from assignable users, then loads participants.
     */
    fun getUserAssignOwnerFilterList() {
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        apiInterface.getDealUserAssignOwner().enqueue(object
            : Callback<MapArrayListVenioModel<UserInfoModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<UserInfoModel>>, t: Throwable) {
                onErrorEvent.call()
            }

            override fun onResponse(
                call: Call<MapArrayListVenioModel<UserInfoModel>>,
                response: Response<MapArrayListVenioModel<UserInfoModel>>
            ) {
                val dealCentricFilterModel = DealCentricFilterModel()
                dealCentricFilterModel.let { dfm ->
                    (response.body()?.data ?: arrayListOf()).map {
                        mapUserInfoToDealCentricSeeAll(it)
                    }.let { map ->
                        dfm.filterName = textOwner
                        dfm.filterId = 2
                        (dfm.filterKeyValue as ArrayList<DealCentricKeyValueModel>).addAll(map)
                        dfm.filterKeyValue?.add(
                            0, createDealCentricKeyValue(
                                null,
                                textAll
                            )
                        )
                    }
                }

                setDataToFilterDropDownList(dealCentricFilterModel)
                showOnwer.call()
                getUserAssignParticipantFilterList()
            }
        })
    }

    /**
     * Builds the participant dropdown (filterId 3); this is the last step of the chain.
     */
    fun getUserAssignParticipantFilterList() {
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        apiInterface.getDealUserAssignParticipant().enqueue(object
            : Callback<MapArrayListVenioModel<UserInfoModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<UserInfoModel>>, t: Throwable) {
                onErrorEvent.call()
            }

            override fun onResponse(
                call: Call<MapArrayListVenioModel<UserInfoModel>>,
                response: Response<MapArrayListVenioModel<UserInfoModel>>
            ) {
                val dealCentricFilterModel = DealCentricFilterModel()
                dealCentricFilterModel.let { dfm ->
                    (response.body()?.data ?: arrayListOf()).map {
                        mapUserInfoToDealCentricSeeAll(it)
                    }.let { map ->
                        dfm.filterName = textParticipant
                        dfm.filterId = 3
                        (dfm.filterKeyValue as ArrayList<DealCentricKeyValueModel>).addAll(map)
                        dfm.filterKeyValue?.add(
                            0, createDealCentricKeyValue(
                                null,
                                textAll
                            )
                        )
                    }
                }

                setDataToFilterDropDownList(dealCentricFilterModel)
                showParticipant.call()
            }
        })
    }

    /**
     * Stringifies the topic id; updateMenuFilter turns it back into an Int when the entry is
     * picked.
     */
    fun mapInterestTopicToDealCentricKeyValueModel(interestTopic: TopicInterestModel): DealCentricKeyValueModel {
        return DealCentricKeyValueModel().also { model ->
            model.key = interestTopic.topicId.toString()
            model.value = interestTopic.topicName
        }
    }

    fun mapLabelToDealCentricKeyValueModel(label: LabelsModel): DealCentricKeyValueModel {
        return DealCentricKeyValueModel().also { model ->
            model.key = label.labelId.toString()
            model.value = label.labelName
        }
    }

    /**
     * Copies a header into a stage entry with an empty row list. A null card count becomes 0 and a
     * null statusId becomes 9999; both defaults are also written back into the header.
     */
    fun mapToDealStageWithDeals(headerDeal: HeaderDealTableModel): DealStageWithDealsModel {
        return DealStageWithDealsModel().also { model ->
            model.amount = headerDeal.amount
            model.isStage = headerDeal.isStage
            if (headerDeal.numberOfCards == null) {
                headerDeal.numberOfCards = 0
            }
            model.numberOfCards = headerDeal.numberOfCards
            model.seq = headerDeal.seq

            if (headerDeal.statusId == null) {
                headerDeal.statusId = 9999
            }
            model.statusId = headerDeal.statusId

            model.statusName = headerDeal.statusName

            model.dealTableModel = arrayListOf()
        }
    }

    /**
     * User ids are used as keys unchanged and later collected as strings.
     */
    fun mapUserInfoToDealCentricSeeAll(userInfo: UserInfoModel): DealCentricKeyValueModel {
        return DealCentricKeyValueModel().also { model ->
            model.key = userInfo.userId
            model.value = userInfo.fullname
        }
    }

    /**
     * Replaces every shown row with the given list; used for fresh loads.
     */
    fun setDataListDealTable(listDealStageWithDeals: ArrayList<DealTableModel>) {
        rcvDeal.itemList.clear()
        rcvDeal.itemList.addAll(listDealStageWithDeals)
        rcvDeal.notifyDataSetChanged()

    }

    /**
     * Appends the dropdown with the filter item type; a null filterId defaults to 0.
     */
    fun setDataToFilterDropDownList(data: DealCentricFilterModel) {
        dealCentricSearchFilterAdapter.itemList.apply {
            add(data.apply {
                itemType = ItemType.TYPE_DEAL_CENTRIC_SERACH_FILTER
                filterId = filterId ?: 0
                filterName = filterName
                filterKeyValue = filterKeyValue
            })
        }
        dealCentricSearchFilterAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the table and header requests from the shared selection and sends both. Their
     * responses may arrive in either order. For load more, the offset is the number of rows shown,
     * so 50 rows give offset 50. A fresh load uses offset 0 and clears isEndOfList.
     */
    fun setDateFilterCallDealTable(isLoadMore: Boolean) {
        orderBy.clear()
        orderBy.add("DealsIndex asc")

        val offset: Int
        if (isLoadMore) {
            offset = rcvDeal.itemList.size
        } else {
            offset = 0
            isEndOfList = false
        }

        // The table request asks for 25 rows; callServiceDealTable relies on this number to detect
        // the end of the list.
        val inquiry = DealCentricDataInquiryModel(
            25,
            1,
            orderBy,
            offset,
            if (selectedStageId[0] == 9999) null else ArrayList(selectedStageId),
            boardId,
            searchKeyword,
            selectedInterest,
            selectedLabel,
            selectedOwner,
            selectedParticipant
        )

        // Header request with the same filters and stage, so the tab counts match the rows shown.
        val requestHeaderDealTable = DealCentricTopicInquiryModel(
            999,
            1,
            ArrayList(orderBy),
            0,
            if (selectedStageId[0] == 9999) null else ArrayList(selectedStageId),
            searchKeyword,
            selectedInterest,
            selectedLabel,
            selectedOwner,
            selectedParticipant,
            boardId,
            true
        )
        callServiceDealTable(inquiry, isLoadMore)
        getTopicList(requestHeaderDealTable)
    }

    /**
     * Rebuilds the tabs and marks the one whose statusId equals selectedStageId[0]. The view is
     * asked to scroll to that tab, or to tab 0 when none matches.
     */
    fun setTopicData(listDealStageWithDeals: ArrayList<DealStageWithDealsModel>) {
        dealCentricSearchTopicAdapter.itemList.clear()
        var position = 0
        listDealStageWithDeals.forEachIndexed { index, item ->
            dealCentricSearchTopicAdapter.itemList.apply {
                add(item.apply {
                    itemType = ItemType.TYPE_DEAL_CENTRIC_SEARCH_TOPIC
                    if (statusId == selectedStageId[0]) {
                        position = index
                        isSelected = true
                    }
                })
            }
        }
        dealCentricSearchTopicAdapter.notifyDataSetChanged()
        onScrollToPosition.postValue(position)
    }

    /**
     * Applies a dropdown choice. It finds the adapter dropdown with the same filterId and reads
     * the picked entry at the given position, with a null position treated as 0. It then sets that
     * filter's selection, marks the choice for display and reloads the first page.
     */
    fun updateMenuFilter(selectedFilterItem: DealCentricFilterModel) {
        dealCentricSearchFilterAdapter.itemList.let { it ->
            val dealCentricFilterModelList = it.map {
                return@map it as DealCentricFilterModel
            }.filter {
                it.filterId == selectedFilterItem.filterId
            }

            // A dropdown with the given filterId must already be in the adapter, or this index
            // throws.
            val selectedItem = dealCentricFilterModelList[0]
            when (dealCentricFilterModelList[0].filterId) {
                0 -> {
                    this.selectedInterest = arrayListOf()
                    selectedItem.filterKeyValue?.get(selectedFilterItem.position ?: 0).let { items ->
                        if(items != null){
                            if(items.key == null){
                                this.selectedInterest = null
                            }else{
                                // Example: key "12" gives selectedInterest [12].
                                this.selectedInterest?.add(items.key!!.toInt())
                            }
                        }
                    }
                }
                1 -> {
                    this.selectedLabel = arrayListOf()
                    selectedItem.filterKeyValue?.get(selectedFilterItem.position ?: 0).let { items ->
                        if(items != null) {
                            if (items.key == null) {
                                this.selectedLabel = null
                            } else if (items.key == "") {
                                this.selectedLabel = arrayListOf()
                            } else {
                                this.selectedLabel?.add(items.key!!.toInt())
                            }
                        }
                    }
                }
                2 -> {
                    this.selectedOwner = arrayListOf()
                    selectedItem.filterKeyValue?.get(selectedFilterItem.position ?: 0).let { items ->
                        if(items != null) {
                            if (items.key == null) {
                                this.selectedOwner = null
                            } else {
                                this.selectedOwner?.add(items.key!!)
                            }
                        }
                    }
                }
                3 -> {
                    this.selectedParticipant = arrayListOf()
                    selectedItem.filterKeyValue?.get(selectedFilterItem.position ?: 0).let { items ->
                        if(items != null) {
                            if (items.key == null) {
                                this.selectedParticipant = null
                            } else {
                                this.selectedParticipant?.add(items.key!!)
                            }
                        }
                    }
                }
            }
            selectedItem.isSelected = true
            // Shown as the dropdown's caption, for example the "All" text.
            selectedItem.referenceString = "${selectedItem.filterKeyValue?.get(selectedFilterItem.position ?: 0)?.value}"
            selectedItem.filterKeyValue.let { filterKeyValue ->
                filterKeyValue?.forEach { it.isSelected = false }
                filterKeyValue?.get(selectedFilterItem.position ?: 0).apply {
                    this?.isSelected = true
                }

            }

            dealCentricSearchFilterAdapter.notifyDataSetChanged()
            // A changed filter always restarts from the first page.
            setDateFilterCallDealTable(false)
        }
    }

    /**
     * Switches the selected stage tab and reloads from the first page. The position indexes both
     * the adapter list and listDealStageWithDeals; both are filled from the same list in
     * setTopicData, so they line up. If the stage has a null statusId, the previous stage
     * selection is kept.
     */
    fun updateMenuTopic(position: Int, model: DealCentricSearchTopicEventBus) {
        dealCentricSearchTopicAdapter.itemList.forEach {
            it.isSelected = false
        }

        dealCentricSearchTopicAdapter.itemList[position].isSelected = true
        dealCentricSearchTopicAdapter.notifyDataSetChanged()
        val statusId = listDealStageWithDeals[position].statusId
        if(statusId != null) {
            statusId.toInt().let {
                selectedStageId.clear()
                selectedStageId.add(it)
            }
        }

        setDateFilterCallDealTable(false)

    }
}
