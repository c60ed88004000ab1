/*
 * Loads a team's contracts from the network into a RecyclerView adapter and forwards taps on
 * contract rows as one-shot events. On creation the view model requests the current user's info
 * and stores it in AppStorage. AppStorage's userId is the default argument of
 * getContractMyTeamTabActivity and is read when that method is called. The user info request is
 * asynchronous, so a contract fetch made before it returns uses whatever userInfo AppStorage
 * already held. A successful contract fetch replaces listOfContract, rebuilds the adapter through
 * addListContract, then fires onFinishRefresh.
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
import th.co.belviza.venio2.util.getString

class TabContractMyTeamActivityViewModel(context: Application) : AndroidViewModel(context) {
    /**
     * Taken from the ApplicationContext singleton rather than the Application passed to the
     * constructor; in this class it is read only to build the error dialog.
     */
    private var mContext: Context? = ApplicationContext.instance.mContext

    private var dialogResponseError: MaterialDialog? = null
    private var dialogProgress: Dialog? = null

    var listOfContract: ArrayList<ContractModel> = arrayListOf()
    val userId: MutableLiveData<Long> = MutableLiveData()
    /**
     * Held by the view model, so the adapter and its items outlive the screen's configuration
     * changes.
     */
    var rcvContractAdapter = TabUserContractRecycleViewAdapter()
    var onFinishRefresh = SingleLiveEvent<Void>()
    var onClickedContracDetail = SingleLiveEvent<ContractModel>()

    init {
        getUserInfo()
        // The callback receives Any; only ContractModel results are forwarded, and postValue lets
        // this run off the main thread.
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
                // A non-successful status does nothing here. Only a successful response with no
                // body, such as a 204, reaches the error dialog.
                if (response!!.isSuccessful) {
                    if (response.body() != null) {
                        AppStorage.userInfo = response.body()!!
                    } else {
                        dialogProgress?.dismiss()
                        // The HTTP status is appended to the content text, so a 204 with no body
                        // gives the generic message followed by " 204".
                        dialogResponseError = MaterialDialogHelper.instance
                                .dialogErrorBuilder(
                                        mContext!!,
                                        R.string.dialog_somethingwrong_text,
                                        getString(R.string.dialog_somethingwrong_content) + " " + response.code()).buildFontSize()
                    }
                }
            }

            override fun onFailure(call: Call<UserInfoModel>?, t: Throwable?) {

                // On failure the call is only cancelled, and AppStorage.userInfo keeps its
                // previous value.
                call?.cancel();
            }
        })
    }

    /**
     * Replaces the adapter's current items with listOfContract, so calling this twice lists each
     * contract once. position is the index in listOfContract, so the third contract gets 2.
     */
    fun addListContract() {
        rcvContractAdapter.itemList.clear()
        listOfContract.forEachIndexed { index, item ->
            item.itemType = ItemType.TYPE_TAB_CONTRACT
            item.position = index
            rcvContractAdapter.itemList.add(item)
        }

        rcvContractAdapter.notifyDataSetChanged()

    }

    /**
     * The default is evaluated at each call, so it picks up userInfo once getUserInfo has stored
     * it. A null userId is sent as an empty string.
     */
    fun getContractMyTeamTabActivity(userId: String = AppStorage.userInfo.userId ?: "") {
        APIClient.getClientVenioNewApi(true).create<APIInterface>(APIInterface::class.java).getContractMyTeamTabActivity(userId, 0, 10000).enqueue(object : Callback<MapArrayListVenioModel<ContractModel>> {
            override fun onFailure(call: Call<MapArrayListVenioModel<ContractModel>>, t: Throwable) {
                TODO("Not yet implemented")
            }

            override fun onResponse(call: Call<MapArrayListVenioModel<ContractModel>>, response: Response<MapArrayListVenioModel<ContractModel>>) {
                // A non-successful status leaves listOfContract and the adapter as they were and
                // does not fire onFinishRefresh.
                if (response.isSuccessful) {
                    // A null body or null data becomes an empty list, so the adapter is then
                    // cleared.
                    listOfContract = response.body()?.data ?: arrayListOf()

                    addListContract()
                    // Fired after the adapter has been rebuilt, so an observer that stops a
                    // refresh spinner already sees the new items.
                    onFinishRefresh.call()
                }
            }
        })
    }
}
