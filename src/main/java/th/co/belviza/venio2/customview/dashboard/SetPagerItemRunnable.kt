/*
 * Runs as a task that finds the feed's wrapping view pager and smooth-scrolls it to the stored
 * page index; if the pager is not found, it does nothing.
 */
package th.co.belviza.venio2.customview.dashboard

import androidx.viewpager.widget.ViewPager

import th.co.belviza.venio2.R
import th.co.belviza.venio2.model.eventbus.HomeMyTaskEventBus

import xyz.santeri.wvp.WrappingViewPager

internal class SetPagerItemRunnable(
    private val index: Int,
    private val feed: CustomItemHomeNewsFeed,
    bus: HomeMyTaskEventBus
) : Runnable {
    override fun run() {
        val pager: ViewPager? = feed.findViewById<WrappingViewPager>(R.id.viewPager)

        if (pager != null) {
            pager.setCurrentItem(index, true /* smoothScroll */)
        }
    }
}
