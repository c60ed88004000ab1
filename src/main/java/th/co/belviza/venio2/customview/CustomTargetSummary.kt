/*
 * Draws a horizontal summary chart of won, potential and target amounts plus a wallet marker, with
 * each bar's width set as a share of a background view's measured width. setGraphPercentage turns
 * the amounts into percentages and waits for the background to be measured; setViewAfterMeasure
 * then sets the label texts and converts the percentages into pixel widths. Once the won bar has
 * been laid out, a layout listener compares the won and potential label boxes, and
 * setConstraintLayoutAccordingToWidth re-anchors the potential label. isUsingWeirdConstriant
 * carries that anchoring choice between passes, while graphCallCount and isAfterMeasure decide
 * which call draws and when. hasTarget switches between the chart and an empty placeholder.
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
import android.view.ViewTreeObserver
import android.view.animation.AnticipateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import java.util.Timer
import kotlin.math.ceil
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.util.toStringDecimalAbb

class CustomTargetSummary : RelativeLayout {

    private var clContainer: ConstraintLayout? = null

    private var linWonContainer: LinearLayout? = null
    private var tvWonPercentage: TextView? = null
    private var tvWon: TextView? = null
    private var linPotentialContainer: LinearLayout? = null
    private var tvPotential: TextView? = null
    private var linWalletContainer: LinearLayout? = null
    private var linTargetContainer: LinearLayout? = null
    private var tvTarget: TextView? = null
    private var imvTarget: ImageView? = null
    private var rlContainer: RelativeLayout? = null
    private var emptyContainer: RelativeLayout? = null

    private var viewWon: View? = null
    private var viewPotential: View? = null
    private var viewTarget: View? = null
    private var viewBackground: View? = null


    /**
     * Length in milliseconds of the ChangeBounds transition used by showAnimation.
     */
    private val transitionDuration = 700L
    /**
     * Holds the last won percentage passed to setViewAfterMeasure and stays -1.0 until the first
     * draw; parameters with the same name shadow it in both drawing methods.
     */
    private var wonPercentage = -1.0
    /**
     * Incremented on each setGraphPercentage call; each layout listener captures its own number
     * and draws only if the two still match, so listeners left over from earlier calls skip
     * drawing.
     */
    private var graphCallCount = 0
    var timer = Timer()
    /**
     * True after the overlapping branch of setConstraintLayoutAccordingToWidth has run; while it
     * is set, allowUsingFineConstraint asks for a wider gap before the side-by-side anchoring can
     * come back.
     */
    private var isUsingWeirdConstriant: Boolean = false


    /**
     * Both constructors inflate custom_target_summary into this view and bind its children, so the
     * view fields are filled before any other method runs; a field stays null only if the layout
     * has no view with that id.
     */
    constructor(context: Context) : super(context) {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.custom_target_summary, this)
        bindView(v)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.custom_target_summary, this)
        bindView(v)
    }

    /**
     * Outside the overlapping mode this always returns true; inside it, the potential box must
     * start more than two won-box widths right of the won box's left edge. Example: left 100 and
     * width 50 mean linPotRect.left must exceed 200.
     */
    private fun allowUsingFineConstraint(viewWonRect: Rect, linPotRect: Rect) : Boolean{
        return if (!isUsingWeirdConstriant) {
            true
        } else {
            return linPotRect.left > viewWonRect.left +viewWonRect.width()*2
        }
    }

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

        linWalletContainer = v.findViewById(R.id.lin_wallet_container)

        rlContainer = v.findViewById(R.id.rl_container)
        emptyContainer = v.findViewById(R.id.empty_container)

    }

    /**
     * Set by the newest call's listener after its measured draw; from then on setGraphPercentage
     * draws at once instead of waiting for a layout pass.
     */
    var isAfterMeasure = false


    /**
     * Decides where the potential label sits: isFine needs the won box's right edge to lie left of
     * the potential box's left edge, and also needs allowUsingFineConstraint. Example: a won box
     * spanning 20 to 120 and a potential box starting at 130 count as fine when not in overlapping
     * mode.
     */
    internal fun setConstraintLayoutAccordingToWidth(viewWonRect: Rect,
                                                     linPotRect: Rect) {
        val isFine = viewWonRect.left + viewWonRect.width() < linPotRect.left && allowUsingFineConstraint(viewWonRect, linPotRect)
        val msg =
                "${viewWonRect.left + viewWonRect.width()}, ${linPotRect.left}"
        // The set is cloned from clContainer, so only the potential label's constraints change and
        // every other view keeps its current constraints.
        val constraintSet = ConstraintSet()
        if (isFine) {
            // Fine layout: the label's end is pinned to the potential bar's end, its start to the
            // won bar's end, and its top to the won label's top.
            constraintSet.clone(clContainer)
            constraintSet.clear(linPotentialContainer!!.id, ConstraintSet.END)
            constraintSet.clear(linPotentialContainer!!.id, ConstraintSet.START)
            constraintSet.clear(linPotentialContainer!!.id, ConstraintSet.TOP)
            constraintSet.connect(
                linPotentialContainer!!.id,
                ConstraintSet.END,
                viewPotential!!.id,
                ConstraintSet.END
            )
            constraintSet.connect(
                linPotentialContainer!!.id,
                ConstraintSet.START,
                viewWon!!.id,
                ConstraintSet.END
            )
            constraintSet.connect(
                linPotentialContainer!!.id,
                ConstraintSet.TOP,
                linWonContainer!!.id,
                ConstraintSet.TOP,
                0
            )


            // The flag is cleared before the set is applied, so the next check uses the plain
            // overlap test.
            isUsingWeirdConstriant = false
            constraintSet.applyTo(clContainer)
            Log.d("FINE", msg)
        } else {
            // Overlapping layout: START and END are cleared, and the label is placed 8 pixels
            // after the won label's end on the same top line, so it no longer depends on the bars.
            constraintSet.clone(clContainer)
            constraintSet.clear(linPotentialContainer!!.id, ConstraintSet.START)
            // This is the same id as linPotentialContainer, because bindView looked that view up
            // with this id.
            constraintSet.clear(R.id.lin_potential_container, ConstraintSet.END)
            constraintSet.connect(
                linPotentialContainer!!.id,
                ConstraintSet.START,
                linWonContainer!!.id,
                ConstraintSet.END,
                8
            )
            constraintSet.connect(
                linPotentialContainer!!.id,
                ConstraintSet.TOP,
                linWonContainer!!.id,
                ConstraintSet.TOP,
                0
            )
            constraintSet.applyTo(clContainer)
            // Setting the flag makes the next evaluation demand the wider gap checked in
            // allowUsingFineConstraint.
            isUsingWeirdConstriant = true
            Log.d("ERROR", "Width Overlapping ${viewWonRect.left + viewWonRect.width()} ${linPotRect.left} -----")
        }
    }


    /**
     * The view must already be measured, because every width here is a share of its measuredWidth;
     * the percentages come from setGraphPercentage and the costs are the raw amounts.
     */
    @SuppressLint("SetTextI18n")
    internal fun setViewAfterMeasure(
        view: View,
        displayWonPercentage: Double,
        wonPercentage: Double,
        potentialPercentage: Double,
        targetPercentage: Double,
        wonCost: Double,
        potentialCost: Double,
        targetCost: Double,
        walletCost: Double
    ) {
        val viewWidth = view.measuredWidth.toDouble()

        tvWonPercentage?.text = displayWonPercentage.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_ONE_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns) + "%"

        tvWon?.text = wonCost.toStringDecimalAbb()
        tvPotential?.text = potentialCost.toStringDecimalAbb()
        tvTarget?.text = targetCost.toStringDecimalAbb()

        // This is one percent of the background width in pixels; a width of 500 gives 5.0.
        val percent = viewWidth / 100

        var wonWidth = percent * wonPercentage
        // The potential width includes the won width, so the potential bar runs from the start
        // through won plus potential. Example: at 500 px, won 30% and potential 20% give 150 and
        // 250.
        var potentialWidth = percent * potentialPercentage + wonWidth
        val targetWidth = percent * targetPercentage
        var targetViewWidth: Double
        var walletWidth: Int

        val viewWonRect = Rect()
        val viewWonPercentControl = Rect()
        viewWon?.getGlobalVisibleRect(viewWonRect)
        tvWonPercentage?.getGlobalVisibleRect(viewWonPercentControl)

        // Widen the won bar so the percentage label fits (at least 10 percent).
        if (viewWon!!.measuredWidth <= tvWonPercentage!!.measuredWidth || wonPercentage < 2) {
            // This is the number of percentage points the percentage label needs. Example: a 42 px
            // label at 5 px per percent gives ceil(8.4) = 9, which is raised to 10, so won becomes
            // 50 px and potential becomes 50 plus its own share.
            var test = ceil(viewWonPercentControl.width() / percent)
            if (test <= 10) {
                test = 10.0
            }
            potentialWidth = percent * test + percent * potentialPercentage
            wonWidth = percent * test
        }

        // The three flags compare the wallet with the target and with won plus potential, and
        // check whether won plus potential go past the target.
        val walletTargetCostPoint = walletCost <= targetCost
        val walletWonPotentialCostPoint = walletCost <= (wonCost + potentialCost)
        val overMax100TargetCost = (wonCost + potentialCost) > targetCost

        // The wallet does not exceed both amounts, so it is drawn as a share of the potential bar
        // when won plus potential pass the target, or else of the target bar. Example: wallet 50
        // of target 200 with a 500 px target bar gives 125.
        if (walletTargetCostPoint || walletWonPotentialCostPoint) {
            if (overMax100TargetCost) {
                walletWidth =
                    ((walletCost / (wonCost + potentialCost)) * 100 * potentialWidth / 100).toInt()
            } else {
                walletWidth = ((walletCost / targetCost) * 100 * targetWidth / 100).toInt()
                // If either bar is under a tenth of the target width, both bars grow by an eighth
                // of it so they stay visible.
                if (wonWidth < (targetWidth / 10) || potentialWidth < (targetWidth / 10)) {
                    wonWidth += (targetWidth / 8)
                    potentialWidth += (targetWidth / 8)
                }
            }
            targetViewWidth = targetWidth
        } else {
            // The wallet is the largest amount and the target covers won plus potential, so the
            // wallet takes the target's width and the target shrinks in proportion. Example:
            // target 100, wallet 200 and 400 px give a 200 px target, and won 30 gives 60 px.
            if (targetCost >= (wonCost + potentialCost)) {
                walletWidth = targetWidth.toInt()
                targetViewWidth = (targetCost / walletCost) * 100 * walletWidth / 100
                wonWidth = (wonCost / targetCost) * 100 * targetViewWidth / 100
                potentialWidth =
                    (potentialCost / targetCost) * 100 * targetViewWidth / 100 + wonWidth
                if ((wonWidth < (targetViewWidth / 10) || potentialWidth < (targetViewWidth / 10))) {
                    wonWidth += targetViewWidth / 8
                    potentialWidth += targetViewWidth / 8
                }
                // set for keep the view if both won & potential is too small.
                if (wonWidth < (walletWidth / 10).toDouble() || potentialWidth < (walletWidth / 10).toDouble()) {
                    // walletWidth / 8 is integer division, so a 100 px wallet adds 12, not 12.5.
                    wonWidth += walletWidth / 8
                    potentialWidth += walletWidth / 8
                    targetViewWidth += walletWidth / 8
                }
            } else {
                // Won plus potential pass the target, so the wallet takes the wider of the two
                // bars and won, potential and target are rescaled against it; potential falls back
                // to the won width when its cost is not larger.
                walletWidth = when {
                    (wonWidth > potentialWidth) -> {
                        wonWidth.toInt()
                    }
                    else -> {
                        potentialWidth.toInt()
                    }
                }
                wonWidth = (wonCost / walletCost) * 100 * walletWidth / 100
                potentialWidth = if (potentialCost <= wonCost) {
                    wonWidth
                } else {
                    (potentialCost / walletCost) * 100 * walletWidth / 100
                }
                targetViewWidth = (targetCost / walletCost) * 100 * walletWidth / 100
                // When the target shrinks to a tenth of the wallet width or less, all three bars
                // grow by a quarter of the wallet width.
                if (targetViewWidth <= (walletWidth / 10)) {
                    wonWidth += walletWidth / 4
                    potentialWidth += walletWidth / 4
                    targetViewWidth += walletWidth / 4
                }
            }
            // When all three amounts are zero, each bar gets a quarter of the wallet width; this
            // check runs only in the branch where the wallet is the largest amount.
            if (targetCost == 0.0 && wonCost == 0.0 && potentialCost == 0.0) {
                wonWidth += walletWidth / 4
                targetViewWidth += walletWidth / 4
                potentialWidth += walletWidth / 4
            }
        }

        // These checks keep each width at least 1 pixel.
        if (wonWidth < 1)
            wonWidth = 1.0

        if (potentialWidth < 1)
            potentialWidth = 1.0

        if (targetWidth < 1)
            targetViewWidth = 1.0

        if (walletWidth < 1)
            walletWidth = 1

        // Arrange view's width value -------------------
        viewWon?.layoutParams = viewWon?.layoutParams?.apply { width = wonWidth.toInt() }

        // When potential reaches or passes the target, the potential bar spans the whole
        // background width.
        if (targetCost <= potentialCost) {
            viewPotential?.layoutParams = viewPotential?.layoutParams?.apply { width = viewWidth.toInt() }
        } else {
            viewPotential?.layoutParams?.width = potentialWidth.toInt()
        }

        viewTarget?.layoutParams = viewTarget?.layoutParams?.apply { width = targetViewWidth.toInt() }

        if (walletCost < targetCost) {
            when {
                walletCost > potentialCost -> {
                }
                walletCost == potentialCost -> {
                }
                else -> {
                }
            }
        }

        // The wallet marker's container gets the computed pixel width.
        linWalletContainer?.layoutParams = linWalletContainer?.layoutParams?.apply { width = walletWidth }


        // Each draw adds a listener that waits until the won bar has a nonzero size, then removes
        // itself and compares the label boxes' screen rectangles to choose the potential label's
        // anchoring.
        viewWon?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                if(viewWon?.measuredWidth!!>0&&viewWon?.measuredHeight!! >0){
                    viewWon?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val viewWonRect = Rect()
                    val linPotRect = Rect()

                    linWonContainer?.getGlobalVisibleRect(viewWonRect)
                    linPotentialContainer?.getGlobalVisibleRect(linPotRect)

                    val msg = (viewWonRect.left + viewWonRect.width()).toString() +" " + linPotRect.left.toString()
                    Log.d("afterResult",msg)
                    println("")

                    setConstraintLayoutAccordingToWidth(viewWonRect, linPotRect)
                }
            }

        })

        // This listener is also removed after its first sized layout, but it only logs positions
        // and changes nothing.
        linPotentialContainer?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                if(linPotentialContainer?.measuredWidth!!>0&&linPotentialContainer?.measuredHeight!! >0){
                    linPotentialContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val viewWonRect = Rect()
                    val linPotRect = Rect()

                    this@CustomTargetSummary.linWonContainer?.getGlobalVisibleRect(viewWonRect)
                    this@CustomTargetSummary.linPotentialContainer?.getGlobalVisibleRect(linPotRect)

                    val msg = (viewWonRect.left + viewWonRect.width()).toString() +" " + linPotRect.left.toString()
                    Log.d("afterResult",msg)
                    println("")
                }
            }

        })

        // These rectangles are read before the new widths are laid out, so they show the previous
        // layout and are only logged.
        val linWonRect = Rect()
        val linPotential = Rect()
        linWonContainer?.getGlobalVisibleRect(linWonRect)
        linPotentialContainer?.getGlobalVisibleRect(linPotential)

        val listRect = arrayListOf<Rect>(linWonRect, linPotential, viewWonRect, viewWonPercentControl)
        listRect.forEach {
            Log.d("WIDTH : -> ", it.width().toString())
            Log.d("HEIGHT : -> ", it.height().toString())
            Log.d("LEFT : -> ", it.left.toString())
            Log.d("RIGHT : -> ", it.right.toString())
            Log.d("TOP : -> ", it.top.toString())
            Log.d("BOTTOM : -> ", it.bottom.toString())
            Log.d("LINE F","------------------------")
        }

        // The parameter is copied into the shadowed field.
        this.wonPercentage = wonPercentage

    }

    /**
     * beginDelayedTransition must run before applyTo, so that ChangeBounds catches the constraint
     * change and animates children over 700 ms with an anticipate curve.
     */
    private fun showAnimation() {
        // Animates clContainer into the constraints of custom_progressbar.
        val constraintSet = ConstraintSet()

        constraintSet.clone(this.context, R.layout.custom_progressbar)

        val transition = ChangeBounds()
        transition.interpolator = AnticipateInterpolator(1.0f)
        transition.duration = this.transitionDuration
        TransitionManager.beginDelayedTransition(this.clContainer, transition)

        constraintSet.applyTo(this.clContainer)
    }

    /**
     * Shows the chart and hides the placeholder when true, and does the reverse when false; GONE
     * removes the hidden one from layout.
     */
    fun hasTarget(hasTarget: Boolean) {
        if (hasTarget) {
            rlContainer?.visibility = View.VISIBLE
            emptyContainer?.visibility = View.GONE
        } else {
            rlContainer?.visibility = View.GONE
            emptyContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Percentages are taken against the larger of target and won plus potential. Example: won 60,
     * potential 90, target 100 give a sum of 150, so won 40, potential 60, target about 66.7,
     * while the displayed won stays at 60.
     */
    fun setGraphPercentage(won: Double, potential: Double, target: Double, wallet: Double) {

        // With a target of 0, Double division gives Infinity for a positive won and NaN for a won
        // of 0.
        val displayWonPercentage = (won / target) * 100
        var wonPercentage = 0.0
        var potentialPercentage = 0.0
        var targetPercentage = 100.0
        val potentialSum = potential + won
        if (target < potentialSum) {
            wonPercentage = (won / potentialSum) * 100
            potentialPercentage = (potential / potentialSum) * 100
            targetPercentage = (target / potentialSum) * 100
        } else {
            targetPercentage = 100.0
            potentialPercentage = (potential / target) * 100
            wonPercentage = displayWonPercentage
        }

        // The target bar never drops below 18 percent of the width.
        if (targetPercentage < 18)
            targetPercentage = 18.0
        // Captures this call's number for the listener below.
        val callNumber = ++graphCallCount

        // The listener waits for the background to have a nonzero size, because
        // setViewAfterMeasure needs its measuredWidth.
        viewBackground?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (viewBackground?.measuredWidth!! > 0 && viewBackground?.measuredHeight!! > 0) {
                    viewBackground?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                    // The guard keeps a listener from recomputing widths once measured, and lets
                    // only the most recent call's listener draw.
                    if (!isAfterMeasure && callNumber == graphCallCount) setViewAfterMeasure(
                        viewBackground!!,
                        displayWonPercentage,
                        wonPercentage,
                        potentialPercentage,
                        targetPercentage,
                        won,
                        potential,
                        target,
                        wallet
                    )
                    // Only the newest call's listener sets the flag; older listeners just remove
                    // themselves.
                    if (callNumber == graphCallCount) isAfterMeasure = true
                }
            }
        })

        // Once measured, the chart is drawn right away; the listener added above then skips
        // drawing because isAfterMeasure is already true.
        if (isAfterMeasure) viewBackground?.let {
            setViewAfterMeasure(
                it,
                displayWonPercentage,
                wonPercentage,
                potentialPercentage,
                targetPercentage,
                won,
                potential,
                target,
                wallet
            )
        }

    }
}
