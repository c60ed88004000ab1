package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CardCheckInViewHolder
import th.co.belviza.venio2.adapter.holder.CardCheckOutViewHolder
import th.co.belviza.venio2.adapter.holder.CardConversationViewHolder
import th.co.belviza.venio2.adapter.holder.CardExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.CardInventoryViewHolder
import th.co.belviza.venio2.adapter.holder.CardPendingDealsViewHolder
import th.co.belviza.venio2.adapter.holder.CardPurchaseViewHolder
import th.co.belviza.venio2.adapter.holder.CardReportViewHolder
import th.co.belviza.venio2.adapter.holder.CardSelfActivityTabViewHolder
import th.co.belviza.venio2.adapter.holder.CardWaitingApproveMemoViewHolder
import th.co.belviza.venio2.adapter.holder.CardWaitingApproveQuotationViewHolder
import th.co.belviza.venio2.adapter.holder.CardWaitingApproveViewHolder
import th.co.belviza.venio2.adapter.holder.CardWaitingOverdueViewHolder
import th.co.belviza.venio2.adapter.holder.CardWaitingUpcomingViewHolder
import th.co.belviza.venio2.adapter.holder.CardWorkOutViewHolder
import th.co.belviza.venio2.adapter.holder.DealPendingViewHolder
import th.co.belviza.venio2.adapter.holder.EmpeoApproveViewHolder
import th.co.belviza.venio2.adapter.holder.ExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.InventoryRequestViewHolder
import th.co.belviza.venio2.adapter.holder.ListCallHistoryViewHolder
import th.co.belviza.venio2.adapter.holder.PurchaseRequestViewHolder
import th.co.belviza.venio2.adapter.holder.SelfActivityViewHolder
import th.co.belviza.venio2.adapter.holder.TeamActivityAppointmentViewHolder
import th.co.belviza.venio2.adapter.holder.TeamActivityViewHolder
import th.co.belviza.venio2.adapter.holder.TodoHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.UserProfileImageWithNameViewHolder
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardLineSpaceViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnRecyclerLongClickCallback
import th.co.belviza.venio2.listener.OnTodoImageProfileClick

