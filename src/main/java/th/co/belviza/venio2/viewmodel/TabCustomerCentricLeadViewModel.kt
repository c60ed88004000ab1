package th.co.belviza.venio2.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.adapter.reyclerview.TabCustomerCentricAdapter
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.CustomerCentricRedesignModel
import th.co.belviza.venio2.model.CustomerCountAndFilterModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.CustomerTypeGroupModel
import th.co.belviza.venio2.model.GroupCountModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.default_

class TabCustomerCentricLeadViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * One adapter per lead stage; checkData replaces an adapter's whole list whenever a response
     * for that stage's group id arrives.
     */
    val rcvUnassignedAdapter = TabCustomerCentricAdapter()
    val rcvNewAdapter = TabCustomerCentricAdapter()
    val rcvOngoingAdapter = TabCustomerCentricAdapter()
    val rcvUnqualified = TabCustomerCentricAdapter()
    val rcvUpComing = TabCustomerCentricAdapter()
    val rcvPendingConversation = TabCustomerCentricAdapter()
    val rcvNoRecentActivities = TabCustomerCentricAdapter()
    /**
     * Holds only the most recently enqueued group call, while callbackServiceCustomers holds every
     * one; callServiceTopic cancels both.
     */
    private var callbackServiceCustomer: Call<GroupCountModel>? = null
    private val callbackServiceCustomers = ArrayList<Call<GroupCountModel>>()
    /**
     * Starts as an empty string, which keeps the non-null assertion in callServiceCustomerLead
     * from failing unless null is set later.
     */
    val searchInput: MutableLiveData<String> = SingleLiveEvent<String>().default_("")
    var onRefreshLayouts: SingleLiveEvent<GroupCountModel> = SingleLiveEvent()
    /**
     * Each hideSkeletonView event receives the group model with its itemType set, so observers
     * know both the count and which stage finished loading.
     */
    var hideSkeletonViewUnassigned: SingleLiveEvent<GroupCountModel> = SingleLiveEvent()
    var hideSkeletonViewNew: SingleLiveEvent<GroupCountModel> = SingleLiveEvent()
    var hideSkeletonViewGoing: SingleLiveEvent<GroupCountModel> = SingleLiveEvent()
    var hideSkeletonViewUnqualified: SingleLiveEvent<GroupCountModel> = SingleLiveEvent()
    var hideSkeletonViewNoRecentActivities: SingleLiveEvent<GroupCountModel> = SingleLiveEvent()
    var hideSkeletonViewUpComing: SingleLiveEvent<GroupCountModel> = SingleLiveEvent()
    var hideSkeletonViewPendingConversation: SingleLiveEvent<GroupCountModel> = SingleLiveEvent()
    /**
     * Carries the HTTP status code of an unsuccessful group request; that group's placeholder is
     * then left in place, because checkData is not called.
     */
    var showDialogError: SingleLiveEvent<Int> = SingleLiveEvent()

    /**
     * A plain list rather than LiveData, so readers see the new data only if they read it after
     * the frequent-customers response has arrived.
     */
    var customerFrequent: ArrayList<CustomerModel> = ArrayList()

    private fun callService() {
        // Starts at index 1, so the first group is never requested; for four groups this sends
        // requests for indices 1, 2 and 3, and for zero or one group it sends none. The assertion
        // relies on the null check in callServiceTopic.
        for (i in 1 until customerCountAndFilterModel.value?.group?.size!!) {
            // A group without an id is requested as group 0.
            callServiceCustomerLead(customerCountAndFilterModel.value?.group?.get(i)?.id ?: 0)
        }
    }

    private fun callServiceCustomerLead(groupId: Int) {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val model = CustomerTypeGroupModel()
        // A blank search leaves model.search unset, so the request is not filtered by text.
        if (!searchInput.value!!.isBlank()) {
            model.search = searchInput.value
        }
        model.groupId = groupId
        // Each group request asks for at most ten customers.
        model.take = 10
        callbackServiceCustomer =
            apii.getCustomerLeadGroup(model).apply {
                callbackServiceCustomers.add(this)
                enqueue(object : Callback<GroupCountModel?> {
                    override fun onResponse(call: Call<GroupCountModel?>, response: Response<GroupCountModel?>) {
                        if (response.isSuccessful) {
                            // A missing body becomes a default model, whose id then decides in
                            // checkData which stage, if any, it updates.
                            val model = response.body() ?: GroupCountModel()
                            checkData(model)
                        } else {
                            showDialogError.postValue(response.code())
                        }
                    }

                    override fun onFailure(call: Call<GroupCountModel?>, t: Throwable) {
                        // A failed request still hides the group's placeholder, keeping the count
                        // that the filter response gave. A cancelled one is replaced by a newer
                        // request.
                        if (!call.isCanceled) checkData(GroupCountModel().apply {
                            id = groupId
                            count = customerCountAndFilterModel.value?.group?.firstOrNull { it.id == groupId }?.count
                        })
                    }
                })
            }
    }

    /**
     * Rebuilds the adapter's list from scratch; null customers leave it empty. Each customer is
     * wrapped with the same itemType that its stage's skeleton event receives.
     */
    private fun initData(adapter: TabCustomerCentricAdapter, model: GroupCountModel, itemType: Int) {
        adapter.itemList.clear()
        model.customers?.forEach {
            adapter.itemList.add(CustomerCentricRedesignModel().apply {
                this.itemType = itemType
                customer = it
            })
        }
        adapter.notifyDataSetChanged()
    }

    private fun initDataHideSkeleton(
        model: GroupCountModel,
        data: SingleLiveEvent<GroupCountModel>,
        type: Int
    ) {
        // Sets itemType on the model that was passed in, so when checkData posts one model to two
        // events, that shared object holds the type written last.
        model.itemType = type
        data.postValue(model)
    }

    /**
     * Fetches frequent lead customers. An unsuccessful response shows a warning dialog only if
     * AppBuilder.mContext is set; a network failure is ignored and keeps the previous list.
     */
    fun callServiceCustomersFrequent() {
        val apil = APIClient.getClient(true).create(APIInterface::class.java)
        apil.getCustomersFrequent(AppEnumerator.CustomerState.LEAD.id)
            .enqueue(object : Callback<MapArrayListVenioModel<CustomerModel>> {
                override fun onFailure(call: Call<MapArrayListVenioModel<CustomerModel>>, t: Throwable) {
                }

                override fun onResponse(
                    call: Call<MapArrayListVenioModel<CustomerModel>>,
                    response: Response<MapArrayListVenioModel<CustomerModel>>
                ) {
                    if (response.isSuccessful) {
                        customerFrequent = response.body()?.data ?: ArrayList()
                    } else {
                        AppBuilder.mContext?.let {
                            with(ResponseWarningDialogHelper.instance) { it.initDialogWarning(response.code()) }
                        }
                    }
                }

            })
    }

    fun callServiceTopic() {
        // Every group request enqueued so far is cancelled here, so none of them can still call
        // checkData.
        callbackServiceCustomer?.cancel()
        callbackServiceCustomers.forEach { it.cancel() }
        callbackServiceCustomers.clear()
        // Requests the lead filter settings, with 0 as the fallback filter id and zeros for both
        // numeric arguments.
        APIClient.getClient(true).create(APIInterface::class.java)
            .getSettingFilters(AppEnumerator.Filter.LEAD.id ?: 0, 0.0, 0.0)
            .enqueue(object : Callback<CustomerCountAndFilterModel> {
                override fun onResponse(
                    call: Call<CustomerCountAndFilterModel>,
                    response: Response<CustomerCountAndFilterModel>
                ) {
                    // The immediate assignment below makes the body readable right away by the
                    // group check and by callService; the postValue still queues a second delivery
                    // of the same body to observers.
                    customerCountAndFilterModel.postValue(response.body())
                    customerCountAndFilterModel.value = response.body()
                    // Layouts are refreshed even when the body is null. In that case the group
                    // check fails and no group requests are sent.
                    onRefreshLayouts.call()
                    if (customerCountAndFilterModel.value?.group != null) {
                        callService()
                    }
                }

                // A failed filter request only prints an empty line: no layout refresh happens and
                // no group is loaded.
                override fun onFailure(call: Call<CustomerCountAndFilterModel>, t: Throwable) {
                    println()
                }
            })
    }

    var customerCountAndFilterModel = MutableLiveData<CustomerCountAndFilterModel>()


    /**
     * Runs after every property above it is initialized. callServiceTopic uses
     * callbackServiceCustomers synchronously, so this block must stay below that declaration.
     */
    init {
        callServiceTopic()
    }

    // The numeric values are the item view types used by the adapters for each lead stage
    fun checkData(groupCountModel: GroupCountModel) {
        // Without access-all-customer permission, every group response is also posted to the
        // unassigned placeholder event with type 3204, whatever the group id.
        if (!UserPermissionUtil.instance.hasPermissionAccessAllCustomer()) {
            initDataHideSkeleton(
                groupCountModel,
                hideSkeletonViewUnassigned,
                3204
            )
        }

        // An id that matches no stage updates no adapter, so only the permission branch above can
        // affect the UI.
        when (groupCountModel.id) {
            AppEnumerator.TypeLeadCustomerCentric.UNASSIGNED.id -> {
                initData(
                    rcvUnassignedAdapter, groupCountModel, 3204
                )
                initDataHideSkeleton(
                    groupCountModel,
                    hideSkeletonViewUnassigned,
                    3204
                )
            }
            AppEnumerator.TypeLeadCustomerCentric.NEW.id -> {
                initData(
                    rcvNewAdapter, groupCountModel, 3205
                )
                initDataHideSkeleton(groupCountModel, hideSkeletonViewNew, 3205)
            }
            // The trailing comma makes this a single-value branch, like the other single-id
            // branches here.
            AppEnumerator.TypeLeadCustomerCentric.ONGOING.id,
            -> {
                initData(
                    rcvOngoingAdapter, groupCountModel, 3206
                )
                initDataHideSkeleton(
                    groupCountModel,
                    hideSkeletonViewGoing,
                    3206
                )
            }
            AppEnumerator.TypeLeadCustomerCentric.UNQUALIFIED.id,
            -> {
                initData(
                    rcvUnqualified, groupCountModel, 3215
                )
                initDataHideSkeleton(
                    groupCountModel,
                    hideSkeletonViewUnqualified,
                    3215
                )
            }
            AppEnumerator.TypeLeadCustomerCentric.UPCOMING.id -> {
                initData(
                    rcvUpComing, groupCountModel, 3255
                )
                initDataHideSkeleton(
                    groupCountModel,
                    hideSkeletonViewUpComing,
                    3255
                )
            }
            AppEnumerator.TypeLeadCustomerCentric.PENDING_CONVERSATION.id -> {
                initData(
                    rcvPendingConversation, groupCountModel,
                    3052
                )
                initDataHideSkeleton(
                    groupCountModel,
                    hideSkeletonViewPendingConversation, 3052
                )
            }
            AppEnumerator.TypeLeadCustomerCentric.NO_RECENT_ACTIVITIES.id,
            -> {
                initData(
                    rcvNoRecentActivities, groupCountModel,
                    3062
                )
                initDataHideSkeleton(
                    groupCountModel,
                    hideSkeletonViewNoRecentActivities, 3062
                )
            }
        }
    }

}
