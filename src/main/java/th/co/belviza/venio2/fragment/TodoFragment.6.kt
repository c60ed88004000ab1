package th.co.belviza.venio2.fragment

import android.location.Location
import androidx.fragment.app.Fragment
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnTodoRecyclerCallback
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.empeo.LeaveCategoryIdModel
import th.co.belviza.venio2.model.empeo.MyDocumentModel
import th.co.belviza.venio2.model.empeo.OtherApproveModel
import th.co.belviza.venio2.model.empeo.ShiftApproveModel
import th.co.belviza.venio2.util.TimeAgo
import th.co.belviza.venio2.util.buildFontSize

/**
 * Builds the flat item list for the to-do screen, one section per category. A section's header is
 * added only when its list is non-empty, and its cards follow directly after it.
 */
class TodoFragment: Fragment(),OnTodoRecyclerCallback<Any>, OnPassingDataBack<Any>{
    private var dealPendingCount: Int = 0
    private lateinit var listOfWorkOut: ArrayList<TodoModel>
    private lateinit var listOfWaitingApproveMemo: ArrayList<TodoModel>
    private lateinit var listOfWaitApproveCheckIn: ArrayList<TodoModel>
    private lateinit var listOfWaitApproveCheckout: ArrayList<TodoModel>
    private lateinit var listOfWaitApproveInventoryItem: ArrayList<TodoModel>
    private lateinit var listOfWaitApprovePurchaseRequestItem: ArrayList<TodoModel>
    private lateinit var listOfWaitingApproveQuotation: ArrayList<TodoModel>
    private lateinit var listOfWaitingApproveLeaveDetail: ArrayList<MyDocumentModel>
    private lateinit var listOfWaitingApproveOtherDetail: ArrayList<OtherApproveModel>
    private lateinit var listOfWaitingApproveShiftDetail: ArrayList<ShiftApproveModel>
    private lateinit var listOfUpcomingTask: ArrayList<TodoModel>
    private lateinit var listOfOverDue: ArrayList<TodoModel>
    private lateinit var listOfCallHistory: ArrayList<CallHistoryModel>
    private lateinit var listOfPendingDeals: ArrayList<TodoModel>

    private lateinit var listData: ArrayList<BaseItem>

    private lateinit var leaveIdModel: ArrayList<LeaveCategoryIdModel>

    private fun setTimeCallHistory(callHistoryModel: CallHistoryModel): String{
        // Shows the age of the last change. It falls back to the creation time when the record was
        // never modified.
        val convert = TimeAgo.convertTimeToText(if (callHistoryModel?.dateModified == null) callHistoryModel?.dateCreated else callHistoryModel?.dateModified)
        return convert.toString()
    }

    private fun setWaitingCheckInToList2(listData:ArrayList<BaseItem>){
        if (listOfWaitApproveCheckIn.isNotEmpty()) {
            listData.add(ItemConverter.createTodoHeader(R.string.todofragment_pendingcheckin_text, AppEnumerator.TodoType.PENDING_CHECK_IN.rawValue,R.drawable.ic_pending_checkin_blue_24dp))
        }
            // On an empty list this adds nothing, so a section never shows a header without cards.
            listOfWaitApproveCheckIn.map{
                listData.add(ItemConverter.createCardCheckIn(it))
            }

    }

    private fun setWaitingCheckoutToList2(listData:ArrayList<BaseItem>){
        if (listOfWaitApproveCheckout.isNotEmpty()) {
            listData.add(ItemConverter.createTodoHeader(R.string.todofragment_pendingcheckout_text, AppEnumerator.TodoType.PENDING_CHECKOUT.rawValue, R.drawable.ic_pending_checkout_blue_24dp))
        }
            listOfWaitApproveCheckout.map{
                listData.add(ItemConverter.createCardCheckOut(it))
            }

    }

    private fun setWaitingInventoryRequestList2(listData: ArrayList<BaseItem>) {
        //Waiting Inventory Request Approval
        if (listOfWaitApproveInventoryItem.isNotEmpty()) {
            listData.add(
                ItemConverter.createTodoHeader(
                    R.string.todofragment_waitingapproveinventory_text,
                    AppEnumerator.TodoType.PENDING_INVENTORY.rawValue,
                    R.drawable.ic_create_inventory_blue
                )
            )
            // Unlike the other sections, these cards are added only inside the non-empty branch.
            listOfWaitApproveInventoryItem.map {
                listData.add(ItemConverter.createCardInventory(it))
            }
        }

    }

