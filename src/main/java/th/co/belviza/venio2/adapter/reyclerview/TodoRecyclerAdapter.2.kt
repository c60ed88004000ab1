package th.co.belviza.venio2.adapter.reyclerview

import android.text.Spanned
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CardWaitingApproveViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.CardWaitingApproveItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString

/**
 * Adapter for to-do cards. It also serves as its own item click, long-click and profile-image
 * listener and as the sticky header source for HeaderItemDecoration.
 */
class TodoRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick,
    OnItemRecyclerLongClick,
    OnTodoImageProfileClick,
    HeaderItemDecoration.StickyHeaderInterface {

    private val items = arrayListOf<CardWaitingApproveItem>()
    private val itemsSelect = arrayListOf<CardWaitingApproveItem>()
    private val itemsAdd = arrayListOf<CardWaitingApproveItem>()
    private var callback: TodoQuery? = null
    private var headerClickListener: HeaderClickListener? = null
    private lateinit var html: Spanned
    private lateinit var spanned: Spanned
    private var htmlForm: String? = null


    var onCheckedChanged: (Boolean) -> Unit = {}
    private val DIVIDER_TYPE = 0
    private val INVENTORY_HEADER_TYPE = 1
    private val DEAL_HEADER_TYPE = 2
    private val INVENTORY_ITEM_TYPE = 3
    private val DEAL_ITEM_TYPE = 4

    private val isLoadMore: Boolean = false
    /**
     * Paging starts at page 1 and requests 20 items per page.
     */
    private var pageIndex: Int = 1
    private var pageSize: Int = 20


    /**
     * Builds the card's header line from the assignee, participants, subject and customer, with
     * names wrapped by getBoldString, and stores it in htmlForm before returning it.
     */
    private fun setHeaderDeal(item: TodoModel): String {
        if (item.userParticipantsList != null) {
            // A non-null but empty participant list falls back to the assignee name alone, the
            // same as a null list.
            if (item.userParticipantsList == null || item.userParticipantsList!!.isEmpty()) {
                htmlForm = getBoldString(item.assignToUserList?.fullname)
            } else {
                if (item.userParticipantsList!!.size == 1) {
                    // Only the first whitespace-separated word of a participant's full name is
                    // shown, so "Ann Lee" becomes "Ann". A null full name is passed on as null.
                    val participant1 = item.userParticipantsList?.get(0)?.fullname?.split("\\s".toRegex())?.get(0)

                    htmlForm = """${getBoldString(item.assignToUserList?.fullname)}  ${getString(R.string.todo_with)} ${getBoldString(participant1)}"""
                } else if (item.userParticipantsList!!.size == 2) {
                    val participant1 = item.userParticipantsList?.get(0)?.fullname?.split("\\s".toRegex())?.get(0)
                    val participant2 = item.userParticipantsList?.get(1)?.fullname?.split("\\s".toRegex())?.get(0)

                    htmlForm = """ ${getBoldString(item.assignToUserList?.fullname)} ${getString(R.string.todo_with)}  ${getBoldString(participant1)} ${getString(R.string.todo_and)} ${getBoldString(participant2)} """
                } else if (item.userParticipantsList!!.size == 3) {
                    val participant1 = item.userParticipantsList?.get(0)?.fullname?.split("\\s".toRegex())?.get(0)
                    val participant2 = item.userParticipantsList?.get(1)?.fullname?.split("\\s".toRegex())?.get(0)
                    val participant3 = item.userParticipantsList?.get(2)?.fullname?.split("\\s".toRegex())?.get(0)

                    htmlForm = """${getBoldString(item.assignToUserList?.fullname)} ${getString(R.string.todo_with)}  ${getBoldString(participant1)} ,${getBoldString(participant2)} ${getString(R.string.todo_and)}  ${getBoldString(participant3)}"""
                } else if (item.userParticipantsList!!.size > 3) {
                    val participant1 = item.userParticipantsList?.get(0)?.fullname?.split("\\s".toRegex())?.get(0)
                    val participant2 = item.userParticipantsList?.get(1)?.fullname?.split("\\s".toRegex())?.get(0)

                    // Two first names are shown and the tail counts size minus three, so 5
                    // participants reads "A , B and +2".
                    val totalCount = item.userParticipantsList?.size?.minus(3) ?: 0
                    htmlForm = """${getBoldString(item.assignToUserList?.fullname)} ${getString(R.string.todo_with)} ${getBoldString(participant1)} , ${getBoldString(participant2)} ${getString(R.string.todo_and)} ${this.getBoldString("+" + totalCount)}"""
                }
            }
        } else {
            htmlForm = getBoldString(item.assignToUserList?.fullname)
        }

        // This runs after the participant text and replaces it entirely when approveSequence is 2,
        // so the order of these blocks decides which wording wins.
        if (item.approveSequence != null) {
            if (item.approveSequence == 2) {
                htmlForm = """ ${this.getBoldString(item.assignToUserList?.fullname ?: "")} ${getString(R.string.todo_accepted_invitation)} ${this.getBoldString(item.subject ?: "")} ${getString(R.string.todo_with)} ${this.getBoldString(item.customerName ?: "")}   """
            }
        }

        // This check comes last, so a revise-plan item always shows staff, subject, customer and
        // reason, whatever the participant or approveSequence steps built.
        if (item.statusId == AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId) {
            htmlForm = """ ${getBoldString(item.staffName)} ${getString(R.string.todo_revised_plan)} ${getBoldString(item.subject)} ${getString(R.string.todo_with)} ${this.getBoldString(item.customerName ?: "")}   ${getString(R.string.todo_reasons)} ${getBoldString(item.reason)}"""
        }
        // Every branch above assigns htmlForm, so no value from an earlier item carries over into
        // this one.
        return htmlForm.toString()
    }

    /**
     * Only one callback is kept, so a later call replaces the earlier one.
     */
    fun setOnitemClickLister(callback: TodoQuery) {
        this.callback = callback
    }

    fun setOnCheckedListener(callback: TodoQuery) {

    }


    private fun setIconStatus(holder: CardWaitingApproveViewHolder, item: CardWaitingApproveItem) {
        when (item.todoModel?.statusId) {
            AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId -> {
                holder.tvStatusTag?.text = AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusName
                holder.imgStatus?.setImageResource(R.drawable.ic_icon_calendar_blue)
            }
            AppEnumerator.Statuses.WAITING_CHECK_IN.statusId -> {
                holder.tvStatusTag?.text = AppEnumerator.Statuses.WAITING_CHECK_IN.statusName
                holder.imgStatus?.setImageResource(R.drawable.ic_locate_blue)
            }
            AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId -> {
                holder.tvStatusTag?.text = AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusName
            }
            AppEnumerator.Statuses.CANCEL_PLAN.statusId -> {
                holder.tvStatusTag?.text = AppEnumerator.Statuses.CANCEL_PLAN.statusName
            }
            AppEnumerator.Statuses.IN_PROGRESS.statusId -> {
                holder.tvStatusTag?.text = AppEnumerator.Statuses.IN_PROGRESS.statusName
            }
            AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> {
                holder.tvStatusTag?.text = AppEnumerator.Statuses.DONE_ACTIVITY.statusName
            }
            AppEnumerator.Statuses.COMPLETE.statusId -> {
                holder.tvStatusTag?.text = AppEnumerator.Statuses.COMPLETE.statusName
            }
            AppEnumerator.Statuses.REJECT_ACTIVITY.statusId -> {
                holder.tvStatusTag?.text = AppEnumerator.Statuses.REJECT_ACTIVITY.statusName
            }
            AppEnumerator.Statuses.OPEN.statusId -> {
                holder.tvStatusTag?.text = AppEnumerator.Statuses.OPEN.statusName
            }
            AppEnumerator.Statuses.FEEDBACK_IN_PROGRESS.statusId -> {

            }
            AppEnumerator.Statuses.CLOSE.statusId -> {

            }
            AppEnumerator.Statuses.WAITING_APPROVE.statusId -> {

            }
            AppEnumerator.Statuses.APPROVED.statusId -> {

            }
            AppEnumerator.Statuses.REJECT.statusId -> {

            }
            AppEnumerator.Statuses.WAITING_APPROVE_INVENTORY_REQUEST.statusId -> {

            }
            AppEnumerator.Statuses.APPROVE_INVENTORY_REQUEST.statusId -> {

            }
            AppEnumerator.Statuses.REJECT_INVENTORY_REQUEST.statusId -> {

            }
            AppEnumerator.Statuses.WAITING_APPROVE_PURCHASE_REQUEST.statusId -> {

            }
            AppEnumerator.Statuses.APPROVE_PURCHASE_REQUEST.statusId -> {

            }
            AppEnumerator.Statuses.REJECT_INVENTORt_REQUEST.statusId -> {

            }
            // Waiting invitations reuse the waiting-approve label and show the active calendar
            // icon.
            AppEnumerator.Statuses.WAITING_INVITATION.statusId -> {
                holder.tvStatusTag?.text = AppEnumerator.Statuses.WAITING_APPROVE.statusName
                holder.imgStatus?.setImageResource(R.drawable.ic_calendar_icon_active)
            }
            AppEnumerator.Statuses.ACCEPT.statusId -> {

            }
            AppEnumerator.Statuses.DECLINE.statusId -> {

            }
            AppEnumerator.Statuses.WAITING_REVISE.statusId -> {

            }
            AppEnumerator.Statuses.DEAL_NEW.statusId -> {

            }
            AppEnumerator.Statuses.DEAL_IN_PROGRESS.statusId -> {

            }
            AppEnumerator.Statuses.WON.statusId -> {

            }
            AppEnumerator.Statuses.MISS.statusId -> {

            }
            AppEnumerator.Statuses.WAITING_APPROVE_MEMO.statusId -> {

            }
            AppEnumerator.Statuses.APPROVED_MEMO.statusId -> {

            }
            AppEnumerator.Statuses.REJECTED_MEMO.statusId -> {

            }
            AppEnumerator.Statuses.CANCEL_MEMO.statusId -> {

            }
            AppEnumerator.Statuses.SALE_ORDER_OPEN.statusId -> {

            }
            AppEnumerator.Statuses.SALE_ORDER_COMPLETED.statusId -> {

            }
            AppEnumerator.Statuses.SALE_ORDER_REJECT.statusId -> {

            }
            else -> {
                // Status ids not listed above hide both the tag and the icon. Listed ids never
                // change visibility here.
                holder.tvStatusTag?.visibility = View.GONE
                holder.imgStatus?.visibility = View.GONE
            }
        }
    }

}
