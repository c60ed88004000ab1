package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.BuildConfig
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.TodoRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnTodoRecyclerCallback
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.empeo.LeaveCategoryIdModel
import th.co.belviza.venio2.model.empeo.MyDocumentModel
import th.co.belviza.venio2.model.empeo.OtherApproveModel
import th.co.belviza.venio2.model.empeo.ShiftApproveModel
import th.co.belviza.venio2.model.empeo.mapping.MappingListEmpeoModel

class TodoFragment : Fragment(), OnTodoRecyclerCallback<Any>, OnPassingDataBack<Any> {

    var dialogProgress: MaterialDialog? = null
    private var dialogProgressUpdate: MaterialDialog? = null
    lateinit var todoRecyclerAdapter: TodoRecyclerAdapter
    private var listOfWorkOut = ArrayList<TodoModel>()
    private var listOfWaitingApproveMemo = ArrayList<TodoModel>()
    private var listOfWaitApproveAppointment = ArrayList<TodoModel>()
    private var listOfWaitApprovePlan = ArrayList<TodoModel>()
    private var listOfWaitApproveRevisePlan = ArrayList<TodoModel>()
    private var listOfWaitApproveExpense = ArrayList<TodoModel>()
    private var listOfWaitApproveCheckIn = ArrayList<TodoModel>()
    private var listOfWaitApproveCheckout = ArrayList<TodoModel>()
    private var listOfWaitApproveInventoryItem = ArrayList<TodoModel>()
    private var listOfWaitApprovePurchaseRequestItem = ArrayList<TodoModel>()
    private var listOfConversation = ArrayList<TodoModel>()
    private var listOfWaitingApproveQuotation = ArrayList<TodoModel>()
    private var listOfWaitingApproveLeaveDetail = ArrayList<MyDocumentModel>()
    private var listOfWaitingApproveOtherDetail = ArrayList<OtherApproveModel>()
    private var listOfWaitingApproveShiftDetail = ArrayList<ShiftApproveModel>()
    private var listOfUpcomingTask = ArrayList<TodoModel>()
    private var listOfOverDue = ArrayList<TodoModel>()
    private var listOfCallHistory = ArrayList<CallHistoryModel>()
    private var listOfPendingDeals = ArrayList<TodoModel>()
    private var listData: ArrayList<BaseItem>? = null
    var listOfSelectedItem: ArrayList<BaseItem>? = null
    var leaveIdModel: ArrayList<LeaveCategoryIdModel> = ArrayList()