    private fun setWaitingPendingDeals(listData: ArrayList<BaseItem>){
        if (listOfPendingDeals.isNotEmpty()) {
            listData.add( ItemConverter.createTodoHeader(R.string.deal_Pending_Deal,AppEnumerator.TodoType.PENDING_WAITING_DEAL.rawValue,R.drawable.ic_checkable_primarydark_24dp))
        }
            listOfPendingDeals.map{
                listData.add(ItemConverter.createCardPendingWaitingDeals(it))
            }
    }

    private fun setWaitingPurchaseRequestList2(listData: ArrayList<BaseItem>) {
        if (listOfWaitApprovePurchaseRequestItem.isNotEmpty()) {
            listData.add(
                ItemConverter.createTodoHeader(
                    R.string.todofragment_waitingapprovepurchase_text,
                    AppEnumerator.TodoType.PENDING_PURCHASE.rawValue,
                    R.drawable.ic_purchase_request_blue
                )
            )
        }
            listOfWaitApprovePurchaseRequestItem.map {
                listData.add(ItemConverter.createCardPurchase(it))
            }

    }

    private fun setWorkOutList(listData:ArrayList<BaseItem>){
        if (listOfWorkOut.isNotEmpty()) {
            listData.add(ItemConverter.createTodoHeader(R.string.todo_waiting_for_work_out, AppEnumerator.TodoType.PENDING_WORK_OUT.rawValue, R.drawable.ic_workin_blue_24))
        }
        if (listOfWorkOut.any()){
            listOfWorkOut.map{
                listData.add(ItemConverter.createCardWorkOut(it))
            }
        }


    }

    private fun setupCardCallHistory(listData: ArrayList<BaseItem>){
        if (listOfCallHistory.isNotEmpty()) {
            listData.add( ItemConverter.createTodoHeader(R.string.hang_up_todo_call_history,AppEnumerator.TodoType.PENDING_CALL_HISTORY.rawValue,R.drawable.ic_checkable_primarydark_24dp))
            // The whole call history goes into one card rather than one card per call.
            listData.add(ItemConverter.createCardCallHistory(listOfCallHistory))
        }
    }

    private fun setupCardOverDue(listData: ArrayList<BaseItem>){
        if (listOfOverDue.isNotEmpty()) {
            listData.add(ItemConverter.createTodoHeader(R.string.txt_topic_todo_overdue,AppEnumerator.TodoType.PENDING_WAITING_OVER_DUE.rawValue,R.drawable.ic_checkable_primarydark_24dp))
            // Overdue items are also grouped into a single card holding the whole list.
            listData.add(ItemConverter.createCardWaitingOverdue(listOfOverDue))
        }
    }

    private fun setupCardUpcoming(listData: ArrayList<BaseItem>){
        if (listOfUpcomingTask.isNotEmpty()) {
            listData.add(ItemConverter.createTodoHeader(R.string.txt_topic_todo_upcoming,AppEnumerator.TodoType.PENDING_WAITING_UP_COMING.rawValue,R.drawable.ic_checkable_primarydark_24dp),)
            listOfUpcomingTask.filterNotNull().map {
            }
            // Each upcoming task gets its own card, unlike overdue and call history.
            listOfUpcomingTask.map{
                listData.add(ItemConverter.createCardWaitingUpcoming(it))
            }

        }
    }

    private fun setupCardWaitingApproveLeaveDetail(listData: ArrayList<BaseItem>){
        // This runs before the emptiness check, so it happens even when there is no leave to show.
        listOfLeaveCategoryBuilder()
        if (listOfWaitingApproveLeaveDetail.isNotEmpty()) {
            // Sections follow the order of leaveIdModel. A leave whose category id matches no
            // entry there is never shown. A category id listed twice produces its section twice.
            leaveIdModel.map { allLeaveListModel ->
                val sameCardList = listOfWaitingApproveLeaveDetail.filter { myLeaveListModel ->
                    myLeaveListModel.leaveCategoryId == allLeaveListModel.id
                }

                // A category with no matching leaves gets no header.
                if (sameCardList.isNotEmpty()) {
                    listData.add(
                        ItemConverter.createTodoHeader(
                            allLeaveListModel.header,
                            allLeaveListModel.todoType,
                            R.drawable.ic_checkable_primarydark_24dp
                        )
                    )
                    sameCardList.map { sameCardLeaveModel ->
                        leaveCategoryBuilder(allLeaveListModel, sameCardLeaveModel)
                    }
                }
            }
        }
    }

