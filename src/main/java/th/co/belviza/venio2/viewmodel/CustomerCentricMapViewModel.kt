/*
 * Drives a customer map screen by loading filter options and customer addresses from a shared
 * repository and handing results to the view through one-shot events. Filter options fill
 * filterAdapter, and tapping one raises onShowDialogFilter. getCustomerMapFilter builds its
 * request from customerId, the filter items currently in the adapter and latLongLocation. It then
 * clears the map, posts the markers and keeps the addresses in addressModel, which
 * initModelCustomerModel later turns into a CustomerModel. initCallApi starts both requests
 * without making the address request wait for the filter response.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import th.co.belviza.venio2.adapter.CustomerCentricMapAdapter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerFilterMapModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.NewCustomerCentricFilterModel
import th.co.belviza.venio2.util.default_
import th.co.belviza.venio2.viewmodel.repositories.RepositoryCustomerCentricMap

class CustomerCentricMapViewModel(context: Application) : AndroidViewModel(context) {
    private val repository = RepositoryCustomerCentricMap.getInstance()
    var filterAdapter = CustomerCentricMapAdapter()
    val onShowDialogFilter = SingleLiveEvent<NewCustomerCentricFilterModel>()
    var onAddMarker: SingleLiveEvent<ArrayList<AddressModel>> = SingleLiveEvent()
    var customerId: SingleLiveEvent<Long> = SingleLiveEvent()
    var onClearGoogleMap: SingleLiveEvent<Void> = SingleLiveEvent()
    var addressModel: SingleLiveEvent<ArrayList<AddressModel>> = SingleLiveEvent()
    var onShowProgressBar: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var moveCamera: SingleLiveEvent<AddressModel> = SingleLiveEvent()
    var latLongLocation: MutableLiveData<LatLng> = SingleLiveEvent<LatLng>().default_(LatLng(0.0, 0.0))
    init {
        initCallBack()
    }

    private fun getCustomerCentricFilter(){
        this.repository?.getCustomerCentricFilter  { onResponse, _, data ->
            if (onResponse) {
                initAdapterCustomerCentricFilter(data)
            }

        }
    }

    private fun initAdapterCustomerCentricFilter(
        data: ArrayList<NewCustomerCentricFilterModel>?
    ) {
            // Items are appended, so each successful response adds to the existing list; position
            // is the index within this response.
            data?.forEachIndexed { index, newCustomerCentricFilterModel ->
                filterAdapter.itemList.add(newCustomerCentricFilterModel.apply {
                    // view type of a filter item in the adapter
                    itemType = ItemType.TYPE_CUSTOMER_CENTRIC_MAP_FILTER
                    position = index
                })
            }
        filterAdapter.notifyDataSetChanged()
    }

    private fun initCallBack() {
        // Clicks arrive typed as Any, and the cast assumes only filter items are clickable.
        filterAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                onShowDialogFilter.postValue(result as NewCustomerCentricFilterModel)
            }
        })
    }

    /**
     * A false argument or a null customerId both send 0L; initCallApi passes false, so the first
     * load uses no customer.
     */
    fun getCustomerMapFilter(requireCustomer: Boolean = true){
        onShowProgressBar.postValue(true)
        this.repository?.getCustomerAddress(
            this.repository.initModelGetCustomerAddress(
                if(requireCustomer) customerId.value?:0L else 0L,
                filterAdapter.itemList.mapNotNull {
                    // Keeps only filter items from the adapter's mixed item list.
                    if (it is NewCustomerCentricFilterModel) {
                        it
                    } else {
                        return@mapNotNull null
                    }
                },
                latLongLocation.value ?: LatLng(0.0, 0.0)
            ) ?: CustomerFilterMapModel()
        ) { onResponse, _, data ->
            if (onResponse) {
                // The map is cleared before new markers are posted so earlier results do not
                // remain.
                this.onClearGoogleMap.call()
                this.onAddMarker.postValue(data)
                // setValue must run on the main thread, unlike the postValue calls used for the
                // other events.
                this.addressModel.value = data

            }
            // Runs whether or not the request succeeded, so the progress bar is always hidden.
            this.onShowProgressBar.postValue(false)
        }
    }

    fun initCallApi(){
        getCustomerCentricFilter()
        getCustomerMapFilter(false)
    }

    fun initModelCustomerModel(id: Long): CustomerModel {
        // A missing address list becomes an empty one, and a null repository yields a default
        // CustomerModel.
        return this.repository?.createCustomerModel(this.addressModel.value ?: arrayListOf(), id) ?: CustomerModel()
    }
}
