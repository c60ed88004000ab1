/*
 * Pages a user's activity summary from the API into a recycler adapter and reports each page and
 * whether the list is empty. callServiceInformation picks the endpoint by build flavor and
 * requests 20 groups from the given offset. On success, initModelSummary appends the groups as
 * root rows, and then onEmptyState is posted from the adapter's whole list.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.BuildConfig
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.reyclerview.TabSummaryMyActivityAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.GroupActivitySummaryModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

class TabSummaryMyActivityViewModel(context: Application) : AndroidViewModel(context) {

    var rcvAdapter = TabSummaryMyActivityAdapter()
    var onLoadFinish = SingleLiveEvent<ArrayList<GroupActivitySummaryModel>>()
    var onEmptyState = SingleLiveEvent<Boolean>()

    /**
     * Appends rather than replaces, so successive pages accumulate; onLoadFinish receives only
     * this page's groups.
     */
    private fun initModelSummary(model: ArrayList<GroupActivitySummaryModel>) {
        for (item in model) {
            rcvAdapter.itemList.add(item.apply {
                this.itemType = ItemType.TYPE_MY_ACTIVITY_SUMMARY_ROOT
            })
        }
        onLoadFinish.postValue(model)
    }


    /**
     * skip is the offset of the first group. With a page size of 20, the second page uses skip 20
     * and the third uses skip 40. userId defaults to the stored user's id, or an empty string when
     * that is null.
     */
    fun callServiceInformation(userId: String = AppStorage.userInfo.userId ?: "" , skip : Int = 0) {

        val apii = APIClient.getClientVenioNewApi(true).create(APIInterface::class.java)

        var call: Call<MapArrayListVenioModel<GroupActivitySummaryModel>>?

        when(BuildConfig.FLAVOR) {
            // The EMPEO flavor uses its own endpoint; every other flavor uses the general one,
            // with the same arguments.
            AppEnumerator.ThisApp.EMPEO.rawValue -> call = apii.getMyActivitySummaryEmpeo(userId, skip, 20)
            else -> call = apii.getMyActivitySummary(userId, skip, 20)
        }



        call.enqueue(object : Callback<MapArrayListVenioModel<GroupActivitySummaryModel>> {
            // A failure posts an empty page. The empty state then reflects only the items already
            // loaded from earlier pages.
            override fun onFailure(call: Call<MapArrayListVenioModel<GroupActivitySummaryModel>>, t: Throwable) {
                onLoadFinish.postValue(ArrayList())
                onEmptyState.postValue(rcvAdapter.itemList.isNullOrEmpty())
            }
            override fun onResponse(call: Call<MapArrayListVenioModel<GroupActivitySummaryModel>>, response: Response<MapArrayListVenioModel<GroupActivitySummaryModel>>) {
                // A non-success response posts neither event. A success with no body or no data
                // posts only the empty state.
                if (response.isSuccessful) {

                    val responseBody = response.body()
                    responseBody?.data?.let { initModelSummary(it) }

                    onEmptyState.postValue(rcvAdapter.itemList.isNullOrEmpty())

                }
            }
        })

    }

}
