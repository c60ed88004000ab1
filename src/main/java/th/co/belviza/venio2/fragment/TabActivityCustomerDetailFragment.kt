/*
 * Shows one customer's activities, reusing the recycler view, swipe-refresh container, state
 * adapter and list fields inherited from TabPlanCustomerDetailFragment. initial builds the
 * empty-state wrapper, reads customerId from the arguments and starts the first fetch. Pulling to
 * refresh and coming back with request code 13 fetch again. Each successful fetch replaces
 * listOfCustomerPlan and rebuilds the list through setRecyclerView. Taps on items come back
 * through recyclerCallbackHandle and open a detail screen.
 */
package th.co.belviza.venio2.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityDetailActivity
import th.co.belviza.venio2.adapter.model.CardSelfActivityTabItem
import th.co.belviza.venio2.adapter.model.PlanActivityCustomerDetailItem
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.MyActivityModel
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivity

class TabActivityCustomerDetailFragment : TabPlanCustomerDetailFragment() {
    companion object {
        fun newInstance() = TabActivityCustomerDetailFragment()
    }

    /**
     * Asynchronously requests the activity plan for the inherited customerId; both callbacks clear
     * the refresh indicator, so it stops after a failure as well as after a response.
     */
    private fun getCustomerActivity() {
        APIClient.getClient(true)
                .create(APIInterface::class.java)
                .getCustomerActivityPlan(customerId)
                .enqueue(object : Callback<ArrayList<MyActivityModel>>{
                    override fun onFailure(call: Call<ArrayList<MyActivityModel>>?, t: Throwable?) {
                        call?.cancel()
                        srlContainer?.isRefreshing = false
                    }

                    override fun onResponse(call: Call<ArrayList<MyActivityModel>>?, response: Response<ArrayList<MyActivityModel>>?) {

                        // A successful response with a null body keeps the previously shown list,
                        // because only a non-null body replaces listOfCustomerPlan.
                        if (response?.isSuccessful!!){
                            if (response.body() != null){
                                listOfCustomerPlan = response.body()!!
                                setRecyclerView()
                            }
                        }

                        srlContainer?.isRefreshing = false
                    }

                })
    }

    /**
     * initial calls this before the first fetch, so the wrapper with its empty-state view exists
     * when results arrive.
     */
    override fun initStateView() {
        /** Init layout manager */
        rcvContainer?.layoutManager = LinearLayoutManager(context)

        /** Init empty state view */
        val emptyStateView: View = layoutInflater.inflate(R.layout.item_empty_state, rcvContainer,false)

        /** Set view in empty state */
        val imvIcon: ImageView = emptyStateView.findViewById(R.id.imv_icon)
        val textViewTop: TextView = emptyStateView.findViewById(R.id.textView_top)
        val textViewBottom: TextView = emptyStateView.findViewById(R.id.textView_bottom)
        imvIcon.setBackgroundResource(R.drawable.ic_checkin_200)
        textViewTop.setText(R.string.state_empty_tab_activity_activity_top)
        textViewBottom.setText(R.string.state_empty_tab_activity_activity_bottom)

        /** Set state view */
        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(rcvAdapter, emptyStateView, null, null)
    }


    override fun initial() {
        /** Init state view */
        initStateView()

        /** Get customer id by argument */
        arguments?.let {
            // If the key is absent, getLong returns 0, which is not -1, so a request is still
            // made.
            customerId = it.getLong("customerId")
            // -1 means no customer was given; no request is made then, but a later swipe refresh
            // would still fetch with that id.
            if (customerId != -1L) {
                getCustomerActivity()
            }
        }

        /** Set color of indicator */
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)

        /** Set listener of swipe refresh layout */
        srlContainer?.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getCustomerActivity()
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode){
            // 13 is the request code passed to startActivityForResult in recyclerCallbackHandle,
            // so every return from ActivityDetailActivity reloads the list whatever its
            // resultCode.
            13 -> {
                /** Refresh activity of this customer  */
                getCustomerActivity()
            }
        }
    }

    /**
     * Plan items open ActivityDetailActivity for a result, so the list reloads on return. Card
     * items open the detail sheet with type ACTIVITY and are not reloaded through code 13.
     */
    override fun recyclerCallbackHandle(result: Any) {
        when(result){
            is PlanActivityCustomerDetailItem -> {
                val intent = Intent(context, ActivityDetailActivity::class.java)
                intent.putExtra("activityId", result.activityId)
                startActivityForResult(intent, 13)
            }
            is CardSelfActivityTabItem -> {
                invokeToActivityDetailSheetActivity(
                    result.vwActivity?.activityId!!,
                    AppEnumerator.ActivityDetailType.ACTIVITY)
            }
        }
    }
}
