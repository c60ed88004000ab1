/*
 * Shows the home screen's My Task cards in a RecyclerView. onCreateViewHolder picks a holder and
 * layout from the view type: a regular task card, an approval card that shares the same layout, or
 * a skeleton placeholder that also serves any unknown type. onBindViewHolder then dispatches on
 * the holder class and casts the item at that position in BaseAdapter's itemList to the matching
 * model. It makes the adapter the holder's click callback and fills the icon, topic, count and
 * detail text. Regular cards choose their content by matching the model's id against
 * StatusHomeMyTask, while approval cards always show the approval look.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.HomeMyTaskShareViewHolder.HomeMyTaskApproveViewHolder
import th.co.belviza.venio2.adapter.holder.HomeMyTaskShareViewHolder.HomeMyTaskViewHolder
import th.co.belviza.venio2.config.AppEnumerator.StatusHomeMyTask
import th.co.belviza.venio2.model.venionew.MyTaskCardItemModel
import th.co.belviza.venio2.model.venionew.MyTaskCardModel
import th.co.belviza.venio2.util.getString

class HomeMyTaskAdapter : BaseAdapter() {

    /**
     * Matches item.id against the five StatusHomeMyTask ids; an id outside them reaches the empty
     * else branch and leaves the holder's icon and texts as they already were.
     */
    private fun setUpHomeMyTask(holder: HomeMyTaskViewHolder, item: MyTaskCardModel) {
        when(item.id) {
            // Approval counts come from numberApprove, while the other four statuses all show
            // amount; e.g. an item with the APPROVE id, numberApprove 3 and amount 10 shows 3.
            StatusHomeMyTask.APPROVE.id -> {
                holder.imgStatus.setImageResource(R.drawable.ic_icon_approval_blue)
                holder.tvTopic.text = getString(R.string.text_customer_topic_Approve)
                holder.tvAmount.text = item.numberApprove.toString()
                holder.tvDetail.text = getString(R.string.txt_my_task_approve)

            }
            StatusHomeMyTask.LEAD.id -> {
                holder.imgStatus.setImageResource(R.drawable.ic_icon_on_card_customer_white)
                holder.tvTopic.text = getString(R.string.text_customer_topic_lead)
                holder.tvAmount.text = item.amount.toString()
                holder.tvDetail.text = getString(R.string.txt_my_task_lead)

            }
            StatusHomeMyTask.DEAL.id -> {
                holder.imgStatus.setImageResource(R.drawable.ic_icon_on_card_deal_white)
                holder.tvTopic.text = getString(R.string.deal_Deal)
                holder.tvAmount.text = item.amount.toString()
                holder.tvDetail.text = getString(R.string.txt_my_task_deal)

            }
            StatusHomeMyTask.CASE.id -> {
                holder.imgStatus.setImageResource(R.drawable.ic_icon_on_card_case_white)
                holder.tvTopic.text = getString(R.string.ONE_TAB_Feedback)
                holder.tvAmount.text = item.amount.toString()
                holder.tvDetail.text = getString(R.string.txt_my_task_case)

            }
            StatusHomeMyTask.QUOTATION.id -> {
                holder.imgStatus.setImageResource(R.drawable.ic_icon_on_card_quotation_white)
                holder.tvTopic.text = getString(R.string.txt_quotation)
                holder.tvAmount.text = item.amount.toString()
                holder.tvDetail.text = getString(R.string.txt_my_task_quotation)

            }
            else -> {

            }

        }

    }

    /**
     * Sets linMyTask visible on every bind, then fills the same four views as the APPROVE branch
     * of setUpHomeMyTask, but takes the count from numberWaitingApproval instead.
     */
    private fun setupHomeMyTaskApprove(holder: HomeMyTaskApproveViewHolder, item: MyTaskCardItemModel) {
        holder.linMyTask.visibility = View.VISIBLE
        holder.imgStatus.setImageResource(R.drawable.ic_icon_approval_blue)
        holder.tvTopic.text = getString(R.string.text_customer_topic_Approve)
        holder.tvAmount.text = item.numberWaitingApproval.toString()
        holder.tvDetail.text = getString(R.string.txt_my_task_approve)

    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HomeMyTaskApproveViewHolder -> {
                // The view type that created this holder has to agree with the item's class,
                // because a mismatch makes this cast throw ClassCastException.
                val data = itemList[position] as MyTaskCardItemModel
                holder.onItemRecyclerClick = this
                setupHomeMyTaskApprove(holder, data)
            }
            is HomeMyTaskViewHolder -> {
                // Skeleton and fallback rows also get a HomeMyTaskViewHolder, so they land in this
                // branch too, and their items must be MyTaskCardModel as well.
                val data = itemList[position] as MyTaskCardModel
                holder.onItemRecyclerClick = this
                setUpHomeMyTask(holder, data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_HOME_MY_TASK -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_home_my_task, parent, false)
                HomeMyTaskViewHolder(view)
            }
            // Inflates the same item_home_my_task layout as the regular card, so only the holder
            // class and the binding path differ.
            ItemType.TYPE_HOME_MY_TASK_APPROVE-> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_home_my_task, parent, false)
                HomeMyTaskApproveViewHolder(view)
            }
            ItemType.TYPE_HOME_MY_TASK_SKELETON_VIEW -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_home_my_task_skeleton, parent, false)
                HomeMyTaskViewHolder(view)
            }
            else -> {
                // Any view type not listed above gets the skeleton layout, so an unexpected type
                // renders as a placeholder instead of failing.
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_home_my_task_skeleton, parent, false)
                HomeMyTaskViewHolder(view)
            }
        }
    }
}
