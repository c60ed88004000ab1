/*
 * Loads deal groups from one of three endpoints and flattens them into a list of headers and deals
 * for a recycler adapter. It also filters that list as the user types. Each loader stores its
 * response in listOfGroupDealModel and calls setDataToRecyclerAdapter. That method builds
 * listOfBaseItem, hands it to rcvSearchAdapter and posts onFinishedLoadDataToAdapter. The text
 * watcher reads listOfBaseItem, so searching only has data once a load has succeeded. A failed
 * load fires onFinishedLoadDataToAdapter without a list, while a successful load with an empty or
 * null result also fires onHaveNothing.
 */
package th.co.belviza.venio2.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.DealItem
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.ConnectionCallBackList
import th.co.belviza.venio2.helper.callServiceListVenio
import th.co.belviza.venio2.helper.getClientVenio
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.BasicFilterModel
import th.co.belviza.venio2.model.DealGroupModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions

@SuppressLint("NotifyDataSetChanged")
class SearchListItemViewModel(context: Application) : AndroidViewModel(context){

    var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null
    var rcvSearchAdapter = MyActivityRecyclerAdapter()
    var searchText = MutableLiveData<String>()
    var listOfGroupDealModel = MutableLiveData<ArrayList<DealGroupModel>>()
    /**
     * Flattened list from the last successful load; the text watcher filters this list and
     * restores it whenever the search text becomes empty.
     */
    private var listOfBaseItem = MutableLiveData<ArrayList<BaseItem>>()

    /**
     * Fires after every load attempt: with the built list on success, or through call() with no
     * list on an error status or transport failure.
     */
    var onFinishedLoadDataToAdapter = SingleLiveEvent<ArrayList<BaseItem>>()
    var onDealItemClick = SingleLiveEvent<DealItem>()
    var onHaveNothing = SingleLiveEvent<Void>()

    /**
     * Builds one tag item per deal interest, keyed by the deal id and labelled with the topic
     * name; a null deal or null interest list yields an empty list.
     */
    private fun createProductItemBuilder(deal: DealModel?): ArrayList<BaseItem> {
        val listOfTopicInterestItem = ArrayList<BaseItem>()
        deal?.dealInterests?.let {
            for (obj in it) {
                listOfTopicInterestItem.add(
                    ItemConverter.createTagText(obj.dealId.toString(), obj.topicInterest?.topicName.toString(), null, obj.dealId?.toLong(), R.drawable.bg_tagview_contact_activity_detail_sheet)
                )
            }
        }
        return listOfTopicInterestItem
    }

    /**
     * For each group in order, adds a header named by statusName ("-" when null) followed by that
     * group's deals, so a group with no deals still shows a lone header. For groups A:{d1,d2} and
     * B:{} the result is [hA, d1, d2, hB]. Each DealItem copies its group's statusId and
     * statusName, which the search filter uses later to rebuild headers.
     */
    private fun listDataBuilder(dealsGroup: ArrayList<DealGroupModel>?): ArrayList<BaseItem> {
        val listData = ArrayList<BaseItem>()
        dealsGroup?.forEach { dealGroup ->
            val sectionName = dealGroup.statusName ?: "-"
            listData.add(
                ItemConverter.createMyActivityHeader(
                    sectionName,
                    null,
                    R.color.colorDefaultBackground
                )
            )

            if (!dealGroup.deals.isNullOrEmpty()) {
                listData.addAll(dealGroup.deals?.map {
                    ItemConverter.createDealItem(it).apply {
                        this.statusId = dealGroup.statusId
                        this.statusName = dealGroup.statusName
                        this.listOfTopicInterestItem = createProductItemBuilder(this.deal)
                    }
                } as ArrayList<BaseItem>)
            }


        }
        return listData
    }

