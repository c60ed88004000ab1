/*
 * Wraps a RecyclerView of activity logs together with two comment rows that are hidden or shown
 * together. setData tags each log with a view type chosen from its status, replaces the adapter's
 * list and redraws the whole timeline. The adapter is created once with the view and reused by
 * every later call.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.adapter.reyclerview.ActivityDetailTimelineAdapter
import th.co.belviza.venio2.config.AppEnumerator

/**
 * Timeline of activity logs (deal, quotation, contract, expense); the newest entry is drawn on top.
 */
class CustomActivityDetailTimeline : LinearLayout {
    private var linComment: LinearLayout? = null
    private var linChooseComment: LinearLayout? = null
    private var rcvTimeline: RecyclerView? = null
    private val timelineAdapter = ActivityDetailTimelineAdapter()

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    private fun initial(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.item_custom_activity_detail_timeline, this)
        linChooseComment = findViewById(R.id.lin_choose_comment)
        linComment = findViewById(R.id.lin_comment)
        rcvTimeline = findViewById(R.id.rcv_timeline)
        // With nested scrolling off, the list does not run its own nested scroll inside an
        // enclosing scrolling parent.
        rcvTimeline?.isNestedScrollingEnabled = false
        // The third argument reverses the layout, so item 0 sits at the bottom and the last model
        // passed to setData is drawn on top.
        rcvTimeline?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true).apply {
            stackFromEnd = true
        }
        rcvTimeline?.adapter = timelineAdapter
    }

    fun setHideFieldComment(isHide: Boolean) {
        // GONE rather than INVISIBLE, so the hidden comment rows take no space.
        val visibility = if (isHide) View.GONE else View.VISIBLE
        linComment?.visibility = visibility
        linChooseComment?.visibility = visibility
    }

    // Revised-quotation logs use the revise cards, every other log the comment card
    fun setData(models: ArrayList<ActivityLogModel>) {
        // The list is cleared first, so each call replaces the logs rather than adding to them; an
        // empty input leaves an empty timeline.
        timelineAdapter.itemList.clear()
        for (model in models) {
            // Each model is changed in place, so the caller's objects keep the itemType assigned
            // here.
            model.itemType = when (model.status) {
                AppEnumerator.LogStatusTimelineActivityWithDeal.REVISED_QUOTATION_COMMENT.id -> ItemType.TYPE_DEAL_REVISED_QUOTATION_COMMENT
                AppEnumerator.LogStatusTimelineActivityWithDeal.REVISED_FROM_QUOTATION_COMMENT.id -> ItemType.TYPE_DEAL_REVISED_FROM_QUOTATION_COMMENT
                else -> 3237
            }
            timelineAdapter.itemList.add(model)
        }
        // A full refresh is needed because the whole list was replaced, not single items.
        timelineAdapter.notifyDataSetChanged()
    }
}
