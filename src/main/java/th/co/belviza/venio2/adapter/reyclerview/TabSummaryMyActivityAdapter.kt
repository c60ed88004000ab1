/*
 * Binds two kinds of summary rows in a RecyclerView: onCreateViewHolder inflates a layout per view
 * type, and onBindViewHolder picks a setup method by holder class. Each setup method casts the
 * matching itemList entry to its model. Root rows pass a GroupActivitySummaryModel to a custom
 * view's setData. Detail rows are filled from a MyActivitySummaryModel whose type id picks the
 * icon, the detail line count and whether a time range shows. The model at a position must match
 * the holder class created for it, or the cast throws ClassCastException.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.GroupActivitySummaryModel
import th.co.belviza.venio2.model.MyActivitySummaryModel
import th.co.belviza.venio2.util.convertTimeToString

class TabSummaryMyActivityAdapter: BaseAdapter() {
  /**
   * Dispatches on the holder's runtime class. A holder of any other class is left unbound.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when(holder) {
      is MyActivitySummaryViewHolder -> {
        // Throws ClassCastException if the entry at this position is not a
        // GroupActivitySummaryModel.
        val item = itemList[position] as GroupActivitySummaryModel
        setupMyActivitySummaryViewHolder(holder, item)
      }

      is MyActivitySummaryCustomView -> {
        val item = itemList[position] as MyActivitySummaryModel
        setupMyActivitySummaryCustomView(holder, item)
        // Set on every bind, so a recycled detail holder always reports clicks to this adapter.
        // Root rows get no such listener here.
        holder.apply {
          onItemRecyclerClick = this@TabSummaryMyActivityAdapter
        }
      }

    }

  }

  /**
   * Only the two summary view types are accepted. Any other value throws NullPointerException
   * naming the type.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      ItemType.TYPE_MY_ACTIVITY_SUMMARY_ROOT -> {
         MyActivitySummaryViewHolder(
          LayoutInflater.from(parent.context).inflate(
              R.layout.item_tab_my_activity_summary,
              parent,
              false
          )
        )
      }

      ItemType.TYPE_MY_ACTIVITY_SUMMARY_CUSTOM_VIEW -> {
        MyActivitySummaryCustomView(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_completed_tasks,
                parent,
                false
            )
        )
      }
      else -> throw NullPointerException("type $viewType doesn't match.")
    }
  }

  /**
   * The root row does no formatting of its own. All rendering is left to the custom view's
   * setData.
   */
  private fun setupMyActivitySummaryViewHolder(holder: MyActivitySummaryViewHolder, item: GroupActivitySummaryModel) {
    holder.ctvActivitySummary.setData(item)
  }

  /**
   * Every branch sets the topic to the subject, or to an empty string when it is null. Plan,
   * activity, case, deal and work-in show a one-line detail and a visible time range. Expense uses
   * one line with no range. The other listed types use two lines with no range. A type id that
   * matches no branch sets nothing here. Its topic, icon, line count and range visibility keep the
   * values from the item this recycled holder showed before.
   */
  private fun setupMyActivitySummaryCustomView(holder: MyActivitySummaryCustomView, item: MyActivitySummaryModel) {
    when(item.type) {
      AppEnumerator.TabSummaryMyActivity.PLAN.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(1)
        holder.imgStatus.setImageResource(R.drawable.ic_icon_calendar_blue)
        // The range text is built from start, end, total days and date order. The same call is
        // repeated in every branch that shows the range.
        holder.tvRangeTime.text = convertTimeToString(item.dateStart, item.dateEnd, item.totalDays, item.dateOrder)
        holder.tvRangeTime.visibility = View.VISIBLE
      }

      AppEnumerator.TabSummaryMyActivity.ACTIVITY.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(1)
        holder.imgStatus.setImageResource(R.drawable.ic_checkin_square)
        holder.tvRangeTime.text = convertTimeToString(item.dateStart, item.dateEnd, item.totalDays, item.dateOrder)
        holder.tvRangeTime.visibility = View.VISIBLE
      }

      AppEnumerator.TabSummaryMyActivity.CASE.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.imgStatus.setImageResource(R.drawable.ic_icon_case_color)
        holder.tvRangeTime.text = convertTimeToString(item.dateStart, item.dateEnd, item.totalDays, item.dateOrder)
        holder.tvRangeTime.visibility = View.VISIBLE
        holder.tvDetail.setLines(1)
      }

      AppEnumerator.TabSummaryMyActivity.DEAL.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(1)
        holder.imgStatus.setImageResource(R.drawable.ic_icon_deal_color)
        holder.tvRangeTime.text = convertTimeToString(item.dateStart, item.dateEnd, item.totalDays, item.dateOrder)
        holder.tvRangeTime.visibility = View.VISIBLE

      }

      AppEnumerator.TabSummaryMyActivity.SALESORDER.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(2)
        holder.imgStatus.setImageResource(R.drawable.ic_icon_salesorder_blue)
        // GONE removes the range from the layout, and its text is not rewritten. Stale text stays
        // hidden until a branch that shows the range sets it again.
        holder.tvRangeTime.visibility = View.GONE
      }

      AppEnumerator.TabSummaryMyActivity.QUOTATION.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(2)
        holder.imgStatus.setImageResource(R.drawable.ic_icon_quotation_color)
        holder.tvRangeTime.visibility = View.GONE
      }

      AppEnumerator.TabSummaryMyActivity.WORKIN.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(1)
        holder.imgStatus.setImageResource(R.drawable.ic_icon_work_in_blue)
        holder.tvRangeTime.text = convertTimeToString(item.dateStart, item.dateEnd, item.totalDays, item.dateOrder)
        holder.tvRangeTime.visibility = View.VISIBLE
      }

      AppEnumerator.TabSummaryMyActivity.EXPENSE.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(1)
        holder.imgStatus.setImageResource(R.drawable.ic_icon_expense_color)
        holder.tvRangeTime.visibility = View.GONE
      }

      AppEnumerator.TabSummaryMyActivity.LEAVE.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(2)
        holder.imgStatus.setImageResource(R.drawable.ic_icon_leave_orange_people)
        holder.tvRangeTime.visibility = View.GONE
      }

      AppEnumerator.TabSummaryMyActivity.ENDORSE.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(2)
        holder.imgStatus.setImageResource(R.drawable.ic_icon_endorse_orange)
        holder.tvRangeTime.visibility = View.GONE
      }

      AppEnumerator.TabSummaryMyActivity.OUTSIDE.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(2)
        // Outside, exchange, collect, exchange-collect and endorse all share this orange endorse
        // icon.
        holder.imgStatus.setImageResource(R.drawable.ic_icon_endorse_orange)
        holder.tvRangeTime.visibility = View.GONE
      }

      AppEnumerator.TabSummaryMyActivity.EXCHANGE.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(2)
        holder.imgStatus.setImageResource(R.drawable.ic_icon_endorse_orange)
        holder.tvRangeTime.visibility = View.GONE
      }

      AppEnumerator.TabSummaryMyActivity.COLLECT.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(2)
        holder.imgStatus.setImageResource(R.drawable.ic_icon_endorse_orange)
        holder.tvRangeTime.visibility = View.GONE
      }

      AppEnumerator.TabSummaryMyActivity.OT.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(2)
        holder.imgStatus.setImageResource(R.drawable.ic_icon_overtime_in_circle_orange)
        holder.tvRangeTime.visibility = View.GONE
      }

      AppEnumerator.TabSummaryMyActivity.EXCHANGECOLLECT.id -> {
        holder.tvTopic.text = item.subject ?: ""
        holder.tvDetail.setLines(2)
        holder.imgStatus.setImageResource(R.drawable.ic_icon_endorse_orange)
        holder.tvRangeTime.visibility = View.GONE
      }

    }
    // Runs after the when for every item, including unmatched types. So the customer name and
    // detail are always refreshed.
    holder.tvCustomerName.text = item.customerName ?: ""
    // The note fills tvDetail, and the line count set above limits how much of it shows.
    holder.tvDetail.text = item.note ?: ""


  }
}
