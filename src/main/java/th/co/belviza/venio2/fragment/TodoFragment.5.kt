package th.co.belviza.venio2.fragment

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.BuildConfig
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.activity.PlanEventsActivity
import th.co.belviza.venio2.activity.SearchListItemActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.adapter.reyclerview.TodoRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnTodoRecyclerCallback
import th.co.belviza.venio2.manager.TodoItemEventsController
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.viewmodel.repositories.RepositoryConversation

class TodoFragment : Fragment(), OnTodoRecyclerCallback<Any>, OnPassingDataBack<Any> {
    private var rcvTodoList: RecyclerView? = null
    var dialogProgress: MaterialDialog? = null
    private lateinit var todoRecyclerAdapter: TodoRecyclerAdapter
    private lateinit var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter
    /**
     * These lists must be assigned before setDataToRecycler runs, or the section builders throw
     * when they read them.
     */
    private lateinit var listOfConversation: ArrayList<TodoModel>
    private lateinit var listOfWaitApprovePlan: ArrayList<TodoModel>
    private lateinit var listOfWaitApproveExpense: ArrayList<TodoModel>
    private lateinit var listOfWaitApproveAppointment: ArrayList<TodoModel>
    private lateinit var listOfPendingReport: ArrayList<TodoModel>
    private var todoItemEventsController = TodoItemEventsController()
    /**
     * Holds every header and card shown in the list. setDataToRecycler requires it to be non-null.
     */
    private var listData: ArrayList<BaseItem>? = null

    /**
     * When true, the sections are rebuilt even if listData already holds items.
     */
    private var isFirstTime = false

