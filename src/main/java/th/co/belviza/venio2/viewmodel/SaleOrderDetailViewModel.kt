/*
 * Loads one sale order by id and sends approve or reject requests for it, reporting results
 * through LiveData fields. getSaleOrderById reads salrOrderId with !!, so salrOrderId must hold a
 * value before that call. approveOrder and rejectOrder show showDialogLoading before their request
 * and hide it when the request settles. Both fire the same rejectOrder event on success.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.SaleOrderModel
import th.co.belviza.venio2.util.default

class SaleOrderDetailViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * Declared as MutableLiveData but built as SingleLiveEvent. This is the id read by
     * getSaleOrderById.
     */
    var salrOrderId: MutableLiveData<Int> = SingleLiveEvent<Int>().default(0)
    var saleOrderModel: MutableLiveData<SaleOrderModel> = SingleLiveEvent<SaleOrderModel>().default(SaleOrderModel())
    var rejectOrder = SingleLiveEvent<Void>()

    var showDialogLoading = SingleLiveEvent<Boolean>()


    fun getSaleOrderById() {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getSaleOrderById(this.salrOrderId.value!!).enqueue(object : Callback<SaleOrderModel> {
            override fun onResponse(call: Call<SaleOrderModel>, response: Response<SaleOrderModel>) {
                // Only status 500 is filtered out. Retrofit gives a null body for other non-2xx
                // replies, so saleOrderModel can be posted null.
                if (response.code() != 500)
                    this@SaleOrderDetailViewModel.saleOrderModel.postValue(response.body())
            }

            // A network failure leaves saleOrderModel unchanged.
            override fun onFailure(call: Call<SaleOrderModel>, t: Throwable) {
            }
        })
    }

    fun rejectOrder(approveCancelList: ApproveCancelModel) {
        // Hidden again in both onResponse and onFailure, so it goes off whether or not the request
        // succeeds.
        showDialogLoading.postValue(true)
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.rejectOrderSale(approveCancelList).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                showDialogLoading.postValue(false)
                // The event fires only on a successful HTTP reply.
                if (response.isSuccessful)
                    this@SaleOrderDetailViewModel.rejectOrder.call()
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                showDialogLoading.postValue(false)
            }
        })
    }

    /**
     * Sends makeAsCompleteOrderSale; the dialog and event handling match rejectOrder.
     */
    fun approveOrder(approveCancelList: ApproveCancelModel) {
        showDialogLoading.postValue(true)
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.makeAsCompleteOrderSale(approveCancelList).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                showDialogLoading.postValue(false)
                // A successful approve also fires rejectOrder. Observers of that event run after
                // both approve and reject.
                if (response.isSuccessful)
                    this@SaleOrderDetailViewModel.rejectOrder.call()
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                showDialogLoading.postValue(false)
            }
        })
    }


}
