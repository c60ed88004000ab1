/*
 * A ConstraintLayout that inflates a progress-bar layout and sizes three overlapping bars (won,
 * potential, target) and their labels from three amounts. setGraphPercentage hides everything,
 * rescales the amounts to percentages and hands them to setViewAfterMeasure, either from a
 * one-shot layout listener or directly once isAfterMeasure is set. setViewAfterMeasure turns
 * percentages into pixel widths of the background view, fills the labels, and after the next
 * layout calls setConstraintLayoutAccordingToWidth to place the potential label.
 * isUsingWeirdConstriant carries the last placement choice across calls.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.animation.AnticipateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import java.util.Timer
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.util.toStringDecimalAbb

class CustomTargetProgressBar : ConstraintLayout {

    private var clContainer: ConstraintLayout? = null

    private var viewBackground : View? = null
    private var viewWon : View? = null
    private var viewPotential : View? = null
    private var viewTarget : View? = null

    private var tvWonPercentage : TextView? = null
    private var linWonContainer  : LinearLayout? = null
    private var tvWon : TextView? = null

    private var linPotentialContainer : LinearLayout? = null
    private var tvPotential : TextView? = null

    private var linTargetContainer : LinearLayout? = null
    private var tvTarget : TextView? = null
    private var imvTarget : ImageView? = null

    /**
     * Becomes true the first time the background view is laid out with a nonzero size; after that
     * setGraphPercentage also draws directly.
     */
    internal var isAfterMeasure = false
    /**
     * Bumped on each setGraphPercentage call; a pending listener draws only if its captured id
     * still equals this, so older queued calls are dropped.
     */
    private var graphCallCount = 0
    private var wonPercentage = -1.0

    private val transitionDuration = 700L

    var timer = Timer()

    /**
     * True while the potential label sits right after the won label; it makes
     * allowUsingFineConstraint demand more room before switching back.
     */
    private var isUsingWeirdConstriant = false

    /**
     * Adds hysteresis: in fallback mode the potential label must start past won left plus twice
     * its width. Example: won label left 100, width 50, so the basic test needs left above 150 but
     * this needs above 200, which stops the layout flipping on small changes.
     */
    private fun allowUsingFineConstraint(wonRect : Rect , potRect : Rect) : Boolean{
        if(!isUsingWeirdConstriant){
            return true
        }else{
            if(potRect.left > wonRect.left + wonRect.width()*2){
                return true
            }else{
                return false
            }
        }
    }

    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
       val view = inflater.inflate(R.layout.custom_progressbar, this);

        bindView(view)
    }

    constructor (context: Context) : super(context) {
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.custom_progressbar, this);
        bindView(view)
    }

    /**
     * A missing id leaves its field null, and the later non-null assertions in
     * setConstraintLayoutAccordingToWidth would then throw.
     */
    private fun bindView(v: View) {
        clContainer = v.findViewById(R.id.cl_container)

        viewBackground = v.findViewById(R.id.background_container)

        viewTarget = v.findViewById(R.id.target)
        viewPotential = v.findViewById(R.id.potential)
        viewWon = v.findViewById(R.id.won)

        linWonContainer = v.findViewById(R.id.lin_won_container)
        tvWonPercentage = v.findViewById(R.id.tv_won_percentage)
        tvWon = v.findViewById(R.id.tv_won)

        linPotentialContainer = v.findViewById(R.id.lin_potential_container)
        tvPotential = v.findViewById(R.id.tv_potential)

        linTargetContainer = v.findViewById(R.id.lin_target)
        tvTarget = v.findViewById(R.id.tv_target)
        imvTarget = v.findViewById(R.id.imv_target)
    }

    /**
     * If the won label's right edge is left of the potential label, the potential label is
     * anchored between the won bar's end and the potential bar's end; otherwise it is put 8 px
     * after the won label on the same top line so the two texts do not overlap.
     */
    internal fun setConstraintLayoutAccordingToWidth(wonRect : Rect , potRect : Rect){
        if((wonRect.left + wonRect.width()) < potRect.left && allowUsingFineConstraint(wonRect , potRect)){
            ConstraintSet().apply {
                clone(clContainer)
                // All three anchors are cleared first so no constraint from an earlier call
                // survives alongside the new ones.
                clear(linPotentialContainer?.id!! , END)
                clear(linPotentialContainer?.id!! , START)
                clear(linPotentialContainer?.id!! , TOP)
                connect(linPotentialContainer?.id!! , END , viewPotential?.id!! , END)
                connect(linPotentialContainer?.id!! , START , viewWon?.id!! , END)
                connect(linPotentialContainer?.id!! , TOP , linWonContainer?.id!! , TOP , 0)
                isUsingWeirdConstriant = false
                applyTo(clContainer)
                Log.d("FINE" , "${wonRect.left + wonRect.width()}, ${potRect.left}")
            }
        }else{
            ConstraintSet().apply {
                clone(clContainer)
                clear(linPotentialContainer?.id!! , START)
                clear(R.id.lin_potential_container , END)
                connect(linPotentialContainer?.id!! , START , linWonContainer?.id!! , END , 8)
                connect(linPotentialContainer?.id!! , TOP , linWonContainer?.id!! , TOP , 0)
                applyTo(clContainer)
            }
            isUsingWeirdConstriant = true
            Log.d("ERROR" , "Width Overlapping ${wonRect.left + wonRect.width()} ${potRect.left} -----")
        }
    }

    /**
     * v is the background view; its measured width is the 100% scale for every bar.
     */
    @SuppressLint("SetTextI18n")
    internal fun setViewAfterMeasure(v : View , displayWonPercentage : Double , wonPercentage : Double , potentialPercentage : Double , targetPercentage : Double , wonCost : Double , potentialCost : Double , targetCost : Double){

        val totalWidthOrigin = v.measuredWidth.toDouble()

        tvWonPercentage?.text = "${toStringDecimal(displayWonPercentage , AppEnumerator.DecimalString.OPTIONAL_ONE_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)}%"
        tvWon?.text = toStringDecimalAbb(wonCost)
        tvPotential?.text = toStringDecimalAbb(potentialCost)
        tvTarget?.text = toStringDecimalAbb(targetCost)

        // Example: background 1000 px, won 30, potential 20, target 100 gives won 300 px,
        // potential 500 px and target 1000 px; the potential width includes the won width.
        var wonWidth = (totalWidthOrigin/100.0f) * wonPercentage
        var potWidth = (totalWidthOrigin/100.0f) * potentialPercentage + wonWidth
        var targetWidth = (totalWidthOrigin/100.0f) * targetPercentage

        val wonViewRect = Rect()
        val percentageRect = Rect()

        viewWon?.getGlobalVisibleRect(wonViewRect)
        tvWonPercentage?.getGlobalVisibleRect(percentageRect)

        // Widen the won bar (at least 10%) so the percentage label fits
        if(viewWon?.measuredWidth!! <= tvWonPercentage?.measuredWidth!! || wonPercentage < 2.0){
            // Label width as a percentage of the total, rounded up. Example: a 45 px label on 1000
            // px is 4.5, rounded to 5, raised to 10, so won becomes 100 px and potential 100 px
            // plus its own share.
            val windowWidth = Math.ceil(percentageRect.width() / (totalWidthOrigin/100.0f))
            val back = if(windowWidth <= 10.0) 10.0 else windowWidth
            potWidth = (totalWidthOrigin/100.0f) * back + (totalWidthOrigin/100.0f) * potentialPercentage
            wonWidth = (totalWidthOrigin/100.0f) * back
        }

        // Each bar is kept at least 1 px wide, including when a percentage is zero or negative.
        if(wonWidth < 1.toDouble()) wonWidth = 1.toDouble()
        if(potWidth < 1.toDouble()) potWidth = 1.toDouble()
        if(targetWidth < 1.toDouble()) targetWidth = 1.toDouble()

        viewWon?.layoutParams = viewWon?.layoutParams?.apply {
            width = wonWidth.toInt()
        }

        // When the target amount is not above the potential amount, the potential bar spans the
        // full width regardless of the computed potWidth.
        if(targetCost <= potentialCost) {
            viewPotential?.layoutParams = viewPotential?.layoutParams?.apply {
                width = totalWidthOrigin.toInt()
            }
        }else{
            // The params are changed in place without setLayoutParams, so this width relies on a
            // layout requested by the other setters.
            viewPotential?.layoutParams?.width = potWidth.toInt()
        }

        viewTarget?.layoutParams = viewTarget?.layoutParams?.apply {
            width = targetWidth.toInt()
        }

        // One-shot listener: it waits until the won bar is laid out with its new width, then
        // compares label positions and picks the potential label's constraints.
        viewWon?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    if (it.measuredWidth > 0 && it.measuredHeight > 0) {
                        it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val wonRect = Rect()
                        val potRect = Rect()
                        linWonContainer?.getGlobalVisibleRect(wonRect)
                        linPotentialContainer?.getGlobalVisibleRect(potRect)
                        Log.d("afterResult" , "${wonRect.left + wonRect.width()} ${potRect.left}")
                        println()
                        setConstraintLayoutAccordingToWidth(wonRect,potRect)
                    }
                }
            })
        }

        // This listener only logs the label positions once the potential label has a size; it
        // changes no layout.
        linPotentialContainer?.let { ve ->
            ve.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    if (ve.measuredWidth > 0 && ve.measuredHeight > 0) {
                        ve.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val wonRect = Rect()
                        val potRect = Rect()
                        linWonContainer?.getGlobalVisibleRect(wonRect)
                        linPotentialContainer?.getGlobalVisibleRect(potRect)
                        Log.d("afterResult" , "${wonRect.left + wonRect.width()} ${potRect.left}")
                        println()
                    }
                }

            })
        }

        // These rectangles are taken before the new widths are laid out and are used only for
        // logging.
        val wonRect = Rect()
        val potRect = Rect()

        linWonContainer?.getGlobalVisibleRect(wonRect)
        linPotentialContainer?.getGlobalVisibleRect(potRect)
        listOf(wonRect,potRect ,wonViewRect ,percentageRect).forEach {
            Log.d("WIDTH : -> " , it.width().toString())
            Log.d("HEIGHT : -> " , it.height().toString())
            Log.d("LEFT : -> " , it.left.toString())
            Log.d("RIGHT : -> " , it.right.toString())
            Log.d("TOP : -> " , it.top.toString())
            Log.d("BOTTOM : -> " , it.bottom.toString())
            Log.d("LINE F" ,"------------------------")
        }

        this.wonPercentage = wonPercentage

        // Shown again only after sizing, since setGraphPercentage hid every bar and label at its
        // start.
        linTargetContainer?.visibility = View.VISIBLE
        linWonContainer?.visibility = View.VISIBLE
        linPotentialContainer?.visibility = View.VISIBLE
        viewTarget?.visibility = View.VISIBLE
        viewPotential?.visibility = View.VISIBLE
        viewWon?.visibility = View.VISIBLE
    }

    /**
     * Restores the constraints defined in the inflated layout, animating the bounds change with an
     * anticipate curve over transitionDuration.
     */
    private fun showAnimation(){
        val constaintset = ConstraintSet()
        constaintset.clone(context, R.layout.custom_progressbar)
        val change = ChangeBounds()
        change.interpolator = AnticipateInterpolator(1f)
        change.duration = transitionDuration
        TransitionManager.beginDelayedTransition(clContainer,change)
        constaintset.applyTo(clContainer)
    }

    /**
     * Bars are hidden first so stale sizes are not visible while the new ones wait for layout.
     */
    fun setGraphPercentage(won : Double, potential : Double, target : Double) {
        linTargetContainer?.visibility = View.INVISIBLE
        linWonContainer?.visibility = View.INVISIBLE
        linPotentialContainer?.visibility = View.INVISIBLE
        viewTarget?.visibility = View.INVISIBLE
        viewPotential?.visibility = View.INVISIBLE
        viewWon?.visibility = View.INVISIBLE

        var wonBar = 0.0
        var potentialBar = 0.0
        var targetBar = 100.0

        // Double division, so a zero target yields Infinity or NaN rather than an exception.
        var displayWon = won / target * 100

        // When won plus potential exceeds the target, their sum becomes 100%. Example: won 60,
        // potential 60, target 100 gives 50, 50 and 83.3, while the label still shows 60%.
        // Otherwise the target is 100%: won 30, potential 20 gives 30 and 20.
        if (target < won+potential) {
            wonBar = won / (won + potential) * 100
            potentialBar = potential / (won + potential) * 100
            targetBar = target / (won + potential) * 100
        } else {
            wonBar = displayWon
            potentialBar = potential / target * 100
            targetBar = 100.0
        }

        // The target bar never drops below 18% of the width.
        if (targetBar < 18) targetBar = 18.0

        val callId = ++graphCallCount
        // Captured before the listener is added: if the view was already measured, the direct call
        // below draws and the listener only sets the flag.
        val drawnDirectly = isAfterMeasure


        // A new listener is added on every call; each removes itself on its first layout with a
        // nonzero size.
        viewBackground?.let { view ->
            view.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener{
               override fun onGlobalLayout() {
                   if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                       view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                       // Only the newest call draws here, and a call already drawn by the direct
                       // call below is not drawn again.
                       if (!drawnDirectly && callId == graphCallCount) {
                           setViewAfterMeasure(view  ,displayWon, wonBar , potentialBar , targetBar , won , potential , target)
                       }
                       isAfterMeasure = true
                   }
               }
            })
        }

        // Once measured, drawing happens at once with the current background width instead of
        // waiting for a layout.
        if(isAfterMeasure){
            viewBackground?.let {
                setViewAfterMeasure(it ,displayWon, wonBar , potentialBar , targetBar , won , potential , target)
            }
        }

    }
}
