package th.co.belviza.venio2.fragment

import android.content.Context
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

// This file holds the first part of the TodoFragment class. It declares the fields,
// the receivers and the lists set up in the constructor, and the functions that
// accept a plan and animate the action buttons. Members declared in other parts
// that this part uses:
//   private fun approvedRejectedEventHandler()
//   internal fun updateTodoList()
//   fun getAllWaitingApprovePlan(Boolean)
class TodoFragment : Fragment(), OnTodoRecyclerCallback<Any>, OnPassingDataBack<Any> {

    /**
     * Delay of 3000 / 2 = 1500 ms before refreshing the list after a notification.
     */
    private val NOTI_REFRESH_LIST_TIME_DELAY = 3000 / 2L

    /**
     * Request codes for the two preview screens; they must stay distinct so each result can be
     * told apart.
     */
    private val inventoryPreviewRequest: Int = 1
    private val purchasePreviewRequest: Int = 2

    private val updateDealBroadcastReceiver = object : UpdateDealBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
            getAllWaitingApprovePlan(false)
        }
    }

    private var isFirstTime = true
    var dialogProgress: MaterialDialog? = null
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
    private var listOfWaitingApproveLeaveDetail: ArrayList<MyDocumentModel> = ArrayList()
    private var listOfWaitingApproveOtherDetail: ArrayList<OtherApproveModel> = ArrayList()
    private var listOfWaitingApproveShiftDetail: ArrayList<ShiftApproveModel> = ArrayList()
    private var listOfUpcomingTask: ArrayList<TodoModel> = ArrayList()
    private var listOfOverDue: ArrayList<TodoModel> = ArrayList()
    private var listOfCallHistory: ArrayList<CallHistoryModel> = ArrayList()
    private var listOfPendingDeals: ArrayList<TodoModel> = ArrayList()
    private var listData: ArrayList<BaseItem> = ArrayList()
    private var listOfSelectedItem: ArrayList<BaseItem> = ArrayList()
    private var dealPendingCount: Int = 0
    private val listOfDisposable = ArrayList<Disposable>()

    private val workInReceiver = object : WorkInBroadCastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
            updateTodoList()
        }
    }

    private var todoItemEventsController: TodoItemEventsController = TodoItemEventsController()

    private val checkinReceiver = object : CheckinBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)

            this.apply {
                if (isCheckInDialogBroadcast()) {
                    val eventId = getEventId()

                    if (eventId != null &&
                            eventId == CheckinBroadcastReceiver.Event.FINISH_WITH_UPDATE_CHOICE.id) {
                        updateTodoList()
                    }

                    else {
                        if (eventId != null &&
                                eventId == CheckinBroadcastReceiver.Event.FINISH_AND_UPDATE.id) {
                            updateTodoList()

                            // Besides the refresh, this event also saves the location, using
                            // dialogProgressUpdate as the progress dialog.
                            finishAndUpdateLocation(this@TodoFragment, null,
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
                // This runs for every broadcast, including non-dialog ones and unknown or null
                // event ids, so the three matched events refresh the list twice.
                updateTodoList()
            }
        }
    }

    private val todoBroadCastReceiver = object : TodoBroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            getAllWaitingApprovePlan(true)
        }
    }

    private var timer: Timer = Timer()

    // bind view
    private var srlContainer: SwipeRefreshLayout? = null
    private var rcvTodoList: RecyclerView? = null
    private var clContainer: ConstraintLayout? = null

    private var currentLocation: Location? = null

    private var linActionButton: LinearLayout? = null
    private var dialogConfirmApprove: MaterialDialog? = null

    private var btnApprove: Button? = null
    private var btnReject: Button? = null

var leaveIdModel = ArrayList<LeaveCategoryIdModel>()

    /**
     * Sends the selected invite ids for acceptance. The progress dialog is dismissed on failure,
     * on an error response and on success alike.
     */
    private fun acceptPlan(listOfIdsInvite: ArrayList<Long>) {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        val model = ApproveCancelModel()
        model.ids = listOfIdsInvite
        apii.acceptPlan(model).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                // Cancels the call after a network or conversion failure; the selection is left
                // unchanged.
                call.cancel()
                dialogProgress?.dismiss()
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    dialogProgress?.dismiss()
                    // Only a successful response clears the approved items and refreshes the
                    // badge; the badge call is skipped when the fragment is not attached to a
                    // MainActivity.
                    approvedRejectedEventHandler()
                    (activity as? MainActivity)?.getBadgeService()
                } else {
                    dialogProgress?.dismiss()
                }
            }
        })
    }

    /**
     * Shows the approve/reject bar while at least one item is selected and hides it when none are.
     * Animations take 40 ms.
     */
    private fun actionButtonHandler() {
        val duration = 40L
        linActionButton?.bringToFront()
        if (listOfSelectedItem?.isNotEmpty()!!) {
            // The show steps run only when the bar is hidden, so selecting more items does not
            // replay the animation or add another layout listener.
            if (!linActionButton?.isShown!!) {
                btnApprove?.isClickable = true
                btnReject?.isClickable = true
                linActionButton?.visibility = View.VISIBLE


                AnimateUtil.slideUp(linActionButton!!, duration)
                // The bar's height is read after the next layout pass, because before that it may
                // still be 0. The listener removes itself so the margin is set only once per show.
                linActionButton?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        linActionButton?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        // The list's bottom margin equals the bar's height, so the last items are
                        // not hidden behind the buttons.
                        AnimateUtil.animateChangeMargin(rcvTodoList!!, linActionButton?.height!!, AppEnumerator.MarginType.BOTTOM, duration)
                    }
                })
            }

        } else {
            // The hide steps run on every call with an empty selection, even when the bar is
            // already hidden. The buttons are also made unclickable.
            AnimateUtil.slideDown(linActionButton!!, duration)
            linActionButton?.visibility = View.GONE
            btnApprove?.isClickable = false
            btnReject?.isClickable = false
            // Resets the bottom margin to 0 so the list fills the space the bar used.
            AnimateUtil.animateChangeMargin(rcvTodoList!!, 0, AppEnumerator.MarginType.BOTTOM, duration)
        }
    }

}
