/*
 * Shows timeline entries, one row per BaseItem in itemList. RecyclerView asks getItemViewType for
 * each position, onCreateViewHolder builds a TimelineViewHolder only for ItemType.TYPE_TIMELINE,
 * and onBindViewHolder then copies the matching TimelineItem's picture, date, time, name, status
 * and remark into it. itemList is public and mutable, and nothing here calls a notify method after
 * it changes, so callers must notify the adapter themselves.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.TimelineViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TimelineItem
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.DownloadImageUtil

class TimelineDetailRecyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read once when the adapter is built; setupTimeline asserts it non-null, so
     * ApplicationContext must hold a context before the first row is bound.
     */
    private val mContext: Context? = ApplicationContext.instance.mContext
    var itemList: ArrayList<BaseItem> = ArrayList()

    private fun setupTimeline(holder: TimelineViewHolder, item: TimelineItem) {
        DownloadImageUtil.instance.setProfilePicture(mContext!!, holder.imvProfile!!, item.pictureUrl)
        holder.tvDate?.text = item.date
        holder.tvTime?.text = item.time
        holder.tvFullname?.text = item.fullname
        holder.tvStatusName?.text = item.statusName
        holder.tvRemark?.text = item.remark
    }

    override fun getItemViewType(position: Int): Int {
        // A null itemType throws here; any value other than TYPE_TIMELINE makes onCreateViewHolder
        // throw.
        return itemList[position].itemType!!
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        if (holder is TimelineViewHolder){
            // Only TYPE_TIMELINE rows get a TimelineViewHolder, so an item at such a position
            // whose class is not TimelineItem throws ClassCastException.
            setupTimeline(holder, item as TimelineItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val recyclerHolder: RecyclerView.ViewHolder? = when(viewType){
            ItemType.TYPE_TIMELINE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline, parent, false)
                TimelineViewHolder(view)
            }
            else -> throw NullPointerException("View Type $viewType doesn't match with any ${"existing" +
                    " item type"}")
        }
        return recyclerHolder!!
    }
}
