/*
 * Renders a checkout expense screen from a flat list of BaseItem models, where each item's
 * itemType chooses the layout and view holder. Items enter through add or addAll. getItemViewType
 * reads itemType, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * item to the model class for that holder and fills it through one setup method. On bind the
 * adapter also registers itself as the holder's click listener, so clicks come back here as a
 * position that is mapped to the itemList entry and forwarded to whichever optional callbacks are
 * set. An item whose class does not match its itemType fails with a ClassCastException during
 * binding.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.ActiveExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.DateActivityExpenseAdHocViewHolder
import th.co.belviza.venio2.adapter.holder.ExpenseAttachmentViewHolder
import th.co.belviza.venio2.adapter.holder.ExpenseRemarkViewHolder
import th.co.belviza.venio2.adapter.holder.InActiveExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.TotalExpenseViewHolder
import th.co.belviza.venio2.adapter.holder.TrainingActiveExpenseViewHolder
import th.co.belviza.venio2.adapter.model.ActiveExpenseItem
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.DateActivityExpenseAdHocItem
import th.co.belviza.venio2.adapter.model.ExpenseAttachmentItem
import th.co.belviza.venio2.adapter.model.ExpenseRemarkItem
import th.co.belviza.venio2.adapter.model.InActiveExpenseItem
import th.co.belviza.venio2.adapter.model.TotalExpenseItem
import th.co.belviza.venio2.adapter.model.TrainingActiveExpenseItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnClickedCallBackListener
import th.co.belviza.venio2.listener.OnDateActivityExpenseAdHocListener
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.getString

/**
 * Acts both as the adapter and as the click listener given to every holder it binds, so holders
 * never reach the outer callbacks directly.
 */
class CheckOutExpenseRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick, OnDateActivityExpenseAdHocListener {

    /**
     * Taken from the shared application object rather than from the parent view. When it is null,
     * images and HTML content are skipped in most setups, but attachment binding force-unwraps it
     * and throws.
     */
    private val context: Context? = ApplicationContext.instance.mContext
    /**
     * Public and mutable; replacing or editing it directly skips the notify calls that add and
     * remove make.
     */
    var itemList = arrayListOf<BaseItem>()

    /**
     * Fired together with onClickedCallBack by onItemRecyclerClick, and receives only the clicked
     * item, not its position.
     */
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null
    /**
     * Fired only by onDateEditTextClick, which date/activity holders trigger through their
     * listener field.
     */
    var onDateEditTextClickCallbacks: OnRecyclerClickCallback<Any>? = null
    /**
     * Fired only by onActivityEditTextClick, from the same date/activity holders.
     */
    var onActivityEditTextClickCallbacks: OnRecyclerClickCallback<Any>? = null
    /**
     * Fired before onRecyclerClickCallbacks, and receives both the item and its position.
     */
    var onClickedCallBack: OnClickedCallBackListener<Any>? = null

    /**
     * Sends one insert notification per item, so adding 5 items causes 5 separate
     * notifyItemInserted calls rather than one range update.
     */
    fun addAll(listOfItem: ArrayList<BaseItem>) {
        for (item in listOfItem) {
            add(item)
        }
    }

    /**
     * Notifies the index the item just took: with 3 items already present, the new one lands at
     * and is reported as index 3.
     */
    fun add(item: BaseItem) {
        itemList.add(item)
        notifyItemInserted(itemList.size - 1)
    }

    private fun setupInActiveExpense(
        holder: InActiveExpenseViewHolder,
        inActiveExpenseItem: InActiveExpenseItem
    ) {

        holder.tvTitle?.text = inActiveExpenseItem.title

        context?.apply {
            // imvCategory is force-unwrapped here, so a layout without that view throws whenever a
            // context is available.
            Glide.with(this).load(inActiveExpenseItem.pathIconInActive).into(holder.imvCategory!!)
        }

    }

