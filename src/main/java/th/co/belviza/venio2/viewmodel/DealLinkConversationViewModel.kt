/*
 * Loads a customer's conversations grouped by date, shows them as a flat list of date headers and
 * selectable conversation rows, and posts the chosen conversation ids to link them to a deal.
 * getConversationDeal fetches a page and passes the groups to setDataItemList, which appends rows
 * to the shared adapter, while the SingleLiveEvent fields report loading, empty state and finished
 * loads to observers. Once the user ticks rows, getListSelectConversation reads them back from the
 * adapter and addConversation sends their ids through postDealLinkConversation. The lateinit
 * context must be assigned before any non-successful response arrives, because both callbacks read
 * it then.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.adapter.ConversationItemAdapter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerTopicItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.GroupConversationModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.vwConversationModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.toStringDateTime

class DealLinkConversationViewModel(context: Application) : AndroidViewModel(context) {
    lateinit var context: Context
    /**
     * Default paging values; getConversationDeal has its own skip and take parameters, which
     * shadow these fields inside it.
     */
    var skip: Int = 0
    var take: Int = 1000000
    var isEmpty: Boolean = true
    var rcvListConversationAdapter: ConversationItemAdapter = ConversationItemAdapter()
    var listConversation: ArrayList<GroupConversationModel> = ArrayList()
    var onLoadFinish: SingleLiveEvent<Void> = SingleLiveEvent()
    var onLoadEmpty: SingleLiveEvent<Void> = SingleLiveEvent()
    var onEmptyState: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var onFinishedLoadData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var onPostDealLink: SingleLiveEvent<Void> = SingleLiveEvent()

    /**
     * Every item in the list is cast to vwConversationModel, so callers pass only conversation
     * rows; an empty list sends nothing.
     */
    fun addConversation(listSelectedConversation: ArrayList<BaseItem>, dealId: Int) {
        if (listSelectedConversation.isNotEmpty()) {
            val listTemp: ArrayList<Int> = ArrayList()
            // The break ends this outer loop after its first pass, so the inner loop collects each
            // id once and a single post is made; for three selected rows with ids 4, 7 and 9 the
            // list sent is [4, 7, 9].
            for (index in listSelectedConversation) {
                for (i in listSelectedConversation.indices) {
                    val item = listSelectedConversation[i] as vwConversationModel
                    listTemp.add(item.conversationId!!.toInt())
                }
                postDealLinkConversation(dealId, listTemp)
                break
            }
        }
    }

    /**
     * Empties both the stored groups and the adapter rows, then redraws the list.
     */
    fun clearDataItemList() {
        listConversation.clear()
        rcvListConversationAdapter.itemList.clear()
        rcvListConversationAdapter.notifyDataSetChanged()
    }

    fun getConversationDeal(smartSearch: String?, customerId: Long?, skip: Int?, take: Int?) {
        val api = APIClient.getClient(true).create(APIInterface::class.java)
        // A null customerId is sent as -1.
        val call = api.getConversationDeal(smartSearch, customerId ?: -1L, skip, take)
        // A non-blank search starts a fresh list; otherwise new results are appended after the
        // rows already shown, as when paging.
        if (!smartSearch.isNullOrBlank()) {
            clearDataItemList()
        }

        // A network failure cancels the call and posts the empty state, which ends load-more.
        call.enqueue(object : Callback<MapArrayListVenioModel<GroupConversationModel>> {
            override fun onFailure(
                call: Call<MapArrayListVenioModel<GroupConversationModel>>?,
                t: Throwable?
            ) {
                call?.cancel()
                isEmpty = rcvListConversationAdapter.itemList.isEmpty()
                onEmptyState.postValue(isEmpty)
            }

            override fun onResponse(
                call: Call<MapArrayListVenioModel<GroupConversationModel>>?,
                response: Response<MapArrayListVenioModel<GroupConversationModel>>?
            ) {
                if (response!!.isSuccessful) {
                    if (response.body() != null) {

                        // An empty page keeps whatever rows are already shown, so isEmpty becomes
                        // true only if the adapter holds none.
                        if (response.body()?.data.isNullOrEmpty()) {
                            onLoadEmpty.call()
                            isEmpty = rcvListConversationAdapter.itemList.isEmpty()
                        } else {
                            // listConversation keeps only the latest page, while the adapter keeps
                            // accumulating rows across loads.
                            listConversation = response.body()?.data ?: arrayListOf()
                            // isEmpty reflects whether any rows are shown after the latest load.
                            isEmpty = false
                            setDataItemList(listConversation)
                        }
                        // When the body is null, onEmptyState is not posted, but
                        // onFinishedLoadData still is.
                        onEmptyState.postValue(isEmpty)
                    }
                    onFinishedLoadData.postValue(true)
                } else {
                    context?.let {
                        with(ResponseWarningDialogHelper.instance) {
                            it.initDialogWarning(response.code()) }
                    }
                }

            }

        })

        // Fires as soon as the request is queued, before either callback runs.
        onLoadFinish.call()
    }

    /**
     * Returns the selected adapter items in display order; header rows would be included too if
     * flagged as selected.
     */
    fun getListSelectConversation(): MutableList<BaseItem> {
        val test = rcvListConversationAdapter.itemList
        val test2: MutableList<BaseItem> = ArrayList()
        test.forEach {
            if (it.isSelected) {
                test2.add(it)
            }
        }
        return test2
    }

    fun postDealLinkConversation(dealId: Int, listConversation: ArrayList<Int> ) {
        val api = APIClient.getClient(true).create(APIInterface::class.java)
        val call = api.postDealLinkConversation(dealId, listConversation)

        call.enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                call.cancel()
            }

            override fun onResponse(
                call: Call<Void>,
                response: Response<Void>
            ) {
                // onPostDealLink fires only on a successful status; a network failure just cancels
                // the call, and other codes show a warning dialog.
                if (response.isSuccessful) {
                    onPostDealLink.call()
                } else {


                    context?.let {
                        with(ResponseWarningDialogHelper.instance) {
                            it.initDialogWarning(response.code()) }
                    }
                }
            }

        })
    }

    fun setDataItemList(listConversation: ArrayList<GroupConversationModel>) {

        // Each group adds a date header formatted with FORMAT_14, then its conversations with
        // selection reset; two groups holding 3 and 1 conversations append 6 rows.
        listConversation.forEachIndexed { _, model ->
            rcvListConversationAdapter.itemList.add(CustomerTopicItem().apply {
                topic = model.date?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_14.rawValue)
                itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
            })
            model.vwConversations?.forEachIndexed { index, conversationModel ->
                rcvListConversationAdapter.itemList.add(conversationModel.apply {
                    isSelected = false
                    itemType = ItemType.TYPE_CONVERSATION
                })
            }
        }
        rcvListConversationAdapter.notifyDataSetChanged()
    }

}
