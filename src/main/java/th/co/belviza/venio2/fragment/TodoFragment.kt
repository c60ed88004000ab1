package th.co.belviza.venio2.fragment

import android.content.Context
import android.os.Build
import android.content.Intent
import android.location.Location
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.disposables.Disposable
import java.util.Timer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.adapter.reyclerview.TodoRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnTodoRecyclerCallback
import th.co.belviza.venio2.manager.TodoItemEventsController
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.empeo.LeaveCategoryIdModel
import th.co.belviza.venio2.model.empeo.MyDocumentModel
import th.co.belviza.venio2.model.empeo.OtherApproveModel
import th.co.belviza.venio2.model.empeo.ShiftApproveModel
import th.co.belviza.venio2.receiver.CheckinBroadcastReceiver
import th.co.belviza.venio2.receiver.TodoBroadcastReceiver
import th.co.belviza.venio2.receiver.UpdateDealBroadcastReceiver
import th.co.belviza.venio2.receiver.WorkInBroadCastReceiver
import th.co.belviza.venio2.util.AnimateUtil
import th.co.belviza.venio2.util.finishAndUpdateLocation
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentFilter
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.BuildConfig
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityEventsActivity
import th.co.belviza.venio2.activity.CreateEditPurchaseRequestActivity
import th.co.belviza.venio2.activity.CreateInventoryActivity
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.ExpenseDetailActivity
import th.co.belviza.venio2.activity.LeaveDetailActivity
import th.co.belviza.venio2.activity.MyTeamActivity
import th.co.belviza.venio2.activity.PlanEventsActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.activity.SearchListItemActivity
import th.co.belviza.venio2.activity.SelectCheckInLocationActivity
import th.co.belviza.venio2.activity.ShareFragmentActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.CardCheckInItem
import th.co.belviza.venio2.adapter.model.CardCheckOutItem
import th.co.belviza.venio2.adapter.model.CardExpenseItem
import th.co.belviza.venio2.adapter.model.CardInventoryItem
import th.co.belviza.venio2.adapter.model.CardPurchaseItem
import th.co.belviza.venio2.adapter.model.CardReportItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveLeaveDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveMemoItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveQuotationItem
import th.co.belviza.venio2.adapter.model.CardWaitingPendingDealsItem
import th.co.belviza.venio2.adapter.model.CardWaitingUpComingItem
import th.co.belviza.venio2.adapter.model.CardWorkOutItem
import th.co.belviza.venio2.adapter.model.ExpenseItem
import th.co.belviza.venio2.adapter.model.InventoryRequestItem
import th.co.belviza.venio2.adapter.model.PurchaseRequestItem
import th.co.belviza.venio2.adapter.model.SelfActivityItem
import th.co.belviza.venio2.adapter.model.TeamActivityAppointmentItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.LeaveActionBySelectedModel
import th.co.belviza.venio2.model.TodoListModel
import th.co.belviza.venio2.model.empeo.mapping.MappingListEmpeoModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.model.eventbus.TodoUpdateEventBusModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.SinglePermissionRequestUtil
import th.co.belviza.venio2.util.TimeAgo
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivity
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivityCustom
import th.co.belviza.venio2.util.toast
import th.co.belviza.venio2.viewmodel.repositories.RepositoryConversation

/**
 * The fragment implements both recycler callback interfaces itself, so it passes this as the
 * listener for accept, decline, check-in, check-out, detail and navigation events. Its state lives
 * in the fields below and survives view recreation: initial() reuses the cached lists instead of
 * fetching when isFirstTime is false. Receivers are registered in onActivityCreated and
 * unregistered in onDestroy, so those two methods must stay paired.
 */
class TodoFragment : Fragment(), OnTodoRecyclerCallback<Any>, OnPassingDataBack<Any> {

    /**
     * Delay used by updateTodoListWithDelay; 3000 / 2L evaluates to 1500 milliseconds.
     */
    private val NOTI_REFRESH_LIST_TIME_DELAY = 3000 / 2L

    /**
     * Request code for the inventory request preview. Its value 1 equals the code used for the
     * plan-creation launch in setDataToRecycler and the "1, 19" branch of onActivityResult, so one
     * OK result with code 1 passes through both branches.
     */
    private val inventoryPreviewRequest: Int = 1
    /**
     * Request code for the purchase request preview. Its value 2 equals the literal checked by the
     * requestCode == 2 branch, so one OK result with code 2 runs both of those branches.
     */
    private val purchasePreviewRequest: Int = 2

    /**
     * Refetches the to-do data without the swipe spinner each time the broadcast registered as
     * "venio.update_customer" arrives; the superclass handling runs first.
     */
    private val updateDealBroadcastReceiver = object : UpdateDealBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
            getAllWaitingApprovePlan(false)
        }
    }

    /**
     * True until the first fetch has been started. initial() fetches only while it is true, and
     * clearList sets it back to true. setDataToRecycler rebuilds its sections whenever this is
     * true or listData is empty.
     */
    private var isFirstTime = true
    /**
     * Progress dialog shared by the bulk actions, updateTodoList and the network callbacks, which
     * dismiss it. It is built in initial(), so calls made before that see null and do nothing.
     */
    var dialogProgress: MaterialDialog? = null
    /**
     * Separate progress dialog for customer location updates, so updateCustomerLocationService can
     * dismiss it without touching the list-loading dialog.
     */
    private var dialogProgressUpdate: MaterialDialog? = null
    var todoRecyclerAdapter: TodoRecyclerAdapter = TodoRecyclerAdapter()
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null

    // Container of list
    private var listOfWorkOut: ArrayList<TodoModel> = ArrayList()
    private var listOfWaitingApproveMemo: ArrayList<TodoModel> = ArrayList()
    private var listOfWaitApproveAppointment: ArrayList<TodoModel> = ArrayList()
    private var listOfWaitApprovePlan: ArrayList<TodoModel> = ArrayList()
    private var listOfWaitApproveRevisePlan: ArrayList<TodoModel> = ArrayList()
    private var listOfWaitApproveExpense: ArrayList<TodoModel> = ArrayList()
    private var listOfWaitApproveCheckIn: ArrayList<TodoModel> = ArrayList()
    private var listOfWaitApproveCheckout: ArrayList<TodoModel> = ArrayList()
    private var listOfPendingReport: ArrayList<TodoModel> = ArrayList()
    private var listOfWaitApproveInventoryItem: ArrayList<TodoModel> = ArrayList()
    private var listOfWaitApprovePurchaseRequestItem: ArrayList<TodoModel> = ArrayList()
    private var listOfConversation: ArrayList<TodoModel> = ArrayList()
    private var listOfWaitingApproveQuotation: ArrayList<TodoModel> = ArrayList()
    /**
     * Leave, overtime, endorse, outside and exchange documents share this one list;
     * setupCardWaitingApproveLeaveDetail splits them by leaveCategoryId.
     */
    private var listOfWaitingApproveLeaveDetail: ArrayList<MyDocumentModel> = ArrayList()
    private var listOfWaitingApproveOtherDetail: ArrayList<OtherApproveModel> = ArrayList()
    private var listOfWaitingApproveShiftDetail: ArrayList<ShiftApproveModel> = ArrayList()
    private var listOfUpcomingTask: ArrayList<TodoModel> = ArrayList()
    private var listOfOverDue: ArrayList<TodoModel> = ArrayList()
    /**
     * Call history is rendered as a single card that holds the whole list, unlike most sources,
     * which produce one card per model.
     */
    private var listOfCallHistory: ArrayList<CallHistoryModel> = ArrayList()
    private var listOfPendingDeals: ArrayList<TodoModel> = ArrayList()
    /**
     * Working list of header and card items that the adapter renders. setDataToRecycler fills it,
     * and onTodoRecyclerClick replaces it with the list the adapter hands back.
     */
    private var listData: ArrayList<BaseItem>? = ArrayList()
    /**
     * Cards currently selected for bulk approval or rejection. actionButtonHandler shows the
     * approve/reject bar while this list is non-empty, and onTodoRecyclerClick replaces it
     * whenever the adapter reports a selection list.
     */
    var listOfSelectedItem: ArrayList<BaseItem> = ArrayList()
    /**
     * Count read by setupDealPending; its starting value of 0 suppresses the deal pending item.
     */
    private var dealPendingCount: Int = 0
    /**
     * Rx subscriptions created by getAllWaitingApprovePlan and rejectAll. onDestroy disposes each
     * one so that results do not reach a destroyed fragment. Entries are never removed, so the
     * list grows by one entry per fetch.
     */
    private val listOfDisposable = ArrayList<Disposable>()

    /**
     * Clears and refetches the list, with the progress dialog, on each broadcast registered as
     * "venio.workin".
     */
    private val workInReceiver = object : WorkInBroadCastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
            updateTodoList()
        }
    }

    /**
     * Binds listData to the RecyclerView and dispatches card events; setDataToRecycler initializes
     * it again after each rebuild and reassigns its listeners.
     */
    private var todoItemEventsController: TodoItemEventsController = TodoItemEventsController()

    /**
     * Reacts to check-in dialog broadcasts. Only FINISH_AND_UPDATE does extra work: it calls
     * finishAndUpdateLocation with the broadcast's address and customer models and with
     * dialogProgressUpdate.
     */
    private val checkinReceiver = object : CheckinBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)

            this.apply {
                if (isCheckInDialogBroadcast) {
                    // Copies eventId into a local so the null check and the comparisons all see
                    // the same value.
                    val eventId = this.eventId

                    if (eventId != null &&
                            eventId == CheckinBroadcastReceiver.Event.FINISH_WITH_UPDATE_CHOICE.id) {
                        updateTodoList()
                    }

                    else {
                        if (eventId != null &&
                                eventId == CheckinBroadcastReceiver.Event.FINISH_AND_UPDATE.id) {
                            updateTodoList()

                            // The location, location name and address arguments are null here;
                            // only the broadcast's address and customer models are passed on.
                            this@TodoFragment.finishAndUpdateLocation(null,
                                    addressModel,
                                    customerModel,
                                    null, null,
                                    dialogProgressUpdate)
                        }

                        // Finish
                        else {
                            if (eventId != null &&
                                    eventId == CheckinBroadcastReceiver.Event.FINISH.id) {
                                updateTodoList()
                            }
                        }
                    }
                }
                // Runs for every broadcast, whatever its event, so an event matched above leads to
                // a second updateTodoList call.
                updateTodoList()
            }
        }
    }

    /**
     * Unlike the other receivers, this override does not call super.onReceive. It refetches with
     * isRefreshing set to true, so the swipe spinner shows while the data loads.
     */
    private val todoBroadCastReceiver = object : TodoBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            getAllWaitingApprovePlan(true)
        }
    }

    /**
     * Replaced on every updateTodoListWithDelay call, because a Timer cannot schedule new tasks
     * once it has been cancelled.
     */
    private var timer: Timer = Timer()

    // bind view
    private var srlContainer: SwipeRefreshLayout? = null
    private var rcvTodoList: RecyclerView? = null
    private var clContainer: ConstraintLayout? = null

    /**
     * Sent as the "currentLocation" extra by callChooseLocation; it starts as null.
     */
    private var currentLocation: Location? = null

    private var linActionButton: LinearLayout? = null
    /**
     * Holds the accept-confirmation dialog built in onAcceptCallback.
     */
    private var dialogConfirmApprove: MaterialDialog? = null

    private var btnApprove: Button? = null
    private var btnReject: Button? = null

