/*
 * Backs a tab that lists the user's contracts. On creation it requests the user info and stores it
 * in AppStorage, and it routes adapter clicks on a contract to onClickedContracDetail.
 * getContractMyTabActivity fetches the contracts in one request, replaces listOfContract, and
 * rebuilds the adapter's itemList through addListContract. It then fires onFinishRefresh so the
 * view can stop its refresh indicator.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.app.Dialog
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.afollestad.materialdialogs.MaterialDialog

import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.reyclerview.TabUserContractRecycleViewAdapter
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

class TabContractMyActivityViewModel(context: Application): AndroidViewModel(context) {

    private var dialogResponseError: MaterialDialog? = null
    private var mContext: Context? = ApplicationContext.instance.mContext
    private var dialogProgress: Dialog? = null
    val userId: MutableLiveData<Long?> = MutableLiveData<Long?>()
    /**
     * Owned by the view model, so its items outlive the view; the view only attaches it.
     */
    var rcvContractAdapter = TabUserContractRecycleViewAdapter()

    /**
     * The source for addListContract; each successful fetch replaces the whole list.
     */
    var listOfContract = arrayListOf<ContractModel>()

    var onFinishRefresh = SingleLiveEvent<Void>()

    /**
     * Receives the clicked contract through postValue; SingleLiveEvent delivers it once, so
     * returning to the tab does not reopen the detail.
     */
    var onClickedContracDetail = SingleLiveEvent<ContractModel>()

    init {
        getUserInfo()

        // Clicks whose payload is not a ContractModel are ignored.
        rcvContractAdapter.onRecyclerClickCallbacks = (object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                if (result is ContractModel) {
                    onClickedContracDetail.postValue(result)
                }
            }
        })
    }

    private fun getUserInfo() {
        APIClient
                .getClient(true)
                .create(APIInterface::class.java)
                .getUserInfo()
                .enqueue(object : retrofit2.Callback<UserInfoModel?> {
                    override fun onFailure(call: retrofit2.Call<UserInfoModel?>?, t: Throwable?) {
                        call?.cancel()
                    }

                    // A successful reply with a body is saved to AppStorage. A successful reply
                    // without a body dismisses any progress dialog and builds an error dialog.
                    // Other status codes take no action.
                    override fun onResponse(call: retrofit2.Call<UserInfoModel?>?, response: Response<UserInfoModel?>?) {
                        if (response?.isSuccessful!!) {
                            if (response.body() != null) {

                                AppStorage.setUserInfo(response.body()!!)
                            } else {
                                dialogProgress?.dismiss()
                                dialogResponseError = MaterialDialogHelper.instance.dialogErrorBuilder(mContext!!, R.string.dialog_somethingwrong_text, R.string.dialog_somethingwrong_text).buildFontSize()
                            }
                        }
                    }
                })
    }

    /**
     * Rebuilds the adapter from listOfContract. It clears first so that repeated refreshes do not
     * duplicate rows, then tags each contract with the tab item type and with its index as
     * position, and redraws everything. For example, three contracts get positions 0, 1 and 2.
     */
    fun addListContract(){
        rcvContractAdapter.itemList.clear()
        listOfContract.forEachIndexed { index, activityModel ->
            activityModel.itemType = ItemType.TYPE_TAB_CONTRACT
            activityModel.position = index
            rcvContractAdapter.itemList.add(activityModel)
        }
        rcvContractAdapter.notifyDataSetChanged()

    }

    /**
     * Call this on each refresh; results reach the view through the adapter and onFinishRefresh,
     * not through a return value.
     */
    fun getContractMyTabActivity(){
        APIClient.getClientVenioNewApi(true)
                .create(APIInterface::class.java)
                .getContractMyTabActivity(0, 10000).enqueue(object : retrofit2.Callback<MapArrayListVenioModel<ContractModel>> {
                    override fun onFailure(call: retrofit2.Call<MapArrayListVenioModel<ContractModel>>, t: Throwable) {
                        onFinishRefresh.call()
                    }

                    override fun onResponse(call: retrofit2.Call<MapArrayListVenioModel<ContractModel>>, response: Response<MapArrayListVenioModel<ContractModel>>) {
                        if (response.isSuccessful) {

                            // A null body or null data gives an empty list, which clears the tab's
                            // rows.
                            listOfContract = response.body()?.data ?: arrayListOf<ContractModel>()


                            addListContract()
                            // Fires after the adapter has been notified. A network failure also
                            // fires it.
                            onFinishRefresh.call()
                        }
                    }
                })
    }
}
