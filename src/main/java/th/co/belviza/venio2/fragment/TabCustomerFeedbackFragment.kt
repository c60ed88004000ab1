/*
 * Shows a customer's cases grouped by status inside the customer detail screen, reusing the list,
 * refresh spinner and empty-state views of TabCaseMyActivityFragment. A load or pull-to-refresh
 * fetches the groups for the host activity's customerId and stores them in caseGroupModel.
 * initModelMyCase then flattens them into adapter rows, and the callback switches between the list
 * and the empty-state view. Tapping a case row opens its feedback detail.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CaseDetailActivity
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.CaseGroupModel
import th.co.belviza.venio2.model.VwCaseModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class TabCustomerFeedbackFragment: TabCaseMyActivityFragment() {

    override fun getMyCaseGroupByStatus(isRefresh: Boolean) {
        // The cast assumes CustomerDetailActivity hosts this fragment; any other host throws
        // ClassCastException before the request is sent.
        val mActivity = activity as CustomerDetailActivity

        // enqueue runs the call off the main thread, and on Android Retrofit delivers the
        // callbacks back on the main thread, so the views can be changed inside them.
        APIClient.getClient(true).create(APIInterface::class.java)
            .getCustomerCase(mActivity.customerId)
            .enqueue(object : Callback<MapArrayListVenioModel<CaseGroupModel>> {
                override fun onFailure(call: Call<MapArrayListVenioModel<CaseGroupModel>>?, t: Throwable?) {
                    // The current list stays as it is; only the refresh spinner is stopped.
                    srlContainer?.isRefreshing = false
                    call?.cancel()
                }

                override fun onResponse(
                    call: Call<MapArrayListVenioModel<CaseGroupModel>>?,
                    response: Response<MapArrayListVenioModel<CaseGroupModel>>?
                ) {
                    // Only a successful response with a body replaces the list; anything else
                    // leaves the list as it is.
                    srlContainer?.isRefreshing = false
                    if (response!!.isSuccessful && response.body() != null) {
                        // If body data is null, initModelMyCase only clears the adapter; the check
                        // below then counts as not empty, so the list view stays visible.
                        caseGroupModel = response.body()?.data
                        initModelMyCase()

                        // The empty-state view appears only when the group list is non-null and
                        // has no entries.
                        if (caseGroupModel?.isEmpty() == true) {
                            linEmptyState?.visibility = View.VISIBLE
                            rcvData?.visibility = View.GONE
                        } else {
                            linEmptyState?.visibility = View.GONE
                            rcvData?.visibility = View.VISIBLE
                        }
                    }
                }

            })
    }

    override fun initModelMyCase() {
        // Clearing first means each call rebuilds the rows from scratch, so repeated refreshes
        // never duplicate them.
        rcvAdapter.itemList.clear()
        // each status group: a topic row followed by its cases
        if (caseGroupModel != null) {
            // Example: groups A with 2 cases and B with none give 4 rows: topic A, case, case,
            // topic B; a group with a null or empty case list still gets its topic row.
            for ((i, item) in caseGroupModel!!.withIndex()) {
                rcvAdapter.itemList.add(BaseItem().apply {
                    this.referenceString = item.statusName
                    this.itemType = ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC
                })
                if (!item.case.isNullOrEmpty()) {
                    item.case?.forEachIndexed { index, caseItem ->
                        rcvAdapter.itemList.add(caseItem.apply {
                            this.itemType = ItemType.TYPE_MY_CASE
                        })
                    }
                }
            }
        }
        rcvAdapter.notifyDataSetChanged()
    }

    override fun initial() {
        // The clicked item is cast to VwCaseModel, and its feedbackId is sent as a Long extra.
        rcvAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                val intent = Intent(requireContext(), CaseDetailActivity::class.java)
                intent.putExtra("state", AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL)
                intent.putExtra("feedbackId", (result as VwCaseModel).feedbackId.toLong())
                // Request code 11 marks this launch in onActivityResult.
                startActivityForResult(intent, 11)
            }
        }
    }

    /**
     * LinearLayout.VERTICAL is passed where RecyclerView's orientation constant is expected, which
     * lint flags; both constants share the same value.
     */
    @SuppressLint("WrongConstant")
    override fun setRecyclerView() {
        rcvData?.layoutManager = LinearLayoutManager(context, LinearLayout.VERTICAL, false)
        rcvData?.adapter = rcvAdapter

        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener {
            // Keeps the spinner showing until the response or a failure clears it.
            srlContainer?.isRefreshing = true
            // No argument is passed, so the default declared on the overridden method applies.
            getMyCaseGroupByStatus()
        }
    }
}