    private fun setupTotalExpense(
        holder: TotalExpenseViewHolder,
        totalExpenseItem: TotalExpenseItem
    ) {
        // The default is written back into the model, so after the first bind the item itself
        // holds "0.0" instead of null.
        if (totalExpenseItem.totalExpense == null)
            totalExpenseItem.totalExpense = "0.0"
        holder.tvTotalExpense?.text = "${totalExpenseItem.totalExpense}"

    }

    private fun setupActiveExpense(
        holder: ActiveExpenseViewHolder,
        activeExpenseItem: ActiveExpenseItem
    ) {

        // Any failure while loading the icon, including the force-unwrap of imvCategory, is
        // printed and swallowed, so the text rows below are still bound.
        try {

            if (context != null) {
                Glide.with(context).load(activeExpenseItem.pathIconActive)
                    .into(holder.imvCategory!!)
            }

        } catch (e: Exception) {
            println(e)
        }



        // An empty or null category means the item is a detail row with up to four
        // title/value/unit groups. Groups 1 and 2 are shown or hidden as a pair, and both are
        // hidden only when neither needGroup1 nor needGroup2 is set.
        if (activeExpenseItem.category.isNullOrEmpty()) {
            if (!activeExpenseItem.needGroup1 && !activeExpenseItem.needGroup2) {
                holder.clGroup1?.visibility = View.GONE
                holder.clGroup2?.visibility = View.GONE
            } else {
                holder.clGroup1?.visibility = View.VISIBLE
                holder.clGroup2?.visibility = View.VISIBLE
                holder.tvTitle1?.text = activeExpenseItem.title1
                holder.tvTitle2?.text = activeExpenseItem.title2

                holder.tvValue1?.text = activeExpenseItem.value1
                holder.tvValue2?.text = activeExpenseItem.value2

                holder.tvUnit1?.text = activeExpenseItem.unit1
                holder.tvUnit2?.text = activeExpenseItem.unit2
            }

            if (activeExpenseItem.needGroup3) {
                holder.clGroup3?.visibility = View.VISIBLE
                holder.tvTitle3?.text = activeExpenseItem.title3
                holder.tvValue3?.text = activeExpenseItem.value3
                holder.tvUnit3?.text = activeExpenseItem.unit3
            }

            if (activeExpenseItem.needGroup4) {
                holder.clGroup4?.visibility = View.VISIBLE
                holder.tvTitle4?.text = activeExpenseItem.title4
                holder.tvValue4?.text = activeExpenseItem.value4
                holder.tvUnit4?.text = activeExpenseItem.unit4

            }

            // Groups 3 and 4 are hidden explicitly because holders are recycled; a holder that
            // showed these groups for an earlier item would otherwise keep them visible.
            if (!activeExpenseItem.needGroup3)
                holder.clGroup3?.visibility = View.GONE

            if (!activeExpenseItem.needGroup4)
                holder.clGroup4?.visibility = View.GONE

        } else {
            // Compared against a localized resource string, so the content row is hidden only when
            // the category text was produced under the same locale.
            if (activeExpenseItem.category == getString(R.string.iteminactiveexpense_staffallowance_text)) {
                holder.tvContent?.visibility = View.GONE
            } else {
                holder.tvContent?.visibility = View.VISIBLE
            }

            // Content is parsed as HTML with flags 0; with no context the text is set to null.
            holder.tvContent?.text =
                context?.let { it.fromHtmlDeprecatePrevention(activeExpenseItem.content.orEmpty(), 0) }
            holder.tvExpenseCategory?.text = activeExpenseItem.category
            // The check is on total, but totalDisplay is what gets shown; a null total shows the
            // fixed "฿ 0" label instead.
            if (activeExpenseItem.total != null)
                holder.tvTotal?.text = activeExpenseItem.totalDisplay
            else
                holder.tvTotal?.text = "฿ 0"
        }
    }

