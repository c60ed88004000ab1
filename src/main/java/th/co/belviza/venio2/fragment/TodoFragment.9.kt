package th.co.belviza.venio2.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.disposables.Disposable
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityEventsActivity
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.activity.MyTeamActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.activity.ShareFragmentActivity
import th.co.belviza.venio2.adapter.model.BaseItem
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
import th.co.belviza.venio2.adapter.model.SelfActivityItem
import th.co.belviza.venio2.adapter.model.TeamActivityAppointmentItem
import th.co.belviza.venio2.adapter.reyclerview.TodoRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnTodoRecyclerCallback
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.empeo.LeaveCategoryIdModel
import th.co.belviza.venio2.model.eventbus.TodoUpdateEventBusModel
import th.co.belviza.venio2.util.toast

class TodoFragment : Fragment(), OnTodoRecyclerCallback<Any>, OnPassingDataBack<Any> {

    private var srlContainer: SwipeRefreshLayout?=null
    var dialogProgress: MaterialDialog? = null
    private var listOfSelectedItem: ArrayList<BaseItem>? = null
    lateinit var leaveIdModel : ArrayList<LeaveCategoryIdModel>
    lateinit var todoRecyclerAdapter: TodoRecyclerAdapter
    var isFirstTime = false

    /**
     * interface implement
     */
    override fun onDeclineCallback(item: Any) {

        val idList = arrayListOf<Any>()
        when (item) {
            is TeamActivityAppointmentItem -> {

                // Falls back to -1L when the model or its id is null, so idList always holds
                // exactly one entry.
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



                saveInputBottomSheetDialog.setOnClickListener(OnDeclineClickListener(saveInputBottomSheetDialog, this,
                        idList))



                saveInputBottomSheetDialog.let {
                    fragmentManager?.let { manager -> it.show(manager, SaveInputBottomSheetDialogFragment::class.java.name) }
                }
            }
        }

    }

    private val listOfDisposable = arrayListOf<Disposable>()




    override fun onDestroy() {
        super.onDestroy()

        // Disposing every subscription stops pending Rx callbacks from reaching the destroyed
        // fragment.
        for (disposable in listOfDisposable) {
            disposable.dispose()
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so all four must have been registered before the fragment is destroyed.
        requireContext().unregisterReceiver(updateDealBroadcastReceiver)
        requireContext().unregisterReceiver(checkinReceiver)
        requireContext().unregisterReceiver(workInReceiver)
        requireContext().unregisterReceiver(todoBroadCastReceiver)
        EventBus.getDefault().unregister(this)
        // Dismissed here so the progress dialog's window does not outlive the fragment.
        dialogProgress?.dismiss()

    }

    override fun onDetailCallback(item: Any) {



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

            if (viewModelItem?.todoModel?.id != null) {

                val intent = Intent(requireContext(), ShareFragmentActivity::class.java)
                intent.putExtra("state", ShareFragmentActivity.FragmentReplace.E_MEMO)
                intent.putExtra("memoId", viewModelItem.todoModel?.id!!)
                startActivityForResult(intent, 19)
            }

        } else if (item is CardWorkOutItem) {

            val workOutViewModelItem: CardWorkOutItem? = item

            val bottomSheetFragment = WorkOutBottomSheetDialogFragment.newInstance(workOutViewModelItem?.activity)
            bottomSheetFragment.let {
                fragmentManager?.let { it1 -> bottomSheetFragment.show(it1, bottomSheetFragment::class.java.name) }
            }
        } else if (item is CardCheckInItem) {

            val cardCheckInViewModelItem: CardCheckInItem? = item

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

            // This branch also matches TeamActivityAppointmentItem. CardCheckOutItem and
            // CardReportItem are subtypes of it, so they must be tested in the branch above first
            // or they would land here.
            invokeAccordingToCardDetail(item)
        } else if (item is CallHistoryModel) {

            // Open Bottom Sheet Call Details
            callFragmentCallHangUpBottomSheet(item)

        }
    }

    override fun onLookUpMemberInfo(item: Any) {


        val intent = Intent(requireContext(), MyTeamActivity::class.java)

        // The item must be a String user id, or the cast throws ClassCastException.
        intent.putExtra("memberUserId", item as String)
        startActivity(intent)
    }

