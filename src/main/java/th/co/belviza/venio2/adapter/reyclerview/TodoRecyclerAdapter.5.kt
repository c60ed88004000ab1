package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import android.view.View
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CardInventoryViewHolder
import th.co.belviza.venio2.adapter.holder.CardPendingDealsViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardInventoryItem
import th.co.belviza.venio2.adapter.model.CardWaitingPendingDealsItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

class TodoRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
    , OnItemRecyclerClick
    , OnItemRecyclerLongClick
    , OnTodoImageProfileClick
    , HeaderItemDecoration.StickyHeaderInterface {

    private var context: Context? = null
    private var htmlForm: String? = null
    private var itemList: ArrayList<BaseItem> = ArrayList()
    // Null until the topic container has been measured once.
    private var maxViewUserAssignContainerPx: Int? = null

    @SuppressLint("NewApi")
    private fun setupCardInventory(holder: CardInventoryViewHolder, item: CardInventoryItem) {

        // This is set before the null check, so the column layout applies even when the item has
        // no model.
        holder.fbInventoryData?.flexDirection = FlexDirection.COLUMN
        val todoModel = item.todoModel
        if (todoModel == null) {
            return
        }

        val header = getBoldString(todoModel.staffName.orEmpty()) + " " + getString(R.string.todo_requested_a_new_inventory) + " " + todoModel.subject.getBoldString() + " " + (if (todoModel.customerModel?.customerName != null) " ${getString(R.string.todo_for)} ${getBoldString(todoModel.customerName?:todoModel.customerModel?.customerName.orEmpty())}" else "")
        val htmlForm = mContext!!.fromHtmlDeprecatePrevention(header, FROM_HTML_MODE_LEGACY)
        val dateAppointment = item.todoModel?.dateCreated?.toStringDateTime(hasTH = true)
        holder.tvDateTimeAppointment?.text = dateAppointment
        holder.tvTopicHeader?.text = htmlForm
        holder.tvStaticCurrency?.visibility = View.GONE
        // The total is prefixed with the baht sign and formatted with the
        // OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO pattern.
        holder.tvCost?.text = "${AppEnumerator.Sign.BAHT.rawValue}${item.todoModel?.total.toStringDecimal(patterns = AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}"
        DownloadImageUtil.getInstance().setProfilePicture(context = context!!, imageView = holder.imvProfile!!, pictureUrl = item.todoModel?.pictureUrl!!)
        Glide.with(this.context!!).load(if (item.isSelected) R.drawable.ic_icon_choose_blue else R.drawable.ic_uncheck_state).into(holder.imvCheckState!!)
        holder.tvContent?.text = todoModel.inventoryDetailString.orEmpty()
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

        // pictureUrl is appended to MAIN_VENIO_ENDPOINT, then loaded as a circle crop.
        Glide.with(this.context!!)
                .load(StringBuilder().append(AppConstant.MAIN_VENIO_ENDPOINT).append(todoModel.assignToUserList?.pictureUrl).toString())
                .apply(RequestOptions().circleCrop()).into(holder.imvProfile!!)

        val resultItemList = arrayListOf<BaseItem>()
        // Each bind creates a separate nested adapter. Its item list is the same resultItemList
        // instance that the listener or callable fills.
        val assignAdapter = TodoRecyclerAdapter()
        assignAdapter.itemList = resultItemList
        holder.rvAssignPicture?.visibility = View.VISIBLE
        // The container width is not known until the first layout pass. While
        // maxViewUserAssignContainerPx is null, the assignee list is built from a global layout
        // listener on clTopicContainer. After that, the cached width is reused.
        when (maxViewUserAssignContainerPx) {
            null -> {
                holder.clTopicContainer?.viewTreeObserver?.addOnGlobalLayoutListener(DealsGlobalLayoutListener(todoModel, resultItemList, assignAdapter,this, holder, todoModel, item))
            }
            else -> {
                // DealsCallable fills resultItemList on the io scheduler. DealsConsumer then runs
                // on the main thread, because it touches the holder's views.
                Observable
                        .fromCallable(DealsCallable(todoModel, maxViewUserAssignContainerPx!!, resultItemList, this, holder, todoModel, item))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(DealsConsumer(assignAdapter, this, holder, todoModel, item))
            }
        }

        val beforeInviteHeader = getString(R.string.todo_invites_you_and)

        val betweenHeader = getString(R.string.todo_with)

        // setHeaderDeal must run first: the next line reads the htmlForm field, not a local value.
        setHeaderDeal(item.todoModel?: TodoModel())
        val headerHtml: Spanned = this.mContext!!.fromHtmlDeprecatePrevention(htmlForm.toString(), FROM_HTML_MODE_LEGACY)

        val expectDate = item.todoModel?.dealsDate?.toCalendar()
        val closeDate =  item.todoModel?.expectedCloseDate?.toCalendar()
        val startDate = item.todoModel?.dealsDate?.toStringDateTime(hasTH = true)
        // isSameDay is false when dealsDate is missing. When dealsDate is set, expectedCloseDate
        // must also be set, or the !! throws.
        val isSameDay = expectDate?.isSameDay(closeDate!!)?:false

        // On the same day, only the close time is appended, formatted with FORMAT_9. Otherwise the
        // full close date and time are appended.
        val header: String = if (isSameDay) {
            startDate + "-${closeDate?.time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
        } else {
            // plus binds tighter than +, so " - " and the close date are joined first, then
            // appended to startDate.
            startDate +" - ".plus(closeDate?.time?.toStringDateTime(hasTH = true))
        }

        val note: String = item.todoModel?.notes?:""
        // Notes that are null or empty hide tvContent.
        if (note.isEmpty()) holder.tvContent?.visibility = View.GONE else holder.tvContent?.visibility = View.VISIBLE

        (if (item.isSelected) Glide.with(this.context!!).load(R.drawable.ic_icon_choose_blue) else Glide.with(this.context!!).load(R.drawable.ic_uncheck_state)).into(holder.imvCheckState!!)
        holder.tvTopicHeader?.text = headerHtml
        holder.tvContent?.text = note
        holder.tvDateTimeAppointment?.text = header
        holder.rvAssignPicture?.visibility = View.VISIBLE
        // The " - customer" suffix is added only when customerName is neither null nor empty.
        val isNullCustomerName = item.todoModel?.customerName.isNullOrEmpty()

        if (isNullCustomerName) {
            holder.tvSubject?.text = "${item.todoModel?.dealsName}"
        } else holder.tvSubject?.text = item.todoModel?.dealsName + " - " + (item.todoModel?.customerName)
        val statusId = todoModel.statusId

        val statusIdDealNew = AppEnumerator.Statuses.DEAL_NEW.statusId

        val statusIdWin = AppEnumerator.Statuses.WON.statusId

        val statusIdLose = AppEnumerator.Statuses.MISS.statusId

        val statusIdDealInProgress = AppEnumerator.Statuses.DEAL_IN_PROGRESS.statusId

        // Status ids not listed below leave imgStatus and tvStatusTag as they are.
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
                holder.tvStatusTag?.text = AppEnumerator.Statuses.DEAL_NEW.statusName
            }
            statusId == statusIdLose -> {
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_deal_color)
                holder.tvStatusTag?.text = AppEnumerator.Statuses.DEAL_NEW.statusName
            }
        }
    }
}