    private fun setupCardWaitingApproveMemo(listData: ArrayList<BaseItem>){
        if (listOfWaitingApproveMemo.isNotEmpty()) {
            listData.add(ItemConverter.createTodoHeader(R.string.todofragment_waitingapprovememo_text,AppEnumerator.TodoType.PENDING_WAITING_APPROVE_MEMO.rawValue,R.drawable.ic_checkable_primarydark_24dp))
        }
            listOfWaitingApproveMemo.map{
                listData.add(ItemConverter.createCardWaitingApproveMemo(it))
            }

    }

    private fun setupCardWaitingApproveOtherDetail(listData: ArrayList<BaseItem>){
        if (listOfWaitingApproveOtherDetail.isNotEmpty()) {
            listData.add( ItemConverter.createTodoHeader(R.string.header_todo_document_for_approval,AppEnumerator.TodoType.PENDING_WAITING_APPROVE_DOCUMENT.rawValue,R.drawable.ic_checkable_primarydark_24dp))
        }
            listOfWaitingApproveOtherDetail.map{
                listData.add(ItemConverter.createCardWaitingApproveDocumentDetail(TodoModel().apply { otherApproveModel = it },AppEnumerator.TodoType.PENDING_WAITING_APPROVE_DOCUMENT.rawValue))
            }
    }

    private fun setupCardWaitingApproveQuotation(listData: ArrayList<BaseItem>){
        if (listOfWaitingApproveQuotation.isNotEmpty()) {
            listData.add(
                ItemConverter.createTodoHeader(R.string.txt_topic_todo_quotation,
                AppEnumerator.TodoType.PENDING_WAITING_APPROVE_QUOTATION.rawValue,
                R.drawable.ic_checkable_primarydark_24dp)
            )
        }
            listOfWaitingApproveQuotation.map{
                listData.add(ItemConverter.createCardWaitingApproveQuotation(it))
            }
    }

    private fun setupCardWaitingApproveShiftDetail(listData: ArrayList<BaseItem>){
        if (listOfWaitingApproveShiftDetail.isNotEmpty()) {
            listData.add(ItemConverter.createTodoHeader(R.string.header_todo_shift_request,AppEnumerator.TodoType.PENDING_WAITING_APPROVE_SHIFT_DETAIL.rawValue,R.drawable.ic_checkable_primarydark_24dp))
        }
            listOfWaitingApproveShiftDetail.map {
                listData.add(ItemConverter.createCardWaitingApproveShiftDetail(TodoModel().apply { shiftApproveModel = it },AppEnumerator.TodoType.PENDING_WAITING_APPROVE_SHIFT_DETAIL.rawValue))
            }
    }

    private fun setupDealPending(listData: ArrayList<BaseItem>){
        // Only a count of exactly zero hides the item. Any other value, including a negative one,
        // shows it.
        if (dealPendingCount != 0) {
            listData.add(ItemConverter.createDealPendingItem(getString(R.string.deal_Pending_Deal),dealPendingCount))
        }
    }

    private fun updateCustomerLocation(currentLocation: Location, customerLocation: Location, location: String?, locationName: String, placeId: String, customerModel: CustomerModel) {
        // Coordinates are read now, so a confirmed update stores the position at the time of the
        // check, not at the time of the tap.
        val latitude = currentLocation.latitude
        val longitude = currentLocation.longitude
        // Radius in metres from user preferences. When the preference is missing, Int.MAX_VALUE
        // makes the prompt below never appear.
        val updateLocationRadius =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.UPDATE_LOCATION_AUTOMATICALLY_RADIOUS.textId)?.toInt() ?: Int.MAX_VALUE
        // distanceTo returns metres as a Float, truncated here before a strict comparison. With a
        // radius of 150, a distance of 150.9 becomes 150 and does not prompt; 151.2 does.
        if (currentLocation.distanceTo(customerLocation).toInt() > updateLocationRadius) {
            val message = getString(R.string.dialog_update_customer_location) + " " + location
            MaterialDialogHelper.getInstance().dialogDecisionBuilder(requireActivity(), "", message, R.string.dialog_update_location_text, R.string.dialog_keep_location_text)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    // The passed model is changed in place, and only when the user confirms.
                    // Declining leaves it untouched.
                    customerModel.apply {
                        this.latitude = latitude
                        this.longitude = longitude
                        this.location = location
                        this.locationName = locationName
                        this.placeId = placeId
                    }
                    // Called after the fields are set, so the service receives the new location.
                    updateCustomerLocationService(customerModel)
                }.onNegative { dialog, _ ->
                    dialog.dismiss()
                }
                .buildFontSize()
                .show()
        }
    }

}
