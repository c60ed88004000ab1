/*
 * Turns a mixed list of BaseItem rows into cards. onCreateViewHolder picks a holder and layout
 * from each item's itemType, and onBindViewHolder casts the item to the model that holder expects
 * and fills it through a setup method. Several holders get this adapter as their
 * OnItemRecyclerClick, so a tap returns here with a position that onItemRecyclerClick turns into
 * the item; work-in rows and target cards install their own listeners instead. The adapter also
 * implements StickyHeaderInterface, so a HeaderItemDecoration can draw the nearest
 * MyActivityHeaderItem above the visible rows as a sticky header.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CardExpenseTabViewHolder
import th.co.belviza.venio2.adapter.holder.CardFeedbackTabViewHolder
import th.co.belviza.venio2.adapter.holder.CardSelfActivityTabViewHolder
import th.co.belviza.venio2.adapter.holder.CustomerVisitedViewHolder
import th.co.belviza.venio2.adapter.holder.DealViewHolder
import th.co.belviza.venio2.adapter.holder.LocationAddressViewHolder
import th.co.belviza.venio2.adapter.holder.LocationTrackingViewHolder
import th.co.belviza.venio2.adapter.holder.MyActivityHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.TagTextViewHolder
import th.co.belviza.venio2.adapter.holder.TargetProgressViewHolder
import th.co.belviza.venio2.adapter.holder.TeamMemberDetailViewHolder
import th.co.belviza.venio2.adapter.holder.TeamProfilePictureViewHolder
import th.co.belviza.venio2.adapter.holder.WorkInViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardExpenseTabItem
import th.co.belviza.venio2.adapter.model.CardFeedbackTabItem
import th.co.belviza.venio2.adapter.model.CardSelfActivityTabItem
import th.co.belviza.venio2.adapter.model.CustomerVisitedItem
import th.co.belviza.venio2.adapter.model.DealItem
import th.co.belviza.venio2.adapter.model.LocationAddressItem
import th.co.belviza.venio2.adapter.model.LocationTrackingDataItemModel
import th.co.belviza.venio2.adapter.model.MyActivityHeaderItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.adapter.model.TargetProgressItem
import th.co.belviza.venio2.adapter.model.TeamMemberDetailItem
import th.co.belviza.venio2.adapter.model.TeamProfilePictureItem
import th.co.belviza.venio2.adapter.model.WorkInItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal

/**
 * The list of the My Activity tabs (activities, work-in, expenses, feedback, deals, customers,
 * teams, location tracking). A tap on a row hands its item to the click callback.
 */
class MyActivityRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    HeaderItemDecoration.StickyHeaderInterface, OnItemRecyclerClick {

    @JvmField
    var itemList: ArrayList<BaseItem> = ArrayList()

    /**
     * Receives the tapped row's item from onItemRecyclerClick and from clickable work-in rows.
     */
    private var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null
    private var onTargetClick: OnRecyclerClickCallback<TargetProgressItem>? = null
    /**
     * Null until setWidth is called; until then, location tracking cards keep the width from their
     * layout.
     */
    private var width: Int? = null
    private var height: Int? = null

    fun getItemList(): ArrayList<BaseItem> = itemList

    @Suppress("UNCHECKED_CAST")
    fun setItemList(itemList: ArrayList<out BaseItem?>) {
        // Keeps the caller's list itself rather than a copy, and does not notify. The unchecked
        // cast lets null elements through, and a null element fails once its view type is read.
        this.itemList = itemList as ArrayList<BaseItem>
    }

    fun setOnRecyclerClickCallbacks(onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>) {
        this.onRecyclerClickCallbacks = onRecyclerClickCallbacks
    }

    /**
     * Used only by target progress cards, which do not go through the general callback.
     */
    fun setOnTargetClick(onTargetClick: OnRecyclerClickCallback<TargetProgressItem>) {
        this.onTargetClick = onTargetClick
    }

