/*
 * Fetches a customer's deals grouped by status or stage from the Venio API and shows them in a
 * recycler as a flat list of section headers and deal rows. Control runs from initMethod or a
 * search edit through getDealGroup, whose async callback stores the groups and calls
 * setDataToRecyclerAdapter. That method flattens the groups, caches the result in listOfBaseItem,
 * hands it to the adapter and raises onFinishedLoadDataToAdapter. Clicks on rows reach observers
 * through onDealItemClick.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.DealItem
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.DealGroupModel
import th.co.belviza.venio2.model.DealInterestModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions

class ListDealForActivityViewModel(context: Application) : ViewModel() {
    /**
     * Filled in init from the ApplicationContext singleton, not from the constructor argument; it
     * is used only to show the warning dialog on an error response.
     */
    private var mContext: Context? = null

    /**
     * Sent with every request; initMethod must set it before the first load.
     */
    var customerId: Long? = null
    
    var skip = 0
    var take = 100

    var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null
    var rcvSearchAdapter: MyActivityRecyclerAdapter = MyActivityRecyclerAdapter()
    var onFinishedLoadDataToAdapter: SingleLiveEvent<ArrayList<BaseItem>> =
            SingleLiveEvent<ArrayList<BaseItem>>()
    var searchText: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds the most recently built flat list, so clearing the search can restore it without a new
     * request.
     */
    private var listOfBaseItem: MutableLiveData<ArrayList<BaseItem>> = MutableLiveData()

    var listOfGroupDealModel: MutableLiveData<ArrayList<DealGroupModel>> = MutableLiveData()

    var onDealItemClick: SingleLiveEvent<DealItem> = SingleLiveEvent<DealItem>()

    init {
        mContext = ApplicationContext.instance.mContext
    }

    /**
     * Makes one tag per deal interest, using dealId both as the text id and as the numeric id; a
     * null deal or null interest list gives an empty list.
     */
    private fun createProductItemBuilder(deal: DealModel?): ArrayList<BaseItem> {
        val listOfPackageModel: ArrayList<DealInterestModel>? = deal?.dealInterests

        val list = ArrayList<BaseItem>()
        listOfPackageModel?.forEach {
            list.add(
                    ItemConverter.createTagText(
                            it.dealId.toString(),
                            it.topicInterest?.topicName.toString(),
                            null,
                            it.dealId?.toLong(),
                            R.drawable.bg_tagview_contact_activity_detail_sheet
                    )
            )
        }
        return list
    }

    /**
     * Flattens groups in order, each header followed by its deals; for example, group A with two
     * deals and group B with none gives four items: header A, two deals, header B.
     */
    private fun listDataBuilder(dealsGroup: ArrayList<DealGroupModel>?): ArrayList<BaseItem> {
        val returnList = ArrayList<BaseItem>()

        if (dealsGroup != null) {
            for (dealGroupModel in dealsGroup) {
                // The title is the status name when the group has no deal stage, otherwise the
                // stage name, with "-" when the chosen name is null.
                val header = ItemConverter.createMyActivityHeader(
                        if(dealGroupModel.dealStage == null) dealGroupModel.statusName ?: "-" else dealGroupModel.dealStage?.stageName ?: "-",
                        null,
                        R.color.colorDefaultBackground
                )

                returnList.add(header)
                if (!dealGroupModel.deals.isNullOrEmpty()) {

                    val itemBuilder = ArrayList<BaseItem>()
                    dealGroupModel.deals?.forEach {
                        val dealItem = ItemConverter.createDealItem(it)
                        // Each row carries its group's status, because the deal model itself is
                        // not read for it here.
                        dealItem.statusId = dealGroupModel.statusId
                        dealItem.statusName = dealGroupModel.statusName
                        dealItem.listOfTopicInterestItem = createProductItemBuilder(dealItem.deal)
                        itemBuilder.add(dealItem)
                    }
                    returnList.addAll(itemBuilder)
                }
            }
        }

        return returnList
    }

    /**
     * Uses .value assignments, so it must run on the main thread, which holds for Retrofit
     * callbacks on Android. The click callback is registered again on every load.
     */
    private fun setDataToRecyclerAdapter() {
        listOfBaseItem.value = listDataBuilder(listOfGroupDealModel.value)
        rcvSearchAdapter.itemList = listOfBaseItem.value ?: ArrayList()
        onFinishedLoadDataToAdapter.postValue(listOfBaseItem.value)
        rcvSearchAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // The clicked item is cast to DealItem before posting, so only deal rows are
                // expected to report clicks.
                onDealItemClick.postValue(result as DealItem)
            }
        })
    }

    fun getDealGroup() {
        val apiInterface = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
        val call =
                apiInterface.getOmMyDeals(
                        searchText.value,
                        customerId
                )

        call.enqueue(object : Callback<MapArrayListVenioModel<DealGroupModel>> {
            override fun onResponse(
                    call: Call<MapArrayListVenioModel<DealGroupModel>>?,
                    response: Response<MapArrayListVenioModel<DealGroupModel>>
            ) {
                if(response.isSuccessful) {
                    // A null body leaves the value null; removeAll is then skipped and the builder
                    // produces an empty list.
                    listOfGroupDealModel.value = response.body()?.data

                    // Drop groups with status 704
                    listOfGroupDealModel.value?.removeAll { it.statusId == AppEnumerator.Statuses.MISS.statusId }
                    setDataToRecyclerAdapter()
                }else {
                    mContext?.let { with(ResponseWarningDialogHelper.instance) { it.initDialogWarning(response.code()) } }
                    // Observers still get the finish event when the response is an error.
                    onFinishedLoadDataToAdapter.call()
                }
            }

            override fun onFailure(
                    call: Call<MapArrayListVenioModel<DealGroupModel>>?,
                    t: Throwable?
            ) {
                // The finish event is raised on a network failure as well, with no warning dialog.
                onFinishedLoadDataToAdapter.call()
            }
        })
    }

    var editTextChange = object : ViewDataBindingExtensions.EditTextWatcher() {
        override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
        ) {
            // Only space characters are trimmed; tabs or newlines stay in the search text.
            searchText.value = (s ?: "").toString().trim(' ')
            if (searchText.value == "") {
                // An empty search shows the cached list with no request.
                rcvSearchAdapter.itemList = listOfBaseItem.value ?: ArrayList()
            } else {
                rcvSearchAdapter.itemList.clear()
                // Every non-empty change sends a new request, and each response replaces the list
                // shown.
                getDealGroup()
            }
            rcvSearchAdapter.notifyDataSetChanged()
        }


    }

    /**
     * This is the entry point; it stores the customer before the first fetch, because the request
     * reads customerId.
     */
    fun initMethod(customerId: Long) {
        this.customerId = customerId
        getDealGroup()
    }
}
