// Stand-in for the unavailable library LoopingViewPager (com.asksira.loopingviewpager): only the members this app calls.
package com.asksira.loopingviewpager.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.doOnLayout

/** A row of views from the unselected delegate, with the highlighter view sliding over the current one. */
open class CustomShapePagerIndicator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var highlighterDelegate: ((parent: ViewGroup) -> View)? = null
    private var unselectedDelegate: ((parent: ViewGroup) -> View)? = null
    private val dots = LinearLayout(context).also {
        addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
    private var highlighter: View? = null
    private val spacing = (2 * resources.displayMetrics.density).toInt()

    fun setHighlighterViewDelegate(delegate: (parent: ViewGroup) -> View) {
        highlighterDelegate = delegate
    }

    fun setUnselectedViewDelegate(delegate: (parent: ViewGroup) -> View) {
        unselectedDelegate = delegate
    }

    fun updateIndicatorCounts(count: Int) {
        dots.removeAllViews()
        highlighter?.let { removeView(it) }
        val delegate = unselectedDelegate ?: return
        repeat(count) {
            dots.addView(delegate(dots).apply { (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(spacing, 0, spacing, 0) })
        }
        highlighter = highlighterDelegate?.invoke(this)?.also { addView(it) }
        onPageScrolled(0, 0f)
    }

    fun onPageScrolled(position: Int, progress: Float) {
        val highlighter = highlighter ?: return
        doOnLayout {
            val from = dots.getChildAt(position) ?: return@doOnLayout
            val to = dots.getChildAt((position + 1) % dots.childCount)
            highlighter.x = dots.x + from.x + (to.x - from.x) * progress
            highlighter.y = dots.y + from.y
        }
    }
}
