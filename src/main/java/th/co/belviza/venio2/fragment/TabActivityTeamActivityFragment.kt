/*
 * Shows a chosen team member's activities by reusing the activity tab. initial reads
 * "memberUserId" from the arguments and, when it is non-empty, getMyActivities fetches that
 * member's list, stores it in listOfActivity and calls setRecyclerView to display it. Refreshing
 * runs the same fetch.
 */
package th.co.belviza.venio2.fragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.MyActivityModel

class TabActivityTeamActivityFragment : TabActivityMyActivityFragment() {
    private var memberUserId: String? = null
    override fun getMyActivities() {
        val api = APIClient.getClient(true).create(APIInterface::class.java)
        val call = api.getMyActivities(memberUserId!!)
        call!!.enqueue(object : Callback<ArrayList<MyActivityModel>?> {

            override fun onFailure(
                call: Call<ArrayList<MyActivityModel>?>?,
                t: Throwable?
            ) {
                call?.cancel()
                srlContainer?.isRefreshing = false
            }

            override fun onResponse(
                call: Call<ArrayList<MyActivityModel>?>?,
                response: Response<ArrayList<MyActivityModel>?>?
            ) {
                // Only a successful response with a body replaces listOfActivity. Otherwise the
                // previous list stays visible, and the spinner stops either way.
                if (response!!.isSuccessful && response.body() != null) {
                    listOfActivity = response.body()!!
                    setRecyclerView()
                }
                srlContainer?.isRefreshing = false
            }
        })
    }

    /**
     * initStateView runs first, so the empty state is ready before any response arrives.
     */
    override fun initial() {
        initStateView()
        val bundle = arguments
        if (bundle != null) {
            memberUserId = bundle.getString("memberUserId")
            // Without a non-empty id no request is sent, and the list stays in its initial state.
            if (null != memberUserId && memberUserId!!.isNotEmpty()) {
                getMyActivities()
            }
        }
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener { getMyActivities() }
    }



}
