package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.Html
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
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
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.config.AppEnumerator.Sign
import th.co.belviza.venio2.config.AppEnumerator.Statuses
import th.co.belviza.venio2.config.AppEnumerator.TodoType
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnRecyclerLongClickCallback
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.empeo.MyDocumentModel
import th.co.belviza.venio2.model.empeo.OtherApproveModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.setImageDrawable
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

@Suppress("DEPRECATION")
@SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility")
open class TodoRecyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick,
    OnItemRecyclerLongClick,
    OnTodoImageProfileClick,
    HeaderItemDecoration.StickyHeaderInterface {

    /**
     * Set from parent.context on every onCreateViewHolder call. The setup methods read it with !!
     * for Glide, drawables and dp conversion. RecyclerView creates a holder before binding it, so
     * it is already set during binding. A nested adapter built inside a setup gets its own context
     * only when its own holders are created.
     */
    var context: Context? = null
    /**
     * Positions in binding, clicks and sticky-header lookups all index into this list, so its
     * order is the on-screen order. setItemAdapter stores the caller's list object itself. Changes
     * the caller later makes to that list show here once a notify call is made.
     */
    var itemList: ArrayList<BaseItem> = ArrayList()
    /**
     * Scratch output shared by setHeader and setHeaderDeal. Each writes its HTML here, and the
     * calling setup reads it on the next statement, often through htmlForm.toString() rather than
     * the return value. Binding runs on the main thread one item at a time, so one card's header
     * cannot reach another card as long as the write and the read stay adjacent.
     * setupCardInventory declares a local of the same name and does not touch this field.
     */
    private var htmlForm: String? = null

    var screenWidth: Int? = null
    var screenHeight: Int? = null

    /**
     * Measured width in pixels of the area that holds assignee avatars. While it is null, the card
     * setups that show avatars register a global layout listener on clTopicContainer and wait for
     * the layout pass. Once it holds a value, they skip the wait and build the avatar list at once
     * on the io scheduler.
     */
    var maxViewUserAssignContainerPx: Int? = null
    var widthUserAssignContainerPx: Float? = null
    /**
     * Side length in dp of each avatar chip. setupUserProfileImageWithName converts it to pixels
     * and uses it as both width and height of the picture, the selection overlay and the
     * rest-number badge, so chips stay square.
     */
    var dpWidthExpected: Int = 26
    var leftRightGapDp: Float = 8.4f

    /**
     * Host-supplied hooks, all optional. Every call site invokes them with ?., so an unset hook
     * turns the matching tap into a no-op instead of a crash. The hooks typed in BaseItem receive
     * the card item bound at that moment. The ones typed Any can also receive a nested model, such
     * as the CallHistoryModel that setupCardCallHistory forwards through onDetailClicked.
     */
    var onCheckInClicked: OnRecyclerClickCallback<in BaseItem>? = null
    var onCheckOutClicked: OnRecyclerClickCallback<in BaseItem>? = null
    var onDetailClicked: OnRecyclerClickCallback<in BaseItem>? = null
    var onRecyclerAcceptClick: OnRecyclerClickCallback<Any>? = null
    var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null
    var onRecyclerDeclineClick: OnRecyclerClickCallback<Any>? = null
    /**
     * Fired from onItemRecyclerLongClick with the item at the long-pressed position. Only holders
     * that were given this adapter as their onItemRecyclerLongClick can reach it.
     */
    var onRecyclerLongClickCallback: OnRecyclerLongClickCallback<Any>? = null
    var onSingleButtonClicked: OnRecyclerClickCallback<in BaseItem>? = null
    var onTodoDealPendingClick: OnRecyclerClickCallback<in BaseItem>? = null
    var onTodoDetailCardWaitingApproveMemoClick: OnRecyclerClickCallback<in BaseItem>? = null
    /**
     * Reached two ways. The adapter's own onTodoImageProfileClick passes only the item. Several
     * card bindings instead call onRecyclerClickCallbackWithAdapterPosition with the item and the
     * position it was bound at.
     */
    var onTodoImageProfileClick: OnRecyclerClickCallback<Any>? = null
    var onWorkOutClicked: OnRecyclerClickCallback<in BaseItem>? = null

    /**
     * Read from the ApplicationContext singleton on every access rather than cached. It serves
     * mainly as the receiver for fromHtmlDeprecatePrevention when header HTML becomes a Spanned.
     * Most call sites apply !!, so binding those cards needs the singleton's context to be
     * present.
     */
    val mContext: Context?
        get() = ApplicationContext.instance.mContext

    // Builds the HTML header text shown for a todo item.
    @SuppressLint("SetTextI18n")
    private fun setHeader(item: TodoModel) : String{
        // The header opens with the bold staffName, then lists staffList members by the first
        // whitespace-separated word of each fullname, so a fullname of "Ann Lee" contributes
        // "Ann". Each size from one to three has its own template, and spacing and comma placement
        // differ slightly between them.
        val name: String? = item.staffName
        if (item.staffList?.isNotEmpty() == true) {
            if (item.staffList?.size == 1) {
                htmlForm = getBoldString(name) + "  " + "${getString(R.string.todo_with)} ${getBoldString(
                    item.staffList?.get(0)?.fullname?.split("\\s".toRegex())?.get(0))}"
            } else if (item.staffList?.size == 2) {
                htmlForm = getBoldString(name) + " " + "${getString(R.string.todo_with)}  ${getBoldString(
                    item.staffList?.get(0)?.fullname?.split("\\s".toRegex())?.get(0))} ${getString(R.string.todo_and)} ${getBoldString(
                    item.staffList?.get(1)?.fullname?.split("\\s".toRegex())?.get(0))} "
            } else if (item.staffList?.size == 3) {
                htmlForm = getBoldString(name) + " " + "${getString(R.string.todo_with)}  ${getBoldString(
                    item.staffList?.get(0)?.fullname?.split("\\s".toRegex())?.get(0))} ," +
                        "${getBoldString(
                    item.staffList?.get(1)?.fullname?.split("\\s".toRegex())?.get(0))} ${getString(R.string.todo_and)}  ${getBoldString(
                    item.staffList?.get(2)?.fullname?.split("\\s".toRegex())?.get(0))}"
            } else if ((item.staffList?.size ?: 0) > 3) {
                // Beyond three staff, only the first two names are written, followed by a count of
                // size minus 2; five staff give two names and "+3".
                htmlForm = getBoldString(name) + " " + "${getString(R.string.todo_with)} ${getBoldString(
                    item.staffList?.get(0)?.fullname?.split("\\s".toRegex())?.get(0))} , " +
                        "${getBoldString(
                    item.staffList?.get(1)?.fullname?.split("\\s".toRegex())?.get(0))} " +
                        "${getString(R.string.todo_and)} ${getBoldString("+${item.staffList?.size?.minus(2) ?: 0}")}"
            }
        } else {
            // With a null or empty staff list, the header is just the bold staffName when
            // statusName has text, and an empty string otherwise. A card without a status name
            // therefore shows no header line.
            if (item.statusName?.isNotEmpty() == true) {
                htmlForm = getBoldString(name)
            } else {
                htmlForm = ""
            }
        }

        // An approveSequence of 2 replaces whatever the staff branch produced with an
        // accepted-invitation sentence built from staffName, subject and customerName. Each null
        // among them becomes an empty bold string.
        if (item.approveSequence != null && item.approveSequence == 2) {
            htmlForm = " ${getBoldString(item.staffName?:"")} " +
                    "${getString(R.string.todo_accepted_invitation)} " +
                    "${getBoldString(item.subject?:"")} " +
                    "${getString(R.string.todo_with)} ${getBoldString(item.customerName?:"")}" +
                    "   "
        }

        // Checked last, so for a card in WAITING_APPROVE_REVISE_PLAN this revised-plan sentence,
        // with its reason, wins even over the approveSequence 2 text above.
        if ( item.statusId != null && item.statusId ==  AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId ) {
            htmlForm = " ${getBoldString(item.staffName)} " +
                    "${getString(R.string.todo_revised_plan)} " +
                    "${getBoldString(item.subject)} " +
                    "${getString(R.string.todo_with)} ${getBoldString(item.customerName ?: "")}" +
                    "   "+getString(R.string.todo_reasons)+" "+getBoldString(item.reason)
        }



        // Every branch above assigns htmlForm, since a non-empty staffList always hits one of the
        // size cases, so the returned string is the text just built. Most callers ignore this
        // return value and read the htmlForm field, which holds the same text.
        return htmlForm.toString()
    }

    /**
     * Deal variant of setHeader. The lead name is the full assignToUserList.fullname rather than
     * staffName, and the guests come from userParticipantsList, each cut to its first
     * whitespace-separated word. A null or empty participant list leaves just the bold assignee
     * name. The result lands in htmlForm as well as being returned, and setupCardPendingDeals
     * reads the field.
     */
    private fun setHeaderDeal(item: TodoModel): String {
        if (item.userParticipantsList != null) {
            if (item.userParticipantsList == null || item.userParticipantsList!!.isEmpty()) {
                htmlForm = getBoldString(item.assignToUserList?.fullname)
            } else {
                if (item.userParticipantsList!!.size == 1) {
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

                    // Two first names are shown and the tail counts size minus two, so 5
                    // participants reads "A , B and +3".
                    val totalCount = item.userParticipantsList?.size?.minus(2) ?: 0
                    htmlForm = """${getBoldString(item.assignToUserList?.fullname)} ${getString(R.string.todo_with)} ${getBoldString(participant1)} , ${getBoldString(participant2)} ${getString(R.string.todo_and)} ${this.getBoldString("+" + totalCount)}"""
                }
            }
        } else {
            htmlForm = getBoldString(item.assignToUserList?.fullname)
        }

        // A sequence of 2 swaps in the accepted-invitation sentence, again led by the assignee's
        // full name. A null subject or customer shows as empty bold text.
        if (item.approveSequence != null) {
            if (item.approveSequence == 2) {
                htmlForm = """ ${this.getBoldString(item.assignToUserList?.fullname ?: "")} ${getString(R.string.todo_accepted_invitation)} ${this.getBoldString(item.subject ?: "")} ${getString(R.string.todo_with)} ${this.getBoldString(item.customerName ?: "")}   """
            }
        }

        // Runs after the sequence check, so a revised-plan status wins over it. Unlike the rest of
        // this method, this sentence is led by staffName, not by the assignee.
        if (item.statusId == AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId) {
            htmlForm = """ ${getBoldString(item.staffName)} ${getString(R.string.todo_revised_plan)} ${getBoldString(item.subject)} ${getString(R.string.todo_with)} ${this.getBoldString(item.customerName ?: "")}   ${getString(R.string.todo_reasons)} ${getBoldString(item.reason)}"""
        }
        return htmlForm.toString()
    }


    /**
     * First makes both the status tag and the icon visible, then fills them from the card's
     * statusId. Only a few statuses set an icon here: a calendar for plan approval, a locate pin
     * for check-in and an active calendar for invitations. Several others set only the tag text,
     * and the remaining listed ids leave both as they already were on the holder.
     */
    private fun setIconStatus(holder: CardWaitingApproveViewHolder, item: CardWaitingApproveItem) {
        holder.tvStatusTag?.visibility = View.VISIBLE
        holder.imgStatus?.visibility = View.VISIBLE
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
            // A waiting invitation is labelled with WAITING_APPROVE's status name, not with
            // WAITING_INVITATION's own name.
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
                // Status ids not listed above hide both the tag and the icon. Listed ids keep
                // the visibility set before the when.
                holder.tvStatusTag?.visibility = View.GONE
                holder.imgStatus?.visibility = View.GONE
            }
        }
    }

    /**
     * Only a PENDING_WAITING_UP_COMING header has its select-all label replaced, with the
     * view-agenda text. Every other header type keeps the label that setHeaderTextViewSelect
     * wrote. setupTodoHeader calls this method afterwards, so the replacement wins.
     */
    private fun setTextHeaderSelectAll(holder: TodoHeaderViewHolder, item: TodoHeaderItem?) {
        when (item?.headerType) {
            TodoType.PENDING_WAITING_UP_COMING.rawValue -> {
                holder.run {
                    tvSelectAll?.text = context?.getString(R.string.button_view_agenda)
                }
            }
        }
    }

    /**
     * Binds a TeamActivityViewHolder row. The staff name is split on single spaces: the first
     * piece goes to tvName, and the second, if present, to tvLastname, which is hidden otherwise.
     * "Ann Lee Roe" shows "Ann" and "Lee" and drops the rest. The three icon resource ids and
     * isSelected are read with !!, so the item must be non-null and carry all of them.
     */
    private fun setupApprovePlan(viewHolder: TeamActivityViewHolder, item: TeamActivityItem?) {
        with(viewHolder) {
            DownloadImageUtil.instance.setProfilePicture(context!!, imvProfilePicture!!, item?.pictureUrl)
            val splitName = item?.staffName?.split(" ")
            tvName?.text = splitName?.get(0)
            tvLastname?.visibility = View.GONE
            if (splitName?.getOrNull(1) != null) {
                tvLastname?.visibility = View.VISIBLE
                tvLastname?.text = splitName[1]
            }
            // combineStringWithSignBuilder joins two parts with the given separator: a colon with
            // a space for activity and location, a hyphen with spaces for the time range.
            tvActivityName?.text = AppBuilder.combineStringWithSignBuilder(item?.keyActivity, item?.detailActivity, Sign.COLON_WITH_SPACE.rawValue)
            tvTimePlan?.text = AppBuilder.combineStringWithSignBuilder(item?.startTime, item?.endTime, Sign.HYPHEN_WITH_SPACE.rawValue)
            tvLocationName?.text = AppBuilder.combineStringWithSignBuilder(item?.locationName, item?.location, Sign.COLON_WITH_SPACE.rawValue)
            tvStatus?.text = isBlankToDefault(item?.statusName)

            imvTimePlan?.setImageResource(item?.timeIconResId!!)
            imvLocationName?.setImageResource(item?.locationIconResId!!)
            imvStatus?.setImageResource(item?.statusIconResId!!)

            // The check mark is always shown on these rows; only its drawable follows isSelected.
            imvCheckState?.visibility = View.VISIBLE
            if (item?.isSelected!!) imvCheckState?.setBackgroundResource(R.drawable.ic_check_state_todo)
            else imvCheckState?.setBackgroundResource(R.drawable.ic_uncheck_state)
        }
    }

    private fun setupCardCallHistory(viewHolder: ListCallHistoryViewHolder, item: CardCallHistoryItem) {
        val recyclerAdapter: TodoListCallHistoryAdapter = TodoListCallHistoryAdapter()
        item.callHistoryModel?.forEach {
            it.itemType = 1
            recyclerAdapter.itemList.add(it)
        }
        with(viewHolder) {
            recyclerViewCallHistory?.layoutManager = LinearLayoutManager(recyclerViewCallHistory?.context, RecyclerView.HORIZONTAL, false)
            recyclerViewCallHistory?.adapter = recyclerAdapter
            // A tap on a contact avatar in the nested list goes to this adapter's onDetailClicked
            // with that CallHistoryModel, not with the surrounding card item.
            recyclerAdapter.onProfileContactClicked = object : OnRecyclerClickCallback<CallHistoryModel> {
                override fun onRecyclerClickCallback(result: CallHistoryModel) {
                    this@TodoRecyclerAdapter.onDetailClicked?.onRecyclerClickCallback(result)
                }
            }
        }
    }

    private fun setupCardCheckIn(viewHolder: CardCheckInViewHolder, item: CardCheckInItem) {
        val todoModel = item.todoModel ?: return
        // pictureUrl is treated as a path under MAIN_VENIO_ENDPOINT and appended as is.
        val url = AppConstant.MAIN_VENIO_ENDPOINT + todoModel.pictureUrl
        // Circle-cropped, with a placeholder while loading. The disk cache is off, so each load
        // goes back to the network instead of reading a stored copy for the same URL.
        val options = RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.ic_thumbnail_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        // The request carries the user's bearer access token and the x-goog-encryption headers
        // that Google Cloud Storage uses for customer-supplied keys, taken from AppStorage's user
        // info. A missing key or hash is sent as an empty header value. LazyHeaders attaches the
        // headers to the GlideUrl built next.
        val headers = LazyHeaders.Builder()
                .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData().accessToken))
                .addHeader("x-goog-encryption-key", AppStorage.getUserInfo().storageEncryptionKey ?: "")
                .addHeader("x-goog-encryption-key-sha256", AppStorage.getUserInfo().storageEncryptionKeyHash ?: "")
                .addHeader("x-goog-encryption-algorithm", "AES256")
                .build()
        val glideUrl = GlideUrl(url, headers)

        Glide.with(context!!)
                .load(glideUrl)
                .apply(options)
                .into(viewHolder.imvProfile!!)

        // setHeader's return value is dropped, and the next line reads the same text from the
        // htmlForm field. These two statements must stay together and in this order.
        setHeader(todoModel)
        val customer = mContext!!.fromHtmlDeprecatePrevention(htmlForm.toString(), 0)

        item.todoModel?.dateStart?.toStringDateTime(DateTimeStringFormat.FORMAT_5.rawValue)


        val convertFrom = item.todoModel?.dateStart?.toCalendar();
        val convertEnd = item.todoModel?.dateEnd?.toCalendar();

        val date = item.todoModel?.dateStart?.let { it.toStringDateTime(true) }
        // On the same day, the end is appended with FORMAT_9 after a bare "-". Otherwise, or with
        // no dateEnd, the full end date-time is appended after " - ".
        var meetingSchedule = if (convertEnd?.let { convertFrom?.isSameDay(it) } == true) {
            date + "-" + convertEnd?.time?.let { it.toStringDateTime(DateTimeStringFormat.FORMAT_9.rawValue) }
        } else {
            date + " - " + convertEnd?.time?.let { it.toStringDateTime(true) };
        };


        val note = item.todoModel?.note

        viewHolder.tvTopicHeader?.text = customer

        // The note row collapses when there is no note, so the card keeps no empty gap. A recycled
        // holder gets the row shown again when the new item has a note.
        if (note.isNullOrEmpty()) {
            viewHolder.tvContent?.visibility = View.GONE
        } else {
            viewHolder.tvContent?.visibility = View.VISIBLE
        }

        viewHolder.tvContent?.text = note
        viewHolder.tvDateTimeAppointment?.text = meetingSchedule;


        // The subject line reads "subject - customerName" when a customer is named, and the
        // subject alone otherwise.
        if (item.todoModel?.customerName.isNullOrEmpty()) {
            viewHolder.tvSubject?.text = item.todoModel?.subject.toString()
        } else {
            viewHolder.tvSubject?.text = item.todoModel?.subject + " - " + item.todoModel?.customerName.toString();

        }

        // Only a WAITING_CHECK_IN card writes the tag text and the location icon, which is set as
        // a background. A card with any other status keeps whatever the holder showed before.
        if (todoModel.statusId == Statuses.WAITING_CHECK_IN.statusId) {

            viewHolder.tvStatusTag?.text = Statuses.WAITING_CHECK_IN.statusName;

            viewHolder.imgStatus?.setBackgroundResource(R.drawable.ic_locate_blue);

        }
    }

    @SuppressLint("NewApi")
    private fun setupCardCheckOut(holder: CardCheckOutViewHolder, item: CardCheckOutItem) {
        val todoModel = item.todoModel ?: return

        // This detailActivity text shows only until the HTML header is assigned to the same view
        // further down.
        holder.tvTopicHeader?.text = todoModel.detailActivity

        val accessToken = AppStorage.userLoginData.accessToken
        val imageUrl = AppConstant.MAIN_VENIO_ENDPOINT + todoModel.pictureUrl
        val loadImageOptions: RequestOptions = RequestOptions().circleCrop()
            .placeholder(R.drawable.ic_thumbnail_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        val glideUrl: GlideUrl? = GlideUrl(
            imageUrl,
            LazyHeaders.Builder().addHeader("Authorization", String.format("%s", "Bearer $accessToken"))
                .addHeader("x-goog-encryption-key", AppStorage.userInfo.storageEncryptionKey.orEmpty())
                .addHeader("x-goog-encryption-key-sha256", AppStorage.userInfo.storageEncryptionKeyHash.orEmpty())
                .addHeader("x-goog-encryption-algorithm", "AES256").build()
        )
        Glide.with(context!!).load(glideUrl).apply(loadImageOptions).into(holder.imvProfile!!)

        setHeader(todoModel)

        val note = item.todoModel?.note.orEmpty()

        val planStartCalendar: Calendar? = item?.todoModel?.planStart?.toCalendar()
        val planEndCalendar: Calendar? = item?.todoModel?.planEnd?.toCalendar()
        var time: String? = item?.todoModel?.planStart?.toStringDateTime(true)
        // When an end exists, the range gets either "-" plus the end time in FORMAT_9 (same day)
        // or " - " plus the full end date-time. With no planEnd, only the start is shown.
        if (planEndCalendar != null) {
            time += if ((planStartCalendar != null) && planStartCalendar.isSameDay(planEndCalendar)) {
                "-${planEndCalendar.time?.toStringDateTime(
                    AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
            } else {
                " - ${planEndCalendar.time?.toStringDateTime(true)}"
            }
        }
        if (note.isEmpty()) holder.tvContent?.visibility = View.GONE else holder.tvContent?.visibility =
            View.VISIBLE
        // The check mark is loaded as Glide image content into imvCheckState, unlike the cards
        // that set it as a background resource.
        val checkState: RequestBuilder<Drawable> =
            Glide.with(context!!).load(if (item.isSelected) R.drawable.ic_icon_choose_blue else R.drawable.ic_uncheck_state)
        checkState.into(holder.imvCheckState!!)
        holder.tvTopicHeader?.text = mContext!!.fromHtmlDeprecatePrevention(htmlForm.toString(),
            0
        )
        if (note.isEmpty()) holder.tvContent?.visibility =
            View.GONE else holder.tvContent?.visibility =
            View.VISIBLE
        holder.tvContent?.text = note
        holder.tvDateTimeAppointment?.text = time
        var subject = ""
        if (item.todoModel?.customerName.isNullOrEmpty()) {
            holder.tvSubject?.let {
                subject = "${item.todoModel?.subject}"
                it.text = subject
            }
        } else {
            holder.tvSubject?.let {
                subject = "${item.todoModel?.subject} - ${item.todoModel?.customerName}"
                it.text = subject
            }
        }
        // Only IN_PROGRESS sets the tag and the location icon here.
        if (todoModel.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId) {
            holder.tvStatusTag?.text = AppEnumerator.Statuses.IN_PROGRESS.statusName
            holder.imgStatus?.setBackgroundResource(R.drawable.ic_locate_blue)
        }
    }


    /**
     * Expense card with a header from setHeader, a time range from dateStart and dateEnd, the
     * total with a baht sign, and one small icon per expense type in fbExpenseIcon. The status
     * icon is always the expense icon; only WAITING_APPROVE also writes the tag.
     */
    @SuppressLint("NewApi")
    private fun setupCardExpense(holder: CardExpenseViewHolder, item: CardExpenseItem) {
        val todoModel = item.todoModel ?: return
        setHeader(item.todoModel ?: TodoModel())
        val note = todoModel.note
        // content is "-" when there is no note, so it is never empty. The check below therefore
        // always makes the content row visible, and a missing note reads as a dash.
        val content = if (note.isNullOrEmpty()) "-" else todoModel.note ?: ""
        val planStartCalendar: Calendar? = item?.todoModel?.dateStart?.toCalendar()
        val planEndCalendar: Calendar? = item?.todoModel?.dateEnd?.toCalendar()
        var time = item?.todoModel?.dateStart?.toStringDateTime(true)
        if (planEndCalendar != null) {
            if (planStartCalendar != null && planStartCalendar.isSameDay(planEndCalendar)) {
                time += "-${planEndCalendar?.time?.toStringDateTime(
                    AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
            } else {
                time += " - ${planEndCalendar?.time?.toStringDateTime(true)}"
            }
        }
        DownloadImageUtil.instance
            .setProfilePicture(context!!, holder.imvProfile!!, todoModel.pictureUrl)

        holder.tvTopicHeader?.text = mContext!!.fromHtmlDeprecatePrevention(htmlForm.toString(),
            0
        )
        holder.tvDateTimeAppointment?.text = time ?: ""
        if (content.isNullOrEmpty()) holder.tvContent?.visibility =
            View.GONE else holder.tvContent?.visibility =
            View.VISIBLE
        holder.tvContent?.text = content
        // The currency label is filled and then hidden; the amount carries its own baht sign
        // instead.
        holder.tvStaticCurrency?.text = context!!.getText(R.string.itemexpense_baht_text)
        holder.tvStaticCurrency?.visibility = View.GONE
        val total = todoModel.total
        // Sign.BAHT followed by the total formatted with the
        // OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO pattern.
        holder.tvExpenseCost?.text = String.format(
            "%s%s", AppEnumerator.Sign.BAHT.rawValue,
            if (total != null) toStringDecimal(
                total,
                AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
            ) else null
        )
        holder.imvCheckState?.let {
            if (item.isSelected) it.setBackgroundResource(R.drawable.ic_icon_choose_blue) else it.setBackgroundResource(R.drawable.ic_uncheck_state)
        }
        holder.fbExpenseIcon?.let {
            // Clear old views
            it.flexDirection = FlexDirection.ROW
            // Holders are recycled, so the previous card's icons are removed first. Without this,
            // each rebind would append another set.
            it.removeAllViews()

            // One 14dp icon slot per expense type
            todoModel.expenseTypeIds?.forEach { expenseTypeId ->
                val imageView = ImageView(it.context)

                // Icon size and margin are converted from dp with the container's own context.
                // Each icon is 14 dp square with 2 dp on every side, and AppStorage maps the type
                // id to a drawable.
                val width = ConvertUnitUtil.convertDpToPixel(14f, it.context!!).toInt()
                val height = ConvertUnitUtil.convertDpToPixel(14f, it.context!!).toInt()
                val layoutParams = LinearLayout.LayoutParams(width, height)

                val margin = ConvertUnitUtil.convertDpToPixel(2f, it.context!!).toInt()
                layoutParams.setMargins(margin, margin, margin, margin)

                imageView.layoutParams = layoutParams
                imageView.setImageResource(AppStorage.getExpenseIconWithId(expenseTypeId))

                it.addView(imageView)
            }
        }
        holder.tvSubject?.text = item?.todoModel?.subject

        val statusId = item.todoModel?.statusId
        // Both branches set the same expense icon; WAITING_APPROVE only adds its tag text.
        if (statusId == AppEnumerator.Statuses.WAITING_APPROVE.statusId) {
            holder.tvStatusTag?.text =
                AppEnumerator.Statuses.WAITING_APPROVE.statusName
            holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_expense_color)
        } else {
            holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_expense_color)
        }
    }

    @SuppressLint("NewApi")
    private fun setupCardInventory(holder: CardInventoryViewHolder, item: CardInventoryItem) {

        holder.fbInventoryData?.flexDirection = FlexDirection.COLUMN
        val todoModel = item.todoModel
        if (todoModel == null) {
            return
        }

        val header = getBoldString(todoModel.staffName.orEmpty()) + " " + getString(R.string.todo_requested_a_new_inventory) + " " + getBoldString(todoModel.subject) + " " + (if (todoModel.customerModel?.customerName != null) " ${getString(R.string.todo_for)} ${getBoldString(todoModel.customerName?:todoModel.customerModel?.customerName.orEmpty())}" else "")
        // A local htmlForm shadows the shared field, so this card neither reads nor overwrites the
        // text setHeader leaves there.
        val htmlForm = mContext!!.fromHtmlDeprecatePrevention(header, FROM_HTML_MODE_LEGACY)
        val dateAppointment = item.todoModel?.dateCreated?.toStringDateTime(includingTime = true)
        holder.tvDateTimeAppointment?.text = dateAppointment
        holder.tvTopicHeader?.text = htmlForm
        holder.tvStaticCurrency?.visibility = View.GONE
        holder.tvCost?.text = "${AppEnumerator.Sign.BAHT.rawValue}${item.todoModel?.total.toStringDecimal(decimalFormat = AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
        // pictureUrl is read with !!, so an inventory card must carry a picture URL.
        DownloadImageUtil.instance.setProfilePicture(activityContext = context!!, imageView = holder.imvProfile!!, pictureUrl = item.todoModel?.pictureUrl!!)
        Glide.with(this.context!!).load(if (item.isSelected) R.drawable.ic_icon_choose_blue else R.drawable.ic_uncheck_state).into(holder.imvCheckState!!)
        holder.tvContent?.text = todoModel.inventoryDetailString.orEmpty()
        // A waiting inventory request is labelled with WAITING_APPROVE_PLAN's status name. Both
        // branches use the product icon.
        if (item.todoModel?.statusId == AppEnumerator.Statuses.WAITING_APPROVE_INVENTORY_REQUEST.statusId) {
            holder.tvStatusTag?.text = AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusName
            holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_product_color)
        } else {
            holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_product_color)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupCardPendingDeals(holder: CardPendingDealsViewHolder, item: CardWaitingPendingDealsItem) {
        holder.rvAssignPicture?.visibility = View.VISIBLE
        val todoModel = item.todoModel ?: return

        holder.tvTopicHeader?.text = todoModel.detailActivity

        // Unlike the check-in and report cards, this picture is requested without auth headers and
        // without a placeholder.
        Glide.with(this.context!!)
                .load(StringBuilder().append(AppConstant.MAIN_VENIO_ENDPOINT).append(todoModel.assignToUserList?.pictureUrl).toString())
                .apply(RequestOptions().circleCrop()).into(holder.imvProfile!!)

        // The nested adapter holds resultItemList itself, so whatever the layout listener or the
        // callable puts in that list is what it shows.
        val resultItemList = arrayListOf<BaseItem>()
        val assignAdapter = TodoRecyclerAdapter()
        assignAdapter.itemList = resultItemList
        holder.rvAssignPicture?.visibility = View.VISIBLE
        when (maxViewUserAssignContainerPx) {
            null -> {
                // No width has been measured yet, so PendingDealsLayoutListener runs on the next
                // layout pass of clTopicContainer, when its size is known.
                holder.clTopicContainer?.viewTreeObserver?.addOnGlobalLayoutListener(PendingDealsLayoutListener(todoModel, resultItemList, assignAdapter,this, holder, todoModel, item))
            }
            else -> {
                // PendingDealsCallable fills resultItemList on the io scheduler. PendingDealsConsumer then runs
                // on the main thread, because it touches the holder's views.
                Observable
                        .fromCallable(PendingDealsCallable<Unit>(todoModel, maxViewUserAssignContainerPx!!, resultItemList, this, holder, todoModel, item))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PendingDealsConsumer<Unit>(assignAdapter, this, holder, todoModel, item))
            }
        }

        val beforeInviteHeader = getString(R.string.todo_invites_you_and)

        val betweenHeader = getString(R.string.todo_with)

        setHeaderDeal(item.todoModel?: TodoModel())
        val headerHtml: Spanned = this.mContext!!.fromHtmlDeprecatePrevention(htmlForm.toString(), FROM_HTML_MODE_LEGACY)

        val expectDate = item.todoModel?.dealsDate?.toCalendar()
        val closeDate =  item.todoModel?.expectedCloseDate?.toCalendar()
        val startDate = item.todoModel?.dealsDate?.toStringDateTime(includingTime = true)
        // When dealsDate and expectedCloseDate fall on one day, the close date adds only its
        // FORMAT_9 time after "-". Otherwise it adds its full date-time after " - ".
        val isSameDay = expectDate?.isSameDay(closeDate!!)?:false

        val header: String = if (isSameDay) {
            startDate + "-${closeDate?.time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
        } else {
            startDate +" - ".plus(closeDate?.time?.toStringDateTime(includingTime = true))
        }

        val note: String = item.todoModel?.notes?:""
        if (note.isEmpty()) holder.tvContent?.visibility = View.GONE else holder.tvContent?.visibility = View.VISIBLE

        (if (item.isSelected) Glide.with(this.context!!).load(R.drawable.ic_icon_choose_blue) else Glide.with(this.context!!).load(R.drawable.ic_uncheck_state)).into(holder.imvCheckState!!)
        holder.tvTopicHeader?.text = headerHtml
        holder.tvContent?.text = note
        holder.tvDateTimeAppointment?.text = header
        holder.rvAssignPicture?.visibility = View.VISIBLE
        val isNullCustomerName = item.todoModel?.customerName.isNullOrEmpty()

        // The subject is the deal name, with " - customerName" appended when a customer is set.
        if (isNullCustomerName) {
            holder.tvSubject?.text = "${item.todoModel?.dealsName}"
        } else holder.tvSubject?.text = item.todoModel?.dealsName + " - " + (item.todoModel?.customerName)
        val statusId = todoModel.statusId

        val statusIdDealNew = AppEnumerator.Statuses.DEAL_NEW.statusId

        val statusIdWin = AppEnumerator.Statuses.WON.statusId

        val statusIdLose = AppEnumerator.Statuses.MISS.statusId

        val statusIdDealInProgress = AppEnumerator.Statuses.DEAL_IN_PROGRESS.statusId

        // An in-progress deal shows its dealStageName as the tag, while new, won and missed deals
        // show their status names. All four use the deal icon, and other statuses leave the tag
        // and icon untouched.
        when {

            statusId == statusIdDealInProgress -> {
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_deal_color)
                holder.tvStatusTag?.text = item.todoModel?.dealStageName
            }
            statusId == statusIdDealNew -> {
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_deal_color)
                holder.tvStatusTag?.text = AppEnumerator.Statuses.DEAL_NEW.statusName
            }
            statusId == statusIdWin -> {
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_deal_color)
                holder.tvStatusTag?.text = AppEnumerator.Statuses.WON.statusName
            }
            statusId == statusIdLose -> {
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_deal_color)
                holder.tvStatusTag?.text = AppEnumerator.Statuses.MISS.statusName
            }
        }
    }

    /**
     * Purchase request card. Its header names the staff, the requested-purchasing phrase, the
     * subject and, when present, the vendor. The card also shows the creation date, the note, and
     * the total with a baht sign.
     */
    @SuppressLint("NewApi")
    private fun setupCardPurchase(holder: CardPurchaseViewHolder, item: CardPurchaseItem) {
        val todoModel = item.todoModel ?: return

        val header = "${getBoldString(todoModel.staffName)} " +
                "${getString(R.string.todo_requested_a_new_purchasing)} " +
                "${getBoldString(todoModel.subject)} "
        // The vendor clause is left out entirely when vendorName is null or empty, so the header
        // ends after the subject.
        val vendor = if (!todoModel.vendorName.isNullOrEmpty())
            "${getString(R.string.todo_from)}  ${getBoldString(todoModel.vendorName ?: "")} "
        else
            ""
        val html = header + vendor
        val htmlText = mContext!!.fromHtmlDeprecatePrevention(html, 0)

        val time = item.todoModel?.dateCreated?.toStringDateTime(true)

        DownloadImageUtil.instance.setProfilePicture(
            context!!,
            holder.imvProfile!!,
            todoModel.pictureUrl ?: ""
        )

        holder.tvTopicHeader?.text = htmlText
        holder.tvDateTimeAppointment?.text = time
        when (todoModel.note.isNullOrEmpty()) {
            true -> {
                holder.tvContent?.visibility = View.GONE
            }
            else -> {
                holder.tvContent?.visibility = View.VISIBLE
            }
        }
        holder.tvContent?.text = todoModel.note
        holder.tvExpenseCost?.text = AppEnumerator.Sign.BAHT.rawValue + todoModel.total.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        Glide.with(context!!)
            .load(
                if (item.isSelected) R.drawable.ic_icon_choose_blue else R.drawable.ic_uncheck_state
            )
            .into(holder.imvCheckState!!)
        // A waiting purchase request is labelled with WAITING_APPROVE_PLAN's name. Both branches
        // use the purchase-request icon.
        when (item.todoModel?.statusId) {
            AppEnumerator.Statuses.WAITING_APPROVE_PURCHASE_REQUEST.statusId -> {
                holder.tvStatusTag?.text = AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusName
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_pr_blue)
            }
            else -> holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_pr_blue)
        }
    }

    private fun setupCardReport(holder: CardReportViewHolder, item: CardReportItem) {
        item.todoModel?.let {
            holder.tvTopicHeader?.text = it.detailActivity
            val url = AppConstant.MAIN_VENIO_ENDPOINT + it.pictureUrl
            val options = RequestOptions().circleCrop()
                .placeholder(R.drawable.ic_thumbnail_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
            val glideUrl = GlideUrl(
                url,
                LazyHeaders.Builder()
                    .addHeader("Authorization",
                        String.format("Bearer %s", AppStorage.userLoginData.accessToken))
                    .addHeader("x-goog-encryption-key", AppStorage.userInfo.storageEncryptionKey ?: "")
                    .addHeader("x-goog-encryption-key-sha256", AppStorage.userInfo.storageEncryptionKeyHash ?: "")
                    .addHeader("x-goog-encryption-algorithm", "AES256")
                    .build()
            )

            Glide.with(context!!)
                .load(glideUrl)
                .apply(options)
                .into(holder.imvProfile!!)

            // setHeader fills htmlForm, which is parsed on the next statement.
            setHeader(it)

            val htmlHeader =
                mContext!!.fromHtmlDeprecatePrevention(htmlForm.toString(), 0)

            val startDate = item.todoModel?.planStart?.toCalendar()
            val endDate = item.todoModel?.planEnd?.toCalendar()

            var dateTime = item.todoModel?.planStart?.toStringDateTime(true)

            if (endDate != null) {
                val stringEndDate = if (startDate != null && startDate.isSameDay(endDate)) {
                    "-${
                        endDate.time?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
                    }"
                } else {
                    " - ${endDate.time?.toStringDateTime(true)}"
                }
                // With planStart at 09:00 and planEnd at 17:00 on one day, dateTime becomes the
                // start date-time, then "-" and the end in FORMAT_9. Across days it becomes the
                // start, " - " and the full end.
                dateTime = (dateTime + stringEndDate)
            }
            val noteString = item.todoModel?.note ?: ""

            if (noteString.isEmpty()) {
                holder.tvContent?.visibility = View.GONE
            } else {
                holder.tvContent?.visibility = View.VISIBLE
            }
            holder.tvTopicHeader?.text = htmlHeader
            if (noteString.isEmpty()) {
                holder.tvContent?.visibility = View.GONE
            } else {
                holder.tvContent?.visibility = View.VISIBLE
            }
            holder.tvContent?.text = noteString
            holder.tvDateTimeAppointment?.text = dateTime
            if (item.todoModel?.customerName.isNullOrEmpty()) {
                holder.tvSubject?.text = item.todoModel?.subject.toString()
            } else {
                holder.tvSubject?.text = "${item.todoModel?.subject} - ${item.todoModel?.customerName}"
            }
            // The location icon is set for every report; the tag is written only for IN_PROGRESS.
            holder.imgStatus?.setBackgroundResource(R.drawable.ic_locate_blue)
            when (it.statusId) {
                AppEnumerator.Statuses.IN_PROGRESS.statusId -> {
                    holder.tvStatusTag?.text =
                        AppEnumerator.Statuses.IN_PROGRESS.statusName
                }
                else -> {
                }
            }
        }
    }

    /**
     * Plan-approval card. The header lists the requester and the staff, with overrides for
     * accepted invitations and revised plans. The card also shows the date range, subject, note
     * and picture. Assignee avatars are built in a nested adapter, and setIconStatus runs last to
     * set the status tag and icon.
     */
    @SuppressLint("NewApi", "CheckResult", "SetTextI18n")
    private fun setupCardWaitingApprove(
        holder: CardWaitingApproveViewHolder, 
        item: CardWaitingApproveItem) {
        holder.rvAssignPicture?.visibility = View.VISIBLE
        val todoModel = item.todoModel
        // When the signed-in user's full name equals staffName, the header leads with the
        // localized "Me" string instead of the name.
        val fullName = if (AppStorage.userInfo.fullname == todoModel?.staffName.toString()){ getString(R.string.Me) } else{ todoModel?.staffName.toString()}
        if (todoModel != null) {
            // One to three staff are listed by the first word of each full name. More than three
            // show two names and then "+(size - 2)": five staff give two names and "+3".
            var textDetail = when {
                todoModel?.staffList?.size == 1 -> {
                    val fullName0 = todoModel.staffList?.get(0)?.fullname
                    val staff0 = fullName0?.split("\\s".toRegex())?.get(0)
                    getBoldString(fullName) + "  " + getString(R.string.todo_with) + " " + getBoldString(staff0) 
                }

                todoModel?.staffList?.size == 2 -> {
                    val fullName0 = todoModel.staffList?.get(0)?.fullname
                    val staff0 = fullName0?.split("\\s".toRegex())?.get(0)
                    val fullName1 = todoModel.staffList?.get(1)?.fullname
                    val staff1 = fullName1?.split("\\s".toRegex())?.get(0)
                    getBoldString(fullName) + " " + getString(R.string.todo_with) + "  " + getBoldString(staff0) + " " + getString(R.string.todo_and) + " " + getBoldString(staff1) + " "
                }

                todoModel?.staffList?.size == 3 -> {
                    val fullName0 = todoModel.staffList?.get(0)?.fullname
                    val staff0 = fullName0?.split("\\s".toRegex())?.get(0)
                    val fullName1 = todoModel.staffList?.get(1)?.fullname
                    val staff1 = fullName1?.split("\\s".toRegex())?.get(0)
                    val fullName2 = todoModel.staffList?.get(2)?.fullname
                    val staff2 = fullName2?.split("\\s".toRegex())?.get(0)
                    getBoldString(fullName) + " " + getString(R.string.todo_with) + "  " + getBoldString(staff0) + " ," + getBoldString(staff1) + " " + getString(
                        R.string.todo_and
                    ) + "  " + getBoldString(staff2)
                }

                (todoModel?.staffList?.size ?: 0) <= 3 -> {
                    // Reached only when staffList is empty or null, since sizes one to three
                    // matched above. An empty list shows the bold staffName alone. A null list
                    // makes any() return null, which is not false, so the header is "-".
                    if (todoModel?.staffList?.any() == false){ getBoldString(todoModel.staffName) } else{ "-" }
                }
                else -> {
                    val fullName0 = todoModel?.staffList?.get(0)?.fullname
                    val staff0 = fullName0?.split("\\s".toRegex())?.get(0)
                    val fullName1 = todoModel?.staffList?.get(1)?.fullname
                    val staff1 = fullName1?.split("\\s".toRegex())?.get(0)
                    val numOfMore = todoModel?.staffList?.size?.minus(2) ?: 0
                    "${getBoldString(fullName)} ${getString(R.string.todo_with)} ${getBoldString(staff0)} , ${getBoldString(staff1)} ${getString(R.string.todo_and)} ${
                        getBoldString("+${numOfMore}")
                    }"
                }
            }

            // An approveSequence of 2 replaces the staff header with the accepted-invitation
            // sentence.
            if (todoModel.approveSequence == 2){
                textDetail = " ${getBoldString(todoModel.staffName ?: "")} ${getString(R.string.todo_accepted_invitation)} ${getBoldString(todoModel.subject ?: "")} ${getString(R.string.todo_with)} ${getBoldString(todoModel.customerName?: "")}   "
            }

            // Checked after the sequence, so a revise-plan status wins; it also appends the reason
            // at the end.
            if (todoModel.statusId == AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId){
                textDetail = " ${getBoldString(todoModel.staffName)} ${getString(R.string.todo_revised_plan)} ${getBoldString(todoModel.subject)} ${getString(R.string.todo_with)} ${getBoldString(todoModel.customerName?: "")}" +
                "   ${getString(R.string.todo_reasons)} ${getBoldString(todoModel.reason)}"
            }
            val getTextDetail : Spanned = mContext!!.fromHtmlDeprecatePrevention(textDetail, 0)
            val startCalendar = item.todoModel?.dateStart?.toCalendar()
            val endCalendar = item.todoModel?.dateEnd?.toCalendar()
            // When start and end fall on the same day, the end shows only its time in FORMAT_9;
            // otherwise, or with no end, it shows the full date and time.
            val dateTextDetail = "${item.todoModel?.dateStart?.toStringDateTime(true)}" +
                    if (startCalendar != null && endCalendar != null && startCalendar.isSameDay(endCalendar)) {
                        "-${endCalendar.time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
                    } else {
                        " - ${endCalendar?.time?.toStringDateTime(true)}"
                    }


            holder.tvTopicHeader?.text =  getTextDetail
            if (todoModel?.customerName.isNullOrEmpty()){
                holder.tvSubject?.text = todoModel?.subject.toString()
            }else{
                holder.tvSubject?.text = "${todoModel?.subject} - ${todoModel?.customerName}"
            }
            holder.tvDateTimeAppointment?.text = dateTextDetail

            // Each bind gets a new nested adapter over a new list, so avatars from a previous item
            // on this recycled holder are not reused.
            val assignResultList = ArrayList<BaseItem>()
            val subAdapter = TodoRecyclerAdapter()
            subAdapter.itemList = assignResultList
            // Container width not measured yet: wait for the layout pass
            if (maxViewUserAssignContainerPx == null) {
                holder.clTopicContainer?.viewTreeObserver?.addOnGlobalLayoutListener(
                    WaitingApproveLayoutListener(
                        todoModel,
                        assignResultList,
                        subAdapter,
                        this,
                        fullName,
                        item,
                        holder
                    )
                )
            } else {
                // WaitingApproveCallable runs on the io scheduler, and its result reaches
                // WaitingApproveConsumer on the main thread, where views may be touched.
                Observable
                    .fromCallable( WaitingApproveCallable<Unit>(
                        todoModel,
                        assignResultList,
                        this,
                        fullName,
                        item,
                        holder
                    )
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        WaitingApproveConsumer<Unit>(
                            subAdapter,
                            this,
                            fullName,
                            item,
                            holder
                        )
                    )
            }
            // The note text is written only in the branch that shows the row.
            val isNullOrEmptyContent = todoModel?.note.isNullOrEmpty()

            when {
                isNullOrEmptyContent -> {
                    holder.tvContent?.visibility = View.GONE
                }

                else -> {
                    holder.tvContent?.text = todoModel?.note
                    holder.tvContent?.visibility = View.VISIBLE
                }
            }

            DownloadImageUtil.instance.setProfilePicture(context!!, holder.imvProfile!!, todoModel?.pictureUrl)
            Glide.with(context!!).load(if (item.isSelected) R.drawable.ic_icon_choose_blue else R.drawable.ic_uncheck_state).into(holder.imvCheckState!!)

            // Runs last, so its tag and icon are what the card ends up with.
            setIconStatus(holder, item)
        }
    }

    private fun setupCardWaitingApproveDocumentDetail(
        holder: EmpeoApproveViewHolder.CardWaitingApproveDocumentDetailViewHolder,
        documentDetailItem: CardWaitingApproveDocumentDetailItem
    ) {
        val todoModel: TodoModel? = documentDetailItem.todoModel
        val otherApproveModel: OtherApproveModel? = todoModel?.otherApproveModel
        val topicHeader = getBoldString(
            localizeText(
                otherApproveModel?.requestorFullName ?: "",
                otherApproveModel?.requestorFullName_EN ?: ""
            )
        ).toString()
        val spanned = mContext!!.fromHtmlDeprecatePrevention(topicHeader, 0)
        holder.tvTopicHeader?.text = spanned
        holder.tvSubject?.text = localizeText(
            otherApproveModel?.documentTypeName ?: "",
            // the English name falls back to the default name when missing
            (otherApproveModel?.documentTypeName_EN ?: otherApproveModel?.documentTypeName) ?: ""
        ).toString()
        holder.imgStatus?.setBackgroundResource(R.drawable.ic_paper_orange)
        holder.tvStatusTag?.text = localizeText(
            otherApproveModel?.documentStatusName ?: "",
            otherApproveModel?.documentStatusName_EN ?: ""
        ).toString()
        // The creation date uses FORMAT_18; a null dateCreated clears the field.
        holder.tvDateTimeAppointment?.text = otherApproveModel?.dateCreated?.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue
        )
        holder.imvCheckState?.setBackgroundResource(
            if (documentDetailItem.isSelected) {
                R.drawable.ic_icon_choose_orange
            } else {
                R.drawable.ic_uncheck_state
            }
        )
        if (otherApproveModel?.description.isNullOrEmpty()) {
            holder.tvContent?.visibility = View.GONE
        } else {
            holder.tvContent?.visibility = View.VISIBLE
        }
        holder.tvContent?.text = otherApproveModel?.description ?: ""
        holder.tvDetail?.text = getString(R.string.Detail_Card)
        // Every View has a context, so in effect the picture loads whenever the holder has an
        // imvProfile. It uses the same requestor-picture loader as the other approval-detail
        // cards.
        if (holder.imvProfile?.context != null) {
            DownloadImageUtil.instance.setProfilePictureEmpeo(
                holder.imvProfile?.context!!,
                holder.imvProfile!!,
                otherApproveModel?.requestorPictureURL ?: ""
            )
        }
    }

    private fun setupCardWaitingApproveLeaveDetail(
        holder: EmpeoApproveViewHolder.CardWaitingApproveLeaveDetailViewHolder,
        cardItem: CardWaitingApproveLeaveDetailItem
    ) {
        val todoModel: TodoModel? = cardItem.todoModel
        val myDocumentModel: MyDocumentModel? = todoModel?.myDocumentModel
        val totalOfLeave = localizeText(
            myDocumentModel?.totalOfLeave ?: "",
            myDocumentModel?.totalOfLeave_EN ?: ""
        ).toString()
        val requestMessage = "${getBoldString(localizeText(myDocumentModel?.requestBy ?: "", myDocumentModel?.requestBy_EN ?: ""))} " +
                "${localizeText("\u0e17\u0e33\u0e01\u0e32\u0e23\u0e2a\u0e48\u0e07\u0e40\u0e2d\u0e01\u0e2a\u0e32\u0e23\u0e02\u0e2d", "has create a request")} " +
                "${getBoldString(localizeText(myDocumentModel?.leaveTypeName ?: "", myDocumentModel?.leaveTypeName_EN ?: ""))} " +
                "${localizeText("\u0e23\u0e30\u0e22\u0e30\u0e40\u0e27\u0e25\u0e32", "for")} " +
                "${getBoldString(totalOfLeave.toString())}"
        val topicHeader = getBoldString(
            localizeText(
                myDocumentModel?.requestBy ?: "",
                myDocumentModel?.requestBy_EN ?: ""
            )
        ).toString()
        val spanned = mContext!!.fromHtmlDeprecatePrevention(topicHeader, 0)
        holder.tvTopicHeader?.text = spanned
        // Reads as the leave type, then the connective, then totalOfLeave, each chosen by
        // localizeText from its default and English texts.
        holder.tvSubject?.text =
            "${localizeText(myDocumentModel?.leaveTypeName ?: "", myDocumentModel?.leaveTypeName_EN ?: "")} " +
                    "${localizeText("\u0e23\u0e30\u0e22\u0e30\u0e40\u0e27\u0e25\u0e32", "for")} $totalOfLeave"
        holder.imgStatus?.setBackgroundResource(R.drawable.ic_draft_button)
        holder.tvStatusTag?.text = getString(R.string.txt_topic_leave_approval)
        holder.tvDateTimeAppointment?.text = localizeText(
            myDocumentModel?.longDateRange_TH ?: "",
            myDocumentModel?.longDateRange_EN ?: ""
        )
        holder.imvCheckState?.setBackgroundResource(
            if (cardItem.isSelected) {
                R.drawable.ic_icon_choose_orange
            } else {
                R.drawable.ic_uncheck_state
            }
        )
        if (myDocumentModel?.description.isNullOrEmpty()) {
            holder.tvContent?.visibility = View.GONE
        } else {
            holder.tvContent?.visibility = View.VISIBLE
        }
        holder.tvContent?.text = myDocumentModel?.description ?: ""
        holder.tvDetail?.text = getString(R.string.Detail_Card)
        if (holder.imvProfile?.context != null) {
            DownloadImageUtil.instance.setProfilePictureEmpeo(
                holder.imvProfile?.context!!,
                holder.imvProfile!!,
                myDocumentModel?.requestorPictureURL ?: ""
            )
        }
    }

    /**
     * Binds a memo card straight from fields already prepared on the item: topicHeader,
     * dateTimeDisplay, description and pictureUrl. With a null item, the holder is left unchanged.
     */
    private fun setupCardWaitingApproveMemo(
        holder: CardWaitingApproveMemoViewHolder,
        cardItem: CardWaitingApproveMemoItem?
    ) {
        if (cardItem != null) {
            holder.tvTopicHeader?.text = cardItem.topicHeader
            holder.tvDateTimeAppointment?.text = cardItem.dateTimeDisplay
            if (cardItem.description.isNullOrEmpty()) {
                holder.tvContent?.visibility = View.GONE
            } else {
                holder.tvContent?.visibility = View.VISIBLE
            }
            holder.tvContent?.text = cardItem.description
            holder.imvCheckState?.setBackgroundResource(
                if (cardItem.isSelected) {
                    R.drawable.ic_icon_choose_blue
                } else {
                    R.drawable.ic_uncheck_state
                }
            )
            if (holder.imvProfile?.context != null) {
                DownloadImageUtil.instance.setProfilePicture(
                    holder.imvProfile?.context!!,
                    holder.imvProfile!!,
                    cardItem.pictureUrl ?: ""
                )
            }
        }
    }

        @SuppressLint("SetTextI18n")
        private fun setupCardWaitingApproveQuotation(
            holder: CardWaitingApproveQuotationViewHolder,
            cardItem: CardWaitingApproveQuotationItem?
        ) {

            val item = cardItem?.todoModel ?: TodoModel()

            setHeader(item)

            if (cardItem != null) cardItem.apply {
                holder.apply {
                    this.linPrice?.visibility = View.VISIBLE

                    tvTopicHeader?.text =
                        mContext!!.fromHtmlDeprecatePrevention("$htmlForm", Html.FROM_HTML_MODE_LEGACY)

                    tvDateTimeAppointment?.text = cardItem.dateTimeDisplay

                    if (cardItem.todoModel?.customerName.isNullOrEmpty()) {
                        tvSubject?.text = "${cardItem.todoModel?.subject}"
                    } else {
                        tvSubject?.text = "${cardItem.todoModel?.subject} - ${cardItem.todoModel?.customerName}"
                    }

                    if (cardItem.description.isNullOrEmpty()) {
                        tvContent?.visibility = View.GONE
                    } else {
                        tvContent?.visibility = View.VISIBLE
                    }

                    tvContent?.text = "${cardItem.description ?: ""}"

                    imvCheckState?.apply {
                        setBackgroundResource(
                            when (cardItem.isSelected) {
                                true -> R.drawable.ic_icon_choose_blue
                                else -> R.drawable.ic_uncheck_state
                            }
                        )
                    }

                    // Falls back to "0" when the formatter returns null.
                    holder.tvTotal?.text =
                        cardItem.todoModel?.total.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
                            ?: "0"

                    if (imvProfile?.context != null) {
                        DownloadImageUtil.instance
                            .setProfilePicture(
                                holder.imvProfile?.context!!,
                                holder.imvProfile!!,
                                cardItem.pictureUrl ?: ""
                            )
                    }


                    // Quotation statuses are compared against StatusForQuotation, not Statuses.
                    if (cardItem.todoModel?.statusId ==
                        AppEnumerator.StatusForQuotation.WAITING_APPROVE.id) {
                        holder.tvStatusTag?.text =
                            AppEnumerator.StatusForQuotation.WAITING_APPROVE.value
                        holder.imgStatus?.setImageResource(R.drawable.ic_icon_quotation_color)
                    }

                }
            }
        }

    private fun setupCardWaitingApproveShiftDetail(
        holder: EmpeoApproveViewHolder.CardWaitingApproveShiftDetailViewHolder,
        documentDetailItem: CardWaitingApproveShiftDetailItem
    ) {

        val item = documentDetailItem.todoModel
        val shiftApproveModel = item?.shiftApproveModel
        val fullName = getBoldString(
            localizeText(
                shiftApproveModel?.requestorFullName ?: "",
                shiftApproveModel?.requestorFullName_EN ?: ""
            )
        )
        holder.tvTopicHeader?.text =
            mContext!!.fromHtmlDeprecatePrevention("$fullName", Html.FROM_HTML_MODE_LEGACY)

        holder.tvSubject?.text = "${localizeText(
            shiftApproveModel?.shiftTypeName_TH ?: "",
            shiftApproveModel?.shiftTypeName_EN ?: ""
        )}"

        holder.imgStatus?.setBackgroundResource(R.drawable.ic_change_shift)
        holder.tvDateTimeAppointment?.text = shiftApproveModel?.dateCreated?.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue)
        holder.imvCheckState?.apply {
            setBackgroundResource(
                when (documentDetailItem.isSelected) {
                    true -> R.drawable.ic_icon_choose_orange
                    else -> R.drawable.ic_uncheck_state
                }
            )
        }

        if (shiftApproveModel?.detailApprove_TH.isNullOrEmpty()) {
            holder.tvContent?.visibility = View.GONE
        } else {
            holder.tvContent?.visibility = View.VISIBLE
        }
        holder.tvContent?.text = shiftApproveModel?.detailApprove_TH ?: ""
        holder.tvDetail?.text = getString(R.string.Detail_Card)

        if (holder.imvProfile?.context != null) {
            DownloadImageUtil.instance
                .setProfilePictureEmpeo(
                    holder.imvProfile?.context!!,
                    holder.imvProfile!!,
                    shiftApproveModel?.requestorPictureFullURL ?: ""
                )
        }
    }

    @SuppressLint("WrongConstant")
    private fun setupCardWaitingOverDueItem(holder: CardWaitingOverdueViewHolder, item: CardWaitingOverdueItem) {
        val adapter = HomeDashBoardCompletedTasksAdapter()
        item.todoModels?.forEach {
            adapter.apply {
                it.itemType = ItemType.TYPE_TODO_OVERDUE
                itemList.add(it)
            }
        }

        holder.rcvOverdueTask?.layoutManager =
            LinearLayoutManager(holder.rcvOverdueTask?.context, LinearLayoutManager.HORIZONTAL, false)

        holder.rcvOverdueTask?.adapter = adapter

        adapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                when (result) {
                    is TodoModel -> {
                        holder.onDetailClicked = View.OnClickListener { onDetailClicked?.onRecyclerClickCallback(item) }
                        onDetailClicked?.onRecyclerClickCallback(result)
                    }
                }
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun setupCardWaitingUpcoming(holder: CardWaitingUpcomingViewHolder, item: CardWaitingUpComingItem) {
        val typeId = item.todoModel?.typeId

        when {
            typeId == AppEnumerator.TodoCardOverdueUpcoming.ACTIVITY.id -> {
                holder.tvDate?.text =
                    item.todoModel?.dateAppointmentStart?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
                        .plus(" - ").plus(item.todoModel?.dateAppointmentEnd?.toStringDateTime(
                            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue))
                holder.tvSubject?.text = item.todoModel?.subject

                holder.imgStatus?.setImageResource(R.drawable.ic_locate_blue)

            }
            typeId == AppEnumerator.TodoCardOverdueUpcoming.CONVERSATION.id -> {
                holder.tvDate?.text =
                    item.todoModel?.dateUpComing?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
                holder.tvSubject?.text = when {
                    // A blank or missing description falls back to the customer's name.
                    item.todoModel?.description.isNullOrBlank() -> {
                        item.todoModel?.customerName
                    }
                    else -> {
                        item.todoModel?.description
                    }
                }

                holder.imgStatus?.setImageResource(R.drawable.ic_icon_customer_color)
            }
            typeId == AppEnumerator.TodoCardOverdueUpcoming.DEAL.id -> {
                holder.tvDate?.text =
                    item.todoModel?.dateUpComing?.toStringDateTime(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
                holder.tvSubject?.text = item.todoModel?.subject
                holder.imgStatus?.setImageResource(R.drawable.ic_icon_deal_color)
            }
        }

    }

    /**
     * Work-out card: the bold staff name as header, the picture, the start date, the note, and the
     * location name as subject. The header stays null when mContext is null, because the parse is
     * skipped.
     */
    private fun setupCardWorkOut(cardWorkOutViewHolder: CardWorkOutViewHolder, cardWorkOutItem: CardWorkOutItem) {
        val boldString = getBoldString(cardWorkOutItem.todo?.staffName)
        val spanned = this.mContext?.let { it.fromHtmlDeprecatePrevention(boldString, 0) }

        cardWorkOutViewHolder.tvTopicHeader?.text = spanned

        DownloadImageUtil.instance.setProfilePicture(this.context!!, cardWorkOutViewHolder.imvProfile!!, cardWorkOutItem.todo?.pictureUrl ?: "", true)

        val appointmentTimeAndDate = if (cardWorkOutItem.todo != null && cardWorkOutItem.todo?.dateStart != null)
            cardWorkOutItem.todo?.dateStart?.toStringDateTime(null, true, false) else null

        cardWorkOutViewHolder.tvDateTimeAppointment?.text = appointmentTimeAndDate

        if (cardWorkOutItem.todo?.note.isNullOrEmpty()) cardWorkOutViewHolder.tvContent?.visibility = View.GONE
        else cardWorkOutViewHolder.tvContent?.visibility = View.VISIBLE
        cardWorkOutViewHolder.tvContent?.text = cardWorkOutItem.todo?.note
        cardWorkOutViewHolder.tvSubject?.text = cardWorkOutItem.todo?.locationName

        val statusId: Int? = cardWorkOutItem.todo?.statusId
        // Only IN_PROGRESS sets the location icon and the tag.
        if (statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId) {
            cardWorkOutViewHolder.imgStatus?.setBackgroundResource(R.drawable.ic_locate_blue)
            cardWorkOutViewHolder.tvStatusTag?.text = AppEnumerator.Statuses.IN_PROGRESS.statusName
        }
    }

    private fun setupDealPending(dealPendingViewHolder: DealPendingViewHolder, dealPendingItem: DealPendingItem?) {
        dealPendingViewHolder.tvTopic?.text = dealPendingItem?.topic
        dealPendingViewHolder.tvNumber?.text = dealPendingItem?.numberDisplay
    }

    /**
     * Expense list row. The name is split on a space into first and last parts; a null staffName
     * shows "-", and the last-name view is hidden when there is no second part. Expense type icons
     * are rebuilt on each bind at 18 dp with 1 dp margins.
     */
    private fun setupExpense(expenseViewHolder: ExpenseViewHolder, expenseItem: ExpenseItem) {
        var firstName = "-"
        var lastName: String? = null
        DownloadImageUtil.instance.setProfilePicture(
            this.context!!, expenseViewHolder.imvProfilePicture!!,
            expenseItem.pictureUrl)

        expenseViewHolder.imvCheckState?.visibility = View.VISIBLE

        expenseItem.staffName?.let {
            expenseItem.staffName?.split(" ")?.run {
                firstName = this[0]
                lastName = this.getOrNull(1)
            }
        }
        expenseViewHolder.tvName?.text = firstName
        expenseViewHolder.tvLastName?.visibility = View.GONE
        lastName?.let {
            expenseViewHolder.tvLastName?.visibility = View.VISIBLE
            expenseViewHolder.tvLastName?.text = it
        }

        expenseViewHolder.tvDateExpense?.text = expenseItem.dateExpense
        expenseViewHolder.tvKeyDetailActivity?.text = expenseItem.keyDetailActivity
        expenseViewHolder.tvStatusName?.text = expenseItem.statusName
        expenseViewHolder.tvTotalAmount?.text = expenseItem.totalAmount

        expenseViewHolder.imvHasAttachFile?.let {
            // hasAttachFile is read with !!. A row without an attachment keeps the icon's space
            // (INVISIBLE) rather than collapsing it.
            it.visibility = if (expenseItem.hasAttachFile!!) View.VISIBLE else View.INVISIBLE
        }

        // Uniform auto-size lets a long total shrink to fit the view instead of being cut.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(expenseViewHolder.tvTotalAmount!!, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

        if (expenseItem.isSelected)
            expenseViewHolder.imvCheckState?.setBackgroundResource(R.drawable.ic_icon_choose_blue)
        else
            expenseViewHolder.imvCheckState?.setBackgroundResource(R.drawable.ic_uncheck_state)

        expenseViewHolder.fbImageContainer?.flexDirection = FlexDirection.ROW

        // Cleared before adding, so a recycled row does not keep the previous item's icons.
        expenseViewHolder.fbImageContainer?.removeAllViews()
        expenseItem.expenseTypeIds?.let {
            for (expenseTypeId in it) {
                val imageView = ImageView(context)
                val params = LinearLayout.LayoutParams(
                    ConvertUnitUtil.convertDpToPixel(18f, context!!).toInt(),
                    ConvertUnitUtil.convertDpToPixel(18f, context!!).toInt()
                )
                params.setMargins(
                    ConvertUnitUtil.convertDpToPixel(1f, context!!).toInt(),
                    ConvertUnitUtil.convertDpToPixel(1f, context!!).toInt(),
                    ConvertUnitUtil.convertDpToPixel(1f, context!!).toInt(),
                    ConvertUnitUtil.convertDpToPixel(1f, context!!).toInt()
                )
                imageView.layoutParams = params
                imageView.setImageResource(AppStorage.getExpenseIconWithId(expenseTypeId))
                expenseViewHolder.fbImageContainer?.addView(imageView)
            }
        }
    }

    /**
     * Inventory request row. The picture is circle-cropped and sized to 54 dp square. The holder's
     * click hooks are pointed at this adapter here, since onBindViewHolder sets none for this
     * holder type.
     */
    private fun setupInventoryRequest(inventoryRequestViewHolder: InventoryRequestViewHolder, inventoryRequestItem: InventoryRequestItem?, pos: Int?) {
        inventoryRequestViewHolder.tvName?.text = inventoryRequestItem?.name
        inventoryRequestViewHolder.tvLastName?.text = inventoryRequestItem?.lastName
        inventoryRequestViewHolder.tvDateTime?.text = inventoryRequestItem?.dateRequest
        inventoryRequestViewHolder.tvSubject?.text = inventoryRequestItem?.detail
        inventoryRequestViewHolder.tvCode?.text = inventoryRequestItem?.code
        inventoryRequestItem?.let {
            if (it.isSelected)
                inventoryRequestViewHolder.imvCheck?.setBackgroundResource(R.drawable.ic_icon_choose_blue)
            else inventoryRequestViewHolder.imvCheck?.setBackgroundResource(R.drawable.ic_uncheck_state)
        }

        inventoryRequestViewHolder.tvTagviewStatus?.text = inventoryRequestItem?.tagStatus

        val width = ConvertUnitUtil.convertDpToPixel(54f, context!!)
        val height = ConvertUnitUtil.convertDpToPixel(54f, context!!)
        // override makes Glide decode the image at the 54 dp size the row shows rather than at
        // full resolution.
        val requestOption = RequestOptions().circleCrop().override(width.toInt(), height.toInt())
        Glide.with(context!!)
            .load("${AppConstant.MAIN_VENIO_ENDPOINT}${inventoryRequestItem?.imagePath}")
            .apply(requestOption)
            .into(inventoryRequestViewHolder.imv!!)
        inventoryRequestViewHolder.onImageProfileClick = this
        inventoryRequestViewHolder.onItemRecyclerClick = this
    }

    /**
     * Line spacers carry no data, so there is nothing to bind.
     */
    private fun setupItemDashBoardLineSpaceViewHolder(itemDashBoardLineSpaceViewHolder: ItemDashBoardLineSpaceViewHolder) {
    }

    /**
     * Self-activity row. The location and status icon ids and hasAttachFile are read with !!, so
     * the item must carry them. A missing attachment hides the icon with GONE.
     */
    private fun setupSelfActivity(selfActivityViewHolder: SelfActivityViewHolder, selfActivityItem: SelfActivityItem?) {
        selfActivityViewHolder.tvStartTime?.text = selfActivityItem?.startTime
        selfActivityViewHolder.tvEndTime?.text = selfActivityItem?.endTime
        selfActivityViewHolder.tvActivityName?.text = AppBuilder.combineStringWithSignBuilder(
            selfActivityItem?.keyActivity,
            selfActivityItem?.detailActivity,
            AppEnumerator.Sign.COLON_WITH_SPACE.rawValue
        )
        selfActivityViewHolder.tvLocationName?.text = AppBuilder.combineStringWithSignBuilder(
            selfActivityItem?.locationName,
            selfActivityItem?.location,
            AppEnumerator.Sign.COLON_WITH_SPACE.rawValue
        )
        selfActivityViewHolder.tvStatus?.text = selfActivityItem?.statusName.isBlankToDefault()
        selfActivityViewHolder.imvLocationName?.setImageResource(selfActivityItem?.locationIconResId!!)
        selfActivityViewHolder.imvStatus?.setImageResource(selfActivityItem?.statusIconResId!!)

        selfActivityViewHolder.imvHasAttachFile?.let {
            it.visibility =
                (if (selfActivityItem?.hasAttachFile!!) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Purchase request row, bound like the inventory row: text fields, check mark, a 54 dp circle
     * picture, and the adapter as click target for row tap, long press and picture.
     */
    private fun setupPurchaseRequest(purchaseRequestViewHolder: PurchaseRequestViewHolder, purchaseRequestItem: PurchaseRequestItem) {
        purchaseRequestViewHolder.tvName?.text = purchaseRequestItem.name
        purchaseRequestViewHolder.tvLastName?.text = purchaseRequestItem.lastName
        purchaseRequestViewHolder.tvDateTime?.text = purchaseRequestItem.dateRequest
        purchaseRequestViewHolder.tvVendor?.text = purchaseRequestItem.vendor
        purchaseRequestViewHolder.tvSubject?.text = purchaseRequestItem.subject
        purchaseRequestViewHolder.tvCode?.text = purchaseRequestItem.code
        if (purchaseRequestItem.isSelected) purchaseRequestViewHolder.imvCheck?.setBackgroundResource(R.drawable.ic_icon_choose_blue)
        else purchaseRequestViewHolder.imvCheck?.setBackgroundResource(R.drawable.ic_uncheck_state)
        purchaseRequestViewHolder.tvTagStatus?.text = purchaseRequestItem.tagStatus

        val width = ConvertUnitUtil.convertDpToPixel(54f, context!!)
        val height = ConvertUnitUtil.convertDpToPixel(54f, context!!)
        val requestOption = RequestOptions().circleCrop().override(width.toInt(), height.toInt())
        Glide.with(context!!)
            .load("${AppConstant.MAIN_VENIO_ENDPOINT}${purchaseRequestItem.imagePath}")
            .apply(requestOption)
            .into(purchaseRequestViewHolder.imv!!)
        purchaseRequestViewHolder.onImageProfileClick = this
        purchaseRequestViewHolder.onItemRecyclerClick = this
    }

    @SuppressLint("NewApi", "CheckResult", "ResourceAsColor")
    private fun setupTeamActivityAppointment(
        holder: TeamActivityAppointmentViewHolder,
        item: TeamActivityAppointmentItem
    ) {
        holder.rvAssignPicture?.visibility = View.VISIBLE
        item.todoModel?.run {
            holder.tvTopicHeader?.text = detailActivity
            // The creator's picture is loaded without auth headers.
            Glide.with(context!!)
                .load(AppConstant.MAIN_VENIO_ENDPOINT + createdBy?.pictureUrl)
                .apply(RequestOptions().circleCrop())
                .into(holder.imvProfile!!)
            val userModels = arrayListOf<BaseItem>()
            val adapter = TodoRecyclerAdapter()
            adapter.itemList = userModels
            holder.rvAssignPicture?.visibility = View.VISIBLE
            // Container width not measured yet: wait for the layout pass
            if (maxViewUserAssignContainerPx == null) {
                holder.clTopicContainer?.viewTreeObserver?.addOnGlobalLayoutListener(
                    TeamActivityLayoutListener(this, userModels, adapter, this@TodoRecyclerAdapter, holder, this, item)
                )
            } else {
                Observable
                    .fromCallable(TeamActivityCallable<Unit>(this, maxViewUserAssignContainerPx, userModels, this@TodoRecyclerAdapter, holder, this, item))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TeamActivityConsumer<Unit?>(adapter, this@TodoRecyclerAdapter, holder, this, item))
            }
            this@TodoRecyclerAdapter.getString(R.string.todo_invites_you_and)
            this@TodoRecyclerAdapter.getString(R.string.todo_with)

            setHeader(item.todoModel ?: TodoModel())
            val spanned = mContext!!.fromHtmlDeprecatePrevention(htmlForm.toString(), 0)
            val dateStart = item.todoModel?.dateStart?.toCalendar()
            val dateEnd = item.todoModel?.dateEnd?.toCalendar()
            // Same date rule as the other cards: on the same day, "-" and the FORMAT_9 end;
            // otherwise " - " and the full end.
            val dateSameDay = item.todoModel?.dateStart?.run {
                this.toStringDateTime(
                    includingTime = true
                )
            } + if (dateStart != null && dateEnd != null && dateStart.isSameDay(dateEnd)) {
                "-${
                    dateEnd.time?.toStringDateTime(
                        stringFormat = AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
                    )
                }"
            } else {
                " - ${
                    dateEnd?.time?.toStringDateTime(
                        includingTime = true
                    )
                }"
            }
            var note = item.todoModel?.note ?: ""
            if (note.isEmpty()) holder.tvContent?.visibility = View.GONE else holder.tvContent?.visibility =
                View.VISIBLE

            if (item.isSelected) {
                Glide.with(context!!)
                    .load(R.drawable.ic_icon_choose_blue)
                    .into(holder.imvCheckState!!)
            } else {
                Glide.with(context!!)
                    .load(R.drawable.ic_uncheck_state)
                    .into(holder.imvCheckState!!)
            }

            holder.tvTopicHeader?.text = spanned
            holder.tvContent?.text = note
            holder.tvDateTimeAppointment?.text = dateSameDay
            holder.rvAssignPicture?.visibility = View.VISIBLE
            val defaultValueStatusReject = item.todoModel?.statusId
            when {
                defaultValueStatusReject ==
                        AppEnumerator.Statuses.WAITING_INVITATION.statusId -> {
                    holder.tvStatusTag?.text = AppEnumerator.Statuses.WAITING_INVITATION.statusName

                    holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_calendar_blue)

                }

                else -> {
                    holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_calendar_blue)
                }
            }

            val checkCustomerName = item.todoModel?.customerName.isNullOrEmpty()
            if (checkCustomerName) {
                holder.tvSubject?.text = item.todoModel?.subject.toString()
            } else {
                holder.tvSubject?.text =
                    "${item.todoModel?.subject} - ${item.todoModel?.customerName}"
            }
        }
    }

    /**
     * Section header row. The first row gets the angel_white background, and later headers get the
     * default one. Some header types hide select-all, approval-detail types color it dark orange,
     * and the label follows the item's isSelected.
     */
    private fun setupTodoHeader(
        todoHeaderViewHolder: TodoHeaderViewHolder,
        todoHeaderItem: TodoHeaderItem?,
        position: Int
    ) {
        todoHeaderViewHolder.tvTitle?.text = todoHeaderItem?.title
        todoHeaderViewHolder.tvSelectAll?.visibility = View.VISIBLE
        if (position == 0)
            todoHeaderViewHolder.viewHeader?.setBackgroundResource(R.color.angel_white)
        else
            todoHeaderViewHolder.viewHeader?.setBackgroundResource(R.color.colorDefaultBackground)

        when {
            // These pending types (check-in, check-out, invite, conversation, work-out, waiting
            // deal, overdue, call history and report) have no select-all control, so both its icon
            // and its label are hidden.
            todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_CHECK_IN.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_CHECKOUT.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_INVITE.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_CONVERSATION.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WORK_OUT.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_DEAL.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_OVER_DUE.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_CALL_HISTORY.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_REPORT.rawValue -> {
                todoHeaderViewHolder.imvSelectAll?.visibility = View.GONE
                todoHeaderViewHolder.tvSelectAll?.visibility = View.GONE
            }
            else -> {
                todoHeaderViewHolder.imvSelectAll?.visibility = View.VISIBLE
                todoHeaderViewHolder.tvSelectAll?.visibility = View.VISIBLE
            }
        }

        when {
            // Document, leave, overtime, endorse, outside, exchange, shift and work-from-home
            // headers use a dark orange select-all color, like the orange check marks of the
            // document, leave and shift cards. All other headers use colorPrimary.
            todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_DOCUMENT.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_LEAVE_DETAIL.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_OVERTIME_DETAIL.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_ENDORSE_DETAIL.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_OUTSIDE_DETAIL.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_EXCHANGE_DETAIL.rawValue
                    || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WAITING_APPROVE_SHIFT_DETAIL.rawValue
            || todoHeaderItem?.headerType == AppEnumerator.TodoType.PENDING_WORK_FROM_HOME.rawValue-> {
                todoHeaderViewHolder.tvSelectAll?.setTextColor(
                    ContextCompat.getColor(todoHeaderViewHolder.itemView.context, R.color.dark_orange)
                )
            }
            else -> {
                todoHeaderViewHolder.tvSelectAll?.setTextColor(
                    ContextCompat.getColor(todoHeaderViewHolder.itemView.context, R.color.colorPrimary)
                )
            }
        }

        // Runs for both values of isSelected and does nothing when the item is null, so the label
        // reads either select-all or deselect-all.
        when (todoHeaderItem?.isSelected) {
            true -> setHeaderTextViewSelect(todoHeaderViewHolder, todoHeaderItem!!.isSelected)
            false -> setHeaderTextViewSelect(todoHeaderViewHolder, todoHeaderItem!!.isSelected)
            else -> {
            }
        }

        setTextHeaderSelectAll(todoHeaderViewHolder, todoHeaderItem)

        // A category image is applied only when the item has one.
        when (todoHeaderItem?.categoryImageResId) {
            null -> {
            }
            else -> {
                todoHeaderViewHolder.imvCategory?.setBackgroundResource(todoHeaderItem?.categoryImageResId!!)
            }
        }
    }

    /**
     * Avatar chip in a nested assignee strip. The picture, selection overlay and rest badge are
     * sized square from dpWidthExpected. A restNumber shows a "+n" badge, and status picks a
     * question, accept or decline overlay. A status of -1 hides the overlay and shows the add icon
     * in place of a picture.
     */
    @SuppressLint("CheckResult")
    private fun setupUserProfileImageWithName(holder: UserProfileImageWithNameViewHolder, item: UserProfileImageWithNameItem) {
        val dpWidth = ConvertUnitUtil.convertDpToPixel(dpWidthExpected.toFloat(), context!!)
        holder.imvProfilePicture?.layoutParams?.let { layoutParams ->
            layoutParams.width = dpWidth.toInt()
            layoutParams.height = layoutParams.width
        }
        holder.clSelectedLayout?.layoutParams?.let { layoutParams ->
            layoutParams.width = dpWidth.toInt()
            layoutParams.height = layoutParams.width
        }
        holder.imvRestNumber?.layoutParams?.let { layoutParams ->
            layoutParams.width = dpWidth.toInt()
            layoutParams.height = layoutParams.width
        }
        // A full URL is taken as is; anything else is treated as a path appended to
        // MAIN_VENIO_ENDPOINT.
        val imageUrl = if (item.isFullUrl == true) {
            item.pictureUrl.toString()
        } else {
            "${AppConstant.MAIN_VENIO_ENDPOINT}${item.pictureUrl}"
        }
        if (item.restNumber != null) {
            holder.clRestNumber?.visibility = View.VISIBLE
            holder.tvRestNumber?.text = "+${item.restNumber}"
        } else {
            holder.clRestNumber?.visibility = View.GONE
        }
        if (item.status != null) {
            when (item.status) {
                AppEnumerator.InvitationStatus.WAITING.statusId -> {
                    holder.imvStatus?.visibility = View.VISIBLE

                    Glide.with(context!!).load(R.drawable.ic_icon_question_grey).into(holder.imvStatus!!)
                }
                AppEnumerator.InvitationStatus.ACCEPT.statusId -> {
                    holder.imvStatus?.visibility = View.VISIBLE
                    Glide.with(context!!).load(R.drawable.ic_accept_blindbackground).into(holder.imvStatus!!)
                }
                AppEnumerator.InvitationStatus.DECLINE.statusId -> {
                    holder.imvStatus?.visibility = View.VISIBLE
                    Glide.with(context!!).load(R.drawable.ic_decline_blindbackground).into(holder.imvStatus!!)
                }
                -1 -> {
                    holder.imvStatus?.visibility = View.INVISIBLE
                }
            }
        }
        holder.imvActive?.visibility = View.GONE
        holder.tvFirstName?.visibility = View.GONE
        holder.tvLastName?.visibility = View.GONE
        if (item.status != -1) {
            // Only a URL that does not start with "http" gets the endpoint prefixed here.
            val fullUrl = if (imageUrl.startsWith("http")) {
                imageUrl
            } else {
                "${AppConstant.MAIN_VENIO_ENDPOINT}${imageUrl}"
            }
            val fixedUrl = fullUrl.replace(Regex("(?<!:)//"), "/")
            val requestOptions = RequestOptions()
                    .circleCrop()
                    .placeholder(R.drawable.ic_thumbnail_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            val glideUrl = GlideUrl(fixedUrl, LazyHeaders.Builder()
                    .addHeader("Authorization", String.format("Bearer %s", AppStorage.userLoginData.accessToken))
                    .addHeader("x-goog-encryption-key", AppStorage.userInfo.storageEncryptionKey ?: "")
                    .addHeader("x-goog-encryption-key-sha256", AppStorage.userInfo.storageEncryptionKeyHash ?: "")
                    .addHeader("x-goog-encryption-algorithm", "AES256")
                    .build())
            Glide.with(context!!)
                    .load(glideUrl)
                    .apply(requestOptions)
                    .into(holder.imvProfilePicture!!)
        } else {
            setImageDrawable(R.drawable.ic_icon_add, holder.imvProfilePicture!!)
        }
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        val item = itemList[headerPosition]
        when(item) {
            is TodoHeaderItem -> {
                val headerHolder = TodoHeaderViewHolder(View.inflate(context!!, R.layout.item_todo_header, null))
                val tvHeader = header.findViewById<TextView>(R.id.tvTitle)
                val imvCategory = header.findViewById<ImageView>(R.id.imvCategory)
                val imvSelectAll = header.findViewById<ImageView>(R.id.imvSelectAll)
                tvHeader.text = item.title ?: ""
                if (item.headerType == AppEnumerator.TodoType.PENDING_CHECK_IN.rawValue || item.headerType == AppEnumerator.TodoType.PENDING_CHECKOUT.rawValue || (item.headerType == AppEnumerator.TodoType.PENDING_INVITE.rawValue)) {
                    imvSelectAll.visibility = View.GONE
                } else {
                    imvSelectAll.visibility = View.GONE
                }
                imvSelectAll.setBackgroundResource(if (item.isSelected) {
                    R.drawable.ic_select_all_blue_24dp
                } else {
                    R.drawable.ic_select_all_grey_24dp
                })

                if (item.categoryImageResId != null) {
                    imvCategory.setBackgroundResource(item.categoryImageResId!!)
                }
                // Held per bind, so each pinned header view keeps its own last-tap time.
                var lastTimeClick: Long? = null
                imvSelectAll.isPressed = true
                // Ignores repeated taps within one second
                imvSelectAll.setOnClickListener { v ->
                    val timeClick = SystemClock.elapsedRealtime()
                    if (lastTimeClick == null || timeClick - lastTimeClick!! > 1000) {
                        lastTimeClick = timeClick
                    }
                }
                tvHeader.setOnClickListener {
                }
            }
        }
    }

    /**
     * Every header uses item_todo_header. Asking for a non-header position throws, so
     * HeaderItemDecoration must pass only positions found through getHeaderPositionForItem.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
        return when (val item = itemList[headerPosition]) {
            is TodoHeaderItem -> {
                R.layout.item_todo_header
            }
            else -> {
                throw NullPointerException("Position at $headerPosition isn't header")
            }
        }
    }

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        val headerResult = (itemPosition downTo 0)
                .map { Pair(isHeader(it), it) }
                .firstOrNull { it.first }
        return headerResult?.second ?: -1
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * itemType is read with !!, and its value must be one of the ItemType cases onCreateViewHolder
     * handles, or creation throws.
     */
    override fun getItemViewType(position: Int): Int {
        return itemList[position].itemType!!
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return itemList[itemPosition] is TodoHeaderItem
    }

    /**
     * Dispatches on the holder's class, which onCreateViewHolder chose from itemType, then casts
     * the item to the model that holder expects. A mismatched item throws at an as cast, or
     * arrives as null at an as? cast. After the setup, each branch points the holder's hooks at
     * the adapter or at listeners that forward this item. Those listeners capture item and
     * position as they were at bind time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = itemList[position]

        if (holder is ItemDashBoardLineSpaceViewHolder){
            setupItemDashBoardLineSpaceViewHolder(holder)
        }else if (holder is CardPendingDealsViewHolder){
            setupCardPendingDeals(holder, item as CardWaitingPendingDealsItem)
            holder.onItemRecyclerClick = this
            holder.onDetailClicked = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
        }else if (holder is CardWaitingOverdueViewHolder){
            setupCardWaitingOverDueItem(holder, item as CardWaitingOverdueItem)
            holder.onItemRecyclerClick = this
            holder.onDetailClicked = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
        }else if (holder is ListCallHistoryViewHolder){
            setupCardCallHistory(holder, item as CardCallHistoryItem)
            holder.onItemRecyclerClick = this
            holder.onDetailClicked = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
        }else if (holder is CardWaitingUpcomingViewHolder){
            setupCardWaitingUpcoming(holder, item as CardWaitingUpComingItem)
            holder.onItemRecyclerClick = this
            holder.onDetailClicked = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
        }else if (holder is EmpeoApproveViewHolder.CardWaitingApproveLeaveDetailViewHolder){
            setupCardWaitingApproveLeaveDetail(holder, item as CardWaitingApproveLeaveDetailItem)
            holder.onDetailClicked = object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
            holder.onItemRecyclerClick = this
            holder.onItemRecyclerLongClick = this
            holder.onImageProfileClick = this
        }else if(holder is EmpeoApproveViewHolder.CardWaitingApproveDocumentDetailViewHolder){
            setupCardWaitingApproveDocumentDetail(holder, item as CardWaitingApproveDocumentDetailItem)
            holder.onDetailClicked = object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
            holder.onItemRecyclerClick = this
            holder.onItemRecyclerLongClick = this
            holder.onImageProfileClick = this
        }else if (holder is EmpeoApproveViewHolder.CardWaitingApproveShiftDetailViewHolder){
            setupCardWaitingApproveShiftDetail(holder, item as CardWaitingApproveShiftDetailItem)
            holder.onDetailClicked = object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
            holder.onItemRecyclerClick = this
            holder.onItemRecyclerLongClick = this
            holder.onImageProfileClick = this
        }else if (holder is CardWaitingApproveQuotationViewHolder){
            setupCardWaitingApproveQuotation(holder, item as CardWaitingApproveQuotationItem)
            holder.onDetailClicked = object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
            holder.onItemRecyclerClick = this
            holder.onItemRecyclerLongClick = this
            holder.onImageProfileClick = this
        }else if (holder is CardWaitingApproveMemoViewHolder){
            setupCardWaitingApproveMemo(holder, item as? CardWaitingApproveMemoItem?)
            holder.onDetailClicked = object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
            holder.onItemRecyclerClick = this
            holder.onItemRecyclerLongClick = this
            holder.onImageProfileClick = this
        }else if (holder is DealPendingViewHolder){
            setupDealPending(holder, item as? DealPendingItem)
            // Pending-deal rows look up their item by the position the holder reports at tap time,
            // not the one bound here.
            holder.onItemRecyclerClick = object : OnItemRecyclerClick {
                override fun onItemRecyclerClick(v: View?, pos: Int?) {
                    onTodoDealPendingClick?.onRecyclerClickCallback(itemList[pos!!])
                }
            }
        }else if (holder is TeamActivityViewHolder){
            setupApprovePlan(holder, item as? TeamActivityItem)
            holder.onItemRecyclerClick = this
            holder.onItemRecyclerLongClick = this
            holder.onImageProfileClick = this
        }else if (holder is TodoHeaderViewHolder){
            setupTodoHeader(holder, item as? TodoHeaderItem, position)
            holder.onItemRecyclerClick = this
        }else if (holder is SelfActivityViewHolder){
            setupSelfActivity(holder, item as? SelfActivityItem)
            holder.onItemRecyclerClick = this
        }else if (holder is ExpenseViewHolder){
            setupExpense(holder, item as ExpenseItem)
            holder.onItemRecyclerClick = this
            holder.onItemRecyclerLongClick = this
            holder.onImageProfileClick = this
        }else if (holder is InventoryRequestViewHolder){
            setupInventoryRequest(holder, item as? InventoryRequestItem, position)
        }else if (holder is PurchaseRequestViewHolder){
            setupPurchaseRequest(holder, item as PurchaseRequestItem)
            holder.onItemRecyclerClick = this
            holder.onItemRecyclerLongClick = this
            holder.onImageProfileClick = this
        }else if (holder is CardWaitingApproveViewHolder){
            setupCardWaitingApprove(holder, item as CardWaitingApproveItem)
            // The picture tap reports the captured item and the position from this bind to
            // onRecyclerClickCallbackWithAdapterPosition.
            holder.onImageProfileClick = object : OnTodoImageProfileClick {
                override fun onTodoImageProfileClick(v: View?, pos: Int?) {
                    onTodoImageProfileClick?.onRecyclerClickCallbackWithAdapterPosition(item,position)
                }
            }
            holder.onDetailClicked = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
            holder.onItemRecyclerClick = this
        }else if (holder is CardCheckInViewHolder){
            setupCardCheckIn(holder, item as CardCheckInItem)
            holder.onCheckInClicked = object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onCheckInClicked?.onRecyclerClickCallback(item)
                }
            }
            holder.onDetailClicked = object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
        }else if (holder is CardCheckOutViewHolder){
            setupCardCheckOut(holder, item as CardCheckOutItem)
            holder.onCheckOutClicked = object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onCheckOutClicked?.onRecyclerClickCallback(item)
                }
            }
            holder.onDetailClicked = object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
        }else if (holder is CardReportViewHolder){
            setupCardReport(holder, item as CardReportItem)
            holder.onDetailClicked = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
            holder.onItemRecyclerClick = object : OnItemRecyclerClick {
                override fun onItemRecyclerClick(v: View?, pos: Int?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
        }else if (holder is CardConversationViewHolder){
            setupCardConversation(holder, item as CardConversationItem)
            holder.onCreatePlanClicked = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onSingleButtonClicked?.onRecyclerClickCallback(item)
                }

            }
        }else if(holder is CardExpenseViewHolder){
            setupCardExpense(holder, item as CardExpenseItem)
            holder.onImageProfileClick = object : OnTodoImageProfileClick{
                override fun onTodoImageProfileClick(v: View?, pos: Int?) {
                    onTodoImageProfileClick?.onRecyclerClickCallbackWithAdapterPosition(item,position)
                }
            }
            holder.onItemDetailClicked = object : OnItemRecyclerClick{
                override fun onItemRecyclerClick(v: View?, pos: Int?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
            // Plain row taps go to the adapter's own onItemRecyclerClick, which looks up the
            // reported position in itemList.
            holder.onItemRecyclerClick = object : OnItemRecyclerClick{
                override fun onItemRecyclerClick(v: View?, pos: Int?) {
                    this@TodoRecyclerAdapter.onItemRecyclerClick(v, pos)
                }
            }
        }else if (holder is CardInventoryViewHolder){
            setupCardInventory(holder, item as CardInventoryItem)
            holder.onItemRecyclerClick = this
            holder.onDetailClicked = object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
            holder.onImageProfileClick = object : OnTodoImageProfileClick{
                override fun onTodoImageProfileClick(v: View?, pos: Int?) {
                    onTodoImageProfileClick?.onRecyclerClickCallbackWithAdapterPosition(item, position)
                }
            }
        }else if(holder is CardPurchaseViewHolder){
            setupCardPurchase(holder, item as CardPurchaseItem)
            holder.onItemRecyclerClick = this
            holder.onDetailClicked = object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
            holder.onImageProfileClick = object : OnTodoImageProfileClick{
                override fun onTodoImageProfileClick(v: View?, pos: Int?) {
                    onTodoImageProfileClick?.onRecyclerClickCallbackWithAdapterPosition(item, position)
                }
            }
        }else if (holder is CardWorkOutViewHolder){
            setupCardWorkOut(holder, item as CardWorkOutItem)
            holder.onDetailClicked = object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onWorkOutClicked?.onRecyclerClickCallback(item)
                }
            }
        }else if (holder is TeamActivityAppointmentViewHolder){
            setupTeamActivityAppointment(holder, item as TeamActivityAppointmentItem)
            // Set after the setup, so appointment cards show no check mark even though the setup
            // loads one.
            holder.imvCheckState?.visibility = View.GONE
            holder.onItemRecyclerLongClick = this
            holder.onAcceptClicked = object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onRecyclerAcceptClick?.onRecyclerClickCallback(item)
                }
            }
            holder.onDeclineClicked = object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onRecyclerDeclineClick?.onRecyclerClickCallback(item)
                }
            }
            holder.onDetailClicked = object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onDetailClicked?.onRecyclerClickCallback(item)
                }
            }
            holder.onImageProfileClick = object : OnTodoImageProfileClick{
                override fun onTodoImageProfileClick(v: View?, pos: Int?) {
                    onTodoImageProfileClick?.onRecyclerClickCallbackWithAdapterPosition(item, position)
                }
            }
        }else if (holder is UserProfileImageWithNameViewHolder){
            setupUserProfileImageWithName(holder, item as UserProfileImageWithNameItem)
        }else if (holder is CardSelfActivityTabViewHolder){
            // This card type is drawn by MyActivityRecyclerAdapter's setupCardSelfActivityTab,
            // called on the class itself.
            MyActivityRecyclerAdapter.setupCardSelfActivityTab(holder, item as CardSelfActivityTabItem)
            holder.onItemRecyclerClick = this
        }
    }

    /**
     * Inflates the layout for viewType and wraps it in the matching holder. Many card types share
     * item_teamactivity_appointment and differ only in the holder class, which decides how
     * onBindViewHolder fills the layout. An unknown type throws NullPointerException with the type
     * in the message.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        var viewHolder: RecyclerView.ViewHolder

        when (viewType) {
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

            ItemType.TYPE_TODO_UPCOMING -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_todo_upcoming_tasks, parent, false)
                viewHolder = CardWaitingUpcomingViewHolder(view)
            }

            ItemType.TYPE_TODO_OVERDUE -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_todo_overdue_task, parent, false)
                viewHolder = CardWaitingOverdueViewHolder(view)
            }

            ItemType.TYPE_TODO_CALL_HISTORY -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_todo_call_history, parent, false)
                viewHolder = ListCallHistoryViewHolder(view)
            }

            ItemType.TYPE_TODO_PENIDING_DEALS -> {
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity_appointment, parent, false)
                viewHolder = CardPendingDealsViewHolder(view)
            }

            ItemType.TYPE_CUSTOMER_LINE_SPACE -> {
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
     * Both callbacks fire for one tap: first with the item alone, then with the item and its
     * position. pos must not be null.
     */
    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        onRecyclerClickCallback?.onRecyclerClickCallback(itemList[pos!!])
        onRecyclerClickCallback?.onRecyclerClickCallbackWithAdapterPosition(itemList[pos!!], pos)
    }

    override fun onItemRecyclerLongClick(v: View?, pos: Int?) {
        onRecyclerLongClickCallback?.onRecyclerLongClickCallback(itemList[pos!!])
    }

    /**
     * Passes only the item, unlike the card bindings that also pass their bound position.
     */
    override fun onTodoImageProfileClick(v: View?, pos: Int?) {
        onTodoImageProfileClick?.onRecyclerClickCallback(itemList[pos!!])
    }


    /**
     * A selected header offers deselect-all and an unselected one offers select-all. The strings
     * come from the label's own context.
     */
    fun setHeaderTextViewSelect(todoHeaderViewHolder: TodoHeaderViewHolder, value: Boolean) {
        if(value) {
            todoHeaderViewHolder.tvSelectAll?.text = todoHeaderViewHolder.tvSelectAll?.context?.getString(R.string.button_deselect_all)
        } else {
            todoHeaderViewHolder.tvSelectAll?.text = todoHeaderViewHolder.tvSelectAll?.context?.getString(R.string.button_select_all)
        }
    }

    /**
     * A null list is ignored, and the old items stay. Otherwise the given list becomes itemList
     * and every row is redrawn, since no finer change information is available.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItemAdapter(list: ArrayList<BaseItem>?) {
        if (list != null) {
            this.itemList = list
            notifyDataSetChanged()
        }
    }

    // *** cards management ***

    open fun setupCardConversation(holder: CardConversationViewHolder, item: CardConversationItem) {
        // isVisibleSingleButton has three states: true shows the single button, false shows the
        // double pair, and null hides all buttons.
        if (item.isVisibleSingleButton == true) {
            holder.setVisibleSingleButton()
        }
        else if (item.isVisibleSingleButton == false) {
            holder.setVisibleDoubleButton()
        }
        else {
            holder.setVisibleAllGone()
        }

        // To-do cards show subject and status; other conversation types show the edit button instead
        if (item.typeIds != null && item.typeIds == AppEnumerator.TypeConversation.TODO.id) {
            // To-do conversations show the subject and the status icon but hide the status tag and
            // the edit button.
            holder.tvSubject?.visibility = View.VISIBLE
            holder.imgStatus?.visibility = View.VISIBLE
            holder.tvStatusTag?.visibility = View.GONE
            holder.linSingleButtonEdit?.visibility = View.GONE

            setHeader(item.todoModel ?: TodoModel())

            // The header stays null when mContext is null instead of throwing.
            val topicTitle =
                if (mContext != null) mContext!!.fromHtmlDeprecatePrevention(
                    htmlForm.toString(),
                    FROM_HTML_MODE_LEGACY
                ) else null
            // dateTimeStart is formatted together with dateTimeEnd, with includingTime set and
            // isAbbr off. No start means no date line.
            val dateTime = if (item.dateTimeStart != null) (item.dateTimeStart!!).toStringDateTime(
                item.dateTimeEnd,
                includingTime = true,
                isAbbr = false
            ) else null
            holder.tvTopicHeader?.text = topicTitle
            holder.tvDateTimeAppointment?.text = dateTime

            if (!item.description.isNullOrEmpty()) {
                holder.tvContent?.visibility = View.VISIBLE
            } else {
                holder.tvContent?.visibility = View.GONE
            }
            holder.tvContent?.text = item.description

            // pictureUrl is read with !!, so a conversation card must carry a picture URL.
            DownloadImageUtil.instance.setProfilePicture(
                context!!,
                holder.imvProfile!!,
                item.pictureUrl!!
            )

            // The subject is the conversation type name, with " - outcome" added when an outcome
            // name exists.
            if (!item.todoModel?.conversationOutcomeName.isNullOrEmpty()) {
                holder.tvSubject?.text =
                    item.todoModel?.conversationTypeName.toString() + " - " + item.todoModel?.conversationOutcomeName
            } else {
                holder.tvSubject?.text = item.todoModel?.conversationTypeName.toString()
            }

            // Only the INTERESTED lead state sets the tag text, the conversation icon and the
            // white calendar on the single button.
            if (item.todoModel?.conversationActionId == AppEnumerator.LeadState.INTERESTED.id) {
                holder.tvStatusTag?.text = AppEnumerator.LeadState.INTERESTED.rawValue
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_conversation_blue)
                holder.imvSingleButton?.setBackgroundResource(R.drawable.ic_icon_calendar_white)
            }
        }
        else {
            // Other conversation types hide the subject, status icon and tag, and show the edit
            // button. Their header is item.title parsed as HTML instead of setHeader's text.
            holder.tvSubject?.visibility = View.GONE
            holder.imgStatus?.visibility = View.GONE
            holder.tvStatusTag?.visibility = View.GONE
            holder.linSingleButtonEdit?.visibility = View.VISIBLE

            val topicTitle =
                if (mContext != null) mContext!!.fromHtmlDeprecatePrevention(
                    item.title ?: "",
                    FROM_HTML_MODE_LEGACY
                ) else null
            val dateTime = if (item.dateTimeStart != null) (item.dateTimeStart!!).toStringDateTime(
                item.dateTimeEnd,
                includingTime = true,
                isAbbr = false
            ) else null
            holder.tvTopicHeader?.text = topicTitle
            holder.tvDateTimeAppointment?.text = dateTime

            if (!item.description.isNullOrEmpty()) {
                holder.tvContent?.visibility = View.VISIBLE
            } else {
                holder.tvContent?.visibility = View.GONE
            }
            holder.tvContent?.text = item.description

            DownloadImageUtil.instance.setProfilePicture(
                context!!,
                holder.imvProfile!!,
                item.pictureUrl!!
            )
        }
    }

}
