/*
 * Fetches a contract's detail and its timeline from the API asynchronously and hands the results
 * to observers. getDetailContract stores the body in listOfContract and then fires
 * isFinishGetData, so observers should read listOfContract only after that signal. getTimeline
 * tags each log entry as a contract entry and posts the list through obsActivityLogModel. Each
 * request builds a fresh API interface, and a non-success HTTP code shows a warning dialog instead
 * of updating either observable.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

class ContractManagementDetailViewModel(context: Application): AndroidViewModel(context) {

    /**
     * Taken from ApplicationContext at init; when it is null, the warning dialogs below are
     * skipped.
     */
    private var mContext: Context? = null
    /**
     * Starts as an empty ContractModel so readers never see null, and is replaced on each
     * successful detail response.
     */
    var listOfContract = ContractModel()
    var contractModel = MutableLiveData<MapArrayListVenioModel<ContractModel>>()
    var obsActivityLogModel = SingleLiveEvent<ArrayList<ActivityLogModel>>()
    /**
     * Carries no payload; call() only signals that the detail request ended, on success or on
     * network failure.
     */
    var isFinishGetData: SingleLiveEvent<Void> = SingleLiveEvent()


    init {
        mContext = ApplicationContext.instance.mContext
    }

    /**
     * The result arrives later on the Retrofit callback, so nothing is set when this method
     * returns; a null contractId goes to the API unchanged.
     */
    fun getDetailContract(contractId: Long?) {
        val apiInterface: APIInterface = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
        val getContract = apiInterface.getContract(contractId)

        getContract.enqueue(object : Callback<MapVenioModel<ContractModel>> {
            override fun onFailure(call: Call<MapVenioModel<ContractModel>>, t: Throwable) {
                // A network failure still signals completion so the UI can stop waiting, and
                // listOfContract keeps its previous value.
                isFinishGetData.call()
            }

            override fun onResponse(
                call: Call<MapVenioModel<ContractModel>>,
                response: Response<MapVenioModel<ContractModel>>
            ) {
                if (response.isSuccessful) {
                    // A missing body or missing data falls back to an empty ContractModel.
                    listOfContract = response.body()?.data ?: ContractModel()
                    isFinishGetData.call()
                }else{
                    // HTTP errors show a dialog keyed by the status code, and isFinishGetData is
                    // not fired.
                    mContext?.let { context ->
                        with(ResponseWarningDialogHelper.instance) { context.initDialogWarning(
                            response.code()
                        ) }
                    }
                }
            }

        })
    }

    fun getTimeline(type: String,id: Int?) {
        val apiInterface: APIInterface = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
        val getTimeLineIntegration = apiInterface.getTimeLineIntegration(type,id)
        getTimeLineIntegration.enqueue(object : Callback<MapArrayListVenioModel<ActivityLogModel>> {
            override fun onFailure(
                call: Call<MapArrayListVenioModel<ActivityLogModel>>,
                t: Throwable
            ) {

                System.out.print("")
            }

            override fun onResponse(
                call: Call<MapArrayListVenioModel<ActivityLogModel>>,
                response: Response<MapArrayListVenioModel<ActivityLogModel>>
            ) {
                if (response.isSuccessful) {
                    val listVenio = response.body()?.data
                    // A null data list posts nothing, while an empty list is still posted.
                    listVenio?.let {
                        // Add a variable to identify the type of activity log
                        for (i in 0 until listVenio.size) {
                            // Every entry gets the same CONTRACT tag, which overwrites any
                            // referenceString from the response.
                            listVenio[i].referenceString = AppEnumerator.TypeTimeline.CONTRACT.type
                        }

                        // The same list object that was tagged above is what observers receive.
                        obsActivityLogModel.postValue(listVenio)
                    }
                }else{
                    mContext?.let { context ->
                        with(ResponseWarningDialogHelper.instance) { context.initDialogWarning(
                            response.code()
                        ) }
                    }
                }
            }

        })
    }

}
