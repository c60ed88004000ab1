/*
 * Shows a paged list that mixes several record kinds, each drawn with its own row layout and view
 * holder. Each item's itemType decides the holder created in onCreateViewHolder, and
 * onBindViewHolder fills it through the setup method for that kind. Callers grow the list with add
 * or addAll and wrap each page load in addLoadingFooter and removeLoadingFooter, which push and
 * pop a progress row at the end. Bound holders report clicks back to this adapter, which passes
 * the clicked item to the registered OnRecyclerClickCallback.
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
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cunoraz.tagview.Tag
import com.google.android.flexbox.FlexDirection
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CustomerVisitedViewHolder
import th.co.belviza.venio2.adapter.holder.ExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.FeedbackLiteViewHolder
import th.co.belviza.venio2.adapter.holder.InventoryRequestViewHolder
import th.co.belviza.venio2.adapter.holder.ProgressDialogViewHolder
import th.co.belviza.venio2.adapter.holder.PurchaseRequestViewHolder
import th.co.belviza.venio2.adapter.holder.TeamActivityViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerVisitedItem
import th.co.belviza.venio2.adapter.model.ExpenseItem
import th.co.belviza.venio2.adapter.model.FeedbackLiteItem
import th.co.belviza.venio2.adapter.model.InventoryRequestItem
import th.co.belviza.venio2.adapter.model.PurchaseRequestItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.DownloadImageUtil

/**
 * Implements OnItemRecyclerClick so that every bound holder (apart from the progress row) can
 * report its clicks back here.
 */
class EnquiryPaginationRecyclerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick {

    /**
     * Taken from the app-wide singleton when the adapter is built, not from the parent view. Most
     * setup methods assert it with !!, so binding throws if it is null.
     */
    private val context: Context? = ApplicationContext.instance.mContext

    /**
     * Every adapter method reads this list by position. Code that edits it directly must send the
     * matching notify call itself.
     */
    var itemList: ArrayList<BaseItem> = arrayListOf()
    /**
     * Set true by addLoadingFooter and false by removeLoadingFooter.
     */
    private var isLoadingAdded = false
    /**
     * Receives the clicked item itself, typed as Any. While it is null, clicks are dropped.
     */
    private var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null

    fun getOnRecyclerClickCallbacks(): OnRecyclerClickCallback<Any>? {
        return this.onRecyclerClickCallbacks
    }

    fun setOnRecyclerClickCallbacks(onRecyclerClickCallback: OnRecyclerClickCallback<Any>?) {
        this.onRecyclerClickCallbacks = onRecyclerClickCallback
    }

    /**
     * viewType is the value returned by getItemViewType, which is the item's own itemType, and
     * each constant is paired with exactly one layout and holder class. An unknown type throws a
     * NullPointerException carrying the type value. Layouts are inflated with attachToRoot false
     * because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            ItemType.TYPE_TEAM_ACTIVITY -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity, parent, false)
                viewHolder = TeamActivityViewHolder(view)
            }
            ItemType.TYPE_PROGRESS_DIALOG -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_progress_dialog, parent, false)
                viewHolder = ProgressDialogViewHolder(view)
            }
            ItemType.TYPE_EXPENSE -> {
                val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_expense, parent, false)
                viewHolder = ExpenseViewHolder(v)
            }
            ItemType.TYPE_FEEDBACK_LITE -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_lite, parent, false)
                viewHolder = FeedbackLiteViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_VISITED -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_visited, parent, false)
                viewHolder = CustomerVisitedViewHolder(view)
            }
            ItemType.TYPE_INVENTORY -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_inventory_request, parent, false)
                viewHolder = InventoryRequestViewHolder(view)
            }
            ItemType.TYPE_PURCHASE_REQUEST -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_purchase_request, parent, false)
                viewHolder = PurchaseRequestViewHolder(view)
            }
            else -> throw NullPointerException("View Type $viewType doesn't match with any existing item type")
        }
        return viewHolder
    }

    /**
     * Chooses the branch by holder class and then casts the item. This relies on
     * onCreateViewHolder having paired the item's type with that holder, and an item whose class
     * does not match its type fails with a ClassCastException. The click listener is set again on
     * every bind because holders are recycled between positions.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: BaseItem = itemList[position]

        // Handle binding view holder
        when (holder) {
            is TeamActivityViewHolder -> {
                val teamActivityItem = item as TeamActivityItem
                setupTeamActivity(holder, teamActivityItem)

                holder.onItemRecyclerClick = this
            }
            is ExpenseViewHolder -> {
                val expenseItem = item as ExpenseItem
                setupExpense(holder, expenseItem)

                holder.onItemRecyclerClick = this
            }
            is FeedbackLiteViewHolder -> {
                val feedbackLiteItem = item as FeedbackLiteItem
                setFeedbackLite(holder, feedbackLiteItem)

                holder.onItemRecyclerClick = this
            }
            is CustomerVisitedViewHolder -> {
                val customerVisitedItem = item as CustomerVisitedItem
                setupCustomerVisited(holder, customerVisitedItem)

                holder.onItemRecyclerClick = this
            }
            is InventoryRequestViewHolder -> {
                val inventoryRequestItem = item as InventoryRequestItem
                setupInventoryRequest(holder, inventoryRequestItem)

                holder.onItemRecyclerClick = this
            }
            is PurchaseRequestViewHolder -> {
                val purchaseRequestItem = item as PurchaseRequestItem
                setupPurchaseRequest(holder, purchaseRequestItem)

                holder.onItemRecyclerClick = this
            }
            is ProgressDialogViewHolder -> {
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item: BaseItem = itemList[position]
        // An item whose itemType is null throws here, so the footer item must also carry
        // TYPE_PROGRESS_DIALOG.
        return item.itemType!!
    }

    override fun getItemCount(): Int {
        return itemList.size
    }


    /**
     * Appends and notifies exactly one insertion at the new last index. For example, a list of 3
     * items gets the new item at index 3.
     */
    fun add(item: BaseItem) {
        itemList.add(item)
        notifyItemInserted(itemList.size - 1)
    }

