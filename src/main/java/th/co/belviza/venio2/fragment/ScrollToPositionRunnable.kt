/*
 * Scrolls a RecyclerView so the given position sits flush at the top, and does nothing unless its
 * layout manager is a LinearLayoutManager.
 */
package th.co.belviza.venio2.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class ScrollToPositionRunnable(
    private val view: RecyclerView,
    private val position: Int
) : Runnable {
    override fun run() {
        (view.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }
}
