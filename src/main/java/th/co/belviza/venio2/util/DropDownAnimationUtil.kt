/*
 * Animates a collapsed view open by growing its height frame by frame up to its measured content
 * height, then hands the final height back to wrap-content.
 */
package th.co.belviza.venio2.util

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

object DropDownAnimationUtil {

    /**
     * Grows the view from 0 to its wrap-content height over duration ms. Does nothing unless
     * isExpanded says the view is meant to be open.
     */
    fun expand(view: View, duration: Int, isExpanded: Boolean) {
        if (!isExpanded) return
        // A parent that is not a View gives width 0, so the content is measured as if at zero
        // width.
        val parentWidth = (view.parent as? View)?.width ?: 0
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = view.measuredHeight
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                // For example, targetHeight 200 at interpolatedTime 0.5 gives 100. The last frame
                // switches to WRAP_CONTENT so that later content changes still resize the view.
                view.layoutParams.height =
                    if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * interpolatedTime).toInt()
                view.requestLayout()
            }

            override fun willChangeBounds() = true
        }
        animation.duration = duration.toLong()
        view.startAnimation(animation)
    }
}