    override fun onNavigationOverdue() {
        super.onNavigationOverdue()

        toast(requireActivity(), "onNavigationOverdue")
    }

    override fun onNavigationUpcoming() {
        super.onNavigationUpcoming()

        toast(requireActivity(), "onNavigationUpcoming")
    }

    override fun onTodoImageProfileClick(result: Any) {
        onTodoRecyclerLongClick(result)
    }

    override fun onTodoRecyclerClick(result: Any, listOfItem: Any?) {

        // ถ้าส่งมาเป็น list แสดงว่าคือการเพิ่ม active ลงไป ให้ update list เพื่อให้จัดการเพิ่ม hide show action button
        if (result is ArrayList<*>) {
            // Unchecked cast: the list's element type is not verified.
            listOfSelectedItem = result as ArrayList<BaseItem>
            actionButtonHandler()

        } else if (result is BaseItem){
            // เป็น base item ให้ไปหน้า check in ทันที

            val selfActivityItem: SelfActivityItem? = result as? SelfActivityItem

            val intent = Intent(this.activity, ActivityEventsActivity::class.java)

            // When the status is neither waiting-check-in nor in-progress, no "state" extra is
            // sent. activityId may also be null.
            if (selfActivityItem?.statusName == AppEnumerator.Statuses.WAITING_CHECK_IN.statusName) {

                intent.putExtra("state", AppEnumerator.CheckInOutActivityState.CHECK_IN)
            } else if (selfActivityItem?.statusName == AppEnumerator.Statuses.IN_PROGRESS.statusName) {

                intent.putExtra("state", AppEnumerator.CheckInOutActivityState.CHECK_OUT)
            }

            intent.putExtra("activityId", selfActivityItem?.id)

            startActivityForResult(intent,3)
        }

        // Runs for every click. The stored list becomes null whenever listOfItem is not an
        // ArrayList.
        listData = listOfItem as? ArrayList<BaseItem>

    }

    override fun onTodoRecyclerLongClick(result: Any) {

        invokeAccordingToCardDetail(result)
    }


    // event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTodo(model: TodoUpdateEventBusModel) {
       // Delivered on the main thread (ThreadMode.MAIN), so the reload may touch views directly.
       getAllWaitingApprovePlan()

        (activity as? MainActivity)?.getBadgeService()


    }


//----------------
    private val NOTI_REFRESH_LIST_TIME_DELAY: Long


    private var timer = Timer()

    fun updateTodoListWithDelay() {


        // Cancelling the old timer drops any update still pending, so a burst of calls produces
        // one update, NOTI_REFRESH_LIST_TIME_DELAY after the last call. A cancelled Timer cannot
        // schedule again (it throws IllegalStateException), so a new one replaces it.
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the list update is posted to the UI
                // thread. If the fragment is detached, activity is null and the update is skipped.
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {

                        updateTodoList()
                    }
                })
            }
        }, NOTI_REFRESH_LIST_TIME_DELAY)
    }



    // broadcast need
    //----------------------------------------
    private val updateDealBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            getAllWaitingApprovePlan()
        }
    }



    private val checkinReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intentContext: Intent?) {

            // Repeated check-in broadcasts within the delay trigger only one list update.
            updateTodoListWithDelay()
        }
    }

    private val workInReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intentContext: Intent?) {

            updateTodoListWithDelay()
        }

    }

    private val todoBroadCastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intentContext: Intent?) {
          getAllWaitingApprovePlan()

        }

    }


    //------------------------------------------------------------------------------------------



    // need refresh

   fun updateTodoListWithoutRefresh(){
       // The initial load passes false. Pull-to-refresh below reloads with the default argument.
       getAllWaitingApprovePlan(false)
       srlContainer?.setColorSchemeResources(R.color.colorPrimary)
       srlContainer?.setOnRefreshListener {

           getAllWaitingApprovePlan()
       }
       // Button handlers are wired after the load starts. actionButtonHandler then sets the
       // buttons for the current selection.
       approveButtonClicked()
       rejectButtonClicked()
       actionButtonHandler()

    }



    private var listData: ArrayList<BaseItem>? = null

}
