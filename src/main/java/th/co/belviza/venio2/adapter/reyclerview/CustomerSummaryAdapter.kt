/*
 * Shows a customer's target data as a list with three kinds of row: a summary row with a progress
 * graph, a topic heading row, and per-period detail rows with target, actual and percentage. Each
 * BaseItem's itemType picks a view type, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder casts the item according to the holder's class and fills the views.
 * Click callbacks set by the owner are attached to the holders at bind time, so each summary or
 * detail row reports its own typed item. Both the summary and detail rows choose their date format
 * from the user's interval preference, which defaults to month when it is not set.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CustomerSummaryViewholder
import th.co.belviza.venio2.adapter.holder.CustomerTargetTopicViewHolder
import th.co.belviza.venio2.adapter.holder.TagTextCustomerMeasure
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CustomerDealOfMonthItem
import th.co.belviza.venio2.adapter.model.CustomerTargetDetailViewHolder
import th.co.belviza.venio2.adapter.model.CustomerTargetSummaryItem
import th.co.belviza.venio2.adapter.model.CustomerTopicItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimalAbb
import th.co.belviza.venio2.util.UserPermissionUtil

class CustomerSummaryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick {

    /**
     * The adapter never calls a notify method itself, so after changing or replacing this list the
     * owner must notify it before the rows update.
     */
    var itemList: ArrayList<BaseItem> = arrayListOf()
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    /**
     * Invoked from a summary row's click listener with that row's item. While this is null, clicks
     * do nothing.
     */
    var onSummaryClick: OnRecyclerClickCallback<CustomerTargetSummaryItem>? = null
    var onDetailClick: OnRecyclerClickCallback<CustomerDealOfMonthItem>? = null

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Any itemType other than summary or topic maps to the detail view type, so those rows get a
     * detail holder.
     */
    override fun getItemViewType(position: Int): Int {
        if (itemList.isNotEmpty()) {
            val item = itemList[position]
            return when (item.itemType) {
                ItemType.TYPE_CUSTOMER_TARGET_SUMMARY -> ItemType.TYPE_CUSTOMER_TARGET_SUMMARY
                ItemType.TYPE_CUSTOMER_TARGET_TOPIC -> ItemType.TYPE_CUSTOMER_TARGET_TOPIC
                ItemType.TYPE_CUSTOMER_TARGET_DETAIL -> ItemType.TYPE_CUSTOMER_TARGET_DETAIL
                else -> ItemType.TYPE_CUSTOMER_TARGET_DETAIL
            }
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class decides which model type the item is cast to, so the item at this
        // position must match the holder. A TagTextCustomerMeasure holder matches no branch and
        // has nothing bound.
        when (holder) {
            is CustomerSummaryViewholder -> {
                val item = itemList[position] as CustomerTargetSummaryItem
                setupTargetProgress(holder, item)
                // The listener is set again on every bind, so a recycled holder reports the item
                // it currently shows, not an earlier one.
                holder.onSummaryClick = View.OnClickListener {
                    onSummaryClick?.onRecyclerClickCallback(item)
                }
            }
            is CustomerTargetTopicViewHolder -> {
                val item = itemList[position] as CustomerTopicItem
                setupTopic(holder, item)
            }
            is CustomerTargetDetailViewHolder -> {
                val item = itemList[position] as CustomerDealOfMonthItem
                setupDetail(holder, item)
                holder.onDetailClick = View.OnClickListener {
                    onDetailClick?.onRecyclerClickCallback(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_CUSTOMER_TARGET_SUMMARY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_summary, parent, false)
                CustomerSummaryViewholder(view)
            }
            ItemType.TYPE_CUSTOMER_TARGET_TOPIC -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_topic, parent, false)
                CustomerTargetTopicViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_TARGET_DETAIL -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_detail, parent, false)
                CustomerTargetDetailViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_customer_detail, parent, false)
                TagTextCustomerMeasure(view)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupTargetProgress(holder: CustomerSummaryViewholder, item: CustomerTargetSummaryItem) {

        // The stored preference is parsed with toInt, which throws if the value is not an integer.
        // If the preferences or the key are missing, month is used. Day uses FORMAT_12, month uses
        // YEARLY, and any other interval gives an empty format string.
        val format = when (AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.CUSTOMER_INERVEL_TARGET.textId)?.toInt()
            ?: AppEnumerator.Interval.MONTH.id) {
            AppEnumerator.Interval.DAY.id -> AppEnumerator.DateTimeStringFormat.FORMAT_12.rawValue
            AppEnumerator.Interval.MONTH.id -> AppEnumerator.DateTimeStringFormat.YEARLY.rawValue
            else -> ""
        }

        holder.txtDateMeasure.text = "(${item.datStart?.toStringDateTime(format)})"
        holder.txtMeasure.text = "${item.measure}"
        // The edit icon's visibility is checked against the user's permission again on each bind.
        holder.vissibleImageEdit(
            UserPermissionUtil.instance.hasPermissionCustomerTargetEdit()
        )
        // hasTarget must not be null. When it is true, won, potential, target and wallet must also
        // be non-null, because each one is unwrapped with !!.
        if (item.hasTarget!!) {
            holder.ctvCustomerTargetSummary.setGraphPercentage(
                item.won!!,
                item.potential!!,
                item.target!!,
                item.wallet!!
            )
            holder.setShowInterval()
        } else {
            holder.setHideInterval()
        }
        // The graph is told whether a target exists in both branches, even when no percentages
        // were set.
        holder.ctvCustomerTargetSummary.hasTarget(item.hasTarget!!)
    }

    fun setupTopic(holder: CustomerTargetTopicViewHolder, targetItem: CustomerTopicItem) {
        holder.txtTopic.text = targetItem.topic
    }

    @SuppressLint("SetTextI18n")
    fun setupDetail(holder: CustomerTargetDetailViewHolder, targetItem: CustomerDealOfMonthItem) {
        // This reads the same preference as the summary row, but maps day to DAYLY and month to
        // MONTHLY, so each detail row shows its own period.
        val format = when (AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.CUSTOMER_INERVEL_TARGET.textId)?.toInt()
            ?: AppEnumerator.Interval.MONTH.id) {
            AppEnumerator.Interval.DAY.id -> AppEnumerator.DateTimeStringFormat.DAYLY.rawValue
            AppEnumerator.Interval.MONTH.id -> AppEnumerator.DateTimeStringFormat.MONTHLY.rawValue
            else -> ""
        }

        holder.txtDate.text = targetItem.date?.toStringDateTime(format)
        // A null target is shown as "-".
        if (targetItem.target != null) {
            holder.txtTarget.text = "${targetItem.target!!.toStringDecimalAbb()}"
        } else {
            holder.txtTarget.text = "-"
        }
        // Same as the target: a null actual is shown as "-".
        if (targetItem.actual != null) {
            holder.txtActual.text = "${targetItem.actual!!.toStringDecimalAbb()}"
        } else {
            holder.txtActual.text = "-"
        }
        val percent: Int
        // Null amounts count as 0.0 here, so a missing target or actual gives 0%.
        // Checking the target also avoids dividing by zero.
        if ((targetItem.target ?: 0.0) != 0.0 && (targetItem.actual ?: 0.0) != 0.0) {
            holder.txtPersent.text =
                "${((targetItem.actual!!.div(targetItem.target!!)).times(100)).toInt()} " + "%"
            // The same value is computed again as an integer so it can drive the progress bar.
            percent = ((targetItem.actual!!.div(targetItem.target!!)).times(100)).toInt()
        } else {
            holder.txtPersent.text = "0%"
            percent = 0
        }
        // The bar is capped at 100 while the text is not. For example, actual 150 against target
        // 100 shows "150 %" but fills the bar only to 100.
        if (percent >= 100) {
            holder.statsProgressbar.progress = 100
        } else {
            holder.statsProgressbar.progress = percent
        }
    }

    /**
     * pos must be non-null and within itemList. The raw BaseItem is passed on untyped, unlike the
     * summary and detail callbacks.
     */
    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        onRecyclerClickCallbacks?.onRecyclerClickCallback(itemList[pos!!])
    }
}
