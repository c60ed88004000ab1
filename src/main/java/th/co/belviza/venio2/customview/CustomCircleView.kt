/*
 * Draws a filled circle centered in the padded content area, using the largest radius that fits
 * and the color from the color property. The Paint is made once with anti-aliasing, and onDraw
 * sets its color on every draw. Because the color setter only stores the value, a change shows on
 * the next redraw.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class CustomCircleView : View {
    var color: Int = Color.BLACK
        set(color) {
            field = color
        }

    private var mPaint: Paint? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr) {
        init()
    }

    private fun init() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    override fun onDraw(canvas: Canvas) {
        // Half of the content width and height
        val w = (width - paddingLeft - paddingRight) * 0.5
        val h = (height - paddingTop - paddingBottom) * 0.5

        // Example: a 200x100 view with no padding gives w=100 and h=50, so the radius is 50 and
        // the center is (100, 50).
        val radius = Math.min(w, h).toInt()

        mPaint?.color = color
        // toInt before toFloat cuts the center down to a whole pixel.
        canvas.drawCircle((paddingLeft + w).toInt().toFloat(), (paddingTop + h).toInt().toFloat(), radius.toFloat(), mPaint!!)
    }
}