open class TodoRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick,
        OnItemRecyclerLongClick, OnTodoImageProfileClick, HeaderItemDecoration.StickyHeaderInterface {

    var itemList: ArrayList<BaseItem> = arrayListOf()

    var onTodoImageProfileClick : OnRecyclerClickCallback<Any>? = null

    var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null
    var onRecyclerLongClickCallback: OnRecyclerLongClickCallback<Any>? = null
    var onRecyclerAcceptClick: OnRecyclerClickCallback<Any>? = null
    var onRecyclerDeclineClick: OnRecyclerClickCallback<Any>? = null
    var onSingleButtonClicked: OnRecyclerClickCallback<BaseItem>? = null
    var onDetailClicked: OnRecyclerClickCallback<BaseItem>? = null
    var onTodoDetailCardWaitingApproveMemoClick : OnRecyclerClickCallback<BaseItem>? = null

    var onCheckInClicked: OnRecyclerClickCallback<BaseItem>? = null
    var onWorkOutClicked: OnRecyclerClickCallback<BaseItem>? = null
    var onCheckOutClicked: OnRecyclerClickCallback<BaseItem>? = null
    var onTodoDealPendingClick : OnRecyclerClickCallback<BaseItem>? = null

    var context: Context? = null
    var screenWidth : Int? = null
    var screenHeight : Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Context is captured here and read later by bindHeaderData and the select toggle. It
        // stays null until the first view holder is created.
        context = parent.context
        var viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            // Many card types share item_teamactivity_appointment. The view holder class alone
            // decides how the card is filled.
            ItemType.TYPE_CARD_WAITING_APPROVE_MEMO -> {
                val view: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = CardWaitingApproveMemoViewHolder(view)
            }

            ItemType.TYPE_PENDING_DEAL -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_pending_deals, parent, false)
                viewHolder = DealPendingViewHolder(view)
            }

            ItemType.TYPE_APPROVE_PLAN -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity, parent, false)
                viewHolder = TeamActivityViewHolder(view)
            }

            ItemType.TYPE_TODO_HEADER -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_todo_header, parent, false)
                viewHolder = TodoHeaderViewHolder(view)
            }

            ItemType.TYPE_SELF_ACTIVITY -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_selfactivity, parent, false)
                viewHolder = SelfActivityViewHolder(view)
            }

            ItemType.TYPE_EXPENSE -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_expense, parent, false)
                viewHolder = ExpenseViewHolder(view)
            }

            ItemType.TYPE_INVENTORY -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_inventory_request, parent, false)
                viewHolder = InventoryRequestViewHolder(view)
            }

            ItemType.TYPE_PURCHASE_REQUEST -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_purchase_request, parent, false)
                viewHolder = PurchaseRequestViewHolder(view)
            }

            ItemType.TYPE_CARD_WAITING_APPROVE -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_card_waiting_approve_plan_redesign, parent, false)
                viewHolder = CardWaitingApproveViewHolder(view)
            }

            ItemType.TYPE_TEAM_ACTIVITY_APPOINTMENT -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = TeamActivityAppointmentViewHolder(view)
            }

            ItemType.TYPE_CARD_CHECKIN -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = CardCheckInViewHolder(view)
            }

            ItemType.TYPE_CARD_CHECKOUT -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = CardCheckOutViewHolder(view)
            }

            ItemType.TYPE_CARD_REPORT -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = CardReportViewHolder(view)
            }

            ItemType.TYPE_CARD_CONVERSATION -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = CardConversationViewHolder(view)
            }

            ItemType.TYPE_CARD_EXPENSE -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = CardExpenseViewHolder(view)
            }

            ItemType.TYPE_CARD_INVENTORY -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = CardInventoryViewHolder(view)
            }

            ItemType.TYPE_CARD_PURCHASE -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = CardPurchaseViewHolder(view)
            }

            ItemType.TYPE_USER_PROFILE_WITH_NAME -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_user_profile_image, parent, false)
                viewHolder = UserProfileImageWithNameViewHolder(view)
            }

            ItemType.TYPE_CARD_SELF_ACTIVITY_TAB -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_card_selfactivity_tab, parent, false)
                viewHolder = CardSelfActivityTabViewHolder(view)
            }

            ItemType.TYPE_CARD_WORK_OUT -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = CardWorkOutViewHolder(view)
            }

            ItemType.TYPE_CARD_WAITING_APPROVE_QUOTAION -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = CardWaitingApproveQuotationViewHolder(view)
            }

            ItemType.TYPE_CARD_WAITING_APPRIVE_LEAVE_DETAIL -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = EmpeoApproveViewHolder.CardWaitingApproveLeaveDetailViewHolder(view)
            }

            ItemType.TYPE_CARD_WAITING_APPROVE_DOCUMENT_DETAIL -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = EmpeoApproveViewHolder.CardWaitingApproveDocumentDetailViewHolder(view)
            }

            ItemType.TYPE_CARD_WAITING_APPROVE_SHIFT_DETAIL -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = EmpeoApproveViewHolder.CardWaitingApproveShiftDetailViewHolder(view)
            }

            // These cases match raw literals instead of ItemType constants. An item must return
            // exactly one of these values from getItemViewType to reach them.
            3076 -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_todo_upcoming_tasks, parent, false)
                viewHolder = CardWaitingUpcomingViewHolder(view)
            }

            3078 -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_todo_overdue_task, parent, false)
                viewHolder = CardWaitingOverdueViewHolder(view)
            }

            3080 -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_todo_call_history, parent, false)
                viewHolder = ListCallHistoryViewHolder(view)
            }

            3079 -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = CardPendingDealsViewHolder(view)
            }

            3050 -> {
                val view: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_customer_search_line_space, parent, false)
                viewHolder = ItemDashBoardLineSpaceViewHolder(view)
            }
            else -> throw NullPointerException("View Type $viewType doesn't match with any existing item type")
        }


        return viewHolder
    }

    /**
     * pos must be non-null and a valid index into itemList. The callback receives the item first,
     * then the same item together with its position.
     */
    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        onRecyclerClickCallback?.onRecyclerClickCallback(itemList[pos!!])
        onRecyclerClickCallback?.onRecyclerClickCallbackWithAdapterPosition(itemList[pos!!], pos)
    }

    override fun onItemRecyclerLongClick(v: View?, pos: Int?) {
        onRecyclerLongClickCallback?.onRecyclerLongClickCallback(itemList[pos!!])
    }

    override fun onTodoImageProfileClick(v: View?, pos: Int?) {
        onTodoImageProfileClick?.onRecyclerClickCallback(itemList[pos!!])
    }

    /**
     * Walks backwards from itemPosition to the nearest header, so a header is its own header
     * position. With headers at 0 and 5, item 7 gives 5 and item 3 gives 0. If nothing at or
     * before itemPosition is a header, 0 is returned anyway. itemPosition must lie in 0 until
     * itemList.size, because isHeader indexes itemList directly.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var itemPosition = itemPosition
        var headerPosition = 0
        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition
                break
            }
            itemPosition -= 1
        } while (itemPosition >= 0)
        return headerPosition
    }

    /**
     * The position is ignored, so every sticky header uses item_todo_header, whichever of the
     * header types in isHeader triggered it.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.item_todo_header
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        val tvHeaderSelect = header.findViewById<TextView>(R.id.tv_select)
        val tvHeaderCount = header.findViewById<TextView>(R.id.tv_count_item)
        val tvHeaderSelectValue = header.findViewById<TextView>(R.id.tv_select_value)
        val imgHeaderArrow = header.findViewById<ImageView>(R.id.img_arrow)

        // When context is null, the condition is false and the plain select label is shown. This
        // is the case before any view holder has been created.
        if(context?.let { PreferencesUtil(it).getBooleanValue(SELECT_ALL_MODE) } == true && context != null) {
            tvHeaderSelectValue.visibility = View.VISIBLE
            tvHeaderSelect.visibility = View.GONE
            // Shows "selected/total" from preferences, for example "4/12". The two values are
            // written by the select toggle below.
            tvHeaderSelectValue.text = "${PreferencesUtil(context ?: return).getIntegerValue(SELECT_ALL_TODO)}/${
                PreferencesUtil(
                        context ?: return
                ).getIntegerValue(COUNT_TODO)
            }"
        } else {
            tvHeaderSelectValue.visibility = View.GONE
            tvHeaderSelect.visibility = View.VISIBLE
        }

        // The item count is written only when the header sits at position 0. Headers at other
        // positions keep the text their layout already holds.
        if(headerPosition == 0) {
            tvHeaderCount.text = "${itemList.size}"
        }

        imgHeaderArrow.setOnClickListener {
            val layoutParams = header.findViewById<LinearLayout>(R.id.linear_select)
            val listDeployment = header.findViewById<View>(R.id.view_line)

            // A rotation of 0 means expanded: the divider is visible and only the top corners are
            // rounded. Any other value, including one read mid-animation, is treated as collapsed
            // and rotates back to 0.
            if(imgHeaderArrow.rotation == 0F) {
                layoutParams.setBackgroundResource(R.drawable.shape_bg_white_with_radius_2)
                listDeployment.visibility = View.GONE
                imgHeaderArrow.animate().rotation(180F).setDuration(300).start()
            } else {
                layoutParams.setBackgroundResource(R.drawable.shape_bg_white_with_top_radius_2)
                listDeployment.visibility = View.VISIBLE
                imgHeaderArrow.animate().rotation(0F).setDuration(300).start()
            }
        }

        // The label's current text is the toggle state. If it equals button_select_all, the tap
        // selects everything; any other text deselects. setHeaderTextViewSelect must therefore
        // write exactly these two strings.
        tvHeaderSelect.setOnClickListener {
            if(context != null && tvHeaderSelect.text == context?.getString(R.string.button_select_all)) {
                tvHeaderSelect.text = context?.getString(R.string.button_deselect_all)
                PreferencesUtil(context?: return@setOnClickListener).setBooleanValue(true, SELECT_ALL_MODE)

                // Only BaseTodoItem and Customer entries carry a selection flag. Other entries,
                // headers included, are skipped here but still counted in itemList.size below.
                for(listSelect in itemList) {
                    if(listSelect is BaseTodoItem) {
                        if(!listSelect.isSelected.get()) {
                            listSelect.isSelected.set(true)
                        }
                    } else if(listSelect is Customer) {
                        if(!listSelect.isSelected.get()) {
                            listSelect.isSelected.set(true)
                        }
                    }
                }

                // Both counters store the full list size, headers included. A list of one header
                // plus 9 cards stores 10, and the header then shows "10/10".
                PreferencesUtil(context?: return@setOnClickListener).setIntegerValue(itemList.size, COUNT_TODO)
                PreferencesUtil(context?: return@setOnClickListener).setIntegerValue(itemList.size, SELECT_ALL_TODO)
                // The preferences are written before notifyDataSetChanged, so rebound headers read
                // the new counters and mode.
                notifyDataSetChanged()
            } else {
                // This branch also runs when context is null. The return on the next line then
                // leaves the selection flags and preferences unchanged.
                tvHeaderSelect.text = context?.getString(R.string.button_select_all)
                PreferencesUtil(context?: return@setOnClickListener).setBooleanValue(false, SELECT_ALL_MODE)

                for(listSelect in itemList) {
                    if(listSelect is BaseTodoItem) {
                        if(listSelect.isSelected.get()) {
                            listSelect.isSelected.set(false)
                        }
                    } else if(listSelect is Customer) {
                        if(listSelect.isSelected.get()) {
                            listSelect.isSelected.set(false)
                        }
                    }
                }

                // Both counters are reset to 0 before the rebind, so a header in select-all mode
                // would read "0/0". The mode flag itself was already cleared above.
                PreferencesUtil(context?: return@setOnClickListener).setIntegerValue(0, SELECT_ALL_TODO)
                PreferencesUtil(context?: return@setOnClickListener).setIntegerValue(0, COUNT_TODO)
                notifyDataSetChanged()

            }
        }

    }

    /**
     * These four view types count as sticky headers for HeaderItemDecoration. A type added here
     * should also be one the decoration can draw, because every header is inflated from the same
     * layout.
     */
    override fun isHeader(itemPosition: Int): Boolean {
       return when (itemList[itemPosition].getItemViewType()) {
           ItemType.TYPE_TODO_HEADER->true
           ItemType.TYPE_CARD_CALL_HISTORY->true
           ItemType.TYPE_CARD_WAITING_UPCOMING->true
           ItemType.TYPE_CARD_WAITING_OVERDUE->true
           else->false
        }
    }

    /**
     * Inflated with attachToRoot false, so the decoration can measure and draw the view without
     * the RecyclerView owning it.
     */
    override fun getHeaderLayoutView(list: RecyclerView, headerPosition: Int): View {
        val headerLayout: Int = getHeaderLayout(headerPosition)
        return LayoutInflater.from(list.context)
            .inflate(headerLayout, list, false)
    }

    /**
     * true shows the deselect label and false the select label. bindHeaderData compares against
     * these same strings to choose the next action.
     */
    fun setHeaderTextViewSelect(todoHeaderViewHolder: TodoHeaderViewHolder, value: Boolean) {
        if(value) {
            todoHeaderViewHolder.tvSelectAll?.text = todoHeaderViewHolder.tvSelectAll?.context?.getString(R.string.button_deselect_all)
        } else {
            todoHeaderViewHolder.tvSelectAll?.text = todoHeaderViewHolder.tvSelectAll?.context?.getString(R.string.button_select_all)
        }
    }

    /**
     * A null list is ignored and the current items stay. A non-null list is kept by reference, so
     * later changes to it by the caller show up at the next rebind.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItemAdapter(list: ArrayList<BaseItem>?) {
        if (list != null) {
            this.itemList = list
            notifyDataSetChanged()
        }
    }
}
