/*
 * Searches map places by keyword and reports the outcome through single-use events. A caller sets
 * searchKeyword, calls getPlaceSearchMapLocation, and reads listDataPlaceMapLocation when the
 * success event fires. onErrorEvent signals that no new results arrived.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.SearchMapLocationModel

class SearchMapLocationViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * Replaced rather than mutated on each successful search, so a reference kept from before a
     * search still holds the old results.
     */
    var listDataPlaceMapLocation: ArrayList<SearchMapLocationModel> = ArrayList()
    private var isCallApiGetPlaceSearchMapLocationSuccess = SingleLiveEvent<Void>()
    var onErrorEvent = SingleLiveEvent<Void>()
    /**
     * Read at request time, so it must be set before getPlaceSearchMapLocation is called.
     */
    var searchKeyword = ""

    fun getPlaceSearchMapLocation(){
        val api = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
        api.getPlaceSearchMapLocation(searchKeyword)
            .enqueue(object : Callback<ArrayList<SearchMapLocationModel>> {
                override fun onResponse(
                    call: Call<ArrayList<SearchMapLocationModel>>,
                    response: Response<ArrayList<SearchMapLocationModel>>
                ) {
                    // A non-success status or a null body fires onErrorEvent, as does a transport
                    // failure.
                    if (response.isSuccessful && response.body() != null) {
                        run { listDataPlaceMapLocation = response.body() as ArrayList<SearchMapLocationModel> }
                        isCallApiGetPlaceSearchMapLocationSuccess.call()
                    } else {
                        onErrorEvent.call()
                    }
                }

                override fun onFailure(call: Call<ArrayList<SearchMapLocationModel>>, t: Throwable) {
                    onErrorEvent.call()
                }
            })
    }

    /**
     * Exposes the private success event; observers must subscribe to the object returned here.
     */
    fun isCallApiGetPlaceSearchMapLocationSuccess(): SingleLiveEvent<Void> {
        return isCallApiGetPlaceSearchMapLocationSuccess
    }

    /**
     * Swaps in a new event object, so observers attached to the previous one no longer receive
     * later success calls.
     */
    fun setCallApiGetPlaceSearchMapLocationSuccess(isCallApiGetPlaceSearchMapLocationSuccess: SingleLiveEvent<Void>) {
        this.isCallApiGetPlaceSearchMapLocationSuccess = isCallApiGetPlaceSearchMapLocationSuccess
    }

}
