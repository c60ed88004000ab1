package th.co.belviza.venio2.helper

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * Stops repeated taps: after a tap is let through, touches that start within [GUARD_INTERVAL_MS]
 * are swallowed whole, so the click listener already on the view fires once. Any touch listener
 * set on the view before is replaced.
 */
object ClickGuardHelper {
    private const val GUARD_INTERVAL_MS = 1000L

    @SuppressLint("ClickableViewAccessibility")
    fun guard(vararg views: View) {
        views.forEach { view ->
            var lastTap = 0L
            var blocked = false
            view.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN ->
                        blocked = lastTap != 0L && SystemClock.elapsedRealtime() - lastTap < GUARD_INTERVAL_MS
                    MotionEvent.ACTION_UP -> if (!blocked) lastTap = SystemClock.elapsedRealtime()
                }
                blocked
            }
        }
    }
}