    /**
     * listOfBaseItem must be assigned first, because the adapter and the event both read it on the
     * next lines. The click callback is registered again on every load, and every clicked result
     * is treated as a DealItem.
     */
    private fun setDataToRecyclerAdapter() {
        listOfBaseItem.value = listDataBuilder(listOfGroupDealModel.value)
        rcvSearchAdapter.setItemList(listOfBaseItem.value ?: arrayListOf())
        onFinishedLoadDataToAdapter.postValue(listOfBaseItem.value)
        rcvSearchAdapter.setOnRecyclerClickCallbacks(object :
            OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                onDealItemClick.postValue(result as DealItem)
            }
        })
    }

    /**
     * Asks for up to 200 deal groups through a BasicFilterModel; a null body on a successful
     * response counts as empty and fires onHaveNothing.
     */
    fun getDealGroupCase() {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val filter = BasicFilterModel()
        filter.pagelength = 200
        apii.getDealGroupCase(filter)
            .enqueue(object : Callback<ArrayList<DealGroupModel>> {

                override fun onResponse(
                    call: Call<ArrayList<DealGroupModel>>,
                    response: Response<ArrayList<DealGroupModel>>
                ) {
                    if (response.isSuccessful) {
                        listOfGroupDealModel.value = response.body()
                        setDataToRecyclerAdapter()
                        if(listOfGroupDealModel.value?.any() != true) onHaveNothing.call()
                    } else onFinishedLoadDataToAdapter.call()
                }

                override fun onFailure(call: Call<ArrayList<DealGroupModel>>, t: Throwable) {
                    onFinishedLoadDataToAdapter.call()
                }

            })
    }

    /**
     * Follows the same flow as the other loaders but reports through ConnectionCallBackList; its
     * model parameter is non-null, so only an empty list fires onHaveNothing.
     */
    fun getDealGroupQuotation() {
        val connectionCallBack = object : ConnectionCallBackList<DealGroupModel>() {
            override fun onError() {
                onFinishedLoadDataToAdapter.call()
            }

            override fun onSuccess(model: ArrayList<DealGroupModel>) {
                listOfGroupDealModel.value = model
                setDataToRecyclerAdapter()
                if(!model.any()) onHaveNothing.call()
            }
        }
        getClientVenio(true)
            .getDealItemForQuotation().callServiceListVenio(
            connectionCallBack
        )
    }

    /**
     * Handles responses the same way as getDealGroupCase, but sends no filter.
     */
    fun getDealGroupTodo() {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getDealGroupTodo().enqueue(object : Callback<ArrayList<DealGroupModel>> {
            override fun onResponse(
                call: Call<ArrayList<DealGroupModel>>,
                response: Response<ArrayList<DealGroupModel>>
            ) {
                if (response.isSuccessful) {
                    listOfGroupDealModel.value = response.body()
                    setDataToRecyclerAdapter()
                    if(listOfGroupDealModel.value?.any() != true) onHaveNothing.call()
                } else onFinishedLoadDataToAdapter.call()
            }

            override fun onFailure(call: Call<ArrayList<DealGroupModel>>, t: Throwable) {
                onFinishedLoadDataToAdapter.call()
            }

        })
    }

    /**
     * Runs on every text change; only spaces are trimmed, and matching is a case-sensitive
     * substring test on each DealItem's filterString.
     */
    var editTextChange: ViewDataBindingExtensions.EditTextWatcher = object : ViewDataBindingExtensions.EditTextWatcher() {
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            val finalText = charSequence?.toString().orEmpty().trim(' ')
            searchText.value = finalText
            // Empty text restores the full list, headers included.
            if(finalText == ""){
               rcvSearchAdapter.setItemList(listOfBaseItem.value ?: arrayListOf())
            }
            else{
                // Headers become null under the as? DealItem cast and then fail the filter, so the
                // result holds only matching DealItems and its headers have to be rebuilt.
                val filterListBaseItem = listOfBaseItem.value?.map { it as? DealItem }?.toCollection(ArrayList<DealItem?>())?.filter { it?.filterString?.contains(finalText) == true } as? ArrayList<BaseItem>

                // first holds header insert positions and second holds the status names already
                // given a header; a null statusName is keyed as an empty string.
                var listLabelActivity = Pair(ArrayList<Int>(),ArrayList<String>())
                // Queues a header before the first match of each status. For matches [a1, a2, b1]
                // with statuses A, A, B the positions are 0 and 2+2-1=3. Inserting at those
                // positions gives [hA, a1, a2, hB, b1].
                filterListBaseItem?.forEachIndexed { index, baseItem ->
                    if(baseItem is DealItem){
                        if (!listLabelActivity.second.contains(baseItem.statusName ?: "")) {
                            listLabelActivity.second.add((baseItem.statusName?: ""))
                            // position shifted by the headers already queued before this one
                            listLabelActivity.first.add(index + listLabelActivity.second.size - 1)
                        }
                    }
                }

                // Inserts must run in the ascending order the positions were computed in, since
                // each position already counts the headers inserted before it.
                for (i in listLabelActivity.first.indices){
                    filterListBaseItem?.add(listLabelActivity.first[i], ItemConverter.createMyActivityHeader(listLabelActivity.second[i],null,R.color.colorDefaultBackground))
                }

                rcvSearchAdapter.setItemList(filterListBaseItem ?: arrayListOf())
            }
            // Redraws the whole list after either branch.
            rcvSearchAdapter.notifyDataSetChanged()
        }
    }

    fun onEditTextSearchClick(v: View?) {

    }
}
