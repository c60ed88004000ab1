/*
 * Binds two kinds of task cards into one RecyclerView: completed-task feed items and overdue to-do
 * items, plus skeleton placeholders. onCreateViewHolder picks a layout and a holder class from the
 * view type. onBindViewHolder then picks the setup path from the holder class and casts the item
 * at that position to the model that path expects. The adapter sets itself as each bound holder's
 * click receiver. Both setup paths show "-" for missing customer names, dates and notes.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.adapter.holder.HomeItemCompletedTasksViewHolder
import th.co.belviza.venio2.adapter.holder.TodoOverdueItemTasksViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.venionew.FeedCompletedTasksModel
import th.co.belviza.venio2.util.TimeAgo

class HomeDashBoardCompletedTasksAdapter :
    BaseAdapter() {

    /**
     * Fills the four text views of a completed-task card. Every field is assigned in every branch,
     * so a recycled holder never keeps text from an earlier item.
     */
    private fun setDetail(
            holder: HomeItemCompletedTasksViewHolder,
            item: FeedCompletedTasksModel
    ) {
        // The topic falls back in two steps. A null or empty subject gives way to the number, and
        // a null, empty or whitespace-only number gives way to the id. For example, subject null
        // and no "Q-12" shows "#Q-12", while subject null, no " " and id 5 shows "#SO5". A
        // whitespace-only subject is shown as it is, because only emptiness is tested for it.
        holder.tvTopic.text = if (item.subject.isNullOrEmpty()) {
            if (item.no.isNullOrBlank()) {
                "#SO" + item.id
            } else {
                "#" + item.no
            }
        } else {
            item.subject
        }
        holder.tvCustomerName.text = if (item.customerName.isNullOrEmpty()) {
            "-"
        } else {
            item.customerName
        }
        holder.tvDateCompleted.text = if (item.completedDate == null) {
            "-"
        } else {
            TimeAgo.convertTimeToText(item.completedDate)
        }
        holder.tvDetail.text = if (item.notes.isNullOrEmpty()) {
            "-"
        } else {
            item.notes
        }
    }

    private fun setUpHomeMyTask(
            holder: HomeItemCompletedTasksViewHolder,
            item: FeedCompletedTasksModel
    ) {
        // Each of these five cases sets its icon; any other type id clears the icon. setDetail
        // runs in every case.
        when (item.typeId) {
            AppEnumerator.CompletedTasks.Activity.id -> {
                holder.imgStatus.setImageResource(R.drawable.ic_icon_calendar_blue)
            }
            AppEnumerator.CompletedTasks.Case.id -> {
                holder.imgStatus.setImageResource(R.drawable.ic_icon_case_color)
            }
            AppEnumerator.CompletedTasks.Deals.id -> {
                holder.imgStatus.setImageResource(R.drawable.ic_icon_deal_color)
            }
            AppEnumerator.CompletedTasks.SaleOrder.id -> {
                holder.imgStatus.setImageResource(R.drawable.ic_icon_salesorder_blue)
            }
            AppEnumerator.CompletedTasks.Quotation.id -> {
                holder.imgStatus.setImageResource(R.drawable.ic_icon_on_card_quotation_white)
            }
            // unknown task types show no icon
            else -> holder.imgStatus.setImageDrawable(null)
        }
        setDetail(holder, item)
    }

    /**
     * Binds an overdue to-do into the same card views. The date view shows the overdue date rather
     * than a completion date. Only the three listed to-do types set an icon here.
     */
    private fun setUpTodoOverdueTask(
            holder: TodoOverdueItemTasksViewHolder,
            item: TodoModel
    ) {
        when (item.typeId) {
            AppEnumerator.TodoCardOverdueUpcoming.ACTIVITY.id -> {
                holder.imgStatus.setImageResource(R.drawable.ic_icon_checkin_blue)
            }
            AppEnumerator.TodoCardOverdueUpcoming.CONVERSATION.id -> {
                holder.imgStatus.setImageResource(R.drawable.ic_icon_customer_color)
            }
            AppEnumerator.TodoCardOverdueUpcoming.DEAL.id -> {
                holder.imgStatus.setImageResource(R.drawable.ic_icon_deal_color)
            }
        }
        holder.tvTopic.text = if (item.subject.isNullOrEmpty()) {
            "-"
        } else {
            item.subject
        }
        holder.tvCustomerName.text = if (item.customerName.isNullOrEmpty()) {
            "-"
        } else {
            item.customerName
        }
        holder.tvDateCompleted.text = if (item.dateOverDue == null) {
            "-"
        } else {
            TimeAgo.convertTimeToText(item.dateOverDue)
        }
        holder.tvDetail.text = if (item.description.isNullOrEmpty()) {
            "-"
        } else {
            item.description
        }
        // The tint is applied on every bind, so this holder's date text is always soft red-orange,
        // however far overdue the item is.
        holder.tvDateCompleted.setTextColor(
            ContextCompat.getColor(
                holder.tvDateCompleted.context,
                R.color.soft_red_orange
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HomeItemCompletedTasksViewHolder -> {
                val model = itemList[position] as FeedCompletedTasksModel
                holder.onItemRecyclerClick = this
                setUpHomeMyTask(holder, model)
            }
            is TodoOverdueItemTasksViewHolder -> {
                val model = itemList[position] as TodoModel
                holder.onItemRecyclerClick = this
                setUpTodoOverdueTask(holder, model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: BaseViewHolder
        // Both real card types share item_completed_tasks and differ only in holder class. The
        // skeleton type and any unrecognised view type fall back to the skeleton layout with a
        // completed-task holder, so creation never fails on an unknown type.
        holder = if (viewType == ItemType.TYPE_HOME_COMPLETED_TASK) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_completed_tasks, parent, false)
            HomeItemCompletedTasksViewHolder(view)
        } else if (viewType == ItemType.TYPE_TODO_OVERDUE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_completed_tasks, parent, false)
            TodoOverdueItemTasksViewHolder(view)
        } else if (viewType == ItemType.TYPE_HOME_COMPLETED_TASK_SKEKETON_VIEW) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_completed_task_skeleton, parent, false)
            HomeItemCompletedTasksViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_completed_task_skeleton, parent, false)
            HomeItemCompletedTasksViewHolder(view)
        }
        return holder
    }
}