    /**
     * Items keep their order, and each one sends its own insertion notice rather than a single
     * range notice.
     */
    fun addAll(listOfItem: ArrayList<BaseItem>) {
        for (item in listOfItem) {
            add(item)
        }
    }

    /**
     * The footer is an ordinary BaseItem appended last, and its progress look comes only from the
     * itemType the caller gives it.
     */
    fun addLoadingFooter(itemLoadingFooter: BaseItem) {
        isLoadingAdded = true
        add(itemLoadingFooter)
    }

    /**
     * indexOf matches with equals, so only the first equal item is removed. An item that is not in
     * the list changes nothing.
     */
    fun remove(item: BaseItem) {
        val position = itemList.indexOf(item)
        if (position > -1) {
            itemList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Removes whatever item is last, so call it only while the footer is still at the end. On an
     * empty list the position is -1 and getItem throws.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = itemList.size - 1
        val item = getItem(position)
        if (item != null) {
            itemList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until itemList.size.
     */
    fun getItem(position: Int): BaseItem {
        return itemList[position]
    }

    private fun setupTeamActivity(
        holder: TeamActivityViewHolder,
        teamActivityItem: TeamActivityItem
    ) {
        DownloadImageUtil.instance
            .setProfilePicture(context!!, holder.imvProfilePicture!!, teamActivityItem.pictureUrl)

        // The name is split on single spaces. For example, "First Last Extra" shows "First" as the
        // name and "Last" as the last name, and "Extra" is dropped.
        val staffName = teamActivityItem.staffName?.split(" ")
        // The last name is hidden first because a recycled holder may still show the previous
        // row's last name.
        holder.tvLastname?.visibility = View.GONE
        if (staffName != null) {
            // The last name is shown only when the staff name has a second part
            val lastname = staffName.getOrNull(1)
            if (lastname != null) {
                holder.tvLastname?.visibility = View.VISIBLE
                holder.tvLastname?.text = lastname
            }
        }
        // split always yields at least one element, so index 0 exists whenever the name is
        // non-null. A null name sets null text.
        holder.tvName?.text = staffName?.get(0)
        // Each of these rows passes two item fields and the rawValue of a separator sign to
        // AppBuilder to build a single line.
        holder.tvActivityName?.text = AppBuilder.combineStringWithSignBuilder(
            teamActivityItem.keyActivity, teamActivityItem.detailActivity, AppEnumerator.Sign.COLON_WITH_SPACE.rawValue
        )
        holder.tvTimePlan?.text = AppBuilder.combineStringWithSignBuilder(
            teamActivityItem.startTime, teamActivityItem.endTime, AppEnumerator.Sign.HYPHEN_WITH_SPACE.rawValue
        )
        holder.tvLocationName?.text = AppBuilder.combineStringWithSignBuilder(
            teamActivityItem.locationName, teamActivityItem.location, AppEnumerator.Sign.COLON.rawValue
        )
        holder.tvStatus?.text = AppBuilder.combineStringWithSignBuilder(
            context.getString(R.string.tabteamplanfragment_status_text), teamActivityItem.statusName, AppEnumerator.Sign.COLON.rawValue
        )
        // All three icon resource ids are asserted, so an item built without any one of them
        // throws during binding.
        holder.imvTimePlan?.setImageResource(teamActivityItem.timeIconResId!!)
        holder.imvLocationName?.setImageResource(teamActivityItem.locationIconResId!!)
        holder.imvStatus?.setImageResource(teamActivityItem.statusIconResId!!)

        // GONE here frees the icon's space, unlike the expense row, which keeps it.
        holder.imvHasAttachFile?.visibility = if (teamActivityItem.hasAttachFile) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setupExpense(
        holder: ExpenseViewHolder,
        expenseItem: ExpenseItem
    ) {
        DownloadImageUtil.instance
            .setProfilePicture(context!!, holder.imvProfilePicture!!, expenseItem.pictureUrl)

        // The same first-name and last-name split and visibility reset as in the team activity
        // row.
        val staffName = expenseItem.staffName?.split(" ")
        holder.tvLastName?.visibility = View.GONE
        if (staffName != null) {
            // The last name is shown only when the staff name has a second part
            val lastname = staffName.getOrNull(1)
            if (lastname != null) {
                holder.tvLastName?.visibility = View.VISIBLE
                holder.tvLastName?.text = lastname
            }
        }
        holder.tvName?.text = staffName?.get(0)
        holder.tvDateExpense?.text = expenseItem.dateExpense
        holder.tvKeyDetailActivity?.text = expenseItem.keyDetailActivity
        holder.tvStatusName?.text = expenseItem.statusName
        holder.tvTotalAmount?.text = expenseItem.totalAmount
        holder.tvTotalAmount?.isSelected = true

        // INVISIBLE keeps the icon's space, so the other views in the row do not shift between
        // rows with and without attachments.
        holder.imvHasAttachFile?.visibility = if (expenseItem.hasAttachFile) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // Uniform auto-sizing lets the amount text shrink to fit its view instead of being cut
        // off.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            holder.tvTotalAmount!!, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )

        holder.fbImageContainer?.flexDirection = FlexDirection.ROW
        // The container is cleared because a recycled holder would otherwise keep the icons from
        // earlier rows and add these after them.
        holder.fbImageContainer?.removeAllViews()

        expenseItem.expenseTypeIds?.let {
            for (typeId in it) {
                // Each expense type id is converted to Int before AppStorage looks up its icon.
                val id = typeId.toInt()
                val imageView = ImageView(context)
                // Each icon is an 18dp square with a 1dp margin on every side, so it takes 20dp
                // along the row. The pixel sizes are recomputed for every icon.
                val imageDimension: Int = (ConvertUnitUtil.convertDpToPixel(18f, context)).toInt()
                val lParams = LinearLayout.LayoutParams(imageDimension, imageDimension)
                val margin: Int = (ConvertUnitUtil.convertDpToPixel(1f, context)).toInt()
                lParams.setMargins(margin, margin, margin, margin)
                imageView.layoutParams = lParams
                imageView.setImageResource(AppStorage.getExpenseIconWithId(id))

                holder.fbImageContainer?.addView(imageView)
            }
        }
    }

    private fun setFeedbackLite(holder: FeedbackLiteViewHolder, feedbackLiteItem: FeedbackLiteItem) {
        holder.fbCategoryContainer?.flexDirection = FlexDirection.ROW
        // Cleared for the same reason as the expense icons: recycled holders would otherwise pile
        // up tags from earlier rows.
        holder.fbCategoryContainer?.removeAllViews()

        feedbackLiteItem.listOfFeedbackCategoryName?.let {
            for (tag in it) {
                // Each category name becomes a wrap-content TextView with a rounded background and
                // white text.
                val textView = TextView(context)
                textView.text = tag
                textView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                textView.setBackgroundResource(
                    R.drawable.bg_rounded_tagview_primarydark
                )
                textView.setTextColor(ContextCompat.getColor(context!!, R.color.angel_white))
                holder.fbCategoryContainer?.addView(textView)
            }
        }

        holder.tvKeyDetailActivity?.text = feedbackLiteItem.keyDetailActivity
        holder.tvDescription?.text = feedbackLiteItem.description
    }

    @SuppressLint("SetTextI18n")
    private fun setupCustomerVisited(
        holder: CustomerVisitedViewHolder,
        item: CustomerVisitedItem
    ) {
        // The relative-time view gets a new reference time only when the item has a date.
        item.dateActivity?.let {
            holder.tvTimeAgo?.setReferenceTime(item.dateActivity!!.time)
        }
        holder.tvCustomerName?.text = item.customerName
        holder.tvSubject?.text = item.subject
        // Each count is followed by a space and a localized label. For example, numberOfPlan 3
        // gives "3", a space, and the plans string.
        holder.tvPlanNumber?.text = item.numberOfPlan.toString() + " " +
                context?.getString(R.string.enquiryrecycleradapter_plans_text)
        holder.tvActivityNumber?.text = item.numberOfActivity.toString() + " " +
                context?.getString(R.string.enquiryrecycleradapter_activities_text)
        holder.tvContactNumber?.text = item.numberOfContact.toString() + " " +
                context?.getString(R.string.enquiryrecycleradapter_contacts_text)
    }

    private fun setupInventoryRequest(holder: InventoryRequestViewHolder, item: InventoryRequestItem) {
        holder.tvName?.text = item.name
        holder.tvLastName?.text = item.lastName
        holder.tvDateTime?.text = item.dateRequest
        holder.tvSubject?.text = item.detail
        holder.tvCode?.text = item.code
        // The check mark is always hidden for this row kind.
        holder.imvCheck?.visibility = View.GONE

        val listTag = ArrayList<Tag>()
        listTag.add(Tag(item.tagStatus))

        listTag.forEach {
            it.tagTextSize = ConvertUnitUtil.convertPixelsToDp(
                context!!.resources.getDimension(R.dimen.text_super_tiny), context)
            it.background = context.getDrawable(
                R.drawable.bg_tagview_waiting_approve
            )
            it.isDeletable = false
            it.tagTextColor = ContextCompat.getColor(context, R.color.angel_white)
        }

        // The status text is written straight onto the row's tag view.
        holder.tvTagviewStatus?.text = item.tagStatus

        // The profile image is circle-cropped to a 54dp square. Its URL is MAIN_VENIO_ENDPOINT
        // followed directly by imagePath, with no separator added, so the two parts must already
        // join correctly.
        val profileDimension = ConvertUnitUtil.convertDpToPixel(54f, context!!)
        val requestOptions = RequestOptions().circleCrop()
            .override(profileDimension.toInt(), ConvertUnitUtil.convertDpToPixel(54f, context).toInt())

        Glide.with(context)
            .load("${AppConstant.MAIN_VENIO_ENDPOINT}${item.imagePath}")
            .apply(requestOptions)
            .into(holder.imv!!)
    }

    /**
     * Follows the inventory row's pattern: plain text fields, a hidden check mark, and a 54dp
     * circle-cropped image loaded from the endpoint plus imagePath. Here vendor and tag status are
     * also shown as text.
     */
    private fun setupPurchaseRequest(holder: PurchaseRequestViewHolder, item: PurchaseRequestItem) {
        holder.tvName?.text = item.name
        holder.tvLastName?.text = item.lastName
        holder.tvDateTime?.text = item.dateRequest
        holder.tvVendor?.text = item.vendor
        holder.tvSubject?.text = item.subject
        holder.tvCode?.text = item.code
        holder.imvCheck?.visibility = View.GONE
        holder.tvTagStatus?.text = item.tagStatus

        val profileDimension = ConvertUnitUtil.convertDpToPixel(54f, context!!)
        val requestOptions = RequestOptions().circleCrop()
            .override(profileDimension.toInt(), ConvertUnitUtil.convertDpToPixel(54f, context).toInt())
        Glide.with(context)
            .load("${AppConstant.MAIN_VENIO_ENDPOINT}${item.imagePath}")
            .apply(requestOptions)
            .into(holder.imv!!)
    }

    /**
     * The holder must pass a position; a null pos throws on the !!, and a position outside the
     * list throws on the index. The callback gets the item at that position, not the position
     * itself.
     */
    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        onRecyclerClickCallbacks?.onRecyclerClickCallback(itemList[pos!!])
    }

}
