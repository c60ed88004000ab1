/*
 * Reuses the parent's list building and row layout for the member given by the "memberUserId"
 * argument, and sends that id with every request. Because initial is overridden, the fragment does
 * not register with EventBus, so the parent's event handlers are not called for it.
 */
package th.co.belviza.venio2.fragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.CaseGroupModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

class TabCaseTeamActivityFragment : TabCaseMyActivityFragment() {

    /**
     * With no arguments, userId keeps its initial ""; if the key is missing it becomes null, and
     * the request then sends "".
     */
    override fun initial() {
        arguments?.let {
            userId = it.getString("memberUserId")
        }
    }
    /**
     * Pages of 10. This does not cancel an earlier request; a refresh clears the list once a
     * successful response arrives, and other responses append rows.
     */
    override fun getMyCaseGroupByStatus(isRefresh: Boolean){
        // A call with no argument gets the parent's default, false, so the rows are appended.
        APIClient.getClient(true).create(APIInterface::class.java).getMyCase(mSkip,10,userId?:"")
            .enqueue(object : Callback<MapArrayListVenioModel<CaseGroupModel>> {
                override fun onFailure(call: Call<MapArrayListVenioModel<CaseGroupModel>>?, t: Throwable?) {
                    call?.cancel()
                    srlContainer?.isRefreshing = false
                }
                override fun onResponse(call: Call<MapArrayListVenioModel<CaseGroupModel>>?,response: Response<MapArrayListVenioModel<CaseGroupModel>>?) {
                    // Unlike the parent, any response stops the spinner, even one that is not
                    // successful or has no body.
                    srlContainer?.isRefreshing = false
                    if(response!!.isSuccessful) {
                        if(isRefresh) rcvAdapter.itemList.clear()
                        response.body()?.let {
                            caseGroupModel = it.data
                            initModelMyCase()
                            srlContainer?.isRefreshing = false
                        }
                    }
                }
            })
    }
}
