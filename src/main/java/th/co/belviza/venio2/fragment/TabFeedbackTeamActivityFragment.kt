/*
 * Loads another member's feedback, chosen by the "memberUserId" fragment argument, through the
 * fetch methods inherited from the parent fragment. initial hides the create button and reads the
 * argument. It fetches grouped-by-status feedback only when the id is non-empty. Pull-to-refresh
 * repeats that fetch, or just stops the spinner when there is no id. The grouped fetch is an Rx
 * subscription kept in groupByStatusDisposable, which is disposed before each new request and in
 * onDestroy. Its results reach setListOfFeedback and setRecyclerView on the main thread, as do
 * those of the Retrofit-callback variant getMyFeedbacks.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.MyFeedbackModel

class TabFeedbackTeamActivityFragment : TabFeedbackMyActivityFragment() {

    /**
     * Set only from the arguments in initial. Both fetch methods force-unwrap it, so they must not
     * run while it is still null.
     */
    private var memberUserId: String? = null

    private var groupByStatusDisposable: Disposable? = null

    override fun onDestroy() {
        groupByStatusDisposable?.dispose()
        super.onDestroy()
    }

    override fun getMyFeedbacks() {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getMyFeedbacks(memberUserId!!)
            .enqueue(object : Callback<ArrayList<MyFeedbackModel>> {
                override fun onFailure(call: Call<ArrayList<MyFeedbackModel>>?, t: Throwable?) {
                    call?.cancel()
                    srlContainer?.isRefreshing = false
                }

                override fun onResponse(
                    call: Call<ArrayList<MyFeedbackModel>>?,
                    response: Response<ArrayList<MyFeedbackModel>>?
                ) {
                    // The response is force-unwrapped. A successful reply with a null body leaves
                    // the shown list as it was, but the spinner still stops below.
                    if (response!!.isSuccessful) {
                        if (response.body() != null) {
                            setListOfFeedback(response.body()!!)

                            setRecyclerView()
                        }
                    }

                    srlContainer?.isRefreshing = false
                }
            })
    }

    @SuppressLint("CheckResult")
    override fun getMyFeedbacksGroupByStatus() {
        val apii = APIClient.rxGetClient(true).create(APIInterface::class.java)
        // Dropping the earlier subscription first means a slow older reply cannot overwrite a
        // newer list when refreshes overlap.
        groupByStatusDisposable?.dispose()
        groupByStatusDisposable = apii.rxGetMyFeedbackGroupByStatusName(memberUserId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null) {
                    setListOfFeedback(it)

                    setRecyclerView()
                }
                srlContainer?.isRefreshing = false
            }, {
                // Errors are ignored apart from stopping the spinner
                srlContainer?.isRefreshing = false
            })
    }

    override fun initial() {
        initStateView()
        getFabCreateFeedback()?.visibility = View.INVISIBLE

        if (arguments != null) {
            // The current value is the default, so a missing key leaves memberUserId unchanged
            // (null on the first call).
            memberUserId = arguments!!.getString("memberUserId", memberUserId)
            if (!memberUserId.isNullOrEmpty())
                getMyFeedbacksGroupByStatus()
        }

        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // With no member id there is nothing to load, so the spinner is stopped at once
                // instead of spinning forever.
                if (memberUserId.isNullOrEmpty())
                    srlContainer?.isRefreshing = false
                else
                    getMyFeedbacksGroupByStatus()
            }
        })
    }
}
