package th.co.belviza.venio2.fragment

import android.content.Intent
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnTodoRecyclerCallback
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.LeaveActionBySelectedModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.empeo.LeaveCategoryIdModel
import th.co.belviza.venio2.model.empeo.MyDocumentModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivityCustom
import java.util.ArrayList

class TodoFragment : Fragment(), OnTodoRecyclerCallback<Any>, OnPassingDataBack<Any> {

    var leaveIdModel: ArrayList<LeaveCategoryIdModel> = ArrayList()

    private var listData: ArrayList<BaseItem>? = null

    var dialogProgress: MaterialDialog? = null

    private var btnReject: Button? = null

    private var linActionButton: LinearLayout? = null

    private var srlContainer: SwipeRefreshLayout? = null

    private val listOfDisposable = ArrayList<Disposable>()

    private fun invokeToActivityUpcoming(todoModel: TodoModel?) {
        when (todoModel?.typeId) {
            AppEnumerator.TodoCardOverdueUpcoming.ACTIVITY.id -> invokeToActivityDetailSheetActivityCustom(
                todoModel?.id ?: 0L,
                AppEnumerator.ActivityDetailType.ACTIVITY,
                requireContext()
            )

            AppEnumerator.TodoCardOverdueUpcoming.CONVERSATION.id -> startActivityForResult(
                Intent(requireContext(), CustomerDetailActivity::class.java).also {
                    // Request code 1514 lets the returning result from the customer screen be told
                    // apart in onActivityResult.
                    it.putExtra("customerId", todoModel?.customerId?.toLong())
                }, 1514
            )

            // Started from the context without a result code, so nothing comes back to this
            // fragment when the deal screen closes.
            AppEnumerator.TodoCardOverdueUpcoming.DEAL.id -> requireContext().startActivity(
                Intent(requireContext(), QuotationDetailActivity::class.java).also {
                    // Long.toInt keeps only the low 32 bits, so an id above Int.MAX_VALUE would
                    // wrap around.
                    it.putExtra("dealId", todoModel?.id?.toInt())
                }
            )
        }
    }

    private fun leaveCategoryBuilder(
        leaveCategoryIdModel: LeaveCategoryIdModel,
        myDocumentModel: MyDocumentModel
    ) {
        when (leaveCategoryIdModel.id) {
            AppEnumerator.leaveCategoryId.LEAVE.id -> listData?.add(
                ItemConverter.createCardWaitingApproveLeaveDetail(
                    TodoModel().also { it.myDocumentModel = myDocumentModel },
                    AppEnumerator.TodoType.PENDING_WAITING_APPROVE_LEAVE_DETAIL.rawValue
                )
            ) ?: return
            AppEnumerator.leaveCategoryId.OVERTIME.id -> listData?.add(
                ItemConverter.createCardWaitingApproveLeaveDetail(
                    TodoModel().also { it.myDocumentModel = myDocumentModel },
                    AppEnumerator.TodoType.PENDING_WAITING_APPROVE_OVERTIME_DETAIL.rawValue
                )
            ) ?: return
            AppEnumerator.leaveCategoryId.ENDORSE.id -> listData?.add(
                ItemConverter.createCardWaitingApproveLeaveDetail(
                    TodoModel().also { it.myDocumentModel = myDocumentModel },
                    AppEnumerator.TodoType.PENDING_WAITING_APPROVE_ENDORSE_DETAIL.rawValue
                )
            ) ?: return
            AppEnumerator.leaveCategoryId.OUTSIDE.id -> listData?.add(
                ItemConverter.createCardWaitingApproveLeaveDetail(
                    TodoModel().also { it.myDocumentModel = myDocumentModel },
                    AppEnumerator.TodoType.PENDING_WAITING_APPROVE_OUTSIDE_DETAIL.rawValue
                )
            ) ?: return
            AppEnumerator.leaveCategoryId.EXCHANGE.id -> listData?.add(
                ItemConverter.createCardWaitingApproveLeaveDetail(
                    TodoModel().also { it.myDocumentModel = myDocumentModel },
                    AppEnumerator.TodoType.PENDING_WAITING_APPROVE_EXCHANGE_DETAIL.rawValue
                )
            ) ?: return
        }
    }

