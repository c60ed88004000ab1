// Stand-in for the unavailable library LoopingViewPager (com.asksira.loopingviewpager): only the members this app calls.
package com.asksira.loopingviewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

open class LoopingViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var onIndicatorProgress: ((selectingPosition: Int, progress: Float) -> Unit)? = null

    /** The number of real items, without the looping copies. */
    val indicatorCount: Int
        get() = (adapter as? LoopingPagerAdapter<*>)?.listCount ?: adapter?.count ?: 0

    init {
        addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                onIndicatorProgress?.invoke((adapter as? LoopingPagerAdapter<*>)?.toListPosition(position) ?: position, positionOffset)
            }

            override fun onPageScrollStateChanged(state: Int) {
                val looping = adapter as? LoopingPagerAdapter<*> ?: return
                if (state != ViewPager.SCROLL_STATE_IDLE || !looping.looping) return
                when (currentItem) {
                    0 -> setCurrentItem(looping.count - 2, false)
                    looping.count - 1 -> setCurrentItem(1, false)
                }
            }
        })
    }

    fun setOnIndicatorProgress(callback: (selectingPosition: Int, progress: Float) -> Unit) {
        onIndicatorProgress = callback
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        if ((adapter as? LoopingPagerAdapter<*>)?.looping == true) setCurrentItem(1, false)
    }
}
