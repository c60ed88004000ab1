/*
 * Loads and updates the data for the after-checkout to-do of one activity through three Retrofit
 * calls. Each call reports its result only by firing one of the SingleLiveEvent fields below, from
 * inside the Retrofit callback. A successful fetch also stores the model in listTodoAfterCheckout.
 * The two update calls share one pattern: any 2xx response fires the finish event, and any other
 * status or a transport failure fires the failure event.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.AfterCheckOutModel
import th.co.belviza.venio2.model.AfterCheckoutContactModel
import th.co.belviza.venio2.model.venionew.MapVenioModel

class TodoAfterCheckOutViewModel(context: Application) : AndroidViewModel(context) {
    /**
     * Starts as a default-built model and is replaced only when a fetch returns non-null data; a
     * failed or empty fetch leaves the previous value in place.
     */
    var listTodoAfterCheckout = AfterCheckOutModel()
    /**
     * Carries the same model object that was just stored in listTodoAfterCheckout, so observers
     * need not read the field.
     */
    var isFinishGetTodoAfterCheckout = SingleLiveEvent<AfterCheckOutModel>()
    var isGetTodoAfterCheckoutSuccess = SingleLiveEvent<Void>()
    var isFailureGetTodoAfterCheckout = SingleLiveEvent<Void>()
    /**
     * Location and contact updates each have their own finish and failure pair, so the two
     * requests can be in flight at once and still be told apart.
     */
    var isFinishUpdateLocation = SingleLiveEvent<Void>()
    var isFailureUpdateLocation = SingleLiveEvent<Void>()
    var isFinishUpdateContact = SingleLiveEvent<Void>()
    var isFailureUpdateContact = SingleLiveEvent<Void>()

    /**
     * Returns at once; the outcome arrives later through the events, so callers must observe them
     * before calling.
     */
    fun getTodoAfterCheckout(activityId: Long) {
        // A new service is built on every call, for this and both update methods.
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        val call = apiService.getTodoAfterCheckout(activityId)

        call.enqueue(object : Callback<MapVenioModel<AfterCheckOutModel>> {
            override fun onResponse(call: Call<MapVenioModel<AfterCheckOutModel>>, response: Response<MapVenioModel<AfterCheckOutModel>>) {
                // Retrofit gives a null body for non-2xx responses. An HTTP error fires
                // isFailureGetTodoAfterCheckout, as a transport failure does. A missing data field
                // on a successful response fires none of the three get events.
                val res = response.body()?.data
                if (res != null){
                    listTodoAfterCheckout = res
                    // The success signal fires before the model is posted, and only when data is
                    // present.
                    isGetTodoAfterCheckoutSuccess.call()
                    isFinishGetTodoAfterCheckout.postValue(listTodoAfterCheckout)
                } else if (!response.isSuccessful) {
                    isFailureGetTodoAfterCheckout.call()
                }
            }

            override fun onFailure(call: Call<MapVenioModel<AfterCheckOutModel>>, t: Throwable) {
                // Network errors and parsing exceptions land here and share the failure event with
                // HTTP errors.
                isFailureGetTodoAfterCheckout.call()
            }
        })
    }

    /**
     * The request body is the given contact model; any response body is ignored, since the call is
     * typed Void.
     */
    fun updateContactAfterCheckout(activityId: Long, contactModel: AfterCheckoutContactModel) {
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        val call = apiService.updateContactAfterCheckout(activityId, contactModel)

        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // Any 2xx status counts as done, including 204 with an empty body.
                if (response.isSuccessful){
                    isFinishUpdateContact.call()
                } else {
                    isFailureUpdateContact.call()
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                isFailureUpdateContact.call()
            }
        })
    }

    /**
     * Mirrors updateContactAfterCheckout, but sends an AddressModel and reports through the
     * location events.
     */
    fun updateLocationAfterCheckout(activityId: Long, model: AddressModel) {
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        val call = apiService.updateLocationAfterCheckout(activityId, model)

        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful){
                    isFinishUpdateLocation.call()
                } else {
                    isFailureUpdateLocation.call()
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                isFailureUpdateLocation.call()
            }
        })
    }
}