    private fun listOfLeaveCategoryBuilder() {
        // Clearing first keeps repeated calls from duplicating categories. The insertion order
        // here is the order the five categories appear in.
        leaveIdModel.also {
            it.clear()
            it.add(
                ItemConverter.createLeaveCategoryId(
                    AppEnumerator.leaveCategoryId.LEAVE.id,
                    R.string.txt_topic_leave_for_approval,
                    AppEnumerator.TodoType.PENDING_WAITING_APPROVE_LEAVE_DETAIL.rawValue
                )
            )
            it.add(
                ItemConverter.createLeaveCategoryId(
                    AppEnumerator.leaveCategoryId.OVERTIME.id,
                    R.string.txt_topic_overtime_for_approval,
                    AppEnumerator.TodoType.PENDING_WAITING_APPROVE_OVERTIME_DETAIL.rawValue
                )
            )
            it.add(
                ItemConverter.createLeaveCategoryId(
                    AppEnumerator.leaveCategoryId.ENDORSE.id,
                    R.string.txt_topic_endorse_for_approval,
                    AppEnumerator.TodoType.PENDING_WAITING_APPROVE_ENDORSE_DETAIL.rawValue
                )
            )
            it.add(
                ItemConverter.createLeaveCategoryId(
                    AppEnumerator.leaveCategoryId.OUTSIDE.id,
                    R.string.txt_topic_outside_for_approval,
                    AppEnumerator.TodoType.PENDING_WAITING_APPROVE_OUTSIDE_DETAIL.rawValue
                )
            )
            it.add(
                ItemConverter.createLeaveCategoryId(
                    AppEnumerator.leaveCategoryId.EXCHANGE.id,
                    R.string.txt_topic_exchange_for_approval,
                    AppEnumerator.TodoType.PENDING_WAITING_APPROVE_EXCHANGE_DETAIL.rawValue
                )
            )
        }
    }

    private fun observableActivityCheckInModel(actId: Long): Observable<ActivityModel> {
        return APIClient.rxGetClient(true).create(APIInterface::class.java)
            .rxGetActivity(actId)
    }

    private fun refreshList() {
        // The list is loaded once immediately, and swipe-to-refresh reruns the same load. The
        // swipe reload is called without arguments, so it uses the default progress behaviour.
        getAllWaitingApprovePlan()
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener {
            getAllWaitingApprovePlan()
        }
    }

    private fun refreshTodoList(isPromptProgress: Boolean) {
        // The list is cleared before reloading so that new results replace the old ones instead of
        // being appended to them.
        clearListData()
        getAllWaitingApprovePlan(isPromptProgress)
        // The action buttons are re-evaluated only while they are visible. Hidden buttons are left
        // as they are.
        if (linActionButton?.isShown == true) actionButtonHandler()
    }

