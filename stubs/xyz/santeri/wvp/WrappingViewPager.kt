// Stand-in for the unavailable library WrappingViewPager (xyz.santeri.wvp): only the members this app calls.
package xyz.santeri.wvp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose height, unless fixed, is that of the page last passed to [onPageChanged]. */
open class WrappingViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var currentView: View? = null

    fun onPageChanged(currentView: View?) {
        this.currentView = currentView
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val view = currentView
        if (view == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(view.measuredHeight + paddingTop + paddingBottom, MeasureSpec.EXACTLY))
    }
}
