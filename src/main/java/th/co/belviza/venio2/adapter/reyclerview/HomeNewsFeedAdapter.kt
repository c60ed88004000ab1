/*
 * Builds the home news feed list. onCreateViewHolder maps each view type to a layout and holder: a
 * feed card, a loading skeleton or an empty-state row. onBindViewHolder fills only the card holder
 * by handing the whole FeedCardModel to its ctlItemNewsFeed view. Items come from BaseAdapter's
 * itemList, so binding relies on each bound position holding a FeedCardModel. Skeleton rows are
 * created but receive no data.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.homenewsfeed.HomeNewFeedEmptyStateViewHolder
import th.co.belviza.venio2.adapter.holder.homenewsfeed.HomeNewsFeedViewHolder
import th.co.belviza.venio2.adapter.holder.homenewsfeed.homeCustomItemNewsFeedViewHolder
import th.co.belviza.venio2.model.venionew.FeedCardModel

class HomeNewsFeedAdapter : BaseAdapter() {

    private fun setupDetailEmpty(holder: HomeNewFeedEmptyStateViewHolder, item: FeedCardModel) {

    }

    /**
     * Only card and empty-state holders are handled here; a HomeNewsFeedViewHolder from the
     * skeleton or fallback branch matches neither case and is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is homeCustomItemNewsFeedViewHolder -> {
                val data = itemList[position] as FeedCardModel
                // The adapter reads none of the model's fields itself and passes the whole object
                // to ctlItemNewsFeed through setData.
                holder.ctlItemNewsFeed.setData(data)
            }
            is HomeNewFeedEmptyStateViewHolder -> {
                // The cast runs for empty-state rows too, so the item at that position must also
                // be a FeedCardModel, or it throws ClassCastException.
                val data = itemList[position] as FeedCardModel
                setupDetailEmpty(holder,data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // These view types must equal the ones reported for each item, or the row falls to
        // the skeleton default.
        return when(viewType) {
            // news feed card
            ItemType.TYPE_DASH_BOARD_NEW_FEED_ALL -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_home_new_feeds, parent, false)
                homeCustomItemNewsFeedViewHolder(view)
            }
            // loading skeleton
            ItemType.TYPE_HOME_NEW_FEEDS_SKELETON_VIEW -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_home_new_feeds_skeleton, parent, false)
                HomeNewsFeedViewHolder(view)
            }
            // empty state
            ItemType.TYPE_DASH_BOARD_NEW_FEED_EMPTY -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_empty_state, parent, false)
                HomeNewFeedEmptyStateViewHolder(view)
            }
            else -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_home_new_feeds_skeleton, parent, false)
                HomeNewsFeedViewHolder(view)
            }
        }
    }
}
