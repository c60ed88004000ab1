/*
 * Toggles a floating action button by the vertical scroll direction of a NestedScrollView, and
 * ignores steps smaller than 3dp.
 */
package th.co.belviza.venio2.util

import android.content.Context
import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Like the RecyclerView form: hides the button while scrolling down, shows it when scrolling up. */
fun FloatingActionButton.hideShowScrollUpDownEvent(context: Context?, nsv: NestedScrollView?) {
    // Nothing is attached while the button is INVISIBLE or either argument is null. The new
    // listener replaces any listener the scroll view already had.
    if (nsv != null && visibility != View.INVISIBLE && context != null) {
        val threshold = ConvertUnitUtil.convertDpToPixel(3f, context)
        nsv.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            val dy = scrollY - oldScrollY
            when {
                dy >= threshold -> hide()
                -dy >= threshold -> show()
            }
        })
    }
}
