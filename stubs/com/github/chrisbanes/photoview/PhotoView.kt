// Stand-in for the unavailable library PhotoView (com.github.chrisbanes.photoview): only the members this app calls.
package com.github.chrisbanes.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** An ImageView that pinch-zooms between 1x and 3x around the fingers. */
open class PhotoView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = (scaleX * detector.scaleFactor).coerceIn(1f, 3f)
            pivotX = detector.focusX
            pivotY = detector.focusY
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaler.onTouchEvent(event)
        return scaler.isInProgress || super.onTouchEvent(event)
    }
}
