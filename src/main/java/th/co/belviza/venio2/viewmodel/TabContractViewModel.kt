/*
 * Loads the contracts of one customer, chosen by the customerId LiveData, into a RecyclerView
 * adapter and forwards taps on contract rows as one-shot events. Constructing the view model also
 * requests the current user's info and stores it in AppStorage. getListContract reads
 * customerId.value when it is called, so the customer must be set first. Both its success and
 * failure paths rebuild the adapter through addListContract, which fires onShowEmpty, and then
 * fire onFinishRefresh. getList fills the adapter the same way from two contracts built locally.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.app.Dialog
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.afollestad.materialdialogs.MaterialDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.reyclerview.TabContractRecycleAdapter
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.util.buildFontSize

class TabContractViewModel(context: Application) : AndroidViewModel(context) {
    private var mContext: Context? = ApplicationContext.instance.mContext

    private var dialogResponseError: MaterialDialog? = null
    private var dialogProgress: Dialog? = null

    var listOfContract: ArrayList<ContractModel> = arrayListOf()
    /**
     * Must hold a value before getListContract runs, because that method reads value with !! and
     * throws when it is null.
     */
    val customerId: MutableLiveData<Long> = MutableLiveData()
    var rcvContractAdapter = TabContractRecycleAdapter()
    var onFinishRefresh = SingleLiveEvent<Void>()
    var onClickedContracDetail = SingleLiveEvent<ContractModel>()
    /**
     * Fired by every addListContract call, whatever the list size, so the observer has to check
     * for emptiness itself.
     */
    var onShowEmpty = SingleLiveEvent<Void>()

    init {
        getUserInfo()
        // Only ContractModel results reach onClickedContracDetail; postValue allows the callback
        // to come from any thread.
        rcvContractAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is ContractModel) {
                    onClickedContracDetail.postValue(result)
                }

            }
        })
    }

    private fun getUserInfo() {
        APIClient.getClient(true).create<APIInterface>(APIInterface::class.java).getUserInfo().enqueue(object : Callback<UserInfoModel> {
            override fun onResponse(call: Call<UserInfoModel>?, response: Response<UserInfoModel>?) {
                // A non-successful status is ignored. Only a successful response with a null body
                // builds the error dialog.
                if (response!!.isSuccessful) {
                    if (response.body() != null) {
                        AppStorage.userInfo = response.body()!!
                    } else {
                        dialogProgress?.dismiss()
                        // The dialog content here is a fixed string, not the response's status
                        // code.
                        dialogResponseError = MaterialDialogHelper.instance
                                .dialogErrorBuilder(
                                        mContext!!,
                                        R.string.dialog_somethingwrong_text
                                        , "555" ).buildFontSize()
                    }
                }
            }

            override fun onFailure(call: Call<UserInfoModel>?, t: Throwable?) {

                // Cancelling is all that happens on failure, and AppStorage.userInfo stays as it
                // was.
                call?.cancel();
            }
        })
    }


    /**
     * Replaces the adapter's existing items with listOfContract. position is the item's index in
     * listOfContract, so the second contract gets 1.
     */
    fun addListContract() {
        rcvContractAdapter.itemList.clear()
        // The ContractModel objects are changed in place. listOfContract and the adapter share
        // them, so the itemType and position set here are also visible through listOfContract.
        listOfContract.forEachIndexed { index, item ->
            item.itemType = ItemType.TYPE_TAB_CONTRACT
            item.position = index
            rcvContractAdapter.itemList.add(item)
        }

        rcvContractAdapter.notifyDataSetChanged()
        // Called unconditionally, so the observer gets this event after every rebuild, including
        // rebuilds with items.
        onShowEmpty.call()

    }

    /**
     * Replaces listOfContract with two fixed entries built locally, with no network call, then
     * puts them in the adapter in place of its existing items.
     */
    fun getList() {


        // A fresh list, so entries from an earlier fetch are dropped rather than merged.
        listOfContract = arrayListOf()

        listOfContract.add(ContractModel().apply {
            this.contractName = "test mock"
            this.contractValue = 584158.0
            this.description = "frferferferferferferfvv"
            this.contractNo = "S66260"
        })
        listOfContract.add(ContractModel().apply {
            this.contractName = "naruto"
            this.contractValue = 51.0
            this.description = "prayut"
            this.contractNo = "S4460"
        })
        addListContract()
    }
 fun getListContract() {

        // customerId is a Long, and !! throws before any request is sent if it was never set.
        APIClient.getClientVenioNewApi(true).create<APIInterface>(APIInterface::class.java).getContractCustomer(customerId.value!!).enqueue(object : Callback<MapArrayListVenioModel<ContractModel>> {
            // A failed request keeps listOfContract, puts it back in the adapter (a refresh clears
            // the adapter first) and stops the refresh spinner.
            override fun onFailure(call: Call<MapArrayListVenioModel<ContractModel>>, t: Throwable) {
                addListContract()
                onFinishRefresh.call()
            }

            override fun onResponse(call: Call<MapArrayListVenioModel<ContractModel>>, response: Response<MapArrayListVenioModel<ContractModel>>) {
                if (response.isSuccessful) {
                    // A null body or null data gives an empty list. addListContract then clears
                    // the adapter and still fires onShowEmpty.
                    listOfContract = response.body()?.data ?: arrayListOf()

                    addListContract()
                    // Fired only for successful statuses. A non-successful status leaves the
                    // adapter unchanged and fires neither event.
                    onFinishRefresh.call()
                }
            }
        })
    }
}
