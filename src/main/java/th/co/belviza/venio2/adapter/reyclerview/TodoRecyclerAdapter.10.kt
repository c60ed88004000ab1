package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CardWorkOutViewHolder
import th.co.belviza.venio2.adapter.holder.DealPendingViewHolder
import th.co.belviza.venio2.adapter.holder.ExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.InventoryRequestViewHolder
import th.co.belviza.venio2.adapter.holder.PurchaseRequestViewHolder
import th.co.belviza.venio2.adapter.holder.SelfActivityViewHolder
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardLineSpaceViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.CardWorkOutItem
import th.co.belviza.venio2.adapter.model.DealPendingItem
import th.co.belviza.venio2.adapter.model.ExpenseItem
import th.co.belviza.venio2.adapter.model.InventoryRequestItem
import th.co.belviza.venio2.adapter.model.PurchaseRequestItem
import th.co.belviza.venio2.adapter.model.SelfActivityItem
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.toStringDateTime

open class TodoRecyclerAdapter()
    : RecyclerView.Adapter<RecyclerView.ViewHolder>()
    , OnItemRecyclerClick
    , OnItemRecyclerLongClick
    , OnTodoImageProfileClick
    , HeaderItemDecoration.StickyHeaderInterface {

    // Must be set before any item is bound; the setup methods read it with !! and throw while it
    // is null.
    private var context: Context? = null

    private fun setupCardWorkOut(cardWorkOutViewHolder: CardWorkOutViewHolder, cardWorkOutItem: CardWorkOutItem) {
        val boldString = cardWorkOutItem.todo?.staffName.getBoldString()
        val spanned = this.mContext?.let { fromHtmlDeprecatePrevention(it, boldString, 0) }

        cardWorkOutViewHolder.tvTopicHeader?.text = spanned

        // A missing picture URL is passed as an empty string.
        DownloadImageUtil.getInstance().setProfilePicture(this.context!!, cardWorkOutViewHolder.imvProfile!!, cardWorkOutItem.todo?.pictureUrl ?: "", true)

        // With no start date the text is set to null, which clears the value left by an earlier
        // bind.
        val appointmentTimeAndDate = if (cardWorkOutItem.todo != null && cardWorkOutItem.todo?.dateStart != null)
            cardWorkOutItem.todo?.dateStart?.toStringDateTime(null, true, false) else null

        cardWorkOutViewHolder.tvDateTimeAppointment?.text = appointmentTimeAndDate

        // Visibility is set in both branches because a recycled holder keeps the state of the item
        // it showed before.
        if (cardWorkOutItem.todo?.note.isNullOrEmpty()) cardWorkOutViewHolder.tvContent?.visibility = View.GONE
        else cardWorkOutViewHolder.tvContent?.visibility = View.VISIBLE
        cardWorkOutViewHolder.tvContent?.text = cardWorkOutItem.todo?.note
        cardWorkOutViewHolder.tvSubject?.text = cardWorkOutItem.todo?.locationName

        val statusId: Int? = cardWorkOutItem.todo?.statusId
        // Only IN_PROGRESS touches the status icon and tag; for any other status these views keep
        // whatever they already show.
        if (statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId) {
            cardWorkOutViewHolder.imgStatus?.setBackgroundResource(R.drawable.ic_locate_blue)
            cardWorkOutViewHolder.tvStatusTag?.text = AppEnumerator.Statuses.IN_PROGRESS.statusName
        }
    }

    private fun setupDealPending(dealPendingViewHolder: DealPendingViewHolder, dealPendingItem: DealPendingItem?) {
        dealPendingViewHolder.tvTopic?.text = dealPendingItem?.topic
        dealPendingViewHolder.tvNumber?.text = dealPendingItem?.numberDisplay
    }

    private fun setupExpense(expenseViewHolder: ExpenseViewHolder, expenseItem: ExpenseItem) {
        // "-" stays only when staffName is null.
        var firstName = "-"
        var lastName: String? = null
        DownloadImageUtil.getInstance().setProfilePicture(
            this.context!!, expenseViewHolder.imvProfilePicture!!,
            expenseItem.pictureUrl)

        expenseViewHolder.imvCheckState?.visibility = View.VISIBLE

        expenseItem.staffName?.let {
            // The first space-separated word becomes the first name and the second the last name;
            // the rest is dropped, so "Ann Marie Lee" shows "Ann" and "Marie". A blank name gives
            // an empty first name, not "-".
            expenseItem.staffName?.split(" ")?.run {
                firstName = this[0]
                lastName = this.getOrNull(1)
            }
        }
        expenseViewHolder.tvName?.text = firstName
        lastName?.let {
            expenseViewHolder.tvLastName?.visibility = View.VISIBLE
            expenseViewHolder.tvLastName?.text = it
        }

        expenseViewHolder.tvDateExpense?.text = expenseItem.dateExpense
        expenseViewHolder.tvKeyDetailActivity?.text = expenseItem.keyDetailActivity
        expenseViewHolder.tvStatusName?.text = expenseItem.statusName
        expenseViewHolder.tvTotalAmount?.text = expenseItem.totalAmount

        expenseViewHolder.imvHasAttachFile?.let {
            // INVISIBLE keeps the icon's space so the row layout does not shift; a null
            // hasAttachFile throws here.
            it.visibility = if (expenseItem.hasAttachFile!!) View.VISIBLE else View.INVISIBLE
        }

        // Uniform auto-size lets long amounts shrink to fit instead of being cut off; the view
        // must exist or this throws.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(expenseViewHolder.tvTotalAmount!!, TextViewCompat.AUTO_SIZE_TYPE_UNIFORM)

        // Both states are set explicitly so a recycled holder never shows the previous item's
        // selection.
        if (expenseItem.isSelected)
            expenseViewHolder.imvCheckState?.setBackgroundResource(R.drawable.ic_icon_choose_blue)
        else
            expenseViewHolder.imvCheckState?.setBackgroundResource(R.drawable.ic_uncheck_state)

        expenseViewHolder.fbImageContainer?.flexDirection = FlexDirection.ROW

        // Holders are recycled, so icons from the previous item must be cleared first or they pile
        // up on every bind.
        expenseViewHolder.fbImageContainer?.removeAllViews()
        expenseItem.expenseTypeIds?.let {
            for (expenseTypeId in it) {
                val imageView = ImageView(context)
                // Each type icon is 18 dp square with 1 dp on every side, so it takes 20 dp along
                // the row; five types take 100 dp.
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

        // Glide decodes at 54 dp by 54 dp in pixels and crops to a circle, so it never holds a
        // full-size bitmap for a small avatar.
        val width = ConvertUnitUtil.convertDpToPixel(54f, context!!)
        val height = ConvertUnitUtil.convertDpToPixel(54f, context!!)
        val requestOption = RequestOptions().circleCrop().override(width.toInt(), height.toInt())
        // A null imagePath is written into the template as the text "null" after the endpoint.
        Glide.with(context!!)
            .load("${AppConstant.MAIN_VENIO_ENDPOINT}${inventoryRequestItem?.imagePath}")
            .apply(requestOption)
            .into(inventoryRequestViewHolder.imv!!)
        // The listeners are set on every bind, so clicks on a recycled holder are always reported
        // to this adapter.
        inventoryRequestViewHolder.onImageProfileClick = this
        inventoryRequestViewHolder.onItemRecyclerClick = this
    }

    // The line-space row carries no data, so there is nothing to bind.
    private fun setupItemDashBoardLineSpaceViewHolder(itemDashBoardLineSpaceViewHolder: ItemDashBoardLineSpaceViewHolder) {
    }

    private fun setupSelfActivity(selfActivityViewHolder: SelfActivityViewHolder, selfActivityItem: SelfActivityItem?) {
        selfActivityViewHolder.tvStartTime?.text = selfActivityItem?.startTime
        selfActivityViewHolder.tvEndTime?.text = selfActivityItem?.endTime
        // Key and detail are joined with ": ".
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
        // Throws if the item or its icon id is null; both icon ids are required.
        selfActivityViewHolder.imvLocationName?.setImageResource(selfActivityItem?.locationIconResId!!)
        selfActivityViewHolder.imvStatus?.setImageResource(selfActivityItem?.statusIconResId!!)

        selfActivityViewHolder.imvHasAttachFile?.let {
            it.visibility =
                (if (selfActivityItem?.hasAttachFile!!) View.VISIBLE else View.GONE)
        }
    }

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
}
