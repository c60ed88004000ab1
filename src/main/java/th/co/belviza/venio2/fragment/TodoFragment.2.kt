package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.activity.SelectCheckInLocationActivity
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.TodoRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnTodoRecyclerCallback
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.LeaveActionBySelectedModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.util.AnimateUtil
import th.co.belviza.venio2.R

class TodoFragment : Fragment(), OnTodoRecyclerCallback<Any>, OnPassingDataBack<Any>{

    var clContainer: ConstraintLayout? = null

    var rcvTodoList: RecyclerView? = null

    lateinit var todoRecyclerAdapter : TodoRecyclerAdapter
    var listData:  ArrayList<BaseItem> ?=null

    var linActionButton: LinearLayout? = null

    private var listOfSelectedItem = ArrayList<BaseItem>()

    var btnApprove: Button? = null

    var btnReject: Button? = null

    var srlContainer: SwipeRefreshLayout? = null

    var dialogProgress: MaterialDialog? = null

    private var currentLocation: Location? = null


    //**** APPROVE REJECT
    @SuppressLint("CheckResult")
    internal fun approveAll( reason: String,
                            listOfIdsPlan: ArrayList<Long>,
                            listOfIdsExpense: ArrayList<Long>,
                            listOfIdsInventory: ArrayList<Long>,
                            listOfIdsPurchase: ArrayList<Long>,
                            listOfIdsInvite: ArrayList<Long>,
                            listOfIdsMemo: ArrayList<Long>,
                            listOfIdsQuotation: ArrayList<Long>,
                            listOfLeaveRequest: ArrayList<Int>,
                            listOfOTRequest: ArrayList<Int>,
                            listOfEndorseRequest: ArrayList<Int>,
                            listOfOutSideRequest: ArrayList<Int>,
                            listOfExchangeRequest: ArrayList<Int>,
                            listOfShift: ArrayList<Int>,
                            listOfDocument : ArrayList<Int>){

        // The dialog is shown before any request, and every exit path of the chain dismisses it.
        // It is null-safe if the dialog was never created.
        dialogProgress?.show()

        val apii = APIClient.rxGetClient(true).create(APIInterface::class.java)

        //plan
        val reqApprovePlan = ApproveCancelModel()
        reqApprovePlan.ids = listOfIdsPlan
        reqApprovePlan.reason = reason

        //expense
        val reqApproveExpense = ApproveCancelModel()
        reqApproveExpense.ids = listOfIdsExpense
        reqApproveExpense.reason = reason

        //inventory
        val reqApproveInventory = ApproveCancelModel()
        reqApproveInventory.ids = listOfIdsInventory
        reqApproveInventory.reason = reason

        //purchase
        val reqApprovePurchase = ApproveCancelModel()
        reqApprovePurchase.ids = listOfIdsPurchase
        reqApprovePurchase.reason = reason

        //acceptplan
        val reqApproveAcceptplan = ApproveCancelModel()
        reqApproveAcceptplan.ids = listOfIdsInvite
        reqApproveAcceptplan.reason = reason

        //memo
        val reqApproveMemo = ApproveCancelModel()
        reqApproveMemo.ids = listOfIdsMemo
        reqApproveMemo.reason = reason

        //Quotation
        val reqApproveQuotation = ApproveCancelModel()
        reqApproveQuotation.ids = listOfIdsQuotation
        reqApproveQuotation.reason = reason

        val reqApproveLeave = LeaveActionBySelectedModel()
        reqApproveLeave.leaveRequestId = listOfLeaveRequest
        reqApproveLeave.reason = reason

        val reqApproveOT = LeaveActionBySelectedModel()
        reqApproveOT.leaveRequestId = listOfOTRequest
        reqApproveOT.reason = reason

        val reqApproveEndorse = LeaveActionBySelectedModel()
        reqApproveEndorse.leaveRequestId = listOfEndorseRequest
        reqApproveEndorse.reason = reason

        val reqApproveOutside = LeaveActionBySelectedModel()
        reqApproveOutside.leaveRequestId = listOfOutSideRequest
        reqApproveOutside.reason = reason

        val reqApproveExchange = LeaveActionBySelectedModel()
        reqApproveExchange.leaveRequestId = listOfExchangeRequest
        reqApproveExchange.reason = reason

        val reqApproveShift = LeaveActionBySelectedModel()
        // Shift ids go in shiftRequestId, not leaveRequestId, and they are sent to
        // rxApproveShiftRequest.
        reqApproveShift.shiftRequestId = listOfShift
        reqApproveShift.reason = reason

        val reqApproveDocument = LeaveActionBySelectedModel()
        // Document ids go in documentFormId and are sent to rxApproveDocumentRequest.
        reqApproveDocument.documentFormId = listOfDocument
        reqApproveDocument.reason = reason

        // Every request is built and chained even when its id list is empty. An empty category
        // still costs one round trip and can still fail the whole chain.
        val re1 = apii.rxApprovePlan(body = reqApprovePlan)
        val re2 = apii.rxApproveExpense(body = reqApproveExpense)
        val re3 = apii.rxCreateInventoryApprove(body = reqApproveInventory)
        val re4 = apii.rxApprovePurchaseRequest(body = reqApprovePurchase)
        val re5 = apii.rxAcceptPlan(body = reqApproveAcceptplan)
        val re6 = apii.rxApproveMemo(body = reqApproveMemo)

        // Quotations go through a different client from plan, expense, inventory, purchase, invite
        // and memo, which all share apii.
        val re7 = APIClient.rxGetNewClient(true, true).create(APIInterface::class.java)
                .rxApproveQuotation(body = reqApproveQuotation)
        // Leave, OT, endorse, outside and exchange all use rxApproveLeaveRequest with their ids in
        // leaveRequestId. Only the list decides which kind is approved.
        reqApproveLeave.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re8 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveLeaveRequest(body = reqApproveLeave)
        reqApproveOT.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re9 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveLeaveRequest(body = reqApproveOT)

        reqApproveEndorse.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re10 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveLeaveRequest(body = reqApproveEndorse)

        reqApproveOutside.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re11 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveLeaveRequest(body = reqApproveOutside)

        reqApproveExchange.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re12 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveLeaveRequest(body = reqApproveExchange)

        reqApproveDocument.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re13 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveDocumentRequest(body = reqApproveDocument)

        reqApproveShift.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re14 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveShiftRequest(body = reqApproveShift)

        // Requests run one after another; the shift request goes before the document request
        re1.flatMap { re2 }
                .flatMap { re3 }
                .flatMap { re4 }
                .flatMap { re5 }
                .flatMap { re6 }
                .flatMap { re7 }
                .flatMap { re8 }
                .flatMap { re9 }
                .flatMap { re10 }
                .flatMap { re11 }
                .flatMap { re12 }
                .flatMap { re14 }
                .flatMap { re13 }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                            // Reached only after all fourteen calls have succeeded in order. Each
                            // flatMap ignores the previous result and only waits for it, so the
                            // refresh event, the list reload and the badge update run once, at the
                            // very end.
                            EventBus.getDefault().post(RefreshViewModelEventBus())
                            dialogProgress?.dismiss()
                            approvedRejectedEventHandler()
                            (activity as? MainActivity)?.getBadgeService()
                        },
                        { t: Throwable ->
                            Log.e("error", "${t.message}")
                            // The first failing call ends the chain. Calls after it are never
                            // made, calls before it stay applied, and the list is not reloaded, so
                            // approved items can stay on screen until the next refresh.
                            dialogProgress?.dismiss()
                        })
    }

    /**
     * Needs bindView to have run, because linActionButton is force-unwrapped when clicked.
     */
    private fun approveButtonClicked() {
        btnApprove?.setOnClickListener {
            val duration: Long = 40
            // The action bar is raised above the list, slid down over 40 ms, and then hidden. It
            // stays INVISIBLE, not GONE, so the layout keeps its space.
            linActionButton?.bringToFront()
            AnimateUtil.slideDown(linActionButton!!, duration)
            linActionButton?.visibility = View.INVISIBLE
            callCreateCustomerActivity()
        }
    }

    /**
     * First step of a callback cascade: expense, then inventory, then purchase, then invite. Each
     * step passes the lists still to do and skips any that are empty. Only the id list is sent,
     * with no reason.
     */
    private fun approveExpense(listOfIdsExpense: ArrayList<Long>,
                               listOfIdsInventory: ArrayList<Long>,
                               listOfIdsPurchase: ArrayList<Long>,
                               listOfIdsInvite: ArrayList<Long>){

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val reqModel = ApproveCancelModel()
        reqModel.ids = listOfIdsExpense

        // On a network failure or a non-success response, the later lists are never sent and only
        // the dialog is dismissed. Expenses already approved stay approved and the list is not
        // reloaded.
        apii.approveExpense(body = reqModel).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                call?.cancel()
                dialogProgress?.dismiss()
            }

            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                if(response!!.isSuccessful){
                    if(listOfIdsInventory.isNotEmpty()){
                        approveInventoryRequest(listOfIdsInventory, listOfIdsPurchase, listOfIdsInvite)
                    }else if(listOfIdsPurchase.isNotEmpty()){
                        approvePurchaseRequest(listOfIdsPurchase,listOfIdsInvite)
                    }else if(listOfIdsInvite.isNotEmpty()){
                        acceptPlan(listOfIdsInvite)
                    }else{
                        dialogProgress?.dismiss()
                        approvedRejectedEventHandler()
                        (activity as? MainActivity)?.getBadgeService()
                    }
                }else{
                    dialogProgress?.dismiss()
                }
            }
        })
    }

    /**
     * Same rule as approveExpense, starting from the inventory step. Purchase comes before invite.
     */
    private fun approveInventoryRequest(listOfIdsInventory: ArrayList<Long>,
                                        listOfIdsPurchase: ArrayList<Long>,
                                        listOfIdsInvite: ArrayList<Long>){

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val reqModel = ApproveCancelModel()
        reqModel.ids = listOfIdsInventory

        apii.createInventoryApprove(body = reqModel).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                call?.cancel()
                dialogProgress?.dismiss()
            }

            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                if(response!!.isSuccessful){
                    if(listOfIdsPurchase.isNotEmpty()){
                        approvePurchaseRequest(listOfIdsPurchase,listOfIdsInvite)
                    }else if(listOfIdsInvite.isNotEmpty()){
                        acceptPlan(listOfIdsInvite)
                    }else{
                        dialogProgress?.dismiss()
                        approvedRejectedEventHandler()
                        (activity as? MainActivity)?.getBadgeService()
                    }
                }else{
                    dialogProgress?.dismiss()
                }
            }
        })
    }

    private fun approvePlanOnlyInvitePlan(listOfIdsInvite: ArrayList<Long>){

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val reqModel = ApproveCancelModel()
        reqModel.ids = listOfIdsInvite

        apii.acceptPlan(body = reqModel).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                dialogProgress?.dismiss()
                call.cancel()
            }
            // The dialog is dismissed and the list reloaded whatever the response code. Only a
            // transport failure leaves the list as it is.
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                dialogProgress?.dismiss()
                if(response.isSuccessful){
                    approvedRejectedEventHandler()
                    (activity as? MainActivity)?.getBadgeService()
                }else{
                    approvedRejectedEventHandler()
                    (activity as? MainActivity)?.getBadgeService()
                }
            }
        })
    }

    /**
     * Last hand-off before acceptPlan. With no invite ids, this call ends the cascade and
     * refreshes.
     */
    private fun approvePurchaseRequest(listOfIdsPurchase: ArrayList<Long>, listOfIdsInvite: ArrayList<Long>){
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val reqModel = ApproveCancelModel()
        reqModel.ids = listOfIdsPurchase

        apii.approvePurchaseRequest(body = reqModel).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                call.cancel()
                dialogProgress?.dismiss()
            }
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if(response.isSuccessful){
                    if(listOfIdsInvite.isNotEmpty()){
                        acceptPlan(listOfIdsInvite)
                    }else{
                        dialogProgress?.dismiss()
                        approvedRejectedEventHandler()
                        (activity as? MainActivity)?.getBadgeService()
                    }
                }else{
                    dialogProgress?.dismiss()
                }
            }
        })
    }

    /**
     * Empties the adapter, the cached data and the selection before reloading. Stale rows and
     * selections never mix with the fresh list, and actionButtonHandler sees an empty selection.
     */
    private fun approvedRejectedEventHandler(){
        todoRecyclerAdapter.itemList.clear()
        todoRecyclerAdapter.notifyDataSetChanged()
        listData?.clear()
        listOfSelectedItem.clear()
        refreshList()
        actionButtonHandler()
    }

    private fun bindView(view: View) {
        clContainer = view.findViewById(R.id.cl_container)
        rcvTodoList = view.findViewById(R.id.rcvTodoList)
        linActionButton = view.findViewById(R.id.linActionButton)
        btnApprove = view.findViewById(R.id.btnApprove)
        btnReject = view.findViewById(R.id.btnReject)
        // The ids must exist in the inflated layout. Any that are missing leave their field null,
        // and the later ?. calls silently do nothing.
        srlContainer = view.findViewById(R.id.srl_container_todo_fragment)

    }

    private fun callChooseLocation(allowCheckExactLocation: Boolean) {
        val intent = Intent(requireActivity(), SelectCheckInLocationActivity::class.java)
        // currentLocation may still be null here. The extra is then null and the receiving
        // activity has to cope with that.
        intent.putExtra("currentLocation", currentLocation)
        intent.putExtra("allowCheckExactLocation", allowCheckExactLocation)
        // 12 is the request code for this screen's result, so a result handler must match it to
        // tell this result apart from others.
        startActivityForResult(intent, 12)
    }
}