    /** Width of the list in pixels; location tracking cards take half of it, two to a row. */
    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    /**
     * These setup functions need no adapter instance; setupMyActivityHeader and
     * setupCardSelfActivityTab are public.
     */
    companion object {
        /**
         * Read from ApplicationContext on every access; nothing is cached.
         */
        val context: Context?
            get() = ApplicationContext.instance.mContext

        fun setupMyActivityHeader(holder: MyActivityHeaderViewHolder, item: MyActivityHeaderItem) {
            val ctx = holder.itemView.context
            holder.tvTitle?.text = item.title
            // Null colors leave whatever color a reused holder already had.
            item.textColorResInt?.let { holder.tvTitle?.setTextColor(ContextCompat.getColor(ctx, it)) }
            item.bgColorResInt?.let { holder.titleLayout?.setBackgroundColor(ContextCompat.getColor(ctx, it)) }
            // Icon visibility is set both ways because holders are reused.
            if (item.headerIconResInt != null) {
                holder.imvHeaderIcon?.visibility = View.VISIBLE
                holder.imvHeaderIcon?.setBackgroundResource(item.headerIconResInt!!)
            } else {
                holder.imvHeaderIcon?.visibility = View.GONE
            }
        }

        /** A card is built from either a vwActivityModel or, for pending check-ins, a TodoModel. */
        fun setupCardSelfActivityTab(holder: CardSelfActivityTabViewHolder, item: CardSelfActivityTabItem) {
            val activity = item.vwActivity
            val todo = item.todo
            val start = activity?.dateAppointmentStart ?: todo?.planStart
            val end = activity?.dateAppointmentEnd ?: todo?.planEnd
            val startText = start?.toStringDateTime(true)
            // No start shows a dash, and no end shows the start alone. When both fall on the same
            // day, only the end time in FORMAT_9 is appended; on different days the full end date
            // and time are appended.
            holder.tvTime?.text = when {
                start == null -> "-"
                end == null -> startText
                start.isSameDay(end) -> "$startText - ${end.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
                else -> "$startText - ${end.toStringDateTime(true)}"
            }
            holder.tvStatus?.text = activity?.statusName ?: todo?.statusName
            // A null status from both sources falls to statusCircle's default.
            holder.imvStatus?.setBackgroundResource(statusCircle(activity?.statusId ?: todo?.statusId))
            holder.tvSubject?.text = activity?.subject ?: todo?.subject ?: "-"

            val customerName = activity?.customerName ?: todo?.customerName
            holder.tvCustomerName?.visibility = if (customerName.isNullOrBlank()) View.GONE else View.VISIBLE
            holder.tvCustomerName?.text = customerName

            val notes = activity?.notes ?: todo?.note
            holder.tvContent?.visibility = if (notes.isNullOrBlank()) View.GONE else View.VISIBLE
            holder.tvContent?.text = notes

            val members = activity?.assignToUserList ?: todo?.userParticipantsList
            if (members.isNullOrEmpty()) {
                holder.rcvTeamMember?.visibility = View.GONE
            } else {
                holder.rcvTeamMember?.visibility = View.VISIBLE
                holder.rcvTeamMember?.layoutManager =
                    LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                holder.rcvTeamMember?.adapter = TodoRecyclerAdapter().apply {
                    itemList = ArrayList(members.map {
                        ItemConverter.createUserProfileImageWithName(it.userId, it.fullname, null, it.pictureUrl)
                    })
                }
            }
        }

        /**
         * Unknown and null ids fall back to the waiting-approve circle, and PENDING_REPORT shares
         * the in-progress circle.
         */
        private fun statusCircle(statusId: Int?): Int = when (statusId) {
            AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId -> R.drawable.circle_status_waiting_approve
            AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId -> R.drawable.circle_status_waiting_approve_revise_plan
            AppEnumerator.Statuses.IN_PROGRESS.statusId -> R.drawable.circle_status_inprogress
            AppEnumerator.Statuses.WAITING_CHECK_IN.statusId -> R.drawable.circle_status_waiting_checkin
            AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> R.drawable.circle_status_done
            AppEnumerator.Statuses.CANCEL_PLAN.statusId -> R.drawable.circle_status_cancel_plan
            AppEnumerator.Statuses.PENDING_REPORT.statusId -> R.drawable.circle_status_inprogress
            else -> R.drawable.circle_status_waiting_approve
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupDeal(holder: DealViewHolder, item: DealItem) {
        val deal = item.deal
        holder.tvTopic?.text = "#D${deal?.dealId} - ${deal?.dealName}"
        // The deal's own customer name wins over the nested customer object, then a dash.
        holder.tvCompany?.text = deal?.customerName ?: deal?.customer?.customerName ?: "-"
        holder.tvDescription?.text = if (item.filterString.isNullOrBlank()) "-" else item.filterString
        holder.tvStatus?.text = item.statusName
        holder.tvDateTime?.text = item.expectedCloseDateDisplay
        holder.tvTotal?.text = item.totalDisplay
        // A missing probability shows as 0%.
        holder.tvDealProb?.text = "${deal?.probability ?: 0}%"
        holder.recyclerView?.layoutManager =
            LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Topic interest items are shown by a nested instance of this adapter, rebuilt on each
        // bind; a null list becomes an empty one.
        holder.recyclerView?.adapter = MyActivityRecyclerAdapter().also {
            it.itemList = item.listOfTopicInterestItem ?: arrayListOf()
        }
        holder.visibleStatus()
        // WON shows the closed circle, MISS the cancel circle, and every other status the open
        // one.
        holder.setDrawableStatus(
            when (item.statusId) {
                AppEnumerator.Statuses.WON.statusId -> R.drawable.bg_border_cicle_status_closed
                AppEnumerator.Statuses.MISS.statusId -> R.drawable.circle_status_cancel
                else -> R.drawable.bg_border_circle_status_open
            }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun setupCustomerVisited(holder: CustomerVisitedViewHolder, item: CustomerVisitedItem) {
        val ctx = holder.itemView.context
        // Without a date the reference time is not reset, so a reused holder keeps the previous
        // row's value.
        item.dateActivity?.let { holder.tvTimeAgo?.setReferenceTime(it.time) }
        holder.tvCustomerName?.text = item.customerName
        holder.tvSubject?.text = item.subject
        holder.tvPlanNumber?.text = "${item.numberOfPlan} ${ctx.getString(R.string.enquiryrecycleradapter_plans_text)}"
        holder.tvActivityNumber?.text = "${item.numberOfActivity} ${ctx.getString(R.string.enquiryrecycleradapter_activities_text)}"
        holder.tvContactNumber?.text = "${item.numberOfContact} ${ctx.getString(R.string.enquiryrecycleradapter_contacts_text)}"
    }

    @SuppressLint("SetTextI18n")
    private fun setupLocationTracking(holder: LocationTrackingViewHolder, item: LocationTrackingDataItemModel) {
        // With setWidth(1080) each card is set to 540 px; this edits the holder's existing layout
        // params in place.
        width?.let { holder.itemView.layoutParams.width = it / 2 }
        holder.txtDate?.text = item.date
        holder.txtTimeRange?.text = item.timeRange
        holder.txtLocationFound?.text =
            "${item.locationFound} ${holder.itemView.context.getString(R.string.locationtracking_locationfound_text)}"
        // The holder itself handles the tap; onBindViewHolder sets this adapter as its
        // onItemRecyclerClick.
        holder.mainContainer?.setOnClickListener(holder)
    }

    private fun setupTeamMemberDetail(holder: TeamMemberDetailViewHolder, item: TeamMemberDetailItem) {
        // imvProfilePic must exist in the layout, or the !! throws.
        DownloadImageUtil.instance.setProfilePicture(holder.itemView.context, holder.imvProfilePic!!, item.pictureUrl)
        holder.tvFullname?.text = item.fullname
        holder.tvRole?.text = item.role
    }

    private fun setupTeamProfilePicture(holder: TeamProfilePictureViewHolder, item: TeamProfilePictureItem) {
        val ctx = holder.itemView.context
        holder.tvTeamName?.text = item.teamName
        // Previous images are removed first because holders are reused; each URL then adds a 32 dp
        // square image with 2 dp margins on all sides.
        holder.fbProfilePicture?.let { container ->
            container.flexDirection = FlexDirection.ROW
            container.removeAllViews()
            val size = ConvertUnitUtil.convertDpToPixel(32f, ctx).toInt()
            val margin = ConvertUnitUtil.convertDpToPixel(2f, ctx).toInt()
            item.listOfProfileUrl?.forEach { url ->
                val imageView = ImageView(ctx)
                imageView.layoutParams = LinearLayout.LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) }
                DownloadImageUtil.instance.setProfilePicture(ctx, imageView, url)
                container.addView(imageView)
            }
        }
    }

    private fun setupWorkIn(holder: WorkInViewHolder, item: WorkInItem) {
        holder.tvDate?.text = item.date
        holder.tvTime?.text = item.time
        holder.tvDescription?.text = item.description ?: "-"
        holder.tvDetail?.visibility = if (item.detail.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.tvDetail?.text = item.detail
        holder.setImageBackgroundResource(AppEnumerator.findStatusById(item.statusId))
        // Only an explicit true shows the home icon; null counts as false.
        holder.imgHome?.visibility = if (item.isWorkFromHome == true) View.VISIBLE else View.GONE
        holder.setVisibleSaleReport(true)
        val attachments = item.attachments
        // Attachments get a new ImageAttachmentAdapter on each bind; an empty or null list hides
        // the strip.
        if (attachments.isNullOrEmpty()) {
            holder.setVisibilityRecyclerView(View.GONE)
        } else {
            holder.setVisibilityRecyclerView()
            holder.rcvData?.adapter = ImageAttachmentAdapter(holder.itemView.context, attachments)
        }
        // Work-in taps bypass onItemRecyclerClick and reach the general callback only when the
        // item is clickable.
        holder.onClick = View.OnClickListener {
            if (item.isClickAble) onRecyclerClickCallbacks?.onRecyclerClickCallback(item)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupCardExpenseTab(holder: CardExpenseTabViewHolder, item: CardExpenseTabItem) {
        val todo = item.todoModel
        val ctx = holder.itemView.context
        holder.tvId?.text = "#EXP${todo?.expenseId ?: todo?.id}"
        holder.tvTopic?.text = todo?.subject ?: "-"
        holder.tvDateTime?.text = todo?.dateStart?.toStringDateTime(true)
        holder.tvContent?.text = if (todo?.note.isNullOrBlank()) "-" else todo?.note
        holder.tvStaticCurrency?.visibility = View.GONE
        // A missing total is shown as zero, with the baht sign in front.
        holder.tvCost?.text = AppEnumerator.Sign.BAHT.rawValue +
            (todo?.total ?: 0.0).toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
        // The reason shows only for a rejected expense with a non-blank reason.
        val rejected = todo?.statusId == AppEnumerator.Statuses.REJECT.statusId && !todo.reason.isNullOrBlank()
        holder.tvReason?.visibility = if (rejected) View.VISIBLE else View.GONE
        holder.tvReason?.text = todo?.reason
        holder.fbIcon?.let { container ->
            container.flexDirection = FlexDirection.ROW
            // Cleared before adding one 18 dp icon per expense type id, so a reused holder does
            // not keep old icons.
            container.removeAllViews()
            val size = ConvertUnitUtil.convertDpToPixel(18f, ctx).toInt()
            val margin = ConvertUnitUtil.convertDpToPixel(1f, ctx).toInt()
            todo?.expenseTypeIds?.forEach { expenseTypeId ->
                val imageView = ImageView(ctx)
                imageView.layoutParams = LinearLayout.LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) }
                imageView.setImageResource(AppStorage.getExpenseIconWithId(expenseTypeId))
                container.addView(imageView)
            }
        }
    }

    private fun setupCardFeedbackTab(holder: CardFeedbackTabViewHolder, item: CardFeedbackTabItem) {
        val todo = item.todo
        holder.tvDateTime?.text = todo?.dateCreated?.toStringDateTime(true)
        // feedbackFromName is preferred, then the staff name.
        holder.tvFeedbackFromName?.text = todo?.feedbackFromName ?: todo?.staffName
        holder.tvCustomerName?.visibility = if (todo?.customerName.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.tvCustomerName?.text = todo?.customerName
        holder.tvDescription?.text = if (todo?.note.isNullOrBlank()) "-" else todo?.note
    }

    private fun setupTargetProgress(holder: TargetProgressViewHolder, item: TargetProgressItem) {
        // A null isCreateState counts as false; the create state shows only the create row and
        // hides the edit row and the progress graph.
        val create = item.isCreateState == true
        holder.linCreateTarget?.visibility = if (create) View.VISIBLE else View.GONE
        holder.linEditTarget?.visibility = if (create) View.GONE else View.VISIBLE
        holder.ctpTargetProgress?.visibility = if (create) View.GONE else View.VISIBLE
        holder.tvCreateTarget?.setText(R.string.deal_create_sale_target)
        holder.imvEdit?.visibility = if (item.isEditable == true) View.VISIBLE else View.GONE
        item.topic?.let { holder.tvTopic?.text = it }
        holder.tvDateTimePeriod?.text = item.periodTime
        // Missing won, potential or target values are passed as 0.0.
        holder.ctpTargetProgress?.setGraphPercentage(item.won ?: 0.0, item.potential ?: 0.0, item.target ?: 0.0)
        // Target taps go to onTargetClick, not to the general callback.
        holder.onTargetClick = View.OnClickListener { onTargetClick?.onRecyclerClickCallback(item) }
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * Each item must carry a non-null itemType, and it must match the model class that
     * onBindViewHolder casts to.
     */
    override fun getItemViewType(position: Int): Int = itemList[position].itemType!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated against the list but not attached, so each row gets the list's layout params.
        fun inflate(layout: Int) = inflater.inflate(layout, parent, false)
        // Any type not listed below throws, so every item type put in the list needs a branch
        // here.
        return when (viewType) {
            ItemType.TYPE_MYACTIVITY_HEADER -> MyActivityHeaderViewHolder(inflate(R.layout.item_myactivity_header))
            ItemType.TYPE_CARD_SELF_ACTIVITY_TAB -> CardSelfActivityTabViewHolder(inflate(R.layout.item_card_selfactivity_tab))
            ItemType.TYPE_DEAL -> DealViewHolder(inflate(R.layout.item_deal))
            ItemType.TYPE_TAG_TEXT -> TagTextViewHolder(inflate(R.layout.item_tagtext))
            ItemType.TYPE_CUSTOMER_VISITED -> CustomerVisitedViewHolder(inflate(R.layout.item_customer_visited))
            ItemType.TYPE_LOCATIONTRACKING -> LocationTrackingViewHolder(inflate(R.layout.item_locationtracking))
            ItemType.TYPE_LOCATION_ADDRESS -> LocationAddressViewHolder(inflate(R.layout.item_location_address))
            ItemType.TYPE_TEAM_MEMBER_DETAIL -> TeamMemberDetailViewHolder(inflate(R.layout.item_teammember_detail))
            ItemType.TYPE_TEAM_PROFILE_PICTURE -> TeamProfilePictureViewHolder(inflate(R.layout.item_team_profile_picture))
            ItemType.TYPE_WORK_IN -> WorkInViewHolder(inflate(R.layout.item_work_in))
            ItemType.TYPE_CARD_EXPENSE_TAB -> CardExpenseTabViewHolder(inflate(R.layout.item_card_expense_tab))
            ItemType.TYPE_CARD_FEEDBACK_TAB -> CardFeedbackTabViewHolder(inflate(R.layout.item_card_feedback_tab))
            ItemType.TYPE_TARGET_PROGRESS -> TargetProgressViewHolder(inflate(R.layout.item_target_progress))
            else -> throw NullPointerException("View Type $viewType doesn't match with any existing item type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        // Dispatch is by holder class, and the item is cast to the model that holder expects; a
        // mismatch throws ClassCastException.
        when (holder) {
            is MyActivityHeaderViewHolder -> setupMyActivityHeader(holder, item as MyActivityHeaderItem)
            is CardSelfActivityTabViewHolder -> {
                setupCardSelfActivityTab(holder, item as CardSelfActivityTabItem)
                // The adapter becomes the holder's tap target. Rows without this line, such as tag
                // text, location address, work-in and target progress, do not report through
                // onItemRecyclerClick.
                holder.onItemRecyclerClick = this
            }
            is DealViewHolder -> {
                setupDeal(holder, item as DealItem)
                holder.onItemRecyclerClick = this
            }
            is TagTextViewHolder -> CustomerCentricRecyclerAdapter.setupTagText(holder, item as TagTextItem)
            is CustomerVisitedViewHolder -> {
                setupCustomerVisited(holder, item as CustomerVisitedItem)
                holder.onItemRecyclerClick = this
            }
            is LocationTrackingViewHolder -> {
                setupLocationTracking(holder, item as LocationTrackingDataItemModel)
                holder.onItemRecyclerClick = this
            }
            is LocationAddressViewHolder -> {
                // This statement cast smart-casts item for the two lines below.
                item as LocationAddressItem
                // The time shows in FORMAT_9; a null time leaves the text null.
                holder.tvTime?.text = item.time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
                holder.tvAddress?.text = item.address
            }
            is TeamMemberDetailViewHolder -> {
                setupTeamMemberDetail(holder, item as TeamMemberDetailItem)
                holder.onItemRecyclerClick = this
            }
            is TeamProfilePictureViewHolder -> {
                setupTeamProfilePicture(holder, item as TeamProfilePictureItem)
                holder.onItemRecyclerClick = this
            }
            is WorkInViewHolder -> setupWorkIn(holder, item as WorkInItem)
            is CardExpenseTabViewHolder -> {
                setupCardExpenseTab(holder, item as CardExpenseTabItem)
                holder.onItemRecyclerClick = this
            }
            is CardFeedbackTabViewHolder -> {
                setupCardFeedbackTab(holder, item as CardFeedbackTabItem)
                holder.onItemRecyclerClick = this
            }
            is TargetProgressViewHolder -> setupTargetProgress(holder, item as TargetProgressItem)
        }
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // pos must be non-null and within the list; with no callback set, the tap is dropped.
        onRecyclerClickCallbacks?.onRecyclerClickCallback(itemList[pos!!])
    }

    /**
     * Decided by model class, not by itemType.
     */
    override fun isHeader(itemPosition: Int): Boolean = itemList[itemPosition] is MyActivityHeaderItem

    /**
     * Scans back to the nearest header at or above the item. With headers at 0 and 5, item 7 gives
     * 5 and item 3 gives 0; with no header it returns NO_POSITION and no sticky header is drawn.
     * The scan runs on every draw.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int =
        (itemPosition downTo 0).firstOrNull { isHeader(it) } ?: RecyclerView.NO_POSITION

    /**
     * Every header uses the same layout.
     */
    override fun getHeaderLayout(headerPosition: Int): Int = R.layout.item_myactivity_header

    override fun bindHeaderData(header: View, headerPosition: Int) {
        // Called on a freshly inflated view on each draw, so views are found by id rather than
        // through a holder.
        val item = itemList[headerPosition] as MyActivityHeaderItem
        header.findViewById<TextView>(th.co.velreria.empeo.R.id.tvTitle)?.text = item.title
        // A null color leaves the layout's own background.
        item.bgColorResInt?.let {
            header.findViewById<ConstraintLayout>(R.id.titleLayout)
                ?.setBackgroundColor(ContextCompat.getColor(header.context, it))
        }
        header.findViewById<ImageView>(R.id.imv_headericon_myactivityheader_item)?.apply {
            // The icon shows only when headerIconResInt is set.
            visibility = if (item.headerIconResInt != null) View.VISIBLE else View.GONE
            item.headerIconResInt?.let { setBackgroundResource(it) }
        }
    }
}
