/*
 * Runs view animations on one view: one grows a chosen ConstraintLayout margin from zero to a
 * target over a duration, and two slide the view vertically with a TranslateAnimation. Each
 * animation keeps its end state after finishing because fillAfter is set before it starts.
 */
package th.co.belviza.venio2.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.animation.Transformation

import androidx.constraintlayout.widget.ConstraintLayout

import th.co.belviza.venio2.config.AppEnumerator

object AnimateUtil {

    /**
     * Sets the margin to newMargin times the eased progress on every frame, so it starts from
     * zero, not from the current margin; e.g. newMargin 200 at progress 0.5 gives 100.
     */
    fun animateChangeMargin(view: View, newMargin: Int, type: AppEnumerator.MarginType, duration: Long) {
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                super.applyTransformation(interpolatedTime, t)
                val layoutParams = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
                when(type) {
                    AppEnumerator.MarginType.TOP -> layoutParams?.topMargin = (interpolatedTime * newMargin).toInt()
                    AppEnumerator.MarginType.BOTTOM -> layoutParams?.bottomMargin = (interpolatedTime * newMargin).toInt()
                    AppEnumerator.MarginType.LEFT -> layoutParams?.leftMargin = (interpolatedTime * newMargin).toInt()
                    AppEnumerator.MarginType.RIGHT -> layoutParams?.rightMargin = (interpolatedTime * newMargin).toInt()
                }
                view.layoutParams = layoutParams
            }
        }
        animation.duration = duration
        animation.fillAfter = true
        view.startAnimation(animation)
    }

    fun slideDown(view: View, duration: Long, specificHeight: Float? = null) {
        // Moves the drawn view down by specificHeight, or by its height plus 10 pixels so it
        // clears its own bounds; the layout position itself doesn't change.
        val translateAnimation = TranslateAnimation(0F, 0F, 0F, specificHeight ?: (view.height.toFloat() + 10))
        translateAnimation.duration = duration
        translateAnimation.fillAfter = true
        view.startAnimation(translateAnimation)
    }

    fun slideUp(view: View, duration: Long, specificHeight: Float? = null) {
        // Starts shifted down by specificHeight or the view's height and ends at its laid-out
        // position.
        val translateAnimation = TranslateAnimation(0F, 0F, specificHeight ?: view.height.toFloat(), 0F)
        translateAnimation.duration = duration
        translateAnimation.fillAfter = true
        view.startAnimation(translateAnimation)
    }

}
