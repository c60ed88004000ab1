/*
 * Loads the details of one call history entry and holds the contact and customer assigned to it.
 * getCallHistoryInfo enqueues a request. On a successful response with data, it stores that data
 * in callHistoryInfoModel before firing onFinishedGetCallHistoryInfoModel, so observers should
 * read the field once the event arrives.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import retrofit2.Response

import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.CallHistoryInfoModel
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

class CallHangUpViewModel(context: Application) : AndroidViewModel(context) {
  var callHistoryId: Long? = null
  var callHistoryInfoModel: CallHistoryInfoModel? = null
  var contactModel: ContactModel? = null
  var customerModel: CustomerModel? = null

  var onFinishedGetCallHistoryInfoModel: SingleLiveEvent<Void> = SingleLiveEvent()

    fun getCallHistoryInfo(historyId: Long?) {
        val api = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
        // A null id creates no call, so nothing is requested and no event fires.
        val call = historyId?.let { api.getCallHistoryInfo(it) }

        call?.enqueue(object : retrofit2.Callback<MapVenioModel<CallHistoryInfoModel>> {
            override fun onFailure(call: retrofit2.Call<MapVenioModel<CallHistoryInfoModel>>, t: Throwable) {
                // Failures are dropped, and the event is not fired.
                System.out.print("")
            }
            override fun onResponse(call: retrofit2.Call<MapVenioModel<CallHistoryInfoModel>>, response: Response<MapVenioModel<CallHistoryInfoModel>>) {
                if(response.isSuccessful){
                    val resData = response.body()?.data
                    // A successful response without data keeps the previous model and fires
                    // nothing.
                    if(resData != null) {
                        callHistoryInfoModel = resData
                        onFinishedGetCallHistoryInfoModel.call()
                    }
                }else{
                    // A non-2xx status shows the warning dialog for that code, provided
                    // AppBuilder.mContext is set.
                    AppBuilder.mContext?.let {
                        with(ResponseWarningDialogHelper.instance) { it.initDialogWarning(response.code()) }
                    }
                }
            }
        })
    }

    fun setContact(contactModel: ContactModel) {
        this.contactModel = contactModel
    }

    fun setCustomer(customerModel: CustomerModel) {
        this.customerModel = customerModel
    }
}