    private fun rejectAll(
        reason: String,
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
        listOfDocument: ArrayList<Int>
    ) {
        // Shown before any request is built and closed in both the success and error callbacks.
        dialogProgress?.show()
        val apii = APIClient.rxGetClient(true).create(APIInterface::class.java)
        // Every category gets its own payload with the same reason, even when its id list is
        // empty, so an empty list still produces a request.
        val approveCancelModelPlan = ApproveCancelModel().also {
            it.ids = listOfIdsPlan
            it.reason = reason
        }

        val approveCancelModelExpense = ApproveCancelModel().also {
            it.ids = listOfIdsExpense
            it.reason = reason
        }

        val approveCancelModelInventory = ApproveCancelModel().also {
            it.ids = listOfIdsInventory
            it.reason = reason
        }

        val approveCancelModelPurchase = ApproveCancelModel().also {
            it.ids = listOfIdsPurchase
            it.reason = reason
        }

        val approveCancelModelInvite = ApproveCancelModel().also {
            it.ids = listOfIdsInvite
            it.reason = reason
        }

        val approveCancelModelMemo = ApproveCancelModel().also {
            it.ids = listOfIdsMemo
            it.reason = reason
        }

        val approveCancelModelQuotation = ApproveCancelModel().also {
            it.ids = listOfIdsQuotation
            it.reason = reason
        }

        val rejectLeaveRequest = LeaveActionBySelectedModel().also {
            it.leaveRequestId = listOfLeaveRequest
            it.reason = reason
            it.processActionId = AppEnumerator.StatusProcessId.REJECT.id
        }

        val rejectOTRequest = LeaveActionBySelectedModel().also {
            it.leaveRequestId = listOfOTRequest
            it.reason = reason
            it.processActionId = AppEnumerator.StatusProcessId.REJECT.id
        }

        val rejectEndorseRequest = LeaveActionBySelectedModel().also {
            it.leaveRequestId = listOfEndorseRequest
            it.reason = reason
            it.processActionId = AppEnumerator.StatusProcessId.REJECT.id
        }

        val rejectoutSideRequest = LeaveActionBySelectedModel().also {
            it.leaveRequestId = listOfOutSideRequest
            it.reason = reason
            it.processActionId = AppEnumerator.StatusProcessId.REJECT.id
        }

        val rejectExchangeRequest = LeaveActionBySelectedModel().also {
            it.leaveRequestId = listOfExchangeRequest
            it.reason = reason
            it.processActionId = AppEnumerator.StatusProcessId.REJECT.id
        }

        val rejectShiftRequest = LeaveActionBySelectedModel().also {
            it.shiftRequestId = listOfShift
            it.reason = reason
            it.processActionId = AppEnumerator.StatusProcessId.REJECT.id
        }

        val rejectDocumentRequest = LeaveActionBySelectedModel().also {
            it.documentFormId = listOfDocument
            it.reason = reason
            it.processActionId = AppEnumerator.StatusProcessId.REJECT.id
        }

        val planObservable = apii.rxRejectPlan(approveCancelModelPlan)
        val expenseObservable = apii.rxRejectExpense(approveCancelModelExpense)
        val inventoryObservable = apii.rxCreateInventoryReject(approveCancelModelInventory)
        val purchaseObservable = apii.rxRejectPurchaseRequest(approveCancelModelPurchase)
        val inviteObservable = apii.rxDeclinePlan(approveCancelModelInvite)
        val memoObservable = apii.rxRejectMemo(approveCancelModelMemo)
        // Quotations use a different client from the other Venio requests, so they are built
        // separately from apii.
        val quotationObservable = APIClient.rxGetNewClient(true, true).create(APIInterface::class.java)
            .rxRejectQuotation(approveCancelModelQuotation)
        // Leave, overtime, endorse, outside, exchange, shift and document requests go to the Empeo
        // client. The "approve" endpoints are reused here, and processActionId REJECT is what
        // makes them reject.
        val leaveObservable = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
            .rxApproveLeaveRequest(rejectLeaveRequest)
        val otObservable = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
            .rxApproveLeaveRequest(rejectOTRequest)
        val endorseObservable = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
            .rxApproveLeaveRequest(rejectEndorseRequest)
        val outSideObservable = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
            .rxApproveLeaveRequest(rejectoutSideRequest)
        val exchangeObservable = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
            .rxApproveLeaveRequest(rejectExchangeRequest)
        val documentObservable = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
            .rxApproveDocumentRequest(rejectDocumentRequest)
        val shiftObservable = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
            .rxApproveShiftRequest(rejectShiftRequest)

        // The fourteen requests run one after another, not in parallel. Each flatMap ignores the
        // value it receives and subscribes to the next request only once the previous one emits.
        // If any request fails, the rest are never sent, and the rejections already sent stay in
        // effect. If one completes without emitting, everything after it is skipped and neither
        // callback runs.
        val execAll = planObservable
            .flatMap { expenseObservable }
            .flatMap { inventoryObservable }
            .flatMap { purchaseObservable }
            .flatMap { inviteObservable }
            .flatMap { memoObservable }
            .flatMap { quotationObservable }
            .flatMap { leaveObservable }
            .flatMap { otObservable }
            .flatMap { endorseObservable }
            .flatMap { outSideObservable }
            .flatMap { exchangeObservable }
            .flatMap { shiftObservable }
            .flatMap { documentObservable }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // This runs once for each item the final document request emits, and only if every
                // earlier request succeeded.
                EventBus.getDefault().post(RefreshViewModelEventBus())
                dialogProgress?.dismiss()
                approvedRejectedEventHandler()
                (activity as? MainActivity)?.getBadgeService()
            }, {
                // On failure only the progress dialog is closed. No refresh is posted, so the list
                // can still show items that were already rejected on the server.
                dialogProgress?.dismiss()
            })
        // The subscription is kept in listOfDisposable so the running chain can be disposed
        // together with the fragment's other subscriptions.
        listOfDisposable.add(execAll)
    }

    private fun rejectButtonClicked() {
        // Each click creates a new LeaveListTabFragment. The reject chain starts only when that
        // sheet calls the callback with a reason.
        btnReject?.setOnClickListener {
            LeaveListTabFragment().apply {
                //set action onRejectAll Clicked in todoFragment to leaveListTabFragment
                setOnRejectAll { reason ->
                    rejectAll(
                        reason,
                        callBackApproveRejectListener.listOfIdsPlan(),
                        callBackApproveRejectListener.listOfIdsExpense(),
                        callBackApproveRejectListener.listOfIdsInventory(),
                        callBackApproveRejectListener.listOfIdsPurchase(),
                        callBackApproveRejectListener.listOfIdsInvite(),
                        callBackApproveRejectListener.listOfIdsMemo(),
                        callBackApproveRejectListener.listOfIdsQuotation(),
                        listOfLeave,
                        listOfOT,
                        listOfEndorse,
                        listOfOutSide,
                        listOfExchange,
                        callBackApproveRejectListener.listOfShift(),
                        callBackApproveRejectListener.listOfDocument()
                    )
                }
            }.show(requireActivity().supportFragmentManager, null)
        }
    }

}
