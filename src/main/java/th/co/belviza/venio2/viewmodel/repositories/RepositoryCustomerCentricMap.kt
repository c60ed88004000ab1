/*
 * Builds a map-filter request from the selected filter values and a location, sends it to the
 * server, and turns returned addresses into customer models. initModelGetCustomerAddress builds
 * the CustomerFilterMapModel that getCustomerAddress sends, and createCustomerModel can then pick
 * a customer from the addresses it returns. getCustomerCentricFilter loads the filter definitions
 * whose selected values feed the request builder. Both network calls are enqueued asynchronously
 * and report through an onResult lambda with a success flag, HTTP code and data. getInstance hands
 * out one lazily created shared instance.
 */
package th.co.belviza.venio2.viewmodel.repositories

import com.google.android.gms.maps.model.LatLng
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerFilterMapModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.GeographicCoordinatedModel
import th.co.belviza.venio2.model.KeyValueModel
import th.co.belviza.venio2.model.NewCustomerCentricFilterModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

class RepositoryCustomerCentricMap : BaseRepository() {
    /**
     * Uses the first address whose customerId equals id, copies that address's latitude and
     * longitude onto its customer, and returns the customer. For example, with addresses for
     * customers 5, 7 and 7 and id 7, the second address is used. If no address matches, or the
     * match has no customer, a new empty CustomerModel is returned, so the result is never null.
     */
    fun createCustomerModel(listOfAddress: ArrayList<AddressModel>, id: Long): CustomerModel {
        var result = listOfAddress.filter {
            it.customerId  == id
        }
        var model: CustomerModel? = null
        if (result.isNotEmpty()) {
            model = result[0].customer
            model?.let {
                model.latitude = result[0].latitude
            }

            model?.let {
                model.longitude = result[0].longitude
            }
            if (model == null) {
                model = CustomerModel()
            }
        } else {
            model = CustomerModel()
        }

        return model
    }

    /**
     * onResult receives the success flag, HTTP code and list. The list is empty, never null, when
     * the server returns no data or an error code. A transport failure reports (false, null) and
     * an empty list.
     */
    fun getCustomerAddress(model: CustomerFilterMapModel, onResult: (Boolean, Int?, ArrayList<AddressModel>?) -> Unit) {
        val call = APIClient.getClient(true).create(APIInterface::class.java).getCustomerMapFilter(model)
        call.enqueue(object : Callback<MapArrayListVenioModel<AddressModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<AddressModel>>, t: Throwable) {
                print("")
                onResult(false, null, arrayListOf<AddressModel>())
            }

            override fun onResponse(call: Call<MapArrayListVenioModel<AddressModel>>, response: Response<MapArrayListVenioModel<AddressModel>>) {
                if (response.isSuccessful) {
                    if (response.body()?.data != null) {
                        onResult(true, response.code(), response.body()?.data)
                    } else {
                        onResult(true, response.code(), arrayListOf<AddressModel>())
                    }
                } else {
                    onResult(false, response.code(), arrayListOf<AddressModel>())
                }
            }
        })
    }

    /**
     * Unlike getCustomerAddress, this passes null data on a transport failure or an error code. On
     * success it passes the body's data, which may itself be null.
     */
    fun getCustomerCentricFilter(onResult: (Boolean, Int?, ArrayList<NewCustomerCentricFilterModel>?) -> Unit) {
        val call = APIClient.getClient(true).create(APIInterface::class.java).getFilterCustomerCentricMap()
        call.enqueue(object : Callback<MapArrayListVenioModel<NewCustomerCentricFilterModel>?> {
            override fun onFailure(call: Call<MapArrayListVenioModel<NewCustomerCentricFilterModel>?>, t: Throwable) {
                onResult(false, null, null)
            }

            override fun onResponse(call: Call<MapArrayListVenioModel<NewCustomerCentricFilterModel>?>, response: Response<MapArrayListVenioModel<NewCustomerCentricFilterModel>?>) {
                if (response.isSuccessful) {
                    val result = response.body()
                    onResult(true, response.code(), result?.data)
                } else {
                    onResult(false, response.code(), null)
                }
            }

        })
    }

    /**
     * A customerId of 0, the default, leaves the request's customer field unset, so no single
     * customer is asked for.
     */
    fun initModelGetCustomerAddress(customerId: Long = 0, customerCentricFilterModel: List<NewCustomerCentricFilterModel>, latlng: LatLng): CustomerFilterMapModel {
        var model = CustomerFilterMapModel()
        if (customerId != 0L) {
            model.customerId = customerId
        }

        val listOfFilter = ArrayList<NewCustomerCentricFilterModel>()
        // Each filter contributes only the key of its first selected value. Filters with a null
        // FilterKeyValue or no selected value are left out. For example, if filter A has values x
        // and y both selected, it is sent with x's key, and a filter B with nothing selected is
        // dropped.
        customerCentricFilterModel.forEach { model ->
            val listOfValue = model.FilterKeyValue?.let {
                it.filter { value: KeyValueModel ->
                    value.isSelected
                }
            }
            if (listOfValue != null && listOfValue.isNotEmpty()) {
                val new = NewCustomerCentricFilterModel()
                new.filrterId = model.filrterId
                new.filterValue = listOfValue[0].key
                listOfFilter.add(new)
            }
        }

        // The given LatLng is copied into the request as its geographic coordinates.
        val geoGraphicModel = GeographicCoordinatedModel()
        geoGraphicModel.latitude = latlng.latitude
        geoGraphicModel.longitude = latlng.longitude

        model.geographicCoordinates = geoGraphicModel
        model.filters = listOfFilter

        return model
    }

    companion object {
        private var instance: RepositoryCustomerCentricMap? = null
        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance():RepositoryCustomerCentricMap {
            if (instance == null) {
                instance =RepositoryCustomerCentricMap()
            }
            return instance!!
        }
    }
}
