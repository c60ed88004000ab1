package th.co.belviza.venio2.adapter.reyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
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
import th.co.belviza.venio2.adapter.model.CardCallHistoryItem
import th.co.belviza.venio2.adapter.model.CardCheckInItem
import th.co.belviza.venio2.adapter.model.CardCheckOutItem
import th.co.belviza.venio2.adapter.model.CardConversationItem
import th.co.belviza.venio2.adapter.model.CardExpenseItem
import th.co.belviza.venio2.adapter.model.CardInventoryItem
import th.co.belviza.venio2.adapter.model.CardPurchaseItem
import th.co.belviza.venio2.adapter.model.CardReportItem
import th.co.belviza.venio2.adapter.model.CardSelfActivityTabItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveDocumentDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveLeaveDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveMemoItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveQuotationItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveShiftDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingOverdueItem
import th.co.belviza.venio2.adapter.model.CardWaitingPendingDealsItem
import th.co.belviza.venio2.adapter.model.CardWaitingUpComingItem
import th.co.belviza.venio2.adapter.model.CardWorkOutItem
import th.co.belviza.venio2.adapter.model.DealPendingItem
import th.co.belviza.venio2.adapter.model.ExpenseItem
import th.co.belviza.venio2.adapter.model.InventoryRequestItem
import th.co.belviza.venio2.adapter.model.PurchaseRequestItem
import th.co.belviza.venio2.adapter.model.SelfActivityItem
import th.co.belviza.venio2.adapter.model.TeamActivityAppointmentItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.adapter.model.TodoHeaderItem
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnTodoImageProfileClick

/**
 * Binds every card type in one list by checking the holder's class. It implements the click
 * interfaces itself so holders can report taps back to it, and it supplies sticky-header data
 * through StickyHeaderInterface.
 */
class TodoRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick,
    OnItemRecyclerLongClick,
    OnTodoImageProfileClick,
    HeaderItemDecoration.StickyHeaderInterface
{

    // Unlike the other callbacks this one is private and is never assigned in this class, so it
    // stays null unless set elsewhere in the class.
    private var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null
    var onTodoImageProfileClick: OnRecyclerClickCallback<Any>? = null
    // Every callback is nullable and invoked with `?.`, so an unset callback makes the matching
    // tap do nothing. `in BaseItem` also accepts callbacks typed for a supertype such as Any.
    var onTodoDealPendingClick: OnRecyclerClickCallback<in BaseItem>? = null
    var onDetailClicked : OnRecyclerClickCallback<in BaseItem>? = null
    var onRecyclerAcceptClick : OnRecyclerClickCallback<Any>? = null
    var onRecyclerDeclineClick : OnRecyclerClickCallback<Any>? = null
    var onSingleButtonClicked : OnRecyclerClickCallback<in BaseItem>? = null
    var onCheckInClicked : OnRecyclerClickCallback<in BaseItem>? = null
    var onCheckOutClicked : OnRecyclerClickCallback<in BaseItem>? = null
    var onWorkOutClicked : OnRecyclerClickCallback<in BaseItem>? = null
    // Backs every position the adapter binds. Replacing or editing it needs the matching
    // RecyclerView notify call, or binds may index rows that have moved.
    var itemList : ArrayList<BaseItem> = arrayListOf()



    // Branch order matters: the first `is` check that matches wins, so a holder that is a subtype
    // of two checked classes only gets the earlier branch. A holder that matches no branch is left
    // unbound.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Positions index itemList directly, so a position outside the list throws
        // IndexOutOfBoundsException before any branch runs.
        val item = itemList[position]

        if (holder is ItemDashBoardLineSpaceViewHolder){
            setupItemDashBoardLineSpaceViewHolder(holder)
        }else if (holder is CardPendingDealsViewHolder){
            // The item type must agree with the holder type chosen for this position. A plain `as`
            // cast throws ClassCastException on a mismatch. The `as?` branches below pass null to
            // their setup function instead.
            setupCardPendingDeals(holder, item as CardWaitingPendingDealsItem)
            holder.setOnItemRecyclerClick(this)
            // Each listener captures this bind's `item`. A recycled holder gets fresh listeners on
            // its next bind, so taps never report the previous row.
            holder.setOnDetailClicked(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
        }else if (holder is CardWaitingOverdueViewHolder){
            setupCardWaitingOverDueItem(holder, item as CardWaitingOverdueItem)
            holder.setOnItemRecyclerClick(this)
            holder.setOnDetailClicked(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
        }else if (holder is ListCallHistoryViewHolder){
            setupCardCallHistory(holder, item as CardCallHistoryItem)
            holder.setOnItemRecyclerClick(this)
            holder.setOnDetailClicked(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
        }else if (holder is CardWaitingUpcomingViewHolder){
            setupCardWaitingUpcoming(holder, item as CardWaitingUpComingItem)
            holder.setOnItemRecyclerClick(this)
            holder.setOnDetailClicked(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
        }else if (holder is EmpeoApproveViewHolder.CardWaitingApproveLeaveDetailViewHolder){
            setupCardWaitingApproveLeaveDetail(holder, item as CardWaitingApproveLeaveDetailItem)
            holder.setOnDetailClicked(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
            holder.setOnItemRecyclerClick(this)
            holder.setOnItemRecyclerLongClick(this)
            holder.setOnImageProfileClick(this)
        }else if(holder is EmpeoApproveViewHolder.CardWaitingApproveDocumentDetailViewHolder){
            setupCardWaitingApproveDocumentDetail(holder, item as CardWaitingApproveDocumentDetailItem)
            holder.setOnDetailClicked(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
            holder.setOnItemRecyclerClick(this)
            holder.setOnItemRecyclerLongClick(this)
            holder.setOnImageProfileClick(this)
        }else if (holder is EmpeoApproveViewHolder.CardWaitingApproveShiftDetailViewHolder){
            setupCardWaitingApproveShiftDetail(holder, item as CardWaitingApproveShiftDetailItem)
            holder.setOnDetailClicked(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
            holder.setOnItemRecyclerClick(this)
            holder.setOnItemRecyclerLongClick(this)
            holder.setOnImageProfileClick(this)
        }else if (holder is CardWaitingApproveQuotationViewHolder){
            setupCardWaitingApproveQuotation(holder, item as CardWaitingApproveQuotationItem)
            holder.setOnDetailClicked(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
            holder.setOnItemRecyclerClick(this)
            holder.setOnItemRecyclerLongClick(this)
            holder.setOnImageProfileClick(this)
        }else if (holder is CardWaitingApproveMemoViewHolder){
            // `as?` yields null when the item is not a CardWaitingApproveMemoItem, and the setup
            // function receives that null.
            setupCardWaitingApproveMemo(holder, item as? CardWaitingApproveMemoItem?)
            holder.setOnDetailClicked(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
            holder.setOnItemRecyclerClick(this)
            holder.setOnItemRecyclerLongClick(this)
            holder.setOnImageProfileClick(this)
        }else if (holder is DealPendingViewHolder){
            setupDealPending(holder, item as? DealPendingItem)
            // This branch looks the item up by the position the holder reports at tap time, not by
            // the captured `item`. A null `pos` throws at `!!`, and a stale index can return a
            // different row or fall outside the list.
            holder.setOnItemRecyclerClick(object : OnItemRecyclerClick {
                override fun onItemRecyclerClick(v: View?, pos: Int?) {
                    onTodoDealPendingClick?.onRecyclerClickCallback(itemList[pos!!])
                }
            })
        }else if (holder is TeamActivityViewHolder){
            setupApprovePlan(holder, item as? TeamActivityItem)
            holder.setOnItemRecyclerClick(this)
            holder.setOnItemRecyclerLongClick(this)
            holder.setOnImageProfileClick(this)
        }else if (holder is TodoHeaderViewHolder){
            setupTodoHeader(holder, item as? TodoHeaderItem, position)
            holder.setOnItemRecyclerClick(this)
        }else if (holder is SelfActivityViewHolder){
            setupSelfActivity(holder, item as? SelfActivityItem)
            holder.setOnItemRecyclerClick(this)
        }else if (holder is ExpenseViewHolder){
            setupExpense(holder, item as? ExpenseItem)
            holder.setOnItemRecyclerClick(this)
            holder.setOnItemRecyclerLongClick(this)
            holder.setOnImageProfileClick(this)
        }else if (holder is InventoryRequestViewHolder){
            // No listeners are attached here, so taps on this row reach the adapter only through
            // whatever the setup function wires itself.
            setupInventoryRequest(holder, item as? InventoryRequestItem, position)
        }else if (holder is PurchaseRequestViewHolder){
            setupPurchaseRequest(holder, item as PurchaseRequestItem)
            holder.setOnItemRecyclerClick(this)
            holder.setOnItemRecyclerLongClick(this)
            holder.setOnImageProfileClick(this)
        }else if (holder is CardWaitingApproveViewHolder){
            setupCardWaitingApprove(holder, item as CardWaitingApproveItem)
            // The position passed on is the one captured at bind time. It does not change until
            // this holder is bound again, even if rows move without a rebind.
            holder.setOnImageProfileClick(object : OnTodoImageProfileClick {
                override fun onTodoImageProfileClick(v: View?, pos: Int?) {
                    onTodoImageProfileClick?.onRecyclerClickCallbackWithAdapterPosition(item,position)
                }
            })
            holder.setOnDetailClicked(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
            holder.setOnItemRecyclerClick(this)
        }else if (holder is CardCheckInViewHolder){
            setupCardCheckIn(holder, item as CardCheckInItem)
            holder.setOnCheckInClicked(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onCheckInClicked?.onRecyclerClickCallback(item)
                }
            })
            holder.setOnDetailClicked(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
        }else if (holder is CardCheckOutViewHolder){
            setupCardCheckOut(holder, item as CardCheckOutItem)
            holder.setOnCheckOutClicked(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onCheckOutClicked?.onRecyclerClickCallback(item)
                }
            })
            holder.setOnDetailClicked(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
        }else if (holder is CardReportViewHolder){
            setupCardReport(holder, item as CardReportItem)
            holder.setOnDetailClicked(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
            // Both the detail button and a tap on the whole card go to onDetailClicked with the
            // same item, so the two behave identically.
            holder.setOnItemRecyclerClick(object : OnItemRecyclerClick {
                override fun onItemRecyclerClick(v: View?, pos: Int?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
        }else if (holder is CardConversationViewHolder){
            setupCardConversation(holder, item as CardConversationItem)
            // The create-plan button is reported through onSingleButtonClicked, not
            // onDetailClicked.
            holder.setOnCreatePlanClicked(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onSingleButtonClicked?.onRecyclerClickCallback(item)
                }

            })
        }else if(holder is CardExpenseViewHolder){
            setupCardExpense(holder, item as CardExpenseItem)
            holder.setOnImageProfileClick(object : OnTodoImageProfileClick{
                override fun onTodoImageProfileClick(v: View?, pos: Int?) {
                    onTodoImageProfileClick?.onRecyclerClickCallbackWithAdapterPosition(item,position)
                }
            })
            // This holder exposes its detail tap through an OnItemRecyclerClick rather than a
            // View.OnClickListener. The reported position is ignored in favour of the captured
            // item.
            holder.setOnItemDetailClicked(object : OnItemRecyclerClick{
                override fun onItemRecyclerClick(v: View?, pos: Int?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
            // Forwards to the adapter's own onItemRecyclerClick, so a whole-card tap is handled
            // the same way as rows that register `this` directly.
            holder.setOnItemRecyclerClick(object : OnItemRecyclerClick{
                override fun onItemRecyclerClick(v: View?, pos: Int?) {
                    this@TodoRecyclerAdapter.onItemRecyclerClick(v, pos)
                }
            })
        }else if (holder is CardInventoryViewHolder){
            setupCardInventory(holder, item as CardInventoryItem)
            holder.setOnItemRecyclerClick(this)
            holder.setOnDetailClicked(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
            holder.setOnImageProfileClick(object : OnTodoImageProfileClick{
                override fun onTodoImageProfileClick(v: View?, pos: Int?) {
                    onTodoImageProfileClick?.onRecyclerClickCallbackWithAdapterPosition(item, position)
                }
            })
        }else if(holder is CardPurchaseViewHolder){
            setupCardPurchase(holder, item as CardPurchaseItem)
            holder.setOnItemRecyclerClick(this)
            holder.setOnDetailClicked(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
            holder.setOnImageProfileClick(object : OnTodoImageProfileClick{
                override fun onTodoImageProfileClick(v: View?, pos: Int?) {
                    onTodoImageProfileClick?.onRecyclerClickCallbackWithAdapterPosition(item, position)
                }
            })
        }else if (holder is CardWorkOutViewHolder){
            setupCardWorkOut(holder, item as CardWorkOutItem)
            // The detail button here reports through onWorkOutClicked, so listeners on
            // onDetailClicked never see work-out cards.
            holder.setOnDetailClicked(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onWorkOutClicked?.onRecyclerClickCallback(item)
                }
            })
        }else if (holder is TeamActivityAppointmentViewHolder){
            setupTeamActivityAppointment(holder, item as TeamActivityAppointmentItem)
            // Set on every bind, so a recycled holder whose check icon was shown elsewhere starts
            // hidden. When the view is null, nothing is changed.
            holder.imvCheckState?.visibility = View.GONE
            holder.setOnItemRecyclerLongClick(this)
            holder.setOnAcceptClicked(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onRecyclerAcceptClick?.onRecyclerClickCallback(item)
                }
            })
            holder.setOnDeclineClicked(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onRecyclerDeclineClick?.onRecyclerClickCallback(item)
                }
            })
            holder.setOnDetailClicked(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            })
            holder.setOnImageProfileClick(object : OnTodoImageProfileClick{
                override fun onTodoImageProfileClick(v: View?, pos: Int?) {
                    onTodoImageProfileClick?.onRecyclerClickCallbackWithAdapterPosition(item, position)
                }
            })
        }else if (holder is UserProfileImageWithNameViewHolder){
            setupUserProfileImageWithName(holder, item as UserProfileImageWithNameItem)
        }else if (holder is CardSelfActivityTabViewHolder){
            // Reuses the setup logic from MyActivityRecyclerAdapter, so this card renders the same
            // in both lists.
            MyActivityRecyclerAdapter.setupCardSelfActivityTab(holder, item as CardSelfActivityTabItem)
            holder.setOnItemRecyclerClick(this)
        }
    }
}
