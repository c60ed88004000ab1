/*
 * Loads a customer's activities from the remote API and turns them into card items for a recycler
 * adapter. A call to initMethod or getActivityGroup sends one request. A successful reply is
 * stored in listOfActivity, flattened by listDataBuilder and handed to rcvAdapter by
 * initRecyclerView, which also posts the item list to onFinishedLoadDataToAdapter. An unsuccessful
 * reply or a transport failure fires that same event with no list, so observers learn that loading
 * ended either way. Item taps reach observers through onActivityItemClick.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardSelfActivityTabItem
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.DealGroupModel
import th.co.belviza.venio2.model.MyActivityModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper

class ListActivityForDealViewModel(context: Application) : ViewModel() {
    private var mContext: Context? = ApplicationContext.instance.mContext
    var searchText : String? = null
    /**
     * skip and take are sent unchanged as the paging window of each request; with the defaults,
     * one call asks for the first 100 records.
     */
    var skip : Int = 0
    var take: Int = 100
    var customerId: Long? = null
    var rcvSearchAdapter: MyActivityRecyclerAdapter = MyActivityRecyclerAdapter()
    var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null
    var onFinishedLoadDataToAdapter = SingleLiveEvent<ArrayList<BaseItem>>()
    var listOfGroupDealModel = MutableLiveData<ArrayList<DealGroupModel>>()
    var onActivityItemClick : SingleLiveEvent<CardSelfActivityTabItem> = SingleLiveEvent()

    private var rcvAdapter: MyActivityRecyclerAdapter = MyActivityRecyclerAdapter()
    private var listOfActivity: MutableLiveData<ArrayList<MyActivityModel>> = MutableLiveData()
    private var listOfItem = ArrayList<BaseItem>()

    /**
     * Points the adapter at the freshly built listOfItem, so it must run after listDataBuilder. It
     * then posts that same list and registers the tap handler again on each load.
     */
    private fun initRecyclerView() {
        rcvAdapter.itemList = listOfItem
        onFinishedLoadDataToAdapter.postValue(rcvAdapter.itemList)

        rcvAdapter.setOnRecyclerClickCallbacks(object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Any tap result that is not a CardSelfActivityTabItem throws ClassCastException
                // here.
                onActivityItemClick.postValue(result as CardSelfActivityTabItem)
            }
        })
    }

    // Flattens the activities of every group into card items
    private fun listDataBuilder(): ArrayList<BaseItem> {
        // Order follows the reply: two groups holding 2 and 3 activities give 5 cards, with group
        // one's cards first. A null list of groups or a null activities list adds nothing, so an
        // empty reply yields an empty list.
        val list = ArrayList<BaseItem>()
        listOfActivity.value?.forEach{
            it.activities?.forEach {
                list.add(
                    ItemConverter.createCardSelfActivity(
                        vwActivityModel().apply { activityId = it.activityId
                            subject = it.subject
                            statusName = it.statusName
                            statusId = it.statusId
                            customerName = it.customerName
                        }, null
                    )
                )
            }
        }
        return list
    }

    fun getActivityGroup () {
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).getListMyActivity(searchText, customerId, skip, take).enqueue(object : Callback<MapArrayListVenioModel<MyActivityModel>> {
            override fun onResponse(
                call: Call<MapArrayListVenioModel<MyActivityModel>>,
                response:
                Response<MapArrayListVenioModel<MyActivityModel>>
            ) {
                if (response.isSuccessful) {
                    // A missing body leaves data null, which listDataBuilder turns into an empty
                    // card list.
                    val list = response.body()?.data
                    listOfActivity.value = list
                    rcvAdapter.itemList.clear()
                    listOfItem = listDataBuilder()
                    rcvAdapter.notifyDataSetChanged()
                    initRecyclerView()
                } else {
                    // The warning dialog for the HTTP status is shown only when a context is
                    // available; the completion event below fires regardless.
                    mContext?.let {
                        with(ResponseWarningDialogHelper.instance) { it.initDialogWarning(response.code()) }
                    }
                    onFinishedLoadDataToAdapter.call()
                }
            }

            override fun onFailure(call: Call<MapArrayListVenioModel<MyActivityModel>>, t: Throwable) {
                onFinishedLoadDataToAdapter.call()
            }
        })
    }

    fun initMethod(customerId: Long) {
        this.customerId = customerId
        getActivityGroup()
    }

}