    fun rejectPlanOnlyInvitePlan(listOfIdsInvite: ArrayList<Long>, reason: String) {
        val apii = APIClient.getClient(true)
            .create(APIInterface::class.java)

        val model = ApproveCancelModel()
        model.ids = listOfIdsInvite
        model.reason = reason

        // A non-successful response is handled the same as success: the list is refreshed and the
        // badge counts are reloaded either way. A network failure only closes the progress dialog.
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

    private fun setApproveExpenseToList2(listData: ArrayList<BaseItem>) {
        if (listOfWaitApproveExpense.isNotEmpty())
            listData.add(
                ItemConverter.createTodoHeader(
                    R.string.todofragment_waitingapproveexpense_text,
                    AppEnumerator.TodoType.PENDING_APPROVE_EXPENSE.rawValue,
                    R.drawable.ic_checkable_primarydark_24dp
                )
            )
        // The expense cards are added after their header, in the same order as
        // listOfWaitApproveExpense.
        listData.addAll(listOfWaitApproveExpense.map { ItemConverter.createCardExpense(it) })
    }

    private fun setApprovePlanAppointmentToList(listData: ArrayList<BaseItem>) {
        // Every appointment is marked PENDING_INVITE before conversion, so the cards carry the
        // invite type rather than whatever type came with the model.
        listOfWaitApproveAppointment.forEach { it.todoType = AppEnumerator.TodoType.PENDING_INVITE.rawValue }

        // Each section adds its header only when it has entries. An empty source list adds nothing
        // at all.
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

    private fun setApprovePlanToList2(listData: ArrayList<BaseItem>) {
        if (listOfWaitApprovePlan.isNotEmpty())
            listData.add(
                ItemConverter.createTodoHeader(
                    R.string.todofragment_waitingapproveplan_text,
                    AppEnumerator.TodoType.PENDING_APPROVE_PLAN.rawValue,
                    R.drawable.ic_checkable_primarydark_24dp
                )
            )
        // The plan cards are added after their header, in the same order as listOfWaitApprovePlan.
        listData.addAll(listOfWaitApprovePlan.map { ItemConverter.createCardWaitingApprove(it) })
    }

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
            // Falls back to the current user's full name when the model has no staffName.
            val bossName = it.staffName ?: AppStorage.getUserInfo().fullname
            val topicId = it.conversationTypdId
            // The "other" type leaves out the customer part of the message
            val messageHeader = when (topicId) {
                AppEnumerator.Mastertype.CALL.typeId -> {
                    "${RepositoryConversation.getBoldString(bossName)} ${getString(R.string.todo_call_static_title)} ${getBoldString(it.conversationTypeName)} ${getString(R.string.with_customer)} ${getBoldString(it.customerName)} ${getString(R.string.and_waiting_you_for_create_plan)}"
                }
                AppEnumerator.Mastertype.SMS.typeId -> {
                    "${RepositoryConversation.getBoldString(bossName)} ${getString(R.string.todo_sms_static_title)} ${getBoldString(it.conversationTypeName)} ${getString(R.string.with_customer)} ${getBoldString(it.customerName)} ${getString(R.string.and_waiting_you_for_create_plan)}"
                }
                AppEnumerator.Mastertype.EMAIL.typeId, AppEnumerator.Mastertype.SOCIAL.typeId -> {
                    "${RepositoryConversation.getBoldString(bossName)} ${getString(R.string.todo_email_social_static_title)} ${getBoldString(it.conversationTypeName)} ${getString(R.string.with_customer)} ${getBoldString(it.customerName)} ${getString(R.string.and_waiting_you_for_create_plan)}"
                }
                // Other topic ids that match no branch get an empty header.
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
                itemId = it.id
            }
        })
    }

    private fun setDataToRecycler(issetData: Boolean) {

        if (issetData) {
            listData?.clear()
        }

        val isValidVenio = AppEnumerator.buildFlavor.VENIO.rawValue == BuildConfig.FLAVOR
        val isValidEmpeo = AppEnumerator.buildFlavor.EMPEO.rawValue == BuildConfig.FLAVOR

        // The order of the calls below sets the order of the sections on screen. A build flavor
        // that is neither VENIO nor EMPEO adds no sections, but the controller is still set up
        // below.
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

                // On VENIO, the leave, shift and other approval sections appear only for users
                // whose isActiveEmpeo is true. On EMPEO they are always built.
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


        // requireActivity() throws when the fragment is detached, so nothing is wired up without
        // an activity. rcvTodoList must already be set at this point.
        if (activity != null) {
            todoItemEventsController.init(
                requireActivity(),
                listData!!,
                rcvTodoList!!,
                todoRecyclerAdapter,
                stateRecyclerWrapperAdapter,
                this
            ).execute()
            todoItemEventsController.setOnTodoRecyclerAcceptClick(this)
            todoItemEventsController.setOnTodoRecyclerDeclineClick(this)
            todoItemEventsController.setOnTodoRecyclerCheckInClicked(this)
            todoItemEventsController.setOnTodoRecyclerCheckOutClicked(this)
            todoItemEventsController.setOnTodoRecyclerDetailClicked(this)
            todoItemEventsController.setOnTodoNavigationOverdue(this)
            todoItemEventsController.setOnTodoNavigationUpcoming(this)
            todoRecyclerAdapter.setOnTodoDetailCardWaitingApproveMemoClick(
                TodoDetailCardWaitingApproveMemoCallback()
            )

            todoRecyclerAdapter.setOnSingleButtonClicked(object :
                OnRecyclerClickCallback<BaseItem> {
                override fun onRecyclerClickCallback(result: BaseItem) {
                    // Looks the item up in the current listOfConversation. If no id matches, the
                    // customerId and customerName extras are sent as null.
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

                    // The result comes back under request code 1.
                    startActivityForResult(intent, 1)
                }
            })

            todoRecyclerAdapter.setOnTodoDealPendingClick(object : OnRecyclerClickCallback<BaseItem> {
                override fun onRecyclerClickCallback(result: BaseItem) {
                    startActivity(Intent(requireContext(), SearchListItemActivity::class.java).apply {
                        putExtra("type", SearchListItemActivity.Type.DEAL)
                    })
                }
            })

        }
    }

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

        // The report cards follow their header in the same order as listOfPendingReport.
        listData.addAll(
            listOfPendingReport.map { todoModel ->
                ItemConverter.createCardPendingReport(
                    todoModel
                )
            }
        )
    }
}
