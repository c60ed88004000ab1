/*
 * Records where a touch starts and ends and classifies the vertical distance as a swipe or a
 * click; subclasses supply the reactions through the abstract callbacks.
 */
package th.co.belviza.venio2.helper

import android.app.Activity
import android.util.Log
import android.view.MotionEvent
import android.view.View

abstract class SwipeViewHelper(private val activity: Activity) : View.OnTouchListener {

    abstract fun onRightToLeftSwipe()

    abstract fun onLeftToRightSwipe()

    abstract fun onTopToBottomSwipe()

    abstract fun onBottomToTopSwipe()

    abstract fun onClick()

    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    private var upX: Float = 0.toFloat()
    private var upY: Float = 0.toFloat()


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // Android delivers the rest of the gesture, including UP, only when DOWN is
                // consumed.
                return true
            }
            MotionEvent.ACTION_UP -> {
                upX = event.x
                upY = event.y

                // Screen y grows downward, so down at 100 and up at 40 gives 60, which is past the
                // threshold and positive: a bottom-to-top swipe.
                val deltaY = downY - upY

                // A distance of exactly 25 is not greater than MIN_DISTANCE, so it falls to the
                // click branch.
                if(Math.abs(deltaY) > MIN_DISTANCE){
                    if(deltaY<0) {
                        this.onTopToBottomSwipe()
                        return true
                    }
                    if(deltaY>0) {
                        this.onBottomToTopSwipe()
                        return true
                    }
                }
                else{
                    // Movement too short to count as a swipe: treat it as a click
                    onClick()
                    Log.i(logTag, "Swipe was only " + Math.abs(deltaY) + " long vertically, need at least " + MIN_DISTANCE)
                    return true
                }
            }
        }

        // MOVE, CANCEL and other actions are left unconsumed.
        return false
    }

    companion object {


        internal val logTag = "ActivitySwipeDetector"
        internal val MIN_DISTANCE = 25
    }

}
