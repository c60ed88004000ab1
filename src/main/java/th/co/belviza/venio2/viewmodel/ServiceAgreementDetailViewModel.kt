/*
 * Loads the detail for one service agreement in two chained network calls. initMethod stores the
 * passed agreement and contract, then fetches the activity by its id. When that reply carries an
 * activity, the activity's own activityServiceId starts the timeline fetch. Only after the
 * timeline arrives is onGetActivityService fired, so observers can read activityService and
 * timeline together. A non-success HTTP code at either step shows a warning dialog through the
 * app-wide context when one is available.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.ActivityServiceModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.DetailModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

class ServiceAgreementDetailViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * Taken from the app-wide holder rather than the Application passed in; when it is null, the
     * warning dialogs are skipped.
     */
    private var mContext: Context? = ApplicationContext.instance.mContext

    var agreementModel: ActivityServiceModel? = null
    var contractModel: ContractModel? = null

    /**
     * Set by getActivityService; read it only after onGetActivityService fires, since the timeline
     * step comes later.
     */
    var activityService: ActivityModel? = null
    /**
     * Set by getActivityServiceTimeline just before onGetActivityService fires, so it is non-null
     * whenever observers run.
     */
    var timeline: ArrayList<ActivityLogModel>? = null

    /**
     * Carries no value; it only signals that both activityService and timeline have been filled.
     */
    var onGetActivityService: SingleLiveEvent<Void> = SingleLiveEvent()

    fun getActivityService(activityServiceId: Long) {
        APIClient.getClientVenioNewApi(true)
                .create(APIInterface::class.java)
                .getActivityService(activityServiceId)
                    .enqueue(object : Callback<MapVenioModel<DetailModel>> {
                        override fun onFailure(call: Call<MapVenioModel<DetailModel>>, t: Throwable) {

                        }

                        override fun onResponse(call: Call<MapVenioModel<DetailModel>>, response: Response<MapVenioModel<DetailModel>>) {
                            if (response.isSuccessful) {
                                val model = response.body()
                                // A null body or null data falls back to a fresh DetailModel, so
                                // the activity check below runs on a non-null object.
                                val data = model?.data ?: DetailModel()

                                if (data.activity != null) {
                                    activityService = data.activity

                                    // The id comes from the fetched activity, not from the
                                    // argument; if it is null, no timeline request is made and
                                    // onGetActivityService never fires.
                                    activityService?.activityServiceId?.let {
                                        getActivityServiceTimeline(it.toLong())
                                    }
                                }
                            }
                            else{
                                mContext?.let {
                                    with(ResponseWarningDialogHelper.instance) { it.initDialogWarning(response.code()) }
                                }
                            }
                        }
                    })
    }

    fun getActivityServiceTimeline(activityServiceId: Long) {
        APIClient.getClientVenioNewApi(true)
                .create(APIInterface::class.java)
                .getTimeLineIntegration("Agreement", activityServiceId.toInt()).enqueue(object : Callback<MapArrayListVenioModel<ActivityLogModel>> {
                    override fun onFailure(call: Call<MapArrayListVenioModel<ActivityLogModel>>, t: Throwable) {

                    }

                    override fun onResponse(call: Call<MapArrayListVenioModel<ActivityLogModel>>, response: Response<MapArrayListVenioModel<ActivityLogModel>>) {
                        if (response.isSuccessful) {
                            val model = response.body()
                            val data = model?.data ?: arrayListOf()

                            // A null body or null data becomes an empty list, so an agreement
                            // without log entries still completes the chain.
                            timeline = data

                            onGetActivityService.call()
                        }
                        else{
                            mContext?.let {
                                with(ResponseWarningDialogHelper.instance) { it.initDialogWarning(response.code()) }
                            }
                        }
                    }
                })
    }

    /**
     * Entry point; call it once both models are known. If activityServiceId is null, the two
     * models are still stored but nothing is fetched.
     */
    fun initMethod(agreementModel: ActivityServiceModel, contractModel: ContractModel) {
        this.agreementModel = agreementModel
        this.contractModel = contractModel

        agreementModel.activityServiceId?.let {
            getActivityService(it.toLong())
        }
    }
}
