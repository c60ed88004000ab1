// Stand-in for the unavailable library loadmore (me.solidev.loadmore): only the members this app calls.
package me.solidev.loadmore

import androidx.annotation.LayoutRes

/** Footer layouts shared by every [AutoLoadMoreAdapter]. */
object AutoLoadMoreConfig {
    @LayoutRes
    internal var loadingView = 0
    @LayoutRes
    internal var loadFinishView = 0

    @JvmStatic
    fun setGlobalLoadingView(@LayoutRes layout: Int) {
        loadingView = layout
    }

    @JvmStatic
    fun setGlobalLoadFinishView(@LayoutRes layout: Int) {
        loadFinishView = layout
    }
}