    /**
     * Labels are reinitialized on every bind, and a null availability flag leaves the field
     * enabled, so only an explicit false disables date or activity selection.
     */
    private fun setupDateActivity(
        holder: DateActivityExpenseAdHocViewHolder,
        item: DateActivityExpenseAdHocItem
    ) {
        holder.ctvDate?.initialize(R.string.createexpenseadhocactivity_datetransaction_text)

        holder.ctvActivity?.initialize(R.string.createexpenseadhocactivity_activity_text)

        holder.ctvExpense?.initialize(R.string.createexpenseadhocactivity_expense_text)

        holder.edtDate?.setText(item.dateString)

        holder.edtActivity?.setText(item.keyDetailActivity)

        holder.edtDate?.isEnabled = item.isAvailableSelectDate ?: true

        holder.edtActivity?.isEnabled = item.isAvailableSelectActivity ?: true

    }

    private fun setupTrainingActiveExpense(
        holder: TrainingActiveExpenseViewHolder,
        activeExpenseItem: TrainingActiveExpenseItem
    ) {
        // Always uses the fixed training drawable, unlike active expenses, which load their icon
        // from pathIconActive through Glide.
        holder.imvCategory?.setImageResource(R.drawable.ic_expense_training_active)

        if (activeExpenseItem.category.isNullOrEmpty()) {
            holder.header1?.text = activeExpenseItem.header1
            holder.header2?.text = activeExpenseItem.header2

            // Headers 1 to 6 and groups 5 and 6 are filled with no flag check.
            holder.header3?.text = activeExpenseItem.header3
            holder.header4?.text = activeExpenseItem.header4

            holder.header5?.text = activeExpenseItem.header5
            holder.header6?.text = activeExpenseItem.header6
            holder.tvTitle5?.text = activeExpenseItem.title5
            holder.tvTitle6?.text = activeExpenseItem.title6

            holder.tvValue5?.text = activeExpenseItem.value5
            holder.tvValue6?.text = activeExpenseItem.value6

            holder.tvUnit5?.text = activeExpenseItem.unit5
            holder.tvUnit6?.text = activeExpenseItem.unit6

            // Training expenses always show every group
            activeExpenseItem.needGroup1 = true
            // These assignments change the model object itself, so any later reader of the item
            // also sees every needGroup flag as true.
            activeExpenseItem.needGroup2 = true
            activeExpenseItem.needGroup3 = true
            activeExpenseItem.needGroup4 = true
            activeExpenseItem.needGroup5 = true
            activeExpenseItem.needGroup6 = true

            if (!activeExpenseItem.needGroup1 && !activeExpenseItem.needGroup2) {
                holder.clGroup1?.visibility = View.GONE
                holder.clGroup2?.visibility = View.GONE
            } else {
                holder.tvTitle1?.text = activeExpenseItem.title1
                holder.tvTitle2?.text = activeExpenseItem.title2

                holder.tvValue1?.text = activeExpenseItem.value1
                holder.tvValue2?.text = activeExpenseItem.value2

                holder.tvUnit1?.text = activeExpenseItem.unit1
                holder.tvUnit2?.text = activeExpenseItem.unit2
            }

            if (activeExpenseItem.needGroup3) {
                holder.clGroup3?.visibility = View.VISIBLE
                holder.tvTitle3?.text = activeExpenseItem.title3
                holder.tvValue3?.text = activeExpenseItem.value3
                holder.tvUnit3?.text = activeExpenseItem.unit3
            }

            if (activeExpenseItem.needGroup4) {
                holder.clGroup4?.visibility = View.VISIBLE
                holder.tvTitle4?.text = activeExpenseItem.title4
                holder.tvValue4?.text = activeExpenseItem.value4
                holder.tvUnit4?.text = activeExpenseItem.unit4
            }

            if (!activeExpenseItem.needGroup3)
                holder.clGroup3?.visibility = View.GONE

            if (!activeExpenseItem.needGroup4)
                holder.clGroup4?.visibility = View.GONE

            println("")
        } else {
            // With a category set, totalDisplay is shown as is, with no zero fallback like the one
            // for active expenses.
            holder.tvContent?.text =
                context?.let { it.fromHtmlDeprecatePrevention(activeExpenseItem.content.orEmpty(), 0) }
            holder.tvExpenseCategory?.text = activeExpenseItem.category
            holder.tvTotal?.text = activeExpenseItem.totalDisplay
        }
    }

