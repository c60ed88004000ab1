/*
 * BottomSheetBehavior that answers false to touch interception, touch events and nested-scroll
 * starts while setLocked(true) is in effect, so the sheet stays where it is. When unlocked, each
 * of these three calls defers to the base behavior.
 */
package th.co.belviza.venio2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet behavior that ignores drags and nested scrolls while locked.
 */
class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()
    /**
     * The Context and AttributeSet constructor is the one CoordinatorLayout uses when a layout
     * names the behavior.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var isLockedState = false

    fun setLocked(locked: Boolean) {
        isLockedState = locked
    }

    /**
     * The && short-circuits, so the base class does not see the event at all while the sheet is
     * locked.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        !isLockedState && super.onInterceptTouchEvent(parent, child, event)

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        !isLockedState && super.onTouchEvent(parent, child, event)

    /**
     * Refusing to start a nested scroll keeps a scrolling child from dragging the sheet while it
     * is locked.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int): Boolean =
        !isLockedState && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
}