    /**
     * Sends the edited customer back to the server. A missing customerId is sent as 0. The
     * snackbar appears only on a successful response, but the update progress dialog is dismissed
     * on every outcome.
     */
    private fun updateCustomerLocationService(customerModel: CustomerModel) {
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        val call = apiService.editCustomer(customerModel.customerId ?: 0L, customerModel)
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    Snackbar.make(requireView(), "${customerModel.customerName} ${context?.getString(R.string.snackbar_location_updated_text)}" , Snackbar.LENGTH_LONG).show()
                }
                dialogProgressUpdate?.dismiss()
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                // On failure no message is shown, so the user sees only the dialog closing.
                call.cancel()
                dialogProgressUpdate?.dismiss()
            }
        })
    }

    /**
     * Resets the screen and starts a full reload. Calling it again replaces the refresh listener,
     * because SwipeRefreshLayout keeps only one.
     */
    internal fun updateTodoList() {
        clearListData()
        actionButtonHandler()
        dialogProgress?.show()

        getAllWaitingApprovePlan()
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The swipe gesture already shows the spinner, so isRefreshing is left at its
                // default.
                getAllWaitingApprovePlan()
            }
        })
        //Action Button Click Handler

        approveButtonClicked()

        rejectButtonClicked()

        // Called again after the approve and reject handlers are wired, so the buttons reflect the
        // now empty selection.
        actionButtonHandler()
    }
    private var srlContainer: SwipeRefreshLayout? = null
    private val listOfDisposable = ArrayList<Disposable>()
    private var isFirstTime = false
    /**
     * Empties the adapter first and notifies it, so the list never shows rows whose backing lists
     * were cleared.
     */
    fun clearList() {
        isFirstTime = true
        todoRecyclerAdapter.getItemList().clear()
        todoRecyclerAdapter.notifyDataSetChanged()

        listOfWorkOut.clear()
        listOfWaitingApproveMemo.clear()
        listOfWaitApproveAppointment.clear()
        listOfWaitApprovePlan.clear()
        listOfWaitApproveRevisePlan.clear()
        listOfWaitApproveExpense.clear()
        listOfWaitApproveCheckIn.clear()
        listOfWaitApproveCheckout.clear()
        listOfWaitApproveInventoryItem.clear()
        listOfWaitApprovePurchaseRequestItem.clear()
        listOfConversation.clear()
        listOfUpcomingTask.clear()
        listOfPendingDeals.clear()
        listData?.clear()
        listOfSelectedItem?.clear()
    }

    // Each flatMap step stores the previous result in its map and continues with the next request
    @SuppressLint("CheckResult")
    fun getAllWaitingApprovePlan(isRefreshing: Boolean = false) {
        // Only builds the requests here. Observable.fromCallable defers its work until
        // subscription. Each step runs only after the previous one emits, so the sources are
        // fetched one after another.
        val apiService = APIClient.rxGetClient(true).create(APIInterface::class.java)
        // Get Plan
        val waitingPlan = apiService.rxGetWaitingApprovePlan()

        // Get Check in
        val enqueueCheckIn = apiService.rxGetWaitingCheckin()

        // Get Check Out
        val enqueueCheckout = apiService.rxGetWaitingCheckout()

        // Get Expense
        val enqueueExpense = apiService.rxGetWaitingApproveExpense()

        // Get Inventory
        val enqueueInventory = apiService.rxGetWaitingApprovesInventory()

        //Get Purchase Request
        val enqueuePurchaseRequest = apiService.rxGetWaitingApprovePurchaseRequest()

        // Get Accept Plan
        val enqueueAcceptPlan = apiService.rxGetWaitingAcceptPlan()

        //Get Conversation
        val enqueueConversation = apiService.rxGetConversation()

        //Get Work Out
        val enqueueWorkOut = apiService.rxGetWorkOutTodo()

        // Get Memos
        val enqueueMemo = apiService.rxGetWaitingApproveMemos()

        //Get Quotation
        val enqueueQuotation = APIClient.rxGetNewClient(true, true).create(APIInterface::class.java).rxGetWaitingApproveQuotation()

        //Get UpCommingTask
        val upCommingObject = Observable.fromCallable(UpcomingCallable())
        val enqueueUpComing = upCommingObject

        //Get overdue task
        val enqueueOverdue = Observable.fromCallable(OverDueCallable())

        //Get history call
        val enqueueCallHistory = Observable.fromCallable(CallHistoryCallable())

        //Get pending deals
        val enqueuePendingDeals = Observable.fromCallable(PendingDealCallable())

        // Leave, shift and other approvals come from a separate Empeo client. Each request builds
        // its own service instance.
        val enqueueEmpeoLeave = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java).rxGetWaitingApproveLeave()

        val enqueueEmpeoShift = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java).rxGetWaitingApproveShift()

        val enqueueEmpeoOther = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java).rxGetWaitingApproveOther()

        // Only an explicit refresh turns the spinner on. The first load relies on dialogProgress
        // instead.
        if (isRefreshing) {
            srlContainer?.isRefreshing = true
        }

        // These maps are local and are filled by the flatMap steps as each response arrives. This
        // listData shadows the field of the same name, which this method does not touch.
        val listData: HashMap<Any, Any>  = HashMap()
        val otherMap: HashMap<Any, Any>  = HashMap()
        val listOfOtherMap: HashMap<Any, Any>  = HashMap()
        val listOfActToday: HashMap<Any, Any>  = HashMap()
        val listOfDeal: HashMap<Any, Any>  = HashMap()

        // The pending report is loaded outside the chain, so its result does not wait for, or
        // depend on, the other requests.
        if (BuildConfig.FLAVOR == AppEnumerator.buildFlavor.VENIO.rawValue) {
            getPendingReport()
        }
        // Kept so the subscription can be disposed later. An error in any step skips every later
        // step and goes straight to the error consumer, so no list from a partly finished run is
        // applied.
        listOfDisposable.add(waitingPlan.flatMap(CheckinFlatMap(listData,enqueueCheckIn))
                .flatMap (CheckoutFlatMap(listData,enqueueCheckout))
                .flatMap (ExpenseFlatMap(listData, enqueueExpense))
                .flatMap (InventoryFlatMap(listData, enqueueInventory))
                .flatMap (PurchaseRequestFlatMap(listData, enqueuePurchaseRequest))
                .flatMap (AcceptPlanFlatMap(listData, enqueueAcceptPlan))
                .flatMap (ConversationFlatMap(listData, enqueueConversation))
                .flatMap (WorkOutFlatMap(listData, enqueueWorkOut))
                .flatMap (MemoFlatMap(listData, enqueueMemo))
                .flatMap (QuotationFlatMap(listData, enqueueQuotation))
                .flatMap (UpcomingFlatMap(listData, enqueueUpComing))
                .flatMap (OverDueFlatMap(listData, enqueueOverdue))
                .flatMap (CallHistoryFlatMap(listData, enqueueCallHistory))
                .flatMap (PendingDealFlatMap(listOfDeal, enqueuePendingDeals))
                .flatMap(LeaveFlatMap(listData, enqueueEmpeoLeave))
                .flatMap(ShiftFlatMap(otherMap, enqueueEmpeoShift))
                .flatMap(OtherFlatMap(listOfActToday, enqueueEmpeoOther))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<MappingListEmpeoModel<OtherApproveModel>> { it ->

                    listOfOtherMap[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_DOCUMENT.rawValue] = it.data ?: ArrayList<OtherApproveModel>()
                    // A key that was never filled gives an empty list rather than null, so the
                    // recycler can read every list without null checks.
                    listOfWaitingApproveOtherDetail = listOfOtherMap[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_DOCUMENT.rawValue] as ArrayList<OtherApproveModel>? ?: ArrayList()
                    listOfWaitingApproveLeaveDetail = otherMap[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_LEAVE_DETAIL.rawValue] as ArrayList<MyDocumentModel>? ?: ArrayList()
                    listOfWaitingApproveShiftDetail = listOfActToday[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_SHIFT_DETAIL.rawValue] as ArrayList<ShiftApproveModel>? ?: ArrayList()
                    listOfPendingDeals = listData[AppEnumerator.TodoType.PENDING_WAITING_DEAL.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfOverDue = listData[AppEnumerator.TodoType.PENDING_WAITING_OVER_DUE.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfCallHistory = listOfDeal[AppEnumerator.TodoType.PENDING_CALL_HISTORY.rawValue] as ArrayList<CallHistoryModel>? ?: ArrayList()
                    listOfUpcomingTask = listData[AppEnumerator.TodoType.PENDING_WAITING_UP_COMING.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfWaitingApproveQuotation = listData[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_QUOTATION.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfWaitingApproveMemo = listData[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_MEMO.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfWaitApprovePlan = listData[AppEnumerator.TodoType.PENDING_APPROVE_PLAN.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfWaitApproveCheckIn = listData[AppEnumerator.TodoType.PENDING_CHECK_IN.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfWaitApproveCheckout = listData[AppEnumerator.TodoType.PENDING_CHECKOUT.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfWaitApproveExpense = listData[AppEnumerator.TodoType.PENDING_APPROVE_EXPENSE.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfWaitApproveInventoryItem = listData[AppEnumerator.TodoType.PENDING_INVENTORY.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfWaitApprovePurchaseRequestItem = listData[AppEnumerator.TodoType.PENDING_PURCHASE.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfWaitApproveAppointment = listData[AppEnumerator.TodoType.PENDING_INVITE.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfWaitApproveRevisePlan = listData[AppEnumerator.TodoType.PENDING_APPROVE_REVISE_PLAN.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfConversation = listData[AppEnumerator.TodoType.PENDING_CONVERSATION.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfWorkOut = listData[AppEnumerator.TodoType.PENDING_WORK_OUT.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    // Stops the spinner before the rebuild, for both swipe and initial loads.
                    srlContainer?.isRefreshing = false
                    // The list is rebuilt only after every list above has been reassigned from
                    // this run.
                    setDataToRecycler(true)
                    // The badge count is refreshed only when the host is MainActivity. It is
                    // skipped if the fragment has been detached.
                    activity?.let { activity ->
                        (activity as? MainActivity)?.getBadgeService()
                    }
                    dialogProgress?.dismiss()
                }, Consumer { it ->
                    srlContainer?.isRefreshing = false
                    dialogProgress?.dismiss()
                }))

        // Blanks the lists that the current build flavor does not show.
        when(BuildConfig.FLAVOR) {
            AppEnumerator.buildFlavor.VENIO.rawValue -> {
                // A null isActiveEmpeo counts as inactive, so the Empeo lists are blanked in that
                // case too.
                if (AppStorage.userInfo.isActiveEmpeo != true) {
                    this.listOfWaitingApproveLeaveDetail = ArrayList()
                    this.listOfWaitingApproveOtherDetail = ArrayList()
                    this.listOfWaitingApproveShiftDetail = ArrayList()
                }
            }
            // The Empeo flavor keeps only the leave, shift and other approval lists.
            AppEnumerator.buildFlavor.EMPEO.rawValue -> {
                this.listOfPendingDeals = ArrayList()
                this.listOfOverDue = ArrayList()
                this.listOfCallHistory = ArrayList()
                this.listOfUpcomingTask = ArrayList()
                this.listOfWaitingApproveQuotation = ArrayList()
                this.listOfWaitingApproveMemo = ArrayList()
                this.listOfWaitApprovePlan = ArrayList()
                this.listOfWaitApproveCheckIn = ArrayList()
                this.listOfWaitApproveCheckout = ArrayList()
                this.listOfWaitApproveExpense = ArrayList()
                this.listOfWaitApproveInventoryItem = ArrayList()
                this.listOfWaitApprovePurchaseRequestItem = ArrayList()
                this.listOfWaitApproveAppointment = ArrayList()
                this.listOfWaitApproveRevisePlan = ArrayList()
                this.listOfConversation = ArrayList()
            }
        }
    }

}