    private fun setupExpenseRemark(
        holder: ExpenseRemarkViewHolder,
        item: ExpenseRemarkItem
    ) {
        // The icon comes from AppStorage by typeId, and is left unchanged when typeId is null.
        item.typeId?.let {
            holder.imvCategory?.setImageResource(AppStorage.getActiveExpenseIconWithId(it))
        }

        holder.tvTitle?.text = item.title1

        holder.tvRemark?.text = item.remark
    }

    @SuppressLint("CheckResult")
    private fun setupExpenseAttachment(
        holder: ExpenseAttachmentViewHolder,
        item: ExpenseAttachmentItem
    ) {
        // typeId is force-unwrapped, so an attachment item without a type throws during bind.
        holder.imvCategory?.setImageResource(AppStorage.getActiveExpenseIconWithId(item.typeId!!))

        holder.tvTitle1?.text = item.title1

        // The container is cleared before thumbnails are added; recycled holders would otherwise
        // pile up images from earlier bindings.
        holder.fbContainer?.flexDirection = FlexDirection.ROW

        holder.fbContainer?.removeAllViews()

        // listOfAttachment takes precedence over listOfAttachmentUrl; when both are null the
        // container is left empty.
        if (item.listOfAttachment != null) {

            // Thumbnails are sized to 75 by 100 dp, converted to pixels for the current display
            // density, and this one options object is shared by the whole loop.
            val options = RequestOptions().override(
                ConvertUnitUtil.convertDpToPixel(75.0f, context!!).toInt(),
                ConvertUnitUtil.convertDpToPixel(100.0f, context).toInt()
            )
            for (model in item.listOfAttachment.orEmpty()) {

                // For non-PDF entries, model.url is appended to the endpoint with no separator, so
                // it must already begin with one; PDF entries show a local drawable instead of a
                // download.
                val link: Any? = if (model.extension != "application/pdf") {
                    AppConstant.MAIN_VENIO_ENDPOINT + model.url

                } else {
                    this.context.getDrawable(R.drawable.ic_pdf)

                }

                val image = ImageView(context)

                // Drawables get a clone with centerCrop, so the shared options object keeps no
                // crop for the string URLs that follow.
                val optionsToUse = if (link is String) {
                    options
                } else {
                    options.clone().centerCrop()
                }



                Glide.with(context).load(link).apply(optionsToUse).into(image)


                holder.fbContainer?.addView(image)
            }
        } else if (item.listOfAttachmentUrl != null) {

            for (attachmentItemUrl in item.listOfAttachmentUrl.orEmpty()) {
                val image = ImageView(context!!)
                // Unlike the branch above, this path inserts "/" between the endpoint and the
                // stored path.
                val imageUrl = AppConstant.MAIN_VENIO_ENDPOINT + "/" + attachmentItemUrl

                // A new options object with centerCrop is built for each URL, so there is no
                // shared state between iterations.
                val optionsToUse = RequestOptions().override(
                    ConvertUnitUtil.convertDpToPixel(75.0f, context).toInt(),
                    ConvertUnitUtil.convertDpToPixel(100.0f, context).toInt()
                ).centerCrop()

                Glide.with(context).load(imageUrl).apply(optionsToUse).into(image)

                holder.fbContainer?.addView(image)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The training type reuses the active expense layout but wraps it in its own holder, so
        // both holders must find the same view IDs in that layout.
        return when (viewType) {
            ItemType.TYPE_INACTIVE_EXPENSE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_inactive_expense, parent, false)
                InActiveExpenseViewHolder(view)
            }

            ItemType.TYPE_TOTAL_EXPENSE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_total_expense, parent, false)
                TotalExpenseViewHolder(view)
            }

