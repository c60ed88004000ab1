// Stand-in for the unavailable library pushdown-anim-click (com.thekhaeng.pushdownanim): only the members this app calls.
package com.thekhaeng.pushdownanim

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Shrinks the view to [setScale] while it is pressed. */
class PushDownAnim private constructor(private val view: View) {

    private var scale = 0.97f

    init {
        @SuppressLint("ClickableViewAccessibility")
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.animate().scaleX(scale).scaleY(scale).setDuration(50).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(125).start()
            }
            false
        }
    }

    fun setScale(scale: Float) = apply { this.scale = scale }

    fun setOnClickListener(listener: View.OnClickListener?) = apply { view.setOnClickListener(listener) }

    companion object {
        @JvmStatic
        fun setPushDownAnimTo(view: View) = PushDownAnim(view)
    }
}
