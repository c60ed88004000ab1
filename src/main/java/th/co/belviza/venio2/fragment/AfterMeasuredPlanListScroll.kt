/*
 * Waits for the observed view's first layout with a nonzero size, then passes the calendar to the
 * fragment's setScrollingEvent together with the fragment's plan list.
 */
package th.co.belviza.venio2.fragment

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar

class AfterMeasuredPlanListScroll(
    private val view: View,
    private val fragment: TabSelfPlanFragment,
    private val calendar: Calendar
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Zero-size layout passes are skipped, and the listener removes itself before acting so it
        // fires at most once.
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val recyclerView = view as RecyclerView
            // The fragment's own rcvPlanList is used rather than the observed view, and it must be
            // non-null at this point.
            fragment.setScrollingEvent(calendar, fragment.rcvPlanList!!)
        }
    }
}
