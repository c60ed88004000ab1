/*
 * Defers the fragment's setScrollingEvent until the observed RecyclerView has a measured nonzero
 * size, then removes itself so later layout passes do not trigger it again.
 */
package th.co.belviza.venio2.fragment

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar

class AfterMeasuredViewScroll(
    private val view: View,
    private val fragment: TabSelfPlanFragment,
    private val calendar: Calendar
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            fragment.setScrollingEvent(calendar, view as RecyclerView)
        }
    }
}
