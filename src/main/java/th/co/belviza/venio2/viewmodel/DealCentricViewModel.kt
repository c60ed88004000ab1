/*
 * Loads deal board data for a deal-centric screen through Retrofit calls queued on APIClient.
 * Results go into public lists, and SingleLiveEvent fields tell the observing UI about completion
 * or failure. getDealHeaderList fetches the stage headers for boardId, relabels the known status
 * names, drops stages that have no cards and builds listDealStageWithDeals. getDealItemList then
 * asks for one stage's deals, and callServiceDealTable attaches them to the matching stage, so the
 * header list must be loaded first. The text fields must be set before a header response arrives
 * for its labels to be replaced.
 */
package th.co.belviza.venio2.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.adapter.model.DealCentricDataInquiryModel
import th.co.belviza.venio2.adapter.model.DealTableModel
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.DealBoardModel
import th.co.belviza.venio2.model.DealCentricTopicInquiryModel
import th.co.belviza.venio2.model.DealStageWithDealsModel
import th.co.belviza.venio2.model.HeaderDealTableModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

class DealCentricViewModel(context: Application) : AndroidViewModel(context){
    /**
     * Replaced wholesale by each successful header response instead of being merged.
     */
    var listOfHeaderDeal = arrayListOf<HeaderDealTableModel>()
    var listDealTable = arrayListOf<DealTableModel>()
    /**
     * Holds one entry per stage that has cards, in header order. getDealHeaderList rebuilds it,
     * and callServiceDealTable fills one entry's deals at a time.
     */
    var listDealStageWithDeals = arrayListOf<DealStageWithDealsModel>()
    var listFilterBoardDeal = arrayListOf<DealBoardModel>()
    var isFinishGetData = SingleLiveEvent<Void>()
    /**
     * Fires after every deal table response, even when no stage matched or the body was absent.
     */
    var isFinishGetDealTable = SingleLiveEvent<Void>()
    var isFinishGetFilterBoardDeal = SingleLiveEvent<Void>()
    /**
     * Fires for unsuccessful HTTP responses, while onErrorEvent fires when a call fails with no
     * response at all.
     */
    var isErrorGetData = SingleLiveEvent<Void>()
    var onErrorEvent = SingleLiveEvent<Void>()
    /**
     * Stays -1 until a caller sets it, and is sent as the board filter in both inquiries.
     */
    var boardId = -1L
    /**
     * Cleared and refilled on each header request, so repeated calls never pile up sort keys.
     */
    private val orderBy = ArrayList<String?>()
    /**
     * Labels that replace the server names "Open", "Missed", "Won" and "In Progress". They stay
     * empty, giving blank labels, until a caller assigns them.
     */
    var textOpen = ""
    var textMiss = ""
    var textWon = ""
    var textInProgress = ""


    fun getBoardDeal(){
        APIClient.getClient(true).create(APIInterface::class.java).getDealBoard()
            .enqueue(object : Callback<MapArrayListVenioModel<DealBoardModel>> {
                override fun onFailure(
                    call: Call<MapArrayListVenioModel<DealBoardModel>>?,
                    t: Throwable?
                ) {
                    // A failure cancels the call and fires onErrorEvent.
                    call?.cancel()
                    onErrorEvent.call()
                }

                override fun onResponse(
                    call: Call<MapArrayListVenioModel<DealBoardModel>>?,
                    response: Response<MapArrayListVenioModel<DealBoardModel>>?
                ) {
                    if(response?.isSuccessful!! && response.body() != null) {
                        // Replaces the board list with the response's data list.
                        listFilterBoardDeal = response.body()!!.data!!
                        isFinishGetFilterBoardDeal.call()
                    } else {
                        isErrorGetData.call()
                    }
                }
            })
    }

