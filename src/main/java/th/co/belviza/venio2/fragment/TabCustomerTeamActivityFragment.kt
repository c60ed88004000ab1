/*
 * Shows another user's customer visits with the same list and empty state as the personal tab, but
 * loads them by the "memberUserId" argument instead of the logged-in user. initial replaces the
 * parent's setup without calling it. As a result, the create button gets no click handler and is
 * made invisible, no permission check runs, and the fragment never registers with EventBus, so
 * refresh events do not reach it.
 */
package th.co.belviza.venio2.fragment

import android.view.View
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.vwUserCustomerVisitModel

class TabCustomerTeamActivityFragment : TabCustomerMyActivityFragment() {
    private var memberUserId: String? = null

    override fun getMyCustomers() {
        val client: APIInterface =
            APIClient.getClient(true).create(APIInterface::class.java)

        // The non-null assertion relies on each caller checking memberUserId first; this request
        // is not stored in call.
        client.getCustomerVisited(memberUserId!!).enqueue(object : Callback<ArrayList<vwUserCustomerVisitModel>> {
            override fun onFailure(call: Call<ArrayList<vwUserCustomerVisitModel>>?, t: Throwable?) {
                call?.cancel()
                srlContainer?.isRefreshing = false
            }

            override fun onResponse(
                call: Call<ArrayList<vwUserCustomerVisitModel>>?,
                response: Response<ArrayList<vwUserCustomerVisitModel>>?
            ) {
                if (response?.isSuccessful!! && response.body() != null) {
                    listOfCustomerVisited = response.body()!!
                    setRecyclerView()
                }
                srlContainer?.isRefreshing = false
            }
        })
    }

    override fun initial() {
        initStateView()

        fabCreateCustomer?.visibility = View.INVISIBLE
        arguments?.let {
            // The current value, null on the first run, is the default when the argument is
            // absent.
            memberUserId = it.getString("memberUserId", memberUserId)
            if (!memberUserId.isNullOrEmpty()) getMyCustomers()
        }

        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        // Without a member id, a refresh only stops the indicator instead of loading.
        srlContainer?.setOnRefreshListener {
            if (!memberUserId.isNullOrEmpty()) getMyCustomers()
            else srlContainer?.isRefreshing = false
        }
    }
}
