// Stand-in for the unavailable library XRecyclerView (com.jcodecraeer): only the members this app calls.
package com.jcodecraeer.xrecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class XRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface LoadingListener {
        fun onRefresh()
        fun onLoadMore()
    }

    private var loadingListener: LoadingListener? = null
    private var pullRefreshEnabled = true
    private var refreshing = false
    private var noMore = false
    private var loadingMore = false

    val defaultRefreshHeaderView: ArrowRefreshHeader = ArrowRefreshHeader(context)

    fun setLoadingListener(listener: LoadingListener?) {
        loadingListener = listener
    }

    /**
     * This stub has no pull gesture, so the flag only gates refresh(); the library also starts
     * onRefresh when the list is pulled down.
     */
    fun setPullRefreshEnabled(enabled: Boolean) {
        pullRefreshEnabled = enabled
    }

    /** Only the library's own footer drawing uses these; this stand-in draws no footer. */
    fun setLoadingMoreProgressStyle(style: Int) {}

    fun setFootViewText(loading: String, noMore: String) {}

    fun setNoMore(noMore: Boolean) {
        loadingMore = false
        this.noMore = noMore
    }

    fun refresh() {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            refreshing = true
            loadingListener?.onRefresh()
        }
    }

    fun refreshComplete() {
        refreshing = false
        setNoMore(false)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Only linear and grid layouts load more here, while the library also handles
        // StaggeredGridLayoutManager.
        val manager = layoutManager as? LinearLayoutManager ?: return
        if (state == SCROLL_STATE_IDLE && loadingListener != null && !loadingMore && !noMore && !refreshing &&
            manager.findLastVisibleItemPosition() >= manager.itemCount - 1
        ) {
            loadingMore = true
            loadingListener?.onLoadMore()
        }
    }
}
