/*
 * Sizes a ViewPager to one page: measureCurrentView stores the page and requests layout, and
 * onMeasure then forces the pager's height to that page's measured height. With no page stored,
 * the parent's height spec passes through unchanged.
 */
package th.co.belviza.venio2.adapter.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager as tall as the page last passed to measureCurrentView.
 */
class CustomPager : ViewPager {

    private var currentView: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        currentView?.let {
            // Unbounded, so the page reports its full content height.
            it.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            heightSpec = MeasureSpec.makeMeasureSpec(it.measuredHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    fun measureCurrentView(currentView: View?) {
        this.currentView = currentView
        requestLayout()
    }
}
