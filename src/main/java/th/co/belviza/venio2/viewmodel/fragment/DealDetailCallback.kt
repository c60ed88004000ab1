/*
 * Handles the deal-detail response for CreateDealViewModel. On success it stores the deal, then
 * has the view model load the deal's board, unit, field values, customer and linked activities. On
 * error it cancels the call.
 */
package th.co.belviza.venio2.viewmodel.fragment

import retrofit2.Call
import th.co.belviza.venio2.helper.ApiHelper
import th.co.belviza.venio2.model.DealModel

class DealDetailCallback(private val call: Call<*>, private val viewModel: CreateDealViewModel, idc: Int) : ApiHelper.CallBack<DealModel> {

    override fun onError() {
        call.cancel()
    }

    override fun onSuccess(response: DealModel) {
        // This is stored first because each following call reads dealModel.value. It also makes
        // the !! below hold.
        viewModel.dealModel.value = response
        viewModel.getBoard(viewModel.dealModel.value?.boardId, false)
        viewModel.getUnit(viewModel.dealModel.value?.measureUnit)
        viewModel.setDealDetailField()

        viewModel.dealModel.value!!.customerId?.let { id ->
            viewModel.getCustomer(id.toLong())
        }

        val activities = viewModel.dealModel.value?.vwActivities
        if(activities != null && activities.isNotEmpty()) {
            for (i in 0 until (viewModel.dealModel.value?.vwActivities!!).size){
                viewModel.addDataLinkActivity((viewModel.dealModel.value?.vwActivities!!)[i])
            }
        }
    }
}
