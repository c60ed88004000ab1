/*
 * Loads a contract's service agreement from the API and turns it into LiveData values for a tab
 * screen, plus rows for its recycler adapter. initDetailContract stores the contract and its user.
 * getListServiceAgreement fetches the agreement, keeps it in serviceAgreement and passes it to
 * setListServiceAgreement. That method picks out the service activities, posts the frequency
 * label, the done/total text and the percentage, and then fills the adapter. getActivityService is
 * a separate lookup that posts an activity id, and non-success HTTP responses show a warning
 * dialog through the context captured at construction.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.adapter.reyclerview.TabContractRecycleAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.ActivityServiceModel
import th.co.belviza.venio2.model.AgreementGroupModel
import th.co.belviza.venio2.model.AgreementModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.DetailModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

class TabServiceAgreementViewModel(context: Application) : AndroidViewModel(context) {

    /**
     * Taken from the shared ApplicationContext when the view model is built; warning dialogs are
     * shown only when it is non-null.
     */
    private var mContext: Context? = ApplicationContext.instance.mContext


    var listOfContract = ContractModel()
    /**
     * Set from the last getListServiceAgreement response. setFrequencyType and the done/total and
     * percentage values read this field, not the model passed to setListServiceAgreement, so it
     * must be set before that method runs.
     */
    var serviceAgreement = AgreementModel()
    var agreementGroups = ArrayList<AgreementGroupModel>()
    /**
     * Holds the activity services from the agreement group of type 3. It keeps its previous
     * contents if a fetched agreement has no such group.
     */
    var listOfServiceAgreement = ArrayList<ActivityServiceModel>()

    var contractModel: MutableLiveData<MapArrayListVenioModel<ContractModel>> = MutableLiveData()

    var obsActivityLogModel = SingleLiveEvent<ArrayList<ActivityLogModel>>()
    var isFinishGetData = SingleLiveEvent<Void>()
    var agreementDoneTotal = MutableLiveData<String>()
    var user = UserInfoModel();
    var rcvServiceAgreementAdapter = TabContractRecycleAdapter()
    var setListAgreement = SingleLiveEvent<Void>()
    var frequencyAgreementType = MutableLiveData<String>()
    var agreenmentPercent = MutableLiveData<Int>()
    var idService = SingleLiveEvent<Long>()
    var onFinishRefresh = SingleLiveEvent<Void>()

    /**
     * Gives each service the agreement's note, the service-agreement row type and its index, and
     * appends it to the adapter's list. It then refreshes the adapter and fires setListAgreement
     * and onFinishRefresh, in that order. For three services, positions 0, 1 and 2 are set.
     */
    private fun initListServiceAgreement(listOfServiceAgreement : ArrayList<ActivityServiceModel>) {

        for ((index, item) in listOfServiceAgreement.withIndex()) {

            // apply changes the item objects themselves, so listOfServiceAgreement and the adapter
            // hold the same tagged instances.
            rcvServiceAgreementAdapter.itemList.add(item.apply {
                this.note = serviceAgreement.agreementNote
                this.itemType = ItemType.TYPE_TAB_SERVICE_AGREEMENT
                this.position = index
            })
        }

        rcvServiceAgreementAdapter.notifyDataSetChanged()

        setListAgreement.call()
        onFinishRefresh.call()

    }




    /**
     * A null id skips the request entirely. On success, the activity's id is posted to idService
     * only when the response carries an activity, and a missing body falls back to an empty
     * DetailModel. Network failures are ignored.
     */
    fun getActivityService(activityServiceId: Long?) {

        val apii: APIInterface = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
        val call = activityServiceId?.let { apii.getActivityService(it) }

        if (call != null) {
            call.enqueue(object : Callback<MapVenioModel<DetailModel>> {
                override fun onFailure(call: Call<MapVenioModel<DetailModel>>, t: Throwable) {

                }

                override fun onResponse(call: Call<MapVenioModel<DetailModel>>, response: Response<MapVenioModel<DetailModel>>) {
                    if (response.isSuccessful) {

                        val responseBody = response.body()
                        val detailModel = responseBody?.data ?: DetailModel()

                        if (detailModel.activity != null){

                            idService.postValue(detailModel.activity?.activityId)

                        }

                    } else {
                        // Non-success status codes are passed, as the HTTP code, to the shared
                        // warning dialog helper.
                        val instance = ResponseWarningDialogHelper.instance
                        mContext?.let { with(instance) { it.initDialogWarning(response.code()) } }
                    }
                }
            })
        }

    }


    /**
     * On a network failure only onFinishRefresh fires. A non-success response shows the warning
     * dialog without firing it. A success hands the agreement to setListServiceAgreement, which
     * fires it after filling the list.
     */
    fun getListServiceAgreement(contractId: Long?) {
        val call = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)
            .getListServiceAgreement(contractId)
        call.enqueue(object : Callback<MapVenioModel<AgreementModel>> {
            override fun onFailure(call: Call<MapVenioModel<AgreementModel>>, t: Throwable) {
                onFinishRefresh.call()
            }

            override fun onResponse(call: Call<MapVenioModel<AgreementModel>>, response: Response<MapVenioModel<AgreementModel>>) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    val detailModel = responseBody?.data ?: AgreementModel()
                    // Stored before the call below, because setListServiceAgreement and
                    // setFrequencyType read serviceAgreement.
                    serviceAgreement = detailModel
                    setListServiceAgreement(serviceAgreement)
                } else {
                    val instance = ResponseWarningDialogHelper.instance
                    mContext?.let { with(instance) { it.initDialogWarning(response.code()) } }
                }
            }
        })
    }



    /**
     * Keeps the contract and takes its user, or an empty UserInfoModel when vwUserInfo is null,
     * then signals isFinishGetData.
     */
    fun initDetailContract(contractModel: ContractModel) {
        listOfContract = contractModel
        user = contractModel.vwUserInfo ?: UserInfoModel()
        isFinishGetData.call()

    }


    /**
     * Maps serviceAgreement.agreementType to one of four frequencies. Any other value returns
     * without posting and leaves the previous label in place. A YEARLY id posts YEARLY's type text
     * followed by " Agreement".
     */
    fun setFrequencyType() {

        val type = when (serviceAgreement.agreementType) {
            AppEnumerator.FrequencyAgreementType.YEARLY.id -> AppEnumerator.FrequencyAgreementType.YEARLY
            AppEnumerator.FrequencyAgreementType.QUARTERLY.id -> AppEnumerator.FrequencyAgreementType.QUARTERLY
            AppEnumerator.FrequencyAgreementType.MONTHLY.id -> AppEnumerator.FrequencyAgreementType.MONTHLY
            AppEnumerator.FrequencyAgreementType.WEEKLY.id -> AppEnumerator.FrequencyAgreementType.WEEKLY
            else -> {
                AppEnumerator.FrequencyAgreementType.NONE.id
                return
            }
        }

        frequencyAgreementType.postValue(type.type + " Agreement")
    }

    fun setListServiceAgreement(agreementModel: AgreementModel) {

        // A null group list becomes empty, so the loop does nothing. If several groups have type
        // 3, the last one wins.
        agreementGroups = agreementModel.agreementGroups ?: ArrayList<AgreementGroupModel>()

        agreementGroups.forEach { agreementGroup ->

            when (agreementGroup.groupType) {

                // service agreement group
                3 -> {

                    listOfServiceAgreement = agreementGroup.activityServices ?: ArrayList()

                }
            }

        }

        if (listOfServiceAgreement != null) {

            setFrequencyType()


           // Null counts show as 0. So doneTotal 3 and total 10 give "3/10", and a missing total
           // gives "3/0".
           val doneTotal = "${serviceAgreement.doneTotal ?: 0}/${serviceAgreement.total ?: 0}"
            agreementDoneTotal.postValue(doneTotal)
            // percentage is converted with toInt, and 0 is posted when it is absent.
            agreenmentPercent.postValue(serviceAgreement.percentage?.toInt() ?: 0)



            initListServiceAgreement(listOfServiceAgreement)

        }

    }



}