    fun getDealHeaderList() {
        orderBy.clear()
        orderBy.add("DealsIndex asc")
        // Only the sort order and boardId are given beyond the two leading numbers, and the other
        // filters are null.
        val model = DealCentricTopicInquiryModel(999, 1, orderBy, null, null, null, null, null, null, null, boardId)
        val client = APIClient.getClient(true).create(APIInterface::class.java)
        model.let {
            client.viewHeaderDealTable(it)
                .enqueue(object : Callback<ArrayList<HeaderDealTableModel>> {
                    override fun onFailure(call: Call<ArrayList<HeaderDealTableModel>>, t: Throwable) {
                        onErrorEvent.call()
                    }

                    override fun onResponse(
                        call: Call<ArrayList<HeaderDealTableModel>>,
                        response: retrofit2.Response<ArrayList<HeaderDealTableModel>>
                    ) {
                        if (response.isSuccessful) {
                            listDealStageWithDeals.clear()
                            listOfHeaderDeal.clear()
                            // A null body gives an empty list, so no stages are built and
                            // isFinishGetData still fires.
                            listOfHeaderDeal = response.body() ?: arrayListOf()
                            // Renames in place, and any status name outside the four listed stays
                            // as the server sent it.
                            listOfHeaderDeal.forEachIndexed { index, _ ->
                                when (listOfHeaderDeal[index].statusName) {
                                    "Open" -> listOfHeaderDeal[index].statusName = textOpen
                                    "In Progress" -> listOfHeaderDeal[index].statusName = textInProgress
                                    "Missed" -> listOfHeaderDeal[index].statusName = textMiss
                                    "Won" -> listOfHeaderDeal[index].statusName = textWon
                                }
                            }
                            // For example, stages with card counts 3, 0 and null leave only the
                            // first.
                            listOfHeaderDeal.removeAll {
                                it.numberOfCards == 0 || it.numberOfCards == null
                            }
                            listOfHeaderDeal.forEach {
                                val newOblect = mapToDealStageWithDeals(it)
                                listDealStageWithDeals.add(newOblect)
                            }
                            isFinishGetData.call()
                        }else{
                            isErrorGetData.call()
                        }
                    }
                })
        }
    }

    /**
     * When stage is null, the status list is sent empty, and only a stage whose statusId is null
     * could then receive the deals.
     */
    fun getDealItemList(stage: Int?){
        val orderError = ArrayList<String>()
        val status = ArrayList<Int>()

        orderError.add("DealsIndex asc")
        stage?.let { status.add(it) }

        val dealCentricDataInquiryModel = DealCentricDataInquiryModel(1000, 1, orderError, 0, status, boardId)

        callServiceDealTable(dealCentricDataInquiryModel)
    }

    fun callServiceDealTable(model: DealCentricDataInquiryModel) {
        APIClient.getClient(true).create(APIInterface::class.java)
            .viewDealTable(model)
            .enqueue(object : Callback<ArrayList<DealTableModel>> {
                override fun onFailure(call: Call<ArrayList<DealTableModel>>, t: Throwable) {
                    onErrorEvent.call()
                }

                override fun onResponse(
                    call: Call<ArrayList<DealTableModel>>,
                    response: retrofit2.Response<ArrayList<DealTableModel>>
                ) {
                    // Replaced even when no stage matches, and a missing body, as on an error
                    // response, gives an empty list.
                    listDealTable = response.body() ?: arrayListOf()
                    // Only the first requested status id picks the stage to update.
                    val setStage = model.stage?.firstOrNull()
                    // No stage is updated unless getDealHeaderList has already built a stage
                    // with this statusId.
                    val findDealStage = listDealStageWithDeals.firstOrNull { it.statusId == setStage }
                    findDealStage?.dealTableModel = response.body() ?: arrayListOf()
                    isFinishGetDealTable.call()
                }
            })
    }

    /**
     * Copies the header's summary fields into a new stage entry whose deal list starts empty.
     */
    fun mapToDealStageWithDeals(headerDeal: HeaderDealTableModel) : DealStageWithDealsModel{
        val mapToDealStageWithDeals = DealStageWithDealsModel()
        mapToDealStageWithDeals.apply {
            amount = headerDeal.amount
            isStage = headerDeal.isStage
            numberOfCards = headerDeal.numberOfCards
            seq = headerDeal.seq
            statusId = headerDeal.statusId
            when (headerDeal.statusName) {
                "Open" -> statusName = textOpen
                "In Progress" -> statusName = textInProgress
                "Missed" -> statusName = textMiss
                "Won" -> statusName = textWon
            }
            statusName = headerDeal.statusName
            // Empty until callServiceDealTable supplies this stage's deals.
            dealTableModel = ArrayList<DealTableModel>()
        }
        return mapToDealStageWithDeals
    }
}
