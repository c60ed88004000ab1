/*
 * Reuses the expense list screen of TabExpenseMyActivityFragment to show the expenses for a user
 * id that arrives in the fragment arguments under "memberUserId". initial sets up the inherited
 * state view, hides the create button, stores the id and starts the first load, and the
 * swipe-to-refresh listener repeats that load. getMyExpenses fetches the list asynchronously and,
 * on success, replaces the inherited listOfExpense and rebuilds the list through setRecyclerView.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.MyExpenseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TabExpenseTeamActivityFragment : TabExpenseMyActivityFragment()  {

    companion object {
        /**
         * One shared instance, created on first access through the Holder object; every caller of
         * instance gets the same fragment.
         */
        val instance: TabExpenseTeamActivityFragment by lazy { Holder.INSTANCE }
    }

    private object Holder {
        @SuppressLint("StaticFieldLeak")
        val INSTANCE = TabExpenseTeamActivityFragment()
    }

    /**
     * Null until initial reads the arguments; getMyExpenses needs it non-null, which initial and
     * the refresh listener check first.
     */
    private var memberUserId: String? = null

    override fun getMyExpenses() {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getMyExpenses(memberUserId!!).enqueue(object : Callback<ArrayList<MyExpenseModel>> {
            override fun onFailure(call: Call<ArrayList<MyExpenseModel>>?, t: Throwable?) {
                call?.cancel()
                srlContainer?.isRefreshing = false
            }
            override fun onResponse(call: Call<ArrayList<MyExpenseModel>>?, response: Response<ArrayList<MyExpenseModel>>?) {
                if (response?.isSuccessful!! && response.body() != null) {
                    listOfExpense = response.body()!!
                    setRecyclerView()
                }
                // The spinner stops whether or not data came back, so an unsuccessful or empty
                // response leaves the previous list shown.
                srlContainer?.isRefreshing = false
            }
        })
    }

    override fun initial() {
        initStateView()
        fabCreateExpense?.visibility = View.INVISIBLE
        arguments?.let {
            memberUserId = it.getString("memberUserId")
            if(!memberUserId.isNullOrEmpty()){
                getMyExpenses()
            }
        }

        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                if (memberUserId.isNullOrEmpty()) {
                    srlContainer?.isRefreshing = false
                } else {
                    getMyExpenses()
                }
            }
        })
    }
}
