/*
 * Holds one row of the home news feed whose entire content is a single CustomItemHomeNewsFeed
 * view, found by the ctl_item_news_feed id and exposed as ctlItemNewsFeed.
 */
package th.co.belviza.venio2.adapter.holder.homenewsfeed

import android.view.View

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.customview.dashboard.CustomItemHomeNewsFeed

class homeCustomItemNewsFeedViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @BindView(R.id.ctl_item_news_feed)
    lateinit var ctlItemNewsFeed: CustomItemHomeNewsFeed
}
