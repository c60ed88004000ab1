/*
 * Loads a team member's deal groups and sale-target summary for a deal tab whose list, adapter and
 * flags come from TabDealMyActivityFragment. Two blocking Retrofit calls are chained: the deals
 * call runs first and keeps its body in listData, then the summary call runs. Both run on the io
 * scheduler, and the summary's result is applied on the main thread. initial hides the create
 * button and starts this load.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.DealGroupModel
import th.co.belviza.venio2.model.UserInfoModel

class TabTeamDealMyActivityFragment : TabDealMyActivityFragment() {

    override fun getDealService() {
        initDefualtInterval()
        rcvData?.layoutManager = LinearLayoutManager(requireContext())
        val apiInterface: APIInterface = APIClient.getClient(true).create(APIInterface::class.java)
        // fromCallable defers execute() until subscription, so the blocking calls run on the io
        // thread chosen below rather than on the caller's thread.
        val service1 = Observable.fromCallable {
            return@fromCallable apiInterface.getDealsGroup(
                null,
                userId
            ).execute()
        }
        val service2 = Observable.fromCallable {
            return@fromCallable apiInterface.getSaleTargetSummary(userId).execute()
        }
        // Written inside flatMap and read in the success handler. flatMap moves on to service2
        // only after setting it, so the handler sees the deals.
        var listData: ArrayList<DealGroupModel> = ArrayList<DealGroupModel>()

        // Dropping the earlier subscription keeps a late response from an older load from
        // overwriting this one.
        if(disposableAPI!=null)
            disposableAPI?.dispose()
        disposableAPI = service1.flatMap {
            // A missing body, which Retrofit gives for an unsuccessful response, becomes an empty
            // list.
            listData = if(it.body()!=null)
                it.body()!!
            else
                arrayListOf()
            return@flatMap service2
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                saleTargetModel = it.body()
                rcvAdapter.itemList = listDataBuilder(listData)
                rcvAdapter.notifyDataSetChanged()
                recyclerViewStateHandler(rcvAdapter.itemList)
                srlContainer?.isRefreshing = false
                dialogProgress?.dismiss()
                rcvAdapter.notifyDataSetChanged()
                // A null summary body leaves both flags null.
                isEnableEdit = saleTargetModel?.isEdit
                isEnableAdd = saleTargetModel?.isAdd
            }, {
                srlContainer?.isRefreshing = false
            })
    }

    override fun initial(savedInstanceState: Bundle?) {
        super.initial(savedInstanceState)
        fabCreateDeal?.visibility = View.GONE
        getDealService()
    }

    companion object {
        fun newInstance(mUserId: String?, memberInfo: UserInfoModel?): TabTeamDealMyActivityFragment =
            TabTeamDealMyActivityFragment().apply {
                arguments = Bundle().apply {
                    putString("memberUserId", mUserId)
                    putParcelable("memberDetail", memberInfo)
                }
            }
    }
}
