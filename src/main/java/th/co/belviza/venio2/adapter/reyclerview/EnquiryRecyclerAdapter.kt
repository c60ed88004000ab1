/*
 * A RecyclerView adapter that shows a mixed list of enquiry rows: headers, footers, team
 * activities, expenses, feedback, customer visits, inventory requests and purchase requests.
 * getItemViewType reads each BaseItem's itemType, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder picks a private bind method by holder class and casts the item
 * to the matching model. Every bind reads from the shared itemList and uses a context taken from
 * ApplicationContext, not from the parent view. Every holder except the header reports clicks back
 * to this adapter, which passes the item at that position to onRecyclerClickCallbacks. The adapter
 * calls no notify method itself, so changes to itemList show only after the caller notifies it.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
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
import th.co.belviza.venio2.adapter.holder.EnquiryFooterViewHolder
import th.co.belviza.venio2.adapter.holder.EnquiryHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.ExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.FeedbackLiteViewHolder
import th.co.belviza.venio2.adapter.holder.InventoryRequestViewHolder
import th.co.belviza.venio2.adapter.holder.PurchaseRequestViewHolder
import th.co.belviza.venio2.adapter.holder.TeamActivityViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerVisitedItem
import th.co.belviza.venio2.adapter.model.EnquiryFooterItem
import th.co.belviza.venio2.adapter.model.EnquiryHeaderItem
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
import th.co.belviza.venio2.util.isBlankToDefault

class EnquiryRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {

    /**
     * Nullable, so several bind methods unwrap it with !! and throw if mContext is null. Glide
     * loads started with it follow that context's lifecycle, not the lifecycle of the screen
     * showing the list.
     */
    private val context: Context? = ApplicationContext.instance.mContext
    /**
     * Receives the clicked BaseItem, typed as Any.
     */
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null
    /**
     * Public and mutable; positions from RecyclerView index straight into it, so getItemCount,
     * getItemViewType and onBindViewHolder must all see the same list.
     */
    var itemList: ArrayList<BaseItem> = ArrayList()

    /**
     * The holder's class decides the cast, so an item whose itemType does not match the holder it
     * was created for throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val listItem = itemList[position]

        if (holder is EnquiryHeaderViewHolder) {
            setEnquiryHeader(holder, listItem as EnquiryHeaderItem)
        } else if (holder is EnquiryFooterViewHolder) {
            setEnquiryFooter(holder, listItem as EnquiryFooterItem)
            // Set on every bind because holders are recycled; the holder calls onItemRecyclerClick
            // on this adapter, which forwards the item to the outside callback.
            holder.onItemRecyclerClick = this
        } else if (holder is TeamActivityViewHolder) {
            setTeamActivity(holder, listItem as TeamActivityItem)
            holder.onItemRecyclerClick = this
        } else if (holder is ExpenseViewHolder) {
            setExpense(holder, listItem as ExpenseItem)
            holder.onItemRecyclerClick = this
        } else if (holder is FeedbackLiteViewHolder) {
            setFeedbackLite(holder, listItem as FeedbackLiteItem)
            holder.onItemRecyclerClick = this
        } else if (holder is CustomerVisitedViewHolder) {
            setupCustomerVisited(holder, listItem as CustomerVisitedItem)
            holder.onItemRecyclerClick = this
        } else if (holder is InventoryRequestViewHolder) {
            setupInventoryRequest(holder, listItem as InventoryRequestItem)
            holder.onItemRecyclerClick = this
        } else if (holder is PurchaseRequestViewHolder) {
            setupPurchaseRequest(holder, listItem as PurchaseRequestItem)
            holder.onItemRecyclerClick = this
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // viewType comes from getItemViewType. Every branch either builds a holder or throws, so
        // an unknown type fails here with a message naming the type.
        val viewHolder: RecyclerView.ViewHolder? = when (viewType) {

            ItemType.TYPE_ENQUIRY_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_enquiry_header, parent, false)
                EnquiryHeaderViewHolder(view)
            }

            ItemType.TYPE_ENQUIRY_FOOTER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_enquiry_footer, parent, false)
                EnquiryFooterViewHolder(view)
            }

            ItemType.TYPE_TEAM_ACTIVITY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity, parent, false)
                TeamActivityViewHolder(view)
            }

            ItemType.TYPE_EXPENSE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_expense, parent, false)
                ExpenseViewHolder(view)
            }

            ItemType.TYPE_FEEDBACK_LITE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_lite, parent, false)
                FeedbackLiteViewHolder(view)
            }

            ItemType.TYPE_CUSTOMER_VISITED -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_visited, parent, false)
                CustomerVisitedViewHolder(view)
            }

            ItemType.TYPE_INVENTORY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inventory_request, parent, false)
                InventoryRequestViewHolder(view)
            }

            ItemType.TYPE_PURCHASE_REQUEST -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_purchase_request, parent, false)
                PurchaseRequestViewHolder(view)
            }

            else -> throw NullPointerException("View Type $viewType doesn't match with any existing item type")
        }

        return viewHolder!!
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {

        val item: BaseItem = itemList[position]

        // Throws if an item was added without an itemType.
        return item.itemType!!
    }

    /**
     * Each count is joined to a translated word, e.g. numberOfPlan 3 and a plans string "plans"
     * give "3 plans". If context is null, the template writes "null" in place of the word.
     */
    @SuppressLint("SetTextI18n")
    private fun setupCustomerVisited(holder: CustomerVisitedViewHolder, item: CustomerVisitedItem) {

        // When dateActivity is null, the reference time is not touched on this bind and the view is hidden.
        if (item.dateActivity != null) {
            val test = holder.tvTimeAgo
            test?.visibility = View.VISIBLE
            test?.setReferenceTime(item.dateActivity!!.time)
        } else {
            holder.tvTimeAgo?.visibility = View.INVISIBLE
        }

        holder.tvCustomerName?.text = item.customerName
        holder.tvSubject?.text = item.subject
        holder.tvPlanNumber?.text = "${item.numberOfPlan} ${context?.getString(R.string.enquiryrecycleradapter_plans_text)}"
        holder.tvActivityNumber?.text = "${item.numberOfActivity} ${context?.getString(R.string.enquiryrecycleradapter_activities_text)}"
        holder.tvContactNumber?.text = "${item.numberOfContact} ${context?.getString(R.string.enquiryrecycleradapter_contacts_text)}"

    }

    /**
     * Setup Inventory Request Item View Holder.
     */
    private fun setupInventoryRequest(holder: InventoryRequestViewHolder, item: InventoryRequestItem) {

        holder.tvName?.text = item.name
        holder.tvLastName?.text = item.lastName
        holder.tvDateTime?.text = item.dateRequest
        holder.tvSubject?.text = item.detail
        holder.tvCode?.text = item.code

        holder.imvCheck?.visibility = View.GONE

        val tag = Tag(item.tagStatus)
        // The !! throws when context is null. Because context is a stable val, it also lets the
        // following lines use context as non-null.
        tag.tagTextSize = ConvertUnitUtil.convertPixelsToDp(context!!.resources.getDimension(R.dimen.text_super_tiny), context)
        tag.background = context.getDrawable(R.drawable.bg_tagview_waiting_approve)
        tag.isDeletable = false
        tag.tagTextColor = ContextCompat.getColor(context, R.color.angel_white)

        // The status is shown as plain text in tvTagviewStatus.
        holder.tvTagviewStatus?.text = item.tagStatus

        // A square 54 dp target, converted to pixels for the screen density. Together with
        // circleCrop it gives a round avatar of that size.
        val sizePixel = ConvertUnitUtil.convertDpToPixel(54f, context).toInt()
        val options = RequestOptions().circleCrop().override(sizePixel, sizePixel)

        // The URL is the endpoint constant with imagePath appended. A null imagePath is appended
        // as the text "null". holder.imv!! throws if the layout has no such view.
        Glide.with(context)
                .load(AppConstant.MAIN_VENIO_ENDPOINT + item.imagePath)
                .apply(options)
                .into(holder.imv!!)
    }

    /**
     * Setup Purchase Request Item View Holder.
     */
    private fun setupPurchaseRequest(holder: PurchaseRequestViewHolder, item: PurchaseRequestItem) {

        holder.tvName?.text = item.name
        holder.tvLastName?.text = item.lastName
        holder.tvDateTime?.text = item.dateRequest
        holder.tvVendor?.text = item.vendor
        holder.tvSubject?.text = item.subject
        holder.tvCode?.text = item.code

        // Hidden on every bind, so a recycled holder never shows the check mark.
        holder.imvCheck?.visibility = View.GONE

        holder.tvTagStatus?.text = item.tagStatus

        val sizePixel = ConvertUnitUtil.convertDpToPixel(54f, context!!).toInt()
        val options = RequestOptions().circleCrop().override(sizePixel, sizePixel)

        Glide.with(context)
                .load(AppConstant.MAIN_VENIO_ENDPOINT + item.imagePath)
                .apply(options)
                .into(holder.imv!!)
    }

    private fun setEnquiryHeader(holder: EnquiryHeaderViewHolder, enquiryHeaderItem: EnquiryHeaderItem) {
        holder.tvTitle?.text = enquiryHeaderItem.text
        // Set as the background, not the image source. Throws if the header item has no icon
        // resource.
        holder.imvIconHeader?.setBackgroundResource(enquiryHeaderItem.iconResInt!!)
    }

    private fun setEnquiryFooter(holder: EnquiryFooterViewHolder, enquiryFooterItem: EnquiryFooterItem) {
        holder.tvFooter?.text = enquiryFooterItem.text
        // Clears any background colour a recycled holder may still carry.
        holder.linSpace?.setBackgroundColor(Color.TRANSPARENT)
        // The else branch clears the image, so a recycled footer does not keep the previous
        // footer's picture.
        if (enquiryFooterItem.imageRes != null)
            holder.imvFooter?.setImageResource(enquiryFooterItem.imageRes!!)
        else
            holder.imvFooter?.setImageDrawable(null)
    }

    private fun setTeamActivity(holder: TeamActivityViewHolder, teamActivityItem: TeamActivityItem) {

        // Splits on single spaces, e.g. "Somchai Jaidee" gives first name "Somchai" and last name
        // "Jaidee". With "A B C", "C" is dropped. With a single word, lastName is null. With a
        // null staffName, both names are null.
        val splitName = teamActivityItem.staffName?.split(" ")
        val lastName = splitName?.getOrNull(1)

        DownloadImageUtil.instance.setProfilePicture(context!!, holder.imvProfilePicture!!, teamActivityItem.pictureUrl)

        holder.tvLastname?.visibility = View.VISIBLE
        holder.tvLastname?.text = lastName
        // get(0) cannot fail, because split always returns at least one element. An empty
        // staffName gives an empty first name.
        holder.tvName?.text = splitName?.get(0)
        holder.tvActivityName?.text = AppBuilder.combineStringWithSignBuilder(teamActivityItem.keyActivity, teamActivityItem.detailActivity, AppEnumerator.Sign.COLON_WITH_SPACE.rawValue)
        // The separator between the two values comes from the Sign enum's raw value. Each row here
        // uses a different sign.
        holder.tvTimePlan?.text = AppBuilder.combineStringWithSignBuilder(teamActivityItem.startTime, teamActivityItem.endTime, AppEnumerator.Sign.HYPHEN_WITH_SPACE.rawValue)
        holder.tvLocationName?.text = AppBuilder.combineStringWithSignBuilder(teamActivityItem.locationName, teamActivityItem.location, AppEnumerator.Sign.COLON.rawValue)
        holder.tvStatus?.text = teamActivityItem.statusName.isBlankToDefault()
        // All three icon resource ids must be set on the item; any null one throws here.
        holder.imvTimePlan?.setImageResource(teamActivityItem.timeIconResId!!)
        holder.imvLocationName?.setImageResource(teamActivityItem.locationIconResId!!)
        holder.imvStatus?.setImageResource(teamActivityItem.statusIconResId!!)
        holder.linSpace?.setBackgroundColor(Color.TRANSPARENT)
        // GONE here removes the icon's space entirely, whereas the expense row uses INVISIBLE and
        // keeps the space.
        holder.imvHasAttachFile?.visibility = if (!teamActivityItem.hasAttachFile) View.GONE else View.VISIBLE
    }

    private fun setExpense(holder: ExpenseViewHolder, expenseItem: ExpenseItem) {
        val splitName = expenseItem.staffName?.split(" ")
        val lastName = splitName?.getOrNull(1)

        // Both context and the profile image view are unwrapped with !!, so a missing either
        // throws before any text is set.
        DownloadImageUtil.instance.setProfilePicture(context!!, holder.imvProfilePicture!!, expenseItem.pictureUrl)

        // The last name is only written when present. In the other case the text is cleared and
        // the view's visibility is left as it already is.
        lastName?.let {
            holder.tvLastName?.visibility = View.VISIBLE
            holder.tvLastName?.text = lastName
        } ?: run { holder.tvLastName?.text = null }

        // get(0) is safe for the same reason as in setTeamActivity; a null staffName leaves the
        // name null.
        holder.tvName?.text = splitName?.get(0)
        holder.tvDateExpense?.text = expenseItem.dateExpense
        holder.tvKeyDetailActivity?.text = expenseItem.keyDetailActivity
        holder.tvStatusName?.text = expenseItem.statusName
        holder.tvTotalAmount?.text = expenseItem.totalAmount
        // Being selected is what lets a marquee ellipsize scroll, if the layout sets one.
        holder.tvTotalAmount?.isSelected = true
        holder.linSpace?.setBackgroundColor(Color.TRANSPARENT)
        holder.imvHasAttachFile?.visibility = if (expenseItem.hasAttachFile) View.VISIBLE else View.INVISIBLE

        //AutoResize Text Size
        TextViewCompat.setAutoSizeTextTypeWithDefaults(holder.tvTotalAmount!!, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

        holder.fbImageContainer?.flexDirection = FlexDirection.ROW
        // Cleared first because a recycled holder still holds the icons of its last item; without
        // this the icons would pile up on each bind.
        holder.fbImageContainer?.removeAllViews()

        expenseItem.expenseTypeIds?.let {

            // map is used only for its side effect of adding views; the resulting list is
            // discarded.
            it.map {
                // Each id is converted to Int before the icon lookup.
                val expenseTypeId = it.toInt()

                val imvCategory = ImageView(context)
                // Each icon is an 18 dp square with 1 dp margin on every side, so the container
                // takes 20 dp of width per category.
                val layoutParams = LinearLayout.LayoutParams(
                        ConvertUnitUtil.convertDpToPixel(18f, context).toInt(),
                        ConvertUnitUtil.convertDpToPixel(18f, context).toInt())

                val marginPixel = ConvertUnitUtil.convertDpToPixel(1f, context).toInt()

                layoutParams.setMargins(marginPixel, marginPixel, marginPixel, marginPixel)
                imvCategory.layoutParams = layoutParams

                // The drawable is chosen by expense type id from AppStorage.
                val expenseIconResId = AppStorage.getExpenseIconWithId(expenseTypeId)
                imvCategory.setImageResource(expenseIconResId)

                holder.fbImageContainer?.addView(imvCategory)
            }
        }
    }

    private fun setFeedbackLite(holder: FeedbackLiteViewHolder, feedbackLiteItem: FeedbackLiteItem) {

        holder.fbCategoryContainer?.flexDirection = FlexDirection.ROW
        // Cleared for the same reason as in setExpense: recycled holders keep the tags of their
        // previous item.
        holder.fbCategoryContainer?.removeAllViews()

        // One white-on-rounded-background TextView is added per category name. A null list adds
        // nothing and leaves the container empty.
        feedbackLiteItem.listOfFeedbackCategoryName?.map {
            val tagView = TextView(context)
            tagView.text = it
            tagView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            tagView.setBackgroundResource(R.drawable.bg_rounded_tagview_primarydark)
            // Throws if context is null, but only when there is at least one category to show.
            tagView.setTextColor(ContextCompat.getColor(context!!, R.color.angel_white))
            holder.fbCategoryContainer?.addView(tagView)
        }

        holder.tvKeyDetailActivity?.text = feedbackLiteItem.keyDetailActivity
        holder.tvDescription?.text = feedbackLiteItem.description
        holder.linSpace?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // pos!! throws on a null position. The position is used directly as an index into
        // itemList. If no callback is set, the click is dropped.
        onRecyclerClickCallbacks?.onRecyclerClickCallback(itemList[pos!!])
    }
}