            ItemType.TYPE_ACTIVE_EXPENSE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_active_expense, parent, false)
                ActiveExpenseViewHolder(view)
            }

            ItemType.TYPE_EXPENSE_ATTACHMENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_expense_attachment, parent, false)
                ExpenseAttachmentViewHolder(view)
            }

            ItemType.TYPE_DATE_ACTIVITY_EXPENSE_ADHOC -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dateactivity_expense_adhoc, parent, false)
                DateActivityExpenseAdHocViewHolder(view)
            }

            ItemType.TYPE_EXPENSE_REMARK -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_expense_remark, parent, false)
                ExpenseRemarkViewHolder(view)
            }

            ItemType.TYPE_TRAINING_ACTIVE_EXPENSE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_active_expense, parent, false)
                TrainingActiveExpenseViewHolder(view)
            }

            else -> throw NullPointerException("View Type $viewType doesn't match with any existing item type")
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast in each branch assumes getItemViewType and the item's class agree; a mismatch
        // throws ClassCastException.
        val item = itemList[position]
        when (holder) {
            is InActiveExpenseViewHolder -> {
                setupInActiveExpense(holder, item as InActiveExpenseItem)
                holder.onItemRecyclerClick = this

            }

            is TotalExpenseViewHolder -> {
                // Total rows get no click listener and so never reach the click callbacks.
                setupTotalExpense(holder, item as TotalExpenseItem)
            }

            is TrainingActiveExpenseViewHolder -> {
                setupTrainingActiveExpense(holder, item as TrainingActiveExpenseItem)
                holder.onItemRecyclerClick = this
            }

            is ActiveExpenseViewHolder -> {
                setupActiveExpense(holder, item as ActiveExpenseItem)
                holder.onItemRecyclerClick = this
            }

            is ExpenseAttachmentViewHolder -> {
                setupExpenseAttachment(holder, item as ExpenseAttachmentItem)
                holder.onItemRecyclerClick = this
            }

            is DateActivityExpenseAdHocViewHolder -> {
                setupDateActivity(holder, item as DateActivityExpenseAdHocItem)
                // The date/activity holder uses a separate listener that routes to
                // onDateEditTextClick and onActivityEditTextClick, not onItemRecyclerClick.
                holder.listener = this
            }

            is ExpenseRemarkViewHolder -> {
                setupExpenseRemark(holder, item as ExpenseRemarkItem)
                holder.onItemRecyclerClick = this
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Force-unwrapped, so an item added without an itemType throws as soon as its row is laid
        // out.
        return itemList[position].itemType!!
    }


    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // A null pos throws, and pos must still be a valid index into itemList when the click is
        // delivered.
        onClickedCallBack?.onClickCallback(itemList[pos!!], pos)
        onRecyclerClickCallbacks?.onRecyclerClickCallback(itemList[pos!!])
    }

    override fun onDateEditTextClick(v: View?, pos: Int?) {
        onDateEditTextClickCallbacks?.onRecyclerClickCallback(itemList[pos!!])
    }

    override fun onActivityEditTextClick(v: View?, pos: Int?) {
        onActivityEditTextClickCallbacks?.onRecyclerClickCallback(itemList[pos!!])
    }

    /**
     * Finds the item by equals through indexOf and removes only the first match. An item that is
     * not in the list is ignored with no notification.
     */
    fun remove(item: BaseItem) {
        val removed = itemList.indexOf(item)

        if (removed > -1) {
            itemList.removeAt(removed)
            notifyItemRemoved(removed)
        }
    }
}
