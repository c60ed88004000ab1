/*
 * Loads the groups of customers shown on this tab. A filter request comes first, then one customer
 * request for each group. Each reply fills that group's list adapter and posts to the one-shot
 * event that tells the view to hide that group's placeholder. getCurrentLocation is the usual
 * entry point: it takes one location fix when allowed, stores it and then calls callServiceTopic.
 * The group requests read the filter response held in customerCountAndFilterModel, so that
 * response must be stored before callService runs.
 */
package th.co.belviza.venio2.viewmodel

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.chibatching.kotpref.Kotpref
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import io.nlopez.smartlocation.SmartLocation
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
import th.co.belviza.venio2.preferance.RoboConfig
import th.co.belviza.venio2.util.default_

class TabCustomerCentricCustomerViewModel(context: Application) :
    AndroidViewModel(context){
    private var callbackServiceCustomer: Call<GroupCountModel>? = null
    /**
     * Every group request is added here before it is enqueued, so the next callServiceTopic can
     * cancel the whole batch; callbackServiceCustomer only ever holds the latest one.
     */
    private val callbackServiceCustomers = ArrayList<Call<GroupCountModel>>()
    private var place: Place? = null
    val rcvNearbyAdapter = TabCustomerCentricAdapter()
    val rcvUpcomingAdapter = TabCustomerCentricAdapter()
    val rcvRecentlyContact = TabCustomerCentricAdapter()
    val rcvRecentlyVisit = TabCustomerCentricAdapter()
    val rcvNotRecentlyVisitedAdapter = TabCustomerCentricAdapter()
    val rcvNeverVisitedAdapter = TabCustomerCentricAdapter()

    /**
     * Read each time a group request is built; only non-blank text is sent as the search term.
     */
    val searchInput: MutableLiveData<String> = SingleLiveEvent<String>().default_("")
    var onRefreshLayouts = SingleLiveEvent<GroupCountModel>()
    var hideSkeletonViewNearby = SingleLiveEvent<GroupCountModel>()
    var hideSkeletonViewUpcoming = SingleLiveEvent<GroupCountModel>()
    var hideSkeletonViewNotRecentlyVisited = SingleLiveEvent<GroupCountModel>()
    var hideSkeletonViewRecentlyContact = SingleLiveEvent<GroupCountModel>()
    var hideSkeletonViewRecentlyVisit = SingleLiveEvent<GroupCountModel>()
    var hideSkeletonViewNotVisited = SingleLiveEvent<GroupCountModel>()

    /**
     * Stays at 0,0 until a location fix arrives, so group requests sent before that carry those
     * coordinates, while the filter request reads RoboConfig instead.
     */
    private var latLng: LatLng? = LatLng(0.0, 0.0)
    var customerCountAndFilterModel = MutableLiveData<CustomerCountAndFilterModel>()

    fun callServiceTopic() {
        // Every group request enqueued so far is cancelled here, so none of them can still call
        // checkData.
        callbackServiceCustomers.forEach { it.cancel() }
        callbackServiceCustomers.clear()
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getSettingFilters(
            AppEnumerator.Filter.CUSTOMER.id ?: 0,
            RoboConfig.lat.toDouble(),
            RoboConfig.long.toDouble()
        ).enqueue(object : Callback<CustomerCountAndFilterModel?> {
            override fun onFailure(call: Call<CustomerCountAndFilterModel?>, t: Throwable) {
                println()
            }

            override fun onResponse(
                call: Call<CustomerCountAndFilterModel?>,
                response: Response<CustomerCountAndFilterModel?>
            ) {
                customerCountAndFilterModel.postValue(response.body())
                // Assigning value directly lets callService read the new model at once on this
                // thread; postValue alone applies it only later.
                customerCountAndFilterModel.value = response.body()
                onRefreshLayouts.call()

                // A null body or a response without groups sends no group requests, so no
                // placeholder is hidden.
                if (customerCountAndFilterModel.value?.group != null)
                    callService()
            }
        })
    }

    private fun callService() {
        // Index 0 is skipped: four groups send requests for indexes 1, 2 and 3, and a single group
        // sends none.
        for (i in 1 until customerCountAndFilterModel.value?.group?.size!!){
            callServiceCustomerProspect(customerCountAndFilterModel.value?.group?.get(i)?.id ?: 0)
        }
    }

    private fun callServiceCustomerProspect(groupId:Int) {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val model = CustomerTypeGroupModel()
        if (searchInput.value?.isNotBlank()!!) model.search = searchInput.value
        model.take = 10
        model.groupId = groupId
        model.latitude = latLng?.latitude ?: 0.0
        model.longitude = latLng?.longitude ?: 0.0
        callbackServiceCustomer = apii.getCustomerCustomerGroups(model)
        // Kept before enqueueing so a later callServiceTopic can cancel it even while it is in
        // flight.
        callbackServiceCustomers.add(callbackServiceCustomer!!)
        callbackServiceCustomer!!.enqueue(object : Callback<GroupCountModel?> {
            override fun onFailure(call: Call<GroupCountModel?>, t: Throwable) {
                // A failed request still hides the group's placeholder, keeping the count that the
                // filter response gave. A cancelled one is replaced by a newer request.
                if (!call.isCanceled) checkData(GroupCountModel().apply {
                    id = groupId
                    count = customerCountAndFilterModel.value?.group?.firstOrNull { it.id == groupId }?.count
                })
            }
            override fun onResponse(
                call: Call<GroupCountModel?>,
                response: Response<GroupCountModel?>
            ) {
                // A null body becomes an empty model with a null id, which checkData then treats
                // as id 1.
                var model = response.body() ?: GroupCountModel()
                checkData(model)
            }
        })
    }

    /**
     * Replaces the adapter's rows with one row per customer, each tagged with itemType; null
     * customers leave the list empty, and the full refresh redraws it.
     */
    private fun initData(adapter:TabCustomerCentricAdapter,model: GroupCountModel,itemType:Int){
        adapter.itemList.clear()
        model.customers?.forEachIndexed { index, it ->
            adapter.itemList.add(CustomerCentricRedesignModel().apply {
                this.itemType = itemType
                this.customer = it
            })
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Tags the same model with the row type and posts it to the group's event, so the observer
     * knows which placeholder to hide.
     */
    private fun initDataHideSkeleton(model: GroupCountModel, data: SingleLiveEvent<GroupCountModel>, type:Int){

        model.itemType = type
        data.postValue(model)
    }
    /**
     * Routes a group reply by its id to one adapter and one skeleton event, using the same type
     * number for both. An id that matches no case changes nothing. A missing id is set to 1 first,
     * so a reply without an id is handled as whichever group has id 1.
     */
    fun checkData(groupCountModel:GroupCountModel){
        if (groupCountModel.id == null)
            groupCountModel.id = 1
        when(groupCountModel.id){
            AppEnumerator.TypeCustomerCustomerCentric.NEARBY.id -> {
                initData(rcvNearbyAdapter,groupCountModel, 3210)
                initDataHideSkeleton(groupCountModel,hideSkeletonViewNearby,3210)
            }
            AppEnumerator.TypeCustomerCustomerCentric.RECENTLY_CONTACT.id -> {
                initData(rcvRecentlyContact,groupCountModel,32130)
                initDataHideSkeleton(groupCountModel,hideSkeletonViewRecentlyContact,32130)
            }
            AppEnumerator.TypeCustomerCustomerCentric.RECENTLY_VISIT.id -> {
                initData(rcvRecentlyVisit,groupCountModel,32131)
                initDataHideSkeleton(groupCountModel,hideSkeletonViewRecentlyVisit,32131)
            }
            AppEnumerator.TypeCustomerCustomerCentric.UPCOMING.id -> {
                initData(rcvUpcomingAdapter,groupCountModel, 3211)
                initDataHideSkeleton(groupCountModel,hideSkeletonViewUpcoming,3211)
            }
            AppEnumerator.TypeCustomerCustomerCentric.NOT_RECENTLY_VISITED.id -> {
                initData(rcvNotRecentlyVisitedAdapter,groupCountModel,3212)
                initDataHideSkeleton(groupCountModel,hideSkeletonViewNotRecentlyVisited,3212)
            }
            AppEnumerator.TypeCustomerCustomerCentric.NEVER_VISITED.id -> {
                initData(rcvNeverVisitedAdapter,groupCountModel,3213)
                initDataHideSkeleton(groupCountModel,hideSkeletonViewNotVisited,3213)
            }
        }
    }

    fun getCurrentLocation(context: Context) {
        Kotpref.init(context)
        // A result of -1 means the permission is denied. In that case, or with location services
        // off, the requests go out at once with the coordinates already stored.
        if ((ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == -1) ||
            (!SmartLocation.with(context).location().state().locationServicesEnabled())
        ) {
            callServiceTopic()
        } else {
            val locationControl = SmartLocation.with(context).location()
            // oneFix delivers a single location. It is stored as strings in RoboConfig for the
            // filter request and in latLng for the group requests, both before callServiceTopic
            // runs; a null location stores 0.0 for both.
            locationControl.oneFix().start { location ->
                RoboConfig.lat = location?.latitude?.toString() ?: "0.0"
                RoboConfig.long = location?.longitude?.toString() ?: "0.0"
                latLng = LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
                callServiceTopic()
            }
        }
    }
}
