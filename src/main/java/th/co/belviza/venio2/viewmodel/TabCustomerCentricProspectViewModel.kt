/*
 * Loads the prospect tab: a filter request fetches the groups and their counts, then one request
 * per group fetches up to ten customers for that group. Each group result is matched by id to one
 * of five adapters and skeleton events. A load starts when the view model is created and cancels
 * any group requests still pending from the load before. Group results reach checkData, which
 * refills the matching adapter and posts the model, tagged with the group's item type, to that
 * group's event. The filter response is kept in customerCountAndFilterModel, which group requests
 * and failure handling read back.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.adapter.reyclerview.TabCustomerCentricAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.CustomerCentricRedesignModel
import th.co.belviza.venio2.model.CustomerCountAndFilterModel
import th.co.belviza.venio2.model.CustomerTypeGroupModel
import th.co.belviza.venio2.model.GroupCountModel
import th.co.belviza.venio2.util.default_

class TabCustomerCentricProspectViewModel(context: Application) : AndroidViewModel(context) {
    /**
     * Holds only the most recent group request. Every request sent is also tracked in
     * pendingProspectCalls, so a reload can cancel all of them.
     */
    private var callbackServiceCustomer: Call<GroupCountModel>? = null
    private val pendingProspectCalls = mutableListOf<Call<GroupCountModel>>()
    val rcvNewAdapter = TabCustomerCentricAdapter()
    val rcvUpComing = TabCustomerCentricAdapter()
    val rcvPendingConversation = TabCustomerCentricAdapter()
    val rcvOngoingAdapter = TabCustomerCentricAdapter()
    val rcvUnqualifiedAdapter = TabCustomerCentricAdapter()
    /**
     * Read each time a group request is built. Its value must not be null then, because the blank
     * check there uses !!. A blank value sends no search term.
     */
    val searchInput: MutableLiveData<String> = SingleLiveEvent<String>().default_("")
    var onRefreshLayouts = SingleLiveEvent<GroupCountModel>()
    var hideSkeletonViewNew = SingleLiveEvent<GroupCountModel>()
    var hideSkeletonViewUpComing = SingleLiveEvent<GroupCountModel>()
    var hideSkeletonViewPendingConversation = SingleLiveEvent<GroupCountModel>()
    var hideSkeletonViewOngoing = SingleLiveEvent<GroupCountModel>()
    var hideSkeletonViewUnqualified = SingleLiveEvent<GroupCountModel>()
    /**
     * Latest filter response. Its group list decides which group requests are sent, and it
     * supplies counts for groups whose request fails.
     */
    var customerCountAndFilterModel = MutableLiveData<CustomerCountAndFilterModel>()
    fun callServiceTopic() {
        // Every group request sent by the previous load is cancelled here.
        pendingProspectCalls.forEach { it.cancel() }
        pendingProspectCalls.clear()
        // A null filter id falls back to 0.
        val apiServiceFilter = APIClient.getClient(true)
            .create(APIInterface::class.java)
            .getSettingFilters(
                AppEnumerator.Filter.PROSPECT.id ?: 0,0.0,0.0)
        apiServiceFilter.enqueue(object : Callback<CustomerCountAndFilterModel?> {
            override fun onResponse(
                call: Call<CustomerCountAndFilterModel?>,
                response: Response<CustomerCountAndFilterModel?>
            ) {
                customerCountAndFilterModel.postValue(response.body())
                // The value is set at once as well as posted, so the check below and callService
                // read this body immediately. A null body leaves the value null, and then no group
                // requests are sent.
                customerCountAndFilterModel.value = response.body()
                onRefreshLayouts.call()
                if (customerCountAndFilterModel.value?.group != null)
                callService()
            }

            // On failure the filter model keeps its old value and no group requests go out.
            override fun onFailure(call: Call<CustomerCountAndFilterModel?>, t: Throwable) {
                println()
            }
        })
    }

    private fun callService() {
        // Starts at index 1, so the group at index 0 is never requested: with six groups, indices
        // 1 to 5 give five requests. The !! holds because the caller has already checked group for
        // null.
        for (i in 1 until customerCountAndFilterModel.value?.group?.size!!) {
            callServiceCustomerProspect(customerCountAndFilterModel.value?.group?.get(i)?.id ?: 0)
        }
    }

    private fun callServiceCustomerProspect(typeID: Int) {
        callbackServiceCustomer = APIClient.getClient(true)
            .create(APIInterface::class.java)
            .getCustomerProspectGroups(CustomerTypeGroupModel().apply {
                // Search is set only for non-blank input, and take limits each group to ten
                // customers.
                if (searchInput.value?.isNotBlank()!!)  search = searchInput.value
                groupId = typeID
                take = 10
            })
        // Tracked so the next callServiceTopic can cancel it before its response reaches a
        // refreshed adapter.
        pendingProspectCalls.add(callbackServiceCustomer!!)
        callbackServiceCustomer!!.enqueue(object : Callback<GroupCountModel?> {
            override fun onResponse(
                call: Call<GroupCountModel?>,
                response: Response<GroupCountModel?>
            ) {
                // A null body is passed on as an empty model instead of being dropped.
                val dataModel = response.body() ?: GroupCountModel()
                checkData(dataModel)
            }

            override fun onFailure(call: Call<GroupCountModel?>, t: Throwable) {
                // A failed request still hides the group's placeholder, keeping the count that the
                // filter response gave. A cancelled one is replaced by a newer request.
                if (!call.isCanceled) checkData(GroupCountModel().apply {
                    id = typeID
                    // Null when the filter response has no group with this id.
                    count = customerCountAndFilterModel.value?.group?.firstOrNull { it.id == typeID }?.count
                })
            }

        })
    }

    private fun initData(
        adapter: TabCustomerCentricAdapter,
        model: GroupCountModel,
        tabID: Int
    ) {
        // The list is replaced, not appended to. A model with null customers leaves the adapter
        // empty.
        adapter.itemList.clear()
        model.customers?.forEach {
            adapter.itemList.add(CustomerCentricRedesignModel().apply {
                itemType = tabID
                customer = it
            })
        }
        adapter.notifyDataSetChanged()
    }

    private fun initDataHideSkeleton(
        it: GroupCountModel,
        data: SingleLiveEvent<GroupCountModel>,
        tabID: Int
    ) {
        // The model itself is tagged with the same tab id that initData gave its items before it
        // is posted.
        it.itemType = tabID
        data.postValue(it)
    }

    // Each prospect group gets its own adapter, skeleton event and item type
    fun checkData(model: GroupCountModel) {
        // Ids that match none of the five groups are ignored, so such a model changes no adapter
        // and posts no event.
        when (model.id) {
            AppEnumerator.TypeProspecCustomerCentric.NEW.id -> {
                initData(
                    rcvNewAdapter,
                    model,
                    3207
                )
                initDataHideSkeleton(
                    model,
                    hideSkeletonViewNew,
                    3207
                )
            }
            AppEnumerator.TypeProspecCustomerCentric.UPCOMING.id -> {
                initData(
                    rcvUpComing,
                    model,
                    3053
                )
                initDataHideSkeleton(
                    model,
                    hideSkeletonViewUpComing,
                    3053
                )
            }
            AppEnumerator.TypeProspecCustomerCentric.PENDING_CONVERSATION.id -> {
                initData(
                    rcvPendingConversation,
                    model,
                    3054
                )
                initDataHideSkeleton(
                    model,
                    hideSkeletonViewPendingConversation,
                    3054
                )
            }
            AppEnumerator.TypeProspecCustomerCentric.ONGOING.id -> {
                initData(
                    rcvOngoingAdapter,
                    model,
                    3208
                )
                initDataHideSkeleton(
                    model,
                    hideSkeletonViewOngoing,
                    3208
                )
            }
            AppEnumerator.TypeProspecCustomerCentric.UNQUALIFIED.id -> {
                initData(
                    rcvUnqualifiedAdapter,
                    model,
                    3209
                )
                initDataHideSkeleton(
                    model,
                    hideSkeletonViewUnqualified,
                    3209
                )
            }
        }
    }

    init {
        // Loading starts as soon as the view model is constructed.
        callServiceTopic()
    }
}
