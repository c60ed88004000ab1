/*
 * Shows one customer's deals, grouped by status, by reusing the deal activity list. initial reads
 * the customer id from the arguments and hides the create button before the parent setup runs.
 * getDealService fetches the groups for that id. listDataBuilder turns each group into a header
 * row followed by its deal rows. The result goes into the shared adapter, and the list state is
 * refreshed whether the call succeeds or fails.
 */
package th.co.belviza.venio2.fragment.tabCustomerDetail

import android.os.Bundle
import android.view.View
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.TabDealMyActivityFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.DealGroupModel

class TabCustomerDealFragment : TabDealMyActivityFragment(){

    /**
     * This stays null when the fragment has no arguments, and getDealService then asks for id -1.
     */
    var customerId: Long? = null

    override fun getDealService() {
        val client = APIClient.getClient(true)
        val apii = client.create(APIInterface::class.java)
        val call = apii.getDealsGroup(customerId ?: -1L)
        call.enqueue(object : Callback<ArrayList<DealGroupModel>> {
            override fun onResponse(call: Call<ArrayList<DealGroupModel>>, response: Response<ArrayList<DealGroupModel>>) {
                // set refreshing stop
                srlContainer?.isRefreshing = false

                // On a non-2xx response the adapter keeps its previous items, but the state
                // handler below still runs on them.
                if (response.isSuccessful) {
                    val dealsGroup = response.body()
                    // Set data to list
                    rcvAdapter.itemList = listDataBuilder(dealsGroup)
                    rcvAdapter.notifyDataSetChanged()
                }

                // update ui
                recyclerViewStateHandler(rcvAdapter.itemList)
            }

            // A network failure passes an empty list to the state handler without clearing the
            // adapter's items.
            override fun onFailure(call: Call<ArrayList<DealGroupModel>>, t: Throwable) {
                // set refreshing stop
                srlContainer?.isRefreshing = false

                // update ui
                recyclerViewStateHandler(ArrayList())
            }
        })
    }

    /**
     * A null input gives an empty list. For two groups with 2 and 0 deals the output is header,
     * deal, deal, header, so an empty group still shows its header. An unknown status id is
     * labelled "-".
     */
    override fun listDataBuilder(dealsGroup: ArrayList<DealGroupModel>?): ArrayList<BaseItem> {
        val listData = ArrayList<BaseItem>()
        if (dealsGroup == null)
            return listData

        dealsGroup.forEach { group ->
            val dealStatus = AppEnumerator.findStatusById(group.statusId)
            listData.add(
                    ItemConverter.createMyActivityHeader(
                            dealStatus?.statusName ?: "-", null, R.color.colorDefaultBackground
                    )
            )

            val deals = group.deals
            // A null or empty deal list adds nothing after that group's header.
            if (deals != null && deals.isNotEmpty())
                listData.addAll(group.deals!!.map { deal ->
                    ItemConverter.createDealItem(deal).apply {
                        // Each deal item gets its topic-interest rows built from the deal it
                        // wraps.
                        listOfTopicInterestItem = buildTopicInterestItems(this.deal)
                    }
                })
        }

        return listData
    }

    override fun initial(savedInstanceState: Bundle?) {
        // Get arguments
        if (arguments != null) {
            // Bundle.getLong returns 0 when the key is missing, so an arguments bundle without the
            // key gives customer id 0 rather than null.
            customerId = arguments?.getLong("customerId")
        }

        // The deal list is scoped to an existing customer, so the create button is hidden for this
        // tab.
        fabCreateDeal?.visibility = View.GONE
        super.initial(savedInstanceState)
    }

    companion object {
        /**
         * This is the expected way to create the fragment, because initial reads the id back from
         * the "customerId" key.
         */
        fun newInstance(customerId: Long): TabCustomerDealFragment {
            val fragment = TabCustomerDealFragment()
            val bundle = Bundle()
            bundle.putLong("customerId", customerId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