var leaveIdModel = ArrayList<LeaveCategoryIdModel>()

    /**
     * Last step of the callback cascade that approveExpense starts. It accepts the invitation ids
     * and, only on a successful response, clears and refetches the list and refreshes the badge
     * count. An unsuccessful response or a failed call only dismisses the progress dialog, leaving
     * the selection and the list as they were.
     */
    private fun acceptPlan(listOfIdsInvite: ArrayList<Long>) {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val model = ApproveCancelModel()
        model.ids = listOfIdsInvite
        apii.acceptPlan(model).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                call.cancel()
                dialogProgress?.dismiss()
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    dialogProgress?.dismiss()
                    approvedRejectedEventHandler()
                    (activity as? MainActivity)?.getBadgeService()
                } else {
                    dialogProgress?.dismiss()
                }
            }
        })
    }

    /**
     * Shows or hides the approve/reject bar according to listOfSelectedItem. When a selection
     * appears and the bar is hidden, it makes the buttons clickable, slides the bar up and then
     * grows the RecyclerView bottom margin to the bar's height so the last cards stay reachable.
     * An empty selection reverses all of this. Both animations take 40 ms.
     */
    private fun actionButtonHandler() {
        val duration = 40L
        linActionButton?.bringToFront()
        if (listOfSelectedItem?.isNotEmpty()!!) {
            // The isShown check keeps repeated selections from restarting the slide-up and margin
            // animation while the bar is already visible.
            if (!linActionButton?.isShown!!) {
                btnApprove?.isClickable = true
                btnReject?.isClickable = true
                linActionButton?.visibility = View.VISIBLE


                AnimateUtil.slideUp(linActionButton!!, duration)
                // The bar's height is known only after layout, so the margin change waits for the
                // next global layout, and the listener removes itself first so it runs just once.
                // For example, a bar laid out 56 px tall sets the list's bottom margin to 56 px.
                linActionButton?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        linActionButton?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        AnimateUtil.animateChangeMargin(rcvTodoList!!, linActionButton?.height!!, AppEnumerator.MarginType.BOTTOM, duration)
                    }
                })
            }

        } else {
            // Hiding uses GONE, whereas approveButtonClicked uses INVISIBLE; isShown is false in
            // both cases, so the next selection shows the bar again.
            AnimateUtil.slideDown(linActionButton!!, duration)
            linActionButton?.visibility = View.GONE
            btnApprove?.isClickable = false
            btnReject?.isClickable = false
            AnimateUtil.animateChangeMargin(rcvTodoList!!, 0, AppEnumerator.MarginType.BOTTOM, duration)
        }
    }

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

        // Receives the ids of each selected item kind and one shared reason, and copies the reason
        // into every request model. Every kind gets a request, even when its id list is empty. The
        // progress dialog stays up until the whole chain succeeds or one step fails.
        dialogProgress?.show()

        // The plan, expense, inventory, purchase, invitation and memo requests share this client.
        // Quotation uses rxGetNewClient, and the leave, overtime, endorse, outside, exchange,
        // shift and document requests use rxGetClientEmpeo.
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

        // Leave-type requests carry their ids in leaveRequestId, while the shift and document
        // requests use shiftRequestId and documentFormId on the same model type.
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
        reqApproveShift.shiftRequestId = listOfShift
        reqApproveShift.reason = reason

        val reqApproveDocument = LeaveActionBySelectedModel()
        reqApproveDocument.documentFormId = listOfDocument
        reqApproveDocument.reason = reason

        val re1 = apii.rxApprovePlan(model = reqApprovePlan)
        val re2 = apii.rxApproveExpense(model = reqApproveExpense)
        val re3 = apii.rxCreateInventoryApprove(model = reqApproveInventory)
        val re4 = apii.rxApprovePurchaseRequest(model = reqApprovePurchase)
        val re5 = apii.rxAcceptPlan(model = reqApproveAcceptplan)
        val re6 = apii.rxApproveMemo(model = reqApproveMemo)

        val re7 = APIClient.rxGetNewClient(true, true).create(APIInterface::class.java)
                .rxApproveQuotation(model = reqApproveQuotation)
        // For these requests, processActionId carries the approve or reject decision rather than
        // the endpoint: rejectAll calls the same rxApproveLeaveRequest with
        // StatusProcessId.REJECT.
        reqApproveLeave.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re8 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveLeaveRequest(model = reqApproveLeave)
        reqApproveOT.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re9 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveLeaveRequest(model = reqApproveOT)

        reqApproveEndorse.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re10 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveLeaveRequest(model = reqApproveEndorse)

        reqApproveOutside.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re11 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveLeaveRequest(model = reqApproveOutside)

        reqApproveExchange.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re12 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveLeaveRequest(model = reqApproveExchange)

        reqApproveDocument.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re13 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveDocumentRequest(model = reqApproveDocument)

        reqApproveShift.processActionId = AppEnumerator.StatusProcessId.APPROVE.id
        val re14 = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java)
                .rxApproveShiftRequest(model = reqApproveShift)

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
                            // Runs only after every request in the chain has emitted; an error in
                            // any step skips the remaining requests and goes to the error handler
                            // instead. Posting RefreshViewModelEventBus first lets its subscribers
                            // refetch before the local list is cleared and refetched.
                            EventBus.getDefault().post(RefreshViewModelEventBus())
                            dialogProgress?.dismiss()
                            approvedRejectedEventHandler()
                            (activity as? MainActivity)?.getBadgeService()
                        },
                        { t: Throwable ->
                            Log.e("error", "${t.message}")
                            // On failure only the dialog is dismissed. Requests that succeeded
                            // before the failing one stay applied, and the list is not refetched,
                            // so the selection remains.
                            dialogProgress?.dismiss()
                        })
    }

    /**
     * Installs the approve button's click handler. initial, updateTodoList and
     * updateTodoListWithoutRefresh all run it again, and each run replaces the previous listener.
     * A click hides the bar with INVISIBLE and opens the reason sheet from
     * callCreateCustomerActivity.
     */
    private fun approveButtonClicked() {
        btnApprove?.setOnClickListener {
            val duration: Long = 40
            linActionButton?.bringToFront()
            AnimateUtil.slideDown(linActionButton!!, duration)
            linActionButton?.visibility = View.INVISIBLE
            callCreateCustomerActivity()
        }
    }

    /**
     * First step of a callback cascade: approves the expense ids, then on success moves on to the
     * first non-empty later kind in the order inventory, purchase, invitation. For example, empty
     * inventory, purchase [5] and empty invite go to approvePurchaseRequest, which then finishes
     * with the refresh. When every later list is empty, this step refreshes itself. An
     * unsuccessful response or a failure stops the cascade and only dismisses the dialog.
     */
    private fun approveExpense(listOfIdsExpense: ArrayList<Long>,
                               listOfIdsInventory: ArrayList<Long>,
                               listOfIdsPurchase: ArrayList<Long>,
                               listOfIdsInvite: ArrayList<Long>){

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val reqModel = ApproveCancelModel()
        reqModel.ids = listOfIdsExpense

        apii.approveExpense(model = reqModel).enqueue(object : Callback<Void> {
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
     * Middle step of the approveExpense cascade, following the same rule. On success it continues
     * with the purchase ids if any, else with the invitation ids, and otherwise finishes by
     * clearing and refetching.
     */
    private fun approveInventoryRequest(listOfIdsInventory: ArrayList<Long>,
                                        listOfIdsPurchase: ArrayList<Long>,
                                        listOfIdsInvite: ArrayList<Long>){

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val reqModel = ApproveCancelModel()
        reqModel.ids = listOfIdsInventory

        apii.createInventoryApprove(model = reqModel).enqueue(object : Callback<Void> {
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

    /**
     * Accepts the invitation ids passed from onAcceptCallback. Unlike acceptPlan, it refreshes the
     * list and badge after any HTTP response, successful or not; only a network failure skips the
     * refresh.
     */
    private fun approvePlanOnlyInvitePlan(listOfIdsInvite: ArrayList<Long>){

        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val reqModel = ApproveCancelModel()
        reqModel.ids = listOfIdsInvite

        apii.acceptPlan(model = reqModel).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                dialogProgress?.dismiss()
                call.cancel()
            }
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
     * Approves the purchase ids, then on success accepts the invitation ids if there are any;
     * otherwise it finishes with the clear-and-refetch.
     */
    private fun approvePurchaseRequest(listOfIdsPurchase: ArrayList<Long>, listOfIdsInvite: ArrayList<Long>){
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val reqModel = ApproveCancelModel()
        reqModel.ids = listOfIdsPurchase

        apii.approvePurchaseRequest(model = reqModel).enqueue(object : Callback<Void> {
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
     * Common finish for approve and reject. It empties the adapter, listData and the selection,
     * refetches through refreshList and then, with the selection now empty, hides the action bar.
     * Clearing the adapter first removes the cards that were just decided before the new data
     * arrives.
     */
    private fun approvedRejectedEventHandler(){
        todoRecyclerAdapter.itemList.clear()
        todoRecyclerAdapter.notifyDataSetChanged()
        listData?.clear()
        listOfSelectedItem.clear()
        refreshList()
        actionButtonHandler()
    }

    /**
     * Looks up the views from fragment_todo. It must run before initial() or any other method that
     * uses these fields, which are null until then.
     */
    private fun bindView(view: View) {
        clContainer = view.findViewById(R.id.cl_container)
        rcvTodoList = view.findViewById(R.id.rcvTodoList)
        linActionButton = view.findViewById(R.id.linActionButton)
        btnApprove = view.findViewById(R.id.btnApprove)
        btnReject = view.findViewById(R.id.btnReject)
        srlContainer = view.findViewById(R.id.srl_container_todo_fragment)

    }

    /**
     * Opens the location picker with request code 12, passing currentLocation and whether the
     * exact location must be checked.
     */
    private fun callChooseLocation(allowCheckExactLocation: Boolean) {
        val intent = Intent(requireActivity(), SelectCheckInLocationActivity::class.java)
        intent.putExtra("currentLocation", currentLocation)
        intent.putExtra("allowCheckExactLocation", allowCheckExactLocation)
        startActivityForResult(intent, 12)
    }

    /**
     * Builds the reason bottom sheet used for bulk approval and attaches ApproveAllButtonListener,
     * which is given the sheet and this fragment. The sheet is shown only when fragmentManager is
     * non-null.
     */
    private fun callCreateCustomerActivity() {
        val rejectReasonDialog = SaveInputBottomSheetDialogFragment().initialize(
            "Reject Plan",
            "",
            "",
            "Please Input reason to proceed",
            "Reject",
            "Cancel")
            .initialize("ยืนยันการอนุมัติ",
                "",
                "",
                "ใส่โน้ตที่ต้องการแจ้งให้ทราบ (หากมี)",
                R.string.Confirm,
                R.string.dialog_cancel_button,
                true
            )
        rejectReasonDialog.onClickListener = ApproveAllButtonListener(rejectReasonDialog, this)
        if (fragmentManager != null) {
            rejectReasonDialog.show(fragmentManager!!, SaveInputBottomSheetDialogFragment::class.java.name)
        }
    }

    /**
     * Opens the hang-up sheet for one call history entry. A missing historyId becomes 0, and the
     * time text comes from setTimeCallHistory.
     */
    private fun callFragmentCallHangUpBottomSheet(model: CallHistoryModel) {
        val fragment = CallHangUpBottomSheetDialogFragment
                .newInstance(model.historyId?:0, setTimeCallHistory(model))
        val fm =  requireActivity().supportFragmentManager.beginTransaction()
        fragment.show(fm, "ContentValues")
    }

    /**
     * Empties the adapter, the selection and listData but keeps the source lists, so
     * setDataToRecycler can rebuild from them after the caller refetches.
     */
    private fun clearListData(){
        todoRecyclerAdapter.itemList.clear()
        todoRecyclerAdapter.notifyDataSetChanged()
        listOfSelectedItem?.clear()
        listData?.clear()
    }

    /**
     * Reverse-geocodes one coordinate using the default locale and asks for at most one result. It
     * returns null when the lookup throws IOException or finds no address.
     */
    private fun getAddress(lat: Double, lng: Double): Address? {
        val geocoder = Geocoder(requireContext(), Locale.getDefault())
        return try {
            val list = geocoder.getFromLocation(lat, lng, 1)
            return list?.firstOrNull()
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Joins seven address parts with single spaces, in this order: country name, country code,
     * admin area, postal code, sub-admin area, locality and sub-thoroughfare. Missing parts become
     * empty strings and only the ends are trimmed, so inner gaps keep their spaces. For example,
     * with only country A and locality D set, the result is "A     D" with five spaces. A null
     * address gives an empty string.
     */
    private fun getAddressName(add: Address?):String{
        val country =  add?.countryName?:""
        val code = add?.countryCode?:""
        val province = add?.adminArea?:""
        val postcode = add?.postalCode?:""
        val region = add?.subAdminArea?:""
        val district = add?.locality?:""
        val street = add?.subThoroughfare?:""
        return String.format("%s %s %s %s %s %s %s", country, code, province, postcode, region, district, street).trim()
    }

    /******************************************************************************************/
    /* STATE VIEW */
    /******************************************************************************************/
    private fun initStateView() {
        rcvTodoList?.layoutManager = LinearLayoutManager(requireContext())
        val emptyTodoStateCongraturationsView = layoutInflater.inflate(R.layout.item_empty_state, rcvTodoList, false)

        val deleteRefreshTextView = emptyTodoStateCongraturationsView.findViewById<TextView>(R.id.textView_top)
        val imvIcon = emptyTodoStateCongraturationsView.findViewById<ImageView>(R.id.imv_icon)
        imvIcon.setImageResource(R.drawable.ic_empty_state_congraturation)
        deleteRefreshTextView.text = Html.fromHtml(getString(R.string.state_empty_todo_congraturation))
        // The screen size in pixels is handed to the adapter before any items are bound.
        todoRecyclerAdapter.screenWidth = ConvertUnitUtil.screenWidthPx(requireActivity())
        todoRecyclerAdapter.screenHeight = ConvertUnitUtil.screenHeightPx(requireActivity())

        stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(todoRecyclerAdapter, emptyTodoStateCongraturationsView, null, null)
    }

    /**
     * Runs from onActivityCreated. It builds the state view and both progress dialogs, then either
     * fetches everything on the first run or rebuilds from the cached lists when the view is
     * recreated for the same fragment instance. It also installs swipe-to-refresh and the approve
     * and reject click handlers.
     */
    @SuppressLint("CheckResult")
    private fun initial() {
        initStateView()
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext(), null,R.string.dialog_progress_loading_content, 10).buildFontSize()

        dialogProgressUpdate = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext(), null,R.string.dialog_progress_loading_content, 10).buildFontSize()

        // isFirstTime is cleared as soon as the request starts, not when it completes.
        if (isFirstTime) {
            getAllWaitingApprovePlan()
            isFirstTime = false
        } else {
            dialogProgress?.dismiss()
            setDataToRecycler(true)

        }
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener {
            getAllWaitingApprovePlan()
        }



        approveButtonClicked()

        rejectButtonClicked()
    }

    /**
     * Opens the detail screen that matches the card type; types not listed do nothing. Inventory
     * and purchase previews use startActivityForResult, so an "isUpdate" result refreshes the
     * list. The quotation and leave detail screens start without a result.
     */
    private fun invokeAccordingToCardDetail(result: Any?) {
        when(result){
            is TeamActivityItem -> {
                invokeToActivityDetailSheetActivity(
                        result.id!!,
                        AppEnumerator.ActivityDetailType.ACTIVITY
                )
            }
            is CardWaitingApproveItem -> invokeToActivityDetailSheetActivity(result.todoModel?.id!!, AppEnumerator.ActivityDetailType.ACTIVITY)
            is ExpenseItem -> {
               val intent = Intent(context, ExpenseDetailActivity::class.java)
                intent.putExtra("state", AppEnumerator.TabExpenseDetailState.ENQUIRY)
                intent.putExtra("expenseId", result.id)
                startActivity(intent)
            }
            is InventoryRequestItem -> {
                val intent = Intent(context, CreateInventoryActivity::class.java)
                intent.putExtra(CreateInventoryActivity.IntentVariable.STATE.value, CreateInventoryActivity.State.INFER_INVENTORY.value)
                intent.putExtra(CreateInventoryActivity.IntentVariable.INVENTORY_ID.value, result.id)
                startActivityForResult(intent, inventoryPreviewRequest)
            }
            is PurchaseRequestItem -> {
                val intent = Intent(context, CreateEditPurchaseRequestActivity::class.java)
                intent.putExtra(CreateEditPurchaseRequestActivity.IntentVariable.STATE.value, CreateEditPurchaseRequestActivity.State.INFER.value)
                intent.putExtra(CreateEditPurchaseRequestActivity.IntentVariable.PURCHASE_REQUISITION_ID.value, result.id)
                startActivityForResult(intent, purchasePreviewRequest)
            }
            is CardPurchaseItem->{
                val intent = Intent(context, CreateEditPurchaseRequestActivity::class.java)
                intent.putExtra(CreateEditPurchaseRequestActivity.IntentVariable.STATE.value, CreateEditPurchaseRequestActivity.State.INFER.value)
                intent.putExtra(CreateEditPurchaseRequestActivity.IntentVariable.PURCHASE_REQUISITION_ID.value, result.todoModel?.id)
                startActivityForResult(intent, purchasePreviewRequest)
            }
            is CardInventoryItem ->{
                val intent = Intent(context, CreateInventoryActivity::class.java)
                intent.putExtra(CreateInventoryActivity.IntentVariable.STATE.value, CreateInventoryActivity.State.INFER_INVENTORY.value)
                intent.putExtra(CreateInventoryActivity.IntentVariable.INVENTORY_ID.value, result.todoModel?.id)
                startActivityForResult(intent, inventoryPreviewRequest)
            }
            is CardExpenseItem -> {
                // An expense card tied to an activity, meaning one with a non-null activityId,
                // lets the detail sheet show the expense.
                val isExpense =(result.todoModel?.activityId != null)
                val id = (result.todoModel?.expenseId)
                invokeToActivityDetailSheetActivity(id!!, AppEnumerator.ActivityDetailType.EXPENSE, isAllowShowExpense = isExpense)
            }
            is TeamActivityAppointmentItem -> invokeToActivityDetailSheetActivity(result.todoModel?.id!!, AppEnumerator.ActivityDetailType.WAITING_ACCEPT)
            is CardWaitingApproveQuotationItem -> {
                val intent = Intent(context, QuotationDetailActivity::class.java)
                // Quotation ids are converted to Int, with 0 as the fallback.
                intent.putExtra("quotationId", result.todoModel?.id?.toInt() ?: 0)
                context?.startActivity(intent)
            }
            is CardWaitingApproveLeaveDetailItem -> {
                val intent = Intent(context, LeaveDetailActivity::class.java)
                // Both leave ids fall back to 0 when the document model or the id is missing.
                intent.putExtra("leaveRequestId",result.todoModel?.myDocumentModel?.leaveRequestId?:0)
                intent.putExtra("leaveCategoryId",result.todoModel?.myDocumentModel?.leaveCategoryId?:0)
                context?.startActivity(intent)
            }
        }
    }

    /**
     * Opens the activity sheet in WAITING_ACCEPT mode for an item still waiting for its invitation
     * to be accepted, and in ACTIVITY mode otherwise. A missing id becomes 0.
     */
    private fun invokeDetailActivity(item: TodoModel) {
        val statusId = item.statusId
        val type = if (statusId != null && statusId == AppEnumerator.Statuses.WAITING_INVITATION.getStatusId()) {
            AppEnumerator.ActivityDetailType.WAITING_ACCEPT
        } else {
            AppEnumerator.ActivityDetailType.ACTIVITY
        }
        invokeToActivityDetailSheetActivity(item.id
                ?: 0, type)
    }

    /**
     * Opens the ACTIVITY sheet with expenses allowed; check-out and report cards reach it through
     * onDetailCallback.
     */
    private fun invokeToActivityDetailActivity(item: TodoModel) {
        invokeToActivityDetailSheetActivity(item.id
                ?: 0, AppEnumerator.ActivityDetailType.ACTIVITY, isAllowShowExpense = true)
    }

    /**
     * Routes an upcoming or overdue entry by typeId. Activities open the detail sheet,
     * conversations open the customer with request code 1514, and deals open the quotation screen
     * with the id as "dealId". Any other or null typeId does nothing.
     */
    private fun invokeToActivityUpcoming(todoModel: TodoModel?) {
        when (todoModel?.typeId) {
            AppEnumerator.TodoCardOverdueUpcoming.ACTIVITY.id -> invokeToActivityDetailSheetActivityCustom(
                todoModel?.id ?: 0L,
                AppEnumerator.ActivityDetailType.ACTIVITY,
                requireContext()
            )

            AppEnumerator.TodoCardOverdueUpcoming.CONVERSATION.id -> startActivityForResult(
                Intent(requireContext(), CustomerDetailActivity::class.java).also {
                    it.putExtra("customerId", todoModel?.customerId?.toLong())
                }, 1514
            )

            AppEnumerator.TodoCardOverdueUpcoming.DEAL.id -> requireContext().startActivity(
                Intent(requireContext(), QuotationDetailActivity::class.java).also {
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

    /**
     * Refills leaveIdModel with the five categories in a fixed order: leave, overtime, endorse,
     * outside, exchange. Clearing first keeps repeated rebuilds from duplicating entries.
     */
    private fun listOfLeaveCategoryBuilder() {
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

    /**
     * Returns a cold request for one activity by id; nothing is sent until something subscribes to
     * it.
     */
    private fun observableActivityCheckInModel(actId: Long): Observable<ActivityModel> {
        return APIClient.rxGetClient(true).create(APIInterface::class.java)
            .rxGetActivity(actId)
    }

    /**
     * Refetches and reinstalls the swipe listener. Unlike updateTodoList, it neither clears the
     * lists nor shows the progress dialog itself.
     */
    private fun refreshList() {
        getAllWaitingApprovePlan()
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener {
            getAllWaitingApprovePlan()
        }
    }

    /**
     * Clears, refetches and, when the bar is visible, runs actionButtonHandler, which now sees the
     * empty selection and hides the bar.
     */
    private fun refreshTodoList(isPromptProgress: Boolean) {
        clearListData()
        getAllWaitingApprovePlan(isPromptProgress)
        if (linActionButton?.isShown == true) actionButtonHandler()
    }

    /**
     * Counterpart of approveAll for rejection, taking the same id lists and reason. Plan, expense,
     * inventory, purchase, invitation, memo and quotation ids go to reject or decline endpoints.
     * The leave-family, shift and document requests reuse the approve endpoints with
     * processActionId set to REJECT. Requests run strictly in sequence, and any error stops the
     * rest and only dismisses the dialog.
     */
    internal fun rejectAll(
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
        dialogProgress?.show()
        val apii = APIClient.rxGetClient(true).create(APIInterface::class.java)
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
        val quotationObservable = APIClient.rxGetNewClient(true, true).create(APIInterface::class.java)
            .rxRejectQuotation(approveCancelModelQuotation)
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

        // As in approveAll, the shift request runs before the document request. The chain is
        // subscribed at once, and each flatMap waits for the previous request to emit before
        // starting the next one.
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
                EventBus.getDefault().post(RefreshViewModelEventBus())
                dialogProgress?.dismiss()
                approvedRejectedEventHandler()
                (activity as? MainActivity)?.getBadgeService()
            }, {
                dialogProgress?.dismiss()
            })
        // Stored so onDestroy can dispose the chain if the fragment goes away partway through the
        // sequence.
        listOfDisposable.add(execAll)
    }

    /**
     * Binds the reject button again each time it is called. No dialog is passed to
     * ApproveAllButtonListener here because LeaveListTabFragment collects the reason itself and
     * hands it over.
     */
    private fun rejectButtonClicked() {
        btnReject?.setOnClickListener {
            LeaveListTabFragment().apply {
                //set action onRejectAll Clicked in todoFragment to leaveListTabFragment
                setOnRejectAll { reason -> ApproveAllButtonListener(null, this@TodoFragment, true).onLeftButtonClicked(reason) }
            }.show(requireActivity().supportFragmentManager, null)
        }
    }

    /**
     * Declines the invitation ids with a reason. Like approvePlanOnlyInvitePlan, it dismisses the
     * dialog and refetches after any HTTP response, successful or not, while a network failure
     * only dismisses the dialog.
     */
    fun rejectPlanOnlyInvitePlan(listOfIdsInvite: ArrayList<Long>, reason: String) {
        val apii = APIClient.getClient(true)
            .create(APIInterface::class.java)

        val model = ApproveCancelModel()
        model.ids = listOfIdsInvite
        model.reason = reason

        apii.declinePlan(model).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                dialogProgress?.dismiss()
                if (response.isSuccessful) {
                    approvedRejectedEventHandler()
                    (activity as? MainActivity)?.getBadgeService()
                } else {
                    approvedRejectedEventHandler()
                    (activity as? MainActivity)?.getBadgeService()
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                dialogProgress?.dismiss()
                call.cancel()
            }
        })
    }

    /**
     * Adds the expense header only when there are expenses, then one expense card per model. An
     * empty list adds nothing, because the mapped list is empty too.
     */
    private fun setApproveExpenseToList2(listData: ArrayList<BaseItem>) {
        if (listOfWaitApproveExpense.isNotEmpty())
            listData.add(
                ItemConverter.createTodoHeader(
                    R.string.todofragment_waitingapproveexpense_text,
                    AppEnumerator.TodoType.PENDING_APPROVE_EXPENSE.rawValue,
                    R.drawable.ic_checkable_primarydark_24dp
                )
            )
        listData.addAll(listOfWaitApproveExpense.map { ItemConverter.createCardExpense(it) })
    }

    private fun setApprovePlanAppointmentToList(listData: ArrayList<BaseItem>) {
        listOfWaitApproveAppointment.forEach { it.todoType = AppEnumerator.TodoType.PENDING_INVITE.rawValue }

        if (listOfWaitApproveAppointment.isNotEmpty())
            listData.add(
                ItemConverter.createTodoHeader(
                    R.string.todofragment_waitingacceptplan_text,
                    AppEnumerator.TodoType.PENDING_INVITE.rawValue,
                    R.drawable.ic_checkable_primarydark_24dp
                )
            )

        listData.addAll(
            listOfWaitApproveAppointment.map {
                ItemConverter.createTeamActivityAppointment(
                    it
                )
            })
    }

    /**
     * Same pattern for plans awaiting approval: a header when the list is non-empty, then one
     * CardWaitingApprove per model.
     */
    private fun setApprovePlanToList2(listData: ArrayList<BaseItem>) {
        if (listOfWaitApprovePlan.isNotEmpty())
            listData.add(
                ItemConverter.createTodoHeader(
                    R.string.todofragment_waitingapproveplan_text,
                    AppEnumerator.TodoType.PENDING_APPROVE_PLAN.rawValue,
                    R.drawable.ic_checkable_primarydark_24dp
                )
            )
        listData.addAll(listOfWaitApprovePlan.map { ItemConverter.createCardWaitingApprove(it) })
    }

    /**
     * Builds conversation cards whose message names the person who logged the conversation, its
     * type and the customer, with those parts made bold by getBoldString.
     */
    private fun setConversation(listData: ArrayList<BaseItem>) {
        if (listOfConversation.isNotEmpty())
            listData.add(
                ItemConverter.createTodoHeader(
                    R.string.todofragment_conversationheader_text,
                    AppEnumerator.TodoType.PENDING_CONVERSATION.rawValue,
                    R.drawable.ic_conversation_blue
                )
            )
        listData.addAll(listOfConversation.map {
            // A conversation without a staffName is attributed to the signed-in user's full name
            // from AppStorage.
            val bossName = it.staffName ?: AppStorage.getUserInfo().fullname
            val topicId = it.conversationTypdId
            // The "other" type leaves out the customer part of the message
            val messageHeader = when (topicId) {
                // An unknown topic id produces an empty message header, but the card is still
                // added.
                AppEnumerator.Mastertype.CALL.typeId -> {
                    "${RepositoryConversation.getBoldString(bossName)} ${getString(R.string.todo_call_static_title)} ${getBoldString(it.conversationTypeName)} ${getString(R.string.with_customer)} ${getBoldString(it.customerName)} ${getString(R.string.and_waiting_you_for_create_plan)}"
                }
                AppEnumerator.Mastertype.SMS.typeId -> {
                    "${RepositoryConversation.getBoldString(bossName)} ${getString(R.string.todo_sms_static_title)} ${getBoldString(it.conversationTypeName)} ${getString(R.string.with_customer)} ${getBoldString(it.customerName)} ${getString(R.string.and_waiting_you_for_create_plan)}"
                }
                AppEnumerator.Mastertype.EMAIL.typeId, AppEnumerator.Mastertype.SOCIAL.typeId -> {
                    "${RepositoryConversation.getBoldString(bossName)} ${getString(R.string.todo_email_social_static_title)} ${getBoldString(it.conversationTypeName)} ${getString(R.string.with_customer)} ${getBoldString(it.customerName)} ${getString(R.string.and_waiting_you_for_create_plan)}"
                }
                AppEnumerator.Mastertype.OTHER.typeId -> {
                    "${RepositoryConversation.getBoldString(bossName)} ${getString(R.string.todo_others_static_title)} ${getBoldString(it.conversationTypeName)} ${getString(R.string.and_waiting_you_for_create_plan)}"
                }
                else -> ""
            }

            ItemConverter.createCardConversation(
                AppEnumerator.TypeConversation.TODO.id,
                it,
                true,
                messageHeader,
                it.dateStart,
                dueDate = null,
                subject = it.note.orEmpty(),
                imgUrl = it.pictureUrl.orEmpty()
            ).apply {
                // itemId keeps the conversation's id, so the single-button handler in
                // setDataToRecycler can find this conversation again in listOfConversation.
                itemId = it.id
            }
        })
    }

    private fun setDataToRecycler(issetData: Boolean) {

        if (issetData) {
            listData?.clear()
        }

        // The build flavor decides which sections appear. buildFlavor.VENIO shows every section in
        // the order below and adds the leave, shift and document sections only for users whose
        // isActiveEmpeo is true. buildFlavor.EMPEO shows only those three sections plus work-out.
        // Any other flavor builds no sections.
        val isValidVenio = AppEnumerator.buildFlavor.VENIO.rawValue == BuildConfig.FLAVOR
        val isValidEmpeo = AppEnumerator.buildFlavor.EMPEO.rawValue == BuildConfig.FLAVOR

        if (listData!!.isEmpty() || isFirstTime) {
            if (isValidVenio) {
                setupCardUpcoming(listData ?: ArrayList())
                setupCardOverDue(listData ?: ArrayList())
                setupCardCallHistory(listData!!)
                setupCardWaitingApproveQuotation(listData!!)
                setApprovePlanToList2(listData!!)
                setApprovePlanAppointmentToList(listData!!)
                setApproveExpenseToList2(listData!!)
                setupCardWaitingApproveMemo(listData!!)
                setConversation(listData!!)
                setWorkOutList(listData!!)
                setWaitingCheckInToList2(listData!!)
                setWaitingCheckoutToList2(listData!!)
                setPendingReport(listData!!)
                setWaitingPendingDeals(listData!!)
                setWaitingInventoryRequestList2(listData!!)
                setWaitingPurchaseRequestList2(listData!!)

                if (AppStorage.getUserInfo().isActiveEmpeo == true) {
                    setupCardWaitingApproveLeaveDetail(listData!!)
                    setupCardWaitingApproveShiftDetail(listData!!)
                    setupCardWaitingApproveOtherDetail(listData!!)
                }
            } else if (isValidEmpeo) {
                setupCardWaitingApproveLeaveDetail(listData!!)
                setupCardWaitingApproveShiftDetail(listData!!)
                setupCardWaitingApproveOtherDetail(listData!!)
                setWorkOutList(listData!!)
            }
        }


        // Wiring happens only while the fragment is attached, because requireActivity throws
        // otherwise. The listeners are reassigned on every rebuild.
        if (activity != null) {
            todoItemEventsController.init(
                requireActivity(),
                listData!!,
                rcvTodoList!!,
                todoRecyclerAdapter,
                stateRecyclerWrapperAdapter,
                this
            ).execute()
            todoItemEventsController.onTodoRecyclerAcceptClick = this
            todoItemEventsController.onTodoRecyclerDeclineClick = this
            // The fragment is cast to the BaseItem-typed interface for the check-in, check-out and
            // detail hooks.
            todoItemEventsController.onTodoRecyclerCheckInClicked = this as OnPassingDataBack<BaseItem>
            todoItemEventsController.onTodoRecyclerCheckOutClicked = this as OnPassingDataBack<BaseItem>
            todoItemEventsController.onTodoRecyclerDetailClicked = this as OnPassingDataBack<BaseItem>
            todoItemEventsController.onTodoNavigationOverdue = this
            todoItemEventsController.onTodoNavigationUpcoming = this
            // Detail clicks on memo cards reuse onDetailCallback, which opens the memo screen with
            // request code 19.
            todoRecyclerAdapter.onTodoDetailCardWaitingApproveMemoClick = (
                object : OnRecyclerClickCallback<BaseItem> { override fun onRecyclerClickCallback(result: BaseItem) = onDetailCallback(result) }
            )

            todoRecyclerAdapter.onSingleButtonClicked = (object :
                OnRecyclerClickCallback<BaseItem> {
                override fun onRecyclerClickCallback(result: BaseItem) {
                    // Finds the conversation by the itemId stored in setConversation; when none
                    // matches, the customer id and name extras are null.
                    val itemId = listOfConversation.find { it.id == result.itemId }
                    val intent = Intent(requireContext(), PlanEventsActivity::class.java).apply {
                        putExtra(
                            "state",
                            AppEnumerator.PlanEventsActivityState.CREATE_PLAN_FROM_CUSTOMER_CONVERSATION
                        )
                        putExtra("selectedDate", Calendar.getInstance())
                        putExtra(
                            "customerId",
                            itemId?.customerId?.toLong() // customer id
                        )
                        putExtra(
                            "customerName",
                            itemId?.customerName
                        )
                        putExtra(
                            "isSetCustomerFieldClickable",
                            true
                        )
                    }

                    // On an OK result, request code 1 leads to updateTodoList in onActivityResult.
                    startActivityForResult(intent, 1)
                }
            })

            // The pending deal card opens the deal search list; no result is awaited.
            todoRecyclerAdapter.onTodoDealPendingClick = (object : OnRecyclerClickCallback<BaseItem> {
                override fun onRecyclerClickCallback(result: BaseItem) {
                    startActivity(Intent(requireContext(), SearchListItemActivity::class.java).apply {
                        putExtra("type", SearchListItemActivity.Type.DEAL)
                    })
                }
            })

        }
    }

    /**
     * Pending reports come from getPendingReport, which runs apart from the main chain, so this
     * section shows whatever listOfPendingReport holds at rebuild time.
     */
    private fun setPendingReport(listData: ArrayList<BaseItem>) {
        if (listOfPendingReport.isNotEmpty()) {
            listData.add(
                ItemConverter.createTodoHeader(
                    R.string.txt_pending_report,
                    AppEnumerator.TodoType.PENDING_REPORT.rawValue,
                    R.drawable.ic_pending_checkout_blue_24dp
                )
            )
        }

        listData.addAll(
            listOfPendingReport.map { todoModel ->
                ItemConverter.createCardPendingReport(
                    todoModel
                )
            }
        )
    }

    /**
     * Uses dateModified when it is set and dateCreated otherwise, and turns that value into
     * relative text with TimeAgo.
     */
    private fun setTimeCallHistory(callHistoryModel: CallHistoryModel): String{
        val convert = TimeAgo.convertTimeToText(if (callHistoryModel?.dateModified == null) callHistoryModel?.dateCreated else callHistoryModel?.dateModified)
        return convert.toString()
    }

    /**
     * Adds the header only when there are check-ins, then one check-in card per model. map is
     * called only for its side effect, and its result is discarded.
     */
    private fun setWaitingCheckInToList2(listData:ArrayList<BaseItem>){
        if (listOfWaitApproveCheckIn.isNotEmpty()) {
            listData.add(ItemConverter.createTodoHeader(R.string.todofragment_pendingcheckin_text, AppEnumerator.TodoType.PENDING_CHECK_IN.rawValue,R.drawable.ic_pending_checkin_blue_24dp))
        }
            listOfWaitApproveCheckIn.map{
                listData.add(ItemConverter.createCardCheckIn(it))
            }

    }

    /**
     * Same pattern for check-outs: a header when the list is non-empty, then one card per model.
     */
    private fun setWaitingCheckoutToList2(listData:ArrayList<BaseItem>){
        if (listOfWaitApproveCheckout.isNotEmpty()) {
            listData.add(ItemConverter.createTodoHeader(R.string.todofragment_pendingcheckout_text, AppEnumerator.TodoType.PENDING_CHECKOUT.rawValue, R.drawable.ic_pending_checkout_blue_24dp))
        }
            listOfWaitApproveCheckout.map{
                listData.add(ItemConverter.createCardCheckOut(it))
            }

    }

    /**
     * Here the cards are added inside the non-empty check, which gives the same result, since an
     * empty list adds no cards.
     */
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
            listOfWaitApproveInventoryItem.map {
                listData.add(ItemConverter.createCardInventory(it))
            }
        }

    }

    /**
     * Pending deals follow the same header-then-cards pattern; each model becomes its own card.
     */
    private fun setWaitingPendingDeals(listData: ArrayList<BaseItem>){
        if (listOfPendingDeals.isNotEmpty()) {
            listData.add( ItemConverter.createTodoHeader(R.string.deal_Pending_Deal,AppEnumerator.TodoType.PENDING_WAITING_DEAL.rawValue,R.drawable.ic_checkable_primarydark_24dp))
        }
            listOfPendingDeals.map{
                listData.add(ItemConverter.createCardPendingWaitingDeals(it))
            }
    }

    /**
     * Purchase requests follow the same pattern, with their own header and one card per request.
     */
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

    /**
     * Work-out items get a header when the list is non-empty, then one card each; the any() check
     * is true exactly when the list is non-empty.
     */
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

    /**
     * Adds one header and one card that carries the whole call history list.
     */
    private fun setupCardCallHistory(listData: ArrayList<BaseItem>){
        if (listOfCallHistory.isNotEmpty()) {
            listData.add( ItemConverter.createTodoHeader(R.string.hang_up_todo_call_history,AppEnumerator.TodoType.PENDING_CALL_HISTORY.rawValue,R.drawable.ic_checkable_primarydark_24dp))
            listData.add(ItemConverter.createCardCallHistory(listOfCallHistory))
        }
    }

    /**
     * Overdue tasks also become a single card holding the whole list, shown under its own header.
     */
    private fun setupCardOverDue(listData: ArrayList<BaseItem>){
        if (listOfOverDue.isNotEmpty()) {
            listData.add(ItemConverter.createTodoHeader(R.string.txt_topic_todo_overdue,AppEnumerator.TodoType.PENDING_WAITING_OVER_DUE.rawValue,R.drawable.ic_checkable_primarydark_24dp))
            listData.add(ItemConverter.createCardWaitingOverdue(listOfOverDue))
        }
    }

    /**
     * Upcoming tasks get a header and then one card per model.
     */
    private fun setupCardUpcoming(listData: ArrayList<BaseItem>){
        if (listOfUpcomingTask.isNotEmpty()) {
            listData.add(ItemConverter.createTodoHeader(R.string.txt_topic_todo_upcoming,AppEnumerator.TodoType.PENDING_WAITING_UP_COMING.rawValue,R.drawable.ic_checkable_primarydark_24dp),)
            listOfUpcomingTask.filterNotNull().map {
            }
            listOfUpcomingTask.map{
                listData.add(ItemConverter.createCardWaitingUpcoming(it))
            }

        }
    }

    /**
     * Groups the leave documents by category in leaveIdModel order, adding a header for each
     * category that has documents, followed by its cards. For example, documents with categories
     * LEAVE, OVERTIME and LEAVE give a leave header with two cards, then an overtime header with
     * one card. Documents whose category is none of the five are not shown.
     */
    private fun setupCardWaitingApproveLeaveDetail(listData: ArrayList<BaseItem>){
        listOfLeaveCategoryBuilder()
        if (listOfWaitingApproveLeaveDetail.isNotEmpty()) {
            leaveIdModel.map { allLeaveListModel ->
                val sameCardList = listOfWaitingApproveLeaveDetail.filter { myLeaveListModel ->
                    myLeaveListModel.leaveCategoryId == allLeaveListModel.id
                }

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

    /**
     * Memos awaiting approval get a header when the list is non-empty, then one card each.
     */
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

    /**
     * Quotations awaiting approval get a header when the list is non-empty, then one card each.
     */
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

    /**
     * Adds one deal pending item with the count, and only when dealPendingCount is non-zero.
     */
    private fun setupDealPending(listData: ArrayList<BaseItem>){
        if (dealPendingCount != 0) {
            listData.add(ItemConverter.createDealPendingItem(getString(R.string.deal_Pending_Deal),dealPendingCount))
        }
    }

    /**
     * Offers to move the customer to the current location when the two points are farther apart
     * than the preference radius. The distance in metres is truncated to an Int: 250.7 m becomes
     * 250, which prompts with a radius of 200 but not with one of 250. Without the preference, the
     * radius is Int.MAX_VALUE and no prompt appears. Accepting copies the coordinates, location,
     * name and placeId into the model and sends it.
     */
    private fun updateCustomerLocation(currentLocation: Location, customerLocation: Location, location: String?, locationName: String, placeId: String, customerModel: CustomerModel) {
        // The coordinates are read before the dialog opens, so the positive callback uses the
        // location passed in.
        val latitude = currentLocation.latitude
        val longitude = currentLocation.longitude
        val updateLocationRadius =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.UPDATE_LOCATION_AUTOMATICALLY_RADIOUS.textId)?.toInt() ?: Int.MAX_VALUE
        if (currentLocation.distanceTo(customerLocation).toInt() > updateLocationRadius) {
            val message = getString(R.string.dialog_update_customer_location) + " " + location
            MaterialDialogHelper.getInstance().dialogDecisionBuilder(requireActivity(), "", message, R.string.dialog_update_location_text, R.string.dialog_keep_location_text)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                    customerModel.apply {
                        this.latitude = latitude
                        this.longitude = longitude
                        this.location = location
                        this.locationName = locationName
                        this.placeId = placeId
                    }
                    updateCustomerLocationService(customerModel)
                }.onNegative { dialog, _ ->
                    dialog.dismiss()
                }
                .buildFontSize()
                .show()
        }
    }

    /**
     * Sends the edited customer, using 0 when customerId is missing. On success a Snackbar names
     * the customer if the view still exists. dialogProgressUpdate is dismissed on every outcome.
     */
    private fun updateCustomerLocationService(customerModel: CustomerModel) {
        val apiService = APIClient.getClient(true).create(APIInterface::class.java)
        val call = apiService.editCustomer(customerModel.customerId ?: 0L, customerModel)
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    view?.let { Snackbar.make(it, "${customerModel.customerName} ${context?.getString(R.string.snackbar_location_updated_text)}" , Snackbar.LENGTH_LONG).show() }
                }
                dialogProgressUpdate?.dismiss()
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                call.cancel()
                dialogProgressUpdate?.dismiss()
            }
        })
    }

    /**
     * Full refresh: it clears the displayed list and the selection, hides the action bar, shows
     * the progress dialog, refetches and reinstalls the swipe and button listeners. Receivers,
     * activity results and the delayed refresh all lead here.
     */
    internal fun updateTodoList() {
        clearListData()
        actionButtonHandler()
        dialogProgress?.show()

        getAllWaitingApprovePlan()
        srlContainer?.setColorSchemeResources(R.color.colorPrimary)
        srlContainer?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getAllWaitingApprovePlan()
            }
        })
        //Action Button Click Handler

        approveButtonClicked()

        rejectButtonClicked()

        // Runs again after the listeners are reset; the selection is still empty at this point, so
        // the bar stays hidden.
        actionButtonHandler()
    }

    /**
     * Returns to the first-time state. With isFirstTime set to true, initial fetches again and
     * setDataToRecycler rebuilds sections. The adapter, the source lists named below, listData and
     * the selection are emptied.
     */
    fun clearList() {
        isFirstTime = true
        todoRecyclerAdapter.itemList.clear()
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
        // Fetches the to-do sources one after another on the io scheduler and delivers the results
        // on the main thread. isRefreshing only controls the swipe spinner; the progress dialog is
        // dismissed at the end but is not shown here.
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
        val upCommingObject = Observable.fromCallable(UpcomingCallable)
        // The upcoming, overdue, call history and pending deal sources are callables wrapped with
        // fromCallable, so each runs only when its flatMap step subscribes to it. Their results
        // are read through body(), falling back to empty lists when the body or its data is null.
        val enqueueUpComing = upCommingObject

        //Get overdue task
        val enqueueOverdue = Observable.fromCallable(OverDueCallable)

        //Get history call
        val enqueueCallHistory = Observable.fromCallable(CallHistoryCallable)

        //Get pending deals
        val enqueuePendingDeals = Observable.fromCallable(PendingDealCallable)

        // The leave, shift and other-document requests use the client from rxGetClientEmpeo.
        val enqueueEmpeoLeave = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java).rxGetWaitingApproveLeave()

        val enqueueEmpeoShift = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java).rxGetWaitingApproveShift()

        val enqueueEmpeoOther = APIClient.rxGetClientEmpeo(true).create(APIInterface::class.java).rxGetWaitingApproveOther()

        if (isRefreshing) {
            srlContainer?.isRefreshing = true
        }

        val listData: HashMap<Any, Any>  = HashMap()
        val otherMap: HashMap<Any, Any>  = HashMap()
        val listOfOtherMap: HashMap<Any, Any>  = HashMap()
        val listOfActToday: HashMap<Any, Any>  = HashMap()
        val listOfDeal: HashMap<Any, Any>  = HashMap()

        // The pending report comes from a separate Retrofit call, made only for buildFlavor.VENIO,
        // and is not part of the chain below.
        if (BuildConfig.FLAVOR == AppEnumerator.buildFlavor.VENIO.rawValue) {
            getPendingReport()
        }
        // Because each step is a flatMap, request n+1 is subscribed only after request n emits. An
        // error in any request skips the rest and goes to the error consumer.
        listOfDisposable.add(waitingPlan.flatMap { listData[AppEnumerator.TodoType.PENDING_APPROVE_PLAN.rawValue] = it; enqueueCheckIn }
                .flatMap { listData[AppEnumerator.TodoType.PENDING_CHECK_IN.rawValue] = it; enqueueCheckout }
                .flatMap { listData[AppEnumerator.TodoType.PENDING_CHECKOUT.rawValue] = it; enqueueExpense }
                .flatMap { listData[AppEnumerator.TodoType.PENDING_APPROVE_EXPENSE.rawValue] = it; enqueueInventory }
                .flatMap { listData[AppEnumerator.TodoType.PENDING_INVENTORY.rawValue] = it; enqueuePurchaseRequest }
                .flatMap { listData[AppEnumerator.TodoType.PENDING_PURCHASE.rawValue] = it; enqueueAcceptPlan }
                .flatMap { listData[AppEnumerator.TodoType.PENDING_INVITE.rawValue] = it; enqueueConversation }
                .flatMap { listData[AppEnumerator.TodoType.PENDING_CONVERSATION.rawValue] = it; enqueueWorkOut }
                .flatMap { listData[AppEnumerator.TodoType.PENDING_WORK_OUT.rawValue] = it; enqueueMemo }
                .flatMap { listData[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_MEMO.rawValue] = it; enqueueQuotation }
                .flatMap { listData[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_QUOTATION.rawValue] = it.data!!; enqueueUpComing }
                .flatMap { listData[AppEnumerator.TodoType.PENDING_WAITING_UP_COMING.rawValue] = it.body()?.data ?: ArrayList<TodoModel>(); enqueueOverdue }
                .flatMap { listData[AppEnumerator.TodoType.PENDING_WAITING_OVER_DUE.rawValue] = it.body()?.data ?: ArrayList<TodoModel>(); enqueueCallHistory }
                .flatMap { listOfDeal[AppEnumerator.TodoType.PENDING_CALL_HISTORY.rawValue] = it.body()?.data ?: ArrayList<CallHistoryModel>(); enqueuePendingDeals }
                .flatMap { listData[AppEnumerator.TodoType.PENDING_WAITING_DEAL.rawValue] = it.body() ?: ArrayList<TodoModel>(); enqueueEmpeoLeave }
                .flatMap { otherMap[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_LEAVE_DETAIL.rawValue] = it.data ?: ArrayList<MyDocumentModel>(); enqueueEmpeoShift }
                .flatMap { listOfActToday[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_SHIFT_DETAIL.rawValue] = it.data ?: ArrayList<ShiftApproveModel>(); enqueueEmpeoOther }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<MappingListEmpeoModel<OtherApproveModel>> { it ->

                    listOfOtherMap[AppEnumerator.TodoType.PENDING_WAITING_APPROVE_DOCUMENT.rawValue] = it.data ?: ArrayList<OtherApproveModel>()
                    // Every field is reassigned from the maps here, so all sources change
                    // together, and only after the last request succeeds.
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
                    // No step writes PENDING_APPROVE_REVISE_PLAN, so this lookup always resolves
                    // to an empty list.
                    listOfWaitApproveRevisePlan = listData[AppEnumerator.TodoType.PENDING_APPROVE_REVISE_PLAN.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfConversation = listData[AppEnumerator.TodoType.PENDING_CONVERSATION.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    listOfWorkOut = listData[AppEnumerator.TodoType.PENDING_WORK_OUT.rawValue] as ArrayList<TodoModel>? ?: ArrayList()
                    srlContainer?.isRefreshing = false
                    // setDataToRecycler(true) clears listData, so the sections are rebuilt from
                    // the fields just assigned.
                    setDataToRecycler(true)
                    activity?.let { activity ->
                        (activity as? MainActivity)?.getBadgeService()
                    }
                    dialogProgress?.dismiss()
                }, Consumer { it ->
                    srlContainer?.isRefreshing = false
                    // On failure the lists keep their previous contents and the screen is not
                    // rebuilt.
                    dialogProgress?.dismiss()
                }))

        // Runs right after the chain is subscribed, while the requests are still in flight. It
        // empties the lists that the current flavor, and for buildFlavor.VENIO the user's
        // isActiveEmpeo setting, do not display.
        when(BuildConfig.FLAVOR) {
            AppEnumerator.buildFlavor.VENIO.rawValue -> {
                if (AppStorage.userInfo.isActiveEmpeo != true) {
                    this.listOfWaitingApproveLeaveDetail = ArrayList()
                    this.listOfWaitingApproveOtherDetail = ArrayList()
                    this.listOfWaitingApproveShiftDetail = ArrayList()
                }
            }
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

    /**
     * Fetches pending reports with a plain Retrofit call. A successful response with a body
     * replaces listOfPendingReport, using an empty list when data or pendingReport is null. An
     * unsuccessful response shows a warning dialog for the HTTP code, and a failure only cancels
     * the call. It does not rebuild the list itself.
     */
    fun getPendingReport() {
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)

        val call = apiInterface.getTodos()
        call.enqueue(object : Callback<MapVenioModel<TodoListModel>> {
            override fun onFailure(
                call: Call<MapVenioModel<TodoListModel>>,
                t: Throwable
            ) {
                call.cancel()
            }

            override fun onResponse(
                call: Call<MapVenioModel<TodoListModel>>,
                response: Response<MapVenioModel<TodoListModel>>
            ) {
                if (response.isSuccessful) {

                    if (response.body() != null) {
                        listOfPendingReport = response.body()!!.data?.pendingReport
                                ?: arrayListOf()
                    }
                } else {
                    ResponseWarningDialogHelper.instance.initDialogWarning(requireContext(), response.code())
                }


            }
        })
    }

    /**
     * Handles the accept button on an invitation card. It asks for confirmation, then shows the
     * progress dialog and accepts that single id, sending -1 when the id is missing. Other item
     * types are ignored.
     */
    override fun onAcceptCallback(item: Any) {

        val listOfIdsInvite = arrayListOf<Long>()
        when (item) {

            is TeamActivityAppointmentItem -> {
                listOfIdsInvite.add(item.todoModel?.id ?: -1L)

                val dialogBuilder = MaterialDialogHelper.getInstance().dialogDecisionBuilder(requireContext(), R.string.dialog_approveconfirmation_text
                        , R.string.dialog_approveconfirmation_content, R.string.dialog_confirm_button
                        , R.string.dialog_cancel_button)
                        .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                            dialogProgress?.show()
                            approvePlanOnlyInvitePlan(listOfIdsInvite)
                            dialog.dismiss()
                        }).onNegative(DismissDialogCallback)
                dialogConfirmApprove = dialogBuilder.buildFontSize()
                dialogConfirmApprove?.show()
            }

        }

    }

    /**
     * Registers the four broadcast receivers before initial() starts the first fetch, so refresh
     * broadcasts that arrive during loading are handled. On API 33 and above the work-in receiver
     * is registered as not exported. onDestroy unregisters all four.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        context?.registerReceiver(
                checkinReceiver,
                IntentFilter(CheckinBroadcastReceiver.ACTION_CHECKIN_RECEIVER)
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireContext().registerReceiver(workInReceiver, IntentFilter("venio.workin"), Context.RECEIVER_NOT_EXPORTED)
        else requireContext().registerReceiver(workInReceiver, IntentFilter("venio.workin"))

        requireContext().registerReceiver(
                updateDealBroadcastReceiver,
                IntentFilter("venio.update_customer")
        )

        requireContext().registerReceiver(
                todoBroadCastReceiver,
                IntentFilter("venio.todo")
        )


        initial()

    }

    /**
     * Dispatches results by request code, and only when the result is RESULT_OK. More than one
     * branch can match a single code, because inventoryPreviewRequest and purchasePreviewRequest
     * equal 1 and 2.
     */
    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {

            // For the location prompt, "allow" starts the fine-location permission request with
            // PermissionCallback. Any other answer stores false under "CHECK_LOCATION_FIRST" in
            // the preferences file of the same name.
            if (requestCode == AppEnumerator.RequireCodePermission.LOCATION.value) {
                when (data?.getStringExtra("result")) {
                    "allow" -> {

                        val helper = PermissionHelper(requireActivity())
                        val callback = PermissionCallback()

                        SinglePermissionRequestUtil.instance.init(requireContext(), helper, Manifest.permission.ACCESS_FINE_LOCATION, clContainer!!, callback)
                                .request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
                    }
                    else -> {
                        val sharePref = requireContext().getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE)
                        sharePref.edit().putBoolean("CHECK_LOCATION_FIRST", false).apply()
                    }
                }
            } else {
                when (requestCode) {
                    // Code 1, from plan creation out of a conversation, and code 19, from the memo
                    // screen, both refresh the list.
                    1, 19 -> updateTodoList()
                }
            }

            // Result of a check-in flow. onFinishAndUpdateLocation calls finishAndUpdateLocation
            // with the returned location, address model, customer, location name and address, and
            // forceUpdate refreshes the list. The onFinished and onFailed branches do nothing. A
            // missing diffDistance reads as -1.0.
            if (requestCode == 1502) {

                val forceUpdate = data?.getBooleanExtra("forceUpdate", false)
                val onFinishAndUpdateLocation = data?.getBooleanExtra("onFinishAndUpdateLocation", false)
                val onFinishWithUpdateChoice = data?.getBooleanExtra("onFinishWithUpdateChoice", false)
                val onFinished = data?.getBooleanExtra("onFinished", false)
                val onFailed = data?.getBooleanExtra("onFailed", false)


                val currentLocation = data?.getParcelableExtra<Location>("currentLocation")
                val addressModel = data?.getParcelableExtra<AddressModel>("addressModel")
                val diffDistance = data?.getDoubleExtra("diffDistance", -1.0)
                val customerModel = data?.getParcelableExtra<CustomerModel>("customer")
                val locationName = data?.getStringExtra("locationName")
                val address = data?.getStringExtra("address")


                if (onFinishAndUpdateLocation == true) {


                    finishAndUpdateLocation(currentLocation!!, addressModel, customerModel!!, locationName!!, address!!, dialogProgressUpdate)

                } else if (onFinished == true) {

                } else if (onFailed == true) {

                }

                if (forceUpdate == true) {
                    updateTodoList()
                }
            }

            // Result from ActivityEventsActivity, which onTodoRecyclerClick starts. It refreshes
            // the list and the badge, then, for a check-in or an ad-hoc creation, compares the
            // reported location with the customer's.
            if (requestCode == 3) {


                updateTodoList()
                val mainActivity: MainActivity? = activity as? MainActivity
                mainActivity?.getBadgeService()


                val currentLocation = data?.getParcelableExtra<Location>("currentLocation")
                val customerModel = data?.getParcelableExtra<CustomerModel>("customer")
                val placeId = data?.getStringExtra("placeId")

                var isSpecial = false

                var location = ""

                val activityState = data?.getSerializableExtra("activityState") as? AppEnumerator.CheckInOutActivityState

                // A customer without coordinates takes the current location right away
                if (activityState == AppEnumerator.CheckInOutActivityState.CHECK_IN ||
                        activityState == AppEnumerator.CheckInOutActivityState.CREATE_ADHOC) {
                    // This case requires both coordinates to be null. A customer with only one of
                    // them set falls through to the radius check, which needs both to be non-null
                    // and so does nothing.
                    if (customerModel?.latitude == null && customerModel?.longitude == null) {
                        if (currentLocation != null) {

                            if (customerModel != null) {
                                location = getAddressName(getAddress(currentLocation.latitude, currentLocation.longitude))
                                customerModel.locationName = location
                                customerModel.location = location
                                customerModel.latitude = currentLocation.latitude
                                customerModel.longitude = currentLocation.longitude
                                customerModel.placeId = placeId
                                // isSpecial skips the radius check below, since the customer has
                                // just been placed at the current location.
                                isSpecial = true
                                dialogProgressUpdate?.show()
                                updateCustomerLocationService(customerModel)
                            }
                        }

                    }
                }


                if (!isSpecial) {
                    when (activityState) {
                        AppEnumerator.CheckInOutActivityState.CHECK_IN, AppEnumerator.CheckInOutActivityState.CREATE_ADHOC -> {

                            if (currentLocation != null && customerModel?.latitude != null && customerModel.longitude != null) {

                                location = getAddressName(getAddress(currentLocation.latitude, currentLocation.longitude))
                                // A missing preference turns into Int.MAX_VALUE in the comparison
                                // below, so no dialog is shown. The distance is truncated before
                                // comparing: 120.9 m is compared as 120.
                                val radius = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.UPDATE_LOCATION_AUTOMATICALLY_RADIOUS.textId)?.toInt()
                                // The constructor argument only sets the provider string. The
                                // coordinates default to 0.0 when null, though the enclosing check
                                // already requires both to be set.
                                val locSelected = Location(customerModel.locationName)
                                locSelected.latitude = customerModel.latitude ?: 0.0
                                locSelected.longitude = customerModel.longitude ?: 0.0

                                // Offer to update the customer's location when the check-in is outside the allowed radius
                                val diffDis = currentLocation.distanceTo(locSelected)
                                if (diffDis.toInt() > radius ?: Int.MAX_VALUE) {
                                    val message = "${context?.getString(R.string.dialog_update_customer_location)} $location"
                                    val dialogBuilder = MaterialDialogHelper.getInstance().dialogDecisionBuilder(requireContext(), "", message
                                            , R.string.dialog_update_location_text, R.string.dialog_keep_location_text)
                                            .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                                                if (customerModel.customerId != null) {
                                                    // The positive choice updates the customer only when
                                                    // it has an id; the dialog is dismissed either way.
                                                    dialogProgressUpdate?.show()
                                                    customerModel.location = location
                                                    customerModel.locationName = location
                                                    customerModel.latitude = currentLocation.latitude
                                                    customerModel.longitude = currentLocation.longitude
                                                    customerModel.placeId = placeId
                                                    updateCustomerLocationService(customerModel)
                                                }
                                                dialog.dismiss()
                                            }).onNegative(UpdateLocationDialogCallback)
                                    dialogBuilder.buildFontSize().show()
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

            // Code 2 also matches the purchasePreviewRequest branch below.
            if (requestCode == 2) {
                updateTodoList()
                val mainActivity: MainActivity? = activity as? MainActivity
                mainActivity?.getBadgeService()
            }


            // An inventory preview that reports "isUpdate" as true refreshes through
            // updateTodoList and again through approvedRejectedEventHandler; code 1 has already
            // passed through the "1, 19" branch above.
            if (requestCode == inventoryPreviewRequest) {
                if (data?.getBooleanExtra("isUpdate", false) == true) {
                    updateTodoList()
                    approvedRejectedEventHandler()
                    val mainActivity: MainActivity? = activity as? MainActivity
                    mainActivity?.getBadgeService()
                }
            }

            // A purchase preview that reports "isUpdate" as true refreshes the list and the badge.
            if (requestCode == purchasePreviewRequest) {
                if (data?.getBooleanExtra("isUpdate", false) == true) {
                    updateTodoList()
                    val mainActivity: MainActivity? = activity as? MainActivity
                    mainActivity?.getBadgeService()

                }
            }

        }

    }

    /**
     * Opens the check-in sheet for a check-in card, with CheckInLocationCallback as its result
     * listener. The sheet is shown only when fragmentManager is non-null.
     */
    override fun onCheckInCallback(item: Any) {

        when (item) {
            is CardCheckInItem -> {
                val todoModel = item.todoModel
                val checkInDialog = CheckinBottomSheetDialogFragment()
                checkInDialog.setModel(todoModel!!)
                checkInDialog.setOnCheckInResultListener(CheckInLocationCallback())
                fragmentManager?.let { checkInDialog.show(it, "Checkin") }

            }
        }
    }

    override fun onCheckOutCallback(item: Any) {

        when (item) {
            is CardCheckOutItem -> {
                if (item.todoModel?.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId) {
                    val checkOutDialog = CheckoutBottomSheetDialogFragment()
                    checkOutDialog.arguments = Bundle().apply {
                        putParcelable("todoModel", item.todoModel)
                    }
                    checkOutDialog.onCheckoutResultListener = CheckOutPlaceCallback(checkOutDialog, this, item)
                    fragmentManager?.let { checkOutDialog.show(it, "Checkout") }
                }
            }

        }

    }

    /**
     * Inflates and binds the views; data loading waits until onActivityCreated.
     */
    @SuppressLint("CheckResult")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_todo, container, false)

        bindView(view)

        // The same fragment instance can create its view more than once but unregisters only in
        // onDestroy. EventBus throws when a subscriber registers twice, so this check is needed.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        return view
    }

    /**
     * interface implement
     */
    override fun onDeclineCallback(item: Any) {

        // Builds the decline sheet for an invitation. The single id, or -1 when it is missing,
        // goes to DeclineInputCallback along with the sheet and this fragment.
        val idList = arrayListOf<Any>()
        when (item) {
            is TeamActivityAppointmentItem -> {

                idList.add(item.todoModel?.id ?: -1L)
                val saveInputBottomSheetDialog = SaveInputBottomSheetDialogFragment()
                        .initialize("Reject Plan", "",
                                "", "Please Input reason to proceed",
                                "Reject",
                                "Cancel")
                        .initialize(R.string.saveinputdialgo_Decline_Reason,
                                "",
                                "", R.string.dialog_please_input_reason_for_decline_plan,
                                R.string.Confirm, R.string.dialog_cancel_button)



                saveInputBottomSheetDialog.setButtonClickListener(DeclineInputCallback(saveInputBottomSheetDialog, this,
                        idList))



                saveInputBottomSheetDialog.let {
                    fragmentManager?.let { manager -> it.show(manager, SaveInputBottomSheetDialogFragment::class.java.name) }
                }
            }
        }

    }

    /**
     * Disposes every stored subscription, then unregisters the four receivers registered in
     * onActivityCreated and the EventBus subscription made in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()

        for (disposable in listOfDisposable) {
            disposable.dispose()
        }

        requireContext().unregisterReceiver(updateDealBroadcastReceiver)
        requireContext().unregisterReceiver(checkinReceiver)
        requireContext().unregisterReceiver(workInReceiver)
        requireContext().unregisterReceiver(todoBroadCastReceiver)
        EventBus.getDefault().unregister(this)
        dialogProgress?.dismiss()

    }

    /**
     * Routes a card's detail tap by type, and the branch order matters. CardCheckOutItem and
     * CardReportItem are assignable to TeamActivityAppointmentItem, so the check-out branch
     * catches them first and opens the plain activity sheet, not the WAITING_ACCEPT sheet that
     * invokeAccordingToCardDetail opens for invitations.
     */
    override fun onDetailCallback(item: Any) {



        // Pending deal cards open the quotation screen, passing dealsId as "dealId".
        if (item is CardWaitingPendingDealsItem) {

            val intent = Intent(context, QuotationDetailActivity::class.java)
            intent.putExtra("dealId", item.todoModel?.dealsId)
            startActivity(intent)
        } else if (item is TodoModel) {

            // Upcoming
            invokeToActivityUpcoming(item)


        } else if (item is CardWaitingUpComingItem) {
            // Upcoming
            invokeToActivityUpcoming(item.todoModel)


        } else if (item is CardWaitingApproveMemoItem) {
            val viewModelItem: CardWaitingApproveMemoItem? = item

            // Memo cards without an id are ignored. The memo screen returns with code 19, which
            // refreshes the list.
            if (viewModelItem?.todoModel?.id != null) {

                val intent = Intent(requireContext(), ShareFragmentActivity::class.java)
                intent.putExtra("state", ShareFragmentActivity.FragmentReplace.E_MEMO)
                intent.putExtra("memoId", viewModelItem.todoModel?.id!!)
                startActivityForResult(intent, 19)
            }

        } else if (item is CardWorkOutItem) {

            val workOutViewModelItem: CardWorkOutItem? = item

            // Work-out cards open a bottom sheet built from the card's activity.
            val bottomSheetFragment = WorkOutBottomSheetDialogFragment.newInstance(workOutViewModelItem?.activity)
            bottomSheetFragment.let {
                fragmentManager?.let { it1 -> bottomSheetFragment.show(it1, bottomSheetFragment::class.java.name) }
            }
        } else if (item is CardCheckInItem) {

            val cardCheckInViewModelItem: CardCheckInItem? = item

            // Check-in cards open the sheet in WAITING_ACCEPT or ACTIVITY mode, chosen by status
            // in invokeDetailActivity.
            cardCheckInViewModelItem?.let { invokeDetailActivity(it.todoModel!!) }

        } else if (item is CardCheckOutItem || item is CardReportItem) {

            var data: TeamActivityAppointmentItem? = null

            if (item is CardReportItem) {

                val dataItem: CardReportItem = item as CardReportItem
                data = dataItem

            } else {
                val dataItem: CardCheckOutItem = item as CardCheckOutItem
                data = dataItem
            }

            data.let { invokeToActivityDetailActivity(it.todoModel!!) }

        } else if (item is CardExpenseItem || item is CardInventoryItem || item is CardWaitingApproveItem || item is CardPurchaseItem||item is TeamActivityAppointmentItem|| item is CardWaitingApproveQuotationItem || item is CardWaitingApproveLeaveDetailItem) {

            invokeAccordingToCardDetail(item)
        } else if (item is CallHistoryModel) {

            // Open Bottom Sheet Call Details
            callFragmentCallHangUpBottomSheet(item)

        }
    }

    /**
     * The item is cast to String and passed to the team screen as "memberUserId".
     */
    override fun onLookUpMemberInfo(item: Any) {


        val intent = Intent(requireContext(), MyTeamActivity::class.java)

        intent.putExtra("memberUserId", item as String)
        startActivity(intent)
    }

    /**
     * Shows a toast with the callback's name after the interface's default runs.
     */
    override fun onNavigationOverdue() {
        super.onNavigationOverdue()

        requireActivity().toast("onNavigationOverdue")
    }

    override fun onNavigationUpcoming() {
        super.onNavigationUpcoming()

        requireActivity().toast("onNavigationUpcoming")
    }

    /**
     * A tap on a profile picture behaves like a long press.
     */
    override fun onTodoImageProfileClick(result: Any) {
        onTodoRecyclerLongClick(result)
    }

    /**
     * Receives either the adapter's current selection or a single tapped item, then adopts the
     * adapter's item list as listData.
     */
    override fun onTodoRecyclerClick(result: Any, listOfItem: Any?) {

        // ถ้าส่งมาเป็น list แสดงว่าคือการเพิ่ม active ลงไป ให้ update list เพื่อให้จัดการเพิ่ม hide show action button
        if (result is ArrayList<*>) {
            listOfSelectedItem = result as ArrayList<BaseItem>
            actionButtonHandler()

        } else if (result is BaseItem){
            // เป็น base item ให้ไปหน้า check in ทันที

            val selfActivityItem: SelfActivityItem? = result as? SelfActivityItem

            // Items waiting for check-in open in CHECK_IN state and in-progress items in CHECK_OUT
            // state; other statuses get no "state" extra. onActivityResult handles the result
            // under code 3.
            val intent = Intent(this.activity, ActivityEventsActivity::class.java)

            if (selfActivityItem?.statusName == AppEnumerator.Statuses.WAITING_CHECK_IN.statusName) {

                intent.putExtra("state", AppEnumerator.CheckInOutActivityState.CHECK_IN)
            } else if (selfActivityItem?.statusName == AppEnumerator.Statuses.IN_PROGRESS.statusName) {

                intent.putExtra("state", AppEnumerator.CheckInOutActivityState.CHECK_OUT)
            }

            intent.putExtra("activityId", selfActivityItem?.id)

            startActivityForResult(intent,3)
        }

        // listData is replaced by the adapter's list, so later clears and rebuilds act on what is
        // on screen.
        listData = listOfItem as? ArrayList<BaseItem>

    }

    /**
     * A long press opens the card's detail screen according to its type.
     */
    override fun onTodoRecyclerLongClick(result: Any) {

        invokeAccordingToCardDetail(result)
    }

    // event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTodo(model: TodoUpdateEventBusModel) {
       getAllWaitingApprovePlan()

        (activity as? MainActivity)?.getBadgeService()


    }

    /**
     * Debounces refreshes: each call cancels the pending timer and schedules a new one, so only
     * the last call in a burst triggers updateTodoList, 1500 ms after it. For example, calls at 0
     * ms and 900 ms lead to one refresh at 2400 ms.
     */
    fun updateTodoListWithDelay() {


        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The timer thread posts to the UI thread because updateTodoList touches views.
                // When the fragment is detached, activity is null and nothing runs.
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {

                        updateTodoList()
                    }
                })
            }
        }, NOTI_REFRESH_LIST_TIME_DELAY)
    }

    //------------------------------------------------------------------------------------------



    // need refresh

   fun updateTodoListWithoutRefresh(){
       // Refetches without clearing the displayed list or showing the progress dialog, so the
       // current cards stay visible until new data replaces them. The swipe and button listeners
       // and the action bar state are refreshed as in updateTodoList.
       getAllWaitingApprovePlan(false)
       srlContainer?.setColorSchemeResources(R.color.colorPrimary)
       srlContainer?.setOnRefreshListener {

           getAllWaitingApprovePlan()
       }
       approveButtonClicked()
       rejectButtonClicked()
       actionButtonHandler()

    }
}
